/*
 * Screen where the user enters an invite code, previews whose code it is, and binds it to their
 * account. Each edit hides the preview, and at exactly four characters accountinfobyinviteno looks
 * up the owner so updateBindAccountInfo can fill in the avatar and name. Tapping the next button
 * sends the code through bindinviteno. On success a stored flag is set and getAccountInfo decides
 * whether to continue to phone binding or just close. The account id is read from shared
 * preferences under app_user_accountid.
 */
package com.lornedex.dajiabang.app.login.activity;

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

    @BindView(R.id.tb_titleBar_main)
    TitleBar mTitleBar;
    @BindView(R.id.bind_invite_code)
    EditText bindInviteCode;
    @BindView(R.id.rl_user_container)
    RelativeLayout   userContainer;
    @BindView(R.id.iv_avatar)
    CircleImageView    mAvatar;
    @BindView(R.id.user_name)
    TextView         userName;
    @BindView(R.id.tv_next_page)
    TextView         nextPage;
    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_invite_code;
    }

    @Override
    public void initView() {
        mTitleBar.setTitle("邀请码");
        initBaseTitleBar(mTitleBar);
        // Focuses the code field and opens the keyboard as soon as the view is set up.
        showSoftInputFromWindow(this, bindInviteCode);
        bindInviteCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                LogUtil.i("beforeTextChanged",charSequence.toString());
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                LogUtil.i("onTextChanged",charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                LogUtil.i("afterTextChanged",editable.toString());
                // Any edit invalidates a shown preview. Example: "AB12" starts a lookup; a fifth
                // character hides the card without a new lookup; deleting back to four characters
                // looks up again.
                userContainer.setVisibility(View.GONE);
                if (editable.toString().length() == 4){
                    accountinfobyinviteno();
                }
            }
        });
    }
    public void updateBindAccountInfo(AccountInfo accountInfo) {
        // A null lookup result leaves the card hidden.
        if (accountInfo == null) return;
        userContainer.setVisibility(View.VISIBLE);
        // An empty head URL skips the load and clears the avatar view.
        if (!TextUtils.isEmpty(accountInfo.getHeadUrl())) {
            Glide.with(mContext).load(accountInfo.getHeadUrl()).into(mAvatar);
        } else {
            mAvatar.setImageDrawable(null);
        }
        userName.setText(accountInfo.getNickName());
    }

    /**
     * Focuses the field and sets SOFT_INPUT_STATE_ALWAYS_VISIBLE so the window shows the keyboard
     * whenever it gains focus.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public void bindinviteno(String invite_code) {
        Map<String, Object> params = new HashMap();
        params.put("inviteNo",invite_code);
        params.put("accountId", SPUtils.getSharedStringData(mContext, "app_user_accountid"));
        OkGoUtils.getServiceApi().bindinviteno(mContext, params, new ServiceApiCallback() {
            @Override
            public void onServiceApiSucess(Object jsonBody, String msg, String sCode) {
                // Only a non-empty string body counts as bound; an empty or null body does
                // nothing, with no toast.
                if (!TextUtils.isEmpty((String)jsonBody)) {
                    // The app_bind_invite_code flag is saved before the follow-up account fetch,
                    // so it stays set even if that fetch fails.
                    SPUtils.setSharedBooleanData(mContext, "app_bind_invite_code", true);
                    DJBToast.showText(mContext,msg);
                    getAccountInfo();
                }
            }

            @Override
            public void onServiceApiFailure(Object jsonBody, String msg, String sCode) {
                DJBToast.showText(mContext,msg);
            }
        });
    }

    public void accountinfobyinviteno() {
        Map<String, Object> params = new HashMap();
        // The code is captured now so the reply can be matched against the field's text when it
        // arrives.
        final String queryInviteNo = bindInviteCode.getText().toString();
        params.put("queryInviteNo", queryInviteNo);
        OkGoUtils.getServiceApi().accountinfobyinviteno(mContext, params, new ServiceApiCallback() {
            @Override
            public void onServiceApiSucess(Object jsonBody, String msg, String sCode) {
                // Drops a stale reply: if the user changed the code while the request was in
                // flight, the preview would belong to a different code.
                if (!queryInviteNo.equals(bindInviteCode.getText().toString())) return;
                AccountInfo accountInfo = (AccountInfo)jsonBody ;
                updateBindAccountInfo(accountInfo);
            }

            @Override
            public void onServiceApiFailure(Object jsonBody, String msg, String sCode) {

            }
        });
    }
    /**
     * Called after a successful bind. An account with no phone number goes on to
     * BindPhoneInfoActivity, and the screen closes in both cases; a failed fetch leaves the screen
     * open.
     */
    public void getAccountInfo() {
        HashMap<String,Object> params = new HashMap<>();
        OkGoUtils.getServiceApi().getAccountinfo(mContext, params, new ServiceApiCallback() {
            @Override
            public void onServiceApiSucess(Object jsonBody, String msg, String sCode) {
                AccountInfo accountInfo = (AccountInfo) jsonBody;
                if (TextUtils.isEmpty(accountInfo.getTelPhone())){
                    startActivity(BindPhoneInfoActivity.class);
                    finish();
                }else{
                    finish();
                }
            }

            @Override
            public void onServiceApiFailure(Object jsonBody, String msg, String sCode) {

            }
        });
    }

    @OnClick(R.id.tv_next_page)
    public void onItemViewClick(View view) {
        if (view.getId()==R.id.tv_next_page){
             // Any non-empty code is sent here, even one shorter or longer than the four
             // characters that trigger a preview.
             if (bindInviteCode.getText().toString().length()>0){
                bindinviteno(bindInviteCode.getText().toString());
            }else{
                 DJBToast.showText(mContext,"请输入邀请码");
             }
         }
    }

}
