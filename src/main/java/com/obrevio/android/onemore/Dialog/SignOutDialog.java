/*
 * A sign-out dialog whose clear button starts a worker thread that empties the app's SQLite tables
 * and deletes three media directories. The thread then marks the login status, starts a sync and
 * reseeds the database with bundled JSON reference data and stock training plans. After that it
 * closes the helper, dismisses the dialog and fires every callback found in the app's singleton
 * registries. Seeding depends on order: muscles and devices come first, because sport rows store
 * their ids looked up by name, and sport items come before the groups and programs that point at
 * them. The shared `database` field is opened in onCreateView, or replaced by the two-argument
 * initAllData so the same seeding can run elsewhere. `clearStarted` blocks a second run and tells
 * onDestroy whether the worker now owns closing the helper.
 */
package com.obrevio.android.onemore.Dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.sync.SportDataImporter;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.ListenerHolder;
import com.obrevio.android.onemore.util.ListenerRegistry;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.StorageDirs;
import com.obrevio.android.onemore.util.UserPreferences;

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
 * The fragment is its own click listener; onClick tells its buttons apart by view id.
 */
public class SignOutDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Created in onCreateView. It is closed by the worker thread once seeding ends, or by
     * onDestroy when no clear was started.
     */
    private SQLiteHelper dbHelper;
    /**
     * Every query, delete and insert in this class runs on this handle. The two-argument
     * initAllData swaps it for another database for the rest of the instance's life.
     */
    private SQLiteDatabase database;

    private View rootView;
    private Button clearButton;
    /**
     * Written by initAllData and used as createtime by insertDefaultSportItems and
     * insertDefaultSportGroups. Those two must run after it is set, because `"" + null` would
     * store the text "null".
     */
    private String currentTimeString;
    /**
     * Set on the first click and never reset, so the whole sign-out sequence runs at most once per
     * dialog instance. onDestroy reads it to avoid closing the helper under the running thread.
     */
    private boolean clearStarted;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The raw display width in pixels sizes the dialog 70 px narrower than the screen. For
        // example, a 1080 px wide display gives a 1010 px dialog.
        int w_screen = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // A window feature has to be requested before the dialog's content is set, which is why
        // this happens here, before the view is inflated and returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        View decorView = window.getDecorView();
        // Clearing the decor view's padding makes the width set below the visible width of the
        // dialog, with no inset added around the layout.
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Height follows the content, and the dialog stays centred on both axes.
        lp.width = w_screen - 70;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.dialogWindowAnim;
        window.setAttributes(lp);
        // The transparent window background leaves only the inflated layout visible, so its own
        // background defines the dialog's shape.
        window.setBackgroundDrawableResource(R.color.transparent_bg);
        //获取数据库
        dbHelper = new SQLiteHelper(getContext());
        // The helper is opened here rather than in onClick, so the handle already exists when the
        // worker thread starts using it.
        database = dbHelper.getReadableDatabase();

        // The layout must contain a view with id clear_bt; otherwise bindClearButton gets null and
        // fails when it sets the listener.
        rootView = inflater.inflate(R.layout.sign_out_dialog, container);
        // This must follow the inflate, because the lookup searches rootView.
        bindClearButton();

        return rootView;
    }

    /**
     * Looks the button up inside the inflated layout and routes its clicks to onClick.
     */
    private void bindClearButton() {
        clearButton = rootView.findViewById(R.id.clear_bt);
        clearButton.setOnClickListener(this);
    }
    /**
     * These three paths are public fields written by the worker thread each time it runs. They
     * keep the last directories it checked.
     */
    public String cachePath;
    public String filesPath;
    public String sportVideoPath;
    @Override
    public void onClick(View v) {
        // Only clear_bt is handled; clicks from any other view fall through the switch and do
        // nothing.
        switch (v.getId()){
            case R.id.clear_bt:
                // A repeated tap while the first run is still going, or after it finished, is
                // ignored here.
                if (clearStarted) {
                    break;
                }
                clearStarted = true;
                // The activity is captured on the UI thread before the thread starts.
                // requireActivity throws IllegalStateException if the fragment is already detached
                // at click time, and in that case no work starts.
                final Activity activity = requireActivity();

                // All the deletes, file removal, sync start and reseeding run off the main thread.
                // Every callback fired at the end of run() also runs on this thread, not the main
                // thread.
                Thread thread = new Thread(){
                    @Override
                    public void run() {
                        // `where 1=1` matches every row, so each of these sixteen tables is
                        // emptied. The reseeding below relies on that: apart from the sport lookup
                        // in loadSports, none of its inserts check whether a row already exists.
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

                        // Each directory is removed only if fileExists reports it present. A
                        // missing directory is simply skipped.
                        cachePath = StorageDirs.getUserZoneImageDir(activity);
                        if (fileExists(cachePath)){

                            MethodCollectionUtil.deleteFile(new File(cachePath));
                        }
                        filesPath = StorageDirs.getSportImageDir(activity);
                        if (fileExists(filesPath)){
                            MethodCollectionUtil.deleteFile(new File(filesPath));
                        }
                        // The activity captured on the click stays usable if the fragment is no
                        // longer attached when the thread reaches this point.
                        sportVideoPath = activity.getExternalFilesDir("") + "/OneMore/SportVideo";
                        // Removes the sport video directory under the app's external files area,
                        // if it exists.
                        if (fileExists(sportVideoPath)){
                            MethodCollectionUtil.deleteFile(new File(sportVideoPath));
                        }


                        // Signed out before the sync starts, so it does not pull the account's
                        // rows back into the emptied tables.
                        UserPreferences.setLoginStatus(1);
                        // The importer gets the captured activity as its context. startSync is
                        // called before the tables are reseeded, and this code does not wait for
                        // it before continuing.
                        SportDataImporter dataImporter = new SportDataImporter(activity);
                        dataImporter.startSync();

                        // Reseeding needs the activity's string resources for names, so it uses
                        // the activity captured on the click.
                        initAllData(activity);
                        // The helper is closed only after initAllData returns, because every
                        // seeding step writes through the same handle. onDestroy skips its own
                        // close once clearStarted is true, so this is the only close in that case.
                        dbHelper.close();

                        // If the user has already left and the fragment is no longer added,
                        // dismissing is skipped, and the thread still goes on to notify the
                        // listeners below.
                        if (isAdded()) {
                            dismiss();
                        }

                        // Listeners are notified only after the tables are reseeded, so anything
                        // they reload sees the default data. Each registry slot can be empty,
                        // which is why every callback is null-checked before use.
                        ListenerRegistry.OnValueListener onValueListener = ListenerRegistry.getInstance().getValueListener();
                        if (onValueListener !=null){
                            // Receivers get the literal "SignOut" as the value.
                            onValueListener.onValue("SignOut");
                        }

                        ListenerRegistry.OnDeleteListener onDeleteListener = ListenerRegistry.getInstance().getDeleteListener();
                        if (onDeleteListener != null) {
                            onDeleteListener.onDelete();
                        }

                        // The following actions come from the app-wide registries and run in the
                        // order written. Any receiver that touches views has to move to the main
                        // thread itself, because this is still the worker thread.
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
                        ListenerHolder.OnSecondaryStateListener secondaryListener = ListenerHolder.getInstance().getSecondaryListener();
                        if (secondaryListener != null) {
                            // The secondary-state listener is always told `true` on this path.
                            secondaryListener.onStateChanged(true);
                        }
                        AppRegistry.RefreshAction refreshAction = AppRegistry.getInstance().getRefreshAction();
                        if (refreshAction != null) {
                            refreshAction.invoke();
                        }
                        AppRegistry.RetryAction retryAction = AppRegistry.getInstance().getRetryAction();
                        if (retryAction != null) {
                            retryAction.perform();
                        }
                        AppRegistry.CollapseAction collapseAction = AppRegistry.getInstance().getCollapseAction();
                        if (collapseAction != null) {
                            collapseAction.invoke();
                        }
                        // The backup and alarm callbacks run last, after every screen-level action
                        // above has been invoked.
                        AppDataManager.BackupCallback updateCallback = AppDataManager.getInstance().getBackupCallback();
                        if (updateCallback != null) {
                            updateCallback.onBackup();
                        }
                        AppDataManager.AlarmCallback alarmUpdateCallback = AppDataManager.getInstance().getAlarmCallback();
                        if (alarmUpdateCallback != null) {
                            alarmUpdateCallback.onAlarm();
                        }

                    }
                };

                // start() returns at once, so the click handler finishes while the work continues
                // in the background.
                thread.start();

                break;
        }
    }
    /**
     * Returns false when the path does not exist or when building the File throws; otherwise it
     * returns true. For example, a null path makes the File constructor throw
     * NullPointerException, which is caught and reported as false.
     */
    public boolean fileExists (String path){
        try{
            File file = new File(path);
            if(file.exists() == false){
                return  false;
            }
        }catch (Exception ee){
            return false;
        }

        return true;
    }
    /**
     * Formats the current time in GMT+08 as yyyy-MM-ddTHH:mm:ss and stores it for the default item
     * and group rows. It then seeds the tables in dependency order. For example, 12:00:00 UTC is
     * stored as "...T20:00:00".
     */
    public void initAllData(Context activity){
        String dataString;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        TimeZone zone = TimeZone.getTimeZone("GMT+08");
        simpleDateFormat.setTimeZone(zone);
        dataString = simpleDateFormat.format(new Date());
        currentTimeString = dataString;
        dataString = simpleDateFormat.format(new Date());

        // Muscles and instruments must exist before loadSports, which turns each sport's muscle
        // and instrument names into the onlyoneid values inserted here.
        loadMuscles();
        loadInstruments();
        loadSports();

        // Default sport items come first, because the default groups and default programs locate
        // those items by looking up their sport. insertTrainPrograms runs last, so those lookups
        // never see the extra items it creates for the same sports.
        insertDefaultSportItems(activity);
        insertDefaultSportGroups(activity);
        insertDefaultTrainPrograms(activity);
        // The week programs store program15–19 and program23, 24, 26 and 29 as plain text. Those
        // train programs are inserted only afterwards by insertTrainPrograms, and nothing checks
        // the references.
        insertDefaultWeekPrograms(activity);
        insertTrainPrograms(activity);

    }

    /**
     * The same seeding on the given database, outside the dialog: the first start runs it through
     * MethodCollectionUtil.insertInitDateData.
     */
    public void initAllData(Context context, SQLiteDatabase db){
        // The instance keeps using db after this call, for every later query in this object, and
        // not only during this seeding.
        database = db;
        initAllData(context);
    }

    /**
     * Reads instrument.json through the class loader, so no Context is needed. Each "instrument"
     * entry becomes a device row.
     */
    public void loadInstruments(){
        ClassLoader loader = this.getClass().getClassLoader();
        InputStream in = loader.getResourceAsStream("assets/instrument.json");
        // If the resource is absent, getResourceAsStream returns null, and wrapping it here throws
        // NullPointerException before any row is written.
        InputStreamReader streamReader = new InputStreamReader(in);
        BufferedReader reader = new BufferedReader(streamReader);
        String jsonString = "";
        StringBuilder stringBuilder = new StringBuilder();
        try {
            while ((jsonString = reader.readLine()) != null) { stringBuilder.append(jsonString);
            }
            reader.close();
            streamReader.close();
            // A read error is only printed. Parsing then runs on whatever text was collected,
            // which may be empty or cut short and so raise a JSONException.
            in.close(); } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // The file must be an object with an "instrument" array whose elements carry
            // string-readable category, id and name. The first element missing one of them throws,
            // ending the loop with the earlier rows already inserted.
            JSONObject jsonObject = new JSONObject(stringBuilder.toString());
            JSONArray jsonArray = jsonObject.getJSONArray("instrument");
            String category;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                category = object.getString("category");
                String id = object.getString("id");
                String name = object.getString("name");
                ContentValues values = new ContentValues();
                String uuid = UUID.randomUUID().toString().toUpperCase();
                values.put("canhide", "no");
                values.put("category", "" + category);
                // Fixed epoch timestamps rather than the current time, so every reseed writes
                // identical createtime and changetime values.
                values.put("changetime","1970-01-01T00:00:00");
                values.put("createtime", "1970-01-01T00:00:00");
                values.put("name", "" + name);
                // The key is the prefix plus the JSON id; id "3" becomes "instrument3".
                // getDeviceId later returns this value when a sport names the instrument.
                values.put("onlyoneid","instrument" + id);
                values.put("showorhide", "yes");

                // SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing,
                // and the result is not checked.
                database.insert("device", null, values);

            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * Same read-and-parse pattern as loadInstruments, over the "muscle" array of muscle.json. It
     * produces muscle rows that loadSports later resolves by name.
     */
    public void loadMuscles(){
        ClassLoader loader = this.getClass().getClassLoader();
        InputStream in = loader.getResourceAsStream("assets/muscle.json");
        InputStreamReader streamReader = new InputStreamReader(in);
        BufferedReader reader = new BufferedReader(streamReader);
        String jsonString = "";
        StringBuilder stringBuilder = new StringBuilder();
        try {
            while ((jsonString = reader.readLine()) != null) {
                stringBuilder.append(jsonString);
            }
            reader.close();
            streamReader.close();
            in.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        try {//声明JSON对象，解析string中的内容
            JSONObject jsonObject = new JSONObject(stringBuilder.toString());
            // Each element needs category, id and name. A missing field throws JSONException and
            // stops the loop, keeping rows already inserted.
            JSONArray jsonArray = jsonObject.getJSONArray("muscle");
            String category;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                category = object.getString("category");
                String id = object.getString("id");
                String name = object.getString("name");
                ContentValues values = new ContentValues();
                String uuid = UUID.randomUUID().toString().toUpperCase();
                values.put("name", "" + name);
                values.put("category", "" + category);
                values.put("createtime", "1970-01-01T00:00:00");
                values.put("changetime","1970-01-01T00:00:00");
                values.put("canhide", "no");
                // For example, id "7" becomes "muscle7". This is the value getMuscleId returns and
                // loadSports joins into a sport's muscles column.
                values.put("onlyoneid", "muscle" + id);
                values.put("showorhiden", "yes");

                database.insert("muscle", null, values);

            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * Reads the "newslist" array of sport.json into sportarray rows. It resolves instrument and
     * muscle names into the onlyoneid values seeded just before, and joins skill and muscle arrays
     * into single text columns.
     */
    public void loadSports(){
        ClassLoader loader = this.getClass().getClassLoader();
        InputStream in = loader.getResourceAsStream("assets/sport.json");
        InputStreamReader streamReader = new InputStreamReader(in);
        BufferedReader reader = new BufferedReader(streamReader);
        String jsonString = "";
        StringBuilder stringBuilder = new StringBuilder();
        try {
            while ((jsonString = reader.readLine()) != null) {
                stringBuilder.append(jsonString);
            }
            reader.close();
            streamReader.close();
            in.close(); } catch (IOException e) {
            e.printStackTrace();
        }
        try {

            JSONObject jsonObject = new JSONObject(stringBuilder.toString());
            JSONArray jsonArray = jsonObject.getJSONArray("newslist");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                int j;
                String skills = "";
                String uuid = UUID.randomUUID().toString().toUpperCase();

                ContentValues values = new ContentValues();
                values.put("name", "" + object.getString("name"));
                values.put("bodypart", "" + object.getString("bodyPart"));
                // An instrument name with no matching device row makes getDeviceId return null,
                // and `"" + null` stores the text "null".
                values.put("instrument", "" + getDeviceId(object.getString("instrument")));
                // ContentValues booleans are bound as SQLite integers, 0 for false and 1 for true.
                values.put("ishide", false);
                values.put("initialdata", object.getString("imageName"));
                values.put("titleimage", "" + object.getString("titleImage"));
                values.put("bodyimage", "" + object.getString("bodyImage"));
                // The sport key comes from imageName, such as "sportInfo" + "bench01". The same
                // string is the lookup key for the insert-or-update below.
                values.put("onlyoneid","sportInfo" + object.getString("imageName"));

                values.put("image1", false);
                values.put("image2", false);
                values.put("image3", false);
                values.put("addtime1", "1970-01-01T00:00:00");
                values.put("addtime2", "1970-01-01T00:00:00");
                values.put("addtime3", "1970-01-01T00:00:00");

                values.put("recordmethod", "" + object.getString("Mode"));
                // Skill strings are concatenated with no separator; ["a","b"] becomes "ab". Each
                // pass re-reads the "Skill" array from the object.
                for (j =0; j < object.getJSONArray("Skill").length(); j++ ){
                    skills+=object.getJSONArray("Skill").getString(j);
                }
                values.put("remark", "" + skills);

                String muscles = "";
                // Each muscle name becomes its id followed by "&". For example,
                // ["Chest","Triceps"] can give "muscle1&muscle5&", and the substring below drops
                // the final "&". An empty muscleArray leaves "" and substring(0, -1) throws
                // StringIndexOutOfBoundsException, which the JSONException handler does not catch.
                for (j = 0; j < object.getJSONArray("muscleArray").length(); j++){
                    muscles += getMuscleId(object.getJSONArray("muscleArray").getString(j)) + "&";
                }
                muscles = muscles.substring(0,muscles.length()-1);
                values.put("muscles", "" + muscles);
                values.put("createtime","1970-01-01T00:00:00");
                values.put("changetime","1970-01-01T00:00:00");
                values.put("upload", "initData");
                values.put("showorhide", "no");

                values.put("decrease", "0");
                values.put("increase", "0");

                // Insert-or-update keyed on onlyoneid. After the sign-out deletes the table is
                // empty, so each sport is inserted; the update branch runs only when a row with
                // that key already exists, such as a repeated imageName.
                String[] selectionArgs = new String[]{"sportInfo" + object.getString("imageName")};
                Cursor cursor = database.query("sportarray",null, "onlyoneid=?", selectionArgs, null, null, null);
                // On a fresh cursor, moveToNext moves to the first row, so this is true exactly
                // when at least one match exists.
                if (cursor != null && cursor.moveToNext()) {
                    database.update("sportarray",values,"onlyoneid=?", selectionArgs);
                }else{
                    database.insert("sportarray", null, values);
                }

                if (cursor != null) {
                    cursor.close();
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * Inserts nine weekly programs, all with isweek "yes": program15–19, 23, 24, 26 and 29. Each
     * builds three brand-new sport items with their own sport groups, and records the item ids as
     * "A&B&C" in sportitemid.
     */
    private void insertTrainPrograms(Context context) {
        ContentValues values = new ContentValues();

        //胸肩背
        values.put("onlyoneid", "program15");
        values.put("name", context.getString(R.string.plan_chest_back));
        values.put("remark", context.getString(R.string.plan_chest_back_desc));
        values.put("createtime", "1970-01-01T00:00:00");
        values.put("changetime","1970-01-01T00:00:00");
        // xingqi is stored exactly as this text; its format is read elsewhere.
        values.put("xingqi", "1-5");
        values.put("upload", "initData");
        values.put("showorhide", "no");
        values.put("isweek", "yes");

        String sportItemId;
        String sportArrayId;

        // When no sport matches the resource string, getSportArrayId returns "", and the new item
        // is stored with an empty sportid.
        sportArrayId = getSportArrayId(context.getString(R.string.arm_pull));
        sportItemId = UUID.randomUUID().toString().toUpperCase();
        sportItemId += "&";
        // UUID.toString() is 36 characters long, so cutting at 36 removes the trailing "&" and
        // leaves the bare id for the item row and its groups.
        insertSportItem(sportItemId.substring(0,36), sportArrayId);
        // Four sportgroup rows, each with number 12, point at the item just created.
        insertSportGroups(4, sportItemId.substring(0,36), 12);
        sportArrayId = getSportArrayId(context.getString(R.string.back_deadLift));
        String completedPart = UUID.randomUUID().toString().toUpperCase();
        // Each later exercise appends its own UUID. Only the middle one is followed by "&", which
        // gives exactly two separators for three items.
        sportItemId += completedPart;
        sportItemId += "&";
        insertSportItem(completedPart, sportArrayId);
        insertSportGroups(4, completedPart, 12);

        sportArrayId = getSportArrayId(context.getString(R.string.back_seatRow));
        completedPart = UUID.randomUUID().toString().toUpperCase();
        sportItemId += completedPart;
        insertSportItem(completedPart, sportArrayId);
        insertSportGroups(4, completedPart, 12);

        // For example, the result is "U1&U2&U3", three 36-character ids plus two "&" for 110
        // characters. Groups were already inserted for each of U1, U2 and U3.
        values.put("sportitemid", "" + sportItemId);
        database.insert("trainprogram", null, values);

        values.clear();

        //腿+腹
        values.put("onlyoneid", "program16");
        values.put("name", context.getString(R.string.leg_abdominal));
        values.put("remark", context.getString(R.string.leg_abdominal_desc));
        values.put("createtime", "1970-01-01T00:00:00");
        values.put("changetime","1970-01-01T00:00:00");
        values.put("xingqi", "1-5");
        values.put("upload", "initData");
        values.put("showorhide", "no");
        values.put("isweek", "yes");

        sportArrayId = getSportArrayId(context.getString(R.string.leg_lower_leg_curl));
        sportItemId = UUID.randomUUID().toString().toUpperCase();
        sportItemId += "&";
        insertSportItem(sportItemId.substring(0,36), sportArrayId);
        insertSportGroups(4, sportItemId.substring(0,36), 12);

        sportArrayId = getSportArrayId(context.getString(R.string.leg_squat));
        completedPart = UUID.randomUUID().toString().toUpperCase();
        sportItemId += completedPart;
        sportItemId += "&";
        insertSportItem(completedPart, sportArrayId);
        insertSportGroups(4, completedPart, 12);

        sportArrayId = getSportArrayId(context.getString(R.string.leg_rLeg_extend));
        completedPart = UUID.randomUUID().toString().toUpperCase();
        sportItemId += completedPart;
        insertSportItem(completedPart, sportArrayId);
        insertSportGroups(4, completedPart, 12);

        values.put("sportitemid", "" + sportItemId);
        database.insert("trainprogram", null, values);

        values.clear();

        values.put("onlyoneid", "program17");
        values.put("name", context.getString(R.string.cross_fit));
        values.put("remark", context.getString(R.string.cross_fit_desc));
        values.put("createtime", "1970-01-01T00:00:00");
        values.put("changetime","1970-01-01T00:00:00");
        values.put("xingqi", "2-6");
        values.put("upload", "initData");
        values.put("showorhide", "no");
        values.put("isweek", "yes");

        sportArrayId = getSportArrayId(context.getString(R.string.chest_bench));
        sportItemId = UUID.randomUUID().toString().toUpperCase();
        sportItemId += "&";
        insertSportItem(sportItemId.substring(0,36), sportArrayId);
        insertSportGroups(4, sportItemId.substring(0,36), 12);

        sportArrayId = getSportArrayId(context.getString(R.string.chest_incline_bench));
        completedPart = UUID.randomUUID().toString().toUpperCase();
        sportItemId += completedPart;
        sportItemId += "&";
        insertSportItem(completedPart, sportArrayId);
        insertSportGroups(4, completedPart, 12);

        sportArrayId = getSportArrayId(context.getString(R.string.dumbbell_pull));
        completedPart = UUID.randomUUID().toString().toUpperCase();
        sportItemId += completedPart;
        insertSportItem(completedPart, sportArrayId);
        insertSportGroups(4, completedPart, 12);

        values.put("sportitemid", "" + sportItemId);
        database.insert("trainprogram", null, values);

        values.clear();

        values.put("onlyoneid", "program18");
        values.put("name", context.getString(R.string.chest_back_shoulder_arms));
        values.put("remark", context.getString(R.string.chest_back_shoulder_arms_desc));
        values.put("createtime", "1970-01-01T00:00:00");
        values.put("changetime","1970-01-01T00:00:00");
        values.put("xingqi", "3");
        values.put("upload", "initData");
        values.put("showorhide", "no");
        values.put("isweek", "yes");


        sportArrayId = getSportArrayId(context.getString(R.string.arm_hammer_curls));
        sportItemId = UUID.randomUUID().toString().toUpperCase();
        sportItemId += "&";
        insertSportItem(sportItemId.substring(0,36), sportArrayId);
        insertSportGroups(5, sportItemId.substring(0,36), 15);

        sportArrayId = getSportArrayId(context.getString(R.string.arm_overhead_extensions));
        completedPart = UUID.randomUUID().toString().toUpperCase();
        sportItemId += completedPart;
        sportItemId += "&";
        insertSportItem(completedPart, sportArrayId);
        insertSportGroups(5, completedPart, 15);

        sportArrayId = getSportArrayId(context.getString(R.string.shoulder_press));
        completedPart = UUID.randomUUID().toString().toUpperCase();
        sportItemId += completedPart;
        insertSportItem(completedPart, sportArrayId);
        insertSportGroups(5, completedPart, 5);

        values.put("sportitemid", "" + sportItemId);
        database.insert("trainprogram", null, values);

        values.clear();

        values.put("onlyoneid", "program19");
        // The HIIT program uses the literal "HIIT" as its name, unlike the others, which take
        // theirs from string resources.
        values.put("name", "HIIT");
        values.put("remark", context.getString(R.string.hiit_desc));
        values.put("createtime", "1970-01-01T00:00:00");
        values.put("changetime","1970-01-01T00:00:00");
        values.put("xingqi", "3");
        values.put("upload", "initData");
        values.put("showorhide", "no");
        values.put("isweek", "yes");

        sportArrayId = getSportArrayId(context.getString(R.string.leg_abdominal_crunches));
        sportItemId = UUID.randomUUID().toString().toUpperCase();
        sportItemId += "&";
        insertSportItem(sportItemId.substring(0,36), sportArrayId);
        insertSportGroups(3, sportItemId.substring(0,36), 20);

        sportArrayId = getSportArrayId(context.getString(R.string.leg_jump_squat));
        completedPart = UUID.randomUUID().toString().toUpperCase();
        sportItemId += completedPart;
        sportItemId += "&";
        insertSportItem(completedPart, sportArrayId);
        insertSportGroups(3, completedPart, 20);

        sportArrayId = getSportArrayId(context.getString(R.string.leg_high_knees));
        completedPart = UUID.randomUUID().toString().toUpperCase();
        sportItemId += completedPart;
        insertSportItem(completedPart, sportArrayId);
        insertSportGroups(3, completedPart, 20);

        values.put("sportitemid", "" + sportItemId);
        database.insert("trainprogram", null, values);

        values.clear();


        values.put("onlyoneid", "program23");
        values.put("name", context.getString(R.string.plan_chest_back));
        values.put("remark", context.getString(R.string.plan_chest_back_desc));
        values.put("createtime", "1970-01-01T00:00:00");
        values.put("changetime","1970-01-01T00:00:00");
        values.put("xingqi", "1");
        values.put("upload", "initData");
        values.put("showorhide", "no");
        values.put("isweek", "yes");

        sportArrayId = getSportArrayId(context.getString(R.string.arm_pull));
        sportItemId = UUID.randomUUID().toString().toUpperCase();
        sportItemId += "&";
        insertSportItem(sportItemId.substring(0,36), sportArrayId);
        insertSportGroups(4, sportItemId.substring(0,36), 12);
        sportArrayId = getSportArrayId(context.getString(R.string.back_deadLift));
        completedPart = UUID.randomUUID().toString().toUpperCase();
        sportItemId += completedPart;
        sportItemId += "&";
        insertSportItem(completedPart, sportArrayId);
        insertSportGroups(4, completedPart, 12);

        sportArrayId = getSportArrayId(context.getString(R.string.back_seatRow));
        completedPart = UUID.randomUUID().toString().toUpperCase();
        sportItemId += completedPart;
        insertSportItem(completedPart, sportArrayId);
        insertSportGroups(4, completedPart, 12);

        values.put("sportitemid", "" + sportItemId);
        database.insert("trainprogram", null, values);

        values.clear();


        values.put("onlyoneid", "program24");
        values.put("name", context.getString(R.string.cross_fit));
        values.put("remark", context.getString(R.string.cross_fit_desc));
        values.put("createtime", "1970-01-01T00:00:00");
        values.put("changetime","1970-01-01T00:00:00");
        values.put("xingqi", "1-2-3-4-5-6-7");
        values.put("upload", "initData");
        values.put("showorhide", "no");
        values.put("isweek", "yes");

        sportArrayId = getSportArrayId(context.getString(R.string.chest_bench));
        sportItemId = UUID.randomUUID().toString().toUpperCase();
        sportItemId += "&";
        insertSportItem(sportItemId.substring(0,36), sportArrayId);
        insertSportGroups(4, sportItemId.substring(0,36), 12);

        sportArrayId = getSportArrayId(context.getString(R.string.chest_incline_bench));
        completedPart = UUID.randomUUID().toString().toUpperCase();
        sportItemId += completedPart;
        sportItemId += "&";
        insertSportItem(completedPart, sportArrayId);
        insertSportGroups(4, completedPart, 12);

        sportArrayId = getSportArrayId(context.getString(R.string.dumbbell_pull));
        completedPart = UUID.randomUUID().toString().toUpperCase();
        sportItemId += completedPart;
        insertSportItem(completedPart, sportArrayId);
        insertSportGroups(4, completedPart, 12);

        values.put("sportitemid", "" + sportItemId);
        database.insert("trainprogram", null, values);

        values.clear();

        values.put("onlyoneid", "program26");
        values.put("name", context.getString(R.string.chest_back_shoulder_arms));
        values.put("remark", context.getString(R.string.chest_back_shoulder_arms_desc));
        values.put("createtime", "1970-01-01T00:00:00");
        values.put("changetime","1970-01-01T00:00:00");
        values.put("xingqi", "3");
        values.put("upload", "initData");
        values.put("showorhide", "no");
        values.put("isweek", "yes");

        sportArrayId = getSportArrayId(context.getString(R.string.arm_hammer_curls));
        sportItemId = UUID.randomUUID().toString().toUpperCase();
        sportItemId += "&";
        insertSportItem(sportItemId.substring(0,36), sportArrayId);
        insertSportGroups(5, sportItemId.substring(0,36), 15);

        sportArrayId = getSportArrayId(context.getString(R.string.arm_overhead_extensions));
        completedPart = UUID.randomUUID().toString().toUpperCase();
        sportItemId += completedPart;
        sportItemId += "&";
        insertSportItem(completedPart, sportArrayId);
        insertSportGroups(5, completedPart, 15);

        sportArrayId = getSportArrayId(context.getString(R.string.shoulder_press));
        completedPart = UUID.randomUUID().toString().toUpperCase();
        sportItemId += completedPart;
        insertSportItem(completedPart, sportArrayId);
        insertSportGroups(5, completedPart, 15);

        values.put("sportitemid", "" + sportItemId);
        database.insert("trainprogram", null, values);

        values.clear();

        //腿+腹
        values.put("onlyoneid", "program29");
        values.put("name", context.getString(R.string.leg_abdominal));
        values.put("remark", context.getString(R.string.leg_abdominal_desc));
        values.put("createtime", "1970-01-01T00:00:00");
        values.put("changetime","1970-01-01T00:00:00");
        values.put("xingqi", "5");
        values.put("upload", "initData");
        values.put("showorhide", "no");
        values.put("isweek", "yes");


        sportArrayId = getSportArrayId(context.getString(R.string.leg_lower_leg_curl));
        sportItemId = UUID.randomUUID().toString().toUpperCase();
        sportItemId += "&";
        insertSportItem(sportItemId.substring(0,36), sportArrayId);
        insertSportGroups(4, sportItemId.substring(0,36), 12);
        sportArrayId = getSportArrayId(context.getString(R.string.leg_squat));
        completedPart = UUID.randomUUID().toString().toUpperCase();
        sportItemId += completedPart;
        sportItemId += "&";
        insertSportItem(completedPart, sportArrayId);
        insertSportGroups(4, completedPart, 12);

        sportArrayId = getSportArrayId(context.getString(R.string.leg_rLeg_extend));
        completedPart = UUID.randomUUID().toString().toUpperCase();
        sportItemId += completedPart;
        insertSportItem(completedPart, sportArrayId);
        insertSportGroups(4, completedPart, 12);

        values.put("sportitemid", "" + sportItemId);

        database.insert("trainprogram", null, values);
        values.clear();

    }
    /**
     * Inserts the five non-weekly programs program10–14, with isweek "no" and xingqi "0". They
     * reuse the items made by insertDefaultSportItems, found by two lookups: exercise name to
     * sport id, then sport id to item id.
     */
    public void insertDefaultTrainPrograms(Context context) {
        ContentValues values = new ContentValues();

        //胸肩背
        values.put("onlyoneid", "program10");
        values.put("name", context.getString(R.string.plan_chest_back));
        values.put("remark", context.getString(R.string.plan_chest_back_desc));
        values.put("createtime", "1970-01-01T00:00:00");
        values.put("changetime","1970-01-01T00:00:00");
        values.put("xingqi", "0");
        values.put("upload", "initData");
        values.put("showorhide", "no");
        values.put("isweek", "no");

        String sportItemId;

        // Each lookup returns the last item row the cursor yields for that sport. In initAllData's
        // order, only the one default item per sport exists at this point, giving "I1&I2&I3". Any
        // lookup that fails contributes "", so the result could be "&&".
        sportItemId = getSportItemId(getSportArrayId(context.getString(R.string.arm_pull))) + "&" + getSportItemId(getSportArrayId(context.getString(R.string.back_deadLift))) + "&" + getSportItemId(getSportArrayId(context.getString(R.string.back_seatRow)));


        values.put("sportitemid", "" + sportItemId);
        database.insert("trainprogram", null, values);

        values.clear();

        values.put("onlyoneid", "program11");
        values.put("name", context.getString(R.string.chest_back_shoulder_arms));
        values.put("remark", context.getString(R.string.chest_back_shoulder_arms_desc));
        values.put("createtime", "1970-01-01T00:00:00");
        values.put("changetime","1970-01-01T00:00:00");
        values.put("xingqi", "0");
        values.put("upload", "initData");
        values.put("showorhide", "no");
        values.put("isweek", "no");

        sportItemId = getSportItemId(getSportArrayId(context.getString(R.string.arm_hammer_curls))) + "&" + getSportItemId(getSportArrayId(context.getString(R.string.arm_overhead_extensions))) + "&" + getSportItemId(getSportArrayId(context.getString(R.string.shoulder_press)));

        values.put("sportitemid","" + sportItemId);

        database.insert("trainprogram", null, values);

        values.clear();

        //腿+腹
        values.put("onlyoneid", "program12");
        values.put("name", context.getString(R.string.leg_abdominal));
        values.put("remark", context.getString(R.string.leg_abdominal_desc));
        values.put("createtime", "1970-01-01T00:00:00");
        values.put("changetime","1970-01-01T00:00:00");
        values.put("xingqi", "0");
        values.put("upload", "initData");
        values.put("showorhide", "no");
        values.put("isweek", "no");

        sportItemId = getSportItemId(getSportArrayId(context.getString(R.string.leg_lower_leg_curl))) + "&" + getSportItemId(getSportArrayId(context.getString(R.string.leg_squat))) + "&" + getSportItemId(getSportArrayId(context.getString(R.string.leg_rLeg_extend)));

        values.put("sportitemid", "" + sportItemId);

        database.insert("trainprogram", null, values);

        values.clear();

        values.put("onlyoneid", "program13");
        values.put("name", "HIIT");
        values.put("remark", context.getString(R.string.hiit_desc));
        values.put("createtime", "1970-01-01T00:00:00");
        values.put("changetime","1970-01-01T00:00:00");
        values.put("xingqi", "0");
        values.put("upload", "initData");
        values.put("showorhide", "no");
        values.put("isweek", "no");

        sportItemId = getSportItemId(getSportArrayId(context.getString(R.string.leg_abdominal_crunches))) + "&" + getSportItemId(getSportArrayId(context.getString(R.string.leg_jump_squat))) + "&" + getSportItemId(getSportArrayId(context.getString(R.string.leg_high_knees)));


        values.put("sportitemid", "" + sportItemId);
        database.insert("trainprogram", null, values);


        values.clear();

        values.put("onlyoneid", "program14");
        values.put("name", context.getString(R.string.cross_fit));
        values.put("remark", context.getString(R.string.cross_fit_desc));
        values.put("createtime", "1970-01-01T00:00:00");
        values.put("changetime","1970-01-01T00:00:00");
        values.put("xingqi", "0");
        values.put("upload", "initData");
        values.put("showorhide", "no");
        values.put("isweek", "no");

        sportItemId = getSportItemId(getSportArrayId(context.getString(R.string.chest_bench))) + "&" + getSportItemId(getSportArrayId(context.getString(R.string.chest_incline_bench))) + "&" + getSportItemId(getSportArrayId(context.getString(R.string.dumbbell_pull)));

        values.put("sportitemid", "" + sportItemId);
        database.insert("trainprogram", null, values);

    }
    /**
     * Inserts `count` sportgroup rows for one item, each with a fresh UUID key and `mCount` as its
     * number. Weights, status and rpe start at zero, and isdo starts false. For example, (3, id,
     * 20) adds three rows of 20.
     */
    private void insertSportGroups(int count, String itemId, int mCount){
        Integer zero = 0;
        for (int i = 0; i < count; i ++){
            ContentValues values = new ContentValues();
            String itemIdString = UUID.randomUUID().toString().toUpperCase();
            values.put("onlyoneid", ""+itemIdString);
            values.put("sportitem", ""+itemId);
            values.put("number", mCount);
            values.put("isdo", false);
            values.put("weight",zero );
            values.put("weightright",zero);
            values.put("createtime", "1970-01-01T00:00:00");
            values.put("rpe", "0");
            values.put("status", zero);
            database.insert("sportgroup", null, values);
        }

    }
    /**
     * Creates one sportitem row under the given id, linked to a sport. The unit value is fixed to
     * "1" here, unlike insertDefaultSportItems, which takes it from UserPreferences.
     */
    private void insertSportItem(String itemId, String sportId) {
        ContentValues values = new ContentValues();
        values.put("onlyoneid", itemId);
        values.put("danwei", "1");
        values.put("createtime", "1970-01-01T00:00:00");
        values.put("haveleftandright", "0");
        values.put("ishistory", false);
        values.put("autoresttime", true);
        values.put("resttime", 60);
        values.put("sportid", sportId);
        database.insert("sportitem", null, values);
    }
    //按名称查找器械(device)的id
    @SuppressLint("Range")
    private String getDeviceId(String deviceName) {
        // Exact-name match on the device table. If several rows share the name the last one read
        // wins, and when none match the method returns null.
        Cursor cursor = database.query("device", new String[]{"onlyoneid"}, "name = ?", new String[]{deviceName}, null, null, null);
        String deviceId = null;
        while (cursor.moveToNext()) {
            deviceId = cursor.getString(cursor.getColumnIndex("onlyoneid"));
        }
        if (cursor != null) {
            cursor.close();
        }
        return deviceId;
    }
    //按名称查找肌肉(muscle)的id
    @SuppressLint("Range")
    private String getMuscleId(String muscleName) {
        // Same lookup on the muscle table: exact name, last match wins, null when nothing matches.
        Cursor cursor = database.query("muscle", new String[]{"onlyoneid"}, "name = ?", new String[]{muscleName}, null, null, null);
        String muscleId = null;
        while (cursor.moveToNext()) {
            muscleId = cursor.getString(cursor.getColumnIndex("onlyoneid"));
        }
        if (cursor != null) {
            cursor.close();
        }
        return muscleId;
    }
    //按名称查找运动动作(sportarray)的id，用作SportItem的sportid
    @SuppressLint({"LongLogTag", "Range"})
    private String getSportArrayId(String sportArrayName) {
        // Returns "" instead of null when the name is missing. String concatenation by callers
        // therefore yields "" rather than the text "null", and getSportItemId then searches for an
        // empty sportid.
        Cursor cursor = database.query("sportarray", new String[]{"onlyoneid"}, "name = ?", new String[]{sportArrayName}, null, null, null);
        String sportArrayId = "";
        while (cursor.moveToNext()) {
            sportArrayId = cursor.getString(cursor.getColumnIndex("onlyoneid"));
        }
        if (cursor != null) {
            cursor.close();
        }
        return sportArrayId;
    }
    @SuppressLint("Range")
    private String getSportItemId(String sportIdStr) {
        // Finds the item pointing at a sport. For example, if "bench01" has two items, the one the
        // cursor returns last is used. It returns "" when none exists.
        Cursor cursor = database.query("sportitem", new String[]{"onlyoneid"}, "sportid = ?", new String[]{sportIdStr}, null, null, null);
        String sportItemId = "";
        while (cursor.moveToNext()) {
            sportItemId = cursor.getString(cursor.getColumnIndex("onlyoneid"));
        }
        if (cursor != null) {
            cursor.close();
        }
        return sportItemId;
    }
    @SuppressLint("LongLogTag")
    public void insertDefaultSportItems(Context activity) {
        // Unlike the items built by insertSportItem, these fifteen default items take their unit
        // from the user's saved preference.
        String danwei = UserPreferences.getDanwei();

        // One item per exercise used by the default programs, fifteen in all, each stamped with
        // currentTimeString. insertDefaultSportGroups and insertDefaultTrainPrograms find these
        // rows through the sport they point at.
        ContentValues values = new ContentValues();
        values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
        values.put("sportid", "" + getSportArrayId(activity.getString(R.string.arm_pull)));
        values.put("createtime", "" + currentTimeString);
        values.put("ishistory", false);
        values.put("haveleftandright", false);
        values.put("danwei", danwei);
        values.put("autoresttime", true);
        values.put("resttime", 60);
        database.insert("sportitem", null, values);
        // The same ContentValues is reused for every row; clearing it stops keys from one row
        // carrying over into the next.
        values.clear();

        values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
        values.put("sportid", "" + getSportArrayId(activity.getString(R.string.back_deadLift)));
        values.put("createtime", "" + currentTimeString);
        values.put("ishistory", false);
        values.put("haveleftandright", false);
        values.put("danwei", danwei);
        values.put("autoresttime", true);
        values.put("resttime", 60);
        database.insert("sportitem", null, values);
        values.clear();

        values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
        values.put("sportid", "" + getSportArrayId(activity.getString(R.string.back_seatRow)));
        values.put("createtime", "" + currentTimeString);
        values.put("ishistory", false);
        values.put("haveleftandright", false);
        values.put("danwei", danwei);
        values.put("autoresttime", true);
        values.put("resttime", 60);
        database.insert("sportitem", null, values);
        values.clear();

        values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
        values.put("sportid", "" + getSportArrayId(activity.getString(R.string.arm_hammer_curls)));
        values.put("createtime", "" + currentTimeString);
        values.put("ishistory", false);
        values.put("haveleftandright", false);
        values.put("danwei", danwei);
        values.put("autoresttime", true);
        values.put("resttime", 60);
        database.insert("sportitem", null, values);
        values.clear();

        values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
        values.put("sportid", "" + getSportArrayId(activity.getString(R.string.arm_overhead_extensions)));
        values.put("createtime", "" + currentTimeString);
        values.put("ishistory", false);
        values.put("haveleftandright", false);
        values.put("danwei", danwei);
        values.put("autoresttime", true);
        values.put("resttime", 60);
        database.insert("sportitem", null, values);
        values.clear();

        values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
        values.put("sportid", "" + getSportArrayId(activity.getString(R.string.shoulder_press)));
        values.put("createtime", "" + currentTimeString);
        values.put("ishistory", false);
        values.put("haveleftandright", false);
        values.put("danwei", danwei);
        values.put("autoresttime", true);
        values.put("resttime", 60);
        database.insert("sportitem", null, values);
        values.clear();

        values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
        values.put("sportid", "" + getSportArrayId(activity.getString(R.string.leg_lower_leg_curl)));
        values.put("createtime", "" + currentTimeString);
        values.put("ishistory", false);
        values.put("haveleftandright", false);
        values.put("danwei", danwei);
        values.put("autoresttime", true);
        values.put("resttime", 60);
        database.insert("sportitem", null, values);
        values.clear();

        values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
        values.put("sportid", "" + getSportArrayId(activity.getString(R.string.leg_squat)));
        values.put("createtime", "" + currentTimeString);
        values.put("ishistory", false);
        values.put("haveleftandright", false);
        values.put("danwei", danwei);
        values.put("autoresttime", true);
        values.put("resttime", 60);
        database.insert("sportitem", null, values);
        values.clear();

        values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
        values.put("sportid", "" + getSportArrayId(activity.getString(R.string.leg_rLeg_extend)));
        values.put("createtime", "" + currentTimeString);
        values.put("ishistory", false);
        values.put("haveleftandright", false);
        values.put("danwei", danwei);
        values.put("autoresttime", true);
        values.put("resttime", 60);
        database.insert("sportitem", null, values);
        values.clear();

        values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
        values.put("sportid", "" + getSportArrayId(activity.getString(R.string.leg_abdominal_crunches)));
        values.put("createtime", "" + currentTimeString);
        values.put("ishistory", false);
        values.put("haveleftandright", false);
        values.put("danwei", danwei);
        values.put("autoresttime", true);
        values.put("resttime", 60);
        database.insert("sportitem", null, values);
        values.clear();

        values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
        values.put("sportid", "" + getSportArrayId(activity.getString(R.string.leg_jump_squat)));
        values.put("createtime", "" + currentTimeString);
        values.put("ishistory", false);
        values.put("haveleftandright", false);
        values.put("danwei", danwei);
        values.put("autoresttime", true);
        values.put("resttime", 60);
        database.insert("sportitem", null, values);
        values.clear();

        values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
        values.put("sportid", "" + getSportArrayId(activity.getString(R.string.leg_high_knees)));
        values.put("createtime", "" + currentTimeString);
        values.put("ishistory", false);
        values.put("haveleftandright", false);
        values.put("danwei", danwei);
        values.put("autoresttime", true);
        values.put("resttime", 60);
        database.insert("sportitem", null, values);
        values.clear();

        values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
        values.put("sportid", "" + getSportArrayId(activity.getString(R.string.chest_bench)));
        values.put("createtime", "" + currentTimeString);
        values.put("ishistory", false);
        values.put("haveleftandright", false);
        values.put("danwei", danwei);
        values.put("autoresttime", true);
        values.put("resttime", 60);
        database.insert("sportitem", null, values);
        values.clear();

        values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
        values.put("sportid", "" + getSportArrayId(activity.getString(R.string.chest_incline_bench)));
        values.put("createtime", "" + currentTimeString);
        values.put("ishistory", false);
        values.put("haveleftandright", false);
        values.put("danwei", danwei);
        values.put("autoresttime", true);
        values.put("resttime", 60);
        database.insert("sportitem", null, values);
        values.clear();

        values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
        values.put("sportid", "" + getSportArrayId(activity.getString(R.string.dumbbell_pull)));
        values.put("createtime", "" + currentTimeString);
        values.put("ishistory", false);
        values.put("haveleftandright", false);
        values.put("danwei", danwei);
        values.put("autoresttime", true);
        values.put("resttime", 60);
        database.insert("sportitem", null, values);
        values.clear();
    }
    /**
     * Adds the set rows for the default items: 4×12 or 5×15 for the upper body, 4×12 for legs,
     * 3×20 for HIIT and 4×12 for crossfit. That makes 60 rows in all. Each row repeats both name
     * lookups inside its loop, so this costs 120 queries.
     */
    public void insertDefaultSportGroups(Context context) {
        Integer zero = 0;

//一、胸背肩
        for (int i = 0; i < 4; i ++) {
            ContentValues values = new ContentValues();
            values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
            // If the lookup finds no item, the group is stored with an empty sportitem.
            values.put("sportitem", "" + getSportItemId(getSportArrayId(context.getString(R.string.arm_pull))));
            values.put("number", 12);
            values.put("isdo", false);
            values.put("createtime", "" + currentTimeString);
            values.put("rpe", "0");
            values.put("status", zero);
            database.insert("sportgroup", null, values);
        }
        for (int i = 0; i < 4; i ++) {
            ContentValues values = new ContentValues();
            values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
            values.put("sportitem", "" + getSportItemId(getSportArrayId(context.getString(R.string.back_deadLift))));
            values.put("number", 12);
            values.put("isdo", false);
            values.put("createtime", "" + currentTimeString);
            values.put("rpe", "0");
            values.put("status", zero);
            database.insert("sportgroup", null, values);
        }
        for (int i = 0; i < 4; i ++) {
            ContentValues values = new ContentValues();
            values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
            values.put("sportitem", "" + getSportItemId(getSportArrayId(context.getString(R.string.back_seatRow))));
            values.put("number", 12);
            values.put("isdo", false);
            values.put("createtime", "" + currentTimeString);
            values.put("rpe", "0");
            values.put("status", zero);
            database.insert("sportgroup", null, values);
        }
        for (int i = 0; i < 5; i ++) {
            ContentValues values = new ContentValues();
            values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
            values.put("sportitem", "" + getSportItemId(getSportArrayId(context.getString(R.string.arm_hammer_curls))));
            values.put("number", 15);
            values.put("isdo", false);
            values.put("createtime", "" + currentTimeString);
            values.put("rpe", "0");
            values.put("status", zero);
            database.insert("sportgroup", null, values);
        }
        for (int i = 0; i < 5; i ++) {
            ContentValues values = new ContentValues();
            values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
            values.put("sportitem", "" + getSportItemId(getSportArrayId(context.getString(R.string.arm_overhead_extensions))));
            values.put("number", 15);
            values.put("isdo", false);
            values.put("createtime", "" + currentTimeString);
            values.put("rpe", "0");
            values.put("status", zero);
            database.insert("sportgroup", null, values);
        }
        for (int i = 0; i < 5; i ++) {
            ContentValues values = new ContentValues();
            values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
            values.put("sportitem", "" + getSportItemId(getSportArrayId(context.getString(R.string.shoulder_press))));
            values.put("number", 15);
            values.put("isdo", false);
            values.put("createtime", "" + currentTimeString);
            values.put("rpe", "0");
            values.put("status", zero);
            database.insert("sportgroup", null, values);
        }
//二、腿+腹
        for (int i = 0; i < 4; i ++) {
            ContentValues values = new ContentValues();
            values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
            values.put("sportitem", "" + getSportItemId(getSportArrayId(context.getString(R.string.leg_lower_leg_curl))));
            values.put("number", 12);
            values.put("isdo", false);
            values.put("createtime", "" + currentTimeString);
            values.put("rpe", "0");
            values.put("status", zero);
            database.insert("sportgroup", null, values);
        }
        for (int i = 0; i < 4; i ++) {
            ContentValues values = new ContentValues();
            values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
            values.put("sportitem", "" + getSportItemId(getSportArrayId(context.getString(R.string.leg_squat))));
            values.put("number", 12);
            values.put("isdo", false);
            values.put("createtime", "" + currentTimeString);
            values.put("rpe", "0");
            values.put("status", zero);
            database.insert("sportgroup", null, values);
        }
        for (int i = 0; i < 4; i ++) {
            ContentValues values = new ContentValues();
            values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
            values.put("sportitem", "" + getSportItemId(getSportArrayId(context.getString(R.string.leg_rLeg_extend))));
            values.put("number", 12);
            values.put("isdo", false);
            values.put("createtime", "" + currentTimeString);
            values.put("rpe", "0");
            values.put("status", zero);
            database.insert("sportgroup", null, values);
        }

//三、HIIT
        for (int i = 0; i < 3; i ++) {
            ContentValues values = new ContentValues();
            values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
            values.put("sportitem", "" + getSportItemId(getSportArrayId(context.getString(R.string.leg_abdominal_crunches))));
            values.put("number", 20);
            values.put("isdo", false);
            values.put("createtime", "" + currentTimeString);
            values.put("rpe", "0");
            values.put("status", zero);
            database.insert("sportgroup", null, values);
        }
        for (int i = 0; i < 3; i ++) {
            ContentValues values = new ContentValues();
            values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
            values.put("sportitem", "" + getSportItemId(getSportArrayId(context.getString(R.string.leg_jump_squat))));
            values.put("number", 20);
            values.put("isdo", false);
            values.put("createtime", "" + currentTimeString);
            values.put("rpe", "0");
            values.put("status", zero);
            database.insert("sportgroup", null, values);
        }
        for (int i = 0; i < 3; i ++) {
            ContentValues values = new ContentValues();
            values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
            values.put("sportitem", "" + getSportItemId(getSportArrayId(context.getString(R.string.leg_high_knees))));
            values.put("number", 20);
            values.put("isdo", false);
            values.put("createtime", "" + currentTimeString);
            values.put("rpe", "0");
            values.put("status", zero);
            database.insert("sportgroup", null, values);
        }

//四、crossfit
        for (int i = 0; i < 4; i ++) {
            ContentValues values = new ContentValues();
            values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
            values.put("sportitem", "" + getSportItemId(getSportArrayId(context.getString(R.string.chest_bench))));
            values.put("number", 12);
            values.put("isdo", false);
            values.put("createtime", "" + currentTimeString);
            values.put("rpe", "0");
            values.put("status", zero);
            database.insert("sportgroup", null, values);
        }
        for (int i = 0; i < 4; i ++) {
            ContentValues values = new ContentValues();
            values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
            values.put("sportitem", "" + getSportItemId(getSportArrayId(context.getString(R.string.chest_incline_bench))));
            values.put("number", 12);
            values.put("isdo", false);
            values.put("createtime", "" + currentTimeString);
            values.put("rpe", "0");
            values.put("status", zero);
            database.insert("sportgroup", null, values);
        }
        for (int i = 0; i < 4; i ++) {
            ContentValues values = new ContentValues();
            values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
            values.put("sportitem", "" + getSportItemId(getSportArrayId(context.getString(R.string.dumbbell_pull))));
            values.put("number", 12);
            values.put("isdo", false);
            values.put("createtime", "" + currentTimeString);
            values.put("rpe", "0");
            values.put("status", zero);
            database.insert("sportgroup", null, values);
        }

    }
    /**
     * Creates two week programs that list train programs by onlyoneid. Start and end times take
     * the current GMT+08 time computed here, independently of currentTimeString.
     */
    public void insertDefaultWeekPrograms(Context context) {
        String dataString;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        TimeZone zone = TimeZone.getTimeZone("GMT+08");
        simpleDateFormat.setTimeZone(zone);
        dataString = simpleDateFormat.format(new Date());

        ContentValues values = new ContentValues();
        values.put("onlyoneid", "weekProgram100");
        values.put("name", context.getString(R.string.all_body));
        values.put("remark", context.getString(R.string.all_body_desc));
        values.put("createtime", "1970-01-01T00:00:00");
        values.put("changetime","1970-01-01T00:00:00");
        values.put("starttime", dataString);
        values.put("endtime", dataString);
        values.put("isfolder", "no");
        values.put("upload", "initData");
        values.put("showorhide", "no");
        values.put("hiitid", "");
        values.put("ishide", "no");
        values.put("hideforself", "no");
        values.put("autostartnext", "no");
        String trainProgramIds = "";
        // The loop yields "&program15&program16&program17&program18&program19", and substring(1)
        // drops the leading "&".
        for(int j = 15;j < 20;j ++){
            trainProgramIds += "&program" + j;
        }
        values.put("trainprogramid", "" + trainProgramIds.substring(1));
        database.insert("weekprogram", null, values);
        values.clear();

        values.put("onlyoneid", "weekProgram101");
        values.put("name", context.getString(R.string.arm_shoulder));
        values.put("remark", context.getString(R.string.arm_shoulder_desc));
        values.put("createtime", "1970-01-01T00:00:00");
        values.put("changetime","1970-01-01T00:00:00");
        values.put("starttime", dataString);
        values.put("endtime", dataString);
        values.put("isfolder", "no");
        values.put("upload", "initData");
        values.put("showorhide", "no");
        values.put("hiitid", "");
        values.put("ishide", "no");
        values.put("hideforself", "no");
        values.put("autostartnext", "no");
        trainProgramIds = "";
        // The loop adds program23 and program24, then 26 and 29 are appended by hand, giving
        // "program23&program24&program26&program29" after the leading "&" is removed.
        for(int j = 23;j < 25;j ++){
            trainProgramIds += "&program" + j;
        }
        trainProgramIds += "&program26";
        trainProgramIds += "&program29";
        values.put("trainprogramid", "" + trainProgramIds.substring(1));
        database.insert("weekprogram", null, values);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After a clear has started, the worker thread closes the helper itself, so it is not
        // closed here under it. dbHelper is still null when no view was ever created.
        if (!clearStarted && dbHelper != null) {
            dbHelper.close();
        }
    }
}
