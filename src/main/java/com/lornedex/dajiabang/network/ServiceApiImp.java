/*
 * Sends the app's service requests through one shared NetApiRequest and turns each JSON reply into
 * a model, list, string or small map for a ServiceApiCallback. Each method fills the caller's
 * parameter map in place and hands it to the transport with a response callback. On success it
 * forwards the converted result, a fixed status text and the transport's unique tag unchanged. All
 * methods except the hot-keyword and product-description requests add the action name, app type
 * "2", the current request time and a sign built from those three. Many also add the account id
 * that the two login methods save through SPUtils, sending "-1" in many of them when none is
 * stored.
 */
package com.lornedex.dajiabang.network;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lornedex.dajiabang.app.classify.model.ClassifyTopLevel;
import com.lornedex.dajiabang.app.community.model.MoldbabyRecommend;
import com.lornedex.dajiabang.app.community.model.PromotionMaterial;
import com.lornedex.dajiabang.app.duomihelp.model.ImageInfo;
import com.lornedex.dajiabang.app.duomihelp.model.OfferTaskDetail;
import com.lornedex.dajiabang.app.duomihelp.model.OfferTaskInfo;
import com.lornedex.dajiabang.app.duomihelp.model.TaskWorkInfo;
import com.lornedex.dajiabang.app.hotSell.model.AdGalleries;
import com.lornedex.dajiabang.app.hotSell.model.AdGalleryItem;
import com.lornedex.dajiabang.app.hotSell.model.HotSearchKeyInfo;
import com.lornedex.dajiabang.app.hotSell.model.NewAdGalleries;
import com.lornedex.dajiabang.app.hotSell.model.QuerySaleItems;
import com.lornedex.dajiabang.app.main.model.AppVersion;
import com.lornedex.dajiabang.app.message.model.TbkIncomeFlow;
import com.lornedex.dajiabang.app.mine.model.AccountInfo;
import com.lornedex.dajiabang.app.mine.model.BuyGold;
import com.lornedex.dajiabang.app.mine.model.IncomeHomeInfo;
import com.lornedex.dajiabang.app.mine.model.NotificationItem;
import com.lornedex.dajiabang.app.mine.model.OrderListInfos;
import com.lornedex.dajiabang.app.mine.model.ShopCartItem;
import com.lornedex.dajiabang.app.mine.model.TeamTreeInfo;
import com.lornedex.dajiabang.app.mine.model.WechatPayResultModel;
import com.lornedex.dajiabang.app.mine.model.WithDrawCashItem;
import com.lornedex.dajiabang.app.mine.model.WithdrawRecordInfo;
import com.lornedex.dajiabang.app.superSearch.model.SuperEntrance;
import com.lornedex.dajiabang.base.DajiabangApplication;
import com.lornedex.dajiabang.greendb.HotSearchKeyInfoDao;
import com.lornedex.dajiabang.net.result.ProductDetail;
import com.lornedex.dajiabang.net.result.RecommendItem;
import com.lornedex.dajiabang.net.wadgallery.Item;
import com.lornedex.dajiabang.utils.CommonUtils;
import com.lornedex.dajiabang.utils.EncipherUtils;
import com.lornedex.dajiabang.utils.LogUtil;
import com.lornedex.dajiabang.utils.SPUtils;
import com.lornedex.dajiabang.utils.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The only field is the transport object. The account id that the account-scoped calls need is
 * read through SPUtils at call time rather than kept here, so the next call picks up a login
 * completed by an earlier one without any state in this class.
 */
public class ServiceApiImp implements ServiceApi {

    /**
     * Each method creates this on first use if it is still null and reuses it afterwards, so no
     * method depends on another having run first.
     */
    private NetApiRequest mApiRequest;


    /**
     * Signs an SMS login. On success it records whether this was the first login and stores the
     * returned account id, which the later account-scoped methods read back. The caller's map must
     * be non-null and is changed in place. If the same map is reused for a retry, put replaces the
     * old time and sign with fresh values. isDebug is forced to "0" only in this method.
     */
    @Override
    public void smslogin(final Context content, Map<String, Object> param, final ServiceApiCallback apiCallback) {
        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        // The time string is computed once and used both for the requestTime entry and for the
        // sign, so the two values cannot differ by a clock tick between two separate conversions.
        String requestTime = TimeUtils.date2Str(new Date());
        // action, isDebug, appType and requestTime overwrite any entries of the same name the
        // caller put in, so the caller's map can only contribute the login fields themselves.
        param.put("action", "smslogin");
        param.put("isDebug", "0");
        param.put("appType", "2");
        param.put("requestTime", requestTime);
        // genSign receives the context, the action name, the request time and the app type, but
        // not the map, so no other parameter in the map feeds into this value.
        String sign = EncipherUtils.genSign(content, "smslogin", requestTime, "2");
        param.put("sign", sign);

        // The string "smslogin" is the transport's tag for this request. The unique value that
        // comes back in either callback is passed to the caller's callback untouched, so a
        // listener shared by several requests can tell their replies apart.
        mApiRequest.sendNetApiRequest(content, "https://app.example/api/learn", param, "smslogin", "API_METHOD_POST", new NetApiCallback() {
            @Override
            public void onNetApiSucess(JSONObject data, String unique) {
                // The whole reply is logged through LogUtil.e before any field is read, so the
                // account id it carries appears in the log as well.
                LogUtil.e(data.toJSONString());
                String islogin = String.valueOf(data.get("isFirstLogin"));
                // String.valueOf turns a missing field into the text "null", so only an explicit 0
                // clears the first-register flag. isFirstLogin 0 gives false, 1 gives true, and an
                // absent field also gives true.
                if (islogin.equals("0")) {
                    SPUtils.setSharedBooleanData(content, "app_first_regist_enter", false);
                } else {
                    SPUtils.setSharedBooleanData(content, "app_first_regist_enter", true);
                }
                // The id is written to two preference stores: the app's own SPUtils and the
                // utility library's SPUtils singleton. Code that reads either store sees the new
                // login.
                SPUtils.setSharedStringData(content, "app_user_accountid", data.get("accountId").toString());
                com.blankj.utilcode.util.SPUtils.getInstance().put("app_user_accountid", data.get("accountId").toString());

                if (apiCallback != null) {
                    // The callback receives the id read back from preferences rather than the raw
                    // reply value, so it reports the same id the later requests will send.
                    apiCallback.onServiceApiSucess(SPUtils.getSharedStringData(content, "app_user_accountid"), "登录成功", unique);
                }
            }

            @Override
            public void onNetApiFailure(String api_type, String unique) {
                if (apiCallback != null) {
                    apiCallback.onServiceApiFailure(api_type, "登录失败", unique);
                }
            }
        });
    }

    /**
     * Sends a sign-in for a non-null caller map. No account id is added here, so the caller must
     * supply whatever identifies the user. Unlike the two login methods, nothing is stored
     * locally. The accountId from the reply goes straight to the callback.
     */
    @Override
    public void signin(Context context, Map<String, Object> param, final ServiceApiCallback apiCallback) {
        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        param.put("action", "signin");
        String requestTime = TimeUtils.date2Str(new Date());
        param.put("appType", "2");
        param.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(context, "signin", requestTime, "2");
        param.put("sign", sign);

        mApiRequest.sendNetApiRequest(context, "https://app.example/api/learn", param, "signin", "API_METHOD_POST", new NetApiCallback() {
            @Override
            public void onNetApiSucess(JSONObject data, String unique) {
                LogUtil.e(data.toJSONString());
                // toString is called on the value directly, and the result is forwarded as text.
                String accountId = data.get("accountId").toString();
                if (apiCallback != null) {
                    apiCallback.onServiceApiSucess(accountId, "签到成功", unique);
                }

            }

            @Override
            public void onNetApiFailure(String api_type, String unique) {
                if (apiCallback != null) {
                    apiCallback.onServiceApiFailure(api_type, "签到失败", unique);
                }

            }
        });
    }

    /**
     * Accepts a null map by creating an empty one, always sends the stored account id, and on
     * success both caches the parsed AccountInfo in the database and forwards it.
     */
    @Override
    public void getAccountinfo(Context context, Map<String, Object> param, final ServiceApiCallback apiCallback) {
        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }
        if (param == null) {
            param = new HashMap<>();
        }
        // The preference value is put into the map as it is read. This method has no "-1"
        // fallback, unlike the product and income calls further down.
        param.put("accountId", SPUtils.getSharedStringData(context, "app_user_accountid"));
        param.put("action", "accountinfo");
        String requestTime = TimeUtils.date2Str(new Date());
        param.put("appType", "2");
        param.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(context, "accountinfo", requestTime, "2");
        param.put("sign", sign);

        mApiRequest.sendNetApiRequest(context, "https://app.example/api/learn", param, "accountinfo", "API_METHOD_POST", new NetApiCallback() {
            @Override
            public void onNetApiSucess(JSONObject object, String unique) {
                LogUtil.d(object.toJSONString());
                // fastjson maps the entire reply onto AccountInfo by property name. A reply field
                // with no matching property on the model is dropped.
                AccountInfo mineInfo = JSON.toJavaObject(object, AccountInfo.class);
                //添加数据库
                DajiabangApplication.getInstances().getDaoSession().getAccountInfoDao().insertOrReplace(mineInfo);

                // The database write comes before this null check, so the cached account row is
                // refreshed even when no callback was given. insertOrReplace overwrites a row that
                // has the same key rather than adding a second one.
                if (apiCallback != null) {
                    apiCallback.onServiceApiSucess(mineInfo, "获取个人信息成功", unique);
                }
            }

            @Override
            public void onNetApiFailure(String api_type, String unique) {
                if (apiCallback != null) {
                    apiCallback.onServiceApiFailure(api_type, "获取个人信息失败", unique);
                }
            }
        });

    }

    /**
     * Binds the invite code held in the caller's non-null map. No account id is added here, so the
     * map has to carry whatever identifies the user.
     */
    @Override
    public void bindinviteno(Context context, Map<String, Object> map, final ServiceApiCallback apiCallback) {

        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        map.put("action", "bindinviteno");
        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(context, "bindinviteno", requestTime, "2");
        map.put("sign", sign);

        mApiRequest.sendNetApiRequest(context, "https://app.example/api/learn", map, "bindinviteno", "API_METHOD_POST", new NetApiCallback() {
            @Override
            public void onNetApiSucess(JSONObject data, String unique) {
                // String.valueOf keeps a missing accountId from throwing; in that case the caller
                // receives the text "null". A numeric id such as 52 arrives as "52".
                String accountId = String.valueOf(data.get("accountId"));
                if (apiCallback != null) {
                    apiCallback.onServiceApiSucess(accountId, "绑定邀请码成功", unique);
                }
            }

            @Override
            public void onNetApiFailure(String api_type, String unique) {
                if (apiCallback != null) {
                    apiCallback.onServiceApiFailure(api_type, "绑定邀请码失败，请输入正确邀请码", unique);
                }
            }
        });
    }

    /**
     * Pages through message notifications. The caller's map must be non-null, and the page size is
     * fixed at 15, overwriting any caller pageCount.
     */
    @Override
    public void querymsgnotifications(Context context, Map<String, Object> param, final ServiceApiCallback apiCallback) {
        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        // The stored account id is sent without the "-1" fallback used elsewhere, so whatever
        // SPUtils returns before any login is forwarded unchanged.
        param.put("accountId", SPUtils.getSharedStringData(context, "app_user_accountid"));
        param.put("action", "querymsgnotifications");
        param.put("pageCount", "15");

        String requestTime = TimeUtils.date2Str(new Date());
        param.put("appType", "2");
        param.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(context, "querymsgnotifications", requestTime, "2");
        param.put("sign", sign);

        mApiRequest.sendNetApiRequest(context, "https://app.example/api/learn", param, "querymsgnotifications", "API_METHOD_POST", new NetApiCallback() {
            @Override
            public void onNetApiSucess(JSONObject data, String unique) {
                // The notificationItems array is serialized to text and parsed again into typed
                // NotificationItem objects. An empty array gives the caller an empty list.
                JSONArray notificationItems = data.getJSONArray("notificationItems");
                List<NotificationItem> items = JSONObject.parseArray(notificationItems.toJSONString(), NotificationItem.class);
                if (apiCallback != null) {
                    apiCallback.onServiceApiSucess(items, "获取消息列表成功", unique);
                }
            }

            @Override
            public void onNetApiFailure(String api_type, String unique) {
                if (apiCallback != null) {
                    apiCallback.onServiceApiFailure(api_type, "获取消息列表失败", unique);
                }
            }
        });
    }

    /**
     * Uploads the task fields together with the image files in one uploadImageList call, using the
     * stored account id. The caller's map must be non-null. Unlike the plain requests, the action
     * name is not put in the map.
     */
    @Override
    public void publishoffertask(Context content, Map<String, Object> map, ArrayList<File> imageFiles, final ServiceApiCallback apiCallback) {
        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        map.put("accountId", SPUtils.getSharedStringData(content, "app_user_accountid"));
        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(content, "publishoffertask", requestTime, "2");
        map.put("sign", sign);

        // The action name travels as a query parameter of the upload URL instead. genSign above
        // still receives "publishoffertask", so the sign uses the same three inputs as the
        // map-based calls.
        mApiRequest.uploadImageList(content, "https://app.example/api/learn?action=publishoffertask", map, imageFiles, "publishoffertask", new NetApiCallback() {
            @Override
            public void onNetApiSucess(JSONObject data, String unique) {
                String offerTaskId = String.valueOf(data.get("offerTaskId"));
                String msg = data.getString("msg");
                // The server's own msg text wins when present. An empty or missing msg falls back
                // to the fixed success text, so a reply with msg "" still reports success with the
                // default wording.
                if (TextUtils.isEmpty(msg)) msg = "任务发布成功";
                if (apiCallback != null) {
                    apiCallback.onServiceApiSucess(offerTaskId, msg, unique);
                }
            }

            @Override
            public void onNetApiFailure(String api_type, String unique) {
                if (apiCallback != null) {
                    apiCallback.onServiceApiFailure(api_type, "任务发布失败", unique);
                }
            }
        });
    }

    /**
     * Queries the state of a payment order. The order reference comes from the caller's non-null
     * map; no account id is added here.
     */
    @Override
    public void wechatpayquery(Context context, Map<String, Object> map, final ServiceApiCallback apiCallback) {
        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        map.put("action", "wechatpayquery");
        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(context, "wechatpayquery", requestTime, "2");
        map.put("sign", sign);

        mApiRequest.sendNetApiRequest(context, "https://app.example/api/learn", map, "wechatpayquery", "API_METHOD_POST", new NetApiCallback() {
            @Override
            public void onNetApiSucess(JSONObject data, String unique) {
                // The whole reply is mapped onto the payment result model by property name, with
                // no extra checks before it reaches the callback.
                WechatPayResultModel payResultModel = JSON.toJavaObject(data, WechatPayResultModel.class);
                if (apiCallback != null) {
                    apiCallback.onServiceApiSucess(payResultModel, "微信订单查询成功", unique);
                }
            }

            @Override
            public void onNetApiFailure(String api_type, String unique) {
                if (apiCallback != null) {
                    apiCallback.onServiceApiFailure(api_type, "微信订单查询失败", unique);
                }
            }
        });
    }

    /**
     * Creates a payment order for a gold purchase under the stored account id. The caller's
     * non-null map carries the purchase fields, and the complete reply is mapped onto BuyGold.
     */
    @Override
    public void buygold(Context context, Map<String, Object> map, final ServiceApiCallback apiCallback) {
        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }
        map.put("accountId", SPUtils.getSharedStringData(context, "app_user_accountid"));
        map.put("action", "buygold");

        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(context, "buygold", requestTime, "2");
        map.put("sign", sign);

        mApiRequest.sendNetApiRequest(context, "https://app.example/api/learn", map, "buygold", "API_METHOD_POST", new NetApiCallback() {
            @Override
            public void onNetApiSucess(JSONObject data, String unique) {
                BuyGold buyGold = JSON.toJavaObject(data, BuyGold.class);
                if (apiCallback != null) {
                    apiCallback.onServiceApiSucess(buyGold, "微信订单生成成功", unique);
                }
            }

            @Override
            public void onNetApiFailure(String api_type, String unique) {
                if (apiCallback != null) {
                    apiCallback.onServiceApiFailure(api_type, "微信订单生成失败", unique);
                }
            }
        });
    }

    /**
     * Builds OfferTaskDetail field by field instead of mapping the reply wholesale. Only the nine
     * fields set below reach the model; any other reply fields are dropped. The caller's map must
     * be non-null and name the task.
     */
    @Override
    public void offertaskdetail(Context context, Map<String, Object> map, final ServiceApiCallback apiCallback) {

        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        map.put("action", "offertaskdetail");
        map.put("accountId", SPUtils.getSharedStringData(context, "app_user_accountid"));
        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(context, "offertaskdetail", requestTime, "2");
        map.put("sign", sign);

        mApiRequest.sendNetApiRequest(context, "https://app.example/api/learn", map, "offertaskdetail", "API_METHOD_POST", new NetApiCallback() {
            @Override
            public void onNetApiSucess(JSONObject data, String unique) {
                OfferTaskDetail taskDetail = new OfferTaskDetail();
                //获取任务详情
                JSONArray imageInfoList = data.getJSONArray("imageInfoList");
                // The image list is parsed into typed ImageInfo objects first, so the detail holds
                // a List rather than a raw JSONArray.
                List<ImageInfo> infos = JSONObject.parseArray(imageInfoList.toJSONString(), ImageInfo.class);
                taskDetail.setOfferTaskId(data.getString("offerTaskId"));
                taskDetail.setEndTime(data.getString("endTime"));
                // getInteger returns an Integer that is null when the field is missing and
                // converts numeric strings. singlePrice, accountTaskState and isPass all go
                // through it, so "5" and 5 both become 5.
                taskDetail.setSinglePrice(data.getInteger("singlePrice"));
                taskDetail.setTargetUrl(data.getString("targetUrl"));
                taskDetail.setImageInfoList(infos);
                taskDetail.setWorkId(data.getString("workId"));
                taskDetail.setRemark(data.getString("remark"));// 备注
                taskDetail.setAccountTaskState(data.getInteger("accountTaskState"));
                taskDetail.setIsPass(data.getInteger("isPass"));
                if (apiCallback != null) {
                    apiCallback.onServiceApiSucess(taskDetail, "查询详细任务成功", unique);
                }
            }

            @Override
            public void onNetApiFailure(String api_type, String unique) {
                if (apiCallback != null) {
                    apiCallback.onServiceApiFailure(api_type, "查询详细任务失败", unique);
                }
            }
        });
    }

    /**
     * Claims a bounty task for the stored account. The caller's non-null map names the task, and
     * the new work id from the reply is returned as text.
     */
    @Override
    public void takeofferwork(Context context, Map<String, Object> map, final ServiceApiCallback apiCallback) {

        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        map.put("action", "takeofferwork");
        map.put("accountId", SPUtils.getSharedStringData(context, "app_user_accountid"));
        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(context, "takeofferwork", requestTime, "2");
        map.put("sign", sign);

        mApiRequest.sendNetApiRequest(context, "https://app.example/api/learn", map, "takeofferwork", "API_METHOD_POST"
                , new NetApiCallback() {
                    @Override
                    public void onNetApiSucess(JSONObject data, String unique) {
                        // String.valueOf gives a string for any workId the reply holds: 778
                        // becomes "778", and a missing field becomes "null".
                        String workId = String.valueOf(data.get("workId"));
                        if (apiCallback != null) {
                            apiCallback.onServiceApiSucess(workId, "领取悬赏任务成功", unique);
                        }

                    }

                    @Override
                    public void onNetApiFailure(String api_type, String unique) {
                        if (apiCallback != null) {
                            apiCallback.onServiceApiFailure(api_type, "领取悬赏任务失败", unique);
                        }
                    }
                });
    }

    /**
     * Uploads proof images for a claimed task, with the action in the URL query as in
     * publishoffertask. A null map is replaced by an empty one. The server then receives only the
     * account id, app type, time and sign besides the images.
     */
    @Override
    public void submitofferwork(Context context, Map<String, Object> map, ArrayList<File> imgs, final ServiceApiCallback apiCallback) {

        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        if (map == null) {
            map = new HashMap<>();
        }

        map.put("accountId", SPUtils.getSharedStringData(context, "app_user_accountid"));
        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(context, "submitofferwork", requestTime, "2");
        map.put("sign", sign);

        mApiRequest.uploadImageList(context, "https://app.example/api/learn?action=submitofferwork", map, imgs, "submitofferwork", new NetApiCallback() {
            @Override
            public void onNetApiSucess(JSONObject data, String unique) {
                // Only the reply's workId is passed on, as text, regardless of what else the reply
                // holds.
                String workId = String.valueOf(data.get("workId"));
                if (apiCallback != null) {
                    apiCallback.onServiceApiSucess(workId, "提交任务数据成功", unique);
                }
            }

            @Override
            public void onNetApiFailure(String api_type, String unique) {
                if (apiCallback != null) {
                    apiCallback.onServiceApiFailure(api_type, "提交任务数据失败", unique);
                }
            }
        });
    }

    /**
     * Pages through the bounty list, 15 per page. The caller's map must be non-null.
     */
    @Override
    public void queryoffertasklist(Context context, Map<String, Object> map, final ServiceApiCallback apiCallback) {

        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        map.put("action", "queryoffertasklist");
        map.put("accountId", SPUtils.getSharedStringData(context, "app_user_accountid"));
        map.put("pageCount", "15");
        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(context, "queryoffertasklist", requestTime, "2");
        map.put("sign", sign);

        mApiRequest.sendNetApiRequest(context, "https://app.example/api/learn", map, "queryoffertasklist", "API_METHOD_POST", new NetApiCallback() {
            @Override
            public void onNetApiSucess(JSONObject data, String unique) {
                //任务列表
                JSONArray offerTaskInfoList = data.getJSONArray("offerTaskInfoList");
                // The list is parsed again from its string form into OfferTaskInfo objects. Only
                // the list is forwarded; no page index or total from the reply reaches the
                // callback.
                List<OfferTaskInfo> taskInfoList = JSONArray.parseArray(offerTaskInfoList.toString(), OfferTaskInfo.class);
                if (apiCallback != null) {
                    apiCallback.onServiceApiSucess(taskInfoList, "查询赏金榜成功", unique);
                }
            }

            @Override
            public void onNetApiFailure(String api_type, String unique) {
                if (apiCallback != null) {
                    apiCallback.onServiceApiFailure(api_type, "查询赏金榜失败", unique);
                }
            }
        });
    }

    /**
     * Pages through the user's tasks in progress, 15 per page. The caller's map must be non-null.
     */
    @Override
    public void querymyworklist(Context context, Map<String, Object> map, final ServiceApiCallback apiCallback) {

        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        map.put("action", "querymyworklist");
        map.put("accountId", SPUtils.getSharedStringData(context, "app_user_accountid"));
        map.put("pageCount", "15");
        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(context, "querymyworklist", requestTime, "2");
        map.put("sign", sign);

        mApiRequest.sendNetApiRequest(context, "https://app.example/api/learn", map, "querymyworklist", "API_METHOD_POST"
                , new NetApiCallback() {
                    @Override
                    public void onNetApiSucess(JSONObject data, String unique) {
                        JSONArray array = data.getJSONArray("taskWorkInfoList");
                        // As with the bounty list, the callback receives the parsed TaskWorkInfo
                        // list alone, without any paging fields from the reply.
                        List<TaskWorkInfo> taskWorkInfos = JSONArray.parseArray(array.toString(), TaskWorkInfo.class);
                        if (apiCallback != null) {
                            apiCallback.onServiceApiSucess(taskWorkInfos, "查询我进行中的任务成功", unique);
                        }
                    }

                    @Override
                    public void onNetApiFailure(String api_type, String unique) {
                        if (apiCallback != null) {
                            apiCallback.onServiceApiFailure(api_type, "查询我进行中的任务失败", unique);
                        }
                    }
                });
    }

    /**
     * Abandons a claimed work item for the stored account. The caller's non-null map names the
     * item, and the reply's workId comes back as text.
     */
    @Override
    public void giveupwork(Context context, Map<String, Object> map, final ServiceApiCallback apiCallback) {

        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        map.put("action", "giveupwork");
        map.put("accountId", SPUtils.getSharedStringData(context, "app_user_accountid"));
        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(context, "giveupwork", requestTime, "2");
        map.put("sign", sign);

        mApiRequest.sendNetApiRequest(context, "https://app.example/api/learn", map, "giveupwork", "API_METHOD_POST"
                , new NetApiCallback() {
                    @Override
                    public void onNetApiSucess(JSONObject data, String unique) {
                        String workId = String.valueOf(data.get("workId"));
                        if (apiCallback != null) {
                            apiCallback.onServiceApiSucess(workId, "放弃工作任务成功", unique);
                        }
                    }

                    @Override
                    public void onNetApiFailure(String api_type, String unique) {
                        if (apiCallback != null) {
                            apiCallback.onServiceApiFailure(api_type, "放弃工作任务失败", unique);
                        }
                    }
                });
    }

    /**
     * Sends a review decision for a work item. The caller's non-null map carries the item and the
     * decision fields.
     */
    @Override
    public void checkwork(Context context, Map<String, Object> map, final ServiceApiCallback apiCallback) {

        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        map.put("action", "checkwork");
        map.put("accountId", SPUtils.getSharedStringData(context, "app_user_accountid"));
        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(context, "checkwork", requestTime, "2");
        map.put("sign", sign);

        mApiRequest.sendNetApiRequest(context, "https://app.example/api/learn", map, "checkwork", "API_METHOD_POST"
                , new NetApiCallback() {
                    @Override
                    public void onNetApiSucess(JSONObject data, String unique) {
                        // The callback receives whatever getJSONObject returns for the workId key,
                        // not a string as in the other work calls.
                        JSONObject object = data.getJSONObject("workId");
                        if (apiCallback != null) {
                            apiCallback.onServiceApiSucess(object, "审核工作任务成功", unique);
                        }
                    }

                    @Override
                    public void onNetApiFailure(String api_type, String unique) {
                        if (apiCallback != null) {
                            apiCallback.onServiceApiFailure(api_type, "审核工作任务失败", unique);
                        }
                    }
                });
    }

    /**
     * Loads banner entries and on-sale entries from one reply and returns both lists inside a
     * single AdGalleries. A null map is replaced, and login is optional.
     */
    @Override
    public void queryadgallery(Context context, Map<String, Object> map, final ServiceApiCallback apiCallback) {
        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }
        if (map == null) {
            map = new HashMap<>();
        }

        map.put("action", "queryadgallery");


        // TextUtils.isEmpty treats null and "" alike, so both send "-1". A stored id such as 1024
        // is sent as it is. The preferences are read twice, once for the test and once for the
        // value.
        if (TextUtils.isEmpty(SPUtils.getSharedStringData(context, "app_user_accountid"))) {
            map.put("accountId", "-1");
        } else {
            map.put("accountId", SPUtils.getSharedStringData(context, "app_user_accountid"));
        }
        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(context, "queryadgallery", requestTime, "2");
        map.put("sign", sign);

        mApiRequest.sendNetApiRequest(context, "https://app.example/api/learn", map, "queryadgallery", "API_METHOD_POST"
                , new NetApiCallback() {
                    @Override
                    public void onNetApiSucess(JSONObject data, String unique) {
                        AdGalleries targetGallery = new AdGalleries();
                        JSONArray adGalleryItem = data.getJSONArray("adGalleryItems");
                        JSONArray onSaleItems = data.getJSONArray("onSaleItems");
                        // Both arrays are parsed into the same AdGalleryItem type, so the banner
                        // list and the on-sale list share one model.
                        List<AdGalleryItem> adGalleryItems = JSONArray.parseArray(adGalleryItem.toString(), AdGalleryItem.class);
                        List<AdGalleryItem> onSaleItemList = JSONArray.parseArray(onSaleItems.toString(), AdGalleryItem.class);
                        targetGallery.setAdGalleryItems(adGalleryItems);
                        targetGallery.setOnSaleItems(onSaleItemList);
                        if (apiCallback != null) {
                            apiCallback.onServiceApiSucess(targetGallery, "查询广告图列表信息成功", unique);
                        }

                    }

                    @Override
                    public void onNetApiFailure(String api_type, String unique) {
                        if (apiCallback != null) {
                            apiCallback.onServiceApiFailure(api_type, "查询广告图列表信息失败", unique);
                        }
                    }
                });
    }

    /**
     * Reports the installed app version and maps the whole reply onto AppVersion. No account id is
     * involved, so this call can run before any login.
     */
    @Override
    public void checkappversion(Context context, Map<String, Object> map, final ServiceApiCallback apiCallback) {
        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }
        if (map == null) {
            map = new HashMap<>();
        }

        map.put("action", "checkappversion");
        // verNo is filled from CommonUtils.getVerName for the running app. Like the other fixed
        // fields, it overwrites any verNo the caller put in the map.
        map.put("verNo", CommonUtils.getVerName(context));
        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(context, "checkappversion", requestTime, "2");
        map.put("sign", sign);

        mApiRequest.sendNetApiRequest(context, "https://app.example/api/learn", map, "checkappversion", "API_METHOD_POST"
                , new NetApiCallback() {
                    @Override
                    public void onNetApiSucess(JSONObject data, String unique) {
                        AppVersion mineInfo = JSON.toJavaObject(data, AppVersion.class);
                        if (apiCallback != null) {
                            apiCallback.onServiceApiSucess(mineInfo, "移动端检测应用版本信息成功", unique);
                        }

                    }

                    @Override
                    public void onNetApiFailure(String api_type, String unique) {
                        if (apiCallback != null) {
                            apiCallback.onServiceApiFailure(api_type, "移动端检测应用版本信息失败", unique);
                        }
                    }
                });
    }

    /**
     * Binds a payout account for withdrawals to the stored user. The caller's non-null map holds
     * the account details, and the reply's accountId comes back as text.
     */
    @Override
    public void bindalipayno(Context context, Map<String, Object> map, final ServiceApiCallback apiCallback) {

        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        map.put("action", "bindalipayno");
        map.put("accountId", SPUtils.getSharedStringData(context, "app_user_accountid"));
        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(context, "bindalipayno", requestTime, "2");
        map.put("sign", sign);

        mApiRequest.sendNetApiRequest(context, "https://app.example/api/learn", map, "bindalipayno", "API_METHOD_POST"
                , new NetApiCallback() {
                    @Override
                    public void onNetApiSucess(JSONObject data, String unique) {
                        String str = String.valueOf(data.get("accountId"));

                        if (apiCallback != null) {
                            apiCallback.onServiceApiSucess(str, "绑定提现支付宝账号成功", unique);
                        }
                    }

                    @Override
                    public void onNetApiFailure(String api_type, String unique) {
                        if (apiCallback != null) {
                            apiCallback.onServiceApiFailure(api_type, "绑定提现支付宝账号失败", unique);
                        }
                    }
                });
    }

    /**
     * Requests a cash withdrawal for the stored account. The caller's map must be non-null and
     * carries the amount fields.
     */
    @Override
    public void withdrawcash(final Context content, Map<String, Object> map, final ServiceApiCallback apiCallback) {

        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        map.put("action", "withdrawcash");
        map.put("accountId", SPUtils.getSharedStringData(content, "app_user_accountid"));
        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(content, "withdrawcash", requestTime, "2");
        map.put("sign", sign);

        mApiRequest.sendNetApiRequest(content, "https://app.example/api/learn", map, "withdrawcash", "API_METHOD_POST"
                , new NetApiCallback() {
                    @Override
                    public void onNetApiSucess(JSONObject data, String unique) {
                        // The reply body is not read at all. Success hands back the locally stored
                        // account id, so the caller learns only that the request went through.
                        String accountId = SPUtils.getSharedStringData(content, "app_user_accountid");
                        if (apiCallback != null) {
                            apiCallback.onServiceApiSucess(accountId, "请求提现成功", unique);
                        }
                    }

                    @Override
                    public void onNetApiFailure(String api_type, String unique) {
                        if (apiCallback != null) {
                            apiCallback.onServiceApiFailure(api_type, "请求提现失败", unique);
                        }
                    }
                });
    }

    /**
     * Lists withdrawal records. No account id is added, so the caller's non-null map must say
     * whose records are wanted and which page.
     */
    @Override
    public void querywithdrawcashlist(Context context, Map<String, Object> map, final ServiceApiCallback apiCallback) {

        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        map.put("action", "querywithdrawcashlist");
        // This endpoint takes its page size under rows rather than pageCount, fixed at 10. The
        // reply's list also comes back under rows.
        map.put("rows", "10");
        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(context, "querywithdrawcashlist", requestTime, "2");
        map.put("sign", sign);

        mApiRequest.sendNetApiRequest(context, "https://app.example/api/learn", map, "querywithdrawcashlist", "API_METHOD_POST"
                , new NetApiCallback() {
                    @Override
                    public void onNetApiSucess(JSONObject data, String unique) {
                        JSONArray rows = data.getJSONArray("rows");
                        List<WithDrawCashItem> cashItems = JSON.parseArray(rows.toString(), WithDrawCashItem.class);
                        if (apiCallback != null) {
                            apiCallback.onServiceApiSucess(cashItems, "查询提现列表成功", unique);
                        }
                    }

                    @Override
                    public void onNetApiFailure(String api_type, String unique) {
                        if (apiCallback != null) {
                            apiCallback.onServiceApiFailure(api_type, "查询提现列表失败", unique);
                        }
                    }
                });
    }

    /**
     * Reports a change to a withdrawal order's state. The caller's non-null map carries every
     * identifying field, because nothing beyond the action, time, app type and sign is added here.
     */
    @Override
    public void finishwithdraw(Context context, Map<String, Object> map, final ServiceApiCallback apiCallback) {
        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        map.put("action", "finishwithdraw");
        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(context, "finishwithdraw", requestTime, "2");
        map.put("sign", sign);

        mApiRequest.sendNetApiRequest(context, "https://app.example/api/learn", map, "finishwithdraw", "API_METHOD_POST"
                , new NetApiCallback() {
                    @Override
                    public void onNetApiSucess(JSONObject data, String unique) {
                        // moneyNum is read as a nested JSON object and forwarded as is, without
                        // conversion into a model.
                        JSONObject object = data.getJSONObject("moneyNum");

                        if (apiCallback != null) {
                            apiCallback.onServiceApiSucess(object, "更改订单状态成功", unique);
                        }
                    }

                    @Override
                    public void onNetApiFailure(String api_type, String unique) {
                        if (apiCallback != null) {
                            apiCallback.onServiceApiFailure(api_type, "更改订单状态失败", unique);
                        }
                    }
                });
    }

    /**
     * Tells the server that the stored account has shared something. A null map is allowed, in
     * which case only the account id and signing fields are sent.
     */
    @Override
    public void sharecallback(Context context, Map<String, Object> map, final ServiceApiCallback apiCallback) {
        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        if (map == null) {
            map = new HashMap<>();
        }

        map.put("accountId", SPUtils.getSharedStringData(context, "app_user_accountid"));
        map.put("action", "sharecallback");
        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(context, "sharecallback", requestTime, "2");
        map.put("sign", sign);

        mApiRequest.sendNetApiRequest(context, "https://app.example/api/learn", map, "sharecallback", "API_METHOD_POST"
                , new NetApiCallback() {
                    @Override
                    public void onNetApiSucess(JSONObject data, String unique) {
                        // The reply's rewardHint is returned as text; String.valueOf turns a
                        // missing hint into "null" rather than throwing.
                        String str = String.valueOf(data.get("rewardHint"));

                        if (apiCallback != null) {
                            apiCallback.onServiceApiSucess(str, "分享成功", unique);
                        }

                    }

                    @Override
                    public void onNetApiFailure(String api_type, String unique) {
                        if (apiCallback != null) {
                            apiCallback.onServiceApiFailure(api_type, "分享失败", unique);
                        }

                    }
                });
    }

    /**
     * Follows the same bookkeeping as smslogin for a third-party sign-in. It stores the
     * first-login flag and the account id in both preference stores. Unlike smslogin, it accepts a
     * null map and does not set isDebug.
     */
    @Override
    public void thirdpartylogin(final Context content, Map<String, Object> map, final ServiceApiCallback apiCallback) {
        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        if (map == null) {
            map = new HashMap<>();
        }

        map.put("action", "thirdpartylogin");
        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(content, "thirdpartylogin", requestTime, "2");
        map.put("sign", sign);

        mApiRequest.sendNetApiRequest(content, "https://app.example/api/learn", map, "thirdpartylogin", "API_METHOD_POST"
                , new NetApiCallback() {


                    @Override
                    public void onNetApiSucess(JSONObject data, String unique) {

                        // As in the SMS login, only an explicit 0 stores false. For example,
                        // isFirstLogin 1 or an absent field both leave the user marked as newly
                        // registered.
                        String islogin = String.valueOf(data.get("isFirstLogin"));
                        if (islogin.equals("0")) {
                            SPUtils.setSharedBooleanData(content, "app_first_regist_enter", false);
                        } else {
                            SPUtils.setSharedBooleanData(content, "app_first_regist_enter", true);
                        }
                        // Both stores are updated before the callback runs, so a handler that
                        // immediately calls another method in this class already sends the new id.
                        SPUtils.setSharedStringData(content, "app_user_accountid", data.get("accountId").toString());
                        com.blankj.utilcode.util.SPUtils.getInstance().put("app_user_accountid", data.get("accountId").toString());


                        if (apiCallback != null) {
                            apiCallback.onServiceApiSucess(SPUtils.getSharedStringData(content, "app_user_accountid"), "第三方登陆成功", unique);
                        }

                    }

                    @Override
                    public void onNetApiFailure(String api_type, String unique) {
                        if (apiCallback != null) {
                            apiCallback.onServiceApiFailure(api_type, "第三方登陆失败", unique);
                        }

                    }
                });
    }

    /**
     * Asks for the gold held by a task to be returned. No account id is added, so the caller's map
     * must supply it along with the task. A null map is replaced by an empty one.
     */
    @Override
    public void findbackgold(Context context, Map<String, Object> map, final ServiceApiCallback apiCallback) {
        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        if (map == null) {
            map = new HashMap<>();
        }

        map.put("action", "findbackgold");
        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(context, "findbackgold", requestTime, "2");
        map.put("sign", sign);

        mApiRequest.sendNetApiRequest(context, "https://app.example/api/learn", map, "findbackgold", "API_METHOD_POST"
                , new NetApiCallback() {
                    @Override
                    public void onNetApiSucess(JSONObject data, String unique) {
                        // The reply's offerTaskId is returned as text so the caller can match the
                        // refund to its task.
                        String str = String.valueOf(data.get("offerTaskId"));

                        if (apiCallback != null) {
                            apiCallback.onServiceApiSucess(str, "退币成功", unique);
                        }

                    }

                    @Override
                    public void onNetApiFailure(String api_type, String unique) {
                        if (apiCallback != null) {
                            apiCallback.onServiceApiFailure(api_type, "退币失败", unique);
                        }

                    }
                });
    }


    /**
     * Fetches one page of ten products and wraps the list in QuerySaleItems together with the
     * current page index, the last page index and the total count. No account id is added here.
     */
    @Override
    public void querysaleitems(Context context, Map<String, Object> map, final ServiceApiCallback apiCallback) {
        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        if (map == null) {
            map = new HashMap<>();
        }

        map.put("action", "querysaleitems");
        map.put("pageCount", "10");
        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(context, "querysaleitems", requestTime, "2");
        map.put("sign", sign);

        // This call uses the transport overload with an extra boolean, passed true. The product
        // calls further down that use the overload pass false. What the flag changes is decided
        // inside NetApiRequest.
        mApiRequest.sendNetApiRequest(context, "https://app.example/api/learn", map, "querysaleitems", "API_METHOD_POST", new NetApiCallback() {
            @Override
            public void onNetApiSucess(JSONObject data, String unique) {
                JSONArray infos = data.getJSONArray("tbkItemInfoList");
                List<ProductDetail> productDetails = JSON.parseArray(infos.toString(), ProductDetail.class);
                QuerySaleItems querySaleItems = new QuerySaleItems();
                querySaleItems.setTbkItemInfoList(productDetails);
                // The three page fields are read with getInteger, which yields null for a missing
                // field and converts numeric strings. For a reply with curPageIndex 2 and
                // maxPageIndex 5, the model gets 2 and 5.
                querySaleItems.setCurPageIndex(data.getInteger("curPageIndex"));
                querySaleItems.setMaxPageIndex(data.getInteger("maxPageIndex"));
                querySaleItems.setTotal_results(data.getInteger("total_results"));
                if (apiCallback != null) {
                    apiCallback.onServiceApiSucess(querySaleItems, "获取成功", unique);
                }

            }

            @Override
            public void onNetApiFailure(String api_type, String unique) {
                if (apiCallback != null) {
                    apiCallback.onServiceApiFailure(api_type, "获取失败", unique);
                }

            }
        }, true);
    }

    /**
     * Fetches ad entries, parsed from the items array into Item objects. A null map is replaced,
     * and the account id is sent as "-1" when nobody is logged in.
     */
    @Override
    public void duomiqueryadgallery(Context context, Map<String, Object> map, final ServiceApiCallback apiCallback) {
        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        if (map == null) {
            map = new HashMap<>();
        }

        map.put("action", "duomiqueryadgallery");
        if (TextUtils.isEmpty(SPUtils.getSharedStringData(context, "app_user_accountid"))) {
            map.put("accountId", "-1");
        } else {
            map.put("accountId", SPUtils.getSharedStringData(context, "app_user_accountid"));
        }
        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(context, "duomiqueryadgallery", requestTime, "2");
        map.put("sign", sign);

        mApiRequest.sendNetApiRequest(context, "https://app.example/api/learn", map, "duomiqueryadgallery", "API_METHOD_POST", new NetApiCallback() {
            @Override
            public void onNetApiSucess(JSONObject data, String unique) {
                // Only the items array is used; the list is re-parsed from text into typed Item
                // objects before it is forwarded.
                JSONArray infos = data.getJSONArray("items");
                List<Item> items = JSON.parseArray(infos.toString(), Item.class);

                if (apiCallback != null) {
                    apiCallback.onServiceApiSucess(items, "广告列表获取成功", unique);
                }

            }

            @Override
            public void onNetApiFailure(String api_type, String unique) {
                if (apiCallback != null) {
                    apiCallback.onServiceApiFailure(api_type, "广告列表获取失败", unique);
                }

            }
        });
    }


    /**
     * Fetches trending search keywords with a GET request to an external endpoint. The caller's
     * map is passed through without the action, time or sign fields the other calls add. Up to ten
     * keywords are stored as style 1 rows in the local database, and success reports null data, so
     * screens read the keywords back from the table.
     */
    @Override
    public void hotSearchKeys(Context context, Map<String, Object> map, final ServiceApiCallback apiCallback) {
        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        mApiRequest.sendNetApiRequest(context, "http://v2.api.haodanku.com/hot_key/apikey/YOUR_API_KEY/", map, "hotsearch", "API_METHOD_GET", new NetApiCallback() {
            @Override
            public void onNetApiSucess(JSONObject data, String unique) {

                // The DAO comes from the application's shared session, so the rows written here
                // are visible to any other code that queries HotSearchKeyInfoDao.
                HotSearchKeyInfoDao hotSearchKeyInfoDao = DajiabangApplication.getInstances().getDaoSession().getHotSearchKeyInfoDao();
                JSONArray keyArray = data.getJSONArray("data");

                int size = keyArray.size();
                // Old style 1 rows are deleted only when the new list is non-empty, so an empty
                // reply keeps the previous keywords instead of wiping them. Rows with any other
                // style value are not selected and stay in place.
                if (size > 0) {
                    List<HotSearchKeyInfo> list = hotSearchKeyInfoDao.queryBuilder().where(HotSearchKeyInfoDao.Properties.Style.eq(1)).list();
                    hotSearchKeyInfoDao.deleteInTx(list);
                }

                // store at most 10 keywords
                int count = 0;
                for (Object item : keyArray) {
                    // count is raised before the insert and checked after it, so the loop stops
                    // right after the tenth insert. A reply of 25 keywords stores the first 10; a
                    // reply of 4 stores all 4.
                    count++;
                    // Each array element is cast to JSONObject, and only its keyword field is
                    // kept; the row's style is set to 1 so the next refresh finds and replaces it.
                    JSONObject jobject = (JSONObject) item;
                    HotSearchKeyInfo searchKeyInfo = new HotSearchKeyInfo();
                    searchKeyInfo.setStyle(1);
                    searchKeyInfo.setKeyword(jobject.getString("keyword"));
                    hotSearchKeyInfoDao.insert(searchKeyInfo);
                    if (count >= 10) break;
                }

                // The callback receives null as data. Success only means the table was refreshed,
                // or left as it was for an empty reply.
                if (apiCallback != null) {
                    apiCallback.onServiceApiSucess(null, "热搜关键词获取成功", unique);
                }
            }

            @Override
            public void onNetApiFailure(String api_type, String unique) {
                if (apiCallback != null) {
                    apiCallback.onServiceApiFailure(api_type, "热搜关键词获取失败", unique);
                }
            }
        });
    }

    /**
     * Uses the same paging model as querysaleitems, ten products per page in QuerySaleItems. It
     * differs in sending the account id, or "-1", and in using the transport overload without the
     * boolean flag.
     */
    @Override
    public void querydtksaleitems(Context context, Map<String, Object> map, final ServiceApiCallback apiCallback) {
        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        if (map == null) {
            map = new HashMap<>();
        }

        map.put("action", "querydtksaleitems");
        if (TextUtils.isEmpty(SPUtils.getSharedStringData(context, "app_user_accountid"))) {
            map.put("accountId", "-1");
        } else {
            map.put("accountId", SPUtils.getSharedStringData(context, "app_user_accountid"));
        }
        map.put("pageCount", "10");
        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(context, "querydtksaleitems", requestTime, "2");
        map.put("sign", sign);

        mApiRequest.sendNetApiRequest(context, "https://app.example/api/learn", map, "querydtksaleitems", "API_METHOD_POST", new NetApiCallback() {
            @Override
            public void onNetApiSucess(JSONObject data, String unique) {
                JSONArray infos = data.getJSONArray("tbkItemInfoList");
                List<ProductDetail> productDetails = JSON.parseArray(infos.toString(), ProductDetail.class);
                QuerySaleItems querySaleItems = new QuerySaleItems();
                querySaleItems.setTbkItemInfoList(productDetails);
                querySaleItems.setCurPageIndex(data.getInteger("curPageIndex"));
                querySaleItems.setMaxPageIndex(data.getInteger("maxPageIndex"));
                querySaleItems.setTotal_results(data.getInteger("total_results"));
                if (apiCallback != null) {
                    apiCallback.onServiceApiSucess(querySaleItems, "首页商品列表获取成功", unique);
                }
            }

            @Override
            public void onNetApiFailure(String api_type, String unique) {
                if (apiCallback != null) {
                    apiCallback.onServiceApiFailure(api_type, "首页商品列表获取失败", unique);
                }
            }
        });
    }

    /**
     * Fetches an item's description images directly from an external GET endpoint, with no signing
     * fields. The item id is taken from num_iid in the caller's map, which must therefore be
     * non-null.
     */
    @Override
    public void queryproductdetail(Context context, Map<String, Object> map, final ServiceApiCallback apiCallback) {
        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        // The id is concatenated between two fixed fragments that are already percent-encoded, and
        // it is not encoded itself. A value like 12345 drops in unchanged, while a missing key
        // puts the text null into the URL.
        String url = "https://hws.m.taobao.com/cache/mtop.wdetail.getItemDescx/4.1/?data=%7Bitem_num_id%3A" + map.get("num_iid") + "%7D&type=jsonp&dataType=jsonp";
        mApiRequest.sendNetApiRequest(context, url, map, "productdetail", "API_METHOD_GET", new NetApiCallback() {

            @Override
            public void onNetApiSucess(JSONObject data, String unique) {
                // The images array is extracted only when there is a callback to receive it, and
                // the raw JSONArray is forwarded without conversion into a model.
                if (apiCallback != null) {
                    JSONArray images = data.getJSONArray("images");
                    apiCallback.onServiceApiSucess(images, "首页详情获取成功", unique);

                }
            }

            @Override
            public void onNetApiFailure(String api_type, String unique) {
                if (apiCallback != null) {
                    apiCallback.onServiceApiFailure(api_type, "首页详情获取失败", unique);
                }
            }
        });
    }

    /**
     * Loads one product's details through the app's own signed request. It reads the nested
     * tbkItemInfo object and maps it onto ProductDetail, using the false variant of the transport
     * flag.
     */
    @Override
    public void getitemdetail(Context context, Map<String, Object> map, final ServiceApiCallback apiCallback) {
        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        if (map == null) {
            map = new HashMap<>();
        }
        map.put("action", "getitemdetail");
        if (TextUtils.isEmpty(SPUtils.getSharedStringData(context, "app_user_accountid"))) {
            map.put("accountId", "-1");
        } else {
            map.put("accountId", SPUtils.getSharedStringData(context, "app_user_accountid"));
        }

        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(context, "getitemdetail", requestTime, "2");
        map.put("sign", sign);

        mApiRequest.sendNetApiRequest(context, "https://app.example/api/learn", map, "getitemdetail", "API_METHOD_POST", new NetApiCallback() {
            @Override
            public void onNetApiSucess(JSONObject data, String unique) {
                // Only the nested tbkItemInfo object is mapped; any top-level fields next to it in
                // the reply are ignored.
                JSONObject info = data.getJSONObject("tbkItemInfo");
                ProductDetail detail = JSON.toJavaObject(info, ProductDetail.class);
                if (apiCallback != null) {
                    apiCallback.onServiceApiSucess(detail, "商品首页获取成功", unique);
                }
            }

            @Override
            public void onNetApiFailure(String api_type, String unique) {
                if (apiCallback != null) {
                    apiCallback.onServiceApiFailure(api_type, "商品首页获取失败", unique);
                }
            }
        }, false);
    }

    /**
     * Loads products similar to the one named in the caller's map. The list comes from
     * recomTbkItemList and is parsed into ProductDetail objects.
     */
    @Override
    public void queryitemrecommondlist(Context context, Map<String, Object> map, final ServiceApiCallback apiCallback) {
        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        if (map == null) {
            map = new HashMap<>();
        }
        map.put("action", "queryitemrecommondlist");
        if (TextUtils.isEmpty(SPUtils.getSharedStringData(context, "app_user_accountid"))) {
            map.put("accountId", "-1");
        } else {
            map.put("accountId", SPUtils.getSharedStringData(context, "app_user_accountid"));
        }

        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(context, "queryitemrecommondlist", requestTime, "2");
        map.put("sign", sign);

        mApiRequest.sendNetApiRequest(context, "https://app.example/api/learn", map, "queryitemrecommondlist", "API_METHOD_POST", new NetApiCallback() {
            @Override
            public void onNetApiSucess(JSONObject data, String unique) {
                JSONArray array = data.getJSONArray("recomTbkItemList");
                List<ProductDetail> details = JSON.parseArray(array.toString(), ProductDetail.class);
                if (apiCallback != null) {
                    apiCallback.onServiceApiSucess(details, "相似商品列表获取成功", unique);
                }

            }

            @Override
            public void onNetApiFailure(String api_type, String unique) {
                if (apiCallback != null) {
                    apiCallback.onServiceApiFailure(api_type, "相似商品列表获取失败", unique);
                }
            }
        }, false);
    }

    /**
     * Asks the server to create a share code and a share link for a product. The two returned
     * strings are then repacked into a fresh map for the caller, keyed tpwd and shareUrl.
     */
    @Override
    public void createtpwd(Context context, Map<String, Object> map, final ServiceApiCallback apiCallback) {
        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        if (map == null) {
            map = new HashMap<>();
        }
        map.put("action", "createtpwd");
        if (TextUtils.isEmpty(SPUtils.getSharedStringData(context, "app_user_accountid"))) {
            map.put("accountId", "-1");
        } else {
            map.put("accountId", SPUtils.getSharedStringData(context, "app_user_accountid"));
        }

        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(context, "createtpwd", requestTime, "2");
        map.put("sign", sign);

        mApiRequest.sendNetApiRequest(context, "https://app.example/api/learn", map, "createtpwd", "API_METHOD_POST", new NetApiCallback() {
            @Override
            public void onNetApiSucess(JSONObject data, String unique) {
                if (apiCallback != null) {
                    String tpwd = data.getString("tpwd");
                    String shareUrl = data.getString("shareUrl");
                    // This local map shadows the method's parameter inside the callback, so the
                    // request map is never reused for the result. Either entry is null if the
                    // reply lacks that field, because getString returns null for a missing key.
                    Map<String, Object> map = new HashMap<>();
                    map.put("tpwd", tpwd);
                    map.put("shareUrl", shareUrl);
                    apiCallback.onServiceApiSucess(map, "淘口令创建成功", unique);
                }
            }

            @Override
            public void onNetApiFailure(String api_type, String unique) {
                if (apiCallback != null) {
                    apiCallback.onServiceApiFailure(api_type, "淘口令创建失败", unique);
                }
            }
        }, false);
    }

    /**
     * Fetches the account's income flow data and maps the entire reply onto a single
     * TbkIncomeFlow, which the callback receives as is.
     */
    @Override
    public void tbkincomeflows(Context context, Map<String, Object> map, final ServiceApiCallback apiCallback) {
        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        if (map == null) {
            map = new HashMap<>();
        }
        map.put("action", "tbkincomeflows");
        if (TextUtils.isEmpty(SPUtils.getSharedStringData(context, "app_user_accountid"))) {
            map.put("accountId", "-1");
        } else {
            map.put("accountId", SPUtils.getSharedStringData(context, "app_user_accountid"));
        }

        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(context, "tbkincomeflows", requestTime, "2");
        map.put("sign", sign);

        mApiRequest.sendNetApiRequest(context, "https://app.example/api/learn", map, "tbkincomeflows", "API_METHOD_POST", new NetApiCallback() {
            @Override
            public void onNetApiSucess(JSONObject data, String unique) {
                TbkIncomeFlow incomeFlow = JSON.toJavaObject(data, TbkIncomeFlow.class);
                if (apiCallback != null) {
                    apiCallback.onServiceApiSucess(incomeFlow, "消息列表获取成功", unique);
                }
            }

            @Override
            public void onNetApiFailure(String api_type, String unique) {
                if (apiCallback != null) {
                    apiCallback.onServiceApiFailure(api_type, "消息列表获取失败", unique);
                }
            }
        });
    }

    /**
     * Loads the income summary for the account, ten records per page, and maps the entire reply
     * onto IncomeHomeInfo.
     */
    @Override
    public void tbkincomedetail(Context context, Map<String, Object> map, final ServiceApiCallback apiCallback) {
        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        if (map == null) {
            map = new HashMap<>();
        }
        map.put("action", "tbkincomedetail");
        if (TextUtils.isEmpty(SPUtils.getSharedStringData(context, "app_user_accountid"))) {
            map.put("accountId", "-1");
        } else {
            map.put("accountId", SPUtils.getSharedStringData(context, "app_user_accountid"));
        }

        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(context, "tbkincomedetail", requestTime, "2");
        map.put("sign", sign);
        // pageCount is added after the sign is computed. Because genSign never sees the map, this
        // ordering leaves the sign exactly as it would be otherwise.
        map.put("pageCount", "10");

        mApiRequest.sendNetApiRequest(context, "https://app.example/api/learn", map, "tbkincomeflows", "API_METHOD_POST", new NetApiCallback() {
            @Override
            public void onNetApiSucess(JSONObject data, String unique) {
                IncomeHomeInfo homeInfo = JSON.toJavaObject(data, IncomeHomeInfo.class);
                if (apiCallback != null) {
                    apiCallback.onServiceApiSucess(homeInfo, "收益主页信息获取成功", unique);
                }
            }

            @Override
            public void onNetApiFailure(String api_type, String unique) {
                if (apiCallback != null) {
                    apiCallback.onServiceApiFailure(api_type, "收益主页信息获取失败", unique);
                }
            }
        });
    }

    /**
     * Returns the account's withdrawal records as a list parsed from withDrawRecords. No page size
     * is set here, so any paging fields come only from the caller's map.
     */
    @Override
    public void tbkwithdrawflows(Context context, Map<String, Object> map, final ServiceApiCallback apiCallback) {
        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        if (map == null) {
            map = new HashMap<>();
        }
        map.put("action", "tbkwithdrawflows");
        if (TextUtils.isEmpty(SPUtils.getSharedStringData(context, "app_user_accountid"))) {
            map.put("accountId", "-1");
        } else {
            map.put("accountId", SPUtils.getSharedStringData(context, "app_user_accountid"));
        }

        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(context, "tbkwithdrawflows", requestTime, "2");
        map.put("sign", sign);

        mApiRequest.sendNetApiRequest(context, "https://app.example/api/learn", map, "tbkwithdrawflows", "API_METHOD_POST", new NetApiCallback() {
            @Override
            public void onNetApiSucess(JSONObject data, String unique) {
                JSONArray withDraw = data.getJSONArray("withDrawRecords");
                // Only the record list is passed on; any totals elsewhere in the reply are not
                // forwarded.
                List<WithdrawRecordInfo> withdrawRecordInfos = JSONArray.parseArray(withDraw.toString(), WithdrawRecordInfo.class);
                if (apiCallback != null) {
                    apiCallback.onServiceApiSucess(withdrawRecordInfos, "提现记录信息获取成功", unique);
                }
            }

            @Override
            public void onNetApiFailure(String api_type, String unique) {
                if (apiCallback != null) {
                    apiCallback.onServiceApiFailure(api_type, "提现记录信息获取失败", unique);
                }
            }
        });
    }

    /**
     * Loads the account's team data ten entries per page and maps the full reply onto
     * TeamTreeInfo, so any counts in the reply arrive together with the members.
     */
    @Override
    public void teamtreeinfos(Context context, Map<String, Object> map, final ServiceApiCallback apiCallback) {
        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        if (map == null) {
            map = new HashMap<>();
        }
        map.put("action", "teamtreeinfos");
        if (TextUtils.isEmpty(SPUtils.getSharedStringData(context, "app_user_accountid"))) {
            map.put("accountId", "-1");
        } else {
            map.put("accountId", SPUtils.getSharedStringData(context, "app_user_accountid"));
        }

        map.put("pageCount", "10");
        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(context, "teamtreeinfos", requestTime, "2");
        map.put("sign", sign);

        mApiRequest.sendNetApiRequest(context, "https://app.example/api/learn", map, "teamtreeinfos", "API_METHOD_POST", new NetApiCallback() {
            @Override
            public void onNetApiSucess(JSONObject data, String unique) {
                TeamTreeInfo teamTreeInfo = JSON.toJavaObject(data, TeamTreeInfo.class);
                if (apiCallback != null) {
                    apiCallback.onServiceApiSucess(teamTreeInfo, "团队信息获取成功", unique);
                }
            }

            @Override
            public void onNetApiFailure(String api_type, String unique) {
                if (apiCallback != null) {
                    apiCallback.onServiceApiFailure(api_type, "团队信息获取失败", unique);
                }
            }
        });
    }

    /**
     * Loads the account's orders ten per page. The entire reply becomes an OrderListInfos, so the
     * list and any paging fields the model declares arrive in one object.
     */
    @Override
    public void querytbkorders(Context context, Map<String, Object> map, final ServiceApiCallback apiCallback) {
        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        if (map == null) {
            map = new HashMap<>();
        }
        map.put("action", "querytbkorders");
        if (TextUtils.isEmpty(SPUtils.getSharedStringData(context, "app_user_accountid"))) {
            map.put("accountId", "-1");
        } else {
            map.put("accountId", SPUtils.getSharedStringData(context, "app_user_accountid"));
        }

        map.put("pageCount", "10");
        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(context, "querytbkorders", requestTime, "2");
        map.put("sign", sign);

        mApiRequest.sendNetApiRequest(context, "https://app.example/api/learn", map, "querytbkorders", "API_METHOD_POST", new NetApiCallback() {
            @Override
            public void onNetApiSucess(JSONObject data, String unique) {
                OrderListInfos orderListInfos = JSON.toJavaObject(data, OrderListInfos.class);
                if (apiCallback != null) {
                    apiCallback.onServiceApiSucess(orderListInfos, "订单列表信息获取成功", unique);
                }
            }

            @Override
            public void onNetApiFailure(String api_type, String unique) {
                if (apiCallback != null) {
                    apiCallback.onServiceApiFailure(api_type, "订单列表信息获取失败", unique);
                }
            }
        });
    }

    /**
     * Updates profile fields and uploads one image file through uploadAvatarImage, with the action
     * in the URL query. The reply content is ignored.
     */
    @Override
    public void updateaccountinfo(Context context, Map<String, Object> map, File file, final ServiceApiCallback apiCallback) {
        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        if (map == null) {
            map = new HashMap<>();
        }
        map.put("action", "updateaccountinfo");
        if (TextUtils.isEmpty(SPUtils.getSharedStringData(context, "app_user_accountid"))) {
            map.put("accountId", "-1");
        } else {
            map.put("accountId", SPUtils.getSharedStringData(context, "app_user_accountid"));
        }

        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(context, "updateaccountinfo", requestTime, "2");
        map.put("sign", sign);

        // Profile fields travel in the map and the image as a separate argument. On success, the
        // callback receives the fixed success text both as data and as message.
        mApiRequest.uploadAvatarImage(context, "https://app.example/api/learn?action=updateaccountinfo", map, file, "querytbkorders", new NetApiCallback() {
            @Override
            public void onNetApiSucess(JSONObject data, String unique) {
                if (apiCallback != null) {
                    apiCallback.onServiceApiSucess("个人信息修改成功", "个人信息修改成功", unique);
                }
            }

            @Override
            public void onNetApiFailure(String api_type, String unique) {
                if (apiCallback != null) {
                    apiCallback.onServiceApiFailure(api_type, "个人信息修改失败", unique);
                }
            }
        });
    }

    /**
     * Looks up the account linked to an invite number from the caller's map and maps the reply
     * onto AccountInfo. Unlike getAccountinfo, nothing is written to the database, so the cached
     * row for the current user stays as it was.
     */
    @Override
    public void accountinfobyinviteno(Context context, Map<String, Object> map, final ServiceApiCallback apiCallback) {
        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        if (map == null) {
            map = new HashMap<>();
        }
        map.put("action", "accountinfobyinviteno");
        if (TextUtils.isEmpty(SPUtils.getSharedStringData(context, "app_user_accountid"))) {
            map.put("accountId", "-1");
        } else {
            map.put("accountId", SPUtils.getSharedStringData(context, "app_user_accountid"));
        }

        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(context, "accountinfobyinviteno", requestTime, "2");
        map.put("sign", sign);

        mApiRequest.sendNetApiRequest(context, "https://app.example/api/learn", map, "accountinfobyinviteno", "API_METHOD_POST", new NetApiCallback() {
            @Override
            public void onNetApiSucess(JSONObject data, String unique) {
                AccountInfo info = JSON.toJavaObject(data, AccountInfo.class);
                if (apiCallback != null) {
                    apiCallback.onServiceApiSucess(info, "绑定用户信息获取成功", unique);
                }
            }

            @Override
            public void onNetApiFailure(String api_type, String unique) {
                if (apiCallback != null) {
                    apiCallback.onServiceApiFailure(api_type, "绑定用户信息获取失败", unique);
                }
            }
        });
    }

    /**
     * Returns a product list together with the reply's minId, in a two-entry map keyed list and
     * minId, for the caller to use on its next request.
     */
    @Override
    public void queryhdksaleitems(Context context, Map<String, Object> map, final ServiceApiCallback apiCallback) {
        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        if (map == null) {
            map = new HashMap<>();
        }
        map.put("action", "queryhdksaleitems");
        if (TextUtils.isEmpty(SPUtils.getSharedStringData(context, "app_user_accountid"))) {
            map.put("accountId", "-1");
        } else {
            map.put("accountId", SPUtils.getSharedStringData(context, "app_user_accountid"));
        }

        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(context, "queryhdksaleitems", requestTime, "2");
        map.put("sign", sign);

        mApiRequest.sendNetApiRequest(context, "https://app.example/api/learn", map, "queryhdksaleitems", "API_METHOD_POST", new NetApiCallback() {
            @Override
            public void onNetApiSucess(JSONObject data, String unique) {
                JSONArray itemArray = data.getJSONArray("tbkItemInfoList");
                // String.valueOf makes minId a string in every case, so a missing field arrives as
                // the text "null" rather than Java null. queryhdkselecteditems reads its minId
                // with getString and gets null instead.
                String minId = String.valueOf(data.get("minId"));
                List<ProductDetail> detailList = JSONArray.parseArray(itemArray.toString(), ProductDetail.class);
                Map<String, Object> map = new HashMap<>();
                map.put("list", detailList);
                map.put("minId", minId);
                if (apiCallback != null) {
                    apiCallback.onServiceApiSucess(map, "绑定用户信息获取成功", unique);
                }
            }

            @Override
            public void onNetApiFailure(String api_type, String unique) {
                if (apiCallback != null) {
                    apiCallback.onServiceApiFailure(api_type, "绑定用户信息获取失败", unique);
                }
            }
        });
    }

    /**
     * Loads the groups shown on the super-search entry screen from supsearchGroupList as
     * SuperEntrance objects. Login is optional, with "-1" sent when no id is stored.
     */
    @Override
    public void supersearchhome(Context context, Map<String, Object> map, final ServiceApiCallback apiCallback) {
        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        if (map == null) {
            map = new HashMap<>();
        }
        map.put("action", "supersearchhome");
        if (TextUtils.isEmpty(SPUtils.getSharedStringData(context, "app_user_accountid"))) {
            map.put("accountId", "-1");
        } else {
            map.put("accountId", SPUtils.getSharedStringData(context, "app_user_accountid"));
        }

        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(context, "supersearchhome", requestTime, "2");
        map.put("sign", sign);

        mApiRequest.sendNetApiRequest(context, "https://app.example/api/learn", map, "supersearchhome", "API_METHOD_POST", new NetApiCallback() {
            @Override
            public void onNetApiSucess(JSONObject data, String unique) {
                JSONArray searchInfo = data.getJSONArray("supsearchGroupList");
                List<SuperEntrance> entrances = JSONArray.parseArray(searchInfo.toString(), SuperEntrance.class);
                if (apiCallback != null) {
                    apiCallback.onServiceApiSucess(entrances, "超级搜索信息获取成功", unique);
                }
            }

            @Override
            public void onNetApiFailure(String api_type, String unique) {
                if (apiCallback != null) {
                    apiCallback.onServiceApiFailure(api_type, "超级搜索信息获取失败", unique);
                }
            }
        });
    }

    /**
     * Loads a product's detail images through the app's own signed request. It forwards the
     * detailImages array unconverted, the same form queryproductdetail gives its images, and uses
     * the false transport flag.
     */
    @Override
    public void itemh5detail(Context context, Map<String, Object> map, final ServiceApiCallback apiCallback) {
        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        if (map == null) {
            map = new HashMap<>();
        }
        map.put("action", "itemh5detail");
        if (TextUtils.isEmpty(SPUtils.getSharedStringData(context, "app_user_accountid"))) {
            map.put("accountId", "-1");
        } else {
            map.put("accountId", SPUtils.getSharedStringData(context, "app_user_accountid"));
        }

        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(context, "itemh5detail", requestTime, "2");
        map.put("sign", sign);

        mApiRequest.sendNetApiRequest(context, "https://app.example/api/learn", map, "itemh5detail", "API_METHOD_POST", new NetApiCallback() {
            @Override
            public void onNetApiSucess(JSONObject data, String unique) {
                JSONArray detailImages = data.getJSONArray("detailImages");
                if (apiCallback != null) {
                    apiCallback.onServiceApiSucess(detailImages, "商品详情获取成功", unique);
                }
            }

            @Override
            public void onNetApiFailure(String api_type, String unique) {
                if (apiCallback != null) {
                    apiCallback.onServiceApiFailure(api_type, "商品详情获取失败", unique);
                }
            }
        }, false);
    }

    /**
     * Returns selected hot items, parsed as MoldbabyRecommend, together with minId in a map keyed
     * selectedItemList and minId.
     */
    @Override
    public void queryhdkselecteditems(Context context, Map<String, Object> map, final ServiceApiCallback apiCallback) {
        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        if (map == null) {
            map = new HashMap<>();
        }
        map.put("action", "queryhdkselecteditems");
        if (TextUtils.isEmpty(SPUtils.getSharedStringData(context, "app_user_accountid"))) {
            map.put("accountId", "-1");
        } else {
            map.put("accountId", SPUtils.getSharedStringData(context, "app_user_accountid"));
        }

        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(context, "queryhdkselecteditems", requestTime, "2");
        map.put("sign", sign);

        mApiRequest.sendNetApiRequest(context, "https://app.example/api/learn", map, "queryhdkselecteditems", "API_METHOD_POST", new NetApiCallback() {
            @Override
            public void onNetApiSucess(JSONObject data, String unique) {
                JSONArray selectedItems = data.getJSONArray("hdkSelectedItemList");
                List<MoldbabyRecommend> info = JSONArray.parseArray(selectedItems.toString(), MoldbabyRecommend.class);
                Map<String, Object> result = new HashMap<>();
                // queryhdksaleitems and uncertaintyHomeMethod key their list as list, so a caller
                // switching between those calls and this one must read a different key. Here minId
                // comes through getString, so a missing field gives null.
                result.put("minId", data.getString("minId"));
                result.put("selectedItemList", info);
                if (apiCallback != null) {
                    apiCallback.onServiceApiSucess(result, "爆款信息获取成功", unique);
                }
            }

            @Override
            public void onNetApiFailure(String api_type, String unique) {
                if (apiCallback != null) {
                    apiCallback.onServiceApiFailure(api_type, "爆款信息获取失败", unique);
                }
            }
        });
    }

    /**
     * Loads promotion material posts into PromotionMaterial objects from the reply's list array.
     * Login is optional.
     */
    @Override
    public void postslist(Context context, Map<String, Object> map, final ServiceApiCallback apiCallback) {
        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        if (map == null) {
            map = new HashMap<>();
        }
        // This endpoint takes its page size under size, fixed at 10, rather than pageCount; a
        // caller's own size entry is overwritten.
        map.put("size", "10");
        if (TextUtils.isEmpty(SPUtils.getSharedStringData(context, "app_user_accountid"))) {
            map.put("accountId", "-1");
        } else {
            map.put("accountId", SPUtils.getSharedStringData(context, "app_user_accountid"));
        }

        map.put("action", "postslist");

        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(context, "postslist", requestTime, "2");
        map.put("sign", sign);

        mApiRequest.sendNetApiRequest(context, "https://app.example/api/learn", map, "postslist", "API_METHOD_POST", new NetApiCallback() {
            @Override
            public void onNetApiSucess(JSONObject data, String unique) {
                JSONArray posts = data.getJSONArray("list");
                List<PromotionMaterial> info = JSONArray.parseArray(posts.toString(), PromotionMaterial.class);
                if (apiCallback != null) {
                    apiCallback.onServiceApiSucess(info, "素材详情获取成功", unique);
                }
            }

            @Override
            public void onNetApiFailure(String api_type, String unique) {
                if (apiCallback != null) {
                    apiCallback.onServiceApiFailure(api_type, "素材详情获取失败", unique);
                }
            }
        });
    }

    /**
     * Loads the top-level categories from bigCategory into ClassifyTopLevel objects. No page size
     * is set, so the whole tree level comes back in one reply.
     */
    @Override
    public void supercategory(Context context, Map<String, Object> map, final ServiceApiCallback apiCallback) {
        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        if (map == null) {
            map = new HashMap<>();
        }
        if (TextUtils.isEmpty(SPUtils.getSharedStringData(context, "app_user_accountid"))) {
            map.put("accountId", "-1");
        } else {
            map.put("accountId", SPUtils.getSharedStringData(context, "app_user_accountid"));
        }

        map.put("action", "supercategory");

        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(context, "supercategory", requestTime, "2");
        map.put("sign", sign);

        mApiRequest.sendNetApiRequest(context, "https://app.example/api/learn", map, "supercategory", "API_METHOD_POST", new NetApiCallback() {
            @Override
            public void onNetApiSucess(JSONObject data, String unique) {
                JSONArray topLevels = data.getJSONArray("bigCategory");
                List<ClassifyTopLevel> topLevelList = JSONArray.parseArray(topLevels.toString(), ClassifyTopLevel.class);
                if (apiCallback != null) {
                    apiCallback.onServiceApiSucess(topLevelList, "分类信息获取成功", unique);
                }
            }

            @Override
            public void onNetApiFailure(String api_type, String unique) {
                if (apiCallback != null) {
                    apiCallback.onServiceApiFailure(api_type, "分类信息获取失败", unique);
                }
            }
        });
    }

    /**
     * Loads the products of one category, ten per page, as RecommendItem objects rather than
     * ProductDetail.
     */
    @Override
    public void querycateitems(Context context, Map<String, Object> map, final ServiceApiCallback apiCallback) {
        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        if (map == null) {
            map = new HashMap<>();
        }

        map.put("action", "querycateitems");
        if (TextUtils.isEmpty(SPUtils.getSharedStringData(context, "app_user_accountid"))) {
            map.put("accountId", "-1");
        } else {
            map.put("accountId", SPUtils.getSharedStringData(context, "app_user_accountid"));
        }

        map.put("pageCount", "10");
        // hasCoupon is fixed to "1", and because put replaces existing entries, a caller's own
        // hasCoupon or pageCount is overwritten on every call.
        map.put("hasCoupon", "1");
        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(context, "querycateitems", requestTime, "2");
        map.put("sign", sign);

        mApiRequest.sendNetApiRequest(context, "https://app.example/api/learn", map, "querycateitems", "API_METHOD_POST", new NetApiCallback() {
            @Override
            public void onNetApiSucess(JSONObject data, String unique) {
                JSONArray classifyItems = data.getJSONArray("tbkItemInfoList");
                List<RecommendItem> topLevelList = JSONArray.parseArray(classifyItems.toString(), RecommendItem.class);
                if (apiCallback != null) {
                    apiCallback.onServiceApiSucess(topLevelList, "分类信息获取成功", unique);
                }
            }

            @Override
            public void onNetApiFailure(String api_type, String unique) {
                if (apiCallback != null) {
                    apiCallback.onServiceApiFailure(api_type, "分类信息信息获取失败", unique);
                }
            }
        });
    }

    /**
     * Loads the account's cart items into ShopCartItem objects. It is the only call to the app's
     * own service sent as GET rather than POST, and it uses the false transport flag.
     */
    @Override
    public void shopcartitems(Context context, Map<String, Object> map, final ServiceApiCallback apiCallback) {
        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        if (map == null) {
            map = new HashMap<>();
        }

        if (TextUtils.isEmpty(SPUtils.getSharedStringData(context, "app_user_accountid"))) {
            map.put("accountId", "-1");
        } else {
            map.put("accountId", SPUtils.getSharedStringData(context, "app_user_accountid"));
        }

        map.put("action", "shopcartitems");

        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(context, "shopcartitems", requestTime, "2");
        map.put("sign", sign);
        // version is added after genSign has run and is not among its inputs, so its value can
        // change without affecting the sign.
        map.put("version", "2.0.1");
        // The complete parameter map is logged under a fixed tag before sending, including the
        // account id, request time and sign.
        LogUtil.d("ShoppingCartFragment", "param = " + map.toString());
        mApiRequest.sendNetApiRequest(context, "https://app.example/api/learn", map, "shopcartitems", "API_METHOD_GET", new NetApiCallback() {
            @Override
            public void onNetApiSucess(JSONObject data, String unique) {
                JSONArray shopCartItems = data.getJSONArray("shopCartItems");
                List<ShopCartItem> cartItems = JSONArray.parseArray(shopCartItems.toString(), ShopCartItem.class);
                if (apiCallback != null) {
                    apiCallback.onServiceApiSucess(cartItems, "购物车信息获取成功", unique);
                }
            }

            @Override
            public void onNetApiFailure(String api_type, String unique) {
                if (apiCallback != null) {
                    apiCallback.onServiceApiFailure(api_type, "购物车信息获取失败", unique);
                }
            }
        }, false);
    }

    /**
     * Loads ad positions from the positions array as NewAdGalleries objects. Login is optional,
     * with "-1" sent when no id is stored.
     */
    @Override
    public void duominewadgallery(Context context, Map<String, Object> map, final ServiceApiCallback apiCallback) {
        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        if (map == null) {
            map = new HashMap<>();
        }

        map.put("action", "duominewadgallery");
        if (TextUtils.isEmpty(SPUtils.getSharedStringData(context, "app_user_accountid"))) {
            map.put("accountId", "-1");
        } else {
            map.put("accountId", SPUtils.getSharedStringData(context, "app_user_accountid"));
        }
        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        String sign = EncipherUtils.genSign(context, "duominewadgallery", requestTime, "2");
        map.put("sign", sign);


        mApiRequest.sendNetApiRequest(context, "https://app.example/api/learn", map, "duominewadgallery", "API_METHOD_POST", new NetApiCallback() {
            @Override
            public void onNetApiSucess(JSONObject data, String unique) {
                JSONArray jsonArray = data.getJSONArray("positions");
                List<NewAdGalleries> adGalleries = JSON.parseArray(jsonArray.toString(), NewAdGalleries.class);

                if (apiCallback != null) {
                    apiCallback.onServiceApiSucess(adGalleries, "广告列表获取成功", unique);
                }
            }

            @Override
            public void onNetApiFailure(String api_type, String unique) {
                if (apiCallback != null) {
                    apiCallback.onServiceApiFailure(api_type, "广告列表获取失败", unique);
                }
            }
        });
    }

    /**
     * Runs a home-feed product request whose action name the caller chooses. That one string
     * serves as the action parameter, the sign input and the transport tag. The reply is parsed
     * the same way as in queryhdksaleitems, into a map keyed list and minId, so only actions whose
     * reply carries tbkItemInfoList and minId fit here.
     */
    @Override
    public void uncertaintyHomeMethod(Context context, Map<String, Object> map, String action, final ServiceApiCallback apiCallback) {
        if (mApiRequest == null) {
            mApiRequest = new NetApiRequest();
        }

        if (map == null) {
            map = new HashMap<>();
        }
        map.put("action", action);
        if (TextUtils.isEmpty(SPUtils.getSharedStringData(context, "app_user_accountid"))) {
            map.put("accountId", "-1");
        } else {
            map.put("accountId", SPUtils.getSharedStringData(context, "app_user_accountid"));
        }

        String requestTime = TimeUtils.date2Str(new Date());
        map.put("appType", "2");
        map.put("requestTime", requestTime);
        // Because the sign is built from the caller's action, calling this with
        // "queryhdksaleitems" sends the same fields queryhdksaleitems sends, with only the time
        // and sign values differing.
        String sign = EncipherUtils.genSign(context, action, requestTime, "2");
        map.put("sign", sign);

        mApiRequest.sendNetApiRequest(context, "https://app.example/api/learn", map, action, "API_METHOD_POST", new NetApiCallback() {
            @Override
            public void onNetApiSucess(JSONObject data, String unique) {
                JSONArray itemArray = data.getJSONArray("tbkItemInfoList");
                String minId = String.valueOf(data.get("minId"));
                List<ProductDetail> detailList = JSONArray.parseArray(itemArray.toString(), ProductDetail.class);
                // A new map is built for the result, so the caller gets list and minId without any
                // of the request fields.
                Map<String, Object> map = new HashMap<>();
                map.put("list", detailList);
                map.put("minId", minId);
                if (apiCallback != null) {
                    apiCallback.onServiceApiSucess(map, "首页商品列表获取成功", unique);
                }
            }

            @Override
            public void onNetApiFailure(String api_type, String unique) {
                if (apiCallback != null) {
                    apiCallback.onServiceApiFailure(api_type, "首页商品列表获取失败", unique);
                }
            }
        });
    }
}
