/*
 * Shows an about screen with the app version and two actions on one click handler: saving a
 * bundled public-account QR image to the gallery and copying a WeChat ID to the clipboard.
 * ButterKnife wires the views and clicks through the annotated fields and method.
 */
package com.lornedex.dajiabang.app.mine.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.base.BaseActivity;
import com.lornedex.dajiabang.utils.ClipboardUtils;
import com.lornedex.dajiabang.utils.CommonUtils;
import com.lornedex.dajiabang.utils.Utils;
import com.lornedex.dajiabang.widget.TitleBar;
import com.lornedex.dajiabang.widget.ToastUtils;

public class AboutUSActivity extends BaseActivity {

	@BindView(R.id.tb_titleBar_main)
	TitleBar mTitleBar;

	@BindView(R.id.tv_app_version_des)
	TextView mVersionLabel;

	@Override
	public int getLayoutId() {
		
		return R.layout.activity_mine_about_us;
	}

	@Override
	public void initView() {
		
		initBaseTitleBar(mTitleBar);
		mTitleBar.setTitle(R.string.mine_setting_aboutus);
		mTitleBar.setLeftVisible(true);
		// The version text comes from Utils.appVersion each time the view is set up, not from the
		// layout.
		mVersionLabel.setText(Utils.appVersion());
	}
	
	/**
	 * 保存服务微信二维码和复制微信号码
	 * @param view
	 */
	@OnClick({R.id.iv_save_wechat_qrcode, R.id.iv_copy_wechat_number})
	public void itemButtonClick(View view){
		switch (view.getId()) {
		case R.id.iv_save_wechat_qrcode:
			// Decodes the image bundled in the mipmap resources, so the saved picture is fixed in
			// the app.
			Bitmap bm =BitmapFactory.decodeResource(this.getResources(), R.mipmap.about_us_public_number);
			CommonUtils.saveImageToGallery(mContext, bm);
			ToastUtils.showToast(mContext,"图片已经保存到相册",true);
			
			break;
		case R.id.iv_copy_wechat_number:
			// Copies the string the launching intent carried under "qrCode"; the screen stores no
			// ID of its own.
			ClipboardUtils.copyText(getIntent().getStringExtra("qrCode"));
			ToastUtils.showToast(mContext, "客服微信已经复制", true);
			
			break;
		default:
			break;
		}
	}
}
