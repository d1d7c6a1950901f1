/*
 * Follow-on recommendation page for the detail screen, shaped like MainRecommendList. It holds
 * page indexes, a total count and a tbkItemInfoList of RecommendItem, wrapped with code and msg.
 */
package com.lornedex.dajiabang.net.result;

import java.util.List;

public class ProductDetailRecommendMore {

    /**
     * The fully qualified type resolves to this class's own nested Data, so it means exactly the
     * same as writing Data.
     */
    public com.lornedex.dajiabang.net.result.ProductDetailRecommendMore.Data data;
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

        public int maxPageIndex;
        public int total_results;
        public int curPageIndex;
        public List<RecommendItem> tbkItemInfoList;

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            // Renders each entry as one item followed by one newline, so three items give three
            // lines before the closing brace. A null list throws NullPointerException here.
            for (RecommendItem item : tbkItemInfoList) {
                builder.append(item.toString());
                builder.append("\n");
            }
            return "Data{" +
                    "curPageIndex=" + curPageIndex +
                    ", maxPageIndex=" + maxPageIndex +
                    ", total_results=" + total_results +
                    ", tbkItemInfoList=\n" + builder.toString() +
                    '}';
        }
    }
}
