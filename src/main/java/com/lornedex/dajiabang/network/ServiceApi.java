/*
 * Declares the server calls the app can make as one void method per call. Every method takes an
 * Android Context, a map of request parameters keyed by String, and a ServiceApiCallback as its
 * last argument. Nothing is returned directly: an implementation reports the outcome through the
 * callback, calling onServiceApiSucess with a result, code and message, or onServiceApiFailure.
 * Three calls also carry files next to the parameters, and one takes its target method name as a
 * String instead of having it fixed by the method.
 */
package com.lornedex.dajiabang.network;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * The interface fixes neither how the parameter map is encoded nor which thread the callback runs
 * on; both belong to the implementation, so callers should act on results only inside the callback
 * and not right after the call returns.
 */
public interface ServiceApi {
    /**
     * The callback is declared with the raw ServiceApiCallback type throughout, so T is never
     * checked by the compiler and receivers must cast the success result themselves.
     */
    void supercategory(Context context, Map<String, Object> parameters, ServiceApiCallback callback);

    void querymsgnotifications(Context context, Map<String, Object> parameters, ServiceApiCallback callback);

    void querywithdrawcashlist(Context context, Map<String, Object> parameters, ServiceApiCallback callback);

    void signin(Context context, Map<String, Object> parameters, ServiceApiCallback callback);

    void checkappversion(Context context, Map<String, Object> parameters, ServiceApiCallback callback);
    void supersearchhome(Context context, Map<String, Object> parameters, ServiceApiCallback callback);



    void hotSearchKeys(Context context, Map<String, Object> parameters, ServiceApiCallback callback);




    void queryhdksaleitems(Context context, Map<String, Object> parameters, ServiceApiCallback callback);

    void queryhdkselecteditems(Context context, Map<String, Object> parameters, ServiceApiCallback callback);

    void queryadgallery(Context context, Map<String, Object> parameters, ServiceApiCallback callback);

    void querycateitems(Context context, Map<String, Object> parameters, ServiceApiCallback callback);

    void postslist(Context context, Map<String, Object> parameters, ServiceApiCallback callback);

    void thirdpartylogin(Context context, Map<String, Object> parameters, ServiceApiCallback callback);

    void createtpwd(Context context, Map<String, Object> parameters, ServiceApiCallback callback);

    void buygold(Context context, Map<String, Object> parameters, ServiceApiCallback callback);

    void wechatpayquery(Context context, Map<String, Object> parameters, ServiceApiCallback callback);

    void tbkincomeflows(Context context, Map<String, Object> parameters, ServiceApiCallback callback);

    void shopcartitems(Context context, Map<String, Object> parameters, ServiceApiCallback callback);

    void querytbkorders(Context context, Map<String, Object> parameters, ServiceApiCallback callback);

    void querysaleitems(Context context, Map<String, Object> parameters, ServiceApiCallback callback);

    void queryitemrecommondlist(Context context, Map<String, Object> parameters, ServiceApiCallback callback);

    void queryproductdetail(Context context, Map<String, Object> parameters, ServiceApiCallback callback);

    void getitemdetail(Context context, Map<String, Object> parameters, ServiceApiCallback callback);
    
    void itemh5detail(Context context, Map<String, Object> parameters, ServiceApiCallback callback);
    
    void findbackgold(Context context, Map<String, Object> parameters, ServiceApiCallback callback);

    void bindalipayno(Context context, Map<String, Object> parameters, ServiceApiCallback callback);

    void withdrawcash(Context context, Map<String, Object> parameters, ServiceApiCallback callback);

    void finishwithdraw(Context context, Map<String, Object> parameters, ServiceApiCallback callback);

    void smslogin(Context context, Map<String, Object> parameters, ServiceApiCallback callback);

    /**
     * Unlike most calls here, this one carries a list of files next to the parameter map; the
     * declared type is ArrayList, not List, so callers must pass that concrete class.
     */
    void publishoffertask(Context context, Map<String, Object> parameters, ArrayList<File> files, ServiceApiCallback callback);

    /**
     * Carries a single File rather than a list, next to the parameter map.
     */
    void updateaccountinfo(Context context, Map<String, Object> parameters, File file, ServiceApiCallback callback);

    void offertaskdetail(Context context, Map<String, Object> parameters, ServiceApiCallback callback);

    void queryoffertasklist(Context context, Map<String, Object> parameters, ServiceApiCallback callback);

    void querymyworklist(Context context, Map<String, Object> parameters, ServiceApiCallback callback);

    void tbkwithdrawflows(Context context, Map<String, Object> parameters, ServiceApiCallback callback);

    void tbkincomedetail(Context context, Map<String, Object> parameters, ServiceApiCallback callback);

    void giveupwork(Context context, Map<String, Object> parameters, ServiceApiCallback callback);

    void takeofferwork(Context context, Map<String, Object> parameters, ServiceApiCallback callback);

    void accountinfobyinviteno(Context context, Map<String, Object> parameters, ServiceApiCallback callback);

    void bindinviteno(Context context, Map<String, Object> parameters, ServiceApiCallback callback);

    void teamtreeinfos(Context context, Map<String, Object> parameters, ServiceApiCallback callback);

    /**
     * Same shape as publishoffertask: the parameter map plus an ArrayList of files, then the
     * callback.
     */
    void submitofferwork(Context context, Map<String, Object> parameters, ArrayList<File> files, ServiceApiCallback callback);

    void checkwork(Context context, Map<String, Object> parameters, ServiceApiCallback callback);

    void duominewadgallery(Context context, Map<String, Object> parameters, ServiceApiCallback callback);

    void getAccountinfo(Context context, Map<String, Object> parameters, ServiceApiCallback callback);

    void sharecallback(Context context, Map<String, Object> parameters, ServiceApiCallback callback);


    /**
     * The only call whose target the caller chooses: method arrives as a plain String, so a
     * misspelled value is not caught by the compiler and only shows up at run time.
     */
    void uncertaintyHomeMethod(Context context, Map<String, Object> parameters, String method,ServiceApiCallback callback);


    void querydtksaleitems(Context context, Map<String, Object> parameters, ServiceApiCallback callback);

    void duomiqueryadgallery(Context context, Map<String, Object> parameters, ServiceApiCallback callback);

}
