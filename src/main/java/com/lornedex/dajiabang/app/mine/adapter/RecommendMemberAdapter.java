/*
 * Shows recommended team members in a RecyclerView list. onCreateViewHolder inflates one row
 * layout and the ViewHolder binds its avatar, name and description views. onBindViewHolder then
 * fills those views from the TeamMemberItem at the same position in the list given to the
 * constructor.
 */
package com.lornedex.dajiabang.app.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.mine.model.TeamMemberItem;
import com.lornedex.dajiabang.base.OnViewItemListener;
import com.lornedex.dajiabang.utils.CommonUtils;
import com.lornedex.dajiabang.widget.CircleImageView;

import java.util.List;

public class RecommendMemberAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<TeamMemberItem> mTeamMemberItems;
    private OnViewItemListener mOnViewItemListener;

    public RecommendMemberAdapter(Context mContext, List<TeamMemberItem> mTeamMemberItems) {
        this.mContext = mContext;
        this.mTeamMemberItems = mTeamMemberItems;
    }

    public void setOnViewItemListener(OnViewItemListener mOnViewItemListener) {
        this.mOnViewItemListener = mOnViewItemListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_recommend_member, parent, false);
        return new RecommendMemberAdapter.ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // The constructor's list is read directly on every bind, so the caller must notify the
        // adapter after changing it.
        TeamMemberItem teamMemberItem = mTeamMemberItems.get(position);

        // TextUtils.isEmpty treats null and "" alike; both load the default avatar over the old image.
        if (!TextUtils.isEmpty(teamMemberItem.getHeadUrl())) {
            Glide.with(mContext).load(teamMemberItem.getHeadUrl()).into(viewHolder.mCircleImageView);
        } else {
            Glide.with(mContext).load(R.drawable.user_default_ico).into(viewHolder.mCircleImageView);
        }

        viewHolder.mNickName.setText(teamMemberItem.getName());

        // The description line is the phone after CommonUtils.maskPhone, two spaces, then the
        // create time.
        String newPhone = CommonUtils.maskPhone(teamMemberItem.getPhone());

        // Example: a masked phone M and create time T give "M  T"; a null create time is appended
        // as the text null by string concatenation.
        String teamInfos = newPhone + "  " + teamMemberItem.getCreateTime();

        viewHolder.teamMemberDes.setText(teamInfos);

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked to read it.
        return mTeamMemberItems != null ? mTeamMemberItems.size() : 0;
    }

    /**
     * Inner class whose three package-private fields are assigned by ButterKnife.bind when the
     * holder is built, so they are set before any bind reads them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ci_head_portrait)
        CircleImageView mCircleImageView;
        @BindView(R.id.tv_nick_name)
        TextView mNickName;
        @BindView(R.id.tv_nick_name_des)
        TextView teamMemberDes;

        public ViewHolder(View inflate) {
            super(inflate);
            ButterKnife.bind(this, inflate);
        }
    }
}
