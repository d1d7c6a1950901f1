/*
 * Inflates adapter_message_center for every row and fills it from the NotificationItem at the same
 * position, so the row count and the bound text follow the list's contents at bind time.
 */
package com.lornedex.dajiabang.app.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.mine.model.NotificationItem;

import java.util.List;

/**
 * 消息中心
 * One row per notification: its title over its content. The list is kept by reference; the
 * activity refills it and calls notifyDataSetChanged.
 */
public class MessageCenterAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<NotificationItem> mNotificationItems;

    public MessageCenterAdapter(Context context, List<NotificationItem> notificationItems) {
        mContext = context;
        mNotificationItems = notificationItems;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row gets the list's layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_message_center, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Called only for positions below getItemCount, so get stays in range.
        NotificationItem item = mNotificationItems.get(position);
        viewHolder.messageTitle.setText(item.getTitle());
        viewHolder.messageDetail.setText(item.getContent());
        // The line under the last row is hidden.
        viewHolder.separateLine.setVisibility(position == mNotificationItems.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return mNotificationItems != null ? mNotificationItems.size() : 0;
    }

    /**
     * Keeps the three views found once per row so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView messageTitle;
        TextView messageDetail;
        View separateLine;

        public ViewHolder(View itemView) {
            super(itemView);
            messageTitle = itemView.findViewById(R.id.tv_message_title);
            messageDetail = itemView.findViewById(R.id.tv_message_detail);
            separateLine = itemView.findViewById(R.id.vi_separate_line);
        }
    }
}
