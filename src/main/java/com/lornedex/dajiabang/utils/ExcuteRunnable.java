/*
 * A no-argument callback, usable as a lambda, that HandlerUtils runs later.
 */
package com.lornedex.dajiabang.utils;

@FunctionalInterface
public interface ExcuteRunnable {
    void excuteRun();
}
