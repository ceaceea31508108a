/*
 * Popup that shows the option groups in a height-capped list, with reset, confirm and close
 * buttons. The groups list is shared with the adapter. Checks made in the list therefore change
 * the same Sku objects that reset clears and that the caller can read after confirm.
 */
package com.obrevio.android.onemore.ActionPopWindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.AppDataManager;

import java.util.List;

public class SkuPopWindow extends PopupWindow {
    private final Activity activity;
    private final List<SkuGroup> groups;
    private CustomHeightListView listView;
    private TextView resetButton;
    private View closeButton;
    private TextView confirmButton;
    private SkuGroupAdapter adapter;
    private OnConfirmListener listener;

    public SkuPopWindow(Activity activity, List<SkuGroup> groups) {
        this.activity = activity;
        this.groups = groups;
        initView();
    }

    private void initView() {
        View view = View.inflate(activity, R.layout.sku_popwindow,null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Translucent black fill behind the popup content.
        setBackgroundDrawable(new ColorDrawable(0x33000000));
// 实例化界面的几个控件
        listView = (CustomHeightListView) view.findViewById(R.id.listview);
        resetButton = (TextView) view.findViewById(R.id.reset);
        confirmButton = (TextView) view.findViewById(R.id.confirm);
        closeButton = view.findViewById(R.id.popcatmsge);
// 弹出框中的分组列表
        adapter = new SkuGroupAdapter(activity, groups);
        listView.setAdapter(adapter);
// 事件，对应reset按钮被点击
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every flag in the model. notifyDataSetChanged then makes the list call
                // getView again, which rebuilds the boxes from the now unchecked options.
                for (int i = 0; i < groups.size(); i++) {
                    List<SkuGroup.Sku> skus = groups.get(i).getSkus();
                    for (int j = 0; j < skus.size(); j++) {
                        if (skus.get(j).isChecked()) {
                            skus.get(j).setChecked(false);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
// 事件，对应Done按钮被点击
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setOnConfirmListener must be
                // called before the popup can be confirmed.
                listener.onConfirm();
                dismiss();
            }
        });
// 对应关闭按钮 x 被点击
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing notifies the app-wide action-done listener when one is registered, then
                // dismisses. Checks already made in the model are kept, not reverted.
                AppDataManager.ActionDoneListener actionDoneListener = AppDataManager.getInstance().getActionDoneListener();
                if(actionDoneListener != null) {
                    actionDoneListener.onActionDone();
                }
                dismiss();
            }
        });
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        // Only one listener is held; a later call replaces the earlier one.
        this.listener = listener;
    }

    // 在主程序中重写的一个接口
    public interface OnConfirmListener {
        void onConfirm();
    }

}
