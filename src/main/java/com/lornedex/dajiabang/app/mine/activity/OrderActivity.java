/*
 * Shows the user's orders on four pages: all, paid, settled and expired. Each page is an
 * OrderListFragment that gets its own order_status argument. A ViewPager holds the fragments, and
 * a MagicIndicator title bar above it both follows and drives the pager: page changes reach the
 * indicator through VPOnPageChangeListener, and tapping a title moves the pager. A SegmentView
 * picks an order type by its position. A pick is pushed to all four fragments, but only the page
 * on screen reloads at once. initData builds the fragments that the segment listener set up in
 * initView later uses.
 */
package com.lornedex.dajiabang.app.mine.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.duomihelp.listener.VPOnPageChangeListener;
import com.lornedex.dajiabang.app.mine.fragment.OrderListFragment;
import com.lornedex.dajiabang.base.BaseActivity;
import com.lornedex.dajiabang.base.BaseLazyFragmentAdapter;
import com.lornedex.dajiabang.widget.segmentView.SegmentView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 订单
 */
public class OrderActivity extends BaseActivity {

    @BindView(R.id.order_segmentview)
    SegmentView mSegmentView;

    @BindView(R.id.ps_team_member_type_titles)
    MagicIndicator mMagicIndicator;

    @BindView(R.id.vp_team_member_contents)
    ViewPager mViewPager;

    private List<String> mTitleList;
    private List<Fragment> mFragmentList;
    private BaseLazyFragmentAdapter mOrderListAdapter;
    private CommonNavigator mCommonNavigator;

    /**
     * Kept as fields, besides mFragmentList, so the segment listener can reach each page directly;
     * pager items 0 to 3 match fragments 1 to 4.
     */
    OrderListFragment orderListFragment1;
    OrderListFragment orderListFragment2;
    OrderListFragment orderListFragment3;
    OrderListFragment orderListFragment4;

    @Override
    public void initView() {
        // The fragment fields are filled in initData; this listener reads them only when a segment
        // is clicked.
        mSegmentView.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int position) {
                // All four fragments get the type, not only the visible one, so every page holds
                // the same selection.
                orderListFragment1.setOrderType(String.valueOf(position));
                orderListFragment2.setOrderType(String.valueOf(position));
                orderListFragment3.setOrderType(String.valueOf(position));
                orderListFragment4.setOrderType(String.valueOf(position));
                // Only the visible page reloads now; with exactly four pages, every current item
                // has a case. For example, tapping segment 1 while the settled page is shown calls
                // orderListFragment3.reloadOrderList("1").
                switch (mViewPager.getCurrentItem()) {
                    case 0:
                        orderListFragment1.reloadOrderList(String.valueOf(position));
                        break;
                    case 1:
                        orderListFragment2.reloadOrderList(String.valueOf(position));
                        break;
                    case 2:
                        orderListFragment3.reloadOrderList(String.valueOf(position));
                        break;
                    case 3:
                        orderListFragment4.reloadOrderList(String.valueOf(position));
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        FragmentManager mFragmentManager = getSupportFragmentManager();

        // Titles must stay in the same order as mFragmentList, because tapping title i moves the
        // pager to page i.
        mTitleList = new ArrayList<>();
        mTitleList.add("全部");
        mTitleList.add("已付款");
        mTitleList.add("已结算");
        mTitleList.add("已失效");

        mFragmentList = new ArrayList<>();

        orderListFragment1 = new OrderListFragment();
        Bundle bundle1 = new Bundle();
        // Each fragment receives its status filter through its arguments bundle, under the key
        // order_status.
        bundle1.putString("order_status", "1");
        orderListFragment1.setArguments(bundle1);

        orderListFragment2 = new OrderListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("order_status", "12"); //已付款
        orderListFragment2.setArguments(bundle2);

        orderListFragment3 = new OrderListFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("order_status", "3"); //已结算
        orderListFragment3.setArguments(bundle3);

        orderListFragment4 = new OrderListFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putString("order_status", "13"); //已失效
        orderListFragment4.setArguments(bundle4);

        mFragmentList.add(orderListFragment1);
        mFragmentList.add(orderListFragment2);
        mFragmentList.add(orderListFragment3);
        mFragmentList.add(orderListFragment4);

        mOrderListAdapter = new BaseLazyFragmentAdapter(mFragmentManager, mFragmentList);
        mViewPager.setAdapter(mOrderListAdapter);
        // Forwards pager scrolling and selection to the indicator, so the title highlight and
        // underline follow swipes.
        mViewPager.addOnPageChangeListener(new VPOnPageChangeListener(mMagicIndicator));
        mViewPager.setCurrentItem(0);

        mCommonNavigator = new CommonNavigator(mContext);
        // Adjust mode spreads the titles evenly across the width of the bar.
        mCommonNavigator.setAdjustMode(true);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count comes from mTitleList, so the titles match the pages only while both
                // lists hold four entries.
                return mTitleList == null ? 0 : mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setText(mTitleList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#e94220"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title selects the matching page, and the pager listener then
                        // updates the indicator.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Underline drawn under the selected title, with a line height of 5.
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(Color.parseColor("#ff4a42"), Color.parseColor("#fcde64"), Color.parseColor("#73e8f4"), Color.parseColor("#76b0ff"), Color.parseColor("#c683fe"));
                linePagerIndicator.setLineHeight(5);
                linePagerIndicator.setColors(Color.parseColor("#ff4a42"));
                return linePagerIndicator;
            }
        });

        mMagicIndicator.setNavigator(mCommonNavigator);
    }

    public int getLayoutId() {
        return R.layout.activity_order_mine_team;
    }

    @OnClick(R.id.ib_turn_back)
    public void onItemViewClick(View view) {
        if (view.getId() == R.id.ib_turn_back) {
            finish();
        }
    }
}
