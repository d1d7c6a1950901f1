/*
 * Shows a recharge screen with a three-column grid of nine coin-amount tiles and two
 * payment-method buttons, then starts a WeChat payment for the chosen amount. initView builds the
 * grid and selects the first tile and WeChat by default. onClick keeps selectedButton as the one
 * highlighted tile, and the last tile opens an EditBaseDialog for a typed amount. The commit
 * button and the dialog's confirm path both call startWechatRecharge, which gets prepay data from
 * the server and hands it to Auth.withWX. After a successful payment, wechatpayquery checks the
 * order and getUserInfo refreshes the gold balance shown on screen.
 */
package com.lornedex.dajiabang.app.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.mine.model.AccountInfo;
import com.lornedex.dajiabang.app.mine.model.BuyGold;
import com.lornedex.dajiabang.app.mine.model.WechatPayResultModel;
import com.lornedex.dajiabang.base.BaseActivity;
import com.lornedex.dajiabang.base.DajiabangApplication;
import com.lornedex.dajiabang.base.DialogTwoButtonListener;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;
import com.lornedex.dajiabang.utils.CommonUtils;
import com.lornedex.dajiabang.utils.DensityUtil;
import com.lornedex.dajiabang.utils.LogUtil;
import com.lornedex.dajiabang.utils.SPUtils;
import com.lornedex.dajiabang.utils.thirdPartUtils.auth.Auth;
import com.lornedex.dajiabang.utils.thirdPartUtils.auth.AuthCallback;
import com.lornedex.dajiabang.widget.DJBToast;
import com.lornedex.dajiabang.widget.EditBaseDialog;
import com.lornedex.dajiabang.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

/// <summary>
//充值中心
/// </summary>
public class RechargeCenterActivity extends BaseActivity implements View.OnClickListener,DialogTwoButtonListener{
    @BindView(R.id.tb_titleBar_main)
    TitleBar mTitleBar;
    @BindView(R.id.tv_mine_recharge_remain_golds)
    TextView mRechargeValue;
    @BindView(R.id.ib_wechat_type)
    ImageButton mWechatBtn;
    @BindView(R.id.ib_alipay_type)
    ImageButton mAlipaytBtn;
    @BindView(R.id.btn_page_commit)
    Button mCommitBtn;
    @BindView(R.id.gd_recharge_value_list)
    GridLayout mGridLayout;

    /**
     * Custom-amount dialog, created only when the last tile is tapped; each payment outcome
     * callback dismisses it if it exists.
     */
    EditBaseDialog mEditBaseDialog;
    /**
     * The first tile (amount "10"), kept so that cancelling the custom-amount dialog can make it
     * the selection again.
     */
    ImageButton tenCoinButton;
    /**
     * The highlighted amount tile: its tag holds the amount string, and its id minus BASETAG gives
     * its index into both image arrays.
     */
    ImageButton selectedButton;



    /**
     * Added to the loop index to form each tile's view id, so onClick gets the index 0..8 back by
     * subtracting it.
     */
    int BASETAG = 5856431;//避免tag跟用户设置的tag重复

    /**
     * Plain backgrounds indexed by tile position; this array must keep the same length and order
     * as mGridImageResources_selected and the amounts in getRechargeAmount, with the custom-amount
     * tile last.
     */
    private int[] mGridImageResources =
            {R.mipmap.mine_recharge_coin10,
                    R.mipmap.mine_recharge_coin20,
                    R.mipmap.mine_recharge_coin50,
                    R.mipmap.mine_recharge_coin100,
                    R.mipmap.mine_recharge_coin200,
                    R.mipmap.mine_recharge_coin500,
                    R.mipmap.mine_recharge_coin1000,
                    R.mipmap.mine_recharge_coin2000,
                    R.mipmap.mine_recharge_coinother};
    private int[] mGridImageResources_selected =
            {R.mipmap.mine_recharge_coin10_selected,
                    R.mipmap.mine_recharge_coin20_selected,
                    R.mipmap.mine_recharge_coin50_selected,
                    R.mipmap.mine_recharge_coin100_selected,
                    R.mipmap.mine_recharge_coin200_selected,
                    R.mipmap.mine_recharge_coin500_selected,
                    R.mipmap.mine_recharge_coin1000_selected,
                    R.mipmap.mine_recharge_coin2000_selected,
                    R.mipmap.mine_recharge_coinother_selected};

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_center;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initBaseTitleBar(mTitleBar);
        mTitleBar.setTitle(R.string.mine_wallet_recharge);

        /**
         * 一排显示3个
         */
        int screenwidth = DensityUtil.getScreenWidth(mContext)-180;

        int midwidth=screenwidth/3;

        int midHeight=midwidth/2;

        // Index i goes to row i/3 and column i%3, so the nine images fill a 3×3 grid; for example,
        // i=7 lands in row 2, column 1.
        for (int i = 0; i < mGridImageResources.length; i++) {
            GridLayout.Spec rowSpec = GridLayout.spec(i / 3);
            GridLayout.Spec columnSpec = GridLayout.spec(i % 3);

            final ImageButton imageView = new ImageButton(mContext);

            imageView.setBackgroundResource(mGridImageResources[i]);

            imageView.setId(BASETAG + i);

            // The amount travels as a String tag; the custom tile (index 8) gets "0", which the
            // commit path rejects.
            imageView.setTag(getRechargeAmount(i));

            GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, columnSpec);
            params.width = midwidth;//两侧各有30的边距
            params.height = midHeight;//高度是宽度的二分之一
            params.leftMargin = 30;
            params.rightMargin = 30;
            params.topMargin = 30;
            params.bottomMargin = 30;
            imageView.setOnClickListener(this);
            mGridLayout.addView(imageView, params);

            //默认选中第一个
            if (i == 0) {
                tenCoinButton=imageView;
                selectedButton=imageView;
                selectedButton.setSelected(true);
                selectedButton.setBackgroundResource(mGridImageResources_selected[0]);
            }
        }

        // WeChat starts selected; the Alipay button only shows a toast, so the WeChat selection
        // stays in place.
        mWechatBtn.setSelected(true);
        mWechatBtn.setImageResource(R.mipmap.mine_recharge_wechatpay_selected);

    }

    @Override
    public void initApiData() {
        super.initApiData();
        // The account id is kept as a string in shared preferences and parsed to an int row id to
        // load the cached AccountInfo; when the id is empty, the balance label is left as it is.
        if(!TextUtils.isEmpty(SPUtils.getSharedStringData(mContext,"app_user_accountid"))){
            AccountInfo accountInfo= DajiabangApplication.getInstances().getDaoSession().getAccountInfoDao().loadByRowId(Integer.valueOf(SPUtils.getSharedStringData(mContext,"app_user_accountid")).intValue());
            updateGoldData(accountInfo);
        }
    }

    public void updateGoldData(AccountInfo accountInfo){
        // A null account leaves the previous balance text unchanged.
        if(accountInfo!=null){
            mRechargeValue.setText(String.valueOf(accountInfo.getGold()));
        }
    }

    /**
     * Bound to the WeChat, Alipay and commit buttons; the grid tiles go to onClick instead.
     */
    @OnClick({R.id.ib_wechat_type,R.id.ib_alipay_type,R.id.btn_page_commit})
    public void rechargeTypeClick(View view) {

        switch (view.getId()) {
            case R.id.ib_wechat_type:
                mAlipaytBtn.setSelected(false);
                mAlipaytBtn.setImageResource(R.mipmap.mine_recharge_alipay);
                mWechatBtn.setSelected(true);
                mWechatBtn.setImageResource(R.mipmap.mine_recharge_wechatpay_selected);
                break;
            case R.id.ib_alipay_type:
                DJBToast.showText(mContext,"暂不支持此充值渠道");
                break;
            case R.id.btn_page_commit:
                String golds=null;
                int golds_int=0;

                //判断金额
                if(selectedButton==null){
                    DJBToast.showText(mContext,"请选择充值金额");
                    return;
                }
                // The tag comes from getRechargeAmount; the custom tile's "0" fails the check
                // below, because typed amounts are paid through the dialog instead.
                golds=(String) selectedButton.getTag();

                if(!CommonUtils.isInteger(golds) || "0".equals(golds)){
                    DJBToast.showText(mContext,"请输入整数金额");
                    return;
                }

                try {
                    golds_int=Integer.parseInt(golds);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // The amount is paid with whichever method button is selected; with neither
                // selected, the user is asked to choose one.
                if(mWechatBtn.isSelected()){
                    startWechatRecharge(golds_int);
                }else if(mAlipaytBtn.isSelected()){
                    startAlipayRecharge(golds_int);
                }else{
                    DJBToast.showText(mContext,"请选择支付方式");
                }
                break;
        }

    }

    /**
     * Handles grid tile taps. The old selection is reset to its plain image, then the tapped tile
     * is highlighted. Tapping the current tile again deselects and then reselects it, so one tile
     * stays selected.
     */
    @Override
    public void onClick(View view) {

        LogUtil.e("点击了图标");

        int imagePosition = view.getId() - BASETAG;

        //取消以前的状态
        if(selectedButton==null){
            if(!view.isSelected()) {
                selectedButton = (ImageButton) view;
            }
        }else{
            selectedButton.setSelected(false);
            selectedButton.setBackgroundResource(mGridImageResources[selectedButton.getId()-BASETAG]);
        }

        if(!view.isSelected()){

            selectedButton = (ImageButton) view;

            view.setSelected(true);
            selectedButton.setBackgroundResource(mGridImageResources_selected[imagePosition]);//选中效果
        }

        //其他，则需要输入充值金额
        if(imagePosition==8){
            mEditBaseDialog=  new EditBaseDialog(mContext,"");
            mEditBaseDialog.setDialogTwoButtonListener(this);
            mEditBaseDialog.show();
            mEditBaseDialog.setType(0);
            mEditBaseDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Cancelling the custom amount clears the current tile and restores the 10-coin tile as
     * selected, which matches the initial state.
     */
    @Override
    public void onDialogCancleClickListener(View view, String text) {
        selectedButton.setSelected(false);
        selectedButton.setBackgroundResource(mGridImageResources[selectedButton.getId()-BASETAG]);
        //恢复原来的样子
        tenCoinButton.setSelected(true);
        tenCoinButton.setBackgroundResource(mGridImageResources_selected[0]);
        selectedButton=tenCoinButton;
    }

    /**
     * Clears the custom tile's highlight and reads the typed amount from the EditText. Empty or
     * non-integer input is rejected with a toast before any payment starts; otherwise the amount
     * is paid with the selected method, just as the commit path does.
     */
    @Override
    public void onDialogSureClickListener(View view, String text) {
        String golds=null;
        int golds_int=0;

        selectedButton.setSelected(false);
        selectedButton.setBackgroundResource(mGridImageResources[selectedButton.getId()-BASETAG]);
        //自定义金额
        if(view instanceof EditText){
            golds=((EditText)view).getText().toString();

            if(TextUtils.isEmpty(golds)){
                DJBToast.showText(mContext,"请输入整数金额");
                return;
            }
            if(!CommonUtils.isInteger(golds)){
                DJBToast.showText(mContext,"请输入整数金额");
                return;
            }

            try {
                golds_int=Integer.parseInt(golds);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }



        if(mWechatBtn.isSelected()){
            startWechatRecharge(golds_int);
        }else if(mAlipaytBtn.isSelected()){
            startAlipayRecharge(golds_int);
        }else{
            DJBToast.showText(mContext,"请选择支付方式");
        }
    }

    /**
     * Maps a tile index to its amount: 0→"10", 1→"20", … 7→"2000". Any other index, including the
     * custom tile 8, gives "0".
     */
    public String getRechargeAmount(int position){
        if(position==0){
            return "10";
        }
        if(position==1){
            return "20";
        }
        if(position==2){
            return "50";
        }
        if(position==3){
            return "100";
        }
        if(position==4){
            return "200";
        }
        if(position==5){
            return "500";
        }
        if(position==6){
            return "1000";
        }
        if(position==7){
            return "2000";
        }

        return "0";
    }


    /**
     * Sends moneyNum to buygold. The BuyGold response supplies the nonce, package, partner id,
     * prepay id, sign and timestamp that the WeChat payment request needs. On success, the order
     * number from the same response is checked with wechatpayquery; cancel, failure and server
     * error each dismiss any open custom dialog and show a toast.
     */
    public void startWechatRecharge(int golds){
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("moneyNum", String.valueOf(golds));
        OkGoUtils.getServiceApi().buygold(mContext, parameters, new ServiceApiCallback() {

            @Override
            public void onServiceApiSucess(Object t, String code, String msg) {
                final BuyGold buyGold=(BuyGold)t;
                //新建支付窗口
                Auth.withWX(mContext).setAction(100)
                        .payNonceStr(buyGold.getNonceStr())
                        .payPackageValue(buyGold.getPackage_0())
                        .payPartnerId(buyGold.getPartnerid())
                        .payPrepayId(buyGold.getPrepayid())
                        .paySign(buyGold.getSign())
                        .payTimestamp(buyGold.getTimestamp())
                        .build(new AuthCallback() {
                            @Override
                            public void onSuccessForPay(String transaction) {
                                super.onSuccessForPay(transaction);
                                if(mEditBaseDialog!=null){
                                    mEditBaseDialog.dismiss();
                                }
                                wechatpayquery(buyGold.getOut_order_no());
                            }

                            @Override
                            public void onCancel() {
                                super.onCancel();
                                if(mEditBaseDialog!=null){
                                    mEditBaseDialog.dismiss();
                                }

                                DJBToast.showText(mContext,"您已取消充值");
                            }

                            @Override
                            public void onFailed(String reason) {
                                super.onFailed(reason);
                                if(mEditBaseDialog!=null){
                                    mEditBaseDialog.dismiss();
                                }

                                DJBToast.showText(mContext,"充值失败");
                            }
                        });
            }

            @Override
            public void onServiceApiFailure(Object t, String code, String msg) {
                if(mEditBaseDialog!=null){
                    mEditBaseDialog.dismiss();
                }
                DJBToast.showText(mContext,"充值失败");
            }
        });
    }

    public void startAlipayRecharge(int golds){

    }

    /**
     * 校验微信支付结果
     * @param out_order_no
     */
    public void wechatpayquery(String out_order_no){
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("out_order_no", out_order_no);
        OkGoUtils.getServiceApi().wechatpayquery(mContext, parameters, new ServiceApiCallback() {

            @Override
            public void onServiceApiSucess(Object t, String code, String msg) {
                final WechatPayResultModel result=(WechatPayResultModel) t;
                if(result.getIsPayed().intValue()==1){
                    DJBToast.showText(mContext,"支付成功");
                    getUserInfo();
                }else{
                    DJBToast.showText(mContext,"待支付");
                }
            }

            @Override
            public void onServiceApiFailure(Object t, String code, String msg) {
                DJBToast.showText(mContext,"支付结果查询失败");
                // The balance is refreshed even when the query fails.
                getUserInfo();
            }
        });
    }
    /**
     * 获取用户信息
     */
    public  void getUserInfo(){
        HashMap<String, Object> parameters = new HashMap<>();
        OkGoUtils.getServiceApi().getAccountinfo(mContext, parameters, new ServiceApiCallback() {
            @Override
            public void onServiceApiSucess(Object t, String code, String msg) {
                final AccountInfo data = (AccountInfo) t;
                updateGoldData(data);
            }

            @Override
            public void onServiceApiFailure(Object t, String code, String msg) {
                DJBToast.showText(mContext, "申请失败");
            }
        });
    }

}
