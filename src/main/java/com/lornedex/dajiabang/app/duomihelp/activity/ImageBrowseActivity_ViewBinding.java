/*
 * Finds ImageBrowseActivity's pager and header text view by id under a root view and assigns them
 * to its fields; unbind nulls both and refuses a second call by throwing IllegalStateException.
 */
package com.lornedex.dajiabang.app.duomihelp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;

public class ImageBrowseActivity_ViewBinding<T extends ImageBrowseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ImageBrowseActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is absent or the view is not a ViewPager.
    target.mImagesBrowse = Utils.findRequiredViewAsType(source, R.id.vp_imageSource_browse, "field 'mImagesBrowse'", ViewPager.class);
    target.mHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mHeaderTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImagesBrowse = null;
    target.mHeaderTitle = null;

    this.target = null;
  }
}
