/*
 * Shows a paged list of team members for the account id saved in shared preferences, requesting
 * them with type "1". It uses the same paging scheme as the order list. Refresh resets pageIndex
 * to 1 and load-more increments it. Each request remembers its page, sets it back into pageIndex
 * while the list is updated, and rolls the page back on failure. mXRecyclerView comes from
 * @BindView and must already be bound when initView runs.
 */
package com.lornedex.dajiabang.app.mine.fragment;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.mine.adapter.RecommendMemberAdapter;
import com.lornedex.dajiabang.app.mine.model.TeamMemberItem;
import com.lornedex.dajiabang.app.mine.model.TeamTreeInfo;
import com.lornedex.dajiabang.base.LazyLoadFragment;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;
import com.lornedex.dajiabang.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendMemberFragment extends LazyLoadFragment implements XRecyclerView.LoadingListener {
    @BindView(R.id.xrl_container)
    XRecyclerView mXRecyclerView;
    /**
     * Holds the latest response and is replaced on each success. It starts as an empty instance.
     */
    private TeamTreeInfo mTeamTreeInfo;
    private RecommendMemberAdapter mRecommendMemberAdapter;
    private List<TeamMemberItem> mTeamMemberItems;

    private int pageIndex;

    @Override
    protected void initData() {
        super.initData();
        // The adapter built in setUpRecyclerView wraps this exact list instance, so the list has
        // to exist before initView runs.
        mTeamMemberItems = new ArrayList<TeamMemberItem>();
        mTeamTreeInfo = new TeamTreeInfo();

        pageIndex = 1;
    }

    @Override
    public void initView() {
        setUpRecyclerView();
    }

    @Override
    protected void initApiData() {
        super.initApiData();
        requestTeamInfos();
    }

    /**
     * Reads mTeamTreeInfo rather than taking a parameter, so the caller must assign it first. Page
     * 1 replaces the rows, later pages append, and an empty page sets the no-more footer.
     */
    public void updateTeamInfoView() {
        if (pageIndex == 1) {
            mTeamMemberItems.clear();
        }
        mTeamMemberItems.addAll(mTeamTreeInfo.getNodeItems());
        mRecommendMemberAdapter.notifyDataSetChanged();
        if (mTeamTreeInfo.getNodeItems().size() < 1) {
            mXRecyclerView.setNoMore(true);
        }
    }

    public void requestTeamInfos() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "1");
        String userAccountID = SPUtils.getSharedStringData(getContext(), "app_user_accountid");
        // When no account id is stored, or it is empty, "-1" is sent in its place.
        userAccountID = TextUtils.isEmpty(userAccountID) ? "-1" : userAccountID;
        params.put("queryAccountId", userAccountID);
        params.put("pageIndex", String.valueOf(pageIndex));
        // Captured so that a response or failure is applied to the page it asked for, even if
        // pageIndex has moved since.
        final int requestedPage = pageIndex;
        OkGoUtils.getServiceApi().teamtreeinfos(getContext(), params, new ServiceApiCallback() {
            @Override
            public void onServiceApiSucess(Object o, String s, String s1) {
                mTeamTreeInfo = (TeamTreeInfo) o;
                // Example: pageIndex is 1 after a refresh when an old page 2 reply arrives. The
                // reply is appended as page 2, and then pageIndex is restored to 1.
                int currentPage = pageIndex;
                pageIndex = requestedPage;
                updateTeamInfoView();
                pageIndex = currentPage;
            }

            @Override
            public void onServiceApiFailure(Object o, String s, String s1) {
                // Only a load-more page that is still current is rolled back. Page 1 never
                // decrements, so pageIndex stays at 1 or above.
                if (requestedPage > 1 && pageIndex == requestedPage) {
                    pageIndex--;
                }
            }
        });
    }

    public void setUpRecyclerView() {
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecommendMemberAdapter = new RecommendMemberAdapter(getContext(), mTeamMemberItems);
        mXRecyclerView.setAdapter(mRecommendMemberAdapter);
        mXRecyclerView.setRefreshProgressStyle(22);
        mXRecyclerView.setLoadingMoreProgressStyle(7);
        mXRecyclerView.getDefaultFootView().setLoadingHint(getString(R.string.xrecycleview_footer_refreshing_label));
        mXRecyclerView.getDefaultFootView().setNoMoreHint(getString(R.string.xrecycleview_footer_refreshed_label));
        mXRecyclerView.setLoadingListener(this);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        requestTeamInfos();
        // The spinner stops after a fixed 1000 ms, independent of the network reply.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mXRecyclerView.refreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; the failure callback undoes it.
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
    protected int getLayoutResource() {
        return R.layout.fragment_recommend_member;
    }
}
