// Stand-in for MagicIndicator (hackware1993): a text title that takes its selected or normal colour.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A centred one-line title whose text takes the selected colour after onSelected and the normal
 * colour after onDeselected.
 */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {

    private int mNormalColor;
    private int mSelectedColor;
    private boolean mSelected;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = Math.round(10 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setNormalColor(int color) {
        mNormalColor = color;
        if (!mSelected) {
            setTextColor(color);
        }
    }

    public void setSelectedColor(int color) {
        mSelectedColor = color;
        if (mSelected) {
            setTextColor(color);
        }
    }

    @Override
    public void onSelected() {
        mSelected = true;
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected() {
        mSelected = false;
        setTextColor(mNormalColor);
    }
}
