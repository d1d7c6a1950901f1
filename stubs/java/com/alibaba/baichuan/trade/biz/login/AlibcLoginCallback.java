// Stand-in for the Alibaba Baichuan SDK (com.alibaba.baichuan): the app's callback for login and logout.
package com.alibaba.baichuan.trade.biz.login;

public interface AlibcLoginCallback {
    void onSuccess(int code);

    void onFailure(int code, String msg);
}
