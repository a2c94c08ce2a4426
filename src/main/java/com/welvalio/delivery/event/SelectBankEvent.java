/*
 * Event wrapping one BankBean reference in a public field, stored exactly as passed, null
 * included.
 */
package com.welvalio.delivery.event;

import com.welvalio.delivery.entity.BankBean;

/**
 * 选择银行卡事件
 */
public class SelectBankEvent {

    public BankBean bankBean;

    public SelectBankEvent(BankBean bankBean) {
        this.bankBean = bankBean;
    }
}
