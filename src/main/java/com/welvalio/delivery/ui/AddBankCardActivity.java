/*
 * Screen for adding a new bank card or for editing and deleting an existing one. The mode is
 * chosen once in init. If the launching intent carries a BankBean under BANKDETAIL, the form is
 * filled from it and a delete action is added to the title bar; otherwise the form starts empty.
 * Saving checks that the three fields are non-empty, then sends an edit request in edit mode or an
 * add request otherwise. Each successful add, edit or delete request toasts, posts an AddBankEvent
 * on EventBus and closes the screen.
 */
package com.welvalio.delivery.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.view.dialog.BaseBottomDialog;
import com.me.commlib.view.dialog.CommonLoadingDialog;
import com.welvalio.R;
import com.welvalio.delivery.base.FoodBaseActivity;
import com.welvalio.delivery.constant.RouteConstant;
import com.welvalio.delivery.entity.BankBean;
import com.welvalio.delivery.entity.ResultBean;
import com.welvalio.delivery.event.AddBankEvent;
import com.welvalio.delivery.http.FoodRequest;
import com.welvalio.delivery.http.callback.ResultCallBack;
import com.welvalio.delivery.http.utils.HttpResultHandler;
import com.welvalio.delivery.view.dialog.DeleteBankDialog;

import org.greenrobot.eventbus.EventBus;

@Route(path = RouteConstant.FOOD_PERSONAL_BALANCE_ADDBANKCARD)
public class AddBankCardActivity extends FoodBaseActivity {
    /**
     * Intent extra key under which a caller passes the BankBean to edit; init reads it with
     * getParcelableExtra.
     */
    public static final String BANKDETAIL="bank_detail";
    @BindView(R.id.etBankCard)
    EditText etBankCard;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etKhh)
    EditText etKhh;
    @BindView(R.id.tvBankName)
    TextView tvBankName;

    /**
     * Trimmed form values captured on each save tap. The add and edit requests read these fields
     * rather than the views, so they must be set before either is called.
     */
    private String bankCard,name,kaihuH;
    private BankBean bankBean;
    @Override
    public int getLayoutId() {
        return R.layout.activity_add_bankcard;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        setTitleText("添加银行卡");

        bankBean = getIntent().getParcelableExtra(BANKDETAIL);

        // Edit mode prefills the card number, name and bank fields from the passed bean.
        if (bankBean!=null){
            etBankCard.setText(bankBean.getB_bank());
            etName.setText(bankBean.getB_name());
            etKhh.setText(bankBean.getB_account());

            // The delete action exists only in edit mode. Confirming the dialog sends a delete for
            // this card's b_id and dismisses the dialog right away, without waiting for the
            // response.
            setRightText("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final DeleteBankDialog deleteBankDialog = new DeleteBankDialog(AddBankCardActivity.this);
                    deleteBankDialog.show();
                          deleteBankDialog.setOnSureClickInterface(new BaseBottomDialog.OnSureClickInterface() {
                          @Override
                          public void onSureListener(Object content) {
                              deleteBankCard(bankBean.getB_id());
                              deleteBankDialog.dismiss();
                          }
                          });
                }
            });

        }
    }

    @OnClick({R.id.btnSave,R.id.rlSelectBack})
    void  onClick(View v){
        switch (v.getId()){
            case R.id.btnSave:

                bankCard=etBankCard.getText().toString().trim();
                name=etName.getText().toString().trim();
                kaihuH=etKhh.getText().toString().trim();

                // The checks run in form order and stop at the first empty field, so a tap shows
                // one warning at most.
                if (TextUtils.isEmpty(bankCard)){
                    MyToastUtils.showWarnToast("请填写银行卡号");
                }else if (TextUtils.isEmpty(name)){
                    MyToastUtils.showWarnToast("请填写银行卡对应的真实姓名");
                }else if (TextUtils.isEmpty(kaihuH)){
                    MyToastUtils.showWarnToast("请填写开户行");
                }else {
                    // Edit mode updates the existing card by its b_id; without a passed bean a new
                    // card is created.
                    if (bankBean!=null){
                        editBank(bankBean.getB_id());
                    }else {
                        addBankCard();
                    }
                }

                break;

                default:
                    break;
        }

    }


    /**
     * 添加银行卡
     */
    private void addBankCard() {
        // Each request gets a fresh loading dialog. ResultCallBack shows it on start and dismisses
        // it on finish or failure.
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(AddBankCardActivity.this);
        FoodRequest.addBankCard(bankCard, name, kaihuH, new ResultCallBack<ResultBean<Object>>(this, commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                // A non-200 code toasts the server message inside the handler, and the screen
                // stays open for another attempt.
                if (HttpResultHandler.handler(AddBankCardActivity.this.getContext(), result)) {
                    MyToastUtils.showSuccessToast("银行卡添加成功");
                    // The event is posted before finish so any subscriber learns that the card set
                    // changed.
                    EventBus.getDefault().post(new AddBankEvent());
                    finish();
                }
            }
        });

    }

    /**
     * 删除银行卡
     */
    private void deleteBankCard(String bankId){
        // The delete follows the same path as the add: a loading dialog, a code check, then a
        // toast, an AddBankEvent and finish on success.
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(AddBankCardActivity.this);
       FoodRequest.deleteBankCard(bankId, new ResultCallBack<ResultBean<Object>>(this, commonLoadingDialog) {
           @Override
           public void onSuccess(ResultBean<Object> result) {
               if (HttpResultHandler.handler(AddBankCardActivity.this.getContext(), result)) {
                   MyToastUtils.showSuccessToast("银行卡删除成功");
                   EventBus.getDefault().post(new AddBankEvent());
                   finish();
               }

           }
       });
    }


    /**
     * 编辑银行卡
     */

    private void editBank(String bankId){
        // The card is updated by id using the values captured in the save handler.
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(AddBankCardActivity.this);
       FoodRequest.editBankCard(bankId, bankCard, name, kaihuH, new ResultCallBack<ResultBean<Object>>(this, commonLoadingDialog) {
           @Override
           public void onSuccess(ResultBean<Object> result) {
               if (HttpResultHandler.handler(AddBankCardActivity.this.getContext(), result)) {
                   MyToastUtils.showSuccessToast("银行卡修改成功");
                   EventBus.getDefault().post(new AddBankEvent());
                   finish();
               }
           }
       });
    }


}
