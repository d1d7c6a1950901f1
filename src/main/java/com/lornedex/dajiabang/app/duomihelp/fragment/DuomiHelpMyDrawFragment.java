/*
 * Lists the user's tasks with work state "0" in a paged pull-to-refresh list. A task can be given
 * up, and its detail screen opens on a row tap or a complete-button tap. Every request uses this
 * fragment as its callback, and onServiceApiSucess sorts the replies by api name. List pages fill
 * mPublishedTasks, a detail reply opens TaskDetailActivity, and a give-up reply reloads page 1.
 * The callback reads pageIndex and workId as they stand when each reply arrives.
 */
package com.lornedex.dajiabang.app.duomihelp.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.duomihelp.activity.TaskDetailActivity;
import com.lornedex.dajiabang.app.duomihelp.model.OfferTaskDetail;
import com.lornedex.dajiabang.app.duomihelp.model.TaskWorkInfo;
import com.lornedex.dajiabang.app.mine.adapter.OnGoingTaskAdapter;
import com.lornedex.dajiabang.base.LazyLoadFragment;
import com.lornedex.dajiabang.base.OnViewItemListener;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;
import com.lornedex.dajiabang.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DuomiHelpMyDrawFragment extends LazyLoadFragment implements OnViewItemListener,ServiceApiCallback,XRecyclerView.LoadingListener {

    @BindView(R.id.xrv_earningmoney)
    XRecyclerView mXRecyclerView;

    @BindView(R.id.ib_no_data)
    ImageView mImageView;

    /**
     * Backing list for the adapter. initData must create it before initView builds the adapter. It
     * is only cleared and refilled, never replaced, so the adapter keeps seeing the same list.
     */
    private List<TaskWorkInfo> mPublishedTasks;

    private  OnGoingTaskAdapter mOngoingTaskAdapter;
    /**
     * Page number of the last list request. Every resume, refresh or visibility call resets it to
     * 1.
     */
    private Integer pageIndex;
    /**
     * Work record id of the last row opened. It is kept until the detail reply arrives, which then
     * passes it to TaskDetailActivity.
     */
    private String workId;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_earning_money_list;
    }

    @Override
    protected void initView() {
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mOngoingTaskAdapter = new OnGoingTaskAdapter(getActivity(),mPublishedTasks);
        mXRecyclerView.setAdapter(mOngoingTaskAdapter);
        mOngoingTaskAdapter.setOnViewItemListener(this);
        mXRecyclerView.setRefreshProgressStyle(22);//设置Header样式
        mXRecyclerView.setLoadingMoreProgressStyle(7);//设置Footer样式

        mXRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mXRecyclerView.getDefaultFootView().setLoadingHint(getString(R.string.xrecycleview_footer_refreshing_label));
        mXRecyclerView.getDefaultFootView().setNoMoreHint(getString(R.string.xrecycleview_footer_refreshed_label));
        mXRecyclerView.setLoadingListener(this);
    }


    public void fragmentOnVisible(){
        pageIndex = 1;
        querymyworklist();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        querymyworklist();
        if(mXRecyclerView == null){
            return;
        }
         // The refresh header closes after a fixed second, whether or not the list reply has come
         // back.
         mXRecyclerView.postDelayed(new Runnable() {
			@Override
			public void run() {
				 mXRecyclerView.refreshComplete();
			}
		}, 1000);
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        querymyworklist();
        if(mXRecyclerView== null){
            return;
        }
         mXRecyclerView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mXRecyclerView.loadMoreComplete();
			}

		}, 1000);
    }
    /**
     *
     * querymyworklist(我的领取中任务列表)
     *
     * 参数说明：workState（work状态）、pageIndex（分页参数）
     */
    public void querymyworklist(){
        Map<String,Object> map=new HashMap<>();
        map.put("workState","0");
        map.put("pageIndex",String.valueOf(pageIndex));
        OkGoUtils.getServiceApi().querymyworklist(getContext(),map,this);
    }
    /**
     *
     * giveupwork(放弃任务)
     参数说明：workId（work记录ID）
     */
    public void giveupwork(String workId){
        Map<String,Object> map=new HashMap<>();
        map.put("workId",workId);
        OkGoUtils.getServiceApi().giveupwork(getContext(),map,this);
    }
    /**
     * offertaskdetail(悬赏任务详情)
     参数说明：offerTaskId（悬赏任务ID）
     */
    public void offertaskdetail(String offerTaskId){
        Map<String,Object> map=new HashMap<>();
        map.put("offerTaskId",offerTaskId);
        OkGoUtils.getServiceApi().offertaskdetail(getContext(),map,this);
    }


    @Override
    public void onServiceApiSucess(Object data, String message, String apiName) {
        if(apiName.equals("querymyworklist")){
            ArrayList<TaskWorkInfo> taskWorkInfos = (ArrayList<TaskWorkInfo>) data;
            // A first-page reply replaces the rows instead of appending to them, so a refresh
            // never shows duplicates.
            if(pageIndex == 1){
                mPublishedTasks.clear();
                mOngoingTaskAdapter.notifyDataSetChanged();
            }
            // Only a short later page ends paging. If page 3 brings 9 rows, the footer shows no
            // more; a short first page leaves load-more on.
            if(taskWorkInfos.size() < 15 && pageIndex > 1){
                mXRecyclerView.setNoMore(true);
            }
            mPublishedTasks.addAll(taskWorkInfos);
            mOngoingTaskAdapter.notifyDataSetChanged();
            // The empty image reflects the whole merged list, not just this page.
            if(mPublishedTasks.size() == 0){
                mImageView.setVisibility(View.VISIBLE);
            }else {
                mImageView.setVisibility(View.GONE);
            }
        }else if(apiName.equals("offertaskdetail")){
            OfferTaskDetail offerTaskDetail = (OfferTaskDetail) data;
            // The detail screen gets the stored workId and mode 1; the reward list opens the same
            // screen with 0.
            TaskDetailActivity.openActivity(getContext(),offerTaskDetail,workId,1);
        }else if(apiName.equals("giveupwork")){
            // After a give-up the list restarts from page 1, so it shows the server's state
            // afterwards.
            pageIndex = 1;
            querymyworklist();
        }
    }

    @Override
    public void onServiceApiFailure(Object data, String message, String apiName) {
        if(apiName.equals("querymyworklist")){
            // A failed page is requested again on the next load-more.
            if(pageIndex != null && pageIndex > 1){
                pageIndex--;
            }
        }else if(apiName.equals("giveupwork")){
            // The toast is skipped when the fragment has no context, for example once it is
            // detached.
            if(getContext() != null){
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void initData() {
        mPublishedTasks = new ArrayList<>();
    }

    @Override
    public void onItemClickListener(View view, int position) {
        switch (view.getId()){
            case R.id.ll_rootView:
                LogUtil.e("我点击了父视图");
                // One is subtracted from the reported position to get the list index, so a
                // reported 1 reads element 0.
                TaskWorkInfo taskWorkInfo = mPublishedTasks.get(position -1);
                workId = taskWorkInfo.getWorkId();
                offertaskdetail(taskWorkInfo.getOfferTaskId());
                break;
            case R.id.btn_giveup:
                TaskWorkInfo taskWorkInfoGiveUp = mPublishedTasks.get(position -1);
                giveupwork(taskWorkInfoGiveUp.getWorkId());

                LogUtil.e("我放弃了");
                break;
            // The complete button takes the same path as a row tap: it stores the work id and
            // fetches the task detail.
            case R.id.btn_accomplish:
                LogUtil.e("我完成了");
                TaskWorkInfo taskWorkInfoAccomplish = mPublishedTasks.get(position -1);
                workId = taskWorkInfoAccomplish.getWorkId();
                offertaskdetail(taskWorkInfoAccomplish.getOfferTaskId());

                break;

        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1, so returning from the detail screen shows fresh data.
        fragmentOnVisible();
    }
}
