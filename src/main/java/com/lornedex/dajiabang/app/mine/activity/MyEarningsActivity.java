/*
 * Shows the user's earnings: total income, today's paid orders and today's new team members, above
 * a paged list of income records. initApiData asks for page 1. Pull-to-refresh resets to page 1,
 * and load-more raises pageIndex before calling getIncomeflows, which posts the page number with a
 * page size of 10. Each successful response goes through updateViewData, which replaces the list
 * on page 1 and appends on later pages. pageIndex is shared by the scroll callbacks and the
 * asynchronous request callbacks, so the callbacks pin it to the page that each response belongs
 * to.
 */
package com.lornedex.dajiabang.app.mine.activity;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.message.model.IncomeRecord;
import com.lornedex.dajiabang.app.message.model.TbkIncomeFlow;
import com.lornedex.dajiabang.app.mine.adapter.IncomeRecordAdapter;
import com.lornedex.dajiabang.base.BaseActivity;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;
import com.lornedex.dajiabang.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收益
 */
public class MyEarningsActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    @BindView(R.id.rlv_contentView)
    XRecyclerView mXRecyclerView;

    @BindView(R.id.tv_earnings_money)
    TextView earningsMoney;

    @BindView(R.id.tv_pay_count_today)
    TextView payCountToday;

    @BindView(R.id.tv_additional_team_members_today)
    TextView additionalTeamMembersToday;

    /**
     * Next page to request, starting at 1; a failed load-more lowers it again.
     */
    private int pageIndex;
    private IncomeRecordAdapter mIncomeRecordAdapter;
    private List<IncomeRecord> mIncomeRecords;

    @Override
    public void initData() {
        super.initData();
        pageIndex = 1;
        mIncomeRecords = new ArrayList<>();
    }

    @Override
    public void initView() {

        LinearLayoutManager manager = new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false);
        mXRecyclerView.setLayoutManager(manager);

        // mIncomeRecords must already exist when this runs; it is created in initData.
        mIncomeRecordAdapter = new IncomeRecordAdapter(mContext, mIncomeRecords);
        mXRecyclerView.setAdapter(mIncomeRecordAdapter);

        mXRecyclerView.setLoadingListener(this);
        mXRecyclerView.setRefreshProgressStyle(22);
        mXRecyclerView.setLoadingMoreProgressStyle(7);
        mXRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);

        mXRecyclerView.getDefaultFootView().setLoadingHint(getString(R.string.xrecycleview_footer_refreshing_label));
        mXRecyclerView.getDefaultFootView().setNoMoreHint(getString(R.string.xrecycleview_footer_refreshed_label));
    }

    @Override
    public void initApiData() {
        super.initApiData();
        getIncomeflows();
    }

    public int getLayoutId() {
        return R.layout.activity_my_earnings;
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        getIncomeflows();
        // The refresh indicator is closed on a fixed one-second timer, not from the request
        // callback.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mXRecyclerView.refreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        getIncomeflows();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mXRecyclerView.loadMoreComplete();
            }
        }, 1000);
    }

    public void updateViewData(TbkIncomeFlow incomeFlows) {
        earningsMoney.setText(CommonUtils.getDoublePointMoney(incomeFlows.getTotalIncome()));
        payCountToday.setText(incomeFlows.getTdPayOrderNum());
        additionalTeamMembersToday.setText(incomeFlows.getTdTeamNewAccount());

        // Page 1 replaces the list, so refreshing after pages 1 to 3 were shown leaves only the
        // newly returned records.
        if(pageIndex == 1)mIncomeRecords.clear();
        mIncomeRecords.addAll(incomeFlows.getIncomeRecords());
        mIncomeRecordAdapter.notifyDataSetChanged();

        // An empty page switches the footer to the no-more hint set in initView.
        if (incomeFlows != null && incomeFlows.getIncomeRecords().size() < 1) {
            mXRecyclerView.setNoMore(true);
        }
    }

    public void getIncomeflows() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("pageIndex", String.valueOf(pageIndex));
        // Records which page this request is for, because pageIndex may change before the response
        // arrives.
        final int requestPage = pageIndex;
        paramMap.put("pageCount", "10");
        OkGoUtils.getServiceApi().tbkincomeflows(mContext, paramMap, new ServiceApiCallback() {
            @Override
            public void onServiceApiSucess(Object result, String msg, String code) {
                TbkIncomeFlow incomeFlows = (TbkIncomeFlow) result;
                // pageIndex is set to the response's page only while updateViewData runs, so its
                // page-1 check follows the response. For example, a page 1 response that arrives
                // after load-more moved pageIndex to 2 still clears the list, and pageIndex then
                // goes back to 2.
                int currentPage = pageIndex;
                pageIndex = requestPage;
                updateViewData(incomeFlows);
                pageIndex = currentPage;
            }

            @Override
            public void onServiceApiFailure(Object result, String msg, String code) {
                // Rolls back a failed load-more so the next one asks for the same page: if page 3
                // fails, pageIndex becomes 2, and the next onLoadMore requests 3 again. Nothing
                // changes for page 1, or when pageIndex has moved since the request, for example
                // after a refresh.
                if (requestPage > 1 && pageIndex == requestPage) pageIndex--;
            }
        });
    }

    @OnClick({R.id.ig_turn_back})
    public void onItemBackView(View view) {
        if (view.getId() == R.id.ig_turn_back) {
            finish();
        }
    }
}
