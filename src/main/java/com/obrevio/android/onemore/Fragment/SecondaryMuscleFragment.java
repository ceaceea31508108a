/*
 * Shows the body-part categories and their visible muscles from the local "muscle" table as
 * expandable groups, and lets the user mark up to two of them as secondary muscles. onCreateView
 * fills categories and hands that same list to SecondaryPartAdapter. It then registers listeners
 * through CallbackRegistry.getInstance(), and each listener changes categories and the static
 * selectedMuscles list in place before refreshing the adapter. Each tap on a muscle posts the
 * whole selectedMuscles list on EventBus. Adding and hiding muscles update the list at once and
 * write to the database on a new background thread. loadMuscles must run before initRecyclerView
 * and registerEventListeners, because both read categories and the listeners call adapter.
 */
package com.obrevio.android.onemore.Fragment;

import android.app.Service;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.Activity.TripleActivity;
import com.obrevio.android.onemore.Adapter.SecondaryPartAdapter;
import com.obrevio.android.onemore.Dialog.AddBodyPartMuscleDialog;
import com.obrevio.android.onemore.Dialog.AreYouSureRemoveActionDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.model.MuscleItem;
import com.obrevio.android.onemore.model.Folder;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.CallbackRegistry;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@Instrumented
public class SecondaryMuscleFragment extends Fragment {


    /**
     * Opened once in onCreateView. It is read on the main thread by loadMuscles and written from
     * the background threads started by hideMuscleInDb and insertMuscleInDb.
     */
    private SQLiteDatabase database;

    @BindView(R.id.bodyPartMuscleRecyclerView)
    public RecyclerView bodyPartMuscleRecyclerView;
    /**
     * Localized category names in display order. Each one is both a group's name and the category
     * value matched in the muscle table, so a group's index here equals its index in categories.
     */
    private String[] categoryNames;
    private Unbinder unbinder;
    public View rootView = null;
    private SecondaryPartAdapter adapter;
    /**
     * The same list instance backs the adapter, so every listener changes it in place and then
     * notifies the adapter rather than replacing it.
     */
    private List<Folder> categories = new ArrayList<>();
    /**
     * Static, so other classes can read it. loadMuscles may replace it with the list returned from
     * the database, so keep no reference to it across a reload.
     */
    public static List<MuscleItem> selectedMuscles = new ArrayList<>();
    /**
     * Kept by hand in step with selectedMuscles and compared against the limit of two in onOffset.
     * Every path that removes an entry from selectedMuscles also decrements it.
     */
    private int selectedCount = 0;
    /**
     * Read from TripleActivity.getInfo(1). When it is null, no previous secondary selection is
     * loaded and the count starts at 0.
     */
    private String enterCategory;
    private String currentCategory;
    private String currentMuscleName;
    /**
     * Set by onOffset and read by onTitle, which inserts the new muscle at this group and child
     * position.
     */
    private int clickedGroupPosition = 0;
    private int clickedChildPosition = 0;

    private AddBodyPartMuscleDialog addDialog;
    private AreYouSureRemoveActionDialog removeDialog;
    /**
     * Set by onDateSet and read by onBack, which removes the item at this position after the
     * remove dialog.
     */
    private int selectedGroupPosition;
    private int selectedChildPosition;
    private Vibrator vibrator;
    /**
     * Static copies of the item chosen in onDateSet. onBack matches selectedMuscleId against the
     * selection and hides that row in the database.
     */
    public static String selectedMuscleId;
    public static String selectedMuscleName;
    public static String selectedMuscleCanHide;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Fragment.SecondaryMuscleFragment");
        rootView = inflater.inflate(R.layout.fragment_second_muscle, container, false);
        // Binding must happen before initRecyclerView, which uses bodyPartMuscleRecyclerView.
        unbinder = ButterKnife.bind(this, rootView);
        SQLiteHelper helper = new SQLiteHelper(getContext());
        database  = helper.getReadableDatabase();
        // Group order follows this array: Ankles first, eye last.
        categoryNames = new String[]{
                getString(R.string.Ankles),getString(R.string.wrists),getString(R.string.elbows),getString(R.string.shoulders),
                getString(R.string.neck),getString(R.string.spine),getString(R.string.knees),getString(R.string.eye),
        };
        enterCategory = TripleActivity.getInfo(1);
        vibrator = (Vibrator) getActivity().getSystemService(Service.VIBRATOR_SERVICE);
        loadMuscles();
        initRecyclerView();
        registerEventListeners();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Fragment.SecondaryMuscleFragment");
        return rootView;
    }



    /**
     * Each listener reads group and child indexes straight into categories. Those indexes must
     * match the adapter's current layout, because any change to categories without a notify would
     * point them at the wrong item.
     */
    private void registerEventListeners() {
        CallbackRegistry.getInstance().setOffsetListener(new CallbackRegistry.OnOffsetListener() {
            @Override
            public void onOffset(int groupPosition, int childPosition) {
                clickedGroupPosition = groupPosition;
                clickedChildPosition = childPosition;
                // isCustomize marks only the trailing customize entry added in loadMuscles. Tapping
                // it opens the add dialog instead of toggling a selection.
                if(categories.get(groupPosition).getItems().get(childPosition).isCustomize()){
                    addDialog = new AddBodyPartMuscleDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("EnterMuscleCategory",categories.get(groupPosition).getName());
                    bundle.putString("EnterWay","SecondaryMuscle");
                    addDialog.setArguments(bundle);
                    addDialog.show(getChildFragmentManager(),"AddBodyPartMuscleDialog");
                }else {

                    // isSecondary is the selected-as-secondary flag. Tapping a selected item
                    // deselects it and drops it from selectedMuscles by id.
                    if(categories.get(groupPosition).getItems().get(childPosition).isSecondary()){
                        // Deselect path: clears the flag and removes the entry whose muscle id
                        // matches this item's id.
                        selectedCount--;
                        categories.get(groupPosition).getItems().get(childPosition).setSecondary(false);
                        if(selectedMuscles.size()>0){
                            for (int num = 0; num < selectedMuscles.size(); num++) {
                                if (selectedMuscles.get(num).getMuscleId().equals(categories.get(groupPosition).getItems().get(childPosition).getId())) {
                                    selectedMuscles.remove(num);
                                }
                            }
                        }
                    }else{
                        // At most two secondary muscles can be selected
                        if (selectedCount < 2) {
                            selectedCount++;
                            categories.get(groupPosition).getItems().get(childPosition).setSecondary(true);
                            MuscleItem muscleItem = new MuscleItem();
                            muscleItem.setName(categories.get(groupPosition).getItems().get(childPosition).getName());
                            muscleItem.setMuscleId(categories.get(groupPosition).getItems().get(childPosition).getId());
                            muscleItem.setCategory(categories.get(groupPosition).getItems().get(childPosition).getCategory());
                            selectedMuscles.add(muscleItem);
                        } else {
                            Toast toast = Toast.makeText(getContext(),getString(R.string.youcanchoosetwoSecondaryMuscles),Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    }
                    // Posted after every non-customize tap, including when the limit toast was
                    // shown and nothing changed.
                    EventBus.getDefault().post(selectedMuscles);
                    adapter.notifyDataSetChanged();
                }

            }
        });
        CallbackRegistry.getInstance().setTitleListener(new CallbackRegistry.OnTitleListener() {
            @Override
            public void onTitle(String id, String name) {
                // The position comes from the last onOffset tap, which was on the customize entry.
                // Inserting there puts the new muscle just before it. For example, a group of
                // three muscles has customize at index 3; the new item goes to 3 and customize
                // moves to 4.
                String category = categories.get(clickedGroupPosition).getName();
                Folder.FolderItem folderItem = new Folder.FolderItem();
                folderItem.setName(name);
                folderItem.setCustomize(false);
                folderItem.setMainMuscle(false);
                folderItem.setId(id);
                folderItem.setSecondary(false);
                folderItem.setCategory(category);
                folderItem.setCanHide("yes");
                // The new item copies the group's edit mode so it looks like its siblings.
                if(categories.get(clickedGroupPosition).isEditing()){
                    folderItem.setEditing(true);
                }else {
                    folderItem.setEditing(false);
                }
                Folder folder = categories.get(clickedGroupPosition);
                folder.getItems().add(clickedChildPosition, folderItem);
                adapter.notifyDataSetChanged();
                // The list is updated first. The row is written on a background thread with
                // canhide "yes", matching the "yes" canHide set above.
                insertMuscleInDb(category,name,id);
            }
        });

        CallbackRegistry.getInstance().setConfirmListener(new CallbackRegistry.OnConfirmListener() {
            @Override
            public void onConfirm(String id, String name,String category) {
                // Unlike onTitle, this finds the group by category name instead of a stored
                // position, and it writes nothing to the database.
                Folder.FolderItem folderItem = new Folder.FolderItem();
                folderItem.setName(name);
                folderItem.setCustomize(false);
                folderItem.setMainMuscle(false);
                folderItem.setId(id);
                folderItem.setCategory(category);
                folderItem.setSecondary(false);
                folderItem.setCanHide("yes");

                    // Insert before the trailing "customize" entry
                    for(int jj=0;jj<categories.size();jj++){
                        if(categories.get(jj).getName().equals(category)){
                            categories.get(jj).getItems().add(categories.get(jj).getItems().size() - 1, folderItem);
                        }
                    }

                adapter.notifyDataSetChanged();
            }
        });

        // muscleId is the newly chosen main muscle. Only its category stays expanded, and only its
        // item is marked as the main muscle. It is removed from the secondary selection because the main
        // muscle is never also a secondary one.
        CallbackRegistry.getInstance().setResultListener(new CallbackRegistry.OnResultListener() {
            @Override
            public void onResult(String bodyPart, String muscleName, String muscleId) {
                for(int im=0;im<categories.size();im++){
                    if(categories.get(im).getName().equals(bodyPart)){
                        categories.get(im).setExpanded(true);
                    }else {
                        categories.get(im).setExpanded(false);
                    }
                    // The selection scan sits inside the item loop, so it repeats for each item.
                    // selectedCount drops only when a matching entry is actually removed.
                    for (int sb=0;sb<categories.get(im).getItems().size();sb++){
                        if(selectedMuscles!=null&&selectedMuscles.size()>0){
                            for(int ml =0;ml<selectedMuscles.size();ml++){
                                if(selectedMuscles.get(ml).getMuscleId().equals(muscleId)){
                                   selectedCount--;
                                   selectedMuscles.remove(ml);
                                }
                            }
                        }

                        // Every item in every group is visited, so a main-muscle mark left from an
                        // earlier result is cleared.
                        if(categories.get(im).getItems().get(sb).getId().equals(muscleId)){
                            categories.get(im).getItems().get(sb).setMainMuscle(true);
                            categories.get(im).getItems().get(sb).setSecondary(false);
                        }else {
                            categories.get(im).getItems().get(sb).setMainMuscle(false);
                        }
                    }
                }

                adapter.notifyDataSetChanged();
            }
        });

        CallbackRegistry.getInstance().setRangeChangedListener(new CallbackRegistry.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(int groupPosition,int childPosition) {

                // Vibrates for 100 ms, then puts the whole group into edit mode: the group and all
                // its items are marked editing.
                vibrator.vibrate(100);

                for (int itt=0;itt<categories.get(groupPosition).getItems().size();itt++){
                    categories.get(groupPosition).getItems().get(itt).setEditing(true);
                }
                categories.get(groupPosition).setEditing(true);
                // Adapter positions are group indexes, so only this group's row is redrawn.
                adapter.notifyItemChanged(groupPosition);
            }
        });

        CallbackRegistry.getInstance().setDateSetListener(new CallbackRegistry.OnDateSetListener() {
            @Override
            public void onDateSet(int groupPosition,int childPosition) {
                // Stores the long-pressed item's position and details before the remove dialog
                // opens, because onBack reads them later.
                selectedChildPosition = childPosition;
                selectedGroupPosition = groupPosition;
                selectedMuscleId = categories.get(groupPosition).getItems().get(childPosition).getId();
                selectedMuscleCanHide = categories.get(groupPosition).getItems().get(childPosition).getCanHide();
                selectedMuscleName = categories.get(groupPosition).getItems().get(childPosition).getName();

                removeDialog = new AreYouSureRemoveActionDialog();

                if (getChildFragmentManager()!=null){
                    Bundle bundle = new Bundle();
                    // "delete_sec_muscle" is passed as Enter_Way to the remove dialog.
                    bundle.putString("Enter_Way","delete_sec_muscle");
                    removeDialog.setArguments(bundle);
                    removeDialog.show(getChildFragmentManager(),"AreYouSureRemoveActionDialog");
                }
            }
        });

        CallbackRegistry.getInstance().setBackListener(new CallbackRegistry.OnBackListener() {
            @Override
            public void onBack() {
                // Undoes the selection of the removed item first, so selectedCount and
                // selectedMuscles stay in step.
                if (selectedMuscles!=null&&selectedMuscles.size()>0){
                    for (int ijik = 0;ijik<selectedMuscles.size();ijik++){
                        if (selectedMuscles.get(ijik).getMuscleId().equals(selectedMuscleId)){
                            selectedCount--;
                            selectedMuscles.remove(ijik);
                        }
                    }
                }
                // Relies on the positions stored by onDateSet still pointing at the same item when
                // the dialog confirms.
                categories.get(selectedGroupPosition).getItems().remove(selectedChildPosition);
                adapter.notifyDataSetChanged();
                // The row is hidden, not deleted. showorhiden becomes "no", so the next
                // loadMuscles query leaves it out.
                hideMuscleInDb(selectedMuscleId);
            }
        });



        CallbackRegistry.getInstance().setPageSelectedListener(new CallbackRegistry.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                // Toggles the group's edit mode. The group's and every child's editing flags are
                // always flipped together.
                boolean editing = categories.get(position).isEditing();
                if (editing){
                    categories.get(position).setEditing(false);
                    for (int i =0;i<categories.get(position).getItems().size();i++){
                        categories.get(position).getItems().get(i).setEditing(false);
                    }
                }else {
                    categories.get(position).setEditing(true);
                    for (int i =0;i<categories.get(position).getItems().size();i++){
                        categories.get(position).getItems().get(i).setEditing(true);
                    }
                }

                // Only this group's row is redrawn.
                adapter.notifyItemChanged(position);
            }
        });

        CallbackRegistry.getInstance().setDismissListener(new CallbackRegistry.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The item to remove is named by MainBodyPartFragment's static fields rather than
                // by arguments.
                String delete_id = MainBodyPartFragment.removingMuscleId;
                String delete_category = MainBodyPartFragment.removingMuscleCategory;
                String delete_name = MainBodyPartFragment.removingMuscleName;
                for(int im=0;im<categories.size();im++){
                    // Only the group whose name equals the category is searched. The loop breaks
                    // after the first id match, so at most one item per group is removed. Nothing
                    // is written to the database here.
                    if(categories.get(im).getName().equals(delete_category)){
                        for (int sb=0;sb<categories.get(im).getItems().size();sb++) {
                            if (categories.get(im).getItems().get(sb).getId().equals(delete_id)) {
                                categories.get(im).getItems().remove(sb);
                                adapter.notifyItemChanged(im);
                                break;
                            }
                        }
                    }
                }
                if(selectedMuscles!=null&&selectedMuscles.size()>0){
                    for(int ml =0;ml<selectedMuscles.size();ml++){
                        if(selectedMuscles.get(ml).getMuscleId().equals(delete_id)){
                            selectedCount--;
                            selectedMuscles.remove(ml);
                        }
                    }
                }
            }
        });

    }



    /**
     * The adapter holds the categories list itself. Listener callbacks call adapter, so this must
     * run before any of them can fire.
     */
    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        bodyPartMuscleRecyclerView.setLayoutManager(manager);
        adapter = new SecondaryPartAdapter(getContext(), categories);
        bodyPartMuscleRecyclerView.setAdapter(adapter);
    }


    /**
     * Builds categories from the database. FolderItem fields are used as: id = onlyoneid, name =
     * muscle name, category = category, canHide = canhide, mainMuscle = is the main muscle,
     * secondary = selected as secondary.
     */
    private void loadMuscles() {
        // Clears both lists so a reload starts empty. selectedMuscles is then replaced when
        // enterCategory is set.
        categories.clear();
        selectedMuscles.clear();

        if(enterCategory!=null){
           selectedMuscles = MethodCollectionUtil.getMuscleNameListSec(database,enterCategory);
           // The count is taken from the loaded list, so the limit of two counts earlier
           // selections.
           selectedCount = selectedMuscles.size();
        }
        // The saved body part decides which group starts expanded, and the saved main-muscle name
        // decides which item is marked as the main muscle.
        currentCategory = UserPreferences.getActionBodyPart();
        currentMuscleName = UserPreferences.getMainMuscle();
        for(int i=0;i<categoryNames.length;i++){
            Folder folder = new Folder();
            List<Folder.FolderItem> folderItems = new ArrayList<>();
            folder.setItems(folderItems);
            Cursor cursor;

                // Only rows with showorhiden "yes" and this category are read, so hidden muscles
                // never appear.
                cursor = SQLiteInstrumentation.query(database, "muscle", new String[]{"onlyoneid", "name","canhide"}, "showorhiden = ? and category = ?",
                        new String[]{"yes",categoryNames[i]}, null, null, null);

            while (cursor.moveToNext()) {
                Folder.FolderItem folderItem = new Folder.FolderItem();
                String onlyoneid = cursor.getString(cursor.getColumnIndex("onlyoneid"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String canhide = cursor.getString(cursor.getColumnIndex("canhide"));
                folderItem.setId(onlyoneid);
                folderItem.setName(name);
                folderItem.setCategory(categoryNames[i]);
                folderItem.setSecondary(false);
                folderItem.setCanHide(canhide);
                folderItem.setEditing(false);

                // The current main muscle is marked as such. The check below keeps it from also
                // being shown as a selected secondary muscle.
                if (name.equals(currentMuscleName)){
                    folderItem.setMainMuscle(true);
                }else {
                    folderItem.setMainMuscle(false);
                }

                if(selectedMuscles.size() > 0){
                    for (int num = 0; num < selectedMuscles.size(); num++) {
                        if (onlyoneid.equals(selectedMuscles.get(num).getMuscleId())&&!name.equals(currentMuscleName)) {
                            folderItem.setSecondary(true);
                        }
                    }
                }
                folderItems.add(folderItem);
                folder.setItems(folderItems);
            }
            cursor.close();
            // Every other group starts collapsed.
            if(categoryNames[i].equals(currentCategory)){
                folder.setExpanded(true);
            }else {
                folder.setExpanded(false);
            }
            folder.setName(categoryNames[i]);
            categories.add(folder);
        }
        // Append a "customize" entry at the end of each category
        for(int jj=0;jj<categories.size();jj++){
            Folder.FolderItem folderItem = new Folder.FolderItem();
            folderItem.setName(getString(R.string.customize));
            folderItem.setCustomize(true);
            folderItem.setMainMuscle(false);
            folderItem.setSecondary(false);
            // The suffix makes each group's id distinct, for example "Customize0" for the first
            // group.
            folderItem.setId("Customize"+jj);
            folderItem.setCanHide("no");
            folderItem.setEditing(false);
            categories.get(jj).getItems().add(folderItem);
        }
    }

    /**
     * Runs on a new thread and reports no result, so the list must already be updated by the
     * caller, as onBack does. The time is formatted as yyyy-MM-dd'T'HH:mm:ss in GMT+08. For
     * example, 00:30 UTC is stored as 08:30 on the same day.
     */
    private void hideMuscleInDb(String muscleId) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    String hideTime;
                    SimpleDateFormat format0 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    format0.setTimeZone(TimeZone.getTimeZone("GMT+08"));

                    Date date = new Date();
                    hideTime = format0.format(date);

                    String sql="update muscle set changetime=?,showorhiden=? where onlyoneid=?";
                    Object bindArgs[]= {hideTime,"no",muscleId};
                    SQLiteInstrumentation.execSQL(database,sql,bindArgs);
                }
            }).start();

    }

    /**
     * The first parameter is stored as the category and the second as the name. onTitle passes
     * them in that order. Prefixing "" turns a null title or id into the text "null".
     */
    private void insertMuscleInDb(String name, String title, String onlyoneid) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                String timestamp;
                SimpleDateFormat format0 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                format0.setTimeZone(TimeZone.getTimeZone("GMT+08"));

                Date date = new Date();
                timestamp = format0.format(date);

                ContentValues contentValues = new ContentValues();
                contentValues.put("name",""+title);
                contentValues.put("category",name);
                // createtime and changetime get the same GMT+08 timestamp as in hideMuscleInDb.
                contentValues.put("createtime",""+timestamp);
                contentValues.put("changetime",""+timestamp);
                contentValues.put("canhide","yes");
                contentValues.put("onlyoneid",""+onlyoneid);
                contentValues.put("showorhiden","yes");

                SQLiteInstrumentation.insert(database,"muscle",null,contentValues);
            }
        }).start();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears bodyPartMuscleRecyclerView. A second call would throw, because the binding
        // refuses to unbind twice.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        // The instrumentation begin and end calls bracket super.onStart so the callback's time is
        // measured. onResume is bracketed the same way.
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Fragment.SecondaryMuscleFragment");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Fragment.SecondaryMuscleFragment");
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Fragment.SecondaryMuscleFragment");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Fragment.SecondaryMuscleFragment");
    }
}
