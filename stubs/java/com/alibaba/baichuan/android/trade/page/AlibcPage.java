// Stand-in for the Alibaba Baichuan SDK (com.alibaba.baichuan): a trade page for any Taobao URL.
package com.alibaba.baichuan.android.trade.page;

public class AlibcPage extends AlibcBasePage {
    private final String mUrl;

    public AlibcPage(String url) {
        mUrl = url;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }
}
