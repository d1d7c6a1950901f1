/*
 * Screen where a user enters an invite code: typing shows a preview of the account that owns the
 * code, and a button binds the code to the current account. Every edit hides the preview, and a
 * lookup runs only when the text is exactly four characters long; an answer is used only if the
 * field still holds the code that was asked about. Binding sends the code along with the account
 * id from shared preferences. On success it sets the "app_bind_invite_code" flag, then reloads the
 * user's own account, either opening the phone-binding screen when no phone number is on record or
 * simply closing.
 */
package com.lornedex.dajiabang.app.loginRegist.activity;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.mine.model.AccountInfo;
import com.lornedex.dajiabang.base.BaseActivity;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;
import com.lornedex.dajiabang.utils.LogUtil;
import com.lornedex.dajiabang.utils.SPUtils;
import com.lornedex.dajiabang.widget.CircleImageView;
import com.lornedex.dajiabang.widget.DJBToast;
import com.lornedex.dajiabang.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class BindInviteCodeActivity extends BaseActivity {

    /**
     * These fields are package-visible and not private because the generated binding class assigns
     * and clears them directly.
     */
    @BindView(R.id.tb_titleBar_main)
    TitleBar mTitleBar;

    @BindView(R.id.bind_invite_code)
    EditText bindInviteCode;

    @BindView(R.id.rl_user_container)
    RelativeLayout userContainer;

    @BindView(R.id.iv_avatar)
    CircleImageView mAvatar;

    @BindView(R.id.user_name)
    TextView userName;

    @BindView(R.id.tv_next_page)
    TextView nextPage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_invite_code;
    }

    @Override
    public void initView() {
        mTitleBar.setTitle("邀请码");
        initBaseTitleBar(mTitleBar);
        // Focuses the code field and forces the keyboard open when the screen starts, so the user
        // can type at once.
        showSoftInputFromWindow(this, bindInviteCode);
        bindInviteCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtil.i("beforeTextChanged", s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.i("onTextChanged", s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.i("afterTextChanged", s.toString());
                // Runs on every edit, so a preview from an earlier code never stays visible next
                // to different text; only a new successful lookup shows it again.
                userContainer.setVisibility(View.GONE);
                // The lookup fires only at exactly four characters: typing "AB12" queries, adding
                // a fifth character hides the preview without a query, and deleting back to "AB12"
                // queries again.
                if (s.toString().length() == 4) {
                    accountinfobyinviteno();
                }
            }
        });
    }

    @OnClick({R.id.tv_next_page})
    public void onItemViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next_page:
                // Only emptiness is checked here; a code of any non-zero length is sent to the
                // bind call, whether or not a preview was found.
                if (bindInviteCode.getText().toString().length() > 0) {
                    bindinviteno(bindInviteCode.getText().toString());
                } else {
                    DJBToast.showText(mContext, "请输入邀请码");
                }
                break;
        }
    }

    /**
     * A null account leaves the container hidden. An empty head URL clears the avatar view.
     */
    public void updateBindAccountInfo(AccountInfo accountInfo) {
        if (accountInfo != null) {
            userContainer.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(accountInfo.getHeadUrl())) {
                Glide.with(mContext).load(accountInfo.getHeadUrl()).into(mAvatar);
            } else {
                Glide.with(mContext).clear(mAvatar);
            }
            userName.setText(accountInfo.getNickName());
        }
    }

    /**
     * Makes the field focusable, including in touch mode, before requestFocus, because a view that
     * cannot take focus ignores the request; the window's soft input mode then keeps the keyboard
     * shown.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public void bindinviteno(String inviteNo) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("inviteNo", inviteNo);
        // The account id comes from shared preferences under "app_user_accountid", so it must have
        // been stored earlier.
        map.put("accountId", SPUtils.getSharedStringData(mContext, "app_user_accountid"));
        OkGoUtils.getServiceApi().bindinviteno(mContext, map, new ServiceApiCallback() {
            @Override
            public void onServiceApiSucess(Object responseObject, String msg, String apiType) {
                // The response is cast to String; a null or empty id is treated as not bound, so
                // no flag is set, no toast is shown and the screen stays open.
                String accountID = (String) responseObject;
                if (!TextUtils.isEmpty(accountID)) {
                    // The flag is set before the account reload, so it stays true even if that
                    // reload later fails.
                    SPUtils.setSharedBooleanData(mContext, "app_bind_invite_code", true);
                    DJBToast.showText(mContext, msg);
                    getAccountInfo();
                }
            }

            @Override
            public void onServiceApiFailure(Object errorObject, String msg, String apiType) {
                DJBToast.showText(mContext, msg);
            }
        });
    }

    public void accountinfobyinviteno() {
        Map<String, Object> map = new HashMap<String, Object>();
        // The queried code is captured so the callback can tell whether the field has changed
        // since the request was sent.
        final String queryInviteNo = bindInviteCode.getText().toString();
        map.put("queryInviteNo", queryInviteNo);
        OkGoUtils.getServiceApi().accountinfobyinviteno(mContext, map, new ServiceApiCallback() {
            @Override
            public void onServiceApiSucess(Object responseObject, String msg, String apiType) {
                // Discards stale answers: if "AB12" is sent and the user then edits the field to
                // "AB13", the reply for "AB12" no longer matches and the preview stays hidden.
                if (!queryInviteNo.equals(bindInviteCode.getText().toString())) {
                    return;
                }
                AccountInfo accountInfo = (AccountInfo) responseObject;
                updateBindAccountInfo(accountInfo);
            }

            @Override
            public void onServiceApiFailure(Object errorObject, String msg, String apiType) {

            }
        });
    }

    /**
     * Reloads the current account with an empty parameter map and decides where to go next based
     * on whether a phone number is on record.
     */
    public void getAccountInfo() {
        Map<String, Object> map = new HashMap<String, Object>();
        OkGoUtils.getServiceApi().getAccountinfo(mContext, map, new ServiceApiCallback() {
            @Override
            public void onServiceApiSucess(Object responseObject, String msg, String apiType) {
                AccountInfo accountInfo = (AccountInfo) responseObject;
                // An empty phone number sends the user on to phone binding and closes this screen;
                // otherwise the screen just closes.
                if (TextUtils.isEmpty(accountInfo.getTelPhone())) {
                    startActivity(BindPhoneInfoActivity.class);
                    finish();
                } else {
                    finish();
                }
            }

            @Override
            public void onServiceApiFailure(Object errorObject, String msg, String apiType) {
                DJBToast.showText(mContext, msg);
                // A failed reload also closes the screen after the message, even though the bind
                // call itself already succeeded.
                finish();
            }
        });
    }
}
