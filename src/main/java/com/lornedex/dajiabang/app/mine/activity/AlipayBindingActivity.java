/*
 * Binds an Alipay account for the signed-in user: the form is prefilled from the locally stored
 * account row, an SMS code is requested through SMSSDK behind a 60-second resend lock, and commit
 * sends name, account, phone and code to bindalipayno. A successful bind is followed by
 * getAccountinfo, and the screen reports success and closes only once that second call succeeds.
 * The SMS handler is registered in initData and unregistered, with the countdown cancelled, in
 * onDestroy, so the two must stay paired.
 */
package com.lornedex.dajiabang.app.mine.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.mine.model.AccountInfo;
import com.lornedex.dajiabang.base.BaseActivity;
import com.lornedex.dajiabang.base.DajiabangApplication;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;
import com.lornedex.dajiabang.utils.CommonUtils;
import com.lornedex.dajiabang.utils.LogUtil;
import com.lornedex.dajiabang.utils.SPUtils;
import com.lornedex.dajiabang.widget.DJBToast;
import com.lornedex.dajiabang.widget.TitleBar;
import com.lornedex.dajiabang.widget.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定支付宝
 */

public class AlipayBindingActivity extends BaseActivity {

	@BindView(R.id.tb_titleBar_main)
	TitleBar mTitleBar;
	@BindView(R.id.bt_bingding_commit)
	Button mBingdinBtn;
	@BindView(R.id.bt_true_name)
	EditText mTrueNameEditView;
	@BindView(R.id.bt_get_validatecode)
	Button mGetValiodateBtn;
	@BindView(R.id.ev_get_validatecode)
	EditText mGetValiodateView;
	@BindView(R.id.et_withdraw_phone)
	EditText mPhoneEditView;
	@BindView(R.id.ev_aplipay_account)
	EditText mTAlipayAccountEditView;

	/**
	 * Created on the first code request and reused afterwards, so a later start restarts the same
	 * countdown.
	 */
	private CountDownTimer downTimer;
	/**
	 * Held so onDestroy can unregister the same instance that was registered.
	 */
	private EventHandler handler;
	private boolean hasSendSMSCode;

	/**
	 * Country code sent with every code request; the phone check below expects 11 digits.
	 */
	private String country = "86";

	@Override
	public int getLayoutId() {
		return R.layout.activity_alipay_bingding;
	}

	@Override
	public void initData() {
		super.initData();
		reginstSMSSDK();
	}

	@Override
	public void initView() {
		initBaseTitleBar(mTitleBar);
		mTitleBar.setTitle(R.string.mine_wallet_binding_alipay);
		// The stored account id keys the local account row; a blank id means no user, and the
		// screen closes at once.
		String userId = SPUtils.getSharedStringData(mContext, "app_user_accountid");
		if (StringUtils.isBlank(userId)) {
			ToastUtils.showToast(this, "当前未登录无法操作");
			onBackPressed();
			return;
		}
		AccountInfo accountInfo = DajiabangApplication.getInstances().getDaoSession().getAccountInfoDao()
				.loadByRowId(Integer.valueOf(userId));
		if (!TextUtils.isEmpty(accountInfo.getTelPhone())) {
			mPhoneEditView.setText(accountInfo.getTelPhone());
		}
		if (!TextUtils.isEmpty(accountInfo.getRealName())) {
			mTrueNameEditView.setText(accountInfo.getRealName());

		}
		if (!TextUtils.isEmpty(accountInfo.getAliNo())) {
			mTAlipayAccountEditView.setText(accountInfo.getAliNo());
			// Puts the cursor after the prefilled account text, e.g. at 11 for an 11-character
			// account.
			mTAlipayAccountEditView.setSelection(accountInfo.getAliNo().length());
		}
	}


	public void reginstSMSSDK() {
		// 创建EventHandler对象
		handler = new EventHandler() {
			// Each toast below is posted through runOnUiThread, so this callback may arrive on any
			// thread.
			public void afterEvent(int event, int result, Object data) {
				if (result == SMSSDK.RESULT_COMPLETE) {
					if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ToastUtils.showToast(mContext, "验证成功", true);
							}
						});
					} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ToastUtils.showToast(mContext, "验证码已发送", true);
							}
						});
					}
				} else {
					// On failure, data is treated as a Throwable whose message is JSON; only a
					// non-empty "detail" field leads to a toast, and that detail text is not
					// itself shown.
					Throwable throwable = (Throwable) data;
					throwable.printStackTrace();
					try {
						JSONObject jo = new JSONObject(throwable.getMessage());
						String des = jo.optString("detail");
						if (!TextUtils.isEmpty(des)) {
							AlipayBindingActivity.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ToastUtils.showToast(mContext, "提交错误信息", true);
								}
							});
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}
		};
		SMSSDK.registerEventHandler(handler);
	}


	@OnClick({R.id.bt_get_validatecode, R.id.bt_bingding_commit})
	public void buttonClickEvent(View view) {
		switch (view.getId()) {
			case R.id.bt_get_validatecode:
				LogUtil.e("bt_get_validatecode");

				getSMSCode();
				break;
			case R.id.bt_bingding_commit:
				LogUtil.e("bt_bingding_commit");
				bindalipayno();
				break;
		}
	}

	/**
	 * 获取短信验证码
	 */
	public void getSMSCode() {
		String phone = CommonUtils.filterSpace(mPhoneEditView.getText().toString());

		// The length and digit checks run after spaces are removed; 10 or 12 digits are rejected
		// before any SMS request.
		if (phone.length() != 11) {
			ToastUtils.showToast(mContext, "手机号输入格式不正确请重新输入", true);
			return;
		}
		if (!CommonUtils.isInteger(phone)) {
			ToastUtils.showToast(mContext, "手机号输入格式不正确请重新输入", true);
			return;
		}
		// The request goes out before the timer starts, and the button is locked only from the
		// first tick.
		SMSSDK.getVerificationCode(country, phone);

		if (downTimer == null) {
			downTimer = new CountDownTimer(60000, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					hasSendSMSCode = true;
					// Shows whole seconds left, e.g. 59000 ms left gives "59秒".
					mGetValiodateBtn.setText(millisUntilFinished / 1000 + "秒");
					mGetValiodateBtn.setClickable(false);
					mGetValiodateBtn.setBackgroundResource(R.drawable.shape_validate_code_press);
				}

				@Override
				public void onFinish() {
					hasSendSMSCode = false;
					mGetValiodateBtn.setText("重新发送");
					// Re-enables the button and restores its normal background once the 60 seconds
					// have run out.
					mGetValiodateBtn.setClickable(true);
					mGetValiodateBtn.setBackgroundResource(R.drawable.shape_corner_btn_red);
				}
			};
		}
		downTimer.start();
	}

	public void bindalipayno() {
		// Fields are checked in the order name, account, phone, code; only the first empty one is
		// reported.
		if (TextUtils.isEmpty(mTrueNameEditView.getText())) {
			DJBToast.showText(mContext, "请输入真实姓名");
			return;
		}
		if (TextUtils.isEmpty(mTAlipayAccountEditView.getText())) {

			DJBToast.showText(mContext, "请输入支付宝账号");
			return;
		}
		if (TextUtils.isEmpty(mPhoneEditView.getText())) {
			DJBToast.showText(mContext, "请输入手机号");
			return;
		}
		if (TextUtils.isEmpty(mGetValiodateView.getText())) {
			DJBToast.showText(mContext, "请输入验证码");
			return;
		}

		Map<String, Object> params = new HashMap<>();
		params.put("name", mTrueNameEditView.getText().toString());
		params.put("alipayNo", mTAlipayAccountEditView.getText().toString());
		// Spaces are stripped from the phone as in getSMSCode; name, account and code are sent as
		// typed.
		params.put("telephone", CommonUtils.filterSpace(mPhoneEditView.getText().toString()));
		params.put("smsCode", mGetValiodateView.getText().toString());
		OkGoUtils.getServiceApi().bindalipayno(mContext, params, new ServiceApiCallback() {
			@Override
			public void onServiceApiSucess(Object apiResponse, String tag, String methodName) {
				String result = (String) apiResponse;
				if (methodName.equals("bindalipayno")) {
					// An empty result string neither reports nor closes; only a non-empty one goes
					// on to getUserInfo.
					if (result.length() > 0) {
						getUserInfo();

					}
				}
			}

			@Override
			public void onServiceApiFailure(Object apiResponse, String tag, String methodName) {
				DJBToast.showText(mContext, "绑定失败");
			}
		});

	}


	public void getUserInfo() {
		HashMap<String, Object> param = new HashMap<String, Object>();
		// Sent with empty parameters; the response is not read, and its success only gates the
		// final message and finish.
		OkGoUtils.getServiceApi().getAccountinfo(mContext, param, new ServiceApiCallback() {
			@Override
			public void onServiceApiSucess(Object apiResponse, String tag, String methodName) {
				DJBToast.showText(mContext, "绑定成功");
				finish();
			}

			@Override
			public void onServiceApiFailure(Object apiResponse, String tag, String methodName) {
				DJBToast.showText(mContext, "绑定失败");
			}
		});
	}




	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops SMS callbacks from posting toasts for this activity after it is
		// gone.
		SMSSDK.unregisterEventHandler(handler);
		if (downTimer != null) {
			// Cancelling stops further ticks from touching the destroyed button.
			downTimer.cancel();
			downTimer = null;
		}
	}
}
