/*
 * Provides one custom permission name as a string constant.
 */
package com.lornedex.dajiabang;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.lornedex.dajiabang.permission.JPUSH_MESSAGE";
    }
}
