/*
 * Main screen with a bottom navigation bar that switches between an OrderFrg tab and a MineFrg
 * tab, built once in init from parallel arrays of labels and icons. It also turns the back key
 * into a two-press exit: the first press shows a toast, and a second press within two seconds
 * closes every activity and ends the process.
 */
package com.welvalio.delivery.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.utils.Utils;
import com.next.easynavigation.constant.Anim;
import com.next.easynavigation.view.EasyNavigationBar;
import com.welvalio.R;
import com.welvalio.delivery.base.FoodBaseActivity;
import com.welvalio.delivery.constant.RouteConstant;
import com.welvalio.delivery.ui.fragment.MineFrg;
import com.welvalio.delivery.ui.fragment.OrderFrg;

import java.util.ArrayList;
import java.util.List;

@Route(path = RouteConstant.FOOD_MAIN)
public class MainActivity extends FoodBaseActivity {


    @BindView(R.id.navigationBar)
    EasyNavigationBar navigationBar;

    /**
     * Time of the last back press that showed the toast; starting at 0 makes the first press
     * always count as more than 2000 ms ago.
     */
    private long currentTimeMillis = 0;

    private OrderFrg orderFragment;
    private MineFrg mineFragment;


    /**
     * Index i of tabText, normalIcon and selectIcon describes the tab for the fragment added i-th
     * in init, so the three arrays and the fragment list must keep the same order and length.
     */
    private String[] tabText = {"订单","我的"};
    private int[] normalIcon = {R.mipmap.main_order_normal,R.mipmap.main_mine_normal};
    private int[] selectIcon = {R.mipmap.main_order_press,R.mipmap.main_mine_press};


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        List<Fragment> mFragments = new ArrayList<>();
        orderFragment = new OrderFrg();
        mineFragment = new MineFrg();
        mFragments.add(orderFragment);
        mFragments.add(mineFragment);

        //底部导航栏
        navigationBar.titleItems(tabText)
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .normalTextColor(Color.parseColor("#999999"))         //Tab字体颜色
                .selectTextColor(Color.parseColor("#ff0000"))         //tab选中时字体颜色
                .fragmentList(mFragments)                     //fragment数组
                .fragmentManager(getSupportFragmentManager()) //fragment管理器
                .onTabClickListener(new EasyNavigationBar.OnTabClickListener() {
                    @Override
                    public boolean onTabClickEvent(View view, int position) {

                        return false;
                    }
                }).anim(Anim.ZoomIn).build();            //效果

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10000 ms stores 10000 and toasts; a press at 11500 is 1500 ms
            // later, so the app exits; a press at 12500 instead would toast again.
            if (System.currentTimeMillis() - currentTimeMillis > 2000) {
                currentTimeMillis = System.currentTimeMillis();
                MyToastUtils.showShortToast(getContext(), "再按一次退出程序！");
            } else {
                Utils.finishAllActivity();
                System.exit(0);
            }
            // Returning true consumes the back key, so the default handling does not finish the
            // activity.
            return true;
        }
        return false;
    }

}
