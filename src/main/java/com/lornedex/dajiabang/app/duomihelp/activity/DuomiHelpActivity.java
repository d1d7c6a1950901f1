/*
 * Builds a four-tab screen: a title bar with a guide action, a floating publish button, and a
 * ViewPager of four fragments linked to a MagicIndicator tab strip. initView wires the title bar
 * and button, while initData builds parallel title and fragment lists, hands the fragments to a
 * lazy adapter and configures a navigator whose tabs come from the same title list. Tab taps move
 * the pager to that index, and pager page changes are reported to a VPOnPageChangeListener built
 * with the indicator.
 */
package com.lornedex.dajiabang.app.duomihelp.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.duomihelp.fragment.DuomiHelpBargainWalletFragment;
import com.lornedex.dajiabang.app.duomihelp.fragment.DuomiHelpMyDrawFragment;
import com.lornedex.dajiabang.app.duomihelp.fragment.DuomiHelpMyPublishFragment;
import com.lornedex.dajiabang.app.duomihelp.fragment.DuomiHelpRewardFragment;
import com.lornedex.dajiabang.app.duomihelp.listener.VPOnPageChangeListener;
import com.lornedex.dajiabang.base.BaseActivity;
import com.lornedex.dajiabang.base.BaseLazyFragmentAdapter;
import com.lornedex.dajiabang.base.BaseWebviewActivity;
import com.lornedex.dajiabang.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class DuomiHelpActivity extends BaseActivity {

    @BindView(R.id.tb_titleBar_main)
    TitleBar mTitleBar;
    @BindView(R.id.fab_publish_item)
    FloatingActionButton publishButton;
    @BindView(R.id.vp_duomi_help_contents)
    ViewPager mViewPager;
    @BindView(R.id.ps_duomi_help_titles)
    MagicIndicator mMagicIndicator;
    /**
     * Parallel to mTitleList: the fragment at index i is the page labeled by title i, so both
     * lists must keep the same length and order.
     */
    private List<Fragment> mFragmentList;
    private List<String> mTitleList;
    private CommonNavigator mCommonNavigator;
    private BaseLazyFragmentAdapter mDuomiHelpFragmentAdapter;

    @Override
    public void initView() {
        initBaseTitleBar(mTitleBar);
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.color_neutrals_FFFFFF));
        mTitleBar.setLeftVisible(true);
        mTitleBar.setTitle(R.string.hot_sell_nav_duomi_help);
        // The right-side image action opens the guide web page in BaseWebviewActivity with a fixed
        // heading.
        mTitleBar.addAction(new TitleBar.ImageAction(R.mipmap.duomi_guides_title_icon) {
            @Override
            public void performAction(View view) {
                BaseWebviewActivity.openActivity(mContext, "https://app.example/index/guidance.html", "互助攻略");
            }
        });
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The floating button opens PublishTaskActivity without passing any data.
                startActivity(PublishTaskActivity.class);
            }
        });
    }

    @Override
    public void initData() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The four titles added here must stay in the same order as the four fragments added
        // below, since tabs and pages are matched by position.
        mTitleList = new ArrayList<>();
        mTitleList.add(getResources().getString(R.string.duomi_help_reward_title));
        mTitleList.add(getResources().getString(R.string.duomi_help_my_draw_title));
        mTitleList.add(getResources().getString(R.string.duomi_help_my_publish_title));
        mTitleList.add(getResources().getString(R.string.duomi_help_bargain_wallet_title));

        mFragmentList = new ArrayList<>();
        mFragmentList.add(new DuomiHelpRewardFragment());
        mFragmentList.add(new DuomiHelpMyDrawFragment());
        mFragmentList.add(new DuomiHelpMyPublishFragment());
        mFragmentList.add(new DuomiHelpBargainWalletFragment());
        // The adapter receives the fragment list built here, so page i of the pager shows
        // mFragmentList.get(i).
        mDuomiHelpFragmentAdapter = new BaseLazyFragmentAdapter(fragmentManager, mFragmentList);
        mViewPager.setAdapter(mDuomiHelpFragmentAdapter);
        // The listener is given the indicator so pager swipes can reach the tab strip; tab taps go
        // the other way through the click listener below.
        mViewPager.addOnPageChangeListener(new VPOnPageChangeListener(mMagicIndicator));
        mViewPager.setCurrentItem(0);
        //设置导航器
        mCommonNavigator = new CommonNavigator(mContext);
        // Adjust mode spreads the tabs across the full width instead of letting them scroll.
        mCommonNavigator.setAdjustMode(true);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Counts tabs from the title list and falls back to zero if it is null; with the
                // four titles above this yields four tabs.
                return mTitleList == null ? 0 : mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setTextSize(15f);
                // The navigator passes an index from 0 to getCount() - 1, so it is always a valid
                // position in mTitleList.
                simplePagerTitleView.setText(mTitleList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#e94220"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping tab i switches the pager to page i, which relies on titles and
                        // fragments sharing the same index.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#ff4a42"),
                        Color.parseColor("#fcde64"),
                        Color.parseColor("#73e8f4"),
                        Color.parseColor("#76b0ff"),
                        Color.parseColor("#c683fe"));
                // Sets the thickness of the line drawn under the selected tab.
                indicator.setLineHeight(5);
                indicator.setColors(Color.parseColor("#ff4a42"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(mCommonNavigator);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_duomi_help;
    }


}
