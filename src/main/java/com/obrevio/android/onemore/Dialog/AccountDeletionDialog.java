/*
 * Shows a confirmation dialog that, once confirmed, empties the local workout database and media
 * folders and then rebuilds the built-in starting data. The confirm click disables both buttons
 * and starts one worker thread. That thread clears sixteen tables and deletes three directories.
 * It then starts a SportDataImporter and refills the tables from bundled JSON and string resources
 * through initData. Next it calls MethodCollectionUtil.cancellationOfAccount with the identity
 * read at the click, fires a series of registered callbacks and dismisses the dialog. The database
 * handle opened in onCreateView is shared by the UI thread and the worker, and the volatile wiping
 * flag keeps onDestroy from closing it while the worker still needs it. The seed steps follow a
 * fixed order, because later steps look up by name or id the rows that earlier steps inserted.
 */
package com.obrevio.android.onemore.Dialog;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.sync.SportDataImporter;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.ListenerHolder;
import com.obrevio.android.onemore.util.ListenerRegistry;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.StorageDirs;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreateView sizes the window, opens the database and wires the buttons. After that, the confirm
 * button hands all remaining work to a worker thread. onDestroy always releases the view bindings,
 * but it closes the database only when no wipe is still running.
 */
public class AccountDeletionDialog extends DialogFragment {
    /**
     * Bound by ButterKnife in onCreateView. On its first press it is made non-clickable, so a
     * second press does not start another worker thread.
     */
    @BindView(R.id.confirm_deletion_button)
    public Button confirmDeletionButton;
    /**
     * Only dismisses the dialog. It is also made non-clickable once the wipe starts.
     */
    @BindView(R.id.not_delete_button)
    public Button notDeleteButton;
    /**
     * Root of the inflated layout. It is returned from onCreateView and serves as the ButterKnife
     * binding target.
     */
    private View rootView;

    /**
     * Opened in onCreateView and used by both the UI thread and the worker thread. Every lookup
     * and insert in the seed methods goes through this handle, so it must stay open for the whole
     * worker run.
     */
    private SQLiteDatabase database;
    // The activity captured on the confirm click. The wipe thread uses it, since the dialog may be
    // closed before the thread ends.
    private Context context;
    /**
     * Set by initData to the current time in yyyy-MM-dd'T'HH:mm:ss form at GMT+08; for example, a
     * clock reading of 02:30:00 UTC is written with the time part 10:30:00.
     * insertDefaultSportItems and insertDefaultSportGroups use it as createtime, so initData must
     * set it before calling them.
     */
    private String currentTime;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroy.
     */
    private Unbinder unbinder;
    // Set while the wipe thread still uses database, so onDestroy leaves it open then.
    private volatile boolean wiping;
    /**
     * Written by the worker thread with the user zone image folder path from StorageDirs, just
     * before that folder is deleted.
     */
    public String appDataPath;
    /**
     * Set by the worker thread to the sport image folder under the app's external files directory,
     * ending in /OneMore/SportImage. The folder is deleted only if it exists.
     */
    public String sportImagePath;
    /**
     * Set by the worker thread to the sport video folder under the app's external files directory,
     * ending in /OneMore/SportVideo. The folder is deleted only if it exists.
     */
    public String sportVideoPath;

    /**
     * Window setup happens here, before the view is returned, because requestWindowFeature must be
     * called before the dialog's content view is set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Width of the default display in pixels. The dialog is made 140 px narrower, so a 1080 px
        // wide screen gives a 940 px wide dialog.
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();

        // Drops the title bar so that the layout fills the whole window.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // Clearing the decor padding makes the width set below the actual visible width of the
        // layout.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = screenWidth - 140;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.gravity = Gravity.CENTER;
        // The animation style controls how the window shows and hides, while the gravity set just
        // above keeps it centred.
        windowParams.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(windowParams);
        // With a transparent window background, only the layout's own background is drawn.
        window.setBackgroundDrawableResource(R.color.transparent);

        rootView = inflater.inflate(R.layout.dialog_account_deletion, container);
        // Binding has to come before initListeners, which sets click listeners on the bound
        // buttons.
        unbinder =  ButterKnife.bind(this,rootView);

        SQLiteHelper siteHelper = new SQLiteHelper(getContext());
        // This handle is also used for writes. On Android, getReadableDatabase returns the same
        // writable object as getWritableDatabase unless the database can only be opened read-only.
        database = siteHelper.getReadableDatabase();

        // Runs after database is assigned, because the confirm listener's worker thread reads that
        // field.
        initListeners();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // While wiping is true the worker still needs the handle, so it is left open here. The
        // worker clears the flag after cancellationOfAccount; once the flag is false, a destroy
        // closes the handle.
        if (database != null && !wiping) {
            database.close();
        }
    }

    // Returns the onlyoneid of the device with the given name, or null if there is none.
    private String getDeviceId(String name) {
        // The name is bound as a query argument. If several devices share a name, onlyoneId is
        // overwritten on each row, so the last row read wins.
        Cursor cursor = database.query("device", new String[]{"onlyoneid"}, "name = ?", new String[]{name}, null, null, null);
        String onlyoneId = null;
        while (cursor.moveToNext()) {
            onlyoneId = cursor.getString(cursor.getColumnIndex("onlyoneid"));
        }
        if (cursor != null) {
            cursor.close();
        }
        return onlyoneId;
    }

    // Returns the onlyoneid of the muscle with the given name, or null if there is none.
    private String getMuscleId(String name) {
        // Called once per muscle name in loadSportArrays, so the muscle rows must already exist by
        // then. If a name appears in several rows, it resolves to the last row read.
        Cursor cursor = database.query("muscle", new String[]{"onlyoneid"}, "name = ?", new String[]{name}, null, null, null);
        String onlyoneId = null;
        while (cursor.moveToNext()) {
            onlyoneId = cursor.getString(cursor.getColumnIndex("onlyoneid"));
        }
        if (cursor != null) {
            cursor.close();
        }
        return onlyoneId;
    }

    // Returns the onlyoneid of the sport with the given name, or "" if there is none.
    @SuppressLint("LongLogTag")
    private String getSportArrayId(String name) {
        // Matches the exact name text. Callers pass localized SiteAction string resources, so a
        // sport is found only when its name in sport.json equals that resource text.
        Cursor cursor = database.query("sportarray", new String[]{"onlyoneid"}, "name = ?", new String[]{name}, null, null, null);
        // The miss value is an empty string rather than null. Callers that prepend "" or join ids
        // with & therefore get an empty part instead of the text null.
        String onlyoneId = "";
        while (cursor.moveToNext()) {
            onlyoneId = cursor.getString(cursor.getColumnIndex("onlyoneid"));
        }
        if (cursor != null) {
            cursor.close();
        }
        return onlyoneId;
    }

    // Returns the onlyoneid of the sport item that belongs to the given sport, or "" if there is none.
    private String getSportItemId(String sportId) {
        // Matches on sportid and keeps the last matching row. The result is therefore unambiguous
        // only while each sport has a single sport item, which is why initData calls the methods
        // using this lookup before insertTrainPrograms adds more items.
        Cursor cursor = database.query("sportitem", new String[]{"onlyoneid"}, "sportid = ?", new String[]{sportId}, null, null, null);
        String onlyoneId = "";
        while (cursor.moveToNext()) {
            onlyoneId = cursor.getString(cursor.getColumnIndex("onlyoneid"));
        }
        if (cursor != null) {
            cursor.close();
        }
        return onlyoneId;
    }

    /**
     * Called from onCreateView after binding; it needs both buttons and the database handle in
     * place.
     */
    private void initListeners(){
        notDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing without touching any data. onDestroy then closes the database,
                // because wiping is still false.
                dismiss();
            }
        });

        confirmDeletionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons are disabled first. This stops a second press from starting another
                // worker, and stops the cancel button from dismissing the dialog in the middle of
                // the wipe.
                notDeleteButton.setClickable(false);
                confirmDeletionButton.setClickable(false);
                // The account identity is read here on the UI thread before anything is wiped. It
                // is handed to cancellationOfAccount at the end of the worker run, so it holds the
                // values as they were at the click.
                String deletUuid = UserPreferences.getUuid();
                String deletOnemoreId = UserPreferences.getOnemoreId();
                String deletHeadImage = UserPreferences.getHeadImage();
                // requireActivity throws IllegalStateException when the fragment is not attached.
                // Calling it here, on the click, means the worker starts with a non-null activity.
                context = requireActivity();

                // All database and file work runs on this plain thread, off the UI thread. Its
                // steps must keep their order, because each step assumes the earlier ones have
                // finished.
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        // Each statement empties one table, since WHERE 1=1 matches every row. All
                        // sixteen tables are emptied before any seed row is written, so the name
                        // lookups during seeding find only the new rows.
                        database.execSQL("delete from sportarray where 1=1");
                        database.execSQL("delete from muscle where 1=1");
                        database.execSQL("delete from history where 1=1");
                        database.execSQL("delete from device where 1=1");
                        database.execSQL("delete from sportgroup where 1=1");
                        database.execSQL("delete from sportitem where 1=1");
                        database.execSQL("delete from trainprogram where 1=1");
                        database.execSQL("delete from weekprogram where 1=1");
                        database.execSQL("delete from body where 1=1");
                        database.execSQL("delete from zone where 1=1");
                        database.execSQL("delete from zoneimage where 1=1");
                        database.execSQL("delete from sportimage where 1=1");
                        database.execSQL("delete from hiit where 1=1");
                        database.execSQL("delete from hiititem where 1=1");
                        database.execSQL("delete from hiithistory where 1=1");
                        database.execSQL("delete from actionunderstanding where 1=1");


                        // Each of the three folders is deleted only when fileIsExists reports it.
                        // The path used is kept in the matching public field.
                        appDataPath= StorageDirs.getUserZoneImageDir(context);
                        boolean iszoneImgExists=MethodCollectionUtil.fileIsExists(appDataPath);
                        if (iszoneImgExists){
                            File file = new File(appDataPath);
                            MethodCollectionUtil.deleteFile(file);

                        }


                        // Built from getExternalFilesDir("") plus a fixed suffix, so it points
                        // inside the app-specific external storage root.
                        sportImagePath = context.getExternalFilesDir("") + "/OneMore/SportImage";
                        boolean issportImgExists = MethodCollectionUtil.fileIsExists(sportImagePath);
                        if (issportImgExists){
                            File file = new File(sportImagePath);
                            MethodCollectionUtil.deleteFile(file);
                        }

                        sportVideoPath = context.getExternalFilesDir("") + "/OneMore/SportVideo";
                        boolean issportVideoExists = MethodCollectionUtil.fileIsExists(sportVideoPath);
                        if (issportVideoExists){
                            File file = new File(sportVideoPath);
                            MethodCollectionUtil.deleteFile(file);
                        }

                        // Created with the activity context and started after the tables and
                        // folders are cleared, but before initData reseeds the tables.
                        SportDataImporter importer = new SportDataImporter(context);
                        importer.startSync();

                        // Listeners registered in ListenerRegistry are told "Delete" at this
                        // point, before initData writes any seed rows.
                        ListenerRegistry.OnValueListener mODListener = ListenerRegistry.getInstance().getValueListener();
                        if (mODListener!=null) {
                            mODListener.onValue("Delete");
                        }

                        // Rebuilds the devices, muscles, sports, sport items, groups and programs.
                        // It uses this fragment's context and database fields, both set before the
                        // thread started.
                        initData();

                        // Receives the database handle and the identity values read at the click.
                        // After this call the worker no longer touches database, which is why
                        // wiping is cleared right after it.
                        MethodCollectionUtil.cancellationOfAccount(database,context,deletUuid,deletOnemoreId,deletHeadImage);
                        // From here on, a destroy closes the handle. The steps that follow use
                        // only registries and listeners.
                        wiping = false;


                        // Each callback is fetched from its registry at this moment and skipped
                        // when null, so code that has not registered one is not notified. All of
                        // them run on this worker thread, not on the UI thread.
                        ListenerRegistry.OnDeleteListener deleteListener = ListenerRegistry.getInstance().getDeleteListener();
                        if (deleteListener!=null) {
                            deleteListener.onDelete();
                        }

                        AppRegistry.CloseAction closeAction = AppRegistry.getInstance().getCloseAction();
                        if (closeAction != null) {
                            closeAction.perform();
                        }

                        AppRegistry.UndoAction undoAction = AppRegistry.getInstance().getUndoAction();
                        if (undoAction != null) {
                            undoAction.invoke();
                        }

                        AppRegistry.SaveAction saveAction = AppRegistry.getInstance().getSaveAction();
                        if (saveAction != null) {
                            saveAction.invoke();
                        }

                        AppRegistry.RefreshAction refreshAction = AppRegistry.getInstance().getRefreshAction();
                        if (refreshAction != null) {
                            refreshAction.invoke();
                        }

                        AppRegistry.RetryAction retryAction = AppRegistry.getInstance().getRetryAction();
                        if (retryAction != null) {
                            retryAction.perform();
                        }

                        AppRegistry.CollapseAction collapseStateAction = AppRegistry.getInstance().getCollapseAction();
                        if (collapseStateAction != null) {
                            collapseStateAction.invoke();
                        }

                        AppDataManager.BackupCallback backupCallback = AppDataManager.getInstance().getBackupCallback();
                        if (backupCallback != null) {
                            backupCallback.onBackup();
                        }

                        AppDataManager.AlarmCallback alarmCallback = AppDataManager.getInstance().getAlarmCallback();
                        if (alarmCallback != null) {
                            alarmCallback.onAlarm();
                        }

                        ListenerHolder.OnPrimaryStateListener primaryStateListener = ListenerHolder.getInstance().getPrimaryListener();
                        if (primaryStateListener != null) {
                            // The primary-state listener always receives true here.
                            primaryStateListener.onPrimaryState(true);
                        }

                        // dismiss() is called last, after every callback has been invoked, if the
                        // dialog is still shown.
                        if (isAdded()) {
                            dismiss();
                        }
                    }
                };

                // Set before start(). A destroy that happens before the worker's first statement
                // therefore already sees the flag and keeps the database open.
                wiping = true;
                thread.start();

            }
        });

    }


    /**
     * Seeds the emptied tables in dependency order. Muscles and devices come first, then sport
     * arrays, which resolve those names to ids. Then come default sport items keyed by sport id,
     * then groups and preset programs that find those items, then week programs, and finally the
     * weekly training programs with their own new items.
     */
    public void initData(){
        // The format used for every createtime written from currentTime. GMT+08 fixes the time
        // zone regardless of the device setting.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        Date curDate = new Date(System.currentTimeMillis());
        // Stored in the field because insertDefaultSportItems and insertDefaultSportGroups read it
        // instead of computing their own time.
        currentTime = formatter.format(curDate);


        String mimeTime = formatter.format(new Date(System.currentTimeMillis()));

        // Muscles and devices must exist before loadSportArrays, which calls getMuscleId and
        // getDeviceId for each sport entry.
        loadMuscles();
        loadInstruments();
        loadSportArrays();
        // Runs after loadSportArrays, because each default item needs its sport's onlyoneid from
        // getSportArrayId.
        insertDefaultSportItems();
        // Groups and preset programs both call getSportItemId, which keeps the last match. At this
        // point each sport has one item, the one from the previous step.
        insertDefaultSportGroups();
        insertPresetTrainPrograms();
        // Week programs refer to training program ids only as text, so inserting them before those
        // programs exist does not affect these inserts.
        insertWeekPrograms();
        // Runs last because it inserts more sportitem rows for the same sports. If it ran earlier,
        // getSportItemId in the group and preset steps would find several rows per sport and keep
        // whichever came last.
        insertTrainPrograms();
    }

    public void loadInstruments(){
        // The bundled assets folder is reached as a class loader resource path. The whole file is
        // read into one string, and each entry of its instrument array becomes a device row.
        InputStream inputStream = getClass().getClassLoader().getResourceAsStream("assets/instrument.json");
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufReader = new BufferedReader(inputStreamReader);
        String line="";
        StringBuilder result = new StringBuilder();
        try {
            // Lines are joined without separators. This does not change the parsed result, because
            // line breaks between JSON tokens are only whitespace.
            while((line = bufReader.readLine()) != null)
                result.append(line);
            bufReader.close();
            bufReader.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {

            // A JSONException ends the loop: rows inserted before the bad entry stay, and the
            // remaining entries are skipped.
            JSONObject jsonObject = new JSONObject(result.toString());

            JSONArray trainprogram=jsonObject.getJSONArray("instrument");

            for (int i = 0; i <trainprogram.length() ; i++) {
                JSONObject object = trainprogram.getJSONObject(i);

                String category1=  object.getString("category");
                String id1=  object.getString("id");
                String instrumentname1 = object.getString("name");
                ContentValues values = new ContentValues();
                String uuid= UUID.randomUUID().toString().toUpperCase();
                values.put("canhide", "no");
                values.put("category", ""+category1);
                // Seed rows carry the fixed time 1970-01-01T00:00:00 rather than the current time.
                values.put("changetime", "1970-01-01T00:00:00");
                values.put("createtime", "1970-01-01T00:00:00");
                values.put("name", ""+instrumentname1);
                // The JSON id becomes the row key; for example, an entry with id 3 gives onlyoneid
                // instrument3. loadSportArrays later finds the row again by its name column, not
                // by this key.
                values.put("onlyoneid", "instrument" + id1);
                values.put("showorhide", "yes");
                // SQLiteDatabase.insert returns -1 on failure, and that result is not checked
                // here, so a rejected row is skipped with no message.
                database.insert("device",null,values);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void loadMuscles(){
        // Reads the same way as loadInstruments, but from muscle.json and its muscle array. Each
        // entry becomes a muscle row keyed by muscle plus its id; for example, id 7 gives muscle7.
        InputStream inputStream = getClass().getClassLoader().getResourceAsStream("assets/muscle.json");
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufReader = new BufferedReader(inputStreamReader);
        String line="";
        StringBuilder result = new StringBuilder();
        try {
            while((line = bufReader.readLine()) != null)
                result.append(line);
            bufReader.close();
            bufReader.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {

            JSONObject jsonObject = new JSONObject(result.toString());

            JSONArray trainprogram=jsonObject.getJSONArray("muscle");

            for (int i = 0; i <trainprogram.length() ; i++) {
                JSONObject object = trainprogram.getJSONObject(i);

                String category1=  object.getString("category");
                String id1=  object.getString("id");
                String musclename1 = object.getString("name");
                ContentValues values = new ContentValues();
                String uuid= UUID.randomUUID().toString().toUpperCase();
                values.put("name", ""+musclename1);
                values.put("category", ""+category1);
                values.put("createtime", "1970-01-01T00:00:00");
                values.put("changetime", "1970-01-01T00:00:00");
                values.put("canhide", "no");
                values.put("onlyoneid", "muscle"+id1);
                values.put("showorhiden", "yes");
                // getMuscleId searches these rows by name when loadSportArrays builds each sport's
                // muscle list.
                database.insert("muscle",null,values);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void loadSportArrays(){
        // Builds one sportarray row per entry of the newslist array in sport.json. The instrument
        // and muscle names are resolved to the ids that the two previous loaders inserted.
        InputStream inputStream = getClass().getClassLoader().getResourceAsStream("assets/sport.json");
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufReader = new BufferedReader(inputStreamReader);
        String line="";
        StringBuilder result = new StringBuilder();
        try {
            while((line = bufReader.readLine()) != null)
                result.append(line);
            bufReader.close();
            bufReader.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {

            JSONObject jsonObject = new JSONObject(result.toString());

            JSONArray trainprogram=jsonObject.getJSONArray("newslist");

            for (int i = 0; i <trainprogram.length() ; i++) {
                JSONObject object = trainprogram.getJSONObject(i);

                String uuid= UUID.randomUUID().toString().toUpperCase();
                ContentValues valuesDetail = new ContentValues();
                valuesDetail.put("name", ""+object.getString("name"));
                valuesDetail.put("bodypart", ""+object.getString("bodyPart"));
                // getDeviceId returns null for an unknown instrument name, and string
                // concatenation turns that null into the text null in this column.
                valuesDetail.put("instrument", ""+getDeviceId(object.getString("instrument")));
                valuesDetail.put("ishide", false);
                // imageName is stored twice: as-is in initialdata, and with the sportInfo prefix
                // as the row's onlyoneid.
                valuesDetail.put("initialdata", object.getString("imageName"));
                valuesDetail.put("titleimage", ""+object.getString("titleImage"));
                valuesDetail.put("bodyimage", ""+object.getString("bodyImage"));
                // The key is derived from the JSON rather than from the random uuid made above, so
                // the same sport gets the same onlyoneid on every reseed.
                valuesDetail.put("onlyoneid", "sportInfo"+object.getString("imageName"));
                valuesDetail.put("image1", false);
                valuesDetail.put("image2", false);
                valuesDetail.put("image3", false);
                valuesDetail.put("addtime1", "1970-01-01T00:00:00");
                valuesDetail.put("addtime2", "1970-01-01T00:00:00");
                valuesDetail.put("addtime3", "1970-01-01T00:00:00");
                // The JSON Mode value is stored as text in recordmethod.
                valuesDetail.put("recordmethod", ""+object.getString("Mode"));
                String string1="";
                // Skill lines are joined with no separator; for example, ["Keep back straight.",
                // "Breathe out."] becomes "Keep back straight.Breathe out.".
                for (int j = 0; j <object.getJSONArray("Skill").length() ; j++) {
                    String s=  object.getJSONArray("Skill").getString(j);
                    string1=string1+s;
                }

                valuesDetail.put("remark", ""+string1);
                String string2="";
                // Each muscle name is mapped to its id and followed by &. Two names resolving to
                // muscle1 and muscle4 give muscle1&muscle4& before trimming. An unknown name
                // contributes the text null.
                for (int j = 0; j <object.getJSONArray("muscleArray").length() ; j++) {
                    string2=string2+ getMuscleId(object.getJSONArray("muscleArray").getString(j)) +"&";
                }

                // Cutting the last character drops the trailing &, leaving muscle1&muscle4. This
                // expects at least one muscle in the list, because on an empty string substring(0,
                // -1) throws.
                valuesDetail.put("muscles", ""+string2.substring(0, string2.length()-1));
                valuesDetail.put("createtime", "1970-01-01T00:00:00");
                valuesDetail.put("changetime", "1970-01-01T00:00:00");
                // upload initData and showorhide no are written the same way on every seeded
                // program row below.
                valuesDetail.put("upload", "initData");
                valuesDetail.put("showorhide", "no");
                valuesDetail.put("decrease", "0");
                valuesDetail.put("increase", "0");
                database.insert("sportarray",null,valuesDetail);
            }



        } catch (JSONException e) {
            // Printing the exception and leaving the loop keeps the sports inserted so far, and
            // the later seed steps still run.
            e.printStackTrace();
        }
    }

    public void insertDefaultSportGroups(){
        // Adds set rows for the default item of fifteen SiteAction sports. Actions 1 to 9 get four
        // sets of 12, actions 10 to 12 get five sets of 15, and actions 13 to 15 get three sets of
        // 20: sixty rows in all.
        for (int i = 0; i < 4 ; i++) {
            ContentValues valu = new ContentValues();
            valu.put("onlyoneid", ""+UUID.randomUUID().toString().toUpperCase());
            // The item id is looked up again on every pass, from sport name to sportarray id to
            // sportitem id. Every pass gets the same id while that sport has one item. An unknown
            // name gives an empty sport id, which then matches any sport item also stored with an
            // empty sport id.
            valu.put("sportitem", ""+getSportItemId(getSportArrayId(context.getString(R.string.SiteAction1))));
            valu.put("number", 12);
            valu.put("isdo", false);
            // createtime here is the currentTime set in initData, not the fixed epoch text that
            // insertSportGroup writes.
            valu.put("createtime", ""+currentTime);
            valu.put("rpe", "0");
            valu.put("status", 0);
            database.insert("sportgroup",null,valu);
        }

        for (int i = 0; i < 4 ; i++) {
            ContentValues valu = new ContentValues();
            valu.put("onlyoneid", ""+UUID.randomUUID().toString().toUpperCase());
            valu.put("sportitem", ""+getSportItemId(getSportArrayId(context.getString(R.string.SiteAction2))));
            valu.put("number", 12);
            valu.put("isdo", false);
            valu.put("createtime", ""+currentTime);
            valu.put("rpe", "0");
            valu.put("status", 0);
            database.insert("sportgroup",null,valu);
        }

        for (int i = 0; i < 4 ; i++) {
            ContentValues valu = new ContentValues();
            valu.put("onlyoneid", ""+UUID.randomUUID().toString().toUpperCase());
            valu.put("sportitem", ""+getSportItemId(getSportArrayId(context.getString(R.string.SiteAction3))));
            valu.put("number", 12);
            valu.put("isdo", false);
            valu.put("createtime", ""+currentTime);
            valu.put("rpe", "0");
            valu.put("status", 0);
            database.insert("sportgroup",null,valu);
        }

        // Actions 10 to 12 get five sets of 15 instead of four sets of 12.
        for (int i = 0; i < 5 ; i++) {
            ContentValues valu = new ContentValues();
            valu.put("onlyoneid", ""+UUID.randomUUID().toString().toUpperCase());
            valu.put("sportitem", ""+getSportItemId(getSportArrayId(context.getString(R.string.SiteAction10))));
            valu.put("number", 15);
            valu.put("isdo", false);
            valu.put("createtime", ""+currentTime);
            valu.put("rpe", "0");
            valu.put("status", 0);
            database.insert("sportgroup",null,valu);
        }


        for (int i = 0; i < 5 ; i++) {
            ContentValues valu = new ContentValues();
            valu.put("onlyoneid", ""+UUID.randomUUID().toString().toUpperCase());
            valu.put("sportitem", ""+getSportItemId(getSportArrayId(context.getString(R.string.SiteAction11))));
            valu.put("number", 15);
            valu.put("isdo", false);
            valu.put("createtime", ""+currentTime);
            valu.put("rpe", "0");
            valu.put("status", 0);
            database.insert("sportgroup",null,valu);
        }

        for (int i = 0; i < 5 ; i++) {
            ContentValues valu = new ContentValues();
            valu.put("onlyoneid", ""+UUID.randomUUID().toString().toUpperCase());
            valu.put("sportitem", ""+getSportItemId(getSportArrayId(context.getString(R.string.SiteAction12))));
            valu.put("number", 15);
            valu.put("isdo", false);
            valu.put("createtime", ""+currentTime);
            valu.put("rpe", "0");
            valu.put("status", 0);
            database.insert("sportgroup",null,valu);
        }

        for (int i = 0; i < 4 ; i++) {
            ContentValues valu = new ContentValues();
            valu.put("onlyoneid", ""+UUID.randomUUID().toString().toUpperCase());
            valu.put("sportitem", ""+getSportItemId(getSportArrayId(context.getString(R.string.SiteAction4))));
            valu.put("number", 12);
            valu.put("isdo", false);
            valu.put("createtime", ""+currentTime);
            valu.put("rpe", "0");
            valu.put("status", 0);
            database.insert("sportgroup",null,valu);
        }


        for (int i = 0; i < 4 ; i++) {
            ContentValues valu = new ContentValues();
            valu.put("onlyoneid", ""+UUID.randomUUID().toString().toUpperCase());
            valu.put("sportitem", ""+getSportItemId(getSportArrayId(context.getString(R.string.SiteAction5))));
            valu.put("number", 12);
            valu.put("isdo", false);
            valu.put("createtime", ""+currentTime);
            valu.put("rpe", "0");
            valu.put("status", 0);
            database.insert("sportgroup",null,valu);
        }


        for (int i = 0; i < 4 ; i++) {
            ContentValues valu = new ContentValues();
            valu.put("onlyoneid", ""+UUID.randomUUID().toString().toUpperCase());
            valu.put("sportitem", ""+getSportItemId(getSportArrayId(context.getString(R.string.SiteAction6))));
            valu.put("number", 12);
            valu.put("isdo", false);
            valu.put("createtime", ""+currentTime);
            valu.put("rpe", "0");
            valu.put("status", 0);
            database.insert("sportgroup",null,valu);
        }


        // Actions 13 to 15 get three sets of 20.
        for (int i = 0; i < 3 ; i++) {
            ContentValues valu = new ContentValues();
            valu.put("onlyoneid", ""+UUID.randomUUID().toString().toUpperCase());
            valu.put("sportitem", ""+getSportItemId(getSportArrayId(context.getString(R.string.SiteAction13))));
            valu.put("number", 20);
            valu.put("isdo", false);
            valu.put("createtime", ""+currentTime);
            valu.put("rpe", "0");
            valu.put("status", 0);
            database.insert("sportgroup",null,valu);
        }


        for (int i = 0; i < 3 ; i++) {
            ContentValues valu = new ContentValues();
            valu.put("onlyoneid", ""+UUID.randomUUID().toString().toUpperCase());
            valu.put("sportitem", ""+getSportItemId(getSportArrayId(context.getString(R.string.SiteAction14))));
            valu.put("number", 20);
            valu.put("isdo", false);
            valu.put("createtime", ""+currentTime);
            valu.put("rpe", "0");
            valu.put("status", 0);
            database.insert("sportgroup",null,valu);
        }


        for (int i = 0; i < 3 ; i++) {
            ContentValues valu = new ContentValues();
            valu.put("onlyoneid", ""+UUID.randomUUID().toString().toUpperCase());
            valu.put("sportitem", ""+getSportItemId(getSportArrayId(context.getString(R.string.SiteAction15))));
            valu.put("number", 20);
            valu.put("isdo", false);
            valu.put("createtime", ""+currentTime);
            valu.put("rpe", "0");
            valu.put("status", 0);
            database.insert("sportgroup",null,valu);
        }


        for (int i = 0; i < 4 ; i++) {
            ContentValues valu = new ContentValues();
            valu.put("onlyoneid", ""+UUID.randomUUID().toString().toUpperCase());
            valu.put("sportitem", ""+getSportItemId(getSportArrayId(context.getString(R.string.SiteAction7))));
            valu.put("number", 12);
            valu.put("isdo", false);
            valu.put("createtime", ""+currentTime);
            valu.put("rpe", "0");
            valu.put("status", 0);
            database.insert("sportgroup",null,valu);
        }


        for (int i = 0; i < 4 ; i++) {
            ContentValues valu = new ContentValues();
            valu.put("onlyoneid", ""+UUID.randomUUID().toString().toUpperCase());
            valu.put("sportitem", ""+getSportItemId(getSportArrayId(context.getString(R.string.SiteAction8))));
            valu.put("number", 12);
            valu.put("isdo", false);
            valu.put("createtime", ""+currentTime);
            valu.put("rpe", "0");
            valu.put("status", 0);
            database.insert("sportgroup",null,valu);
        }

        for (int i = 0; i < 4 ; i++) {
            ContentValues valu = new ContentValues();
            valu.put("onlyoneid", ""+UUID.randomUUID().toString().toUpperCase());
            valu.put("sportitem", ""+getSportItemId(getSportArrayId(context.getString(R.string.SiteAction9))));
            valu.put("number", 12);
            valu.put("isdo", false);
            valu.put("createtime", ""+currentTime);
            valu.put("rpe", "0");
            valu.put("status", 0);
            database.insert("sportgroup",null,valu);
        }

    }

    // 插入组间具体包括哪些项目，以及插入的动作的组数和每次的个数
    private void insertSportGroup(int loopCount, String sportItemId, int defaultNumber) {
        // Writes loopCount rows that differ only in their random upper-case UUID key. For example,
        // (4, id, 12) gives four rows with number 12 pointing at sport item id, and a loopCount of
        // 0 writes nothing.
        for (int i = 0; i < loopCount; i++) {
            ContentValues valu = new ContentValues();
            valu.put("onlyoneid", ""+UUID.randomUUID().toString().toUpperCase());
            valu.put("sportitem", ""+sportItemId);
            valu.put("number", defaultNumber);
            valu.put("isdo", false);
            // Unlike the rows from insertDefaultSportGroups, these also set weight and weightright
            // to 0 and use the epoch createtime.
            valu.put("weight", 0);
            valu.put("weightright", 0);
            valu.put("createtime", "1970-01-01T00:00:00");
            valu.put("rpe", "0");
            valu.put("status", 0);
            database.insert("sportgroup", null, valu);
        }
    }


    private void insertTrainPrograms(){
        // Writes nine weekly programs (isweek yes), each with three newly created sport items and
        // their sets. Their fixed onlyoneid texts are the ones that insertWeekPrograms lists.
        ContentValues values = new ContentValues();

        values.put("onlyoneid", "program15");
        values.put("name", context.getString(R.string.Program15Name));
        values.put("remark", context.getString(R.string.Program15Desc));
        values.put("createtime", "1970-01-01T00:00:00");
        values.put("changetime", "1970-01-01T00:00:00");
        values.put("xingqi", "1-5");
        values.put("upload", "initData");
        values.put("showorhide", "no");
        values.put("isweek", "yes");
        // string1 collects the three new item ids joined by &, growing from A to A&B to A&B&C, and
        // is stored in sportitemid.
        String string1 = "";
        String id1, id2, id3;

        String siteId1 = getSportArrayId(context.getString(R.string.SiteAction1));
        // Each item gets a new UUID, so programs that share a sport still point at separate
        // sportitem rows and separate sets.
        id1 = UUID.randomUUID().toString().toUpperCase();
        string1 = id1;
        // The item and its sets share id1, which links sportgroup.sportitem to
        // sportitem.onlyoneid.
        insertSportItem(id1, siteId1);
        insertSportGroup(4, id1, 12);

        String siteId2 = getSportArrayId(context.getString(R.string.SiteAction2));
        id2 = UUID.randomUUID().toString().toUpperCase();
        string1 += "&" + id2;
        insertSportItem(id2, siteId2);
        insertSportGroup(4, id2, 12);

        String siteId3 = getSportArrayId(context.getString(R.string.SiteAction3));
        id3 = UUID.randomUUID().toString().toUpperCase();
        string1 += "&" + id3;
        insertSportItem(id3, siteId3);
        insertSportGroup(4, id3, 12);

        values.put("sportitemid", "" + string1);
        database.insert("trainprogram",null,values);
        // clear() drops program15's keys so that the next row starts empty.
        values.clear();
        values.put("onlyoneid", "program16");
        values.put("name", context.getString(R.string.Program16Name));
        values.put("remark", context.getString(R.string.Program16Desc));
        values.put("createtime", "1970-01-01T00:00:00");
        values.put("changetime", "1970-01-01T00:00:00");
        values.put("xingqi", "1-5");
        values.put("upload", "initData");
        values.put("showorhide", "no");
        values.put("isweek", "yes");

        string1 = "";
        String siteId4 = getSportArrayId(context.getString(R.string.SiteAction4));
        id1 = UUID.randomUUID().toString().toUpperCase();
        string1 = id1;
        insertSportItem(id1, siteId4);
        insertSportGroup(4, id1, 12);

        String siteId5 = getSportArrayId(context.getString(R.string.SiteAction5));
        id2 = UUID.randomUUID().toString().toUpperCase();
        string1 += "&" + id2;
        insertSportItem(id2, siteId5);
        insertSportGroup(4, id2, 12);

        String siteId6 = getSportArrayId(context.getString(R.string.SiteAction6));
        id3 = UUID.randomUUID().toString().toUpperCase();
        string1 += "&" + id3;
        insertSportItem(id3, siteId6);
        insertSportGroup(4, id3, 12);

        values.put("sportitemid", "" + string1);
        database.insert("trainprogram",null,values);
        values.clear();
        values.put("onlyoneid", "program17");
        values.put("name", context.getString(R.string.Program17Name));
        values.put("remark", context.getString(R.string.Program17Desc));
        values.put("createtime", "1970-01-01T00:00:00");
        values.put("changetime", "1970-01-01T00:00:00");
        values.put("xingqi", "2-6");
        values.put("upload", "initData");
        values.put("showorhide", "no");
        values.put("isweek", "yes");

        string1 = "";
        String siteId7 = getSportArrayId(context.getString(R.string.SiteAction7));
        id1 = UUID.randomUUID().toString().toUpperCase();
        string1 = id1;
        insertSportItem(id1, siteId7);
        insertSportGroup(4, id1, 12);

        String siteId8 = getSportArrayId(context.getString(R.string.SiteAction8));
        id2 = UUID.randomUUID().toString().toUpperCase();
        string1 += "&" + id2;
        insertSportItem(id2, siteId8);
        insertSportGroup(4, id2, 12);

        String siteId9 = getSportArrayId(context.getString(R.string.SiteAction9));
        id3 = UUID.randomUUID().toString().toUpperCase();
        string1 += "&" + id3;
        insertSportItem(id3, siteId9);
        insertSportGroup(4, id3, 12);

        values.put("sportitemid", "" + string1);
        database.insert("trainprogram",null,values);

        // values is not cleared after program17, but every key it held, sportitemid included, is
        // put again for program18, so nothing carries over into the new row.
        values.put("onlyoneid", "program18");
        values.put("name", context.getString(R.string.Program18Name));
        values.put("remark", context.getString(R.string.Program18Desc));
        values.put("createtime", "1970-01-01T00:00:00");
        values.put("changetime", "1970-01-01T00:00:00");
        values.put("xingqi", "3");
        values.put("upload", "initData");
        values.put("showorhide", "no");
        values.put("isweek", "yes");

        string1 = "";
        String siteId10 = getSportArrayId(context.getString(R.string.SiteAction10));
        id1 = UUID.randomUUID().toString().toUpperCase();
        string1 = id1;
        insertSportItem(id1, siteId10);
        insertSportGroup(5, id1, 15);

        String siteId11 = getSportArrayId(context.getString(R.string.SiteAction11));
        id2 = UUID.randomUUID().toString().toUpperCase();
        string1 += "&" + id2;
        insertSportItem(id2, siteId11);
        insertSportGroup(5, id2, 15);

        String siteId12 = getSportArrayId(context.getString(R.string.SiteAction12));
        id3 = UUID.randomUUID().toString().toUpperCase();
        string1 += "&" + id3;
        insertSportItem(id3, siteId12);
        // The third item of program18 gets five sets of 5, while program26 below gives the same
        // sport five sets of 15.
        insertSportGroup(5, id3, 5);

        values.put("sportitemid", "" + string1);
        database.insert("trainprogram",null,values);

        values.clear();
        values.put("onlyoneid", "program19");
        // The name is the literal text HIIT, not a string resource.
        values.put("name", "HIIT");
        values.put("remark", context.getString(R.string.HiitProgramDesc));
        values.put("createtime", "1970-01-01T00:00:00");
        values.put("changetime", "1970-01-01T00:00:00");
        values.put("xingqi", "3");
        values.put("upload", "initData");
        values.put("showorhide", "no");
        values.put("isweek", "yes");

        string1 = "";
        String siteId13 = getSportArrayId(context.getString(R.string.SiteAction13));
        id1 = UUID.randomUUID().toString().toUpperCase();
        string1 = id1;
        insertSportItem(id1, siteId13);
        insertSportGroup(3, id1, 20);

        String siteId14 = getSportArrayId(context.getString(R.string.SiteAction14));
        id2 = UUID.randomUUID().toString().toUpperCase();
        string1 += "&" + id2;
        insertSportItem(id2, siteId14);
        insertSportGroup(3, id2, 20);

        String siteId15 = getSportArrayId(context.getString(R.string.SiteAction15));
        id3 = UUID.randomUUID().toString().toUpperCase();
        string1 += "&" + id3;
        insertSportItem(id3, siteId15);
        insertSportGroup(3, id3, 20);

        values.put("sportitemid", "" + string1);
        database.insert("trainprogram",null,values);

        values.clear();
        // program23 repeats program15's name, description and sports with xingqi 1, but with new
        // sport item rows and sets.
        values.put("onlyoneid", "program23");
        values.put("name", context.getString(R.string.Program15Name));
        values.put("remark", context.getString(R.string.Program15Desc));
        values.put("createtime", "1970-01-01T00:00:00");
        values.put("changetime", "1970-01-01T00:00:00");
        values.put("xingqi", "1");
        values.put("upload", "initData");
        values.put("showorhide", "no");
        values.put("isweek", "yes");

        string1 = "";
        siteId1 = getSportArrayId(context.getString(R.string.SiteAction1));
        id1 = UUID.randomUUID().toString().toUpperCase();
        string1 = id1;
        insertSportItem(id1, siteId1);
        insertSportGroup(4, id1, 12);

        siteId2 = getSportArrayId(context.getString(R.string.SiteAction2));
        id2 = UUID.randomUUID().toString().toUpperCase();
        string1 += "&" + id2;
        insertSportItem(id2, siteId2);
        insertSportGroup(4, id2, 12);

        siteId3 = getSportArrayId(context.getString(R.string.SiteAction3));
        id3 = UUID.randomUUID().toString().toUpperCase();
        string1 += "&" + id3;
        insertSportItem(id3, siteId3);
        insertSportGroup(4, id3, 12);

        values.put("sportitemid", "" + string1);
        database.insert("trainprogram",null,values);

        values.clear();
        // program24 reuses the program17 texts and sports, with xingqi listing all seven days.
        values.put("onlyoneid", "program24");
        values.put("name", context.getString(R.string.Program17Name));
        values.put("remark", context.getString(R.string.Program17Desc));
        values.put("createtime", "1970-01-01T00:00:00");
        values.put("changetime", "1970-01-01T00:00:00");
        values.put("xingqi", "1-2-3-4-5-6-7");
        values.put("upload", "initData");
        values.put("showorhide", "no");
        values.put("isweek", "yes");

        string1 = "";
        siteId7 = getSportArrayId(context.getString(R.string.SiteAction7));
        id1 = UUID.randomUUID().toString().toUpperCase();
        string1 = id1;
        insertSportItem(id1, siteId7);
        insertSportGroup(4, id1, 12);

        siteId8 = getSportArrayId(context.getString(R.string.SiteAction8));
        id2 = UUID.randomUUID().toString().toUpperCase();
        string1 += "&" + id2;
        insertSportItem(id2, siteId8);
        insertSportGroup(4, id2, 12);

        siteId9 = getSportArrayId(context.getString(R.string.SiteAction9));
        id3 = UUID.randomUUID().toString().toUpperCase();
        string1 += "&" + id3;
        insertSportItem(id3, siteId9);
        insertSportGroup(4, id3, 12);

        values.put("sportitemid", "" + string1);
        database.insert("trainprogram",null,values);
        // As after program17, values is not cleared before program26, but every key is replaced.
        values.put("onlyoneid", "program26");
        values.put("name", context.getString(R.string.Program18Name));
        values.put("remark", context.getString(R.string.Program18Desc));
        values.put("createtime", "1970-01-01T00:00:00");
        values.put("changetime", "1970-01-01T00:00:00");
        values.put("xingqi", "3");
        values.put("upload", "initData");
        values.put("showorhide", "no");
        values.put("isweek", "yes");

        string1 = "";
        siteId10 = getSportArrayId(context.getString(R.string.SiteAction10));
        id1 = UUID.randomUUID().toString().toUpperCase();
        string1 = id1;
        insertSportItem(id1, siteId10);
        insertSportGroup(5, id1, 15);

        siteId11 = getSportArrayId(context.getString(R.string.SiteAction11));
        id2 = UUID.randomUUID().toString().toUpperCase();
        string1 += "&" + id2;
        insertSportItem(id2, siteId11);
        insertSportGroup(5, id2, 15);

        siteId12 = getSportArrayId(context.getString(R.string.SiteAction12));
        id3 = UUID.randomUUID().toString().toUpperCase();
        string1 += "&" + id3;
        insertSportItem(id3, siteId12);
        insertSportGroup(5, id3, 15);

        values.put("sportitemid", "" + string1);
        database.insert("trainprogram",null,values);

        values.clear();
        values.put("onlyoneid", "program29");
        values.put("name", context.getString(R.string.Program16Name));
        values.put("remark", context.getString(R.string.Program16Desc));
        values.put("createtime", "1970-01-01T00:00:00");
        values.put("changetime", "1970-01-01T00:00:00");
        values.put("xingqi", "5");
        values.put("upload", "initData");
        values.put("showorhide", "no");
        values.put("isweek", "yes");

        string1 = "";
        // program29 repeats program16's sports with xingqi 5, using new local variables for the
        // sport ids.
        String siteIds1 = getSportArrayId(context.getString(R.string.SiteAction4));
        id1 = UUID.randomUUID().toString().toUpperCase();
        string1 = id1;
        insertSportItem(id1, siteIds1);
        insertSportGroup(4, id1, 12);

        String siteIds2 = getSportArrayId(context.getString(R.string.SiteAction5));
        id2 = UUID.randomUUID().toString().toUpperCase();
        string1 += "&" + id2;
        insertSportItem(id2, siteIds2);
        insertSportGroup(4, id2, 12);

        String siteIds3 = getSportArrayId(context.getString(R.string.SiteAction6));
        id3 = UUID.randomUUID().toString().toUpperCase();
        string1 += "&" + id3;
        insertSportItem(id3, siteIds3);
        insertSportGroup(4, id3, 12);

        values.put("sportitemid", "" + string1);
        database.insert("trainprogram",null,values);
        values.clear();

    }

    // 插入具体的项目，也就是组内
    private void insertSportItem(String sportItemId, String sportId) {
        // The row gets the id chosen by the caller, and sportId is "" when getSportArrayId found
        // no sport. These items store danwei as the text 1 and haveleftandright as the text 0,
        // while the default items take danwei from UserPreferences.
        ContentValues sportItem = new ContentValues();
        sportItem.put("onlyoneid", sportItemId);
        sportItem.put("danwei", "1");
        sportItem.put("createtime", "1970-01-01T00:00:00");
        sportItem.put("haveleftandright", "0");
        sportItem.put("ishistory", false);
        sportItem.put("autoresttime", true);
        // A rest time of 60 with autoresttime on, the same as the default items.
        sportItem.put("resttime", 60);
        sportItem.put("sportid", sportId);
        database.insert("sportitem", null, sportItem);
    }

    /**
     * Creates one sport item for each of the fifteen SiteAction sports, each keyed by a random
     * upper-case UUID. These are the items that the default groups and preset programs later find
     * with getSportItemId.
     */
    @SuppressLint("LongLogTag")
    public void insertDefaultSportItems(){
        // Read once and written to every row, whereas insertSportItem always writes the text 1.
        String danwei= UserPreferences.getDanwei();
        ContentValues values = new ContentValues();
        values.put("onlyoneid", ""+UUID.randomUUID().toString().toUpperCase());
        values.put("sportid", ""+getSportArrayId(context.getString(R.string.SiteAction1)));
        values.put("createtime", ""+currentTime);
        values.put("ishistory", false);
        // SQLite stores these booleans as 1 or 0, while insertSportItem writes haveleftandright as
        // the text 0.
        values.put("haveleftandright", false);
        values.put("danwei", danwei);
        values.put("autoresttime", true);
        values.put("resttime", 60);
        database.insert("sportitem",null,values);
        // clear() before each following row keeps one sport's keys from mixing into the next.
        values.clear();

        values.put("onlyoneid", ""+UUID.randomUUID().toString().toUpperCase());
        values.put("sportid", ""+getSportArrayId(context.getString(R.string.SiteAction2)));
        values.put("createtime", ""+currentTime);
        values.put("ishistory", false);
        values.put("haveleftandright", false);
        values.put("danwei", danwei);
        values.put("autoresttime", true);
        values.put("resttime", 60);
        database.insert("sportitem",null,values);
        values.clear();

        values.put("onlyoneid", ""+UUID.randomUUID().toString().toUpperCase());
        values.put("sportid", ""+getSportArrayId(context.getString(R.string.SiteAction3)));
        values.put("createtime", ""+currentTime);
        values.put("ishistory", false);
        values.put("haveleftandright", false);
        values.put("danwei", danwei);
        values.put("autoresttime", true);
        values.put("resttime", 60);
        database.insert("sportitem",null,values);
        values.clear();

        values.put("onlyoneid", ""+UUID.randomUUID().toString().toUpperCase());
        values.put("sportid", ""+getSportArrayId(context.getString(R.string.SiteAction10)));
        values.put("createtime", ""+currentTime);
        values.put("ishistory", false);
        values.put("haveleftandright", false);
        values.put("danwei", danwei);
        values.put("autoresttime", true);
        values.put("resttime", 60);
        database.insert("sportitem",null,values);
        values.clear();

        values.put("onlyoneid", ""+UUID.randomUUID().toString().toUpperCase());
        values.put("sportid", ""+getSportArrayId(context.getString(R.string.SiteAction11)));
        values.put("createtime", ""+currentTime);
        values.put("ishistory", false);
        values.put("haveleftandright", false);
        values.put("danwei", danwei);
        values.put("autoresttime", true);
        values.put("resttime", 60);
        database.insert("sportitem",null,values);
        values.clear();
        values.put("onlyoneid", ""+UUID.randomUUID().toString().toUpperCase());
        values.put("sportid", ""+getSportArrayId(context.getString(R.string.SiteAction12)));
        values.put("createtime", ""+currentTime);
        values.put("ishistory", false);
        values.put("haveleftandright", false);
        values.put("danwei", danwei);
        values.put("autoresttime", true);
        values.put("resttime", 60);
        database.insert("sportitem",null,values);
        values.clear();

        values.put("onlyoneid", ""+UUID.randomUUID().toString().toUpperCase());
        values.put("sportid", ""+getSportArrayId(context.getString(R.string.SiteAction4)));
        values.put("createtime", ""+currentTime);
        values.put("ishistory", false);
        values.put("haveleftandright", false);
        values.put("danwei", danwei);
        values.put("autoresttime", true);
        values.put("resttime", 60);
        database.insert("sportitem",null,values);
        values.clear();

        values.put("onlyoneid", ""+UUID.randomUUID().toString().toUpperCase());
        values.put("sportid", ""+getSportArrayId(context.getString(R.string.SiteAction5)));
        values.put("createtime", ""+currentTime);
        values.put("ishistory", false);
        values.put("haveleftandright", false);
        values.put("danwei", danwei);
        values.put("autoresttime", true);
        values.put("resttime", 60);
        database.insert("sportitem",null,values);
        values.clear();

        values.put("onlyoneid", ""+UUID.randomUUID().toString().toUpperCase());
        values.put("sportid", ""+getSportArrayId(context.getString(R.string.SiteAction6)));
        values.put("createtime", ""+currentTime);
        values.put("ishistory", false);
        values.put("haveleftandright", false);
        values.put("danwei", danwei);
        values.put("autoresttime", true);
        values.put("resttime", 60);
        database.insert("sportitem",null,values);
        values.clear();

        values.put("onlyoneid", ""+UUID.randomUUID().toString().toUpperCase());
        values.put("sportid", ""+getSportArrayId(context.getString(R.string.SiteAction13)));
        values.put("createtime", ""+currentTime);
        values.put("ishistory", false);
        values.put("haveleftandright", false);
        values.put("danwei", danwei);
        values.put("autoresttime", true);
        values.put("resttime", 60);
        database.insert("sportitem",null,values);
        values.clear();

        values.put("onlyoneid", ""+UUID.randomUUID().toString().toUpperCase());
        values.put("sportid", ""+getSportArrayId(context.getString(R.string.SiteAction14)));
        values.put("createtime", ""+currentTime);
        values.put("ishistory", false);
        values.put("haveleftandright", false);
        values.put("danwei", danwei);
        values.put("autoresttime", true);
        values.put("resttime", 60);
        database.insert("sportitem",null,values);
        values.clear();

        values.put("onlyoneid", ""+UUID.randomUUID().toString().toUpperCase());
        values.put("sportid", ""+getSportArrayId(context.getString(R.string.SiteAction15)));
        values.put("createtime", ""+currentTime);
        values.put("ishistory", false);
        values.put("haveleftandright", false);
        values.put("danwei", danwei);
        values.put("autoresttime", true);
        values.put("resttime", 60);
        database.insert("sportitem",null,values);
        values.clear();

        values.put("onlyoneid", ""+UUID.randomUUID().toString().toUpperCase());
        values.put("sportid", ""+getSportArrayId(context.getString(R.string.SiteAction7)));
        values.put("createtime", ""+currentTime);
        values.put("ishistory", false);
        values.put("haveleftandright", false);
        values.put("danwei", danwei);
        values.put("autoresttime", true);
        values.put("resttime", 60);
        database.insert("sportitem",null,values);
        values.clear();

        values.put("onlyoneid", ""+UUID.randomUUID().toString().toUpperCase());
        values.put("sportid", ""+getSportArrayId(context.getString(R.string.SiteAction8)));
        values.put("createtime", ""+currentTime);
        values.put("ishistory", false);
        values.put("haveleftandright", false);
        values.put("danwei", danwei);
        values.put("autoresttime", true);
        values.put("resttime", 60);
        database.insert("sportitem",null,values);
        values.clear();

        values.put("onlyoneid", ""+UUID.randomUUID().toString().toUpperCase());
        values.put("sportid", ""+getSportArrayId(context.getString(R.string.SiteAction9)));
        values.put("createtime", ""+currentTime);
        values.put("ishistory", false);
        values.put("haveleftandright", false);
        values.put("danwei", danwei);
        values.put("autoresttime", true);
        values.put("resttime", 60);
        database.insert("sportitem",null,values);
        values.clear();
    }

    /**
     * Writes five non-weekly programs, program10 to program14 (isweek no, xingqi 0), that reuse
     * the default sport items instead of creating new ones.
     */
    public void insertPresetTrainPrograms(){
        ContentValues values = new ContentValues();
        values.put("onlyoneid", "program10");
        values.put("name", context.getString(R.string.Program15Name));
        values.put("remark", context.getString(R.string.Program15Desc));
        values.put("createtime", "1970-01-01T00:00:00");
        values.put("changetime", "1970-01-01T00:00:00");
        values.put("xingqi", "0");
        values.put("upload", "initData");
        values.put("showorhide", "no");
        values.put("isweek", "no");
        String string1 = "";
        String siteId1 = getSportArrayId(context.getString(R.string.SiteAction1));
        // getSportItemId returns the default item made by insertDefaultSportItems, which already
        // has its sets from insertDefaultSportGroups, so no groups are inserted here.
        String id1 = getSportItemId(siteId1);
        string1 = id1;

        String siteId2 = getSportArrayId(context.getString(R.string.SiteAction2));
        String id2 = getSportItemId(siteId2);
        string1 += "&" + id2;

        String siteId3 = getSportArrayId(context.getString(R.string.SiteAction3));
        String id3 = getSportItemId(siteId3);
        // When every lookup succeeds, sportitemid reads like A&B&C. A missing sport leaves an
        // empty part, as in A&&C.
        string1 += "&" + id3;

        values.put("sportitemid", "" + string1);
        database.insert("trainprogram",null,values);
        values.clear();

        values.put("onlyoneid", "program11");
        // program11 uses the Program18 texts with actions 10 to 12.
        values.put("name", context.getString(R.string.Program18Name));
        values.put("remark", context.getString(R.string.Program18Desc));
        values.put("createtime", "1970-01-01T00:00:00");
        values.put("changetime", "1970-01-01T00:00:00");
        values.put("xingqi", "0");
        values.put("upload", "initData");
        values.put("showorhide", "no");
        values.put("isweek", "no");

        string1 = "";
        siteId1 = getSportArrayId(context.getString(R.string.SiteAction10));
        id1 = getSportItemId(siteId1);
        string1 = id1;

        siteId2 = getSportArrayId(context.getString(R.string.SiteAction11));
        id2 = getSportItemId(siteId2);
        string1 += "&" + id2;

        siteId3 = getSportArrayId(context.getString(R.string.SiteAction12));
        id3 = getSportItemId(siteId3);
        string1 += "&" + id3;

        values.put("sportitemid", "" + string1);
        database.insert("trainprogram",null,values);
        values.clear();
        values.put("onlyoneid", "program12");
        // program12 uses the Program16 texts with actions 4 to 6.
        values.put("name", context.getString(R.string.Program16Name));
        values.put("remark", context.getString(R.string.Program16Desc));
        values.put("createtime", "1970-01-01T00:00:00");
        values.put("changetime", "1970-01-01T00:00:00");
        values.put("xingqi", "0");
        values.put("upload", "initData");
        values.put("showorhide", "no");
        values.put("isweek", "no");

        string1 = "";
        String siteId4 = getSportArrayId(context.getString(R.string.SiteAction4));
        String id4 = getSportItemId(siteId4);
        string1 = id4;

        String siteId5 = getSportArrayId(context.getString(R.string.SiteAction5));
        String id5 = getSportItemId(siteId5);
        string1 += "&" + id5;

        String siteId6 = getSportArrayId(context.getString(R.string.SiteAction6));
        String id6 = getSportItemId(siteId6);
        string1 += "&" + id6;

        values.put("sportitemid", "" + string1);
        database.insert("trainprogram",null,values);


        values.clear();
        values.put("onlyoneid", "program13");
        // program13 uses the literal name HIIT with actions 13 to 15.
        values.put("name", "HIIT");
        values.put("remark", context.getString(R.string.HiitProgramDesc));
        values.put("createtime", "1970-01-01T00:00:00");
        values.put("changetime", "1970-01-01T00:00:00");
        values.put("xingqi", "0");
        values.put("upload", "initData");
        values.put("showorhide", "no");
        values.put("isweek", "no");

        string1 = "";
        String siteId7 = getSportArrayId(context.getString(R.string.SiteAction13));
        String id7 = getSportItemId(siteId7);
        string1 = id7;

        String siteId8 = getSportArrayId(context.getString(R.string.SiteAction14));
        String id8 = getSportItemId(siteId8);
        string1 += "&" + id8;

        String siteId9 = getSportArrayId(context.getString(R.string.SiteAction15));
        String id9 = getSportItemId(siteId9);
        string1 += "&" + id9;

        values.put("sportitemid", "" + string1);
        database.insert("trainprogram",null,values);
        values.clear();
        values.put("onlyoneid", "program14");
        // program14 uses the Program17 texts with actions 7 to 9.
        values.put("name", context.getString(R.string.Program17Name));
        values.put("remark", context.getString(R.string.Program17Desc));
        values.put("createtime", "1970-01-01T00:00:00");
        values.put("changetime", "1970-01-01T00:00:00");
        values.put("xingqi", "0");
        values.put("upload", "initData");
        values.put("showorhide", "no");
        values.put("isweek", "no");

        string1 = "";
        String siteId10 = getSportArrayId(context.getString(R.string.SiteAction7));
        String id10 = getSportItemId(siteId10);
        string1 = id10;

        String siteId11 = getSportArrayId(context.getString(R.string.SiteAction8));
        String id11 = getSportItemId(siteId11);
        string1 += "&" + id11;

        String siteId12 = getSportArrayId(context.getString(R.string.SiteAction9));
        String id12 = getSportItemId(siteId12);
        string1 += "&" + id12;

        values.put("sportitemid", "" + string1);
        database.insert("trainprogram",null,values);

    }


    /**
     * Writes two week programs whose trainprogramid lists weekly training programs by their fixed
     * onlyoneid text.
     */
    @SuppressLint("LongLogTag")
    public void insertWeekPrograms(){
        // Same format and time zone as currentTime in initData. starttime and endtime both receive
        // this one value.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        Date   curDate   =   new   Date(System.currentTimeMillis());
        String   timeStr   =   formatter.format(curDate);
        String string1="";
        ContentValues values = new ContentValues();


        values.put("onlyoneid", "weekProgram100");
        values.put("name", context.getString(R.string.WeekProgramMuscleName));
        values.put("remark", context.getString(R.string.WeekProgramMuscleDesc));
        values.put("createtime", "1970-01-01T00:00:00");
        values.put("changetime", "1970-01-01T00:00:00");
        values.put("starttime", timeStr);
        values.put("endtime", timeStr);
        values.put("isfolder", "no");
        values.put("upload", "initData");
        values.put("showorhide", "no");
        // hiitid is left empty for both rows.
        values.put("hiitid", "");
        values.put("ishide", "no");
        values.put("hideforself", "no");
        values.put("autostartnext", "no");

        string1="";
        // The loop puts & before each id, so i from 15 to 19 gives
        // &program15&program16&program17&program18&program19. substring(1) then drops the leading
        // &, and all five ids are written by insertTrainPrograms.
        for (int i = 15; i <20; i++) {
            string1=string1+"&program"+i;
        }
        values.put("trainprogramid", ""+string1.substring(1));
        database.insert("weekprogram",null,values);

        // Clearing here means the second week program starts with no keys left from the first.
        values.clear();


        values.put("onlyoneid", "weekProgram101");
        values.put("name", context.getString(R.string.WeekProgramFatName));
        values.put("remark", context.getString(R.string.WeekProgramFatDesc));
        values.put("createtime", "1970-01-01T00:00:00");
        values.put("changetime", "1970-01-01T00:00:00");
        values.put("starttime", timeStr);
        values.put("endtime", timeStr);
        values.put("isfolder", "no");
        values.put("upload", "initData");
        values.put("showorhide", "no");
        values.put("hiitid", "");
        values.put("ishide", "no");
        values.put("hideforself", "no");
        values.put("autostartnext", "no");


        string1="";
        // The loop adds 23 and 24, then 26 and 29 are appended directly, giving
        // program23&program24&program26&program29 after substring(1). All four ids are written by
        // insertTrainPrograms.
        for (int i = 23; i <25; i++) {
            string1=string1+"&program"+i;
        }
        string1=string1+"&program26";
        string1=string1+"&program29";
        values.put("trainprogramid", ""+string1.substring(1));
        database.insert("weekprogram",null,values);

    }

}
