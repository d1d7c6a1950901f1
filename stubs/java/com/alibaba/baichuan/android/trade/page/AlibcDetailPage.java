// Stand-in for the Alibaba Baichuan SDK (com.alibaba.baichuan): a product detail page, given by its URL.
package com.alibaba.baichuan.android.trade.page;

public class AlibcDetailPage extends AlibcPage {

    public AlibcDetailPage(String url) {
        super(url);
    }
}
