package com.welvalio.delivery.view.dialog;

import android.content.Context;

import com.welvalio.R;

/**
 * Bottom dialog that asks to confirm deleting a bank card.
 */
public class DeleteBankDialog extends ConfirmDialog {

    public DeleteBankDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_delete_bank;
    }
}
