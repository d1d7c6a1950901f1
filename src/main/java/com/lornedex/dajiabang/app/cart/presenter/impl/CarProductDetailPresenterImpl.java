/*
 * Fetches cart items, product details and share data for a product detail screen, and hands each
 * result to the view only while the view reports it is not finished. Cart items go through the
 * OkGo service API, using the view's context. Details and share info go through a Retrofit Main
 * service that the constructor creates once. Retrofit failures are only logged, so the view gets
 * no callback for them. Cart item failures are passed to the view.
 */
package com.lornedex.dajiabang.app.cart.presenter.impl;

import android.support.annotation.NonNull;

import com.lornedex.dajiabang.app.cart.presenter.CartProductDetailPresenter;
import com.lornedex.dajiabang.app.cart.view.CartProductDetailView;
import com.lornedex.dajiabang.app.mine.model.ShopCartItem;
import com.lornedex.dajiabang.net.NetService;
import com.lornedex.dajiabang.net.result.ProductDetail;
import com.lornedex.dajiabang.net.result.ProductDetailResult;
import com.lornedex.dajiabang.net.result.ProductDetailShare;
import com.lornedex.dajiabang.net.service.Main;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;
import com.lornedex.dajiabang.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CarProductDetailPresenterImpl implements CartProductDetailPresenter {
    private Main mMain;
    private CartProductDetailView mDetailView;

    public CarProductDetailPresenterImpl(CartProductDetailView view) {
        mDetailView = view;
        // Main is built once here and reused by obtainProductDetail and obtainSharedInfo, so the
        // view must be supplied before either call.
        mMain = NetService.getHttpClient().create(Main.class);
    }

    @Override
    public void obtainSingleShopCartItems(String num_iids) {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("num_iids", num_iids);
        OkGoUtils.getServiceApi().shopcartitems(mDetailView.getContext(), parameter, new ServiceApiCallback<List<ShopCartItem>>() {
            @Override
            public void onServiceApiSucess(List<ShopCartItem> data, String extraMessage, String extraData) {
                LogUtil.d("obtainSingleShopCartItems", "response = " + data.toString() + ", msg = " + extraMessage);
                // Responses arrive asynchronously and may come after the screen has closed, so the
                // view is only touched while isFinished is false.
                if (!mDetailView.isFinished()) {
                    mDetailView.convertShopCartItemsSuccess(data);
                }
            }

            @Override
            public void onServiceApiFailure(Object data, String msg, String extra) {
                LogUtil.e("obtainSingleShopCartItems", msg);
                if (!mDetailView.isFinished()) {
                    mDetailView.convertShopCartItemsFailure(msg);
                }
            }
        });
    }

    @Override
    public void obtainProductDetail(String numIid) {
        // The first argument selects the server action; numIid is passed through without checks.
        mMain.getProductDetail("getitemdetail", numIid).enqueue(new Callback<ProductDetailResult>() {
            @Override
            public void onResponse(@NonNull Call<ProductDetailResult> call, @NonNull Response<ProductDetailResult> response) {
                if (!mDetailView.isFinished()) {
                    // Retrofit's body() is null for an unsuccessful HTTP status, and that value
                    // reaches loadDetailComplete as is, so the view must accept a null result.
                    mDetailView.loadDetailComplete(response.body());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ProductDetailResult> call, @NonNull Throwable t) {
                LogUtil.e("obtainProductDetail", t.getMessage());
            }
        });
    }

    @Override
    public void obtainSharedInfo(ProductDetail detail) {
        // A null detail sends no request and produces no callback, so the view hears nothing back.
        if (detail == null) return;
        // The first small image is preferred. pict_url is used when the small_images list is
        // missing or empty.
        String image_url = detail.getSmall_images() != null && detail.getSmall_images().size() > 0 ? detail.getSmall_images().get(0) : detail.getPict_url();
        // The share request sends the detail's title, coupon link, item id and the image chosen
        // above.
        mMain.getShareInfo("createtpwd", detail.getTitle(), detail.getCoupon_click_url(), detail.getNum_iid(), image_url).enqueue(new Callback<ProductDetailShare>() {
            @Override
            public void onResponse(@NonNull Call<ProductDetailShare> call, @NonNull Response<ProductDetailShare> response) {
                if (!mDetailView.isFinished()) {
                    // As with the detail call, a null body is forwarded when the HTTP status is
                    // unsuccessful.
                    mDetailView.shareInfoComplete(response.body());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ProductDetailShare> call, @NonNull Throwable t) {
                LogUtil.e("obtainSharedInfo", t.getMessage());
            }
        });
    }

}
