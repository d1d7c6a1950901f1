/*
 * Callbacks a product detail screen implements, one per result type: the detail itself, share
 * info, a first recommendation page and further recommendation pages. It inherits getContext from
 * IBaseView.
 */
package com.lornedex.dajiabang.mvp.view;

import com.lornedex.dajiabang.net.result.ProductDetailRecommend;
import com.lornedex.dajiabang.net.result.ProductDetailRecommendMore;
import com.lornedex.dajiabang.net.result.ProductDetailResult;
import com.lornedex.dajiabang.net.result.ProductDetailShare;

public interface IProductDetailView extends IBaseView{
    void loadDetailComplete(ProductDetailResult detailResult);

    void getShareInfoComplete(ProductDetailShare productDetailShare);

    void loadRecommendComplete(ProductDetailRecommend result);

    void loadRecommendMoreComplete(ProductDetailRecommendMore result);
}
