/*
 * Seeds the local SQLite tables on first view and then shows the training tab: muscles,
 * instruments and exercises come from bundled JSON, and sport items, sets, programs and week plans
 * come from fixed values, each step guarded by a one-time preference flag. onCreateView runs the
 * seeding in a fixed order because later steps find earlier rows by exact name. Afterwards it
 * lists non-week programs and HIIT sessions newest first in a RecyclerView. Row and menu taps
 * store the row's position and id in fields, and EventCenter listeners registered last read those
 * fields to remove, replace or prepend rows. Deletions run on a worker thread that reports them to
 * the server when logged in and online, then removes the local rows.
 */
package com.obrevio.android.onemore.Fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.Activity.ActionLibraryActivity;
import com.obrevio.android.onemore.Activity.BeginBlankTrainActivity;
import com.obrevio.android.onemore.Activity.CreateTrainPlanActivity;
import com.obrevio.android.onemore.Activity.MyTrainHistoryActivity;
import com.obrevio.android.onemore.Adapter.TrainRecyclerAdapter;
import com.obrevio.android.onemore.Dialog.DeleteTrainProgramDialog;
import com.obrevio.android.onemore.Dialog.HiitProgramDetialDialog;
import com.obrevio.android.onemore.Dialog.TrainDayDialog;
import com.obrevio.android.onemore.Dialog.TrainProgramDetialDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.LayoutManager.XLinearLayoutManager;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.TrainItem;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.EventCenter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class TrainFragment extends Fragment implements View.OnClickListener, TrainRecyclerAdapter.OnMoreClickListener, TrainRecyclerAdapter.OnItemClickListener {

    /**
     * Inflated in onCreateView before anything else runs; bindViews calls findViewById on it for
     * every widget, so bindViews must not run before inflation.
     */
    public View rootView=null;
    private Button historyButton;
    private TextView greetingText;
    private RecyclerView recyclerView;
    private Button blankTrainButton;
    private RelativeLayout blankTrainLayout;
    private RelativeLayout actionLibraryLayout;
    private RelativeLayout createPlanLayout;
    private TrainRecyclerAdapter adapter;
    /**
     * Backing list of the adapter, shared by refreshTrainList and every EventCenter listener,
     * which all mutate this same instance in place. The adapter is built on it once in
     * initRecycler, so replacing the reference would detach it from the screen. Each change needs
     * a notifyDataSetChanged afterward. selectedPosition and clickedPosition are indexes into this
     * list.
     */
    private List<TrainItem> items=new ArrayList<>();
    /**
     * Current time in GMT+08 as yyyy-MM-dd'T'HH:mm:ss, assigned at the start of onCreateView.
     * initSportItems and initSportGroups stamp it as createtime, so it must be set before they
     * run. It is static, so every instance sees the value from the latest onCreateView.
     */
    private static String nowTime;
    /**
     * Writable handle opened in onCreateView and shared statically by the seeding methods, the
     * lookups, refreshTrainList, buildProgramJson and the worker threads started by the two
     * deletion methods. Every method here assumes it is already open.
     */
    private static SQLiteDatabase database;
    private DeleteTrainProgramDialog deleteDialog;
    /**
     * Set together by onMoreClick: the row position, its id and its type string. The
     * delete-confirmation listener reads all three later, so they describe the last row whose menu
     * was opened, not necessarily the row on screen now.
     */
    private int selectedPosition;
    private String selectedItemId;
    private String selectedType;
    /**
     * Dialog references are static and replaced on each tap, so they hold only the most recently
     * shown dialog of each kind across all instances.
     */
    private static TrainProgramDetialDialog programDetailDialog;
    private static HiitProgramDetialDialog hiitDetailDialog;
    private static TrainDayDialog trainDayDialog;
    /**
     * Set by onItemClick and read by the detail-delete, rename, edit and HIIT-edit listeners.
     * Those listeners assume items has not changed since the tap. Otherwise the index points at a
     * different row.
     */
    private int clickedPosition;
    private String clickedPlanId;
    /**
     * Working state of buildProgramJson. programsJson and rootJson are recreated at the start of
     * each call, currentJson once per sport item, and resultJson holds the returned string. The
     * method is synchronized on this fragment, so two deletion threads cannot interleave writes to
     * these fields.
     */
    private JSONArray programsJson;
    private JSONObject rootJson;
    private JSONObject currentJson;
    private String resultJson;
    /**
     * A Handler built with no argument binds to the Looper of the thread that constructs the
     * fragment. Posting what 0 therefore runs notifyDataSetChanged on that thread, which is how
     * several listeners below refresh the adapter instead of calling it directly. Any other what
     * value is ignored.
     */
    @SuppressLint("HandlerLeak")
    private final Handler refreshHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Attaches a vertical layout manager and an adapter over the shared items list, then registers
     * this fragment as both the more-menu and row click listener. recyclerView is found by
     * bindViews, so that must have run first. registerCallbacks relies on adapter being non-null,
     * which is why onCreateView calls this before it.
     */
    private void initRecycler() {
        XLinearLayoutManager xLinearLayoutManager=new XLinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(xLinearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        adapter=new TrainRecyclerAdapter(getContext(),items);
        recyclerView.setAdapter(adapter);
        adapter.setOnMoreClickListener(TrainFragment.this);
        adapter.setOnItemClickListener(TrainFragment.this);
    }

    /**
     * Inserts groupCount sportgroup rows for one sport item. Each row gets a fresh upper-case
     * UUID, sportitem set to sportItemId, times in the number column, not done, and 0 for both
     * weights. For example, (4, id, 12) writes four rows, each with number 12. createtime is the
     * fixed seed timestamp, not nowTime. A count of zero or less inserts nothing.
     */
    private void insertSportGroups(int groupCount, String sportItemId, int times) {
        for (int i = 0; i < groupCount; i++) {
            ContentValues groupCv = new ContentValues();
            // Every UUID generated in this class is upper-cased before storing, so ids keep a
            // single case.
            String randomnum = UUID.randomUUID().toString();
            randomnum = randomnum.toUpperCase();

            groupCv.put("onlyoneid", "" + randomnum);
            groupCv.put("sportitem", "" + sportItemId);
            groupCv.put("number", times);

            // ContentValues booleans are stored by SQLite as integers 1 or 0. buildProgramJson
            // later reads them back with getString and maps "1" to "yes".
            groupCv.put("isdo", false);
            groupCv.put("weight", 0);
            groupCv.put("weightright", 0);
            groupCv.put("createtime", "1970-01-01T00:00:00");

            database.insert("sportgroup", null, groupCv);

        }
    }

    /**
     * Inserts one sportitem row keyed by sportItemId that points at the sportarray exercise
     * sportArrayId, with fixed defaults: danwei "1", resttime 60, auto rest on, not history,
     * haveleftandright "0". The caller must pass a newly generated id, because insertSportGroups
     * then links sets to this same id. An empty sportArrayId, from a lookup that found nothing, is
     * stored as it is.
     */
    private void insertSportItem(String sportItemId, String sportArrayId) {
        ContentValues itemCv = new ContentValues();

        itemCv.put("onlyoneid", sportItemId);
        itemCv.put("danwei", "1");
        itemCv.put("createtime", "1970-01-01T00:00:00");
        itemCv.put("haveleftandright", "0");
        itemCv.put("ishistory", false);
        itemCv.put("autoresttime", true);
        itemCv.put("resttime", 60);
        itemCv.put("sportid", sportArrayId);

        database.insert("sportitem", null, itemCv);
    }

    /**
     * Reads assets/sport.json whole and inserts one sportarray row per entry of its newslist
     * array. The instrument and muscle names are turned into the device and muscle ids inserted by
     * initInstruments and initMuscles, so those must have run first. It runs only while the flag
     * reads "no". Many columns are fixed seed values: seed timestamps, all three image flags
     * false, not hidden.
     */
    private void loadSportsFromAssets() {

        if (UserPreferences.getInsertSportFormJson().equals("no")) {
            // Loaded through the class loader with an assets/ prefix rather than through
            // AssetManager. If the resource is missing, in is null and constructing the reader
            // throws before the try block.
            InputStream in = this.getClass().getClassLoader().getResourceAsStream("assets/sport.json");
            InputStreamReader inputStreamReader = null;
            inputStreamReader = new InputStreamReader(in);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuilder sb = new StringBuilder();
            String line;
            try {
                // Lines are appended without their line breaks, which JSON parsing does not need.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                inputStreamReader.close();
                in.close();

            } catch (IOException e) {
                e.printStackTrace();
            }

            String jsonContent = sb.toString();
            try {
                JSONObject jsonObject = new JSONObject(jsonContent);
                JSONArray jsonarray = jsonObject.getJSONArray("newslist");
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject item = jsonarray.getJSONObject(i);
                    String randomnum = UUID.randomUUID().toString();
                    randomnum = randomnum.toUpperCase();

                    ContentValues cv = new ContentValues();
                    cv.put("name", "" + item.getString("name"));
                    cv.put("bodypart", "" + item.getString("bodyPart"));

                    // findInstrumentId returns null for a name with no device row, and "" + null
                    // stores the text "null".
                    cv.put("instrument", "" + findInstrumentId(item.getString("instrument")));
                    cv.put("ishide", false);
                    cv.put("initialdata", item.getString("imageName"));
                    cv.put("titleimage", "" + item.getString("titleImage"));
                    cv.put("bodyimage", "" + item.getString("bodyImage"));
                    // Derived from imageName with a "sportInfo" prefix, so the same entry gets the
                    // same id on every install, unlike the random ids of items and sets. imageName
                    // is also kept in initialdata.
                    cv.put("onlyoneid", "sportInfo" + item.getString("imageName"));
                    cv.put("image1", false);
                    cv.put("image2", false);
                    cv.put("image3", false);

                    cv.put("addtime1", "1970-01-01T00:00:00");
                    cv.put("addtime2", "1970-01-01T00:00:00");
                    cv.put("addtime3", "1970-01-01T00:00:00");

                    cv.put("recordmethod", "" + item.getString("Mode"));

                    // Skill strings are concatenated with no separator, so ["ab", "cd"] becomes
                    // "abcd".
                    String remark = "";
                    for (int j = 0; j < item.getJSONArray("Skill").length(); j++) {
                        remark += item.getJSONArray("Skill").getString(j);
                    }


                    cv.put("remark", "" + remark);

                    // Muscle ids are joined with "&" and the trailing "&" is cut off: ids m1 and
                    // m2 give "m1&m2&" and then "m1&m2". buildProgramJson splits this column on
                    // "&". An entry with an empty muscleArray leaves "" here, and substring(0, -1)
                    // throws StringIndexOutOfBoundsException, which the JSONException handler does
                    // not catch.
                    String muscleArray = "";
                    for (int j = 0; j < item.getJSONArray("muscleArray").length(); j++) {
                        muscleArray += findMuscleId(item.getJSONArray("muscleArray").getString(j)) + "&";
                    }
                    muscleArray = muscleArray.substring(0, muscleArray.length() - 1);

                    cv.put("muscles", "" + muscleArray);

                    cv.put("createtime", "1970-01-01T00:00:00");
                    cv.put("changetime", "1970-01-01T00:00:00");

                    cv.put("upload", "initData");
                    cv.put("showorhide", "no");
                    database.insert("sportarray", null, cv);

                    // The flag is set inside the loop, right after the first insert. If a later
                    // entry throws JSONException, the loop stops with the flag already "yes", so
                    // the remaining entries are not retried. An empty newslist leaves the flag
                    // "no".
                    UserPreferences.setInsertSportFormJson("yes");
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Seeds the eighteen trainprogram rows program15 through program32, all marked isweek "yes".
     * initWeekPrograms groups them into two week plans, and refreshTrainList leaves them out of
     * the list. Each program names three exercises. For each exercise, a new sportitem and its
     * sets are created, so these programs never share item rows with program10 to program14. The
     * whole method runs once, guarded by its flag.
     */
    private void insertDefaultTrainPrograms() {
        if (UserPreferences.getInsertTrainWithWeekData().equals("no")) {
            // cv is reused for every program. After each insert it is either cleared or every one
            // of its ten keys is put again by the next block, so no column carries into the next
            // row. A key added to only one block needs a cv.clear() after that insert.
            ContentValues cv = new ContentValues();

            cv.put("onlyoneid", "program15");
            cv.put("name", "胸部训练");
            cv.put("remark", "训练胸肌不单单是让身材更加好看力量更强，更重要的是可以增强一个人的意志力。");
            cv.put("createtime", "1970-01-01T00:00:00");
            cv.put("changetime", "1970-01-01T00:00:00");
            cv.put("xingqi", "1");
            cv.put("upload", "initData");
            cv.put("showorhide", "no");
            cv.put("isweek", "yes");

            String sportIds2 = "";

            String sportArrayId2 = "";

            // findSportArrayId returns "" for a name with no sportarray row, and that "" then
            // becomes the sportid of the new item.
            sportArrayId2 = findSportArrayId("上斜哑铃卧推");
            String randomnump19 = UUID.randomUUID().toString();
            randomnump19 = randomnump19.toUpperCase();
            insertSportItem(randomnump19, sportArrayId2);
            // Four sets with 12 in number for each exercise of this program. The other four-set
            // programs below use the same numbers.
            insertSportGroups(4, randomnump19, 12);

            // Ids are collected with a leading "&" that is removed once after the third one: "&A",
            // "&A&B", "&A&B&C", then substring(1) gives "A&B&C".
            sportIds2 = sportIds2 + "&" + randomnump19;

            sportArrayId2 = findSportArrayId("平板杠铃卧推");
            String randomnump20 = UUID.randomUUID().toString();
            randomnump20 = randomnump20.toUpperCase();
            insertSportItem(randomnump20, sportArrayId2);
            insertSportGroups(4, randomnump20, 12);

            sportIds2 = sportIds2 + "&" + randomnump20;

            sportArrayId2 = findSportArrayId("坐姿器械卧推");
            String randomnump21 = UUID.randomUUID().toString();
            randomnump21 = randomnump21.toUpperCase();
            insertSportItem(randomnump21, sportArrayId2);
            insertSportGroups(4, randomnump21, 12);

            sportIds2 = sportIds2 + "&" + randomnump21;

            sportIds2 = sportIds2.substring(1);
            cv.put("sportitemid", "" + sportIds2);

            // isweek "yes" is what separates this row from the listed programs of
            // initDefaultPrograms, which use "no".
            database.insert("trainprogram", null, cv);
            cv.clear();
            //背部
            cv.put("onlyoneid", "program16");
            cv.put("name", "背部训练");
            cv.put("remark", "质量大于重量，背部肌群众多，需要把更多的注意力放在动作的质量上，而不是一味追求重量。");
            cv.put("createtime", "1970-01-01T00:00:00");
            cv.put("changetime", "1970-01-01T00:00:00");
            cv.put("xingqi", "1");
            cv.put("upload", "initData");
            cv.put("showorhide", "no");
            cv.put("isweek", "yes");

            String sportIds3 = "";

            String sportArrayId3 = "";

            sportArrayId3 = findSportArrayId("俯身杠铃划船");
            String randomnump22 = UUID.randomUUID().toString();
            randomnump22 = randomnump22.toUpperCase();
            insertSportItem(randomnump22, sportArrayId3);
            insertSportGroups(4, randomnump22, 12);

            sportIds3 = sportIds3 + "&" + randomnump22;

            sportArrayId3 = findSportArrayId("单臂哑铃划船");
            String randomnump23 = UUID.randomUUID().toString();
            randomnump23 = randomnump23.toUpperCase();
            insertSportItem(randomnump23, sportArrayId3);
            insertSportGroups(4, randomnump23, 12);

            sportIds3 = sportIds3 + "&" + randomnump23;

            sportArrayId3 = findSportArrayId("坐姿器械划船");
            String randomnump24 = UUID.randomUUID().toString();
            randomnump24 = randomnump24.toUpperCase();
            insertSportItem(randomnump24, sportArrayId3);
            insertSportGroups(4, randomnump24, 12);

            sportIds3 = sportIds3 + "&" + randomnump24;

            sportIds3 = sportIds3.substring(1);
            cv.put("sportitemid", "" + sportIds3);

            database.insert("trainprogram", null, cv);
            cv.clear();
            //腿部
            cv.put("onlyoneid", "program17");
            cv.put("name", "腿部训练");
            cv.put("remark", "提升腿部的肌肉力量都有巨大的好处，强大的腿部肌肉可以极大的提升身体的稳定力和身体的基础运动力量。");
            cv.put("createtime", "1970-01-01T00:00:00");
            cv.put("changetime", "1970-01-01T00:00:00");
            cv.put("xingqi", "2");
            cv.put("upload", "initData");
            cv.put("showorhide", "no");
            cv.put("isweek", "yes");

            String sportIds4 = "";

            String sportArrayId4 = "";

            sportArrayId4 = findSportArrayId("颈后杠铃深蹲");
            String randomnump25 = UUID.randomUUID().toString();
            randomnump25 = randomnump25.toUpperCase();
            insertSportItem(randomnump25, sportArrayId4);
            insertSportGroups(4, randomnump25, 12);

            sportIds4 = sportIds4 + "&" + randomnump25;

            sportArrayId4 = findSportArrayId("哈克机深蹲");
            String randomnump26 = UUID.randomUUID().toString();
            randomnump26 = randomnump26.toUpperCase();
            insertSportItem(randomnump26, sportArrayId4);
            insertSportGroups(4, randomnump26, 12);

            sportIds4 = sportIds4 + "&" + randomnump26;

            sportArrayId4 = findSportArrayId("哑铃弓步行走");
            String randomnump27 = UUID.randomUUID().toString();
            randomnump27 = randomnump27.toUpperCase();
            insertSportItem(randomnump27, sportArrayId4);
            insertSportGroups(4, randomnump27, 12);

            sportIds4 = sportIds4 + "&" + randomnump27;

            sportIds4 = sportIds4.substring(1);
            cv.put("sportitemid", "" + sportIds4);

            // No clear follows this insert, but the next block puts all ten keys again, so the
            // program18 row gets none of program17's values.
            database.insert("trainprogram", null, cv);
            //肩部
            cv.put("onlyoneid", "program18");
            cv.put("name", "肩部训练");
            cv.put("remark", "只需一对哑铃，就能虐爆肩部！小重量多次数，全方位激活肩部肌肉力量。");
            cv.put("createtime", "1970-01-01T00:00:00");
            cv.put("changetime", "1970-01-01T00:00:00");
            cv.put("xingqi", "3");
            cv.put("upload", "initData");
            cv.put("showorhide", "no");
            cv.put("isweek", "yes");

            String sportIds5 = "";

            String sportArrayId5 = "";

            sportArrayId5 = findSportArrayId("站姿哑铃前平举");
            String randomnump28 = UUID.randomUUID().toString();
            randomnump28 = randomnump28.toUpperCase();
            insertSportItem(randomnump28, sportArrayId5);
            // These exercises get five sets with 15 in number instead of four with 12.
            insertSportGroups(5, randomnump28, 15);

            sportIds5 = sportIds5 + "&" + randomnump28;

            sportArrayId5 = findSportArrayId("站姿杠铃推举");
            String randomnump29 = UUID.randomUUID().toString();
            randomnump29 = randomnump29.toUpperCase();
            insertSportItem(randomnump29, sportArrayId5);
            insertSportGroups(5, randomnump29, 15);

            sportIds5 = sportIds5 + "&" + randomnump29;

            sportArrayId5 = findSportArrayId("蝴蝶机反式飞鸟");
            String randomnump30 = UUID.randomUUID().toString();
            randomnump30 = randomnump30.toUpperCase();
            insertSportItem(randomnump30, sportArrayId5);
            insertSportGroups(5, randomnump30, 15);

            sportIds5 = sportIds5 + "&" + randomnump30;

            sportIds5 = sportIds5.substring(1);
            cv.put("sportitemid", "" + sportIds5);

            database.insert("trainprogram", null, cv);
            cv.clear();

            //HIIT
            cv.put("onlyoneid", "program19");
            // Despite its name, this is a trainprogram row, not a row of the hiit table that
            // refreshTrainList and uploadHiitDeletion read.
            cv.put("name", "HIIT");
            cv.put("remark", "心肺功能决定了你的耐力，也决定了你的训练容量。强大的心肺能力，是你优质训练的表现。");
            cv.put("createtime", "1970-01-01T00:00:00");
            cv.put("changetime", "1970-01-01T00:00:00");
            cv.put("xingqi", "3");
            cv.put("upload", "initData");
            cv.put("showorhide", "no");
            cv.put("isweek", "yes");

            String sportIds6 = "";

            String sportArrayId6 = "";

            sportArrayId6 = findSportArrayId("俯身爬坡");
            String randomnump31 = UUID.randomUUID().toString();
            randomnump31 = randomnump31.toUpperCase();
            insertSportItem(randomnump31, sportArrayId6);
            // Three sets with 20 in number for each exercise of this program.
            insertSportGroups(3, randomnump31, 20);

            sportIds6 = sportIds6 + "&" + randomnump31;

            sportArrayId6 = findSportArrayId("波比跳");
            String randomnump32 = UUID.randomUUID().toString();
            randomnump32 = randomnump32.toUpperCase();
            insertSportItem(randomnump32, sportArrayId6);
            insertSportGroups(3, randomnump32, 20);

            sportIds6 = sportIds6 + "&" + randomnump32;

            sportArrayId6 = findSportArrayId("高抬腿");
            String randomnump33 = UUID.randomUUID().toString();
            randomnump33 = randomnump33.toUpperCase();
            insertSportItem(randomnump33, sportArrayId6);
            insertSportGroups(3, randomnump33, 20);

            sportIds6 = sportIds6 + "&" + randomnump33;

            sportIds6 = sportIds6.substring(1);
            cv.put("sportitemid", "" + sportIds6);

            database.insert("trainprogram", null, cv);

            cv.clear();
            //胸部
            cv.put("onlyoneid", "program20");
            // program20 repeats program15's name and exercises with a different xingqi value. It
            // still gets its own new items and sets, so deleting one copy does not touch the
            // other.
            cv.put("name", "胸部训练");
            cv.put("remark", "训练胸肌不单单是让身材更加好看力量更强，更重要的是可以增强一个人的意志力。");
            cv.put("createtime", "1970-01-01T00:00:00");
            cv.put("changetime", "1970-01-01T00:00:00");
            cv.put("xingqi", "5");
            cv.put("upload", "initData");
            cv.put("showorhide", "no");
            cv.put("isweek", "yes");

            String sportIds19 = "";

            String sportArrayId19 = "";

            sportArrayId19 = findSportArrayId("上斜哑铃卧推");
            String randomnump34 = UUID.randomUUID().toString();
            randomnump34 = randomnump34.toUpperCase();
            insertSportItem(randomnump34, sportArrayId19);
            insertSportGroups(4, randomnump34, 12);

            sportIds19 = sportIds19 + "&" + randomnump34;

            sportArrayId19 = findSportArrayId("平板杠铃卧推");
            String randomnump35 = UUID.randomUUID().toString();
            randomnump35 = randomnump35.toUpperCase();
            insertSportItem(randomnump35, sportArrayId19);
            insertSportGroups(4, randomnump35, 12);

            sportIds19 = sportIds19 + "&" + randomnump35;

            sportArrayId19 = findSportArrayId("坐姿器械卧推");
            String randomnump36 = UUID.randomUUID().toString();
            randomnump36 = randomnump36.toUpperCase();
            insertSportItem(randomnump36, sportArrayId19);
            insertSportGroups(4, randomnump36, 12);

            sportIds19 = sportIds19 + "&" + randomnump36;

            sportIds19 = sportIds19.substring(1);
            cv.put("sportitemid", "" + sportIds19);

            database.insert("trainprogram", null, cv);
            cv.clear();
            //背部
            cv.put("onlyoneid", "program21");
            cv.put("name", "背部训练");
            cv.put("remark", "质量大于重量，背部肌群众多，需要把更多的注意力放在动作的质量上，而不是一味追求重量。");
            cv.put("createtime", "1970-01-01T00:00:00");
            cv.put("changetime", "1970-01-01T00:00:00");
            cv.put("xingqi", "5");
            cv.put("upload", "initData");
            cv.put("showorhide", "no");
            cv.put("isweek", "yes");

            String sportIds13 = "";

            String sportArrayId13 = "";

            sportArrayId13 = findSportArrayId("俯身杠铃划船");
            String randomnump37 = UUID.randomUUID().toString();
            randomnump37 = randomnump37.toUpperCase();
            insertSportItem(randomnump37, sportArrayId13);
            insertSportGroups(4, randomnump37, 12);

            sportIds13 = sportIds13 + "&" + randomnump37;

            sportArrayId13 = findSportArrayId("单臂哑铃划船");
            String randomnump38 = UUID.randomUUID().toString();
            randomnump38 = randomnump38.toUpperCase();
            insertSportItem(randomnump38, sportArrayId13);
            insertSportGroups(4, randomnump38, 12);

            sportIds13 = sportIds13 + "&" + randomnump38;

            sportArrayId13 = findSportArrayId("坐姿器械划船");
            String randomnump39 = UUID.randomUUID().toString();
            randomnump39 = randomnump39.toUpperCase();
            insertSportItem(randomnump39, sportArrayId13);
            insertSportGroups(4, randomnump39, 12);

            sportIds13 = sportIds13 + "&" + randomnump39;

            sportIds13 = sportIds13.substring(1);
            cv.put("sportitemid", "" + sportIds13);

            database.insert("trainprogram", null, cv);
            cv.clear();
            //腿部
            cv.put("onlyoneid", "program22");
            cv.put("name", "腿部训练");
            cv.put("remark", "提升腿部的肌肉力量都有巨大的好处，强大的腿部肌肉可以极大的提升身体的稳定力和身体的基础运动力量。");
            cv.put("createtime", "1970-01-01T00:00:00");
            cv.put("changetime", "1970-01-01T00:00:00");
            cv.put("xingqi", "6");
            cv.put("upload", "initData");
            cv.put("showorhide", "no");
            cv.put("isweek", "yes");

            String sportIds1 = "";

            String sportArrayId1 = "";

            sportArrayId1 = findSportArrayId("颈后杠铃深蹲");
            String randomnump40 = UUID.randomUUID().toString();
            randomnump40 = randomnump40.toUpperCase();
            insertSportItem(randomnump40, sportArrayId1);
            insertSportGroups(4, randomnump40, 12);

            sportIds1 = sportIds1 + "&" + randomnump40;

            sportArrayId1 = findSportArrayId("哈克机深蹲");
            String randomnump41 = UUID.randomUUID().toString();
            randomnump41 = randomnump41.toUpperCase();
            insertSportItem(randomnump41, sportArrayId1);
            insertSportGroups(4, randomnump41, 12);

            sportIds1 = sportIds1 + "&" + randomnump41;

            sportArrayId1 = findSportArrayId("哑铃弓步行走");
            String randomnump42 = UUID.randomUUID().toString();
            randomnump42 = randomnump42.toUpperCase();
            insertSportItem(randomnump42, sportArrayId1);
            insertSportGroups(4, randomnump42, 12);

            sportIds1 = sportIds1 + "&" + randomnump42;

            sportIds1 = sportIds1.substring(1);
            cv.put("sportitemid", "" + sportIds1);

            // No clear here either; the program23 block puts every key again before the next
            // insert.
            database.insert("trainprogram", null, cv);
            //胸部
            cv.put("onlyoneid", "program23");
            cv.put("name", "胸部训练");
            cv.put("remark", "训练胸肌不单单是让身材更加好看力量更强，更重要的是可以增强一个人的意志力。");
            cv.put("createtime", "1970-01-01T00:00:00");
            cv.put("changetime", "1970-01-01T00:00:00");
            cv.put("xingqi", "1");
            cv.put("upload", "initData");
            cv.put("showorhide", "no");
            cv.put("isweek", "yes");

            String sportIds7 = "";

            String sportArrayId7 = "";

            sportArrayId7 = findSportArrayId("上斜哑铃卧推");
            String randomnump43 = UUID.randomUUID().toString();
            randomnump43 = randomnump43.toUpperCase();
            insertSportItem(randomnump43, sportArrayId7);
            insertSportGroups(4, randomnump43, 12);

            sportIds7 = sportIds7 + "&" + randomnump43;

            sportArrayId7 = findSportArrayId("平板杠铃卧推");
            String randomnump44 = UUID.randomUUID().toString();
            randomnump44 = randomnump44.toUpperCase();
            insertSportItem(randomnump44, sportArrayId7);
            insertSportGroups(4, randomnump44, 12);

            sportIds7 = sportIds7 + "&" + randomnump44;

            sportArrayId7 = findSportArrayId("坐姿器械卧推");
            String randomnump45 = UUID.randomUUID().toString();
            randomnump45 = randomnump45.toUpperCase();
            insertSportItem(randomnump45, sportArrayId7);
            insertSportGroups(4, randomnump45, 12);

            sportIds7 = sportIds7 + "&" + randomnump45;

            sportIds7 = sportIds7.substring(1);
            cv.put("sportitemid", "" + sportIds7);

            database.insert("trainprogram", null, cv);
            cv.clear();
            //腿部
            cv.put("onlyoneid", "program24");
            cv.put("name", "腿部训练");
            cv.put("remark", "提升腿部的肌肉力量都有巨大的好处，强大的腿部肌肉可以极大的提升身体的稳定力和身体的基础运动力量。");
            cv.put("createtime", "1970-01-01T00:00:00");
            cv.put("changetime", "1970-01-01T00:00:00");
            cv.put("xingqi", "1");
            cv.put("upload", "initData");
            cv.put("showorhide", "no");
            cv.put("isweek", "yes");

            String sportIds8 = "";

            String sportArrayId8 = "";

            sportArrayId8 = findSportArrayId("颈后杠铃深蹲");
            String randomnump46 = UUID.randomUUID().toString();
            randomnump46 = randomnump46.toUpperCase();
            insertSportItem(randomnump46, sportArrayId8);
            insertSportGroups(4, randomnump46, 12);

            sportIds8 = sportIds8 + "&" + randomnump46;

            sportArrayId8 = findSportArrayId("哈克机深蹲");
            String randomnump47 = UUID.randomUUID().toString();
            randomnump47 = randomnump47.toUpperCase();
            insertSportItem(randomnump47, sportArrayId8);
            insertSportGroups(4, randomnump47, 12);

            sportIds8 = sportIds8 + "&" + randomnump47;

            sportArrayId8 = findSportArrayId("哑铃弓步行走");
            String randomnump48 = UUID.randomUUID().toString();
            randomnump48 = randomnump48.toUpperCase();
            insertSportItem(randomnump48, sportArrayId8);
            insertSportGroups(4, randomnump48, 12);

            sportIds8 = sportIds8 + "&" + randomnump48;

            sportIds8 = sportIds8.substring(1);
            cv.put("sportitemid", "" + sportIds8);

            // Same case as above: the next block overwrites all ten keys before program25 is
            // inserted.
            database.insert("trainprogram", null, cv);
            //腿部
            cv.put("onlyoneid", "program25");
            cv.put("name", "腿部训练");
            cv.put("remark", "提升腿部的肌肉力量都有巨大的好处，强大的腿部肌肉可以极大的提升身体的稳定力和身体的基础运动力量。");
            cv.put("createtime", "1970-01-01T00:00:00");
            cv.put("changetime", "1970-01-01T00:00:00");
            cv.put("xingqi", "2");
            cv.put("upload", "initData");
            cv.put("showorhide", "no");
            cv.put("isweek", "yes");

            String sportIds9 = "";

            String sportArrayId9 = "";

            sportArrayId9 = findSportArrayId("颈后杠铃深蹲");
            String randomnump49 = UUID.randomUUID().toString();
            randomnump49 = randomnump49.toUpperCase();
            insertSportItem(randomnump49, sportArrayId9);
            insertSportGroups(4, randomnump49, 12);

            sportIds9 = sportIds9 + "&" + randomnump49;

            sportArrayId9 = findSportArrayId("哈克机深蹲");
            String randomnump50 = UUID.randomUUID().toString();
            randomnump50 = randomnump50.toUpperCase();
            insertSportItem(randomnump50, sportArrayId9);
            insertSportGroups(4, randomnump50, 12);

            sportIds9 = sportIds9 + "&" + randomnump50;

            sportArrayId9 = findSportArrayId("哑铃弓步行走");
            String randomnump51 = UUID.randomUUID().toString();
            randomnump51 = randomnump51.toUpperCase();
            insertSportItem(randomnump51, sportArrayId9);
            insertSportGroups(4, randomnump51, 12);

            sportIds9 = sportIds9 + "&" + randomnump51;

            sportIds9 = sportIds9.substring(1);
            cv.put("sportitemid", "" + sportIds9);

            // The program26 block that follows puts all ten keys again, so nothing from program25
            // carries over.
            database.insert("trainprogram", null, cv);
            //肩部
            cv.put("onlyoneid", "program26");
            cv.put("name", "肩部训练");
            cv.put("remark", "只需一对哑铃，就能虐爆肩部！小重量多次数，全方位激活肩部肌肉力量。");
            cv.put("createtime", "1970-01-01T00:00:00");
            cv.put("changetime", "1970-01-01T00:00:00");
            cv.put("xingqi", "3");
            cv.put("upload", "initData");
            cv.put("showorhide", "no");
            cv.put("isweek", "yes");

            String sportIds10 = "";

            String sportArrayId10 = "";

            sportArrayId10 = findSportArrayId("站姿哑铃前平举");
            String randomnump52 = UUID.randomUUID().toString();
            randomnump52 = randomnump52.toUpperCase();
            insertSportItem(randomnump52, sportArrayId10);
            insertSportGroups(5, randomnump52, 15);

            sportIds10 = sportIds10 + "&" + randomnump52;

            sportArrayId10 = findSportArrayId("站姿杠铃推举");
            String randomnump53 = UUID.randomUUID().toString();
            randomnump53 = randomnump53.toUpperCase();
            insertSportItem(randomnump53, sportArrayId10);
            insertSportGroups(5, randomnump53, 15);

            sportIds10 = sportIds10 + "&" + randomnump53;

            sportArrayId10 = findSportArrayId("蝴蝶机反式飞鸟");
            String randomnump54 = UUID.randomUUID().toString();
            randomnump54 = randomnump54.toUpperCase();
            insertSportItem(randomnump54, sportArrayId10);
            insertSportGroups(5, randomnump54, 15);

            sportIds10 = sportIds10 + "&" + randomnump54;

            sportIds10 = sportIds10.substring(1);
            cv.put("sportitemid", "" + sportIds10);

            database.insert("trainprogram", null, cv);
            cv.clear();
//腿部
            cv.put("onlyoneid", "program27");
            cv.put("name", "腿部训练");
            cv.put("remark", "提升腿部的肌肉力量都有巨大的好处，强大的腿部肌肉可以极大的提升身体的稳定力和身体的基础运动力量。");
            cv.put("createtime", "1970-01-01T00:00:00");
            cv.put("changetime", "1970-01-01T00:00:00");
            cv.put("xingqi", "3");
            cv.put("upload", "initData");
            cv.put("showorhide", "no");
            cv.put("isweek", "yes");

            String sportIds14 = "";

            String sportArrayId14 = "";

            sportArrayId14 = findSportArrayId("颈后杠铃深蹲");
            String randomnump55 = UUID.randomUUID().toString();
            randomnump55 = randomnump55.toUpperCase();
            insertSportItem(randomnump55, sportArrayId14);
            insertSportGroups(4, randomnump55, 12);

            sportIds14 = sportIds14 + "&" + randomnump55;

            sportArrayId14 = findSportArrayId("哈克机深蹲");
            String randomnump56 = UUID.randomUUID().toString();
            randomnump56 = randomnump56.toUpperCase();
            insertSportItem(randomnump56, sportArrayId14);
            insertSportGroups(4, randomnump56, 12);

            sportIds14 = sportIds14 + "&" + randomnump56;

            sportArrayId14 = findSportArrayId("哑铃弓步行走");
            String randomnump57 = UUID.randomUUID().toString();
            randomnump57 = randomnump57.toUpperCase();
            insertSportItem(randomnump57, sportArrayId14);
            insertSportGroups(4, randomnump57, 12);

            sportIds14 = sportIds14 + "&" + randomnump57;

            sportIds14 = sportIds14.substring(1);
            cv.put("sportitemid", "" + sportIds14);

            database.insert("trainprogram", null, cv);
            cv.clear();
//腿部
            cv.put("onlyoneid", "program28");
            cv.put("name", "腿部训练");
            cv.put("remark", "提升腿部的肌肉力量都有巨大的好处，强大的腿部肌肉可以极大的提升身体的稳定力和身体的基础运动力量。");
            cv.put("createtime", "1970-01-01T00:00:00");
            cv.put("changetime", "1970-01-01T00:00:00");
            cv.put("xingqi", "4");
            cv.put("upload", "initData");
            cv.put("showorhide", "no");
            cv.put("isweek", "yes");

            String sportIds15 = "";

            String sportArrayId15 = "";

            sportArrayId15 = findSportArrayId("颈后杠铃深蹲");
            String randomnump58 = UUID.randomUUID().toString();
            randomnump58 = randomnump58.toUpperCase();
            insertSportItem(randomnump58, sportArrayId15);
            insertSportGroups(4, randomnump58, 12);

            sportIds15 = sportIds15 + "&" + randomnump58;

            sportArrayId15 = findSportArrayId("哈克机深蹲");
            String randomnump59 = UUID.randomUUID().toString();
            randomnump59 = randomnump59.toUpperCase();
            insertSportItem(randomnump59, sportArrayId15);
            insertSportGroups(4, randomnump59, 12);

            sportIds15 = sportIds15 + "&" + randomnump59;

            sportArrayId15 = findSportArrayId("哑铃弓步行走");
            String randomnump60 = UUID.randomUUID().toString();
            randomnump60 = randomnump60.toUpperCase();
            insertSportItem(randomnump60, sportArrayId15);
            insertSportGroups(4, randomnump60, 12);

            sportIds15 = sportIds15 + "&" + randomnump60;

            sportIds15 = sportIds15.substring(1);
            cv.put("sportitemid", "" + sportIds15);

            database.insert("trainprogram", null, cv);
            cv.clear();
            //背部
            cv.put("onlyoneid", "program29");
            cv.put("name", "背部训练");
            cv.put("remark", "质量大于重量，背部肌群众多，需要把更多的注意力放在动作的质量上，而不是一味追求重量。");
            cv.put("createtime", "1970-01-01T00:00:00");
            cv.put("changetime", "1970-01-01T00:00:00");
            cv.put("xingqi", "5");
            cv.put("upload", "initData");
            cv.put("showorhide", "no");
            cv.put("isweek", "yes");

            String sportIds16 = "";
            String sportArrayId16 = "";

            sportArrayId16 = findSportArrayId("俯身杠铃划船");
            String randomnump61 = UUID.randomUUID().toString();
            randomnump61 = randomnump61.toUpperCase();
            insertSportItem(randomnump61, sportArrayId16);
            insertSportGroups(4, randomnump61, 12);

            sportIds16 = sportIds16 + "&" + randomnump61;

            sportArrayId16 = findSportArrayId("单臂哑铃划船");
            String randomnump62 = UUID.randomUUID().toString();
            randomnump62 = randomnump62.toUpperCase();
            insertSportItem(randomnump62, sportArrayId16);
            insertSportGroups(4, randomnump62, 12);

            sportIds16 = sportIds16 + "&" + randomnump62;

            sportArrayId16 = findSportArrayId("坐姿器械划船");
            String randomnump63 = UUID.randomUUID().toString();
            randomnump63 = randomnump63.toUpperCase();
            insertSportItem(randomnump63, sportArrayId16);
            insertSportGroups(4, randomnump63, 12);

            sportIds16 = sportIds16 + "&" + randomnump63;

            sportIds16 = sportIds16.substring(1);
            cv.put("sportitemid", "" + sportIds16);

            database.insert("trainprogram", null, cv);
            cv.clear();
//腿部
            cv.put("onlyoneid", "program30");
            cv.put("name", "腿部训练");
            cv.put("remark", "提升腿部的肌肉力量都有巨大的好处，强大的腿部肌肉可以极大的提升身体的稳定力和身体的基础运动力量。");
            cv.put("createtime", "1970-01-01T00:00:00");
            cv.put("changetime", "1970-01-01T00:00:00");
            cv.put("xingqi", "5");
            cv.put("upload", "initData");
            cv.put("showorhide", "no");
            cv.put("isweek", "yes");

            String sportIds17 = "";
            String sportArrayId17 = "";

            sportArrayId17 = findSportArrayId("颈后杠铃深蹲");
            String randomnump64 = UUID.randomUUID().toString();
            randomnump64 = randomnump64.toUpperCase();
            insertSportItem(randomnump64, sportArrayId17);
            insertSportGroups(4, randomnump64, 12);

            sportIds17 = sportIds17 + "&" + randomnump64;

            sportArrayId17 = findSportArrayId("哈克机深蹲");
            String randomnump65 = UUID.randomUUID().toString();
            randomnump65 = randomnump65.toUpperCase();
            insertSportItem(randomnump65, sportArrayId17);
            insertSportGroups(4, randomnump65, 12);

            sportIds17 = sportIds17 + "&" + randomnump65;

            sportArrayId17 = findSportArrayId("哑铃弓步行走");
            String randomnump66 = UUID.randomUUID().toString();
            randomnump66 = randomnump66.toUpperCase();
            insertSportItem(randomnump66, sportArrayId17);
            insertSportGroups(4, randomnump66, 12);

            sportIds17 = sportIds17 + "&" + randomnump66;

            sportIds17 = sportIds17.substring(1);
            cv.put("sportitemid", "" + sportIds17);

            database.insert("trainprogram", null, cv);
            cv.clear();
//腿部
            cv.put("onlyoneid", "program31");
            cv.put("name", "腿部训练");
            cv.put("remark", "提升腿部的肌肉力量都有巨大的好处，强大的腿部肌肉可以极大的提升身体的稳定力和身体的基础运动力量。");
            cv.put("createtime", "1970-01-01T00:00:00");
            cv.put("changetime", "1970-01-01T00:00:00");
            cv.put("xingqi", "6");
            cv.put("upload", "initData");
            cv.put("showorhide", "no");
            cv.put("isweek", "yes");

            String sportIds18 = "";

            String sportArrayId18 = "";

            sportArrayId18 = findSportArrayId("颈后杠铃深蹲");
            String randomnump67 = UUID.randomUUID().toString();
            randomnump67 = randomnump67.toUpperCase();
            insertSportItem(randomnump67, sportArrayId18);
            insertSportGroups(4, randomnump67, 12);

            sportIds18 = sportIds18 + "&" + randomnump67;

            sportArrayId18 = findSportArrayId("哈克机深蹲");
            String randomnump68 = UUID.randomUUID().toString();
            randomnump68 = randomnump68.toUpperCase();
            insertSportItem(randomnump68, sportArrayId18);
            insertSportGroups(4, randomnump68, 12);

            sportIds18 = sportIds18 + "&" + randomnump68;

            sportArrayId18 = findSportArrayId("哑铃弓步行走");
            String randomnump69 = UUID.randomUUID().toString();
            randomnump69 = randomnump69.toUpperCase();
            insertSportItem(randomnump69, sportArrayId18);
            insertSportGroups(4, randomnump69, 12);

            sportIds18 = sportIds18 + "&" + randomnump69;

            sportIds18 = sportIds18.substring(1);
            cv.put("sportitemid", "" + sportIds18);

            database.insert("trainprogram", null, cv);
            cv.clear();
//腿部
            cv.put("onlyoneid", "program32");
            cv.put("name", "腿部训练");
            cv.put("remark", "提升腿部的肌肉力量都有巨大的好处，强大的腿部肌肉可以极大的提升身体的稳定力和身体的基础运动力量。");
            cv.put("createtime", "1970-01-01T00:00:00");
            cv.put("changetime", "1970-01-01T00:00:00");
            // program32 is the last id the second week plan in initWeekPrograms refers to.
            cv.put("xingqi", "7");
            cv.put("upload", "initData");
            cv.put("showorhide", "no");
            cv.put("isweek", "yes");

            String sportIds19x = "";

            String sportArrayId19x = "";

            sportArrayId19x = findSportArrayId("颈后杠铃深蹲");
            String randomnump70 = UUID.randomUUID().toString();
            randomnump70 = randomnump70.toUpperCase();
            insertSportItem(randomnump70, sportArrayId19x);
            insertSportGroups(4, randomnump70, 12);

            sportIds19x = sportIds19x + "&" + randomnump70;

            sportArrayId19x = findSportArrayId("哈克机深蹲");
            String randomnump71 = UUID.randomUUID().toString();
            randomnump71 = randomnump71.toUpperCase();
            insertSportItem(randomnump71, sportArrayId19x);
            insertSportGroups(4, randomnump71, 12);

            sportIds19x = sportIds19x + "&" + randomnump71;

            sportArrayId19x = findSportArrayId("哑铃弓步行走");
            String randomnump72 = UUID.randomUUID().toString();
            randomnump72 = randomnump72.toUpperCase();
            insertSportItem(randomnump72, sportArrayId19x);
            insertSportGroups(4, randomnump72, 12);

            sportIds19x = sportIds19x + "&" + randomnump72;

            // After three appends the string is "&X&Y&Z", and substring(1) leaves "X&Y&Z" for the
            // sportitemid column.
            sportIds19x = sportIds19x.substring(1);
            cv.put("sportitemid", "" + sportIds19x);

            database.insert("trainprogram", null, cv);
            cv.clear();

            // Set only after all eighteen inserts. An exception partway through leaves the flag
            // "no", so the whole method runs again from program15 on the next onCreateView.
            UserPreferences.setInsertTrainWithWeekData("yes");
        }
    }

    /**
     * Runs on a new thread because the caller has already removed the row from items. When the
     * login state is 0 and the network check passes, it tells the server the program is deleted,
     * or uploads a full copy marked deleted if the server lacks it. In every case it then deletes
     * the local trainprogram row and the sportitem rows it lists. The upload must come first,
     * because buildProgramJson reads the rows this method deletes.
     */
    private void uploadProgramDeletion(final String targetId) {
        // A one-element array, because the anonymous Thread can only capture effectively final
        // locals but run() needs to store the item id list.
        final String[] sportItemIds = {""};
        Thread deleteThread = new Thread() {
            @Override
            public void run() {
                // The server is contacted only when both checks pass; the local deletion below
                // runs whether or not they do.
                if (UserPreferences.getLoginState() == 0) {
                    if (SQLiteHelper.getInstance(getActivity()).isNetworkConnected(getActivity())) {
                        // Same format and zone as nowTime, so the server change time compares with
                        // local timestamps as strings.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        formatter.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                        String changeTime = formatter.format(new Date());
                        String planId = targetId;
                        // Seeded programs have ids like "program10" that are the same on every
                        // install, so their server copy is keyed by user id plus target id, for
                        // example "u1" and "program10" give "u1program10". User-created ids are
                        // used as they are. substring(0, 7) needs an id of at least seven
                        // characters. Local queries keep targetId.
                        if (planId.substring(0, 7).equals("program")) {
                            planId = UserPreferences.getUserId() + targetId;
                        }
                        // A non-null result means the server already has the program, so only its
                        // deletion and change time are sent. Otherwise the whole program is
                        // rebuilt from the local row and inserted.
                        if (DBUtil.judgeProgramIsExist(UserPreferences.getUserId(), planId) != null) {
                            DBUtil.updateProgramDeleteData(UserPreferences.getUserId(), planId, changeTime);
                        } else {
                            // Reads the local row to rebuild the program for upload. If several
                            // rows matched, the loop keeps the last one. When no row matches,
                            // nothing is uploaded.
                            Cursor programQuery = database.rawQuery("select remark,name,image,createtime,changetime,xingqi,sportitemid from trainprogram where onlyoneid=?", new String[]{targetId});
                            String remark = "", name = "", createTime = "", changeTime1 = "", xingqi = "", images = "", sportItemsId = "";
                            if (programQuery != null) {
                                if (programQuery.getCount() > 0) {
                                    while (programQuery.moveToNext()) {
                                        remark = programQuery.getString(0);
                                        name = programQuery.getString(1);
                                        images = programQuery.getString(2);
                                        createTime = programQuery.getString(3);
                                        changeTime1 = programQuery.getString(4);
                                        xingqi = programQuery.getString(5);
                                        sportItemsId = programQuery.getString(6);
                                        sportItemIds[0] = sportItemsId;
                                    }
                                    // Values are positional: the plan id, user id, create time,
                                    // new change time, two fixed flags, encoded name, encoded
                                    // remark, image, xingqi and the items JSON. Reordering these
                                    // appends moves each value to another slot.
                                    List<String> dataList = new ArrayList<>();
                                    dataList.add(planId);
                                    dataList.add(UserPreferences.getUserId());
                                    dataList.add(createTime);
                                    dataList.add(changeTime);
                                    dataList.add("no");
                                    dataList.add("yes");
                                    String encodedName;
                                    try {
                                        // URLEncoder writes spaces as "+", so replacing "+" turns
                                        // them into "%20"; a literal plus is already "%2B" and
                                        // stays unchanged. For example "Leg Day" becomes
                                        // "Leg%20Day". If encoding fails, an empty name is sent.
                                        encodedName = URLEncoder.encode(name, "UTF-8").replace("+", "%20");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                        encodedName = "";
                                    }
                                    String encodedRemark;
                                    try {
                                        encodedRemark = URLEncoder.encode(remark, "UTF-8").replace("+", "%20");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                        encodedRemark = "";
                                    }

                                    dataList.add(encodedName);
                                    dataList.add(encodedRemark);
                                    // A null image column is sent as an empty string rather than
                                    // null.
                                    if (images == null) {
                                        dataList.add("");
                                    } else {
                                        dataList.add(images);
                                    }

                                    dataList.add(xingqi);

                                    // Built from the trainprogram, sportitem and sportgroup rows
                                    // before the local deletes below remove them.
                                    dataList.add(buildProgramJson(targetId));
                                    DBUtil.insertTrianProgram(dataList);
                                }
                            }

                            if (programQuery != null) {
                                programQuery.close();
                            }
                        }
                    }
                }
                // Read again outside the upload branch, because logged-out or offline users skip
                // it and would otherwise have no item ids. A null column keeps whatever the upload
                // branch stored.
                Cursor idQuery = database.rawQuery("select sportitemid from trainprogram where onlyoneid=?", new String[]{targetId});
                if (idQuery != null) {
                    while (idQuery.moveToNext()) {
                        if (idQuery.getString(0) != null) {
                            sportItemIds[0] = idQuery.getString(0);
                        }
                    }
                    idQuery.close();
                }
                // The program row is deleted first; its item ids were captured above, so the item
                // deletes below still have them.
                database.execSQL("delete from trainprogram where onlyoneid=?", new Object[]{targetId});
                // sportItemIds[0] is read from the local row just before it is deleted. When it
                // still holds the initial "", split returns a single empty string. The length
                // check therefore always passes, and one delete runs with an empty id.
                String[] itemIds = sportItemIds[0].split("&");
                if (itemIds.length > 0) {
                    for (int i = 0; i < itemIds.length; i++) {
                        database.execSQL("delete from sportitem where onlyoneid=?", new Object[]{itemIds[i]});
                    }
                }
            }
        };
        // start() runs run() on a new thread, so this method returns at once and the database work
        // finishes later.
        deleteThread.start();
    }

    /**
     * Deletes a HIIT session the same way uploadProgramDeletion deletes a program: it marks it
     * deleted on the server or uploads a full copy when the server lacks it, then deletes the hiit
     * row and its hiititem rows. The id is sent unchanged, with no user-id prefix. When no local
     * row exists, the upload still happens with the empty defaults below.
     */
    private void uploadHiitDeletion(final String targetId) {
        final String[] hiitItemIds = {""};
        Thread deleteThread = new Thread() {
            @Override
            public void run() {
                if (UserPreferences.getLoginState() == 0) {
                    if (SQLiteHelper.getInstance(getActivity()).isNetworkConnected(getActivity())) {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        formatter.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                        String changeTime = formatter.format(new Date());
                        if (DBUtil.judgeHiitProgramIsExist(UserPreferences.getUserId(), targetId) != null) {
                            DBUtil.updateHiitProgramDeleteData(UserPreferences.getUserId(), targetId, changeTime);
                        } else {
                            Cursor hiitQuery = database.rawQuery("select remark,name,image,createtime,changetime,xingqi,hiititemid, alltime,round,showorhide from hiit where onlyoneid=?", new String[]{targetId});
                            // Every value starts as "" and stays so when no row matches, so the
                            // upload below still sends a list of the same length.
                            String remark = "", name = "", createTime = "", changeTime1 = "", xingqi = "", images = "", hiitItemsId = "", alltime = "", round = "", showorhide = "";
                            if (hiitQuery != null) {
                                if (hiitQuery.getCount() > 0) {
                                    while (hiitQuery.moveToNext()) {
                                        remark = hiitQuery.getString(0);
                                        name = hiitQuery.getString(1);
                                        images = hiitQuery.getString(2);
                                        createTime = hiitQuery.getString(3);
                                        changeTime1 = hiitQuery.getString(4);
                                        xingqi = hiitQuery.getString(5);
                                        hiitItemsId = hiitQuery.getString(6);
                                        alltime = hiitQuery.getString(7);
                                        round = hiitQuery.getString(8);
                                        showorhide = hiitQuery.getString(9);
                                        hiitItemIds[0] = hiitItemsId;
                                    }
                                }
                            }

                            if (hiitQuery != null) {
                                hiitQuery.close();
                            }
                            // Positional list again: id, user id, create time, round, change time,
                            // showorhide, a fixed flag, then name, remark, image, xingqi, alltime
                            // and the items JSON.
                            List<String> dataList = new ArrayList<>();
                            dataList.add(targetId);
                            dataList.add(UserPreferences.getUserId());
                            dataList.add(createTime);
                            dataList.add("" + round);
                            dataList.add(changeTime);
                            dataList.add(showorhide);
                            dataList.add("yes");

                            // Both are encoded in one try. If encoding the remark fails, the name
                            // is already encoded and the remark stays "".
                            String encodedName = "";
                            String encodedRemark = "";
                            try {
                                encodedName = URLEncoder.encode(name, "UTF-8").replace("+", "%20");
                                encodedRemark = URLEncoder.encode(remark, "UTF-8").replace("+", "%20").replace("+", "%20");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            dataList.add(encodedName);
                            dataList.add(encodedRemark);
                            // Unlike the program path, a null image column is added as null.
                            dataList.add(images);
                            dataList.add(xingqi);
                            dataList.add(alltime);
                            // The hiit item JSON is built from the hiititemid string by the shared
                            // helper, before the rows are deleted below.
                            dataList.add(MethodCollectionUtil.changeHiitItemInfoToJson(database, hiitItemsId));
                            DBUtil.insertHiitProgram(dataList);
                        }
                    }
                }
                Cursor idQuery = database.rawQuery("select hiititemid from hiit where onlyoneid=?", new String[]{targetId});
                if (idQuery != null) {
                    while (idQuery.moveToNext()) {
                        if (idQuery.getString(0) != null) {
                            hiitItemIds[0] = idQuery.getString(0);
                        }
                    }
                    idQuery.close();
                }
                database.execSQL("delete from hiit where onlyoneid=?", new Object[]{targetId});
                // Splitting follows the same rule as in uploadProgramDeletion: an id string that
                // is still "" yields one empty id.
                String[] itemIds = hiitItemIds[0].split("&");
                if (itemIds.length > 0) {
                    for (int i = 0; i < itemIds.length; i++) {
                        database.execSQL("delete from hiititem where onlyoneid=?", new Object[]{itemIds[i]});
                    }
                }
            }
        };
        deleteThread.start();
    }

    /**
     * Picks the greeting by the device's local hour: before 11, before 13, before 18, else before
     * 24. For example hour 10 gives the morning text, 12 the lunchtime text, 15 the afternoon text
     * and 20 the evening text. getHours is always 0 to 23, so one branch always sets the text.
     */
    private void setGreeting(TextView greetingTextView) {
        Date now = new Date();
        if (now.getHours() < 11) {
            greetingTextView.setText(getString(R.string.tab_train_goodmorning));
        }else if (now.getHours()<13){
            greetingTextView.setText(getString(R.string.tab_train_lunchtime));
        }else if (now.getHours()<18){
            greetingTextView.setText(getString(R.string.tab_train_goodafternoon));
        }else if (now.getHours()<24){
            greetingTextView.setText(getString(R.string.tab_train_goodevening));
        }
    }

    /**
     * Returns the onlyoneid of the device row whose name matches exactly. If several match, it
     * returns the one the cursor reads last. If none match, it returns null.
     */
    private String findInstrumentId(String instrumentName) {
        String instrumentId = null;
        Cursor c = database.query("device", new String[]{"onlyoneid"}, "name = ?", new String[]{instrumentName}, null, null, null);
        while (c.moveToNext()) {
            instrumentId = c.getString(c.getColumnIndex("onlyoneid"));
        }
        if (c != null) {
            c.close();
        }
        return instrumentId;
    }



    /**
     * Registers this fragment's listeners on the EventCenter singleton. Each listener edits items
     * and then refreshes the adapter, directly or through refreshHandler. It runs after
     * initRecycler because every listener uses adapter. Listeners that index by selectedPosition
     * or clickedPosition depend on onMoreClick or onItemClick having run for the row the dialog
     * was opened from.
     */
    private void registerCallbacks() {
        EventCenter.getInstance().setDeleteDialogListener(new EventCenter.DeleteDialogListener() {
            @Override
            public void onDeleteResult(boolean result) {
                // On confirmation the row is removed from the screen first, and the database and
                // server work then runs on its own thread. A false result leaves everything
                // unchanged.
                if (result) {
                    items.remove(selectedPosition);
                    adapter.notifyDataSetChanged();
                    // "2" matches the type that refreshTrainList gives program rows; anything else
                    // is treated as a HIIT id. The value comes from onMoreClick's completeDate
                    // argument.
                    if (selectedType.equals("2")){
                        uploadProgramDeletion(selectedItemId);
                    }else {
                        uploadHiitDeletion(selectedItemId);
                    }
                }
            }
        });
        EventCenter.getInstance().setProgramDetailDeleteListener(new EventCenter.ProgramDetailDeleteListener() {
            @Override
            public void onProgramDetailDelete() {
                // Deletion from the program detail dialog always takes the program path, using the
                // id recorded by onItemClick.
                items.remove(clickedPosition);
                adapter.notifyDataSetChanged();
                uploadProgramDeletion(clickedPlanId);
            }
        });
        EventCenter.getInstance().setProgramRenameListener(new EventCenter.ProgramRenameListener() {
            @Override
            public void onProgramRename(String newName, int sportCount, String oneOnlyId) {
                // The rebuilt row keeps the program id of the tapped row and takes the new name
                // and count. It then moves to the top: in a list of five, renaming index 3 puts it
                // at index 0 and shifts the rows before it down one.
                TrainItem item=new TrainItem();
                item.setProgramId(items.get(clickedPosition).programId);
                item.setProgramName(newName);
                item.setSportCount(""+sportCount);
                item.setType(2);
                items.remove(clickedPosition);
                items.add(0,item);
                adapter.notifyDataSetChanged();
            }
        });
        EventCenter.getInstance().setProgramCreateListener(new EventCenter.ProgramCreateListener() {
            @Override
            public void onProgramCreate(String newName, String oneOnlyId, String sportCount, String weekDay) {
                // A new program is prepended with its count as given. No change time is set, so it
                // stays at the top only until refreshTrainList sorts again.
                TrainItem trainItem=new TrainItem();
                trainItem.setProgramId(oneOnlyId);
                trainItem.setProgramName(newName);
                trainItem.setSportCount(sportCount);
                trainItem.setType(2);
                items.add(0, trainItem);
                adapter.notifyDataSetChanged();
            }
        });
        EventCenter.getInstance().setProgramEditListener(new EventCenter.ProgramEditListener() {
            @Override
            public void onProgramEdit(String onlyOneId, String newName, int sportCount, String userOnlyId) {
                // Unlike rename, the id comes from the event, not from the tapped row; the tapped
                // row is then replaced by a new top row.
                TrainItem item=new TrainItem();
                item.setProgramId(onlyOneId);
                item.setProgramName(newName);
                item.setSportCount(""+sportCount);
                item.setType(2);
                items.remove(clickedPosition);
                items.add(0,item);
                adapter.notifyDataSetChanged();
            }
        });
        EventCenter.getInstance().setProgramAddListener(new EventCenter.ProgramAddListener() {
            @Override
            public void onProgramAdd(String onlyOneId, String newName, int sportCount, String userOnlyId) {
                // Prepends without removing anything, so the list grows by one row.
                TrainItem item=new TrainItem();
                item.setProgramId(onlyOneId);
                item.setProgramName(newName);
                item.setSportCount(""+sportCount);
                item.setType(2);
                items.add(0,item);
                adapter.notifyDataSetChanged();
            }
        });
        EventCenter.getInstance().setHiitCreateListener(new EventCenter.HiitCreateListener() {
            @Override
            public void onHiitCreate(String hiitName, String hiitId, String weekDay, String changeTime) {
                // HIIT rows carry their own name, id and week-day fields, and type 1. The refresh
                // is posted through refreshHandler rather than run here.
                TrainItem item=new TrainItem();
                item.setHiitName(hiitName);
                item.setHiitId(hiitId);
                item.setType(1);
                item.setHiitWeekDay(weekDay);
                item.setChangeTime(changeTime);
                items.add(0,item);
                Message message=new Message();
                message.what=0;
                refreshHandler.sendMessage(message);
            }
        });
        EventCenter.getInstance().setHiitEditListener(new EventCenter.HiitEditListener() {
            @Override
            public void onHiitEdit(String hiitName, String hiitId, String weekDay, String changeTime) {
                // The tapped row is removed before the edited copy is prepended, so
                // clickedPosition must still point at it.
                items.remove(clickedPosition);
                TrainItem item=new TrainItem();
                item.setHiitName(hiitName);
                item.setHiitId(hiitId);
                item.setType(1);
                item.setHiitWeekDay(weekDay);
                item.setChangeTime(changeTime);
                items.add(0,item);
                Message message=new Message();
                message.what=0;
                refreshHandler.sendMessage(message);
            }
        });
        EventCenter.getInstance().setTrainListClearListener(new EventCenter.TrainListClearListener() {
            @Override
            public void onTrainListClear() {
                // Clears and reloads everything from the database, then posts the refresh.
                // refreshTrainList also clears the list itself.
                items.clear();
                refreshTrainList();
                Message message = new Message();
                message.what = 0;
                refreshHandler.sendMessage(message);
            }
        });
        EventCenter.getInstance().setTrainListResetListener(new EventCenter.TrainListResetListener() {
            @Override
            public void onTrainListReset() {
                // Same steps as the clear listener: the list is rebuilt from the database and the
                // adapter refreshed through the handler.
                items.clear();
                refreshTrainList();
                Message message=new Message();
                message.what=0;
                refreshHandler.sendMessage(message);
            }
        });
        EventCenter.getInstance().setTrainListRefreshListener(new EventCenter.TrainListRefreshListener() {
            @Override
            public void onTrainListRefresh() {
                // Reloads without clearing here first; refreshTrainList starts by clearing items,
                // so no rows are duplicated.
                refreshTrainList();
                Message message=new Message();
                message.what=0;
                refreshHandler.sendMessage(message);
            }
        });
    }

    /**
     * Returns the onlyoneid of the muscle row whose name matches exactly. If several match, it
     * returns the last one read. If none match, it returns null, and loadSportsFromAssets then
     * appends the text "null" to its id list.
     */
    private String findMuscleId(String muscleName) {
        String muscelId = null;
        Cursor c = database.query("muscle", new String[]{"onlyoneid"}, "name = ?", new String[]{muscleName}, null, null, null);
        while (c.moveToNext()) {
            muscelId = c.getString(c.getColumnIndex("onlyoneid"));
        }
        if (c != null) {
            c.close();
        }
        return muscelId;

    }

    /**
     * Exact-name lookup in sportarray. Unlike the two lookups above, a miss returns "" rather than
     * null. With several matches, the last row the cursor reads wins.
     */
    @SuppressLint("LongLogTag")
    private String findSportArrayId(String sportArrayName) {
        String sportArrayId = "";
        Cursor c = database.query("sportarray", new String[]{"onlyoneid"}, "name = ?", new String[]{sportArrayName}, null, null, null);
        while (c.moveToNext()) {
            sportArrayId = c.getString(c.getColumnIndex("onlyoneid"));
        }
        if (c != null) {
            c.close();
        }
        return sportArrayId;

    }

    /**
     * Returns the sportitem row whose sportid is the given exercise id, or "" if none. It returns
     * the last row the cursor reads. Once insertDefaultTrainPrograms adds more items for the same
     * exercise, the answer can change, which is why initSportGroups and initDefaultPrograms run
     * before it in onCreateView.
     */
    private String findSportItemIdBySportId(String sportArrayId){
        String sportItemId="";
        Cursor c=database.query("sportitem",new String[]{"onlyoneid"},"sportid = ?",new String[]{sportArrayId},null,null,null);
        while (c.moveToNext()){
            sportItemId=c.getString(c.getColumnIndex("onlyoneid"));
        }

        if (c!=null){
            c.close();
        }
        return sportItemId;

    }

    /**
     * Rebuilds items from the database: first every program with isweek "no", then every hiit row,
     * then sorts all of them newest first by change time. It only fills the list; callers must
     * notify the adapter themselves, as the listeners do through refreshHandler.
     */
    public void refreshTrainList(){
        items.clear();

        // Only isweek "no" rows are listed, which keeps the eighteen week-plan programs of
        // insertDefaultTrainPrograms off the screen. The SQL ordering is replaced by the sort
        // below.
        Cursor c_program=database.rawQuery("select onlyoneid,name,sportitemid,changetime,xingqi from trainprogram where isweek=? order by changetime desc",new String[]{"no"});
        if (c_program!=null) {
            if (c_program.getCount()>0) {
                while (c_program.moveToNext()) {
                    String onlyId=c_program.getString(0);
                    String name_program=c_program.getString(1);
                    String sportItemId=c_program.getString(2);
                    String changeTime=c_program.getString(3);
                    String xingqi=c_program.getString(4);

                    String[] sportItemIds=new String[0];
                    int length = 0;
                    // The length check matters: "".split("&") returns one empty element, so
                    // without it an empty program would show a count of 1. "A&B&C" gives 3. A null
                    // sportitemid would throw here.
                    if (sportItemId.length()>0) {
                        sportItemIds = sportItemId.split("&");
                        length=sportItemIds.length;
                    }

                    TrainItem trainItem=new TrainItem();
                    trainItem.setSportCount(""+length);
                    trainItem.setProgramId(onlyId);
                    trainItem.setProgramName(name_program);
                    trainItem.setType(2);
                    trainItem.setWeekDay(xingqi);
                    trainItem.setChangeTime(changeTime);
                    items.add(trainItem);
                }
            }
        }

        if (c_program!=null){
            c_program.close();
        }


        // Every hiit row is listed, with no filter on hiding or week flags.
        Cursor c_hiit=database.query("hiit",new String[]{"onlyoneid","name","changetime","xingqi"},null,null,null,null,null);
        while (c_hiit.moveToNext()){
            String onlyoneId=c_hiit.getString(c_hiit.getColumnIndex("onlyoneid"));
            String name_hiit=c_hiit.getString(c_hiit.getColumnIndex("name"));
            String changeTime=c_hiit.getString(c_hiit.getColumnIndex("changetime"));
            String xignqi=c_hiit.getString(c_hiit.getColumnIndex("xingqi"));

            TrainItem trainItem=new TrainItem();
            trainItem.setHiitName(name_hiit);
            trainItem.setHiitId(onlyoneId);
            trainItem.setType(1);
            trainItem.setHiitWeekDay(xignqi);
            trainItem.setChangeTime(changeTime);
            items.add(trainItem);
        }
        if (c_hiit!=null){
            c_hiit.close();
        }
        // Compares change times as strings. The fixed-width yyyy-MM-dd'T'HH:mm:ss format makes
        // string order match time order, provided every row uses it. A null change time makes the
        // sort throw.
        Comparator cp = new Comparator<TrainItem>() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public int compare(TrainItem lhs, TrainItem rhs) {

                return lhs.getChangeTime().compareTo(rhs.getChangeTime());
            }
        };

        // The sort is ascending and then reversed, giving newest first, so seed rows with the
        // epoch timestamp land at the bottom. For example, P1 and P2 with older times and H3 with
        // the newest become P1, P2, H3 after sorting and H3, P2, P1 after reversing. Rows with
        // equal times end up in the reverse of their insertion order.
        Collections.sort(items, cp);
        Collections.reverse(items);

    }

    /**
     * Looks up the tab's views and makes this fragment the click listener of the history button,
     * blank-train button and both shortcut layouts, so onClick dispatches on their ids. The
     * greeting is set once here and does not change while the view stays open.
     */
    @SuppressLint("SetTextI18n")
    public void bindViews(){
        historyButton=(Button)rootView.findViewById(R.id.tab_train_historybutton);
        historyButton.setOnClickListener(this);
        greetingText=(TextView) rootView.findViewById(R.id.tab_train_greeting);

        setGreeting(greetingText);

        recyclerView=(RecyclerView)rootView.findViewById(R.id.tab_train_recycler);
        blankTrainButton=(Button)rootView.findViewById(R.id.tab_train_blanktrainbutton);
        blankTrainButton.setOnClickListener(this);
        blankTrainLayout=(RelativeLayout)rootView.findViewById(R.id.tab_train_blanktarinlayout);
        blankTrainLayout.setOnClickListener(this);
        actionLibraryLayout=(RelativeLayout)rootView.findViewById(R.id.tab_train_actionlibrarylayout);
        actionLibraryLayout.setOnClickListener(this);
        createPlanLayout=(RelativeLayout)rootView.findViewById(R.id.tab_train_createplanlayout);
        createPlanLayout.setOnClickListener(this);
    }

    /**
     * Loads assets/instrument.json once and inserts a device row per entry of its instrument
     * array. Each row is visible with canhide "no" and seed timestamps. loadSportsFromAssets finds
     * these rows by name, so this must run before it.
     */
    public void initInstruments(){
        if (UserPreferences.getInsertDeviceFromJson().equals("no")){
            InputStream in= this.getClass().getClassLoader().getResourceAsStream("assets/instrument.json");
            InputStreamReader inputStreamReader= null;
            inputStreamReader = new InputStreamReader(in);
            BufferedReader reader=new BufferedReader(inputStreamReader);
            StringBuilder sb=new StringBuilder();
            String line;
            try {
                while ((line = reader.readLine())!=null){
                    sb.append(line);
                }
                reader.close();
                inputStreamReader.close();
                in.close();

            } catch (IOException e) {
                e.printStackTrace();
            }

            String jsonContent=sb.toString();

            try {
                JSONObject jsonObject=new JSONObject(jsonContent);
                JSONArray jsonArray=jsonObject.getJSONArray("instrument");
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject1=jsonArray.getJSONObject(i);
                    String category=jsonObject1.getString("category");
                    String id=jsonObject1.getString("id");
                    String name=jsonObject1.getString("name");

                    ContentValues values=new ContentValues();
                    String randomnum= UUID.randomUUID().toString();
                    randomnum=randomnum.toUpperCase();
                    values.put("canhide","no");
                    values.put("category",""+category);
                    values.put("changetime","1970-01-01T00:00:00");
                    values.put("createtime","1970-01-01T00:00:00");
                    values.put("name",""+name);
                    // The id is derived from the JSON id, for example id 3 gives "instrument3", so
                    // it is the same on every install.
                    values.put("onlyoneid","instrument"+id);
                    values.put("showorhide","yes");
                    database.insert("device",null,values);

                }
                // Set only after the loop. A JSON error leaves "no", and the next onCreateView
                // runs the whole import again, including the rows that were already inserted.
                UserPreferences.setInsertDeviceFromJson("yes");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
    /**
     * Same steps as initInstruments for assets/muscle.json, writing muscle rows with ids of the
     * form "muscle" plus the JSON id. loadSportsFromAssets finds them by name.
     */
    public void initMuscles(){
        if (UserPreferences.getInsertMuscleFromJson().equals("no")){
            InputStream in=this.getClass().getClassLoader().getResourceAsStream("assets/muscle.json");
            InputStreamReader inputStreamReader= null;
            inputStreamReader = new InputStreamReader(in);
            BufferedReader reader=new BufferedReader(inputStreamReader);
            StringBuilder sb=new StringBuilder();
            String line;
            try {
                while ((line = reader.readLine())!=null){
                    sb.append(line);
                }
                reader.close();
                inputStreamReader.close();
                in.close();

            } catch (IOException e) {
                e.printStackTrace();
            }

            String jsonContent=sb.toString();

            try {
                JSONObject jsonObject=new JSONObject(jsonContent);
                JSONArray jsonArray=jsonObject.getJSONArray("muscle");
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject1=jsonArray.getJSONObject(i);
                    String category=jsonObject1.getString("category");
                    String id=jsonObject1.getString("id");
                    String name=jsonObject1.getString("name");


                    String randomnum= UUID.randomUUID().toString();
                    randomnum=randomnum.toUpperCase();

                    ContentValues values=new ContentValues();

                    values.put("name",""+name);
                    values.put("category",""+category);
                    values.put("createtime","1970-01-01T00:00:00");
                    values.put("changetime","1970-01-01T00:00:00");
                    values.put("canhide","no");
                    values.put("onlyoneid","muscle"+id);
                    // The column is showorhiden, the same spelling buildProgramJson selects from
                    // muscle, so renaming one requires renaming the other.
                    values.put("showorhiden","yes");
                    database.insert("muscle",null,values);

                }
                UserPreferences.setInsertMuscleFromJson("yes");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Seeds the sets for the fifteen items of initSportItems, finding each item through the
     * exercise name and then the item's sportid, so initSportItems must run first. bigcount 4
     * gives four sets with 12 in number for nine exercises, five sets with 15 for three, and three
     * sets with 20 for three: 36 + 15 + 9 = 60 rows. Each set gets a fresh id and nowTime as its
     * create time.
     */
    public void initSportGroups(){

        if (UserPreferences.getInsertSportGroupData().equals("no")){
            int bigcount = 4;
            for (int i = 0; i < bigcount; i++) {
                ContentValues values = new ContentValues();
                values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
                // Both lookups repeat on every pass of the loop. A missing exercise or item makes
                // sportitem "", which links the set to no item.
                values.put("sportitem", "" + findSportItemIdBySportId(findSportArrayId("上斜哑铃卧推")));

                values.put("number", 12);
                values.put("isdo", false);
                values.put("createtime", "" + nowTime);
                database.insert("sportgroup", null, values);
            }
            for (int i = 0; i < bigcount; i++) {
                ContentValues values = new ContentValues();
                values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
                values.put("sportitem", "" + findSportItemIdBySportId(findSportArrayId("平板杠铃卧推")));

                values.put("number", 12);
                values.put("isdo", false);
                values.put("createtime", "" + nowTime);
                database.insert("sportgroup", null, values);
            }
            for (int i = 0; i < bigcount; i++) {
                ContentValues values = new ContentValues();
                values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
                values.put("sportitem", "" + findSportItemIdBySportId(findSportArrayId("坐姿器械卧推")));

                values.put("number", 12);
                values.put("isdo", false);
                values.put("createtime", "" + nowTime);
                database.insert("sportgroup", null, values);
            }
            // bigcount + 1 gives five sets for each of these three exercises.
            for (int i = 0; i < bigcount+1; i++) {
                ContentValues values = new ContentValues();
                values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
                values.put("sportitem", "" + findSportItemIdBySportId(findSportArrayId("站姿哑铃前平举")));

                values.put("number", 15);
                values.put("isdo", false);
                values.put("createtime", "" + nowTime);
                database.insert("sportgroup", null, values);
            }
            for (int i = 0; i < bigcount+1; i++) {
                ContentValues values = new ContentValues();
                values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
                values.put("sportitem", "" + findSportItemIdBySportId(findSportArrayId("站姿杠铃推举")));

                values.put("number", 15);
                values.put("isdo", false);
                values.put("createtime", "" + nowTime);
                database.insert("sportgroup", null, values);
            }
            for (int i = 0; i < bigcount+1; i++) {
                ContentValues values = new ContentValues();
                values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
                values.put("sportitem", "" + findSportItemIdBySportId(findSportArrayId("蝴蝶机反式飞鸟")));

                values.put("number", 15);
                values.put("isdo", false);
                values.put("createtime", "" + nowTime);
                database.insert("sportgroup", null, values);
            }

            for (int i = 0; i < bigcount; i++) {
                ContentValues values = new ContentValues();
                values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
                values.put("sportitem", "" + findSportItemIdBySportId(findSportArrayId("俯身杠铃划船")));

                values.put("number", 12);
                values.put("isdo", false);
                values.put("createtime", "" + nowTime);
                database.insert("sportgroup", null, values);
            }

            for (int i = 0; i < bigcount; i++) {
                ContentValues values = new ContentValues();
                values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
                values.put("sportitem", "" + findSportItemIdBySportId(findSportArrayId("单臂哑铃划船")));

                values.put("number", 12);
                values.put("isdo", false);
                values.put("createtime", "" + nowTime);
                database.insert("sportgroup", null, values);
            }

            for (int i = 0; i < bigcount; i++) {
                ContentValues values = new ContentValues();
                values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
                values.put("sportitem", "" + findSportItemIdBySportId(findSportArrayId("坐姿器械划船")));

                values.put("number", 12);
                values.put("isdo", false);
                values.put("createtime", "" + nowTime);
                database.insert("sportgroup", null, values);
            }

            // bigcount - 1 gives three sets with 20 in number for each of these three exercises.
            for (int i = 0; i < bigcount-1; i++) {
                ContentValues values = new ContentValues();
                values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
                values.put("sportitem", "" + findSportItemIdBySportId(findSportArrayId("俯身爬坡")));

                values.put("number", 20);
                values.put("isdo", false);
                values.put("createtime", "" + nowTime);
                database.insert("sportgroup", null, values);
            }
            for (int i = 0; i < bigcount-1; i++) {
                ContentValues values = new ContentValues();
                values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
                values.put("sportitem", "" + findSportItemIdBySportId(findSportArrayId("波比跳")));

                values.put("number", 20);
                values.put("isdo", false);
                values.put("createtime", "" + nowTime);
                database.insert("sportgroup", null, values);
            }

            for (int i = 0; i < bigcount-1; i++) {
                ContentValues values = new ContentValues();
                values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
                values.put("sportitem", "" + findSportItemIdBySportId(findSportArrayId("高抬腿")));

                values.put("number", 20);
                values.put("isdo", false);
                values.put("createtime", "" + nowTime);
                database.insert("sportgroup", null, values);
            }

            for (int i = 0; i < bigcount; i++) {
                ContentValues values = new ContentValues();
                values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
                values.put("sportitem", "" + findSportItemIdBySportId(findSportArrayId("颈后杠铃深蹲")));

                values.put("number", 12);
                values.put("isdo", false);
                values.put("createtime", "" + nowTime);
                database.insert("sportgroup", null, values);
            }

            for (int i = 0; i < bigcount; i++) {
                ContentValues values = new ContentValues();
                values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
                values.put("sportitem", "" + findSportItemIdBySportId(findSportArrayId("哈克机深蹲")));

                values.put("number", 12);
                values.put("isdo", false);
                values.put("createtime", "" + nowTime);
                database.insert("sportgroup", null, values);
            }

            for (int i = 0; i < bigcount; i++) {
                ContentValues values = new ContentValues();
                values.put("onlyoneid", "" + UUID.randomUUID().toString().toUpperCase());
                values.put("sportitem", "" + findSportItemIdBySportId(findSportArrayId("哑铃弓步行走")));

                values.put("number", 12);
                values.put("isdo", false);
                values.put("createtime", "" + nowTime);
                database.insert("sportgroup", null, values);
            }

            UserPreferences.setInsertSportGroupData("yes");
        }
    }

    /**
     * Inserts one sportitem per seeded exercise, fifteen in all, each pointing at its sportarray
     * row by name lookup. danwei comes from the user's weight-unit preference rather than the
     * fixed "1" used by insertSportItem. initSportGroups and initDefaultPrograms find these items
     * later, so this must run after loadSportsFromAssets and before them.
     */
    @SuppressLint("LongLogTag")
    public void initSportItems(){
        if (UserPreferences.getInsertSportItemData().equals("no")){
            String danWei = UserPreferences.getWeightUnit();
            ContentValues values=new ContentValues();
            values.put("onlyoneid",""+ UUID.randomUUID().toString().toUpperCase());
            // A name with no sportarray row stores "" as sportid, and findSportItemIdBySportId
            // later cannot reach that item by exercise.
            values.put("sportid",""+findSportArrayId("上斜哑铃卧推"));
            values.put("createtime",""+nowTime);
            values.put("ishistory",false);
            values.put("haveleftandright",false);
            values.put("danwei",danWei);
            values.put("autoresttime",true);
            values.put("resttime",60);

            database.insert("sportitem", null, values);

            // values is cleared before each item, so every row gets exactly the eight keys put
            // after the clear.
            values.clear();
            values.put("onlyoneid",""+UUID.randomUUID().toString().toUpperCase());
            values.put("sportid",""+findSportArrayId("平板杠铃卧推"));
            values.put("createtime",""+nowTime);
            values.put("ishistory",false);
            values.put("haveleftandright",false);
            values.put("danwei",danWei);
            values.put("autoresttime",true);
            values.put("resttime",60);
            database.insert("sportitem", null, values);

            values.clear();
            values.put("onlyoneid",""+UUID.randomUUID().toString().toUpperCase());
            values.put("sportid",""+findSportArrayId("坐姿器械卧推"));
            values.put("createtime",""+nowTime);
            values.put("ishistory",false);
            values.put("haveleftandright",false);
            values.put("danwei",danWei);
            values.put("autoresttime",true);
            values.put("resttime",60);
            database.insert("sportitem", null, values);

            values.clear();
            values.put("onlyoneid",""+UUID.randomUUID().toString().toUpperCase());
            values.put("sportid",""+findSportArrayId("站姿哑铃前平举"));
            values.put("createtime",""+nowTime);
            values.put("ishistory",false);
            values.put("haveleftandright",false);
            values.put("danwei",danWei);
            values.put("autoresttime",true);
            values.put("resttime",60);
            database.insert("sportitem", null, values);

            values.clear();
            values.put("onlyoneid",""+UUID.randomUUID().toString().toUpperCase());
            values.put("sportid",""+findSportArrayId("站姿杠铃推举"));
            values.put("createtime",""+nowTime);
            values.put("ishistory",false);
            values.put("haveleftandright",false);
            values.put("danwei",danWei);
            values.put("autoresttime",true);
            values.put("resttime",60);
            database.insert("sportitem", null, values);

            values.clear();
            values.put("onlyoneid",""+UUID.randomUUID().toString().toUpperCase());
            values.put("sportid",""+findSportArrayId("蝴蝶机反式飞鸟"));
            values.put("createtime",""+nowTime);
            values.put("ishistory",false);
            values.put("haveleftandright",false);
            values.put("danwei",danWei);
            values.put("autoresttime",true);
            values.put("resttime",60);
            database.insert("sportitem", null, values);

            values.clear();
            values.put("onlyoneid",""+UUID.randomUUID().toString().toUpperCase());
            values.put("sportid",""+findSportArrayId("俯身杠铃划船"));
            values.put("createtime",""+nowTime);
            values.put("ishistory",false);
            values.put("haveleftandright",false);
            values.put("danwei",danWei);
            values.put("autoresttime",true);
            values.put("resttime",60);
            database.insert("sportitem", null, values);

            values.clear();
            values.put("onlyoneid",""+UUID.randomUUID().toString().toUpperCase());
            values.put("sportid",""+findSportArrayId("单臂哑铃划船"));
            values.put("createtime",""+nowTime);
            values.put("ishistory",false);
            values.put("haveleftandright",false);
            values.put("danwei",danWei);
            values.put("autoresttime",true);
            values.put("resttime",60);
            database.insert("sportitem", null, values);

            values.clear();
            values.put("onlyoneid",""+UUID.randomUUID().toString().toUpperCase());
            values.put("sportid",""+findSportArrayId("坐姿器械划船"));
            values.put("createtime",""+nowTime);
            values.put("ishistory",false);
            values.put("haveleftandright",false);
            values.put("danwei",danWei);
            values.put("autoresttime",true);
            values.put("resttime",60);
            database.insert("sportitem", null, values);

            values.clear();
            values.put("onlyoneid",""+UUID.randomUUID().toString().toUpperCase());
            values.put("sportid",""+findSportArrayId("俯身爬坡"));
            values.put("createtime",""+nowTime);
            values.put("ishistory",false);
            values.put("haveleftandright",false);
            values.put("danwei",danWei);
            values.put("autoresttime",true);
            values.put("resttime",60);
            database.insert("sportitem", null, values);

            values.clear();
            values.put("onlyoneid",""+UUID.randomUUID().toString().toUpperCase());
            values.put("sportid",""+findSportArrayId("波比跳"));
            values.put("createtime",""+nowTime);
            values.put("ishistory",false);
            values.put("haveleftandright",false);
            values.put("danwei",danWei);
            values.put("autoresttime",true);
            values.put("resttime",60);
            database.insert("sportitem", null, values);

            values.clear();
            values.put("onlyoneid",""+UUID.randomUUID().toString().toUpperCase());
            values.put("sportid",""+findSportArrayId("高抬腿"));
            values.put("createtime",""+nowTime);
            values.put("ishistory",false);
            values.put("haveleftandright",false);
            values.put("danwei",danWei);
            values.put("autoresttime",true);
            values.put("resttime",60);
            database.insert("sportitem", null, values);

            values.clear();
            values.put("onlyoneid",""+UUID.randomUUID().toString().toUpperCase());
            values.put("sportid",""+findSportArrayId("颈后杠铃深蹲"));
            values.put("createtime",""+nowTime);
            values.put("ishistory",false);
            values.put("haveleftandright",false);
            values.put("danwei",danWei);
            values.put("autoresttime",true);
            values.put("resttime",60);
            database.insert("sportitem", null, values);

            values.clear();
            values.put("onlyoneid",""+UUID.randomUUID().toString().toUpperCase());
            values.put("sportid",""+findSportArrayId("哈克机深蹲"));
            values.put("createtime",""+nowTime);
            values.put("ishistory",false);
            values.put("haveleftandright",false);
            values.put("danwei",danWei);
            values.put("autoresttime",true);
            values.put("resttime",60);
            database.insert("sportitem", null, values);

            values.clear();
            values.put("onlyoneid",""+UUID.randomUUID().toString().toUpperCase());
            values.put("sportid",""+findSportArrayId("哑铃弓步行走"));
            values.put("createtime",""+nowTime);
            values.put("ishistory",false);
            values.put("haveleftandright",false);
            values.put("danwei",danWei);
            values.put("autoresttime",true);
            values.put("resttime",60);
            database.insert("sportitem", null, values);

            values.clear();
            // The flag is written only after all fifteen inserts succeed.
            UserPreferences.setInsertSportItemData("yes");
        }
    }

    /**
     * Seeds five listed programs, program10 through program14, with isweek "no" and xingqi "0".
     * Each one points at three of the items from initSportItems rather than creating its own, so
     * these programs share item rows and their sets. The shared item ids are joined with "&" as
     * refreshTrainList and buildProgramJson expect.
     */
    public void initDefaultPrograms() {

        if (UserPreferences.getInsertTrainProgramData().equals("no")){
            //胸部1
            ContentValues values=new ContentValues();
            values.put("onlyoneid","program10");
            values.put("name","胸部训练");
            values.put("remark","训练胸肌不单单是让身材更加好看力量更强，更重要的是可以增强一个人的意志力。");
            values.put("createtime","1970-01-01T00:00:00");
            values.put("changetime","1970-01-01T00:00:00");
            values.put("xingqi","0");
            values.put("upload","initData");
            values.put("showorhide","no");
            values.put("isweek","no");
            // Ids are joined with "&". A missing item leaves an empty segment, so the items A,
            // none and C give "A&&C", which refreshTrainList still counts as 3.
            String sportIds1=""+findSportItemIdBySportId(findSportArrayId("上斜哑铃卧推"))+"&"+findSportItemIdBySportId(findSportArrayId("平板杠铃卧推"));
            sportIds1=sportIds1+"&"+findSportItemIdBySportId(findSportArrayId("坐姿器械卧推"));
            values.put("sportitemid",""+sportIds1);
            database.insert("trainprogram",null,values);
            values.clear();

            //肩部2
            values.put("onlyoneid","program11");
            values.put("name","肩部训练");
            values.put("remark","只需一对哑铃，就能虐爆肩部！小重量多次数，全方位激活肩部肌肉力量。");
            values.put("createtime","1970-01-01T00:00:00");
            values.put("changetime","1970-01-01T00:00:00");
            values.put("xingqi","0");
            values.put("upload","initData");
            values.put("showorhide","no");
            values.put("isweek","no");
            String sportIds2=findSportItemIdBySportId(findSportArrayId("站姿哑铃前平举"))+"&"+findSportItemIdBySportId(findSportArrayId("站姿杠铃推举"));
            sportIds2=sportIds2+"&"+findSportItemIdBySportId(findSportArrayId("蝴蝶机反式飞鸟"));
            values.put("sportitemid",""+sportIds2);
            database.insert("trainprogram",null,values);
            values.clear();

            //背部3
            values.put("onlyoneid","program12");
            values.put("name","背部训练");
            values.put("remark","质量大于重量，背部肌群众多，需要把更多的注意力放在动作的质量上，而不是一味追求重量。");
            values.put("createtime","1970-01-01T00:00:00");
            values.put("changetime","1970-01-01T00:00:00");
            values.put("xingqi","0");
            values.put("upload","initData");
            values.put("showorhide","no");
            values.put("isweek","no");
            String sportIds3=findSportItemIdBySportId(findSportArrayId("俯身杠铃划船"))+"&"+findSportItemIdBySportId(findSportArrayId("单臂哑铃划船"));
            sportIds3=sportIds3+"&"+findSportItemIdBySportId(findSportArrayId("坐姿器械划船"));
            values.put("sportitemid",""+sportIds3);
            database.insert("trainprogram",null,values);
            values.clear();

            //hiit4
            values.put("onlyoneid","program13");
            // Named HIIT but stored in trainprogram, so it lists as an ordinary program of type 2.
            values.put("name","HIIT");
            values.put("remark","心肺功能决定了你的耐力，也决定了你的训练容量。强大的心肺能力，是你优质训练的表现。");
            values.put("createtime","1970-01-01T00:00:00");
            values.put("changetime","1970-01-01T00:00:00");
            values.put("xingqi","0");
            values.put("upload","initData");
            values.put("showorhide","no");
            values.put("isweek","no");
            String sportIds4=findSportItemIdBySportId(findSportArrayId("俯身爬坡"))+"&"+findSportItemIdBySportId(findSportArrayId("波比跳"));
            sportIds4=sportIds4+"&"+findSportItemIdBySportId(findSportArrayId("高抬腿"));
            values.put("sportitemid",""+sportIds4);
            database.insert("trainprogram",null,values);
            values.clear();

            //腿部5
            values.put("onlyoneid","program14");
            values.put("name","腿部训练");
            values.put("remark","提升腿部的肌肉力量都有巨大的好处，强大的腿部肌肉可以极大的提升身体的稳定力和身体的基础运动力量。");
            values.put("createtime","1970-01-01T00:00:00");
            values.put("changetime","1970-01-01T00:00:00");
            values.put("xingqi","0");
            values.put("upload","initData");
            values.put("showorhide","no");
            values.put("isweek","no");
            String sportIds5=findSportItemIdBySportId(findSportArrayId("颈后杠铃深蹲"))+"&"+findSportItemIdBySportId(findSportArrayId("哈克机深蹲"));
            sportIds5=sportIds5+"&"+findSportItemIdBySportId(findSportArrayId("哑铃弓步行走"));
            values.put("sportitemid",""+sportIds5);
            database.insert("trainprogram",null,values);

            // This last block is not cleared before the flag is set; nothing is inserted from
            // values after it.
            UserPreferences.setInsertTrainProgramData("yes");
        }
    }

    /**
     * Seeds two weekprogram rows whose trainprogramid lists program ids by string only. No row is
     * looked up, so they can be inserted before insertDefaultTrainPrograms creates those programs.
     * All timestamps are the seed value, and each plan starts with no hiit id.
     */
    @SuppressLint("LongLogTag")
    public void initWeekPrograms(){
        if (UserPreferences.getInsertWeekProgramData().equals("no")){
            //周计划1
            ContentValues values=new ContentValues();
            values.put("onlyoneid","weekProgram100");
            values.put("name","力量过度增长");
            values.put("remark","此训练的目标是提升力量，以接近自身极限的重量配合较小的次数来训练，通过上下肢分化式训练，为以后的增肌打好力量基础。");
            values.put("createtime","1970-01-01T00:00:00");
            values.put("changetime","1970-01-01T00:00:00");
            values.put("starttime","1970-01-01T00:00:00");
            values.put("endtime","1970-01-01T00:00:00");
            values.put("isfolder","no");
            values.put("upload","initData");
            values.put("showorhide","no");
            values.put("hiitid","");
            values.put("ishide","no");
            values.put("hideforself","no");
            values.put("autostartnext","no");
            String programStr="";
            // i from 15 to 22 gives eight ids: "&program15...&program22", then substring(1)
            // removes the leading "&".
            for (int i=15;i<23;i++){
                programStr=programStr+"&"+"program"+i;
            }
            programStr=programStr.substring(1);
            values.put("trainprogramid",""+programStr);
            database.insert("weekprogram",null,values);
            values.clear();

            //周计划2
            values.put("onlyoneid","weekProgram101");
            values.put("name","每日深蹲");
            values.put("remark","此训练的目标如同名字一样，每天都有不同重量的深蹲训练。所以重点在于强化腿部肌肉群，适用于腿部肌肉群相对薄弱的训练者。请注意，每天对腿部进行训练，腿部承受的压力非常大，所以最好有一定基础再尝试该训练，并且选择合适的重量，不要太冒进。");
            values.put("createtime","1970-01-01T00:00:00");
            values.put("changetime","1970-01-01T00:00:00");
            values.put("starttime","1970-01-01T00:00:00");
            values.put("endtime","1970-01-01T00:00:00");
            values.put("isfolder","no");
            values.put("upload","initData");
            values.put("showorhide","no");
            values.put("hiitid","");
            values.put("ishide","no");
            values.put("hideforself","no");
            values.put("autostartnext","no");
            String programStr2="";
            // i from 23 to 32 gives ten ids, program23 through program32, the rest of the seeded
            // week programs.
            for (int i=23;i<33;i++){
                programStr2=programStr2+"&"+"program"+i;
            }
            programStr2=programStr2.substring(1);
            values.put("trainprogramid",""+programStr2);
            database.insert("weekprogram",null,values);
            UserPreferences.setInsertWeekProgramData("yes");
        }
    }

    /**
     * Records position, id and type for the delete-confirmation listener before any dialog opens,
     * whatever the menu text is. completeDate carries the row type compared with "2" there. The
     * menu text picks the dialog: one fixed label opens TrainDayDialog, another opens
     * DeleteTrainProgramDialog, and any other text opens nothing.
     */
    @Override
    public void onMoreClick(int position,String onlyoneId,String text,String completeDate) {
        selectedPosition=position;
        selectedItemId=onlyoneId;
        selectedType=completeDate;
        if (text.equals("训练日")){
            trainDayDialog=new TrainDayDialog();
            if (getChildFragmentManager()!=null)
                trainDayDialog.show(getChildFragmentManager(),"TabFragmentTrain");
        }else if (text.equals("删除")){
            deleteDialog=new DeleteTrainProgramDialog();
            if (getChildFragmentManager()!=null)
                deleteDialog.show(getChildFragmentManager(),"DeleteTrainProgramDialog");

        }

    }

    /**
     * Records the tapped index and its program id for the listeners that act on the tapped row,
     * then opens the detail dialog that fits the row. Rows with a program name open the program
     * detail with the program id. Otherwise rows with a HIIT name open the HIIT detail with id and
     * name. A row with neither opens nothing.
     */
    @SuppressLint("LongLogTag")
    @Override
    public void onItemClick(View v, int position, List<TrainItem> trainItems) {
        clickedPosition=position;
        clickedPlanId = trainItems.get(clickedPosition).getProgramId();

        // The program check comes first, so a row carrying both names opens the program detail.
        if (trainItems.get(position).programName!=null){
            programDetailDialog=new TrainProgramDetialDialog();
            if (getFragmentManager()!=null){
                Bundle bundle=new Bundle();
                bundle.putString("train_plan_id",trainItems.get(position).programId);
                programDetailDialog.setArguments(bundle);
                programDetailDialog.show(getFragmentManager(),"TrainProgramDetialDialog");
            }
        }else if (trainItems.get(position).hiitName!=null){
            hiitDetailDialog=new HiitProgramDetialDialog();
            if (getFragmentManager()!=null){
                Bundle bundle=new Bundle();
                bundle.putString("hiit_plan_id",trainItems.get(position).hiitId);
                bundle.putString("hiit_plan_name",trainItems.get(position).hiitName);
                hiitDetailDialog.setArguments(bundle);
                hiitDetailDialog.show(getFragmentManager(),"HiitProgramDetialDialog");

            }

        }
    }

    /**
     * Serializes one program's sport items into a JSON array string. Each item lists its sets, its
     * exercise with nested muscles and instrument, and its own settings. Text fields are
     * URL-encoded with "%20" for spaces, SQLite booleans read as "1" become "yes" and anything
     * else "no", and several null numbers become "0". The deletion thread calls it before deleting
     * the rows it reads.
     */
    public synchronized String buildProgramJson(String changeId) {
        programsJson=null;
        rootJson=null;

        programsJson=new JSONArray();
        rootJson=new JSONObject();
        List<String> sportItemIds=new ArrayList<>();
        String programSportItemIds="";
        // Every matching row adds its ids, split on "&", so all ids go into one list.
        Cursor c=TrainFragment.database.rawQuery("select sportitemid from trainprogram where onlyoneid=?",new String[]{changeId});
        if (c!=null){
            if (c.getCount()>0){
                while (c.moveToNext()){
                    programSportItemIds=c.getString(0);
                    sportItemIds.addAll(Arrays.asList(programSportItemIds.split("&")));
                }


                for (int i=0;i<sportItemIds.size();i++){
                    currentJson=new JSONObject();
                    // An id with no sportitem row adds nothing; it is skipped, not written as an
                    // empty object.
                    Cursor c2=TrainFragment.database.rawQuery("select danwei,resttime,ishistory,onlyoneid,sportid,createtime ,autoresttime, haveleftandright from sportitem where onlyoneid=?",new String[]{sportItemIds.get(i)});
                    if (c2!=null){
                        if (c2.getCount()>0){
                            String danwei="";
                            String onlyoneId="";
                            String restTime="";
                            String isHistory="";
                            String sportId="";
                            String autoRestTime="";
                            String haveLeftAndRight="";
                            String createTime="";

                            while (c2.moveToNext()){
                                danwei=c2.getString(0);
                                restTime=c2.getString(1);
                                isHistory=c2.getString(2);
                                onlyoneId=c2.getString(3);
                                sportId=c2.getString(4);
                                createTime = c2.getString(5);
                                autoRestTime = c2.getString(6);
                                haveLeftAndRight = c2.getString(7);
                            }
                            try {
                                currentJson.put("danwei",danwei);
                                JSONArray groupsArray=new JSONArray();
                                // The groups key is added only when the item has at least one set;
                                // an item without sets has no groups key at all.
                                Cursor c_group=TrainFragment.database.rawQuery("select isdo,number,weight,distance,resttime,heartrate,onlyoneid,sporttime,createtime,weightright from sportgroup where sportitem=?", new String[]{sportItemIds.get(i)});
                                if (c_group!=null){
                                    if (c_group.getCount()>0){
                                        while (c_group.moveToNext()){
                                            JSONObject groupObject=new JSONObject();

                                            // isdo holds 1 or 0, read as the string "1" or "0". A
                                            // null value throws here, and the handler below then
                                            // leaves this item out.
                                            if (c_group.getString(0).equals("1")){
                                                groupObject.put("isDo","yes");
                                            }else {
                                                groupObject.put("isDo","no");
                                            }

                                            // Nulls in these numeric columns are sent as "0"
                                            // rather than omitted.
                                            if (c_group.getString(1)==null){
                                                groupObject.put("number","0");
                                            }else {
                                                groupObject.put("number",c_group.getString(1));
                                            }

                                            if (c_group.getString(2)==null){
                                                groupObject.put("weight","0");
                                            }else {
                                                groupObject.put("weight",c_group.getString(2));
                                            }

                                            if (c_group.getString(3)==null){
                                                groupObject.put("distance","0");
                                            }else {
                                                groupObject.put("distance",c_group.getString(3));
                                            }

                                            if (c_group.getString(4)==null){
                                                groupObject.put("restTime","0");
                                            }else {
                                                groupObject.put("restTime",c_group.getString(4));
                                            }

                                            if (c_group.getString(5)==null){
                                                groupObject.put("heartrate","0");
                                            }else {
                                                groupObject.put("heartrate",c_group.getString(5));
                                            }

                                            groupObject.put("onlyOneId",c_group.getString(6));
                                            if (c_group.getString(7)==null){
                                                groupObject.put("sportTime","0");
                                            }else {
                                                groupObject.put("sportTime",c_group.getString(7));
                                            }
                                            groupObject.put("createTime",c_group.getString(8));

                                            if (c_group.getString(9)==null){
                                                groupObject.put("weightright","0");
                                            }else {
                                                groupObject.put("weightright",c_group.getString(9));
                                            }
                                            groupsArray.put(groupObject);
                                        }

                                        currentJson.put("groups",groupsArray);
                                    }
                                }

                                if (c_group!=null){
                                    c_group.close();
                                }

                                currentJson.put("restTime",restTime);
                                if (isHistory.equals("1")){
                                    currentJson.put("isHistory","yes");
                                }else {
                                    currentJson.put("isHistory","no");
                                }

                                currentJson.put("onlyOneId",onlyoneId);

                                JSONObject sporInfoObject=new JSONObject();

                                // The exercise row, looked up by the item's sportid. If no row is
                                // found, the item has no sportInfo key.
                                Cursor c_sportArray=TrainFragment.database.rawQuery("select name,video,image1,image2,image3,ishide,remark,upload,muscles,addtime1,addtime2,addtime3,bodypart,bodyimage,onlyoneid,changetime,createtime,instrument,showorhide,titleimage,understand,initialdata,sportimages,recordmethod from sportarray where onlyoneid=?",new String[]{sportId});
                                if (c_sportArray!=null){
                                    if (c_sportArray.getCount()>0){
                                        while (c_sportArray.moveToNext()){
                                            String name="";
                                            try {
                                                // A null name throws inside URLEncoder. That
                                                // exception is not the UnsupportedEncodingException
                                                // caught here, so the outer handler drops the whole
                                                // item.
                                                name= URLEncoder.encode(c_sportArray.getString(0),"UTF-8").replace("+","%20");
                                            } catch (UnsupportedEncodingException e) {
                                                e.printStackTrace();
                                            }

                                            sporInfoObject.put("name",name);
                                            if (c_sportArray.getString(1)==null){
                                                sporInfoObject.put("video","");
                                            }else {
                                                sporInfoObject.put("video",c_sportArray.getString(1));
                                            }

                                            // Image and hide flags become "yes" only for "1". A
                                            // null column throws and drops the item.
                                            if(c_sportArray.getString(2).equals("1")){
                                                sporInfoObject.put("image1","yes");
                                            }else {
                                                sporInfoObject.put("image1","no");
                                            }

                                            if (c_sportArray.getString(3).equals("1")){
                                                sporInfoObject.put("image2","yes");
                                            }else {
                                                sporInfoObject.put("image2","no");
                                            }


                                            if (c_sportArray.getString(4).equals("1")){
                                                sporInfoObject.put("image3","yes");
                                            }else {
                                                sporInfoObject.put("image3","no");
                                            }



                                            if(c_sportArray.getString(5).equals("1")){
                                                sporInfoObject.put("isHide","yes");
                                            }else {
                                                sporInfoObject.put("isHide","no");
                                            }

                                            String remark="";
                                            try {
                                                remark= URLEncoder.encode(c_sportArray.getString(6),"UTF-8").replace("+","%20");
                                            } catch (UnsupportedEncodingException e) {
                                                e.printStackTrace();
                                            }

                                            sporInfoObject.put("remark",remark);

                                            sporInfoObject.put("upload",c_sportArray.getString(7));

                                            JSONArray musclesArray=new JSONArray();
                                            // The muscles column is split on "&", as
                                            // loadSportsFromAssets joined it. Ids with no muscle
                                            // row are skipped, so the array can be shorter than
                                            // the id list.
                                            String muscleIds=c_sportArray.getString(8);
                                            String[] strings=muscleIds.split("&");
                                            for (int j=0;j<strings.length;j++){
                                                Cursor c_muscles=TrainFragment.database.rawQuery("select name,canhide,category,onlyoneid,changetime,createtime,showorhiden from muscle where onlyoneid=?",new String[]{strings[j]});
                                                if (c_muscles!=null){
                                                    if (c_muscles.getCount()>0){
                                                        while (c_muscles.moveToNext()){
                                                            JSONObject muscleObject=new JSONObject();

                                                            String name_muscle="";
                                                            try {
                                                                name_muscle= URLEncoder.encode(c_muscles.getString(0),"UTF-8").replace("+","%20");
                                                            } catch (UnsupportedEncodingException e) {
                                                                e.printStackTrace();
                                                            }
                                                            muscleObject.put("name",name_muscle);
                                                            muscleObject.put("canhide",c_muscles.getString(1));
                                                            muscleObject.put("category",c_muscles.getString(2));
                                                            muscleObject.put("onlyOneId",c_muscles.getString(3));
                                                            muscleObject.put("changeTime",c_muscles.getString(4));
                                                            muscleObject.put("createTime",c_muscles.getString(5));
                                                            muscleObject.put("showorhide",c_muscles.getString(6));
                                                            musclesArray.put(muscleObject);
                                                        }
                                                    }
                                                }

                                                if (c_muscles!=null){
                                                    c_muscles.close();
                                                }
                                            }

                                            sporInfoObject.put("muscles",musclesArray);

                                            sporInfoObject.put("addTime1",c_sportArray.getString(9));
                                            sporInfoObject.put("addTime2",c_sportArray.getString(10));
                                            sporInfoObject.put("addTime3",c_sportArray.getString(11));
                                            sporInfoObject.put("bodyPart",c_sportArray.getString(12));
                                            sporInfoObject.put("bodyImage",c_sportArray.getString(13));
                                            sporInfoObject.put("onlyOneId",c_sportArray.getString(14));
                                            sporInfoObject.put("changeTime",c_sportArray.getString(15));
                                            sporInfoObject.put("createTime",c_sportArray.getString(16));
                                            JSONObject instrumentObject=new JSONObject();

                                            // Looks up the device named by the exercise's
                                            // instrument column; with no match, instrument is an
                                            // empty object.
                                            Cursor c_instrument=TrainFragment.database.rawQuery("select name,canhide,category,onlyoneid,changetime,createtime,showorhide from device where onlyoneid=?",new String[]{c_sportArray.getString(17)});
                                            if (c_instrument!=null){
                                                if (c_instrument.getCount()>0){
                                                    while (c_instrument.moveToNext()){
                                                        String name_instrument="";
                                                        try {
                                                            name_instrument= URLEncoder.encode(c_instrument.getString(0),"UTF-8").replace("+","%20");
                                                        } catch (UnsupportedEncodingException e) {
                                                            e.printStackTrace();
                                                        }
                                                        instrumentObject.put("name",name_instrument);
                                                        instrumentObject.put("canhide",c_instrument.getString(1));
                                                        instrumentObject.put("category",c_instrument.getString(2));
                                                        instrumentObject.put("onlyOneId",c_instrument.getString(3));
                                                        instrumentObject.put("changeTime",c_instrument.getString(4));
                                                        instrumentObject.put("createTime",c_instrument.getString(5));
                                                        instrumentObject.put("showorhide",c_instrument.getString(6));
                                                    }
                                                }
                                            }

                                            if (c_instrument!=null){
                                                c_instrument.close();
                                            }
                                            sporInfoObject.put("instrument",instrumentObject);
                                            sporInfoObject.put("showorhide",c_sportArray.getString(18));
                                            sporInfoObject.put("titleImage",c_sportArray.getString(19));
                                            if (c_sportArray.getString(20)==null){
                                                sporInfoObject.put("understand","");
                                            }else {
                                                String understand="";
                                                try {
                                                    understand=URLEncoder.encode(c_sportArray.getString(20),"UTF-8").replace("+","%20");
                                                } catch (UnsupportedEncodingException e) {
                                                    e.printStackTrace();
                                                }

                                                sporInfoObject.put("understand",understand);
                                            }

                                            sporInfoObject.put("initialData",c_sportArray.getString(21));
                                            // sportImages is always an empty array, whatever the
                                            // sportimages column holds.
                                            JSONArray sportImagesArray=new JSONArray();
                                            String sportImagesString=c_sportArray.getString(22);
                                            sporInfoObject.put("sportImages",sportImagesArray);
                                            sporInfoObject.put("recordMethod",c_sportArray.getString(23));
                                        }

                                        currentJson.put("sportInfo",sporInfoObject);
                                    }
                                }

                                if (c_sportArray!=null){
                                    c_sportArray.close();
                                }

                                currentJson.put("createTime",createTime);
                                if (autoRestTime.equals("1")){
                                    currentJson.put("autoRestTime","yes");
                                }else {
                                    currentJson.put("autoRestTime","no");
                                }

                                if (haveLeftAndRight.equals("1")){
                                    currentJson.put("haveLeftAndRight","yes");
                                }else {
                                    currentJson.put("haveLeftAndRight","no");
                                }

                                // The item reaches the array only if every step above finished.
                                // Any exception inside the try leaves this item out and moves on
                                // to the next id.
                                programsJson.put(currentJson);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    if (c2!=null){
                        c2.close();
                    }
                }
                try {
                    rootJson.put("",programsJson);
                    resultJson=null;
                    // Only the array is returned, for example "[{...},{...}]" for a program with
                    // two items; rootJson is not part of the result.
                    resultJson=programsJson.toString();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (c!=null){
            c.close();
        }
        return resultJson;
    }

    /**
     * Opens the matching screen for each registered view id. Two ids, the blank-train layout and
     * button, share one destination.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tab_train_historybutton:
                Intent myTrainHistoryIntent=new Intent(getContext(), MyTrainHistoryActivity.class);
                // Starts the activity only when the package manager resolves it. The catch also
                // discards ActivityNotFoundException, so a failed launch does nothing.
                if (getActivity().getPackageManager().resolveActivity(myTrainHistoryIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        startActivity(myTrainHistoryIntent);
                    } catch (ActivityNotFoundException e) {

                    }
                }
                break;
            case R.id.tab_train_actionlibrarylayout:
                Intent actionLibraryIntent = new Intent(getActivity(), ActionLibraryActivity.class);
                if (getActivity().getPackageManager().resolveActivity(actionLibraryIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        startActivity(actionLibraryIntent);
                    } catch (ActivityNotFoundException e) {

                    }
                }
                break;
            case R.id.tab_train_createplanlayout:
                Intent createPlanIntent = new Intent(getActivity(), CreateTrainPlanActivity.class);
                if (getActivity().getPackageManager().resolveActivity(createPlanIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        startActivity(createPlanIntent);
                    } catch (ActivityNotFoundException e) {

                    }
                }
                break;
            // Both the blank-train layout and its button fall through to the same launch.
            case R.id.tab_train_blanktarinlayout:
            case R.id.tab_train_blanktrainbutton:
                Intent blankTrainIntent = new Intent(getActivity(), BeginBlankTrainActivity.class);
                if (getActivity().getPackageManager().resolveActivity(blankTrainIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        startActivity(blankTrainIntent);
                    } catch (ActivityNotFoundException e) {

                    }
                }
                break;
        }
    }

    /**
     * Builds the tab: inflates the layout, records nowTime, opens the database, runs the one-time
     * seeding in dependency order, binds views, fills and attaches the list, and finally registers
     * the EventCenter listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_train, container, false);
        // nowTime must be set before initSportItems and initSportGroups below use it as their
        // create time.
        SimpleDateFormat timeFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        timeFormatter.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        nowTime = timeFormatter.format(new Date());
        timeFormatter.format(new Date());

        // The static handle must be open before any seeding or lookup method runs.
        database= SQLiteHelper.getInstance(getContext()).getWritableDatabase();

        // Order matters: muscles and instruments before exercises, which look them up by name;
        // exercises before items; items before sets and the five listed programs. The week-program
        // steps come last because they add more items per exercise and would change what
        // findSportItemIdBySportId returns.
        initMuscles();
        initInstruments();
        loadSportsFromAssets();
        initSportItems();
        initSportGroups();
        initDefaultPrograms();
        initWeekPrograms();
        insertDefaultTrainPrograms();
        bindViews();
        // Calling run() rather than start() executes the body on the calling thread, so the list
        // is loaded and the adapter exists before registerCallbacks runs below.
        Thread thread=new Thread(){
            @Override
            public void run() {

                refreshTrainList();
                initRecycler();

            }
        };
        thread.run();

        // Registered last, because every listener uses adapter, which initRecycler has just
        // created.
        registerCallbacks();
        return rootView;
    }

}
