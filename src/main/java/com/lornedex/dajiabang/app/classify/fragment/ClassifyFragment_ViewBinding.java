/*
 * Binds ClassifyFragment's menu and home ListViews and its search button from a root view, sending
 * button clicks to searchItemClick through a debouncing listener. unbind clears the fields,
 * detaches the listener and can run only once.
 */
package com.lornedex.dajiabang.app.classify.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;

public class ClassifyFragment_ViewBinding<T extends ClassifyFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the search button so unbind can remove its click listener.
   */
  private View view2131821020;

  @UiThread
  public ClassifyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has another view type, naming the
    // field in the message.
    target.mClassifyMenu = Utils.findRequiredViewAsType(source, R.id.lv_classify_menu, "field 'mClassifyMenu'", ListView.class);
    target.mClassifyHome = Utils.findRequiredViewAsType(source, R.id.lv_classify_home, "field 'mClassifyHome'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_search_product, "method 'searchItemClick'");
    view2131821020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.searchItemClick(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mClassifyMenu = null;
    target.mClassifyHome = null;

    view2131821020.setOnClickListener(null);
    view2131821020 = null;

    this.target = null;
  }
}
