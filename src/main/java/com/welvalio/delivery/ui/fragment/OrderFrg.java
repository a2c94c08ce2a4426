/*
 * Hosts two child pages in a ViewPager, TodayFragment at index 0 and YiCFragment at index 1, under
 * a custom two-tab header. Tab clicks and page swipes both go through initTabPosition, so the
 * header highlight follows the shown page. From init until onDestroy the fragment listens on the
 * default EventBus: OrderNumEvent puts a count into a tab label, and OrderUpdateEvent refreshes
 * both child pages. The title bar is pushed down by the status bar's height.
 */
package com.welvalio.delivery.ui.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.welvalio.R;
import com.welvalio.delivery.adapter.SimplePagerAdapter;
import com.welvalio.delivery.base.FoodBaseFragment;
import com.welvalio.delivery.event.OrderNumEvent;
import com.welvalio.delivery.event.OrderUpdateEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFrg extends FoodBaseFragment {

    @BindView(R.id.contentViewPager)
    QMUIViewPager contentViewPager;
    @BindView(R.id.tvPs)
    TextView tvPs;
    @BindView(R.id.viewPs)
    View viewPs;
    @BindView(R.id.tvWc)
    TextView tvWc;
    @BindView(R.id.viewWc)
    View viewWc;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;

    private TodayFragment todayFragment;
    private YiCFragment yiCFragment;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Pairs with the unregister call in onDestroy; both handlers use MAIN thread mode, so they
        // can touch views directly.
        EventBus.getDefault().register(this);

        QMUIStatusBarHelper.setStatusBarLightMode(getActivity());

        initTopPadd();

        List<Fragment> mFragments = new ArrayList<>();
        todayFragment = new TodayFragment();
        yiCFragment = new YiCFragment();
        mFragments.add(todayFragment);
        mFragments.add(yiCFragment);

        // Child fragment manager, because the pages are nested inside this fragment; the list
        // order fixes the indexes 0 and 1 that initTabPosition and onClick use.
        contentViewPager.setAdapter(new SimplePagerAdapter(getChildFragmentManager(), mFragments));
        contentViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the header in step when the user swipes instead of tapping a tab.
                initTabPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.llPeiS, R.id.llWanC})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.llPeiS:
                initTabPosition(0);
                // The header is set directly as well as through setCurrentItem; when the page
                // actually changes, onPageSelected sets it again with the same result.
                contentViewPager.setCurrentItem(0);
                break;
            case R.id.llWanC:
                initTabPosition(1);
                contentViewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * 切换tab
     */
    private void initTabPosition(int position) {
        // The selected tab gets red bold text and a visible underline, and the other gets grey
        // normal text and an INVISIBLE underline, which keeps its space so the header does not
        // shift. Positions other than 0 and 1 change nothing.
        switch (position) {
            case 0:
                tvPs.setTextColor(Color.parseColor("#ff0000"));
                viewPs.setVisibility(View.VISIBLE);
                tvPs.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvWc.setTextColor(Color.parseColor("#999999"));
                viewWc.setVisibility(View.INVISIBLE);
                tvWc.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 1:
                tvPs.setTextColor(Color.parseColor("#999999"));
                viewPs.setVisibility(View.INVISIBLE);
                tvPs.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvWc.setTextColor(Color.parseColor("#ff0000"));
                viewWc.setVisibility(View.VISIBLE);
                tvWc.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
        }
    }

    /**
     * 按状态栏的高度设置标题栏的上边距
     */
    private void initTopPadd() {
        // For example, with a 24 px status bar the title bar gets a 24 px top margin and a height
        // of 50 dp.
        int statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(getContext());
        // New LinearLayout params replace whatever the title bar had from XML, so its parent must
        // be a LinearLayout for these params to apply.
        LinearLayout.LayoutParams params = new

                LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT
                , QMUIDisplayHelper.dpToPx(50));
        params.setMargins(0, statusBarHeight, 0, 0);
        rlTitle.setLayoutParams(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderNumEvent orderNumEvent) {
        // Type 0 updates the first tab label and any other type updates the second; for example,
        // type 0 with number 5 shows "今日送餐 5".
        if (orderNumEvent.type == 0) { // 0 配送
            tvPs.setText("今日送餐 " + orderNumEvent.number);
        } else { // 异常
            tvWc.setText("异常订单 " + orderNumEvent.number);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderUpdateEvent orderUpdateEvent) {
        // Both children refresh on any update event, whichever page is visible; they are the
        // instances created in init.
        todayFragment.refresh();
        yiCFragment.refresh();
    }
}
