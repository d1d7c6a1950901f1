/*
 * Hosts the app's five bottom tabs and runs start-up checks. initView builds the five fragments,
 * puts them in a ViewPager in tab order and links the JPTabBar to it. onTabSelect then recolours
 * the status bar and switches pages, while onInterruptSelect blocks the mine tab until login has
 * saved an account id. initApiData starts a version check through UpdateAppManager. Unless the
 * application reports an ad already loaded, it also fetches an ad gallery after a short delay and
 * opens the first item in AdGalleryActivity.
 */
package com.lornedex.dajiabang.app.main.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.BindView;

import com.githang.statusbar.StatusBarCompat;
import com.jpeng.jptabbar.JPTabBar;
import com.jpeng.jptabbar.OnTabSelectListener;
import com.jpeng.jptabbar.anno.NorIcons;
import com.jpeng.jptabbar.anno.SeleIcons;
import com.jpeng.jptabbar.anno.Titles;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.classify.fragment.ShoppingCartFragment;
import com.lornedex.dajiabang.app.community.fragment.CommunityFragment;
import com.lornedex.dajiabang.app.login.activity.LoginSplashActivity;
import com.lornedex.dajiabang.app.mine.fragment.MineFragment;
import com.lornedex.dajiabang.app.superSearch.fragment.SuperSearchWebFragment;
import com.lornedex.dajiabang.base.AdGalleryActivity;
import com.lornedex.dajiabang.base.BaseActivity;
import com.lornedex.dajiabang.base.BaseLazyFragmentAdapter;
import com.lornedex.dajiabang.base.DajiabangApplication;
import com.lornedex.dajiabang.event.CartRefreshEvent;
import com.lornedex.dajiabang.fragment.MainFragment;
import com.lornedex.dajiabang.net.BaseResult;
import com.lornedex.dajiabang.net.NetService;
import com.lornedex.dajiabang.net.service.Main;
import com.lornedex.dajiabang.net.wadgallery.Item;
import com.lornedex.dajiabang.net.wadgallery.Wadgallery;
import com.lornedex.dajiabang.network.OkGoUpdateUtils;
import com.lornedex.dajiabang.utils.CommonUtils;
import com.lornedex.dajiabang.utils.EncipherUtils;
import com.lornedex.dajiabang.utils.LogUtil;
import com.lornedex.dajiabang.utils.SPUtils;
import com.lornedex.dajiabang.utils.TimeUtils;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.vector.update_app.listener.IUpdateDialogFragmentListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class MainActivity extends BaseActivity implements OnTabSelectListener {

    private static final String TAG = "MainActivity";

    private int mCurrentIndex;
    /**
     * Fragments in tab-position order. Entry i must match entry i of mTitles, mSeleIcons and
     * mNormalIcons, because the tab bar and the ViewPager are driven by the same position.
     */
    private List<Fragment> tabBarList = new ArrayList<>();

    @BindView(R.id.vp_main_content)
    ViewPager mViewPager;
    @BindView(R.id.tb_tabbar_main)
    JPTabBar mTabbar;

    /**
     * JPTabBar reads these annotated arrays for tab titles and icons. Each array has five entries,
     * in the same order as tabBarList: home, community, super search web page, cart and mine.
     */
    private @Titles
    static final int[] mTitles =
            {
                    R.string.main_tabbar_hot_sell_title,
                    R.string.main_tabbar_community_title,
                    R.string.app_null_content,
                    R.string.main_tb_title_cart,
                    R.string.main_tabbar_mine_title
            };
    private @SeleIcons
    static final int[] mSeleIcons =
            {
                    R.mipmap.tabbar_home_selected,
                    R.mipmap.tabbar_community_selected,
                    R.mipmap.tabbar_super_entrance_selected,
                    R.mipmap.tb_cart_selected,
                    R.mipmap.tabbar_mine_selected
            };
    private @NorIcons
    static final int[] mNormalIcons = {
            R.mipmap.tabbar_home_normal,
            R.mipmap.tabbar_community_normal,
            R.mipmap.icon_group_center,
            R.mipmap.tb_cart_normal,
            R.mipmap.tabbar_mine_normal
    };

    private MainFragment mHotSellFragment;
    private CommunityFragment mCommunityFragment;
    private SuperSearchWebFragment mSuperSearchFragment;
    private ShoppingCartFragment mShoppingCartFragment;
    private MineFragment mMineFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        mHotSellFragment = new MainFragment();
        mShoppingCartFragment = new ShoppingCartFragment();
        mSuperSearchFragment = new SuperSearchWebFragment();
        mCommunityFragment = new CommunityFragment();
        mMineFragment = new MineFragment();

        // 构建传递参数
        Bundle arguments = new Bundle();
        // The super search tab is a web fragment that gets the page to load under the "url" key.
        // setArguments must run before the fragment is added to a FragmentManager.
        arguments.putString("url", "https://app.example/index/member.html");
        // 传递参数
        mSuperSearchFragment.setArguments(arguments);

        mTabbar.setGradientEnable(true);
        mTabbar.setPageAnimateEnable(true);
        mTabbar.setTabListener(this);
        mTabbar.setTabBarItemImageSize(2, 40);
        tabBarList.add(mHotSellFragment);
        tabBarList.add(mCommunityFragment);
        tabBarList.add(mSuperSearchFragment);
        tabBarList.add(mShoppingCartFragment);
        tabBarList.add(mMineFragment);
        mViewPager.setAdapter(new BaseLazyFragmentAdapter(getSupportFragmentManager(), tabBarList));
        // With five fragments, a limit of 5 keeps every tab's fragment alive once it is created,
        // so switching tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(5);
        mTabbar.setContainer(mViewPager);
        mTabbar.setTabListener(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.theme_color), false);
    }

    @Override
    public void initApiData() {
        super.initApiData();

        getServiceAppVersion();

        // The ad request is skipped when the application already reports a loaded ad. Otherwise,
        // posting on the tab bar runs it 500 ms later on the main thread.
        if (!DajiabangApplication.getInstances().isLoadedAd()) {
            mTabbar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    obtainAdGallery();
                }
            }, 500);
        }
    }

    private void obtainAdGallery() {
        String accountId = SPUtils.getSharedStringData(this, "app_user_accountid");
        // A logged-out user has no saved id, so "-1" is sent in its place.
        if (TextUtils.isEmpty(accountId)) {
            accountId = "-1";
        }
        Main main = NetService.getHttpClient().create(Main.class);
        main.getWadgallery("duominewadgallery", accountId, 12).enqueue(new retrofit2.Callback<BaseResult<Wadgallery>>() {
            @Override
            public void onResponse(Call<BaseResult<Wadgallery>> call, Response<BaseResult<Wadgallery>> response) {
                // The ad screen opens only for a successful HTTP response with code 1 and at least
                // one position holding at least one item. Every other case returns silently, and
                // only the first item of the first position is shown.
                if (response.isSuccessful()) {
                    BaseResult<Wadgallery> baseResult = response.body();
                    if (null == baseResult || baseResult.code != 1) {
                        return;
                    }
                    LogUtil.d(TAG, baseResult.toString());

                    Wadgallery wadgallery = baseResult.getData();
                    if (null == wadgallery || null == wadgallery.getPositions() ||
                            wadgallery.getPositions().size() <= 0) {
                        return;
                    }

                    List<Item> items = wadgallery.getPositions().get(0).getItems();
                    if (null == items || items.size() <= 0) {
                        return;
                    }

                    AdGalleryActivity.start(MainActivity.this, items.get(0));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Wadgallery>> call, Throwable e) {
                // A failure is only logged: nothing is retried and no ad is shown.
                LogUtil.e(TAG, e.getMessage());
            }
        });
    }

    /**
     * 获取服务器版本
     */
    public void getServiceAppVersion() {
        //在这里使用自己的请求，只要请求成功，解析数据并返回一个UpdateAppBean即可。
        Map<String, String> params = new HashMap<>();
        // The request carries the action, the current version name, app type "2", the request time
        // and a sign. The same requestTime string and appType go into both params and genSign.
        params.put("action", "checkappversion");
        params.put("verNo", CommonUtils.getVerName(this));
        String appType = "2";
        String requestTime = TimeUtils.date2Str(new Date());
        params.put("appType", appType);
        params.put("requestTime", requestTime);

        String sign = EncipherUtils.genSign(mContext, "checkappversion",
                requestTime, appType);
        params.put("sign", sign);
        // UpdateAppManager posts these params through OkGoUpdateUtils and passes the raw reply to
        // parseJson below. The cancel listener does nothing.
        new UpdateAppManager
                .Builder()
                .setPost(true)
                //当前Activity
                .setActivity(this)
                .setHttpManager(new OkGoUpdateUtils())
                //更新地址
                .setUpdateUrl("https://app.example/app/learn")
                .setParams(params)
                .setUpdateDialogFragmentListener(new IUpdateDialogFragmentListener() {
                    @Override
                    public void onUpdateNotifyDialogCancel(UpdateAppBean updateApp) {
                        //用户点击取消按钮
                    }
                })
                .build()
                .checkNewApp(new UpdateCallback() {

                    /**
                     * 解析json,自定义协议
                     *
                     * @param json 服务器返回的json
                     * @return UpdateAppBean
                     */
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // The code is compared as text, so both a numeric 1 and the string "1"
                            // count as success. Any other code leaves the bean empty.
                            String code = String.valueOf(jsonObject.get("code"));
                            if (code.equals("1")) {
                                jsonObject = jsonObject.getJSONObject("data");
                                // Only an isHasNewApp of exactly "0" means no update. A missing
                                // field gives "" from optString and so reads as "Yes". Likewise,
                                // isForceUpdate is true for anything but "0", including a missing
                                // field.
                                String update = jsonObject.optString("isHasNewApp").equals("0") ?
                                        "No" : "Yes";
                                boolean isForceUpdate = !jsonObject.optString("isForceUpdate")
                                        .equals("0");
                                updateAppBean
                                        .setUpdate(update)
                                        .setOriginRes(json)
                                        .setNewVersion(jsonObject.optString("verNo"))
                                        .setApkFileUrl(jsonObject.optString("verUrl"))
                                        .setUpdateLog(jsonObject.optString("desc"))
                                        .setConstraint(isForceUpdate);
                            }
                        } catch (JSONException e) {
                            // Malformed JSON, a missing code or a missing data object is only
                            // printed, and the bean is returned with nothing set.
                            e.printStackTrace();
                        }
                        return updateAppBean;
                    }

                    /**
                     * 有新版本
                     *
                     * @param updateApp        新版本信息
                     * @param updateAppManager app升级管理器
                     */
                    @Override
                    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {

                        // 展示给新版本
                        updateAppManager.showDialogFragment();
                    }

    /**
     * 网络请求之后
     */
                    @Override
                    protected void onAfter() {
                        super.onAfter();
                    }

    /**
     * 没有新版本
     *
     * @param error 错误信息
     */
                    @Override
                    protected void noNewApp(String error) {
                        super.noNewApp(error);
                    }

    /**
     * 网络请求之前
     */
                    @Override
                    protected void onBefore() {
                        super.onBefore();
                    }
                });
    }

    @Override
    public void onTabSelect(int position) {
        // The index is stored before switching pages so that getCurrentFragment returns this tab's
        // fragment.
        mCurrentIndex = position;
        switch (position) {
            case 0:
                setStatusBarTint(R.color.theme_color, false);
                break;
            // Selecting the cart tab posts a CartRefreshEvent on the default bus. Tabs 1 and 2
            // share a white status bar, home keeps the theme colour, and mine and any unexpected
            // index use color_FF8126.
            case 3:
                setStatusBarTint(R.color.color_neutrals_FFFFFF);
                EventBus.getDefault().post(new CartRefreshEvent());
                break;
            case 4:
                setStatusBarTint(R.color.color_FF8126);
                break;
            case 1:
            case 2:
                setStatusBarTint(R.color.color_neutrals_FFFFFF);
                break;
            default:
                setStatusBarTint(R.color.color_FF8126);
                break;
        }
        mViewPager.setCurrentItem(position);
    }

    @Override
    public boolean onInterruptSelect(int index) {
        // Returning true cancels the selection. With no saved account id, tapping mine opens
        // LoginSplashActivity and the current tab stays. Every other tab, or mine when an id
        // exists, is let through.
        if (index == 4) {
            String accountId = SPUtils.getSharedStringData(this, "app_user_accountid");
            if (TextUtils.isEmpty(accountId)) {
                // not logged in: open login instead of the mine tab
                startActivity(LoginSplashActivity.class);
                return true;
            }
        }
        return false;
    }

    public Fragment getCurrentFragment() {
        // Relies on mCurrentIndex being a valid tabBarList index. It is 0 until the first
        // onTabSelect, so before that the home fragment is returned.
        return tabBarList.get(mCurrentIndex);
    }
}
