/*
 * Binds product search results into rows showing picture, title, sales count, shop name, list
 * price with a store-type badge, the price after any coupon, and an estimated commission.
 * onBindViewHolder reads every value from the ProductDetail at the position, parsing several
 * string fields as numbers, and forwards taps to the ProductViewItemListener with the position.
 * The price prefers zk_final_price and falls back to reserve_price when it is empty, in the
 * list-price label, the coupon arithmetic and the no-coupon display alike.
 */
package com.lornedex.dajiabang.app.hotSell.adapter;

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
import com.lornedex.dajiabang.app.hotSell.listener.ProductViewItemListener;
import com.lornedex.dajiabang.net.result.ProductDetail;
import com.lornedex.dajiabang.utils.CommonUtils;

import java.util.List;

public class SearchProductAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private List<ProductDetail> mHotSellProducts;
    private ProductViewItemListener mProductViewItemListener;

    public SearchProductAdapter(Context context, List<ProductDetail> hotSellProducts,
                                 ProductViewItemListener productViewItemListener) {
        mContext = context;
        mHotSellProducts = hotSellProducts;
        mProductViewItemListener = productViewItemListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_product_hotsell, parent, false);
        return new ProductHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ProductDetail mHotSellProduct = mHotSellProducts.get(position);
        ProductHolder mHolder = (ProductHolder) holder;

        CommonUtils.resetViewLayout(mContext, mHolder.productPicture, 0);

        mHolder.product_title.setText(mHotSellProduct.getTitle());

        // The white-background image is preferred; pict_url is the fallback; with neither, the
        // picture is cleared.
        if (!TextUtils.isEmpty(mHotSellProduct.getWhite_image())) {
            String image_url = mHotSellProduct.getWhite_image();
            // A protocol-relative URL starting with "//img" gets an https scheme so Glide receives
            // an absolute URL; other URLs are used unchanged. String.replace swaps every
            // occurrence of "//img" in the URL, not only the prefix.
            if (image_url.startsWith("//img")) {
                image_url = image_url.replace("//img", "https://img");
            }
            Glide.with(mContext).load(image_url).into(mHolder.productPicture);
        } else {
            if (!TextUtils.isEmpty(mHotSellProduct.getPict_url())) {
                String image_url = mHotSellProduct.getPict_url();
                if (image_url.startsWith("//img")) {
                    image_url = image_url.replace("//img", "https://img");
                }
                Glide.with(mContext).load(image_url).into(mHolder.productPicture);
            } else {
                // Loading a null model clears the picture, so a recycled holder does not keep the
                // previous product's image.
                Glide.with(mContext).load((String) null).into(mHolder.productPicture);
            }
        }
        // The volume string must hold an integer, since Integer.valueOf throws
        // NumberFormatException on empty or non-numeric text. Above 10000 the count is shown in
        // units of 万 with two decimals, so 123456 becomes 12.35万; at 10000 or below the raw string
        // is shown.
        int main_result = Integer.valueOf(mHotSellProduct.getVolume());
        if ( main_result > 10000) {
            double dobelResult = 0;
            dobelResult = main_result;
            dobelResult = dobelResult / 10000;
            mHolder.product_sales.setText(String.format("已售%1$.2f万", dobelResult));
        }else{
            String volume = mHotSellProduct.getVolume();
            mHolder.product_sales.setText(String.format("已售%s", volume));
        }

        mHolder.product_shop_title.setText("店铺名：" + mHotSellProduct.getShop_title());

        //淘宝日常价格
        if (!TextUtils.isEmpty(mHotSellProduct.getZk_final_price())) {
            // user_type 0 labels the price 淘宝价 and puts the tb badge on the title; any other value
            // gets 天猫价 and the tm badge.
            if (mHotSellProduct.getUser_type() == 0) {// 店铺的类型(0 表示普通店铺 1 天猫店铺)
                mHolder.price_tobao.setText("淘宝价：¥" + mHotSellProduct.getZk_final_price());
                CommonUtils.setTextViewDrawable(mContext, mHolder.product_title, R.mipmap.product_tb_tip, 5);

            } else {
                mHolder.price_tobao.setText("天猫价：¥" + mHotSellProduct.getZk_final_price());
                CommonUtils.setTextViewDrawable(mContext, mHolder.product_title, R.mipmap.product_tm_tip, 5);
            }
        } else {
            // Same labels and badges as above, but the price shown falls back to reserve_price
            // because zk_final_price is empty.
            if (mHotSellProduct.getUser_type() == 0) {
                mHolder.price_tobao.setText("淘宝价：¥" + mHotSellProduct.getReserve_price());
                CommonUtils.setTextViewDrawable(mContext, mHolder.product_title, R.mipmap.product_tb_tip, 5);
            } else {
                mHolder.price_tobao.setText("天猫价：¥" + mHotSellProduct.getReserve_price());
                CommonUtils.setTextViewDrawable(mContext, mHolder.product_title, R.mipmap.product_tm_tip, 5);
            }
        }
        String coupon_money = mHotSellProduct.getCoupon_money();
        // A coupon counts only when it is non-empty and not the exact text "0"; a value written as
        // "0.00" passes this check and is shown.
        if (!TextUtils.isEmpty(coupon_money) && !coupon_money.equals("0")) {
            mHolder.duomi_coupon.setVisibility(View.VISIBLE);
            mHolder.duomi_coupon.setText(mHotSellProduct.getCoupon_money());
            double price = 0;
            if (!TextUtils.isEmpty(mHotSellProduct.getZk_final_price())) {
                // The price after the coupon is the base price minus the coupon amount: 39.9 minus
                // 10 is shown as "¥ 29.90". Both strings must parse as doubles.
                price = Double.valueOf(mHotSellProduct.getZk_final_price()) - Double.valueOf(mHotSellProduct.getCoupon_money());
            } else {
                price = Double.valueOf(mHotSellProduct.getReserve_price()) - Double.valueOf(mHotSellProduct.getCoupon_money());
            }
            mHolder.duomi_price.setText(String.format("¥ %1$.2f", price));
        } else {
            mHolder.duomi_coupon.setVisibility(View.GONE);
            // With no coupon, the price string is shown as it is, without reformatting to two
            // decimals.
            mHolder.duomi_price.setText("¥ " + (!TextUtils.isEmpty(mHotSellProduct.getZk_final_price())
                    ? mHotSellProduct.getZk_final_price() : mHotSellProduct.getReserve_price()));
        }

        if (TextUtils.isEmpty(mHotSellProduct.getTk_price())) {
            mHolder.productCommission.setVisibility(View.GONE);
        } else {
            // The text is parsed only once it is known to be non-empty; a numeric zero such as "0"
            // or "0.00" hides the commission just as empty text does.
            if (Double.valueOf(mHotSellProduct.getTk_price()) == 0) {
                mHolder.productCommission.setVisibility(View.GONE);
            } else {
                mHolder.productCommission.setVisibility(View.VISIBLE);
                mHolder.productCommission.setText("预估佣金：¥" + mHotSellProduct.getTk_price() + "元");
            }
        }

        // Any status other than 1 swaps in the sold-out image; this later into() call on the same
        // ImageView replaces the product image request started above.
        if(mHotSellProduct.getStatus() != 1){
            Glide.with(mContext).load(R.mipmap.duomo_product_image_soldout_icon).into(mHolder.productPicture);
        }

        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps report the position captured when the row was bound.
                if (mProductViewItemListener != null)
                    mProductViewItemListener.onProductItemClickListener(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mHotSellProducts != null ? mHotSellProducts.size() : 0;
    }

    protected class ProductHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_product_pic)
        ImageView productPicture;
        @BindView(R.id.tv_product_commission)
        TextView productCommission;
        @BindView(R.id.tv_product_title)
        TextView product_title;
        @BindView(R.id.tv_price_tobao)
        TextView price_tobao;
        @BindView(R.id.tv_product_sales)
        TextView product_sales;
        @BindView(R.id.tv_duomi_price)
        TextView duomi_price;
        @BindView(R.id.tv_duomi_coupon)
        TextView duomi_coupon;
        @BindView(R.id.tv_product_shop_title)
        TextView product_shop_title;

        ProductHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
