/*
 * Shows a paged list of orders from FoodRequest.getYCTaskList, each with its reason text, goods
 * lines and a tap through to the order detail screen. It follows the same paging flow as
 * TodayFragment: pull-to-refresh and load-more set currentPage, getTaskList replaces datas on page
 * 1 and appends on later pages, and the total is posted over EventBus with 1 as the first
 * argument. It offers no actions on an order, and refresh lets other code reload page 1.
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
import com.me.commlib.view.refresh.SmartRefreshLayout;
import com.me.commlib.view.refresh.api.RefreshLayout;
import com.me.commlib.view.refresh.listener.OnRefreshLoadMoreListener;
import com.welvalio.R;
import com.welvalio.delivery.base.FoodBaseFragment;
import com.welvalio.delivery.constant.RouteConstant;
import com.welvalio.delivery.entity.CommListBean;
import com.welvalio.delivery.entity.GoodsBean;
import com.welvalio.delivery.entity.OrderBean;
import com.welvalio.delivery.entity.ResultBean;
import com.welvalio.delivery.event.OrderNumEvent;
import com.welvalio.delivery.http.FoodRequest;
import com.welvalio.delivery.http.callback.ResultCallBack;
import com.welvalio.delivery.http.utils.HttpResultHandler;
import com.welvalio.delivery.ui.OrderDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class YiCFragment extends FoodBaseFragment {

    /**
     * Same roles as in TodayFragment: datas is the one list the adapter shows, and currentPage is
     * the 1-based page asked for next.
     */
    private BaseQuickAdapter<OrderBean, BaseViewHolder> orderAdapter;
    private List<OrderBean> datas = new ArrayList<>();
    private int currentPage = 1;

    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    @Override
    public int getLayoutId() {
        // Reuses TodayFragment's layout, so both depend on the rcv and refreshLayout ids it holds.
        return R.layout.fragment_today_food;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows use the exception item layout, and convert runs on each bind, rebuilding the nested
        // goods adapter and click handlers for the current order.
        orderAdapter = new BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.layout_yichang_item, datas) {
            @Override
            protected void convert(BaseViewHolder helper, OrderBean item) {
                // tvReason shows getDt_reason as stored on the order.
                helper.setText(R.id.tvReason, item.getDt_reason());
                helper.setText(R.id.tvSongName,item.getO_rece_company());
                helper.setText(R.id.tvSongAddres,item.getO_rece_address());
                helper.setText(R.id.tvCount,item.getCount());
                RecyclerView recyclerView = helper.getView(R.id.rcvGood);
                // The goods list never scrolls by itself and has nested scrolling off, so drags go
                // to the outer rcv.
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
                BaseQuickAdapter<GoodsBean, BaseViewHolder> adapter = new BaseQuickAdapter<GoodsBean, BaseViewHolder>(R.layout.layout_goods_item, goodsBeans) {
                    @Override
                    protected void convert(BaseViewHolder helper, GoodsBean item) {
                        helper.setText(R.id.tvGoodName, item.getOp_mealname());
                        helper.setText(R.id.tvNum, item.getSum());
                    }
                };
                recyclerView.setAdapter(adapter);
                // Tapping a goods line, or anywhere on llItem, opens the order detail screen with
                // the whole order passed as a Parcelable.
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ARouter.getInstance().build(RouteConstant.FOOD_ORDER_DETAIL).withParcelable(OrderDetailActivity.ORDER_DETAIL, item).navigation();
                    }
                });

                helper.getView(R.id.llItem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ARouter.getInstance().build(RouteConstant.FOOD_ORDER_DETAIL).withParcelable(OrderDetailActivity.ORDER_DETAIL, item).navigation();
                    }
                });
            }
        };

        // Shown when datas is empty, e.g. when page 1 comes back with no orders.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_order_no_data,null,false);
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
                // Turns load-more back on after an earlier empty page ended it.
                refreshLayout.setNoMoreData(false);
                getTaskList();
            }
        });

        getTaskList();
    }

    private void getTaskList() {
        // The page asked for; a refresh may set currentPage back to 1 before the answer comes.
        final int page = currentPage;
        FoodRequest.getYCTaskList(currentPage, new ResultCallBack<ResultBean<CommListBean<OrderBean>>>() {
            @Override
            public void onSuccess(ResultBean<CommListBean<OrderBean>> result) {
                // Both spinners stop on every answer, whichever gesture started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (HttpResultHandler.handler(getContext(), result)) {
                    // Posted before the list is handled, so the count updates even when a later
                    // page comes back empty.
                    EventBus.getDefault().post(new OrderNumEvent(1,""+result.getData().getTotal()));
                    List<OrderBean> orderBeans = result.getData().getData();
                    // Page 1 replaces datas, and a null list leaves it empty; later pages append,
                    // e.g. 10 shown plus 10 returned gives 20.
                    if (page == 1) {
                        datas.clear();
                        if (orderBeans != null) {
                            datas.addAll(orderBeans);
                        }
                        orderAdapter.setNewData(datas);
                    } else {
                        // An empty later page ends load-more until a refresh clears the
                        // no-more-data state, and currentPage keeps that page's number until then.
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
     * Reloads page 1 for outside callers and clears any no-more-data state first.
     */
    public void refresh() {
        currentPage = 1;
        refreshLayout.setNoMoreData(false);
        getTaskList();
    }
}
