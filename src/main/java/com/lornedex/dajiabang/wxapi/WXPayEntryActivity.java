package com.lornedex.dajiabang.wxapi;

import com.lornedex.dajiabang.utils.thirdPartUtils.auth.AuthActivity;

/**
 * 微信支付回调activity
 */
public class WXPayEntryActivity extends AuthActivity {


}
