/*
 * Empty event class; the explicit no-argument constructor adds no state.
 */
package com.lornedex.dajiabang.event;

/**
 * 刷新用户信息
 */

public class RefreshUserInfoEvent {
    public RefreshUserInfoEvent(){}
}
