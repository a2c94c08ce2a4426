/*
 * Shows a paged list of orders from FoodRequest.getTaskList, with pull-to-refresh and load-more
 * driving currentPage, and lets the user mark an order as an exception or as complete. init builds
 * an adapter over the shared datas list and binds each order row with its own nested goods list
 * and click handlers, then loads page 1. getTaskList replaces datas on page 1, appends on later
 * pages, and posts the server's total through EventBus. After a successful exception or complete
 * request, currentPage goes back to 1 and the list reloads; refresh does the same for outside
 * callers.
 */
package com.welvalio.delivery.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.view.dialog.BaseBottomDialog;
import com.me.commlib.view.dialog.CommonLoadingDialog;
import com.me.commlib.view.refresh.SmartRefreshLayout;
import com.me.commlib.view.refresh.api.RefreshLayout;
import com.me.commlib.view.refresh.listener.OnRefreshLoadMoreListener;
import com.welvalio.R;
import com.welvalio.delivery.base.FoodBaseFragment;
import com.welvalio.delivery.constant.RouteConstant;
import com.welvalio.delivery.entity.CommListBean;
import com.welvalio.delivery.entity.GoodsBean;
import com.welvalio.delivery.entity.OrderBean;
import com.welvalio.delivery.entity.ReasonBean;
import com.welvalio.delivery.entity.ResultBean;
import com.welvalio.delivery.event.OrderNumEvent;
import com.welvalio.delivery.http.FoodRequest;
import com.welvalio.delivery.http.callback.ResultCallBack;
import com.welvalio.delivery.http.utils.HttpResultHandler;
import com.welvalio.delivery.ui.OrderDetailActivity;
import com.welvalio.delivery.view.dialog.OrderSucessDialog;
import com.welvalio.delivery.view.dialog.ReasonDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TodayFragment extends FoodBaseFragment {
    /**
     * Backed by datas, so each update refills that list and hands the same instance back through
     * setNewData.
     */
    private BaseQuickAdapter<OrderBean, BaseViewHolder> orderAdapter;
    /**
     * The one list this fragment shows: it is cleared on page 1 and appended on later pages, but
     * never replaced by another list.
     */
    private List<OrderBean> datas = new ArrayList<>();
    /**
     * 1-based page number sent to the server. Load-more raises it before the request, while a
     * pull-down refresh, refresh(), or a successful complete or exception call sets it back to 1.
     */
    private int currentPage = 1;

    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_today_food;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        // convert runs each time a row is bound to an order, so the listeners and the nested goods
        // adapter are rebuilt on every bind and always capture the current item.
        orderAdapter = new BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.layout_order_item, datas) {
            @Override
            protected void convert(BaseViewHolder helper, OrderBean item) {
                // Only status "0" and "1" are handled: "0" shows 配送中 and the llPesZ block, and "1"
                // shows 已完成 and hides it.
                String status = item.getDt_status();
                if ("0".equals(status)) {
                    helper.setText(R.id.tvStatus, "配送中");
                    helper.getView(R.id.llPesZ).setVisibility(View.VISIBLE);
                } else if ("1".equals(status)) {
                    helper.setText(R.id.tvStatus, "已完成");

                    helper.getView(R.id.llPesZ).setVisibility(View.GONE);
                }
                // The exception button first fetches the reason list; the exception request is
                // sent only after a reason is chosen in the dialog that getReason opens.
                helper.getView(R.id.btnYiC).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getReason(item.getO_rece_coding(), item.getO_dining_time());
                    }
                });

                helper.getView(R.id.btnComplete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The complete request waits for the dialog's confirm, and the dialog is
                        // passed along so completeOrder closes it only once the server accepts.
                        OrderSucessDialog sucessDialog = new OrderSucessDialog(getContext());
                        sucessDialog.show();
                        sucessDialog.setOnSureClickInterface(new BaseBottomDialog.OnSureClickInterface() {
                            @Override
                            public void onSureListener(Object content) {
                                completeOrder(item.getO_rece_coding(), item.getO_dining_time(), sucessDialog);
                            }
                        });
                    }
                });

                helper.setText(R.id.tvQuName, item.getP_name());
                // The three parts are joined with no separator, e.g. district "A", street "B" and
                // address "C" give "ABC".
                helper.setText(R.id.tvQuAddress, item.getP_district() + item.getP_street() + item.getP_addesss());
                helper.setText(R.id.tvSongName, item.getO_rece_company());
                helper.setText(R.id.tvSongAddres, item.getO_rece_address());
                helper.setText(R.id.tvCount, item.getCount());
                RecyclerView recyclerView = helper.getView(R.id.rcvGood);
                // The nested goods list never scrolls by itself and has nested scrolling off, so
                // vertical drags go to the outer rcv.
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setHasFixedSize(true);
                recyclerView.setFocusable(false);
                List<GoodsBean> goodsBeans = item.getO_product_arr();
                // A fresh adapter is made on each bind over this order's own goods list, and tvNum
                // shows getSum as given.
                BaseQuickAdapter<GoodsBean, BaseViewHolder> adapter = new BaseQuickAdapter<GoodsBean, BaseViewHolder>(R.layout.layout_goods_item, goodsBeans) {
                    @Override
                    protected void convert(BaseViewHolder helper, GoodsBean item) {
                        helper.setText(R.id.tvGoodName, item.getOp_mealname());
                        helper.setText(R.id.tvNum, item.getSum());
                    }
                };
                recyclerView.setAdapter(adapter);
                // Tapping a goods line opens the order detail screen with the whole order passed
                // as a Parcelable under ORDER_DETAIL.
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ARouter.getInstance().build(RouteConstant.FOOD_ORDER_DETAIL).withParcelable(OrderDetailActivity.ORDER_DETAIL, item).navigation();
                    }
                });

                // Same target as a goods tap, so a tap anywhere on the row opens the detail.
                helper.getView(R.id.llItem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ARouter.getInstance().build(RouteConstant.FOOD_ORDER_DETAIL).withParcelable(OrderDetailActivity.ORDER_DETAIL, item).navigation();
                    }
                });
            }
        };

        // The adapter shows this when datas is empty, e.g. after page 1 comes back with no orders.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_order_no_data, null, false);
        orderAdapter.setEmptyView(emptyView);
        rcv.setAdapter(orderAdapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page moves forward before the request, and getTaskList steps it back if that
                // page is refused or fails.
                currentPage++;
                getTaskList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
                // Clears a no-more-data state left by an earlier empty page, so load-more works
                // again.
                refreshLayout.setNoMoreData(false);
                getTaskList();
            }
        });

        // First load of page 1 once the views are set up.
        getTaskList();
    }

    private void getTaskList() {
        // The page asked for; a refresh may set currentPage back to 1 before the answer comes.
        final int page = currentPage;
        FoodRequest.getTaskList(currentPage, new ResultCallBack<ResultBean<CommListBean<OrderBean>>>() {
            @Override
            public void onSuccess(ResultBean<CommListBean<OrderBean>> result) {
                // Both spinners stop on any answer, whichever of refresh or load-more started the
                // request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (HttpResultHandler.handler(getContext(), result)) {
                    List<OrderBean> orderBeans = result.getData().getData();

                    // The total is sent as a string with 0 as the first argument, while
                    // YiCFragment posts 1.
                    EventBus.getDefault().post(new OrderNumEvent(0, "" + result.getData().getTotal()));

                    // Page 1 replaces the list, e.g. with 3 items shown and 2 returned, 2 remain;
                    // a null data list leaves it empty, so the empty view shows.
                    if (page == 1) {
                        datas.clear();
                        if (orderBeans != null) {
                            datas.addAll(orderBeans);
                        }
                        orderAdapter.setNewData(datas);
                    } else {
                        // An empty later page turns load-more off until a refresh calls
                        // setNoMoreData(false), and currentPage keeps that empty page's number
                        // until then.
                        if (orderBeans == null || orderBeans.size() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            return;
                        }
                        datas.addAll(orderBeans);
                        orderAdapter.setNewData(datas);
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

    /**
     * 获取原因
     */
    private void getReason(String coding, String dining) {
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        FoodRequest.getReason("2", new ResultCallBack<ResultBean<List<ReasonBean>>>(getContext(), commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<List<ReasonBean>> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    List<ReasonBean> reasonBeans = result.getData();
                    List<String> reasons = new ArrayList<>();
                    // With no reasons returned, no dialog opens and no exception can be sent.
                    if (reasonBeans != null && reasonBeans.size()>0) {
                        for (ReasonBean reason : reasonBeans) {
                            reasons.add(reason.getR_name());
                        }


                        ReasonDialog reasonDialog = new ReasonDialog(getContext());
                        reasonDialog.setDatas(reasons);
                        reasonDialog.show();

                        reasonDialog.setOnSureClickInterface(new BaseBottomDialog.OnSureClickInterface() {
                            @Override
                            public void onSureListener(Object content) {
                                // The dialog's confirm delivers the chosen reason as a String, and
                                // that String is sent as the exception reason.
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
     * 异常
     */
    private void yichangOrder(String coding, String dining, String reason) {
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        FoodRequest.yichangOrder(coding, dining, reason, new ResultCallBack<ResultBean<Object>>(getContext(), commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    MyToastUtils.showSuccessToast(result.getMsg());
                    // Instead of patching the row, a successful exception reloads from page 1 and
                    // clears any no-more-data state.
                    currentPage = 1;
                    refreshLayout.setNoMoreData(false);
                    getTaskList();
                }
            }
        });
    }


    /**
     * 完成
     */
    private void completeOrder(String coding, String dining, OrderSucessDialog sucessDialog) {
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        FoodRequest.completeOrder(coding, dining, new ResultCallBack<ResultBean<Object>>(getContext(), commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    // This code dismisses the confirm dialog only after the server accepts the
                    // completion.
                    if (sucessDialog != null && sucessDialog.isShowing()) {
                        sucessDialog.dismiss();
                    }
                    MyToastUtils.showSuccessToast(result.getMsg());
                    currentPage = 1;
                    refreshLayout.setNoMoreData(false);
                    getTaskList();
                }
            }
        });
    }

    /**
     * Lets other code reload page 1 by the same steps as a pull-down refresh, without starting the
     * pull-down animation.
     */
    public void refresh() {
        currentPage = 1;
        refreshLayout.setNoMoreData(false);
        getTaskList();
    }
}
