// Stand-in for the Alibaba Baichuan SDK (com.alibaba.baichuan): the SDK holds nothing that needs releasing.
package com.alibaba.baichuan.android.trade;

public class AlibcTradeSDK {

    public static void destory() {
    }
}
