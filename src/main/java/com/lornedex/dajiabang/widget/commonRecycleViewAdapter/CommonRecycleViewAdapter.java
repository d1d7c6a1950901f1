/*
 * A generic RecyclerView adapter that leaves the choice of layout and the data binding to one
 * callback. Screens only supply a layout id per view type and a bind method. With a plain callback
 * every row has the default view type. A multi-type callback also decides the view type for each
 * position.
 */
package com.lornedex.dajiabang.widget.commonRecycleViewAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public class CommonRecycleViewAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    /**
     * Public and mutable; after changing it the caller must notify the adapter itself.
     */
    public List<T> mData;

    private OnBindDataInterface<T> mOnBindDataInterface;
    private OnMultiTypeBindDataInterface<T> mOnMultiTypeBindDataInterface;

    public CommonRecycleViewAdapter(List<T> data, OnBindDataInterface<T> onBindDataInterface) {
        mData = data;
        mOnBindDataInterface = onBindDataInterface;
    }

    public CommonRecycleViewAdapter(List<T> data, OnMultiTypeBindDataInterface<T> onMultiTypeBindDataInterface) {
        mData = data;
        mOnMultiTypeBindDataInterface = onMultiTypeBindDataInterface;
        // The same object is stored in both fields, because creating and binding views only go
        // through mOnBindDataInterface.
        mOnBindDataInterface = onMultiTypeBindDataInterface;
    }


    @Override
    public int getItemViewType(int position) {

        if (mOnMultiTypeBindDataInterface != null) {
            return mOnMultiTypeBindDataInterface.getItemViewType(position);
        }
        // The RecyclerView default is 0, so single-type callbacks always receive viewType 0.
        return super.getItemViewType(position);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CommonViewHolder.getViewHolder(parent, mOnBindDataInterface.getItemLayoutId(viewType));
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        // The view type is computed again for each bind and passed along, so the callback can
        // branch on it.
        mOnBindDataInterface.onBindData(mData.get(position), holder, getItemViewType(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created or bound.
        return mData == null ? 0 : mData.size();
    }

    /**
     * 多种Item类型的填充数据接口
     *
     * @param <T>
     */
    public interface OnMultiTypeBindDataInterface<T> extends OnBindDataInterface<T> {
        int getItemViewType(int position);
    }

    /**
     * 填充数据接口回调
     *
     * @param <T>
     */
    public interface OnBindDataInterface<T> {

        int getItemLayoutId(int viewType);

        void onBindData(T data, CommonViewHolder holder, int viewType);

    }
}
