package com.lornedex.dajiabang.event;

/**
 * 测试提现刷新记录
 */

public class WithdrawSuccess {
}
