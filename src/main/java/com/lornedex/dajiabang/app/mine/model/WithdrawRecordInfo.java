package com.lornedex.dajiabang.app.mine.model;

import com.lornedex.dajiabang.app.message.model.IncomeRecord;

/**
 * 提现记录（tbkwithdrawflows 的 withDrawRecords 元素）：like an income record, a title and its time.
 */
public class WithdrawRecordInfo extends IncomeRecord {
}
