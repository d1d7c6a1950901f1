/*
 * Shows a list of product details in a RecyclerView, plus one extra footer row after the last
 * product. getItemCount adds a slot for the footer, getItemViewType maps each position to the
 * product or footer type, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills it. The caller owns both the list and the footer state. The footer is redrawn from
 * loadState only when it is bound again. Item clicks go to the listener given to
 * setOnViewItemListener, and in a grid the footer takes two spans.
 */
package com.lornedex.dajiabang.app.hotSell.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.base.OnViewItemListener;
import com.lornedex.dajiabang.net.result.ProductDetail;
import com.lornedex.dajiabang.utils.CommonUtils;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

/**
 * 商品信息适配器类
 */

public class ProductInfoAdapter extends RecyclerView.Adapter {

    /**
     * getItemViewType and the span lookup both switch on these ids, so they must stay distinct.
     */
    private static final int TYPE_CUSTOM_PRODUCT = 17;//自定义商品的item的type类型
    private static final int TYPE_FOOTER = 18;//脚布局的item的type类型
    private static final int TYPE_CUSTOM = 19;//自定义的item的type类型
    private Context mContext;
    private OnViewItemListener mOnViewItemListener;
    /**
     * Only the reference is stored, so the caller's later changes to this list are what the
     * adapter reads on the next layout.
     */
    private List<ProductDetail> mTbkItemInfos;
    /**
     * Starting at 2, a new adapter shows a footer whose progress views are INVISIBLE until
     * setLoadState picks another state.
     */
    private int loadState = 2;//脚布局状态：1 加载中，2 加载完成，3 已到底
    private BannerImageLoader mBannerImageLoader;

    protected class FootViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pb_loading)
        ProgressBar pbLoading;
        @BindView(R.id.tv_loading)
        TextView tvLoading;
        @BindView(R.id.ll_end)
        LinearLayout llEnd;

        FootViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public ProductInfoAdapter(Context context, List<ProductDetail> tbkProducts) {
        mContext = context;
        mTbkItemInfos = tbkProducts;
    }

    public void setOnViewItemListener(OnViewItemListener onViewItemListener) {
        this.mOnViewItemListener = onViewItemListener;
    }

    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        // Only stores the value. The footer changes on screen once that row is bound again, for
        // example after a change notification for position getItemCount() - 1.
        this.loadState = loadState;
    }

    /**
     * 根据不同的viewType创建不同的Holder
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            // Both layouts are inflated against parent without attaching. RecyclerView adds the
            // view itself, while the parent's layout params still apply.
            case TYPE_CUSTOM_PRODUCT:
                //自定义的商品视图
                View productView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_product_hotsell, parent, false);
                viewHolder = new ProductHolder(productView);
                break;
            case TYPE_FOOTER:
                View footView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_footer_recycle_hotsell, parent, false);
                viewHolder = new FootViewHolder(footView);
                break;
            case TYPE_CUSTOM:

                break;
        }
        return viewHolder;
    }

    /**
     * 绑定Holder数据
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Only positions below the list size get a ProductHolder, so get(position) stays in range.
        if (holder instanceof ProductHolder) {
            ProductDetail tbkItemInfo = mTbkItemInfos.get(position);
            ProductHolder productHolder = (ProductHolder) holder;
            CommonUtils.resetViewLayout(mContext, productHolder.productPicture, 0);

            productHolder.product_title.setText(tbkItemInfo.getTitle());

            //商品图片加载
            String picUrl = "";
            if(!TextUtils.isEmpty(tbkItemInfo.getWhite_image())){
                picUrl = tbkItemInfo.getWhite_image();
                if (picUrl.startsWith("//img")){
                    picUrl = picUrl.replace("//img","https://img");
                }
                Glide.with(mContext).load(picUrl).into(productHolder.productPicture);
            }else {
                picUrl = tbkItemInfo.getPict_url();
                if (picUrl.startsWith("//img")){
                    picUrl = picUrl.replace("//img","https://img");
                }
                Glide.with(mContext).load(picUrl).into(productHolder.productPicture);
            }

            //销量加载
            int monthlyShipment = Integer.valueOf(tbkItemInfo.getVolume());
            // Volume must be an integer string, or Integer.valueOf throws. Above 10000 the count
            // is shown in units of ten thousand with two decimals: 25000 gives 2.5 and prints
            // 已售2.50万. Exactly 10000 is not greater, so it prints the raw string 已售10000.
            if (monthlyShipment > 10000) {
                double sales = monthlyShipment / 10000.0;
                productHolder.product_sales.setText(String.format("已售%1$.2f万", sales));
            } else {
                productHolder.product_sales.setText(String.format("已售%s", tbkItemInfo.getVolume()));
            }

            //商品所属店铺
            productHolder.product_shop_title.setText("店铺名："+tbkItemInfo.getShop_title());

            //商品的官方价
            if(!TextUtils.isEmpty(tbkItemInfo.getZk_final_price())){
                // zk_final_price is used when non-empty, otherwise reserve_price. user_type 0
                // picks the first label and tip icon, and any other value picks the second. The
                // icon is drawn on the title view.
                if(tbkItemInfo.getUser_type() == 0){ //淘宝
                    productHolder.price_tobao.setText("淘宝价：¥" + tbkItemInfo.getZk_final_price());
                    CommonUtils.setTextViewDrawable(mContext, productHolder.product_title, R.mipmap.product_tb_tip, 5);
                }else {    //天猫
                    productHolder.price_tobao.setText("天猫价：¥" + tbkItemInfo.getZk_final_price());
                    CommonUtils.setTextViewDrawable(mContext, productHolder.product_title, R.mipmap.product_tm_tip, 5);
                }
            }else {
                if(tbkItemInfo.getUser_type() == 0){
                    productHolder.price_tobao.setText("淘宝价：¥" + tbkItemInfo.getReserve_price());
                    CommonUtils.setTextViewDrawable(mContext, productHolder.product_title, R.mipmap.product_tb_tip, 5);
                }else {
                    productHolder.price_tobao.setText("天猫价：¥" + tbkItemInfo.getReserve_price());
                    CommonUtils.setTextViewDrawable(mContext, productHolder.product_title, R.mipmap.product_tm_tip, 5);
                }
            }

            //优惠券
            if (!TextUtils.isEmpty(tbkItemInfo.getCoupon_money()) && !tbkItemInfo.getCoupon_money().equals("0")) {
                // Reached only when coupon_money is non-empty and not the literal "0". A value
                // such as "0.00" still counts as a coupon here.
                productHolder.duomi_coupon.setVisibility(View.VISIBLE);
                productHolder.duomi_coupon.setText("¥ "+tbkItemInfo.getCoupon_money());
                // The shown price is the same base price minus coupon_money, both parsed as
                // doubles. For example, "39.9" minus "10" gives 29.9, which prints as ¥  29.90. A
                // non-numeric string makes Double.valueOf throw.
                double duomi_small_price = 0;
                if(!TextUtils.isEmpty(tbkItemInfo.getZk_final_price())){
                    duomi_small_price = Double.valueOf(tbkItemInfo.getZk_final_price()) - Double.valueOf(tbkItemInfo.getCoupon_money());
                }else {
                    duomi_small_price = Double.valueOf(tbkItemInfo.getReserve_price()) - Double.valueOf(tbkItemInfo.getCoupon_money());
                }
                productHolder.duomi_price.setText(String.format("¥  %1$.2f", duomi_small_price));//优惠券后的价格
            } else {
                // Without a coupon, the coupon view is hidden and the base price string is shown
                // unformatted.
                productHolder.duomi_coupon.setVisibility(View.GONE);
                productHolder.duomi_price.setText("¥ " + (!TextUtils.isEmpty(tbkItemInfo.getZk_final_price()) ? tbkItemInfo.getZk_final_price() : tbkItemInfo.getReserve_price()));//一口价
            }

            // Commission is hidden when tk_price is empty or parses to zero, so "0" and "0.00"
            // both hide it. Any other value is shown as its raw string.
            if (TextUtils.isEmpty(tbkItemInfo.getTk_price())) {
                productHolder.productCommission.setVisibility(View.GONE);
            } else if (Double.valueOf(tbkItemInfo.getTk_price()) == 0) {
                productHolder.productCommission.setVisibility(View.GONE);
            } else {
                productHolder.productCommission.setVisibility(View.VISIBLE);
                String kst_commission = tbkItemInfo.getTk_price() + "";
                productHolder.productCommission.setText("预估佣金：¥" + kst_commission + "元");
            }

            //状态会被读取，但不影响显示
            tbkItemInfo.getStatus().intValue();

            // A new listener replaces the old one on each bind, so a recycled view never keeps a
            // stale position. mOnViewItemListener is read at click time, so a listener set after
            // binding still receives clicks.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnViewItemListener != null) {
                        mOnViewItemListener.onItemClickListener(v, position);
                    }
                }
            });
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // Values other than 1, 2 and 3 leave the footer views as they were. State 2 uses
            // INVISIBLE, so the footer keeps its height while showing nothing. State 3 removes the
            // progress views and shows only the end row.
            switch (loadState) {
                case 1://加载中
                    footViewHolder.pbLoading.setVisibility(View.VISIBLE);
                    footViewHolder.tvLoading.setVisibility(View.VISIBLE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    break;
                case 2://加载完成
                    footViewHolder.pbLoading.setVisibility(View.INVISIBLE);
                    footViewHolder.tvLoading.setVisibility(View.INVISIBLE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    break;
                case 3://已到底
                    footViewHolder.pbLoading.setVisibility(View.GONE);
                    footViewHolder.tvLoading.setVisibility(View.GONE);
                    footViewHolder.llEnd.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * 获取条目总个数
     */
    @Override
    public int getItemCount() {
        // The extra slot is the footer. A null list gives 0, so no footer is shown and
        // getItemViewType is never called.
        return mTbkItemInfos != null ? mTbkItemInfos.size() + 1 : 0;
    }

    /**
     * 获取不同的条目的视图类型
     */
    @Override
    public int getItemViewType(int position) {
        // With 4 products, positions 0 to 3 are products and position 4 is the footer. Any other
        // position falls through to TYPE_CUSTOM.
        if (position >= 0 && position <= (mTbkItemInfos.size() - 1)) {
            return TYPE_CUSTOM_PRODUCT;
        } else if (position == mTbkItemInfos.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_CUSTOM;
    }

    /**
     * 商品布局显示
     */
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

        ProductHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 设置Recycle为SpanSize
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // The lookup is installed only if the layout manager is already a GridLayoutManager when
        // the adapter is attached. The manager must therefore be set on the RecyclerView before
        // this adapter.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Products take 1 span and the footer takes 2. With a span count of 2, that
                    // gives two products per row and a full-width footer. Any other type asks for
                    // 10 spans.
                    int type = getItemViewType(position);
                    switch (type) {
                        case TYPE_CUSTOM_PRODUCT:
                            return 1;
                        case TYPE_FOOTER:
                            return 2;
                        default:
                            return 10;
                    }
                }
            });
        }
    }

    /**
     * Loads banner images through Glide, passing path straight to load. Using the application
     * context ties each request to the application rather than to the calling screen's lifecycle.
     */
    protected class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context.getApplicationContext())
                    .load(path)
                    .into(imageView);
        }
    }
}
