package com.lornedex.dajiabang.app.mine.model;

/**
 * 提现申请（querywithdrawcashlist 的 rows 元素）。No caller reads a property of it yet.
 */
public class WithDrawCashItem {
}
