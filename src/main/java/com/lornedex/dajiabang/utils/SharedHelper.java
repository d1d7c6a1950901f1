/*
 * Routes share requests to WeChat and QQ through the Auth builders and reacts to the outcome.
 * There are two entry points: shared() takes a JsSharedParam whose sStyle picks the platform and
 * whose cStyle picks link or image content, while createSharedDialog() shows a ShareDialog whose
 * clicked position picks the platform for a SharedModel. Each path builds an AuthCallback that
 * shows a toast with the outcome and, on success, calls the server's sharecallback endpoint. Both
 * entry points also copy the share text to the clipboard, and some WeChat bitmaps are written to
 * storage in the background by saveBitmap().
 */
package com.lornedex.dajiabang.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.superSearch.model.JsSharedParam;
import com.lornedex.dajiabang.app.superSearch.model.SharedModel;
import com.lornedex.dajiabang.base.DajiabangApplication;
import com.lornedex.dajiabang.base.OnViewItemListener;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;
import com.lornedex.dajiabang.utils.thirdPartUtils.auth.Auth;
import com.lornedex.dajiabang.utils.thirdPartUtils.auth.AuthCallback;
import com.lornedex.dajiabang.utils.thirdPartUtils.auth.BaseAuthBuildForWX;
import com.lornedex.dajiabang.widget.DJBToast;
import com.lornedex.dajiabang.widget.ShareDialog;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SharedHelper {

    /**
     * Created eagerly when the class loads, and the private constructor leaves getInstance() as
     * the only way to reach it. The helper keeps no per-share fields, so every caller shares this
     * one object.
     */
    private static final SharedHelper OUR_INSTANCE = new SharedHelper();

    public static SharedHelper getInstance() {
        return OUR_INSTANCE;
    }

    private SharedHelper() {
    }

    /**
     * 记录复制到剪贴板
     */

    public static void copy2Clipboard(String content){
        // Static, so it needs no instance. Both entry points call it after dispatching the share,
        // whichever platform was chosen.
        ClipboardUtils.copyText(content);
    }

    // ------------------------------------------------------- 以下是js调用方法--------------------------------------------------------------------
    public void shared(Context context, JsSharedParam param) {
        // sStyle picks the platform: 1 is a WeChat friend, 2 the WeChat timeline, 3 QQ and 4
        // Qzone. Any other value sends nothing but still reaches the clipboard copy below.
        if (param.getsStyle() == 2) {
            // 微信朋友圈
            sharedWithWeChat(context, param);
        } else if (param.getsStyle() == 1) {
            // 微信好友
            sharedWithWeChatFriend(context, param);
        } else if (param.getsStyle() == 3) {
            // QQ
            sharedWithQQ(context, param);
        } else if (param.getsStyle() == 4) {
            // QQ空间
            sharedWithQQZone(context, param);
        }
        //记录复制到剪贴板
        copy2Clipboard(param.getContent());
    }

    /**
     * Qzone always sends image-style fields whatever cStyle holds. The shared URL is passed as the
     * image URL, and no target URL is set.
     */
    private void sharedWithQQZone(final Context context, JsSharedParam param) {
        Auth.withQQ(context)
                .setAction(132)
                .shareToQzone(true)
                .shareImageTitle(param.getTitle())
                .shareImageDescription(param.getContent())
                .shareImageUrl(param.getSharedUrl())
                .build(new AuthCallback() {
                    @Override
                    public void onSuccessForShare() {
                        super.onSuccessForShare();
                        DJBToast.showText(context, "分享成功");
                        HashMap<String, Object> params = new HashMap<>();
                        // The report sends an empty parameter map and both of its callbacks do
                        // nothing, so the toast the user sees never depends on the server's reply.
                        OkGoUtils.getServiceApi().sharecallback(context, params, new ServiceApiCallback() {
                            @Override
                            public void onServiceApiSucess(Object result, String code, String msg) {

                            }

                            @Override
                            public void onServiceApiFailure(Object result, String code, String msg) {

                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();
                        DJBToast.showText(context, "您已取消分享");
                    }

                    @Override
                    public void onFailed(String msg) {
                        super.onFailed(msg);
                        DJBToast.showText(context, "分享失败");
                    }
                });
    }

    private void sharedWithQQ(final Context context, JsSharedParam param) {
        AuthCallback callback = new AuthCallback() {
            @Override
            public void onSuccessForShare() {
                DJBToast.showText(context, "分享成功");
                HashMap<String, Object> params = new HashMap<>();
                OkGoUtils.getServiceApi().sharecallback(context, params, new ServiceApiCallback() {
                    @Override
                    public void onServiceApiSucess(Object result, String code, String msg) {

                    }

                    @Override
                    public void onServiceApiFailure(Object result, String code, String msg) {

                    }
                });
            }

            @Override
            public void onCancel() {
                DJBToast.showText(context, "您已取消分享");
            }

            @Override
            public void onFailed(String msg) {
                DJBToast.showText(context, "分享失败");
            }
        };
        // cStyle 1 (link content) is not sent to QQ, and the user only gets a toast. cStyle 2
        // builds a QQ friend share (shareToQzone false) with the same fields as the Qzone path.
        // Any other value does nothing.
        if (param.getcStyle() == 1) {
            DJBToast.showText(context,"分享图文暂时不支持");
        } else if (param.getcStyle() == 2) {
            Auth.withQQ(context)
                    .setAction(132)
                    .shareToQzone(false)
                    .shareImageTitle(param.getTitle())
                    .shareImageDescription(param.getContent())
                    .shareImageUrl(param.getSharedUrl())
                    .build(callback);
        }
    }

    /**
     * Shares into a WeChat chat. On success the server report passes an empty map and a null
     * callback, so its reply is not handled.
     */
    private void sharedWithWeChatFriend(final Context context, JsSharedParam param) {
        AuthCallback callback = new AuthCallback() {
            @Override
            public void onSuccessForShare() {
                super.onSuccessForShare();
                DJBToast.showText(context, "分享成功");
                HashMap<String, Object> params = new HashMap<>();
                OkGoUtils.getServiceApi().sharecallback(context, params, null);
            }

            @Override
            public void onCancel() {
                super.onCancel();
                DJBToast.showText(context, "您已取消分享");
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                DJBToast.showText(context, "分享失败");
            }
        };
        // The bitmap is resolved before the branch. It is therefore decoded, and the default icon
        // may be saved, even when cStyle matches neither case.
        Bitmap bitmap = obtainBitmap(context, param);
        // cStyle 1 sends a link card with title, description, thumbnail and URL. cStyle 2 sends
        // the bitmap itself as an image with only a title. The two branches set different action
        // codes on the builder.
        if (param.getcStyle() == 1) {
            Auth.withWX(context)
                    .setAction(133)
                    .shareToSession()
                    .shareLinkTitle(param.getTitle())
                    .shareLinkDescription(param.getContent())
                    .shareLinkImage(bitmap)
                    .shareLinkUrl(param.getSharedUrl())
                    .build(callback);
        } else if (param.getcStyle() == 2) {
            Auth.withWX(context)
                    .setAction(132)
                    .shareToSession()
                    .shareImageTitle(param.getTitle())
                    .shareImage(bitmap)
                    .build(callback);
        }
    }

    /**
     * Decodes the Base64 text in imageData when it is present, and otherwise falls back to the app
     * launcher icon.
     */
    private Bitmap obtainBitmap(Context context, JsSharedParam param) {
        Bitmap bitmap;
        String imageData = param.getImageData();
        // StringUtils.isEmpty treats null and "" alike, so a missing field also takes the fallback
        // path.
        if (StringUtils.isEmpty(imageData)) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            // Only the fallback icon is written out; a decoded Base64 image is returned without
            // being saved. The write runs on an IO thread, so this method returns before the file
            // exists.
            saveBitmap(bitmap);
        } else {
            bitmap = BitmapUtils.createBitmapByBase64Content(imageData);
        }
        return bitmap;
    }

    /**
     * Mirrors sharedWithWeChatFriend but targets the timeline through shareToTimeline(). Keep the
     * two cStyle mappings in step when changing either one.
     */
    private void sharedWithWeChat(final Context context, JsSharedParam param) {
        AuthCallback callback = new AuthCallback() {
            @Override
            public void onSuccessForShare() {
                super.onSuccessForShare();
                DJBToast.showText(context, "分享成功");
                HashMap<String, Object> params = new HashMap<>();
                OkGoUtils.getServiceApi().sharecallback(context, params, null);
            }

            @Override
            public void onCancel() {
                super.onCancel();
                DJBToast.showText(context, "您已取消分享");
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                DJBToast.showText(context, "分享失败");
            }
        };
        Bitmap bitmap = obtainBitmap(context, param);
        if (param.getcStyle() == 1) {
            Auth.withWX(context)
                    .setAction(133)
                    .shareToTimeline()
                    .shareLinkTitle(param.getTitle())
                    .shareLinkDescription(param.getContent())
                    .shareLinkImage(bitmap)
                    .shareLinkUrl(param.getSharedUrl())
                    .build(callback);
        } else if (param.getcStyle() == 2) {
            Auth.withWX(context)
                    .setAction(132)
                    .shareToTimeline()
                    .shareImageTitle(param.getTitle())
                    .shareImage(bitmap)
                    .build(callback);
        }
    }

    /**
     * Leaves start and cancel as no-ops, so subclasses implement only onLoadingFailed and
     * onLoadingComplete. In sharedWithWX, those two methods are the only places that trigger the
     * share.
     */
    abstract static class ImageLoadListener implements ImageLoadingListener {
        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    }

    /**
     * ImageLoader loads asynchronously. The listener, not the caller, carries the share on once
     * the image arrives or fails.
     */
    private void loadBitmapFromUrl(String url, ImageLoadListener listener) {
        ImageLoader.getInstance().loadImage(url, listener);
    }

    /**
     * 分享到微信
     *
     * @param context  上下文
     * @param shared   分享的实体
     * @param timeLine true: 时间线 false: 会话
     */
    private void sharedWithWX(final Context context, final SharedModel shared, final boolean timeLine) {
        // Like the other WeChat callbacks, the server report passes an empty map and a null
        // callback. Failures are also logged together with the message from the SDK.
        AuthCallback callback = new AuthCallback() {
            @Override
            public void onSuccessForShare() {
                super.onSuccessForShare();
                DJBToast.showText(context, "分享成功");
                HashMap<String, Object> params = new HashMap<>();
                OkGoUtils.getServiceApi().sharecallback(context, params, null);
            }

            @Override
            public void onCancel() {
                DJBToast.showText(context, "您已取消分享");
            }

            @Override
            public void onFailed(String msg) {
                LogUtil.d("微信分享失败" + msg);
                DJBToast.showText(context, "分享失败");
            }
        };
        // The thumbnail is fetched from the shared icon URL, and the share waits until loading
        // ends. That is why context, shared and timeLine are final and captured by the listener.
        loadBitmapFromUrl(shared.getSharedIconUrl(), new ImageLoadListener() {
            // Created once, when the listener is constructed and before the image loads. doShared
            // then configures and builds this same builder.
            private final BaseAuthBuildForWX baseAuthBuildForWX = Auth.withWX(context);

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // A failed load still shares, using the bundled logo in place of the icon, and the
                // logo is not saved.
                doShared(BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo));
            }

            // Type 2 sends a link card with title, description, URL and thumbnail. Any other type
            // sends the bitmap as a plain image with a title. In both branches, timeLine chooses
            // between the timeline and a chat.
            private void doShared(Bitmap bitmap) {
                if (shared.getType() == 2) {
                    baseAuthBuildForWX.setAction(133);
                    if (timeLine) {
                        baseAuthBuildForWX.shareToTimeline();
                    } else {
                        baseAuthBuildForWX.shareToSession();
                    }
                    baseAuthBuildForWX.shareLinkTitle(shared.getTitle())
                            .shareLinkDescription(shared.getContent())
                            .shareLinkUrl(shared.getSharedUrl())
                            .shareLinkImage(bitmap)
                            .build(callback);
                } else {
                    baseAuthBuildForWX.setAction(132);
                    if (timeLine) {
                        baseAuthBuildForWX.shareToTimeline();
                    } else {
                        baseAuthBuildForWX.shareToSession();
                    }
                    baseAuthBuildForWX.shareImageTitle(shared.getTitle()).shareImage(bitmap).build(callback);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                doShared(bitmap);
                // Saving starts only after the share has been built, and it uses the loaded icon
                // bitmap.
                saveBitmap(bitmap);
            }
        });
    }

    /**
     * QQ and Qzone go through one builder, with toZone choosing the target. The icon URL is sent
     * as the image URL and the shared page as the target URL, so no bitmap is loaded on this path.
     */
    private void shareWithQQ(final Context context, SharedModel shared, boolean toZone) {
        Auth.withQQ(context)
                .setAction(132)
                .shareToQzone(toZone)
                .shareImageTitle(shared.getTitle())
                .shareImageDescription(shared.getContent())
                .shareImageUrl(shared.getSharedIconUrl())
                .shareImageTargetUrl(shared.getSharedUrl())
                .build(new AuthCallback() {
                    @Override
                    public void onSuccessForShare() {
                        super.onSuccessForShare();
                        DJBToast.showText(context, "分享成功");
                        // Passes null for both the parameters and the callback, whereas the WeChat
                        // paths pass an empty map.
                        OkGoUtils.getServiceApi().sharecallback(context, null, null);
                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();
                        DJBToast.showText(context, "您已取消分享");
                    }

                    @Override
                    public void onFailed(String msg) {
                        super.onFailed(msg);
                        LogUtil.d("QQ分享失败" + msg);
                        DJBToast.showText(context, "分享失败");
                    }
                });
    }

    /**
     * 生成分享对话框
     */

    public void createSharedDialog(final Context context, final SharedModel shared) {

        // A new dialog is created on every call, and its listener captures context and shared.
        ShareDialog shareDialog = new ShareDialog(context);
        shareDialog.setOnViewItemListener(new OnViewItemListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                // Positions come from ShareDialog constants. A position that matches none of them
                // still copies the content and saves the images below, so those two steps run on
                // every click.
                if (position == ShareDialog.POSITION_WX_ZONE) {
                    // 微信时间线
                    sharedWithWX(context, shared, true);
                } else if (position == ShareDialog.POSITION_WX_FRIEND) {
                    // 微信好友
                    sharedWithWX(context, shared, false);
                } else if (position == ShareDialog.POSITION_QQ_FRIEND) {
                    // QQ
                    shareWithQQ(context, shared, false);
                } else if (position == ShareDialog.POSITION_QQ_ZONE) {
                    // QQ空间
                    shareWithQQ(context, shared, true);
                }
                //记录复制到剪贴板
                copy2Clipboard(shared.getContent());
                //保存分享图片
                CommonUtils.saveSharedImages(shared.getSaveImages());
            }
        });
        shareDialog.show();
    }

    // --------------------------------------------- 以下是私有内容 ---------------------------

    private void saveBitmap(final Bitmap bitmap) {
        // Runs CommonUtils.saveBitmap on an IO thread and delivers the returned string on the main
        // thread, where success and failure are only logged. Callers never wait for the save.
        Observable.just(bitmap)
                .map(new Func1<Bitmap, String>() {
                    @Override
                    public String call(Bitmap bitmap) {
                        // Takes the application context from DajiabangApplication, so no caller
                        // context is passed into the background work.
                        return CommonUtils.saveBitmap(DajiabangApplication.getInstances().getApplicationContext(), bitmap);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        LogUtil.d("保存图片成功" + s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.w("保存图片失败" + throwable.getMessage());
                    }
                });
    }
}
