// Stand-in for the Alibaba Baichuan SDK (com.alibaba.baichuan): the user's Taobao order list.
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyOrdersPage extends AlibcBasePage {
    private final int mStatus;
    private final boolean mAllOrder;

    /**
     * status picks the tab of the order list; allOrder also lists orders not made through the app.
     */
    public AlibcMyOrdersPage(int status, boolean allOrder) {
        mStatus = status;
        mAllOrder = allOrder;
    }

    @Override
    public String getUrl() {
        return "https://main.m.taobao.com/olist/index.html?status=" + mStatus + "&allOrder=" + mAllOrder;
    }
}
