/*
 * Shows the user's income summary. initApiData requests the income-detail record, stores it in
 * mIncomeHomeInfo and copies its amounts and order counts into the bound TextViews. Every tappable
 * view sends its click to OnItemViewClick, which either opens another activity or shows a
 * one-button explanation dialog. The withdraw-center branch reads the shared mIncomeHomeInfo, so
 * it does nothing until a request has succeeded.
 */
package com.lornedex.dajiabang.app.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.mine.model.IncomeHomeInfo;
import com.lornedex.dajiabang.base.BaseActivity;
import com.lornedex.dajiabang.base.BaseWebviewActivity;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;
import com.lornedex.dajiabang.utils.CommonUtils;
import com.lornedex.dajiabang.widget.OneBtnCommonDialog;
import com.lornedex.dajiabang.widget.TitleBar;

import java.util.HashMap;

/**
 * 主收入界面
 */

public class IncomeActivity extends BaseActivity {

    @BindView(R.id.tb_titleBar_main)
    TitleBar mTitleBar;
    @BindView(R.id.tv_withdraw_money)
    TextView mWithDrawMoney;
    @BindView(R.id.estimate_income)
    TextView mEstimateIncome;
    @BindView(R.id.estimate_income_status)
    TextView mEstimateIncomeStatus;
    @BindView(R.id.estimate_income_lastmonth)
    TextView mEstimateIncomeLastMonth;
    @BindView(R.id.estimate_income_status_lastMonth)
    TextView mEstimateIncomeStatusLastMonth;
    @BindView(R.id.tv_pay_count_money)
    TextView mPayCountMoney;
    @BindView(R.id.tv_pay_count_money_yestoday)
    TextView mPayCountMoneyYestoday;

    @BindView(R.id.estimate_commission_money)
    TextView mEstimateCommissionMoney;
    @BindView(R.id.estimate_commission_money_yestoday)
    TextView mEstimateCommissionMoneyYestoday;
    /**
     * Right-side title bar action that opens the common-questions web page; created and attached
     * only in setUpTitleBar.
     */
    private TitleBar.ImageAction imageAction;
    /**
     * Last successful response from tbkincomedetail. It is null until the first success and is not
     * cleared on failure, so a failed refresh keeps the previous data shown and in use.
     */
    private IncomeHomeInfo mIncomeHomeInfo;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_income_main;
    }

    @Override
    public void initView() {
        setUpTitleBar();
    }

    /**
     * Must run only after a response has been stored, because every line reads mIncomeHomeInfo; it
     * is called from the success callback. Withdrawable money goes through String.valueOf before
     * formatting and gets a yuan suffix. The monthly and daily commission values go to
     * CommonUtils.getDoublePointMoney as they are, and the two order counts are shown unformatted.
     */
    public void updateIcomeInfoView() {
        String withDrawMoneydouble = CommonUtils.getDoublePointMoney(String.valueOf(mIncomeHomeInfo.getWithDrawMoney()));
        mWithDrawMoney.setText(withDrawMoneydouble + "  元");
        // 月收入
        mEstimateIncome.setText(CommonUtils.getDoublePointMoney(mIncomeHomeInfo.getPreInCome()));
        mEstimateIncomeLastMonth.setText(CommonUtils.getDoublePointMoney(mIncomeHomeInfo.getLastPreInCome()));
        // 支付笔数
        mPayCountMoney.setText(mIncomeHomeInfo.getTdPayOrderNum());
        mPayCountMoneyYestoday.setText(mIncomeHomeInfo.getYdPayOrderNum());
        // 佣金
        mEstimateCommissionMoney.setText(CommonUtils.getDoublePointMoney(mIncomeHomeInfo.getTdPreInCome()));
        mEstimateCommissionMoneyYestoday.setText(CommonUtils.getDoublePointMoney(mIncomeHomeInfo.getYdPreInCome()));

    }

    /**
     * Sends the income-detail request with an empty parameter map after the base initialisation.
     * The callback casts the payload to IncomeHomeInfo, so any other payload type throws
     * ClassCastException.
     */
    @Override
    public void initApiData() {
        super.initApiData();
        HashMap<String, Object> params = new HashMap<>();
        OkGoUtils.getServiceApi().tbkincomedetail(mContext, params, new ServiceApiCallback() {
            @Override
            public void onServiceApiSucess(Object data, String msg, String state) {
                mIncomeHomeInfo = (IncomeHomeInfo) data;
                updateIcomeInfoView();
            }

            // Failure is ignored: no message is shown, and the views keep the layout defaults or
            // the previous successful values.
            @Override
            public void onServiceApiFailure(Object data, String msg, String state) {

            }
        });
    }

    /**
     * Applies the shared base title bar setup, then sets the income title and attaches one image
     * action. That action opens the common-questions page in BaseWebviewActivity under a fixed
     * title.
     */
    public void setUpTitleBar() {
        initBaseTitleBar(mTitleBar);
        mTitleBar.setTitle(R.string.main_tabbar_income_title);
        imageAction = new TitleBar.ImageAction(R.mipmap.nav_right_common_pro) {
            @Override
            public void performAction(View view) {
                // 常见问题
                BaseWebviewActivity.openActivity(mContext, "https://app.example/index/index.html", "常见问题");


            }
        };
        mTitleBar.addAction(imageAction);
    }


    /**
     * Single handler for all nine bound click targets, dispatched on the clicked view's id. Each
     * tip id builds a fresh OneBtnCommonDialog on every tap, so repeated taps create separate
     * dialog instances.
     */
    @OnClick({R.id.tv_withdraw_available, R.id.estimate_income_tip, R.id.estimate_income_tip_lastmonth, R.id
            .tv_pay_count_tip, R.id.estimate_commission_tip, R.id.tv_pay_count_tip_yestoday, R.id
            .estimate_commission_tip_yestoday, R.id.tv_income_details, R.id.tv_withdraw_records})
    public void OnItemViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_withdraw_available:
                // Before the first successful response there is no amount to pass, so the tap is
                // ignored rather than opening the withdraw center without a value.
                if (mIncomeHomeInfo == null) {
                    break;
                }
                Bundle bundle = new Bundle();
                // 提现中心
                bundle.putInt("type", 1);
                // The amount is formatted the same way as the on-screen withdrawable figure, so
                // WithdrawCenterActivity receives the text the user just saw, together with type
                // 1.
                bundle.putString("amount", CommonUtils.getDoublePointMoney(String.valueOf(mIncomeHomeInfo
                        .getWithDrawMoney())));
                startActivity(WithdrawCenterActivity.class, bundle);
                break;
            case R.id.estimate_income_tip:
                // 订单统计
                OneBtnCommonDialog oneBtnCommonDialog = new OneBtnCommonDialog(mContext);
                oneBtnCommonDialog.setTitle("本月预估收入");
                oneBtnCommonDialog.setContent("是指当前自然月创建的订单收益（包括有效订单和失效订单）。订单可结算后，可结算金额将自动转入到可提现金额中。");
                oneBtnCommonDialog.setButtonTitle("知道了");
                oneBtnCommonDialog.show();
                break;
            case R.id.estimate_income_tip_lastmonth:
                // 订单统计
                OneBtnCommonDialog oneBtnCommonDialogLastMonth = new OneBtnCommonDialog(mContext);
                oneBtnCommonDialogLastMonth.setTitle("累计结算收入");
                oneBtnCommonDialogLastMonth.setContent("是指上个自然月创建的订单收益（包括有效订单和失效订单）。次月25日结算后，可结算金额将自动转入到可提现金额中。例如5月31日确认收货的订单收益，将在6月25日结算后，自动转入可提现金额中。");
                oneBtnCommonDialogLastMonth.setButtonTitle("知道了");
                oneBtnCommonDialogLastMonth.show();
                break;
            case R.id.tv_pay_count_tip:
                // 订单统计
                OneBtnCommonDialog oneBtnCommonDialogPayCount = new OneBtnCommonDialog(mContext);
                oneBtnCommonDialogPayCount.setTitle("今日付款笔数");
                oneBtnCommonDialogPayCount.setContent("今天所有的订单数量，包括有效订单和失效订单。");
                oneBtnCommonDialogPayCount.setButtonTitle("知道了");
                oneBtnCommonDialogPayCount.show();
                break;
            case R.id.estimate_commission_tip:
                // 订单统计
                OneBtnCommonDialog oneBtnCommonDialogCommission = new OneBtnCommonDialog(mContext);
                oneBtnCommonDialogCommission.setTitle("今日预估佣金");
                oneBtnCommonDialogCommission.setContent("今天创建的有效订单的预估收益。");
                oneBtnCommonDialogCommission.setButtonTitle("知道了");
                oneBtnCommonDialogCommission.show();
                break;
            case R.id.tv_pay_count_tip_yestoday:
                // 订单统计
                OneBtnCommonDialog oneBtnCommonDialogYestodayPayCount = new OneBtnCommonDialog(mContext);
                oneBtnCommonDialogYestodayPayCount.setTitle("昨日付款笔数");
                oneBtnCommonDialogYestodayPayCount.setContent("昨天所有的订单数量，包括有效订单和失效订单。");
                oneBtnCommonDialogYestodayPayCount.setButtonTitle("知道了");
                oneBtnCommonDialogYestodayPayCount.show();
                break;
            case R.id.estimate_commission_tip_yestoday:
                // 订单统计
                OneBtnCommonDialog oneBtnCommonDialogYestodayCommission = new OneBtnCommonDialog(mContext);
                oneBtnCommonDialogYestodayCommission.setTitle("昨日预估佣金");
                oneBtnCommonDialogYestodayCommission.setContent("昨天创建的有效订单的预估收益。");
                oneBtnCommonDialogYestodayCommission.setButtonTitle("知道了");
                oneBtnCommonDialogYestodayCommission.show();
                break;
            // Income details and withdraw records open without extras and don't read
            // mIncomeHomeInfo, so they work even if the summary request failed.
            case R.id.tv_income_details:
                //收入明细
                startActivity(MyEarningsActivity.class);
                break;
            case R.id.tv_withdraw_records:
                //提现记录
                startActivity(WithDrawRecordActivity.class);
                break;

        }
    }
}
