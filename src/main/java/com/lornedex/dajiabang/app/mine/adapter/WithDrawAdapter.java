/*
 * Lists withdrawal records in a RecyclerView, one row per WithdrawRecordInfo. Each row is inflated
 * from the withdraw record layout, and its two text views are bound by the ViewHolder.
 * onBindViewHolder then copies the record's title and create time into those views.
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

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.mine.model.WithdrawRecordInfo;

import java.util.List;

public class WithDrawAdapter extends RecyclerView.Adapter{

    private Context mContext;
    /**
     * Package-private and shared with the caller, and read on every bind and count, so callers
     * must notify the adapter after changing it.
     */
    List<WithdrawRecordInfo> mWithdrawRecordInfos;

    public WithDrawAdapter(Context mContext, List<WithdrawRecordInfo> withdrawRecordInfos) {
        this.mContext = mContext;
        this.mWithdrawRecordInfos =  withdrawRecordInfos;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_withdraw_record, parent, false);
        return new WithDrawAdapter.ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        WithdrawRecordInfo withdrawRecordInfo = mWithdrawRecordInfos.get(position);

        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.recordOrder.setText(withdrawRecordInfo.getTitle());
        viewHolder.recordOrderTime.setText(withdrawRecordInfo.getCreateTime());

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is not called and never touches it.
        return mWithdrawRecordInfos == null ? 0 : mWithdrawRecordInfos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_record_order)
        TextView recordOrder;
        @BindView(R.id.tv_record_order_time)
        TextView recordOrderTime;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
