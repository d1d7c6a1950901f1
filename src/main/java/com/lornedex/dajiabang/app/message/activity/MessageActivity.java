/*
 * Shows a screen that lists income messages in a pull-to-refresh list. initData creates the record
 * list, initView builds the title bar and gives that same list to a MessageAdapter, and
 * initApiData fetches the first page. Because the adapter reads the activity's list directly, each
 * successful response refills that list in place and then notifies the adapter. Pulling down
 * re-runs the fetch after a one-second delay, load-more only ends its indicator, and tapping any
 * row opens MyEarningsActivity.
 */
package com.lornedex.dajiabang.app.message.activity;

import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.message.adapter.MessageAdapter;
import com.lornedex.dajiabang.app.message.model.IncomeRecord;
import com.lornedex.dajiabang.app.message.model.TbkIncomeFlow;
import com.lornedex.dajiabang.app.mine.activity.MyEarningsActivity;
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
 * 功能：消息
 */


public class MessageActivity extends BaseActivity {

    @BindView(R.id.tb_titleBar_main)
    TitleBar mTitleBar;

    @BindView(R.id.rlv_content)
    XRecyclerView mXRecyclerView;

    /**
     * Shared with mMessageAdapter by reference, so it must be created before initView hands it
     * over, and it is only changed in place, never reassigned.
     */
    private List<IncomeRecord> mIncomeRecords;
    private MessageAdapter mMessageAdapter;
    /**
     * Only ever set to 1 in this class, so every request asks for the first page.
     */
    private Integer pageIndex;

    @Override
    public void initData() {
        super.initData();
        pageIndex = 1;
        mIncomeRecords = new ArrayList<>();
    }

    @Override
    public void initApiData() {
        super.initApiData();
        requestLastestMessage();
    }

    public void requestLastestMessage() {
        // Both values are sent as strings; with pageIndex 1 the request carries pageIndex "1" and
        // pageCount "1".
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageCount", String.valueOf(1));

        OkGoUtils.getServiceApi().tbkincomeflows(mContext, params, new ServiceApiCallback() {
            @Override
            public void onServiceApiSucess(Object o, String code, String message) {
                TbkIncomeFlow tbkIncomeFlow = (TbkIncomeFlow) o;
                // Clearing before addAll makes each response replace the shown records instead of
                // adding to them.
                mIncomeRecords.clear();
                mIncomeRecords.addAll(tbkIncomeFlow.getIncomeRecords());
                mMessageAdapter.notifyDataSetChanged();
            }

            // On failure the list keeps what it had, so the adapter still shows the old records or
            // its placeholder row.
            @Override
            public void onServiceApiFailure(Object o, String code, String message) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_main;
    }

    @Override
    public void initView() {
        setUpTitleBar();
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mXRecyclerView.setLayoutManager(manager);
        mMessageAdapter = new MessageAdapter(mContext, mIncomeRecords);
        mXRecyclerView.setAdapter(mMessageAdapter);

        mXRecyclerView.setRefreshProgressStyle(22);
        mXRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The Handler uses the looper of the calling thread, and the one-second wait comes
                // first; the indicator is closed before the new fetch has returned.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mXRecyclerView.refreshComplete();
                        requestLastestMessage();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // No paging is done: the load-more indicator is closed at once and the list stays
                // as it is.
                mXRecyclerView.loadMoreComplete();
            }
        });

        mMessageAdapter.setOnViewItemListener(new OnViewItemListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // The position is ignored, so every row, including the empty-list placeholder,
                // opens the same screen.
                startActivity(MyEarningsActivity.class);
            }
        });
    }

    public void setUpTitleBar() {

        mTitleBar.setImmersive(false);
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
        mTitleBar.setTitleColor(Color.BLACK);
        mTitleBar.setSubTitleColor(Color.BLACK);
        mTitleBar.setDividerColor(getResources().getColor(R.color.titlebar_separator_line));//线条颜色

        mTitleBar.setActionTextColor(Color.BLACK);
        mTitleBar.setTitle(R.string.main_tabbar_message_title);

        mTitleBar.setLeftVisible(true);
        mTitleBar.setLeftImageResource(R.mipmap.duomo_turn_back_icon);
        // The back arrow just closes this activity.
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
