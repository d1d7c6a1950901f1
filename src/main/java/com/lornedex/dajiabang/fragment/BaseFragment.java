/*
 * Support-library Fragment that declares IBaseView but adds no members; MainFragment extends it.
 */
package com.lornedex.dajiabang.fragment;

import android.support.v4.app.Fragment;

import com.lornedex.dajiabang.mvp.view.IBaseView;

public class BaseFragment extends Fragment implements IBaseView {
}
