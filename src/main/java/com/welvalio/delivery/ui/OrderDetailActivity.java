/*
 * Shows one delivery order's details and lets the courier finish it or report it as abnormal. The
 * order passed in the intent supplies the coding, dining time and status used for every request.
 * init builds a list with a header view and loads the detail, and pull-to-refresh reloads it. The
 * detail answer fills the header and the meal rows, and its status picks which parts and buttons
 * show. Completing or reporting an order reloads the detail and posts an OrderUpdateEvent so other
 * screens can refresh.
 */
package com.welvalio.delivery.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.view.dialog.BaseBottomDialog;
import com.me.commlib.view.dialog.CommonLoadingDialog;
import com.me.commlib.view.refresh.SmartRefreshLayout;
import com.me.commlib.view.refresh.api.RefreshLayout;
import com.me.commlib.view.refresh.listener.OnRefreshListener;
import com.welvalio.R;
import com.welvalio.delivery.base.FoodBaseActivity;
import com.welvalio.delivery.constant.RouteConstant;
import com.welvalio.delivery.entity.ArrBean;
import com.welvalio.delivery.entity.OrderBean;
import com.welvalio.delivery.entity.ReasonBean;
import com.welvalio.delivery.entity.ResultBean;
import com.welvalio.delivery.event.OrderUpdateEvent;
import com.welvalio.delivery.http.FoodRequest;
import com.welvalio.delivery.http.callback.ResultCallBack;
import com.welvalio.delivery.http.utils.HttpResultHandler;
import com.welvalio.delivery.view.dialog.ReasonDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单详情
 */
@Route(path = RouteConstant.FOOD_ORDER_DETAIL)
public class OrderDetailActivity extends FoodBaseActivity {
    public static final String ORDER_STATUS = "order_status";
    /**
     * Intent extra key under which the caller puts the OrderBean parcelable; init reads it, and
     * every request below depends on it being present.
     */
    public static final String ORDER_DETAIL = "order_detail";
    @BindView(R.id.llBtn)
    LinearLayout llBtn;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv)
    public RecyclerView rcv;
    private TextView tvStatus;
    private RelativeLayout rlQu;
    private TextView tvYiChang;
    private TextView tvQuName, tvQuAddress, tvSongName, tvSongAdress, tvCount;
    /**
     * Order received from the intent; it is never replaced by refreshed data, so the buttons
     * always send the coding and dining time the screen was opened with.
     */
    private OrderBean orderBean;
    /**
     * Rows for the adapter; replaced by the server's list on each successful load.
     */
    private List<ArrBean> datas = new ArrayList<>();
    private BaseQuickAdapter<ArrBean, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("订单详情");
        orderBean = getIntent().getParcelableExtra(ORDER_DETAIL);
        // Only pull-to-refresh is used, since the detail comes as one answer with no pages.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getOrderDetail();
            }
        });
        rcv.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows a meal name, its count and the orderer's name and phone.
        adapter = new BaseQuickAdapter<ArrBean, BaseViewHolder>(R.layout.layout_order_detail_item, datas) {

            @Override
            protected void convert(BaseViewHolder helper, ArrBean item) {
                helper.setText(R.id.tvGoodName, item.getOp_mealname());
                helper.setText(R.id.tvCount, item.getOp_sum());
                helper.setText(R.id.tvName, "订餐人：" + item.getO_rece_name() + "      " + item.getO_rece_phone());
            }
        };
        // The header holds status, pickup and drop-off info; its views are found once here and
        // updated by getOrderDetail, so they must be bound before the first load at the end of
        // init.
        View headView = View.inflate(this, R.layout.head_order_detail_normal_view, null);
        tvYiChang = headView.findViewById(R.id.tvYiChang);
        tvStatus = headView.findViewById(R.id.tvStatus);
        rlQu = headView.findViewById(R.id.rlQu);
        tvQuName = headView.findViewById(R.id.tvQuName);
        tvQuAddress = headView.findViewById(R.id.tvQuAddress);
        tvSongName = headView.findViewById(R.id.tvSongName);
        tvSongAdress = headView.findViewById(R.id.tvSongAddres);
        tvCount = headView.findViewById(R.id.tvCount);
        adapter.addHeaderView(headView);
        rcv.setAdapter(adapter);
        getOrderDetail();
    }

    @OnClick({R.id.btnComplete, R.id.btnYichang})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnComplete:
                completeOrder(orderBean.getO_rece_coding(), orderBean.getO_dining_time());
                break;
            case R.id.btnYichang:
                getReason(orderBean.getO_rece_coding(), orderBean.getO_dining_time());
                break;
        }
    }

    /**
     * Requests the detail by coding, dining time and the intent's status, and ends the refresh
     * spinner on success or failure; the header and rows are redrawn only when HttpResultHandler
     * accepts the result.
     */
    private void getOrderDetail() {
        FoodRequest.getOrderDetail(orderBean.getO_rece_coding(), orderBean.getO_dining_time(), orderBean.getDt_status(), new ResultCallBack<ResultBean<OrderBean>>() {
            @Override
            public void onSuccess(ResultBean<OrderBean> result) {
                refreshLayout.finishRefresh();
                if (HttpResultHandler.handler(getContext(), result)) {
                    // A local that shadows the field, so the field keeps the intent's order.
                    OrderBean orderBean = result.getData();
                    String status = orderBean.getDt_status();
                    // "0" shows 配送中 with the pickup block and buttons; "1" shows 已完成 with the
                    // pickup block but no buttons; "2" shows the abnormal label, puts the stored
                    // reason in the status text and hides both. Any other value leaves those views
                    // as they were.
                    switch (status) {
                        case "0":
                            tvYiChang.setVisibility(View.GONE);
                            tvStatus.setText("配送中");
                            rlQu.setVisibility(View.VISIBLE);
                            llBtn.setVisibility(View.VISIBLE);
                            break;
                        case "1":
                            tvYiChang.setVisibility(View.GONE);
                            tvStatus.setText("已完成");
                            rlQu.setVisibility(View.VISIBLE);
                            llBtn.setVisibility(View.GONE);
                            break;
                        case "2":
                            tvYiChang.setVisibility(View.VISIBLE);
                            tvStatus.setText(orderBean.getDt_reason());
                            rlQu.setVisibility(View.GONE);
                            llBtn.setVisibility(View.GONE);
                            break;
                    }
                    tvQuName.setText(orderBean.getP_name());
                    // The pickup address is district, street and address joined with no separator.
                    tvQuAddress.setText(orderBean.getP_district() + orderBean.getP_street() + orderBean.getP_addesss());
                    tvSongName.setText(orderBean.getO_rece_company());
                    tvSongAdress.setText(orderBean.getO_rece_address());
                    tvCount.setText(orderBean.getCount());
                    // The field now refers to the server's list, which setNewData hands to the
                    // adapter.
                    datas = orderBean.getArr();
                    adapter.setNewData(datas);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Loads the abnormal reasons with the fixed type "2", and only when the list is non-empty
     * opens a ReasonDialog of their names; an empty or missing list shows nothing. The chosen
     * reason is sent with the coding and dining time captured at click time.
     */
    private void getReason(final String coding, final String dining) {
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        FoodRequest.getReason("2", new ResultCallBack<ResultBean<List<ReasonBean>>>(getContext(), commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<List<ReasonBean>> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    List<ReasonBean> reasonBeans = result.getData();
                    List<String> reasons = new ArrayList<>();
                    if (reasonBeans != null && reasonBeans.size() > 0) {
                        for (ReasonBean reason : reasonBeans) {
                            reasons.add(reason.getR_name());
                        }
                        ReasonDialog reasonDialog = new ReasonDialog(getContext());
                        reasonDialog.setDatas(reasons);
                        reasonDialog.show();
                        reasonDialog.setOnSureClickInterface(new BaseBottomDialog.OnSureClickInterface() {
                            @Override
                            public void onSureListener(Object content) {
                                // The dialog hands back the chosen item as an Object; it is cast
                                // to String because the dialog was filled with strings.
                                String reason = (String) content;
                                yichangOrder(coding, dining, reason);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Reports the order as abnormal with the chosen reason. On success it toasts the server
     * message, reloads the detail so the header can switch to the abnormal state, and posts
     * OrderUpdateEvent for other subscribers.
     */
    private void yichangOrder(String coding, String dining, String reason) {
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        FoodRequest.yichangOrder(coding, dining, reason, new ResultCallBack<ResultBean<Object>>(getContext(), commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    MyToastUtils.showSuccessToast(result.getMsg());
                    getOrderDetail();
                    EventBus.getDefault().post(new OrderUpdateEvent());
                }
            }
        });
    }

    /**
     * Marks the order complete; success follows the same steps as yichangOrder, and if the
     * reloaded status is "1" the buttons are hidden.
     */
    private void completeOrder(String coding, String dining) {
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        FoodRequest.completeOrder(coding, dining, new ResultCallBack<ResultBean<Object>>(getContext(), commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    MyToastUtils.showSuccessToast(result.getMsg());
                    getOrderDetail();
                    EventBus.getDefault().post(new OrderUpdateEvent());
                }
            }
        });
    }
}
