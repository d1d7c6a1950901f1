// Stand-in for the Alibaba Baichuan SDK (com.alibaba.baichuan): a trade page is the URL it opens.
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {

    public abstract String getUrl();
}
