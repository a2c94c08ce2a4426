/*
 * Shows the user's balance and a paged list of balance records with pull-to-refresh and load-more.
 * init sets up the adapter and title bar and loads page 1; the refresh listener resets currentPage
 * to 1, and load-more advances it before calling getFenY, which fetches that page and merges it
 * into datas. Every onResume fetches the user info again to update the balance text. Two buttons
 * open the cash-application and bank-card screens through ARouter routes.
 */
package com.welvalio.delivery.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.me.commlib.utils.BigDecimalUtil;
import com.me.commlib.view.refresh.SmartRefreshLayout;
import com.me.commlib.view.refresh.api.RefreshLayout;
import com.me.commlib.view.refresh.listener.OnRefreshLoadMoreListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.welvalio.R;
import com.welvalio.delivery.base.FoodBaseActivity;
import com.welvalio.delivery.constant.RouteConstant;
import com.welvalio.delivery.entity.BalanceBean;
import com.welvalio.delivery.entity.CommListBean;
import com.welvalio.delivery.entity.LoginResultBean;
import com.welvalio.delivery.entity.ResultBean;
import com.welvalio.delivery.http.FoodRequest;
import com.welvalio.delivery.http.callback.ResultCallBack;
import com.welvalio.delivery.http.utils.HttpResultHandler;

import java.util.ArrayList;
import java.util.List;

@Route(path = RouteConstant.FOOD_PERSONAL_BALANCE)
public class MyBalanceActivity extends FoodBaseActivity {

    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlTopTitle)
    RelativeLayout rlTopTitle;
    @BindView(R.id.tvBalance)
    TextView tvBalance;

    /**
     * The same list object is handed to the adapter; getFenY changes it in place and then passes
     * it back through setNewData.
     */
    private List<BalanceBean> datas = new ArrayList<>();

    private BaseQuickAdapter<BalanceBean, BaseViewHolder> adapter;

    /**
     * One-based number of the last page asked for; load-more raises it before the request and a
     * refused or failed later page lowers it again.
     */
    private int currentPage = 1;


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_balance;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        initAdapter();
        initTopPadd();

        getFenY();

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Example: after page 2 has loaded, currentPage becomes 3 and page 3 is requested.
                currentPage++;
                getFenY();

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
                // Clears the no-more-data state that finishLoadMoreWithNoMoreData sets, so
                // load-more works again after a refresh.
                refreshLayout.setNoMoreData(false);

                getFenY();
            }
        });
    }

    private void initAdapter() {

        rcv.setLayoutManager(new LinearLayoutManager(this));

        adapter = new BaseQuickAdapter<BalanceBean, BaseViewHolder>(R.layout.personal_my_balance_item, datas) {

            @Override
            protected void convert(BaseViewHolder helper, BalanceBean item) {

                helper.setText(R.id.tvTitle, item.getBl_title());
                helper.setText(R.id.tvTime, item.getBl_time());

                TextView tvMoney = helper.getView(R.id.tvMoney);
                // An addsub value of "0" shows the amount in red with a plus sign; any other
                // value, null included, shows it in black with a minus sign.
                if ("0".equals(item.getBl_addsub())) {
                    tvMoney.setTextColor(Color.parseColor("#ff0000"));
                    helper.setText(R.id.tvMoney, "+" + BigDecimalUtil.round(item.getBl_pirce(), 2));
                } else {
                    tvMoney.setTextColor(Color.parseColor("#000000"));
                    helper.setText(R.id.tvMoney, "-" + BigDecimalUtil.round(item.getBl_pirce(), 2));
                }


                helper.setText(R.id.tvTitle, item.getBl_title());
                helper.setText(R.id.tvTime, item.getBl_time());

                String status = item.getBl_status();

                TextView tvStatus = helper.getView(R.id.tvStatus);

                // Status codes 1 to 4 each show a label, and any other value, null included, hides
                // the view; because rows are recycled, the GONE branch keeps a reused row from
                // showing the previous record's label.
                if ("1".equals(status)) {
                    tvStatus.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tvStatus, "待审核");
                } else if ("2".equals(status)) {
                    tvStatus.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tvStatus, "已通过");
                } else if ("3".equals(status)) {
                    tvStatus.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tvStatus, "未通过");
                } else if ("4".equals(status)) {
                    tvStatus.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tvStatus, "已完成");
                } else {
                    tvStatus.setVisibility(View.GONE);
                }
            }
        };

        // Inflated without a parent; the adapter shows this view in place of rows while datas is
        // empty, such as after a first page with no records.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_no_data, null, false);
        ImageView ivNoData = emptyView.findViewById(R.id.ivNoData);
        TextView tvNoData = emptyView.findViewById(R.id.tvNoData);

        ivNoData.setImageResource(R.mipmap.icon_no_fy);
        tvNoData.setText("哎呦～暂无分佣明细哦～");
        adapter.setEmptyView(emptyView);


        rcv.setAdapter(adapter);
    }

    /**
     * Both targets only navigate; the balance shown here is fetched again in onResume when the
     * user comes back.
     */
    @OnClick({R.id.btnCash, R.id.llMyBankList})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCash:
                ARouter.getInstance().build(RouteConstant.FOOD_PERSONAL_BALANCE_APPLYCASH).navigation();
                break;
            case R.id.llMyBankList:
                ARouter.getInstance().build(RouteConstant.FOOD_PERSONAL_MYBANK).navigation();
                break;
            default:
                break;

        }
    }


    private void initTopPadd() {

        // The title bar gets a fixed height of 50 dp and a top margin equal to the status bar
        // height, so with a 24 px status bar it starts 24 px from the top.
        int statusHeight = QMUIStatusBarHelper.getStatusbarHeight(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                QMUIDisplayHelper.dpToPx(50));
        layoutParams.setMargins(0, statusHeight, 0, 0);
        rlTopTitle.setLayoutParams(layoutParams);

    }

    private void getFenY() {
        // The page asked for; a refresh may set currentPage back to 1 before the answer comes.
        final int page = currentPage;
        // The first argument is the current page, the same value as page; the second is always
        // "0".
        FoodRequest.getBalance(currentPage, "0", new ResultCallBack<ResultBean<CommListBean<BalanceBean>>>() {
            @Override
            public void onSuccess(ResultBean<CommListBean<BalanceBean>> result) {
                // Both finish calls run whichever gesture started the request, so the spinner
                // stops either way. onFailure stops them too.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (HttpResultHandler.handler(getApplicationContext(), result)) {
                    List<BalanceBean> balanceBeans = result.getData().getData();
                    // A first page replaces everything, so a refresh that returns null or no
                    // records leaves datas empty and brings up the empty view.
                    if (page == 1) {
                        datas.clear();
                        if (balanceBeans != null) {
                            datas.addAll(balanceBeans);
                        }
                        adapter.setNewData(datas);
                    } else {
                        // An empty later page marks the list as finished instead of changing
                        // datas.
                        if (balanceBeans == null || balanceBeans.size() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            datas.addAll(balanceBeans);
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

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here keeps the balance text current after returning from screens such as the
        // cash application.
        getUserData();
    }

    private void getUserData() {


        FoodRequest.getUserInfo(new ResultCallBack<ResultBean<LoginResultBean>>() {
            @Override
            public void onSuccess(ResultBean<LoginResultBean> result) {

                // The text changes only when the handler accepts the result; otherwise the
                // previous balance stays.
                if (HttpResultHandler.handler(getContext(), result)) {

                    LoginResultBean loginResultBean = result.getData();
                    tvBalance.setText(BigDecimalUtil.round(loginResultBean.getBalance(), 2));
                }

            }
        });

    }
}
