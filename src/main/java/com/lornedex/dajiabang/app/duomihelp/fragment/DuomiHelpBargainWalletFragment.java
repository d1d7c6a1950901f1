/*
 * Shows the logged-in user's gold balance and point total in a wallet layout, and opens the
 * withdraw or recharge screen from its two buttons. The account is first read from the local
 * database, keyed by the account id saved in shared preferences. It is then fetched again from the
 * server on every resume. Both paths store the account in mAccountInfo and redraw it through
 * updateUserInfo. Nothing is loaded or requested while no account id is stored.
 */
package com.lornedex.dajiabang.app.duomihelp.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.mine.activity.RechargeCenterActivity;
import com.lornedex.dajiabang.app.mine.activity.WithdrawCenterActivity;
import com.lornedex.dajiabang.app.mine.model.AccountInfo;
import com.lornedex.dajiabang.base.DajiabangApplication;
import com.lornedex.dajiabang.base.LazyLoadFragment;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;
import com.lornedex.dajiabang.utils.SPUtils;

import java.util.HashMap;

public class DuomiHelpBargainWalletFragment extends LazyLoadFragment implements ServiceApiCallback {

    @BindView(R.id.tv_mine_wallet_gold_numbers)
    TextView mGoldNumbers;

    @BindView(R.id.tv_mine_wallet_scores)
    TextView mScores;

    /**
     * Last known account. It is null until a local row or a server reply supplies one, and
     * updateUserInfo draws nothing while it is null.
     */
    private AccountInfo mAccountInfo;


    @Override
    public void initData() {
        super.initData();
            // The saved id must be numeric, because Integer.valueOf throws NumberFormatException
            // on any other non-empty text.
            if (!TextUtils.isEmpty(SPUtils.getSharedStringData(getContext(), "app_user_accountid"))) {
                mAccountInfo = DajiabangApplication.getInstances().getDaoSession().getAccountInfoDao().loadByRowId(Integer.valueOf(SPUtils.getSharedStringData(getContext(), "app_user_accountid")));
            }

    }

    @Override
    public void initView() {
        updateUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!TextUtils.isEmpty(SPUtils.getSharedStringData(getContext(),"app_user_accountid"))){
            getUserInfo();
        }
    }

    public void getUserInfo() {
        HashMap<String, Object> postRequest = new HashMap<>();
        // The request carries no parameters. The reply comes back through onServiceApiSucess under
        // the name "accountinfo".
        OkGoUtils.getServiceApi().getAccountinfo(getContext(), postRequest, this);
    }

    public void updateUserInfo() {
        if(mAccountInfo != null){
            // Values are shown as doubles, so a gold balance of 12 displays as "12.0".
            mGoldNumbers.setText(String.valueOf(mAccountInfo.getGold().doubleValue()));
            mScores.setText(String.valueOf(mAccountInfo.getPoint().doubleValue()) + "积分");
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mine_wallet;
    }

    @OnClick({R.id.btn_mine_wallet_withdraw, R.id.btn_mine_wallet_recharge})
    public void itemButtonClick(View view) {
        switch (view.getId()) {
            case R.id.btn_mine_wallet_withdraw:
                Bundle bundle = new Bundle();
                // The withdraw screen always receives type 0 and an amount of "0" in its bundle.
                bundle.putInt("type",0);
                bundle.putString("amount","0");
                startActivity(WithdrawCenterActivity.class,bundle);
                break;
            case R.id.btn_mine_wallet_recharge:
                startActivity(RechargeCenterActivity.class);
                break;
            default:
                break;

        }

    }


    @Override
    public void onServiceApiSucess(Object data, String message, String apiName) {
        // Only the account reply is handled; any other api name reaching this callback is ignored.
        if(apiName.equals("accountinfo")){
            mAccountInfo = (AccountInfo) data;
            updateUserInfo();
        }
    }

    @Override
    public void onServiceApiFailure(Object data, String message, String apiName) {

    }
}
