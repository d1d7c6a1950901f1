/*
 * Response holder with the data/code/msg envelope. Its Data carries a minId string and a list of
 * RecommendItem, and toString renders the whole tree as text.
 */
package com.lornedex.dajiabang.net.result;

import java.util.List;

public class DynamicProductListResult {

    public Data data;
    public int code;
    public String msg;

    @Override
    public String toString() {
        return "MainRecommendList{" +
                "data=" + data +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }

    public static class Data {

        public String minId;
        public List<RecommendItem> tbkItemInfoList;

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            // A newline follows each item, so the list's text ends with the closing brace on its
            // own line. A null tbkItemInfoList throws NullPointerException here.
            for (RecommendItem item : tbkItemInfoList) {
                builder.append(item.toString());
                builder.append("\n");
            }
            return "Data{" +
                    ", minId=" + minId +
                    ", tbkItemInfoList=\n" + builder.toString() +
                    '}';
        }
    }
}
