/*
 * Shows a paged, pull-to-refresh list of team members for the account id that openActivity puts in
 * the intent. initData creates the item list and reads the id. It must run before initView, which
 * hands that same list to the adapter, and initApiData fetches page 1. Refresh resets pageIndex to
 * 1 and load-more increments it; page 1 replaces the list, later pages append to it, and an empty
 * page stops further loading.
 */
package com.lornedex.dajiabang.app.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.mine.adapter.RecommendMemberAdapter;
import com.lornedex.dajiabang.app.mine.model.TeamMemberItem;
import com.lornedex.dajiabang.app.mine.model.TeamTreeInfo;
import com.lornedex.dajiabang.base.BaseActivity;
import com.lornedex.dajiabang.base.OnViewItemListener;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;
import com.lornedex.dajiabang.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推荐团队成员列表
 */
public class RecommendMemberActivity extends BaseActivity implements XRecyclerView.LoadingListener,OnViewItemListener {

    @BindView(R.id.tb_titleBar_main)
    TitleBar mTitleBar;
    @BindView(R.id.xrl_container)
    XRecyclerView mXRecyclerView;

    /**
     * 列表适配器
     */
    private RecommendMemberAdapter mRecommendMemberAdapter;
    /**
     * Shared with the adapter and changed in place by updateTeamInfoView, so reassigning it would
     * disconnect the adapter.
     */
    private List<TeamMemberItem> mTeamMemberItems;
    /**
     * The most recent page response; updateTeamInfoView reads its node items.
     */
    private TeamTreeInfo mTeamTreeInfo;

    /**
     * 对方账户ID
     */
    private String accountID;

    /**
     * 下拉加载页数
     */
    private int pageIndex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend_member;
    }

    /**
     * @param context
     */
    public static void openActivity(Context context,String desaccountid) {
        Intent intent = new Intent(context, RecommendMemberActivity.class);
        intent.putExtra("desAccountID",desaccountid);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        mTeamMemberItems=new ArrayList<>();
        mTeamTreeInfo=new TeamTreeInfo();
        pageIndex=1;
        Intent intent=this.getIntent();
        accountID=intent.getStringExtra("desAccountID");
    }

    @Override
    public void initView() {
        initBaseTitleBar(mTitleBar);
        mTitleBar.setTitle("推荐团队成员");

        mXRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecommendMemberAdapter = new RecommendMemberAdapter(mContext,mTeamMemberItems);
        mXRecyclerView.setAdapter(mRecommendMemberAdapter);
        //设置样式
        mXRecyclerView.setRefreshProgressStyle(22);
        mXRecyclerView.setLoadingMoreProgressStyle(7);
        mXRecyclerView.getDefaultFootView().setLoadingHint(getString(R.string.xrecycleview_footer_refreshing_label));
        mXRecyclerView.getDefaultFootView().setNoMoreHint(getString(R.string.xrecycleview_footer_refreshed_label));
        //设置监听
        mXRecyclerView.setLoadingListener(this);
        mRecommendMemberAdapter.setOnViewItemListener(this);

    }

    @Override
    public void initApiData() {
        super.initApiData();
        requestTeamInfos();
    }

    @Override
    public void onItemClickListener(View view, int position) {
    }

    /**
     * 刷新列表数据
     */
    public void updateTeamInfoView(){
        // Page 1 replaces the list, and any later page is appended.
        if(pageIndex==1){
            mTeamMemberItems.clear();
        }
        mTeamMemberItems.addAll(mTeamTreeInfo.getNodeItems());
        mRecommendMemberAdapter.notifyDataSetChanged();

        // An empty page turns off load-more in the list footer.
        if(mTeamTreeInfo.getNodeItems().size()<1){//列表请求空，则NoMore
            mXRecyclerView.setNoMore(true);
        }
    }

    public void requestTeamInfos(){
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("type", "1");
        parameters.put("queryAccountId",accountID);
        parameters.put("pageIndex", String.valueOf(pageIndex));
        // The page number is captured because a refresh or another load-more can change pageIndex
        // before this response arrives.
        final int requestPage = pageIndex;
        OkGoUtils.getServiceApi().teamtreeinfos(mContext, parameters, new ServiceApiCallback() {

            @Override
            public void onServiceApiSucess(Object t, String code, String msg) {
                mTeamTreeInfo = (TeamTreeInfo) t;
                // pageIndex is set to this response's page only while updateTeamInfoView runs, so
                // the clear-or-append decision follows the page that was actually requested. For
                // example, a late page-1 reply that arrives after load-more moved pageIndex to 2
                // still clears the list.
                int currentPage = pageIndex;
                pageIndex = requestPage;
                updateTeamInfoView();
                pageIndex = currentPage;
            }

            @Override
            public void onServiceApiFailure(Object t, String code, String msg) {
                // A failed load-more page is rolled back so the next load-more asks for it again,
                // but only if no newer request has moved pageIndex; for example, page 3 failing
                // while pageIndex is 3 sets it to 2.
                if (requestPage > 1 && pageIndex == requestPage) {
                    pageIndex--;
                }

            }
        });

    }

    @Override
    public void onRefresh() {
        pageIndex=1;
        requestTeamInfos();
        // The refresh indicator closes after a fixed 1000 ms, whenever the response arrives.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mXRecyclerView.refreshComplete();
            }

        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // The next page is requested; on failure, the callback rolls this increment back.
        pageIndex++;
        requestTeamInfos();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mXRecyclerView.loadMoreComplete();
            }

        }, 1000);
    }
}
