/*
 * Callbacks the main screen implements to receive three results: search keys, ad positions and
 * recommended items. Each arrives as a whole result object.
 */
package com.lornedex.dajiabang.mvp.view;

import com.lornedex.dajiabang.net.result.MainAdList;
import com.lornedex.dajiabang.net.result.MainRecommendList;
import com.lornedex.dajiabang.net.result.SearchKeys;

public interface IMainView extends IBaseView {
    void loadSearchKeysSuccess(SearchKeys searchKeys);

    void loadAdComplete(MainAdList adList);

    void loadRecommendComplete(MainRecommendList recommendList);
}
