// Stand-in for the maker's shared library (com.me.commlib, not served): what a refresh listener may
// do with the layout that called it.
package com.me.commlib.view.refresh.api;

public interface RefreshLayout {
    void finishRefresh();

    void finishLoadMore();

    void finishLoadMoreWithNoMoreData();

    void setNoMoreData(boolean noMoreData);
}
