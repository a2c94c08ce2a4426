package com.welvalio.delivery.view.dialog;

import android.content.Context;

import com.welvalio.R;

/**
 * Bottom dialog that asks to confirm leaving the main screen.
 */
public class ExitDialog extends ConfirmDialog {

    public ExitDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_exit;
    }
}
