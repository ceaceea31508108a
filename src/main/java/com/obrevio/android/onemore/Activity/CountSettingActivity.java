/*
 * Lets the user reorder the parts of the record display setting, a string read from
 * UserPreferences whose parts are separated by "-". initViewsAndGroups parses each part into a
 * Group whose members carry one-character codes, and setupAdapter shows the groups in a
 * RecyclerView with drag support. setupListeners registers handlers on the AppRegistry singleton
 * for group moves, member moves and expansion. After a move, a handler swaps the items in groups,
 * rebuilds the string with buildSettingString, saves it in UserPreferences and then writes it
 * through DBUtil on a background thread; onDestroy unregisters the three handlers.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.Adapter.CountSettingOutAdapter;
import com.obrevio.android.onemore.Helper.ItemTouchHelperCallback;
import com.obrevio.android.onemore.model.Group;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.DBUtil;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;
import java.util.stream.Stream;

@Instrumented
public class CountSettingActivity extends AppCompatActivity {
    //私有字段
    private ImageView backButton;
    private RecyclerView recyclerView;
    private CountSettingOutAdapter adapter;
    private List<Group> groups = new ArrayList<>();
    private List<String> groupStrings = new ArrayList<>();
    /**
     * Raw setting string read from UserPreferences in onCreate; parts are separated by "-".
     */
    private String settings;
    /**
     * threeDigitValue holds the last known three-character part, and fourDigitValue the last known
     * part of four or more characters. The scroll handler compares the rebuilt parts with them to
     * decide whether to fire the edit or delete handler.
     */
    private String threeDigitValue, fourDigitValue, currentCountA, currentCountB;
    private List<String> partList = new ArrayList<>();
    private int partCount = 0;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int what = msg.what;

        }
    };

    /**
     * Binds the views and parses the group settings
     */
    @SuppressLint("SetTextI18n")
    private void initViewsAndGroups() {
        // groups is cleared first so that a repeated call does not append duplicate groups.
        groups.clear();

        // Bind view
        backButton = findViewById(R.id.count_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.setting_recycler);

        // Parse group string
        groupStrings = Arrays.asList(settings.split("-"));
        // groupStrings is a fixed-size list over the split parts; for "12348-567-h" it holds
        // "12348", "567" and "h".
        int groupCount = groupStrings.size();

        if (groupCount > 0) {
            for (int i = 0; i < groupCount; i++) {
                Group group = new Group();
                List<Group.GroupMember> groupMembers = new ArrayList<Group.GroupMember>();

                int groupLength = groupStrings.get(i).length();
                // A one-character part, such as the "h" that buildSettingString writes for a group
                // without members, becomes a named group with no members set.
                if (groupLength == 1) {
                    group.setName(getResources().getString(R.string.no_group));
                } else if (groupLength >= 4) {
                    fourDigitValue = groupStrings.get(i);
                    group.setName(getResources().getString(R.string.single_group));
                    group.setEnabled(true);
                    int inData = i;
                    // Streams the indices 0 to length-1 and maps each one to a single character as
                    // a string, so "12348" gives "1", "2", "3", "4", "8".
                    List<String> digitList = Stream.iterate(0, e -> e + 1).limit(groupStrings.get(i).length()).
                            map(e -> getLongGroupDigit(inData, e)).collect(Collectors.toList());
                    int digitListCount = digitList.size();
                    for (int j = 0; j < digitListCount; j++) {
                        Group.GroupMember groupMember = new Group.GroupMember();
                        if (digitList.get(j).equals("1")) {
                            groupMember.setLabel(getResources().getString(R.string.reps_label));
                            groupMember.setCode("1");
                            groupMembers.add(groupMember);
                        } else if (digitList.get(j).equals("2")) {
                            groupMember.setLabel(getResources().getString(R.string.previous_count_label));
                            groupMember.setCode("2");
                            groupMembers.add(groupMember);
                        } else if (digitList.get(j).equals("3")) {
                            groupMember.setCode("3");
                            groupMember.setLabel(getResources().getString(R.string.completion_label));


                            groupMembers.add(groupMember);
                        } else if (digitList.get(j).equals("4")) {
                            groupMember.setCode("4");
                            groupMember.setLabel(getResources().getString(R.string.last_rest_label));


                            groupMembers.add(groupMember);
                        }
                        group.setMembers(groupMembers);
                    }

                } else if (groupLength == 3) {
                    threeDigitValue = groupStrings.get(i);
                    group.setName(getResources().getString(R.string.group_setting));
                    group.setEnabled(true);
                    int inData = i;
                    List<String> digitList = Stream.iterate(0, e -> e + 1).limit(groupStrings.get(i).length()).
                            map(e -> getShortGroupDigit(inData, e)).collect(Collectors.toList());
                    int listCount = digitList.size();
                    for (int j = 0; j < listCount; j++) {
                        Group.GroupMember groupMember = new Group.GroupMember();
                        if (digitList.get(j).equals("5")) {
                            groupMember.setLabel(getResources().getString(R.string.group_rest_label));
                            groupMember.setCode("5");
                            groupMembers.add(groupMember);
                        } else if (digitList.get(j).equals("6")) {
                            groupMember.setLabel(getResources().getString(R.string.group_group_label));
                            groupMember.setCode("6");
                            groupMembers.add(groupMember);
                        } else if (digitList.get(j).equals("7")) {
                            groupMember.setLabel(getResources().getString(R.string.group_completion_label));
                            groupMember.setCode("7");
                            groupMembers.add(groupMember);
                        }
                        group.setMembers(groupMembers);
                    }
                }

                // Every part adds a group. A two-character part matches no branch, so its group
                // stays unnamed and has no members set.
                groups.add(group);
            }
        }
    }

    /**
     * Get single group Numbers
     *
     * @param inData group Numbers
     * @return number
     */
    private String getLongGroupDigit(int inData, Integer index) {
        // Returns the character at index in part inData as a one-character string;
        // getShortGroupDigit does the same.
        return groupStrings.get(inData).charAt(index) + "";
    }

    /**
     * Get more than one group Numbers
     *
     * @param inData group Numbers
     * @return number
     */
    private String getShortGroupDigit(int inData, Integer index) {
        return groupStrings.get(inData).charAt(index) + "";
    }

    /**
     * Sets up the adapter with drag and drop support
     */
    private void setupAdapter() {
        adapter = new CountSettingOutAdapter(this, groups);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // The callback receives the adapter, so drag gestures that ItemTouchHelper handles act on
        // it.
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Handle various callbacks
     */
    private void setupListeners() {
        // Handles changes in the order of the first layer
        AppRegistry.getInstance().setPositionHandler(new AppRegistry.PositionHandler() {
            @Override
            public void invoke(int fromPosition, int toPosition) {
                // Swaps the two groups, then rebuilds the setting string from the new order.
                Collections.swap(groups, fromPosition, toPosition);
                StringBuffer settingBuf = buildSettingString(groups);
                // buildSettingString ends every part with "-", so the last character is cut:
                // "12348-567-" becomes "12348-567".
                String settingString = settingBuf.substring(0, settingBuf.length() - 1);
                UserPreferences.setUserShowAllRecord(settingString);
                AppRegistry.ConfirmAction confirmAction = AppRegistry.getInstance().getConfirmAction();
                if (confirmAction != null) {
                    // The confirm action, if one is registered, is called only after the new
                    // string has been saved locally.
                    confirmAction.invoke();
                }
                // Setting the adapter again rebinds every row to the reordered groups.
                recyclerView.setAdapter(adapter);
                // The same string is saved locally through UserPreferences first, then sent off the UI
                // thread.
                updateShowAllRecord(settingString);
            }
        });

        // Handles element order in the second tier
        AppRegistry.getInstance().setScrollHandler(new AppRegistry.ScrollHandler() {
            @Override
            public void invoke(int index, int fromPosition, int toPosition) {

                // Swaps two members inside group index; moving 0 to 1 in a 1,2,3,4 group turns
                // "12348" into "21348".
                Collections.swap(groups.get(index).getMembers(), fromPosition, toPosition);
                StringBuffer settingBuf = buildSettingString(groups);
                String settingString = settingBuf.substring(0, settingBuf.length() - 1);
                UserPreferences.setUserShowAllRecord(settingString);
                // Finds the three-character part and the five-character part. A four-member group
                // is written as its four codes plus "8", hence length 5. If no part has one of
                // these lengths, that variable keeps its earlier value.
                partList = Arrays.asList(settingString.split("-"));
                partCount = partList.size();
                for (int i = 0; i < partCount; i++) {
                    if (partList.get(i).length() == 3) {
                        currentCountA = partList.get(i);
                    } else if (partList.get(i).length() == 5) {
                        currentCountB = partList.get(i);
                    }
                }

                // Only a change to the three-character part calls the edit handler with the new
                // part. The stored value is then updated, so the next move compares against it.
                if (!currentCountA.equals(threeDigitValue)) {
                    AppRegistry.EditHandler editHandler = AppRegistry.getInstance().getEditHandler();
                    if (editHandler != null) {
                        editHandler.invoke(currentCountA);
                    }
                    threeDigitValue = currentCountA;
                }

                // fourDigitValue was parsed with its trailing 8, so an unchanged order compares
                // equal. A change calls the delete handler with the new five-character part.
                if (!currentCountB.equals(fourDigitValue)) {
                    AppRegistry.DeleteHandler deleteHandler = AppRegistry.getInstance().getDeleteHandler();
                    if (deleteHandler != null) {
                        deleteHandler.invoke(currentCountB);
                    }
                    fourDigitValue = currentCountB;
                }

                // Written to the database in the background after the local save above.
                updateShowAllRecord(settingString);
            }
        });

        // Records whether the group's member list is expanded
        AppRegistry.getInstance().setCheckHandler(new AppRegistry.CheckHandler() {
            @Override
            public void invoke(boolean expanded, int index) {
                // Stores the expanded state in the group's enabled flag, which the parser sets to
                // true for the single group and the group-setting group.
                groups.get(index).setEnabled(expanded);
            }
        });
    }

    /**
     * Builds a string of group count settings
     *
     * @return String of the settings
     */
    private StringBuffer buildSettingString(List<Group> groupList) {
        // Writes each group as its member codes: no members gives "h", four members give the codes
        // then "8", three give the codes only, and any other count writes nothing before the "-".
        // Members 1,2,3,4, then 5,6,7, then none give "12348-567-h-".
        StringBuffer buffer = new StringBuffer();
        int groupCount = groupList.size();
        for (int i = 0; i < groupCount; i++) {
            int memberCount = groupList.get(i).getMembers().size();
            if (memberCount == 0) {
                buffer.append("h");
            } else if (memberCount == 4) {
                for (int j = 0; j < memberCount; j++) {
                    String typeString = groupList.get(i).getMembers().get(j).getCode();
                    if (typeString.equals("1")) {
                        buffer.append("1");
                    } else if (typeString.equals("2")) {
                        buffer.append("2");
                    } else if (typeString.equals("3")) {
                        buffer.append("3");
                    } else if (typeString.equals("4")) {
                        buffer.append("4");
                    }
                }
                buffer.append("8");
            } else if (memberCount == 3) {
                for (int j = 0; j < memberCount; j++) {
                    String typeString = groupList.get(i).getMembers().get(j).getCode();
                    if (typeString.equals("5")) {
                        buffer.append("5");
                    } else if (typeString.equals("6")) {
                        buffer.append("6");
                    } else if (typeString.equals("7")) {
                        buffer.append("7");
                    }
                }
            }
            buffer.append("-");
        }
        return buffer;

    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(this.getClass().getName());

        super.onCreate(savedInstanceState);
        //Set status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            //Clear the translucent status bit
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //Draw the system bar backgrounds
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //Set status bar color to white
            window.setStatusBarColor(Color.WHITE);

            View decorView = window.getDecorView();
            //Light status bar, so the status bar icons are dark
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);

        }

        setContentView(R.layout.activity_count_setting);

        // settings must be read before initViewsAndGroups parses it, and groups must be filled
        // before setupAdapter hands it to the adapter.
        settings = UserPreferences.getUserShowAllRecord();
        initViewsAndGroups();
        setupAdapter();
        setupListeners();

        AppInstrumentation.onActivityCreateEnd();
    }

    /**
     * Saves the record display setting in the background
     *
     * @param  showAllRecord the setting string
     */
    private void updateShowAllRecord(String showAllRecord){
        // Each call starts its own thread, so the UI thread does not wait for DBUtil; the row is
        // keyed by the user's uuid.
        new Thread(){
            @Override
            public void run() {
                super.run();
                String userName = UserPreferences.getUuid();
                // The change time is formatted as yyyy-MM-dd'T'HH:mm:ss in GMT+08.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String changeTime = df.format(new Date());
                DBUtil.updateUserShowAllRecord(userName,showAllRecord,changeTime);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Clearing the three handlers this activity registered stops the singleton from holding on
        // to a destroyed activity and calling into it.
        AppRegistry.getInstance().setPositionHandler(null);
        AppRegistry.getInstance().setScrollHandler(null);
        AppRegistry.getInstance().setCheckHandler(null);
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(this.getClass().getName());

        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(this.getClass().getName());

        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(this.getClass().getName());

        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }

}
