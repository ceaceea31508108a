/*
 * Shows equipment from the device table of the app's SQLite database in a RecyclerView, grouped
 * under three categories. The user can select one entry, add new entries and hide existing ones.
 * loadDevices fills deviceGroups, which is handed to the adapter. Listeners set on the
 * CallbackRegistry singleton then change that list in place and refresh the adapter. Some
 * listeners work in pairs through shared fields: onIndex stores the positions that onName later
 * uses, and onSizeChanged stores the removal target that onRetry later removes. Database writes
 * run on new threads, and the chosen entry is kept in two static fields.
 */
package com.obrevio.android.onemore.Fragment;

import android.app.Service;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevio.android.onemore.Activity.TripleActivity;
import com.obrevio.android.onemore.Adapter.DeviceAdapter;
import com.obrevio.android.onemore.Dialog.AddBodyPartMuscleDialog;
import com.obrevio.android.onemore.Dialog.AreYouSureRemoveActionDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.DeviceGroup;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.CallbackRegistry;
import com.huawei.agconnect.apms.instrument.Instrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@Instrumented
public class DeviceFragment extends Fragment {

    @BindView(R.id.device_recycler_view)
    public RecyclerView deviceRecyclerView = null;

    public View rootView = null;

    /**
     * Holds one group per category, in the order of categories. Each group holds its entries
     * followed by one add entry. Every listener edits this list by group index and item index.
     */
    private List<DeviceGroup> deviceGroups = new ArrayList<>();
    private Unbinder unbinder;
    private SQLiteDatabase database;
    private DeviceAdapter deviceAdapter;
    private String[] categories;
    private AddBodyPartMuscleDialog addBodyPartDialog;
    private AreYouSureRemoveActionDialog removeActionDialog;
    /**
     * Id to preselect, read from TripleActivity when the view is created. loadDevices marks the
     * row with this id as selected.
     */
    private String selectedOnlyOneId;
    /**
     * Set by onIndex and read by onName, so onName inserts into the group and at the index of the
     * most recently tapped entry.
     */
    private int groupPosition;
    private int itemPosition;
    /**
     * Set by onSizeChanged and read by onRetry once the removal is confirmed.
     */
    private int removeGroupPosition;
    private int removeItemPosition;
    private String removeDeviceId;
    private String removeDeviceName;
    /**
     * Static, so the chosen id and name are shared by every instance of this class and outlive any
     * one instance.
     */
    public static String selectedDeviceId = "";
    public static String selectedDeviceName = "";
    private Vibrator vibrator;

    private void setupCallbacks(){
        CallbackRegistry.getInstance().setIndexListener(new CallbackRegistry.OnIndexListener() {
            @Override
            public void onIndex(int groupIndex, int itemIndex) {
                groupPosition = groupIndex;
                itemPosition = itemIndex;
                boolean judge_device_addsign = deviceGroups.get(groupIndex).getDeviceInfos().get(itemIndex).isAddSign();
                boolean judge_device_selected = deviceGroups.get(groupIndex).getDeviceInfos().get(itemIndex).isSelected();;
                // Tapping the add entry opens the dialog for a new entry, passing the group's
                // category and the mode "Device". Tapping any other entry toggles its selection.
                if (judge_device_addsign){
                    addBodyPartDialog = new AddBodyPartMuscleDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("EnterMuscleCategory",deviceGroups.get(groupIndex).getCategory());
                    bundle.putString("EnterWay","Device");
                    addBodyPartDialog.setArguments(bundle);
                    addBodyPartDialog.show(getChildFragmentManager(),"AddBodyPartMuscleDialog");
                }else {
                    // Tapping the selected entry again clears the selection and both static
                    // fields.
                    if (judge_device_selected){
                        selectedDeviceId = "";
                        selectedDeviceName = "";
                        deviceGroups.get(groupIndex).getDeviceInfos().get(itemIndex).setSelected(false);
                    }else {
                        selectedDeviceId = deviceGroups.get(groupIndex).getDeviceInfos().get(itemIndex).getOnlyOneId();
                        selectedDeviceName = deviceGroups.get(groupIndex).getDeviceInfos().get(itemIndex).getName();
                        // only the tapped device stays selected
                        for (int i = 0; i<deviceGroups.size(); i++){
                            // Example: with an entry selected in group 0, a tap on group 1, item 2
                            // clears every entry and then sets only that one. Exactly one entry
                            // ends up selected across all groups.
                            if (deviceGroups.get(i).getDeviceInfos()!=null&&deviceGroups.get(i).getDeviceInfos().size()>0){
                                for (int j = 0; j<deviceGroups.get(i).getDeviceInfos().size(); j++){
                                    if (i == groupIndex && j == itemIndex){
                                        deviceGroups.get(groupIndex).getDeviceInfos().get(itemIndex).setSelected(true);
                                    }else {
                                        deviceGroups.get(i).getDeviceInfos().get(j).setSelected(false);
                                    }
                                }
                            }
                        }
                    }
                    // A full refresh, because the loop may have changed entries in every group.
                    deviceAdapter.notifyDataSetChanged();
                }
            }
        });

        CallbackRegistry.getInstance().setNameListener(new CallbackRegistry.OnNameListener() {
            @Override
            public void onName(String onlyOneId, String name) {
                // groupPosition and itemPosition come from the last onIndex call. When that tap
                // was on the add entry, itemPosition is its index, so the new entry lands just
                // before it: [A, B, add] gives itemPosition 2 and becomes [A, B, new, add].
                String category = deviceGroups.get(groupPosition).getCategory();
                DeviceGroup.DeviceGroupInfo deviceGroupInfo = new DeviceGroup.DeviceGroupInfo();
                deviceGroupInfo.setOnlyOneId(onlyOneId);
                deviceGroupInfo.setName(name);
                deviceGroupInfo.setCategory(category);
                deviceGroupInfo.setSelected(false);
                deviceGroupInfo.setAddSign(false);
                deviceGroupInfo.setCanHide("yes");
                // The new entry copies the group's current edit mode so that it matches its
                // neighbours.
                if (deviceGroups.get(groupPosition).isEditMode()){
                    deviceGroupInfo.setEditMode(true);
                }else {
                    deviceGroupInfo.setEditMode(false);
                }
                deviceGroups.get(groupPosition).getDeviceInfos().add(itemPosition,deviceGroupInfo);
                deviceAdapter.notifyDataSetChanged();
                // The list is updated first, and the row is written afterwards on a background
                // thread.
                insertDevice(category,name,onlyOneId);
            }
        });


        CallbackRegistry.getInstance().setSizeChangedListener(new CallbackRegistry.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int groupIndex, int itemIndex) {
                removeItemPosition = itemIndex;
                removeGroupPosition = groupIndex;
                // Only the target is remembered here. Nothing is removed until the confirmation
                // reaches onRetry.
                removeDeviceId = deviceGroups.get(groupIndex).getDeviceInfos().get(itemIndex).getOnlyOneId();
                removeDeviceName = deviceGroups.get(groupIndex).getDeviceInfos().get(itemIndex).getName();
                    removeActionDialog = new AreYouSureRemoveActionDialog();
                    if (getChildFragmentManager() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("Enter_Way", "delete_device");
                        removeActionDialog.setArguments(bundle);
                        removeActionDialog.show(getChildFragmentManager(), "AreYouSureRemoveActionDialog");
                    }
            }
        });


        CallbackRegistry.getInstance().setRetryListener(new CallbackRegistry.OnRetryListener() {
            @Override
            public void onRetry() {
                // If the removed entry was the chosen one, the static selection is cleared as
                // well.
                boolean judge_device_selected = deviceGroups.get(removeGroupPosition).getDeviceInfos().get(removeItemPosition).isSelected();
                if (judge_device_selected){
                    selectedDeviceId = "";
                    selectedDeviceName = "";
                }
                deviceGroups.get(removeGroupPosition).getDeviceInfos().remove(removeItemPosition);
                deviceAdapter.notifyDataSetChanged();
                // The row is hidden, not deleted. Its showorhide value becomes "no", so the query
                // in loadDevices skips it next time.
                hideDevice(removeDeviceId);

            }
        });

        CallbackRegistry.getInstance().setItemMovedListener(new CallbackRegistry.OnItemMovedListener() {
            @Override
            public void onItemMoved(int fromPosition, int toPosition) {
                // Vibrates for 100 ms, then puts the group at fromPosition and all of its entries
                // into edit mode. fromPosition is used here as a group index.
                vibrator.vibrate(100);
                for (int i = 0; i<deviceGroups.get(fromPosition).getDeviceInfos().size(); i++){
                    deviceGroups.get(fromPosition).getDeviceInfos().get(i).setEditMode(true);
                }
                deviceGroups.get(fromPosition).setEditMode(true);
                deviceAdapter.notifyItemChanged(fromPosition);
            }
        });

        CallbackRegistry.getInstance().setMonthChangedListener(new CallbackRegistry.OnMonthChangedListener() {
            @Override
            public void onMonthChanged(int groupIndex) {
                // Toggles the group and all of its entries together, so they always end up in the
                // same mode.
                boolean judge_selectall = deviceGroups.get(groupIndex).isEditMode();
                if (judge_selectall){
                    deviceGroups.get(groupIndex).setEditMode(false);
                    for (int i = 0; i<deviceGroups.get(groupIndex).getDeviceInfos().size(); i++){
                        deviceGroups.get(groupIndex).getDeviceInfos().get(i).setEditMode(false);
                    }
                }else {
                    deviceGroups.get(groupIndex).setEditMode(true);
                    for (int i = 0; i<deviceGroups.get(groupIndex).getDeviceInfos().size(); i++){
                        deviceGroups.get(groupIndex).getDeviceInfos().get(i).setEditMode(true);
                    }
                }
                // Refreshes only that group's row, using the group index as the adapter position.
                deviceAdapter.notifyItemChanged(groupIndex);
            }
        });



    }

    private void hideDevice(String deviceOnlyOneId){
        new Thread(new Runnable() {
            @Override
            public void run() {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                // Writes the time in the form yyyy-MM-ddTHH:mm:ss at a fixed UTC+8 offset,
                // whatever the device's time zone. For example, 00:30 UTC is written as 08:30:00
                // on the same date.
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String formattime = sdf.format(new Date());
                // Only changetime and showorhide change. createtime and the rest of the row stay
                // as they were.
                database.execSQL("update device set changetime=?,showorhide=? where onlyoneid=?", new String[]{formattime,"no",deviceOnlyOneId});
            }
        }).start();
    }


    private void loadDevices(){
        // Rebuilds the whole list with one query per category. Clearing first keeps repeated calls
        // from duplicating groups.
        deviceGroups.clear();
        Cursor cursor = null;
        for (int i = 0; i<categories.length; i++){
            DeviceGroup deviceGroup = new DeviceGroup();
            List<DeviceGroup.DeviceGroupInfo> deviceGroupInfos = new ArrayList<>();
            deviceGroup.setDeviceInfos(deviceGroupInfos);
            cursor = database.query("device",new String[]{"onlyoneid", "name", "canhide"},
                    "showorhide = ? and category = ?",new String[]{"yes", categories[i]}, null, null, null);
            while (cursor.moveToNext()){
                DeviceGroup.DeviceGroupInfo deviceGroupInfo = new DeviceGroup.DeviceGroupInfo();
                String onlyOneId = cursor.getString(cursor.getColumnIndex("onlyoneid"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String canHide = cursor.getString(cursor.getColumnIndex("canhide"));
                deviceGroupInfo.setOnlyOneId(onlyOneId);
                deviceGroupInfo.setName(name);
                deviceGroupInfo.setCategory(categories[i]);
                // With no preselected id, every entry starts unselected.
                if (selectedOnlyOneId!=null){
                    if (onlyOneId.equals(selectedOnlyOneId)){
                        deviceGroupInfo.setSelected(true);
                    }else {
                        deviceGroupInfo.setSelected(false);
                    }
                }else {
                    deviceGroupInfo.setSelected(false);
                }

                deviceGroupInfo.setAddSign(false);
                deviceGroupInfo.setCanHide(canHide);
                deviceGroupInfo.setEditMode(false);
                deviceGroupInfos.add(deviceGroupInfo);
                deviceGroup.setDeviceInfos(deviceGroupInfos);
            }
            // Each category's cursor is closed before the next query reuses the variable.
            cursor.close();
            deviceGroup.setCategory(categories[i]);
            deviceGroup.setEditMode(false);
            deviceGroups.add(deviceGroup);
        }

        // each group ends with an "add equipment" entry
        for (int i = 0; i<deviceGroups.size(); i++){
            DeviceGroup.DeviceGroupInfo deviceGroupInfo = new DeviceGroup.DeviceGroupInfo();
            // The add entry gets no id and no category. The index listener recognises it by its
            // addSign flag alone.
            deviceGroupInfo.setName(getString(R.string.add_equipment));
            deviceGroupInfo.setAddSign(true);
            deviceGroupInfo.setSelected(false);
            deviceGroupInfo.setCanHide("no");
            deviceGroupInfo.setEditMode(false);
            deviceGroups.get(i).getDeviceInfos().add(deviceGroupInfo);
        }
    }

    private void initRecyclerView(){
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        deviceRecyclerView.setLayoutManager(lm);
        // The adapter is given deviceGroups, which the listeners then edit before calling its
        // notify methods.
        deviceAdapter = new DeviceAdapter(getContext(), deviceGroups);
        deviceRecyclerView.setAdapter(deviceAdapter);
    }


    private void insertDevice(String category, String deviceName, String onlyOneId){
        new Thread(new Runnable() {
            @Override
            public void run() {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String formattime = sdf.format(new Date());
                ContentValues contentValues = new ContentValues();
                contentValues.put("name", "" + deviceName);
                contentValues.put("category", category);
                contentValues.put("createtime", "" + formattime);
                contentValues.put("changetime", "" + formattime);
                contentValues.put("canhide", "yes");
                contentValues.put("onlyoneid", "" + onlyOneId);
                // New rows are visible and hideable, with createtime and changetime set to the
                // same timestamp.
                contentValues.put("showorhide", "yes");
                database.insert("device", null, contentValues);

            }
        }).start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_device, container, false);
        SQLiteHelper helper = new SQLiteHelper(getContext());
        // Opened here and closed in onDestroyView. The same database object serves both the reads
        // and the background writes.
        database = helper.getReadableDatabase();
        unbinder = ButterKnife.bind(this, rootView);

        // These resource strings are the group categories and also the values queried and inserted
        // in the category column. A row appears only when its stored category equals one of them.
        categories = new String[]{getString(R.string.device), getString(R.string.body), getString(R.string.singlecapability)};

        selectedOnlyOneId = TripleActivity.getInfo(2);
        // The preselected id, and the name looked up for it in the database, also seed the static
        // selection before the list is built.
        selectedDeviceId = selectedOnlyOneId;
        selectedDeviceName = MethodCollectionUtil.getInstrumentName(database, selectedOnlyOneId);

        vibrator = (Vibrator) getActivity().getSystemService(Service.VIBRATOR_SERVICE);

        // The list must be loaded before the adapter is created, and the adapter must exist before
        // any listener calls notify on it.
        loadDevices();
        initRecyclerView();
        setupCallbacks();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the database together with the view. Only a new onCreateView opens it again.
        database.close();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bindings are released in onDestroy, after the view has already been destroyed.
        unbinder.unbind();
    }


    @Override
    public void onResume() {
        super.onResume();

    }
}
