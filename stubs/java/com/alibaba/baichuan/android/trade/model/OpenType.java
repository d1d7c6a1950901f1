// Stand-in for the Alibaba Baichuan SDK (com.alibaba.baichuan): open a trade page as a web page or in the Taobao client.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    H5, Native
}
