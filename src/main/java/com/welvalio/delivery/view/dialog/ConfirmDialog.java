package com.welvalio.delivery.view.dialog;

import android.content.Context;
import android.view.View;

import com.me.commlib.view.dialog.BaseBottomDialog;
import com.welvalio.R;

/**
 * A bottom dialog that asks to confirm one thing: btnCancel, where the layout has one, closes it;
 * btnSure tells onSureClickInterface and, unless the subclass keeps it open, closes it too.
 */
public abstract class ConfirmDialog extends BaseBottomDialog {

    public ConfirmDialog(Context context) {
        super(context);
    }

    protected boolean dismissOnSure() {
        return true;
    }

    @Override
    public void initView(Context context) {
        View cancel = findViewById(R.id.btnCancel);
        if (cancel != null) {
            cancel.setOnClickListener(v -> dismiss());
        }
        findViewById(R.id.btnSure).setOnClickListener(v -> {
            if (onSureClickInterface != null) {
                onSureClickInterface.onSureListener(null);
            }
            if (dismissOnSure()) {
                dismiss();
            }
        });
    }
}
