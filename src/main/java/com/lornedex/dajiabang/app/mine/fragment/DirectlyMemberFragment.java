/*
 * Shows invited team members page by page in a list with pull-to-refresh and load-more. initData
 * creates the member list and the page counter, setUpRecyclerView hands that list to the adapter,
 * and initApiData asks for the first page. requestTeamInfos sends the current pageIndex, and on
 * success updateTeamInfoView appends the returned items. For page 1 it first clears the list and
 * posts the team info on EventBus. Refresh resets pageIndex to 1, load-more increments it, and a
 * failed load-more steps it back.
 */
package com.lornedex.dajiabang.app.mine.fragment;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.mine.activity.DirectlyMemberActivity;
import com.lornedex.dajiabang.app.mine.adapter.DirectlyMemberAdapter;
import com.lornedex.dajiabang.app.mine.model.TeamMemberItem;
import com.lornedex.dajiabang.app.mine.model.TeamTreeInfo;
import com.lornedex.dajiabang.base.LazyLoadFragment;
import com.lornedex.dajiabang.base.OnViewItemListener;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;
import com.lornedex.dajiabang.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 邀请成员
 */
public class DirectlyMemberFragment extends LazyLoadFragment implements XRecyclerView.LoadingListener, OnViewItemListener {

    @BindView(R.id.xrl_container)
    XRecyclerView mXRecyclerView;
    private List<TeamMemberItem> mTeamMemberItems;
    private TeamTreeInfo mTeamTreeInfo;
    /**
     * Next page to request, starting at 1; changed by onRefresh, onLoadMore and a failed
     * load-more.
     */
    private int pageIndex;
    private DirectlyMemberAdapter mDirectlyMemberAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_directly_member;
    }

    @Override
    public void initView() {
        setUpRecyclerView();
    }

    @Override
    protected void initData() {
        super.initData();
        mTeamMemberItems = new ArrayList<TeamMemberItem>();
        mTeamTreeInfo = new TeamTreeInfo();
        pageIndex = 1;
    }

    @Override
    protected void initApiData() {
        super.initApiData();
        requestTeamInfos();
    }

    /**
     * Redraws using the current pageIndex, so when that is 1 it clears the list and posts the team
     * info again.
     */
    public void updateTeamInfoView() {
        updateTeamInfoView(pageIndex);
    }

    private void updateTeamInfoView(int page) {
        if (page == 1) {
            mTeamMemberItems.clear();
            //发布团队信息
            EventBus.getDefault().post(mTeamTreeInfo);
        }
        mTeamMemberItems.addAll(mTeamTreeInfo.getNodeItems());

        mDirectlyMemberAdapter.notifyDataSetChanged();

        // An empty page ends paging and switches the footer to its no-more hint. Example: page 4
        // with 0 items sets no more, while page 4 with 3 items keeps load-more on.
        if (mTeamTreeInfo.getNodeItems().size() < 1) {
            mXRecyclerView.setNoMore(true);
        }
    }

    public void requestTeamInfos() {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("type", "0");
        String accountId = SPUtils.getSharedStringData(getContext(), "app_user_accountid");
        // With no stored account id, the query sends "-1" in its place.
        queryMap.put("queryAccountId", TextUtils.isEmpty(accountId) ? "-1" : accountId);
        queryMap.put("pageIndex", String.valueOf(pageIndex));
        // Captured so both callbacks act on the page this request asked for, even if pageIndex
        // changes before the reply. Example: load-more sends page 3, then a refresh sets pageIndex
        // to 1; a late page 3 reply is still appended as page 3, not treated as page 1.
        final int requestedPage = pageIndex;

        OkGoUtils.getServiceApi().teamtreeinfos(
                getContext(),
                queryMap,
                new ServiceApiCallback() {
                    @Override
                    public void onServiceApiSucess(Object object, String returnCode, String returnMessage) {
                        // The cast assumes the success object is a TeamTreeInfo. The failure
                        // callback steps a failed load-more page back.
                        mTeamTreeInfo = (TeamTreeInfo) object;
                        updateTeamInfoView(requestedPage);
                    }

                    @Override
                    public void onServiceApiFailure(Object object, String returnCode, String returnMessage) {
                        // Example: page 3 fails while pageIndex is still 3, so it drops to 2 and
                        // the next load-more asks for 3 again. Page 1, and requests overtaken by a
                        // refresh or a later load-more, are left alone.
                        if (requestedPage > 1 && pageIndex == requestedPage) {
                            pageIndex -= 1;
                        }
                    }
                });
    }

    public void setUpRecyclerView() {
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mXRecyclerView.setAdapter(mDirectlyMemberAdapter = new DirectlyMemberAdapter(getContext(), mTeamMemberItems));
        mXRecyclerView.setRefreshProgressStyle(22);
        mXRecyclerView.setLoadingMoreProgressStyle(7);
        mXRecyclerView.getDefaultFootView().setLoadingHint(getString(R.string.xrecycleview_footer_refreshing_label));
        mXRecyclerView.getDefaultFootView().setNoMoreHint(getString(R.string.xrecycleview_footer_refreshed_label));
        mXRecyclerView.setLoadingListener(this);
        mDirectlyMemberAdapter.setOnViewItemListener(this);
    }

    @Override
    public void onItemClickListener(View view, int position) {
        TeamMemberItem teamMemberItem = mTeamMemberItems.get(position);
        //有下级成员时进入下级列表
        if (teamMemberItem.getNodeCount() > 0) {
            DirectlyMemberActivity.openActivity(getContext(), teamMemberItem.getAccountId());
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        requestTeamInfos();
        // The spinner stops after a fixed second, not when the request finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mXRecyclerView.refreshComplete();
            }
        }, 1000L);
    }

    @Override
    public void onLoadMore() {
        pageIndex += 1;
        requestTeamInfos();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mXRecyclerView.loadMoreComplete();
            }
        }, 1000L);
    }
}
