/*
 * Base for list screens built on the shared refresh layout. init runs the parent setup, looks up
 * the refresh layout, the list and two bottom buttons, and gives the list a vertical linear
 * layout. Subclasses then use the helpers to build an empty-state view or to reveal a bottom
 * button.
 */
package com.welvalio.delivery.base;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.me.commlib.view.refresh.SmartRefreshLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.welvalio.R;

public abstract class FoodBaseRefreshActivity extends FoodBaseActivity {
    public SmartRefreshLayout refreshLayout;
    public RecyclerView rcv;
    /**
     * Hidden until a setBottom call makes them visible; both need init to have run first, or they
     * are still null.
     */
    private QMUIRoundButton btnRefresh, btnEERefresh;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comm_refresh_layout;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Runs the parent's status-bar and back-button setup before the view lookups below.
        super.init(savedInstanceState);
        refreshLayout = findViewById(R.id.refreshLayout);
        rcv = findViewById(R.id.rcv);
        btnRefresh = findViewById(R.id.btnRefresh);
        btnEERefresh = findViewById(R.id.btnEeeFresh);

        rcv.setLayoutManager(new LinearLayoutManager(this));
    }

    //空数图
    public View getEmptyView(int imageView, String noContentText) {
        // Inflated without a parent, so the caller must attach the returned view. imageView is a
        // drawable resource id, not a view.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_no_data, null, false);
        ImageView ivNoData = emptyView.findViewById(R.id.ivNoData);
        TextView tvNoData = emptyView.findViewById(R.id.tvNoData);

        ivNoData.setImageResource(imageView);

        tvNoData.setText(noContentText);

        return emptyView;
    }

    public void setBottomListener(String text, View.OnClickListener onClickListener) {
        // Each call replaces the text and the earlier click listener on btnRefresh;
        // setBottomEEListener does the same for the second button.
        btnRefresh.setText(text);
        btnRefresh.setVisibility(View.VISIBLE);
        btnRefresh.setOnClickListener(onClickListener);
    }

    public void setBottomEEListener(String text, View.OnClickListener onClickListener) {
        btnEERefresh.setText(text);
        btnEERefresh.setVisibility(View.VISIBLE);
        btnEERefresh.setOnClickListener(onClickListener);
    }
}
