/*
 * Shows a list of OfferTaskInfo or TaskWorkInfo items as RecyclerView rows with a task ID, a
 * description and a reward. The adapter type given at construction decides how each element is
 * read. onCreateViewHolder inflates the same row layout for every item and binds its four views,
 * and onBindViewHolder casts the element and fills the text. If a listener is set before binding,
 * a tap anywhere on the row reports the row view and its current position.
 */
package com.lornedex.dajiabang.app.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.duomihelp.model.OfferTaskInfo;
import com.lornedex.dajiabang.app.duomihelp.model.TaskWorkInfo;
import com.lornedex.dajiabang.base.OnViewItemListener;

import java.util.List;

public class PublishedTaskAdapter<T> extends RecyclerView.Adapter {

    private List<T> mPulishedTasks;
    private Context mContext;
    private OnViewItemListener mOnViewItemListener;
    /**
     * A value of 1 means the list holds OfferTaskInfo and 2 means TaskWorkInfo; an element of
     * another class makes the cast in onBindViewHolder throw ClassCastException. Any other value
     * binds no text, so the row keeps the layout's text or whatever a recycled row showed before.
     */
    private int mAdapterType = 0;

    public PublishedTaskAdapter(Context context, int adapterType, List<T> pulishedTasks) {
        mContext = context;
        mAdapterType = adapterType;
        mPulishedTasks = pulishedTasks;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.fragment_earn_money_reward_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        if (mAdapterType == 1) {

            OfferTaskInfo offerTaskInfo = (OfferTaskInfo) mPulishedTasks.get(position);

            viewHolder.mTaskId.setText("任务ID:" + offerTaskInfo.getOfferTaskId());
            viewHolder.mTask_description.setText("任务描述:" + offerTaskInfo.getRemark());
            viewHolder.mtReward.setText(offerTaskInfo.getSinglePrice());
        } else if (mAdapterType == 2) {
            TaskWorkInfo taskWorkInfo = (TaskWorkInfo) mPulishedTasks.get(position);

            viewHolder.mTaskId.setText("任务ID:" + taskWorkInfo.getOfferTaskId());
            viewHolder.mTask_description.setText("任务描述:" + taskWorkInfo.getRemark());
            viewHolder.mtReward.setText(taskWorkInfo.getSinglePrice());
        }


        // The listener is checked at bind time, so setOnViewItemListener must be called before
        // rows bind for them to be clickable.
        if (mOnViewItemListener != null) {
            itemOnClick(holder);
        }
    }

    private void itemOnClick(RecyclerView.ViewHolder holder) {

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is read when the row is tapped, so it reflects inserts and removals
                // since binding; it is RecyclerView.NO_POSITION (-1) if the row was removed but
                // layout has not run yet.
                int position = holder.getAdapterPosition();
                mOnViewItemListener.onItemClickListener(holder.itemView, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPulishedTasks == null ? 0 : mPulishedTasks.size();
    }

    public void setOnViewItemListener(OnViewItemListener onViewItemListener) {
        mOnViewItemListener = onViewItemListener;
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

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
