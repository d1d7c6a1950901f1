// Stand-in for the Alibaba Baichuan SDK (com.alibaba.baichuan): what to do when the Taobao client cannot open a page.
package com.alibaba.baichuan.trade.biz.applink.adapter;

public enum AlibcFailModeType {
    AlibcNativeFailModeJumpBROWER
}
