/*
 * Bottom sheet that lets the user pick a delivery-exception reason from a wheel and hands the
 * chosen string to the sure-click listener. initView reuses the area-selection layout, retitles it
 * and styles the wheel. setDatas then fills the wheel and tracks the choice in selectReason. It
 * uses wheelView, which initView assigns, so it has to run after initView. Close dismisses without
 * any callback.
 */
package com.welvalio.delivery.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.me.commlib.view.dialog.BaseBottomDialog;
import com.welvalio.R;

import java.util.ArrayList;
import java.util.List;

//送餐异常原因 dialog
public class ReasonDialog extends BaseBottomDialog {

    private WheelView wheelView;
    /**
     * This is the reason at the wheel's center. It starts as the first item and changes only
     * through the wheel listener.
     */
    private String selectReason;
    private List<String> reasonList = new ArrayList<>();

    public ReasonDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {

        return R.layout.dialog_select_area;
    }

    @Override
    public void initView(Context context) {
        wheelView = findViewById(R.id.wheel_view);
        TextView tvTitle = findViewById(R.id.tvTitle);
        TextView tvMsg = findViewById(R.id.tvMsg);
        tvTitle.setText("请选择送餐异常原因");
        tvMsg.setText("请确认订单确实存在异常后，再操作");
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        wheelView.setCyclic(false);
        wheelView.setTextColorCenter(Color.parseColor("#000000"));
        wheelView.setTextColorOut(Color.parseColor("#999999"));
        wheelView.setDividerColor(Color.TRANSPARENT);

        findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSureClickInterface != null) {
                    // If the wheel was never moved, the listener still receives a value: the first
                    // item.
                    onSureClickInterface.onSureListener(selectReason);
                }
                dismiss();
            }
        });
    }

    /**
     * Needs at least one item, because get(0) throws on an empty list.
     */
    public void setDatas(List<String> datas) {
        reasonList = datas;
        selectReason = reasonList.get(0);
        final ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter(reasonList);
        wheelView.setAdapter(new ArrayWheelAdapter(reasonList));
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Looks the index up in an adapter over the same list, so index 2 gives
                // datas.get(2), the string shown at that position.
                selectReason = arrayWheelAdapter.getItem(index).toString();
            }
        });
    }
}
