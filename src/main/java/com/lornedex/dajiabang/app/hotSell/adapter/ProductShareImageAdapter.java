/*
 * Shows a list of product images as square cells sized from the screen width, each with a
 * selection marker that mirrors the item's isSelected flag. onBindViewHolder resizes the picture,
 * loads the image URL with Glide and sets the marker. Taps anywhere on the cell go to the
 * OnViewItemListener, along with the picture view and the bind-time position. The list is held by
 * reference, so a changed selection flag shows only after the caller has the RecyclerView rebind
 * the row.
 */
package com.lornedex.dajiabang.app.hotSell.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.hotSell.model.ProductSharedImageInfo;
import com.lornedex.dajiabang.base.OnViewItemListener;
import com.lornedex.dajiabang.utils.DensityUtil;

import java.util.List;

public class ProductShareImageAdapter extends RecyclerView.Adapter {

    private List<ProductSharedImageInfo> mProductSharedImageInfos;
    private Context mContext;

    private OnViewItemListener mOnViewItemListener;

    public void setOnViewItemListener(OnViewItemListener l){
        mOnViewItemListener = l;
    }

    public ProductShareImageAdapter(Context context, List<ProductSharedImageInfo> productSharedImageInfos){
        mContext = context;
        mProductSharedImageInfos = productSharedImageInfos;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_share_image,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ProductSharedImageInfo productSharedImageInfo = mProductSharedImageInfos.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        updatePictureLayoutParams(viewHolder.productPicture);
        Glide.with(mContext).load(productSharedImageInfo.getSharedImageUrl()).into(viewHolder.productPicture);

        // Both branches set the state because holders are recycled; a holder last bound to a
        // selected item would otherwise keep its marker on.
        if(productSharedImageInfo.isSelected()){
            viewHolder.selectImage.setSelected(true);
        }else{
            viewHolder.selectImage.setSelected(false);
        }

        // The listener receives the picture view, not the tapped cell, together with the position.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnViewItemListener != null){
                    mOnViewItemListener.onItemClickListener(viewHolder.productPicture,position);
                }

            }
        });

    }

    /**
     * 动态调整图片大小
     */
    public void updatePictureLayoutParams(ImageView productPicture){
        // Fits four cells per row after subtracting 10 per cell, in the same units as the screen
        // width: a width of 1080 gives (1080 - 40) / 4 = 260, so the picture becomes 260 by 260.
        // The cast requires the picture's parent in the row layout to be a RelativeLayout.
        int screenWidth = DensityUtil.getScreenWidth(mContext);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) productPicture.getLayoutParams();
        int pictureWidth = (screenWidth - (10 * 4)) / 4;
        layoutParams.width = pictureWidth;
        layoutParams.height = pictureWidth;
        productPicture.setLayoutParams(layoutParams);
    }



    @Override
    public int getItemCount() {
        // A null list gives no rows, just like an empty one.
        return mProductSharedImageInfos != null ? mProductSharedImageInfos.size():0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ig_image)
        ImageView productPicture;
        @BindView(R.id.ig_select_status)
        ImageView selectImage;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
