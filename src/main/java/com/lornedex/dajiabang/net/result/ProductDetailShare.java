/*
 * Share response whose Data holds a shareUrl string and a tpwd string, alongside code and msg.
 */
package com.lornedex.dajiabang.net.result;

public class ProductDetailShare {

    public Data data;
    public int code;
    public String msg;

    public static class Data {

        public String shareUrl;
        public String tpwd;
    }
}
