/*
 * Shows a list of TaskWorkInfo items as RecyclerView rows, each with an ID, a description, a
 * reward and two buttons. onCreateViewHolder inflates one row and binds its views through
 * ViewHolder, and onBindViewHolder fills the text from the list entry at the position. If a
 * listener has been set before binding, taps on the row, the accomplish button or the give-up
 * button all go to that one listener. It tells them apart by the view passed in.
 */
package com.lornedex.dajiabang.app.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.duomihelp.model.TaskWorkInfo;
import com.lornedex.dajiabang.base.OnViewItemListener;

import java.util.List;

public class OnGoingTaskAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is stored by reference, so changes to it show only after the adapter is
     * notified; null is allowed and getItemCount treats it as empty.
     */
    private List<TaskWorkInfo> mPulishedTasks;
    private Context mContext;
    private OnViewItemListener mOnViewItemListener;

    public OnGoingTaskAdapter(Context context, List<TaskWorkInfo> pulishedTasks) {
        mContext = context;
        mPulishedTasks = pulishedTasks;
    }

    /**
     * Must be set before rows bind, because onBindViewHolder checks it at that moment; rows bound
     * earlier get no click handlers.
     */
    public void setOnViewItemListener(OnViewItemListener onViewItemListener) {
        mOnViewItemListener = onViewItemListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.fragment_earning_money_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        TaskWorkInfo taskWorkInfo = mPulishedTasks.get(position);

        viewHolder.mTaskId.setText("任务ID:" + taskWorkInfo.getOfferTaskId());
        viewHolder.mTask_description.setText("任务描述:" + taskWorkInfo.getRemark());
        // The reward string is set as is, with no label prefix, unlike the two lines above.
        viewHolder.mtReward.setText(taskWorkInfo.getSinglePrice());

        if (mOnViewItemListener != null) {
            itemOnClick(viewHolder);
        }
    }

    private void itemOnClick(ViewHolder holder) {

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is read at click time rather than bind time, so it stays right
                // after inserts or removals; it can be RecyclerView.NO_POSITION (-1) if the row
                // was just removed, and the listener receives that value unchanged.
                int position = holder.getAdapterPosition();
                mOnViewItemListener.onItemClickListener(holder.itemView, position);
            }
        });

        holder.mBtnAccomplish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int position = holder.getAdapterPosition();
                mOnViewItemListener.onItemClickListener(holder.mBtnAccomplish, position);
            }
        });

        holder.mBtnGiveUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int position = holder.getAdapterPosition();
                mOnViewItemListener.onItemClickListener(holder.mBtnGiveUp, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPulishedTasks == null ? 0 : mPulishedTasks.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_rootView)
        LinearLayout mll_rootView;

        @BindView(R.id.tv_taskId)
        TextView mTaskId;

        @BindView(R.id.tv_task_description)
        TextView mTask_description;

        @BindView(R.id.tv_reward)
        TextView mtReward;

        /* 放弃任务 */
        @BindView(R.id.btn_giveup)
        Button mBtnGiveUp;

        /* 完成任务*/
        @BindView(R.id.btn_accomplish)
        Button mBtnAccomplish;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
