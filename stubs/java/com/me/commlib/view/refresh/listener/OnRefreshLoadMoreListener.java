// Stand-in for the maker's shared library (com.me.commlib, not served): called on a pull down and
// when the list is scrolled to its end.
package com.me.commlib.view.refresh.listener;

import android.support.annotation.NonNull;

import com.me.commlib.view.refresh.api.RefreshLayout;

public interface OnRefreshLoadMoreListener extends OnRefreshListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
