/*
 * Presents a filter dialog that slides up from the bottom and holds three lists: action
 * attribution, device classification and recording mode. onCreateView reads the entry point and
 * the preselected indexes from the arguments and builds the three name arrays from string
 * resources. It turns them into ActionAttributionItem lists in initItems, attaches adapters and
 * layouts in initRecyclerViews, and then registers an indexed-text listener on the shared
 * CallbackRegistry. That listener keeps the action list and the mode list single-choice and lets
 * device entries toggle independently. The confirm button collects the selections, hands them to
 * one of two registry listeners chosen by the entry point, and dismisses the dialog.
 */
package com.obrevio.android.onemore.Dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevio.android.onemore.Adapter.ActionAttributionAdapter;
import com.obrevio.android.onemore.Adapter.DeviceClassificationAdapter;
import com.obrevio.android.onemore.Adapter.RecordingModeAdapter;
import com.obrevio.android.onemore.LayoutManager.BasicLayoutManager;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.ActionAttributionItem;
import com.obrevio.android.onemore.util.RecyclerViewSpacesItemDecoration;
import com.obrevio.android.onemore.util.CallbackRegistry;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The dialog implements OnClickListener for the confirm button only. The close icon uses its own
 * anonymous listener.
 */
@Instrumented
public class BasicScreeningDialog extends DialogFragment implements View.OnClickListener {
    /**
     * The values "ActionLibrary" and "AddAction" choose which registry listener receives the
     * result; any other value makes confirm just dismiss. onClick calls equals on this field, so
     * it must be set in the arguments.
     */
    private String enterWay;                        //从哪个页面进入的筛选对话框
    /**
     * An index into actionAttributionNames, from 0 to 2. A value outside that range leaves every
     * action item unselected.
     */
    private int actionAttributionIndex;             //动作归属类型
    /**
     * An index into recordingModeNames, from 0 to 4.
     */
    private int recordingMethodIndex;               //记录方法值
    /**
     * The argument list replaces this list. It becomes null when the bundle has no
     * DeviceClassification key, which is why initItems checks for null.
     */
    private List<Integer> deviceClassificationSelected = new ArrayList<>();
    private View rootView;

    //动作归属类型列表
    private String[] actionAttributionNames;
    /**
     * Each items list is shared with its adapter. Changes to the selection flags appear once the
     * adapter is notified.
     */
    private List<ActionAttributionItem> actionAttributionItems = new ArrayList<>();
    private ActionAttributionAdapter actionAttributionAdapter;

    //记录方法列表
    private String[] recordingModeNames;
    private List<ActionAttributionItem> recordingModeItems = new ArrayList<>();
    private RecordingModeAdapter recordingModeAdapter;

    //设备类型列表
    private String[] deviceClassificationNames;
    private List<ActionAttributionItem> deviceClassificationItems = new ArrayList<>();
    private DeviceClassificationAdapter deviceClassificationAdapter;

    @BindView(R.id.iv_drop_out_basic)
    public ImageView dropOutBasicImage;             //关闭dialog
    @BindView(R.id.rv_action_attribution)
    public RecyclerView actionAttributionRecycler;  //动作归属列表
    @BindView(R.id.rv_recording_method)
    public RecyclerView recordingMethodRecycler;    //记录方法列表
    @BindView(R.id.rv_device_classification)
    public RecyclerView deviceClassificationRecycler; //设备分类列表
    @BindView(R.id.btn_determine)
    public Button determineBasicButton;             //确定按钮

    private Unbinder unbinder;

    //获得选择的动作归属索引
    private int selectedActionIndex() {
        int selectedIndex = -1;
        for (int i = 0; i < actionAttributionItems.size(); i++) {
            if (actionAttributionItems.get(i).isSelected()) {
                selectedIndex = i;
            }
        }
        return selectedIndex;
    }

    //获取选择的设备类型索引
    private ArrayList<Integer> selectedDeviceClassifications() {
        ArrayList<Integer> selectedList = new ArrayList<>();
        for (int i = 0; i < deviceClassificationItems.size(); i++) {
            if (deviceClassificationItems.get(i).isSelected()) {
                selectedList.add(i);
            }
        }
        return selectedList;
    }

    //获得选择的记录方法
    private int selectedRecordingModeIndex() {
        int selectedIndex = -1;
        for (int i = 0; i < recordingModeItems.size(); i++) {
            if (recordingModeItems.get(i).isSelected()) {
                selectedIndex = i;
            }
        }
        return selectedIndex;
    }

    // 更新选中的条目
    private void registerSelectionListener() {
        CallbackRegistry.getInstance().setIndexedTextListener(new CallbackRegistry.OnIndexedTextListener() {
            @Override
            public void onIndexedText(int index, String type) {
                if (type.equals("action")) {
                    // The chosen item is set before the others are cleared, so tapping an item
                    // that is already selected keeps it selected. Example: with item 0 selected,
                    // index 2 sets item 2 and clears item 0, and selectedActionIndex then returns
                    // 2.
                    actionAttributionItems.get(index).setSelected(true);
                    for (int i = 0; i < actionAttributionItems.size(); i++) {
                        if (i != index) {
                            if (actionAttributionItems.get(i).isSelected()) {
                                actionAttributionItems.get(i).setSelected(false);
                            }
                        }
                    }
                    // The whole list is refreshed because up to two rows change.
                    actionAttributionAdapter.notifyDataSetChanged();

                } else if (type.equals("device")) {
                    // Device entries flip on each tap, and several can be selected at once. Only
                    // one row changes, so only that row is refreshed.
                    deviceClassificationItems.get(index).setSelected(!deviceClassificationItems.get(index).isSelected());
                    deviceClassificationAdapter.notifyItemChanged(index);
                } else if (type.equals("mode")) {
                    // The same single-choice rule as the action list, applied to the recording
                    // modes.
                    recordingModeItems.get(index).setSelected(true);
                    for (int i = 0; i < recordingModeItems.size(); i++) {
                        if (i != index) {
                            if (recordingModeItems.get(i).isSelected()) {
                                recordingModeItems.get(i).setSelected(false);
                            }
                        }
                    }
                    recordingModeAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Runs after initItems, so each adapter receives a list that is already filled. The decoration
     * maps give spacing values for each side, using the keys that RecyclerViewSpacesItemDecoration
     * reads.
     */
    private void initRecyclerViews() {
        //初始化动作归属列表
        actionAttributionAdapter = new ActionAttributionAdapter(getContext(), actionAttributionItems);
        RecyclerView.LayoutManager manager = new BasicLayoutManager();
        // Auto-measure lets the list size itself from its children inside the wrap-content dialog.
        manager.setAutoMeasureEnabled(true);
        actionAttributionRecycler.setLayoutManager(manager);
        HashMap<String, Integer> actionAttributionDecorationMap = new HashMap<>();
        // Action items get 32 spacing above and to the right. Device rows get only 32 above, and
        // recording modes use the same spacing as the action items.
        actionAttributionDecorationMap.put("top_decoration", 32);
        actionAttributionDecorationMap.put("bottom_decoration", 0);
        actionAttributionDecorationMap.put("left_decoration", 0);
        actionAttributionDecorationMap.put("right_decoration", 32);
        RecyclerView.ItemDecoration actionAttributionItemDecoration =
                new RecyclerViewSpacesItemDecoration(actionAttributionDecorationMap);
        actionAttributionRecycler.addItemDecoration(actionAttributionItemDecoration);
        actionAttributionRecycler.setAdapter(actionAttributionAdapter);
        actionAttributionRecycler.setVerticalScrollBarEnabled(false);

        //初始化设备类型列表
        LinearLayoutManager deviceManager = new LinearLayoutManager(getContext());
        // Device classifications are laid out as a vertical single-column list.
        deviceManager.setOrientation(RecyclerView.VERTICAL);
        deviceClassificationRecycler.setLayoutManager(deviceManager);
        HashMap<String, Integer> deviceClassificationDecorationMap = new HashMap<>();
        deviceClassificationDecorationMap.put("top_decoration", 32);
        deviceClassificationDecorationMap.put("bottom_decoration", 0);
        deviceClassificationDecorationMap.put("left_decoration", 0);
        deviceClassificationDecorationMap.put("right_decoration", 0);
        RecyclerView.ItemDecoration deviceClassificationItemDecoration =
                new RecyclerViewSpacesItemDecoration(deviceClassificationDecorationMap);
        deviceClassificationRecycler.addItemDecoration(deviceClassificationItemDecoration);
        deviceClassificationAdapter = new DeviceClassificationAdapter(getContext(), deviceClassificationItems);
        deviceClassificationRecycler.setAdapter(deviceClassificationAdapter);
        deviceClassificationRecycler.setVerticalScrollBarEnabled(false);

        //初始化记录方法列表
        recordingModeAdapter = new RecordingModeAdapter(getContext(), recordingModeItems);
        RecyclerView.LayoutManager manager1 = new BasicLayoutManager();
        manager1.setAutoMeasureEnabled(true);
        recordingMethodRecycler.setLayoutManager(manager1);
        HashMap<String, Integer> recordingModeDecorationMap = new HashMap<>();
        recordingModeDecorationMap.put("top_decoration", 32);
        recordingModeDecorationMap.put("bottom_decoration", 0);
        recordingModeDecorationMap.put("left_decoration", 0);
        recordingModeDecorationMap.put("right_decoration", 32);
        RecyclerView.ItemDecoration recordingModeItemDecoration =
                new RecyclerViewSpacesItemDecoration(recordingModeDecorationMap);
        recordingMethodRecycler.addItemDecoration(recordingModeItemDecoration);
        recordingMethodRecycler.setAdapter(recordingModeAdapter);
        recordingMethodRecycler.setVerticalScrollBarEnabled(false);

    }

    /**
     * Runs once from onCreateView, after the name arrays are built. It appends items to the three
     * lists in the order of the name arrays, so list positions equal array indexes.
     */
    private void initItems() {
        dropOutBasicImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Confirm clicks go to this dialog's onClick.
        determineBasicButton.setOnClickListener(this);

        for (int i = 0; i < actionAttributionNames.length; i++) {
            ActionAttributionItem item = new ActionAttributionItem();
            item.setName(actionAttributionNames[i]);
            // Exactly one action item is selected when actionAttributionIndex is between 0 and 2.
            if (i == actionAttributionIndex) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
            actionAttributionItems.add(item);
        }

        for (int i = 0; i < deviceClassificationNames.length; i++) {
            ActionAttributionItem item = new ActionAttributionItem();
            item.setName(deviceClassificationNames[i]);
            // When the preselected list is null or empty, setSelected is not called for device
            // items. Otherwise the inner loop marks an item selected on a match and stops; for any
            // other index it sets false. Example: with [2], item 2 becomes selected and items 0
            // and 1 do not.
            if (deviceClassificationSelected != null && deviceClassificationSelected.size() > 0) {
                for (int j = 0; j < deviceClassificationSelected.size(); j++) {
                    if (i == deviceClassificationSelected.get(j)) {
                        item.setSelected(true);
                        break;
                    } else {
                        item.setSelected(false);
                    }
                }
            }
            deviceClassificationItems.add(item);
        }

        for (int i = 0; i < recordingModeNames.length; i++) {
            ActionAttributionItem item = new ActionAttributionItem();
            item.setName(recordingModeNames[i]);

            if (i == recordingMethodIndex) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
            recordingModeItems.add(item);
        }

    }

    /**
     * Only the confirm button id is handled here. Other ids fall through without any action.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_determine:
                // The selections are read from the item lists before the dialog is dismissed.
                int selectedActionIndex = selectedActionIndex();
                int selectedRecordingModeIndex = selectedRecordingModeIndex();
                ArrayList<Integer> selectedDeviceIndexes = selectedDeviceClassifications();
                if (enterWay.equals("ActionLibrary")) {
                    CallbackRegistry.OnScheduleUpdateListener scheduleUpdateListener =
                            CallbackRegistry.getInstance().getScheduleUpdateListener();
                    // If no listener is registered, nothing is reported, but the dialog still
                    // dismisses.
                    if (scheduleUpdateListener != null) {
                        scheduleUpdateListener.onScheduleUpdate(selectedActionIndex,
                                selectedRecordingModeIndex, selectedDeviceIndexes);
                    }
                } else if (enterWay.equals("AddAction")) {
                    CallbackRegistry.OnScheduleListener scheduleListener =
                            CallbackRegistry.getInstance().getScheduleListener();
                    if (scheduleListener != null) {
                        scheduleListener.onSchedule(selectedActionIndex,
                                selectedRecordingModeIndex, selectedDeviceIndexes);
                    }
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.BasicScreeningDialog");
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        display.getWidth();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉dialog默认的标题
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog fills the screen width and sits at the bottom, using its own window animation
        // style.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.my_basic_screen_window_anim_style;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.transparent_list_color);
        rootView = inflater.inflate(R.layout.dialog_basic_screening, container);
        unbinder = ButterKnife.bind(this, rootView);

        Bundle args = getArguments();
        if (args != null) {
            enterWay = args.getString("EnterWay");
            // getInt returns 0 when the key is missing, so the first entry is preselected in that
            // case.
            actionAttributionIndex = args.getInt("ActionAttribution");
            recordingMethodIndex = args.getInt("RecordingMethodValue");
            // getIntegerArrayList returns null when the key is missing.
            deviceClassificationSelected = args.getIntegerArrayList("DeviceClassification");
        }

        // The order of these arrays fixes the indexes reported to the listeners: three action
        // attributions, three device classifications and five recording modes.
        actionAttributionNames = new String[]{this.getString(R.string.all_region), this.getString(R.string.work_life), this.getString(R.string.family_life)};
        deviceClassificationNames = new String[]{this.getString(R.string.script_by_person), this.getString(R.string.buy_add_works), this.getString(R.string.herein_villa_paradise)};
        recordingModeNames = new String[]{this.getString(R.string.db_all), this.getString(R.string.record_by_day), this.getString(R.string.record_by_month), this.getString(R.string.record_by_year), this.getString(R.string.record_by_sun)};

        // The order matters. The items must exist before the adapters are created, and the
        // listener indexes into both the items and the adapters.
        initItems();
        initRecyclerViews();
        registerSelectionListener();

        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.BasicScreeningDialog");
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The registry listener is cleared so that the registry no longer refers to this dialog's
        // lists and adapters.
        CallbackRegistry.getInstance().setIndexedTextListener(null);
        unbinder.unbind();
    }

    /**
     * Instrumentation begin and end markers surround onStart.
     */
    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.BasicScreeningDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.BasicScreeningDialog");
    }

    /**
     * Instrumentation begin and end markers surround onResume.
     */
    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.BasicScreeningDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.BasicScreeningDialog");
    }
}
