/*
 * Shows a scrolling list of recommendation posts, one per MoldbabyRecommend in a list the caller
 * supplies, using the adapter_moldbaby_recommend layout. Each bind fills the avatar, shop name,
 * formatted time, HTML content, an optional first comment, an optional share price and an image
 * grid, then installs click handlers. Taps on the content, comment, row, images and share area go
 * to an optional OnPromotionMaterialListener with the bind-time position, while long presses copy
 * text directly. Share and copy-comment taps first need a logged-in user and otherwise open the
 * login screen.
 */
package com.lornedex.dajiabang.app.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.community.model.MoldbabyRecommend;
import com.lornedex.dajiabang.app.community.view.CommunityNineGridLayout;
import com.lornedex.dajiabang.app.login.activity.LoginSplashActivity;
import com.lornedex.dajiabang.utils.ClipboardUtils;
import com.lornedex.dajiabang.utils.CommonUtils;
import com.lornedex.dajiabang.utils.TimeUtils;
import com.lornedex.dajiabang.utils.Utils;
import com.lornedex.dajiabang.widget.CircleImageView;
import com.lornedex.dajiabang.widget.DJBToast;

import java.util.List;

public class MoldbabyRecommendAdapter extends RecyclerView.Adapter {

    /**
     * Used for inflating rows, loading images, clipboard access and starting the login activity.
     */
    private Context mContext;
    /**
     * Held by reference, not copied, so the caller must notify the adapter after changing the
     * list.
     */
    private List<MoldbabyRecommend> mMoldbabyRecommendList;

    /**
     * Optional. Every handler checks it for null before forwarding, so taps are dropped while it
     * is unset.
     */
    private OnPromotionMaterialListener mOnPromotionMaterialListener;

    public void setOnPromotionMaterialListener(OnPromotionMaterialListener onPromotionMaterialListener) {
        this.mOnPromotionMaterialListener = onPromotionMaterialListener;
    }

    public MoldbabyRecommendAdapter(Context context, List<MoldbabyRecommend> recommendList) {
        mContext = context;
        mMoldbabyRecommendList = recommendList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_moldbaby_recommend, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Holders are recycled, so each bind resets text, listeners and visibility in both branches of
     * every optional section. Otherwise a row would keep the previous post's comment, price or
     * images. The listeners capture the position as it was at bind time.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final MoldbabyRecommend recommend = mMoldbabyRecommendList.get(position);

        Glide.with(mContext).load(recommend.getSola_image()).into(viewHolder.mCircleImageView);
        viewHolder.nickName.setText(recommend.getShopName());
        viewHolder.mPublishTime.setText(TimeUtils.getDuomiTime(recommend.getShow_time()));
        // The content is HTML rendered as styled text. The long-press handler parses the same HTML
        // again for the copy.
        viewHolder.mPublishContent.setText(Html.fromHtml(recommend.getFuzhi_content()));
        viewHolder.mPublishContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ToastUtils.showShort("复制成功！");
                ClipboardUtils.copyText(Html.fromHtml(recommend.getFuzhi_content()));
                return true;
            }
        });
        viewHolder.mPublishContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPromotionMaterialListener != null) {
                    mOnPromotionMaterialListener.onItemContentViewClick(position);
                }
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

        // Only the first comment is shown. With an empty list the view turns INVISIBLE and keeps
        // its layout space. Listeners from an earlier bind stay attached, but an invisible view
        // receives no taps.
        if(recommend.getComment().size()>0) {
            viewHolder.mCommentContent.setVisibility(View.VISIBLE);
            viewHolder.mCommentContent.setText(Html.fromHtml(recommend.getComment().get(0)));
            viewHolder.mCommentContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ToastUtils.showShort("复制成功！");
                    ClipboardUtils.copyText(Html.fromHtml(recommend.getComment().get(0)));
                    return true;
                }
            });
            viewHolder.mCommentContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnPromotionMaterialListener != null) {
                        mOnPromotionMaterialListener.onItemContentViewClick(position);
                    }
                }
            });
        } else{
            viewHolder.mCommentContent.setVisibility(View.INVISIBLE);
        }

        // The share area appears only when tkprice is non-empty. For example, null or "" hides it
        // with GONE, while "3.50" shows it with that text.
        if (!TextUtils.isEmpty(recommend.getTkprice())) {
            viewHolder.mShareParent.setVisibility(View.VISIBLE);
            viewHolder.mShareEarn.setText(recommend.getTkprice());
        } else {
            viewHolder.mShareParent.setVisibility(View.GONE);
        }

        // The images go to the grid in show-all mode, and an empty list collapses the grid with
        // GONE.
        if (recommend.getItempic().size() > 0) {
            viewHolder.mCommunityNineGridLayout.setVisibility(View.VISIBLE);
            viewHolder.mCommunityNineGridLayout.setIsShowAll(true);
            viewHolder.mCommunityNineGridLayout.setUrlList(recommend.getItempic());
        } else {
            viewHolder.mCommunityNineGridLayout.setVisibility(View.GONE);
        }

        // When no one is logged in, this opens the login screen and returns without telling the
        // listener. Otherwise it forwards a find-coupon tap.
        viewHolder.mShareParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isLogin()) {
                    mContext.startActivity(new Intent(mContext, LoginSplashActivity.class));
                    return;
                }

                if (mOnPromotionMaterialListener != null) {
                    mOnPromotionMaterialListener.onItemFindCouponViewClick(position);
                }

            }
        });
        viewHolder.mCopyComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isLogin()) {
                    mContext.startActivity(new Intent(mContext, LoginSplashActivity.class));
                    return;
                }
                // Copies the first show_comment entry with its HTML tags stripped; this is a
                // separate list from the displayed comment. Nothing happens when that list is
                // empty.
                if(recommend.getShow_comment().size()>0) {
                    CommonUtils.saveTextToClipboard(mContext, CommonUtils.delHTMLTag(recommend.getShow_comment().get(0)));
                    DJBToast.showText(mContext, "复制成功");
                }
            }
        });
        // Taps elsewhere on the row report the same content-click event as the content and comment
        // text.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPromotionMaterialListener != null) {
                    mOnPromotionMaterialListener.onItemContentViewClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of failing.
        return mMoldbabyRecommendList != null ? mMoldbabyRecommendList.size() : 0;
    }

    /**
     * ButterKnife.bind fills these fields in the constructor, so they must not be private.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.user_avatar_circle) CircleImageView mCircleImageView;
        @BindView(R.id.user_nickname) TextView nickName;
        @BindView(R.id.publish_time) TextView mPublishTime;
        @BindView(R.id.publish_content) TextView mPublishContent;
        @BindView(R.id.comment_content) TextView mCommentContent;

        @BindView(R.id.tv_share_earn) TextView mShareEarn;
        @BindView(R.id.share_parent) View mShareParent;
        @BindView(R.id.tv_find_coupon) TextView mFindCoupon;
        @BindView(R.id.tv_copy_comment) TextView mCopyComment;
        @BindView(R.id.images_container)
        CommunityNineGridLayout mCommunityNineGridLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Every callback receives the adapter position captured when the row was bound.
     */
    public interface OnPromotionMaterialListener {

        void onItemContentViewClick(int position);

        void onItemFindCouponViewClick(int position);

        /**
         * index, url and urlList are passed on unchanged from CommunityNineGridLayout's own
         * callback.
         */
        void onImagesItemsClick(int position, int imateIndex, String url, List<String> urlList);
    }
}
