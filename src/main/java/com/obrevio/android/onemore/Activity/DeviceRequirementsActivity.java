/*
 * Lets the user pick training equipment from three category groups read from the device table, and
 * hands the single chosen name back to the action-detail screen. onCreate opens the shared
 * database and calls initViews, which stamps the times, wires the click listeners and calls
 * loadDevices to fill the three LineBreakLayouts. A self-reposting message in updateHandler
 * re-reads the selections every 10 ms to enable or grey out the confirm button. The add buttons
 * set the static addType and open CreateDeviceActivity; onActivityResult appends the returned name
 * to the matching group and inserts a row for it. Confirm succeeds only when the three groups
 * together hold exactly one distinct name.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.Layout.LineBreakLayout;
import com.obrevio.android.onemore.R;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;

import org.apache.commons.lang3.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

/**
 * The lifecycle overrides wrap their super calls in AppInstrumentation begin and end hooks, so
 * start, restart and resume times are measured; onCreate opens a trace before super and closes it
 * after initViews.
 */
@Instrumented
public class DeviceRequirementsActivity extends AppCompatActivity implements View.OnClickListener{


    private ImageView backImageView;


    private LineBreakLayout firstLabelLayout;
    private LineBreakLayout secondLabelLayout;
    private LineBreakLayout thirdLabelLayout;

    private TextView confirmTextView;

    private ImageView addNameImageView;
    private ImageView addSecondImageView;
    private ImageView addThirdImageView;

    /**
     * Selection lists taken from each layout right after it is built; confirm reads these fields,
     * not the layouts, so each one is re-taken whenever its layout is rebuilt.
     */
    private List<String> selectedFirst=new ArrayList<>();
    private List<String> selectedSecond=new ArrayList<>();
    private List<String> selectedThird=new ArrayList<>();
    /**
     * Concatenation of the three selections, rebuilt on each confirm; a name picked in two groups
     * appears twice here and only once in uniqueSelected.
     */
    private List<String> selectedAll=new ArrayList<>();//三个集合所有的
    private Set<String> uniqueSelected=new HashSet<>();

    /**
     * Static, so every instance of this screen shares the handle assigned by the most recent
     * onCreate.
     */
    private static SQLiteDatabase database;
    /**
     * Names for each category in query order; the layouts are always rebuilt from these whole
     * lists, so an added name is appended here first.
     */
    private List<String> firstNames=new ArrayList<>();
    private List<String> secondNames=new ArrayList<>();
    private List<String> thirdNames=new ArrayList<>();

    /**
     * Formatted once in initViews, so every row inserted while this screen is open gets the same
     * creation and change time.
     */
    private String createTime;
    private String changeTime;
    /**
     * Static and set just before each CreateDeviceActivity launch; onActivityResult inserts only
     * when it still matches the request code, e.g. request 2 needs addType 2.
     */
    static int addType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /* 追踪应用中的Activity启动时间 */
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            // On API 23 and above this draws a white status bar; the second setSystemUiVisibility
            // call replaces the first flag set, leaving LAYOUT_FULLSCREEN plus LIGHT_STATUS_BAR
            // for dark icons.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_device_requirements);


        SQLiteHelper dbHelper= SQLiteHelper.getInstance(this);
        // Must be assigned before initViews, because loadDevices queries it.
        database=dbHelper.getWritableDatabase();

        initViews();
        AppInstrumentation.onActivityCreateEnd();
    }

    /**
     * Works as a polling loop: each message with what 1 counts the current selections of all three
     * layouts and re-posts itself 10 ms later, so the confirm button follows selection changes
     * without a listener. onDestroy removes the pending message to stop the loop.
     */
    @SuppressLint("HandlerLeak")
    private Handler updateHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                List<String> mSelectedfirst=firstLabelLayout.getSelectedLables();
                List<String> mSelectedsecond=secondLabelLayout.getSelectedLables();
                List<String> mSelectedthird=thirdLabelLayout.getSelectedLables();
                List<String> listAll=new ArrayList<>();
                listAll.clear();
                for (int i = 0; i < mSelectedfirst.size(); i++) {
                    String name= mSelectedfirst.get(i);
                    listAll.add(name);
                }
                for (int i = 0; i < mSelectedsecond.size(); i++) {
                    String name= mSelectedsecond.get(i);
                    listAll.add(name);
                }
                for (int i = 0; i < mSelectedthird.size(); i++) {
                    String name= mSelectedthird.get(i);
                    listAll.add(name);
                }

                // Any selection at all enables confirm. For example, one label in each group gives
                // a size of 3 and enables the button, yet onClick will still reject it when the
                // three names differ.
                if(listAll.size()>0){
                    confirmTextView.setTextColor(getResources().getColor(R.color.colorWhite));
                    confirmTextView.setClickable(true);

                }else {
                    confirmTextView.setTextColor(getResources().getColor(R.color.colorWhite30));
                    confirmTextView.setClickable(false);
                }
                sendEmptyMessageDelayed(1,10);
            }


        }
    };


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
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    @Override
    protected void onDestroy() {
        // Removing every queued message ends the 10 ms loop; otherwise the handler would keep
        // posting and touching this activity's views after destruction.
        updateHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    private void initViews(){
        backImageView=findViewById(R.id.back_imageView);
        backImageView.setOnClickListener(this);
        // Pattern yyyy-MM-dd'T'HH:mm:ss with a literal T, rendered in the GMT+08 zone rather than
        // the device zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("GMT+08"));//格式化
        createTime=df.format(new Date());// new Date()为获取当前系统
        changeTime=df.format(new Date());// new Date()为获取当前系统


        addNameImageView=findViewById(R.id.add_device_instance);
        addSecondImageView=findViewById(R.id.add_other);
        addThirdImageView=findViewById(R.id.add_necessary);
        addNameImageView.setOnClickListener(this);
        addSecondImageView.setOnClickListener(this);
        addThirdImageView.setOnClickListener(this);

        firstLabelLayout=findViewById(R.id.layout_device_instance);
        secondLabelLayout =findViewById(R.id.layout_other);
        thirdLabelLayout =findViewById(R.id.layout_necessary);
        confirmTextView=findViewById(R.id.confirm_textView);
        confirmTextView.setOnClickListener(this);
        loadDevices();

    }


    /**
     * Runs three queries on the device table, one for each category string resource, collecting
     * the name column into firstNames, secondNames and thirdNames in cursor order. It then builds
     * the three layouts from those lists, takes the selection lists and posts the first message
     * that starts the confirm-button loop.
     */
    private void loadDevices() {
        Cursor cursor= SQLiteInstrumentation.query(database,"device",new String[]{"name"}
                ,"category = ?"
                ,new String[]{getString(R.string.Device_Equipment)},null,null,null);
        while (cursor.moveToNext()){
            String name=cursor.getString(cursor.getColumnIndex("name"));
            firstNames.add(name);

        }
        if(cursor!=null){
            cursor.close();
        }


        Cursor cursor1= SQLiteInstrumentation.query(database,"device",new String[]{"name"}
                ,"category = ?"
                ,new String[]{getString(R.string.Device_Other)},null,null,null);
        while (cursor1.moveToNext()){
            String name=cursor1.getString(cursor1.getColumnIndex("name"));
            secondNames.add(name);

        }
        if(cursor1!=null){
            cursor1.close();
        }


        Cursor cursor2= SQLiteInstrumentation.query(database,"device",new String[]{"name"}
                ,"category = ?"
                ,new String[]{getString(R.string.Device_Necessary)},null,null,null);
        while (cursor2.moveToNext()){
            String name=cursor2.getString(cursor2.getColumnIndex("name"));
            thirdNames.add(name);

        }
        if(cursor2!=null){
            cursor2.close();
        }

        firstLabelLayout.setLables(firstNames,true);
        secondLabelLayout.setLables(secondNames,true);
        thirdLabelLayout.setLables(thirdNames,true);
        selectedFirst=firstLabelLayout.getSelectedLables();
        selectedSecond=secondLabelLayout.getSelectedLables();
        selectedThird=thirdLabelLayout.getSelectedLables();
        updateHandler.sendEmptyMessage(1);


    }

    /**
     * Each block handles one request code, and only when resultCode is 2 and addType matches. The
     * extra named device is appended to that group's list, the layout is cleared and rebuilt from
     * the whole list, and the selection list is taken again. A row is then inserted with the
     * category from the matching string resource, yes for canhide and showorhide, the shared
     * timestamps, and a fresh uppercase random UUID as onlyoneid.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1&&resultCode==2){
            String instance=data.getStringExtra("device");
            if(addType==1){
                firstNames.add(instance);
                // The old label views are removed before setLables, so the layout holds only the
                // labels built from the full list.
                firstLabelLayout.removeAllViews();
                firstLabelLayout.setLables(firstNames,true);
                selectedFirst=firstLabelLayout.getSelectedLables();
                ContentValues values=new ContentValues();
                String onlyoneid=UUID.randomUUID().toString().toUpperCase();
                values.put("name",""+instance);
                values.put("category",getString(R.string.Device_Equipment));
                values.put("createtime",""+createTime);
                values.put("changetime",""+changeTime);
                values.put("canhide","yes");
                values.put("onlyoneid",""+onlyoneid);
                values.put("showorhide","yes");
                if (database instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.insert(database, "device", null, values);
                } else {
                    database.insert("device", null, values);
                }

            }
        }

        if(requestCode==2&&resultCode==2){
            String other=data.getStringExtra("device");
            if(addType==2){
                secondNames.add(other);
                secondLabelLayout.removeAllViews();
                secondLabelLayout.setLables(secondNames,true);
                selectedSecond=secondLabelLayout.getSelectedLables();
                ContentValues values=new ContentValues();
                String onlyoneid=UUID.randomUUID().toString().toUpperCase();
                values.put("name",""+other);
                values.put("category",getString(R.string.Device_Other));
                values.put("createtime",""+createTime);
                values.put("changetime",""+changeTime);
                values.put("canhide","yes");
                values.put("onlyoneid",""+onlyoneid);
                values.put("showorhide","yes");
                if (database instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.insert(database, "device", null, values);
                } else {
                    database.insert("device", null, values);
                }
            }
        }
        if(requestCode==3&&resultCode==2){
            String necessary=data.getStringExtra("device");
            if(addType==3){
                thirdNames.add(necessary);
                thirdLabelLayout.removeAllViews();
                thirdLabelLayout.setLables(thirdNames,true);
                selectedThird=thirdLabelLayout.getSelectedLables();
                ContentValues values=new ContentValues();
                String onlyoneid=UUID.randomUUID().toString().toUpperCase();
                values.put("name",""+necessary);
                values.put("category",getString(R.string.Device_Necessary));
                values.put("createtime",""+createTime);
                values.put("changetime",""+changeTime);
                values.put("canhide","yes");
                values.put("onlyoneid",""+onlyoneid);
                values.put("showorhide","yes");
                if (database instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.insert(database, "device", null, values);
                } else {
                    database.insert("device", null, values);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Each add button sets addType to the same number it uses as request code and passes it to
        // CreateDeviceActivity under the Add extra; onActivityResult relies on that match.
        switch (v.getId()) {
            case R.id.back_imageView:
                finish();
                break;
            case R.id.add_device_instance:
                addType=1;
                Intent intent=new Intent(this, CreateDeviceActivity.class);
                intent.putExtra("Add",addType);
                startActivityForResult(intent, 1);
                break;
            case R.id.confirm_textView:
                //拿到所有内容，然后到详情页面显示


                selectedAll.clear();
                for (int i = 0; i < selectedFirst.size(); i++) {
                    String str=selectedFirst.get(i);
                    selectedAll.add(str);
                }
                for (int i = 0; i < selectedSecond.size(); i++) {
                    String str=selectedSecond.get(i);
                    selectedAll.add(str);
                }
                for (int i = 0; i < selectedThird.size(); i++) {
                    String str=selectedThird.get(i);
                    selectedAll.add(str);
                }
                uniqueSelected.clear();
                uniqueSelected.addAll(selectedAll);
                // With exactly one distinct name the set prints as [name], and strip removes the
                // brackets to leave name. That text is written straight into the static deviceView
                // of CreateNewActionDetialActivity before this screen closes. Zero or several
                // distinct names show the Device_Num toast and keep the screen open.
                if(uniqueSelected.size()==1){
                    confirmTextView.setClickable(true);
                    CreateNewActionDetialActivity.deviceView.setText(StringUtils.strip(uniqueSelected.toString(),"[]"));
                    finish();
                }else {
                    Toast.makeText(this, getString(R.string.Device_Num), Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.add_other:
                // Same flow as the first add button, for the second group with request code 2.
                addType=2;
                Intent intent2=new Intent(this, CreateDeviceActivity.class);
                intent2.putExtra("Add",addType);
                startActivityForResult(intent2, 2);
                break;
            case R.id.add_necessary:
                // Same flow for the third group with request code 3.
                addType=3;
                Intent intent3=new Intent(this, CreateDeviceActivity.class);
                intent3.putExtra("Add",addType);
                startActivityForResult(intent3, 3);
                break;
        }
    }
}
