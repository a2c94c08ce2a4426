/*
 * Second privacy-policy prompt, shown after the first is declined. Declining again finishes every
 * activity through Utils.finishAllActivity and ends the process. Agreeing reopens YinSiDialog as
 * non-cancelable, because this dialog itself stores no consent; accepting has to happen there.
 */
package com.welvalio.delivery.view.dialog;

import android.content.Context;
import android.view.View;

import com.me.commlib.utils.Utils;
import com.me.commlib.view.dialog.BaseCenterDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.welvalio.R;

//隐私政策二dialog
public class YinSiTwoDialog extends BaseCenterDialog {

    QMUIRoundButton btnNotAgree;
    QMUIRoundButton btnAgree;

    public YinSiTwoDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_yinsi_two;
    }

    @Override
    public void initView(Context context) {
        btnNotAgree = findViewById(R.id.btnNotAgree);
        btnAgree = findViewById(R.id.btnAgree);
        findViewById(R.id.btnNotAgree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Utils.finishAllActivity();
                // This ends the process right after the activities are finished, so nothing after
                // it runs.
                System.exit(0);
            }
        });

        findViewById(R.id.btnAgree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                YinSiDialog yinSiDialog = new YinSiDialog(getContext());
                yinSiDialog.show();
                // The reopened first prompt can't be dismissed by back or outside taps, so the
                // choice repeats until made.
                yinSiDialog.setCancelable(false);

            }
        });
    }

    /**
     * initView has to have run first, since this writes to the buttons found there.
     */
    public void setButtonText(String notAgreeText, String agreeText) {
        btnNotAgree.setText(notAgreeText);
        btnAgree.setText(agreeText);
    }

}
