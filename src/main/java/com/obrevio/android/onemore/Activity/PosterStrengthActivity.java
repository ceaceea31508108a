/*
 * Builds a shareable poster for one training record or plan, and lets the user restyle, save, copy
 * a link to or share it. onCreate reads the intent extras. loadPosterData then queries SQLite on a
 * worker thread and posts message 0, whose handler writes the header texts, tints the body diagram
 * and attaches the list adapter on the main thread. Every change is written to two layouts, the
 * figure views and the included posterListBk list, and displayMode picks which footerLayout is
 * shown, saved or shared. Theme buttons set themeIndex, then rerun applyModeStyle, applyBodyImage,
 * refreshMuscleHighlights and updateSelection in that order.
 */
package com.obrevio.android.onemore.Activity;

import com.obrevio.android.onemore.R;
import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.obrevio.android.onemore.Adapter.PosterStrengthAdapter;
import com.obrevio.android.onemore.Adapter.PosterWeekAdapter;
import com.obrevio.android.onemore.Dialog.GetBadgeDialog;
import com.obrevio.android.onemore.Dialog.ShareToThirdPartyDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.model.HiitItem2;
import com.obrevio.android.onemore.model.MuscleItem;
import com.obrevio.android.onemore.model.Notebook;
import com.obrevio.android.onemore.model.Project;
import com.obrevio.android.onemore.model.SportItem;
import com.obrevio.android.onemore.databinding.ActivityPosterStrengthBinding;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.PermissionDialogHelper;
import com.obrevio.android.onemore.util.SpacesItemDecoration;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.ListenerRegistry;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.BitmapFactoryInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;

import gdut.bsx.share2.Share2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;

//海报页面
@Instrumented
public class PosterStrengthActivity extends AppCompatActivity {
    /**
     * Gives access to both poster variants. The top-level views form the figure layout, and
     * posterListBk holds a matching set of views for the list layout. Nearly every update in this
     * class is written to both sides so the two posters show the same data in the same theme.
     */
    ActivityPosterStrengthBinding binding;
    /**
     * Readable database opened in onCreate before any query runs. The worker thread in
     * loadPosterData and the main-thread helpers for plan weight, trained days and badges all read
     * through this one handle.
     */
    private SQLiteDatabase database;
    /**
     * Read once from UserPreferences.getSharePlan in onCreate. Only the exact value "yes",
     * together with login status 0, makes the QR code and the copied link carry historyId and
     * shareType. Any other value falls back to shareUrl.
     */
    private String shareFlag;
    //图片路径
    private String imagePath;
    //生成项目时间
    private String createTime;
    /**
     * Taken from UserPreferences.getGender in onCreate and compared with the Women string
     * resource. That value selects the woman body drawables, and any other non-null value selects
     * the man drawables. It is also handed to rejuvenateBodySVGimage when the body images are set
     * up and again in onDestroy.
     */
    private String gender;
    //运动记录历史id
    private String historyId;
    //进入方式
    private String enterWay;
    //进入训练类型
    private String trainType;
    //是否调整徽章
    private String adjustBadges;
    //获取徽章说明
    private GetBadgeDialog badgeDialog;
    //分享哪个训练计划到第三方
    private String shareType = null;
    /**
     * Created anew on every rightButton click and shown through the support fragment manager under
     * the tag ShareToThirdPartyDialog.
     */
    private ShareToThirdPartyDialog shareDialog;
    //运动记录历史标题
    private String title;
    //运动记录、HIIT、拉伸历史日期
    private String date;
    //运动记录、HIIT、拉伸历史持续时间
    private int duration;
    //运动记录海报的显示模式,0-切图比例显示，1-列表显示
    private int displayMode = 0;
    //分享的url地址
    private String shareUrl = "https://url.cloud.huawei.com/j9X07K0u8o";
    //运动记录历史重量
    private String weight;
    //运动记录历史消耗卡路里
    private String calories;
    /**
     * Scratch fields for the TRAIN and AEROBIC loop in loadPosterData. unit, sportName,
     * haveLeftAndRight and recordMethod hold the values of the last sportitem and sportarray rows
     * read, and they are copied into the Project of the sport item currently being built.
     */
    private String unit;
    private String sportName;
    private String haveLeftAndRight;
    /**
     * Per-set scratch values taken from one sportgroup row. Each set is queried on its own, and
     * the Brush for that set is built from whatever the last row of its cursor left in these
     * fields.
     */
    private float distance;
    private int number;
    private int restTime;
    private int sportTime;
    private float groupWeight;
    private float weightRight;
    private int speedSet;
    private int recordMethod;
    //运动记录历史ids
    private List<String> sportIds = new ArrayList<>();
    //HIIT、拉伸历史ids
    private List<String> hiitIds = new ArrayList<>();
    //各个部位集合
    private List<SportItem> sportItems = new ArrayList<SportItem>();
    //动作的主肌肉群、部位、主要肌肉集合
    private List<MuscleItem> muscles = new ArrayList<MuscleItem>();
    //项目相关的一系列训练计划id
    private List<String> trainProgramIds = new ArrayList<>();
    //项目相关的一系列HIIT训练计划id
    private List<String> hiitProgramIds = new ArrayList<>();
    /**
     * Holds one Project per sport item for TRAIN and AEROBIC, in the order of the "&"-joined item
     * ids. PosterStrengthAdapter renders the list, getTrainPlanWeight gets a plan's weight from
     * it, and the AEROBIC header reads the first entry's first layer.
     */
    private List<Project> weekPlans = new ArrayList<>();
    /**
     * Set ids of the sport item currently being read. The list is cleared before each item so that
     * a Project counts only its own sets.
     */
    private List<String> groupIds = new ArrayList<>();
    //项目跟训练计划相关的一系列HIIT或拉伸动作
    private List<HiitItem2> hiitItems = new ArrayList<>();
    /**
     * Holds one Notebook per train or HIIT program of a WEEK or FOLDER plan, each with its Pages.
     * It is sorted by createTime before PosterWeekAdapter and getWeekTrainPlanWeight read it.
     */
    private List<Notebook> programs = new ArrayList<>();

    /**
     * Created while the activity is being constructed, so the no-argument constructor ties it to
     * the main thread's looper. The worker thread in loadPosterData reaches the views only by
     * posting a message here.
     */
    @SuppressLint("HandlerLeak")
    private final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // loadPosterData sends what 0 once per call, after every list and field is filled. Any
            // other code is ignored.
            if (msg.what == 0) {
                updateHeaderTexts();
                //切换主题的过程中，相应的实现动作图片跟着能变颜色
                refreshMuscleHighlights();
                // The adapter is created only here, after the data exists. Until then both adapter
                // fields are null, so a theme tap made earlier only rewrites the theme fields of
                // the items, and the new adapter then reads those fields as they stand.
                setupRecyclerView();
            }
        }
    };

    /**
     * Tints the muscle images of both layouts in two passes over the lists that loadPosterData
     * filled. The first pass gives each sport item's main muscle the full theme colour and raises
     * the flag tied to that image. The second pass gives each entry of muscles a paler colour
     * unless that image's flag is up, so a main muscle keeps its full colour whatever the list
     * order. Both passes overwrite the base tint laid by applyBodyImage, so this method must run
     * after it.
     */
    private void refreshMuscleHighlights() {
        // The flags are reset on every call because the theme buttons rerun this method. Flags
        // left over from an earlier run would block secondary tints that the current lists call
        // for.
        hasChestSport = false;
        hasBackSport = false;
        hasShoulderSport = false;
        hasArmSport = false;
        hasCoreSport = false;
        hasLegSport = false;
        hasGluteSport = false;
        hasCalfSport = false;
        hasNeckSport = false;
        hasHipSport = false;
        hasWristSport = false;
        hasForearmSport = false;
        hasThighSport = false;
        hasFootSport = false;
        hasAnkleSport = false;
        hasKneeSport = false;
        hasToeSport = false;
        // isEmptyPlan is true when every sport item's main muscle name is AllMuscleGroups or
        // CoreMuscles, when there are no items, and for every HIIT or STRETCH poster. In that case
        // the muscle images are emptied, the stamp shows the whole-body core drawable, and neither
        // pass runs.
        if (isEmptyPlan) {
            clearPosterImages();
            binding.stampImage.setImageResource(R.drawable.ic_de_whole_body_core);
            binding.posterListBk.stampImage.setImageResource(R.drawable.ic_de_whole_body_core);
        } else {
            // First pass, over sportItems. Items without a body part are skipped. A null main
            // muscle name becomes the empty string, so it can only reach the last branch of its
            // body part.
            for (int i = 0; i < sportItems.size(); i++) {
                String weizhi = sportItems.get(i).getMainMuscleName();
                String leibie = sportItems.get(i).getBodyPart();
                if (leibie == null) continue;
                if (weizhi == null) weizhi = "";
                // Every chest-part item tints tagImage, whatever its muscle name, and records the
                // hit in hasWristSport. The three-way colour choice below recurs in every branch:
                // theme 0 uses colorSelectedItemText, theme 1 uses colorBlackText, and any other
                // index, so 2 and 3 alike, uses colorNavigationbar.
                if (leibie.equals(getString(R.string.Chest_part))) {
                    hasWristSport = true;
                    if (themeIndex == 0) {
                        binding.tagImage.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                        binding.posterListBk.tagImage.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                    } else if (themeIndex == 1) {
                        binding.tagImage.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                        binding.posterListBk.tagImage.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                    } else {
                        binding.tagImage.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                        binding.posterListBk.tagImage.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                    }
                } else if (leibie.equals(getString(R.string.Shoulder_part))) {
                    // Shoulder part. AnteriorDeltoid and any shoulder muscle not named below tint
                    // posterLogo and raise hasChestSport. PosteriorDeltoid tints markImage and
                    // raises hasHipSport.
                    if (weizhi.equals(getString(R.string.AnteriorDeltoid))) {
                        hasChestSport = true;
                        if (themeIndex == 0) {
                            binding.posterLogo.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.posterLogo.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                        } else if (themeIndex == 1) {
                            binding.posterLogo.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.posterLogo.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                        } else {
                            binding.posterLogo.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.posterLogo.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                        }
                    } else if (weizhi.equals(getString(R.string.PosteriorDeltoid))) {
                        // PosteriorDeltoid is the only shoulder name with its own image. Its flag
                        // is hasHipSport, which the second pass checks before painting markImage.
                        hasHipSport = true;
                        if (themeIndex == 0) {
                            binding.markImage.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.markImage.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                        } else if (themeIndex == 1) {
                            binding.markImage.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.markImage.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                        } else {
                            binding.markImage.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.markImage.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                        }
                    } else {
                        // An unmatched or empty shoulder name is treated like AnteriorDeltoid. It
                        // shares posterLogo and hasChestSport with that muscle.
                        hasChestSport = true;
                        if (themeIndex == 0) {
                            binding.posterLogo.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.posterLogo.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                        } else if (themeIndex == 1) {
                            binding.posterLogo.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.posterLogo.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                        } else {
                            binding.posterLogo.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.posterLogo.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                        }
                    }
                } else if (leibie.equals(getString(R.string.Back_part))) {
                    // Back part. LatissimusDorsi and unmatched names tint ringImage and raise
                    // hasNeckSport. ErectorSpinae tints overlayImage with hasLegSport, and
                    // Trapezius_muscle tints iconImageW with hasAnkleSport.
                    if (weizhi.equals(getString(R.string.LatissimusDorsi))) {
                        hasNeckSport = true;
                        if (themeIndex == 0) {
                            binding.ringImage.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.ringImage.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                        } else if (themeIndex == 1) {
                            binding.ringImage.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.ringImage.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                        } else {
                            binding.ringImage.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.ringImage.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                        }
                    } else if (weizhi.equals(getString(R.string.ErectorSpinae))) {
                        // ErectorSpinae has its own image, overlayImage, guarded by hasLegSport.
                        hasLegSport = true;
                        if (themeIndex == 0) {
                            binding.overlayImage.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.overlayImage.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                        } else if (themeIndex == 1) {
                            binding.overlayImage.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.overlayImage.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                        } else {
                            binding.overlayImage.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.overlayImage.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                        }
                    } else if (weizhi.equals(getString(R.string.Trapezius_muscle))) {
                        // Trapezius_muscle has its own image, iconImageW, guarded by
                        // hasAnkleSport.
                        hasAnkleSport = true;
                        if (themeIndex == 0) {
                            binding.iconImageW.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.iconImageW.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                        } else if (themeIndex == 1) {
                            binding.iconImageW.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.iconImageW.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                        } else {
                            binding.iconImageW.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.iconImageW.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                        }
                    } else {
                        // An unmatched back name gets the same image and flag as LatissimusDorsi.
                        // LatissimusDorsi is also the default name the loader assigns to a back
                        // item that has no main muscle id.
                        hasNeckSport = true;
                        if (themeIndex == 0) {
                            binding.ringImage.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.ringImage.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                        } else if (themeIndex == 1) {
                            binding.ringImage.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.ringImage.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                        } else {
                            binding.ringImage.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.ringImage.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                        }
                    }
                } else if (leibie.equals(getString(R.string.Arm_part))) {
                    // Arm part. Biceps_muscle and unmatched names tint ribbonImage and raise
                    // hasArmSport. Triceps_muscle tints iconImageX with hasKneeSport, and Forearm
                    // tints crownImage with hasCalfSport.
                    if (weizhi.equals(getString(R.string.Biceps_muscle))) {
                        hasArmSport = true;
                        if (themeIndex == 0) {
                            binding.ribbonImage.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.ribbonImage.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                        } else if (themeIndex == 1) {
                            binding.ribbonImage.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.ribbonImage.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                        } else {
                            binding.ribbonImage.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.ribbonImage.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                        }
                    } else if (weizhi.equals(getString(R.string.Triceps_muscle))) {
                        // Triceps_muscle has its own image, iconImageX, guarded by hasKneeSport.
                        hasKneeSport = true;
                        if (themeIndex == 0) {
                            binding.iconImageX.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.iconImageX.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                        } else if (themeIndex == 1) {
                            binding.iconImageX.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.iconImageX.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                        } else {
                            binding.iconImageX.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.iconImageX.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                        }
                    } else if (weizhi.equals(getString(R.string.Forearm))) {
                        // Forearm has its own image, crownImage, guarded by hasCalfSport.
                        hasCalfSport = true;
                        if (themeIndex == 0) {
                            binding.crownImage.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.crownImage.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                        } else if (themeIndex == 1) {
                            binding.crownImage.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.crownImage.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                        } else {
                            binding.crownImage.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.crownImage.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                        }
                    } else {
                        // Unmatched arm names, including the empty string from a null main muscle
                        // name, share ribbonImage and hasArmSport with Biceps_muscle.
                        hasArmSport = true;
                        if (themeIndex == 0) {
                            binding.ribbonImage.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.ribbonImage.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                        } else if (themeIndex == 1) {
                            binding.ribbonImage.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.ribbonImage.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                        } else {
                            binding.ribbonImage.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.ribbonImage.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                        }
                    }
                } else if (leibie.equals(getString(R.string.Abdomen))) {
                    // Abdomen. RectusAbdominis and unmatched names tint flagImage and raise
                    // hasFootSport. ExternalOblique tints cornerImage with hasGluteSport.
                    if (weizhi.equals(getString(R.string.RectusAbdominis))) {
                        hasFootSport = true;
                        if (themeIndex == 0) {
                            binding.flagImage.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.flagImage.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                        } else if (themeIndex == 1) {
                            binding.flagImage.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.flagImage.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                        } else {
                            binding.flagImage.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.flagImage.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                        }
                    } else if (weizhi.equals(getString(R.string.ExternalOblique))) {
                        // ExternalOblique has its own image, cornerImage, guarded by
                        // hasGluteSport.
                        hasGluteSport = true;
                        if (themeIndex == 0) {
                            binding.cornerImage.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.cornerImage.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                        } else if (themeIndex == 1) {
                            binding.cornerImage.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.cornerImage.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                        } else {
                            binding.cornerImage.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.cornerImage.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                        }
                    } else {
                        // Unmatched abdomen names share flagImage and hasFootSport with
                        // RectusAbdominis.
                        hasFootSport = true;
                        if (themeIndex == 0) {
                            binding.flagImage.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.flagImage.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                        } else if (themeIndex == 1) {
                            binding.flagImage.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.flagImage.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                        } else {
                            binding.flagImage.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.flagImage.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                        }
                    }
                } else if (leibie.equals(getString(R.string.Hip_part))) {
                    // Every item of this part tints medalImage and raises hasThighSport, whatever
                    // its muscle name. This branch compares with the Hip_part resource, while the
                    // default naming in loadPosterData compares with Hips_part.
                    hasThighSport = true;
                    if (themeIndex == 0) {
                        binding.medalImage.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                        binding.posterListBk.medalImage.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                    } else if (themeIndex == 1) {
                        binding.medalImage.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                        binding.posterListBk.medalImage.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                    } else {
                        binding.medalImage.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                        binding.posterListBk.medalImage.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                    }
                } else if (leibie.equals(getString(R.string.Legs_part))) {
                    // Legs part, the widest branch. Quadriceps_muscle, Iliopsoas and any unmatched
                    // name tint sealImage with hasForearmSport. BicepsFemoris or Hamstrings tint
                    // badgeImage with hasShoulderSport. Adductor tints posterBackground with
                    // hasBackSport, TensorFasciaeLatae tints laurelImage with hasToeSport, and the
                    // four calf names tint shadowImage with hasCoreSport.
                    if (weizhi.equals(getString(R.string.Quadriceps_muscle)) || weizhi.equals(getString(R.string.Iliopsoas))) {
                        hasForearmSport = true;
                        if (themeIndex == 0) {
                            binding.sealImage.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.sealImage.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                        } else if (themeIndex == 1) {
                            binding.sealImage.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.sealImage.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                        } else {
                            binding.sealImage.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.sealImage.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                        }
                    } else if (weizhi.equals(getString(R.string.BicepsFemoris)) || weizhi.equals(getString(R.string.Hamstrings))) {
                        // BicepsFemoris and Hamstrings both land on badgeImage, guarded by
                        // hasShoulderSport.
                        hasShoulderSport = true;
                        if (themeIndex == 0) {
                            binding.badgeImage.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.badgeImage.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                        } else if (themeIndex == 1) {
                            binding.badgeImage.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.badgeImage.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                        } else {
                            binding.badgeImage.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.badgeImage.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                        }
                    } else if (weizhi.equals(getString(R.string.Adductor))) {
                        // posterBackground here is one of the muscle views; applyBodyImage loads
                        // the adductor drawable into it. Tinting it therefore colours that muscle,
                        // not the poster backdrop.
                        hasBackSport = true;
                        if (themeIndex == 0) {
                            binding.posterBackground.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.posterBackground.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                        } else if (themeIndex == 1) {
                            binding.posterBackground.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.posterBackground.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                        } else {
                            binding.posterBackground.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.posterBackground.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                        }
                    } else if (weizhi.equals(getString(R.string.TensorFasciaeLatae))) {
                        // TensorFasciaeLatae lands on laurelImage, which applyBodyImage loads with
                        // the tensor and hamstring drawable, guarded by hasToeSport.
                        hasToeSport = true;
                        if (themeIndex == 0) {
                            binding.laurelImage.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.laurelImage.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                        } else if (themeIndex == 1) {
                            binding.laurelImage.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.laurelImage.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                        } else {
                            binding.laurelImage.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.laurelImage.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                        }
                    } else if (weizhi.equals(getString(R.string.Calf_muscle)) || weizhi.equals(getString(R.string.Gastrocnemius)) || weizhi.equals(getString(R.string.Soleus)) || weizhi.equals(getString(R.string.Calves_muscle))) {
                        // Any of the four calf names counts the same. For example, Soleus on a
                        // Legs_part item tints shadowImage just as Gastrocnemius would.
                        hasCoreSport = true;
                        if (themeIndex == 0) {
                            binding.shadowImage.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.shadowImage.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                        } else if (themeIndex == 1) {
                            binding.shadowImage.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.shadowImage.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                        } else {
                            binding.shadowImage.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.shadowImage.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                        }
                    } else {
                        // Unmatched leg names, including the empty string from a null main muscle
                        // name, fall back to sealImage, like Quadriceps_muscle.
                        hasForearmSport = true;
                        if (themeIndex == 0) {
                            binding.sealImage.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.sealImage.setColorFilter(getColor(R.color.colorSelectedItemText), PorterDuff.Mode.SRC_IN);
                        } else if (themeIndex == 1) {
                            binding.sealImage.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.sealImage.setColorFilter(getColor(R.color.colorBlackText), PorterDuff.Mode.SRC_IN);
                        } else {
                            binding.sealImage.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.sealImage.setColorFilter(getColor(R.color.colorNavigationbar), PorterDuff.Mode.SRC_IN);
                        }
                    }
                }
            }
        }
        // Second pass, over muscles, the secondary-muscle list gathered per sport item. It paints
        // an image only if the first pass left that image's flag down. It uses
        // colorBodySecondaryMuscle for theme 0, color80cdb599 for theme 1 and colorRemarkDetial
        // otherwise. Example: one item with a chest main part and Triceps_muscle as a secondary
        // muscle gives tagImage the full colour and iconImageX the paler one, unless another item
        // had Triceps_muscle as its main muscle.
        if (!isEmptyPlan) {
            for (int i = 0; i < muscles.size(); i++) {
                String weizhi = muscles.get(i).getName();
                String leibie = muscles.get(i).getCategory();
                // Entries in the WholeBody category have no image of their own and are passed
                // over. Category is expected to be non-null here. Other categories follow the same
                // body-part mapping as the first pass.
                if (leibie.equals(getString(R.string.WholeBody))) {
                    continue;
                } else if (leibie.equals(getString(R.string.Chest_part))) {
                    // If hasWristSport is up, some item's main part was chest, so tagImage keeps
                    // its full colour and this secondary hit changes nothing.
                    if (!hasWristSport) {
                        if (themeIndex == 0) {
                            binding.tagImage.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.tagImage.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                        } else if (themeIndex == 1) {
                            binding.tagImage.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.tagImage.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                        } else {
                            binding.tagImage.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.tagImage.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                        }
                    }
                } else if (leibie.equals(getString(R.string.Shoulder_part))) {
                    // Shoulder secondaries mirror the first pass. AnteriorDeltoid and unmatched
                    // names check hasChestSport before painting posterLogo, and PosteriorDeltoid
                    // checks hasHipSport before painting markImage.
                    if (weizhi.equals(getString(R.string.AnteriorDeltoid))) {
                        if (!hasChestSport) {
                            if (themeIndex == 0) {
                                binding.posterLogo.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.posterLogo.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                            } else if (themeIndex == 1) {
                                binding.posterLogo.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.posterLogo.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                            } else {
                                binding.posterLogo.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.posterLogo.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                            }
                        }
                    } else if (weizhi.equals(getString(R.string.PosteriorDeltoid))) {
                        // markImage gets the paler colour only if no item had PosteriorDeltoid as
                        // its main muscle.
                        if (!hasHipSport) {
                            if (themeIndex == 0) {
                                binding.markImage.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.markImage.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                            } else if (themeIndex == 1) {
                                binding.markImage.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.markImage.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                            } else {
                                binding.markImage.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.markImage.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                            }
                        }
                    } else {
                        // An unmatched shoulder secondary is treated like AnteriorDeltoid and
                        // paints posterLogo.
                        if (!hasChestSport) {
                            if (themeIndex == 0) {
                                binding.posterLogo.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.posterLogo.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                            } else if (themeIndex == 1) {
                                binding.posterLogo.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.posterLogo.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                            } else {
                                binding.posterLogo.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.posterLogo.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                            }
                        }
                    }
                } else if (leibie.equals(getString(R.string.Back_part))) {
                    // Back secondaries check hasNeckSport for ringImage (LatissimusDorsi and
                    // unmatched names), hasLegSport for overlayImage and hasAnkleSport for
                    // iconImageW.
                    if (weizhi.equals(getString(R.string.LatissimusDorsi))) {
                        if (!hasNeckSport) {
                            if (themeIndex == 0) {
                                binding.ringImage.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.ringImage.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                            } else if (themeIndex == 1) {
                                binding.ringImage.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.ringImage.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                            } else {
                                binding.ringImage.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.ringImage.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                            }
                        }
                    } else if (weizhi.equals(getString(R.string.ErectorSpinae))) {
                        // overlayImage turns pale only while no main ErectorSpinae item claimed
                        // it.
                        if (!hasLegSport) {
                            if (themeIndex == 0) {
                                binding.overlayImage.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.overlayImage.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                            } else if (themeIndex == 1) {
                                binding.overlayImage.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.overlayImage.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                            } else {
                                binding.overlayImage.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.overlayImage.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                            }
                        }
                    } else if (weizhi.equals(getString(R.string.Trapezius_muscle))) {
                        // iconImageW turns pale only while no main Trapezius_muscle item claimed
                        // it.
                        if (!hasAnkleSport) {
                            if (themeIndex == 0) {
                                binding.iconImageW.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.iconImageW.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                            } else if (themeIndex == 1) {
                                binding.iconImageW.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.iconImageW.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                            } else {
                                binding.iconImageW.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.iconImageW.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                            }
                        }
                    } else {
                        // Unmatched back secondaries fall back to ringImage, like LatissimusDorsi.
                        if (!hasNeckSport) {
                            if (themeIndex == 0) {
                                binding.ringImage.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.ringImage.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                            } else if (themeIndex == 1) {
                                binding.ringImage.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.ringImage.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                            } else {
                                binding.ringImage.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.ringImage.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                            }
                        }
                    }
                } else if (leibie.equals(getString(R.string.Arm_part))) {
                    // Arm secondaries check hasArmSport for ribbonImage (Biceps_muscle and
                    // unmatched names), hasKneeSport for iconImageX and hasCalfSport for
                    // crownImage.
                    if (weizhi.equals(getString(R.string.Biceps_muscle))) {
                        if (!hasArmSport) {
                            if (themeIndex == 0) {
                                binding.ribbonImage.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.ribbonImage.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                            } else if (themeIndex == 1) {
                                binding.ribbonImage.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.ribbonImage.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                            } else {
                                binding.ribbonImage.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.ribbonImage.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                            }
                        }
                    } else if (weizhi.equals(getString(R.string.Triceps_muscle))) {
                        // iconImageX turns pale only while no main Triceps_muscle item claimed it.
                        if (!hasKneeSport) {
                            if (themeIndex == 0) {
                                binding.iconImageX.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.iconImageX.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                            } else if (themeIndex == 1) {
                                binding.iconImageX.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.iconImageX.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                            } else {
                                binding.iconImageX.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.iconImageX.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                            }
                        }
                    } else if (weizhi.equals(getString(R.string.Forearm))) {
                        // crownImage turns pale only while no main Forearm item claimed it.
                        if (!hasCalfSport) {
                            if (themeIndex == 0) {
                                binding.crownImage.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.crownImage.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                            } else if (themeIndex == 1) {
                                binding.crownImage.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.crownImage.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                            } else {
                                binding.crownImage.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.crownImage.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                            }
                        }
                    } else {
                        // Unmatched arm secondaries fall back to ribbonImage, like Biceps_muscle.
                        if (!hasArmSport) {
                            if (themeIndex == 0) {
                                binding.ribbonImage.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.ribbonImage.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                            } else if (themeIndex == 1) {
                                binding.ribbonImage.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.ribbonImage.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                            } else {
                                binding.ribbonImage.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.ribbonImage.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                            }
                        }
                    }
                } else if (leibie.equals(getString(R.string.Abdomen))) {
                    // Abdomen secondaries check hasFootSport for flagImage (RectusAbdominis and
                    // unmatched names) and hasGluteSport for cornerImage.
                    if (weizhi.equals(getString(R.string.RectusAbdominis))) {
                        if (!hasFootSport) {
                            if (themeIndex == 0) {
                                binding.flagImage.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.flagImage.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                            } else if (themeIndex == 1) {
                                binding.flagImage.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.flagImage.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                            } else {
                                binding.flagImage.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.flagImage.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                            }
                        }
                    } else if (weizhi.equals(getString(R.string.ExternalOblique))) {
                        // cornerImage turns pale only while no main ExternalOblique item claimed
                        // it.
                        if (!hasGluteSport) {
                            if (themeIndex == 0) {
                                binding.cornerImage.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.cornerImage.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                            } else if (themeIndex == 1) {
                                binding.cornerImage.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.cornerImage.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                            } else {
                                binding.cornerImage.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.cornerImage.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                            }
                        }
                    } else {
                        // Unmatched abdomen secondaries fall back to flagImage.
                        if (!hasFootSport) {
                            if (themeIndex == 0) {
                                binding.flagImage.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.flagImage.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                            } else if (themeIndex == 1) {
                                binding.flagImage.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.flagImage.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                            } else {
                                binding.flagImage.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.flagImage.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                            }
                        }
                    }
                } else if (leibie.equals(getString(R.string.Hip_part))) {
                    // A secondary hip muscle paints medalImage only when no item had a Hip_part
                    // main part.
                    if (!hasThighSport) {
                        if (themeIndex == 0) {
                            binding.medalImage.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.medalImage.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                        } else if (themeIndex == 1) {
                            binding.medalImage.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.medalImage.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                        } else {
                            binding.medalImage.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                            binding.posterListBk.medalImage.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                        }
                    }
                } else if (leibie.equals(getString(R.string.Legs_part))) {
                    // Leg secondaries use the same five-way mapping as the first pass. Each image
                    // is checked against its own flag, for example sealImage against
                    // hasForearmSport.
                    if (weizhi.equals(getString(R.string.Quadriceps_muscle)) || weizhi.equals(getString(R.string.Iliopsoas))) {
                        if (!hasForearmSport) {
                            if (themeIndex == 0) {
                                binding.sealImage.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.sealImage.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                            } else if (themeIndex == 1) {
                                binding.sealImage.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.sealImage.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                            } else {
                                binding.sealImage.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.sealImage.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                            }
                        }
                    } else if (weizhi.equals(getString(R.string.BicepsFemoris)) || weizhi.equals(getString(R.string.Hamstrings))) {
                        // badgeImage turns pale only while no main BicepsFemoris or Hamstrings
                        // item claimed it.
                        if (!hasShoulderSport) {
                            if (themeIndex == 0) {
                                binding.badgeImage.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.badgeImage.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                            } else if (themeIndex == 1) {
                                binding.badgeImage.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.badgeImage.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                            } else {
                                binding.badgeImage.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.badgeImage.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                            }
                        }
                    } else if (weizhi.equals(getString(R.string.Adductor))) {
                        // posterBackground, the adductor image, turns pale only while hasBackSport
                        // is down.
                        if (!hasBackSport) {
                            if (themeIndex == 0) {
                                binding.posterBackground.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.posterBackground.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                            } else if (themeIndex == 1) {
                                binding.posterBackground.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.posterBackground.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                            } else {
                                binding.posterBackground.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.posterBackground.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                            }
                        }
                    } else if (weizhi.equals(getString(R.string.TensorFasciaeLatae))) {
                        // laurelImage turns pale only while hasToeSport is down.
                        if (!hasToeSport) {
                            if (themeIndex == 0) {
                                binding.laurelImage.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.laurelImage.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                            } else if (themeIndex == 1) {
                                binding.laurelImage.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.laurelImage.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                            } else {
                                binding.laurelImage.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.laurelImage.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                            }
                        }
                    } else if (weizhi.equals(getString(R.string.Calf_muscle)) || weizhi.equals(getString(R.string.Gastrocnemius)) || weizhi.equals(getString(R.string.Soleus)) || weizhi.equals(getString(R.string.Calves_muscle))) {
                        // shadowImage takes the paler colour for any of the four calf names,
                        // unless hasCoreSport is up.
                        if (!hasCoreSport) {
                            if (themeIndex == 0) {
                                binding.shadowImage.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.shadowImage.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                            } else if (themeIndex == 1) {
                                binding.shadowImage.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.shadowImage.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                            } else {
                                binding.shadowImage.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.shadowImage.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                            }
                        }
                    } else {
                        // Unmatched leg secondaries fall back to sealImage.
                        if (!hasForearmSport) {
                            if (themeIndex == 0) {
                                binding.sealImage.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.sealImage.setColorFilter(getColor(R.color.colorBodySecondaryMuscle), PorterDuff.Mode.SRC_IN);
                            } else if (themeIndex == 1) {
                                binding.sealImage.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.sealImage.setColorFilter(getColor(R.color.color80cdb599), PorterDuff.Mode.SRC_IN);
                            } else {
                                binding.sealImage.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                                binding.posterListBk.sealImage.setColorFilter(getColor(R.color.colorRemarkDetial), PorterDuff.Mode.SRC_IN);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * One flag per muscle image, raised by the first pass of refreshMuscleHighlights and read by
     * its second pass. The pairings in the code are: hasWristSport guards tagImage, hasChestSport
     * posterLogo, hasHipSport markImage, hasNeckSport ringImage, hasLegSport overlayImage and
     * hasAnkleSport iconImageW. Then hasArmSport guards ribbonImage, hasKneeSport iconImageX,
     * hasCalfSport crownImage, hasFootSport flagImage, hasGluteSport cornerImage and hasThighSport
     * medalImage. Finally hasForearmSport guards sealImage, hasShoulderSport badgeImage,
     * hasBackSport posterBackground, hasToeSport laurelImage and hasCoreSport shadowImage.
     */
    private boolean hasChestSport = false, hasBackSport = false, hasShoulderSport = false, hasArmSport = false, hasCoreSport = false, hasLegSport = false, hasGluteSport = false,
            hasCalfSport = false, hasNeckSport = false, hasHipSport = false, hasWristSport = false, hasForearmSport = false, hasThighSport = false, hasFootSport = false,
            hasAnkleSport = false, hasKneeSport = false, hasToeSport = false;

    /**
     * Starts true. The worker thread recomputes it for every handled poster type before posting
     * message 0, and refreshMuscleHighlights reads it on the main thread.
     */
    private boolean isEmptyPlan = true;

    /**
     * Decides whether saving needs a runtime storage grant, then saves directly, shows a rationale
     * or sends a request. A request ends in onRequestPermissionsResult, which saves once the grant
     * arrives.
     */
    private void checkStoragePermission() {
        // Read and write grants are checked only from API level M up to but not including S, that
        // is API 23 to 30. For example, API 29 checks the grants, while API 31 and API 21 save
        // straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // Android 6.0 到 11: 检查具体的读写权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // 权限已授予时的处理逻辑
                savePoster();
            } else {
                // After an earlier denial, the PermissionDialogHelper dialog is shown, and nothing
                // is requested or saved from here.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // 显示权限说明对话框
                    PermissionDialogHelper.showPermissionDialog(this);
                } else {
                    // On a first request, or when the system no longer offers a rationale, both
                    // permissions are requested with code 1020.
                    requestStoragePermission();
                }
            }
        } else {
            // Android 12 及以上以及 Android 6.0 以下: 不需要动态申请权限
            savePoster();
        }
    }

    /**
     * Empties the muscle images of both layouts, including frameImage and wreathImage. bannerImage
     * and emblemImage keep their drawables, so the figure outline stays visible. Only
     * applyBodyImage puts the muscle drawables back, which is why the theme buttons call it before
     * refreshMuscleHighlights.
     */
    private void clearPosterImages() {
        // Both branches clear the same nineteen views, so gender does not change the outcome.
        // gender must still be non-null for the comparison.
        if (!gender.equals(getString(R.string.Women))) {
            binding.posterLogo.setImageDrawable(null);
            binding.posterBackground.setImageDrawable(null);
            binding.badgeImage.setImageDrawable(null);
            binding.ribbonImage.setImageDrawable(null);
            binding.shadowImage.setImageDrawable(null);
            binding.overlayImage.setImageDrawable(null);
            binding.cornerImage.setImageDrawable(null);
            binding.crownImage.setImageDrawable(null);
            binding.ringImage.setImageDrawable(null);
            binding.markImage.setImageDrawable(null);
            binding.tagImage.setImageDrawable(null);
            binding.sealImage.setImageDrawable(null);
            binding.medalImage.setImageDrawable(null);
            binding.flagImage.setImageDrawable(null);
            binding.wreathImage.setImageDrawable(null);
            binding.iconImageW.setImageDrawable(null);
            binding.iconImageX.setImageDrawable(null);
            binding.laurelImage.setImageDrawable(null);
            binding.frameImage.setImageDrawable(null);

        } else {
            binding.posterLogo.setImageDrawable(null);
            binding.posterBackground.setImageDrawable(null);
            binding.badgeImage.setImageDrawable(null);
            binding.ribbonImage.setImageDrawable(null);
            binding.shadowImage.setImageDrawable(null);
            binding.overlayImage.setImageDrawable(null);
            binding.cornerImage.setImageDrawable(null);
            binding.crownImage.setImageDrawable(null);
            binding.ringImage.setImageDrawable(null);
            binding.markImage.setImageDrawable(null);
            binding.tagImage.setImageDrawable(null);
            binding.sealImage.setImageDrawable(null);
            binding.medalImage.setImageDrawable(null);
            binding.flagImage.setImageDrawable(null);
            binding.wreathImage.setImageDrawable(null);
            binding.iconImageW.setImageDrawable(null);
            binding.iconImageX.setImageDrawable(null);
            binding.laurelImage.setImageDrawable(null);
            binding.frameImage.setImageDrawable(null);
        }
        // The list layout is cleared unconditionally, with the same nineteen views.
        binding.posterListBk.posterLogo.setImageDrawable(null);
        binding.posterListBk.posterBackground.setImageDrawable(null);
        binding.posterListBk.badgeImage.setImageDrawable(null);
        binding.posterListBk.ribbonImage.setImageDrawable(null);
        binding.posterListBk.shadowImage.setImageDrawable(null);
        binding.posterListBk.overlayImage.setImageDrawable(null);
        binding.posterListBk.cornerImage.setImageDrawable(null);
        binding.posterListBk.crownImage.setImageDrawable(null);
        binding.posterListBk.ringImage.setImageDrawable(null);
        binding.posterListBk.markImage.setImageDrawable(null);
        binding.posterListBk.tagImage.setImageDrawable(null);
        binding.posterListBk.sealImage.setImageDrawable(null);
        binding.posterListBk.medalImage.setImageDrawable(null);
        binding.posterListBk.flagImage.setImageDrawable(null);
        binding.posterListBk.wreathImage.setImageDrawable(null);
        binding.posterListBk.iconImageW.setImageDrawable(null);
        binding.posterListBk.iconImageX.setImageDrawable(null);
        binding.posterListBk.laurelImage.setImageDrawable(null);
        binding.posterListBk.frameImage.setImageDrawable(null);
    }

    /**
     * Writes the header texts of both layouts from the fields set by loadPosterData: title, date,
     * total weight, calories and duration. Each block is hidden when its value is absent or not
     * positive, and each separator is shown only between visible blocks. For AEROBIC, the final
     * block replaces the weight and duration texts with the first set's time and speed text.
     */
    @SuppressLint("SetTextI18n")
    private void updateHeaderTexts() {
        // title holds the name column of the record or plan that was read last.
        binding.strengthLabel.setText(title);
        binding.posterListBk.strengthLabel.setText(title);
        // date is expected as a date and a time joined by "T". The figure layout shows the part
        // before "T" followed by the weekday from getWeek; a value of the form yyyy-MM-ddTHH:mm:ss
        // yields yyyy-MM-dd plus its weekday.
        String day = date.split("T")[0] + " " + MethodCollectionUtil.getWeek(date.split("T")[0]);
        binding.rankText.setText(day);
        // The list layout shows the same date part with dots instead of dashes, as yyyy.MM.dd, and
        // no weekday.
        binding.posterListBk.rankText.setText(date.split("T")[0].replace("-", "."));
        // A plan poster has no stored weight, so it is derived from the loaded structures:
        // getTrainPlanWeight over weekPlans for TRAIN, and getWeekTrainPlanWeight over programs
        // for WEEK and FOLDER. Other plan types leave weight null, which hides the weight block.
        if (enterWay.equals("TrainPlan")) {
            if (trainType.equals("TRAIN")) {
                weight = MethodCollectionUtil.getTrainPlanWeight(database, weekPlans);
            } else if (trainType.equals("WEEK") || trainType.equals("FOLDER")) {
                weight = MethodCollectionUtil.getWeekTrainPlanWeight(programs);
            }
        } else {
            // A history record keeps weight as a string column. The string must parse as a float,
            // and formatDouble reformats it. A null column hides the block.
            if (weight != null)
                weight = MethodCollectionUtil.formatDouble(Float.parseFloat(weight));
        }
        // A weight of 0 or below hides the weight value, its label and separatorA in both layouts.
        if (weight != null && Float.parseFloat(weight) > 0) {
            binding.strengthValue.setVisibility(View.VISIBLE);
            binding.subtitleText.setVisibility(View.VISIBLE);
            binding.separatorA.setVisibility(View.VISIBLE);
            binding.posterListBk.strengthValue.setVisibility(View.VISIBLE);
            binding.posterListBk.subtitleText.setVisibility(View.VISIBLE);
            binding.posterListBk.separatorA.setVisibility(View.VISIBLE);
            // A getDanwei value of "1" shows the weight as stored, with the KgTotalWeight label.
            // Any other setting multiplies it by 2.2046 and uses LbTotalWeight; for example, 100
            // becomes 220.46 before formatDouble.
            if (UserPreferences.getDanwei().equals("1")) {
                binding.strengthValue.setText(weight);
                binding.subtitleText.setText(getString(R.string.KgTotalWeight));
                binding.posterListBk.strengthValue.setText(weight);
                binding.posterListBk.subtitleText.setText(getString(R.string.KgTotalWeight));
            } else {
                String kg_weight = MethodCollectionUtil.formatDouble(Float.parseFloat(weight) * 2.2046f);
                binding.strengthValue.setText(kg_weight);
                binding.subtitleText.setText(getString(R.string.LbTotalWeight));
                binding.posterListBk.strengthValue.setText(kg_weight);
                binding.posterListBk.subtitleText.setText(getString(R.string.LbTotalWeight));
            }
            // separatorA is shown only when something follows it. With calories null and duration
            // 0 it is hidden again.
            if (calories == null && duration == 0) {
                binding.separatorA.setVisibility(View.GONE);
                binding.posterListBk.separatorA.setVisibility(View.GONE);
            } else {
                binding.separatorA.setVisibility(View.VISIBLE);
                binding.posterListBk.separatorA.setVisibility(View.VISIBLE);
            }
        } else {
            binding.strengthValue.setVisibility(View.GONE);
            binding.subtitleText.setVisibility(View.GONE);
            binding.separatorA.setVisibility(View.GONE);
            binding.posterListBk.strengthValue.setVisibility(View.GONE);
            binding.posterListBk.subtitleText.setVisibility(View.GONE);
            binding.posterListBk.separatorA.setVisibility(View.GONE);
        }
        // calories must parse as a float. A value of 0 or less hides the calorie block and
        // separatorB; for example, "0" hides it and "125" shows 125.
        if (calories != null && Float.parseFloat(calories) > 0) {
            binding.valueText.setVisibility(View.VISIBLE);
            binding.captionText.setVisibility(View.VISIBLE);
            binding.separatorB.setVisibility(View.VISIBLE);
            binding.valueText.setText(calories);
            binding.posterListBk.valueText.setVisibility(View.VISIBLE);
            binding.posterListBk.captionText.setVisibility(View.VISIBLE);
            binding.posterListBk.separatorB.setVisibility(View.VISIBLE);
            binding.posterListBk.valueText.setText(calories);
            // separatorB divides calories from duration, so it is hidden when duration is 0.
            if (duration == 0) {
                binding.separatorB.setVisibility(View.GONE);
                binding.posterListBk.separatorB.setVisibility(View.GONE);
            } else {
                binding.separatorB.setVisibility(View.VISIBLE);
                binding.posterListBk.separatorB.setVisibility(View.VISIBLE);
            }
        } else {
            binding.valueText.setVisibility(View.GONE);
            binding.captionText.setVisibility(View.GONE);
            binding.separatorB.setVisibility(View.GONE);
            binding.posterListBk.valueText.setVisibility(View.GONE);
            binding.posterListBk.captionText.setVisibility(View.GONE);
            binding.posterListBk.separatorB.setVisibility(View.GONE);
        }
        // Duration text comes from calculateDuration. A value of 0 or less hides it in both
        // layouts.
        if (duration > 0) {
            binding.titleText.setVisibility(View.VISIBLE);
            binding.posterListBk.titleText.setVisibility(View.VISIBLE);
            String time = MethodCollectionUtil.calculateDuration(this, duration);
            binding.titleText.setText(time);
            binding.posterListBk.titleText.setText(time);
        } else {
            binding.titleText.setVisibility(View.GONE);
            binding.posterListBk.titleText.setVisibility(View.GONE);
        }
        // The AEROBIC block runs last, so its visibility settings override the blocks above. It
        // reads weekPlans.get(0), so an AEROBIC poster needs at least one Project. A Project whose
        // sport item had no set rows has no layers and is passed over by the null check.
        if (trainType.equals("AEROBIC")) {
            if (weekPlans.get(0).getLayers() != null) {
                // The first layer's sport time is cast to int and formatted as a duration. Its lap
                // time drives the text that follows.
                float sportTime = weekPlans.get(0).getLayers().get(0).getDuration();
                int lapTime = weekPlans.get(0).getLayers().get(0).getLapTime();
                String time = MethodCollectionUtil.calculateDuration(this, (int) sportTime);
                binding.strengthValue.setVisibility(View.VISIBLE);
                binding.separatorA.setVisibility(View.VISIBLE);
                binding.titleText.setVisibility(View.VISIBLE);
                binding.strengthValue.setText(time);
                // A lap time of 0 shows a single fixed string. Any other value shows two strings
                // joined by "、", followed by changeSecToSecMin of that value.
                if (lapTime == 0) {
                    binding.titleText.setText(getString(R.string.UniformSpeed));
                } else {
                    String time1 = MethodCollectionUtil.changeSecToSecMin(this, lapTime);
                    binding.titleText.setText(getString(R.string.VariableSpeed) + "、" + getString(R.string.EachSegment) + time1);
                }
                // The same duration and speed text are mirrored into the list layout, under the
                // same lap-time rule.
                binding.posterListBk.strengthValue.setVisibility(View.VISIBLE);
                binding.posterListBk.separatorA.setVisibility(View.VISIBLE);
                binding.posterListBk.titleText.setVisibility(View.VISIBLE);
                binding.posterListBk.strengthValue.setText(time);
                if (lapTime == 0) {
                    binding.posterListBk.titleText.setText(getString(R.string.UniformSpeed));
                } else {
                    String time1 = MethodCollectionUtil.changeSecToSecMin(this, lapTime);
                    binding.posterListBk.titleText.setText(getString(R.string.VariableSpeed) + "、" + getString(R.string.EachSegment) + time1);
                }
            }
        }
    }

    /**
     * Registers this activity's share callback on the ListenerRegistry singleton; onDestroy sets
     * it back to null. The callback receives three strings and ignores the first; the second and
     * third are handed on as the share target component. It captures the footerLayout that
     * displayMode shows, stores the image through MediaStore and opens the system share with that
     * target.
     */
    private void shareCapturedPoster() {
        ListenerRegistry listenerRegistry = ListenerRegistry.getInstance();
        listenerRegistry.setTripleTextReceivedListener(new ListenerRegistry.OnTripleTextReceivedListener() {
            @Override
            public void onTripleTextReceived(String str, String str2, String str3) {
                Bitmap bitmap;
                // displayMode 0 captures the figure layout and any other value captures the list
                // layout, matching what hintImage shows.
                if (displayMode == 0) {
                    bitmap = MethodCollectionUtil.viewToBitmap(binding.footerLayout);
                } else {
                    bitmap = MethodCollectionUtil.viewToBitmap(binding.posterListBk.footerLayout);
                }
                // The title is the current time in the fixed GMT+08 zone with its separators
                // removed. The pattern yyyy-MM-dd'T'HH:mm:ss loses its T, dashes and colons,
                // leaving 14 digits as yyyyMMddHHmmss, and "strength.jpg" is appended. savePoster
                // names files the same way, so two captures within one second get the same title.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String formattedTime = simpleDateFormat.format(new Date()).replace("T", "").replace("-", "").replace(":", "");
                String title = formattedTime + "strength.jpg";
                // A null capture skips sharing. A null path from insertImage returns before any
                // share, and no message is shown.
                if (bitmap != null) {
                    String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, title, null);
                    if (path == null) return;
                    Uri uri = Uri.parse(path);
                    Share2.Builder builder = new Share2.Builder(PosterStrengthActivity.this);
                    builder.setContentType("image/*");
                    builder.setShareFileUri(uri);
                    // str2 and str3 go unchanged to setShareToComponent. The share title is left
                    // empty.
                    builder.setShareToComponent(str2, str3);
                    builder.setTitle("");
                    Share2 share = builder.build();
                    share.shareBySystem(); // 直接调用分享方法
                    // The drawing caches of both footers are released after the share is launched,
                    // and only on this non-null path.
                    binding.footerLayout.destroyDrawingCache();
                    binding.posterListBk.footerLayout.destroyDrawingCache();
                }
            }
        });
    }

    /**
     * Runs every query on a new worker thread and ends by posting message 0. The structures are
     * cleared first. Rows are then read by enterWay and trainType: history or hiithistory for
     * MyHistory, and trainprogram, hiit or weekprogram for TrainPlan. TRAIN and AEROBIC then build
     * a SportItem, secondary MuscleItems and a Project per sport item. HIIT and STRETCH build a
     * HiitItem2 per action. WEEK and FOLDER build Notebooks, plus SportItems for the body diagram.
     */
    private void loadPosterData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Clearing first means a second call starts from empty lists rather than appending
                // to the earlier ones.
                sportItems.clear();
                weekPlans.clear();
                programs.clear();
                hiitItems.clear();
                sportIds.clear();
                hiitIds.clear();
                trainProgramIds.clear();
                hiitProgramIds.clear();
                muscles.clear();
                // Only the record cursor opened below is held here, and it is closed once, after
                // all branches. Each nested cursor is closed right after its rows are read.
                Cursor cursor = null;
                // An enterWay other than MyHistory or TrainPlan, or an unhandled trainType, reads
                // nothing and still posts the message with empty lists.
                if (enterWay.equals("MyHistory")) {
                    if (trainType.equals("TRAIN")) {
                        // Sport item ids are stored "&"-joined, so "a&b&c" adds three ids. If
                        // several rows match, the ids of all rows are appended, while title, date,
                        // duration, weight and calories keep the last row's values.
                        cursor = SQLiteInstrumentation.rawQuery(database, "select sportsitems,name,createtime,alltime,weight,kilocalorie from history where onlyoneid=?", new String[]{historyId});
                        if (cursor != null && cursor.getCount() > 0) {
                            while (cursor.moveToNext()) {
                                String ids = cursor.getString(0);
                                if (ids != null && ids.length() > 0)
                                    sportIds.addAll(Arrays.asList(ids.split("&")));
                                title = cursor.getString(1);
                                date = cursor.getString(2);
                                duration = cursor.getInt(3);
                                weight = cursor.getString(4);
                                calories = cursor.getString(5);
                            }
                        }
                    } else if (trainType.equals("HIIT") || trainType.equals("STRETCH")) {
                        // weight is not selected for HIIT and STRETCH history, so it stays null
                        // and the weight block stays hidden.
                        cursor = SQLiteInstrumentation.rawQuery(database, "select hiititemid,name,createtime,alltime,kilocalorie,type from hiithistory where onlyoneid=?", new String[]{historyId});
                        if (cursor != null && cursor.getCount() > 0) {
                            while (cursor.moveToNext()) {
                                String ids = cursor.getString(0);
                                if (ids != null && ids.length() > 0)
                                    hiitIds.addAll(Arrays.asList(ids.split("&")));
                                title = cursor.getString(1);
                                date = cursor.getString(2);
                                duration = cursor.getInt(3);
                                calories = cursor.getString(4);
                            }
                        }
                    }
                } else if (enterWay.equals("TrainPlan")) {
                    // A plan carries no session date, so the poster date is createTime, the moment
                    // onCreate ran.
                    date = createTime;
                    if (trainType.equals("TRAIN") || trainType.equals("AEROBIC")) {
                        // Only the ids and the title are read here. duration stays 0, and weight
                        // stays null until updateHeaderTexts derives it for TRAIN.
                        cursor = SQLiteInstrumentation.rawQuery(database, "select sportitemid,name,createtime from trainprogram where onlyoneid=?", new String[]{historyId});
                        if (cursor != null && cursor.getCount() > 0) {
                            while (cursor.moveToNext()) {
                                String ids = cursor.getString(0);
                                if (ids != null && ids.length() > 0)
                                    sportIds.addAll(Arrays.asList(ids.split("&")));
                                title = cursor.getString(1);
                            }
                        }
                    } else if (trainType.equals("HIIT") || trainType.equals("STRETCH")) {
                        // HIIT and STRETCH plans keep their total time in alltime, which becomes
                        // duration.
                        cursor = SQLiteInstrumentation.rawQuery(database, "select hiititemid,name,createtime,alltime from hiit where onlyoneid=?", new String[]{historyId});
                        if (cursor != null && cursor.getCount() > 0) {
                            while (cursor.moveToNext()) {
                                String ids = cursor.getString(0);
                                if (ids != null && ids.length() > 0)
                                    hiitIds.addAll(Arrays.asList(ids.split("&")));
                                title = cursor.getString(1);
                                duration = cursor.getInt(3);
                            }
                        }
                    } else if (trainType.equals("WEEK") || trainType.equals("FOLDER")) {
                        // A week or folder plan stores two "&"-joined lists, train program ids and
                        // HIIT program ids. Both are appended across all matching rows.
                        cursor = SQLiteInstrumentation.rawQuery(database, "select trainprogramid,hiitid,name,createtime from weekprogram where onlyoneid=?", new String[]{historyId});
                        if (cursor != null && cursor.getCount() > 0) {
                            while (cursor.moveToNext()) {
                                String weekprogramids = cursor.getString(0);
                                String weekhiitids = cursor.getString(1);
                                if (weekprogramids != null && weekprogramids.length() > 0)
                                    trainProgramIds.addAll(Arrays.asList(weekprogramids.split("&")));
                                if (weekhiitids != null && weekhiitids.length() > 0)
                                    hiitProgramIds.addAll(Arrays.asList(weekhiitids.split("&")));
                                title = cursor.getString(2);
                            }
                        }
                        // First pass over the train programs, for PosterWeekAdapter. It builds one
                        // Notebook per program id, with one Page per sport item and one
                        // StrokePoint per set.
                        if (trainProgramIds != null) {
                            for (int j = 0; j < trainProgramIds.size(); j++) {
                                Notebook notebook = new Notebook();
                                List<String> itemids = new ArrayList<>();
                                String trainProgramId = trainProgramIds.get(j);
                                // Reads each program's sport item ids, name, createtime, xingqi
                                // and type. If several rows match, the Notebook fields end with
                                // the last row's values.
                                Cursor programCursor = SQLiteInstrumentation.rawQuery(database, "select sportitemid,name,createtime,xingqi,type from trainprogram where onlyoneid=?", new String[]{trainProgramId});
                                if (programCursor != null && programCursor.getCount() > 0) {
                                    while (programCursor.moveToNext()) {
                                        String trainItemIds = programCursor.getString(0);
                                        if (trainItemIds != null && trainItemIds.length() > 0)
                                            itemids.addAll(Arrays.asList(trainItemIds.split("&")));
                                        String trainName = programCursor.getString(1);
                                        String trainCreateTime = programCursor.getString(2);
                                        String trainXingqi = programCursor.getString(3);
                                        String type = programCursor.getString(4);
                                        // updateSelection rewrites themeIndex. weekdays holds
                                        // xingqi, and createTime is used to sort programs.
                                        notebook.setThemeIndex(themeIndex);
                                        notebook.setName(trainName);
                                        notebook.setWeekdays(trainXingqi);
                                        notebook.setCreateTime(trainCreateTime);
                                        notebook.setPlanUuid(trainProgramId);
                                        // A type of "1" marks the program AEROBIC; anything else,
                                        // null included, marks it TRAIN.
                                        if (type != null && type.equals("1")) {
                                            notebook.setTrainType("AEROBIC");
                                        } else {
                                            notebook.setTrainType("TRAIN");
                                        }
                                    }
                                }
                                if (programCursor != null) programCursor.close();
                                List<Notebook.Page> pages = new ArrayList<>();
                                for (int i = 0; i < itemids.size(); i++) {
                                    Notebook.Page page = new Notebook.Page();
                                    // Each sport item id gives one Page. The sportitem row
                                    // supplies sportId, the side flag, the unit and createTime,
                                    // and the last row wins if several match.
                                    Cursor itemCursor = SQLiteInstrumentation.rawQuery(database, "select sportid,haveleftandright,danwei,createtime from sportitem where onlyoneid=?", new String[]{itemids.get(i)});
                                    String sportId = null;
                                    String haveLeftAndRight = null;
                                    String unit = null;
                                    String createTime = null;

                                    if (itemCursor != null && itemCursor.getCount() > 0) {
                                        while (itemCursor.moveToNext()) {
                                            sportId = itemCursor.getString(0);
                                            haveLeftAndRight = itemCursor.getString(1);
                                            unit = itemCursor.getString(2);

                                            createTime = itemCursor.getString(3);
                                        }
                                    }
                                    if (itemCursor != null) itemCursor.close();
                                    // sportId from sportitem keys the sportarray row with the main
                                    // muscle id, body part, name, secondary muscle ids and record
                                    // method. All are copied into the Page exactly as read.
                                    Cursor sportCursor = SQLiteInstrumentation.rawQuery(database, "select mainmuscle,bodypart,name,muscles,recordmethod from sportarray where onlyoneid=?", new String[]{sportId});
                                    String weizhi = null;
                                    String sportName = null;
                                    String mainmuscle = null;
                                    String muscles = null;
                                    String recordMethod = null;
                                    if (sportCursor != null && sportCursor.getCount() > 0) {
                                        while (sportCursor.moveToNext()) {
                                            mainmuscle = sportCursor.getString(0);
                                            weizhi = sportCursor.getString(1);
                                            sportName = sportCursor.getString(2);
                                            muscles = sportCursor.getString(3);
                                            recordMethod = sportCursor.getString(4);
                                        }
                                    }
                                    if (sportCursor != null) sportCursor.close();
                                    List<Notebook.Page.StrokePoint> data = new ArrayList<>();
                                    // Sets come back ordered by their createtime column, so the
                                    // StrokePoints keep the order in which the sets were made.
                                    Cursor cursorG = SQLiteInstrumentation.query(database, "sportgroup", new String[]{"onlyoneid", "number", "weight", "weightright", "distance", "sporttime", "createtime", "speedset"}, "sportitem = ?", new String[]{itemids.get(i)}, null, null, "createtime");
                                    while (cursorG.moveToNext()) {
                                        Notebook.Page.StrokePoint strokePoint = new Notebook.Page.StrokePoint();
                                        String groupId = cursorG.getString(cursorG.getColumnIndex("onlyoneid"));
                                        int number = cursorG.getInt(cursorG.getColumnIndex("number"));
                                        float weight = cursorG.getFloat(cursorG.getColumnIndex("weight"));
                                        float weightright = cursorG.getFloat(cursorG.getColumnIndex("weightright"));
                                        float distance = cursorG.getFloat(cursorG.getColumnIndex("distance"));
                                        int sporttime = cursorG.getInt(cursorG.getColumnIndex("sporttime"));
                                        String createtime = cursorG.getString(cursorG.getColumnIndex("createtime"));
                                        int speedset = cursorG.getInt(cursorG.getColumnIndex("speedset"));
                                        // Each StrokePoint holds one set: seconds holds
                                        // speedset, secondWeight holds weightright.
                                        strokePoint.setDistance(distance);
                                        strokePoint.setGroupId(groupId);
                                        strokePoint.setReps(number);
                                        strokePoint.setWeight(weight);
                                        strokePoint.setSecondWeight(weightright);
                                        strokePoint.setDuration(sporttime);
                                        strokePoint.setCreateTime(createtime);
                                        strokePoint.setSeconds(speedset);
                                        data.add(strokePoint);
                                    }
                                    if (cursorG != null) cursorG.close();
                                    // timestamp holds the sportitem createtime that the
                                    // comparator below sorts on.
                                    page.setSportId(sportId);
                                    page.setSportName(sportName);
                                    page.setRecordMethod(recordMethod);
                                    page.setMainMuscle(mainmuscle);
                                    page.setMuscles(muscles);
                                    page.setBodyPart(weizhi);
                                    page.setHaveLeftAndRight(haveLeftAndRight);
                                    page.setUnit(unit);
                                    page.setItemId(itemids.get(i));
                                    page.setTimestamp(createTime);
                                    page.setPoints(data);
                                    pages.add(page);
                                }
                                // Pages are ordered by plain string comparison of timestamp. That
                                // matches time order only while every value shares one fixed-width
                                // layout such as yyyy-MM-ddTHH:mm:ss.
                                Comparator mc3 = new Comparator<Notebook.Page>() {
                                    @SuppressLint("SimpleDateFormat")
                                    public int compare(Notebook.Page lhs, Notebook.Page rhs) {
                                        return lhs.getTimestamp().compareTo(rhs.getTimestamp());
                                    }
                                };
                                Collections.sort(pages, mc3);
                                notebook.setPages(pages);
                                programs.add(notebook);
                            }
                        }
                        // HIIT programs of the plan, one Notebook each. A type of "1" gives
                        // STRETCH and anything else gives HIIT.
                        if (hiitProgramIds != null) {
                            int hitt_program_ids_size = hiitProgramIds.size();
                            for (int i = 0; i < hitt_program_ids_size; i++) {
                                Notebook notebook = new Notebook();
                                List<String> itemids = new ArrayList<>();
                                // name comes first in this select, unlike the trainprogram
                                // queries, so the column indexes differ from the train pass.
                                Cursor hiitCursor = SQLiteInstrumentation.rawQuery(database, "select name,hiititemid,createtime,xingqi,type from hiit where onlyoneid=?", new String[]{hiitProgramIds.get(i)});
                                if (hiitCursor != null && hiitCursor.getCount() > 0) {
                                    while (hiitCursor.moveToNext()) {
                                        String title = hiitCursor.getString(0);
                                        String hititemids = hiitCursor.getString(1);
                                        String createTime = hiitCursor.getString(2);
                                        String xingqi = hiitCursor.getString(3);
                                        String type = hiitCursor.getString(4);
                                        if (hititemids != null && hititemids.length() > 0)
                                            itemids.addAll(Arrays.asList(hititemids.split("&")));
                                        notebook.setThemeIndex(themeIndex);
                                        notebook.setName(title);
                                        notebook.setWeekdays(xingqi);
                                        notebook.setCreateTime(createTime);
                                        notebook.setPlanUuid(hiitProgramIds.get(i));
                                        if (type != null && type.equals("1")) {
                                            notebook.setTrainType("STRETCH");
                                        } else {
                                            notebook.setTrainType("HIIT");
                                        }
                                    }
                                }
                                if (hiitCursor != null) hiitCursor.close();
                                List<Notebook.Page> pages = new ArrayList<>();
                                for (int ii = 0; ii < itemids.size(); ii++) {
                                    // Each hiititem row becomes a Page. highOrLow holds the
                                    // intensity flag, and timestamp changetime, which the sort
                                    // below uses.
                                    Cursor actionCursor = SQLiteInstrumentation.rawQuery(database, "select name,time,highorlow,changetime from hiititem where onlyoneid=?", new String[]{itemids.get(ii)});
                                    if (actionCursor != null && actionCursor.getCount() > 0) {
                                        while (actionCursor.moveToNext()) {
                                            Notebook.Page page = new Notebook.Page();
                                            String action_name = actionCursor.getString(0);
                                            int action_time = actionCursor.getInt(1);
                                            String action_high = actionCursor.getString(2);
                                            String action_convert = actionCursor.getString(3);
                                            page.setActionName(action_name);
                                            page.setTime(action_time);
                                            page.setHighOrLow(action_high);
                                            page.setTimestamp(action_convert);
                                            page.setItemId(itemids.get(ii));
                                            pages.add(page);
                                        }
                                    }
                                    if (actionCursor != null) actionCursor.close();
                                }
                                Comparator mc3 = new Comparator<Notebook.Page>() {
                                    @SuppressLint("SimpleDateFormat")
                                    public int compare(Notebook.Page lhs, Notebook.Page rhs) {
                                        return lhs.getTimestamp().compareTo(rhs.getTimestamp());
                                    }
                                };
                                Collections.sort(pages, mc3);
                                notebook.setPages(pages);
                                programs.add(notebook);
                            }
                        }
                        // Train and HIIT notebooks sit in one list ordered by createTime, the
                        // creation time string. The two kinds therefore interleave by age instead
                        // of forming groups.
                        Comparator comparator = new Comparator<Notebook>() {
                            @SuppressLint("SimpleDateFormat")
                            public int compare(Notebook lhs, Notebook rhs) {
                                return lhs.getCreateTime().compareTo(rhs.getCreateTime());
                            }
                        };
                        Collections.sort(programs, comparator);
                        // Second pass over the same train program ids. It reads only what the body
                        // diagram needs: a SportItem per sport item, with main muscle id, body
                        // part, name and main muscle name, and a MuscleItem per secondary muscle
                        // id. HIIT programs add nothing here, so a plan made only of HIIT programs
                        // leaves sportItems empty and isEmptyPlan true.
                        if (trainProgramIds != null && trainProgramIds.size() > 0) {
                            for (int j = 0; j < trainProgramIds.size(); j++) {
                                String trainProgramId = trainProgramIds.get(j);
                                List<String> itemids = new ArrayList<>();
                                Cursor programCursor = SQLiteInstrumentation.rawQuery(database, "select sportitemid from trainprogram where onlyoneid=?", new String[]{trainProgramId});
                                if (programCursor != null && programCursor.getCount() > 0) {
                                    while (programCursor.moveToNext()) {
                                        String trainItemIds = programCursor.getString(0);
                                        // Here the ids replace the list instead of being appended,
                                        // so with several matching rows only the last row's items
                                        // count. A null column leaves the list empty.
                                        if (trainItemIds != null)
                                            itemids = Arrays.asList(trainItemIds.split("&"));
                                    }
                                }
                                if (programCursor != null) programCursor.close();
                                if (itemids != null) {
                                    for (int i = 0; i < itemids.size(); i++) {
                                        String itemId = itemids.get(i);
                                        SportItem sportItem = new SportItem();
                                        sportItem.setSportItemId(itemId);
                                        Cursor itemCursor = SQLiteInstrumentation.rawQuery(database, "select sportid from sportitem where onlyoneid=?", new String[]{itemId});
                                        if (itemCursor != null && itemCursor.getCount() > 0) {
                                            while (itemCursor.moveToNext()) {
                                                String sportId = itemCursor.getString(0);
                                                sportItem.setSportId(sportId);
                                                // The sportarray lookup for the diagram reads the
                                                // main muscle id, body part, secondary muscle ids
                                                // and name.
                                                Cursor sportCursor = SQLiteInstrumentation.rawQuery(database, "select mainmuscle,bodypart,muscles,name from sportarray where onlyoneid=?", new String[]{sportId});
                                                if (sportCursor != null && sportCursor.getCount() > 0) {
                                                    while (sportCursor.moveToNext()) {
                                                        String mainmuscle = sportCursor.getString(0);
                                                        String weizhi = sportCursor.getString(1);
                                                        String muscleIds = sportCursor.getString(2);
                                                        String name = sportCursor.getString(3);
                                                        sportItem.setMainMuscle(mainmuscle);
                                                        sportItem.setBodyPart(weizhi);
                                                        sportItem.setName(name);
                                                        // The main muscle id is turned into a display name
                                                        // from the muscle table. A missing row leaves the
                                                        // name unset, and the default naming below may then
                                                        // fill it.
                                                        if (mainmuscle != null) {
                                                            Cursor muscleCursor = SQLiteInstrumentation.rawQuery(database, "select name from muscle where onlyoneid=?", new String[]{mainmuscle});
                                                            if (muscleCursor != null && muscleCursor.getCount() > 0) {
                                                                while (muscleCursor.moveToNext()) {
                                                                    sportItem.setMainMuscleName(muscleCursor.getString(0));
                                                                }
                                                            }
                                                            if (muscleCursor != null) muscleCursor.close();
                                                        }
                                                        // The secondary muscle ids are "&"-joined, and this
                                                        // column must be non-null here. Each id becomes a
                                                        // MuscleItem carrying the name and category that the
                                                        // second highlight pass matches.
                                                        List<String> musclestr = Arrays.asList(muscleIds.split("&"));
                                                        if (musclestr != null && musclestr.size() > 0) {
                                                            for (int k = 0; k < musclestr.size(); k++) {
                                                                Cursor categoryCursor = SQLiteInstrumentation.rawQuery(database, "select name,category from muscle where onlyoneid=?", new String[]{musclestr.get(k)});
                                                                if (categoryCursor != null && categoryCursor.getCount() > 0) {
                                                                    while (categoryCursor.moveToNext()) {
                                                                        MuscleItem muscleItem = new MuscleItem();
                                                                        muscleItem.setName(categoryCursor.getString(0));
                                                                        muscleItem.setCategory(categoryCursor.getString(1));
                                                                        muscleItem.setId(musclestr.get(k));
                                                                        muscles.add(muscleItem);
                                                                    }
                                                                }
                                                                if (categoryCursor != null) categoryCursor.close();
                                                            }
                                                        }
                                                    }
                                                }
                                                if (sportCursor != null) sportCursor.close();
                                            }
                                        }
                                        if (itemCursor != null) itemCursor.close();
                                        sportItems.add(sportItem);
                                    }
                                }
                            }
                            // Items whose main muscle id is null, empty or the literal string
                            // "null" get a default name from their body part; for example,
                            // Back_part becomes LatissimusDorsi and WholeBody becomes
                            // AllMuscleGroups. A body part outside the list leaves the name unset,
                            // and a null body part sets it to the empty string.
                            for (int i = 0; i < sportItems.size(); i++) {
                                //分类为null单独处理的。
                                String category = sportItems.get(i).getMainMuscle();
                                if ((category == null) || (category.length() == 0) || category.equals("null")) {
                                    String type1 = sportItems.get(i).getBodyPart();
                                    if (type1 != null) {
                                        if (type1.equals(getString(R.string.Chest_part))) {
                                            sportItems.get(i).setMainMuscleName(getString(R.string.PectoralisMajor));
                                        } else if (type1.equals(getString(R.string.Shoulder_part))) {
                                            sportItems.get(i).setMainMuscleName(getString(R.string.AnteriorDeltoid));
                                        } else if (type1.equals(getString(R.string.Back_part))) {
                                            sportItems.get(i).setMainMuscleName(getString(R.string.LatissimusDorsi));
                                        } else if (type1.equals(getString(R.string.Arm_part))) {
                                            sportItems.get(i).setMainMuscleName(getString(R.string.Biceps_muscle));
                                        } else if (type1.equals(getString(R.string.Abdomen))) {
                                            sportItems.get(i).setMainMuscleName(getString(R.string.RectusAbdominis));
                                        } else if (type1.equals(getString(R.string.Hips_part))) {
                                            sportItems.get(i).setMainMuscleName(getString(R.string.GluteusMaximus));
                                        } else if (type1.equals(getString(R.string.Legs_part))) {
                                            sportItems.get(i).setMainMuscleName(getString(R.string.Quadriceps_muscle));
                                        } else if (type1.equals(getString(R.string.WholeBody))) {
                                            sportItems.get(i).setMainMuscleName(getString(R.string.AllMuscleGroups));
                                        }
                                    } else {
                                        //分类为Null并且也没有部位，就直接空白处理
                                        sportItems.get(i).setMainMuscleName("");
                                    }
                                }
                            }
                        }
                        // Counts the items named AllMuscleGroups or CoreMuscles. For example,
                        // three items with two AllMuscleGroups and one PectoralisMajor give 2 of
                        // 3, so isEmptyPlan is false and the diagram is drawn. Zero items give 0
                        // of 0, so it is true.
                        if (sportItems != null) {
                            int matchingCount = 0;
                            for (int i = 0; i < sportItems.size(); i++) {
                                if (getString(R.string.AllMuscleGroups).equals(sportItems.get(i).getMainMuscleName()) || getString(R.string.CoreMuscles).equals(sportItems.get(i).getMainMuscleName())) {
                                    matchingCount++;
                                }
                            }
                            if (matchingCount == sportItems.size()) {
                                isEmptyPlan = true;
                            } else {
                                isEmptyPlan = false;
                            }
                        }
                    }
                }
                // Closes the record cursor that any branch above opened. It is null when no branch
                // opened one.
                if (cursor != null) cursor.close();
                // Per-sport-item details for TRAIN and AEROBIC, from history and plans alike. WEEK
                // and FOLDER never fill sportIds, so they skip this block.
                if (trainType.equals("TRAIN") || trainType.equals("AEROBIC")) {
                    if (sportIds != null && sportIds.size() > 0) {
                        for (int i = 0; i < sportIds.size(); i++) {
                            String sportIdss = sportIds.get(i);
                            haveLeftAndRight = null;
                            unit = null;
                            sportName = null;
                            recordMethod = 0;
                            SportItem sportItem = new SportItem();
                            sportItem.setSportItemId(sportIdss);
                            // The sportitem row gives sportId, the side flag and the unit. The
                            // sportarray row then gives the main muscle, body part, name,
                            // secondary muscle ids and record method.
                            Cursor itemCursor = SQLiteInstrumentation.rawQuery(database, "select sportid,haveleftandright,danwei from sportitem where onlyoneid=?", new String[]{sportIdss});
                            if (itemCursor != null && itemCursor.getCount() > 0) {
                                while (itemCursor.moveToNext()) {
                                    String sportId = itemCursor.getString(0);
                                    // haveLeftAndRight, unit, sportName and recordMethod are
                                    // fields that hold the last row read. Each Project copies them
                                    // below, before the next id is queried. They are reset for
                                    // every id, so an id with no sportitem row leaves them unset
                                    // in its Project.
                                    haveLeftAndRight = itemCursor.getString(1);
                                    unit = itemCursor.getString(2);
                                    sportItem.setSportId(sportId);
                                    Cursor sportCursor = SQLiteInstrumentation.rawQuery(database, "select mainmuscle,bodypart,name,muscles,recordmethod from sportarray where onlyoneid=?", new String[]{sportId});
                                    if (sportCursor != null && sportCursor.getCount() > 0) {
                                        while (sportCursor.moveToNext()) {
                                            String mainmuscle = sportCursor.getString(0);
                                            String weizhi = sportCursor.getString(1);
                                            sportName = sportCursor.getString(2);
                                            String muscleIds = sportCursor.getString(3);
                                            // recordMethod is read as an int on this path, while
                                            // the week path keeps the same column as a string in
                                            // Page.recordMethod.
                                            recordMethod = sportCursor.getInt(4);
                                            sportItem.setMainMuscle(mainmuscle);
                                            sportItem.setBodyPart(weizhi);
                                            sportItem.setName(sportName);
                                            // Main muscle name lookup, the same as in the week
                                            // branch. A missing muscle row leaves the name for the
                                            // default naming below.
                                            if (mainmuscle != null) {
                                                Cursor muscleCursor = SQLiteInstrumentation.rawQuery(database, "select name from muscle where onlyoneid=?", new String[]{mainmuscle});
                                                if (muscleCursor != null && muscleCursor.getCount() > 0) {
                                                    while (muscleCursor.moveToNext()) {
                                                        String mainmuscleName = muscleCursor.getString(0);
                                                        sportItem.setMainMuscleName(mainmuscleName);
                                                    }
                                                }
                                                if (muscleCursor != null) muscleCursor.close();
                                            }
                                            // Each secondary muscle id becomes a MuscleItem for
                                            // the second highlight pass. muscleIds must be
                                            // non-null here.
                                            List<String> musclestr = Arrays.asList(muscleIds.split("&"));
                                            if (musclestr != null && musclestr.size() > 0) {
                                                for (int j = 0; j < musclestr.size(); j++) {
                                                    Cursor categoryCursor = SQLiteInstrumentation.rawQuery(database, "select name,category from muscle where onlyoneid=?", new String[]{musclestr.get(j)});
                                                    if (categoryCursor != null && categoryCursor.getCount() > 0) {
                                                        while (categoryCursor.moveToNext()) {
                                                            MuscleItem muscleItem = new MuscleItem();
                                                            String musclename = categoryCursor.getString(0);
                                                            String musclepart = categoryCursor.getString(1);
                                                            muscleItem.setName(musclename);
                                                            muscleItem.setCategory(musclepart);
                                                            muscleItem.setId(musclestr.get(j));
                                                            muscles.add(muscleItem);
                                                        }
                                                    }
                                                    if (categoryCursor != null) categoryCursor.close();
                                                }
                                            }
                                        }
                                    }
                                    if (sportCursor != null) sportCursor.close();
                                }
                            }
                            if (itemCursor != null) itemCursor.close();
                            //获取训练计划对应动作的详情：动作名称、主要肌肉群、部位
                            sportItems.add(sportItem);
                            // groupIds is a shared field, so it is cleared before each sport
                            // item's sets are listed.
                            groupIds.clear();
                            // Sets are listed in createtime order, and that order fixes the order
                            // of the Brush layers.
                            Cursor groupCursor = SQLiteInstrumentation.rawQuery(database, "select onlyoneid from sportgroup where sportitem=? order by createtime", new String[]{sportIds.get(i)});
                            if (groupCursor != null && groupCursor.getCount() > 0) {
                                while (groupCursor.moveToNext()) {
                                    groupIds.add(groupCursor.getString(0));
                                }
                            }
                            if (groupCursor != null) groupCursor.close();
                            Project project = new Project();
                            List<Project.Brush> layers = new ArrayList<>();
                            // One detail query per set. The scratch fields take the values of that
                            // set's row, and a Brush is added only when the row exists.
                            for (int j = 0; j < groupIds.size(); j++) {
                                Cursor detailCursor = SQLiteInstrumentation.rawQuery(database, "select distance,number,resttime,sporttime, weight,weightright,speedset from sportgroup where onlyoneid=? ", new String[]{groupIds.get(j)});
                                if (detailCursor != null && detailCursor.getCount() > 0) {
                                    while (detailCursor.moveToNext()) {
                                        distance = detailCursor.getFloat(0);
                                        number = detailCursor.getInt(1);
                                        restTime = detailCursor.getInt(2);
                                        sportTime = detailCursor.getInt(3);
                                        groupWeight = detailCursor.getFloat(4);
                                        weightRight = detailCursor.getFloat(5);
                                        speedSet = detailCursor.getInt(6);
                                    }
                                    Project.Brush layer = new Project.Brush();
                                    // Distance passes through formatDouble and back to float, so
                                    // it is stored with whatever rounding formatDouble applies.
                                    layer.setDistance(Float.parseFloat(MethodCollectionUtil.formatDouble(distance)));
                                    layer.setNumber(number);
                                    layer.setRestTime(restTime);
                                    layer.setSportTime(sportTime);
                                    layer.setWeight(groupWeight);
                                    layer.setWeightRight(weightRight);
                                    layer.setSpeedSet(speedSet);
                                    layers.add(layer);
                                    // setLayers receives the same list on every set. A sport item
                                    // without any set row never calls it, so its Project keeps no
                                    // layers, which is what updateHeaderTexts checks before it
                                    // reads the first layer.
                                    project.setLayers(layers);
                                }
                                if (detailCursor != null) detailCursor.close();
                            }
                            project.setUnit(unit);
                            // groupCount is the number of set ids, counted even for an id whose
                            // detail row is missing.
                            project.setGroupCount(groupIds.size());
                            // "0" maps to false and "1" to true. Any other value, null included,
                            // leaves the Project's own default.
                            if ("0".equals(haveLeftAndRight)) {
                                project.setHaveLeftAndRight(false);
                            } else if ("1".equals(haveLeftAndRight)) {
                                project.setHaveLeftAndRight(true);
                            }
                            project.setRecordMethod(recordMethod);
                            project.setSportName(sportName);
                            // The theme index starts at 0 and updateSelection rewrites it on every
                            // theme switch.
                            project.setThemeIndex(0);
                            weekPlans.add(project);
                        }
                        // Default naming, as in the week branch, for items that have no main
                        // muscle id.
                        for (int i = 0; i < sportItems.size(); i++) {
                            //分类为null单独处理的。
                            String category = sportItems.get(i).getMainMuscle();
                            if ((category == null) || (category.length() == 0) || category.equals("null")) {
                                String type1 = sportItems.get(i).getBodyPart();
                                if (type1 != null) {
                                    if (type1.equals(getString(R.string.Chest_part))) {
                                        sportItems.get(i).setMainMuscleName(getString(R.string.PectoralisMajor));
                                    } else if (type1.equals(getString(R.string.Shoulder_part))) {
                                        sportItems.get(i).setMainMuscleName(getString(R.string.AnteriorDeltoid));
                                    } else if (type1.equals(getString(R.string.Back_part))) {
                                        sportItems.get(i).setMainMuscleName(getString(R.string.LatissimusDorsi));
                                    } else if (type1.equals(getString(R.string.Arm_part))) {
                                        sportItems.get(i).setMainMuscleName(getString(R.string.Biceps_muscle));
                                    } else if (type1.equals(getString(R.string.Abdomen))) {
                                        sportItems.get(i).setMainMuscleName(getString(R.string.RectusAbdominis));
                                    } else if (type1.equals(getString(R.string.Hips_part))) {
                                        sportItems.get(i).setMainMuscleName(getString(R.string.GluteusMaximus));
                                    } else if (type1.equals(getString(R.string.Legs_part))) {
                                        sportItems.get(i).setMainMuscleName(getString(R.string.Quadriceps_muscle));
                                    } else if (type1.equals(getString(R.string.WholeBody))) {
                                        sportItems.get(i).setMainMuscleName(getString(R.string.AllMuscleGroups));
                                    }
                                } else {
                                    //分类为Null并且也没有部位，就直接空白处理
                                    sportItems.get(i).setMainMuscleName("");
                                }
                            }
                        }
                    }
                    // The same isEmptyPlan rule as for WEEK and FOLDER, applied here to TRAIN and
                    // AEROBIC history and plan posters.
                    if (sportItems != null) {
                        int matchingCount = 0;
                        for (int i = 0; i < sportItems.size(); i++) {
                            if (getString(R.string.AllMuscleGroups).equals(sportItems.get(i).getMainMuscleName()) || getString(R.string.CoreMuscles).equals(sportItems.get(i).getMainMuscleName())) {
                                matchingCount++;
                            }
                        }
                        if (matchingCount == sportItems.size()) {
                            isEmptyPlan = true;
                        } else {
                            isEmptyPlan = false;
                        }
                    }
                } else if (trainType.equals("HIIT") || trainType.equals("STRETCH")) {
                    isEmptyPlan = true;
                    if (hiitIds != null) {
                        int size = hiitIds.size();
                        for (int i = 0; i < size; i++) {
                            // Each hiititem row becomes a HiitItem2 with theme 0 and the id it
                            // came from. updateSelection overwrites the theme later.
                            Cursor actionCursor = SQLiteInstrumentation.rawQuery(database, "select name,time,highorlow,changetime from hiititem where onlyoneid=?", new String[]{hiitIds.get(i)});
                            if (actionCursor != null && actionCursor.getCount() > 0) {
                                while (actionCursor.moveToNext()) {
                                    HiitItem2 hiitItem = new HiitItem2();
                                    String action_name = actionCursor.getString(0);
                                    int action_time = actionCursor.getInt(1);
                                    String action_high = actionCursor.getString(2);
                                    String action_convert = actionCursor.getString(3);
                                    hiitItem.setName(action_name);
                                    hiitItem.setTime(action_time);
                                    hiitItem.setHighOrLow(action_high);
                                    hiitItem.setChangeTime(action_convert);
                                    hiitItem.setId(hiitIds.get(i));
                                    hiitItem.setThemeIndex(0);
                                    hiitItems.add(hiitItem);
                                }
                            }
                            if (actionCursor != null) actionCursor.close();
                        }
                    }
                    // HIIT and STRETCH actions are ordered by getChangeTime before the adapter sees
                    // them.
                    Comparator ff = new Comparator<HiitItem2>() {
                        @SuppressLint("SimpleDateFormat")
                        public int compare(HiitItem2 lhs, HiitItem2 rhs) {
                            return lhs.getChangeTime().compareTo(rhs.getChangeTime());
                        }
                    };
                    Collections.sort(hiitItems, ff);
                }
                // Posting this message is the only hand-off to the main thread. The handler reads
                // the lists and fields only after this point.
                Message message = new Message();
                message.what = 0;
                messageHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Builds the QR image shown on both layouts. It first picks shareType, which both the QR link
     * and the copied link append to historyId.
     */
    private void generateQrCode() {
        // shareType codes: MyHistory TRAIN is 1, MyHistory HIIT or STRETCH is 2, TrainPlan TRAIN
        // or AEROBIC is 3, TrainPlan HIIT or STRETCH is 4, and TrainPlan WEEK or FOLDER is 5. Any
        // other pairing leaves shareType at its previous value, null at first.
        if (enterWay.equals("MyHistory")) {
            if (trainType.equals("TRAIN")) {
                shareType = "1";
            } else if (trainType.equals("HIIT") || trainType.equals("STRETCH")) {
                shareType = "2";
            }
        } else if (enterWay.equals("TrainPlan")) {
            if (trainType.equals("TRAIN") || trainType.equals("AEROBIC")) {
                shareType = "3";
            } else if (trainType.equals("HIIT") || trainType.equals("STRETCH")) {
                shareType = "4";
            }
            // A separate if rather than else-if; it can match only types the branch above leaves
            // untouched, so the codes never overlap.
            if (trainType.equals("WEEK") || trainType.equals("FOLDER")) {
                shareType = "5";
            }
        }
        // The QR bitmap is 58 dp square, converted to pixels by dip2px.
        int width = MethodCollectionUtil.dip2px(this, 58);
        int height = MethodCollectionUtil.dip2px(this, 58);
        Bitmap logoBitmap;
        // The record-specific link is used only when login status is 0, historyId has exactly 36
        // characters and shareFlag is "yes". Its query value is historyId followed directly by the
        // shareType digit. In every other case the fixed shareUrl is encoded.
        if (UserPreferences.getLoginStatus() == 0) {
            if (historyId.length() == 36 && shareFlag.equals("yes")) {
                logoBitmap = MethodCollectionUtil.createQRCodeBitmap("https://share-links.example/omshare.php?share=" + historyId + shareType, width, height, "UTF-8", "L", "0", getResources().getColor(R.color.colorActionName), Color.WHITE);
            } else {
                logoBitmap = MethodCollectionUtil.createQRCodeBitmap(shareUrl, width, height, "UTF-8", "L", "0", getResources().getColor(R.color.colorActionName), Color.WHITE);
            }
        } else {
            logoBitmap = MethodCollectionUtil.createQRCodeBitmap(shareUrl, width, height, "UTF-8", "L", "0", getResources().getColor(R.color.colorActionName), Color.WHITE);
        }
        // The same bitmap instance is set on both layouts.
        binding.chevronImage.setImageBitmap(logoBitmap);
        binding.posterListBk.chevronImage.setImageBitmap(logoBitmap);
    }

    /**
     * setupRecyclerView creates one of the two adapters, depending on trainType, and the other
     * stays null. updateSelection notifies whichever one exists.
     */
    private PosterStrengthAdapter strengthAdapter;
    private PosterWeekAdapter weekAdapter;

    /**
     * Lays out the list layout's RecyclerView and attaches the adapter that matches trainType,
     * over the lists the loader filled.
     */
    private void setupRecyclerView() {
        int spanCount = 1;
        // TRAIN uses two staggered columns. AEROBIC, HIIT, STRETCH and every other type use one.
        // HIIT and STRETCH also add SpacesItemDecoration(2) around each item.
        if (trainType.equals("TRAIN")) {
            spanCount = 2;
        } else if (trainType.equals("AEROBIC")) {
            spanCount = 1;
        } else if (trainType.equals("HIIT")) {
            //如果是HIIT或拉伸，上下左右都有间隔
            binding.posterListBk.recyclerView.addItemDecoration(new SpacesItemDecoration(2));
            spanCount = 1;
        } else if (trainType.equals("STRETCH")) {
            binding.posterListBk.recyclerView.addItemDecoration(new SpacesItemDecoration(2));
            spanCount = 1;
        }
        StaggeredGridLayoutManager staggered = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        binding.posterListBk.recyclerView.setLayoutManager(staggered);
        // WEEK and FOLDER render programs. Every other type gets PosterStrengthAdapter with both
        // hiitItems and weekPlans, at most one of which is filled for a given type.
        if (trainType.equals("WEEK") || trainType.equals("FOLDER")) {
            weekAdapter = new PosterWeekAdapter(PosterStrengthActivity.this, programs, trainType);
            binding.posterListBk.recyclerView.setAdapter(weekAdapter);
        } else {
            strengthAdapter = new PosterStrengthAdapter(PosterStrengthActivity.this, hiitItems, weekPlans, trainType);
            binding.posterListBk.recyclerView.setAdapter(strengthAdapter);
        }
    }

    /**
     * Pushes the theme index into the per-item slots the loader seeded: Notebook.themeIndex for
     * WEEK and FOLDER, and Project.themeIndex plus HiitItem2.themeIndex for the rest. It then notifies
     * the adapter that setupRecyclerView created, so it expects that adapter to exist already.
     */
    private void updateSelection(int index) {
        if (trainType.equals("WEEK") || trainType.equals("FOLDER")) {
            if (programs != null) {
                for (int i = 0; i < programs.size(); i++) {
                    programs.get(i).setThemeIndex(index);
                }
            }
            // Before message 0 is handled the adapters are still null, so an early theme change
            // only rewrites the item fields.
            if (weekAdapter != null) weekAdapter.notifyDataSetChanged();
        } else {
            if (weekPlans != null) {
                for (int i = 0; i < weekPlans.size(); i++) {
                    weekPlans.get(i).setThemeIndex(index);
                }
            }
            if (hiitItems != null) {
                for (int j = 0; j < hiitItems.size(); j++) {
                    hiitItems.get(j).setThemeIndex(index);
                }
            }
            if (strengthAdapter != null) strengthAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Wires every control and fills the static parts of both layouts: avatar, display name,
     * trained-days text, type label and list spacing. onCreate calls it before loading starts, so
     * it relies only on preferences, createTime and the intent extras, and trainType must already
     * be set.
     */
    @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
    private void bindClickListeners() {
        // starImage closes the activity.
        binding.starImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.hintImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hintImage flips displayMode between 0, the figure layout, and 1, the list
                // layout. It shows one footerLayout and hides the other, and save and share
                // capture whichever is visible.
                if (displayMode == 0) {
                    displayMode = 1;
                    binding.footerLayout.setVisibility(View.GONE);
                    binding.posterListBk.footerLayout.setVisibility(View.VISIBLE);
                } else {
                    displayMode = 0;
                    binding.footerLayout.setVisibility(View.VISIBLE);
                    binding.posterListBk.footerLayout.setVisibility(View.GONE);
                }
            }
        });
        // leftButton saves the visible poster, asking for storage permission first where the API
        // level requires it.
        binding.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkStoragePermission();
            }
        });
        // With login status 0 and a stored head image name, the avatar is the file named after it
        // under the external files dir's OneMore folder, if that file exists. Otherwise a default
        // drawable is set as the background: the girl drawable when the gender is Women, and the
        // boy drawable for any other or null gender. Any login status other than 0 always gets the
        // boy drawable.
        if (UserPreferences.getLoginStatus() == 0) {
            if (UserPreferences.getHeadImage() != null && UserPreferences.getHeadImage().length() != 0) {
                // imagePath is kept in a field because readImg reads it rather than taking a path.
                imagePath = getExternalFilesDir("") + "/OneMore/" + UserPreferences.getHeadImage() + ".jpeg";
                if (MethodCollectionUtil.fileIsExists(imagePath)) {
                    readImg(binding.userAvatar);
                    readImg(binding.posterListBk.userAvatar);
                } else {
                    if (UserPreferences.getGender() != null) {
                        if (!UserPreferences.getGender().equals(getString(R.string.Women))) {
                            binding.userAvatar.setBackground(getResources().getDrawable(R.drawable.ic_my_avatar_boy));
                            binding.posterListBk.userAvatar.setBackground(getResources().getDrawable(R.drawable.ic_my_avatar_boy));
                        } else {
                            binding.userAvatar.setBackground(getResources().getDrawable(R.drawable.ic_my_avatar_girl));
                            binding.posterListBk.userAvatar.setBackground(getResources().getDrawable(R.drawable.ic_my_avatar_girl));
                        }
                    } else {
                        binding.userAvatar.setBackground(getResources().getDrawable(R.drawable.ic_my_avatar_boy));
                        binding.posterListBk.userAvatar.setBackground(getResources().getDrawable(R.drawable.ic_my_avatar_boy));
                    }
                }
            } else {
                if (UserPreferences.getGender() != null) {
                    if (!UserPreferences.getGender().equals(getString(R.string.Women))) {
                        binding.userAvatar.setBackground(getResources().getDrawable(R.drawable.ic_my_avatar_boy));
                        binding.posterListBk.userAvatar.setBackground(getResources().getDrawable(R.drawable.ic_my_avatar_boy));
                    } else {
                        binding.userAvatar.setBackground(getResources().getDrawable(R.drawable.ic_my_avatar_girl));
                        binding.posterListBk.userAvatar.setBackground(getResources().getDrawable(R.drawable.ic_my_avatar_girl));
                    }
                } else {
                    binding.userAvatar.setBackground(getResources().getDrawable(R.drawable.ic_my_avatar_boy));
                    binding.posterListBk.userAvatar.setBackground(getResources().getDrawable(R.drawable.ic_my_avatar_boy));
                }
            }
        } else {
            binding.userAvatar.setBackground(getResources().getDrawable(R.drawable.ic_my_avatar_boy));
            binding.posterListBk.userAvatar.setBackground(getResources().getDrawable(R.drawable.ic_my_avatar_boy));
        }
        // The display name falls back to the phone number, and the header text is hidden when
        // neither is stored.
        if (UserPreferences.getName() != null && UserPreferences.getName().length() != 0) {
            binding.headerText.setVisibility(View.VISIBLE);
            binding.headerText.setText(UserPreferences.getName());
            binding.posterListBk.headerText.setVisibility(View.VISIBLE);
            binding.posterListBk.headerText.setText(UserPreferences.getName());
        } else {
            if (UserPreferences.getPhoneNumber() != null && UserPreferences.getPhoneNumber().length() != 0) {
                binding.headerText.setVisibility(View.VISIBLE);
                binding.headerText.setText(UserPreferences.getPhoneNumber());
                binding.posterListBk.headerText.setVisibility(View.VISIBLE);
                binding.posterListBk.headerText.setText(UserPreferences.getPhoneNumber());
            } else {
                binding.headerText.setVisibility(View.GONE);
                binding.posterListBk.headerText.setVisibility(View.GONE);
            }
        }
        // Days trained is computed against createTime and written with the AlreadyTrained and
        // Days_unit labels in both layouts.
        long diffDays = MethodCollectionUtil.judgeTrainingDays(database, createTime);
        binding.strengthText.setText(getString(R.string.AlreadyTrained) + " " + diffDays + " " + getString(R.string.Days_unit));
        binding.posterListBk.strengthText.setText(getString(R.string.AlreadyTrained) + " " + diffDays + " " + getString(R.string.Days_unit));
        // Theme buttons, one per index from 0 to 3. applyModeStyle sets backgrounds and text
        // colours. applyBodyImage then reloads the muscle drawables and base tints, which also
        // restores any images clearPosterImages removed. refreshMuscleHighlights paints over that
        // base, and updateSelection passes the index to the list items. Swapping the middle two
        // calls would wipe the highlights.
        binding.starBadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                themeIndex = 0;
                applyModeStyle();
                applyBodyImage(gender);
                refreshMuscleHighlights();
                updateSelection(0);
            }
        });
        // Theme 1, with the same four-step sequence.
        binding.themeTwoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                themeIndex = 1;
                applyModeStyle();
                applyBodyImage(gender);
                refreshMuscleHighlights();
                updateSelection(1);
            }
        });
        binding.dividerTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                themeIndex = 2;
                applyModeStyle();
                applyBodyImage(gender);
                refreshMuscleHighlights();
                updateSelection(2);
            }
        });
        binding.themeFourButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                themeIndex = 3;
                applyModeStyle();
                applyBodyImage(gender);
                refreshMuscleHighlights();
                updateSelection(3);
            }
        });
        // rightButton drops the figure footer's drawing cache and then shows the share target
        // dialog.
        binding.rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog = new ShareToThirdPartyDialog();
                binding.footerLayout.destroyDrawingCache();
                shareDialog.show(getSupportFragmentManager(), "ShareToThirdPartyDialog");
            }
        });
        // List spacing by type. TRAIN and AEROBIC remove the content background and set the
        // RecyclerView's top margin to 0. HIIT and STRETCH set folder_name_bk and a 20 dp margin.
        // WEEK and FOLDER only set the type label, keeping the layout's own background and margin.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.posterListBk.recyclerView.getLayoutParams();
        if (trainType.equals("TRAIN") || trainType.equals("AEROBIC")) {
            if (trainType.equals("TRAIN")) {
                binding.posterListBk.typeText.setText(getString(R.string.StrengthPosterType));
            } else {
                binding.posterListBk.typeText.setText(getString(R.string.AerobicPosterType));
            }
            binding.posterListBk.contentLayout.setBackground(null);
            layoutParams.topMargin = 0;
            binding.posterListBk.recyclerView.setLayoutParams(layoutParams);
        } else {
            if (trainType.equals("HIIT")) {
                binding.posterListBk.typeText.setText(getString(R.string.HiitPosterType));
                binding.posterListBk.contentLayout.setBackground(getDrawable(R.drawable.folder_name_bk));
                layoutParams.topMargin = MethodCollectionUtil.dip2px(this, 20);
                binding.posterListBk.recyclerView.setLayoutParams(layoutParams);
            } else if (trainType.equals("STRETCH")) {
                binding.posterListBk.typeText.setText(getString(R.string.StretchTitle));
                binding.posterListBk.contentLayout.setBackground(getDrawable(R.drawable.folder_name_bk));
                layoutParams.topMargin = MethodCollectionUtil.dip2px(this, 20);
                binding.posterListBk.recyclerView.setLayoutParams(layoutParams);
            } else if (trainType.equals("WEEK")) {
                binding.posterListBk.typeText.setText(getString(R.string.PlanPosterType));
            } else {
                binding.posterListBk.typeText.setText(getString(R.string.FreePosterType));
            }
        }

        // shareIcon copies a link to the clipboard. With login status 0 and shareFlag "yes", the
        // link is the PosterShareLink text followed by historyId and shareType; otherwise it is
        // shareUrl. Each case has its own toast. No historyId length check applies on this path,
        // and shareType is whatever generateQrCode last set.
        binding.shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String toastContent;
                String text;
                if (UserPreferences.getLoginStatus() == 0 && shareFlag.equals("yes")) {
                    text = getString(R.string.PosterShareLink) + historyId + shareType;
                    toastContent = getString(R.string.PosterLinkCopied);
                } else {
                    text = shareUrl;
                    toastContent = getString(R.string.LinkCopied);
                }
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", text);
                cmb.setPrimaryClip(clip);
                Toast toast = Toast.makeText(PosterStrengthActivity.this, toastContent, Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }

    /**
     * Asks for both storage permissions with request code 1020, the code that
     * onRequestPermissionsResult checks.
     */
    private void requestStoragePermission() {
        // Request both WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE permissions
        ActivityCompat.requestPermissions(this, storagePermissions, 1020);
    }

    /**
     * The order matters to onRequestPermissionsResult, which looks only at the first result, the
     * write permission.
     */
    String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1020) {
            // Saves when the first result is granted. A denial does nothing and shows nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限被授予，可以执行文件保存操作
                savePoster();
            }
        }
    }

    /**
     * Captures the visible footerLayout and saves it through saveAerobicBitmap under the same
     * time-based name used for shared images. A toast appears only on success.
     */
    private void savePoster() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String formattedTime = simpleDateFormat.format(new Date()).replace("T", "").replace("-", "").replace(":", "");
        String filename = formattedTime + "strength.jpg";
        // Mode 0 passes the capture straight to saveAerobicBitmap, while mode 1 first checks it
        // for null. In both modes the captured footer's drawing cache is dropped afterwards.
        if (displayMode == 0) {
            boolean saveSuccess = MethodCollectionUtil.saveAerobicBitmap(this, MethodCollectionUtil.viewToBitmap(binding.footerLayout), filename);
            if (saveSuccess) {
                Toast.makeText(this, getString(R.string.PosterSaved), Toast.LENGTH_SHORT).show();
            }
            binding.footerLayout.destroyDrawingCache();
        } else {
            Bitmap bitmap = MethodCollectionUtil.viewToBitmap(binding.posterListBk.footerLayout);
            if (bitmap != null) {
                boolean saveSuccess = MethodCollectionUtil.saveAerobicBitmap(this, bitmap, filename);
                if (saveSuccess) {
                    Toast.makeText(this, getString(R.string.PosterSaved), Toast.LENGTH_SHORT).show();
                }
            }
            binding.posterListBk.footerLayout.destroyDrawingCache();
        }
    }

    /**
     * The current theme, from 0 to 3, set only by the four theme buttons. It is read by
     * applyModeStyle, applyBodyImage and refreshMuscleHighlights, and it seeds the Notebooks built
     * during loading.
     */
    private int themeIndex = 0;


    /**
     * Applies the theme's background drawable, text colours, separator colours and corner icon to
     * both layouts. It shows exactly one of trophyImage, thumbImage, levelImage and arrowImage as
     * the theme marker. An index outside 0 to 3 changes nothing.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public void applyModeStyle() {
        if (themeIndex == 0) {
            binding.trophyImage.setVisibility(View.VISIBLE);
            binding.thumbImage.setVisibility(View.GONE);
            binding.levelImage.setVisibility(View.GONE);
            binding.arrowImage.setVisibility(View.GONE);

            binding.footerLayout.setBackground(getDrawable(R.drawable.poster_bk));
            binding.headerText.setTextColor(getColor(R.color.colorEditUserInfoText));
            binding.strengthText.setTextColor(getColor(R.color.colorSearchText));
            binding.strengthLabel.setTextColor(getColor(R.color.colorEditUserInfoText));
            binding.strengthValue.setTextColor(getColor(R.color.colorEditUserInfoText));
            binding.subtitleText.setTextColor(getColor(R.color.colorEditUserInfoText));
            binding.separatorA.setBackgroundColor(getColor(R.color.colorExplore));
            binding.titleText.setTextColor(getColor(R.color.colorEditUserInfoText));
            binding.separatorB.setBackgroundColor(getColor(R.color.colorExplore));
            binding.valueText.setTextColor(getColor(R.color.colorEditUserInfoText));
            binding.captionText.setTextColor(getColor(R.color.colorEditUserInfoText));
            // separatorC is set only on the figure layout and typeText only on the list layout, so
            // each of them is themed on one side only.
            binding.separatorC.setBackgroundColor(getColor(R.color.color33718DB8));
            binding.rankText.setTextColor(getColor(R.color.colorEditUserInfoText));
            binding.helpImage.setImageDrawable(getDrawable(R.drawable.ic_blue_icon));
            binding.scoreText.setTextColor(getColor(R.color.colorActionName));

            binding.posterListBk.footerLayout.setBackground(getDrawable(R.drawable.poster_bk));
            binding.posterListBk.headerText.setTextColor(getColor(R.color.colorEditUserInfoText));
            binding.posterListBk.strengthText.setTextColor(getColor(R.color.colorSearchText));
            binding.posterListBk.strengthLabel.setTextColor(getColor(R.color.colorEditUserInfoText));
            // rankText differs between the layouts. In theme 0 the list layout uses
            // colorSearchText and the figure layout uses colorEditUserInfoText.
            binding.posterListBk.rankText.setTextColor(getColor(R.color.colorSearchText));
            binding.posterListBk.strengthValue.setTextColor(getColor(R.color.colorEditUserInfoText));
            binding.posterListBk.subtitleText.setTextColor(getColor(R.color.colorEditUserInfoText));
            binding.posterListBk.separatorA.setBackgroundColor(getColor(R.color.colorExplore));
            binding.posterListBk.titleText.setTextColor(getColor(R.color.colorEditUserInfoText));
            binding.posterListBk.separatorB.setBackgroundColor(getColor(R.color.colorExplore));
            binding.posterListBk.valueText.setTextColor(getColor(R.color.colorEditUserInfoText));
            binding.posterListBk.captionText.setTextColor(getColor(R.color.colorEditUserInfoText));
            binding.posterListBk.typeText.setTextColor(getColor(R.color.colorEditUserInfoText));
            binding.posterListBk.helpImage.setImageDrawable(getDrawable(R.drawable.ic_blue_icon));
            binding.posterListBk.scoreText.setTextColor(getColor(R.color.colorActionName));
        } else if (themeIndex == 1) {
            binding.trophyImage.setVisibility(View.GONE);
            binding.thumbImage.setVisibility(View.VISIBLE);
            binding.levelImage.setVisibility(View.GONE);
            binding.arrowImage.setVisibility(View.GONE);

            binding.footerLayout.setBackground(getDrawable(R.drawable.poster_bc_bk));
            binding.headerText.setTextColor(getColor(R.color.colorBlackText));
            binding.strengthText.setTextColor(getColor(R.color.colorBlackPoster));
            binding.strengthLabel.setTextColor(getColor(R.color.colorBlackText));
            binding.strengthValue.setTextColor(getColor(R.color.colorBlackText));
            binding.subtitleText.setTextColor(getColor(R.color.colorBlackText));
            binding.separatorA.setBackgroundColor(getColor(R.color.colorFilterBk));
            binding.titleText.setTextColor(getColor(R.color.colorBlackText));
            binding.separatorB.setBackgroundColor(getColor(R.color.colorFilterBk));
            binding.valueText.setTextColor(getColor(R.color.colorBlackText));
            binding.captionText.setTextColor(getColor(R.color.colorBlackText));
            binding.separatorC.setBackgroundColor(getColor(R.color.color80cdb599));
            binding.rankText.setTextColor(getColor(R.color.colorBlackText));
            binding.helpImage.setImageDrawable(getDrawable(R.drawable.ic_golden_icon));
            binding.scoreText.setTextColor(getColor(R.color.colorBlackText));

            binding.posterListBk.footerLayout.setBackground(getDrawable(R.drawable.poster_bc_bk));
            binding.posterListBk.headerText.setTextColor(getColor(R.color.colorBlackText));
            binding.posterListBk.strengthText.setTextColor(getColor(R.color.colorBlackPoster));
            binding.posterListBk.strengthLabel.setTextColor(getColor(R.color.colorBlackText));
            binding.posterListBk.rankText.setTextColor(getColor(R.color.color80cdb599));
            binding.posterListBk.strengthValue.setTextColor(getColor(R.color.colorBlackText));
            binding.posterListBk.subtitleText.setTextColor(getColor(R.color.colorBlackText));
            binding.posterListBk.separatorA.setBackgroundColor(getColor(R.color.colorFilterBk));
            binding.posterListBk.titleText.setTextColor(getColor(R.color.colorBlackText));
            binding.posterListBk.separatorB.setBackgroundColor(getColor(R.color.colorFilterBk));
            binding.posterListBk.valueText.setTextColor(getColor(R.color.colorBlackText));
            binding.posterListBk.captionText.setTextColor(getColor(R.color.colorBlackText));
            binding.posterListBk.typeText.setTextColor(getColor(R.color.colorBlackText));
            binding.posterListBk.helpImage.setImageDrawable(getDrawable(R.drawable.ic_golden_icon));
            binding.posterListBk.scoreText.setTextColor(getColor(R.color.colorBlackText));
        } else if (themeIndex == 2) {
            binding.trophyImage.setVisibility(View.GONE);
            binding.thumbImage.setVisibility(View.GONE);
            binding.levelImage.setVisibility(View.VISIBLE);
            binding.arrowImage.setVisibility(View.GONE);

            binding.footerLayout.setBackground(getDrawable(R.drawable.poster_bl_bk));
            binding.headerText.setTextColor(getColor(R.color.colorNavigationbar));
            binding.strengthText.setTextColor(getColor(R.color.colorNavigationbar));
            binding.strengthLabel.setTextColor(getColor(R.color.colorNavigationbar));
            binding.strengthValue.setTextColor(getColor(R.color.colorNavigationbar));
            binding.subtitleText.setTextColor(getColor(R.color.colorNavigationbar));
            binding.separatorA.setBackgroundColor(getColor(R.color.colorFilterBk));
            binding.titleText.setTextColor(getColor(R.color.colorNavigationbar));
            binding.separatorB.setBackgroundColor(getColor(R.color.colorFilterBk));
            binding.valueText.setTextColor(getColor(R.color.colorNavigationbar));
            binding.captionText.setTextColor(getColor(R.color.colorNavigationbar));
            binding.separatorC.setBackgroundColor(getColor(R.color.colorLoginLine));
            binding.rankText.setTextColor(getColor(R.color.colorNavigationbar));
            binding.helpImage.setImageDrawable(getDrawable(R.drawable.ic_white_icon));
            binding.scoreText.setTextColor(getColor(R.color.colorNavigationbar));

            binding.posterListBk.footerLayout.setBackground(getDrawable(R.drawable.poster_bl_bk));
            binding.posterListBk.headerText.setTextColor(getColor(R.color.colorNavigationbar));
            binding.posterListBk.strengthText.setTextColor(getColor(R.color.colorNavigationbar));
            binding.posterListBk.strengthLabel.setTextColor(getColor(R.color.colorNavigationbar));
            // In themes 2 and 3 the list layout's date text uses colorRemarkDetial, while every
            // other text uses colorNavigationbar.
            binding.posterListBk.rankText.setTextColor(getColor(R.color.colorRemarkDetial));
            binding.posterListBk.strengthValue.setTextColor(getColor(R.color.colorNavigationbar));
            binding.posterListBk.subtitleText.setTextColor(getColor(R.color.colorNavigationbar));
            binding.posterListBk.separatorA.setBackgroundColor(getColor(R.color.colorFilterBk));
            binding.posterListBk.titleText.setTextColor(getColor(R.color.colorNavigationbar));
            binding.posterListBk.separatorB.setBackgroundColor(getColor(R.color.colorFilterBk));
            binding.posterListBk.valueText.setTextColor(getColor(R.color.colorNavigationbar));
            binding.posterListBk.captionText.setTextColor(getColor(R.color.colorNavigationbar));
            binding.posterListBk.typeText.setTextColor(getColor(R.color.colorNavigationbar));
            binding.posterListBk.helpImage.setImageDrawable(getDrawable(R.drawable.ic_white_icon));
            binding.posterListBk.scoreText.setTextColor(getColor(R.color.colorNavigationbar));
        } else if (themeIndex == 3) {
            binding.trophyImage.setVisibility(View.GONE);
            binding.thumbImage.setVisibility(View.GONE);
            binding.levelImage.setVisibility(View.GONE);
            binding.arrowImage.setVisibility(View.VISIBLE);

            binding.footerLayout.setBackground(getDrawable(R.drawable.poster_pur_bk));
            binding.headerText.setTextColor(getColor(R.color.colorNavigationbar));
            binding.strengthText.setTextColor(getColor(R.color.colorNavigationbar));
            binding.strengthLabel.setTextColor(getColor(R.color.colorNavigationbar));
            binding.strengthValue.setTextColor(getColor(R.color.colorNavigationbar));
            binding.subtitleText.setTextColor(getColor(R.color.colorNavigationbar));
            binding.separatorA.setBackgroundColor(getColor(R.color.colorFilterBk));
            binding.titleText.setTextColor(getColor(R.color.colorNavigationbar));
            binding.separatorB.setBackgroundColor(getColor(R.color.colorFilterBk));
            binding.valueText.setTextColor(getColor(R.color.colorNavigationbar));
            binding.captionText.setTextColor(getColor(R.color.colorNavigationbar));
            binding.separatorC.setBackgroundColor(getColor(R.color.colorLoginLine));
            binding.rankText.setTextColor(getColor(R.color.colorNavigationbar));
            binding.helpImage.setImageDrawable(getDrawable(R.drawable.ic_white_icon));
            binding.scoreText.setTextColor(getColor(R.color.colorNavigationbar));

            binding.posterListBk.footerLayout.setBackground(getDrawable(R.drawable.poster_pur_bk));
            binding.posterListBk.headerText.setTextColor(getColor(R.color.colorNavigationbar));
            binding.posterListBk.strengthText.setTextColor(getColor(R.color.colorNavigationbar));
            binding.posterListBk.strengthLabel.setTextColor(getColor(R.color.colorNavigationbar));
            binding.posterListBk.rankText.setTextColor(getColor(R.color.colorRemarkDetial));
            binding.posterListBk.strengthValue.setTextColor(getColor(R.color.colorNavigationbar));
            binding.posterListBk.subtitleText.setTextColor(getColor(R.color.colorNavigationbar));
            binding.posterListBk.separatorA.setBackgroundColor(getColor(R.color.colorFilterBk));
            binding.posterListBk.titleText.setTextColor(getColor(R.color.colorNavigationbar));
            binding.posterListBk.separatorB.setBackgroundColor(getColor(R.color.colorFilterBk));
            binding.posterListBk.valueText.setTextColor(getColor(R.color.colorNavigationbar));
            binding.posterListBk.captionText.setTextColor(getColor(R.color.colorNavigationbar));
            binding.posterListBk.typeText.setTextColor(getColor(R.color.colorNavigationbar));
            binding.posterListBk.helpImage.setImageDrawable(getDrawable(R.drawable.ic_white_icon));
            binding.posterListBk.scoreText.setTextColor(getColor(R.color.colorNavigationbar));
        }
    }


    /**
     * Reloads every muscle drawable of both layouts for the given gender and lays the base tint
     * that refreshMuscleHighlights paints over: colorSettingBk in theme 0, colorLoginLine in any
     * other. Because it always sets the drawables anew, it undoes clearPosterImages; frameImage is
     * not set here. rejuvenateBodySVGimage is called first with the same gender.
     */
    public void applyBodyImage(String gender) {
        MethodCollectionUtil.rejuvenateBodySVGimage(PosterStrengthActivity.this, gender);
        // gender must be non-null. Any value other than the Women string uses the man drawables.
        // For the man figure, emblemImage switches drawable by theme, between de_man_profile and
        // its white variant, and gets no tint.
        if (!gender.equals(getResources().getString(R.string.Women))) {
            binding.posterLogo.setImageResource(R.drawable.ic_de_man_anterior_deltoid);
            binding.posterBackground.setImageResource(R.drawable.ic_de_man_adductor_thigh);
            binding.badgeImage.setImageResource(R.drawable.ic_de_man_biceps_femoris);
            binding.ribbonImage.setImageResource(R.drawable.ic_de_man_biceps);
            binding.shadowImage.setImageResource(R.drawable.ic_de_man_calf_muscles);
            binding.overlayImage.setImageResource(R.drawable.ic_de_man_erector_spinae);
            binding.cornerImage.setImageResource(R.drawable.ic_de_man_external_oblique_muscle);
            binding.crownImage.setImageResource(R.drawable.ic_de_man_forearm);
            binding.bannerImage.setImageResource(R.drawable.ic_de_man_hair);
            binding.ringImage.setImageResource(R.drawable.ic_de_man_latissimus_dorsi);
            binding.markImage.setImageResource(R.drawable.ic_de_man_posterior_deltoid);
            binding.tagImage.setImageResource(R.drawable.ic_de_man_pectoralis_major);
            binding.sealImage.setImageResource(R.drawable.ic_de_man_quadriceps);
            binding.medalImage.setImageResource(R.drawable.ic_de_man_gluteus_maximus);
            binding.flagImage.setImageResource(R.drawable.ic_de_man_rectus_abdominis);
            binding.wreathImage.setImageResource(R.drawable.ic_de_man_sternocleidomastoid);
            binding.iconImageW.setImageResource(R.drawable.ic_de_man_trapezius);
            binding.iconImageX.setImageResource(R.drawable.ic_de_man_triceps);
            binding.laurelImage.setImageResource(R.drawable.ic_de_man_tensor_hamstring);
            // Theme 0 pairs the plain profile with the colorSettingBk base. Every other theme
            // pairs the white profile with colorLoginLine.
            if (themeIndex == 0) {
                binding.emblemImage.setImageResource(R.drawable.de_man_profile);
                binding.posterLogo.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.posterLogo.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.posterBackground.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.badgeImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.ribbonImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.shadowImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.overlayImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.cornerImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.crownImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.bannerImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.ringImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.markImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.tagImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.sealImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.medalImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.flagImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.wreathImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.iconImageW.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.iconImageX.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.laurelImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
            } else {
                binding.emblemImage.setImageResource(R.drawable.de_man_profile_white);
                binding.posterLogo.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.posterLogo.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.posterBackground.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.badgeImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.ribbonImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.shadowImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.overlayImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.cornerImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.crownImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.bannerImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.ringImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.markImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.tagImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.sealImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.medalImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.flagImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.wreathImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.iconImageW.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.iconImageX.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.laurelImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
            }
            // The list layout receives the same man drawables and the same theme-dependent profile
            // and base tint.
            binding.posterListBk.posterLogo.setImageResource(R.drawable.ic_de_man_anterior_deltoid);
            binding.posterListBk.posterBackground.setImageResource(R.drawable.ic_de_man_adductor_thigh);
            binding.posterListBk.badgeImage.setImageResource(R.drawable.ic_de_man_biceps_femoris);
            binding.posterListBk.ribbonImage.setImageResource(R.drawable.ic_de_man_biceps);
            binding.posterListBk.shadowImage.setImageResource(R.drawable.ic_de_man_calf_muscles);
            binding.posterListBk.overlayImage.setImageResource(R.drawable.ic_de_man_erector_spinae);
            binding.posterListBk.cornerImage.setImageResource(R.drawable.ic_de_man_external_oblique_muscle);
            binding.posterListBk.crownImage.setImageResource(R.drawable.ic_de_man_forearm);
            binding.posterListBk.bannerImage.setImageResource(R.drawable.ic_de_man_hair);
            binding.posterListBk.ringImage.setImageResource(R.drawable.ic_de_man_latissimus_dorsi);
            binding.posterListBk.markImage.setImageResource(R.drawable.ic_de_man_posterior_deltoid);
            binding.posterListBk.tagImage.setImageResource(R.drawable.ic_de_man_pectoralis_major);
            binding.posterListBk.sealImage.setImageResource(R.drawable.ic_de_man_quadriceps);
            binding.posterListBk.medalImage.setImageResource(R.drawable.ic_de_man_gluteus_maximus);
            binding.posterListBk.flagImage.setImageResource(R.drawable.ic_de_man_rectus_abdominis);
            binding.posterListBk.wreathImage.setImageResource(R.drawable.ic_de_man_sternocleidomastoid);
            binding.posterListBk.iconImageW.setImageResource(R.drawable.ic_de_man_trapezius);
            binding.posterListBk.iconImageX.setImageResource(R.drawable.ic_de_man_triceps);
            binding.posterListBk.laurelImage.setImageResource(R.drawable.ic_de_man_tensor_hamstring);
            if (themeIndex == 0) {
                binding.posterListBk.emblemImage.setImageResource(R.drawable.de_man_profile);
                binding.posterListBk.posterLogo.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.posterLogo.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.posterBackground.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.badgeImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.ribbonImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.shadowImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.overlayImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.cornerImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.crownImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.bannerImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.ringImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.markImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.tagImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.sealImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.medalImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.flagImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.wreathImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.iconImageW.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.iconImageX.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.laurelImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
            } else {
                binding.posterListBk.emblemImage.setImageResource(R.drawable.de_man_profile_white);
                binding.posterListBk.posterLogo.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.posterLogo.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.posterBackground.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.badgeImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.ribbonImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.shadowImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.overlayImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.cornerImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.crownImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.bannerImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.ringImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.markImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.tagImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.sealImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.medalImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.flagImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.wreathImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.iconImageW.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.iconImageX.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.laurelImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
            }

        } else {
            // The woman figure keeps one emblem drawable and tints it instead. The muscle
            // drawables follow the same per-view pattern as the man figure.
            binding.emblemImage.setImageResource(R.drawable.ic_de_woman_profile);
            binding.posterLogo.setImageResource(R.drawable.ic_de_woman_anterior_deltoid);
            binding.posterBackground.setImageResource(R.drawable.ic_de_woman_adductor_thigh);
            binding.badgeImage.setImageResource(R.drawable.ic_de_woman_biceps_femoris);
            binding.ribbonImage.setImageResource(R.drawable.ic_de_woman_biceps);
            binding.shadowImage.setImageResource(R.drawable.ic_de_woman_calf_muscles);
            binding.overlayImage.setImageResource(R.drawable.ic_de_woman_erector_spinae);
            binding.cornerImage.setImageResource(R.drawable.ic_de_woman_external_oblique_muscle);
            binding.crownImage.setImageResource(R.drawable.ic_de_woman_forearm);
            binding.bannerImage.setImageResource(R.drawable.ic_de_woman_hair);
            binding.ringImage.setImageResource(R.drawable.ic_de_woman_latissimus_dorsi);
            binding.markImage.setImageResource(R.drawable.ic_de_woman_posterior_deltoid);
            binding.tagImage.setImageResource(R.drawable.ic_de_woman_pectoralis_major);
            binding.sealImage.setImageResource(R.drawable.ic_de_woman_quadriceps);
            binding.medalImage.setImageResource(R.drawable.ic_de_woman_gluteus_maximus);
            binding.flagImage.setImageResource(R.drawable.ic_de_woman_rectus_abdominis);
            binding.wreathImage.setImageResource(R.drawable.ic_de_woman_sternocleidomastoid);
            binding.iconImageW.setImageResource(R.drawable.ic_de_woman_trapezius);
            binding.iconImageX.setImageResource(R.drawable.ic_de_woman_triceps);
            binding.laurelImage.setImageResource(R.drawable.ic_de_woman_tensor_hamstring);

            binding.posterListBk.emblemImage.setImageResource(R.drawable.ic_de_woman_profile);
            binding.posterListBk.posterLogo.setImageResource(R.drawable.ic_de_woman_anterior_deltoid);
            binding.posterListBk.posterBackground.setImageResource(R.drawable.ic_de_woman_adductor_thigh);
            binding.posterListBk.badgeImage.setImageResource(R.drawable.ic_de_woman_biceps_femoris);
            binding.posterListBk.ribbonImage.setImageResource(R.drawable.ic_de_woman_biceps);
            binding.posterListBk.shadowImage.setImageResource(R.drawable.ic_de_woman_calf_muscles);
            binding.posterListBk.overlayImage.setImageResource(R.drawable.ic_de_woman_erector_spinae);
            binding.posterListBk.cornerImage.setImageResource(R.drawable.ic_de_woman_external_oblique_muscle);
            binding.posterListBk.crownImage.setImageResource(R.drawable.ic_de_woman_forearm);
            binding.posterListBk.bannerImage.setImageResource(R.drawable.ic_de_woman_hair);
            binding.posterListBk.ringImage.setImageResource(R.drawable.ic_de_woman_latissimus_dorsi);
            binding.posterListBk.markImage.setImageResource(R.drawable.ic_de_woman_posterior_deltoid);
            binding.posterListBk.tagImage.setImageResource(R.drawable.ic_de_woman_pectoralis_major);
            binding.posterListBk.sealImage.setImageResource(R.drawable.ic_de_woman_quadriceps);
            binding.posterListBk.medalImage.setImageResource(R.drawable.ic_de_woman_gluteus_maximus);
            binding.posterListBk.flagImage.setImageResource(R.drawable.ic_de_woman_rectus_abdominis);
            binding.posterListBk.wreathImage.setImageResource(R.drawable.ic_de_woman_sternocleidomastoid);
            binding.posterListBk.iconImageW.setImageResource(R.drawable.ic_de_woman_trapezius);
            binding.posterListBk.iconImageX.setImageResource(R.drawable.ic_de_woman_triceps);
            binding.posterListBk.laurelImage.setImageResource(R.drawable.ic_de_woman_tensor_hamstring);
            if (themeIndex == 0) {
                // emblemImage takes colorBodyProfile in theme 0 and colorthirthpartytext
                // otherwise. The muscles take the same base colours as for the man figure.
                binding.emblemImage.setColorFilter(getColor(R.color.colorBodyProfile), PorterDuff.Mode.SRC_IN);
                binding.posterLogo.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.posterLogo.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.posterBackground.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.badgeImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.ribbonImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.shadowImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.overlayImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.cornerImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.crownImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.bannerImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.ringImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.markImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.tagImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.sealImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.medalImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.flagImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.wreathImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.iconImageW.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.iconImageX.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.laurelImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);

                binding.posterListBk.emblemImage.setColorFilter(getColor(R.color.colorBodyProfile), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.posterLogo.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.posterLogo.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.posterBackground.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.badgeImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.ribbonImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.shadowImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.overlayImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.cornerImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.crownImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.bannerImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.ringImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.markImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.tagImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.sealImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.medalImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.flagImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.wreathImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.iconImageW.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.iconImageX.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.laurelImage.setColorFilter(getColor(R.color.colorSettingBk), PorterDuff.Mode.SRC_IN);
            } else {
                binding.emblemImage.setColorFilter(getColor(R.color.colorthirthpartytext), PorterDuff.Mode.SRC_IN);
                binding.posterLogo.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.posterLogo.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.posterBackground.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.badgeImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.ribbonImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.shadowImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.overlayImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.cornerImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.crownImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.bannerImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.ringImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.markImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.tagImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.sealImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.medalImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.flagImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.wreathImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.iconImageW.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.iconImageX.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.laurelImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);

                binding.posterListBk.emblemImage.setColorFilter(getColor(R.color.colorthirthpartytext), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.posterLogo.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.posterLogo.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.posterBackground.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.badgeImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.ribbonImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.shadowImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.overlayImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.cornerImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.crownImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.bannerImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.ringImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.markImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.tagImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.sealImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.medalImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.flagImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.wreathImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.iconImageW.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.iconImageX.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
                binding.posterListBk.laurelImage.setColorFilter(getColor(R.color.colorLoginLine), PorterDuff.Mode.SRC_IN);
            }
        }
    }


    /**
     * Set-up runs in this order: window and binding, database, preferences, createTime and intent
     * extras. Then come bindClickListeners, applyBodyImage, the asynchronous loadPosterData,
     * applyModeStyle, the share callback and, when requested, the badge dialogs. The activity
     * trace starts before super and the create-end hook runs after the last step.
     */
    @SuppressLint({"ResourceAsColor", "InvalidWakeLockTag"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(this.getClass().getName());
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.clearFlags(201326592);
        window.addFlags(Integer.MIN_VALUE);
        // Content lays out under the status bar with light-status-bar icons, and the bar takes
        // colorSettingBk.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorSettingBk));
        // The binding is inflated before any method that touches views is called.
        binding = ActivityPosterStrengthBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Typeface.createFromAsset(getAssets(),
                "fonts/Akrobat-ExtraBold.ttf");

        SQLiteHelper sqLiteHelper = new SQLiteHelper(this);
        database = sqLiteHelper.getReadableDatabase();
        // The share flag is read once here, so a later preference change is not seen by this
        // activity instance.
        shareFlag = UserPreferences.getSharePlan();
        //生成项目时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        // createTime is the current time in GMT+08 as yyyy-MM-ddTHH:mm:ss. It serves as the plan
        // poster date, the reference for days trained, the input to the badge check and the badge
        // dialog date.
        createTime = simpleDateFormat.format(new Date());
        gender = UserPreferences.getGender();
        // Extras: HistoryId keys every record query, and EnterWay and TrainType pick the loading
        // path, layout and share code. AdjustBadges set to "YES" triggers the badge check.
        // EnterWay and TrainType are compared with equals throughout, so both are expected to be
        // present.
        if (getIntent() != null) {
            //历史id
            historyId = getIntent().getStringExtra("HistoryId");
            //从哪个页面进入的标识
            enterWay = getIntent().getStringExtra("EnterWay");
            //训练类型
            trainType = getIntent().getStringExtra("TrainType");
            //是否判断徽章的标识
            adjustBadges = getIntent().getStringExtra("AdjustBadges");
        }
        // bindClickListeners needs trainType and createTime, and both are set above.
        bindClickListeners();
        // The base body drawables go in before loading, so the figure shows its base tint until
        // message 0 brings the highlights.
        applyBodyImage(gender);
        // Returns at once. The lists fill on the worker thread, and the views update when message
        // 0 is handled.
        loadPosterData();
        // Colours and backgrounds for the starting theme 0. It touches no list data, so it can run
        // while loading is still in progress.
        applyModeStyle();
        //截图分享事件
        shareCapturedPoster();
        // The badge check runs only when AdjustBadges is exactly "YES". judgingBadges returns a
        // list of badge names for createTime, and one GetBadgeDialog is shown per name, each
        // carrying that name and a date. All of them are shown in the same pass, under the same
        // tag.
        if (adjustBadges != null && adjustBadges.equals("YES")) {
            try {
                badgeNames = MethodCollectionUtil.judgingBadges(database, this, createTime);
                if (badgeNames.size() > 0) {
                    for (int i = 0; i < badgeNames.size(); i++) {
                        badgeDialog = new GetBadgeDialog();
                        getSupportFragmentManager();
                        Bundle bundle = new Bundle();
                        bundle.putString("EnterBadgeName", badgeNames.get(i));
                        // The date passed to the dialog is everything before "T" in createTime, as
                        // yyyy-MM-dd.
                        bundle.putString("GetTime", createTime.split("T")[0]);
                        badgeDialog.setArguments(bundle);
                        badgeDialog.show(getSupportFragmentManager(), "GetBadgeDialog");
                    }
                }
            } catch (JSONException e) {
                // A JSONException from judgingBadges is only printed. No dialog is shown and
                // creation continues.
                e.printStackTrace();
            }
        }

        // Closes the creation trace that was opened at the top of onCreate.
        AppInstrumentation.onActivityCreateEnd();
    }

    @Override
    protected void onDestroy() {
        // After super, the body images are restored through rejuvenateBodySVGimage with the same
        // gender, and the share callback is cleared so the singleton no longer refers to this
        // activity.
        super.onDestroy();
        //复原身体图片
        MethodCollectionUtil.rejuvenateBodySVGimage(PosterStrengthActivity.this, gender);
        ListenerRegistry.getInstance().setTripleTextReceivedListener(null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, whether focus is gained or lost, and rebuilds shareType and
        // the QR bitmap. The copied link's shareType is therefore set once the window has had
        // focus.
        generateQrCode();
    }

    //加载头像数据并显示
    public void readImg(View view) {
        // Decodes imagePath, which bindClickListeners sets, and writes the bitmap to both avatars
        // whichever view is passed. Each of the two calls in bindClickListeners therefore decodes
        // the file and sets both avatars.
        Bitmap bitmap = BitmapFactoryInstrumentation.decodeFile(imagePath);
        binding.userAvatar.setImageBitmap(bitmap);
        binding.posterListBk.userAvatar.setImageBitmap(bitmap);
    }

    /**
     * Badge names returned by judgingBadges in onCreate; one dialog is shown per entry.
     */
    private List<String> badgeNames = new ArrayList<>();

    /**
     * Brackets the super call with the instrumentation's restart begin and end hooks; the method
     * adds no behaviour of its own.
     */
    @Override
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(this.getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    /**
     * Brackets the super call with the resume begin and end hooks.
     */
    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(this.getClass().getName());
        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    /**
     * Brackets the super call with the start begin and end hooks.
     */
    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(this.getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }
}
