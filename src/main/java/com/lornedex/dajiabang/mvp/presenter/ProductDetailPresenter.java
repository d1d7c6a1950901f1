/*
 * Fetches the data for a product detail screen through Retrofit and hands each result to an
 * IProductDetailView: the detail, first and further recommendations, and share info. Each method
 * enqueues one request. On response the body is passed to the view without any check, so the view
 * can receive null when the HTTP response is not successful. Network failures are ignored, so the
 * view then gets no callback at all.
 */
package com.lornedex.dajiabang.mvp.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lornedex.dajiabang.mvp.view.IProductDetailView;
import com.lornedex.dajiabang.net.NetService;
import com.lornedex.dajiabang.net.result.ProductDetail;
import com.lornedex.dajiabang.net.result.ProductDetailRecommend;
import com.lornedex.dajiabang.net.result.ProductDetailRecommendMore;
import com.lornedex.dajiabang.net.result.ProductDetailResult;
import com.lornedex.dajiabang.net.result.ProductDetailShare;
import com.lornedex.dajiabang.net.service.Main;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductDetailPresenter {

    private IProductDetailView mView;
    private Main mMain;

    public ProductDetailPresenter(IProductDetailView view) {
        mView = view;
        mMain = NetService.getHttpClient().create(Main.class);
    }

    public void getProductDetail(String itemId) {
        mMain.getProductDetail("getitemdetail", itemId).enqueue(new Callback<ProductDetailResult>() {
            @Override
            public void onResponse(@NonNull Call<ProductDetailResult> call, @NonNull Response<ProductDetailResult> response) {
                // Unlike MainFragmentPresenter, this does not check the body's code field, so
                // error payloads reach the view as well.
                mView.loadDetailComplete(response.body());
            }

            @Override
            public void onFailure(@NonNull Call<ProductDetailResult> call, @NonNull Throwable t) {

            }
        });
    }

    public void loadRecommend(String itemId) {
        mMain.getProductDetailRecommend("queryitemrecommondlist", itemId).enqueue(new Callback<ProductDetailRecommend>() {
            @Override
            public void onResponse(@NonNull Call<ProductDetailRecommend> call, @NonNull Response<ProductDetailRecommend> response) {
                mView.loadRecommendComplete(response.body());
            }

            @Override
            public void onFailure(@NonNull Call<ProductDetailRecommend> call, @NonNull Throwable t) {

            }
        });
    }

    public void loadMoreRecommend(String itemId) {
        // At most 10 further items are requested for the given item id.
        mMain.getMoreRecommend("querysaleitems", itemId, 10).enqueue(new Callback<ProductDetailRecommendMore>() {
            @Override
            public void onResponse(@NonNull Call<ProductDetailRecommendMore> call, @NonNull Response<ProductDetailRecommendMore> response) {
                mView.loadRecommendMoreComplete(response.body());
            }

            @Override
            public void onFailure(@NonNull Call<ProductDetailRecommendMore> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * detail must be non-null, since its fields are read before any request is made.
     */
    public void getShareInfo(Context ctx, ProductDetail detail) {
        // Prefers the first small image and falls back to pict_url when the list is null or
        // empty.
        String img = detail.getSmall_images() != null && detail.getSmall_images().size() > 0 ? detail.getSmall_images().get(0) : detail.getPict_url();
        // The arguments follow the order of the service method's parameters: title, coupon click
        // URL, item id, then the chosen image.
        mMain.getShareInfo("createtpwd", detail.getTitle(), detail.getCoupon_click_url(), detail.getNum_iid(), img)
                .enqueue(new Callback<ProductDetailShare>() {
                    @Override
                    public void onResponse(@NonNull Call<ProductDetailShare> call, @NonNull Response<ProductDetailShare> response) {
                        mView.getShareInfoComplete(response.body());
                    }

                    @Override
                    public void onFailure(@NonNull Call<ProductDetailShare> call, @NonNull Throwable t) {

                    }
                });
    }

}
