/*
 * Feeds a ListView of top-level categories, where each row shows the category name, an optional
 * header image and a nested grid of its second-level categories. Each getView call builds a new
 * ClassifyHomeItemAdapter for the row's sub-list. It wraps that adapter's per-cell callback so the
 * single OnCheckAllItemsListener set here receives both the row position and the tapped cell
 * index. Rows are recycled through a ViewHold kept in the view's tag.
 */
package com.lornedex.dajiabang.app.classify.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.classify.model.ClassifySecLevel;
import com.lornedex.dajiabang.app.classify.model.ClassifyTopLevel;
import com.lornedex.dajiabang.widget.GridViewForScrollView;

import java.util.List;

public class ClassifyHomeAdapter extends BaseAdapter{
    private Context context;
    /**
     * When null, getCount returns 0, so the list requests no rows and getItem and getView are not
     * reached.
     */
    private List<ClassifyTopLevel> mClassifyTopLevels;

    /**
     * Optional. Both callbacks check it when a click fires rather than when the row is bound, so
     * setting it after the rows exist still takes effect.
     */
    private OnCheckAllItemsListener mOnCheckAllItemsListener;

    public void setOnCheckAllItemsListener(OnCheckAllItemsListener onCheckAllItemsListener) {
        mOnCheckAllItemsListener = onCheckAllItemsListener;
    }

    public ClassifyHomeAdapter(Context context, List<ClassifyTopLevel> classifyTopLevels) {
        this.context = context;
        mClassifyTopLevels = classifyTopLevels;

    }

    @Override
    public int getCount() {
        return mClassifyTopLevels != null ? mClassifyTopLevels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mClassifyTopLevels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        final ClassifyTopLevel classifyTopLevel = mClassifyTopLevels.get(position);
        final List<ClassifySecLevel> subCategory = classifyTopLevel.getSecCategory();

        // A freshly inflated row runs the findViewById lookups once and stores them in the tag. A
        // recycled row reads its holder back from the tag.
        if (convertView == null){
            convertView = View.inflate(context, R.layout.adapter_item_classify_home, null);
            viewHold = new ViewHold();
            viewHold.gridView = convertView.findViewById(R.id.item_classify_gridView);
            viewHold.title = convertView.findViewById(R.id.item_classify_title);
            viewHold.image_title = convertView.findViewById(R.id.iv_image_title);
            viewHold.checkAllItems = convertView.findViewById(R.id.item_classify_all);
            convertView.setTag(viewHold);
        }else {
            viewHold = (ViewHold) convertView.getTag();
        }

        // A new inner adapter is built on every bind, so a recycled row's grid always shows this
        // row's sub-categories. The final position is captured by the callback, so tapping cell 2
        // in row 1 calls onCheckItem(1, 2).
        final ClassifyHomeItemAdapter classifyHomeItemAdapter = new ClassifyHomeItemAdapter(context, subCategory);
        classifyHomeItemAdapter.setOnCheckItemListener(new ClassifyHomeItemAdapter.OnCheckItemListener() {
            @Override
            public void onCheckItem(int item) {
                if (mOnCheckAllItemsListener != null){
                    mOnCheckAllItemsListener.onCheckItem(position, item);
                }
            }
        });

        viewHold.title.setText(classifyTopLevel.getCateName());
        viewHold.gridView.setAdapter(classifyHomeItemAdapter);

        // A null or empty picture URL hides the header with INVISIBLE, which keeps its space in
        // the row. The else branch also resets the visibility a recycled row may carry from an
        // earlier bind.
        if (classifyTopLevel.getPictUrl() != null && classifyTopLevel.getPictUrl().length() > 0) {
            viewHold.image_title.setVisibility(View.VISIBLE);
            Glide.with(context).load(classifyTopLevel.getPictUrl()).into(viewHold.image_title);
        } else {
            viewHold.image_title.setVisibility(View.INVISIBLE);
        }
        // The click listener is replaced on every bind so a reused row reports its current
        // position.
        viewHold.checkAllItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOnCheckAllItemsListener != null){
                    mOnCheckAllItemsListener.onCheckAllItems(position);
                }
            }
        });
        return convertView;
    }

    private static class ViewHold{
        private GridViewForScrollView gridView;
        private TextView title;
        private ImageView image_title;
        private TextView checkAllItems;
    }

    /**
     * As called here, onCheckItem gets the top-level row position first and the sub-category index
     * within that row second.
     */
    public interface OnCheckAllItemsListener{
        void onCheckAllItems(int position);
        void onCheckItem(int itemPosition, int position);
    }
}
