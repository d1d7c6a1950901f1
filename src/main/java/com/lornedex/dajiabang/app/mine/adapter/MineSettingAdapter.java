/*
 * Shows the settings menu as a RecyclerView of SettingItem rows, each with an icon and title, and
 * passes taps to an OnViewItemListener. onBindViewHolder fills a row and shows the separator under
 * one fixed position only. When a listener is present, it also attaches the click handler through
 * itemOnClick.
 */
package com.lornedex.dajiabang.app.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.mine.model.SettingItem;
import com.lornedex.dajiabang.base.OnViewItemListener;

import java.util.List;

public class MineSettingAdapter extends RecyclerView.Adapter{

    private Context mContext;
    private List<SettingItem> mSettingItems;
    private OnViewItemListener mViewItemListener;

    public MineSettingAdapter(Context context, List<SettingItem> settingItems){
        this.mContext = context;
        this.mSettingItems = settingItems;
    }

    /**
     * Set this before rows are bound: a row bound while the listener is null gets no click handler
     * until it is bound again.
     */
    public void setViewItemListener(OnViewItemListener viewItemListener){
        this.mViewItemListener = viewItemListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than mContext, so the row takes the parent's
        // theme.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_mine_setting_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        SettingItem settingItem = mSettingItems.get(position);
        viewHolder.itemIcon.setImageResource(settingItem.getItemIconResource());
        viewHolder.itemTitle.setText(settingItem.getItemName());
        // Only the fourth row, index 3, shows the separator. Every other row sets GONE explicitly
        // so that a recycled row does not keep a visible line.
        if(position == 3){
            viewHolder.separateLine.setVisibility(View.VISIBLE);
        }else{
            viewHolder.separateLine.setVisibility(View.GONE);
        }
        if(mViewItemListener != null){
            itemOnClick(holder);
        }

    }

    private void itemOnClick(final RecyclerView.ViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at click time, so it follows inserts or
                // moves made after the row was bound.
                int position = holder.getAdapterPosition();
                mViewItemListener.onItemClickListener(holder.itemView,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSettingItems == null ? 0 : mSettingItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.ll_rootView)
        RelativeLayout vhRootView;
        @BindView(R.id.iv_item_icon)
        ImageView itemIcon;
        @BindView(R.id.tv_item_title)
        TextView itemTitle;
        @BindView(R.id.vi_separate_line)
        View separateLine;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
