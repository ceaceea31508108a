package com.obrevio.android.onemore.Adapter;

import android.app.Activity;
import android.view.View;

import com.obrevio.android.onemore.PopWindow.ActionPopWindow;
import com.obrevio.android.onemore.PopWindow.ListPopWindow;

/**
 * Click handler for a row's edit button. It keeps the position and unilateral flag from bind time.
 */
class RecordClickListener implements View.OnClickListener {
    final InTrainingRecyclerAdapter adapter;
    final int position;
    final boolean isUnilateral;

    RecordClickListener(InTrainingRecyclerAdapter adapter, int position,
                        boolean isUnilateral) {
        this.adapter = adapter;
        this.position = position;
        this.isUnilateral = isUnilateral;
    }

    @Override
    public void onClick(View v) {
        // The record method is queried again at click time. Method 2 opens ActionPopWindow with
        // the record's current isUnilateral; every other method opens ListPopWindow. The casts need the
        // adapter built with an Activity context.
        if (adapter.getRecordMethod(adapter.records.get(position).getActionId()) == 2){
            ActionPopWindow actionPopWindow = new ActionPopWindow((Activity) adapter.context,
                    adapter.records.get(position).isUnilateral(),false);
            actionPopWindow.setActionListener(new RecordPopupSelectListener(this,
                    actionPopWindow));
            actionPopWindow.show(v);
        }else {
            ListPopWindow listPopWindow = new ListPopWindow((Activity) adapter.context,false);
            listPopWindow.setActionListener(new RecordDialogSelectListener(this,
                    listPopWindow));
            listPopWindow.show(v);
        }
    }
}
