package com.lornedex.dajiabang.net.result;

/**
 * Response of the clipboard lookup (Search.converttaokouling): code 1 with the item in
 * data.tbkItemInfo.
 */
public class ClipbordResult {

    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private ItemInfo tbkItemInfo;

        public ItemInfo getTbkItemInfo() {
            return tbkItemInfo;
        }
    }
}
