/*
 * Shows the shopping cart in a WVJBWebView when the user is logged in to Taobao, and an
 * authorization panel otherwise. A CartPresenterImpl created in initData is asked to open, check
 * and close the cart, and getWebView exposes the web view through the CartView contract. refreshed
 * stops the pull-to-refresh spinner. EventBus login, logout and cart-refresh events re-check the
 * login state and may reopen the cart. The bus is registered in onCreate and unregistered in
 * onDestroy. The web view's scroll offset decides whether pull-to-refresh is allowed.
 */
package com.lornedex.dajiabang.app.classify.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ali.auth.third.core.model.Session;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.cart.presenter.CartPresenter;
import com.lornedex.dajiabang.app.cart.presenter.impl.CartPresenterImpl;
import com.lornedex.dajiabang.app.cart.view.CartView;
import com.lornedex.dajiabang.app.hotSell.activity.AlibcTradeWebActivity;
import com.lornedex.dajiabang.app.login.activity.LoginSplashActivity;
import com.lornedex.dajiabang.app.main.activity.MainActivity;
import com.lornedex.dajiabang.base.BaseWebviewActivity;
import com.lornedex.dajiabang.base.LazyLoadFragment;
import com.lornedex.dajiabang.event.CartRefreshEvent;
import com.lornedex.dajiabang.event.LoginSuccess;
import com.lornedex.dajiabang.event.LogoutEvent;
import com.lornedex.dajiabang.inter.DefaultTbAuthorizedListener;
import com.lornedex.dajiabang.utils.SPUtils;
import com.lornedex.dajiabang.utils.TaobaoUtil;
import com.lornedex.dajiabang.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class ShoppingCartFragment extends LazyLoadFragment implements View.OnClickListener,
        CartView, SwipeRefreshLayout.OnRefreshListener, WVJBWebView.IScrollListener {
    @BindView(R.id.tb_titleBar_main)
    TitleBar mTitleBar;
    @BindView(R.id.wb_webview)
    WVJBWebView mWebView;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.tv_help)
    TextView tv_help;
    @BindView(R.id.tv_authorization)
    TextView tv_authorization;
    @BindView(R.id.author_layout)
    LinearLayout mAuthorLayout;

    private CartPresenter mCartPresenter;
    /**
     * The last vertical offset reported by the web view; refreshed reads it to decide whether
     * pull-to-refresh stays enabled.
     */
    private int mScrollY;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_shopcart;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. The subscriber methods below all run on the
        // main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mCartPresenter = new CartPresenterImpl(this);
        displayCondition(TaobaoUtil.isLogin());
    }

    /**
     * When logged in, the web view is shown, the panel is removed and refresh is allowed. When
     * logged out, the web view is hidden with INVISIBLE, keeping its layout size, the panel is
     * shown and refresh is disabled.
     */
    private void displayCondition(boolean isLogin) {
        if (isLogin) {
            mWebView.setVisibility(View.VISIBLE);
            mAuthorLayout.setVisibility(View.GONE);
        } else {
            mWebView.setVisibility(View.INVISIBLE);
            mAuthorLayout.setVisibility(View.VISIBLE);
        }
        mSwipeRefreshLayout.setEnabled(isLogin);
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }

    @Override
    protected void initView() {
        // The help and authorization click listeners are only attached inside this check, so they
        // are skipped when the title bar is not bound.
        if (mTitleBar != null) {
            mTitleBar.setImmersive(false);
            mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
            mTitleBar.setTitleColor(Color.BLACK);
            mTitleBar.setSubTitleColor(Color.RED);
            mTitleBar.setDividerColor(getActivity().getResources().getColor(R.color.titlebar_separator_line));
            mTitleBar.setActionTextColor(Color.RED);
            mTitleBar.setTitle(R.string.main_tabbar_save_shopcart);
            mTitleBar.setLeftVisible(false);
            mTitleBar.setRightTitle(R.string.main_tabbar_help);
            tv_help.setOnClickListener(this);
            tv_authorization.setOnClickListener(this);
        }

        mSwipeRefreshLayout.setColorSchemeResources(R.color.swipe_refresh_color1,
                R.color.swipe_refresh_color2, R.color.swipe_refresh_color3,
                R.color.swipe_refresh_color4);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mWebView.setOnScrollListener(this);
    }

    @Override
    public void onScrollChanged(int newScrolledY) {
        mScrollY = newScrolledY;
        if (newScrolledY == 0) {
            mSwipeRefreshLayout.setEnabled(true);
        } else if (!mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    @Override
    public void showProductDetailPage(String url) {
        AlibcTradeWebActivity.startProductDetail(getContext(), url, "商品详情");
    }

    @Override
    public void onRefresh() {
        // The spinner keeps showing until refreshed is called.
        mWebView.reload();
    }

    @Override
    public void refreshed() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Covers scrolling that happened during a refresh, when onScrollChanged left the layout
        // enabled. For example, mScrollY 300 at the end of a reload disables refresh until the
        // page returns to 0.
        if (mScrollY != 0 && mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    private void openCartH5() {
        mCartPresenter.openCart();
        // Posted to the layout's queue so the spinner is switched on after any pending layout pass
        // rather than inside this call.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_help:
                BaseWebviewActivity.openActivity(getContext(),
                        "https://shop.example/index/cartHelp.html",
                        "");
                break;
            case R.id.tv_authorization:
                // Without a stored account id the user is sent to app login first. Taobao
                // authorization starts only once an account id is saved.
                if (TextUtils.isEmpty(SPUtils.getSharedStringData(getContext(), "app_user_accountid"))) {
                    startActivity(LoginSplashActivity.class);
                    return;
                }
                tbAuthor();
                break;
        }
    }

    private void tbAuthor() {
        TaobaoUtil.authorizeByTb(getContext(), new DefaultTbAuthorizedListener() {
            @Override
            public void onTbAuthorized(Session session) {
                // On successful authorization the web view is shown and the cart opened at once,
                // without waiting for a LoginSuccess event.
                displayCondition(true);
                openCartH5();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginSuccess event) {
        stateChangeOnEvent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LogoutEvent event) {
        stateChangeOnEvent();
    }

    private void stateChangeOnEvent() {
        Boolean isLogin = TaobaoUtil.isLogin();
        displayCondition(isLogin);
        // The cart opens only when this fragment is MainActivity's current fragment, so a
        // background tab does not load it. The cast assumes the host activity is MainActivity.
        if (isLogin && !isDetached() && ((MainActivity) getActivity()).getCurrentFragment().getClass() == getClass()) {
            openCartH5();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOuterRefresh(CartRefreshEvent event) {
        // Unlike openCartH5, this opens the cart without the spinner. It does nothing when logged
        // out or when the cart is already open.
        if (TaobaoUtil.isLogin() && !mCartPresenter.isCartOpen()) {
            mCartPresenter.openCart();
        }
    }

    @Override
    public void onDestroy() {
        // The presenter closes the cart before the fragment's own teardown, and the bus
        // unregistration comes last.
        mCartPresenter.closeCart();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
