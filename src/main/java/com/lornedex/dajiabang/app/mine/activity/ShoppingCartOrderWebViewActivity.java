/*
 * Shows the shopping cart or the order list in a WebView, with the choice and the title taken from
 * the launching intent. A CartPresenter built with this activity as its view does the loading. It
 * is told to open the cart or the orders in initView and is told to close in onDestroy. Back
 * navigation from the key, the system back action or the back button first walks the WebView's
 * history and leaves the activity only when no page is left.
 */
package com.lornedex.dajiabang.app.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.cart.presenter.CartPresenter;
import com.lornedex.dajiabang.app.cart.presenter.impl.CartPresenterImpl;
import com.lornedex.dajiabang.app.cart.view.CartView;
import com.lornedex.dajiabang.app.hotSell.activity.AlibcTradeWebActivity;
import com.lornedex.dajiabang.base.BaseActivity;

public class ShoppingCartOrderWebViewActivity extends BaseActivity implements CartView {

    @BindView(R.id.tv_nav_title)
    TextView mNavTitle;
    @BindView(R.id.wb_webview)
    WebView mWebView;

    private String mTitle;
    private CartPresenter mCartPresenter;
    private boolean mIsOrder;

    @Override
    public void initPresenter() {
        // The presenter is given this activity as its CartView, which exposes getWebView,
        // getContext and showProductDetailPage.
        mCartPresenter = new CartPresenterImpl(this);
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }

    @Override
    public void initView() {
        // mIsOrder is filled by initData, so this branch reflects the intent only if initData has
        // already run; otherwise mIsOrder is false and the cart opens.
        if (mIsOrder) {
            mCartPresenter.openOrder();
        } else {
            mCartPresenter.openCart();
        }
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            mTitle = getIntent().getStringExtra("title");
            // Only the exact string "1" selects the order page; null, empty or any other value
            // opens the cart.
            mIsOrder = "1".equals(getIntent().getStringExtra("isOrder"));
            mNavTitle.setText(mTitle);
        }
    }


    /**
     * isOrder travels as a string and is compared with "1" in initData, so "1" opens the orders
     * and "0" opens the cart.
     */
    public static void openActivity(Context mContext, String webUrl, String title, String isOrder) {
        Intent intent = new Intent();
        intent.setClass(mContext, ShoppingCartOrderWebViewActivity.class);
        intent.putExtra("webUrl", webUrl);
        intent.putExtra("title", title);
        intent.putExtra("isOrder", isOrder);
        mContext.startActivity(intent);
    }

    @OnClick({R.id.tv_turn_back, R.id.tv_page_close})
    public void itemViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_turn_back:
                back();
                break;

            // The close button leaves the page at once, whatever web history it holds.
            case R.id.tv_page_close:
                finish();
                break;
        }
    }

    @Override
    public void showProductDetailPage(String url) {
        // Part of CartView; opens the given product url in AlibcTradeWebActivity with a fixed
        // title.
        AlibcTradeWebActivity.startProductDetail(getContext(), url, "商品详情");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, the back key steps back one page and is consumed. With no
        // history, the key gets the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is closed before super.onDestroy tears the activity down.
        mCartPresenter.closeCart();
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_taobao_carts_orders;
    }

    @Override
    public void refreshed() {

    }
}
