// Stand-in for XRecyclerView (jcodecraeer): the footer row that shows "loading" or "no more".
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingMoreFooter extends LinearLayout {

    static final int STATE_LOADING = 0;
    static final int STATE_COMPLETE = 1;
    static final int STATE_NOMORE = 2;

    private final ProgressBar mProgressBar;
    private final TextView mText;
    private String mLoadingHint = "正在加载...";
    private String mNoMoreHint = "没有更多了";

    public LoadingMoreFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(mProgressBar);
        mText = new TextView(context);
        mText.setTextColor(0xFF999999);
        mText.setPadding(padding, 0, 0, 0);
        addView(mText);
        setState(STATE_COMPLETE);
    }

    public void setLoadingHint(String hint) {
        mLoadingHint = hint;
    }

    public void setNoMoreHint(String hint) {
        mNoMoreHint = hint;
    }

    /**
     * Loading shows the spinner and the loading hint, no-more shows the no-more hint, and complete
     * hides the row.
     */
    void setState(int state) {
        mProgressBar.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        mText.setText(state == STATE_NOMORE ? mNoMoreHint : mLoadingHint);
        setVisibility(state == STATE_COMPLETE ? GONE : VISIBLE);
    }
}
