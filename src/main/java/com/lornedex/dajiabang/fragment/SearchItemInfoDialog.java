/*
 * Shows one searched item in a centered dialog with a transparent background: hint text, title,
 * prices, coupon and first image, plus buttons to search further, open details, or close. Callers
 * chain setHintContent, setItemInfo and the two action setters, then call show(activity). Once the
 * activity is created, initView fills the inflated layout from mItemInfo. Every price string
 * passes through parse2BigDecimal, so a blank or malformed value counts as zero. A click dismisses
 * the dialog before the dialog and the clicked view go to the matching listener.
 */
package com.lornedex.dajiabang.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.net.result.ItemInfo;
import com.lornedex.dajiabang.utils.SPUtils;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SearchItemInfoDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Text for the hint line; it stays null unless setHintContent was called, and setHintContent
     * replaces an empty value with a fixed default message.
     */
    private String hintContent;
    private ItemInfo mItemInfo;
    private OnActionListener searchMore;
    private OnActionListener itemDetail;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root view's layout params are dropped;
        // onActivityCreated sizes the window as wrap-content instead.
        return inflater.inflate(R.layout.include_search_item_dialog, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
        setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        // getView() is non-null only after onCreateView returned a view. initView reads mItemInfo,
        // so setItemInfo must be called before show(). The item and actions aren't saved, so a
        // dialog that the system restores after rotation or process death closes instead.
        if (mItemInfo == null) {
            dismissAllowingStateLoss();
        } else if (getView() != null) {
            initView(getView());
        }
    }

    public SearchItemInfoDialog setHintContent(String hintContent) {
        if (!TextUtils.isEmpty(hintContent)) {
            this.hintContent = hintContent;
        } else {
            this.hintContent = "已为您找到专属优惠";
        }
        return this;
    }

    public SearchItemInfoDialog setItemInfo(ItemInfo itemInfo) {
        this.mItemInfo = itemInfo;
        return this;
    }

    public SearchItemInfoDialog setItemDetailAction(OnActionListener listener) {
        this.itemDetail = listener;
        return this;
    }

    public SearchItemInfoDialog setSearchMoreAction(OnActionListener listener) {
        this.searchMore = listener;
        return this;
    }

    private void initView(View contentView) {
        ImageView itemImage = contentView.findViewById(R.id.item_image);
        TextView hintTextView = contentView.findViewById(R.id.text);
        TextView itemTitle = contentView.findViewById(R.id.label_title);
        hintTextView.setText(hintContent);
        itemTitle.setText(mItemInfo.getTitle());
        TextView couponMoneyTv = contentView.findViewById(R.id.label_coupon);
        TextView tkpriceTv = contentView.findViewById(R.id.label_tk_price);
        TextView priceTv = contentView.findViewById(R.id.label_final_price);
        TextView originPriceTv = contentView.findViewById(R.id.label_origin_price);
        View couponLayout = contentView.findViewById(R.id.coupon_layout);
        //优惠券
        if (StringUtils.isBlank(mItemInfo.getCouponMoney()) || "0".equals(mItemInfo.getCouponMoney())){
            couponLayout.setVisibility(View.INVISIBLE);
        } else {
            couponLayout.setVisibility(View.VISIBLE);
        }
        couponMoneyTv.setText(getFormatPriceWithUnit(mItemInfo.getCouponMoney()));
        //原始价格
        originPriceTv.setPaintFlags(originPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        originPriceTv.setText(getFormatPriceWithYShort(mItemInfo.getZkFinalPrice()));
        BigDecimal finalPrice;
        //免登录情况下获取价格转换
        if (TextUtils.isEmpty(SPUtils.getSharedStringData(getContext(), "app_user_accountid"))) {
            tkpriceTv.setText(getFormatPriceWithY(mItemInfo.getNormalTkPrice()));
            finalPrice = parse2BigDecimal(mItemInfo.getZkFinalPrice())
                    .subtract(parse2BigDecimal(mItemInfo.getCouponMoney()))
                    .subtract(parse2BigDecimal(mItemInfo.getNormalTkPrice()));
        } else {
            tkpriceTv.setText(getFormatPriceWithY(mItemInfo.getTkPrice()));
            finalPrice = parse2BigDecimal(mItemInfo.getZkFinalPrice())
                    .subtract(parse2BigDecimal(mItemInfo.getCouponMoney()))
                    .subtract(parse2BigDecimal(mItemInfo.getTkPrice()));
        }
        // The span offset of 2 below is the length of the "¥ " prefix, so the number alone is
        // enlarged and bolded, e.g. "74.78" in "¥ 74.78"; changing the prefix means changing that
        // offset.
        String priceForShow = String.format("¥ %s", getFormatPrice(finalPrice));
        SpannableStringBuilder span = new SpannableStringBuilder(priceForShow);
        //设置"¥ "起始处
        span.setSpan(new RelativeSizeSpan(1.2f), 2, priceForShow.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.BOLD), 2, priceForShow.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceTv.setText(span);
        // The close button has no branch in onClick, so it only dismisses.
        contentView.findViewById(R.id.search_more).setOnClickListener(this);
        contentView.findViewById(R.id.redirect_detail).setOnClickListener(this);
        contentView.findViewById(R.id.close).setOnClickListener(this);
        //设置图片
        List<String> images = mItemInfo.getImages();
        if (images != null && images.size() > 0) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.default_item)
                    .error(R.drawable.default_item);
            Glide.with(getContext())
                    .setDefaultRequestOptions(options)
                    .load(images.get(0))
                    .into(itemImage);
        }
    }

    /**
     * Blank or unparseable input becomes zero, e.g. "abc" gives 0 and "12.5" gives 12.5, so the
     * price subtraction treats a bad field as absent instead of throwing.
     */
    private BigDecimal parse2BigDecimal(String numberString) {
        if (StringUtils.isBlank(numberString)) return BigDecimal.ZERO;
        try {
            return new BigDecimal(numberString);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * 保留两位小数
     */
    private String getFormatPrice(BigDecimal decimal) {
        // Rounds half-up to two places, then goes through double, so trailing zeros drop: 5 gives
        // "5.0", 3.456 gives "3.46", 2.005 gives "2.01".
        return String.valueOf(decimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

    private String getFormatPriceWithUnit(String priceString) {
        return String.format("%s 元", getFormatPrice(parse2BigDecimal(priceString)));
    }

    private String getFormatPriceWithY(String priceString) {
        return String.format("约返¥%s", getFormatPrice(parse2BigDecimal(priceString)));
    }

    private String getFormatPriceWithYShort(String priceString) {
        return String.format("¥%s", getFormatPrice(parse2BigDecimal(priceString)));
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first, so listeners always receive an already-dismissed dialog.
        dismiss();
        if (v.getId() == R.id.search_more) {
            if (searchMore != null) {
                searchMore.onAction(this, v);
            }
        } else if (v.getId() == R.id.redirect_detail) {
            if (itemDetail != null) {
                itemDetail.onAction(this, v);
            }
        }
    }

    public void show(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        // The lookup by class simple name keeps at most one such dialog: an existing one is
        // removed in the same transaction that adds this one.
        Fragment old = manager.findFragmentByTag(SearchItemInfoDialog.class.getSimpleName());
        FragmentTransaction ft = manager.beginTransaction();
        if (old != null) {
            ft.remove(old);
        }
        ft.add(this, SearchItemInfoDialog.class.getSimpleName());
        // commitAllowingStateLoss lets show run after the activity's state was saved; the change
        // may then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * Callback for the two action buttons; it gets the dialog and the clicked view.
     */
    public interface OnActionListener {
        void onAction(DialogFragment itemInfoDialog, View V);
    }
}
