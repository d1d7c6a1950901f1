/*
 * Builds a CommonRecycleViewAdapter for a list of TaskWorkInfo, showing each item's task ID, its
 * description and a status image picked by its work state. The adapter calls the supplied
 * OnBindDataInterface to fill each row and to choose its layout. Clicks on the status image of a
 * state-2 row go to the given listener with the item's list position. The class holds no state:
 * everything lives in the anonymous binder and the captured list and listener.
 */
package com.lornedex.dajiabang.app.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.duomihelp.model.TaskWorkInfo;
import com.lornedex.dajiabang.base.OnViewItemListener;
import com.lornedex.dajiabang.widget.commonRecycleViewAdapter.CommonRecycleViewAdapter;
import com.lornedex.dajiabang.widget.commonRecycleViewAdapter.CommonViewHolder;

import java.util.List;

public class PublishedAccomplishTaskAdapter {

    /**
     * When flag is true no adapter is created and null is returned, so a caller passing true has
     * nothing to set on a RecyclerView.
     */
    public static CommonRecycleViewAdapter initCommonRecycleViewAdapter(final List<TaskWorkInfo> list,
                                                                        boolean flag,
                                                                        final OnViewItemListener viewItemListener) {
        if (flag) {
            return null;
        } else {

            // list is handed over by reference, so the position lookup in the click handler sees
            // any later changes to it.
            return new CommonRecycleViewAdapter<TaskWorkInfo>
                    (list,
                            new CommonRecycleViewAdapter.OnBindDataInterface<TaskWorkInfo>() {
                                @Override
                                public void onBindData(final TaskWorkInfo model, final CommonViewHolder hodler, int i) {

                                    ((TextView) hodler.getSubView(R.id.tv_taskId)).setText("任务ID：" + model.getOfferTaskId());
                                    ((TextView) hodler.getSubView(R.id.tv_task_description)).setText("任务描述：" + model.getRemark());

                                    int workState = model.getWorkState();

                                    // Work states 2, 3 and 4 each set their own status image.
                                    // Other states show no status image.
                                    // Only state 2 attaches a click handler.
                                    ((ImageView) hodler.getSubView(R.id.btn_task_status)).setImageDrawable(null);
                                    ((ImageView) hodler.getSubView(R.id.btn_task_status)).setOnClickListener(null);
                                    // The image and listener are reset before the switch because
                                    // rows are reused; without the reset, a row rebound to a state
                                    // other than 2, 3 or 4 would keep the previous item's image,
                                    // and a row not in state 2 could keep its click handler.
                                    switch (workState) {
                                        case 2:
                                            ((ImageView) hodler.getSubView(R.id.btn_task_status)).
                                                    setImageResource(R.mipmap.mine_taskfinish_butongguo);
                                            ((ImageView) hodler.getSubView(R.id.btn_task_status)).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // indexOf returns the first element equal to model
                                                    // in the list at click time, not the bind index i,
                                                    // and it gives -1 if the item has since been
                                                    // removed.
                                                    if (viewItemListener != null) {
                                                        viewItemListener.onItemClickListener((ImageView) hodler.getSubView(R.id.btn_task_status),
                                                                list.indexOf(model));
                                                    }
                                                }
                                            });

                                            break;
                                        case 3:
                                            ((ImageView) hodler.getSubView(R.id.btn_task_status)).
                                                    setImageResource(R.mipmap.mine_taskfinish_yishenhe);
                                            break;
                                        case 4:
                                            ((ImageView) hodler.getSubView(R.id.btn_task_status)).
                                                    setImageResource(R.mipmap.mine_taskfinish_yiguoqi);
                                            break;
                                    }

                                }

                                @Override
                                public int getItemLayoutId(int position) {

                                    // Every position uses the same layout, so the position
                                    // argument is ignored.
                                    return R.layout.adapter_accomplish_task;
                                }
                            });
        }
    }
}
