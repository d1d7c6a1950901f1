/*
 * Loads the main screen's data asynchronously through Retrofit and hands the results to an
 * IMainView. Each public method enqueues one request: the ad gallery, one page of recommended
 * items, or the search keywords. A result reaches the view only when the response body is non-null
 * and its code is 1. Otherwise, and on network failure, nothing is reported, and search keys only
 * log the failure.
 */
package com.lornedex.dajiabang.mvp.presenter;

import android.support.annotation.NonNull;
import android.util.Log;

import com.lornedex.dajiabang.mvp.view.IMainView;
import com.lornedex.dajiabang.net.NetService;
import com.lornedex.dajiabang.net.result.MainAdList;
import com.lornedex.dajiabang.net.result.MainRecommendList;
import com.lornedex.dajiabang.net.result.SearchKeys;
import com.lornedex.dajiabang.net.service.Main;
import com.lornedex.dajiabang.net.service.Search;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainFragmentPresenter {

    private IMainView mView;
    private Main mMain;

    public MainFragmentPresenter(IMainView view) {
        mView = view;
        // The Main service is created once here and shared by getMainData and loadData.
        mMain = NetService.getHttpClient().create(Main.class);
    }

    public void getMainData(){
        mMain.getADList("duominewadgallery").enqueue(new Callback<MainAdList>() {
            @Override
            public void onResponse(@NonNull Call<MainAdList> call, @NonNull Response<MainAdList> response) {
                MainAdList adList = response.body();
                // Retrofit gives a null body for non-2xx responses, and the null check keeps that
                // case away from the view.
                if (adList != null && adList.code==1){
                    mView.loadAdComplete(adList);
                }
            }

            @Override
            public void onFailure(@NonNull Call<MainAdList> call, @NonNull Throwable t) {

            }
        });
    }

    public void loadData(int page){

        // The page size is fixed at 20. The caller's page number goes unchanged to the server, so
        // it follows the server's numbering.
        mMain.getMainRecommendList("querydtksaleitems", 20, page).enqueue(new Callback<MainRecommendList>() {
            @Override
            public void onResponse(@NonNull Call<MainRecommendList> call, @NonNull Response<MainRecommendList> response) {
                MainRecommendList list = response.body();
                if (list != null && list.code==1){
                    mView.loadRecommendComplete(list);
                }
            }

            @Override
            public void onFailure(@NonNull Call<MainRecommendList> call, @NonNull Throwable t) {

            }
        });
    }

    public void getSearchKeys(){
        // A new Search service is created against its own base URL on each call, rather than
        // reusing mMain.
        NetService.getHttpClient("http://v2.api.haodanku.com/").create(Search.class)
                .getSearchKeys().enqueue(new Callback<SearchKeys>() {
            @Override
            public void onResponse(@NonNull Call<SearchKeys> call, @NonNull Response<SearchKeys> response) {
                SearchKeys data =response.body();
                if (data!=null&&data.code==1){
                    mView.loadSearchKeysSuccess(data);
                }
            }

            @Override
            public void onFailure(@NonNull Call<SearchKeys> call, @NonNull Throwable t) {
                Log.d("DevLog","加载出错？");
            }
        });
    }
}
