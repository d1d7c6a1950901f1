// Stand-in for the Alibaba Baichuan SDK (com.alibaba.baichuan): the affiliate (taoke) parameters, a plain object.
package com.alibaba.baichuan.trade.biz.core.taoke;

public class AlibcTaokeParams {
    private String pid;

    public void setPid(String pid) {
        this.pid = pid;
    }
}
