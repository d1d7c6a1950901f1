// Stand-in for the Alibaba Baichuan SDK (com.alibaba.baichuan): what a trade page reports; the app only prints it.
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
    private final String mUrl;

    public AlibcTradeResult(String url) {
        mUrl = url;
    }

    @Override
    public String toString() {
        return "AlibcTradeResult{opened=" + mUrl + "}";
    }
}
