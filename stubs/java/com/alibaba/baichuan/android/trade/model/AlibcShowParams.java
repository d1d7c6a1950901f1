// Stand-in for the Alibaba Baichuan SDK (com.alibaba.baichuan): how a trade page is shown, a plain object.
package com.alibaba.baichuan.android.trade.model;

import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;

public class AlibcShowParams {
    private OpenType openType = OpenType.H5;
    private boolean backToClient;
    private String clientType;
    private AlibcFailModeType nativeOpenFailedMode;

    public AlibcShowParams() {
    }

    public AlibcShowParams(OpenType openType, boolean backToClient) {
        this.openType = openType;
        this.backToClient = backToClient;
    }

    public OpenType getOpenType() {
        return openType;
    }

    public void setOpenType(OpenType openType) {
        this.openType = openType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public AlibcFailModeType getNativeOpenFailedMode() {
        return nativeOpenFailedMode;
    }

    public void setNativeOpenFailedMode(AlibcFailModeType mode) {
        this.nativeOpenFailedMode = mode;
    }
}
