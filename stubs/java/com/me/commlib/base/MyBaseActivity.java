// Stand-in for the maker's shared library (com.me.commlib, not served): the base screen that sets
// the layout, binds its views with ButterKnife and then hands over to init().
package com.me.commlib.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class MyBaseActivity extends BasePermissionActivity {
    private Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void init(Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        init(savedInstanceState);
    }

    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) unbinder.unbind();
    }
}
