/*
 * Builds a dialog with a top image, a message, and a confirm button and a cancel button.
 * onCreateView inflates the layout and binds the four views. setUiBeforShow relies on those
 * bindings to write the content and button labels and to install the click handlers. Confirm
 * reports position 1 and cancel reports position 0 to the listener given to setOnViewItemListener,
 * and either click then dismisses the dialog. The top image is bound but not configured here, so
 * it shows whatever the layout declares.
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

public class OneBtnExclusiveCSDialog extends BaseDialog<OneBtnExclusiveCSDialog> {
    @BindView(R.id.ib_dialog_top)
    RoundAngleImageView mDialogTop;
    @BindView(R.id.tv_content_dialog)
    TextView mDialogContent;
    @BindView(R.id.btn_sure)
    TextView mDialogSureButton;
    @BindView(R.id.btn_cancle)
    TextView mDialogCancleButton;

    private OnViewItemListener mOnViewItemListener;
    private String content;
    private String cancleBtnTitle;
    private String sureBtnTitle;

    /**
     * The handlers read this field when a click happens, not when they are installed, so it may be
     * set any time before a click.
     */
    public void setOnViewItemListener(OnViewItemListener mOnViewItemListener) {
        this.mOnViewItemListener = mOnViewItemListener;
    }

    public OneBtnExclusiveCSDialog(Context context) {
        super(context);
    }

    public OneBtnExclusiveCSDialog(Context context, String content, String cancleBtnTitle, String sureBtnTitle) {
        super(context);
        this.content = content;
        this.cancleBtnTitle = cancleBtnTitle;
        this.sureBtnTitle = sureBtnTitle;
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

    @Override
    public View onCreateView() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.onebtn_exclusive_cs_dialog, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // This variant shows no title; only the content and the two labels are copied from the
        // fields.
        mDialogContent.setText(content);
        mDialogSureButton.setText(sureBtnTitle);
        mDialogCancleButton.setText(cancleBtnTitle);
        mDialogSureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 1 marks confirm and the cancel handler below sends 0, which lets one
                // listener tell the buttons apart.
                if (mOnViewItemListener != null) {
                    mOnViewItemListener.onItemClickListener(v, 1);
                }
                OneBtnExclusiveCSDialog.this.dismiss();
            }
        });
        mDialogCancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnViewItemListener != null) {
                    mOnViewItemListener.onItemClickListener(v, 0);
                }
                // Dismiss runs even without a listener, so the cancel button always closes the
                // dialog.
                OneBtnExclusiveCSDialog.this.dismiss();
            }
        });
    }
}
