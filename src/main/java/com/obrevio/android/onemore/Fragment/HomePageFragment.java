/*
 * Drives the home tab. It shows the login state, avatar, name, badge count, saved-action and
 * training-history counts, and a weight trend of up to seven readings, all read from
 * SharedPreferences and the app's SQLite database. Every view change after setup goes through one
 * Handler keyed by message codes 0 to 10, which the refresh methods, callbacks registered with
 * ListenerRegistry and AppRegistry, and the sync threads all post to. onCreateView opens the
 * database, binds views, fills the screen, starts two background sync threads and then registers
 * the callbacks. BodySyncTask and ZoneSyncTask reconcile the local body and zone tables with
 * server data through DBUtil while the user is logged in. The UI code and both sync threads share
 * one database handle and one prefs object.
 */
package com.obrevio.android.onemore.Fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.Activity.ActionRecordActivity;
import com.obrevio.android.onemore.Activity.EditUserInfoActivity;
import com.obrevio.android.onemore.Activity.LoginMethodActivity;
import com.obrevio.android.onemore.Activity.MainActivity;
import com.obrevio.android.onemore.Activity.MyTrainHistoryActivity;
import com.obrevio.android.onemore.Activity.NumberOfBadgesActivity;
import com.obrevio.android.onemore.Activity.PersonalHomepageActivity;
import com.obrevio.android.onemore.Activity.SettingActivity;
import com.obrevio.android.onemore.Activity.WeightAndBodyFatActivity;
import com.obrevio.android.onemore.Dialog.ShareToThirdPartyDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.View.WeightGraphView;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.ListenerRegistry;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.SingleToast;
import com.obrevio.android.onemore.util.StorageDirs;
import com.huawei.agconnect.apms.instrument.BitmapFactoryInstrumentation;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;

import de.hdodenhof.circleimageview.CircleImageView;

import gdut.bsx.share2.Share2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 首页Fragment
 */
@Instrumented
public class HomePageFragment extends Fragment implements View.OnClickListener {
    /**
     * Layout inflated in onCreateView and returned to the framework; ButterKnife binds every
     * annotated view field against it.
     */
    public View rootView = null;
    /**
     * Cached login flag, reloaded from the "loginstatus" pref by refreshLoginState. 0 is treated
     * as logged in and any other value, including the default 1, as logged out. onClick and
     * handler code 7 read this cached copy, so they see the state as of the last refresh, not the
     * live pref.
     */
    private int loginStatus;
    /**
     * Recreated from the bundled font asset on each refreshWeightInfo call and applied to the
     * large weight number.
     */
    private Typeface typeface;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Handle from the SQLiteHelper singleton, held for the fragment's life. The count and weight
     * refreshes read through it, and both sync threads also write through it with execSQL and
     * insert.
     */
    private SQLiteDatabase database;

    /**
     * ButterKnife fills these view fields in onCreateView, so until bind has run they are null and
     * no method that touches them may be called.
     */
    @BindView(R.id.avatar_ring_iamge)
    public CircleImageView avatarRingImage;
    @BindView(R.id.gender_badge_iamge)
    public ImageView genderBadgeImage;
    @BindView(R.id.user_name_text)
    public TextView userNameText;
    @BindView(R.id.not_logged_in_text)
    public TextView notLoggedInText;
    @BindView(R.id.big_logo_image)
    public ImageView bigLogoImageView;
    @BindView(R.id.collection_action_relative)
    public RelativeLayout collectionActionRelative;
    @BindView(R.id.train_history_relative)
    public RelativeLayout trainHistoryRelative;
    @BindView(R.id.badge_relative)
    public RelativeLayout badgeRelative;
    @BindView(R.id.collection_action_num_text)
    public TextView collectionActionNumText;
    @BindView(R.id.train_history_num_text)
    public TextView trainHistoryNumText;
    @BindView(R.id.badge_num_text)
    public TextView badgeNumText;
    @BindView(R.id.weight_num_text)
    public TextView weightNumText;
    @BindView(R.id.weight_unit_text)
    public TextView weightUnitText;
    @BindView(R.id.average_weight_text)
    public TextView averageWeightTextView;
    @BindView(R.id.weight_trend_text)
    public TextView weightTrendTextView;
    @BindView(R.id.weight_graph_view)
    public WeightGraphView weightGraphView;
    /**
     * Weight readings and their dates, rebuilt by refreshWeightInfo. After the reversal there,
     * index 0 is the oldest reading, and the two lists stay index-aligned.
     */
    private List<Float> weights = new ArrayList<>();
    private List<String> dates = new ArrayList<>();
    /**
     * Placeholder labels, replaced by refreshWeightInfo with one date per reading found, so the
     * array can end up shorter than seven or empty.
     */
    private String[] dateLabels = new String[]{"1", "2", "3", "4", "5", "6", "7"};

    @BindView(R.id.body_info_linearLayout)
    public LinearLayout bodyInfoLinearLayout;
    @BindView(R.id.badge_relative_layout)
    public RelativeLayout badgeRelativeLayout;
    @BindView(R.id.share_app_relative_layout)
    public RelativeLayout shareAppRelativeLayout;
    @BindView(R.id.praise_encouragement_relative_layout)
    public RelativeLayout praiseEncouragementRelativeLayout;
    @BindView(R.id.setting_relative_layout)
    public RelativeLayout settingRelativeLayout;
    @BindView(R.id.to_home_page_relative_layout)
    public RelativeLayout toHomePageRelativeLayout;
    @BindView(R.id.small_badge_relative_layout)
    public RelativeLayout smallBadgeRelativeLayout;
    @BindView(R.id.badge_num_textView)
    public TextView badgeNumTextView;
    @BindView(R.id.app_version_number_text)
    public TextView appVersionNumberText;

    /**
     * The "UserLoginParameter" preferences, opened in onCreateView before any refresh reads them.
     * Keys read here include loginstatus, gender, headimage, initialWeight and danwei.
     */
    private SharedPreferences prefs;
    /**
     * Avatar file path, set by refreshLoginState or handler code 7 before they post code 2, which
     * decodes the file at this path.
     */
    private String headImagePath;
    /**
     * Gender string last read from prefs. It is compared with the female string resource, so a
     * blank value or any other value takes the male branch.
     */
    private String gender;
    /**
     * Bitmap handed over by the bitmap listener and shown when the handler processes code 6.
     */
    private Bitmap pendingAvatar;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * every message is handled on that thread. This is why background sync threads and registry
     * callbacks post codes here instead of touching views. Codes: 0 name, 1 logged-out label, 2
     * avatar from file, 3 login refresh plus new sync, 4 full refresh, 5 collection count, 6
     * pending avatar, 7 gender styling and avatar, 8 weight info, 9 history count, 10 badge count.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:  //没有登录；
                    // Posted by refreshLoginState in its logged-out branch. The views it hides and
                    // shows are switched there directly.
                    userNameText.setText(getString(R.string.not_logged_in));
                    break;

                case 2:   //显示头像图片
                    // Decodes the file at the path current when the message is handled. A file
                    // replaced at the same path therefore shows its new contents.
                    Bitmap tempAvatarBitmap = BitmapFactoryInstrumentation.decodeFile(headImagePath);
                    avatarRingImage.setImageBitmap(tempAvatarBitmap);
                    break;
                case 3:  //刷新登录信息并重新同步数据；
                    // Reads login data first so that the sync tasks started next find the current
                    // login flag in prefs. Both tasks read that flag again themselves.
                    refreshLoginState();
                    startSyncThreads();
                    break;
                case 4:  //刷新整个界面；
                    // Skips the whole refresh while the fragment is detached, because getString,
                    // getActivity and getContext need a host.
                    if (isAdded()) {
                        refreshLoginState();
                        refreshCollectionCount();
                        refreshTrainHistoryCount();
                        refreshWeightInfo();
                    }
                    break;
                case 5:  //刷新收藏数量；
                    refreshCollectionCount();
                    break;
                case 6:
                    // Shows whatever bitmap the field holds at handling time. If two bitmaps
                    // arrive before the first message is handled, both messages show the newer
                    // one.
                    avatarRingImage.setImageBitmap(pendingAvatar);
                    break;
                case 7:
                    // Re-reads gender so the badge styling follows the latest pref. Any value
                    // other than the female string, including the blank default, gets the male
                    // drawables and text colour.
                    gender = prefs.getString("gender", getString(R.string.blank));

                    if (!gender.equals(getString(R.string.female))) {
                        smallBadgeRelativeLayout.setBackground(getActivity().getDrawable(R.drawable.male_badge_layout));
                        genderBadgeImage.setBackground(getActivity().getDrawable(R.drawable.male_badge_number_tag_icon));
                        badgeNumTextView.setTextColor(getActivity().getColor(R.color.male_badge_num_text));
                    } else {
                        smallBadgeRelativeLayout.setBackground(getActivity().getDrawable(R.drawable.female_badge_layout));
                        genderBadgeImage.setBackground(getActivity().getDrawable(R.drawable.female_badge_number_tag_icon));
                        badgeNumTextView.setTextColor(getActivity().getColor(R.color.female_badge_num_text));
                    }

                    // Same avatar choice as refreshLoginState. A stored head image is shown only
                    // when logged in, the "headimage" pref is non-empty and the file exists.
                    // Otherwise a default circle is shown: female for the female string, male for
                    // any other gender, for an empty gender, and when logged out.
                    if (loginStatus == 0) {
                        String tempUrl = prefs.getString("headimage", null);
                        if (tempUrl != null && tempUrl.length() > 0) {
                            // File name comes from UserPreferences.getHeadImage plus ".jpeg" under
                            // the OneMore folder of the app's external files directory. The pref
                            // value is only checked for being non-empty.
                            headImagePath = getActivity().getExternalFilesDir("") + "/OneMore/" + UserPreferences.getHeadImage() + ".jpeg";
                            if (MethodCollectionUtil.fileIsExists(headImagePath)) {
                                Message message = new Message();
                                message.what = 2;
                                // Decoding is handed to code 2, which runs later on this same
                                // handler, after the current message finishes.
                                handler.sendMessage(message);
                            } else {
                                if (gender != null && gender.length() > 0) {
                                    if (!gender.equals(getString(R.string.female))) {
                                        avatarRingImage.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.male_default_circle));
                                    } else {
                                        avatarRingImage.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.female_default_circle));
                                    }
                                } else {
                                    avatarRingImage.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.male_default_circle));
                                }
                            }
                        } else {
                            if (gender != null && gender.length() > 0) {
                                if (!gender.equals(getString(R.string.female))) {
                                    avatarRingImage.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.male_default_circle));
                                } else {
                                    avatarRingImage.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.female_default_circle));
                                }
                            } else {
                                avatarRingImage.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.male_default_circle));
                            }
                        }
                    } else {
                        // Logged-out users always get the male default circle, whatever gender is
                        // stored.
                        avatarRingImage.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.male_default_circle));
                    }
                    break;
                case 8:
                    refreshWeightInfo();
                    break;
                case 9:
                    refreshTrainHistoryCount();
                    break;
                case 10:
                    // Badge total comes from prefs via calculateNumberOfBadges and is written to
                    // two views. For a total of 4, the small gender badge reads "4 " plus the
                    // badge label and the badge tile reads "4".
                    int tempNumBadge = MethodCollectionUtil.calculateNumberOfBadges(prefs);
                    badgeNumTextView.setText(tempNumBadge + " " + getString(R.string.homepage_badge_text));
                    badgeNumText.setText(tempNumBadge + "");
                    break;
                case 0:  //显示用户名称；
                    // The name arrives under the "TextInfo" bundle key, set either by
                    // refreshLoginState or by the token listener.
                    Bundle bundle = msg.getData();
                    String effectiveName = bundle.getString("TextInfo");
                    userNameText.setText(effectiveName);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Public no-argument constructor so the framework can recreate the fragment. All setup happens
     * in onCreateView.
     */
    public HomePageFragment() {

    }


    /**
     * Registers callbacks with ListenerRegistry and AppRegistry that turn outside events into
     * handler codes, so the work runs on the handler's thread rather than the caller's. Mapping:
     * refresh→3, back and tap→5, confirm and open→9, save and delete→4, phone→7, token→0 with the
     * name, bitmap→6, home action and action→8, dismiss→10. The triple-text callback shares
     * directly. Called last in onCreateView, so no callback can arrive before views and prefs are
     * ready.
     */
    private void setupEventCallbacks() {
        ListenerRegistry.getInstance().setRefreshListener(new ListenerRegistry.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A new Message is built for each event, because one Message object cannot be
                // queued twice.
                Message message = new Message();
                message.what = 3;
                handler.sendMessage(message);
            }
        });

        ListenerRegistry.getInstance().setBackListener(new ListenerRegistry.OnBackListener() {
            @Override
            public void onBack() {
                Message message = new Message();
                message.what = 5;
                handler.sendMessage(message);
            }
        });

        ListenerRegistry.getInstance().setConfirmListener(new ListenerRegistry.OnConfirmListener() {
            @Override
            public void onConfirm() {
                Message message = new Message();
                message.what = 9;
                handler.sendMessage(message);
            }
        });

        ListenerRegistry.getInstance().setSaveListener(new ListenerRegistry.OnSaveListener() {
            @Override
            public void onSave() {
                Message message = new Message();
                message.what = 4;
                handler.sendMessage(message);
            }
        });

        ListenerRegistry.getInstance().setDeleteListener(new ListenerRegistry.OnDeleteListener() {
            @Override
            public void onDelete() {
                Message message = new Message();
                message.what = 4;
                handler.sendMessage(message);
            }
        });

        ListenerRegistry.getInstance().setTapListener(new ListenerRegistry.OnTapListener() {
            @Override
            public void onTap() {
                Message message = new Message();
                message.what = 5;
                handler.sendMessage(message);
            }
        });

        ListenerRegistry.getInstance().setPhoneListener(new ListenerRegistry.OnPhoneListener() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onPhone(String str) {
                Message message = new Message();
                message.what = 7;
                handler.sendMessage(message);
            }
        });

        ListenerRegistry.getInstance().setTokenListener(new ListenerRegistry.OnTokenListener() {
            @Override
            public void onToken(String effectiveName) {
                Message message = new Message();
                message.what = 0;
                Bundle bundle = new Bundle();
                bundle.putString("TextInfo", effectiveName);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });

        ListenerRegistry.getInstance().setBitmapListener(new ListenerRegistry.OnBitmapListener() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                // Stored in the field before the message is posted, so code 6 finds the bitmap
                // when the handler runs.
                pendingAvatar = bitmap;
                Message message = new Message();
                message.what = 6;
                handler.sendMessage(message);
            }
        });

        // Both the AppRegistry home action and the action listener below post code 8, re-reading
        // the weight display.
        AppRegistry.getInstance().setHomeAction(new AppRegistry.HomeAction() {
            @Override
            public void invoke() {
                Message message = new Message();
                message.what = 8;
                handler.sendMessage(message);
            }
        });

        AppRegistry.getInstance().setOpenAction(new AppRegistry.OpenAction() {
            @Override
            public void invoke() {
                Message message = new Message();
                message.what = 9;
                handler.sendMessage(message);
            }
        });

        ListenerRegistry.getInstance().setDismissListener(new ListenerRegistry.OnDismissListener() {
            @Override
            public void onDismiss() {
                Message message = new Message();
                // Code 10 recomputes only the badge count, without touching login views or the
                // avatar.
                message.what = 10;
                handler.sendMessage(message);
            }
        });

        ListenerRegistry.getInstance().setActionListener(new ListenerRegistry.OnActionListener() {
            @Override
            public void onAction() {
                Message message = new Message();
                message.what = 8;
                handler.sendMessage(message);
            }
        });

        ListenerRegistry.getInstance().setTripleTextListener(new ListenerRegistry.OnTripleTextListener() {
            @Override
            public void onTripleText(String str, String componentPackageName, String componentClassName) {
                Share2.Builder tempShareBuilder = new Share2.Builder(getActivity());
                tempShareBuilder.setContentType("text/plain");
                tempShareBuilder.setTextContent("https://app-share.example/download");
                tempShareBuilder.setShareToComponent(componentPackageName, componentClassName);
                tempShareBuilder.setTitle("");
                tempShareBuilder.build().shareBySystem();
            }
        });
    }

    /**
     * 重新计算收藏的数量
     */
    @SuppressLint("SetTextI18n")
    private void refreshCollectionCount() {
        // Counts saved actions: sportarray rows with ishide "0" and image1 "1" whose onlyoneid is
        // not null. For example, 5 matching rows, one of them with a null id, display "4".
        int count = 0;
        // When database is a SQLiteDatabase, the query is routed through SQLiteInstrumentation;
        // the other branch calls rawQuery directly. Both branches pass the same SQL and arguments,
        // and the same two-way pattern repeats for every query, insert and execSQL in this class.
        Cursor cursor = (!(database instanceof SQLiteDatabase) ? database.rawQuery("select onlyoneid from sportarray where ishide=? and image1=?", new String[]{"0", "1"}) : SQLiteInstrumentation.rawQuery(database, "select onlyoneid from sportarray where ishide=? and image1=?", new String[]{"0", "1"}));
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String numText = cursor.getString(0);
                if (numText != null) {
                    count = count + 1;
                }
            }
        }
        // Closed whether or not any rows were read, so an empty result does not leave the cursor
        // open.
        if (cursor != null) {
            cursor.close();
        }
        // Null check covers calls after onDestroy, where ButterKnife's unbind has cleared the
        // bound view fields.
        if (collectionActionNumText != null) {
            collectionActionNumText.setText(String.valueOf(count));
        }
    }

    /**
     * 刷新平均体重等信息
     */
    @SuppressLint("SetTextI18n")
    private void refreshWeightInfo() {
        // Runs only while attached, because it needs getActivity for the font asset and getContext
        // for strings. Both lists are rebuilt from scratch on each call.
        if (isAdded()) {
            weights.clear();
            dates.clear();
            typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Akrobat-ExtraBold.ttf");
            weightNumText.setTypeface(typeface);
            // initialWeight is taken as kilograms. Null, empty or "0" shows the placeholder
            // "--.-". When danwei is not "1", the value is shown in pounds: 70 kg becomes 70 ×
            // 2.2046 = 154.322 before formatDouble.
            String StartWeightNum = prefs.getString("initialWeight", null);
            String danwei = prefs.getString("danwei", "1"); //如果是空，则默认是kg。
            if (StartWeightNum == null || StartWeightNum.equals("0") || StartWeightNum.length() == 0) {
                weightNumText.setText("--.-");
            } else {
                if (danwei.equals("1")) {
                    weightNumText.setText(MethodCollectionUtil.formatDouble(Float.parseFloat(StartWeightNum)));
                } else {
                    String pounds = MethodCollectionUtil.formatDouble(Float.parseFloat(StartWeightNum) * 2.2046f);
                    weightNumText.setText(pounds);
                }
            }

            // The unit label follows the same danwei rule as the number above: "1" or a missing
            // pref means kilograms, anything else pounds.
            if (danwei.equals("1")) {
                weightUnitText.setText(getString(R.string.kilograms));
            } else {
                weightUnitText.setText(getString(R.string.pounds));
            }

            // Takes the seven newest rows, newest first by createtime, whose name equals the
            // localized weight string and whose ishide is "no". Rows are matched by that text, so
            // the stored name must be the same string resource.
            Cursor cursor = (!(database instanceof SQLiteDatabase) ? database.rawQuery("select number,createtime from body where name=? and ishide=? order by createtime desc LIMIT 7", new String[]{getActivity().getString(R.string.weight), "no"}) : SQLiteInstrumentation.rawQuery(database, "select number,createtime from body where name=? and ishide=? order by createtime desc LIMIT 7", new String[]{getActivity().getString(R.string.weight), "no"}));
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String number = cursor.getString(0);
                    String createTime = cursor.getString(1);
                    weights.add(Float.valueOf(number));
                    // Keeps the part of createtime before the first "T"; a value shaped
                    // YYYY-MM-DDThh:mm yields YYYY-MM-DD as the label.
                    String[] tempDate = createTime.split("T");
                    String date = tempDate[0];
                    dates.add(date);
                }
            }
            if (cursor != null) {
                cursor.close();
            }

            // Both lists are reversed together, so index 0 becomes the oldest reading and the
            // graph runs forward in time while the dates stay aligned with their weights.
            Collections.reverse(weights);
            Collections.reverse(dates);
            int size = weights.size();
            // Sized to the actual count: three readings give three labels, and none gives an empty
            // array.
            dateLabels = new String[size];
            String[] mDate = new String[size];
            if (size > 0) {
                float total = 0;
                for (int i = 0; i < size; i++) {
                    total = total + weights.get(i).floatValue();
                    dateLabels[i] = dates.get(i);
                }
                // The mean of the readings shown is compared with initialWeight. For example,
                // 70.0, 71.5 and 72.0 average about 71.17, which is above an initial 71.0, so the
                // heavier text is used with the count 3. Only exact float equality picks the equal
                // text.
                float averageFloat = total / size;
                // With no initialWeight stored, the average text keeps whatever it showed before.
                if (StartWeightNum != null) {
                    if (averageFloat > Float.parseFloat(StartWeightNum)) {
                        averageWeightTextView.setText(getContext().getString(R.string.average_heavier) + size + getContext().getString(R.string.weight_text));
                    } else if (averageFloat == Float.parseFloat(StartWeightNum)) {
                        averageWeightTextView.setText(getContext().getString(R.string.average_equal) + size + getContext().getString(R.string.weight_text));
                    } else {
                        averageWeightTextView.setText(getContext().getString(R.string.average_lose) + size + getContext().getString(R.string.weight_text));
                    }
                }
                // The number in the trend title is the count of readings found, at most 7, not a
                // span of calendar days.
                weightTrendTextView.setText(getString(R.string.weight_trend) + "（" + size + getContext().getString(R.string.last_days) + "）");
            } else {
                averageWeightTextView.setText(getString(R.string.weight_average));
                weightTrendTextView.setText(getString(R.string.weight_trend) + "（" + size + getContext().getString(R.string.last_days) + "）");
            }

            if (size > 0) {
                // The graph gets the oldest-first list, with a base value of 0.0f passed
                // alongside.
                weightGraphView.setData(weights, 0.0f);
                // Pads the range below by 1 and above by 2, then truncates to int. Readings 70.0
                // to 72.0 give 69 to 74, and 70.4 to 72.6 also give 69 to 74, since 69.4 and 74.6
                // are cut down.
                float minV = Collections.min(weights).floatValue();
                float maxV = Collections.max(weights).floatValue();
                minV = minV - 1;
                maxV = maxV + 2;
                weightGraphView.setRange((int) minV, (int) maxV);
            } else {
                // With no readings, the graph gets the empty list and setRange is not called, so
                // the earlier range stays.
                weightGraphView.setData(weights, 0.0f);
            }
        }
    }

    /**
     * Sends taps on all listed views to onClick, which dispatches by view id, and fills the
     * version label with "V " plus the app version. Must run after ButterKnife.bind, since these
     * fields are null before it.
     */
    @SuppressLint("SetTextI18n")
    private void setClickListeners() {
        avatarRingImage.setOnClickListener(this);
        userNameText.setOnClickListener(this);
        smallBadgeRelativeLayout.setOnClickListener(this);
        toHomePageRelativeLayout.setOnClickListener(this);
        collectionActionRelative.setOnClickListener(this);
        trainHistoryRelative.setOnClickListener(this);
        badgeRelative.setOnClickListener(this);
        bodyInfoLinearLayout.setOnClickListener(this);
        badgeRelativeLayout.setOnClickListener(this);
        shareAppRelativeLayout.setOnClickListener(this);
        praiseEncouragementRelativeLayout.setOnClickListener(this);
        settingRelativeLayout.setOnClickListener(this);
        appVersionNumberText.setText("V " + MethodCollectionUtil.getVersion(getActivity()));
    }

    /**
     * 计算训练历史的个数
     */
    @SuppressLint("SetTextI18n")
    private void refreshTrainHistoryCount() {
        // The total is the non-null onlyoneid rows of hiithistory plus those of history, read one
        // after the other into the same counter. For example, 3 and 2 display "5".
        int count = 0;
        Cursor cursor = (!(database instanceof SQLiteDatabase) ? database.rawQuery("select onlyoneid from hiithistory", new String[]{}) : SQLiteInstrumentation.rawQuery(database, "select onlyoneid from hiithistory", new String[]{}));
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String numText = cursor.getString(0);
                if (numText != null) {
                    count = count + 1;
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        // The second table adds to the same count, so the number shown covers both kinds of
        // training record.
        Cursor cursor1 = (!(database instanceof SQLiteDatabase) ? database.rawQuery("select onlyoneid from history", new String[]{}) : SQLiteInstrumentation.rawQuery(database, "select onlyoneid from history", new String[]{}));
        if (cursor1 != null && cursor1.getCount() > 0) {
            while (cursor1.moveToNext()) {
                String numText = cursor1.getString(0);
                if (numText != null) {
                    count = count + 1;
                }
            }
        }
        if (cursor1 != null) {
            cursor1.close();
        }
        // Same null guard as the collection count, for calls after the views were unbound.
        if (trainHistoryNumText != null) {
            trainHistoryNumText.setText(count + "");
        }
    }

    /**
     * Starts body and zone sync on two new threads on each call. The same task objects are reused,
     * and their run methods are synchronized on the task, so a second start of one task waits for
     * the running one to finish. Body and zone sync lock different objects and run alongside each
     * other.
     */
    private void startSyncThreads() {
        Thread thread = new Thread(bodySyncTask, "BodyThread");
        thread.start();
        Thread threadOne = new Thread(zoneSyncTask, "ThreadOne");
        threadOne.start();
    }

    /**
     * 更新头像、名称和登录状态等信息
     */
    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    private void refreshLoginState() {
        // Touches views directly, so it must run on the handler's thread, as it does from
        // onCreateView and handler codes 3 and 4. The default 1 for a missing loginstatus means a
        // fresh install counts as logged out.
        loginStatus = prefs.getInt("loginstatus", 1);
        gender = prefs.getString("gender", getString(R.string.blank));

        // Avatar rules: a logged-in user with a non-empty "headimage" pref whose file exists gets
        // code 2 to decode it. Otherwise the user gets the default circle for their gender, which
        // is male when gender is empty or anything other than the female string. Logged-out users
        // get the male circle.
        if (loginStatus == 0) {
            //判断是否有头像路径，没有则判断性别，显示默认头像
            String tempUrl = prefs.getString("headimage", null);
            if (tempUrl != null && tempUrl.length() > 0) {
                // The file name comes from UserPreferences.getHeadImage(), not from the "headimage"
                // pref. The pref only has to be non-empty.
                headImagePath = getActivity().getExternalFilesDir("") + "/OneMore/" + UserPreferences.getHeadImage() + ".jpeg";
                if (MethodCollectionUtil.fileIsExists(headImagePath)) {
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);
                } else {
                    if (gender != null && gender.length() > 0) {
                        if (!gender.equals(getString(R.string.female))) {
                            avatarRingImage.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.male_default_circle));
                        } else {
                            avatarRingImage.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.female_default_circle));
                        }
                    } else {
                        avatarRingImage.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.male_default_circle));
                    }
                }
            } else {
                if (gender != null && gender.length() > 0) {
                    if (!gender.equals(getString(R.string.female))) {
                        avatarRingImage.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.male_default_circle));
                    } else {
                        avatarRingImage.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.female_default_circle));
                    }
                } else {
                    avatarRingImage.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.male_default_circle));
                }
            }
        } else {
            avatarRingImage.setImageDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.male_default_circle));
        }

        Message message = new Message();
        if (loginStatus == 0) {
            // Logged-in layout: the small badge and the personal-page entry are shown, and the
            // logged-out label and big logo are hidden. The else branch does the reverse.
            smallBadgeRelativeLayout.setVisibility(View.VISIBLE);
            notLoggedInText.setVisibility(View.GONE);
            toHomePageRelativeLayout.setVisibility(View.VISIBLE);
            bigLogoImageView.setVisibility(View.GONE);
            // The name falls back to the phone number when the stored name is null or empty.
            // Either way it goes through code 0 rather than being set here.
            if (UserPreferences.getName() == null || UserPreferences.getName().equals("")) {
                message.what = 0;
                Bundle bundle = new Bundle();
                bundle.putString("TextInfo", UserPreferences.getPhoneNumber());
                message.setData(bundle);
                handler.sendMessage(message);
            } else {
                message.what = 0;
                Bundle bundle = new Bundle();
                bundle.putString("TextInfo", UserPreferences.getName());
                message.setData(bundle);
                handler.sendMessage(message);
            }
        } else {
            message.what = 1;
            handler.sendMessage(message);
            smallBadgeRelativeLayout.setVisibility(View.GONE);
            notLoggedInText.setVisibility(View.VISIBLE);
            toHomePageRelativeLayout.setVisibility(View.GONE);
            bigLogoImageView.setVisibility(View.VISIBLE);
        }

        // Code 7 is queued after the name or logged-out message, so gender styling and the avatar
        // are applied again once this method has returned.
        Message message1 = new Message();
        message1.what = 7;
        handler.sendMessage(message1);

        // The badge count is written directly here, with the same text as handler code 10.
        int tempNumBadge = MethodCollectionUtil.calculateNumberOfBadges(prefs);
        badgeNumTextView.setText(tempNumBadge + " " + getString(R.string.homepage_badge_text));
        badgeNumText.setText(tempNumBadge + "");
    }

    /**
     * 同步身体详情的相关操作
     */
    @Instrumented
    public class BodySyncTask implements Runnable {

        public BodySyncTask() {
        }

        /**
         * Reconciles the local body table with the user's server records when logged in. Server
         * rows update or fill local rows, newer local rows are pushed up, and leftover local rows
         * are deleted or uploaded. The latest weight is then stored as initialWeight, and code 8
         * asks the UI to redraw the weight card.
         */
        @Override
        public synchronized void run() {
            // The shared lists are cleared first because the same task object runs again on each
            // sync start. The synchronized run keeps two runs of this task from using them at
            // once.
            bodyRecords.clear();
            unsyncedBodyIds.clear();
            localBodyIds.clear();
            // Reads the flag from prefs rather than the cached loginStatus, so a sync started just
            // after a refresh sees the stored value.
            int status = prefs.getInt("loginstatus", 1);
            if (status == 0) {  //如果已经登录，开始同步操作；
                String user = UserPreferences.getUuid();
                SQLiteHelper sqLiteHelper = SQLiteHelper.getInstance(getActivity());
                // When offline, a toast is shown and bodyRecords stays empty, so only the local
                // leftover pass below runs. Its upload step also checks the network.
                if (!sqLiteHelper.isNetworkConnected(getContext())) {
                    SingleToast.showToast(getActivity(), getString(R.string.net_not_connect));
                } else {
                    bodyRecords = DBUtil.getUserBodyDataID(user);
                }


                //将所有本地数据的ID值添加到数组中，同步后数组中剩下的都是未同步的ID
                Cursor cursor = (!(database instanceof SQLiteDatabase) ? database.rawQuery("select onlyoneid from body", null) : SQLiteInstrumentation.rawQuery(database, "select onlyoneid from body", null));
                // Each local id goes into both lists. localBodyIds stays complete for matching,
                // while ids are removed from unsyncedBodyIds as they are reconciled, leaving only
                // the unresolved ones.
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        unsyncedBodyIds.add(cursor.getString(0));
                        localBodyIds.add(cursor.getString(0));
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }

                //服务器中的身体详情大于0，表示遍历所有服务器数据，然后判断删除数据，或者增加数据，或者服务器中的数据更新本地数据；
                if (bodyRecords.size() > 0) {
                    // Server rows are read by index: 0 id, 1 createtime, 2 hidden flag ("yes" when
                    // hidden), 3 name, 4 number. state counts reasons not to insert locally,
                    // adding 1 for a hidden row and 1 per local match; only 0 leads to an insert.
                    int preSize = bodyRecords.size();
                    String oldCreateTime = "";
                    String oldName = "";
                    String oldNumber = "";
                    String oldIsHide = "";
                    for (int i = 0; i < preSize; i++) {
                        int state = 0;
                        if (bodyRecords.get(i)[2].equals("yes")) {
                            state = 1;
                            // Hidden rows whose createtime is 90 or more days back, by
                            // judgeDateDifference, are removed from the server when online. For
                            // example, 120 days deletes and 30 keeps. The row is still compared
                            // with local data below.
                            long days = MethodCollectionUtil.judgeDateDifference(bodyRecords.get(i)[1].replace("T", " "));
                            if (days >= 90) {  //如果时间已经超过了90天，那么在服务器中删除；
                                SQLiteHelper networkHelper = SQLiteHelper.getInstance(getContext());
                                if (networkHelper.isNetworkConnected(getContext())) {
                                    DBUtil.deleteUserBodyData(bodyRecords.get(i)[0], UserPreferences.getUuid());    //删除服务器数据
                                }
                            }
                        }
                        if (localBodyIds.size() > 0) {
                            int localSize = localBodyIds.size();
                            for (int j = 0; j < localSize; j++) {
                                // A linear scan of every local id for each server row, so the work
                                // grows with server rows times local rows.
                                if (bodyRecords.get(i)[0].equals(localBodyIds.get(j))) {  //在本地数据库中找到数据进行对比。
                                    state = state + 1;
                                    Cursor cursor1 = (!(database instanceof SQLiteDatabase) ? database.rawQuery("select createtime,name,number,ishide from body where onlyoneid=?", new String[]{localBodyIds.get(j)}) : SQLiteInstrumentation.rawQuery(database, "select createtime,name,number,ishide from body where onlyoneid=?", new String[]{localBodyIds.get(j)}));
                                    if (cursor1 != null && cursor1.getCount() > 0) {
                                        while (cursor1.moveToNext()) {
                                            // If the query returns more than one row, the values
                                            // of the last one are kept in the old* variables used
                                            // for the comparison and the upload.
                                            oldCreateTime = cursor1.getString(0);
                                            oldName = cursor1.getString(1);
                                            oldNumber = cursor1.getString(2);
                                            oldIsHide = cursor1.getString(3);
                                        }

                                        //对比时间；
                                        int tempSize = MethodCollectionUtil.getTimeCompareSize(oldCreateTime.replace("T", " "), bodyRecords.get(i)[1].replace("T", " "));

                                        if (tempSize == 3) {
                                            //服务器有更新，更新本地数据库；
                                            if (bodyRecords.get(i)[2].equals("yes")) {
                                                if (!(database instanceof SQLiteDatabase)) {
                                                    database.execSQL("update body set createtime=?,name=?,number=?,upload=?,ishide=? where onlyoneid=?", new String[]{bodyRecords.get(i)[1], bodyRecords.get(i)[3], bodyRecords.get(i)[4], "1", "yes", bodyRecords.get(i)[0]});
                                                } else {
                                                    SQLiteInstrumentation.execSQL(database, "update body set createtime=?,name=?,number=?,upload=?,ishide=? where onlyoneid=?", new String[]{bodyRecords.get(i)[1], bodyRecords.get(i)[3], bodyRecords.get(i)[4], "1", "yes", bodyRecords.get(i)[0]});
                                                }
                                            } else {
                                                if (!(database instanceof SQLiteDatabase)) {
                                                    database.execSQL("update body set createtime=?,name=?,number=?,upload=?,ishide=? where onlyoneid=?", new String[]{bodyRecords.get(i)[1], bodyRecords.get(i)[3], bodyRecords.get(i)[4], "1", "no", bodyRecords.get(i)[0]});
                                                } else {
                                                    SQLiteInstrumentation.execSQL(database, "update body set createtime=?,name=?,number=?,upload=?,ishide=? where onlyoneid=?", new String[]{bodyRecords.get(i)[1], bodyRecords.get(i)[3], bodyRecords.get(i)[4], "1", "no", bodyRecords.get(i)[0]});
                                                }
                                            }
                                            unsyncedBodyIds.remove(localBodyIds.get(j));
                                        } else if (tempSize == 1) { //本地数据更新，需要上传到服务器。
                                            SQLiteHelper networkHelper = SQLiteHelper.getInstance(getContext());
                                            if (networkHelper.isNetworkConnected(getContext())) {
                                                // updateBodyData sends the local fields under the
                                                // server id. Only a "1" reply marks the local row
                                                // uploaded, but the id leaves unsyncedBodyIds
                                                // whenever this branch ran online.
                                                String flag = DBUtil.updateBodyData(bodyRecords.get(i)[0], oldCreateTime, oldName, oldNumber, oldIsHide);
                                                if (flag.equals("1")) {
                                                    if (!(database instanceof SQLiteDatabase)) {
                                                        database.execSQL("update body set upload=? where onlyoneid=?", new String[]{"1", bodyRecords.get(i)[0]});
                                                    } else {
                                                        SQLiteInstrumentation.execSQL(database, "update body set upload=? where onlyoneid=?", new String[]{"1", bodyRecords.get(i)[0]});
                                                    }
                                                }
                                                unsyncedBodyIds.remove(localBodyIds.get(j));
                                            }
                                        }
                                    }
                                    if (cursor1 != null) {
                                        cursor1.close();
                                    }
                                }
                            }
                        }
                        // A visible server row with no local match is inserted with upload true. A
                        // hidden server row without a local match starts at state 1 and is not
                        // inserted.
                        if (state == 0) {  //找不到本地数据则添加上本地。
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("onlyoneid", bodyRecords.get(i)[0]);
                            contentValues.put("createtime", bodyRecords.get(i)[1]);
                            contentValues.put("name", bodyRecords.get(i)[3]);
                            contentValues.put("number", bodyRecords.get(i)[4]);
                            contentValues.put("upload", true);
                            contentValues.put("ishide", bodyRecords.get(i)[2]);
                            if (!(database instanceof SQLiteDatabase)) {
                                database.insert("body", null, contentValues);
                            } else {
                                SQLiteInstrumentation.insert(database, "body", null, contentValues);
                            }
                        }
                    }
                }

                //unsyncedBodyIds 剩余的数据只有可能是上传，删除，和上传失败的数据；
                if (unsyncedBodyIds.size() > 0) {
                    int sizeOne = unsyncedBodyIds.size();
                    for (int j = 0; j < sizeOne; j++) {
                        Cursor cursor2 = (!(database instanceof SQLiteDatabase) ? database.rawQuery("select onlyoneid,createtime,name,number,ishide,upload from body where upload=? and onlyoneid=?", new String[]{"-1", unsyncedBodyIds.get(j)}) : SQLiteInstrumentation.rawQuery(database, "select onlyoneid,createtime,name,number,ishide,upload from body where upload=? and onlyoneid=?", new String[]{"-1", unsyncedBodyIds.get(j)}));
                        if (cursor2 != null && cursor2.getCount() > 0) {
                            while (cursor2.moveToNext()) {
                                // Hidden rows (ishide "yes") are deleted locally. Visible rows are
                                // sent with InsertBodyData when online and marked upload "1" on a
                                // "1" reply; otherwise they stay "-1" for the next run.
                                if (cursor2.getString(4).equals("yes")) {
                                    //删除；
                                    if (!(database instanceof SQLiteDatabase)) {
                                        database.execSQL("delete from body where onlyoneid=?", new String[]{unsyncedBodyIds.get(j)});
                                    } else {
                                        SQLiteInstrumentation.execSQL(database, "delete from body where onlyoneid=?", new String[]{unsyncedBodyIds.get(j)});
                                    }
                                } else {
                                    if (!cursor2.getString(5).equals("1")) {
                                        SQLiteHelper networkHelper = SQLiteHelper.getInstance(getContext());
                                        if (networkHelper.isNetworkConnected(getContext())) {
                                            String flagSign = DBUtil.InsertBodyData(cursor2.getString(0), UserPreferences.getUuid(), cursor2.getString(1), cursor2.getString(2), cursor2.getString(3));
                                            if (flagSign.equals("1")) {
                                                if (!(database instanceof SQLiteDatabase)) {
                                                    database.execSQL("update body set upload=? where onlyoneid=?", new String[]{"1", cursor2.getString(0)});
                                                } else {
                                                    SQLiteInstrumentation.execSQL(database, "update body set upload=? where onlyoneid=?", new String[]{"1", cursor2.getString(0)});
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (cursor2 != null) {
                            cursor2.close();
                        }
                    }
                }

                // initialWeight becomes the number of the newest non-hidden weight row. Without
                // one, a logged-in user gets the server's initial weight as a string and others
                // get null, which refreshWeightInfo shows as "--.-".
                Cursor cursor1 = (!(database instanceof SQLiteDatabase) ? database.rawQuery("select number from body where name=? and ishide='no' order by createtime desc limit 1", new String[]{getContext().getString(R.string.weight)}) : SQLiteInstrumentation.rawQuery(database, "select number from body where name=? and ishide='no' order by createtime desc limit 1", new String[]{getContext().getString(R.string.weight)}));
                if (cursor1 != null && cursor1.getCount() > 0) {
                    while (cursor1.moveToNext()) {
                        UserPreferences.setInitialWeight(cursor1.getString(0));
                    }
                } else {
                    if (UserPreferences.getLoginStatus() == 0) {  //登录
                        UserPreferences.setInitialWeight(DBUtil.getUserInitWeight(UserPreferences.getUuid()) + "");
                    } else {
                        UserPreferences.setInitialWeight(null);
                    }
                }
                if (cursor1 != null) {
                    cursor1.close();
                }
                // Code 8 redraws the weight card on the handler's thread using the initialWeight
                // just stored.
                Message message = new Message();
                message.what = 8;
                handler.sendMessage(message);
            }
        }
    }


    /**
     * The single BodySyncTask reused by every startSyncThreads call. The three lists below are its
     * working state, cleared at the start of each run.
     */
    public BodySyncTask bodySyncTask = new BodySyncTask();
    private List<String[]> bodyRecords = new ArrayList<>();
    private List<String> unsyncedBodyIds = new ArrayList<>();
    private List<String> localBodyIds = new ArrayList<>();


    /**
     * 同步空间的相关操作
     */
    @Instrumented
    public class ZoneSyncTask implements Runnable {

        public ZoneSyncTask() {
        }

        /**
         * Same reconcile pattern as body sync, for the zone table and its zoneimage rows. It pulls
         * server zones when online, matches each against local rows by id, pushes or deletes the
         * leftovers, and finally calls the registered update listener if one exists. All of this
         * runs only when logged in.
         */
        @SuppressLint("LongLogTag")
        @Override
        public synchronized void run() {
            zoneRecords.clear();
            unsyncedZoneIds.clear();
            localZoneIds.clear();
            int status = prefs.getInt("loginstatus", 1);
            if (status == 0) {  //如果已经登录，开始同步操作；
                String user = UserPreferences.getUuid();
                SQLiteHelper sqLiteHelper = SQLiteHelper.getInstance(getContext());
                // Unlike body sync, being offline shows no toast here; zoneRecords simply stays
                // empty.
                if (sqLiteHelper.isNetworkConnected(getContext())) {
                    zoneRecords = DBUtil.getUserDynamicDataID(user);
                }
                //将所有本地数据的ID值添加到数组中，同步后数组中剩下的都是未同步的ID
                Cursor cursor = (!(database instanceof SQLiteDatabase) ? database.rawQuery("select onlyoneid from zone", null) : SQLiteInstrumentation.rawQuery(database, "select onlyoneid from zone", null));
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        unsyncedZoneIds.add(cursor.getString(0));
                        localZoneIds.add(cursor.getString(0));
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
                //服务器中的空间数据大于0，表示遍历所有服务器数据，然后判断删除数据，或者增加数据，或者服务器中的数据更新本地数据；
                if (zoneRecords.size() > 0) {
                    int preSize = zoneRecords.size();
                    String oldCreateTime = "";
                    String oldChangeTime = "";
                    String oldText = "";
                    String oldVideo = "";
                    String oldAddress = "";
                    String oldImage = "";
                    String oldShowOrHide = "";
                    String oldIsHide = "";
                    for (int i = 0; i < preSize; i++) {
                        int state = 0;
                        // Server zone arrays are read by index: 0 id, 2 createtime, 3 changetime,
                        // 4 text, 5 video, 6 address, 7 haveimage, 8 showorhide, 9 ishide; index 1
                        // is not read. Null text, video and address become empty strings so
                        // comparisons and inserts never see null.
                        String zoneId = zoneRecords.get(i)[0];
                        String createTime = zoneRecords.get(i)[2];
                        String changeTime = zoneRecords.get(i)[3];
                        String text = zoneRecords.get(i)[4];
                        String video = zoneRecords.get(i)[5];
                        String address = zoneRecords.get(i)[6];
                        if (text == null) {
                            text = "";
                        }
                        if (video == null) {
                            video = "";
                        }
                        if (address == null) {
                            address = "";
                        }
                        String haveImage = zoneRecords.get(i)[7];
                        String showOrHide = zoneRecords.get(i)[8];
                        String isHide = zoneRecords.get(i)[9];
                        // A null ishide leaves state at 0, so such a zone can still be inserted
                        // when no local row matches it.
                        if (isHide != null) {
                            if (isHide.equals("yes")) {
                                state = 1;
                                // Hidden zones age from changetime, not createtime. After 90 or
                                // more days they are removed from the server when online.
                                long days = MethodCollectionUtil.judgeDateDifference(changeTime.replace("T", " "));
                                if (days >= 90) {  //如果时间已经超过了90天，那么在服务器中删除；
                                    SQLiteHelper networkHelper = SQLiteHelper.getInstance(getContext());
                                    if (networkHelper.isNetworkConnected(getContext())) {
                                        DBUtil.deleteUserZoneData(zoneId, UserPreferences.getUuid());    //删除服务器数据
                                    }
                                }
                            } else if (isHide.equals("delete")) { //删除数据及其图片；
                                state = 1;
                                if (!(video.length() > 0)) {
                                    if (haveImage.equals("yes")) {
                                        SQLiteHelper networkHelper = SQLiteHelper.getInstance(getContext());
                                        if (networkHelper.isNetworkConnected(getContext())) {
                                            List<String> tempIdArr = DBUtil.getZoneImageIdFromZoneId(zoneId);
                                            if (tempIdArr.size() > 0) {  //先删除图片先；
                                                int countImage = tempIdArr.size();
                                                for (int k = 0; k < countImage; k++) {
                                                    String tempIdString = tempIdArr.get(k);
                                                    MethodCollectionUtil.deleteZoneImageFromOSS(getContext(), tempIdString + ".jpeg");
                                                    DBUtil.deleteUserZoneImageDataFromId(tempIdString);
                                                }
                                            } else {  //如果没图片，则更新服务器数据；
                                                DBUtil.updateZoneData(zoneId, UserPreferences.getUuid());
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Each server zone is checked against every local id. A match adds 1 to
                        // state, which blocks the insert further down.
                        if (localZoneIds.size() > 0) {
                            int localSize = localZoneIds.size();
                            for (int j = 0; j < localSize; j++) {
                                String tempZoneId = localZoneIds.get(j);
                                if (zoneId.equals(tempZoneId)) {
                                    //在本地数据库中找到数据进行对比。
                                    state = state + 1;
                                    // select * is read by position: 1 createtime, 2 changetime, 3
                                    // showorhide, 4 text, 5 address, 6 upload, 7 haveimage, 8
                                    // video, 9 ishide. The zone table's column order must stay as
                                    // these indexes expect.
                                    Cursor cursor1 = (!(database instanceof SQLiteDatabase) ? database.rawQuery("select * from zone where onlyoneid=?", new String[]{tempZoneId}) : SQLiteInstrumentation.rawQuery(database, "select * from zone where onlyoneid=?", new String[]{tempZoneId}));
                                    if (cursor1 != null && cursor1.getCount() > 0) {
                                        while (cursor1.moveToNext()) {
                                            oldCreateTime = cursor1.getString(1);
                                            oldChangeTime = cursor1.getString(2);
                                            oldShowOrHide = cursor1.getString(3);
                                            oldText = cursor1.getString(4);
                                            oldAddress = cursor1.getString(5);
                                            String uploadOne = cursor1.getString(6);
                                            oldImage = cursor1.getString(7);
                                            oldVideo = cursor1.getString(8);
                                            if (oldText == null) {
                                                oldText = "";
                                            }
                                            if (oldAddress == null) {
                                                oldAddress = "";
                                            }
                                            if (oldVideo == null) {
                                                oldVideo = "";
                                            }
                                            oldIsHide = cursor1.getString(9);
                                        }

                                        // Server image rows for this zone are fetched only when
                                        // online. Offline the list stays empty, so a server-wins
                                        // update changes no image rows.
                                        List<String[]> zoneImageArr = new ArrayList<>();  //服务器中的图片数据；
                                        SQLiteHelper networkHelper = SQLiteHelper.getInstance(getContext());
                                        if (networkHelper.isNetworkConnected(getContext())) {
                                            zoneImageArr = DBUtil.getDynamicImageData(zoneId);
                                        }

                                        //对比时间；
                                        int tempSize = MethodCollectionUtil.getTimeCompareSize(oldChangeTime.replace("T", " "), zoneRecords.get(i)[3].replace("T", " "));

                                        // Server values overwrite every local zone column and set
                                        // upload to "1", including ishide, which may be "yes",
                                        // "delete" or null as the server sent it.
                                        if (tempSize == 3) {
                                            if (!(database instanceof SQLiteDatabase)) {
                                                database.execSQL("update zone set createtime=?,changetime=?,ishide=?,haveimage=?,text=?,video=?,address=?,upload=?,showorhide=? where onlyoneid=?", new String[]{createTime, changeTime, isHide, haveImage, text, video, address, "1", showOrHide, zoneId});
                                            } else {
                                                SQLiteInstrumentation.execSQL(database, "update zone set createtime=?,changetime=?,ishide=?,haveimage=?,text=?,video=?,address=?,upload=?,showorhide=? where onlyoneid=?", new String[]{createTime, changeTime, isHide, haveImage, text, video, address, "1", showOrHide, zoneId});
                                            }
                                            if (zoneImageArr.size() > 0) {
                                                int imageCount = zoneImageArr.size();
                                                for (int m = 0; m < imageCount; m++) {
                                                    if (!(database instanceof SQLiteDatabase)) {
                                                        // Server image arrays by index: 0 image id, 1 zone
                                                        // id, 2 createtime, 3 upload. Only existing local
                                                        // zoneimage rows with that id pair are updated; none
                                                        // are inserted here.
                                                        database.execSQL("update zoneimage set createtime=? , upload=? where zoneid=? and onlyoneid=?", new String[]{zoneImageArr.get(m)[2], zoneImageArr.get(m)[3], zoneImageArr.get(m)[1], zoneImageArr.get(m)[0]});
                                                    } else {
                                                        SQLiteInstrumentation.execSQL(database, "update zoneimage set createtime=? , upload=? where zoneid=? and onlyoneid=?", new String[]{zoneImageArr.get(m)[2], zoneImageArr.get(m)[3], zoneImageArr.get(m)[1], zoneImageArr.get(m)[0]});
                                                    }
                                                }
                                            }

                                            unsyncedZoneIds.remove(tempZoneId);
                                        } else if (tempSize == 1) { //本地数据更新，需要上传到服务器。
                                            SQLiteHelper sqLiteHelper1 = SQLiteHelper.getInstance(getContext());
                                            if (sqLiteHelper1.isNetworkConnected(getContext())) {
                                                // Sends all local fields for the zone. Its images
                                                // follow only when the local haveimage is "yes".
                                                DBUtil.updateZoneAllData(zoneId, user, oldCreateTime, oldChangeTime, oldText, oldVideo, oldAddress, oldImage, oldShowOrHide, oldIsHide);
                                                if (oldImage.equals("yes")) {
                                                    // zoneimage rows are read by position: 0 id, 1
                                                    // createtime, 2 zoneid, 3 upload. Each row is sent
                                                    // with updateDynamicImageData.
                                                    Cursor cursorTwo = (!(database instanceof SQLiteDatabase) ? database.rawQuery("select * from zoneimage where zoneid=?", new String[]{zoneId}) : SQLiteInstrumentation.rawQuery(database, "select * from zoneimage where zoneid=?", new String[]{zoneId}));
                                                    if (cursorTwo != null && cursorTwo.getCount() > 0) {
                                                        while (cursorTwo.moveToNext()) {
                                                            String onlyId = cursorTwo.getString(0);
                                                            String createTime1 = cursorTwo.getString(1);
                                                            String zoneId1 = cursorTwo.getString(2);
                                                            String upload1 = cursorTwo.getString(3);
                                                            DBUtil.updateDynamicImageData(onlyId, upload1, createTime1, zoneId1);
                                                        }
                                                    }
                                                    if (cursorTwo != null) {
                                                        cursorTwo.close();
                                                    }
                                                }
                                                // The id leaves unsyncedZoneIds once this branch has
                                                // run online, so the leftover pass does not upload
                                                // it again.
                                                unsyncedZoneIds.remove(tempZoneId);
                                            }
                                        }
                                    }
                                    if (cursor1 != null) {
                                        cursor1.close();
                                    }
                                }

                            }
                        }

                        // A server zone with no local row is stored with upload "1" and the
                        // server's ishide value, unless it is hidden or deleted.
                        if (state == 0) {  //找不到本地数据则添加上本地。
                            // All ten columns are filled from the normalized server values, so
                            // text, video and address are stored as empty strings rather than
                            // null.
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("onlyoneid", zoneId);
                            contentValues.put("createtime", createTime);
                            contentValues.put("changetime", changeTime);
                            contentValues.put("showorhide", showOrHide);
                            contentValues.put("text", text);
                            contentValues.put("address", address);
                            contentValues.put("upload", "1");
                            contentValues.put("haveimage", haveImage);
                            contentValues.put("video", video);
                            contentValues.put("ishide", isHide);
                            if (!(database instanceof SQLiteDatabase)) {
                                database.insert("zone", null, contentValues);
                            } else {
                                SQLiteInstrumentation.insert(database, "zone", null, contentValues);
                            }
                            // Cleared so the same ContentValues can be reused for image rows. Each
                            // image iteration sets all four keys again.
                            contentValues.clear();
                            SQLiteHelper networkHelper = SQLiteHelper.getInstance(getContext());
                            if (networkHelper.isNetworkConnected(getContext())) {
                                // Each server image id gets a zoneimage row with the zone's
                                // createtime and upload "1", and then its bytes are downloaded. A
                                // null download keeps the row but saves no file.
                                List<String> imageIdArr = DBUtil.getZoneImageIdFromZoneId(zoneId);  //下载图片
                                if (imageIdArr.size() > 0) {
                                    int imageIdCount = imageIdArr.size();
                                    for (int n = 0; n < imageIdCount; n++) {
                                        contentValues.put("onlyoneid", imageIdArr.get(n));
                                        contentValues.put("createtime", createTime);
                                        contentValues.put("upload", "1");
                                        contentValues.put("zoneid", zoneId);
                                        if (!(database instanceof SQLiteDatabase)) {
                                            database.insert("zoneimage", null, contentValues);
                                        } else {
                                            SQLiteInstrumentation.insert(database, "zoneimage", null, contentValues);
                                        }

                                        //获取保存图片
                                        byte[] imgBytes = MethodCollectionUtil.downLoadImageFromOOS(getContext(), imageIdArr.get(n) + ".jpeg");
                                        if (imgBytes != null) {
                                            // Two files are saved per image in the zone image
                                            // directory: the full picture as id + ".jpeg" and a
                                            // bitmap from getBitmapByBytes as id + "little.jpeg".
                                            // These are the names the delete path below removes.
                                            Bitmap zoneImage = MethodCollectionUtil.getPicFromBytes(imgBytes, null);
                                            Bitmap zoneLittleImage = MethodCollectionUtil.getBitmapByBytes(imgBytes);
                                            String saveDir = StorageDirs.getUserZoneImageDir(getActivity());
                                            MethodCollectionUtil.saveBitmap(zoneImage, getContext(), saveDir, imageIdArr.get(n) + ".jpeg");
                                            MethodCollectionUtil.saveBitmap(zoneLittleImage, getContext(), saveDir, imageIdArr.get(n) + "little" + ".jpeg");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Leftover local zones: those with ishide "yes" are removed along with their image
                // files and rows. Others with upload "upload" or "-1" are sent to the server when
                // online, and zones with any other upload value are left as they are.
                if (unsyncedZoneIds.size() > 0) {
                    int sizeTwo = unsyncedZoneIds.size();
                    for (int m = 0; m < sizeTwo; m++) {
                        Cursor cursor3 = (!(database instanceof SQLiteDatabase) ? database.rawQuery("select * from zone where onlyoneid=?", new String[]{unsyncedZoneIds.get(m)}) : SQLiteInstrumentation.rawQuery(database, "select * from zone where onlyoneid=?", new String[]{unsyncedZoneIds.get(m)}));
                        if (cursor3 != null && cursor3.getCount() > 0) {
                            while (cursor3.moveToNext()) {
                                String createTime1 = cursor3.getString(1);
                                String changeTime1 = cursor3.getString(2);
                                String showOrHide1 = cursor3.getString(3);
                                String text1 = cursor3.getString(4);
                                String address1 = cursor3.getString(5);
                                String video1 = cursor3.getString(8);
                                if (text1 == null) {
                                    text1 = "";
                                }
                                if (address1 == null) {
                                    address1 = "";
                                }
                                if (video1 == null) {
                                    video1 = "";
                                }
                                String upload1 = cursor3.getString(6);
                                String haveImage1 = cursor3.getString(7);
                                String isHide1 = cursor3.getString(9);
                                if (isHide1.equals("yes")) {
                                    //删除图片和数据；
                                    Cursor cursorOne = (!(database instanceof SQLiteDatabase) ? database.rawQuery("select onlyoneid from zoneimage where zoneid=?", new String[]{unsyncedZoneIds.get(m)}) : SQLiteInstrumentation.rawQuery(database, "select onlyoneid from zoneimage where zoneid=?", new String[]{unsyncedZoneIds.get(m)}));
                                    if (cursorOne != null && cursorOne.getCount() > 0) {
                                        while (cursorOne.moveToNext()) {
                                            //先删除手机相应图片；
                                            String imageId = cursorOne.getString(0);
                                            // Builds both file paths per image from the zone image
                                            // directory, matching the two names the download step
                                            // saves.
                                            String fileString = StorageDirs.getUserZoneImageDir(getActivity()) + imageId + ".jpeg";
                                            String fileLittleString = StorageDirs.getUserZoneImageDir(getActivity()) + imageId + "little.jpeg";

                                            MethodCollectionUtil.deleteFile(fileString);
                                            MethodCollectionUtil.deleteFile(fileLittleString);
                                        }
                                    }
                                    if (cursorOne != null) {
                                        cursorOne.close();
                                    }

                                    // zoneimage rows are deleted after their ids were used to find
                                    // the files, and before the zone row itself.
                                    if (!(database instanceof SQLiteDatabase)) {
                                        database.execSQL("delete from zoneimage where zoneid=?", new String[]{unsyncedZoneIds.get(m)});
                                    } else {
                                        SQLiteInstrumentation.execSQL(database, "delete from zoneimage where zoneid=?", new String[]{unsyncedZoneIds.get(m)});
                                    }
                                    if (!(database instanceof SQLiteDatabase)) {
                                        database.execSQL("delete from zone where onlyoneid=?", new String[]{unsyncedZoneIds.get(m)});
                                    } else {
                                        SQLiteInstrumentation.execSQL(database, "delete from zone where onlyoneid=?", new String[]{unsyncedZoneIds.get(m)});
                                    }
                                } else {
                                    if (upload1.equals("upload") || upload1.equals("-1")) { //上传自己
                                        SQLiteHelper networkHelper = SQLiteHelper.getInstance(getContext());
                                        if (networkHelper.isNetworkConnected(getContext())) {
                                            // The upload keeps the local ishide value, so a zone
                                            // marked "delete" locally is sent with that flag.
                                            String flagSign = DBUtil.InsertZoneData(unsyncedZoneIds.get(m), UserPreferences.getUuid(), createTime1, changeTime1, text1, video1, address1, haveImage1, showOrHide1, isHide1);
                                            // upload becomes "1" only on a "1" reply. The image
                                            // uploads below run whether or not that succeeded.
                                            if (flagSign.equals("1")) {
                                                if (!(database instanceof SQLiteDatabase)) {
                                                    database.execSQL("update zone set upload=? where onlyoneid=?", new String[]{"1", cursor3.getString(0)});
                                                } else {
                                                    SQLiteInstrumentation.execSQL(database, "update zone set upload=? where onlyoneid=?", new String[]{"1", cursor3.getString(0)});
                                                }
                                            }
                                            Cursor cursorTwo = (!(database instanceof SQLiteDatabase) ? database.rawQuery("select * from zoneimage where zoneid=?", new String[]{unsyncedZoneIds.get(m)}) : SQLiteInstrumentation.rawQuery(database, "select * from zoneimage where zoneid=?", new String[]{unsyncedZoneIds.get(m)}));
                                            if (cursorTwo != null && cursorTwo.getCount() > 0) {
                                                while (cursorTwo.moveToNext()) {
                                                    String onlyId = cursorTwo.getString(0);
                                                    String createTime2 = cursorTwo.getString(1);
                                                    String zoneId = cursorTwo.getString(2);
                                                    String upload2 = cursorTwo.getString(3);
                                                    // The full-size file, id + ".jpeg", is uploaded; the
                                                    // "little" copy is not.
                                                    String realImageUrl = StorageDirs.getUserZoneImageDir(getActivity()) + onlyId + ".jpeg";

                                                    // A one-element array so the anonymous callback can
                                                    // store the result, since captured locals must be
                                                    // effectively final.
                                                    final String[] result = {""};
                                                    CountDownLatch uploadDone = new CountDownLatch(1);
                                                    // The callback is set before the upload call
                                                    // starts and awaited before the next image is
                                                    // handled. It captures this iteration's onlyId,
                                                    // upload2 and createTime2.
                                                    AppDataManager.getInstance().setUploadCallback(new AppDataManager.UploadCallback() {
                                                        @Override
                                                        public void onResult(String data) {
                                                            result[0] = data;
                                                            // "onResponse" records the image on the server with
                                                            // "1" and marks the local row "2". "onFailure"
                                                            // records it with "-1" and marks it "-2". Any other
                                                            // value updates nothing but still releases the
                                                            // latch.
                                                            if (result[0].equals("onResponse")) {
                                                                String flag = DBUtil.insertZoneImageData(onlyId, upload2, createTime2, "1");
                                                                if (flag.equals("1")) {
                                                                    if (!(database instanceof SQLiteDatabase)) {
                                                                        database.execSQL("update zoneimage set upload=? where onlyoneid=?", new String[]{"2", onlyId});
                                                                    } else {
                                                                        SQLiteInstrumentation.execSQL(database, "update zoneimage set upload=? where onlyoneid=?", new String[]{"2", onlyId});
                                                                    }
                                                                }
                                                            } else if (result[0].equals("onFailure")) {
                                                                String flag = DBUtil.insertZoneImageData(onlyId, upload2, createTime2, "-1");
                                                                if (flag.equals("1")) {
                                                                    if (!(database instanceof SQLiteDatabase)) {
                                                                        database.execSQL("update zoneimage set upload=? where onlyoneid=?", new String[]{"-2", onlyId});
                                                                    } else {
                                                                        SQLiteInstrumentation.execSQL(database, "update zoneimage set upload=? where onlyoneid=?", new String[]{"-2", onlyId});
                                                                    }
                                                                }
                                                            }
                                                            // Counted down last, after the database writes, so
                                                            // the waiting sync thread resumes only once this
                                                            // image's rows are written.
                                                            uploadDone.countDown();
                                                        }
                                                    });

                                                    MethodCollectionUtil.uploadImageToOSSReturn(getContext(), realImageUrl, onlyId);
                                                    MethodCollectionUtil.awaitUpload(uploadDone);

                                                }
                                            }
                                            if (cursorTwo != null) {
                                                cursorTwo.close();
                                            }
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

                // Fetched at the end of the logged-in path, so a registered listener hears of the
                // finished zone pass. Nothing happens when none is set.
                ListenerRegistry.OnUpdateListener listener = ListenerRegistry.getInstance().getUpdateListener();
                if (listener != null) {
                    listener.onUpdate();
                }

            }
        }
    }


    /**
     * The reused ZoneSyncTask and its working lists, cleared at each run's start. localZoneIds
     * keeps every local id, while unsyncedZoneIds shrinks as zones are reconciled.
     */
    private ZoneSyncTask zoneSyncTask = new ZoneSyncTask();
    private List<String[]> zoneRecords = new ArrayList<>();
    private List<String> unsyncedZoneIds = new ArrayList<>();
    private List<String> localZoneIds = new ArrayList<>();  //保存本地空间数据ID

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The begin and end instrumentation calls bracket the whole view setup for timing.
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.HomePageFragment");
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_homepage, container, false);
        SQLiteHelper helper = SQLiteHelper.getInstance(getActivity());
        // One handle, opened before binding and held for the fragment's life; the sync threads
        // started below use it too.
        database = helper.getReadableDatabase();
        // Views must be bound before refreshLoginState and setClickListeners, which dereference
        // the bound fields.
        unbinder = ButterKnife.bind(this, rootView);

        // Prefs must be loaded before refreshLoginState and before the sync threads start, since
        // all of them read it at once.
        prefs = getActivity().getSharedPreferences("UserLoginParameter", Context.MODE_PRIVATE);

        refreshLoginState();
        setClickListeners();
        // Sync starts after prefs and database exist, since the run methods read both. Their code
        // 8 results arrive on the handler after this method returns.
        startSyncThreads();
        refreshCollectionCount();
        refreshTrainHistoryCount();
        refreshWeightInfo();
        // Callbacks are registered last, so events posted through them only reach a fully set-up
        // screen.
        setupEventCallbacks();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.HomePageFragment");
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings, which clears the bound view fields. The two count
        // refresh methods null-check their text view for this case.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        // Wraps super.onResume with instrumentation begin and end calls, with no other work.
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.HomePageFragment");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.HomePageFragment");
    }

    @Override
    public void onStart() {
        // Wraps super.onStart with instrumentation begin and end calls, with no other work.
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.HomePageFragment");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.HomePageFragment");
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Dispatches by view id, with several ids sharing one branch. Ids that match no case fall
        // to default and do nothing.
        switch (v.getId()) {
            case R.id.homepage_avatarring_imageview:
            case R.id.homepage_username_textview:
                // Uses the cached loginStatus from the last refreshLoginState to choose between
                // editing the profile and the login screen.
                if (loginStatus == 0) {  //如果为0，表示登录，则去登录修改个人信息；
                    Intent intent = new Intent(getActivity(), EditUserInfoActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginMethodActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.homepage_to_homepage_relativelayout:  //个人主页；
                Intent personalHomepageIntent = new Intent(getActivity(), PersonalHomepageActivity.class);
                startActivity(personalHomepageIntent);
                break;

            case R.id.homepage_gendersmallbadge_relativelayout:
            case R.id.homepage_badge_relativelayout:
            case R.id.homepage_badge_relative:
                Intent intent = new Intent(getContext(), NumberOfBadgesActivity.class);
                // Starts the badge screen only when the package manager resolves the intent with
                // the given flags. An ActivityNotFoundException is ignored, so the tap then does
                // nothing.
                if (getActivity().getPackageManager().resolveActivity(intent, 0x00010000) != null) {
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
                break;

            case R.id.homepage_collectionaction_relative:  //点击我的动作收藏跳转到对应页面；
                Intent intent1 = new Intent(getContext(), ActionRecordActivity.class);
                if (getActivity().getPackageManager().resolveActivity(intent1, 0x00010000) != null) {
                    try {
                        startActivity(intent1);
                    } catch (ActivityNotFoundException e) {
                    }
                }
                break;

            case R.id.homepage_trainhistory_relative:
                Intent intent3 = new Intent(getContext(), MyTrainHistoryActivity.class);
                if (getActivity().getPackageManager().resolveActivity(intent3, 0x00010000) != null) {
                    try {
                        startActivity(intent3);
                    } catch (ActivityNotFoundException e) {
                    }
                }
                break;

            case R.id.homepage_showbodyinfo_linearlayout:
                Intent intent2 = new Intent(getActivity(), WeightAndBodyFatActivity.class);
                // The extra "page" is 0 for WeightAndBodyFatActivity to read.
                intent2.putExtra("page", 0);
                if (getActivity().getPackageManager().resolveActivity(intent2, 0x00010000) != null) {
                    try {
                        startActivity(intent2);
                    } catch (ActivityNotFoundException e) {
                    }
                }
                break;

            case R.id.homepage_shareapp_relativelayout:
                ShareToThirdPartyDialog shareToThirdPartyDialog = new ShareToThirdPartyDialog();
                Bundle bundle = new Bundle();
                // Passes EnterWay "HOME_PAGE" in the arguments; the dialog is shown through the
                // child fragment manager so it is tied to this fragment.
                bundle.putString("EnterWay", "HOME_PAGE");
                shareToThirdPartyDialog.setArguments(bundle);
                shareToThirdPartyDialog.show(getChildFragmentManager(), "ShareToThirdPartyDialog");
                break;

            case R.id.homepage_praiseencouragement_relativelayout:
                try {
                    // Opens the store page for this app's package through a market URI. If nothing
                    // resolves, nothing happens; an exception thrown elsewhere in the block shows
                    // the no-store toast and prints the stack trace.
                    Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                    Intent intentPraise = new Intent(Intent.ACTION_VIEW, uri);
                    intentPraise.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (getActivity().getPackageManager().resolveActivity(intentPraise, 0x00010000) != null) {
                        try {
                            startActivity(intentPraise);
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), getString(R.string.no_play_store), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;

            case R.id.homepage_setting_relativelayout:
                // Settings open without a resolve check, unlike the badge, collection, history and
                // body screens.
                Intent intent5 = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent5);
                break;
            default:
                break;
        }

    }
}
