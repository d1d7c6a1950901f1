/*
 * Shows one account's direct team members in a paged pull-to-refresh list; the account id comes
 * from the desAccountID extra that openActivity puts on the intent. requestTeamInfos posts type 0,
 * that id and pageIndex. Its callback stores the reply in mTeamTreeInfo and calls
 * updateTeamInfoView, which clears the list on page 1, appends the reply's node items and
 * refreshes the adapter. onRefresh resets pageIndex to 1, and onLoadMore raises it; both then call
 * requestTeamInfos.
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
import com.lornedex.dajiabang.app.mine.adapter.DirectlyMemberActivityAdapter;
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
 * 直属团队成员
 */
public class DirectlyMemberActivity extends BaseActivity implements XRecyclerView.LoadingListener, OnViewItemListener {
    @BindView(R.id.tb_titleBar_main)
    TitleBar mTitleBar;
    @BindView(R.id.xrl_container)
    XRecyclerView mXRecyclerView;

    private String accountID;

    private int pageIndex;

    private List<TeamMemberItem> mTeamMemberItems;

    private DirectlyMemberActivityAdapter mDirectlyMemberActivityAdapter;

    private TeamTreeInfo mTeamTreeInfo;

    public static void openActivity(Context context,String desAccountID) {
        Intent intent = new Intent(context, DirectlyMemberActivity.class);
        intent.putExtra("desAccountID",desAccountID);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        mTeamMemberItems = new ArrayList<>();
        // Starts as an empty TeamTreeInfo and is replaced by each successful reply.
        mTeamTreeInfo = new TeamTreeInfo();
        pageIndex = 1;
        accountID = getIntent().getStringExtra("desAccountID");
    }

    @Override
    public void initView() {
        initBaseTitleBar(mTitleBar);
        mTitleBar.setTitle("直属团队成员");

        mXRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is given the list created just above in initData, and that list is only
        // cleared and appended to, so adapter and activity share the same entries.
        mXRecyclerView.setAdapter(mDirectlyMemberActivityAdapter = new DirectlyMemberActivityAdapter(mContext, mTeamMemberItems));
        mXRecyclerView.setRefreshProgressStyle(22);
        mXRecyclerView.setLoadingMoreProgressStyle(7);
        mXRecyclerView.getDefaultFootView().setLoadingHint(getString(R.string.xrecycleview_footer_refreshing_label));
        mXRecyclerView.getDefaultFootView().setNoMoreHint(getString(R.string.xrecycleview_footer_refreshed_label));
        mXRecyclerView.setLoadingListener(this);
        mDirectlyMemberActivityAdapter.setOnViewItemListener(this);
    }

    @Override
    public void initApiData() {
        super.initApiData();
        requestTeamInfos();
    }

    /**
     * Uses pageIndex to decide between replacing and appending, so pageIndex must hold the page
     * this data answers when this runs; the success callback arranges that.
     */
    public void updateTeamInfoView(){
        if (pageIndex == 1) {
            mTeamMemberItems.clear();
        }
        mTeamMemberItems.addAll(mTeamTreeInfo.getNodeItems());
        mDirectlyMemberActivityAdapter.notifyDataSetChanged();
        // Load-more stops here only on an empty page; a short page does not stop it.
        if (mTeamTreeInfo.getNodeItems().size() < 1) {
            mXRecyclerView.setNoMore(true);
        }
    }

    /**
     * 直属团队成员接口(查看每个节点的直属成员)
     */
    public void requestTeamInfos(){
        Map<String,Object> map = new HashMap<>();
        map.put("type","0");
        map.put("queryAccountId",accountID);
        map.put("pageIndex",String.valueOf(pageIndex));
        final int requestPage = pageIndex;
        OkGoUtils.getServiceApi().teamtreeinfos(mContext,map, new ServiceApiCallback() {
            @Override
            public void onServiceApiSucess(Object data, String msg, String apiName) {
               mTeamTreeInfo = (TeamTreeInfo) data;
               // pageIndex is briefly set to the requested page so that updateTeamInfoView handles
               // the reply by the page it answers, and then it is restored. For example, a page-1
               // reply that arrives after load-more set pageIndex to 2 still clears the list, and
               // pageIndex stays 2.
               int currentPage = pageIndex;
               pageIndex = requestPage;
               updateTeamInfoView();
               pageIndex = currentPage;
            }

            @Override
            public void onServiceApiFailure(Object data, String msg, String apiName) {
                // Rolls back only a failed page above 1 that is still current. For example,
                // load-more moves 2 to 3, page 3 fails, pageIndex returns to 2, and the next
                // load-more asks for 3 again. A failure that arrives after a refresh is ignored.
                if (requestPage > 1 && pageIndex == requestPage) {
                    pageIndex--;
                }

            }
        });
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        requestTeamInfos();
        // The indicator closes after one second regardless of the reply.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mXRecyclerView.refreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        requestTeamInfos();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mXRecyclerView.loadMoreComplete();
            }
        }, 1000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_directly_member;
    }

    @Override
    public void onItemClickListener(View view, int position) {

    }
}
