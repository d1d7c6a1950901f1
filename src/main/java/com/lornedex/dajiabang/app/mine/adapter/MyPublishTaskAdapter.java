/*
 * Builds a CommonRecycleViewAdapter that lists the user's published tasks from OfferTaskInfo
 * items. Each row shows the id, description and end time, plus the total, finished, to-submit and
 * to-review counts with Chinese labels. The row then picks its status view from
 * getAppShowTaskState: a status image for states 0 and 1, or a refund button for state 2 whose tap
 * goes to the given OnViewItemListener. The class has no fields; the static factory's callbacks
 * capture the list and the listener.
 */
package com.lornedex.dajiabang.app.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.duomihelp.model.OfferTaskInfo;
import com.lornedex.dajiabang.base.OnViewItemListener;
import com.lornedex.dajiabang.widget.commonRecycleViewAdapter.CommonRecycleViewAdapter;
import com.lornedex.dajiabang.widget.commonRecycleViewAdapter.CommonViewHolder;

import java.util.List;

public class MyPublishTaskAdapter {

    /**
     * Returns a new adapter on each call; list and listener are final so that the anonymous
     * callbacks can use them at bind time and at tap time.
     */
    public static CommonRecycleViewAdapter initCommonRecycleViewAdapter(final List<OfferTaskInfo> list, final Context context, final OnViewItemListener viewItemListener){
        CommonRecycleViewAdapter commonRecycleViewAdapter =
                new CommonRecycleViewAdapter(list, new CommonRecycleViewAdapter.OnBindDataInterface<OfferTaskInfo>() {
                    @Override
                    public void onBindData(final OfferTaskInfo model, final CommonViewHolder hodler, int i) {
                        ((TextView)hodler.getSubView(R.id.tv_task_id)).setText("任务ID："+model.getOfferTaskId());//设置ID号
                        ((TextView)hodler.getSubView(R.id.tv_task_description)).setText("任务描述："+model.getRemark());//设置任务描述
                        ((TextView)hodler.getSubView(R.id.tv_total_time_task)).setText("任务结束时间："+model.getEndTime());//设置任务结束时间
                        ((TextView)hodler.getSubView(R.id.tv_total_tasks)).setText("总数："+model.getTotalCount());//设置总数
                        ((TextView)hodler.getSubView(R.id.tv_accompany_task)).setText("已完成："+model.getFinishCount());//设置已完成数
                        ((TextView)hodler.getSubView(R.id.tv_uncommit_tasks)).setText("待提交："+model.getNeedSubmitCount());//设置待提交数
                        ((TextView)hodler.getSubView(R.id.tv_uncheck_task)).setText("待审核："+model.getNeedJudgeCount());//设置待审核数
                        // States 0 and 1 hide the refund button and show the status image,
                        // differing only in the image resource; state 2 does the reverse.
                        switch (model.getAppShowTaskState()){
                            case 0://任务进行中
                                ((TextView)hodler.getSubView(R.id.apply_for_refund)).setVisibility(View.GONE);
                                ((ImageView)hodler.getSubView(R.id.iv_status_task)).setVisibility(View.VISIBLE);
                                ((ImageView)hodler.getSubView(R.id.iv_status_task)).setImageResource(R.mipmap.mine_mypublished_jinxingzhong);
                                break;
                            case 1://任务已完成
                                ((TextView)hodler.getSubView(R.id.apply_for_refund)).setVisibility(View.GONE);
                                ((ImageView)hodler.getSubView(R.id.iv_status_task)).setVisibility(View.VISIBLE);
                                ((ImageView)hodler.getSubView(R.id.iv_status_task)).setImageResource(R.mipmap.mine_mypublished_yiwancheng);
                                break;
                            case 2://任务可以申请退款
                                ((Button)hodler.getSubView(R.id.apply_for_refund)).setVisibility(View.VISIBLE);
                                ((ImageView)hodler.getSubView(R.id.iv_status_task)).setVisibility(View.GONE);
                                ((Button)hodler.getSubView(R.id.apply_for_refund)).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(viewItemListener != null){
                                            // list.indexOf(model) runs at tap time and finds the
                                            // model by equals. It returns the first match if equal
                                            // items repeat, and -1 if the model has been removed.
                                            viewItemListener.onItemClickListener(hodler.getSubView(R.id.apply_for_refund),list.indexOf(model));
                                        }
                                    }
                                });
                                break;
                        }
                    }

                    @Override
                    public int getItemLayoutId(int viewType) {
                        // Every row uses this one layout, whatever the viewType.
                        return R.layout.adapter_mypublish_task;
                    }
                });
        return commonRecycleViewAdapter;
    }

}
