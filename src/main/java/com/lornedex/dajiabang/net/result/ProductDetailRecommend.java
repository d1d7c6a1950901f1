/*
 * Recommendation response for a product detail page, holding paging fields plus a RecommendItem
 * list named recomTbkItemList. ProductDetailRecommendMore names its list tbkItemInfoList instead.
 */
package com.lornedex.dajiabang.net.result;

import java.util.List;

public class ProductDetailRecommend {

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
        public List<RecommendItem> recomTbkItemList;

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            // Walks recomTbkItemList and adds a newline after each item. An empty list prints
            // nothing between the label and the closing brace, and a null list throws
            // NullPointerException.
            for (RecommendItem item : recomTbkItemList) {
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
