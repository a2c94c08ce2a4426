/*
 * Lists the user's bank cards page by page, with pull-to-refresh and load-more driven by
 * currentPage. Each row opens the add-card screen with that card, and a swipe menu offers a delete
 * that asks for confirmation in a dialog and then reloads from page 1. A bottom button opens the
 * add-card screen with no card. The activity registers on EventBus in init and unregisters in
 * onDestroy, and each AddBankEvent reloads the list from page 1.
 */
package com.welvalio.delivery.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.view.dialog.BaseBottomDialog;
import com.me.commlib.view.dialog.CommonLoadingDialog;
import com.me.commlib.view.refresh.api.RefreshLayout;
import com.me.commlib.view.refresh.listener.OnRefreshListener;
import com.me.commlib.view.refresh.listener.OnRefreshLoadMoreListener;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.welvalio.R;
import com.welvalio.delivery.base.FoodBaseRefreshActivity;
import com.welvalio.delivery.constant.RouteConstant;
import com.welvalio.delivery.entity.BankBean;
import com.welvalio.delivery.entity.CommListBean;
import com.welvalio.delivery.entity.ResultBean;
import com.welvalio.delivery.event.AddBankEvent;
import com.welvalio.delivery.http.FoodRequest;
import com.welvalio.delivery.http.callback.ResultCallBack;
import com.welvalio.delivery.http.utils.HttpResultHandler;
import com.welvalio.delivery.utils.FoodImageUtils;
import com.welvalio.delivery.view.dialog.DeleteBankDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = RouteConstant.FOOD_PERSONAL_MYBANK)
public class MyBankActivity extends FoodBaseRefreshActivity {

    /**
     * Shared with the adapter as its backing list; getBankList changes it in place and passes it
     * back through setNewData.
     */
    private List<BankBean> datas = new ArrayList<>();

    private BaseQuickAdapter<BankBean, BaseViewHolder> adapter;

    /**
     * One-based number of the last page asked for; load-more raises it before the request, a
     * refused or failed later page lowers it again, and refresh, delete and AddBankEvent set it
     * back to 1.
     */
    private int currentPage = 1;

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("我的银行卡");
        // Must stay paired with the unregister in onDestroy; otherwise the bus keeps a reference
        // to a destroyed activity and keeps delivering events to it.
        EventBus.getDefault().register(this);
        initAdapter();

        // This listener only stops the spinner and loads nothing.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
            }
        });

        // Opens the add-card screen without passing a card, whereas row taps pass one under
        // BANKDETAIL.
        setBottomListener("新增银行卡", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build(RouteConstant.FOOD_PERSONAL_BALANCE_ADDBANKCARD).navigation();
            }
        });

        // Refresh starts over at page 1 and clears the no-more-data state; load-more asks for the
        // next page.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                currentPage++;
                getBankList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getBankList();
            }
        });


        getBankList();
    }

    private void initAdapter() {
        adapter = new BaseQuickAdapter<BankBean, BaseViewHolder>(R.layout.personal_mybank_item, datas) {
            @Override
            protected void convert(BaseViewHolder helper, final BankBean item) {

                // Captured for the delete handler below, which closes this row's swipe menu.
                final SwipeMenuLayout smLayout = helper.getView(R.id.smLayout);

                helper.getView(R.id.rlDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // A new dialog is made for each tap, and confirming deletes the card of
                        // the row that was tapped, using its id.
                        final DeleteBankDialog deleteBankDialog = new DeleteBankDialog(MyBankActivity.this);
                        deleteBankDialog.show();

                        deleteBankDialog.setOnSureClickInterface(new BaseBottomDialog.OnSureClickInterface() {
                            @Override
                            public void onSureListener(Object content) {
                                deleteBankCard(item.getB_id());
                                deleteBankDialog.dismiss();
                            }
                        });

                        // Closes the swipe menu as soon as the dialog opens, whether or not the
                        // delete is confirmed later.
                        smLayout.smoothClose();

                    }
                });


                QMUIRadiusImageView ivBankImage = helper.getView(R.id.ivBankImage);

                // The logo path from the card is appended to a fixed host prefix to form the image
                // address.
                FoodImageUtils.setGoodsImage(ivBankImage, "http://admin.shop.example" + item.getB_bank_logo());

                helper.setText(R.id.tvBankName, item.getB_bank_name());

                // Expects the card number to have at least four characters; for example 6222001234
                // is shown as the digits 1234.
                String bankNo = item.getB_bank();

                // only the last four digits of the card number are shown
                helper.setText(R.id.tvBankNo, "尾号（" + bankNo.substring(bankNo.length() - 4, bankNo.length()) + "）");

                // Tapping a row opens the add-card screen with this card under BANKDETAIL. The
                // adapter item click below does the same by position.
                helper.getView(R.id.rlItem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ARouter.getInstance().build(RouteConstant.FOOD_PERSONAL_BALANCE_ADDBANKCARD).withParcelable(AddBankCardActivity.BANKDETAIL, item).navigation();
                    }
                });

            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ARouter.getInstance().build(RouteConstant.FOOD_PERSONAL_BALANCE_ADDBANKCARD).withParcelable(AddBankCardActivity.BANKDETAIL, datas.get(position)).navigation();
            }
        });
        rcv.setAdapter(adapter);


        // Shown in place of rows whenever datas is empty, as after a first page with no cards.
        View emptyView = getEmptyView(R.mipmap.icon_no_bankcard, "哎呦～您还没有添加银行卡～");
        adapter.setEmptyView(emptyView);

    }

    private void getBankList() {

        // The page asked for; a refresh may set currentPage back to 1 before the answer comes.
        final int page = currentPage;
        FoodRequest.getBankList(currentPage, new ResultCallBack<ResultBean<CommListBean<BankBean>>>() {
            @Override
            public void onSuccess(ResultBean<CommListBean<BankBean>> result) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (HttpResultHandler.handler(getApplicationContext(), result)) {
                    List<BankBean> bankBeans = result.getData().getData();
                    // A first page replaces everything, so null or no cards leaves datas empty and
                    // shows the empty view.
                    if (page == 1) {
                        datas.clear();
                        if (bankBeans != null) {
                            datas.addAll(bankBeans);
                        }
                        adapter.setNewData(datas);
                    } else {
                        // An empty later page marks the list as finished and leaves datas
                        // unchanged.
                        if (bankBeans == null || bankBeans.size() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            datas.addAll(bankBeans);
                            adapter.setNewData(datas);
                        }
                    }
                } else if (page > 1 && page == currentPage) {
                    // A refused later page is asked for again on the next load-more.
                    currentPage--;
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // A failed request stops both spinners too, and a failed later page is asked for
                // again on the next load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (page > 1 && page == currentPage) {
                    currentPage--;
                }
            }
        });
    }

    private void deleteBankCard(String bankId) {
        // The loading dialog goes to the callback together with this activity, so the callback can
        // show it while the delete request runs.
        CommonLoadingDialog loadingDialog = new CommonLoadingDialog(this);
        FoodRequest.deleteBankCard(bankId, new ResultCallBack<ResultBean<Object>>(this, loadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    MyToastUtils.showSuccessToast("银行卡删除成功");

                    // After a delete the whole list is loaded again from page 1 rather than the
                    // row being removed locally, and the no-more-data state is cleared.
                    currentPage = 1;
                    refreshLayout.setNoMoreData(false);
                    getBankList();

                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread so it can touch the views; it reloads from page 1 the same way
     * a refresh does, so the list shows the newly added card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddBankEvent event) {
        currentPage = 1;
        refreshLayout.setNoMoreData(false);
        getBankList();
    }
}
