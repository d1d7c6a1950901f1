/*
 * Shows direct team members in a RecyclerView and reports row taps. For each TeamMemberItem,
 * onBindViewHolder loads the avatar or a default drawable and picks a rank label from the level.
 * It then writes the name, the masked phone with the creation time, and the member count. It also
 * sets a click listener that passes the row view and its position to the OnViewItemListener, if
 * one is set.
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

public class DirectlyMemberAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<TeamMemberItem> mTeamMemberItems;
    /**
     * Read at click time, not at bind time, so a listener set after rows are bound still receives
     * taps; while it is null, taps are ignored.
     */
    private OnViewItemListener mOnViewItemListener;

    public DirectlyMemberAdapter(Context context,List<TeamMemberItem> teamMemberItems){
        this.mContext = context;
        this.mTeamMemberItems = teamMemberItems;
    }

    public void setOnViewItemListener(OnViewItemListener viewItemListener){
        this.mOnViewItemListener = viewItemListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_directly_member,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        TeamMemberItem teamMemberItem = mTeamMemberItems.get(position);
        // For a null or empty url Glide loads the default avatar, so a recycled row does not keep
        // the picture of the member it showed before.
        if(!TextUtils.isEmpty(teamMemberItem.getHeadUrl())){
            Glide.with(mContext).load(teamMemberItem.getHeadUrl()).into(viewHolder.mCircleImageView);
        }else{
            Glide.with(mContext).load(R.drawable.user_default_ico).into(viewHolder.mCircleImageView);
        }
        // Only level 2 gets the first label; every other level, unknown ones included, takes the
        // else branch, so a recycled row's rank text is always overwritten.
        if(teamMemberItem.getLevel() == 2){//运营商
            viewHolder.userRank.setText("运营商 >");
        }else{//普通用户
            viewHolder.userRank.setText("多米创客 >");
        }
        viewHolder.mNickName.setText(teamMemberItem.getName());
        String phoneNum = CommonUtils.maskPhone(teamMemberItem.getPhone());
        viewHolder.teamMemberDes.setText(phoneNum + "  " + teamMemberItem.getCreateTime());
        // A node count of 12, for example, is shown as "12人".
        viewHolder.recommendMember.setText(String.format("%d人",teamMemberItem.getNodeCount()));

        // The listener is replaced on every bind, so a recycled row never keeps the previous
        // item's handler; it reports the position passed to this bind.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnViewItemListener != null){
                    mOnViewItemListener.onItemClickListener(view,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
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
        @BindView(R.id.tv_user_ranke)
        TextView userRank;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
