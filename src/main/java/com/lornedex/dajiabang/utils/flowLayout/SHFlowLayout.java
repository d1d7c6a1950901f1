package com.lornedex.dajiabang.utils.flowLayout;

import android.content.Context;
import android.util.AttributeSet;

import com.lornedex.dajiabang.widget.FlowLayout;

/**
 * 流式布局（搜索热词），children keep the margins they are added with.
 */
public class SHFlowLayout extends FlowLayout {

    public SHFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
