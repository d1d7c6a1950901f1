/*
 * Feeds a RecyclerView showing one product's detail header followed by a grid of related products.
 * Row 0 is always the header built from mTbkItemInfo and mAdGalleryList. Rows from 1 show
 * mTbkItemInfos, row n reading list index n-1, and while that list is null a single loading row
 * stands in at row 1. getItemViewType picks the row kind, onCreateViewHolder inflates the matching
 * layout and onBindViewHolder fills it, while onAttachedToRecyclerView makes header and loading
 * rows full width in a grid. None of the setters notifies the RecyclerView, so shown rows keep old
 * data until the caller triggers a refresh.
 */
package com.lornedex.dajiabang.app.hotSell.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.hotSell.activity.AlibcTradeWebViewActivity;
import com.lornedex.dajiabang.app.login.activity.LoginSplashActivity;
import com.lornedex.dajiabang.app.superSearch.activity.SuperSearchProductActivity;
import com.lornedex.dajiabang.base.BaseWebviewActivity;
import com.lornedex.dajiabang.net.result.ProductDetail;
import com.lornedex.dajiabang.utils.CommonUtils;
import com.lornedex.dajiabang.utils.DensityUtil;
import com.lornedex.dajiabang.utils.Utils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class ProductDetailAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and the
     * span lookup; they only need to stay distinct.
     */
    private static final int PRODUCT_ITEM = 1;
    private static final int PRODUCT_DETAIL = 2;
    private static final int LOADING_MORE = 3;
    /**
     * Replaced with a fresh loader every time the header is bound; it only forwards loads to
     * Glide, so nothing carries over between binds.
     */
    private BannerImageLoader mBannerImageLoader;
    private List<String> mAdGalleryList;
    /**
     * Product shown in the header row; onBindViewHolder reads it without a null check, so it must
     * be set before row 0 binds.
     */
    private ProductDetail mTbkItemInfo;
    /**
     * Related products for rows 1 onward; null means still loading and drives both getItemCount
     * and getItemViewType.
     */
    private List<ProductDetail> mTbkItemInfos;
    private Context mContext;

    /**
     * Optional; every call site checks for null, so leaving it unset simply drops those click
     * events.
     */
    private OnViewDetailItemListner mOnViewDetailItemListner;

    /**
     * Callbacks for clicks the adapter does not handle itself. onItemDetailClickListener receives
     * an index into mTbkItemInfos, onBannerItemClickListener the banner page index with a null
     * view, and onNextItemClickListener the header's adapter position.
     */
    public interface OnViewDetailItemListner {

        void onItemDetailClickListener(View view, int position);

        void onBannerItemClickListener(View view, int position);

        void onNextItemClickListener(View view, int position);

    }

    public void setOnViewDetailItemListner(OnViewDetailItemListner onViewDetailItemListner) {
        mOnViewDetailItemListner = onViewDetailItemListner;
    }


    public void setAdGalleryList(List<String> adGalleryList) {
        mAdGalleryList = adGalleryList;
    }

    public void setTbkItemInfo(ProductDetail tbkItemInfo) {
        mTbkItemInfo = tbkItemInfo;
    }

    public void setTbkItemInfos(List<ProductDetail> tbkItemInfos) {
        mTbkItemInfos = tbkItemInfos;
    }

    /**
     * All four values are stored as given, so later changes to the passed list show up on the next
     * bind.
     */
    public ProductDetailAdapter(Context context, ProductDetail tbkItemInfo, List<String> adGalleryList, List<ProductDetail> tbkItemInfos) {
        mContext = context;
        mTbkItemInfo = tbkItemInfo;
        mAdGalleryList = adGalleryList;
        mTbkItemInfos = tbkItemInfos;

    }

    /**
     * Maps each view-type code to its layout; inflating with attachToRoot false lets the
     * RecyclerView attach the row itself while parent still supplies the layout params.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case PRODUCT_ITEM: {
                View view = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.adapter_product_hotsell, parent, false);
                return new ProductLikeHolder(view);
            }
            case PRODUCT_DETAIL: {
                View view = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.include_product_detail_header, parent, false);
                return new DetailProductViewHolder(view);
            }
            case LOADING_MORE: {
                View view = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.include_loading_more, parent, false);
                return new LoadingViewHolder(view);
            }

        }
        return null;
    }

    /**
     * Fills the header when handed a DetailProductViewHolder and a related-product cell when
     * handed a ProductLikeHolder; the loading row needs no data and passes through both branches
     * untouched.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DetailProductViewHolder) {
            DetailProductViewHolder detailProductViewHolder = (DetailProductViewHolder) holder;
            // The banner is made square, as wide and as tall as the screen; the cast requires the
            // banner's parent in the header layout to be a LinearLayout.
            int screenWidth = DensityUtil.getScreenWidth(mContext);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) detailProductViewHolder.mBanner.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = screenWidth;
            detailProductViewHolder.mBanner.setLayoutParams(layoutParams);
            mBannerImageLoader = new BannerImageLoader();
            detailProductViewHolder.mBanner.setBannerStyle(1);
            detailProductViewHolder.mBanner.setImageLoader(mBannerImageLoader);
            detailProductViewHolder.mBanner.setBannerAnimation(Transformer.Default);
            detailProductViewHolder.mBanner.setDelayTime(3000);
            detailProductViewHolder.mBanner.isAutoPlay(true);
            detailProductViewHolder.mBanner.setIndicatorGravity(6);
            // setImages takes the gallery list as it is and start begins paging; a banner tap goes
            // out with the page index and no view.
            detailProductViewHolder.mBanner.setImages(mAdGalleryList)
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int i) {
                            if (mOnViewDetailItemListner != null) {
                                mOnViewDetailItemListner.onBannerItemClickListener(null, i);
                            }
                        }
                    }).start();
            // With an empty title the product is treated as not loaded yet: the banner is set up,
            // but every text and listener below keeps whatever it held before.
            if (TextUtils.isEmpty(mTbkItemInfo.getTitle())) {
                return;
            }
            // setFlags replaces all paint flags with strike-through alone, which also drops
            // anti-aliasing, so the next line turns that back on.
            detailProductViewHolder.priceTaobao.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            detailProductViewHolder.priceTaobao.getPaint().setAntiAlias(true);//抗锯齿

            // For either user type the struck-through price starts as reserve_price and is
            // overwritten by zk_final_price whenever that is non-empty, e.g. reserve 59 and final
            // 39.9 show "¥ 39.9".
            if (mTbkItemInfo.getUser_type() == 0) {
                detailProductViewHolder.priceTaobao.setText(String.format("¥ %s", String.valueOf(mTbkItemInfo.getReserve_price())));
                if (!TextUtils.isEmpty(mTbkItemInfo.getZk_final_price())) {
                    detailProductViewHolder.priceTaobao.setText(String.format("¥ %s", String.valueOf(mTbkItemInfo.getZk_final_price())));
                }
            } else {
                detailProductViewHolder.priceTaobao.setText(String.format("¥ %s", String.valueOf(mTbkItemInfo.getReserve_price())));
                if (!TextUtils.isEmpty(mTbkItemInfo.getZk_final_price())) {
                    detailProductViewHolder.priceTaobao.setText(String.format("¥ %s", String.valueOf(mTbkItemInfo.getZk_final_price())));
                }
            }
            Glide.with(mContext).load(mTbkItemInfo.getShop_pict()).into(detailProductViewHolder.shopIco);
            detailProductViewHolder.shopName.setText(mTbkItemInfo.getShop_title());
            // Tapping the go-to-shop view opens the shop page by its URL, titled with the shop
            // name.
            detailProductViewHolder.goShop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SuperSearchProductActivity.openActivity(mContext, mTbkItemInfo.getShop_url(), mTbkItemInfo.getShop_title());
                }
            });

            detailProductViewHolder.shopInfo1.setText("宝贝描述 " + mTbkItemInfo.getItem_score());
            detailProductViewHolder.shopInfo2.setText("买家服务 " + mTbkItemInfo.getService_score());
            detailProductViewHolder.shopInfo3.setText("物流服务 " + mTbkItemInfo.getDelivery_score());

            // Price after coupon: a coupon counts only when it is non-empty and not exactly the
            // string "0", so "0.00" still takes this path and subtracts nothing. The base is
            // zk_final_price if present, else reserve_price; e.g. 39.90 minus 10 gives "¥ 29.90".
            // A non-numeric price or coupon makes Double.valueOf throw NumberFormatException.
            if (!TextUtils.isEmpty(mTbkItemInfo.getCoupon_money()) && !mTbkItemInfo.getCoupon_money().equals("0")) {
                double d;
                if (!TextUtils.isEmpty(mTbkItemInfo.getZk_final_price())) {
                    d = Double.valueOf(mTbkItemInfo.getZk_final_price()) - Double.valueOf(mTbkItemInfo.getCoupon_money());
                } else {
                    d = Double.valueOf(mTbkItemInfo.getReserve_price()) - Double.valueOf(mTbkItemInfo.getCoupon_money());
                }
                detailProductViewHolder.priceDomi.setText(String.format("¥ %1$.2f", d));
            } else {
                // Without a coupon the raw price string is shown unformatted, preferring
                // zk_final_price over reserve_price.
                detailProductViewHolder.priceDomi.setText("¥ " + (TextUtils.isEmpty(mTbkItemInfo.getZk_final_price()) ? mTbkItemInfo.getReserve_price() : mTbkItemInfo.getZk_final_price()));
            }

            // The header shows the commission whenever tk_price is non-empty, even when it is
            // zero; the grid cells below also hide a zero value.
            if (TextUtils.isEmpty(mTbkItemInfo.getTk_price())) {
                detailProductViewHolder.productCommission.setVisibility(View.GONE);
            } else {
                detailProductViewHolder.productCommission.setVisibility(View.VISIBLE);
                detailProductViewHolder.productCommission.setText("¥" + mTbkItemInfo.getTk_price() + "元");
            }
            detailProductViewHolder.productTitle.setText(mTbkItemInfo.getTitle());

            // Sales above 10000 are shown in units of ten thousand with two decimals, e.g. 12345
            // becomes "已售1.23万", while exactly 10000 stays "已售10000". volume must parse as an int
            // or Integer.valueOf throws.
            int volume = Integer.valueOf(mTbkItemInfo.getVolume());
            if (volume > 10000) {
                detailProductViewHolder.salesAmount.setText(String.format("已售%1$.2f万", (volume / 10000.0)));
            } else {
                detailProductViewHolder.salesAmount.setText(String.format("已售%s", mTbkItemInfo.getVolume()));
            }

            // user_type 0 picks the first icon and label pair; any other value picks the second.
            if (mTbkItemInfo.getUser_type() == 0) {
                detailProductViewHolder.salesAmountIco.setImageResource(R.drawable.taobao_small_ico);
                detailProductViewHolder.shopType.setText("淘宝");
            } else {
                detailProductViewHolder.salesAmountIco.setImageResource(R.drawable.tianmao_small_ico);
                detailProductViewHolder.shopType.setText("天猫");
            }
            // The detail button reports the header's adapter position, which is 0 here.
            detailProductViewHolder.productDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnViewDetailItemListner != null) {
                        mOnViewDetailItemListner.onNextItemClickListener(view, position);
                    }
                }
            });
            // Login is checked at tap time, so a user who has logged in since the bind goes
            // straight to the level page.
            detailProductViewHolder.userLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.isLogin()) {
                        BaseWebviewActivity.openActivity(mContext, "https://shop.example/index/leveldesc.html", "用户级别");
                    } else {
                        mContext.startActivity(new Intent(mContext, LoginSplashActivity.class));
                    }
                }
            });

            // Unlike the click handler above, this hint reflects login state at bind time only and
            // stays unchanged until row 0 is bound again.
            if (Utils.isLogin()) {
                detailProductViewHolder.userLevelHint.setText("现在升级，最高得佣金奖励¥" + mTbkItemInfo.getTk_price());
                detailProductViewHolder.userLevelHintRight.setText("立即查看");
            } else {
                detailProductViewHolder.userLevelHint.setText("登陆后，可得佣金奖励¥" + mTbkItemInfo.getTk_price());
                detailProductViewHolder.userLevelHintRight.setText("立即登陆");
            }

            // The coupon block appears only when a coupon click URL exists, whether or not
            // coupon_money passed the check used for the price above.
            if (!TextUtils.isEmpty(mTbkItemInfo.getCoupon_click_url())) {
                detailProductViewHolder.couponParent.setVisibility(View.VISIBLE);
                detailProductViewHolder.couponSize.setText(mTbkItemInfo.getCoupon_money() + "元优惠券");
                String date = "使用期限：" + mTbkItemInfo.getCouponStartTime() + "~" + mTbkItemInfo.getCouponEndTime();
                detailProductViewHolder.couponDate.setText(date);
                detailProductViewHolder.couponParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlibcTradeWebViewActivity.openActivity(mContext, mTbkItemInfo.getCoupon_click_url(), mTbkItemInfo.getTitle());
                    }
                });
            } else {
                detailProductViewHolder.couponParent.setVisibility(View.GONE);
            }
        } else if (holder instanceof ProductLikeHolder) {
            final ProductLikeHolder productLikeHolder = (ProductLikeHolder) holder;
            // Row n shows list index n-1 because row 0 is the header.
            final ProductDetail productDetail = mTbkItemInfos.get(position - 1);

            CommonUtils.resetViewLayout(mContext, productLikeHolder.productPicture, 0);
            productLikeHolder.product_title.setText(productDetail.getTitle());
            // white_image is preferred over pict_url. A value starting with "//img" gets an https
            // scheme so Glide receives a full URL; String.replace changes every occurrence, not
            // only the leading one.
            if (!TextUtils.isEmpty(productDetail.getWhite_image())) {
                String imageUrl = productDetail.getWhite_image();
                if (imageUrl.startsWith("//img")) {
                    imageUrl = imageUrl.replace("//img", "https://img");
                }
                Glide.with(mContext).load(imageUrl).into(productLikeHolder.productPicture);
            } else {
                String imageUrl = productDetail.getPict_url();
                if (imageUrl.startsWith("//img")) {
                    imageUrl = imageUrl.replace("//img", "https://img");
                }
                Glide.with(mContext).load(imageUrl).into(productLikeHolder.productPicture);
            }

            int volume = Integer.valueOf(productDetail.getVolume());
            if (volume > 10000) {
                productLikeHolder.product_sales.setText(String.format("已售%1$.2f万", (volume / 10000.0)));
            } else {
                productLikeHolder.product_sales.setText(String.format("已售%s", productDetail.getVolume()));
            }
            // The price label text depends on user_type, and the value prefers zk_final_price over
            // reserve_price, as in the header.
            if (!TextUtils.isEmpty(productDetail.getZk_final_price())) {
                if (productDetail.getUser_type() == 0) {
                    productLikeHolder.price_tobao.setText("淘宝价：¥" + productDetail.getZk_final_price());
                } else {
                    productLikeHolder.price_tobao.setText("天猫价：¥" + productDetail.getZk_final_price());
                }
            } else {
                if (productDetail.getUser_type() == 0) {
                    productLikeHolder.price_tobao.setText("淘宝价：¥" + productDetail.getReserve_price());
                } else {
                    productLikeHolder.price_tobao.setText("天猫价：¥" + productDetail.getReserve_price());
                }
            }
            // Same coupon rule and subtraction as the header, except the coupon amount is also
            // shown and the formatted price has two spaces after the sign.
            if (!TextUtils.isEmpty(productDetail.getCoupon_money()) && !productDetail.getCoupon_money().equals("0")) {
                productLikeHolder.duomi_coupon.setVisibility(View.VISIBLE);
                productLikeHolder.duomi_coupon.setText("     ¥" + productDetail.getCoupon_money());
                double d;
                if (!TextUtils.isEmpty(productDetail.getZk_final_price())) {
                    d = Double.valueOf(productDetail.getZk_final_price()) - Double.valueOf(productDetail.getCoupon_money());
                } else {
                    d = Double.valueOf(productDetail.getReserve_price()) - Double.valueOf(productDetail.getCoupon_money());
                }
                productLikeHolder.duomi_price.setText(String.format("¥  %1$.2f", d));
            } else {
                productLikeHolder.duomi_coupon.setVisibility(View.GONE);
                productLikeHolder.duomi_price.setText("¥ " + (TextUtils.isEmpty(productDetail.getZk_final_price()) ? productDetail.getReserve_price() : productDetail.getZk_final_price()));
            }
            // Unlike the header, a commission that parses to 0 is hidden as well; a non-numeric
            // tk_price makes Double.valueOf throw.
            if (TextUtils.isEmpty(productDetail.getTk_price())) {
                productLikeHolder.productCommission.setVisibility(View.GONE);
            } else {
                if (Double.valueOf(productDetail.getTk_price()) == 0) {
                    productLikeHolder.productCommission.setVisibility(View.GONE);
                } else {
                    productLikeHolder.productCommission.setVisibility(View.VISIBLE);
                    productLikeHolder.productCommission.setText("预估佣金：¥" + productDetail.getTk_price() + "元");
                }
            }
            productDetail.getStatus().intValue();

            // Reports the list index, position minus 1, so the listener can index mTbkItemInfos
            // directly; position is captured at bind time and goes stale if rows move without a
            // rebind.
            productLikeHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnViewDetailItemListner != null) {
                        mOnViewDetailItemListner.onItemDetailClickListener(view, position - 1);
                    }
                }
            });
        }
    }

    /**
     * A null list yields 2 rows, the header plus the loading row; a list of 5 yields 6 rows, and
     * an empty list yields 1, the header alone.
     */
    @Override
    public int getItemCount() {
        return mTbkItemInfos == null ? 2 : mTbkItemInfos.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 1 is the loading row only while the list is null; once it is non-null, every
        // row after 0 is a product.
        if (position == 0) {
            return PRODUCT_DETAIL;
        } else if (position == 1) {
            return mTbkItemInfos == null ? LOADING_MORE : PRODUCT_ITEM;
        } else {
            return PRODUCT_ITEM;
        }
    }

    /**
     * The span lookup is installed only if a GridLayoutManager is already set when the adapter is
     * attached; with any other manager, rows lay out by that manager's own rules.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header and loading rows take 2 spans and products 1; with a span count of 2
                    // that puts two products per row under a full-width header.
                    switch (getItemViewType(position)) {
                        case PRODUCT_ITEM:
                            return 1;
                        case PRODUCT_DETAIL:
                            return 2;
                        default:
                            return 2;
                    }
                }
            });
        }
    }

    /**
     * Holder for the loading row; it carries no views to bind.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * One related-product cell; ButterKnife.bind fills the annotated fields through the
     * ProductLikeHolder binding class.
     */
    protected class ProductLikeHolder extends RecyclerView.ViewHolder {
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

        ProductLikeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Lets the banner load each gallery entry through Glide; path is whatever object
     * mAdGalleryList holds, a String here.
     */
    protected class BannerImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }

    /**
     * The single header row; its fields are filled by the DetailProductViewHolder binding and read
     * only by onBindViewHolder.
     */
    public class DetailProductViewHolder extends RecyclerView.ViewHolder {
        /*滚动广告*/
        @BindView(R.id.bb_hotsell_banner)
        Banner mBanner;
        /*多米消费者价*/
        @BindView(R.id.tv_price_duomi)
        TextView priceDomi;
        /*淘宝价格*/
        @BindView(R.id.tv_price_taobao)
        TextView priceTaobao;
        /*产品标题*/
        @BindView(R.id.tv_product_title)
        TextView productTitle;
        /*销量*/
        @BindView(R.id.tv_sales_amount)
        TextView salesAmount;
        /*销量图标*/
        @BindView(R.id.tv_sales_amount_ico)
        ImageView salesAmountIco;
        /*佣金*/
        @BindView(R.id.tv_product_commission)
        TextView productCommission;
        /*产品明细按钮*/
        @BindView(R.id.tv_product_detail_des)
        TextView productDetail;
        /*优惠劵布局*/
        @BindView(R.id.get_coupon_parent)
        View couponParent;
        /*优惠券大小*/
        @BindView(R.id.coupon_money)
        TextView couponSize;
        /*优惠券时间*/
        @BindView(R.id.coupon_date)
        TextView couponDate;
        /*店铺图标*/
        @BindView(R.id.shop_ico)
        ImageView shopIco;
        /*店铺名称*/
        @BindView(R.id.shop_name)
        TextView shopName;
        /*店铺类型*/
        @BindView(R.id.shop_type)
        TextView shopType;
        /*进店逛逛*/
        @BindView(R.id.go_shop)
        TextView goShop;
        /*店铺其他信息*/
        @BindView(R.id.shop_info_1)
        TextView shopInfo1;
        @BindView(R.id.shop_info_2)
        TextView shopInfo2;
        @BindView(R.id.shop_info_3)
        TextView shopInfo3;
        /*用户等级*/
        @BindView(R.id.user_level)
        View userLevel;
        @BindView(R.id.user_level_hint)
        TextView userLevelHint;
        @BindView(R.id.user_level_hint_right)
        TextView userLevelHintRight;


        public DetailProductViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
