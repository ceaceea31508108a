/*
 * Shows one training plan. It reads the plan's name, remark and "&"-separated exercise ids from
 * the trainprogram table, looks up each exercise's createtime in sportitem, and lists the
 * exercises sorted by that value. onCreateView sizes the window and reads the arguments, then runs
 * initViews, loadData and setupList in that order: loadData writes into the title view, and
 * setupList reads the list that loadData fills. The start button sends the plan id, week id, name,
 * remark and the raw id list to StartStrengthTrainActivity. The edit button sends the entry mode
 * and plan id to EditTrainingPlanActivity. Either button dismisses the dialog afterwards.
 */
package com.obrevio.android.onemore.Dialog;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.Activity.EditTrainingPlanActivity;
import com.obrevio.android.onemore.Activity.StartStrengthTrainActivity;
import com.obrevio.android.onemore.Adapter.TrainDialogAdapter;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.KeyValue;
import com.huawei.agconnect.apms.instrument.Instrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

@Instrumented
public class TrainProgramDetialDialog extends DialogFragment implements View.OnClickListener {
	View  rootView; //定义最外层的视图
	/**
	 * Static, so every instance of this dialog shares the handle last assigned in onCreateView.
	 */
	private static SQLiteDatabase database; //定义全局数据库实例
	private ImageView closeButton; //关闭按钮
	private TextView titleText;//训练计划名字
	private RecyclerView sportItemList;//训练项目列表
	private Button startButton;//开始按钮
	private TextView editView;//编辑文字
	private String enterWay;//进入的方式
	/**
	 * Stays "" when the entry mode is "TrainPlan", because the week id argument is only read for
	 * other modes; that empty value is still sent on start.
	 */
	private String weekProgramId = ""; //每周计划的唯一标识ID
	private String trainPlanId = "";//当前训练计划的唯一标识ID
	private String trainName = "";//本训练计划的名字
	private String trainSportItemIds = "";//本训练计划的所有项目的ID，以&拼接
	private String trainRemark = "";//本训练计划的备注
	private String[] sportItemIdArray = new String[] {};//定义和获取项目ID进行拆分后的集合
	/**
	 * Keeps the ids in their stored order, including ids with no matching sportitem row; the start
	 * button sends this list, not the sorted one.
	 */
	private List<String> sportItemIds = new ArrayList<>();//重新定义和添加一个所有项目ID的集合，以便使用
	/**
	 * Gets entries only for ids found in sportitem, so it can be shorter than sportItemIds.
	 */
	private List<KeyValue> sportItems = new ArrayList<>();//定义以项目ID为key，创建时间为value的包含所有项目的集合

	//设置对话框窗口并创建视图
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		int dialogWidth = display.getWidth();
		int dialogHeight = display.getHeight();

		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getDialog().getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		// 40 pixels narrower than the display, which leaves 20 pixels each side once centered.
		lp.width = dialogWidth-40;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		lp.windowAnimations = R.style.BottomDialogAnimation;
		window.setAttributes(lp);
		window.setBackgroundDrawableResource(R.color.colorTransparent);


		Bundle bundle = getArguments();//获取上一级文件传递过来的数据
		if (bundle != null) {
			trainPlanId = bundle.getString("train_plan_id");
			enterWay = bundle.getString("EnterWay");
			if (!enterWay.equals("TrainPlan")){
				weekProgramId = bundle.getString("EnterWeekId");
			}
		}


		rootView = inflater.inflate(R.layout.dialog_train_program_detial,container);

		//获取数据库实例
		database = SQLiteHelper.getInstance(getContext()).getWritableDatabase();
		//初始化视图
		initViews();
		//加载数据
		loadData();
		//设置视图
		setupList();


		return rootView;
	}

	//初始化视图
	private void initViews() {
		closeButton = rootView.findViewById(R.id.trainclosebutton); //关闭按钮
		closeButton.setOnClickListener(this);
		titleText = rootView.findViewById(R.id.traingoaltime);//计划名字
		sportItemList = rootView.findViewById(R.id.traindayitemlist);//项目列表
		startButton = rootView.findViewById(R.id.starttraindetail); //开始按钮
		startButton.setOnClickListener(this);
		editView = rootView.findViewById(R.id.edittraindetail);//编辑按钮
		editView.setOnClickListener(this);

	}
	//加载数据
	private void loadData() {
		sportItems.clear();//将项目全集清空
	//在训练计划表中，根据id，查询本计划的相关信息
		Cursor cursor = database.query("trainprogram", new String[]{"name", "sportitemid", "remark"}, "onlyoneid = ?", new String[]{trainPlanId}, null, null, null);
		while (cursor.moveToNext()) {
			trainName = cursor.getString(cursor.getColumnIndex("name"));//保存名字、项目ID集合、计划的备注
			trainSportItemIds = cursor.getString(cursor.getColumnIndex("sportitemid"));
			trainRemark = cursor.getString(cursor.getColumnIndex("remark"));
			titleText.setText(trainName);//设置名字
		}
		// Splitting an empty string would yield one empty id, so the split is skipped and the
		// initial empty array is kept. "a&b&c" gives three ids.
		if (trainSportItemIds.length() > 0 ) {
			sportItemIdArray = trainSportItemIds.split("&");//对所有项目ID进行拆分
		}

		if (sportItemIdArray.length > 0) {
			for (int i = 0; i < sportItemIdArray.length; i++) {
				sportItemIds.add(sportItemIdArray[i]);//对所有项目ID，进行记录，如果长度为0的话，集合为空，就没有项目
			}
		}
		if (cursor!=null){
			cursor.close();
		}
		int size = sportItemIds.size();
		if (size>0){//根据项目id，在项目数据表中，查询每个项目的创建时间
			for (int i = 0; i < size; i++) {

				// One query runs per id. An id with no row adds nothing, and an id with several
				// rows adds one entry per row.
				Cursor cursor1 = database.query("sportitem", new String[]{"createtime"}, "onlyoneid = ?", new String[]{sportItemIds.get(i)}, null, null, null);
				while (cursor1.moveToNext()) {
					String itemCreateAt = cursor1.getString(cursor1.getColumnIndex("createtime"));
					KeyValue sportItemEntity = new KeyValue();//创建项目实体类，以项目ID为key，创建时间为value
					sportItemEntity.setValue(itemCreateAt);
					sportItemEntity.setKey(sportItemIds.get(i));
					sportItems.add(sportItemEntity);//项目集合里就不仅有项目id，还有创建时间。
				}
				if (cursor1!=null){
					cursor1.close();
				}
			}
			Comparator<KeyValue> comparator = new Comparator<KeyValue>() {//对集合中的项目，根据创建时间升序排序
				@Override
				@SuppressLint("SimpleDateFormat")
				public int compare(KeyValue sportItemEntity1, KeyValue sportItemEntity2) {

					// createtime is compared as text, so the order is lexicographic on the stored
					// strings. Collections.sort is stable, so equal values keep their query order.
					return sportItemEntity1.getValue().compareTo(sportItemEntity2.getValue());
				}
			};
			Collections.sort(sportItems, comparator);//根据创建时间，进行排序
		}



	}
//显示项目列表
	private void setupList() {
		// An empty list hides the RecyclerView rather than showing an empty one.
		if (sportItems.size()>0) {//如果全集中的项目存在
			sportItemList.setVisibility(View.VISIBLE);
			LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());//建立布局管理器
			mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//竖直方向
			sportItemList.setLayoutManager(mLayoutManager);
			sportItemList.setNestedScrollingEnabled(false);
			TrainDialogAdapter adapter = new TrainDialogAdapter(getContext(), sportItems);//创建适配器
			sportItemList.setAdapter(adapter);
		}else {
			sportItemList.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.trainclosebutton:
				dismiss();
				break;
			case R.id.starttraindetail://通过intent的方式传递动态信息
				// Copied into an ArrayList because putStringArrayListExtra takes that type; the
				// order is the stored id order, not the sorted display order.
				ArrayList<String> stringFromAL = new ArrayList<String>();
				for (int i = 0;i<sportItemIds.size();i++) {
					stringFromAL.add(sportItemIds.get(i));
				}
				Intent itemIntent = new Intent();
				itemIntent.putExtra("EnterWay",enterWay);
				itemIntent.putExtra("trainPlanId",trainPlanId);
				itemIntent.putExtra("WeekProgramId",weekProgramId);
				itemIntent.putExtra("train_name",trainName);
				itemIntent.putExtra("train_remark",trainRemark);
				itemIntent.putStringArrayListExtra("train_sport_item_id",stringFromAL); //集合的传递
				itemIntent.setClass(Objects.requireNonNull(getActivity()), StartStrengthTrainActivity.class);
				// The activity is started only when the intent resolves, and a launch failure is
				// swallowed; the dialog is dismissed either way.
				if (getActivity().getPackageManager().resolveActivity(itemIntent,
						PackageManager.MATCH_DEFAULT_ONLY) != null) {
					try {
						startActivity(itemIntent);
					} catch (ActivityNotFoundException ignored) {
					}
				}
				dismiss();
				break;
			case R.id.edittraindetail:
				Intent editIntent = new Intent();
				editIntent.putExtra("EnterWay",enterWay);
				editIntent.putExtra("train_plan_id",trainPlanId);
				// The editor gets only the entry mode and plan id, and this dialog closes as it
				// opens.
				editIntent.setClass(Objects.requireNonNull(getActivity()), EditTrainingPlanActivity.class);
				if (getActivity().getPackageManager().resolveActivity(editIntent,
						PackageManager.MATCH_DEFAULT_ONLY) != null) {
					try {
						startActivity(editIntent);
					} catch (ActivityNotFoundException ignored) {

					}
				}
				dismiss();
				break;
		}
	}
}
