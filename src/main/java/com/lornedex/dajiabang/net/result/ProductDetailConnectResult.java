package com.lornedex.dajiabang.net.result;

/**
 * Response of the item description request (net.service.ProductDetail.getDetail); data.pcDescContent
 * is the description HTML.
 */
public class ProductDetailConnectResult {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String pcDescContent;

        public String getPcDescContent() {
            return pcDescContent;
        }
    }
}
