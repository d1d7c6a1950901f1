/*
 * Ad response inside the usual data/code/msg envelope. Data holds a list of positions, and each AD
 * groups wadgallery Item entries under an integer adItemType.
 */
package com.lornedex.dajiabang.net.result;

import com.lornedex.dajiabang.net.wadgallery.Item;

import java.util.List;

public class MainAdList {

    public static class AD {
        public int adItemType;
        public List<Item> items;
    }

    public static class Data {
        public List<AD> positions;
    }

    public Data data;
    public int code;
    public String msg;
}
