/*
 * Turns a clicked ad Item into a screen launch. redirect switches on the item's action type and,
 * for type 1, on its menu code string. Each branch either builds an Intent from fields of the item
 * or calls a target activity's static opener. Types 2 and 4 behave the same way and, like menu
 * code 4, send users who are not logged in to LoginSplashActivity instead. Action types and menu
 * codes that are not listed fall through and do nothing.
 */
package com.lornedex.dajiabang.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lornedex.dajiabang.DynamicProductListActivity;
import com.lornedex.dajiabang.app.hotSell.activity.ProductDetailActivity;
import com.lornedex.dajiabang.ProductListHeaderActivity;
import com.lornedex.dajiabang.app.duomihelp.activity.DuomiHelpActivity;
import com.lornedex.dajiabang.app.hotSell.activity.AlibcTradeWebActivity;
import com.lornedex.dajiabang.app.hotSell.activity.ProductListActivity;
import com.lornedex.dajiabang.app.hotSell.activity.SuperSearchActivity;
import com.lornedex.dajiabang.app.login.activity.LoginSplashActivity;
import com.lornedex.dajiabang.base.BaseWebviewActivity;
import com.lornedex.dajiabang.net.wadgallery.Item;

/**
 * 广告跳转
 *
 */

public final class AdRedirectHelper {
    private AdRedirectHelper(){
        // no new instance
    }

    public static void redirect(Context context, Item clickedItem) {
        Intent intent;
        int actionType = clickedItem.getActionType();
        switch (actionType){
            case 1:
                // The menu code must be non-null whenever the action type is 1, since a switch on
                // a null String throws NullPointerException.
                switch (clickedItem.getMenuCode()){
                    case "4":
                        if(Utils.isLogin()){
                            intent = new Intent(context, DuomiHelpActivity.class);
                            context.startActivity(intent);
                        }else{
                            // Logged-out users get the login screen; nothing about the clicked ad
                            // is passed along with it.
                            intent = new Intent(context, LoginSplashActivity.class);
                            context.startActivity(intent);
                        }
                        break;
                    case "5"://超级搜索
                        intent = new Intent(context, SuperSearchActivity.class);
                        context.startActivity(intent);
                        break;
                    case "1"://商品详情
                        intent = new Intent(context, ProductDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // The item id travels under the key num_iid, which ProductDetailActivity
                        // must read under the same name.
                        bundle.putString("num_iid", clickedItem.getNumIid());
                        intent.putExtras(bundle );
                        context.startActivity(intent);
                        break;
                    case "2"://商品分类列表
                        //根据favorId判断是否进入品牌列表
                        if(!TextUtils.isEmpty(clickedItem.getFavorId())){
                            intent = new Intent(context, ProductListHeaderActivity.class);
                            intent.putExtra("favorId",clickedItem.getFavorId());
                            intent.putExtra("title", clickedItem.getDesc());
                            intent.putExtra("item", clickedItem);
                            context.startActivity(intent);
                        }else{
                            ProductListActivity.openAvtivity(context, clickedItem.getMenuCode(),clickedItem.getName());
                        }
                        break;
                    case "3"://多米商品列表
                        intent = new Intent(context, DynamicProductListActivity.class);
                        intent.putExtra("actionName", clickedItem.getActionName());
                        // adParam is converted with String.valueOf, so the receiving screen reads
                        // it as a String whatever type the item stores.
                        intent.putExtra("adParam", String.valueOf(clickedItem.getAdParam()));
                        intent.putExtra("paramName", clickedItem.getParamName());
                        intent.putExtra("title", clickedItem.getName());
                        context.startActivity(intent);
                        break;
                }
                break;
            case 3://内部链接
                // Type 3 needs no login, unlike types 2 and 4, which open the same link field
                // through AlibcTradeWebActivity.
                BaseWebviewActivity.openActivity(context, clickedItem.getLinkUrl(), clickedItem.getName(), true);
                break;
            case 2:
                if(Utils.isLogin()){
                    AlibcTradeWebActivity.startProductDetail(context, clickedItem.getLinkUrl(), clickedItem.getName());
                }else{
                    intent = new Intent(context, LoginSplashActivity.class);
                    context.startActivity(intent);
                }
                break;
            // Same handling as case 2, kept under its own case label.
            case 4:
                if(Utils.isLogin()){
                    AlibcTradeWebActivity.startProductDetail(context, clickedItem.getLinkUrl(), clickedItem.getName());
                }else{
                    intent = new Intent(context, LoginSplashActivity.class);
                    context.startActivity(intent);
                }
                break;
        }
    }
}
