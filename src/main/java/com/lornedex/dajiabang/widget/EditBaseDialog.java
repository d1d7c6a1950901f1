/*
 * A centered input dialog built on the flyco BaseDialog. onCreateView inflates the layout with a
 * zoom-in animation and finds the title, the two buttons and the text field, and setUiBeforShow
 * wires the buttons to a DialogTwoButtonListener. setType restyles the same layout for one of four
 * prompts. Each callback gets back the serviceType passed to the constructor, so one listener can
 * tell several dialogs apart. setType and setEditDefaultContent write straight to views, so they
 * work only after onCreateView has run.
 */
package com.lornedex.dajiabang.widget;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.animation.ZoomEnter.ZoomInEnter;
import com.flyco.dialog.widget.base.BaseDialog;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.base.DialogTwoButtonListener;

public class EditBaseDialog extends BaseDialog<EditBaseDialog> {

    private Context mContext;
    private TextView tv_title, tv_cancel, tv_commit;
    private EditText et_message;
    private String mServiceType;
    private DialogTwoButtonListener mDialogTwoButtonListener;
    private String editDefaultContent;
    private int type;

    /**
     * serviceType is not interpreted here; it is only handed back to the listener.
     */
    public EditBaseDialog(Context context, String serviceType) {
        super(context);
        this.mServiceType = serviceType;
        this.mContext = context;
    }

    public void setEditDefaultContent(String editDefaultContent) {
        this.editDefaultContent = editDefaultContent;
        et_message.setText(editDefaultContent);
    }

    /**
     * Values 0 to 3 pick a prompt; any other value is stored but leaves the views unchanged. Cases
     * 2 and 3 change only the texts and keep whatever colors and backgrounds the views already
     * have.
     */
    public void setType(int type) {
        this.type = type;
        switch (type) {
            case 0:
                tv_title.setText("请输入");
                et_message.setHint("请输入整数金额");
                tv_cancel.setText("取消");
                tv_cancel.setTextColor(mContext.getResources().getColor(R.color.default_text));
                tv_commit.setTextColor(mContext.getResources().getColor(R.color.default_blue_pure));
                tv_cancel.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_border));
                tv_commit.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_border));
                break;
            case 1:
                // The invite-code prompt labels its cancel button "skip", and both buttons get
                // white text on a red background.
                tv_title.setText("填写邀请码");
                et_message.setHint("请输入邀请码");
                tv_cancel.setText("跳过");
                tv_cancel.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_commit.setTextColor(mContext.getResources().getColor(R.color.white));

                tv_cancel.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_border_redbg));
                tv_commit.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_border_redbg));
                break;
            case 2:
                tv_title.setText("修改昵称");
                et_message.setHint("请输入您的昵称");
                tv_cancel.setText("取消");
                break;
            case 3:
                tv_title.setText("绑定微信号");
                et_message.setHint("请输入您的微信号");
                tv_cancel.setText("取消");
                break;
        }
    }

    @Override
    public View onCreateView() {
        showAnim(new ZoomInEnter());
        View inflate = View.inflate(mContext, R.layout.dialog_edit_center, null);

        tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancle);
        tv_commit = (TextView) inflate.findViewById(R.id.tv_accomplish);
        et_message = (EditText) inflate.findViewById(R.id.et_total_money);

        return inflate;
    }

    public void setDialogTwoButtonListener(DialogTwoButtonListener dialogTwoButtonListener) {
        this.mDialogTwoButtonListener = dialogTwoButtonListener;
    }

    @Override
    public void setUiBeforShow() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel listener runs first, and the dialog is then dismissed in every case.
                if (mDialogTwoButtonListener != null) {
                    mDialogTwoButtonListener.onDialogCancleClickListener(view, mServiceType);
                }
                dismiss();
            }
        });

        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a listener, the dialog stays open and the listener gets the EditText to
                // read and check the input, so closing it is left to the listener. Without a
                // listener, the button only closes the dialog.
                if (mDialogTwoButtonListener != null) {
                    mDialogTwoButtonListener.onDialogSureClickListener(et_message, mServiceType);
                } else {
                    dismiss();
                }
            }
        });
    }
}
