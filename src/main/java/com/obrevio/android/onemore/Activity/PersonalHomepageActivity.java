/*
 * Shows the signed-in user's profile page: avatar, name, introduction, location, constellation, a
 * gender badge with a badge count, and a grid of zone images backed by a local SQLite database and
 * an image directory. onCreate binds the views, fills the profile from UserPreferences, wires the
 * clicks, starts a background load of zone images and registers callbacks on the ListenerRegistry
 * singleton, so edits made on other screens reach this page. Worker threads do not set views
 * themselves; they send codes 0 to 7 to the Handler, and each code redraws one part of the page.
 * Picking images runs through a permission check and the picture selector, then local copies,
 * database rows and, when a network is connected, an upload.
 */
package com.obrevio.android.onemore.Activity;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevio.android.onemore.Adapter.ZoneImageGridAdapter;
import com.obrevio.android.onemore.Helper.OssUploader;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.GlideImageLoader;
import com.obrevio.android.onemore.util.ListenerRegistry;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.PermissionDialogHelper;
import com.obrevio.android.onemore.util.StorageDirs;
import com.obrevio.android.onemore.util.UserPreferences;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;
import com.luck.lib.camerax.e.h_2;
import com.luck.picture.lib.b.e_2;
import com.luck.picture.lib.basic.j_2;
import com.luck.picture.lib.e.c0;
import com.luck.picture.lib.e.n;
import com.luck.picture.lib.e.o;
import com.luck.picture.lib.e.v;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.i.b_2;
import com.luck.picture.lib.i.d_2;
import com.luck.picture.lib.l.g_2;
import com.luck.picture.lib.widget.MediumBoldTextView;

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

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 * Marked for APM instrumentation. The TraceManager and AppInstrumentation calls in the lifecycle
 * methods below pair with this annotation.
 */
@Instrumented
public class PersonalHomepageActivity extends AppCompatActivity {

    // ===================== 常量 & 配置 =====================

    private static final int MAX_SELECT_NUM = 1000;

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     * It is separate from the activity-result codes 188 (picker) and 10 (preview).
     */
    private static final int PERMISSION_REQUEST_CODE = 1001;

    /**
     * Tag put on the explanation TextView so that removeExplainView can find it again with
     * findViewWithTag and take it out of its container.
     */
    private static final String PERMISSION_EXPLAIN_TAG = "TAG_EXPLAIN_VIEW";

    /**
     * Extension for full-size zone images and for the avatar file. The small copy of a zone image
     * is named with the suffix "little.jpeg" instead.
     */
    private static final String DEFAULT_IMAGE_EXT = ".jpeg";

    // ===================== 视图 & 引用 =====================

    @BindView(R.id.back_image_viewp)
    public ImageView backImage;

    @BindView(R.id.edit_user_image_viewp)
    public ImageView editUserImage;

    /**
     * Its background is switched between the male and female shapes whenever the gender is
     * applied: in refreshUserInfo, in handler case 6 and in the location listener.
     */
    @BindView(R.id.small_badge_relative_layout_viewp)
    public RelativeLayout smallBadgeRelativeLayout;

    @BindView(R.id.avatar_ring_image_viewp)
    public ImageView avatarRingImage;

    @BindView(R.id.gender_image_viewp)
    public ImageView genderBadgeImage;

    @BindView(R.id.badge_num_text_viewp)
    public TextView badgeNumTextView;

    @BindView(R.id.user_info_relative_layout_viewp)
    public RelativeLayout userInfoRelativeLayout;

    @BindView(R.id.user_name_text_viewp)
    public TextView userNameText;

    @BindView(R.id.user_intro_text_viewp)
    public TextView userIntrodText;

    @BindView(R.id.user_location_text_viewp)
    public TextView userLocationText;

    @BindView(R.id.user_constellation_text_viewp)
    public TextView userConstellationTextView;

    /**
     * Placeholder for an empty grid. updateEmptyView shows it while imagePaths is empty and hides
     * it otherwise.
     */
    @BindView(R.id.no_zone_relative_layout_viewp)
    public RelativeLayout noZoneRelativeLayout;

    /**
     * Tapping it runs the permission check in setClickListeners, which opens the picker.
     */
    @BindView(R.id.upto_relative_layout_viewp)
    public RelativeLayout uploadRelativeLayout;

    /**
     * Grid backed by ZoneImageGridAdapter over imagePaths. A tap on an item opens
     * PlusImageActivity at that position.
     */
    @BindView(R.id.AddImage_gridView)
    public GridView addImageGridView;

    // ===================== 业务数据 =====================

    private ZoneImageGridAdapter adapter;

    /**
     * Set by updateAvatar just before it sends message 0, and read by that handler case, so it
     * must hold the new path before the message is sent.
     */
    private String avatarPath;

    /**
     * Final so that the adapter and the preview intent keep the same list instance. Every refresh
     * clears and refills it in place rather than replacing it.
     */
    private final ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * Replaced with a new list on each refresh. The loader thread keeps a reference to the list it
     * was started with and compares it to this field by identity, so results from a stale refresh
     * are dropped.
     */
    private List<String> zoneImageIds = new ArrayList<>();

    /**
     * Written by the upload threads while they hold the zoneInfoValues lock. The delete listener
     * uses its own local variable of the same name.
     */
    private String currentTime;

    private String birthday;

    private String sex;

    /**
     * Opened once in onCreate from the SQLiteHelper singleton. It is used for queries on the main
     * thread and for inserts and updates on the background threads.
     */
    private SQLiteDatabase database;

    /**
     * Read by MethodCollectionUtil.calculateNumberOfBadges to produce the badge count.
     */
    private SharedPreferences loginPrefs;

    /**
     * Reused for every image uploaded. The list is cleared and refilled before each send, and its
     * monitor is the lock that saveZoneToDatabase holds.
     */
    private List<String> zoneInfoValues = new ArrayList<>();

    /**
     * Per-image values for the zone image record. It is cleared and refilled under the same
     * zoneInfoValues lock.
     */
    private List<String> zoneImageValues = new ArrayList<>();

    /**
     * Created with no Looper argument, so it binds to the thread that builds the activity, which
     * is the main thread. Messages and posted runnables therefore run where views may be changed.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
        @Override
        public void handleMessage(Message msg) {
            // Message codes: 0 avatar bitmap, 1 name, 2 country, 3 city, 4 constellation, 5
            // rebuild the grid adapter, 6 gender badge plus avatar, 7 empty-grid placeholder.
            switch (msg.what) {
                case 0:
                    // Decodes the file at the path that updateAvatar stored just before it sent
                    // this message.
                    Bitmap bitmap = BitmapFactory.decodeFile(avatarPath);
                    avatarRingImage.setImageBitmap(bitmap);
                    break;
                case 1:
                    Bundle content = msg.getData();
                    // The key "TextInfo" is set by refreshUserInfo and holds either the name or
                    // the phone number.
                    String txt = content.getString("TextInfo");
                    userNameText.setText(txt);
                    break;
                case 2:
                    // Values longer than 7 characters are cut to their first 6 characters plus
                    // "...". For example, a 9-character country shows as 6 characters and "...",
                    // while a 7-character one is shown whole.
                    if (UserPreferences.getLocationCountry().length() > 7) {
                        userLocationText.setText(UserPreferences.getLocationCountry().substring(0, 6) + "...");
                    } else {
                        userLocationText.setText(UserPreferences.getLocationCountry());
                    }
                    break;
                case 3:
                    // The city is truncated by the same 7/6 rule as the country in case 2.
                    if (UserPreferences.getLocationCity().length() > 7) {
                        userLocationText.setText(UserPreferences.getLocationCity().substring(0, 6) + "...");
                    } else {
                        userLocationText.setText(UserPreferences.getLocationCity());
                    }
                    break;
                case 4:
                    Bundle b = msg.getData();
                    int month = b.getInt("month");
                    int day = b.getInt("day");
                    // Month and day come from refreshUserInfo's parsed birthday or from the
                    // size-changed listener. The util maps them to the text that is shown.
                    String constellation = MethodCollectionUtil.judgingConstellation(PersonalHomepageActivity.this, month, day);
                    userConstellationTextView.setVisibility(View.VISIBLE);
                    userConstellationTextView.setText(constellation);
                    break;
                case 5:
                    // Builds a new adapter over the same imagePaths list and calls
                    // updateEmptyView. The loader sends this code once per image it finds, so the
                    // grid grows step by step.
                    setupAdapter();
                    adapter.notifyDataSetChanged();
                    break;
                case 6:
                    Bundle sexBundle = msg.getData();
                    // The key "Sex" is filled by the location listener with the string it
                    // received.
                    String received = sexBundle.getString("Sex");
                    // Uses the same branch as refreshUserInfo and the location listener, so all
                    // three give the same badge for a given gender string.
                    if (!received.equals(getString(R.string.male))) {
                        smallBadgeRelativeLayout.setBackground(getDrawable(R.drawable.shape_userpro_male));
                        genderBadgeImage.setBackground(getDrawable(R.drawable.icon_male));
                        badgeNumTextView.setTextColor(getColor(R.color.MaleTextColorSecond));
                    } else {
                        smallBadgeRelativeLayout.setBackground(getDrawable(R.drawable.shape_userpro_female));
                        genderBadgeImage.setBackground(getDrawable(R.drawable.icon_female));
                        badgeNumTextView.setTextColor(getColor(R.color.FemaleTextColorSecond));
                    }
                    // Rereads the head image and gender from UserPreferences, so the avatar
                    // fallback drawable follows the new gender.
                    updateAvatar();
                    break;
                case 7:
                    updateEmptyView();
                    break;
            }
        }
    };

    // ===================== 生命周期 =====================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace is opened before super.onCreate and closed by onActivityCreateEnd at the end,
        // so it covers the whole setup.
        TraceManager.startActivityTrace(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // On Lollipop and later, lays the content out behind the status and navigation bars and
        // paints the status bar with the statusBar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decor = window.getDecorView();
            int flags =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decor.setSystemUiVisibility(flags);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.statusBar));
        }

        // Must run before ButterKnife.bind, because binding looks up the view ids in this layout.
        setContentView(R.layout.activity_personal_homepage);

        SQLiteHelper sqLiteHelper = SQLiteHelper.getInstance(this);
        // A single database handle for this activity. Background threads also write through it.
        database = sqLiteHelper.getReadableDatabase();

        loginPrefs = getSharedPreferences("UserLoginParameter", Context.MODE_PRIVATE);

        // Every @BindView field is null until this call, so it must come before the methods below
        // that touch views.
        ButterKnife.bind(this);

        // refreshUserInfo ends by calling setupAdapter. The adapter therefore exists before
        // refreshZoneImages' messages arrive and before any listener calls notifyDataSetChanged.
        refreshUserInfo();

        setClickListeners();

        // Runs after the adapter exists. The loading itself happens on a background thread and
        // reports through the handler.
        refreshZoneImages();

        // Registers last, so that callbacks find the views and the adapter already set up.
        registerEventListeners();
        AppInstrumentation.onActivityCreateEnd();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only one permission is requested, so only the first grant result is checked. An
            // empty result array counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The picker is limited to what is still free. For example, with 12 images shown
                // it is opened with 1000 - 12 = 988.
                openPicker(MAX_SELECT_NUM - imagePaths.size());
            } else {
                // On denial, the app's own permission dialog is shown instead of the picker.
                PermissionDialogHelper.showPermissionDialog(this);
            }
        }
    }
    @Override
    protected void onRestart() {
        // onRestart, onResume and onStart only wrap the superclass call in begin and end
        // instrumentation markers.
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

    /**
     * Builds a TextView with a larger, dark title line over a body text and adds it to the
     * container. isSelector chooses RelativeLayout parameters (with a top margin taken from g_2.k)
     * or ConstraintLayout parameters placed below top_relative_layout_viewp. The only call in this
     * class passes false.
     */
    private static void showPermissionExplain(boolean isSelector, ViewGroup container, String[] permissionArray) {

        int horizontal_padding = g_2.a(container.getContext(), 10);
        int vertical_padding = g_2.a(container.getContext(), 15);

        TextView tv_content = new MediumBoldTextView(container.getContext());
        // The tag lets removeExplainView find this view later.
        tv_content.setTag(PERMISSION_EXPLAIN_TAG);
        tv_content.setTextSize(14);
        tv_content.setTextColor(Color.parseColor("#333333"));
        tv_content.setPadding(horizontal_padding, vertical_padding, horizontal_padding, vertical_padding);
        String content = "";
        String title = "";
        // The first requested permission is compared with b_2.b[0], then with RECORD_AUDIO. Any
        // other permission gets the storage text.
        if (TextUtils.equals(permissionArray[0], b_2.b[0])) {
            title = "相机权限使用说明";
            content = title + "\n用户app用于拍照/录视频";
        } else if (TextUtils.equals(permissionArray[0], Manifest.permission.RECORD_AUDIO)) {
            if (isSelector) {
                title = "麦克风权限使用说明";
                content = title + "\n用户app用于录视频时采集声音";
            } else {
                title = "录音权限使用说明";
                content = title + "\n用户app用于采集声音";
            }
        } else {
            title = "存储权限使用说明";
            content = title + "\n用户app写入/下载/保存/读取/修改/删除" + "图片、视频、文件等信息";
        }
        // The spans run from 0 to the title length, so only the title line gets the 16-unit size
        // and the color. For example, an 8-character title is styled over [0, 8), and the text
        // after the newline keeps the view's default style.
        int index = 0;
        int length = index + title.length();
        SpannableStringBuilder spannable = new SpannableStringBuilder(content);
        spannable.setSpan(new AbsoluteSizeSpan(g_2.a(container.getContext(), 16)), index, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(0xFF333333), index, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_content.setText(spannable);
        if (isSelector) {
            // Selector variant: full width and wrap height, with side margins equal to the
            // horizontal padding.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = g_2.k(container.getContext());
            params.leftMargin = horizontal_padding;
            params.rightMargin = horizontal_padding;
            container.addView(tv_content, params);
        } else {
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Non-selector variant: constrained below the top bar and to the parent's left edge.
            params.topToBottom = R.id.top_relative_layout_viewp;
            params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            params.leftMargin = horizontal_padding;
            params.rightMargin = horizontal_padding;
            container.addView(tv_content, params);
        }
    }

    /**
     * 判断context是否可用，非activity context默认判定为可用.
     *
     * @param context 传入的context类型
     * @return 是否可用
     */
    public static boolean isContextValid(Context context) {
        // An Activity, or a ContextWrapper whose base is an Activity, counts as valid only while
        // it is neither finishing nor destroyed. Any other context returns true, and so does null,
        // because null fails both instanceof checks.
        if (context instanceof Activity) {
            return !isActivityDestroyed((Activity) context);
        } else if (context instanceof ContextWrapper) {
            ContextWrapper wrapper = (ContextWrapper) context;
            if (wrapper.getBaseContext() instanceof Activity) {
                return !isActivityDestroyed((Activity) wrapper.getBaseContext());
            }
        }
        return true;
    }

    /**
     * A fresh options object is made on each crop request. It is called only from UCropEngine.a.
     */
    private com.yalantis.ucrop.b_2.a buildCropOptions() {
        com.yalantis.ucrop.b_2.a options = new com.yalantis.ucrop.b_2.a();
        options.g(true);
        options.f(true);
        options.i(true);
        options.j(true);
        options.e(false);
        options.k(1f, 1f);
        options.b(false);
        options.c(true);
        options.d(true);
        options.h(100f);
        return options;
    }

    /**
     * A non-static inner class because it calls buildCropOptions on the activity. It builds the
     * crop request from the source URI, the destination URI and the data source, attaches a Glide
     * image loader, then starts it against the fragment's activity with the given request code.
     */
    private class UCropEngine implements com.luck.picture.lib.c.d_2 {

        @Override
        public void a(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
            com.yalantis.ucrop.b_2.a options = buildCropOptions();
            com.yalantis.ucrop.b_2 uci = com.yalantis.ucrop.b_2.i(srcUri, destinationUri, dataSource);
            uci.l(options);
            uci.j(new com.yalantis.ucrop.e_2() {
                @Override
                public void a(Context context, String url, ImageView imageView) {
                    // Skips the load when the context's activity is finishing or destroyed.
                    // Glide.with on a destroyed activity throws.
                    if (!isContextValid(context)) {
                        return;
                    }
                    // Thumbnails are loaded at an override size of 180 by 180 pixels.
                    Glide.with(context)
                            .load(url)
                            .override(180, 180)
                            .into(imageView);
                }

                @Override
                public void b(Context context, Uri url, int maxWidth, int maxHeight, com.yalantis.ucrop.e_2.a<Bitmap> call) {
                    // Loads a bitmap capped at maxWidth by maxHeight and hands it to the callback.
                    // A cleared load reports null, so the caller always hears back with either a
                    // bitmap or null.
                    RequestBuilder<Bitmap> glideBuilder = Glide.with(context).asBitmap();
                    glideBuilder.load(url);
                    glideBuilder.override(maxWidth, maxHeight).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            if (call != null) {
                                call.a(null);
                            }
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (call != null) {
                                call.a(resource);
                            }
                        }
                    });
                }
            });
            // The crop screen is started from the fragment, so its result returns to that fragment
            // with requestCode.
            uci.k(fragment.requireActivity(), fragment, requestCode);
        }
    }

    /**
     * Compresses the picked URIs with Luban. Files under 100 KB are skipped (ignoreBy). Each
     * output is named by f_2.c with the prefix "CMP_" and keeps the source's extension, or ".jpg"
     * when the source has no dot. Each source reports back once, through either onSuccess or
     * onError.
     */
    private static class ImageCompressEngine implements com.luck.picture.lib.c.b_2 {
        @Override
        public void a(Context context, ArrayList<Uri> source, com.luck.picture.lib.e.l call) {
            Luban.Builder build = Luban.with(context);
            build.load(source);
            build.ignoreBy(100);
            build.setRenameListener(new OnRenameListener() {
                @Override
                public String rename(String source) {
                    int indexOfExtension = source.lastIndexOf(".");
                    // For example, a source ending in ".png" keeps ".png", and a name with no "."
                    // gets ".jpg".
                    String ext = indexOfExtension == -1 ? ".jpg" : source.substring(indexOfExtension);
                    return com.luck.picture.lib.l.f_2.c("CMP_") + ext;
                }
            });
            build.filter(new CompressionPredicate() {
                @Override
                public boolean apply(String path) {
                    // Java binds && tighter than ||, so this reads (n(path) && !g(path)) ||
                    // !m(path). A path passes when either side is true.
                    return com.luck.picture.lib.b.d_2.n(path) && !com.luck.picture.lib.b.d_2.g(path)
                            || !com.luck.picture.lib.b.d_2.m(path);
                }
            });
            build.setCompressListener(new OnNewCompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String source, File compressFile) {
                    // Reports the source together with the absolute path of the compressed file.
                    // onError reports the same source with a null path.
                    if (call != null) {
                        call.a(source, compressFile.getAbsolutePath());
                    }
                }

                @Override
                public void onError(String source, Throwable e) {
                    if (call != null) {
                        call.a(source, null);
                    }
                }
            });
            build.launch();
        }
    }

    /**
     * Builds the denied-permission dialog: its text is chosen from the first requested permission,
     * and it has one button labelled "去设置". The button passes the fragment and the original
     * request code to d_2.a, then dismisses the dialog.
     */
    private static class PermissionDialogHandler implements n {
        @Override
        public void a(Fragment fragment, String[] permissionArray, int requestCode, com.luck.picture.lib.e.d_2<Boolean> call) {
            String content = "";
            if (TextUtils.equals(permissionArray[0], b_2.b[0])) {
                content = "缺少相机权限\n可能会导致不能使用摄像头功能";
            } else if (TextUtils.equals(permissionArray[0], Manifest.permission.RECORD_AUDIO)) {
                content = "缺少录音权限\n访问您设备上的音频、媒体内容和文件";
            } else {
                content = "缺少存储权限\n访问您设备上的照片、媒体内容和文件";
            }
            com.luck.picture.lib.dialog.d_2 dialog = com.luck.picture.lib.dialog.d_2.a(fragment.getContext(), content);
            dialog.b("去设置");
            // Colors are given as ARGB literals: 0xFF7D7DFF goes to c and 0xFF333333 goes to d.
            dialog.c(0xFF7D7DFF);
            dialog.d(0xFF333333);
            dialog.f(new com.luck.picture.lib.dialog.d_2.a() {
                @Override
                public void onClick(View view) {
                    d_2.a(fragment, requestCode);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * a removes the explanation view and b adds one with isSelector false. a casts requireView to
     * ViewGroup directly, while b checks instanceof first and does nothing for a plain View.
     */
    private static class PermissionExplainHandler implements o {
        @Override
        public void a(Fragment fragment) {
            ViewGroup viewParent = (ViewGroup) fragment.requireView();
            removeExplainView(viewParent);
        }

        @Override
        public void b(Fragment fragment, String[] permissionArray) {
            View container = fragment.requireView();
            if (container instanceof ViewGroup) {
                ViewGroup viewParent = (ViewGroup) container;
                showPermissionExplain(false, viewParent, permissionArray);
            }
        }

    }

    /**
     * Null counts as destroyed, so isContextValid treats it as unusable.
     */
    private static boolean isActivityDestroyed(Activity act) {
        if (act == null) {
            return true;
        }
        return act.isFinishing() || act.isDestroyed();
    }

    /**
     * Collects the ids of images in visible zones (ishide "no"). Zones are taken newest first by
     * createtime, and within each zone its images are also taken newest first. Then a background
     * thread resolves each id to a file path.
     */
    private void refreshZoneImages() {
        // Assigns a new list instead of clearing the old one. A loader thread still running holds
        // the old list, and the identity checks below make it stop adding paths.
        zoneImageIds = new ArrayList<>();
        imagePaths.clear();
        // 查询场景影像
        Cursor cursor = database.rawQuery("select onlyoneid from zone where ishide=? order by createtime desc", new String[]{"no"});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String zoneId = cursor.getString(0);
                    // Each zone may have zero or more images; zones with none add nothing.
                    Cursor cursorImage = database.rawQuery("select onlyoneid from zoneimage where zoneid=? order by createtime desc", new String[]{zoneId});
                    if (cursorImage != null) {
                        if (cursorImage.getCount() > 0) {
                            while (cursorImage.moveToNext()) {
                                String imageId = cursorImage.getString(0);
                                zoneImageIds.add(imageId);
                            }
                        }
                        cursorImage.close();
                    }
                }
            }
            cursor.close();
        }

        // Images already in the zone directory are listed at once. Missing ones are downloaded,
        // then stored both as ID.jpeg and as IDlittle.jpeg before their path is added. A download
        // that returns null or no bytes leaves that image out with no message. The thread reads
        // its own id list, and paths are added on the main thread only while that list is still
        // the current one, so a later refresh drops what an older thread finds.
        final List<String> ids = zoneImageIds;
        new Thread() {
            @Override
            public void run() {
                if (ids.size() > 0) {
                    String imageDirectory = StorageDirs.getUserZoneImageDir(PersonalHomepageActivity.this);
                    for (int j = 0; j < ids.size(); j++) {
                        // The path has the form directory + image id + ".jpeg", the same form
                        // handleSelectedMedia adds to the grid.
                        String path = imageDirectory + ids.get(j) + DEFAULT_IMAGE_EXT;
                        if (MethodCollectionUtil.fileIsExists(path)) {
                            handler.post(() -> { if (ids == zoneImageIds) imagePaths.add(path); });
                            // Queued after the post above on the same handler, so the path is
                            // already in the list when case 5 rebuilds the adapter.
                            Message message = new Message();
                            message.what = 5;
                            handler.sendMessage(message);
                        } else {
                            // Fetched by name from remote storage. Both the full copy and the
                            // small copy are written before the path is shown.
                            byte[] bytes = MethodCollectionUtil.downLoadImageFromOOS(PersonalHomepageActivity.this, ids.get(j) + DEFAULT_IMAGE_EXT);
                            if (bytes != null && bytes.length != 0) {
                                // Two bitmaps from the same bytes: one saved as ID.jpeg and one
                                // saved as IDlittle.jpeg.
                                Bitmap bitmap = MethodCollectionUtil.getPicFromBytes(bytes, null);
                                Bitmap bitmapLittle = MethodCollectionUtil.getBitmapByBytes(bytes);

                                MethodCollectionUtil.saveBitmap(bitmap, PersonalHomepageActivity.this, imageDirectory, ids.get(j) + DEFAULT_IMAGE_EXT);
                                MethodCollectionUtil.saveBitmap(bitmapLittle, PersonalHomepageActivity.this, imageDirectory, ids.get(j) + "little.jpeg");
                                handler.post(() -> { if (ids == zoneImageIds) imagePaths.add(path); });
                                Message message = new Message();
                                message.what = 5;
                                handler.sendMessage(message);
                            }
                        }

                    }
                } else {
                    // An empty id list still sends code 5, so the grid is given an adapter even
                    // when there are no images.
                    Message message = new Message();
                    message.what = 5;
                    handler.sendMessage(message);
                }
                // Sent once after every id has been handled, so the placeholder reflects the final
                // list.
                Message message = new Message();
                message.what = 7;
                handler.sendMessage(message);
            }
        }.start();
    }

    private void registerEventListeners() {
        ListenerRegistry.getInstance().setSelectListener(new ListenerRegistry.OnSelectListener() {
            @Override
            public void onSelect(String content) {
                // Local time in GMT+08, formatted as yyyy-MM-dd'T'HH:mm:ss, the same form used by
                // the other writers in this class.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String currentTime = sdf.format(new Date());
                // Removes the first entry equal to the given path, then updates the grid and the
                // placeholder at once, before any file or database work.
                imagePaths.remove(content);
                adapter.notifyDataSetChanged();
                Message message = new Message();
                message.what = 7;
                handler.sendMessage(message);
                // The last "/" segment of the path; for example ".../ID.jpeg" gives "ID.jpeg".
                String fileName = content.split("/")[content.split("/").length - 1];

                new Thread() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void run() {
                        super.run();
                        String imageDirectory = StorageDirs.getUserZoneImageDir(PersonalHomepageActivity.this);
                        // An uppercase UUID string is 36 characters long, so the first 36
                        // characters are the image id whether the name is ID.jpeg or
                        // IDlittle.jpeg. A name shorter than 36 characters throws
                        // StringIndexOutOfBoundsException on this thread.
                        String deleteImagePath = imageDirectory + fileName.substring(0, 36) + ".jpeg";
                        String deleteImageLittlePath = imageDirectory + fileName.substring(0, 36) + "little.jpeg";
                        MethodCollectionUtil.deleteFile(deleteImagePath);
                        MethodCollectionUtil.deleteFile(deleteImageLittlePath);
                        // The local zone is hidden and its image row deleted whether or not a
                        // network is present.
                        hideZoneImage(fileName.substring(0, 36));

                        // The remote delete runs only while connected. Offline, only the local
                        // files and rows change.
                        if (SQLiteHelper.getInstance(PersonalHomepageActivity.this).isNetworkConnected(PersonalHomepageActivity.this)) {
                            String zoneId = DBUtil.getZoneIdFromZoneImage(fileName.substring(0, 36));
                            // Uses the time captured when the callback fired, not the currentTime
                            // field.
                            DBUtil.updateZoneIsDelete(zoneId, currentTime);
                            MethodCollectionUtil.deleteZoneImageFromOSS(PersonalHomepageActivity.this, fileName);
                        }
                    }
                }.start();
            }
        });

        ListenerRegistry.getInstance().setUpdateListener(new ListenerRegistry.OnUpdateListener() {
            @Override
            public void onUpdate() {
                // Called from sync threads; the lists the adapter reads change on the main thread.
                handler.post(PersonalHomepageActivity.this::refreshZoneImages);
            }
        });


        // Replaces the shown name with this string only when UserPreferences has no name at all.
        // An empty name does not count as missing here.
        ListenerRegistry.getInstance().setGenderListener(new ListenerRegistry.OnGenderListener() {
            @Override
            public void onChanged(String genderInfo) {
                if (UserPreferences.getName() == null) {
                    userNameText.setText(genderInfo);
                }
            }
        });

        // The received string is treated as a gender and compared with R.string.male. The badge is
        // styled here at once and again by handler case 6, which also refreshes the avatar.
        ListenerRegistry.getInstance().setLocationListener(new ListenerRegistry.OnLocationListener() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onLocation(String info) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                message.what = 6;
                bundle.putString("Sex", info);
                message.setData(bundle);
                handler.sendMessage(message);
                if (!info.equals(getString(R.string.male))) {
                    smallBadgeRelativeLayout.setBackground(getDrawable(R.drawable.shape_userpro_male));
                    genderBadgeImage.setBackground(getDrawable(R.drawable.icon_male));
                    badgeNumTextView.setTextColor(getColor(R.color.MaleTextColorSecond));
                } else {
                    smallBadgeRelativeLayout.setBackground(getDrawable(R.drawable.shape_userpro_female));
                    genderBadgeImage.setBackground(getDrawable(R.drawable.icon_female));
                    badgeNumTextView.setTextColor(getColor(R.color.FemaleTextColorSecond));
                }
            }
        });

        ListenerRegistry.getInstance().setNicknameListener(new ListenerRegistry.OnNicknameListener() {
            @Override
            public void onNickname(String nickname) {
                userNameText.setText(nickname);
            }
        });

        ListenerRegistry.getInstance().setDescriptionListener(new ListenerRegistry.OnDescriptionListener() {
            @Override
            public void onDescription(String description) {
                userIntrodText.setText(description);
            }
        });

        // Shows the new bitmap directly. avatarPath is not changed, so a later code 0 would decode
        // the old path.
        ListenerRegistry.getInstance().setImageListener(new ListenerRegistry.OnImageListener() {
            @Override
            public void onImage(Bitmap bitmap) {
                avatarRingImage.setImageBitmap(bitmap);
            }
        });

        ListenerRegistry.getInstance().setTitleListener(new ListenerRegistry.OnTitleListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTitle(String city) {
                // Uses the same rule as handler cases 2 and 3: more than 7 characters shows the
                // first 6 plus "...".
                if (city.length() > 7) {
                    userLocationText.setText(city.substring(0, 6) + "...");
                } else {
                    userLocationText.setText(city);
                }
            }
        });

        ListenerRegistry.getInstance().setSizeChangedListener(new ListenerRegistry.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int month, int day) {
                // A null or empty stored birthday hides the constellation. Otherwise the month and
                // day passed in, not the stored value, go to code 4.
                if (UserPreferences.getBirthday() != null) {
                    if (!UserPreferences.getBirthday().equals("")) {
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        message.what = 4;
                        bundle.putInt("month", month);
                        bundle.putInt("day", day);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    } else {
                        userConstellationTextView.setVisibility(View.GONE);
                    }
                } else {
                    userConstellationTextView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Returns the explanation handler that launchPicker passes to selector.w.
     */
    private o createImageEngine() {
        return new PermissionExplainHandler();
    }

    private void setClickListeners() {
        backImage.setOnClickListener(this::onBackClick);
        userInfoRelativeLayout.setOnClickListener(this::onUserInfoClick);
        editUserImage.setOnClickListener(this::onEditClick);
        uploadRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Above S_V2, that is API 33 and later, the check uses READ_MEDIA_IMAGES. Older
                // versions use READ_EXTERNAL_STORAGE.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                    // When d_2.b returns true the picker opens at once, with room for 1000 minus
                    // the images already shown.
                    if (d_2.b(PersonalHomepageActivity.this, Manifest.permission.READ_MEDIA_IMAGES)) {
                        openPicker(MAX_SELECT_NUM - imagePaths.size());
                    } else {
                        // If a rationale is due, the app's dialog is shown. Otherwise the system
                        // request is made, and its answer comes back to
                        // onRequestPermissionsResult.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(PersonalHomepageActivity.this, Manifest.permission.READ_MEDIA_IMAGES)) {
                            PermissionDialogHelper.showPermissionDialog(PersonalHomepageActivity.this);
                        } else {
                            ActivityCompat.requestPermissions(PersonalHomepageActivity.this, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, PERMISSION_REQUEST_CODE);
                        }
                    }
                } else {
                    if (d_2.b(PersonalHomepageActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        openPicker(MAX_SELECT_NUM - imagePaths.size());
                    } else {
                        // Below Marshmallow there is no runtime request, so the only feedback is a
                        // toast.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(PersonalHomepageActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                try {
                                    PermissionDialogHelper.showPermissionDialog(PersonalHomepageActivity.this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                ActivityCompat.requestPermissions(PersonalHomepageActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                            }
                        } else {
                            Toast.makeText(PersonalHomepageActivity.this, "No permission.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Each call makes a new adapter over the same imagePaths list, sets it on the grid, sets the
     * item click again and updates the placeholder.
     */
    private void setupAdapter() {
        adapter = new ZoneImageGridAdapter(PersonalHomepageActivity.this, imagePaths);
        addImageGridView.setAdapter(adapter);
        addImageGridView.setOnItemClickListener(this::onItemClick);
        updateEmptyView();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateAvatar() {
        // A non-empty head image name points to a file under the external files directory:
        // "OneMore/" + name + ".jpeg". If that file exists, code 0 decodes it.
        if (UserPreferences.getHeadImage() != null && UserPreferences.getHeadImage().length() > 0) {
            avatarPath = getExternalFilesDir("") + "/OneMore/" + UserPreferences.getHeadImage() + DEFAULT_IMAGE_EXT;
            if (MethodCollectionUtil.fileIsExists(avatarPath)) {
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);
            } else {
                // Fallback when the file is missing: the male string gives bg_male_gender; any
                // other value, including null or empty, gives bg_default_gender.
                if (UserPreferences.getGender() == null || UserPreferences.getGender().length() <= 0) {
                    avatarRingImage.setImageDrawable(getResources().getDrawable(R.drawable.bg_default_gender));
                } else {
                    if (!UserPreferences.getGender().equals(getString(R.string.male))) {
                        avatarRingImage.setImageDrawable(getResources().getDrawable(R.drawable.bg_default_gender));
                    } else {
                        avatarRingImage.setImageDrawable(getResources().getDrawable(R.drawable.bg_male_gender));
                    }
                }
            }
        } else {
            // Same fallback when no head image is set.
            if (UserPreferences.getGender() == null || UserPreferences.getGender().length() <= 0) {
                avatarRingImage.setImageDrawable(getResources().getDrawable(R.drawable.bg_default_gender));
            } else {
                if (!UserPreferences.getGender().equals(getString(R.string.male))) {
                    avatarRingImage.setImageDrawable(getResources().getDrawable(R.drawable.bg_default_gender));
                } else {
                    avatarRingImage.setImageDrawable(getResources().getDrawable(R.drawable.bg_male_gender));
                }
            }
        }
    }

    private void updateEmptyView() {
        // imagePaths is final and never null, so only the size decides the result.
        if (imagePaths != null && imagePaths.size() != 0) {
            noZoneRelativeLayout.setVisibility(View.GONE);
        } else {
            noZoneRelativeLayout.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
    private void refreshUserInfo() {

        updateAvatar();// 1.头像区域

        sex = UserPreferences.getGender();// 性别
        // 2. 性别徽章样式
        if (!sex.equals(getString(R.string.male))) {
            smallBadgeRelativeLayout.setBackground(getDrawable(R.drawable.shape_userpro_male));
            genderBadgeImage.setBackground(getDrawable(R.drawable.icon_male));
            badgeNumTextView.setTextColor(getColor(R.color.MaleTextColorSecond));
        } else {
            smallBadgeRelativeLayout.setBackground(getDrawable(R.drawable.shape_userpro_female));
            genderBadgeImage.setBackground(getDrawable(R.drawable.icon_female));
            badgeNumTextView.setTextColor(getColor(R.color.FemaleTextColorSecond));
        }
        // 3. 计算勋章数量
        int number = MethodCollectionUtil.calculateNumberOfBadges(loginPrefs);
        badgeNumTextView.setText(number + " " + getString(R.string.badges));

        // 4. 用户信息面板文本
        Message message = new Message();

        Bundle bundle = new Bundle();
        // Both branches use code 1. The phone number is shown when the name is null or empty.
        if (UserPreferences.getName() != null && !UserPreferences.getName().equals("")) {
            message.what = 1;
            bundle.putString("TextInfo", UserPreferences.getName());
        } else {
            message.what = 1;
            bundle.putString("TextInfo", UserPreferences.getPhoneNumber());
        }
        message.setData(bundle);
        handler.sendMessage(message);
        // 5. 签名
        if (UserPreferences.getIntroduction() == null) {
            userIntrodText.setText(R.string.defaultIntrduction);
        } else {
            userIntrodText.setText(UserPreferences.getIntroduction());
        }
        // 6. 位置
        if (UserPreferences.getLocationCountry() == null && UserPreferences.getLocationProvince() == null && UserPreferences.getLocationCity() == null) {
            userLocationText.setText(R.string.location);
        } else if (UserPreferences.getLocationCountry().length() == 0 && UserPreferences.getLocationProvince().length() == 0 && UserPreferences.getLocationCity().length() == 0) {
            userLocationText.setText(R.string.location);
        } else if (UserPreferences.getLocationCountry() != null && UserPreferences.getLocationProvince() == null && UserPreferences.getLocationCity() == null) {
            Message locationCountry = new Message();
            locationCountry.what = 2;
            handler.sendMessage(locationCountry);
        } else if (UserPreferences.getLocationCountry() != null && UserPreferences.getLocationProvince().equals("") && UserPreferences.getLocationCity().equals("")) {
            Message city = new Message();
            city.what = 2;
            handler.sendMessage(city);
        } else {
            Message cityDetail = new Message();
            cityDetail.what = 3;
            handler.sendMessage(cityDetail);
        }
        // 7. 星座
        birthday = UserPreferences.getBirthday();
        if (UserPreferences.getBirthday() == null || UserPreferences.getBirthday().equals("")) {
            userConstellationTextView.setVisibility(View.GONE);
        } else {
            // Split on "-". For a value in the form year-month-day, the second part is parsed as
            // the month and the third as the day. A value with fewer parts or non-numeric parts
            // throws here.
            String[] timeGroup = birthday.split("-");
            int birthdayMonths = Integer.parseInt(timeGroup[1]);
            int birthdayDays = Integer.parseInt(timeGroup[2]);
            Message messageConstellation = new Message();
            Bundle bundleConstellation = new Bundle();
            messageConstellation.what = 4;
            bundleConstellation.putInt("month", birthdayMonths);
            bundleConstellation.putInt("day", birthdayDays);
            messageConstellation.setData(bundleConstellation);
            handler.sendMessage(messageConstellation);
        }
        // 8. 初始化适配器
        setupAdapter();
    }

    /**
     * Decodes the picked file and writes it into the zone image directory as id + ".jpeg", at JPEG
     * quality 100. The directory is created first if it is missing.
     */
    private void saveImageToCache(String selectImagePath, String zoneImageId) {
        Bitmap bitmap = null;
        bitmap = BitmapFactory.decodeFile(selectImagePath);
        String compressImageName = zoneImageId + DEFAULT_IMAGE_EXT;
        // Save the compressed image
        try {
            String imageDirectory = StorageDirs.getUserZoneImageDir(this);
            File fileDirectory = new File(imageDirectory);
            if (!fileDirectory.exists()) {
                fileDirectory.mkdirs();
            }
            //创建指定文件夹下的指定文件
            File file = new File(fileDirectory, compressImageName);
            // 向这个文件中写入数据
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // Quality 100 keeps the most detail. This file is the full-size copy that the grid and
            // a later refresh use.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The back arrow simply closes this activity.
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * Both the info panel and the edit icon open EditUserInfoActivity. Changes come back through
     * the ListenerRegistry callbacks.
     */
    private void onUserInfoClick(View view) {
        Intent intent = new Intent(PersonalHomepageActivity.this, EditUserInfoActivity.class);
        startActivity(intent);
    }

    private void onEditClick(View view) {
        Intent intent = new Intent(PersonalHomepageActivity.this, EditUserInfoActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the preview at the tapped position.
     */
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openPreview(position);
    }

    /**
     * Keeps only the media for which A() returns true, takes each one's path from g() and gives it
     * a new uppercase UUID as its image id. For each image: full copy, 400x400 small copy, grid
     * update. Then all images go to saveZoneToDatabase in one background thread.
     */
    private void handleSelectedMedia(List<LocalMedia> results) {
        List<String> selectedImagePaths = new ArrayList<>();
        List<String> zoneImageIds = new ArrayList<>();

        for (LocalMedia result : results) {
            if (result.A()) {
                String path = result.g();
                String zoneImageId = UUID.randomUUID().toString().toUpperCase();

                selectedImagePaths.add(path);
                zoneImageIds.add(zoneImageId);
            }
        }

        String imageDirectory = StorageDirs.getUserZoneImageDir(this);
        for (int j = 0; j < selectedImagePaths.size(); j++) {
            saveImageToCache(selectedImagePaths.get(j), zoneImageIds.get(j));
            try {
                Bitmap bt = MethodCollectionUtil.revitionImageSize(selectedImagePaths.get(j), 400, 400);
                // Replaced before saving, so the upload later uses the small copy. If
                // revitionImageSize throws, the picked file's original path stays in the list.
                selectedImagePaths.set(j, imageDirectory + zoneImageIds.get(j) + "little.jpeg");
                MethodCollectionUtil.saveBitmap(bt, this, imageDirectory, zoneImageIds.get(j) + "little.jpeg");
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // Sleeps 200 ms for each image on the calling thread, which is the main thread
                // when the call comes from onActivityResult.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The grid gets the full-size path, the same form that refreshZoneImages builds.
            imagePaths.add(imageDirectory + zoneImageIds.get(j) + ".jpeg");
            adapter.notifyDataSetChanged();
            Message message = new Message();
            message.what = 7;
            handler.sendMessage(message);
        }

        // Receives the small-copy paths and the matching ids. The two lists must stay the same
        // length and in the same order.
        saveZoneToDatabase(selectedImagePaths, zoneImageIds);
    }

    /**
     * Looks up the view tagged PERMISSION_EXPLAIN_TAG and removes it from the container.
     */
    private static void removeExplainView(ViewGroup container) {
        View explainView = container.findViewWithTag(PERMISSION_EXPLAIN_TAG);
        container.removeView(explainView);
    }

    private void openPicker(int selectPictureNumber) {
        launchPicker(selectPictureNumber);
    }

    /**
     * Configures the selector with Glide loading, the crop, compression and camera engines, the
     * permission handlers, a filter and animations, and then starts it. The final a(188) call
     * carries the request code; onActivityResult checks 188 and reads the results through k_2.e.
     */
    private void launchPicker(int selectPictureNumber) {
        j_2 selector = com.luck.picture.lib.basic.k_2.a(this).g(e_2.c());
        selector.B(new com.luck.picture.lib.j.c_2());
        selector.q(GlideImageLoader.getInstance());
        selector.o(new UCropEngine());
        selector.n(new ImageCompressEngine());
        selector.m(new com.luck.picture.lib.e.e_2() {
            @Override
            public void a(Fragment fragment, int cameraMode, int requestCode) {
                // Camera builder, set up and launched each time the selector asks for the camera.
                // The value 3 * 1024 * 1024 given to n evaluates to 3145728.
                com.luck.lib.camerax.d_2 builder = com.luck.lib.camerax.d_2.g();
                builder.c(true);
                builder.i(cameraMode);
                builder.o(25);
                builder.n(3 * 1024 * 1024);
                builder.d(true);
                builder.e(true);
                builder.f(true);
                builder.k("");
                builder.l(new h_2() {
                    @Override
                    public void a(Context context, String command, int imageType) {
                    }

                });
                builder.m(new com.luck.lib.camerax.e.i_2() {
                    @Override
                    public void a(Context context, ViewGroup parent, String command) {
                    }

                    @Override
                    public void b(ViewGroup parent) {
                    }
                });
                builder.j(new com.luck.lib.camerax.b_2() {
                    @Override
                    public void a(Context context, String url, ImageView imageView) {
                        // Camera previews are loaded with Glide with no size override, unlike the
                        // 180x180 crop thumbnails.
                        Glide.with(context).load(url).into(imageView);
                    }
                });
                // Started from the fragment with the selector's request code, so its result
                // returns to the selector.
                builder.p(fragment.requireActivity(), fragment, requestCode);
            }
        });
        selector.w(createImageEngine());
        selector.v(new PermissionDialogHandler());
        selector.j(true);
        // Returns false for every media item.
        selector.x(new v() {
            @Override
            public boolean a(LocalMedia media) {
                return false;
            }
        });
        selector.A(2);
        selector.y("date_modified ASC");
        selector.d(true);
        selector.h(false);
        selector.e(true);
        selector.k(false);
        // Checking scales the view from 1 to 1.12 on both axes; unchecking scales it back from
        // 1.12 to 1. Each runs for 350 ms.
        selector.p(new com.luck.picture.lib.e.h_2() {
            @Override
            public void a(View v, boolean check) {
                AnimatorSet set = new AnimatorSet();
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX", check ? 1f : 1.12f, check ? 1.12f : 1f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", check ? 1f : 1.12f, check ? 1.12f : 1f);
                set.playTogether(scaleX, scaleY);
                set.setDuration(350);
                set.start();
            }
        });

        selector.z(new c0() {
            @Override
            public long a(View animationView) {
                // Returns the animation's duration to the selector, which receives the length of
                // the modal-in animation.
                Animation animation = AnimationUtils.loadAnimation(PersonalHomepageActivity.this, R.anim.pp_anim_modal_in);
                animationView.startAnimation(animation);
                return animation.getDuration();
            }
        });
        selector.g(true);
        selector.c(false);
        selector.s(selectPictureNumber);
        selector.f(false);
        // 188 is the request code that onActivityResult checks for picker results.
        selector.a(188);
    }

    /**
     * For each image it creates a new zone id and inserts a zone row and a zoneimage row, both
     * with upload "-1". When connected, it sends the zone record and then the image record,
     * setting upload to "1" on each row whose reply is "1", and uploads the image file. Offline,
     * the rows keep "-1".
     */
    private void saveZoneToDatabase(List<String> selectedImagePaths, List<String> zoneImageIds) {
        OssUploader ossUploader = new OssUploader(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Two quick pickings run two of these threads, which share currentTime and the two
                // value lists, so each thread holds this lock while it fills and sends them.
                synchronized (zoneInfoValues) {
                    for (int j = 0; j < selectedImagePaths.size(); j++) {
                        // 使用唯一ID追加数据库
                        String zoneId = UUID.randomUUID().toString().toUpperCase();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                        // Taken again for each image and used as both createtime and changetime,
                        // so images in one batch can get different times.
                        currentTime = sdf.format(new Date());

                        // 数据库追加
                        database.execSQL("insert into zone(onlyoneid,createtime,changetime,text,video,address,haveimage,showorhide,ishide,upload) values(?,?,?,?,?,?,?,?,?,?) ", new String[]{zoneId, currentTime, currentTime, "", "", "", "yes", "no", "no", "-1"});
                        database.execSQL("insert into zoneimage(onlyoneid,zoneid,createtime,upload) values(?,?,?,?) ", new String[]{zoneImageIds.get(j), zoneId, currentTime, "-1"});
                        zoneInfoValues.clear();
                        zoneImageValues.clear();
                        // Eight values in order: zone id, user uuid, time, three empty fields,
                        // "yes", "no". The image list that follows holds four: image id, zone id,
                        // time, "1".
                        zoneInfoValues.add(zoneId);
                        zoneInfoValues.add(UserPreferences.getUuid());
                        zoneInfoValues.add(currentTime);
                        zoneInfoValues.add("");
                        zoneInfoValues.add("");
                        zoneInfoValues.add("");
                        zoneInfoValues.add("yes");
                        zoneInfoValues.add("no");
                        zoneImageValues.add(zoneImageIds.get(j));
                        zoneImageValues.add(zoneId);
                        zoneImageValues.add(currentTime);
                        zoneImageValues.add("1");

                        if (SQLiteHelper.getInstance(PersonalHomepageActivity.this).isNetworkConnected(PersonalHomepageActivity.this)) {
                            try {
                                String zoneInfoResult = DBUtil.insertZoneInfo(zoneInfoValues);
                                // Only the reply "1" marks the row as uploaded. Any other reply
                                // leaves it at "-1".
                                if (zoneInfoResult.equals("1")) {
                                    database.execSQL("update zone set upload=? where onlyoneid=?", new String[]{"1", zoneId});
                                }
                                // Waits 200 ms between the zone record and the image record on
                                // this background thread.
                                Thread.sleep(200);
                                String zoneImageResult = DBUtil.insertZoneImageInfo(zoneImageValues);
                                if (zoneImageResult.equals("1")) {
                                    database.execSQL("update zoneimage set upload=? where onlyoneid=?", new String[]{"1", zoneImageIds.get(j)});
                                }
                                //create OOS
                                String url = OssUploader.uploadImage(selectedImagePaths.get(j), zoneImageIds.get(j));
                                Log.e("xxxx----testurl:", "" + url);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }).start();
    }

    private void openPreview(int position) {
        // Passes the current imagePaths. The preview can return an edited list with result code 11
        // for request code 10.
        Intent intent = new Intent(PersonalHomepageActivity.this, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", imagePaths);
        intent.putExtra("position", position);
        startActivityForResult(intent, 10);
    }

    /**
     * Finds the zone of the given image; if several rows match, the last one wins. It marks that
     * zone hidden with a new changetime and deletes the image row. When no row matches, nothing
     * changes.
     */
    public void hideZoneImage(String fileNameSubstring) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String timeNow = sdf.format(new Date());
        String zoneId = "";
        Cursor cursor = database.rawQuery("select zoneid from zoneimage where onlyoneid=?", new String[]{fileNameSubstring});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    zoneId = cursor.getString(0);
                }
                // The time is in the same GMT+08 format as the other writers, so changetime values
                // compare as text.
                database.execSQL("update zone set ishide=? ,changetime=? where onlyoneid=? ", new String[]{"yes", timeNow, zoneId});
                database.execSQL("delete from zoneimage where onlyoneid=? ", new String[]{fileNameSubstring});
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Code 188 with RESULT_OK hands the picked media to handleSelectedMedia. Code 10 with result
     * 11 replaces the grid list with the one the preview returned. The placeholder update is sent
     * for every result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> selectResult = com.luck.picture.lib.basic.k_2.e(result);
            handleSelectedMedia(selectResult);
        }
        if (requestCode == 10 && resultCode == 11) {
            // Copied into the existing list with clear and addAll, so the adapter keeps its
            // reference to the same list.
            ArrayList<String> list = result.getStringArrayListExtra("img_list");
            imagePaths.clear();
            imagePaths.addAll(list);
            adapter.notifyDataSetChanged();
        }
        Message message = new Message();
        message.what = 7;
        handler.sendMessage(message);
    }
}
