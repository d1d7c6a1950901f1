/*
 * Shows a confirm dialog with a title, a message, and confirm and cancel buttons. Their texts come
 * from four fields set through the long constructor or the setters. onCreateView inflates
 * twobtn_common_dialog and binds the views through ButterKnife. setUiBeforShow depends on those
 * bindings; it copies the texts and installs the click handlers. Confirm reports position 1 and
 * cancel reports position 0 to the optional listener, and both clicks dismiss the dialog.
 */
package com.lornedex.dajiabang.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.widget.base.BaseDialog;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.base.OnViewItemListener;

public class TwoBtnCommonDialog extends BaseDialog<TwoBtnCommonDialog> {
    private String title;
    private String content;
    private String cancleBtnTitle;
    private String sureBtnTitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCancleBtnTitle() {
        return cancleBtnTitle;
    }

    public void setCancleBtnTitle(String cancleBtnTitle) {
        this.cancleBtnTitle = cancleBtnTitle;
    }

    public String getSureBtnTitle() {
        return sureBtnTitle;
    }

    public void setSureBtnTitle(String sureBtnTitle) {
        this.sureBtnTitle = sureBtnTitle;
    }

    @BindView(R.id.tv_dialog_title)
    TextView mDialogTitle;
    @BindView(R.id.tv_content_dialog)
    TextView mDialogContent;
    @BindView(R.id.btn_sure)
    TextView mDialogSureButton;
    @BindView(R.id.btn_cancle)
    TextView mDialogCancleButton;

    private OnViewItemListener mOnViewItemListener;

    /**
     * With this constructor the content and button texts start null and stay that way until
     * setters run, which leaves those views empty.
     */
    public TwoBtnCommonDialog(Context context) {
        super(context);
        this.title = title;
    }

    public TwoBtnCommonDialog(Context context, String title, String content, String cancleBtnTitle, String sureBtnTitle) {
        super(context);
        this.title = title;
        this.content = content;
        this.cancleBtnTitle = cancleBtnTitle;
        this.sureBtnTitle = sureBtnTitle;
    }

    /**
     * The listener is read at click time, so it can be set after the dialog is shown.
     */
    public void setOnViewItemListener(OnViewItemListener mOnViewItemListener) {
        this.mOnViewItemListener = mOnViewItemListener;
    }


    @Override
    public View onCreateView() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.twobtn_common_dialog, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // Changes to the fields after this call do not reach the views unless this method runs
        // again.
        mDialogTitle.setText(title);
        mDialogContent.setText(content);
        mDialogSureButton.setText(sureBtnTitle);
        mDialogCancleButton.setText(cancleBtnTitle);
        mDialogSureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check keeps the dialog usable without a listener; the click still
                // closes it.
                if (mOnViewItemListener != null) {
                    mOnViewItemListener.onItemClickListener(v, 1);
                }
                TwoBtnCommonDialog.this.dismiss();
            }
        });
        mDialogCancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnViewItemListener != null) {
                    // Position 0 is how a listener shared with the other dialogs recognises
                    // cancel.
                    mOnViewItemListener.onItemClickListener(v, 0);
                }
                TwoBtnCommonDialog.this.dismiss();
            }
        });
    }
}
