/*
 * Callback for a click on a product item, given its position.
 */
package com.lornedex.dajiabang.app.hotSell.listener;

import android.view.View;

/**
 * 商品项点击事件接口
 */
public interface ProductViewItemListener {

    public void onProductItemClickListener(View view, int position);


}
