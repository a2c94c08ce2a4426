/*
 * Lists the user's bank cards a page at a time so one can be picked, and opens the add-card screen
 * from the bottom button. Pull-to-refresh and the AddBankEvent both reset to page 1, while
 * load-more advances currentPage. getBankList replaces the list for page 1 and appends rows for
 * later pages. Tapping a card posts a SelectBankEvent with it and closes the screen. The activity
 * is registered on the EventBus from init until onDestroy.
 */
package com.welvalio.delivery.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
import com.welvalio.delivery.event.SelectBankEvent;
import com.welvalio.delivery.http.FoodRequest;
import com.welvalio.delivery.http.callback.ResultCallBack;
import com.welvalio.delivery.http.utils.HttpResultHandler;
import com.welvalio.delivery.utils.FoodImageUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = RouteConstant.FOOD_PERSONAL_BALANCE_BANKLIST)
public class SelectBankActivity extends FoodBaseRefreshActivity {
    private BaseQuickAdapter<BankBean, BaseViewHolder> adapter;
    private List<BankBean> datas = new ArrayList<>();
    /**
     * Page last asked for, starting at 1; moved back by one when a later page fails, so it points
     * at the last page loaded.
     */
    private int currentPage = 1;
    /**
     * Layout position of the tapped card, -1 before any tap; convert shows the tick only on that
     * row.
     */
    private int selectPosition = -1;

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("选择银行卡");
        EventBus.getDefault().register(this);
        initAdapter();
        // This listener only ends the spinner, with no reload.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
            }
        });
        setBottomListener("新增银行卡", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build(RouteConstant.FOOD_PERSONAL_BALANCE_ADDBANKCARD).navigation();
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request; getBankList lowers it again if that page fails.
                currentPage++;
                getBankList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Goes back to the first page and re-enables the load-more that an empty page
                // turned off.
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getBankList();
            }
        });
        getBankList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds each card row, and wires up selection and the empty view.
     */
    private void initAdapter() {
        adapter = new BaseQuickAdapter<BankBean, BaseViewHolder>(R.layout.personal_banklist_item, datas) {

            @Override
            protected void convert(BaseViewHolder helper, BankBean item) {
                ImageView ivSelected = helper.getView(R.id.ivSelected);
                if (helper.getLayoutPosition() == selectPosition) {
                    ivSelected.setVisibility(View.VISIBLE);
                } else {
                    ivSelected.setVisibility(View.GONE);
                }
                QMUIRadiusImageView ivBankImage = helper.getView(R.id.ivBankImage);
                FoodImageUtils.setGoodsImage(ivBankImage, "http://admin.example" + item.getB_bank_logo());
                helper.setText(R.id.tvBankName, item.getB_bank_name());
                // Shows the last four characters of the card number; for example, a number ending
                // 5678 gives 尾号（5678）.
                helper.setText(R.id.tvBankNo, "尾号（" + item.getB_bank().substring(item.getB_bank().length() - 4, item.getB_bank().length()) + "）");
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The chosen card is posted before finish, so subscribers get it before this
                // screen closes.
                selectPosition = position;
                /**
                 * 选择银行卡，传回银行卡信息
                 */
                EventBus.getDefault().post(new SelectBankEvent(datas.get(position)));
                adapter.notifyDataSetChanged();
                finish();
            }
        });
        rcv.setAdapter(adapter);
        // Shown by the adapter when the list has no rows.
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
                    // Page 1 clears and refills the list, even when the answer has no list. A
                    // later page with no rows ends load-more with no more data and keeps the list;
                    // otherwise its rows are appended.
                    if (page == 1) {
                        datas.clear();
                        if (bankBeans != null) {
                            datas.addAll(bankBeans);
                        }
                        adapter.setNewData(datas);
                    } else if (bankBeans == null || bankBeans.size() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        datas.addAll(bankBeans);
                        adapter.setNewData(datas);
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
                // Example: page 3 fails while currentPage is still 3, so it drops to 2 and the
                // next load-more asks for 3 again. If a refresh has meanwhile set currentPage to
                // 1, page 3 no longer matches and the counter is left alone.
                if (page > 1 && page == currentPage) {
                    currentPage--;
                }
            }
        });
    }

    /**
     * Runs on the main thread after a card is added elsewhere, reloading from page 1 so the new
     * card appears.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddBankEvent event) {
        currentPage = 1;
        refreshLayout.setNoMoreData(false);
        getBankList();
    }
}
