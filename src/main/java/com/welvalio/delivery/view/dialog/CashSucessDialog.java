package com.welvalio.delivery.view.dialog;

import android.content.Context;

import com.welvalio.R;

/**
 * Bottom dialog telling the withdrawal was sent; confirming closes the withdrawal screen.
 */
public class CashSucessDialog extends ConfirmDialog {

    public CashSucessDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_cash_sucess;
    }
}
