/*
 * Shows a list of OrderInfoItem entries as RecyclerView rows: product picture, title, order
 * number, creation date, pay amount, estimated commission and a status icon. onCreateViewHolder
 * inflates the row with the adapter's own context and binds its views. onBindViewHolder sets every
 * view again from the item at the position, so a recycled row carries nothing over. Tapping the
 * copy view puts that row's order number on the clipboard and shows a short toast.
 */
package com.lornedex.dajiabang.app.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.mine.model.OrderInfoItem;
import com.lornedex.dajiabang.utils.CommonUtils;
import com.lornedex.dajiabang.widget.DJBToast;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is kept by reference; a null list counts as empty in getItemCount.
     */
    private List<OrderInfoItem> mOrderInfoItems;
    private Context mContext;

    public OrderAdapter(Context context, List<OrderInfoItem> orderInfoItems) {

        mContext = context;
        mOrderInfoItems = orderInfoItems;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the layout params of the row's root are honoured.
        View view = LayoutInflater.from(mContext).
                inflate(R.layout.adapter_order_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final OrderInfoItem infoItem = mOrderInfoItems.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        // Glide loads the picture asynchronously into this ImageView, and when the row is rebound
        // the new request replaces the earlier one for the same view.
        Glide.with(mContext).load(infoItem.getPictUrl()).into(viewHolder.productPic);

        // Only statuses 12, 3 and 13 set an icon (the payment, settlement and invalid images). Any
        // other value clears the image, so a recycled row does not keep the icon it showed before.
        switch (infoItem.getTkStatus()) {

            case 12:
                viewHolder.orderStatusView.setImageResource(R.mipmap.payment_order_icon);
                break;
            case 3:
                viewHolder.orderStatusView.setImageResource(R.mipmap.settlement_order_icon);
                break;
            case 13:
                viewHolder.orderStatusView.setImageResource(R.mipmap.invalid_order_icon);
                break;
            default:
                viewHolder.orderStatusView.setImageDrawable(null);
                break;
        }

        viewHolder.productTitle.setText(infoItem.getTitle());
        viewHolder.productNumber.setText("订单号：" + infoItem.getTradeNo());
        viewHolder.productCreattime.setText("创建日期：" + infoItem.getCreateTime());

        // The pay price is parsed as a double. A null, empty or non-numeric string counts as zero.
        // Zero or below hides the amount. INVISIBLE
        // keeps its space so the row layout does not shift.
        double payPrice;
        try {
            payPrice = Double.valueOf(infoItem.getPayPrice());
        } catch (NullPointerException | NumberFormatException e) {
            payPrice = 0;
        }
        // Example: "12.50" parses to 12.5 and is shown, while "0" or "abc" gives 0 and is hidden.
        // The text shown is the original string, not the parsed number.
        if (payPrice <= 0) {
            viewHolder.consumeAmount.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.consumeAmount.setVisibility(View.VISIBLE);
            viewHolder.consumeAmount.setText("消费金额：" + infoItem.getPayPrice());
        }

        // The commission is only checked for null or empty text, never parsed, so a value of "0"
        // is still shown.
        if (TextUtils.isEmpty(infoItem.getCommisionFee())) {
            viewHolder.estimateCommission.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.estimateCommission.setVisibility(View.VISIBLE);
            viewHolder.estimateCommission.setText("预估佣金：" + infoItem.getCommisionFee());
        }

        // A new listener is attached on every bind, and it captures the final infoItem, so the
        // copied number always belongs to the item last bound to this row.
        viewHolder.orderNumberCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.saveTextToClipboard(mContext, infoItem.getTradeNo());
                DJBToast.showText(mContext, "复制成功");
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_order_product_pic)
        ImageView productPic;

        @BindView(R.id.iv_order_status_pic)
        ImageView orderStatusView;

        @BindView(R.id.order_product_title)
        TextView productTitle;

        @BindView(R.id.order_product_number)
        TextView productNumber;

        @BindView(R.id.order_number_copy)
        TextView orderNumberCopy;

        @BindView(R.id.order_product_creattime)
        TextView productCreattime;

        @BindView(R.id.consume_amount)
        TextView consumeAmount;

        @BindView(R.id.estimate_commission)
        TextView estimateCommission;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list so RecyclerView never calls onBindViewHolder against it.
        return mOrderInfoItems == null ? 0 : mOrderInfoItems.size();
    }
}
