/*
 * Treats null and empty collections alike, so callers need one check.
 */
package com.lornedex.dajiabang.utils;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isNullOrEmpty(Collection collection){
        return collection == null || collection.isEmpty();
    }
}
