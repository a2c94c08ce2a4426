// Stand-in for EasyNavigationBar (not served): a bottom bar of tabs, each an icon over a title,
// that shows one fragment of its list at a time above it. Its views are built in code.
package com.next.easynavigation.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.next.easynavigation.constant.Anim;

import java.util.ArrayList;
import java.util.List;

public class EasyNavigationBar extends LinearLayout {
    private String[] titleItems = new String[0];
    private int[] normalIconItems;
    private int[] selectIconItems;
    private int normalTextColor;
    private int selectTextColor;
    private List<Fragment> fragmentList = new ArrayList<>();
    private FragmentManager fragmentManager;
    private OnTabClickListener onTabClickListener;
    private Anim anim;
    private FrameLayout contentLayout;
    private LinearLayout tabLayout;
    private int selectedPosition = -1;

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public EasyNavigationBar titleItems(String[] titleItems) {
        this.titleItems = titleItems;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] normalIconItems) {
        this.normalIconItems = normalIconItems;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] selectIconItems) {
        this.selectIconItems = selectIconItems;
        return this;
    }

    public EasyNavigationBar normalTextColor(int color) {
        this.normalTextColor = color;
        return this;
    }

    public EasyNavigationBar selectTextColor(int color) {
        this.selectTextColor = color;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public EasyNavigationBar onTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
        return this;
    }

    public EasyNavigationBar anim(Anim anim) {
        this.anim = anim;
        return this;
    }

    public void build() {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        contentLayout = new FrameLayout(getContext());
        contentLayout.setId(View.generateViewId());
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        tabLayout = new LinearLayout(getContext());
        tabLayout.setBackgroundColor(0xFFF7F7F7);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (56 * density)));
        for (int i = 0; i < titleItems.length; i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            tab.addView(icon, new LayoutParams((int) (24 * density), (int) (24 * density)));
            TextView title = new TextView(getContext());
            title.setText(titleItems[i]);
            title.setTextSize(12);
            title.setGravity(Gravity.CENTER);
            tab.addView(title);
            tab.setOnClickListener(v -> {
                if (onTabClickListener == null || !onTabClickListener.onTabClickEvent(v, position)) {
                    select(position);
                }
            });
            tabLayout.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentList) {
            transaction.add(contentLayout.getId(), fragment).hide(fragment);
        }
        transaction.commitNow();
        select(0);
    }

    private void select(int position) {
        if (position == selectedPosition) return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragmentList.size(); i++) {
            if (i == position) transaction.show(fragmentList.get(i));
            else transaction.hide(fragmentList.get(i));
        }
        transaction.commitNow();
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) tabLayout.getChildAt(i);
            boolean selected = i == position;
            ((ImageView) tab.getChildAt(0)).setImageResource(selected ? selectIconItems[i] : normalIconItems[i]);
            ((TextView) tab.getChildAt(1)).setTextColor(selected ? selectTextColor : normalTextColor);
            if (selected && anim == Anim.ZoomIn && selectedPosition >= 0) {
                tab.getChildAt(0).setScaleX(0.8f);
                tab.getChildAt(0).setScaleY(0.8f);
                tab.getChildAt(0).animate().scaleX(1f).scaleY(1f).setDuration(200).start();
            }
        }
        selectedPosition = position;
    }

    public interface OnTabClickListener {
        boolean onTabClickEvent(View view, int position);
    }
}
