/*
 * Adapts a list of IncomeRecord objects to rows inflated from adapter_message_center, each with a
 * fixed icon, a fixed title and the record's title as detail text. The list is held by reference,
 * so the owning screen changes it in place and then calls notifyDataSetChanged. When the list is
 * null or empty, the adapter still reports one row and fills it with placeholder text. Clicks are
 * passed, with the row position, to an optional OnViewItemListener.
 */
package com.lornedex.dajiabang.app.message.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.message.model.IncomeRecord;
import com.lornedex.dajiabang.base.OnViewItemListener;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Not copied: this is the caller's own list, so the caller's changes show up here.
     */
    private List<IncomeRecord> messageList;
    private OnViewItemListener mOnViewItemListener;

    public void setOnViewItemListener(OnViewItemListener onViewItemListener) {
        this.mOnViewItemListener = onViewItemListener;
    }

    public MessageAdapter(Context context, List<IncomeRecord> list) {
        this.mContext = context;
        this.messageList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_message_center, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mImageView.setImageResource(R.mipmap.income_message_icon);

        // 无数据时显示一条占位项
        if (messageList == null || messageList.size() == 0) {
            viewHolder.messageTitle.setText("收益消息");
            viewHolder.messageDetail.setText("暂无数据");
        } else {
            // Here position is below messageList.size(), because getItemCount returned that size.
            final IncomeRecord data = messageList.get(position);
            viewHolder.messageTitle.setText("收益消息");
            viewHolder.messageDetail.setText(data.getTitle());
        }

        // The listener is read at click time, so a listener set after binding still gets clicks;
        // the position passed is the one captured when this row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mOnViewItemListener != null) {
                    mOnViewItemListener.onItemClickListener(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // For example, null or an empty list gives 1 row, the placeholder, while three records
        // give 3.
        return messageList != null && messageList.size() != 0 ? messageList.size() : 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_message_icon)
        ImageView mImageView;
        @BindView(R.id.tv_message_title)
        TextView messageTitle;
        @BindView(R.id.tv_message_detail)
        TextView messageDetail;
        @BindView(R.id.vi_separate_line)
        View separateLine;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
