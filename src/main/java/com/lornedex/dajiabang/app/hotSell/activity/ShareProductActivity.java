/*
 * Shows a product share card and sends it to one of four share targets. openShareProductActivity
 * puts three things into the Intent: a ProductSharedInfo parcel, a picture URL and a derived
 * price. onCreate runs initData to read them, then inflates and binds the views; initView fills
 * the card, loads the picture with Glide and draws a QR code of the share URL. On a click,
 * shareIconClick renders the ll_screenshot view to a bitmap, saves it, copies the share text to
 * the clipboard and hands the bitmap or saved path to a withWX or withQQ builder. Each share
 * callback shows a toast and finishes the activity; on success it first posts sharecallback and
 * finishes when that request answers.
 */
package com.lornedex.dajiabang.app.hotSell.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.hotSell.model.ProductSharedInfo;
import com.lornedex.dajiabang.base.AppManager;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;
import com.lornedex.dajiabang.utils.ClipboardUtils;
import com.lornedex.dajiabang.utils.CommonUtils;
import com.lornedex.dajiabang.utils.DensityUtil;
import com.lornedex.dajiabang.utils.ZXingUtils;
import com.lornedex.dajiabang.utils.thirdPartUtils.auth.Auth;
import com.lornedex.dajiabang.utils.thirdPartUtils.auth.AuthCallback;
import com.lornedex.dajiabang.widget.DJBToast;

import java.util.HashMap;
import java.util.List;

public class ShareProductActivity extends Activity {

    /**
     * Bound to the ib_close_share_page view. That view receives close clicks, and
     * updatePictureLayoutParams stretches it to the screen size.
     */
    @BindView(R.id.ib_close_share_page)
    View mParent;
    @BindView(R.id.share_picture)
    ImageView sharePicture;
    @BindView(R.id.share_title)
    TextView shareTitle;
    @BindView(R.id.sale_price)
    TextView salePrice;
    @BindView(R.id.tv_sales_amount)
    TextView salesAmount;
    @BindView(R.id.tv_coupon_price)
    TextView couponPrice;
    @BindView(R.id.tv_taobao_price)
    TextView taobaoPrice;
    @BindView(R.id.qr_code)
    ImageView qr_code;

    //截屏布局
    @BindView(R.id.ll_screenshot)
    View mScreenshot;

    private Unbinder mUnbinder;
    /**
     * Set to this activity in onCreate; Glide, the QR helper, the toasts and the share builders
     * all use it as their Context.
     */
    public Context mContext;
    /**
     * Display strings filled by initData. They stay null when the shared_data parcel is absent,
     * except productPicString and productPriceString, which come from their own extras.
     */
    private String productTitleString;
    private String productPriceString;
    private String productSalesString;
    private String productCouponString;
    private String sharedContent;
    private String productPicString;
    private String shareUrlString;
    /**
     * The parcel's zk_final_price, or its reserve_price when that is empty. It is always shown as
     * the list price, and feeds the sale price only when the taobao_price extra is empty.
     */
    private String taobaoPriceString;

    /**
     * Image list from the parcel, passed to CommonUtils.saveSharedImages after each share request
     * is built; it stays null when the parcel is missing.
     */
    private List<String> mSavedImages;

    /**
     * Starts this screen from any Context. initData reads back only shared_data, product_pic and
     * taobao_price; it takes title, volume, coupon, URL and share text from the parcel itself. A
     * null productSharedInfo throws here on its first getter.
     */
    public static void openShareProductActivity(Context context, ProductSharedInfo productSharedInfo, String pictureUrl) {
        Intent intent = new Intent(context, ShareProductActivity.class);
        intent.putExtra("productTitleString", productSharedInfo.getTitle());
        intent.putExtra("productPriceString", productSharedInfo.getZk_final_price());
        intent.putExtra("productSalesString", productSharedInfo.getVolume());
        intent.putExtra("productCouponString", productSharedInfo.getCoupon_money());
        intent.putExtra("sharedContent", productSharedInfo.getSharedContent());
        intent.putExtra("shareUrlString", productSharedInfo.getShareUrl());
        //如果「zk_final_price」这个字段有值，就用它即可；如果没值，就用reserve_price
        String reservePrice = productSharedInfo.getReserve_price();
        intent.putExtra("taobao_price", !TextUtils.isEmpty(productSharedInfo.getZk_final_price()) ? productSharedInfo.getZk_final_price() : reservePrice);
        intent.putExtra("product_pic", pictureUrl);
        intent.putExtra("shared_data", productSharedInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // initData only reads the Intent and registers with AppManager, touching no views, so it
        // can run before setContentView.
        initData();
        setContentView(R.layout.activity_share_product);
        // Binding has to follow setContentView and precede initView, which writes to the bound
        // views; mUnbinder is released in onDestroy.
        mUnbinder = ButterKnife.bind(this);
        initView();
    }

    public void initData() {
        // The parcel written by openShareProductActivity; without it, initView has only the
        // product_pic and taobao_price extras to work with.
        ProductSharedInfo productSharedInfo = getIntent().getParcelableExtra("shared_data");
        if (productSharedInfo != null) {
            productTitleString = productSharedInfo.getTitle();
            taobaoPriceString = !TextUtils.isEmpty(productSharedInfo.getZk_final_price()) ? productSharedInfo.getZk_final_price() : productSharedInfo.getReserve_price();
            productSalesString = productSharedInfo.getVolume();
            productCouponString = productSharedInfo.getCoupon_money();
            shareUrlString = productSharedInfo.getShareUrl();
            sharedContent = productSharedInfo.getSharedContent();
            mSavedImages = productSharedInfo.getSaveImages();
        }
        productPicString = getIntent().getStringExtra("product_pic");
        productPriceString = getIntent().getStringExtra("taobao_price");

        // Registers this activity; onDestroy calls finishActivity to match.
        AppManager.getAppManager().addActivity(this);
    }

    public void initView() {
        // Needs the bound mParent, so it can only run after ButterKnife.bind.
        updatePictureLayoutParams();
        Glide.with(mContext).load(productPicString).into(sharePicture);

        //商品名
        shareTitle.setText(productTitleString);

        //券后价
        if (!TextUtils.isEmpty(productPriceString)) {
            if (!TextUtils.isEmpty(productCouponString)) {
                // Both strings have to parse as floats here. For example, price "99.50" and coupon
                // "20" give 79.5, shown as "￥ 79.50".
                float priceInt = Float.valueOf(productPriceString).floatValue();
                float couponInt = Float.valueOf(productCouponString).floatValue();
                float result = priceInt - couponInt;
                salePrice.setText(String.format("￥ %.2f", result));
            } else {
                // Without a coupon, the price text is shown exactly as received, with no rounding
                // to two decimals.
                salePrice.setText("¥ " + productPriceString);
            }
        } else {
            // This fallback is reached only when the "taobao_price" extra is empty. It then uses
            // the zk_final_price from the parcel, or its reserve_price when that is empty.
            if (!TextUtils.isEmpty(taobaoPriceString)) {
                if (!TextUtils.isEmpty(productCouponString)) {
                    // Same subtraction as above, on taobaoPriceString: "59" minus "10" shows "￥
                    // 49.00".
                    float priceInt = Float.valueOf(taobaoPriceString).floatValue();
                    float couponInt = Float.valueOf(productCouponString).floatValue();
                    float result = priceInt - couponInt;
                    salePrice.setText(String.format("￥ %.2f", result));
                } else {
                    salePrice.setText("¥ " + taobaoPriceString);
                }
            }
        }

        // Prints "null" if the parcel had neither zk_final_price nor reserve_price.
        taobaoPrice.setText("淘宝价：¥ " + taobaoPriceString);
        // As with the list price, a missing coupon_money shows "¥ null" and an empty one shows "¥
        // ".
        couponPrice.setText("¥ " + productCouponString);

        // volume is expected to be a whole number; null, empty or decimal text counts as 0.
        int sales;
        try {
            sales = Integer.valueOf(productSalesString).intValue();
        } catch (NumberFormatException e) {
            sales = 0;
        }
        // Above 10000, the count is shown in units of 10000 with two decimals: 25300 becomes
        // "已售2.53万". At 10000 or below, including parse failures, the original string is printed
        // rather than sales.
        if (sales > 10000) {
            salesAmount.setText(String.format("已售%1$.2f万", (sales*1.0)/10000));
        } else {
            salesAmount.setText(String.format("已售%s", productSalesString));
        }

        // Encodes the share URL into a 180 by 180 QR image shown in qr_code.
        ZXingUtils.createQRCode(mContext, qr_code, shareUrlString, 180, 180);
    }

    /**
     * Sizes the view bound as mParent to the screen width and height that DensityUtil reports.
     */
    public void updatePictureLayoutParams() {
        int screenWidth = DensityUtil.getScreenWidth(mContext);
        int screenHeight = DensityUtil.getScreenHeight(mContext);
        ViewGroup.LayoutParams pictureParams = mParent.getLayoutParams();
        pictureParams.width = screenWidth;
        pictureParams.height = screenHeight;
        mParent.setLayoutParams(pictureParams);
    }

    /**
     * 分享图标点击事件
     * @param view
     */
    @OnClick({R.id.tv_wechat,
            R.id.ib_close_share_page,
            R.id.tv_wechat_friendster,
            R.id.tv_qq,
            R.id.tv_wechat_qq_zone})
    public void shareIconClick(View view) {

        // These three steps run on every click, the close button included, before the id is
        // checked. The withWX cases pass this bitmap directly. The withQQ cases pass tempUri
        // instead, the value saveBitmap returns.
        Bitmap bitmapShare = CommonUtils.loadBitmapFromView(mScreenshot);
        String tempUri = CommonUtils.saveBitmap(mContext, bitmapShare);
        ClipboardUtils.copyText(sharedContent);

        // All four share cases use the same action value, title and callback bodies. They differ
        // only in the builder and target method.
        switch (view.getId()) {
            case R.id.ib_close_share_page:
                finish();
                break;
            case R.id.tv_wechat:
                // shareToSession here and shareToTimeline in the next case is the only difference
                // between the two withWX shares.
                Auth.withWX(mContext)
                        .setAction(132)
                        .shareToSession()
                        .shareImageTitle("多米APP，你的专属砍价神器")
                        .shareImage(bitmapShare)
                        .build(new AuthCallback() {
                            @Override
                            public void onSuccessForShare() {
                                super.onSuccessForShare();
                                // Posts an empty parameter map to sharecallback. The activity
                                // closes on either reply, so after a successful share it stays
                                // open until that request answers.
                                HashMap<String, Object> map = new HashMap<>();
                                DJBToast.showText(mContext, "分享成功");
                                OkGoUtils.getServiceApi().sharecallback( mContext,  map,  new ServiceApiCallback()  {
                                    @Override
                                    public void onServiceApiSucess(Object data, String appCode, String msg) {
                                        finish();
                                    }
                                    @Override
                                    public void onServiceApiFailure(Object data, String appCode, String msg) {
                                        finish();
                                    }
                                });
                            }
                            @Override
                            public void onCancel() {
                                super.onCancel();
                                DJBToast.showText(mContext, "您已取消分享");
                                finish();
                            }
                            @Override
                            public void onFailed(String msg) {
                                super.onFailed(msg);
                                DJBToast.showText(mContext, "分享失败");
                                finish();
                            }
                        });
                // Runs as soon as build returns, without waiting for any share outcome.
                CommonUtils.saveSharedImages(mSavedImages);
                break;
            case R.id.tv_wechat_friendster:
                Auth.withWX(mContext)
                        .setAction(132)
                        .shareToTimeline()
                        .shareImageTitle("多米APP，你的专属砍价神器")
                        .shareImage(bitmapShare)
                        .build(new AuthCallback() {
                            @Override
                            public void onSuccessForShare() {
                                super.onSuccessForShare();
                                DJBToast.showText(mContext, "分享成功");
                                HashMap<String, Object> map = new HashMap<>();
                                OkGoUtils.getServiceApi().sharecallback( mContext,  map,  new ServiceApiCallback()  {
                                    @Override
                                    public void onServiceApiSucess(Object data, String appCode, String msg) {
                                        finish();
                                    }
                                    @Override
                                    public void onServiceApiFailure(Object data, String appCode, String msg) {
                                        finish();
                                    }
                                });
                            }
                            @Override
                            public void onCancel() {
                                super.onCancel();
                                DJBToast.showText(mContext, "您已取消分享");
                                finish();
                            }
                            @Override
                            public void onFailed(String msg) {
                                super.onFailed(msg);
                                DJBToast.showText(mContext, "分享失败");
                                finish();
                            }
                        });
                CommonUtils.saveSharedImages(mSavedImages);
                break;
            case R.id.tv_qq:
                // withQQ share with shareToQzone(false); the last case passes true. Instead of the
                // bitmap, these pass the saved image path and shareUrlString as the target link.
                Auth.withQQ(mContext)
                        .setAction(132)
                        .shareToQzone(false)
                        .shareImageTitle("多米APP，你的专属砍价神器")
                        .shareImageUrl(tempUri)
                        .shareImageTargetUrl(shareUrlString)
                        .shareImageDescription("多米APP，你的专属砍价神器")
                        .build(new AuthCallback() {
                            @Override
                            public void onSuccessForShare() {
                                super.onSuccessForShare();
                                DJBToast.showText(mContext, "分享成功");
                                HashMap<String, Object> map = new HashMap<>();
                                OkGoUtils.getServiceApi().sharecallback( mContext,  map,  new ServiceApiCallback()  {
                                    @Override
                                    public void onServiceApiSucess(Object data, String appCode, String msg) {
                                        finish();
                                    }
                                    @Override
                                    public void onServiceApiFailure(Object data, String appCode, String msg) {
                                        finish();
                                    }
                                });
                            }
                            @Override
                            public void onCancel() {
                                super.onCancel();
                                DJBToast.showText(mContext, "您已取消分享");
                                finish();
                            }
                            @Override
                            public void onFailed(String msg) {
                                super.onFailed(msg);
                                DJBToast.showText(mContext, "分享失败");
                                finish();
                            }
                        });
                CommonUtils.saveSharedImages(mSavedImages);
                break;
            case R.id.tv_wechat_qq_zone:
                Auth.withQQ(mContext)
                        .setAction(132)
                        .shareToQzone(true)
                        .shareImageTitle("多米APP，你的专属砍价神器")
                        .shareImageUrl(tempUri)
                        .shareImageTargetUrl(shareUrlString)
                        .shareImageDescription("多米APP，你的专属砍价神器")
                        .build(new AuthCallback() {
                            @Override
                            public void onSuccessForShare() {
                                super.onSuccessForShare();
                                DJBToast.showText(mContext, "分享成功");
                                HashMap<String, Object> map = new HashMap<>();
                                OkGoUtils.getServiceApi().sharecallback( mContext,  map,  new ServiceApiCallback()  {
                                    @Override
                                    public void onServiceApiSucess(Object data, String appCode, String msg) {
                                        finish();
                                    }
                                    @Override
                                    public void onServiceApiFailure(Object data, String appCode, String msg) {
                                        finish();
                                    }
                                });
                            }
                            @Override
                            public void onCancel() {
                                super.onCancel();
                                DJBToast.showText(mContext, "您已取消分享");
                                finish();
                            }
                            @Override
                            public void onFailed(String msg) {
                                super.onFailed(msg);
                                DJBToast.showText(mContext, "分享失败");
                                finish();
                            }
                        });
                CommonUtils.saveSharedImages(mSavedImages);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view fields and click listeners; a second unbind on the same binding throws
        // IllegalStateException.
        mUnbinder.unbind();
        // Removes this activity from AppManager, matching addActivity in initData.
        AppManager.getAppManager().finishActivity(this);
    }
}
