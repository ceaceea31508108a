/*
 * Centered dialog that lists actions whose ids arrive in the ActionIdList argument, lets the user
 * drag them into a new order, and reports the ordered ids on finish. onCreateView opens the
 * database, binds the views and reads the ids, then fills the list and registers a move listener
 * with AppDataManager. Each drag swaps entries in actionList at once and posts a message so the
 * adapter learns of the move on the handler's thread. The finish button reads the ids back from
 * actionList in its current order, and onDestroyView removes the move listener and releases the
 * bindings.
 */
package com.obrevio.android.onemore.Dialog;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevio.android.onemore.Adapter.ActionSequencingAdapter;
import com.obrevio.android.onemore.Helper.ItemTouchHelperCallback;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.ActionInfo;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.huawei.agconnect.apms.instrument.Instrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Instrumented
public class ActionSequencingDialog extends DialogFragment {

    View rootView;
    private SQLiteDatabase database;
    private Unbinder unbinder;

    @BindView(R.id.quit_imageview)
    public ImageView quitImageview;

    @BindView(R.id.action_sequencing_recyclerview)
    public RecyclerView actionRecyclerView;

    /**
     * actionList is the display order shared with the adapter and changed by the move listener;
     * actionIds is the incoming order, replaced by the argument list when arguments exist.
     */
    private List<ActionInfo> actionList = new ArrayList<>();
    private ArrayList<String> actionIds = new ArrayList<>();
    private ActionSequencingAdapter actionAdapter;

    @BindView(R.id.finish_action_sequencing_button)
    public Button finishActionSequencingButton;

    @SuppressLint("HandlerLeak")
    private final Handler moveHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                Bundle bundle = msg.getData();
                int fromPos = bundle.getInt("fromPos");
                int toPos = bundle.getInt("toPos");
                actionAdapter.notifyItemMoved(fromPos, toPos);
            }
        }
    };

    /**
     * A null id list, which getStringArrayList returns when arguments exist but lack ActionIdList,
     * closes the dialog; without any arguments, the empty default list shows an empty list
     * instead.
     */
    private void setupListeners() {
        quitImageview.setOnClickListener((view) -> dismiss());
        if (actionIds == null) {
            dismiss();
        } else {
            actionRecyclerView.setVisibility(View.VISIBLE);
            setupRecyclerView();
        }
        // The ids are read from actionList at tap time, so they follow every drag already applied.
        finishActionSequencingButton.setOnClickListener(view -> {
            ArrayList<String> ids = new ArrayList<String>();
            for (int i = 0; i < actionList.size(); i++) {
                ids.add(actionList.get(i).getActionId());
            }
            AppDataManager.ReorderListener listener = AppDataManager.getInstance().getReorderListener();
            if (listener != null) {
                listener.onReorder(ids);
            }
            dismiss();
        });
    }

    /**
     * Builds one ActionInfo per id, in actionIds order, with the name, body part and main muscle
     * id looked up in the database, plus the value getActionMuscleName returns for that main
     * muscle id.
     */
    private void setupRecyclerView() {
        for (int i = 0; i < actionIds.size(); i++) {
            ActionInfo actionInfo = new ActionInfo();
            actionInfo.setActionId(actionIds.get(i));
            actionInfo.setActionName(MethodCollectionUtil.getActionName(database, actionIds.get(i)));
            actionInfo.setBodyPart(MethodCollectionUtil.getActionBodyPart(database, actionIds.get(i)));
            String actionMainMuscleId = MethodCollectionUtil.getActionMainMuscleId(database, actionIds.get(i));
            actionInfo.setMainMuscleId(actionMainMuscleId);
            actionInfo.setSecMuscleId(MethodCollectionUtil.getActionMuscleName(database, actionMainMuscleId));
            actionList.add(actionInfo);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        actionRecyclerView.setLayoutManager(linearLayoutManager);

        actionRecyclerView.setNestedScrollingEnabled(false);

        actionAdapter = new ActionSequencingAdapter(getActivity(), actionList);
        actionRecyclerView.setAdapter(actionAdapter);
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(actionAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(actionRecyclerView);
    }

    /**
     * The listener swaps the entries in the list immediately, while notifyItemMoved goes through
     * moveHandler with both positions packed in a Bundle.
     */
    private void registerMoveListener() {
        AppDataManager.getInstance().setActionMoveListener((fromPos, toPos) -> {
            Collections.swap(actionList, fromPos, toPos);
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("fromPos", fromPos);
            bundle.putInt("toPos", toPos);
            message.setData(bundle);
            message.what = 0;
            moveHandler.sendMessage(message);
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int dialogWidth, dialogHeight;
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        dialogWidth = display.getWidth();
        dialogHeight = display.getHeight();

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        // Uses the display width minus 40 pixels, centers the dialog, and lets the height wrap the
        // content.
        attributes.width = dialogWidth - 40;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        attributes.windowAnimations = R.style.actionSequencing_dialog;
        dialogWindow.setAttributes(attributes);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        rootView = inflater.inflate(R.layout.dialog_action_sequencing, container);
        // The writable database is kept for the lookups in setupRecyclerView.
        SQLiteHelper sqLiteHelper = SQLiteHelper.getInstance(getContext());
        database = sqLiteHelper.getWritableDatabase();

        unbinder = ButterKnife.bind(this, rootView);

        // The arguments must be read before setupListeners, which decides from actionIds whether
        // to show the list or close.
        Bundle bundle = getArguments();
        if (bundle != null) {
            actionIds = bundle.getStringArrayList("ActionIdList");
        }
        setupListeners();
        registerMoveListener();
        return rootView;
    }

    /**
     * Clearing the move listener stops AppDataManager from calling into this dialog after its
     * views are gone; unbind then nulls the bound views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppDataManager.getInstance().setActionMoveListener(null);
        unbinder.unbind();
    }

}
