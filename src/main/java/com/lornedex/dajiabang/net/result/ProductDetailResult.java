/*
 * Detail response whose data wraps one ProductDetail in tbkItemInfo. Both data and tbkItemInfo can
 * be null.
 */
package com.lornedex.dajiabang.net.result;

public class ProductDetailResult {

    public Data data;
    public int code;
    public String msg;


    public static class Data {
        public ProductDetail tbkItemInfo;

    }
}
