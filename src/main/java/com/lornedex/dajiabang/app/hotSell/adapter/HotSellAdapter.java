/*
 * Feeds the hot-sell home list: a fixed head of banner, channel cells and headline block, followed
 * by the rows of a nested ProductInfoAdapter that this adapter wraps rather than registers. For
 * any position past the head, view type lookup, holder creation and binding are passed down with
 * the position shifted by getProductStart, so both adapters use the same product indexes. Clicks
 * from every part, including the wrapped product rows, go to the one HotsellViewItemListener,
 * which may be set later or never. The span lookup installed on attach reads the same row layout
 * to size cells on a grid.
 */
package com.lornedex.dajiabang.app.hotSell.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.adapter.ProductDetailImageAdapter;
import com.lornedex.dajiabang.app.hotSell.listener.HotsellViewItemListener;
import com.lornedex.dajiabang.base.OnViewItemListener;
import com.lornedex.dajiabang.inter.OnItemClickListener;
import com.lornedex.dajiabang.net.result.ProductDetail;
import com.lornedex.dajiabang.utils.DensityUtil;
import com.lornedex.dajiabang.widget.MarqueeView;

import java.util.List;

/**
 * 热销首页适配器
 * Rows in order: the banner, one cell per channel, the headline (marquee over the headline
 * pictures), then the products and the footer, made and bound by a ProductInfoAdapter. On the
 * fragment's 10-span grid a channel takes 2 spans (five in a row), a product 5 (two in a row) and
 * the other rows the full width. The lists are kept by reference; the fragment refills them and
 * calls notifyDataSetChanged.
 */
public class HotSellAdapter extends RecyclerView.Adapter {

    /**
     * The three head row types; any other type goes to ProductInfoAdapter in onCreateViewHolder,
     * so its view types must not be 1, 2 or 3 or its rows would get a head holder.
     */
    private static final int TYPE_BANNER = 1;
    private static final int TYPE_CHANNEL = 2;
    private static final int TYPE_HEADLINE = 3;

    private Context mContext;
    private List<String> mAdGalleryUrls;
    /**
     * The channel count is this array's length; mChannelTitles is read at the same index, so it
     * needs at least as many entries.
     */
    private int[] mChannelImages;
    private String[] mChannelTitles;
    private List<String> mHeadlineUrls;
    private List<String> mMarquees;
    /**
     * Owns the product and footer rows; it is never attached to a RecyclerView itself, only called
     * through.
     */
    private ProductInfoAdapter mProductRows;
    private HotsellViewItemListener mHotsellViewItemListener;

    public HotSellAdapter(Context context, List<String> adGalleryUrls, int[] channelImages, String[] channelTitles,
                          List<String> headlineUrls, List<String> marquees, List<ProductDetail> products) {
        mContext = context;
        mAdGalleryUrls = adGalleryUrls;
        mChannelImages = channelImages;
        mChannelTitles = channelTitles;
        mHeadlineUrls = headlineUrls;
        mMarquees = marquees;
        mProductRows = new ProductInfoAdapter(context, products);
        // Forwards product clicks with the position ProductInfoAdapter reports; it is bound with
        // indexes counted from the first product, not from the top of the list.
        mProductRows.setOnViewItemListener(new OnViewItemListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // The listener is optional; clicks before setHotsellViewItemListener is called are
                // dropped.
                if (mHotsellViewItemListener != null) {
                    mHotsellViewItemListener.onProductItemClickListener(view, position);
                }
            }
        });
    }

    public void setHotsellViewItemListener(HotsellViewItemListener listener) {
        mHotsellViewItemListener = listener;
    }

    /**
     * 脚布局状态：1 加载中，2 加载完成，3 已到底
     */
    public int getLoadState() {
        // The footer state is held by the product adapter, which also makes the footer row.
        return mProductRows.getLoadState();
    }

    public void setLoadState(int loadState) {
        mProductRows.setLoadState(loadState);
    }

    /**
     * Only swaps the reference; the banner shows it on its next bind, so the caller must notify
     * afterwards.
     */
    public void setAdGalleryList(List<String> adGalleryUrls) {
        mAdGalleryUrls = adGalleryUrls;
    }

    /**
     * Read by bindHeadline for the picture row, so it takes effect on the next bind.
     */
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
        // With five channel images the banner is row 0, the channels rows 1 to 5 and the headline
        // row 6, so products start at 7.
        return mChannelImages.length + 2;
    }

    @Override
    public int getItemCount() {
        // With five channels and 8 rows reported by ProductInfoAdapter, the list has 7 + 8 = 15
        // rows.
        return getProductStart() + mProductRows.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Checked in order: with five channels, position 3 is a channel, 6 the headline and 9 the
        // product adapter's row 2.
        if (position == 0) {
            return TYPE_BANNER;
        } else if (position <= mChannelImages.length) {
            return TYPE_CHANNEL;
        } else if (position == mChannelImages.length + 1) {
            return TYPE_HEADLINE;
        }
        return mProductRows.getItemViewType(position - getProductStart());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_BANNER:
                // The banner pager is built in code; BannerHolder gives it its size and its
                // adapter.
                return new BannerHolder(new ViewPager(mContext));
            case TYPE_CHANNEL:
                return new ChannelHolder(inflater.inflate(R.layout.adapter_hotsell_channel_item, parent, false));
            case TYPE_HEADLINE:
                return new HeadlineHolder(new LinearLayout(mContext));
            default:
                // Any other type is a product or footer row, created by the product adapter.
                return mProductRows.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, which matches the types chosen in getItemViewType.
        if (holder instanceof BannerHolder) {
            ((BannerHolder) holder).mBannerAdapter.setData(mAdGalleryUrls);
        } else if (holder instanceof ChannelHolder) {
            // The channel index is one less than the position, since row 0 is the banner.
            bindChannel((ChannelHolder) holder, position - 1);
        } else if (holder instanceof HeadlineHolder) {
            bindHeadline((HeadlineHolder) holder);
        } else {
            mProductRows.onBindViewHolder(holder, position - getProductStart());
        }
    }

    /**
     * A new click listener is set on each bind so the captured index follows the recycled view.
     */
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
        // The marquee is restarted with the current titles on each bind.
        holder.marqueeView.startWithList(mMarquees, R.anim.anim_bottom_in, R.anim.anim_top_out);
        // Old pictures are cleared first; without this a rebind would append a second set.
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
            // Width 0 with weight 1 splits the row evenly: four pictures take a quarter each.
            holder.pictures.addView(imageView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    /**
     * 设置Recycle为SpanSize
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a grid needs span sizes; other layout managers are left as they are.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) == TYPE_CHANNEL) {
                        // Integer division: a 10-span grid with five channels gives 2 spans each;
                        // with three channels it gives 3, leaving one span of that row empty.
                        return gridLayoutManager.getSpanCount() / mChannelImages.length;
                    }
                    // a product (not the footer, the last row)
                    return position >= getProductStart() && position < getItemCount() - 1
                            ? gridLayoutManager.getSpanCount() / 2 : gridLayoutManager.getSpanCount();
                }
            });
        }
    }

    /**
     * 轮播图: a pager of the ad pictures, 5:2 of the screen width.
     */
    protected class BannerHolder extends RecyclerView.ViewHolder {
        /**
         * Each banner holder has its own pager adapter; onBindViewHolder hands it the current URL
         * list.
         */
        ProductDetailImageAdapter mBannerAdapter;

        BannerHolder(View itemView) {
            super(itemView);
            ViewPager viewPager = (ViewPager) itemView;
            // Height is two fifths of DensityUtil.getScreenWidth: 1080 px wide gives 432 px.
            viewPager.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.getScreenWidth(mContext) * 2 / 5));
            mBannerAdapter = new ProductDetailImageAdapter();
            mBannerAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (mHotsellViewItemListener != null) {
                        // Reports the whole pager as the clicked view, with the page position from
                        // the pager adapter.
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
            // Full width and as tall as its two children.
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
            // The marquee strip is a fixed 40 dp tall, converted through DensityUtil.dip2px.
            container.addView(marqueeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(40)));
            pictures = new LinearLayout(mContext);
            // The picture row is a quarter of the screen width tall: 1080 gives 270, so four
            // pictures are each 270 by 270.
            container.addView(pictures, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.getScreenWidth(mContext) / 4));
        }
    }
}
