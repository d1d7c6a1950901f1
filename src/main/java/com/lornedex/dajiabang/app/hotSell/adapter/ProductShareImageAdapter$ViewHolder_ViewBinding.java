/*
 * Fills a share-image row holder's two ImageView fields, the product picture and the selection
 * marker, by looking each up by id in the row view, and clears them in unbind. unbind works only
 * once, because the target is nulled at the end and a second call throws IllegalStateException.
 */
package com.lornedex.dajiabang.app.hotSell.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;

public class ProductShareImageAdapter$ViewHolder_ViewBinding<T extends ProductShareImageAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ProductShareImageAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.productPicture = Utils.findRequiredViewAsType(source, R.id.ig_image, "field 'productPicture'", ImageView.class);
    target.selectImage = Utils.findRequiredViewAsType(source, R.id.ig_select_status, "field 'selectImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productPicture = null;
    target.selectImage = null;

    this.target = null;
  }
}
