/*
 * Withdrawal request screen. On init it registers with EventBus and loads the user's info to show
 * the account balance rounded to two places. The card row opens the bank list route through
 * ARouter. A SelectBankEvent, received on the main thread, sets the shown bank name and the bankId
 * used for the request. Tapping cash needs a selected card and a valid amount. It then sends the
 * withdrawal and, on success, shows a dialog whose confirm closes the screen.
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
import com.alibaba.android.arouter.launcher.ARouter;
import com.me.commlib.utils.BigDecimalUtil;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.view.dialog.BaseBottomDialog;
import com.me.commlib.view.dialog.CommonLoadingDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.welvalio.R;
import com.welvalio.delivery.base.FoodBaseActivity;
import com.welvalio.delivery.constant.RouteConstant;
import com.welvalio.delivery.entity.LoginResultBean;
import com.welvalio.delivery.entity.ResultBean;
import com.welvalio.delivery.event.SelectBankEvent;
import com.welvalio.delivery.http.FoodRequest;
import com.welvalio.delivery.http.callback.ResultCallBack;
import com.welvalio.delivery.http.utils.HttpResultHandler;
import com.welvalio.delivery.view.dialog.CashSucessDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = RouteConstant.FOOD_PERSONAL_BALANCE_APPLYCASH)
public class ApplyCashActivity extends FoodBaseActivity {
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.tvBank)
    TextView tvBank;
    @BindView(R.id.etAmount)
    EditText etAmount;
   @BindView(R.id.btnCash)
   QMUIRoundButton btnCash;

    /**
     * price is re-read from the amount field on each cash tap. bankId stays null until a
     * SelectBankEvent arrives, and while it is null submission is refused.
     */
    private String price,bankId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_cash;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // This pairs with the unregister in onDestroy. Without it, onEvent would never run and no
        // card could be chosen.
        EventBus.getDefault().register(this);

        setTitleText("申请提现");
        // The balance is fetched on every init, so it reflects the server value when the screen
        // opens.
        getUserData();


    }

    @OnClick({R.id.rlSelectBankCard,R.id.btnCash})
    void onClick(View v){
        switch (v.getId()){
            case R.id.rlSelectBankCard:
                ARouter.getInstance().build(RouteConstant.FOOD_PERSONAL_BALANCE_BANKLIST).navigation();
                break;
                
            case R.id.btnCash:
                price=etAmount.getText().toString().trim();
                // The card is checked before the amount, so with neither set only the card warning
                // shows.
                if (TextUtils.isEmpty(bankId)){
                    MyToastUtils.showWarnToast("请选择银行卡");
                }else {
                    if (TextUtils.isEmpty(price)){
                        MyToastUtils.showWarnToast("请输入提现金额");
                    }else {

                        // The amount must be a whole number between 100 and 500 inclusive. For
                        // example, 100 and 500 submit, while 99, 501 and 100.5 show the warning.
                        if (price.matches("\\d{1,9}")&&Integer.valueOf(price)>=100&&Integer.valueOf(price)<=500){
                            applyCash();
                        }else {
                            MyToastUtils.showWarnToast("提现金额最低100元，最高500元");
                        }
                       
                    }
                }
                break;
                default:
                    break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding this activity and delivering events to its
        // destroyed views.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectBankEvent event){
        // Runs on the main thread per the subscription, so the TextView can be set directly; a
        // null event is ignored.
        if (event!=null) {
            tvBank.setText(event.bankBean.getB_bank_name());
            bankId = event.bankBean.getB_id();
        }
    }
    
    
    private void applyCash(){
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(ApplyCashActivity.this);
       // Sends the selected card id and the amount string exactly as typed, which the range check
       // has already limited to whole numbers.
       FoodRequest.addPostCash(bankId, price, new ResultCallBack<ResultBean<Object>>(this, commonLoadingDialog) {
           @Override
           public void onSuccess(ResultBean<Object> result) {
               if (HttpResultHandler.handler(ApplyCashActivity.this.getContext(), result)) {
                       final CashSucessDialog cashSucessDialog = new CashSucessDialog(ApplyCashActivity.this);
                       cashSucessDialog.show();
                       // Back presses and outside taps cannot dismiss the success dialog; its
                       // confirm finishes the activity.
                       cashSucessDialog.setCancelable(false);
                       cashSucessDialog.setOnSureClickInterface(new BaseBottomDialog.OnSureClickInterface() {
                       @Override
                       public void onSureListener(Object content) {
                           finish();
                       }
                       });


               }
           }
       });
    }
    
    
    private void getUserData(){
       // Uses the no-argument ResultCallBack, so no loading view is shown and a failure only
       // toasts.
       FoodRequest.getUserInfo(new ResultCallBack<ResultBean<LoginResultBean>>() {
           @Override
           public void onSuccess(ResultBean<LoginResultBean> result) {
               if (HttpResultHandler.handler(ApplyCashActivity.this.getContext(), result)) {
                   LoginResultBean bean = result.getData();

                        // The balance is passed through BigDecimalUtil.round with two places and
                        // prefixed with the label and yuan sign.
                        tvBalance.setText("账户余额：¥" + BigDecimalUtil.round(bean.getBalance(),2));

               }
           }
       });
    }
    
}
