/*
 * Hosts the app's four bottom tabs. Each tab is backed by a fragment built in initViews and stored
 * in the fragments list at indexes 0 to 3: count, train, home and action library. A RadioGroup
 * listener maps the checked tab to selectedIndex, and switchFragment hides the fragment at
 * currentIndex, then shows or adds the selected one in the drawer_layout container and makes it
 * current. onCreate sets up the window, the views, the tab selection, the item width, the
 * SportDataImporter and the registry callbacks, in that order. Calendar date and plan events are
 * forwarded to handlers held by AppRegistry. Whenever the window gains focus while the login
 * status is 0, the clipboard is checked for a shared plan and imported.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.Dialog.ProgramCopyLinkDialog;
import com.obrevio.android.onemore.Fragment.ActionLibraryFragment;
import com.obrevio.android.onemore.Fragment.CalendarViewFragment;
import com.obrevio.android.onemore.Fragment.CalendarViewPagerFragment;
import com.obrevio.android.onemore.Fragment.CountFragment;
import com.obrevio.android.onemore.Fragment.HomePageFragment;
import com.obrevio.android.onemore.Fragment.TrainFragmentThree;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.model.EditorState;
import com.obrevio.android.onemore.model.HistoryRecord2;
import com.obrevio.android.onemore.sync.SportDataImporter;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.CallbackRegistry;
import com.obrevio.android.onemore.util.ClipboardUtil;
import com.obrevio.android.onemore.util.ListenerRegistry;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.StorageDirs;
import com.obrevio.android.onemore.util.ToastUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

@Instrumented
public class MainActivity extends AppCompatActivity implements CalendarViewFragment.PlanChangeListener, CalendarViewFragment.DateSelectListener, CalendarViewPagerFragment.PagerListener {

    /**
     * Assigned in onCreate and not cleared anywhere in this class.
     */
    public static MainActivity instance;


    /**
     * These statics are reassigned by initViews on every creation, so they point at the views of
     * the latest instance.
     */
    static RadioGroup tabRadioGroup;
    RadioButton countTab;
    static RadioButton trainTab;
    RadioButton homeTab;
    RadioButton actionTab;

    int screenWidth;

    /**
     * Public so that other classes can size items to a third of the screen; it is computed in
     * onCreate.
     */
    public static int itemWidth;

    static TrainFragmentThree trainFragment;


    private SQLiteHelper dbHelper;
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * selectedIndex is the tab just chosen and currentIndex the fragment now on screen. They
     * differ only between the listener setting selectedIndex and switchFragment finishing.
     */
    private int selectedIndex = 0;
    private int currentIndex = 0;

    /**
     * Mirrors selectedIndex and starts on the train tab (1); onActivityResult reads it to decide
     * which tab to restore.
     */
    private int tabIndex = 1;


    /**
     * Assigned only on API 21 and above in onCreate; the tab listener colours the status bar
     * through it.
     */
    private Window statusBarWindow;
    /**
     * True for 2000 ms after the first back press; a second press inside that window exits.
     */
    private boolean backPressed;


    private Vibrator vibrator;


    private SportDataImporter dataManager;
    private ProgramCopyLinkDialog copyLinkDialog;


    /**
     * Maps each tab id to its list index. Every known tab also resets the status bar colour; an
     * unknown id falls back to the train tab and leaves the colour unchanged.
     */
    private class TabChangeListener implements RadioGroup.OnCheckedChangeListener {

        @SuppressLint("NonConstantResourceId")
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.count_tv:
                    tabIndex = 0;
                    selectedIndex = 0;
                    statusBarWindow.setStatusBarColor(getResources().getColor(R.color.light_gray2));
                    break;
                case R.id.train_tv:
                    tabIndex = 1;
                    statusBarWindow.setStatusBarColor(getResources().getColor(R.color.light_gray2));
                    selectedIndex = 1;
                    break;
                case R.id.found_tv:
                    tabIndex = 2;
                    selectedIndex = 2;
                    statusBarWindow.setStatusBarColor(getResources().getColor(R.color.light_gray2));
                    break;
                case R.id.action:
                    tabIndex = 3;
                    selectedIndex = 3;
                    statusBarWindow.setStatusBarColor(getResources().getColor(R.color.light_gray2));
                    break;
                default:
                    tabIndex = 1;
                    selectedIndex = 1;
                    break;
            }
            // The switch runs after the indexes are updated, so switchFragment hides the fragment
            // at the old currentIndex.
            Fragment selectedFragment = getSelectedFragment();
            switchFragment(selectedFragment);
        }
    }

    /**
     * The fragment currently shown; it assumes initViews has filled the list.
     */
    private Fragment getCurrentFragment() {
        return fragments.get(currentIndex);
    }


    private Fragment getSelectedFragment() {
        return fragments.get(selectedIndex);
    }

    /**
     * Registers this activity's callbacks on the ListenerRegistry and CallbackRegistry singletons;
     * each callback keeps a reference to this instance.
     */
    private void setCallbacks(){
        ListenerRegistry.getInstance().setStartListener(new ListenerRegistry.OnStartListener() {
            @Override
            public void onStart() {
                // Re-registers the ignored directories, and then sync starts again through both
                // calls.
                addIgnorePaths();

                dataManager.startSync();
            }
        });

        CallbackRegistry.getInstance().setMarkerListener(new CallbackRegistry.OnMarkerListener() {
        });

        ListenerRegistry.getInstance().setCompleteListener(new ListenerRegistry.OnCompleteListener() {
            @Override
            public void onComplete() {
                // onComplete may arrive off the main thread, so the toast is shown on the main
                // thread, at once when it arrives there.
                runOnUiThread(() -> ToastUtil.showCustomToast(MainActivity.this,""));
            }
        });


        /**
         *  Resets the stored user data to its defaults
         */

        ListenerRegistry.getInstance().setValueListener(new ListenerRegistry.OnValueListener() {
            // Puts every stored profile field back to its logged-out default: unit "1", login
            // status 1, gender set to the localized male string, and the other profile fields
            // nulled.
            @Override
            public void onValue(String s) {
                getSharedPreferences("UserLoginParameter", MODE_PRIVATE);

                UserPreferences.setDanwei("1");
                UserPreferences.setInitialWeight(null);
                UserPreferences.setTargetWeight(null);
                UserPreferences.setRegisWeight(null);
                UserPreferences.setLoginStatus(1);
                UserPreferences.setHeadImage(null);

                UserPreferences.setLocationCity(null);
                UserPreferences.setLocationCountry(null);
                UserPreferences.setLocationProvince(null);
                UserPreferences.setFitnessYears(null);
                UserPreferences.setName(null);
                UserPreferences.setIntroduction(null);
                UserPreferences.setPhoneNumber(null);
                UserPreferences.setUuid(null);
                UserPreferences.setOnemoreId(null);
                UserPreferences.setGender(getString(R.string.man));
                UserPreferences.setUserHeight(null);
                UserPreferences.setBirthday(null);
                UserPreferences.setUserTargetWeightChangeTime(null);

                // The show-all-record and badge values go back to their fixed defaults, and the
                // badge uses the empty JSON held by UserPreferences.
                UserPreferences.setUserShowAllRecord("h-12348-567");
                UserPreferences.setUserBadgeString(UserPreferences.emptyBadgeJson);

                // The train list options and the data-insert flags below are all switched back to
                // "yes", along with the privacy agreement.
                UserPreferences.setShowHideTrain("yes");
                UserPreferences.setSortTrain("CUSTOM");
                UserPreferences.setAutoUpdateTrain("yes");

                UserPreferences.setInsertMuscleFromJson("yes");
                UserPreferences.setInsertDeviceFromJson("yes");
                UserPreferences.setInsertSportFormJson("yes");

                UserPreferences.setInsertSportItemData("yes");
                UserPreferences.setInsertSportGroupData("yes");
                UserPreferences.setInsertTrainProgramData("yes");
                UserPreferences.setInsertWeekProgramData("yes");
                UserPreferences.setInsertTrainWithWeekData("yes");

                UserPreferences.setAgreePrivacyInformation("yes");


            }
        });
    }
    /**
     * Commits run asynchronously, so executePendingTransactions is called first to apply them.
     * Without it, isAdded could miss a fragment added by an earlier commit, and the same fragment
     * could be added twice. Hiding rather than replacing keeps each fragment's state and views.
     */
    private void switchFragment(Fragment selectedFragment) {

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        manager.executePendingTransactions();
        if (getCurrentFragment().isAdded()) {
            transaction.hide(getCurrentFragment());   //隐藏掉当前的界面
        }
        if (selectedFragment.isAdded()) {
            transaction.show(selectedFragment);
        }else {
            transaction.add(R.id.drawer_layout, selectedFragment);
        }
        transaction.commit();
        // Updated only after the commit is queued, so later calls hide the fragment that was just
        // shown.
        currentIndex = selectedIndex;
    }

    /**
     * Each tab's click listener only gives a 45 ms vibration when the vibration preference is
     * "yes"; the tab switch itself comes from the RadioGroup listener.
     */
    public void initViews() {
        FrameLayout viewPager = findViewById(R.id.drawer_layout);
        tabRadioGroup = findViewById(R.id.h_layout);
        countTab = findViewById(R.id.count_tv);
        trainTab = findViewById(R.id.train_tv);
        homeTab = findViewById(R.id.found_tv);
        actionTab = findViewById(R.id.action);


        homeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserPreferences.getIfButtonVibration().equals("yes")){
                    vibrator.vibrate(45);
                }
            }
        });
        countTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserPreferences.getIfButtonVibration().equals("yes")){
                    vibrator.vibrate(45);
                }
            }
        });
        trainTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserPreferences.getIfButtonVibration().equals("yes")){
                    vibrator.vibrate(45);
                }
            }
        });
        actionTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserPreferences.getIfButtonVibration().equals("yes")){
                    vibrator.vibrate(45);
                }
            }
        });

        // The insertion order fixes the index-to-tab mapping that TabChangeListener relies on: 0
        // count, 1 train, 2 home, 3 action library.
        fragments = new ArrayList<>();


        fragments.add(new CountFragment());
        fragments.add(new TrainFragmentThree());
        fragments.add(new HomePageFragment());
        fragments.add(new ActionLibraryFragment());
    }


    /**
     * Registers four directories with MethodCollectionUtil.addIgnore: the OneMore folder under the
     * app's external files directory, and the user zone, sport image and sport video directories.
     * It then starts a sync, so dataManager must already exist.
     */
    public void addIgnorePaths(){
        MethodCollectionUtil.addIgnore(getExternalFilesDir("") + "/OneMore/");
        MethodCollectionUtil.addIgnore(StorageDirs.getUserZoneImageDir( this ));
        MethodCollectionUtil.addIgnore(StorageDirs.getSportImageDir( this ));
        MethodCollectionUtil.addIgnore(StorageDirs.getSportVideoDir( this ));

        dataManager.startSync();

    }



    /**
     * Forwards the date to the colour handler registered in AppRegistry; if no handler is
     * registered, the call does nothing.
     */
    @Override
    public void onDateSelected(int year, int month, int day) {

        AppRegistry.ColorHandler handler = AppRegistry.getInstance().getColorHandler();
        if( handler != null ){
            handler.invoke( year, month, day );
        }
    }


    /**
     * 避免系统改变字体而改变本APP字体大小
     */
    @Override
    public Resources getResources() {

        // Keeps the app's text at scale 1.0 whatever the system font size is. With a scale of 1.3,
        // the first call resets the configuration to setToDefaults values, where fontScale is 1.0,
        // and later calls see 1.0 and skip the update.
        Resources resources = super.getResources();
        if (resources.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(
                    configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 20 with RESULT_OK is handled. For tab 0, 1 or 3 it repeats
        // switchFragment's hide, then show or add, and re-checks that tab's button; tab 2 and
        // other results do nothing.
        if (requestCode==20&&resultCode==RESULT_OK){
            if(tabIndex==0){
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                manager.executePendingTransactions();
                if (getCurrentFragment().isAdded()) {
                    transaction.hide(getCurrentFragment());   //隐藏掉当前的界面
                }
                if (getSelectedFragment().isAdded()) {
                    transaction.show(getSelectedFragment());
                }else {
                    transaction.add(R.id.drawer_layout, getSelectedFragment());
                }
                countTab.setChecked(true);
                transaction.commit();
                currentIndex = selectedIndex;

            }else if(tabIndex==1){
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                manager.executePendingTransactions();
                if (getCurrentFragment().isAdded()) {
                    transaction.hide(getCurrentFragment());   //隐藏掉当前的界面
                }
                if (getSelectedFragment().isAdded()) {
                    transaction.show(getSelectedFragment());
                }else {
                    // When the train fragment is not yet added, the static trainFragment is added
                    // here rather than the list entry.
                    transaction.add(R.id.drawer_layout, trainFragment);
                }
                trainTab.setChecked(true);
                transaction.commit();
                currentIndex = selectedIndex;

            }else if(tabIndex==3){
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                manager.executePendingTransactions();
                if (getCurrentFragment().isAdded()) {
                    transaction.hide(getCurrentFragment());   //隐藏掉当前的界面
                }
                if (getSelectedFragment().isAdded()) {
                    transaction.show(getSelectedFragment());
                }else {
                    transaction.add(R.id.drawer_layout, getSelectedFragment());
                }
                actionTab.setChecked(true);
                transaction.commit();
                currentIndex = selectedIndex;

            }

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources here applies the font-scale reset before the framework handles the
        // new configuration.
        if (newConfig.fontScale != 1.0f) {
            getResources();
        }

        super.onConfigurationChanged(newConfig);
    }



    @SuppressLint("SimpleDateFormat")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);

        // Drawing behind the system bars needs API 21; the status bar colour and light icons are
        // set only from API 23 inside.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusBarWindow = getWindow();
            //Enable drawing for all system bar areas (so our content will be under the status bar and
            //navigation bar).
            statusBarWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            statusBarWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            statusBarWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Dark status bar icons need API 23, so the light bar is set only from there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                statusBarWindow.setStatusBarColor(getResources().getColor(R.color.light_white3));


                //Light status bar with dark status bar icons.
                statusBarWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }

        }

        setContentView(R.layout.activity_main);
        instance = this;


        // Kept for the clipboard import, which copies the shared program into this database.
        dbHelper = new SQLiteHelper(this);

        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);

        // initViews must run before initTabSelection. Checking a tab fires the listener at once,
        // and the listener indexes into the fragments list.
        initViews();

        initTabSelection();
        Point size = new Point();
        WindowManager manager = getWindowManager();
        // getRealSize includes the system bar areas, so this is the full physical width.
        manager.getDefaultDisplay().getRealSize(size);
        screenWidth = size.x;

        // Leaves 2 px between 3 columns and splits the rest; 1080 px gives (1080 - 6) / 3 = 358
        // with integer division.
        itemWidth = ( screenWidth-2*3)/3;


        // Created before addIgnorePaths and setCallbacks, since both paths call
        // dataManager.startSync.
        dataManager = new SportDataImporter(this);

        addIgnorePaths();
        setCallbacks();

        new Thread(){
            @Override
            public void run(){
            }
        }.start();



        AppInstrumentation.onActivityCreateEnd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // The first press only warns and arms the flag, and a second press within 2000 ms
            // finishes. Returning true consumes the key so the default back handling does not run.
            if (backPressed) {
                this.finish();
            } else {
                Toast.makeText(this, getString(R.string.onemore_exit), Toast.LENGTH_SHORT).show();
                backPressed = true;
                // Handler() binds to this thread's looper, so the reset runs on the main thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backPressed = false;
                    }
                }, 2000);
            }
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A missing flag extra counts as 0 and selects the train tab. onNewIntent does not replace
        // getIntent, so onResume still reads the first intent.
        int flag = intent.getIntExtra("flag", 0);
        if (flag == 0) {
            trainTab.setChecked(true);
        }



    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Checking train_tv fires the listener at once: selectedIndex becomes 1, the count fragment is
     * not added so nothing is hidden, the train fragment is added, and currentIndex becomes 1.
     * setChecked on the tab that is already checked raises no further change.
     */
    private void initTabSelection() {
        tabRadioGroup.setOnCheckedChangeListener(new TabChangeListener());
        tabRadioGroup.check(R.id.train_tv);
        trainTab.setChecked(true);

    }

    @SuppressLint("CommitTransaction")
    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(getClass().getName());
        // This runs on every resume while the launching intent carries fragment_flag 2, not only
        // the first time.
        if (getIntent().getIntExtra("fragment_flag", 0) == 2){
            FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = manager.beginTransaction();
                manager.executePendingTransactions();

            if (getCurrentFragment().isAdded()) {
                fragmentTransaction.hide(getCurrentFragment());   //隐藏掉当前的界面
            }
            if (getSelectedFragment().isAdded()) {
                fragmentTransaction.show(getSelectedFragment());   //显示我们点击的界面
            }else {

                fragmentTransaction.add(R.id.drawer_layout, trainFragment);   //添加

            }
            trainTab.setChecked(true);
            fragmentTransaction.commit();

            currentIndex = selectedIndex;
        }
        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The window regains focus on many events, such as returning from another app, so the
        // clipboard is checked repeatedly, but only when the login status is 0.
        if( hasFocus ){
            if(UserPreferences.getLoginStatus()==0){
                checkClipboardPlan();
            }

        }
    }

    /**
     * Hands the updated plan and new log records to the list handler in AppRegistry, if one is
     * registered.
     */
    @Override
    public void onPlanUpdated(EditorState plan, List<HistoryRecord2> newLogs) {
        AppRegistry.ListHandler handler = AppRegistry.getInstance().getListHandler();
        if( handler != null ){
            handler.invoke(plan, newLogs);
        }
    }

    /**
     * Reads the clipboard on the calling thread, then does the parsing and import on a new thread.
     */
    private void checkClipboardPlan() {
        ClipboardUtil clipboardUtil = new ClipboardUtil(MainActivity.this);
        String clipboardText = ClipboardUtil.getClipboardText();
        if(clipboardText!=null){
            Toast.makeText( this, getString(R.string.check_copy_link), Toast.LENGTH_SHORT ).show();
        }
        new Thread( new Runnable() {
            @Override
            public void run() {
                if(clipboardText!=null) {
                    if(MethodCollectionUtil.judgeCopiedText(MainActivity.this,clipboardText)){
                        List<String> info = new ArrayList<>();

                        // On an encoding error, info stays the empty list, its size is not 3, and
                        // nothing is imported.
                        try {
                            info = MethodCollectionUtil.extractPlanInfoFromStr(MainActivity.this,clipboardText);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        if (info!=null) {

                            // The list must hold exactly three entries, in order: local id, cloud
                            // id and plan name. Only the local id and the name are checked for
                            // null.
                            if(info.size()==3){
                                String plan_name = info.get(2);
                                String plan_cloud_id = info.get(1);
                                String plan_local_id = info.get(0);
                                if(( plan_local_id!=null )&&(plan_name!=null)){
                                    copyLinkDialog = new ProgramCopyLinkDialog( MainActivity.this );
                                    Bundle bundle = new Bundle();
                                    bundle.putString("train_plan_name", plan_name);
                                    copyLinkDialog.setArguments(bundle);
                                    copyLinkDialog.show(getSupportFragmentManager(),"ProgramCopyLinkDialog");
                                    MethodCollectionUtil.copyProgramToDatabase(MainActivity.this,dbHelper, plan_local_id,plan_cloud_id);
                                }
                            }
                        }
                    }
                    // The clipboard is cleared whenever it held text, whether or not that text was
                    // a plan link, so the next focus change does not process it again.
                    ClipboardUtil.clearClipboard();
                }
            }
        }).start();
    }

}
