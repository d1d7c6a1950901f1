/*
 * Shows team members in a RecyclerView, one row per TeamMemberItem, with avatar, name, masked
 * phone plus creation time, and a member count. onCreateViewHolder inflates each row, the
 * ViewHolder finds its views through ButterKnife, and onBindViewHolder fills them from the list
 * the adapter holds by reference.
 */
package com.lornedex.dajiabang.app.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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

public class DirectlyMemberActivityAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Stored as passed, not copied, so changes the owner makes to this list show only after it
     * notifies the adapter. It may be null, which getItemCount treats as an empty list.
     */
    private List<TeamMemberItem> mTeamMemberItems;
    private OnViewItemListener mOnViewItemListener;

    public DirectlyMemberActivityAdapter(Context context,List<TeamMemberItem> teamMemberItems){
        this.mContext = context;
        this.mTeamMemberItems = teamMemberItems;
    }

    public void setOnViewItemListener(OnViewItemListener viewItemListener){
        this.mOnViewItemListener = viewItemListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView, not the inflater, adds the row to the
        // parent, while the parent still supplies the layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_activity_directly_member,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        TeamMemberItem teamMemberItem = mTeamMemberItems.get(position);
        // Glide loads the head url in the background and sets the image into the circle view when
        // it is ready.
        Glide.with(mContext).load(teamMemberItem.getHeadUrl()).into(viewHolder.mCircleImageView);
        viewHolder.mNickName.setText(teamMemberItem.getName());
        // The phone is passed through CommonUtils.maskPhone before display, and the row shows
        // that result, two spaces, then the creation time.
        String phoneNum = CommonUtils.maskPhone(teamMemberItem.getPhone());
        viewHolder.teamMemberDes.setText(phoneNum + "  " + teamMemberItem.getCreateTime());
        // %d needs an integer value from getNodeCount, otherwise format throws; a count of 5 shows
        // as "5人".
        viewHolder.recommendMember.setText(String.format("%d人",teamMemberItem.getNodeCount()));
    }

    @Override
    public int getItemCount() {
        return mTeamMemberItems == null ? 0 : mTeamMemberItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.ci_head_portrait)
        CircleImageView mCircleImageView;
        @BindView(R.id.tv_nick_name)
        TextView mNickName;
        @BindView(R.id.tv_nick_name_des)
        TextView teamMemberDes;
        @BindView(R.id.tv_recommend_member)
        TextView recommendMember;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
