/*
 * Fills the grid inside one category row with second-level categories, each cell showing a name
 * and a Glide-loaded icon. A cell tap is forwarded as that cell's position to one
 * OnCheckItemListener, which the row adapter wraps to add the row position. Cell views are
 * recycled through a ViewHold stored in the view's tag.
 */
package com.lornedex.dajiabang.app.classify.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.classify.model.ClassifySecLevel;

import java.util.List;

public class ClassifyHomeItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * When null, getCount reports 0 and the grid stays empty.
     */
    private List<ClassifySecLevel> mClassifySecLevels;
    /**
     * Optional. It is read when a cell is tapped, so a missing listener just drops the tap.
     */
    private OnCheckItemListener mOnCheckItemListener;

    public void setOnCheckItemListener(OnCheckItemListener onCheckItemListener) {
        mOnCheckItemListener = onCheckItemListener;
    }

    public ClassifyHomeItemAdapter(Context context, List<ClassifySecLevel> classifySecLevels) {
        this.context = context;
        mClassifySecLevels = classifySecLevels;
    }

    @Override
    public int getCount() {
        return  mClassifySecLevels != null ? mClassifySecLevels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mClassifySecLevels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        ClassifySecLevel classifySecLevel = mClassifySecLevels.get(position);

        // Lookups run once per inflated cell, and reused cells take their holder from the tag.
        if (convertView == null){
            convertView = View.inflate(context , R.layout.adapter_classify_subitem_home, null);
            viewHold = new ViewHold();
            viewHold.ll_container = convertView.findViewById(R.id.ll_container);
            viewHold.tv_name = convertView.findViewById(R.id.item_name);
            viewHold.iv_icon = convertView.findViewById(R.id.item_image);
            convertView.setTag(viewHold);
        }else {
            viewHold = (ViewHold) convertView.getTag();
        }
        viewHold.tv_name.setText(classifySecLevel.getCateName());
        // Loading into the same ImageView on every bind lets Glide replace any earlier request for
        // a recycled cell, so an icon from a previous category does not arrive late.
        Glide.with(context).load(classifySecLevel.getPictUrl()).into(viewHold.iv_icon);

        // The whole container is the tap target. Its listener is reset on each bind so it reports
        // this cell's position.
        viewHold.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCheckItemListener != null) {
                    mOnCheckItemListener.onCheckItem(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Receives only the cell index within this grid; the row position is added by the caller.
     */
    public interface OnCheckItemListener{
        void onCheckItem(int position);
    }

    private static class ViewHold {
        private LinearLayout ll_container;
        private ImageView iv_icon;
        private TextView tv_name;
    }
}
