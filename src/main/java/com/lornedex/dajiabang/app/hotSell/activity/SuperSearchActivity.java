/*
 * Shows a sectioned, four-column grid of search entrances loaded from the server, with
 * pull-to-refresh. initData creates the entrance list, and initView builds the adapter and grid
 * and wires two click paths. initApiData requests supersearchhome; its success callback swaps in
 * the returned list and hands it to the adapter. The mSuperEntrances field has to match the
 * adapter's list, because item clicks index into the field to find the shop to open.
 */
package com.lornedex.dajiabang.app.hotSell.activity;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.SearchActivity;
import com.lornedex.dajiabang.app.superSearch.adapter.SuperSearchAdapter;
import com.lornedex.dajiabang.app.superSearch.model.SuperEntrance;
import com.lornedex.dajiabang.app.superSearch.model.SuperEntranceItem;
import com.lornedex.dajiabang.base.BaseActivity;
import com.lornedex.dajiabang.base.OnViewItemListener;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;
import com.lornedex.dajiabang.widget.multiTypeRecycleViewItemAdapter.SectionedRecyclerViewAdapter;
import com.lornedex.dajiabang.widget.multiTypeRecycleViewItemAdapter.SectionedSpanSizeLookup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SuperSearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.xrv_super_search)
    RecyclerView mSuperSearchContainer;
    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private SuperSearchAdapter mSuperSearchAdapter;
    private List<SuperEntrance> mSuperEntrances;

    @Override
    public void initView() {

        // The adapter receives whatever list the field holds now; later data reaches it only
        // through setSuperEntrances.
        mSuperSearchAdapter = new SuperSearchAdapter(mContext,mSuperEntrances);

        //GridLayoutManager的使用
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,4,1,false);
        // The grid is 4 spans wide, vertical (orientation 1) and not reversed.
        // SectionedSpanSizeLookup gets both the adapter and the manager to pick each position's
        // span.
        gridLayoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(mSuperSearchAdapter, gridLayoutManager));
        mSuperSearchContainer.setLayoutManager(gridLayoutManager);

        mSuperSearchContainer.setAdapter(mSuperSearchAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        
        // Every click through this listener opens SearchActivity; the position is ignored.
        mSuperSearchAdapter.setOnViewItemListener(new OnViewItemListener() {
            @Override
            public void onItemClickListener(View parent, int position) {
                startActivity(SearchActivity.class);
            }
        });

        mSuperSearchAdapter.setOnItemClickListener(new SectionedRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int section, int position) {
                // section picks the SuperEntrance and position picks the entry in its
                // getShopDoorList; for example, (1, 2) is the third shop of the second section. An
                // empty or null shop name is passed as "".
                SuperEntranceItem superEntranceItem =  mSuperEntrances.get(section).getShopDoorList().get(position);
                AlibcTradeWebActivity.startProductDetail(
                        mContext,
                        superEntranceItem.getShopUrl(),
                        TextUtils.isEmpty(superEntranceItem.getShopName()) ? "" : superEntranceItem.getShopName());
            }
        });
    }

    @OnClick(R.id.duomo_turn_back)
    public void OnItemViewClick(View view) {
        switch (view.getId()) {
            case R.id.duomo_turn_back:
                finish();
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_super_search;
    }

    @Override
    public void initData() {
        super.initData();
        // Created here so the success callback can clear it and item clicks can index it.
        mSuperEntrances = new ArrayList<>();
    }
    
    @Override
    public void initApiData() {
        super.initApiData();
        supersearchhome();
    }

    public void updateSupersearchInfo(){
        // Skips the update when there is no list.
        if(mSuperEntrances != null){
            mSuperSearchAdapter.setSuperEntrances(mSuperEntrances);
        }
    }
    public void supersearchhome(){
        HashMap<String, Object> map = new HashMap<>();
        OkGoUtils.getServiceApi().supersearchhome(mContext,  map,  new ServiceApiCallback() {
            @Override
            public void onServiceApiSucess(Object data, String appCode, String msg) {
                //超级搜索数据
                mSuperEntrances.clear();
                if (data != null) {
                    // The reply replaces the field rather than filling the cleared list. If data
                    // is null, the field stays as the emptied old list, and the grid is emptied.
                    mSuperEntrances = (List<SuperEntrance>) data;
                }
                updateSupersearchInfo();
            }
            // On failure, the current list and grid are left as they were.
            @Override
            public void onServiceApiFailure(Object data, String appCode, String msg) {
            }
        });
    }

    @Override
    public void onRefresh() {
        // Calls super.initApiData as well as supersearchhome.
        initApiData();    //这里可以调网络请求获取数据
        //延时1秒后结束下拉刷新动画
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The spinner stops after a fixed 1000 ms, whether or not the request has
                // answered.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }
}
