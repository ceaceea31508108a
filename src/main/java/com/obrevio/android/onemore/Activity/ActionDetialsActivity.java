/*
 * Shows one exercise's detail screen: four tab pages built from fragments that all receive the
 * action id, a title bar, a favourite (collect) toggle and an edit entry. The action id, name and
 * entry mode arrive as intent extras. onCreate reads them, then initViews queries the local
 * sportarray table for the action's initialdata and image1 values to set up the pager and the star
 * state. Tapping the star updates the local row on the UI thread, then syncCollectState mirrors
 * the change to a remote sportinfo record on a background thread, creating that record through
 * insertSportCollect or insertSportUncollect when none exists. Those two build a positional list
 * from the action's row plus JSON text from getDeviceJson and getMuscleJson, while edit and title
 * changes come back through listeners registered in bindCallbacks on the shared AppDataManager and
 * cleared in onDestroy.
 */
package com.obrevio.android.onemore.Activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obrevio.android.onemore.Dialog.EditActionDialog;
import com.obrevio.android.onemore.Fragment.ActionFragment;
import com.obrevio.android.onemore.Fragment.ActionUnderstandingFragment;
import com.obrevio.android.onemore.Fragment.OverviewFragment;
import com.obrevio.android.onemore.Fragment.RecordFagment;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.DeviceRecord;
import com.obrevio.android.onemore.model.MuscleRecord;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.google.android.material.tabs.TabLayout;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class ActionDetialsActivity extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Static so the title listener can reach the current title view; onDestroy clears it only
	 * while it still belongs to this instance.
	 */
	public static TextView titleView;
	private TabLayout tabLayout;
	private ViewPager viewPager;
	private String[] tabTitles;
	private List<Fragment> fragments;
	private ActionFragment actionFragment;
	private RecordFagment recordFragment;
	private OverviewFragment overviewFragment;
	private ActionUnderstandingFragment understandingFragment;
	private ImageView backButton,collectImage;
	/**
	 * initialData holds the action's initialdata column: "-1" selects the branch that uses
	 * actionId itself as the remote id, and any other value prefixes it with the user uuid.
	 * currentTime is assigned in onClick before each sync and read later on the sync thread by the
	 * insert methods, so it must be set before syncCollectState runs.
	 */
	private String actionName,actionId,enterWay,initialData,image1Value = "",currentTime;
	private TextView collectText;
	private RelativeLayout editLayout;
	private SQLiteDatabase database;
	private SQLiteHelper dbHelper;
	private JSONObject deviceObject;
	private JSONArray deviceArray;
	private String deviceJson;
	private JSONObject muscleObject;
	private JSONArray muscleArray;
	private JSONObject muscleWrapper;
	private String muscleJsonText;
	/**
	 * Scratch copies of the action's sportarray columns, overwritten by each insert method with
	 * the last matching row read.
	 */
	private String bodyImage,bodyPart,sportName,recordMethod,remark,instrument,muscles,titleImage,instrumentJson,muscleJson;
	/**
	 * 0 means not collected and 1 means collected; initViews sets it from image1 and onClick flips
	 * it.
	 */
	private int collectState = 0;
	private EditActionDialog editDialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(this.getClass().getName());
		super.onCreate(savedInstanceState);
		// The light-status-bar flag needs API 23, and it draws dark icons on the white bar; older
		// versions keep the theme's default bar.
		if (android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
			Window window = this.getWindow();
			//清除透明状态栏和导航栏
			window.clearFlags(WindowManager.LayoutParams. FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			//设置状态栏颜色
			window.addFlags(WindowManager.LayoutParams. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.WHITE);
			//布局延伸到状态栏，并使用深色状态栏图标
			window.getDecorView().setSystemUiVisibility(View. SYSTEM_UI_FLAG_VISIBLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View. SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
		setContentView(R.layout.activity_action_detials);
		// Labels indexed by pager position through getPageTitle; initViews reads indexes 0 to 3,
		// so this array needs at least four entries.
		tabTitles = new String[]{getResources().getString(R.string.overview),getResources().getString(R.string.mylogrecord) ,getResources().getString(R.string.image),getResources().getString(R.string.actionddderstanding)};	
		
		// The shared helper's database is opened here for initViews; later methods call
		// getReadableDatabase again on the same helper.
		dbHelper = SQLiteHelper.getInstance(this);
		database = dbHelper.getReadableDatabase();
		
		
		// actionId is bound as a query argument in every lookup, and enterWay is compared with
		// "Normal" in initViews, so both extras are expected from the launcher.
		actionName = getIntent().getStringExtra("action_name");
		actionId = getIntent().getStringExtra("action_id");
		enterWay = getIntent().getStringExtra("enter_way");
		
		// initViews assigns titleView, which the title listener registered next writes to.
		initViews();
		bindCallbacks();
        AppInstrumentation.onActivityCreateEnd();
	}

	@Override
	protected void onRestart() {
		AppInstrumentation.onActivityRestartBegin(getClass().getName());
		super.onRestart();
		AppInstrumentation.onActivityRestartEnd();
	}

	@Override
	protected void onResume() {
		AppInstrumentation.onActivityResumeBegin(getClass().getName());
		super.onResume();
		AppInstrumentation.onActivityResumeEnd();
	}

	@Override
	protected void onStart() {
		AppInstrumentation.onActivityStartBegin(getClass().getName());
		super.onStart();
		AppInstrumentation.onActivityStartEnd();
	}

	@Override
	protected void onDestroy() {
		// Clearing both listeners stops the shared AppDataManager from calling back into a
		// destroyed activity.
		AppDataManager.getInstance().setEditActionListener(null);
		AppDataManager.getInstance().setTitleListener(null);
		// The context check leaves the static field alone when a newer instance of this screen has
		// already replaced it.
		if (titleView != null && titleView.getContext() == this) {
			titleView = null;
		}
		super.onDestroy();
	}

	private void initViews(){
		tabLayout = (TabLayout) findViewById(R.id.TabLayout);
		for (int i=0 ; i<4 ; i++){
			tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
		}
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		fragments = new ArrayList<Fragment>();
		actionFragment = new ActionFragment();
		recordFragment = new RecordFagment();
		overviewFragment = new OverviewFragment();
		understandingFragment = new ActionUnderstandingFragment();
		
		// Each matching row is visited and the last one's initialdata is kept; with no match
		// initialData stays null.
		Cursor infoCursor = SQLiteInstrumentation.rawQuery(database, "select initialdata from sportarray where onlyoneid=?",new String[]{actionId});
		if (infoCursor!=null&&infoCursor.getCount()>0) {
			while (infoCursor.moveToNext()) {
				initialData = infoCursor.getString(0);
			}
		}
		if (infoCursor!=null) {
			infoCursor.close();
		}
		
		
		// One Bundle is shared by all four fragments, each reading the same actionID key.
		Bundle bundle = new Bundle();
		bundle.putString("actionID", actionId);
		recordFragment.setArguments(bundle);
		overviewFragment.setArguments(bundle);
		actionFragment.setArguments(bundle);
		understandingFragment.setArguments(bundle);
		
		fragments.add(actionFragment);
		fragments.add(recordFragment);
		fragments.add(overviewFragment);
		fragments.add(understandingFragment);
		// getItem returns the pre-built instances in list order, so position 0 is actionFragment
		// shown under tabTitles[0].
		FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(
				getSupportFragmentManager()) {
			@Override
			public CharSequence getPageTitle(int position) {
				return tabTitles[position];
			}
			@Override
			public int getCount() {
				return fragments.size();
			}
			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}
		};
		viewPager.setAdapter(pagerAdapter);
		// Linking the tab layout to the pager makes its tabs follow the adapter's count and page
		// titles.
		tabLayout.setupWithViewPager(viewPager);


		
		backButton = (ImageView) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.sport_TitleView);
		titleView.setText(actionName);
		collectImage = (ImageView) findViewById(R.id.collectImage);
		collectImage.setOnClickListener(this);
		collectText = (TextView) findViewById(R.id.collectText);
		
		// onClick writes image1 as Boolean true or false, which SQLite binding stores as 1 or 0,
		// so a collected action reads back here as the text "1".
		Cursor image1Cursor = SQLiteInstrumentation.rawQuery(dbHelper.getReadableDatabase(), "select image1 from sportarray where onlyoneid=?", new String[]{actionId});
		if (image1Cursor!=null&&image1Cursor.getCount()>0) {
			while (image1Cursor.moveToNext()) {
				image1Value = image1Cursor.getString(0);
			}
			// Any value other than "1" shows the empty star; with no matching row neither branch
			// runs and collectState keeps its default 0.
			if (image1Value.equals("1")) {
				collectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.yello_star));
				collectText.setText(getString(R.string.collect_1));
				collectState = 1;
			}else {
				collectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.action_collect));
				collectText.setText(getString(R.string.collect));
				collectState = 0;
			}
		}
		if (image1Cursor!=null) {
			image1Cursor.close();
		}
		
		editLayout = (RelativeLayout) findViewById(R.id.editLayout);
		editLayout.setOnClickListener(this);
		// Only the "Normal" entry mode exposes editing; every other mode hides the edit layout.
		if (enterWay.equals("Normal")) {
			editLayout.setVisibility(View.VISIBLE);
		}else {
			editLayout.setVisibility(View.GONE);
		}
	}
	
	private void bindCallbacks(){        //删除和编辑回调
		// After an edit or delete finishes, the screen closes and the sport-deleted listener, when
		// one is registered, refreshes its own list.
		AppDataManager.getInstance().setEditActionListener(new AppDataManager.EditActionListener() {
			@Override
			public void onEditFinished() {
				ActionDetialsActivity.this.finish();
				AppDataManager.OnSportDeletedListener ls = AppDataManager.getInstance().getOnSportDeletedListener();
				if (ls != null) {
					ls.onRefresh();
				}
			}
		});

		// Title edits made elsewhere arrive here and update the static title view.
		AppDataManager.getInstance().setTitleListener(new AppDataManager.TitleListener() {
			@Override
			public void onTitleChanged(String title) {
				titleView.setText(title);
			}
		});
	}

	/**
	 * Creates the remote sportinfo record for a collected action from its local sportarray row.
	 * curtime receives initialData: "-1" uses actionid as the record id with the current time as
	 * creation time, while any other value uses uuid plus actionid with a fixed epoch creation
	 * time. The list is positional with no keys, so its 21 entries must keep their order; the
	 * tenth entry, "yes", is the only one that differs from insertSportUncollect.
	 */
	private void insertSportCollect(String actionid, String curtime){
		SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
		Cursor collectCursor = SQLiteInstrumentation.rawQuery(readableDatabase, "select bodyimage,bodypart,name,recordmethod,remark,titleimage,instrument,muscles from sportarray where onlyoneid=?",new String[]{actionid});
		if (collectCursor!=null&&collectCursor.getCount()>0) {
			// With several matching rows, the values of the last row are the ones sent.
			while (collectCursor.moveToNext()) {
				bodyImage = collectCursor.getString(0);
				bodyPart = collectCursor.getString(1);
				sportName = collectCursor.getString(2);
				recordMethod = collectCursor.getString(3);
				remark = collectCursor.getString(4);
				titleImage = collectCursor.getString(5);
				instrument = collectCursor.getString(6);
				muscles = collectCursor.getString(7);
			}
			List<String> list = new ArrayList<String>();
			if (curtime.equals("-1")) {
				list.add(actionid);  //id
				list.add(UserPreferences.getUuid());  //用户id
				list.add(currentTime);  //创建时间
			}else {
				// Remote id is the user uuid followed by the action id, so uuid "u1" and id "42"
				// give "u142".
				list.add(UserPreferences.getUuid() + actionid);  
				list.add(UserPreferences.getUuid());  
				list.add("1970-01-01T00:00:00");  
			}
			list.add(currentTime);  //变更时间
			list.add("no");  //默认是否从默认库获取数据
			list.add("no");  //是否被删除
			String deletetime = currentTime;
			list.add(deletetime);  //删除时间
			list.add(bodyImage);
			list.add(bodyPart);
			list.add("yes");
			// Both branches end up putting curtime's value in this slot, so it carries initialdata
			// through to the remote record.
			if (curtime.equals("-1")) {
				list.add("-1");
			}else {
				list.add(curtime);
			}
			list.add("no");
			list.add("no");
			String sportName_encode = "";
			try {
				// URL-encoding with UTF-8 turns spaces into "+" and escapes other special
				// characters, so "Bench Press" is sent as "Bench+Press".
				sportName_encode = URLEncoder.encode(sportName,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String remark_encode = "";
			try {
				remark_encode = URLEncoder.encode(remark,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			list.add(sportName_encode);
			list.add(recordMethod);
			list.add(remark_encode);
			list.add(titleImage);
			list.add("");
			list.add("");

			instrumentJson = getDeviceJson(instrument);
			muscleJson = getMuscleJson(muscles);
			list.add(instrumentJson);
			// getMuscleJson returns text shaped like {"":[...]}; dropping the first four
			// characters (the brace, the empty key's two quotes and the colon) and the final brace
			// leaves only the array text [...].
			list.add(muscleJson.substring(4, muscleJson.length()-1));
			
			// The returned status is compared with "1", and only the "-1" path then marks the
			// local row uploaded.
			String isSuccess = DBUtil.insetDeleteSportInfo(list);  //插入或删除网络的sportinfo表信息
			if (curtime.equals("-1")) {
				if (isSuccess.equals("1")) {
					SQLiteInstrumentation.execSQL(readableDatabase, "update sportarray set upload=? where onlyoneid=?",new Object[]{"1",actionid});
				}
			}
			
		}
		if (collectCursor!=null) {
			collectCursor.close();
		}
	}
	
	/**
	 * Mirror of insertSportCollect for an uncollected action; every entry is built the same way
	 * except the tenth, which is "no".
	 */
	private void insertSportUncollect(String actionid, String curtime){
		SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
		Cursor collectCursor;
		collectCursor = SQLiteInstrumentation.rawQuery(readableDatabase, "select bodyimage,bodypart,name,recordmethod,remark,titleimage,instrument,muscles from sportarray where onlyoneid=?",new String[]{actionid});
		if (collectCursor!=null&&collectCursor.getCount()>0) {
			while (collectCursor.moveToNext()) {
				bodyImage = collectCursor.getString(0);
				bodyPart = collectCursor.getString(1);
				sportName = collectCursor.getString(2);
				recordMethod = collectCursor.getString(3);
				remark = collectCursor.getString(4);
				titleImage = collectCursor.getString(5);
				instrument = collectCursor.getString(6);
				muscles = collectCursor.getString(7);
			}
			List<String> list = new ArrayList<String>();
			if (curtime.equals("-1")) {
				list.add(actionid);  //id
				list.add(UserPreferences.getUuid());  //用户id
				list.add(currentTime);  //创建时间
			}else {
				list.add(UserPreferences.getUuid() + actionid);  
				list.add(UserPreferences.getUuid());  
				list.add("1970-01-01T00:00:00");  
			}
			list.add(currentTime);  //变更时间
			list.add("no");  //默认是否从默认库获取数据
			list.add("no");  //是否被删除
			String deletetime = currentTime;
			list.add(deletetime);  //删除时间
			list.add(bodyImage);
			list.add(bodyPart);
			list.add("no");
			if (curtime.equals("-1")) {
				list.add("-1");
			}else {
				list.add(curtime);
			}
			list.add("no");
			list.add("no");
			String sportName_encode = "";
			try {
				sportName_encode = URLEncoder.encode(sportName,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String remark_encode = "";
			try {
				remark_encode = URLEncoder.encode(remark,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			list.add(sportName_encode);
			list.add(recordMethod);
			list.add(remark_encode);
			list.add(titleImage);
			list.add("");
			list.add("");

			instrumentJson = getDeviceJson(instrument);
			muscleJson = getMuscleJson(muscles);
			list.add(instrumentJson);
			list.add(muscleJson.substring(4, muscleJson.length()-1));
			
			String isSuccess = DBUtil.insetDeleteSportInfo(list);  //插入或删除网络的sportinfo表信息
			if (curtime.equals("-1")) {
				if (isSuccess.equals("1")) {
					SQLiteInstrumentation.execSQL(readableDatabase, "update sportarray set upload=? where onlyoneid=?",new Object[]{"1",actionid});
				}
			}
			
		}
		if (collectCursor!=null) {
			collectCursor.close();
		}
	}
	
	/**
	 * Pushes a local favourite change to the server off the UI thread. collect_state must equal
	 * the localized collect string to take the collect path; any other text, such as the uncollect
	 * string passed by onClick, takes the uncollect path. Nothing happens when offline or when the
	 * login status is not 0. The thread reads initialData, actionId and, through the insert
	 * methods, currentTime from the activity's fields.
	 */
	public void syncCollectState(final String collect_state,final String curTime){
		new Thread(){
			@Override
			public void run() {
				boolean connected = SQLiteHelper.getInstance(ActionDetialsActivity.this).isNetworkConnected(ActionDetialsActivity.this);
				if (connected) {
					SQLiteDatabase database = dbHelper.getReadableDatabase();
					if (UserPreferences.getLoginStatus()==0) {
						
						if (collect_state.equals(getResources().getString(R.string.collect))) {
							// For "-1" actions the remote id is actionId: an existing record is
							// updated in place and a "1" reply marks the local row uploaded, while
							// a missing record is created in full.
							if (initialData.equals("-1")) {
								String isExist = DBUtil.judgeSportIsExist(UserPreferences.getUuid(),actionId);
								if (isExist!=null) {
									String isSucess = DBUtil.updateSportInfoCollect(UserPreferences.getUuid(),actionId,curTime);
									if (isSucess.equals("1")) {
										SQLiteInstrumentation.execSQL(database, "update sportarray set upload=? where onlyoneid=?",new Object[]{"1",actionId});
									}
								}else {
									insertSportCollect(actionId, initialData);
								}
							}else {  //说明这条action是自定义的，所以insert时，需要对ID进行重新赋值
								// The remote id here is uuid plus actionId, matching the non "-1"
								// branch of insertSportCollect, and the update's outcome does not
								// change the local upload flag.
								String isExist = DBUtil.judgeSportIsExist(UserPreferences.getUuid(),UserPreferences.getUuid()+actionId);
								if (isExist!=null) {
									DBUtil.updateSportInfoCollect(UserPreferences.getUuid(),UserPreferences.getUuid()+actionId,curTime).equals("1");
								}else {
									insertSportCollect(actionId, initialData);
								}
							}
						}else {
							// Uncollect follows the same id rules, calling the no-collect update
							// or insertSportUncollect.
							if (initialData.equals("-1")) {
								String isExist = DBUtil.judgeSportIsExist(UserPreferences.getUuid(),actionId);
								if (isExist!=null) {
									String isSucess = DBUtil.updateSportInfoNoCollect(UserPreferences.getUuid(),actionId,curTime);
									if (isSucess.equals("1")) {
										SQLiteInstrumentation.execSQL(database, "update sportarray set upload=? where onlyoneid=?",new Object[]{"1",actionId});
									}
								}else {
									insertSportUncollect(actionId, initialData);
								}
							}else {
								String isExist = DBUtil.judgeSportIsExist(UserPreferences.getUuid(),UserPreferences.getUuid()+actionId);
								if (isExist!=null) {
									DBUtil.updateSportInfoNoCollect(UserPreferences.getUuid(),UserPreferences.getUuid()+actionId,curTime);
								}else {
									insertSportUncollect(actionId, initialData);
								}
							}
						}
					}
				}
			};
		}.start();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.collectImage:
			SQLiteDatabase database = dbHelper.getReadableDatabase();
			// Timestamps use a fixed GMT+08 offset rather than the device zone, in
			// yyyy-MM-dd'T'HH:mm:ss form with no zone suffix.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
			currentTime = format.format(new Date());
			// The UI flips first, then the local row is written, then the registered launch action
			// refreshes other favourite lists, and only then does the remote sync start.
			if (collectState==0) {
				collectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.yello_star));
				collectText.setText(getString(R.string.collect_1));
				collectState = 1;
				Toast toast = new Toast(this);
				View toastRoot = LayoutInflater.from(this).inflate(R.layout.pop_selected_suc, null);
				toast.setView(toastRoot);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				// For "-1" actions upload is reset to "-1", and the sync thread sets it to "1"
				// once the server accepts; other actions leave upload untouched.
				if (initialData.equals("-1")) {
					SQLiteInstrumentation.execSQL(database, "update sportarray set image1=? ,addtime1=?,upload=?,changetime=? where onlyoneid=?",new Object[]{true,currentTime,"-1",currentTime,actionId});
				}else {
					SQLiteInstrumentation.execSQL(database, "update sportarray set image1=? ,addtime1=?,changetime=? where onlyoneid=?",new Object[]{true,currentTime,currentTime,actionId});
				}
				
				AppRegistry.LaunchAction collectChanged = AppRegistry.getInstance().getLaunchAction();
				if (collectChanged!=null) {
					collectChanged.invoke();  //刷新首页或者搜索页收藏UI
				}
				syncCollectState(getResources().getString(R.string.collect), currentTime);
			}else if (collectState==1) {
				collectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.action_collect));
				collectText.setText(getString(R.string.collect));
				Toast toast = new Toast(this);
				View toastRoot = LayoutInflater.from(this).inflate(R.layout.pop_uncollect_suc, null);
				toast.setView(toastRoot);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
                if (initialData.equals("-1")) {
                    SQLiteInstrumentation.execSQL(database, "update sportarray set image1=?,addtime1=?,upload=?,changetime=? where onlyoneid=?",new Object[]{false,currentTime,"-1",currentTime,actionId});
                }else {
                    SQLiteInstrumentation.execSQL(database, "update sportarray set image1=?,addtime1=?,changetime=? where onlyoneid=?",new Object[]{false,currentTime,currentTime,actionId});
                }
				collectState = 0;
				AppRegistry.LaunchAction collectChanged = AppRegistry.getInstance().getLaunchAction();
				if (collectChanged!=null) {
					collectChanged.invoke();
				}
				// The uncollect string differs from the collect string, so syncCollectState takes
				// its uncollect branch.
				syncCollectState(getResources().getString(R.string.uncollect), currentTime);
			}
			// The helper's database stays open here because the sync thread shares the same
			// instance through getReadableDatabase.
			break;
		
		case R.id.editLayout:
			SQLiteDatabase database1 = dbHelper.getReadableDatabase();
			// initialdata is read fresh here as an int, shadowing the String field, and handed to
			// the dialog; with no matching row the dialog is not shown.
			Cursor infoCursor = SQLiteInstrumentation.rawQuery(database1, "select initialdata from sportarray where onlyoneid=?",new String[]{actionId});
			if (infoCursor!=null&&infoCursor.getCount()>0) {
				int initialData = 0;
				while (infoCursor.moveToNext()) {
					initialData = infoCursor.getInt(0);
				}
				editDialog = new EditActionDialog();
				if (getSupportFragmentManager() != null) {
					Bundle bundle = new Bundle();
					bundle.putInt("action_initialdata", initialData);
					bundle.putString("action_name", actionName);
					bundle.putString("action_id", actionId);
					editDialog.setArguments(bundle);
					editDialog.show(getSupportFragmentManager(),"EditActionDialog");
				}
			}
			if (infoCursor!=null) {
				infoCursor.close();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds JSON text for one device row: the last row matching device_id becomes a DeviceRecord,
	 * whose name is URL-encoded and whose canhide and showorhide flags are turned into "yes" or
	 * "no".
	 */
	private String getDeviceJson(String device_id) {
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		// select * relies on the device table's column order: id, name, canhide, category, change
		// time, create time, show-or-hide.
		Cursor deviceCursor = SQLiteInstrumentation.rawQuery(database, "select * from device where onlyoneid=?", new String[]{device_id});
		if (deviceCursor!=null&&deviceCursor.getCount()>0) {
			String id1 = null,name1 = null,category1 = null,changetime1 = null,createtime1 = null,showorhide1 = null,canhide1 = null;
			while (deviceCursor.moveToNext()) {
				id1 = deviceCursor.getString(0);
				name1 = deviceCursor.getString(1);
				canhide1 = deviceCursor.getString(2);
				category1 = deviceCursor.getString(3);
				changetime1 = deviceCursor.getString(4);
				createtime1 = deviceCursor.getString(5);
				showorhide1 = deviceCursor.getString(6);
			}
			
			List<DeviceRecord> deviceLsit = new ArrayList<DeviceRecord>();
			DeviceRecord deviceRecord = new DeviceRecord();
			deviceRecord.setOnlyOneId(id1);
			deviceRecord.setName(name1);
			deviceRecord.setCanHide(canhide1);
			deviceRecord.setCategory(category1);
			deviceRecord.setChangeTime(changetime1);
			deviceRecord.setCreateTime(createtime1);
			deviceRecord.setShowOrHide(showorhide1);
			deviceLsit.add(deviceRecord);
			
			deviceObject = null;
			deviceArray = null;
			deviceArray = new JSONArray();
			deviceObject = new JSONObject();
			try {
				deviceObject.put("name", URLEncoder.encode(deviceLsit.get(0).getName(),"UTF-8"));
				// Only the exact text "true" maps to "yes"; any other value, "1" included, maps to
				// "no".
				if (deviceLsit.get(0).getCanHide().equals("true")) {
					deviceObject.put("canhide", "yes");
				}else {
					deviceObject.put("canhide", "no");
				}
				deviceObject.put("category", deviceLsit.get(0).getCategory());
				deviceObject.put("onlyOneId", deviceLsit.get(0).getOnlyOneId());
				deviceObject.put("changeTime", deviceLsit.get(0).getChangeTime());
				deviceObject.put("createTime", deviceLsit.get(0).getCreateTime());
				if (deviceLsit.get(0).getShowOrHide().equals("true")) {
					deviceObject.put("showorhide", "yes");
				}else {
					deviceObject.put("showorhide", "no");
				}
				deviceArray.put(deviceObject);
			} catch (JSONException|UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// The result is the single object's text, such as
			// {"name":"Barbell","canhide":"yes",...}; with no matching row this field is not
			// reassigned and the method returns its earlier value, or null on the first call.
			deviceJson = deviceObject.toString();
		}
		if (deviceCursor!=null) {
			deviceCursor.close();
		}
		return deviceJson;
	}
	
	/**
	 * Builds a JSON array of every muscle row named by an "&"-separated id list, wrapped in an
	 * object so callers receive text of the form {"":[...]}.
	 */
	private String getMuscleJson(String muscle_id) {
		List<String> muscleIdList = new ArrayList<String>();
		// "m1&m2" gives two lookups, and a string with no "&" gives one.
		muscleIdList.addAll(Arrays.asList(muscle_id.split("&")));
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		List<MuscleRecord> muscleLsit = new ArrayList<MuscleRecord>();
		for (int i=0; i<muscleIdList.size(); i++) {
			Cursor deviceCursor = SQLiteInstrumentation.rawQuery(database, "select * from muscle where onlyoneid=?", new String[]{muscleIdList.get(i)});
			if (deviceCursor!=null&&deviceCursor.getCount()>0) {
				String id1 = null,name1 = null,category1 = null,changetime1 = null,createtime1 = null,showorhide1 = null,canhide1 = null;
				// Each matching row becomes one record; an id with no row adds nothing, so the
				// array can end up empty.
				while (deviceCursor.moveToNext()) {
					MuscleRecord muscleRecord = new MuscleRecord();
					id1 = deviceCursor.getString(0);
					name1 = deviceCursor.getString(1);
					canhide1 = deviceCursor.getString(2);
					category1 = deviceCursor.getString(3);
					changetime1 = deviceCursor.getString(4);
					createtime1 = deviceCursor.getString(5);
					showorhide1 = deviceCursor.getString(6);
					
					muscleRecord.setOnlyOneId(id1);
					muscleRecord.setName(name1);
					muscleRecord.setCanHide(canhide1);
					muscleRecord.setCategory(category1);
					muscleRecord.setChangeTime(changetime1);
					muscleRecord.setCreateTime(createtime1);
					muscleRecord.setShowOrHide(showorhide1);
					muscleLsit.add(muscleRecord);
				}
			}
			if (deviceCursor!=null) {
				deviceCursor.close();
			}
		}
		muscleArray = null;
		muscleWrapper = null;
		muscleArray = new JSONArray();
		muscleWrapper = new JSONObject();
		
		for (int i = 0; i < muscleLsit.size(); i++) {
			muscleObject = new JSONObject();
			try {
				// Same mapping as the device JSON: URL-encoded name and "true" becoming "yes" for
				// both flags.
				muscleObject.put("name", URLEncoder.encode(muscleLsit.get(i).getName(),"UTF-8"));
				if (muscleLsit.get(i).getCanHide().equals("true")) {
					muscleObject.put("canhide", "yes");
				}else {
					muscleObject.put("canhide", "no");
				}
				muscleObject.put("category", muscleLsit.get(i).getCategory());
				muscleObject.put("onlyOneId", muscleLsit.get(i).getOnlyOneId());
				muscleObject.put("changeTime", muscleLsit.get(i).getChangeTime());
				muscleObject.put("createTime", muscleLsit.get(i).getCreateTime());
				if (muscleLsit.get(i).getShowOrHide().equals("true")) {
					muscleObject.put("showorhide", "yes");
				}else {
					muscleObject.put("showorhide", "no");
				}
				muscleArray.put(muscleObject);
			} catch (JSONException|UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		try {
			// The array sits under an empty key, which is why the insert methods cut the first
			// four characters and the last one to get the bare array.
			muscleWrapper.put("", muscleArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		muscleJsonText = null;
		muscleJsonText = muscleWrapper.toString();
		
		return muscleJsonText;
	}

}
