/*
 * Bottom sheet with a wheel of sixteen fixed district names. The user scrolls to one and confirms,
 * and the chosen name goes to the sure-click listener. The list and the wheel are both set up in
 * initView, so unlike ReasonDialog there is no setter for the items. selectArea starts at the
 * first district and follows the wheel through its item-selected listener.
 */
package com.welvalio.delivery.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.me.commlib.view.dialog.BaseBottomDialog;
import com.welvalio.R;

import java.util.ArrayList;
import java.util.List;

//选择配送区域 dialog
public class SelectAreaDialog extends BaseBottomDialog {

    private WheelView wheelView;
    private String selectArea;
    private List<String> areaList = new ArrayList<>();

    public SelectAreaDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {

        return R.layout.dialog_select_area;
    }

    @Override
    public void initView(Context context) {
        wheelView = findViewById(R.id.wheel_view);
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // This replaces the field's initial empty list each time initView runs, so the wheel shows
        // exactly these entries in this order.
        areaList = new ArrayList<>();
        areaList.add("黄浦区");
        areaList.add("徐汇区");
        areaList.add("长宁区");
        areaList.add("静安区");
        areaList.add("普陀区");
        areaList.add("虹口区");
        areaList.add("杨浦区");
        areaList.add("闵行区");
        areaList.add("宝山区");
        areaList.add("嘉定区");
        areaList.add("浦东新区");
        areaList.add("金山区");
        areaList.add("松江区");
        areaList.add("青浦区");
        areaList.add("奉贤区");
        areaList.add("崇明区");
        // Preselecting index 0 means confirming without scrolling yields the first district rather
        // than null.
        selectArea = areaList.get(0);
        // A non-cyclic wheel stops at both ends instead of wrapping from the last district back to
        // the first.
        wheelView.setCyclic(false);
        wheelView.setTextColorCenter(Color.parseColor("#000000"));
        wheelView.setTextColorOut(Color.parseColor("#999999"));
        wheelView.setDividerColor(Color.TRANSPARENT);
        final ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter(areaList);
        wheelView.setAdapter(new ArrayWheelAdapter(areaList));
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The index is the wheel position, so index 1 gives the second district in the
                // list above.
                selectArea = arrayWheelAdapter.getItem(index).toString();
            }
        });

        findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSureClickInterface != null) {
                    onSureClickInterface.onSureListener(selectArea);
                }
                dismiss();
            }
        });
    }
}
