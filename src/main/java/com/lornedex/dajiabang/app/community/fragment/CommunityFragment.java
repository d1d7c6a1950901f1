/*
 * Hosts the community screen: a title bar, a tab strip and a ViewPager holding three pages, which
 * are a recommendation list, a promotion material list and a web page. initData builds two
 * parallel lists, titles and page fragments, so that index i of one matches index i of the other.
 * initView depends on both lists: it gives the fragments to the pager's adapter and builds the tab
 * strip's navigator from the titles. Swipes reach the tab strip through the page listener
 * callbacks, and tab taps move the pager. Either way, the web page is asked to load when its page
 * is chosen.
 */
package com.lornedex.dajiabang.app.community.fragment;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.base.BaseLazyFragmentAdapter;
import com.lornedex.dajiabang.base.BaseWebFragment;
import com.lornedex.dajiabang.base.LazyLoadFragment;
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

public class CommunityFragment extends LazyLoadFragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.tb_titleBar_main)
    TitleBar mTitleBar;

    @BindView(R.id.ps_duomi_community_type_titles)
    MagicIndicator mMagicIndicator;

    @BindView(R.id.vp_duomi_community_contents)
    ViewPager mViewPager;

    /**
     * Pages in tab order. Pager positions are used to index this list, so it must stay the same
     * length and order as mTitleList.
     */
    private List<Fragment> mFragmentList;
    private BaseLazyFragmentAdapter mDuomiCommunityAdapter;
    /**
     * Tab labels; the size of this list is what the navigator reports as the tab count.
     */
    private List<String> mTitleList;
    private CommonNavigator mCommonNavigator;

    @Override
    protected void initData() {
        super.initData();
        mTitleList = new ArrayList<>();
        mTitleList.add("爆款推荐");
        mTitleList.add("宣传素材");
        mTitleList.add("商学院");

        // Fragment i added here must match title i added above, so a new tab means adding to both
        // lists at the same position.
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new MoldbabyRecommendFragment());
        mFragmentList.add(new PromotionMaterialFragment());
        mFragmentList.add(new BaseWebFragment());

    }

    @Override
    protected void initView() {
        if (null != mTitleBar) {
            mTitleBar.setImmersive(false);
            mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
            mTitleBar.setTitleColor(0xFF000000);
            mTitleBar.setSubTitleColor(0xFFFF0000);
            mTitleBar.setDividerColor(getActivity().getResources().getColor(R.color.titlebar_separator_line));
            mTitleBar.setActionTextColor(0xFFFF0000);
            mTitleBar.setTitle(R.string.main_tabbar_community_title);
            mTitleBar.setLeftVisible(false);
        }

        if (null != mViewPager) {
            // The activity's fragment manager is used, not a child manager of this fragment, so
            // the pages are managed at activity level.
            final FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
            mDuomiCommunityAdapter = new BaseLazyFragmentAdapter(supportFragmentManager, mFragmentList);
            mViewPager.setAdapter(mDuomiCommunityAdapter);
            // With three pages, a limit of 2 keeps every page alive whichever one is showing, so
            // switching tabs does not recreate them.
            mViewPager.setOffscreenPageLimit(2);

            mViewPager.addOnPageChangeListener(this);
            mViewPager.setCurrentItem(0);

            mCommonNavigator = new CommonNavigator(getActivity());
            // Adjust mode spreads the titles evenly across the strip's width instead of letting
            // them scroll.
            mCommonNavigator.setAdjustMode(true);
            mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    // Reports zero tabs while the title list does not exist.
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
                            // Tapping a title jumps the pager to the matching page and asks that
                            // page to load if it is the web one.
                            mViewPager.setCurrentItem(index);
                            refreshBaseWebFragment(index);
                        }
                    });
                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setLineHeight(5);
                    indicator.setMode(1);
                    indicator.setYOffset(5);
                    indicator.setColors(Color.parseColor("#ff4a42"));
                    return indicator;
                }
            });
            // Attaching the navigator builds the titles and the indicator line from the adapter
            // above.
            mMagicIndicator.setNavigator(mCommonNavigator);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_duomi_community;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The three pager callbacks forward to the tab strip, so its highlight and line follow the
        // pager during a swipe.
        mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        mMagicIndicator.onPageSelected(position);
        refreshBaseWebFragment(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mMagicIndicator.onPageScrollStateChanged(state);
    }

    /**
     * Fetches the fragment at the given position and calls loadData only when it is a
     * BaseWebFragment. With the current lists that is index 2; for index 0 or 1 nothing happens.
     */
    private void refreshBaseWebFragment(int index) {
        Fragment fragment = mFragmentList.get(index);
        if (fragment instanceof BaseWebFragment) {
            ((BaseWebFragment) fragment).loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
