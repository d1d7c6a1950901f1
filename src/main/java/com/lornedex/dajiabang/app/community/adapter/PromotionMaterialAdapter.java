/*
 * Shows promotion posts, one per PromotionMaterial in a list the caller supplies, using the
 * adapter_promotion_material layout. Each bind loads the avatar, account name, formatted time and
 * plain-text content. It shows the image grid and a share control only when the post has images.
 * Image taps and share taps go to an optional OnPromotionMaterialListener with the bind-time
 * position, and a long press on the content copies it and shows a toast.
 */
package com.lornedex.dajiabang.app.community.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.community.model.PromotionMaterial;
import com.lornedex.dajiabang.app.community.view.CommunityNineGridLayout;
import com.lornedex.dajiabang.utils.ClipboardUtils;
import com.lornedex.dajiabang.utils.TimeUtils;
import com.lornedex.dajiabang.widget.CircleImageView;

import java.util.List;

public class PromotionMaterialAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Kept by reference, so the caller must notify the adapter after changing the list.
     */
    private List<PromotionMaterial> mPromotionMaterialList;

    /**
     * Optional. Both forwarding handlers check it for null, so taps are ignored while it is unset.
     */
    private OnPromotionMaterialListener mOnPromotionMaterialListener;

    public void setOnPromotionMaterialListener(OnPromotionMaterialListener onPromotionMaterialListener) {
        this.mOnPromotionMaterialListener = onPromotionMaterialListener;
    }

    public PromotionMaterialAdapter(Context context, List<PromotionMaterial> promotionMaterialList) {
        mContext = context;
        mPromotionMaterialList = promotionMaterialList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_promotion_material, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Runs for every recycled holder, so each optional part is set in both branches.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final PromotionMaterial promotionMaterial = mPromotionMaterialList.get(position);

        Glide.with(mContext).load(promotionMaterial.getHeadUrl()).into(viewHolder.mCircleImageView);
        viewHolder.nickName.setText(promotionMaterial.getAccountName());
        viewHolder.mPublishTime.setText(TimeUtils.getDuomiTime(promotionMaterial.getPublishTime()));
        // Set as plain text with no HTML parsing, and the long press copies this same string.
        viewHolder.mPublishContent.setText(promotionMaterial.getContent());
        viewHolder.mPublishContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ToastUtils.showShort("复制成功！");
                ClipboardUtils.copyText(promotionMaterial.getContent());
                return true;
            }
        });

        viewHolder.mCommunityNineGridLayout.setOnImageItemsListener(new CommunityNineGridLayout.OnImageItemsListener() {

            @Override
            public void onImagesItemsClick(int index, String url, List<String> urlList) {
                if (mOnPromotionMaterialListener != null) {
                    mOnPromotionMaterialListener.onImagesItemsClick(position, index, url, urlList);
                }
            }

        });

        // With images, the grid turns on in show-all mode together with the share control. With an
        // empty list both turn INVISIBLE and keep their space. The share listener from an earlier
        // bind stays attached, but an invisible view gets no taps.
        if (promotionMaterial.getImageList().size() > 0) {
            viewHolder.mShareContent.setVisibility(View.VISIBLE);
            viewHolder.mCommunityNineGridLayout.setVisibility(View.VISIBLE);
            viewHolder.mCommunityNineGridLayout.setIsShowAll(true);
            viewHolder.mCommunityNineGridLayout.setUrlList(promotionMaterial.getImageList());

            // Set only in this branch, so share taps are reported only for posts that had images
            // when bound.
            viewHolder.mShareContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnPromotionMaterialListener != null) {
                        mOnPromotionMaterialListener.onShareItemClick(position);
                    }
                }
            });

        } else {
            viewHolder.mCommunityNineGridLayout.setVisibility(View.INVISIBLE);
            viewHolder.mShareContent.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mPromotionMaterialList != null ? mPromotionMaterialList.size() : 0;
    }

    /**
     * ButterKnife.bind fills these non-private fields in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.user_avatar_circle) CircleImageView mCircleImageView;
        @BindView(R.id.user_nickname) TextView nickName;
        @BindView(R.id.publish_time) TextView mPublishTime;
        @BindView(R.id.publish_content) TextView mPublishContent;

        @BindView(R.id.tv_share_content) View mShareContent;
        @BindView(R.id.images_container)
        CommunityNineGridLayout mCommunityNineGridLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Both callbacks receive the position captured at bind time.
     */
    public interface OnPromotionMaterialListener {

        void onShareItemClick(int position);

        /**
         * index, url and urlList are passed through unchanged from the grid's callback.
         */
        void onImagesItemsClick(int position, int imateIndex, String url, List<String> urlList);
    }
}
