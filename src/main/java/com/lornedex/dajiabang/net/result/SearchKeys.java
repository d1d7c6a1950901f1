/*
 * Search-key response in which data is a list of key objects, and each key holds one keyword
 * string.
 */
package com.lornedex.dajiabang.net.result;

import java.util.List;

public class SearchKeys {

    public static class key {

        public String keyword;
    }

    public int code;
    public String msg;
    public List<key> data;
}
