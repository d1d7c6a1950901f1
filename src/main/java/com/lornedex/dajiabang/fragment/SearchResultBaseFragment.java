/*
 * Stores keyword, sort and coupon filter, and calls the subclass's reloadData only when one of
 * them changed, so repeating identical settings sends no request.
 */
package com.lornedex.dajiabang.fragment;

public abstract class SearchResultBaseFragment extends BaseFragment {
    protected String mKeyWords;
    protected String mSort;
    protected int mHasCoupon;

    public void setData(String keyWords, String sort, int hasCoupon) {
        if (keyWords != null && keyWords.equals(mKeyWords)
                && sort != null && sort.equals(mSort) && hasCoupon == mHasCoupon)return;
        mKeyWords = keyWords;
        mSort = sort;
        mHasCoupon = hasCoupon;
        reloadData();
    }

    public abstract void reloadData();
}
