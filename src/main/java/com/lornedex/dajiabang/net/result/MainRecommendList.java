/*
 * Paged recommendation response wrapped with code and msg. Its Data carries the current and
 * maximum page indexes, a total count and the RecommendItem list.
 */
package com.lornedex.dajiabang.net.result;

import java.util.List;

public class MainRecommendList {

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

        public int curPageIndex;
        public int maxPageIndex;
        public int total_results;
        public List<RecommendItem> tbkItemInfoList;

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            // A null data field in the outer toString just prints "data=null". A non-null Data
            // whose tbkItemInfoList is null throws NullPointerException in this loop instead.
            for (RecommendItem item : tbkItemInfoList) {
                builder.append(item.toString());
                builder.append("\n");
            }
            // With two items the text ends "tbkItemInfoList=\n", item one, a newline, item two, a
            // newline, then "}". An empty list gives "tbkItemInfoList=\n}".
            return "Data{" +
                    "curPageIndex=" + curPageIndex +
                    ", maxPageIndex=" + maxPageIndex +
                    ", total_results=" + total_results +
                    ", tbkItemInfoList=\n" + builder.toString() +
                    '}';
        }
    }
}
