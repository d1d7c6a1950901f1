package com.lornedex.dajiabang.app.hotSell.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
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

import com.bumptech.glide.Glide;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.adapter.ProductDetailImageAdapter;
import com.lornedex.dajiabang.app.hotSell.listener.HotsellViewItemListener;
import com.lornedex.dajiabang.inter.OnItemClickListener;
import com.lornedex.dajiabang.net.result.ProductDetail;
import com.lornedex.dajiabang.utils.DensityUtil;
import com.lornedex.dajiabang.widget.MarqueeView;

import java.util.List;

/**
 * 热销首页适配器
 * Rows in order: the banner, one cell per channel, the headline (marquee over the headline
 * pictures), the products and a footer. On the fragment's 10-span grid a channel takes 2 spans
 * (five in a row), a product 5 (two in a row) and the other rows the full width. The lists are
 * kept by reference; the fragment refills them and calls notifyDataSetChanged.
 */
public class HotSellAdapter extends RecyclerView.Adapter {

    private static final int TYPE_BANNER = 1;
    private static final int TYPE_CHANNEL = 2;
    private static final int TYPE_HEADLINE = 3;
    private static final int TYPE_PRODUCT = 4;
    private static final int TYPE_FOOTER = 5;

    private Context mContext;
    private List<String> mAdGalleryUrls;
    private int[] mChannelImages;
    private String[] mChannelTitles;
    private List<String> mHeadlineUrls;
    private List<String> mMarquees;
    private List<ProductDetail> mProducts;
    private HotsellViewItemListener mHotsellViewItemListener;
    /**
     * 脚布局状态：1 加载中，2 加载完成，3 已到底
     */
    private int loadState = 2;

    public HotSellAdapter(Context context, List<String> adGalleryUrls, int[] channelImages, String[] channelTitles,
                          List<String> headlineUrls, List<String> marquees, List<ProductDetail> products) {
        mContext = context;
        mAdGalleryUrls = adGalleryUrls;
        mChannelImages = channelImages;
        mChannelTitles = channelTitles;
        mHeadlineUrls = headlineUrls;
        mMarquees = marquees;
        mProducts = products;
    }

    public void setHotsellViewItemListener(HotsellViewItemListener listener) {
        mHotsellViewItemListener = listener;
    }

    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public void setAdGalleryList(List<String> adGalleryUrls) {
        mAdGalleryUrls = adGalleryUrls;
    }

    public void setHeadlineUrlsList(List<String> headlineUrls) {
        mHeadlineUrls = headlineUrls;
    }

    public void setMarqueeList(List<String> marquees) {
        mMarquees = marquees;
    }

    /**
     * Position of the first product: after the banner, the channels and the headline.
     */
    private int getProductStart() {
        return mChannelImages.length + 2;
    }

    @Override
    public int getItemCount() {
        return getProductStart() + mProducts.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_BANNER;
        } else if (position <= mChannelImages.length) {
            return TYPE_CHANNEL;
        } else if (position == mChannelImages.length + 1) {
            return TYPE_HEADLINE;
        } else if (position < getProductStart() + mProducts.size()) {
            return TYPE_PRODUCT;
        }
        return TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_BANNER:
                return new BannerHolder(new ViewPager(mContext));
            case TYPE_CHANNEL:
                return new ChannelHolder(inflater.inflate(R.layout.adapter_hotsell_channel_item, parent, false));
            case TYPE_HEADLINE:
                return new HeadlineHolder(new LinearLayout(mContext));
            case TYPE_PRODUCT:
                return new ProductHolder(inflater.inflate(R.layout.adapter_product_hotsell, parent, false));
            default:
                return new FootViewHolder(inflater.inflate(R.layout.adapter_footer_recycle_hotsell, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerHolder) {
            ((BannerHolder) holder).mBannerAdapter.setData(mAdGalleryUrls);
        } else if (holder instanceof ChannelHolder) {
            bindChannel((ChannelHolder) holder, position - 1);
        } else if (holder instanceof HeadlineHolder) {
            bindHeadline((HeadlineHolder) holder);
        } else if (holder instanceof ProductHolder) {
            bindProduct((ProductHolder) holder, position - getProductStart());
        } else if (holder instanceof FootViewHolder) {
            bindFooter((FootViewHolder) holder);
        }
    }

    private void bindChannel(ChannelHolder holder, final int index) {
        holder.icon.setImageResource(mChannelImages[index]);
        holder.title.setText(mChannelTitles[index]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHotsellViewItemListener != null) {
                    mHotsellViewItemListener.onChannelItemClickListener(v, index);
                }
            }
        });
    }

    private void bindHeadline(HeadlineHolder holder) {
        holder.marqueeView.startWithList(mMarquees, R.anim.anim_bottom_in, R.anim.anim_top_out);
        holder.pictures.removeAllViews();
        for (int i = 0; i < mHeadlineUrls.size(); i++) {
            final int index = i;
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext).load(mHeadlineUrls.get(i)).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mHotsellViewItemListener != null) {
                        mHotsellViewItemListener.onHeadlinePicItemClickListener(v, index);
                    }
                }
            });
            holder.pictures.addView(imageView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    private void bindProduct(ProductHolder holder, final int index) {
        ProductDetail itemInfo = mProducts.get(index);
        holder.productTitle.setText(itemInfo.getTitle());
        holder.productShopTitle.setText("店铺名：" + itemInfo.getShop_title());

        // white_image is preferred; a URL starting with //img gets https: in front.
        String picUrl = TextUtils.isEmpty(itemInfo.getWhite_image()) ? itemInfo.getPict_url() : itemInfo.getWhite_image();
        if (picUrl != null && picUrl.startsWith("//img")) {
            picUrl = picUrl.replace("//img", "https://img");
        }
        Glide.with(mContext).load(picUrl).into(holder.productPicture);

        int volume = Integer.valueOf(itemInfo.getVolume());
        if (volume > 10000) {
            holder.productSales.setText(String.format("已售%1$.2f万", volume / 10000.0));
        } else {
            holder.productSales.setText(String.format("已售%s", itemInfo.getVolume()));
        }

        String price = TextUtils.isEmpty(itemInfo.getZk_final_price()) ? itemInfo.getReserve_price() : itemInfo.getZk_final_price();
        if (itemInfo.getUser_type() != null && itemInfo.getUser_type() == 0) {
            holder.priceTaobao.setText("淘宝价：¥" + price);
        } else {
            holder.priceTaobao.setText("天猫价：¥" + price);
        }

        //优惠券
        if (!TextUtils.isEmpty(itemInfo.getCoupon_money()) && !itemInfo.getCoupon_money().equals("0")) {
            holder.duomiCoupon.setVisibility(View.VISIBLE);
            holder.duomiCoupon.setText("¥ " + itemInfo.getCoupon_money());
            double couponPrice = Double.valueOf(price) - Double.valueOf(itemInfo.getCoupon_money());
            holder.duomiPrice.setText(String.format("¥  %1$.2f", couponPrice));
        } else {
            holder.duomiCoupon.setVisibility(View.GONE);
            holder.duomiPrice.setText("¥ " + price);
        }

        if (TextUtils.isEmpty(itemInfo.getTk_price()) || Double.valueOf(itemInfo.getTk_price()) == 0) {
            holder.productCommission.setVisibility(View.GONE);
        } else {
            holder.productCommission.setVisibility(View.VISIBLE);
            holder.productCommission.setText("预估佣金：¥" + itemInfo.getTk_price() + "元");
        }

        // index is the position in the product list, which is what the fragment looks up.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHotsellViewItemListener != null) {
                    mHotsellViewItemListener.onProductItemClickListener(v, index);
                }
            }
        });
    }

    private void bindFooter(FootViewHolder holder) {
        switch (loadState) {
            case 1://加载中
                holder.pbLoading.setVisibility(View.VISIBLE);
                holder.tvLoading.setVisibility(View.VISIBLE);
                holder.llEnd.setVisibility(View.GONE);
                break;
            case 2://加载完成
                holder.pbLoading.setVisibility(View.INVISIBLE);
                holder.tvLoading.setVisibility(View.INVISIBLE);
                holder.llEnd.setVisibility(View.GONE);
                break;
            case 3://已到底
                holder.pbLoading.setVisibility(View.GONE);
                holder.tvLoading.setVisibility(View.GONE);
                holder.llEnd.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 设置Recycle为SpanSize
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (getItemViewType(position)) {
                        case TYPE_CHANNEL:
                            return gridLayoutManager.getSpanCount() / mChannelImages.length;
                        case TYPE_PRODUCT:
                            return gridLayoutManager.getSpanCount() / 2;
                        default:
                            return gridLayoutManager.getSpanCount();
                    }
                }
            });
        }
    }

    /**
     * 轮播图: a pager of the ad pictures, 5:2 of the screen width.
     */
    protected class BannerHolder extends RecyclerView.ViewHolder {
        ProductDetailImageAdapter mBannerAdapter;

        BannerHolder(View itemView) {
            super(itemView);
            ViewPager viewPager = (ViewPager) itemView;
            viewPager.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.getScreenWidth(mContext) * 2 / 5));
            mBannerAdapter = new ProductDetailImageAdapter();
            mBannerAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (mHotsellViewItemListener != null) {
                        mHotsellViewItemListener.onBannerItemClickListener(itemView, position);
                    }
                }
            });
            viewPager.setAdapter(mBannerAdapter);
        }
    }

    protected class ChannelHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        ChannelHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ig_channel_item_icon);
            title = itemView.findViewById(R.id.tv_channel_item_title);
        }
    }

    /**
     * 头条: the marquee of headline titles over a row of headline pictures.
     */
    protected class HeadlineHolder extends RecyclerView.ViewHolder {
        MarqueeView marqueeView;
        LinearLayout pictures;

        HeadlineHolder(View itemView) {
            super(itemView);
            LinearLayout container = (LinearLayout) itemView;
            container.setOrientation(LinearLayout.VERTICAL);
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            marqueeView = new MarqueeView(mContext);
            marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, TextView textView) {
                    if (mHotsellViewItemListener != null) {
                        mHotsellViewItemListener.onMarqueeViewItemClickListener(textView, position);
                    }
                }
            });
            container.addView(marqueeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(40)));
            pictures = new LinearLayout(mContext);
            container.addView(pictures, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.getScreenWidth(mContext) / 4));
        }
    }

    /**
     * 商品布局显示
     */
    protected class ProductHolder extends RecyclerView.ViewHolder {
        ImageView productPicture;
        TextView productCommission;
        TextView productTitle;
        TextView priceTaobao;
        TextView productSales;
        TextView duomiPrice;
        TextView duomiCoupon;
        TextView productShopTitle;

        ProductHolder(View itemView) {
            super(itemView);
            productPicture = itemView.findViewById(R.id.iv_product_pic);
            productCommission = itemView.findViewById(R.id.tv_product_commission);
            productTitle = itemView.findViewById(R.id.tv_product_title);
            priceTaobao = itemView.findViewById(R.id.tv_price_tobao);
            productSales = itemView.findViewById(R.id.tv_product_sales);
            duomiPrice = itemView.findViewById(R.id.tv_duomi_price);
            duomiCoupon = itemView.findViewById(R.id.tv_duomi_coupon);
            productShopTitle = itemView.findViewById(R.id.tv_product_shop_title);
        }
    }

    protected class FootViewHolder extends RecyclerView.ViewHolder {
        ProgressBar pbLoading;
        TextView tvLoading;
        LinearLayout llEnd;

        FootViewHolder(View itemView) {
            super(itemView);
            pbLoading = itemView.findViewById(R.id.pb_loading);
            tvLoading = itemView.findViewById(R.id.tv_loading);
            llEnd = itemView.findViewById(R.id.ll_end);
        }
    }
}
