/*
 * Shows the withdrawal screen for either gold (type 0) or a total cash balance (any other type),
 * and submits a withdrawal in whole yuan. initData reads the type and balance from the starting
 * intent. initView sets the title and the minimum-amount hint. onResume loads the stored account
 * record and fills in the payout account and the available amount. The submit button runs
 * withdrawcash, which checks binding, minimum balance and the typed amount, in that order, before
 * posting the request. On a non-empty success response, a dialog posts a WithdrawSuccess event and
 * leaves the screen.
 */
package com.lornedex.dajiabang.app.mine.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.mine.model.AccountInfo;
import com.lornedex.dajiabang.base.BaseActivity;
import com.lornedex.dajiabang.base.DajiabangApplication;
import com.lornedex.dajiabang.event.WithdrawSuccess;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;
import com.lornedex.dajiabang.utils.CommonUtils;
import com.lornedex.dajiabang.utils.LogUtil;
import com.lornedex.dajiabang.utils.SPUtils;
import com.lornedex.dajiabang.widget.DJBToast;
import com.lornedex.dajiabang.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class WithdrawCenterActivity extends BaseActivity {
    @BindView(R.id.tb_titleBar_main)
    TitleBar mTitleBar;
    @BindView(R.id.bt_binding_aplipay)
    Button mBindingAlipayBtn;
    @BindView(R.id.bt_apply_commit)
    Button mApplyCommitBtn;
    @BindView(R.id.bt_true_name)
    TextView trueName;
    @BindView(R.id.et_withdraw_amount_des)
    TextView withdrawAmountAvailable;
    @BindView(R.id.ev_aplipay_account)
    TextView alipayAccount;
    @BindView(R.id.tv_withdraw_amount_des)
    TextView withdrawAmountDes;
    @BindView(R.id.et_withdraw_amount)
    EditText withdrawAmount;
    private int type;  //0 为金币提现，其他为按可提现总金额提现
    private String totalIncome; //可提现总金额(仅 type 不为 0 时使用)

    /**
     * Account record loaded from the local database in onResume; it stays null if no account id is
     * saved, and both updateAlipayInfo and the gold checks in withdrawcash read it.
     */
    private AccountInfo mAccountInfo;

    @Override
    public void initData() {
        super.initData();
        // Defaults to 0, so a launch without the extra is treated as a gold withdrawal.
        type = getIntent().getIntExtra("type",0);
        // The non-gold paths parse this with Double.valueOf, so there it must hold a decimal
        // number.
        totalIncome = getIntent().getStringExtra("amount");
    }
    @Override
    public void initView() {
        initBaseTitleBar(mTitleBar);
        mTitleBar.setTitle(R.string.mine_wallet_withdraw);
        // The phone input type brings up a numeric keypad, but the text is still checked as an
        // integer on submit.
        withdrawAmount.setInputType(InputType.TYPE_CLASS_PHONE);
        if(type == 0){
            withdrawAmountDes.setText("最低提现10元");
        }else{
            withdrawAmountDes.setText("最低提现1元");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The record is reloaded on every resume rather than once, so account details changed
        // while another screen such as the binding screen was in front appear when the user comes
        // back.
        if(!TextUtils.isEmpty(SPUtils.getSharedStringData(mContext, "app_user_accountid"))){
            mAccountInfo =  DajiabangApplication.getInstances().getDaoSession().getAccountInfoDao().loadByRowId(Integer.valueOf(SPUtils.getSharedStringData(mContext, "app_user_accountid")));
            updateAlipayInfo();
        }
    }

    /**
     *
     * method description: 更新支付宝绑定信息
     */
    public void updateAlipayInfo(){
      // The bind button is hidden only when both the account number and the real name are present;
      // if either is empty, it is shown again.
      if(!TextUtils.isEmpty(mAccountInfo.getAliNo()) && !TextUtils.isEmpty(mAccountInfo.getRealName())){
          mBindingAlipayBtn.setVisibility(View.GONE);
      }else{
          mBindingAlipayBtn.setVisibility(View.VISIBLE);

      }
        trueName.setText(mAccountInfo.getRealName());
        alipayAccount.setText(mAccountInfo.getAliNo());
      if(type == 0){
          double gold = mAccountInfo.getGold();
          // intValue drops any fraction of the rate before the rate is used as the divisor.
          double goldRmbRate = mAccountInfo.getGoldRmbRate().intValue();
          // For example, 1550 gold at rate 100 gives 15.5, shown as "15.5元"; below 10, only the
          // shortfall message is shown.
          double availableAmount = gold / goldRmbRate;
          if(availableAmount >= 10){
              withdrawAmountAvailable.setText(String.valueOf(availableAmount) +"元");
          }else{
              withdrawAmountAvailable.setText("提现金额不足10元");
          }

      }else{
          // Same rule with a 1 yuan minimum: totalIncome "0.8" shows the shortfall message, and
          // "3.5" shows "3.5元".
          if(Double.valueOf(totalIncome) >= 1.0){
              withdrawAmountAvailable.setText(totalIncome + "元");
          }else{
              withdrawAmountAvailable.setText("提现金额不足1元");
          }

      }
    }


    @OnClick({R.id.bt_binding_aplipay ,R.id.bt_apply_commit})
    public void buttonClickEvent(View view){
        switch (view.getId()){

            case R.id.bt_binding_aplipay:
                LogUtil.e("点击啊bt_binding_aplipay");
                startActivity(AlipayBindingActivity.class);
                break;
           case R.id.bt_apply_commit:
                LogUtil.e("点击啊bt_binding_aplipay");
               withdrawcash();
                break;
        }
    }


    /**
     *
     * method description
     * 提现
     */
    public void withdrawcash(){
        // The check reads the displayed text views, not mAccountInfo, so the values set by
        // updateAlipayInfo decide whether binding is complete.
        if(TextUtils.isEmpty(alipayAccount.getText().toString())){
            DJBToast.showText(mContext,"提现必须绑定支付宝，请先绑定支付宝");
            return;
        }else if(TextUtils.isEmpty(trueName.getText().toString())){
            DJBToast.showText(mContext,"提现必须绑定支付宝，请先绑定支付宝");
            return;
        }
        // A balance below the minimum is rejected before the typed amount is looked at, so the
        // user sees the balance message first.
        if(type == 0){
            // Here gold converts at the account's whole-number rate. For example, 999 gold at
            // rate 100 is 9.99 and is rejected.
            if(mAccountInfo.getGold() / (double) mAccountInfo.getGoldRmbRate().intValue() < 10.0){
                DJBToast.showText(mContext,"您的提现金额不足10元，暂时无法提现");
                return ;
            }
        }else{
            if(Double.valueOf(totalIncome) < 1.0){
                DJBToast.showText(mContext,"您的提现金额不足1元，暂时无法提现");
                return ;
            }
        }

        // Input is checked in this order: empty text, then the CommonUtils integer test, then
        // parseInt, whose catch also covers values too large for an int.
        if(TextUtils.isEmpty(withdrawAmount.getText().toString())){
            DJBToast.showText(mContext,"请输入提现金额");
            return ;
        }else if(!CommonUtils.isInteger(withdrawAmount.getText().toString())){
            DJBToast.showText(mContext,"请输入整数数字金额");
            return ;
        }
        int amount;
        try{
            amount = Integer.parseInt(withdrawAmount.getText().toString());
        }catch (Exception e){
            DJBToast.showText(mContext,"请输入整数数字金额");

            return;
        }
        if(type == 0){
            // The amount is in whole yuan. With 1550 gold at rate 100 the limit is 15.5, so at
            // most 15 is accepted.
            if(amount > mAccountInfo.getGold() / (double) mAccountInfo.getGoldRmbRate().intValue()){
                DJBToast.showText(mContext,"提现金额不能大于可提现金额");
                return ;
            }
        }else{
            // The int amount is compared against the decimal balance, so with totalIncome "3.7" an
            // amount of 3 passes and 4 is rejected.
            if(amount > Double.valueOf(totalIncome)){
                DJBToast.showText(mContext,"提现金额不能大于可提现金额");
                return ;
            }
        }
        // Both values are sent as strings, and funcType carries the same type value that chose the
        // checks above.
        Map<String,Object> map = new HashMap<>();
        map.put("moneyNum",String.valueOf(amount));
        map.put("funcType",String.valueOf(type));
        OkGoUtils.getServiceApi().withdrawcash(mContext, map, new ServiceApiCallback() {
            @Override
            public void onServiceApiSucess(Object responseObject, String msg, String apiType) {
                LogUtil.d("withdrawcash", "responseObject = "+responseObject+", msg = "+msg+", apiType = "+apiType);
                // The response object is cast to String; withdrawSuccess shows nothing when that
                // string is empty.
                withdrawSuccess((String)responseObject,apiType);
            }

            @Override
            public void onServiceApiFailure(Object responseObject, String msg, String apiType) {
                // Failure only shows a toast; the screen and the entered amount stay as they are.
                DJBToast.showText(mContext,"申请失败");
            }
        });
    }


    private void withdrawSuccess(String reasponsObject,String apiType){
        // A null or empty response produces no dialog and no event.
        if(StringUtils.isNotEmpty(reasponsObject)){
            AlertDialog normalDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.title_hint)// 标题
                    .setMessage(R.string.string_apply).setPositiveButton("确定",new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The event is posted on the default bus before the screen is left, so
                            // any subscriber learns of the withdrawal.
                            EventBus.getDefault().post(new WithdrawSuccess());
                            onBackPressed();
                        }
                    }).create();
            normalDialog.show();
        }
    }

    @Override
    public int getLayoutId() {
        // The layout must contain every id bound by the fields above, because the binding requires
        // each one.
        return R.layout.activity_withdraw_center;
    }

}
