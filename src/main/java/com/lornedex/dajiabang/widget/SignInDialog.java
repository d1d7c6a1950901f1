/*
 * Shows a zoom-in dialog for a sign-in result, with a close icon and a button, and picks its
 * background image from the service type string. onCreateView sets the enter animation, inflates
 * the layout, finds the three views by id and chooses the failure or success image. setUiBeforShow
 * then wires both controls. Each click forwards the same service type to the optional two-button
 * listener and dismisses the dialog.
 */
package com.lornedex.dajiabang.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.flyco.animation.ZoomEnter.ZoomInEnter;
import com.flyco.dialog.widget.base.BaseDialog;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.base.DialogTwoButtonListener;

public class SignInDialog extends BaseDialog<SignInDialog> {
    private String mServiceType;
    private ImageView cancleBtn;
    private Button signInBtn;
    private ImageView signinBackground;
    public DialogTwoButtonListener mDialogTwoButtonListener;
    private Context mContext;


    /**
     * serviceType must be non-null, because onCreateView calls equals on it.
     */
    public SignInDialog(Context context, String serviceType) {
        super(context);
        mContext = context;
        mServiceType = serviceType;
    }

    @Override
    public View onCreateView() {
        // Setting the animation here means every instance zooms in without the caller choosing an
        // animation.
        showAnim(new ZoomInEnter());
        View inflate = View.inflate(mContext, R.layout.dialog_signin_home, null);
        cancleBtn = (ImageView)inflate.findViewById(R.id.btn_close_signin);
        signInBtn = (Button)inflate.findViewById(R.id.btn_get_gold);
        signinBackground = (ImageView)inflate.findViewById(R.id.iv_background_signin);
        // Only the exact string signinTypeFailure selects the failure image; any other value shows
        // the success image.
        if (mServiceType.equals("signinTypeFailure")){
            signinBackground.setImageResource(R.mipmap.home_signin_fail);
        }else {
            signinBackground.setImageResource(R.mipmap.home_signin_success);
        }
        return inflate;
    }

    public void setDialogTwoButtonListener(DialogTwoButtonListener dialogTwoButtonListener) {
        mDialogTwoButtonListener = dialogTwoButtonListener;
    }

    @Override
    public void setUiBeforShow() {
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogTwoButtonListener != null) {
                    // The close icon passes the service type to the cancel callback, so the
                    // listener knows which result the dialog showed.
                    mDialogTwoButtonListener.onDialogCancleClickListener(v,mServiceType);
                }
                SignInDialog.this.dismiss();
            }
        });
        signInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogTwoButtonListener != null) {
                    mDialogTwoButtonListener.onDialogSureClickListener(v,mServiceType);
                }
                SignInDialog.this.dismiss();
            }
        });

    }
}
