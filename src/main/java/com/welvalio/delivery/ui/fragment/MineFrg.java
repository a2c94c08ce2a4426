/*
 * Shows the profile tab: the user's name, balance, three task counts, and a list of bound
 * locations, each showing a company and an address. All of it comes from one getMine request. The
 * request runs on every onResume and on every pull-to-refresh, so the tab reloads each time it
 * becomes visible, and the refresh spinner is stopped on both success and failure. Clicks open the
 * balance route or the privacy menu route, or show an exit dialog whose confirm button finishes
 * the hosting activity.
 */
package com.welvalio.delivery.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.me.commlib.utils.BigDecimalUtil;
import com.me.commlib.view.dialog.BaseBottomDialog;
import com.me.commlib.view.refresh.SmartRefreshLayout;
import com.me.commlib.view.refresh.api.RefreshLayout;
import com.me.commlib.view.refresh.listener.OnRefreshListener;
import com.welvalio.R;
import com.welvalio.delivery.base.FoodBaseFragment;
import com.welvalio.delivery.constant.RouteConstant;
import com.welvalio.delivery.entity.LoginResultBean;
import com.welvalio.delivery.entity.MineBean;
import com.welvalio.delivery.entity.MineZcBean;
import com.welvalio.delivery.entity.ResultBean;
import com.welvalio.delivery.http.FoodRequest;
import com.welvalio.delivery.http.callback.ResultCallBack;
import com.welvalio.delivery.http.utils.HttpResultHandler;
import com.welvalio.delivery.view.dialog.ExitDialog;

import java.util.ArrayList;
import java.util.List;

public class MineFrg extends FoodBaseFragment {
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.tvToday)
    TextView tvToday;
    @BindView(R.id.tvYiChang)
    TextView tvYiChang;
    @BindView(R.id.tvComplete)
    TextView tvComplete;
    @BindView(R.id.rcv)
    public RecyclerView rcv;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    private BaseQuickAdapter<MineZcBean, BaseViewHolder> adapter;

    /**
     * Starts empty so the adapter can be built in init before any data arrives; each response
     * later replaces it with the server's list instead of filling it in place.
     */
    private List<MineZcBean> datas = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Only pull-down refresh is used, because one getMine response carries the whole list and
        // there is nothing to page.
        refreshLayout.setEnableLoadMore(false);
        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<MineZcBean, BaseViewHolder>(R.layout.layout_mine_item, datas) {
            @Override
            protected void convert(BaseViewHolder helper, MineZcBean item) {
                helper.setText(R.id.tvName,item.getDc_company());
                // The three address parts are joined with no separator; for example, district "A",
                // street "B" and address "C" display as "ABC".
                helper.setText(R.id.tvAddress,item.getDc_district() + item.getDc_street() + item.getDc_addesss());
            }
        };
        // Inflated with no parent and handed to the adapter below as its empty view; the icon and
        // message replace the defaults of the shared no-data layout.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_no_data, null, false);
        ImageView ivNoData = emptyView.findViewById(R.id.ivNoData);
        TextView tvNoData = emptyView.findViewById(R.id.tvNoData);
        ivNoData.setImageResource(R.mipmap.icon_no_bankcard);
        tvNoData.setText("管理员正在为您绑定取货前置仓～");
        rcv.setAdapter(adapter);
        adapter.setEmptyView(emptyView);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Runs the same request as onResume; both callbacks of that request end this
                // spinner.
                getUserInfo();
            }
        });
    }

    @OnClick({R.id.llBalance, R.id.tvExit, R.id.tvYinsi})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBalance:
                ARouter.getInstance().build(RouteConstant.FOOD_PERSONAL_BALANCE).navigation();
                break;
            case R.id.tvExit:
                ExitDialog exitDialog = new ExitDialog(getContext());
                exitDialog.show();
                exitDialog.setOnSureClickInterface(new BaseBottomDialog.OnSureClickInterface() {
                    @Override
                    public void onSureListener(Object content) {
                        // Confirming exit closes the activity hosting this fragment; it does not
                        // open any other route.
                        MineFrg.this.getActivity().finish();
                    }
                });
                break;
            case R.id.tvYinsi:
                ARouter.getInstance().build(RouteConstant.FOOD_YINSI_SM).navigation();
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first display after init and returns from the
        // balance or privacy screens.
        getUserInfo();
    }

    /**
     * 获取个人信息   我的
     */
    private void getUserInfo() {
        FoodRequest.getMine(new ResultCallBack<ResultBean<MineBean>>() {
            @Override
            public void onSuccess(ResultBean<MineBean> result) {
                // Stopped before the result check, so the spinner also ends when HttpResultHandler
                // rejects the result.
                refreshLayout.finishRefresh();
                if (HttpResultHandler.handler(MineFrg.this.getContext(), result, false)) {
                    MineBean mineBean = result.getData();
                    if (mineBean != null) {
                        LoginResultBean loginResultBean = mineBean.getProd();
                        tvName.setText(loginResultBean.getName());
                        // The balance goes through BigDecimalUtil.round with scale 2 before
                        // display.
                        tvBalance.setText(BigDecimalUtil.round(loginResultBean.getBalance(), 2));
                        tvToday.setText(mineBean.getTodaytask());
                        tvYiChang.setText(mineBean.getAbnormaltask());
                        tvComplete.setText(mineBean.getCarrytask());

                        // The field is reassigned to the server list and passed to setNewData, so
                        // this field and the adapter then refer to the same list; an empty list
                        // brings up the empty view set in init.
                        datas = mineBean.getMeal();
                        adapter.setNewData(datas);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                refreshLayout.finishRefresh();
            }
        });
    }

}
