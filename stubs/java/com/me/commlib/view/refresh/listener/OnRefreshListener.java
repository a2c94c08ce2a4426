// Stand-in for the maker's shared library (com.me.commlib, not served): called on a pull down.
package com.me.commlib.view.refresh.listener;

import android.support.annotation.NonNull;

import com.me.commlib.view.refresh.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
