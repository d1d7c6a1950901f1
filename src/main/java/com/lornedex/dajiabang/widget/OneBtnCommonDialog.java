/*
 * Shows a centered dialog with a title, a message and one button, each taking its text from a
 * string field. onCreateView inflates the layout and binds the three text views through
 * ButterKnife. setUiBeforShow reads those bindings, so it depends on onCreateView having run
 * first; it copies the fields into the views and wires the button. A button click reports position
 * 1 to the item listener if one is set, then closes the dialog.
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

public class OneBtnCommonDialog extends BaseDialog<OneBtnCommonDialog> {
    private String title;
    private String content;
    private String buttonTitle;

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

    public String getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    /**
     * ButterKnife.bind in onCreateView fills these fields, so they stay null until the layout is
     * inflated.
     */
    @BindView(R.id.tv_dialog_title)
    TextView mDialogTitle;
    @BindView(R.id.tv_content_dialog)
    TextView mDialogContent;
    @BindView(R.id.btn_sure)
    TextView mDialogButton;
    private OnViewItemListener mOnViewItemListener;

    public OneBtnCommonDialog(Context context) {
        super(context);
    }

    public OneBtnCommonDialog(Context context, String title, String content, String btnTitle) {
        super(context);
        this.title = title;
        this.content = content;
        this.buttonTitle = btnTitle;
    }

    @Override
    public View onCreateView() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.onebtn_common_dialog, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // The texts are read from the fields at this point, so setters must run before the dialog
        // is shown. A null field leaves its TextView empty.
        mDialogTitle.setText(title);
        mDialogContent.setText(content);
        mDialogButton.setText(buttonTitle);
        mDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional: without one, a click only dismisses. Position 1 is the
                // same confirm code the two-button dialogs in this package send.
                if (mOnViewItemListener != null) {
                    mOnViewItemListener.onItemClickListener(v, 1);
                }
                OneBtnCommonDialog.this.dismiss();
            }
        });
    }
}
