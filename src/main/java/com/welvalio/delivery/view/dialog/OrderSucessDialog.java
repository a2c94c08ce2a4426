package com.welvalio.delivery.view.dialog;

import android.content.Context;

import com.welvalio.R;

/**
 * Bottom dialog that asks to confirm an order was delivered. It stays open on confirm; the caller closes it once the server
 * has accepted the order as delivered.
 */
public class OrderSucessDialog extends ConfirmDialog {

    public OrderSucessDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_order_sucess;
    }

    @Override
    protected boolean dismissOnSure() {
        return false;
    }
}
