/*
 * Lists income records in a RecyclerView, one row per IncomeRecord showing its title and creation
 * time. Rows use the adapter_withdraw_record layout, whose two text views the ViewHolder binds
 * through ButterKnife. The list is read by reference on every bind.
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
import com.lornedex.dajiabang.app.message.model.IncomeRecord;

import java.util.List;

public class IncomeRecordAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Package-private and not copied, so code in this package sees the same list the adapter
     * reads; a null list yields zero rows.
     */
    List<IncomeRecord> mIncomeRecords;

    public IncomeRecordAdapter(Context context, List<IncomeRecord> incomeRecords){
        this.mContext = context;
        this.mIncomeRecords = incomeRecords;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_withdraw_record,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // position comes from RecyclerView and is below getItemCount, so get stays inside the list
        // as long as the list is not changed without notifying the adapter.
        IncomeRecord incomeRecord = mIncomeRecords.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.recordOrder.setText(incomeRecord.getTitle());
        viewHolder.recordOrderTime.setText(incomeRecord.getCreateTime());
    }

    @Override
    public int getItemCount() {
        return mIncomeRecords == null ? 0 : mIncomeRecords.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_record_order)
        TextView recordOrder;
        @BindView(R.id.tv_record_order_time)
        TextView recordOrderTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
