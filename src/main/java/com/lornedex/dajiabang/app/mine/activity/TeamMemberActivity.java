/*
 * Shows the user's team on two pages, direct members and recommended members, in a ViewPager with
 * a tab strip above it. initData registers with EventBus, builds both fragments and the pager,
 * then builds a CommonNavigator whose tabs read their labels from mTitleList. When a TeamTreeInfo
 * event arrives, updateViewData rewrites the total and both tab labels with counts and asks the
 * navigator to redraw. Pager and tabs stay in step both ways: page changes are forwarded to the
 * indicator, and tapping a tab selects the page with the same index. onDestroy unregisters from
 * EventBus.
 */
package com.lornedex.dajiabang.app.mine.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.duomihelp.listener.VPOnPageChangeListener;
import com.lornedex.dajiabang.app.mine.fragment.DirectlyMemberFragment;
import com.lornedex.dajiabang.app.mine.fragment.RecommendMemberFragment;
import com.lornedex.dajiabang.app.mine.model.TeamTreeInfo;
import com.lornedex.dajiabang.base.BaseActivity;
import com.lornedex.dajiabang.base.BaseLazyFragmentAdapter;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeamMemberActivity extends BaseActivity {

    @BindView(R.id.tb_titleBar_main)
    TitleBar mTitleBar;

    @BindView(R.id.tv_total_members)
    TextView mTotalMembers;

    @BindView(R.id.ps_team_member_type_titles)
    MagicIndicator mMagicIndicator;

    @BindView(R.id.vp_team_member_contents)
    ViewPager mViewPager;

    /**
     * Tab labels, index-aligned with mFragmentList: index 0 is the direct-member page and index 1
     * the recommended page.
     */
    private List<String> mTitleList;//标题集合

    private List<Fragment> mFragmentList;//Fragment集合

    private BaseLazyFragmentAdapter mTeamMemberAdapter;

    private CommonNavigator mCommonNavigator;

    /**
     * Kept so updateViewData can call notifyDataSetChanged after replacing the labels.
     */
    private CommonNavigatorAdapter mCommonNavigatorAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_team_member;
    }

    @Override
    public void initView() {
        initBaseTitleBar(mTitleBar);
        mTitleBar.setLeftVisible(true);
        mTitleBar.setTitle("团队");
    }

    /**
     * Delivered on the main thread, so views are updated directly from the event. It uses
     * mTitleList and mCommonNavigatorAdapter, which initData creates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateViewData(TeamTreeInfo info) {
        // For example, a TeamTreeInfo with a total of 12 shows "全部12人".
        mTotalMembers.setText(String.format("全部%d人", info.getTotalNodeCount()));

        // The list is cleared and refilled in the same order as the fragments, so each label stays
        // at its page's index; counts 5 and 7 give "直属成员(5)人" and "推荐成员(7)人".
        mTitleList.clear();
        mTitleList.add(String.format("直属成员(%d)人", info.getDirectNodeCount()));
        mTitleList.add(String.format("推荐成员(%d)人", info.getOtherNodeCount()));
        mCommonNavigatorAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        // Registering lets updateViewData receive TeamTreeInfo events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        FragmentManager mFragmentManager = getSupportFragmentManager();

        mTitleList = new ArrayList<>();
        mTitleList.add("直属成员");
        mTitleList.add("推荐成员");

        //Fragment
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new DirectlyMemberFragment());
        mFragmentList.add(new RecommendMemberFragment());

        mTeamMemberAdapter = new BaseLazyFragmentAdapter(mFragmentManager, mFragmentList);

        mViewPager.setAdapter(mTeamMemberAdapter);
        // Forwards page scrolls and selections to the MagicIndicator so its highlight follows
        // swipes.
        mViewPager.addOnPageChangeListener(new VPOnPageChangeListener(mMagicIndicator));

        // 默认选中第一页
        mViewPager.setCurrentItem(0);


        mCommonNavigator = new CommonNavigator(mContext);
        // Adjust mode spreads the tabs across the navigator's width instead of letting them
        // scroll.
        mCommonNavigator.setAdjustMode(true);

        mCommonNavigator.setAdapter(mCommonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null check keeps the count at zero if the navigator asks before the list
                // exists.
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
                        // index is the captured tab position, so a tap selects the page at the
                        // same position in mFragmentList.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#ff4a42"), Color.parseColor("#fcde64"), Color.parseColor("#73e8f4"), Color.parseColor("#76b0ff"), Color.parseColor("#c683fe"));
                indicator.setLineHeight(5.0F);
                indicator.setColors(Color.parseColor("#ff4a42"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(mCommonNavigator);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering stops events from reaching a destroyed activity; the check covers the case
        // where registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
