/*
 * Builds the home screen: a two-column product list whose header holds a top banner, a navigation
 * grid, a headline marquee, a bottom banner and a recommendation grid. initView wires views and
 * listeners, then initData creates the presenter and asks for ad data, product page 1 and search
 * keywords. The presenter answers through loadAdComplete, loadRecommendComplete and
 * loadSearchKeysSuccess. mPageNum is shared paging state, advanced after each received page and
 * reset by onRefresh. MyHandler advances both banners with self-reposting delayed messages, which
 * touch, refresh and onDestroy cancel, and a LoginSuccess event triggers the same full reload as
 * pull-to-refresh.
 */
package com.lornedex.dajiabang.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornedex.dajiabang.GeneralFragmentActivity;
import com.lornedex.dajiabang.app.hotSell.activity.ProductDetailActivity;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.SearchActivity;
import com.lornedex.dajiabang.adapter.MainAdapter;
import com.lornedex.dajiabang.adapter.MainBannerAdapter;
import com.lornedex.dajiabang.adapter.MainNavigationAdapter;
import com.lornedex.dajiabang.adapter.MainRecommendAdapter;
import com.lornedex.dajiabang.app.classify.fragment.ClassifyFragment;
import com.lornedex.dajiabang.app.login.activity.LoginSplashActivity;
import com.lornedex.dajiabang.app.message.activity.MessageActivity;
import com.lornedex.dajiabang.base.BaseWebviewActivity;
import com.lornedex.dajiabang.event.LoginSuccess;
import com.lornedex.dajiabang.inter.OnItemClickListener;
import com.lornedex.dajiabang.mvp.presenter.MainFragmentPresenter;
import com.lornedex.dajiabang.mvp.view.IMainView;
import com.lornedex.dajiabang.net.result.MainAdList;
import com.lornedex.dajiabang.net.result.MainRecommendList;
import com.lornedex.dajiabang.net.result.RecommendItem;
import com.lornedex.dajiabang.net.result.SearchKeys;
import com.lornedex.dajiabang.net.wadgallery.Item;
import com.lornedex.dajiabang.utils.AdRedirectHelper;
import com.lornedex.dajiabang.utils.LogUtil;
import com.lornedex.dajiabang.utils.Utils;
import com.lornedex.dajiabang.widget.BannerViewPager;
import com.lornedex.dajiabang.widget.IndicatorControlView;
import com.lornedex.dajiabang.widget.MainRecyclerItemDecoration;
import com.lornedex.dajiabang.widget.MarqueeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BaseFragment implements IMainView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private static final String TAG = "MainFragment";

    private BannerViewPager mMainTopBanner;//首轴图
    private ViewPager mMainBottomBanner;//热销爆款
    private IndicatorControlView mMainTopBannerIndicator;
    private IndicatorControlView mMainBottomBannerIndicator;

    private MainBannerAdapter mMainTopBannerAdapter;
    private MainBannerAdapter mMainBottomBannerAdapter;
    private MainNavigationAdapter mMainNavigationAdapter;//导航图
    private MainRecommendAdapter mMainRecommendAdapter;//精选专题
    private GridView mMainNavigation;
    private GridView mRecommend;
    private TextView mSearchBar;
    private SwipeRefreshLayout mPullToRefresh;
    private MarqueeView mMarqueeView; //今日热点
    private MainAdapter mAdapter;
    private View mBackUp;

    private MainFragmentPresenter mPresenter;
    /**
     * Headline items behind the marquee text, in the same order, so a marquee position indexes
     * straight into this list; it is assigned only when an ad position of type 9 arrives.
     */
    private List<Item> mNewsList;

    /**
     * Message codes for MyHandler; each banner has its own code so one loop can be cancelled
     * without touching the other.
     */
    private final int TOP_BANNER_NEXT = 1;
    private final int BOTTOM_BANNER_NEXT = 2;
    /**
     * Top banner auto-advance period in milliseconds; the bottom banner uses its own literal
     * delays, 1500 for the first step and 3000 after that.
     */
    private final int BANNER_NEXT_DURATION = 3000;

    /**
     * Next product page to request, starting at 1; loadRecommendComplete increments it after each
     * received page and onRefresh resets it to 1.
     */
    private int mPageNum = 1; // 当前是第几页

    /**
     * Created in initData, after initView has set up the banner touch listeners that post to it.
     */
    private MyHandler mHandler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onMessageEvent to receive LoginSuccess; onDestroy unregisters to balance this
        // call.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here from getView, so initView must run before initData, whose
        // presenter callbacks fill those views.
        View rootView = getView();
        if (rootView != null) {
            initView(rootView);
            initData();
        } else {
            LogUtil.e(TAG, "onActivityCreated: root view is null, can not load from layout xml file");
        }
    }

    private void initData() {
        mPresenter = new MainFragmentPresenter(this);
        mPresenter.getMainData(); // 获取首页轮换广告数据

        mPresenter.loadData(mPageNum); // 加载精选专题数据

        mPresenter.getSearchKeys(); // 获取搜索关键词

        mHandler = new MyHandler(this); // 初始化
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(View rootView) {
        // The header layout is inflated on its own and later added as the list's header view, so
        // it scrolls together with the products.
        View header = View.inflate(getContext(), R.layout.fragment_main_headler, null);

        mMainTopBanner = header.findViewById(R.id.main_banner);

        mMainTopBannerIndicator = header.findViewById(R.id.indicator_container);
        mMainTopBannerIndicator.setIndicatorIcon(R.drawable.company_dot_normal, R.drawable.company_dot_select);

        mMainNavigation = header.findViewById(R.id.main_navigation);

        mMarqueeView = header.findViewById(R.id.mv_headline_content);

        mMainBottomBanner = header.findViewById(R.id.main_bottom_banner);

        // 热销爆款轮换图
        int width = ScreenUtils.getScreenWidth();
        // Bottom banner height is one fifth of the screen width, e.g. 1080 px wide gives 216 px;
        // the cast below needs the banner's parent to be a LinearLayout.
        int height = (width / 5);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mMainBottomBanner.getLayoutParams();
        layoutParams.height = height;
        mMainBottomBanner.setLayoutParams(layoutParams);

        mMainBottomBannerIndicator = header.findViewById(R.id.indicator_container_bottom);
        mMainBottomBannerIndicator.setIndicatorIcon(R.drawable.company_dot_normal, R.drawable.company_dot_select);

        // 精选专题
        mRecommend = header.findViewById(R.id.main_glide_bottom);
        // Integer division happens before multiplying by 3: with a 1080 px screen and 17 dp at 51
        // px, (1080 - 51) / 5 = 205, giving 615 px; the cast below needs a FrameLayout parent.
        int h = ((width - SizeUtils.dp2px(17)) / 5) * 3;
        FrameLayout.LayoutParams recommendLayoutParams = (FrameLayout.LayoutParams) mRecommend.getLayoutParams();
        recommendLayoutParams.height = h;
        mRecommend.setLayoutParams(recommendLayoutParams);
        mMainRecommendAdapter = new MainRecommendAdapter();
        mRecommend.setAdapter(mMainRecommendAdapter);

        // 首轴图轮换图
        mMainTopBannerAdapter = new MainBannerAdapter();
        // Both banners share MainBannerAdapter; the type passed here is the only setting that
        // differs between them.
        mMainTopBannerAdapter.setType(1);
        mMainTopBanner.setAdapter(mMainTopBannerAdapter);

        // 分类导航
        mMainNavigationAdapter = new MainNavigationAdapter();
        mMainNavigation.setAdapter(mMainNavigationAdapter);

        // 热销爆款轮换图
        mMainBottomBannerAdapter = new MainBannerAdapter();
        mMainBottomBannerAdapter.setType(2);
        mMainBottomBanner.setAdapter(mMainBottomBannerAdapter);

        // 搜索栏
        mSearchBar = rootView.findViewById(R.id.search_bar);

        // 下拉刷新容器
        mPullToRefresh = rootView.findViewById(R.id.pull_to_refresh);
        mPullToRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mPullToRefresh.setOnRefreshListener(this);

        // 回到顶部按钮
        mBackUp = rootView.findViewById(R.id.main_back_up);

        // 整体滚动容器
        final RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(new MainRecyclerItemDecoration(SizeUtils.dp2px(8)));
        // View.setOnScrollChangeListener exists only from API 23, so on older devices scrolling
        // never shows the back-to-top button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // GridLayoutManager extends LinearLayoutManager, so this cast holds; position
                    // 0 is the header, so the button shows once the first visible position reaches
                    // 2 and hides again near the top.
                    int firstVisibleItemPosition = ((LinearLayoutManager) ((RecyclerView) v).getLayoutManager()).findFirstVisibleItemPosition();
                    if (firstVisibleItemPosition >= 2) {
                        mBackUp.setVisibility(View.VISIBLE);
                    } else {
                        mBackUp.setVisibility(View.GONE);
                    }
                }
            });
        }
        mAdapter = new MainAdapter(R.layout.include_main_recommend);
        recyclerView.setAdapter(mAdapter);

//        设置头部
        mAdapter.addHeaderView(header);

//        上滑加载
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setEnableLoadMore(false);
        // This footer stays until loadRecommendComplete, which removes every footer each time a
        // page load completes.
        View loadMore = View.inflate(getContext(), R.layout.include_loading_more, null);
        mAdapter.addFooterView(loadMore);

//        首轴图切换监听
        mMainTopBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // getSize is the real item count and pages wrap by modulo, e.g. 4 items and page 9
                // light dot 1; with at most one item the size is passed as both count and index.
                int size = mMainTopBannerAdapter.getSize();
                if (size > 1) {
                    mMainTopBannerIndicator.bindScrollIndexView(size, position % size);
                } else {
                    mMainTopBannerIndicator.bindScrollIndexView(size, size);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mMainTopBanner.setBannerTouchListener(new BannerViewPager.OnBannerTouchListener() {
            @Override
            public void onTouchIn() {
                // Pausing on touch keeps the timer from moving the banner while the user drags it.
                mHandler.removeMessages(TOP_BANNER_NEXT);
            }

            @Override
            public void onTouchOut() {
                // Removing first keeps at most one pending message, so a release cannot double the
                // advance rate; the next step comes a full 3000 ms after release.
                mHandler.removeMessages(TOP_BANNER_NEXT);
                mHandler.sendEmptyMessageDelayed(TOP_BANNER_NEXT, BANNER_NEXT_DURATION);
            }
        });

//        热销爆款切换监听
        mMainBottomBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Same dot mapping as the top banner, using the bottom adapter's item count.
                int size = mMainBottomBannerAdapter.getSize();
                if (size > 1) {
                    mMainBottomBannerIndicator.bindScrollIndexView(size, position % size);
                } else {
                    mMainBottomBannerIndicator.bindScrollIndexView(size, size);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // 首轴轮换广告监听
        mMainTopBannerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                Item item = mMainTopBannerAdapter.getItem(pos);
                jumpHandlerAction(item);
            }
        });

        // 导航分类条目点击事件监听
        mMainNavigation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                Item item = mMainNavigationAdapter.getItem(pos);
                jumpHandlerAction(item);
            }
        });

        // 今日热点，新闻播报条目点击事件监听
        mMarqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                // mNewsList and the marquee strings are built in one loop in loadAdComplete, so
                // this position maps to the matching Item.
                Item item = mNewsList.get(position);
                jumpHandlerAction(item);
            }
        });

        // 热销爆款条目点击事件监听
        mMainBottomBannerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                Item item = mMainBottomBannerAdapter.getItem(pos);
                jumpHandlerAction(item);
            }
        });

        // 精选专题条目点击事件监听
        mRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                Item item = mMainRecommendAdapter.getItem(pos);
                jumpHandlerAction(item);
            }
        });

        // 列表条目点击事件监听
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem can return null, which is checked; the product page receives only
                // num_iid.
                RecommendItem item = mAdapter.getItem(position);
                if (item != null) {
                    Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                    intent.putExtra("num_iid", item.num_iid);
                    startActivity(intent);
                }
            }
        });

//        点击搜索栏，跳转到搜索界面
        mSearchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.startSearch(getContext());
            }
        });

//        点击消息按钮，跳转到消息界面
        rootView.findViewById(R.id.message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message screen requires login; otherwise the login splash opens instead.
                if (Utils.isLogin()) {
                    startActivity(new Intent(getActivity(), MessageActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginSplashActivity.class));
                }

            }
        });

//        点击返回顶部按钮
        mBackUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls back to position 0, which is the header.
                recyclerView.smoothScrollToPosition(0);
            }
        });

        // These two views share the fragment as listener; onClick tells them apart by id.
        rootView.findViewById(R.id.category).setOnClickListener(this);

        rootView.findViewById(R.id.flow_shopping).setOnClickListener(this);
    }

    /**
     * 跳转到条目对应的界面
     *
     * @param item 要展示的数据
     */
    public void jumpHandlerAction(Item item) {
        // All five header sections route their clicks through here, so their navigation stays in
        // one place.
        AdRedirectHelper.redirect(getContext(), item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.category) {
            GeneralFragmentActivity.startGeneralActivity(getContext(),
                    getString(R.string.main_tabbar_classify_title), ClassifyFragment.class);
        } else if (v.getId() == R.id.flow_shopping) {
            BaseWebviewActivity.openActivity(getContext(), "https://shop.example/index/savingcourse.html", getString(R.string.s_user_guid));
        }
    }

    /**
     * 加载首页轮换图数据成功, 填充ui数据
     *
     * @param ads 轮换广告数据对象
     */
    @Override
    public void loadAdComplete(MainAdList ads) {
        // Only this callback stops the pull-to-refresh spinner; the product and keyword callbacks
        // leave it running.
        mPullToRefresh.setRefreshing(false);

        // Each ad position carries a type code choosing which header section it fills; codes other
        // than 7 to 11 are ignored, and a later position of the same type overwrites an earlier
        // one.
        for (MainAdList.AD ad : ads.data.positions) {
//            轮换图部分
            if (ad.adItemType == 7) {
                mMainTopBannerAdapter.setData(ad.items);

                // Indicator and auto-advance need two or more items; with one item or null the
                // indicator is hidden and no timer starts.
                if (ad.items != null && ad.items.size() > 1) {
                    mMainTopBannerIndicator.setVisibility(View.VISIBLE);
                    mMainTopBannerIndicator.bindScrollIndexView(ad.items.size(), 0);
                    // onRefresh removes pending banner messages before reloading, so this post
                    // does not stack on top of an old loop.
                    mHandler.sendEmptyMessageDelayed(TOP_BANNER_NEXT, BANNER_NEXT_DURATION);
                } else {
                    mMainTopBannerIndicator.setVisibility(View.GONE);
                }

//            九宫格
            } else if (ad.adItemType == 8) {
                mMainNavigationAdapter.setData(ad.items);

//            今日热点
            } else if (ad.adItemType == 9) {
                // A null item list becomes empty, so the loop below and later marquee clicks still
                // have a list to read.
                mNewsList = ad.items != null ? ad.items : new ArrayList<Item>();
                List<String> newsList = new ArrayList<>();
                for (Item news : mNewsList) {
                    newsList.add(news.getName());
                }
                mMarqueeView.startWithList(newsList, R.anim.anim_bottom_in, R.anim.anim_top_out);

//            热销爆款
            } else if (ad.adItemType == 10) {
                mMainBottomBannerAdapter.setData(ad.items);

                if (ad.items != null && ad.items.size() > 1) {
                    mMainBottomBannerIndicator.setVisibility(View.VISIBLE);
                    mMainBottomBannerIndicator.bindScrollIndexView(ad.items.size(), 0);
                    // The bottom banner starts after 1500 ms, then MyHandler reposts every 3000
                    // ms, so it flips offset from the top banner.
                    mHandler.sendEmptyMessageDelayed(BOTTOM_BANNER_NEXT, 1500);
                } else {
                    mMainBottomBannerIndicator.setVisibility(View.GONE);
                }

//            精选专题
            } else if (ad.adItemType == 11) {
                mMainRecommendAdapter.setData(ad.items);
            }
        }
    }

    /**
     * 加载精选专题数据成功, 填充ui
     *
     * @param item 精选专题数据对象
     */
    @Override
    public void loadRecommendComplete(MainRecommendList item) {

        // Ends the loading state and drops the footer added in initView, for every page including
        // page 1.
        mAdapter.loadMoreComplete();
        mAdapter.removeAllFooterView();

        MainRecommendList.Data data = item.data;
        if (data != null) {
            // Page 1, on first load or after refresh, replaces the list; later pages append to it.
            if (mPageNum == 1) {
                mAdapter.setNewData(data.tbkItemInfoList);
            } else {
                mAdapter.addData(data.tbkItemInfoList);
            }
            // Reaching the server's last page ends loading more, e.g. with maxPageIndex 3 this
            // fires after page 3 and mPageNum becomes 4.
            if (mPageNum == data.maxPageIndex) {
                // 数据全部加载完毕
                mAdapter.loadMoreEnd();
            }

            // Advancing only when data is present means a response without data leaves the same
            // page to be requested again.
            mPageNum++;

        }
    }

    /**
     * 成功获取到搜索栏的搜索关键词数据
     *
     * @param keys 搜索栏的搜索关键词数据对象
     */
    @Override
    public void loadSearchKeysSuccess(SearchKeys keys) {
        // A keyword is shown only when more than two exist; the index is uniform over all of them,
        // e.g. 5 keys pick 0 to 4, and otherwise the bar keeps its current text.
        if (keys.data != null && keys.data.size() > 2) {
            int i = new Random().nextInt(keys.data.size());
            SearchKeys.key key = keys.data.get(i);
            mSearchBar.setText(key.keyword);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // mPageNum already points past the last received page, so this asks for the next one.
        mPresenter.loadData(mPageNum);
    }

    @Override
    public void onRefresh() {
        // Pending banner steps are cleared because loadAdComplete will post fresh ones for the
        // reloaded banners.
        mHandler.removeMessages(TOP_BANNER_NEXT);
        mHandler.removeMessages(BOTTOM_BANNER_NEXT);

        // Resetting before loadData makes loadRecommendComplete replace the list instead of
        // appending to it.
        mPageNum = 1;
        mPresenter.getMainData(); // 刷新首页轮换广告数据
        mPresenter.loadData(mPageNum); // 刷新精选专题数据
        mPresenter.getSearchKeys(); // 获取搜索关键词
    }

    /**
     * MAIN delivery runs the reload on the UI thread, where views may be changed; the event's
     * fields are never read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginSuccess cancel) {
        onRefresh();
    }

    /**
     * Drives banner auto-advance; each handled step reposts itself, so a loop runs until its
     * message code is removed.
     */
    private class MyHandler extends Handler {
        private WeakReference<Fragment> mContext;

        MyHandler(Fragment context) {
            mContext = new WeakReference<>(context);
        }

        /**
         * 处理首页轮换广告定时切换的问题
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the fragment is gone the message is dropped without reposting, which ends that
            // banner's loop.
            if (mContext.get() == null) {
                return;
            }
            switch (msg.what) {
                case TOP_BANNER_NEXT:
                    // Banner pages are addressed by an ever-growing index; at Integer.MAX_VALUE it
                    // wraps to 0 instead of overflowing on the increment.
                    if (mMainTopBanner.getCurrentItem() == Integer.MAX_VALUE) {
                        mMainTopBanner.setCurrentItem(0);
                    } else {
                        mMainTopBanner.setCurrentItem(mMainTopBanner.getCurrentItem() + 1);
                    }
                    mHandler.sendEmptyMessageDelayed(TOP_BANNER_NEXT, BANNER_NEXT_DURATION);
                    break;
                case BOTTOM_BANNER_NEXT:
                    if (mMainBottomBanner.getCurrentItem() == Integer.MAX_VALUE) {
                        mMainBottomBanner.setCurrentItem(0);
                    } else {
                        mMainBottomBanner.setCurrentItem(mMainBottomBanner.getCurrentItem() + 1);
                    }
                    // The bottom banner repeats every 3000 ms, the same period as
                    // BANNER_NEXT_DURATION but written as a literal.
                    mHandler.sendEmptyMessageDelayed(BOTTOM_BANNER_NEXT, 3000);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so the bus stops delivering events to this
        // fragment.
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            // A null token removes every pending message, stopping both banner loops; mHandler
            // stays null if initData never ran.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
