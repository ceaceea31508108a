/*
 * Shows the user's profile (avatar, gender icon, name or phone number, id, description, location
 * text and a sign chosen from the birthday) and a grid of photo posts kept in the local zone and
 * zoneimage tables. onCreateView fills the views, loads the grid from the local tables, registers
 * ListenerRegistry callbacks and starts SyncTask on a worker thread. SyncTask merges those tables
 * with the server records through DBUtil, then fires the update listener, which reloads the grid.
 * Picking photos creates one zone row and one zoneimage row per image, copies the image into the
 * zone image directory and uploads it. Worker threads hand view changes to uiHandler by message
 * number.
 */
package com.obrevio.android.onemore.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.Activity.EditUserInfoActivity;
import com.obrevio.android.onemore.Activity.PlusImageActivity;
import com.obrevio.android.onemore.Activity.SettingActivity;
import com.obrevio.android.onemore.Adapter.ImagePathAdapter;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.Helper.OssUploader;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.GlideImageLoader;
import com.obrevio.android.onemore.util.ListenerRegistry;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.StorageDirs;
import com.huawei.agconnect.apms.instrument.BitmapFactoryInstrumentation;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import com.huawei.agconnect.apms.instrument.okhttp3.OkHttp3Instrumentation;
import com.luck.picture.lib.b.e_2;
import com.luck.picture.lib.basic.j_2;
import com.luck.picture.lib.basic.k_2;
import com.luck.picture.lib.entity.LocalMedia;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

/**
 * A profile fragment whose views are held in static fields, so handlers, listeners and worker
 * threads can all reach them; it also acts as the click listener for its two buttons.
 */
@SuppressWarnings("deprecation")
@Instrumented
public class UserFragment extends Fragment implements View.OnClickListener {

    /**
     * Inflated in onCreateView before initViews runs, because every findViewById call in initViews
     * goes through it.
     */
    public View rootView = null;
    private int birthDay;
    private int birthMonth;
    private String birthday;
    /**
     * These view fields are static, so each initViews call overwrites them. Handlers and listeners
     * then update the views of whichever fragment instance ran initViews last.
     */
    public static LinearLayout horoscopeLayout;
    public static ImageView horoscopeIcon;
    public static TextView horoscopeText;
    public static CircleImageView avatarImage;
    public static TextView nicknameView;
    public static TextView oneMoreIdText;
    public static TextView regionText;
    public static ImageView genderIcon;
    public static TextView signatureText;
    /**
     * Set by refreshUserInfo only when a head image id is stored and its file exists;
     * loadAvatarFromFile decodes whatever path is here.
     */
    private String avatarPath;
    /**
     * Backing list of the grid adapter and the list handed to the image viewer. It is filled from
     * loadLocalZones' worker thread and changed on the main thread by selection, removal and
     * viewer results.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private SQLiteHelper dbHelper;

    private ImagePathAdapter adapter;
    private String currentImagePath;
    private Button editInfoButton, settingButton;
    /**
     * Reused for every image in saveAndUploadZones: both lists are cleared and refilled in a fixed
     * column order before being sent to the server.
     */
    private List<String> zoneValues = new ArrayList<>();
    private List<String> zoneImageValues = new ArrayList<>();
    /**
     * Image ids collected by loadLocalZones, newest zone first; the worker thread there turns each
     * into a file path.
     */
    private List<String> zoneImageIds = new ArrayList<>();
    /**
     * Holds the timestamp of the image most recently handled by saveAndUploadZones; the zone and
     * zoneimage rows for that image share it.
     */
    private String createTime;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressLint("SetTextI18n")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String ids = msg.getData().getString("zoneImageId");
                    Bitmap mbitmap = (Bitmap) msg.obj;
                    currentImagePath = StorageDirs.getUserZoneImageDir(getActivity()) + ids + ".jpeg";
                    if (fileExists(currentImagePath)) {
                        imagePaths.add(currentImagePath);
                        setupGridAdapter();
                    }
                    saveBitmapToCache(mbitmap, ids, getActivity());
                    break;
            }
        }
    };
    /**
     * Created with no looper argument, so it is bound to the looper of the thread that builds the
     * fragment. Worker threads send numbered messages here so the view changes run on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Message 0 rebuilds the adapter over imagePaths. loadLocalZones sends it once
                    // per path found, and once when no image ids exist, so the grid always gets an
                    // adapter.
                    setupGridAdapter();
                    adapter.notifyDataSetChanged();
                    break;
                case 1:
                    // Country text longer than 7 characters is cut to its first 6 plus "...":
                    // "Netherlands" (11 characters) shows as "Nether...". A text of exactly 7
                    // characters is shown whole.
                    if (UserPreferences.getLocationCountry().length() > 7) {
                        nicknameView.setText(UserPreferences.getLocationCountry().substring(0, 6) + "...");
                    } else {
                        nicknameView.setText(UserPreferences.getLocationCountry());
                    }
                    break;
                case 2:
                    // Message 2 applies the same 7/6 cut to the city text. It is sent whenever
                    // refreshUserInfo finds more than a country stored.
                    if (UserPreferences.getLocationCity().length() > 7) {
                        nicknameView.setText(UserPreferences.getLocationCity().substring(0, 6) + "...");
                    } else {
                        nicknameView.setText(UserPreferences.getLocationCity());
                    }
                    break;
                case 3:
                    // Message 3 is sent only after refreshUserInfo has checked that the file at
                    // avatarPath exists.
                    loadAvatarFromFile(avatarImage);
                    break;
                case 4:
                    Bundle data = msg.getData();
                    int month = data.getInt("month");
                    int day = data.getInt("day");
                    showHoroscope(month, day);
                    break;
                case 5:
                    avatarImage.setImageDrawable(getResources().getDrawable(R.drawable.account_avatar));
                    avatarImage.setBorderColor(getResources().getColor(R.color.border_default));
                    genderIcon.setImageDrawable(getResources().getDrawable(R.drawable.gender_boy_small));
                    break;
                case 6:
                    // Messages 6, 7 and 8 match the male, female and other gender strings. Each
                    // changes only the border and gender icon, so the avatar picture set earlier
                    // stays.
                    avatarImage.setBorderColor(getResources().getColor(R.color.border_default));
                    genderIcon.setImageDrawable(getResources().getDrawable(R.drawable.gender_boy_small));
                    break;
                case 7:
                    avatarImage.setBorderColor(getResources().getColor(R.color.border_woman));
                    genderIcon.setImageDrawable(getResources().getDrawable(R.drawable.gender_girl_small));
                    break;
                case 8:
                    // For the other gender the icon is hidden instead of replaced. Only the female
                    // and male paths of the location listener make it visible again.
                    avatarImage.setBorderColor(getResources().getColor(R.color.border_else));
                    genderIcon.setVisibility(View.GONE);
                    break;
                case 9:
                    // Message 9 puts the stored phone number in the signature slot when no name is
                    // stored; message 10 shows the name.
                    signatureText.setText(UserPreferences.getPhoneNumber());
                    break;
                case 10:
                    signatureText.setText(UserPreferences.getName());
                    break;
                case 11:
                    // Message 11 comes from the refresh listener. It rereads the profile and
                    // empties the grid; the photos come back only when loadLocalZones runs again.
                    refreshUserInfo();
                    imagePaths.clear();
                    setupGridAdapter();
                    adapter.notifyDataSetChanged();
                    break;
                case 12:
                    // Message 12 is sent when no gender is stored. It resets the avatar to the
                    // default picture, sets the border_other color and hides the gender icon.
                    avatarImage.setImageDrawable(getResources().getDrawable(R.drawable.account_avatar));
                    avatarImage.setBorderColor(getResources().getColor(R.color.border_other));
                    genderIcon.setVisibility(View.GONE);
                    break;

            }
        }
    };

    //同步数据
    private List<String[]> dynamicRecords = new ArrayList<>();
    /**
     * Both lists receive every local zone id. localZoneIds loses each id that is settled during
     * the merge, and whatever remains drives the second pass. cachedZoneIds stays whole and is
     * used for matching server ids.
     */
    private List<String> localZoneIds = new ArrayList<>();
    private List<String> cachedZoneIds = new ArrayList<>();
    /**
     * A single instance, started once per onCreateView on a thread named "ThreadOne". It clears
     * and refills the shared lists at the start of each run.
     */
    private SyncTask syncTask = new SyncTask();

    /**
     * Each month is split at a cutoff day: 19, 18, 20, 19, 20, 21, 22, 22, 22, 23, 22 and 21 for
     * months 1 to 12. Days up to the cutoff get the first icon, text and background set; later
     * days get the second, which is also the first set of the next month. Example: month 3, day 21
     * is past 20, so baiyang is shown. A month outside 1 to 12 makes the layout visible but
     * changes none of its views.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void showHoroscope(int month, int day) {
        horoscopeLayout.setVisibility(View.VISIBLE);
        if (month == 1) {
            if (day <= 19) {
                horoscopeIcon.setImageDrawable(getResources().getDrawable(R.drawable.shuiping));
                horoscopeText.setText(R.string.shuiping);
                horoscopeLayout.setBackground(getResources().getDrawable(R.drawable.shuiping_));
            } else {
                horoscopeIcon.setImageDrawable(getResources().getDrawable(R.drawable.mojie));
                horoscopeText.setText(R.string.mojie);
                horoscopeLayout.setBackground(getResources().getDrawable(R.drawable.mojie_));
            }
        } else if (month == 2) {
            if (day <= 18) {
                horoscopeIcon.setImageDrawable(getResources().getDrawable(R.drawable.mojie));
                horoscopeText.setText(R.string.mojie);
                horoscopeLayout.setBackground(getResources().getDrawable(R.drawable.mojie_));
            } else {
                horoscopeIcon.setImageDrawable(getResources().getDrawable(R.drawable.shuangyu));
                horoscopeText.setText(R.string.shuangyu);
                horoscopeLayout.setBackground(getResources().getDrawable(R.drawable.shuangyu_));
            }
        } else if (month == 3) {
            if (day <= 20) {
                horoscopeIcon.setImageDrawable(getResources().getDrawable(R.drawable.shuangyu));
                horoscopeText.setText(R.string.shuangyu);
                horoscopeLayout.setBackground(getResources().getDrawable(R.drawable.shuangyu_));
            } else {
                horoscopeIcon.setImageDrawable(getResources().getDrawable(R.drawable.baiyang));
                horoscopeText.setText(R.string.baiyang);
                horoscopeLayout.setBackground(getResources().getDrawable(R.drawable.baiyang_));
            }
        } else if (month == 4) {
            if (day <= 19) {
                horoscopeIcon.setImageDrawable(getResources().getDrawable(R.drawable.baiyang));
                horoscopeText.setText(R.string.baiyang);
                horoscopeLayout.setBackground(getResources().getDrawable(R.drawable.baiyang_));
            } else {
                horoscopeIcon.setImageDrawable(getResources().getDrawable(R.drawable.jinniu));
                horoscopeText.setText(R.string.jinniu);
                horoscopeLayout.setBackground(getResources().getDrawable(R.drawable.jinniu_));
            }
        } else if (month == 5) {
            if (day <= 20) {
                horoscopeIcon.setImageDrawable(getResources().getDrawable(R.drawable.jinniu));
                horoscopeText.setText(R.string.jinniu);
                horoscopeLayout.setBackground(getResources().getDrawable(R.drawable.jinniu_));
            } else {
                horoscopeIcon.setImageDrawable(getResources().getDrawable(R.drawable.shuangzi));
                horoscopeText.setText(R.string.shuangzi);
                horoscopeLayout.setBackground(getResources().getDrawable(R.drawable.shuangzi_));
            }
        } else if (month == 6) {
            if (day <= 21) {
                horoscopeIcon.setImageDrawable(getResources().getDrawable(R.drawable.shuangzi));
                horoscopeText.setText(R.string.shuangzi);
                horoscopeLayout.setBackground(getResources().getDrawable(R.drawable.shuangzi_));
            } else {
                horoscopeIcon.setImageDrawable(getResources().getDrawable(R.drawable.juxie));
                horoscopeText.setText(R.string.juxie);
                horoscopeLayout.setBackground(getResources().getDrawable(R.drawable.juxie_));
            }
        } else if (month == 7) {
            if (day <= 22) {
                horoscopeIcon.setImageDrawable(getResources().getDrawable(R.drawable.juxie));
                horoscopeText.setText(R.string.juxie);
                horoscopeLayout.setBackground(getResources().getDrawable(R.drawable.juxie_));
            } else {
                horoscopeIcon.setImageDrawable(getResources().getDrawable(R.drawable.shizi));
                horoscopeText.setText(R.string.shizi);
                horoscopeLayout.setBackground(getResources().getDrawable(R.drawable.shizi_));
            }
        } else if (month == 8) {
            if (day <= 22) {
                horoscopeIcon.setImageDrawable(getResources().getDrawable(R.drawable.shizi));
                horoscopeText.setText(R.string.shizi);
                horoscopeLayout.setBackground(getResources().getDrawable(R.drawable.shizi_));
            } else {
                horoscopeIcon.setImageDrawable(getResources().getDrawable(R.drawable.chunuu));
                horoscopeText.setText(R.string.chunv);
                horoscopeLayout.setBackground(getResources().getDrawable(R.drawable.chunv_));
            }
        } else if (month == 9) {
            if (day <= 22) {
                horoscopeIcon.setImageDrawable(getResources().getDrawable(R.drawable.chunuu));
                horoscopeText.setText(R.string.chunv);
                horoscopeLayout.setBackground(getResources().getDrawable(R.drawable.chunv_));
            } else {
                horoscopeIcon.setImageDrawable(getResources().getDrawable(R.drawable.tiancheng));
                horoscopeText.setText(R.string.tiancheng);
                horoscopeLayout.setBackground(getResources().getDrawable(R.drawable.tiancheng_));
            }
        } else if (month == 10) {
            if (day <= 23) {
                horoscopeIcon.setImageDrawable(getResources().getDrawable(R.drawable.tiancheng));
                horoscopeText.setText(R.string.tiancheng);
                horoscopeLayout.setBackground(getResources().getDrawable(R.drawable.tiancheng_));
            } else {
                horoscopeIcon.setImageDrawable(getResources().getDrawable(R.drawable.tianxie));
                horoscopeText.setText(R.string.tianxie);
                horoscopeLayout.setBackground(getResources().getDrawable(R.drawable.tianxie_));
            }
        } else if (month == 11) {
            if (day <= 22) {
                horoscopeIcon.setImageDrawable(getResources().getDrawable(R.drawable.tianxie));
                horoscopeText.setText(R.string.tianxie);
                horoscopeLayout.setBackground(getResources().getDrawable(R.drawable.tianxie_));
            } else {
                horoscopeIcon.setImageDrawable(getResources().getDrawable(R.drawable.sheshou));
                horoscopeText.setText(R.string.sheshou);
                horoscopeLayout.setBackground(getResources().getDrawable(R.drawable.sheshou_));
            }
        } else if (month == 12) {
            if (day <= 21) {
                horoscopeIcon.setImageDrawable(getResources().getDrawable(R.drawable.sheshou));
                horoscopeText.setText(R.string.sheshou);
                horoscopeLayout.setBackground(getResources().getDrawable(R.drawable.sheshou_));
            } else {
                horoscopeIcon.setImageDrawable(getResources().getDrawable(R.drawable.shuiping));
                horoscopeText.setText(R.string.shuiping);
                horoscopeLayout.setBackground(getResources().getDrawable(R.drawable.shuiping_));
            }
        }
    }

    /**
     * The view argument is not read; the bitmap always goes into avatarImage. avatarPath must
     * already be set by refreshUserInfo.
     */
    public void loadAvatarFromFile(View view) {
        Bitmap map = BitmapFactoryInstrumentation.decodeFile(avatarPath);
        avatarImage.setImageBitmap(map);
    }

    /**
     * Reads every profile value from UserPreferences. Some views are set directly and others
     * through uiHandler messages. When it runs on the main thread, those messages are handled only
     * after it returns, so the message-driven changes, such as the gender border, land after the
     * direct ones.
     */
    private void refreshUserInfo() {

        // A stored head image id maps to <external files dir>/OneMore/<id>.jpeg. If that file is
        // missing, nothing is sent and the avatar keeps its current picture.
        if (UserPreferences.getHeadImage() != null && UserPreferences.getHeadImage().length() > 0) {
            avatarPath = getActivity().getExternalFilesDir("") + "/OneMore/" + UserPreferences.getHeadImage() + ".jpeg";
            if (fileExists(avatarPath)) {
                Message message = new Message();
                message.what = 3;
                uiHandler.sendMessage(message);
            }

        } else if (UserPreferences.getGender() != null && UserPreferences.getGender().length() > 0) {
            // With no head image, any gender string other than male or other, female included,
            // gets the girl avatar. An empty or null gender gets the default avatar.
            if (UserPreferences.getGender().equals(getActivity().getString(R.string.male))) {
                avatarImage.setImageDrawable(getResources().getDrawable(R.drawable.account_avatar));
            } else if (UserPreferences.getGender().equals(getActivity().getString(R.string.other))) {
                avatarImage.setImageDrawable(getResources().getDrawable(R.drawable.account_avatar));
            } else {
                avatarImage.setImageDrawable(getResources().getDrawable(R.drawable.account_avatar_girl));
            }
        } else {
            avatarImage.setImageDrawable(getResources().getDrawable(R.drawable.account_avatar));
        }
        // A non-empty gender that matches none of the male, female or other strings sends no
        // message, leaving the border and icon unchanged.
        if (UserPreferences.getGender() != null && !UserPreferences.getGender().equals("")) {
            if (UserPreferences.getGender().equals(getActivity().getString(R.string.male))) {
                Message message = new Message();
                message.what = 6;
                uiHandler.sendMessage(message);
            } else if (UserPreferences.getGender().equals(getActivity().getString(R.string.female))) {
                Message message = new Message();
                message.what = 7;
                uiHandler.sendMessage(message);
            } else {
                if (UserPreferences.getGender().equals(getActivity().getString(R.string.other))) {
                    Message message = new Message();
                    message.what = 8;
                    uiHandler.sendMessage(message);
                }
            }
        } else {
            Message message = new Message();
            message.what = 12;
            uiHandler.sendMessage(message);
        }
        // A null or empty name falls back to message 9, which shows the phone number instead.
        if (UserPreferences.getName() != null && !UserPreferences.getName().equals("")) {
            Message message1 = new Message();
            message1.what = 10;
            uiHandler.sendMessage(message1);
        } else {
            Message message1 = new Message();
            message1.what = 9;
            uiHandler.sendMessage(message1);
        }

        // When the id is not cached, it is fetched off the main thread and only while online. The
        // fetched id is stored in UserPreferences for later calls.
        if (UserPreferences.getOnemoreId() == null) {
            new Thread() {
                @Override
                public void run() {
                    if (SQLiteHelper.getInstance(getActivity()).isNetworkConnected(getActivity())) {
                        String responseData = DBUtil.selectUserOneMoreId(UserPreferences.getUuid());
                        UserPreferences.setOnemoreId(responseData);
                        uiHandler.post(() -> oneMoreIdText.setText(responseData + ""));
                    }
                }
            }.start();
        } else {
            oneMoreIdText.setText(UserPreferences.getOnemoreId() + "");
        }
        // Only null falls back to the_region text; an empty introduction is shown as the empty
        // string.
        if (UserPreferences.getIntroduction() == null) {
            regionText.setText(getString(R.string.the_region));
        } else {
            regionText.setText(UserPreferences.getIntroduction());
        }


        // All three location parts null shows no_nickname. A country alone, or a country with an
        // empty province and city, shows the country through message 1. Any other combination
        // shows the city through message 2.
        if (UserPreferences.getLocationCountry() == null && UserPreferences.getLocationProvince() == null && UserPreferences.getLocationCity() == null) {
            nicknameView.setText(R.string.no_nickname);
        } else if (UserPreferences.getLocationCountry() != null && UserPreferences.getLocationProvince() == null && UserPreferences.getLocationCity() == null) {
            Message message = new Message();
            message.what = 1;
            uiHandler.sendMessage(message);
        } else if (UserPreferences.getLocationCountry() != null && UserPreferences.getLocationProvince().equals("") && UserPreferences.getLocationCity().equals("")) {
            Message message = new Message();
            message.what = 1;
            uiHandler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 2;
            uiHandler.sendMessage(message);
        }


        // The birthday is split on "-" and parts 1 and 2 are parsed as month and day: "1995-03-21"
        // gives month 3, day 21, which message 4 passes to showHoroscope. A value with fewer than
        // three parts or non-numeric parts throws here.
        birthday = UserPreferences.getBirthday();
        if (UserPreferences.getBirthday() == null || UserPreferences.getBirthday().equals("")) {
            horoscopeLayout.setVisibility(View.GONE);
        } else {

            birthMonth = Integer.parseInt(birthday.split("-")[1]);
            birthDay = Integer.parseInt(birthday.split("-")[2]);

            Message message = new Message();
            Bundle bundle = new Bundle();
            message.what = 4;
            bundle.putInt("month", birthMonth);
            bundle.putInt("day", birthDay);
            message.setData(bundle);
            uiHandler.sendMessage(message);
        }
    }

    /**
     * The photo grid; setupGridAdapter gives it a fresh adapter and click handler each time it
     * runs.
     */
    private GridView photoGrid;

    /**
     * Looks up all profile views from rootView, wires the two buttons to onClick and then fills
     * the views.
     */
    public void initViews() {
        avatarImage = rootView.findViewById(R.id.avatarImage);//头像
        genderIcon = rootView.findViewById(R.id.gender_icon);//性别图标
        signatureText = rootView.findViewById(R.id.signnametext);
        nicknameView = rootView.findViewById(R.id.titletext);//国家
        regionText = rootView.findViewById(R.id.leixingtext);//介绍
        horoscopeLayout = rootView.findViewById(R.id.xingzuoLayout);//星座布局
        horoscopeIcon = rootView.findViewById(R.id.xingzuoImage);//星座图标
        horoscopeText = rootView.findViewById(R.id.xingzuoText);//星座名称
        photoGrid = rootView.findViewById(R.id.grid_images);

        editInfoButton = rootView.findViewById(R.id.Reviseinfo);
        settingButton = rootView.findViewById(R.id.setButton);
        oneMoreIdText = rootView.findViewById(R.id.onemoreId);//ONEMOREID

        photoGrid.setVerticalScrollBarEnabled(false);//隐藏滑动条


        editInfoButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        // Runs last because it writes to every view field looked up above.
        refreshUserInfo();
    }

    /**
     * Returns without change when the fragment is detached, since the adapter needs an Activity;
     * the previous adapter then stays in place.
     */
    private void setupGridAdapter() {
        if (getActivity() == null) {
            return;
        }

        // A new adapter is built over the same imagePaths list on each call, so later changes to
        // the list show after notifyDataSetChanged.
        adapter = new ImagePathAdapter(getActivity(), imagePaths);
        photoGrid.setAdapter(adapter);
        photoGrid.setOnItemClickListener((parent, view, position, id) -> onGridItemClick(parent, view, position, id));
    }

    /**
     * The last position is treated apart: it opens the picture selector with the room left up to
     * 1000 paths. With 12 paths, selectPictures(988) is called. At exactly 1000 paths it opens the
     * viewer like any other cell.
     */
    private void onGridItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == adapter.getCount() - 1) {
            if (imagePaths.size() == 1000) {
                openImageViewer(position);
            } else {
                selectPictures(1000 - imagePaths.size());
            }
        } else {
            openImageViewer(position);
        }

    }

    //同步动态列表数据
    @Instrumented
    public class SyncTask implements Runnable {
        /**
         * Merges the server's dynamic records with the local zone table, then handles the local
         * ids that were not settled. It runs only when UserPreferences.getLoginStatus() is 0. It reads
         * and writes the shared lists, so only one run should be active at a time.
         */
        @SuppressLint("LongLogTag")
        @Override
        public void run() {
            // The lists are cleared first because the task instance and its lists live as long as
            // the fragment.
            dynamicRecords.clear();
            localZoneIds.clear();
            cachedZoneIds.clear();

            // Nothing is synced or uploaded, and the update listener is not fired, unless the
            // login status is 0.
            if (UserPreferences.getLoginStatus() == 0) {
                String uid = UserPreferences.getUuid();

                if (SQLiteHelper.getInstance(getContext()).isNetworkConnected(getContext())) {
                    // Offline, dynamicRecords stays empty, so the merge loop below is skipped and
                    // only local ids reach the second pass.
                    dynamicRecords = DBUtil.getUserDynamicDataID(uid);
                }
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                Cursor cursor;
                if (!(db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery("select onlyoneid from zone", null);
                }else {
                    cursor = SQLiteInstrumentation.rawQuery(db,"select onlyoneid from zone", null);
                }

                // Each local id goes into both lists: localZoneIds will shrink as ids are settled,
                // while cachedZoneIds stays complete for matching.
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        localZoneIds.add(cursor.getString(0));
                        cachedZoneIds.add(cursor.getString(0));
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
                if (dynamicRecords.size() > 0) {
                    int row = dynamicRecords.size();
                    String onlyOneId, createtime_ = "", changetime_ = "", text_ = "", video_ = "",showorhide_ ="",address_ = "";
                    String video, address;
                    String text, countList, ishide, ishide_ = "";
                    String uploadString = "";
                    String countList_ = "";
                    for (int i = 0; i < row; i++) {
                        //获取服务器的数据
                        onlyOneId = dynamicRecords.get(i)[0];
                        String createTime = dynamicRecords.get(i)[2];
                        String changeTime = dynamicRecords.get(i)[3];
                        text = dynamicRecords.get(i)[4];
                        if (text == null) {
                            text = "";
                        }
                        video = dynamicRecords.get(i)[5];

                        if (video == null) {
                            video = "";
                        }
                        address = dynamicRecords.get(i)[6];

                        if (address == null) {
                            address = "";
                        }
                        countList = dynamicRecords.get(i)[7];
                        String showOrHide = dynamicRecords.get(i)[8];
                        ishide = dynamicRecords.get(i)[9];
                        // flag counts the reasons not to insert this record locally: a hidden or
                        // deleted state adds one, and a matching local id adds one. Only a record
                        // with flag still 0 is inserted as new.
                        int flag = 0;

                        if (ishide != null) {
                            if (ishide.equals("yes")) {
                                // The server change time has its "T" replaced by a space before
                                // the date difference is computed; the starting 91 is always
                                // overwritten.
                                long datee = 91;
                                String createtime = changeTime;
                                createtime = createtime.replace("T", " ");
                                datee = MethodCollectionUtil.judgeDateDifference(createtime);
                                // At a difference of 90 or more, and only while online, the record
                                // is deleted on the server. Either way flag is raised, so a hidden
                                // server record is never inserted locally.
                                if (datee >= 90) {
                                    if (SQLiteHelper.getInstance(getContext()).isNetworkConnected(getContext())) {
                                        DBUtil.deleteUserZoneData(onlyOneId, UserPreferences.getUuid());
                                    }
                                }
                                flag++;
                            } else if (ishide.equals("delete")) {
                                // A deleted record is cleaned up on the server only when it has no
                                // video, its has-image flag is "yes" and the device is online.
                                // Each of its images is removed from OSS storage and from the
                                // server image table. With no image ids, updateZoneData is called
                                // for the zone instead.
                                if (!(video.length() > 0)) {
                                    if (countList.equals("yes")) {
                                        if (SQLiteHelper.getInstance(getContext()).isNetworkConnected(getContext())) {
                                            List<String> imageIds = DBUtil.getZoneImageIdFromZoneId(onlyOneId);
                                            if (imageIds.size() > 0) {
                                                int idSize = imageIds.size();
                                                for (int j = 0; j < idSize; j++) {
                                                    String zoneImageId = imageIds.get(j);
                                                    MethodCollectionUtil.deleteZoneImageFromOSS(getContext(), zoneImageId + ".jpeg");
                                                    DBUtil.deleteUserZoneImageDataFromId(zoneImageId);
                                                }
                                            } else {
                                                DBUtil.updateZoneData(onlyOneId, UserPreferences.getUuid());
                                            }

                                        }
                                    }
                                }
                                flag++;
                            }
                        }
                        // The server id is compared with every local id. On a match, the local row
                        // is read and the newer side is decided by comparing change times.
                        int locaxdataSize = cachedZoneIds.size();
                        if (locaxdataSize > 0) {
                            for (int j = 0; j < locaxdataSize; j++) {
                                String localId = cachedZoneIds.get(j);
                                if (onlyOneId.equals(localId)) {
                                    flag++;
                                    String[] st = new String[]{localId};
                                    Cursor cursor1;
                                    if (!(db instanceof SQLiteDatabase)) {
                                        cursor1 = db.rawQuery("select * from zone where onlyoneid=?", st);
                                    }else  {
                                        cursor1 = SQLiteInstrumentation.rawQuery(db,"select * from zone where onlyoneid=?", st);
                                    }
                                    // Local columns 1 to 9 are read in the same order as the
                                    // server columns; if several rows share the id, the last one's
                                    // values are kept. Null video, address and hidden state become
                                    // "" so later equals calls and server arguments get values.
                                    if (cursor1 != null && cursor1.getCount() > 0) {
                                        while (cursor1.moveToNext()) {
                                            createtime_ = cursor1.getString(1);
                                            changetime_ = cursor1.getString(2);
                                            text_ = cursor1.getString(3);
                                            video_ = cursor1.getString(4);
                                            address_ = cursor1.getString(5);
                                            countList_ = cursor1.getString(6);
                                            showorhide_ = cursor1.getString(7);
                                            ishide_ = cursor1.getString(8);
                                            if (video_ == null) {
                                                video_ = "";
                                            }
                                            if (address_ == null) {
                                                address_ = "";
                                            }

                                            if (ishide_ == null) {
                                                ishide_ = "";
                                            }
                                            uploadString = cursor1.getString(9);
                                        }

                                        // Server images for this zone are fetched only while
                                        // online; offline the list stays empty and no image rows
                                        // are updated.
                                        List<String[]> imageList = new ArrayList<>();
                                        if (SQLiteHelper.getInstance(getContext()).isNetworkConnected(getContext())) {
                                            imageList = DBUtil.getDynamicImageData(onlyOneId);
                                        }

                                        // Local change time is compared with the server change
                                        // time after both have "T" replaced by a space. Result 3
                                        // copies the server record into the local row, result 1
                                        // pushes the local row to the server, and any other result
                                        // leaves the id for the second pass.
                                        int compareflag = MethodCollectionUtil.getTimeCompareSize(changetime_.replace("T", " "), dynamicRecords.get(i)[3].replace("T", " "));

                                        if (compareflag == 3) {
                                            // The server values overwrite the local row, and
                                            // upload is set to "1" because the row now matches the
                                            // server.
                                            String[] args = {createTime, changeTime, ishide, countList, text, video, address, "1", showOrHide, onlyOneId};
                                            if (!(db instanceof SQLiteDatabase)) {
                                                db.execSQL("update zone set createtime=?,changetime=?,ishide=?,haveimage=?,text=?,video=?,address=?,upload=?,showorhide=? where onlyoneid=?", args);
                                            }else {
                                                SQLiteInstrumentation.execSQL(db,"update zone set createtime=?,changetime=?,ishide=?,haveimage=?,text=?,video=?,address=?,upload=?,showorhide=? where onlyoneid=?", args);
                                            }

                                            if (imageList.size() > 0) {
                                                int imageRow = imageList.size();
                                                for (int k = 0; k < imageRow; k++) {
                                                    // Server image columns are reordered to fit the
                                                    // statement: 2 create time, 3 upload, 1 zone id, 0
                                                    // image id.
                                                    String[] args2 = {imageList.get(k)[2], imageList.get(k)[3], imageList.get(k)[1], imageList.get(k)[0]};
                                                    if (!(db instanceof SQLiteDatabase)) {
                                                        db.execSQL("update zoneimage set createtime=? , upload=? where zoneid=? and onlyoneid=?", args2);
                                                    }else {
                                                        SQLiteInstrumentation.execSQL(db,"update zoneimage set createtime=? , upload=? where zoneid=? and onlyoneid=?", args2);
                                                    }

                                                }
                                            }
                                            // The id is settled, so the second pass skips it.
                                            localZoneIds.remove(localId);
                                        } else if (compareflag == 1) {
                                            // Offline, nothing is pushed and the id stays in
                                            // localZoneIds, so the second pass handles it.
                                            if (SQLiteHelper.getInstance(getContext()).isNetworkConnected(getContext())) {
                                                DBUtil.updateZoneAllData(onlyOneId, uid, createtime_, changetime_, video_, ishide_, address_, showorhide_, text_, uploadString);
                                                // When the local show-or-hide value is "yes", every
                                                // local image row of the zone, with id, zone id,
                                                // create time and upload from columns 0 to 3, is
                                                // pushed as well.
                                                if (showorhide_.equals("yes")) {
                                                    String[] ags = {onlyOneId};
                                                    Cursor cursor2;
                                                    if (!(db instanceof SQLiteDatabase)) {
                                                        cursor2 = db.rawQuery("select * from zoneimage where zoneid=?", ags);
                                                    }else {
                                                        cursor2 = SQLiteInstrumentation.rawQuery(db,"select * from zoneimage where zoneid=?", ags);
                                                    }
                                                    if (cursor2 != null && cursor2.getCount() > 0) {
                                                        while (cursor2.moveToNext()) {
                                                            String imageId = cursor2.getString(0);
                                                            String zoneId = cursor2.getString(1);
                                                            String createTime_ = cursor2.getString(2);
                                                            String uploadId = cursor2.getString(3);
                                                            DBUtil.updateDynamicImageData(imageId, uploadId, zoneId, createTime_);
                                                        }
                                                    }
                                                    if (cursor2 != null) {
                                                        cursor2.close();
                                                    }
                                                }
                                                localZoneIds.remove(localId);
                                            }
                                        }
                                    }

                                    if (cursor1 != null) {
                                        cursor1.close();
                                    }
                                }
                            }
                        }

                        // Neither hidden nor deleted on the server and unknown locally: the record
                        // is inserted into the zone table.
                        if (flag == 0) {
                            int imageSize = 0;
                            ContentValues values = new ContentValues();
                            values.put("onlyoneid", onlyOneId);
                            values.put("createtime", createTime);
                            values.put("changetime", changeTime);
                            values.put("showorhide", showOrHide);
                            values.put("text", text);
                            values.put("address", address);
                            // Marked "1" because the row came from the server.
                            values.put("upload", "1");
                            values.put("haveimage", countList);
                            values.put("video", video);
                            values.put("ishide", ishide);
                            if (!(db instanceof SQLiteDatabase)) {
                                db.insert("zone", null, values);

                            }else {
                                SQLiteInstrumentation.insert(db,"zone", null, values);
                            }
                            // The same ContentValues is reused for images; each image insert sets
                            // the same four keys, so every row gets the current image's values.
                            values.clear();

                            if (SQLiteHelper.getInstance(getContext()).isNetworkConnected(getContext())) {
                                // Offline, the zone row is kept without image rows or files.
                                List<String> imageIds = DBUtil.getZoneImageIdFromZoneId(onlyOneId);
                                if (imageIds.size() > 0) {
                                    imageSize = imageIds.size();
                                    for (int k = 0; k < imageSize; k++) {
                                        values.put("onlyoneid", imageIds.get(k));
                                        values.put("createtime", createTime);
                                        values.put("upload", "1");
                                        values.put("zoneid", onlyOneId);
                                        if (!(db instanceof SQLiteDatabase)) {
                                            db.insert("zoneimage", null, values);
                                        }else {
                                            SQLiteInstrumentation.insert(db,"zoneimage", null, values);
                                        }

                                        // A null download skips only the files; the zoneimage row
                                        // above is already inserted. The full image is saved as
                                        // <id>.jpeg and a second bitmap as <id>little.jpeg in the
                                        // zone image directory.
                                        byte[] data1 = MethodCollectionUtil.downLoadImageFromOOS(getContext(), imageIds.get(k) + ".jpeg");
                                        if (data1 != null) {
                                            Bitmap mb_Bitmap = MethodCollectionUtil.getPicFromBytes(data1, null);
                                            Bitmap mb_Bitmap1 = MethodCollectionUtil.getBitmapByBytes(data1);
                                            String path = StorageDirs.getUserZoneImageDir(getActivity());
                                            MethodCollectionUtil.saveBitmap(mb_Bitmap, getContext(), path, imageIds.get(k) + ".jpeg");
                                            MethodCollectionUtil.saveBitmap(mb_Bitmap1, getContext(), path, imageIds.get(k) + "little.jpeg");
                                        }
                                    }
                                }
                            }
                        }

                    }
                }


                // Ids still here matched no server record or were not settled above. A row whose
                // column 8 is "yes" is removed locally together with its image files. A row whose
                // column 9 is "upload" or "-1" is sent to the server.
                if (localZoneIds.size() > 0) {
                    // Each remaining id is looked up again because its row may have changed during
                    // the merge above.
                    int row = localZoneIds.size();
                    for (int i = 0; i < row; i++) {
                        String[] st = {localZoneIds.get(i)};
                        Cursor cursor3;
                        if (!(db instanceof SQLiteDatabase)) {
                            cursor3 = db.rawQuery("select * from zone where onlyoneid=?", st);

                        }else {
                            cursor3 = SQLiteInstrumentation.rawQuery(db,"select * from zone where onlyoneid=?", st);
                        }

                        if (cursor3 != null && cursor3.getCount() > 0) {
                            while (cursor3.moveToNext()) {
                                String createtime_ = cursor3.getString(1);
                                String changetime_ = cursor3.getString(2);
                                String text_ = cursor3.getString(3);
                                String video_ = cursor3.getString(4);
                                if (video_ == null) {
                                    video_ = "";
                                }
                                String address_ = cursor3.getString(5);
                                if (address_ == null) {
                                    address_ = "";
                                }
                                String countList_ = cursor3.getString(6);
                                String showorhide_ = cursor3.getString(7);
                                String ishide_ = cursor3.getString(8);
                                if (ishide_ == null) {
                                    ishide_ = "";
                                }
                                // Column 9 holds the upload state: "-1" is written for new posts
                                // by saveAndUploadZones.
                                String upload = cursor3.getString(9);

                                // Image files are deleted before the zoneimage rows, because their
                                // file names come from those rows.
                                if (ishide_.equals("yes")) {
                                    String[] arg = {localZoneIds.get(i)};
                                    Cursor cursor4;
                                    if (!(db instanceof SQLiteDatabase)) {
                                        cursor4 = db.rawQuery("select onlyoneid from zoneimage where zoneid=?", arg);
                                    }else {
                                        cursor4 = SQLiteInstrumentation.rawQuery(db,"select onlyoneid from zoneimage where zoneid=?", arg);
                                    }
                                    if (cursor4 != null && cursor4.getCount() > 0) {
                                        while (cursor4.moveToNext()) {
                                            String path = StorageDirs.getUserZoneImageDir(getActivity()) + cursor4.getString(0) + ".jpeg";
                                            String path_ = StorageDirs.getUserZoneImageDir(getActivity()) + cursor4.getString(0) + "little.jpeg";
                                            MethodCollectionUtil.deleteFile(path);
                                            MethodCollectionUtil.deleteFile(path_);
                                        }
                                    }
                                    if (cursor4 != null) {
                                        cursor4.close();
                                    }
                                    // Image rows go before the zone row, so no image row is left
                                    // pointing at a removed zone.
                                    String[] args = {localZoneIds.get(i)};
                                    if (!(db instanceof SQLiteDatabase)) {
                                        db.execSQL("delete from zoneimage where zoneid=?", args);

                                    }else {
                                        SQLiteInstrumentation.execSQL(db,"delete from zoneimage where zoneid=?", args);
                                    }

                                    String[] aggs = {localZoneIds.get(i)};
                                    if (!(db instanceof SQLiteDatabase)) {
                                        db.execSQL("delete from zone where onlyoneid=?", aggs);

                                    }else {
                                        SQLiteInstrumentation.execSQL(db,"delete from zone where onlyoneid=?", aggs);
                                    }

                                } else if ("upload".equals(upload) || "-1".equals(upload)) {
                                    // The zone row is sent first. Its local upload state becomes
                                    // "1" only when the server answers "1"; otherwise it keeps
                                    // "upload" or "-1" and is sent again on a later run.
                                    if (SQLiteHelper.getInstance(getContext()).isNetworkConnected(getContext())) {
                                        String responseData = DBUtil.InsertZoneData(localZoneIds.get(i), UserPreferences.getUuid(), createtime_, changetime_, video_, ishide_, address_, showorhide_, text_, upload);
                                        if (responseData.equals("1")) {
                                            String[] ags = {"1", cursor3.getString(0)};
                                            if (!(db instanceof SQLiteDatabase)) {
                                                db.execSQL("update zone set upload=? where onlyoneid=?", ags);
                                            }else {
                                                SQLiteInstrumentation.execSQL(db,"update zone set upload=? where onlyoneid=?", ags);
                                            }

                                        }

                                        // The zone's images are uploaded one by one whatever the
                                        // zone insert answered.
                                        Cursor cursor5;
                                        String[] ags = {localZoneIds.get(i)};
                                        if (!(db instanceof SQLiteDatabase)) {
                                            cursor5 = db.rawQuery("select * from zoneimage where zoneid=?", ags);
                                        }else {
                                            cursor5 = SQLiteInstrumentation.rawQuery(db,"select * from zoneimage where zoneid=?", ags);
                                        }

                                        if (cursor5 != null && cursor5.getCount() > 0) {
                                            while (cursor5.moveToNext()) {
                                                String imageId = cursor5.getString(0);
                                                String zoneId = cursor5.getString(1);
                                                String createtime = cursor5.getString(2);
                                                String upload1 = cursor5.getString(3);
                                                String path = StorageDirs.getUserZoneImageDir(getActivity()) + imageId + ".jpeg";
                                                String[] results = new String[1];
                                                results[0] = "";
                                                // One latch per image, counted down by the callback,
                                                // keeps this worker thread waiting until that
                                                // image's outcome is stored. Then the next callback
                                                // replaces it on the shared AppDataManager.
                                                CountDownLatch uploadDone = new CountDownLatch(1);
                                                // The result arrives through the callback, which is
                                                // set before the upload starts and awaited before the
                                                // next image is handled. The outcomes
                                                // are: "onResponse" records the image on the server
                                                // with "1" and marks the local row "2"; "onFailure"
                                                // records it with "-1" and marks the row "-2".
                                                AppDataManager.getInstance().setUploadCallback(new AppDataManager.UploadCallback() {
                                                    @Override
                                                    public void onResult(String result) {
                                                        results[0] = result;
                                                        if (results[0].equals("onResponse")) {
                                                            String responseData = DBUtil.insertZoneImageData(imageId, upload1, zoneId, "1");
                                                            if (responseData.equals("1")) {
                                                                String[] args = {"2", imageId};
                                                                if (!(db instanceof SQLiteDatabase)) {
                                                                    db.execSQL("update zoneimage set upload=? where onlyoneid=?", args);
                                                                }else {
                                                                    SQLiteInstrumentation.execSQL(db,"update zoneimage set upload=? where onlyoneid=?", args);
                                                                }

                                                            }
                                                        } else if (results[0].equals("onFailure")) {
                                                            String responseData = DBUtil.insertZoneImageData(imageId, upload1, zoneId, "-1");
                                                            if (responseData.equals("1")) {
                                                                String[] args = {"-2", imageId};
                                                                if (!(db instanceof SQLiteDatabase)) {
                                                                    db.execSQL("update zoneimage set upload=? where onlyoneid=?", args);
                                                                }else {
                                                                    SQLiteInstrumentation.execSQL(db,"update zoneimage set upload=? where onlyoneid=?", args);
                                                                }

                                                            }
                                                        }
                                                        uploadDone.countDown();
                                                    }
                                                });
                                                MethodCollectionUtil.uploadImageToOSSReturn(getContext(), path, imageId);
                                                // await has no timeout, so the loop continues only
                                                // after the callback runs. An interrupt prints the
                                                // trace and moves on to the next image.
                                                try {
                                                    uploadDone.await();
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                        if (cursor5 != null) {
                                            cursor5.close();
                                        }

                                    }
                                }

                            }
                        }

                        if (cursor3 != null) {
                            cursor3.close();
                        }
                    }
                }
                // Fired after both passes; the registered listener posts loadLocalZones to
                // uiHandler so the grid reloads from the merged tables.
                ListenerRegistry.OnUpdateListener listener1 = ListenerRegistry.getInstance().getUpdateListener();
                if (listener1 != null) {
                    listener1.onUpdate();
                }


            }
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named <childPath>.jpeg in the zone image directory,
     * creating the directory first. Errors are printed and the file may be left incomplete.
     */
    private void saveBitmapToCache(Bitmap bitmap, String childPath, Context context) {
        String imgName = childPath + ".jpeg";
        try {
            String path = StorageDirs.getUserZoneImageDir(context);
            File appDir = new File(path);

            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            File file = new File(appDir, imgName);
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择图片
     */
    private void selectPictures(int row) {
        // row is the room left up to 1000 images, as computed in onGridItemClick.
        openPictureSelector(row);


    }

    /**
     * Builds a new OkHttpClient per call and enqueues the GET from a new thread, so the caller
     * never blocks. Both callbacks are empty, so the response or failure is discarded.
     */
    public static void sendGetRequest(String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                Request.Builder builder = new Request.Builder();
                builder.url(url); // 设置请求的URL

                Call call = OkHttp3Instrumentation.newCall(client, OkHttp3Instrumentation.build(builder));
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                    }
                });
            }
        }).start();
    }

    /**
     * Configures and opens the picture selector through the library's builder calls. row is passed
     * to s.
     */
    private void openPictureSelector(int row) {
        j_2 selector = k_2.b(this).g(e_2.c());
        selector.s(row);
        selector.u(1);
        selector.r(3);
        selector.A(2);
        selector.k(true);
        selector.d(true);
        selector.l(true);

        selector.q(GlideImageLoader.getInstance());
        selector.i(true);
        selector.b(false);
        // 188 is the request code onActivityResult tests before reading the selection.
        selector.a(188);
    }

    /**
     * Clears the grid and rebuilds it from zones whose hidden state is "no", newest zone first
     * and, within a zone, newest image first. The table reads run on the calling thread; file
     * checks and downloads run on a new thread.
     */
    private void loadLocalZones() {
        zoneImageIds.clear();
        imagePaths.clear();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor;
        // Zones marked "yes" by hideZone or SyncTask are left out, so hidden posts never reach the
        // grid.
        String[] aegs1 = {"no"};
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery("select onlyoneid from zone where ishide=? order by createtime desc", aegs1);
        }else {
            cursor = SQLiteInstrumentation.rawQuery(db,"select onlyoneid from zone where ishide=? order by createtime desc", aegs1);
        }
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String zoneId = cursor.getString(0);
                String[] aegs = {zoneId};
                Cursor cursor1;
                if (!(db instanceof SQLiteDatabase)) {
                    cursor1 = db.rawQuery("select onlyoneid from zoneimage where zoneid=? order by createtime desc", aegs);

                }else {
                    cursor1 = SQLiteInstrumentation.rawQuery(db,"select onlyoneid from zoneimage where zoneid=? order by createtime desc", aegs);
                }
                if (cursor1 != null && cursor1.getCount() > 0) {
                    while (cursor1.moveToNext()) {
                        zoneImageIds.add(cursor1.getString(0));
                    }
                }
                if (cursor1 != null) {
                    cursor1.close();
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        // Each path is added here and message 0 sent per image, so the grid fills in step. The
        // list is read and changed from this thread while the main thread rebuilds adapters over
        // it.
        new Thread() {
            @Override
            public void run() {
                if (zoneImageIds.size() > 0) {
                    for (int i = 0; i < zoneImageIds.size(); i++) {
                        String path = StorageDirs.getUserZoneImageDir(getActivity()) + zoneImageIds.get(i) + ".jpeg";
                        if (fileExists(path)) {
                            //本地存在图片
                            imagePaths.add(path);
                            Message message = new Message();
                            message.what = 0;
                            uiHandler.sendMessage(message);
                        } else {
                            // A missing file is downloaded from OSS storage. The full image and a
                            // "little" version are saved, and the path of the full file is added.
                            byte[] data = MethodCollectionUtil.downLoadImageFromOOS(getContext(), zoneImageIds.get(i) + ".jpeg");
                            if (data == null) {
                                // A failed download skips that image; it is not retried in this
                                // run.
                                continue;
                            }
                            Bitmap mb_Bitmap = MethodCollectionUtil.getPicFromBytes(data, null);//原图
                            Bitmap mb_Bitmap1 = MethodCollectionUtil.getBitmapByBytes(data);//缩略图

                            String littlepath1 = StorageDirs.getUserZoneImageDir(getActivity());

                            MethodCollectionUtil.saveBitmap(mb_Bitmap, getActivity(), littlepath1, zoneImageIds.get(i) + ".jpeg");
                            MethodCollectionUtil.saveBitmap(mb_Bitmap1, getActivity(), littlepath1, zoneImageIds.get(i) + "little.jpeg");
                            imagePaths.add(path);
                            Message message = new Message();
                            message.what = 0;
                            uiHandler.sendMessage(message);
                        }
                    }
                } else {
                    // No image ids: message 0 is still sent so the grid gets an adapter and shows
                    // empty.
                    Message message = new Message();
                    message.what = 0;
                    uiHandler.sendMessage(message);
                }

            }
        }.start();

    }

    /**
     * Request code 10 with result code 11 makes onActivityResult replace imagePaths with the list
     * the viewer returns.
     */
    private void openImageViewer(int position) {
        Intent intent = new Intent(getContext(), PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", imagePaths);
        intent.putExtra("position", position);
        startActivityForResult(intent, 10);
    }

    /**
     * Any exception while checking counts as "not there", so callers treat it like a missing file.
     */
    public boolean fileExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selection is read from data only for request 188 with RESULT_OK; a cancel leaves the
        // grid as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            List<LocalMedia> selectedList = k_2.e(data);
            onMediaSelected(selectedList);
        }
        // Result 11 from the viewer replaces the whole list; any other result keeps it unchanged.
        if (requestCode == 10 && resultCode == 11) {
            ArrayList<String> imgList = data.getStringArrayListExtra("img_list");
            imagePaths.clear();
            imagePaths.addAll(imgList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each kept picture is shown at once from its picked path, then stored as a new zone, copied
     * into the zone image directory under a new id, and its grid entry is switched to the copy.
     */
    private void onMediaSelected(List<LocalMedia> selectedList) {
        List<String> filePaths = new ArrayList<>();
        List<String> uuids = new ArrayList<>();
        for (LocalMedia media : selectedList) {
            // Only entries for which A() is true are kept; the g() value is used as the file path.
            if (media.A()) {

                String path = media.g();
                // The id is an uppercase random UUID, 36 characters long, which is why onSelect
                // later takes the first 36 characters of a file name to get it back.
                String uuid = UUID.randomUUID().toString().toUpperCase();
                int index = 0;
                // Inserting at index 0 puts the last picked picture first: after three picks the
                // grid holds pick 2, pick 1, pick 0.
                imagePaths.add(index, path);
                adapter.notifyDataSetChanged();

                filePaths.add(path);
                uuids.add(uuid);
            }
        }
        // The database rows and uploads run on their own thread and go on while the files are
        // copied below.
        saveAndUploadZones(filePaths, uuids);

        for (int i = 0; i < filePaths.size(); i++) {
            copyImageToCache(filePaths.get(i), uuids.get(i), getActivity());

            try {
                // A 400 by 400 version is saved as <id>little.jpeg next to the full copy.
                Bitmap bitmap = MethodCollectionUtil.revitionImageSize(filePaths.get(i), 400, 400);
                String path = StorageDirs.getUserZoneImageDir(getActivity());
                MethodCollectionUtil.saveBitmap(bitmap, getActivity(), path, uuids.get(i) + "little.jpeg");
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            String realPath = StorageDirs.getUserZoneImageDir(getActivity()) + uuids.get(i) + ".jpeg";
            // Pick i sits at index n-1-i because of the inserts at index 0: with 3 picks, pick 0
            // is at index 2. The copied file path replaces the picked path there.
            imagePaths.set(filePaths.size() - 1 - i, realPath);
        }
    }

    /**
     * 保存图片
     *
     * @param imagePath 原图路径
     * @param imageId   ID
     */
    private void copyImageToCache(String imagePath, String imageId, Activity activity) {
        // 从路径中解析出 Bitmap
        Bitmap bitmap = BitmapFactoryInstrumentation.decodeFile(imagePath);
        // Named <imageId>.jpeg, the same name the realPath in onMediaSelected and the grid loader
        // expect.
        String imgName = imageId + ".jpeg";
        try {
            // 存储原图
            String path = StorageDirs.getUserZoneImageDir(activity);
            File appDir = new File(path);
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            File file = new File(appDir, imgName);
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * On a worker thread, one zone holding one image is created per picked file and pushed to the
     * server, then the file is uploaded. Rows start with upload "-1" and are set to "1" after the
     * server answers "1", so anything left at "-1" offline is pushed later by SyncTask's second
     * pass.
     */
    private void saveAndUploadZones(List<String> filePaths, List<String> uuids) {
        OssUploader ossHelper = new OssUploader(getContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < filePaths.size(); i++) {
                    String imageId = uuids.get(i);
                    String zoneId = UUID.randomUUID().toString().toUpperCase();
                    // The timestamp is formatted as yyyy-MM-dd'T'HH:mm:ss in GMT+08 and used as
                    // both create and change time.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                    createTime = simpleDateFormat.format(new Date());
                    SQLiteDatabase db = dbHelper.getReadableDatabase();
                    // The zone row gets empty text, video and address, has-image "yes",
                    // show-or-hide "no", hidden "no" and upload "-1".
                    String[] args = {zoneId, createTime, createTime, "", "", "", "yes", "no", "no", "-1"};
                    if (!(db instanceof SQLiteDatabase)) {
                        db.execSQL("insert into zone(onlyoneid,createtime,changetime,text,video,address,haveimage,showorhide,ishide,upload) values(?,?,?,?,?,?,?,?,?,?) ", args);
                    }else {
                        SQLiteInstrumentation.execSQL(db,"insert into zone(onlyoneid,createtime,changetime,text,video,address,haveimage,showorhide,ishide,upload) values(?,?,?,?,?,?,?,?,?,?) ", args);
                    }

                    String[] aegs = {imageId, zoneId, createTime, "-1"};
                    if (!(db instanceof SQLiteDatabase)) {
                        db.execSQL("insert into zoneimage(onlyoneid,zoneid,createtime,upload) values(?,?,?,?) ", aegs);
                    } else {
                        SQLiteInstrumentation.execSQL(db,"insert into zoneimage(onlyoneid,zoneid,createtime,upload) values(?,?,?,?) ", aegs);
                    }

                    // The server zone fields are id, user uuid, create time, empty text, video and
                    // address, then "yes" and "no". The image fields are image id, zone id, create
                    // time and "1".
                    zoneValues.clear();
                    zoneImageValues.clear();
                    zoneValues.add(zoneId);
                    zoneValues.add(UserPreferences.getUuid());
                    zoneValues.add(createTime);
                    zoneValues.add("");
                    zoneValues.add("");
                    zoneValues.add("");
                    zoneValues.add("yes");
                    zoneValues.add("no");
                    zoneImageValues.add(imageId);
                    zoneImageValues.add(zoneId);
                    zoneImageValues.add(createTime);
                    zoneImageValues.add("1");

                    // Offline, both rows stay local with upload "-1" and the file is not uploaded.
                    if (SQLiteHelper.getInstance(getActivity()).isNetworkConnected(getActivity())) {

                        String dataResponse1;
                        try {
                            dataResponse1 = DBUtil.insertZoneInfo(zoneValues);
                            if (dataResponse1.equals("1")) {
                                String[] args2 = {"1", zoneId};
                                if (!(db instanceof SQLiteDatabase)) {
                                    db.execSQL("update zone set upload=? where onlyoneid=?", args2);
                                } else {
                                    SQLiteInstrumentation.execSQL(db,"update zone set upload=? where onlyoneid=?", args2);
                                }
                            }
                            Thread.sleep(200);
                            String dataResponse = DBUtil.insertZoneImageInfo(zoneImageValues);
                            if (dataResponse.equals("1")) {
                                String[] args2 = {"1", imageId};
                                if (!(db instanceof SQLiteDatabase)) {
                                    db.execSQL("update zoneimage set upload=? where onlyoneid=?", args2);
                                }else {
                                    SQLiteInstrumentation.execSQL(db,"update zoneimage set upload=? where onlyoneid=?", args2);
                                }
                            }
                            // The image upload returns a URL, which is then requested with a
                            // fire-and-forget GET.
                            String url = OssUploader.uploadImage(filePaths.get(i), uuids.get(i));
                            sendGetRequest(url);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }

                }
            }
        }).start();

    }

    /**
     * The order matters: dbHelper must exist before loadLocalZones, initViews before anything
     * touches the views, and the update listener is registered before SyncTask starts so its
     * closing call finds the listener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.UserFragment");
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.layout_user_main, container, false);
        dbHelper = new SQLiteHelper(getActivity());
        initViews();
        loadLocalZones();
        registerCallbacks();
        new Thread(syncTask, "ThreadOne").start();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.UserFragment");
        return rootView;
    }


    /**
     * Looks up the zone of this image, marks the zone hidden with the current GMT+08 time as
     * change time and deletes the image row. If several rows match, the last zone id read wins;
     * with no row nothing changes.
     */
    public void hideZone(String imageId) {
        String zoneId;
        String hideTime;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        hideTime = simpleDateFormat.format(new Date());

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] args = {imageId};
        Cursor cursor;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery("select zoneid from zoneimage where onlyoneid=?", args);
        } else {
            cursor = SQLiteInstrumentation.rawQuery(db,"select zoneid from zoneimage where onlyoneid=?", args);
        }
        if (cursor != null && cursor.getCount() > 0) {
            zoneId = "";
            while (cursor.moveToNext()) {
                zoneId = cursor.getString(0);
            }
            // A zone marked "yes" here drops out of loadLocalZones, and SyncTask later deletes it
            // locally with its files.
            String[] args1 = {"yes", hideTime, zoneId};
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL("update zone set ishide=? ,changetime=? where onlyoneid=? ", args1);

            } else {
                SQLiteInstrumentation.execSQL(db,"update zone set ishide=? ,changetime=? where onlyoneid=? ", args1);
            }

            String[] args2 = {imageId};
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL("delete from zoneimage where onlyoneid=? ", args2);
            } else {
                SQLiteInstrumentation.execSQL(db,"delete from zoneimage where onlyoneid=? ", args2);
            }
        }
        if (cursor != null) {
            cursor.close();
        }


    }

    /**
     * 删除单个文件
     *
     * @param filePath$Name 要删除的文件的文件名
     * @return 单个文件删除成功返回true，否则返回false
     */
    public boolean deleteFile(String filePath$Name) {
        // Returns false when the path is not a regular file or does not exist, and otherwise the
        // result of the delete.
        File file = new File(filePath$Name);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Registers callbacks on the shared ListenerRegistry so other screens can push profile changes
     * and so SyncTask can ask for a grid reload.
     */
    private void registerCallbacks() {
        // A gender change is written to the signature slot only when no name is stored.
        ListenerRegistry.getInstance().setGenderListener(new ListenerRegistry.OnGenderListener() {
            @Override
            public void onChanged(String gender) {
                if (UserPreferences.getName() == null) {
                    signatureText.setText(gender);
                }

            }
        });

        // The value received is compared with the male and female strings. The avatar picture is
        // replaced only when no head image is stored, while the border and icon change always.
        ListenerRegistry.getInstance().setLocationListener(new ListenerRegistry.OnLocationListener() {
            @Override
            public void onLocation(String location) {
                if (location.equals(getActivity().getString(R.string.male))) {
                    if (UserPreferences.getHeadImage() == null || UserPreferences.getHeadImage().length() == 0) {
                        avatarImage.setImageDrawable(getResources().getDrawable(R.drawable.account_avatar));
                    }
                    genderIcon.setVisibility(View.VISIBLE);
                    genderIcon.setImageDrawable(getResources().getDrawable(R.drawable.gender_boy_small));
                    avatarImage.setBorderColor(getResources().getColor(R.color.border_default));
                } else if (location.equals(getActivity().getString(R.string.female))) {

                    if (UserPreferences.getHeadImage() == null || UserPreferences.getHeadImage().length() == 0) {
                        avatarImage.setImageDrawable(getResources().getDrawable(R.drawable.account_avatar_girl));
                    }
                    genderIcon.setVisibility(View.VISIBLE);
                    genderIcon.setImageDrawable(getResources().getDrawable(R.drawable.gender_girl_small));
                    avatarImage.setBorderColor(getResources().getColor(R.color.border_woman));
                } else {
                    if (UserPreferences.getHeadImage() == null || UserPreferences.getHeadImage().length() == 0) {
                        avatarImage.setImageDrawable(getResources().getDrawable(R.drawable.account_avatar));
                    }
                    avatarImage.setBorderColor(getResources().getColor(R.color.border_else));
                    genderIcon.setVisibility(View.GONE);
                }

            }
        });
        ListenerRegistry.getInstance().setNicknameListener(new ListenerRegistry.OnNicknameListener() {
            @Override
            public void onNickname(String nickname) {
                signatureText.setText(nickname);
            }
        });

        ListenerRegistry.getInstance().setDescriptionListener(new ListenerRegistry.OnDescriptionListener() {
            @Override
            public void onDescription(String description) {
                regionText.setText(description);
            }
        });

        // An avatar bitmap pushed from elsewhere is shown as is; avatarPath is not updated.
        ListenerRegistry.getInstance().setImageListener(new ListenerRegistry.OnImageListener() {
            @Override
            public void onImage(Bitmap image) {
                avatarImage.setImageBitmap(image);
            }
        });

        // Titles use the same cut as messages 1 and 2: longer than 7 characters gives the first 6
        // plus "...".
        ListenerRegistry.getInstance().setTitleListener(new ListenerRegistry.OnTitleListener() {
            @Override
            public void onTitle(String title) {
                if (title.length() > 7) {
                    nicknameView.setText(title.substring(0, 6) + "...");
                } else {
                    nicknameView.setText(title);
                }

            }
        });


        // Removes the clicked photo from the grid at once, then deletes its files, hides its zone
        // and, when online, updates the server on a worker thread. The hide time is taken before
        // that thread starts.
        ListenerRegistry.getInstance().setSelectListener(new ListenerRegistry.OnSelectListener() {
            @Override
            public void onSelect(String clickPhotoPath) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String hideTime = simpleDateFormat.format(new Date());

                imagePaths.remove(clickPhotoPath);
                adapter.notifyDataSetChanged();
                // The last path segment is the file name, e.g. <36-char id>.jpeg.
                String fileName = clickPhotoPath.split("/")[clickPhotoPath.split("/").length - 1];

                new Thread() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void run() {
                        super.run();
                        // The first 36 characters are the image id, from which both the full and
                        // the "little" file paths are rebuilt. A file name shorter than 36
                        // characters throws here.
                        String path = StorageDirs.getUserZoneImageDir(getActivity()) + fileName.substring(0, 36) + ".jpeg";
                        String path1 = StorageDirs.getUserZoneImageDir(getActivity()) + fileName.substring(0, 36) + "little.jpeg";
                        deleteFile(path);
                        deleteFile(path1);
                        hideZone(fileName.substring(0, 36));
                        // Offline, only the local files and rows change; the server zone and the
                        // stored image are left as they were.
                        if (SQLiteHelper.getInstance(getActivity()).isNetworkConnected(getActivity())) {
                            String zoneId = DBUtil.getZoneIdFromZoneImage(fileName.substring(0, 36));
                            DBUtil.updateZoneIsDelete(zoneId, hideTime);
                            MethodCollectionUtil.deleteZoneImageFromOSS(getContext(), fileName);
                        }
                    }
                }.start();


            }
        });

        // Sends message 11 rather than working directly, so the refresh runs on uiHandler's
        // thread.
        ListenerRegistry.getInstance().setRefreshListener(new ListenerRegistry.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Message message = new Message();
                message.what = 11;
                uiHandler.sendMessage(message);
            }
        });

        // SyncTask calls this from its worker thread, so the reload is posted to uiHandler.
        ListenerRegistry.getInstance().setUpdateListener(new ListenerRegistry.OnUpdateListener() {
            @Override
            public void onUpdate() {
                uiHandler.post(() -> loadLocalZones());

            }
        });


    }


    /**
     * The edit button opens EditUserInfoActivity and the settings button opens SettingActivity; no
     * result is awaited from either.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Reviseinfo:
                Intent inforevise = new Intent(getActivity(), EditUserInfoActivity.class);
                startActivity(inforevise);
                break;
            case R.id.setButton:
                Intent inset = new Intent(getActivity(), SettingActivity.class);
                startActivity(inset);
                break;

        }
    }

    /**
     * Nothing is written to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * The super call is wrapped in begin and end calls of FragmentInstrumentation, as onStart and
     * onCreateView are.
     */
    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.UserFragment");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.UserFragment");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.UserFragment");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.UserFragment");
    }



}
