/*
 * First privacy-policy prompt. Agreeing stores IS_AGREE as true in SPUtils and closes. Declining
 * closes and opens YinSiTwoDialog as a non-cancelable follow-up, which can bring this dialog back.
 * So the two alternate until the user agrees or quits.
 */
package com.welvalio.delivery.view.dialog;

import android.content.Context;
import android.view.View;

import com.me.commlib.utils.SPUtils;
import com.me.commlib.view.dialog.BaseCenterDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.welvalio.R;
import com.welvalio.delivery.constant.ConstantValue;

//隐私政策dialog
public class YinSiDialog extends BaseCenterDialog {

    QMUIRoundButton btnNotAgree;
    QMUIRoundButton btnAgree;
    /**
     * Set from the constructor. The click handlers instead capture initView's own context
     * parameter, which shadows this field.
     */
    public Context context;

    public YinSiDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_yinsi;
    }

    @Override
    public void initView(Context context) {
        btnNotAgree = findViewById(R.id.btnNotAgree);
        btnAgree = findViewById(R.id.btnAgree);
        findViewById(R.id.btnNotAgree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                YinSiTwoDialog yinSiTwoDialog = new YinSiTwoDialog(context);
                yinSiTwoDialog.show();
                // Non-cancelable means the back key and outside taps won't close it, so the user
                // must press one of its buttons.
                yinSiTwoDialog.setCancelable(false);

            }
        });

        findViewById(R.id.btnAgree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                //保存用户已同意
                SPUtils.getInstance().put(ConstantValue.IS_AGREE, true);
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
