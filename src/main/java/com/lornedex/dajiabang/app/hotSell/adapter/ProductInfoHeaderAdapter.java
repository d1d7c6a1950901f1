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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.net.result.ProductDetail;
import com.lornedex.dajiabang.net.wadgallery.Item;

import java.util.List;

/**
 * 带头图的商品信息适配器
 * ProductInfoAdapter with the ad item's picture as row 0. Every other row is shifted by one, so
 * product clicks still report the index in the product list.
 */
public class ProductInfoHeaderAdapter extends ProductInfoAdapter {

    private static final int TYPE_HEADER = 20;//头图的item的type类型
    private Context mContext;
    private Item mHeader;

    public ProductInfoHeaderAdapter(Context context, Item header, List<ProductDetail> tbkProducts) {
        super(context, tbkProducts);
        mContext = context;
        mHeader = header;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : super.getItemViewType(position - 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_product_list_header, parent, false);
            return new HeaderHolder(headerView);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            ImageView headerImage = ((HeaderHolder) holder).headerImage;
            // Without an item or a picture URL the header image is collapsed.
            if (mHeader == null || TextUtils.isEmpty(mHeader.getPic())) {
                headerImage.setVisibility(View.GONE);
            } else {
                headerImage.setVisibility(View.VISIBLE);
                Glide.with(mContext).setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.default_load_ico_5_3).error(R.drawable.default_load_ico_5_3))
                        .load(mHeader.getPic()).into(headerImage);
            }
        } else {
            super.onBindViewHolder(holder, position - 1);
        }
    }

    /**
     * Products take one span; the header and the footer take the whole row.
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
                    return getItemViewType(position) == TYPE_HEADER || position == getItemCount() - 1
                            ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    protected class HeaderHolder extends RecyclerView.ViewHolder {
        ImageView headerImage;

        HeaderHolder(View itemView) {
            super(itemView);
            headerImage = itemView.findViewById(R.id.image_view);
        }
    }
}
