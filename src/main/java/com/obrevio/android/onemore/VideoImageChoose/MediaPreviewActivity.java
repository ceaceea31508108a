/*
 * Lets the user page through media full-screen and mark items in the selection shared with the
 * grid screen, then returns the result to whatever started it. The starting page arrives as the
 * "default_position" extra. onCreate reads it, builds the views and pager, registers as selection
 * listener and calls onSelectionChanged for that page so the icon and count show the current state
 * at once. Tapping content slides both bars away or back, tapping a video opens VideoActivity, and
 * send returns the selection, or only the page on screen when nothing is selected.
 */
package com.obrevio.android.onemore.VideoImageChoose;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.VideoImageChoose.adapter.MediaPreviewAdapter;
import com.obrevio.android.onemore.VideoImageChoose.entity.MediaEntity;
import com.obrevio.android.onemore.VideoImageChoose.entity.MediaPickConfig;
import com.obrevio.android.onemore.VideoImageChoose.selection.MediaSelector;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Full-screen pager over the static mediaList set by start. Selecting here updates the shared
 * MediaSelector.
 */
@Instrumented
public class MediaPreviewActivity extends AppCompatActivity implements MediaSelector.SelectionListener {

    /**
     * Static so that start can hand over the list without parceling it. The activity must be
     * started through start, or this may be null or belong to an earlier launch.
     */
    private static List<MediaEntity> mediaList;
    /**
     * Holds only the start page; the page on screen is read from viewPager.getCurrentItem().
     */
    private int currentPosition;
    private ViewPager viewPager;
    private RelativeLayout topBar;
    private TextView pageIndicator;
    private ImageView selectIcon;
    private TextView selectedCountText;
    private RelativeLayout bottomBar;
    private MediaPreviewAdapter previewAdapter;
    private MediaSelector selectionManager = MediaSelector.getInstance();
    /**
     * Flips when a show or hide animation starts, not when it ends.
     */
    private boolean barsVisible = true;
    private MediaPickConfig pickConfig = MediaPickConfig.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_preview);
        // Must precede initViews, which formats the indicator from currentPosition.
        readIntentPosition();
        setTransparentStatusBar();
        initViews();
        setupPager();
        registerSelectionListener();
        // Requires a non-empty list and a start position inside it, or get throws; the listener
        // only reports later changes, so the initial state is painted here.
        onSelectionChanged(mediaList.get(currentPosition));
        AppInstrumentation.onActivityCreateEnd();
    }
    @Override
    protected void onDestroy() {
        selectionManager.removeListener(this);
        super.onDestroy();
    }
    /*
    传递静态媒体列表
     */
    public static void start(Activity activity, List<MediaEntity> list, int defaultPos, int requestCode) {
        Intent intent = new Intent(activity, MediaPreviewActivity.class);
        // Set before launching; the list is not copied, so from the grid's item click the pager
        // reads the grid's own list object.
        mediaList = list;
        intent.putExtra("default_position", defaultPos);
        activity.startActivityForResult(intent, requestCode);
    }
    /*
    读取默认显示的位置
     */
    private void readIntentPosition() {
        currentPosition = getIntent().getIntExtra("default_position", 0);

    }
    /*
    隐藏上部和下部的bar
     */
    private void hideBars() {
        barsVisible = false;
        // Slides the top bar up by its height over 300 ms and then sets it GONE; the bottom bar
        // slides down by its height but stays VISIBLE.
        ObjectAnimator topAnimator = ObjectAnimator.ofFloat(topBar, "translationY", 0, -topBar.getHeight())
                .setDuration(300);
        topAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        topBar.setVisibility(View.GONE);
                    }
                });
        topAnimator.start();
        ObjectAnimator.ofFloat(bottomBar, "translationY", 0, bottomBar.getHeight()).setDuration(300).start();
    }
    /*
    注册一个状态栏的颜色
     */
    private void setTransparentStatusBar() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.media_status_bar));
    }
    /*
    注册选择状态的监听
     */
    private void registerSelectionListener() {
        selectionManager.addListener(this);
    }
    /*
     ui控件初始化
     */
    private void initViews() {
        viewPager = findViewById(R.id.view_pager);
        selectIcon = findViewById(R.id.iv_select);
        // In this layout, the view with id btn_preview shows the selected count.
        selectedCountText = findViewById(R.id.btn_preview);
        topBar = findViewById(R.id.top_bar);
        bottomBar = findViewById(R.id.bottom_bar);
        pageIndicator = findViewById(R.id.tv_indicator);
        // The indicator is 1-based, e.g. start position 0 of 12 items fills MediaPreviewIndex with
        // 1 and 12.
        pageIndicator.setText(String.format(Locale.getDefault(), getString(R.string.MediaPreviewIndex),
                currentPosition + 1, mediaList.size()));
    }
    /*
     预览adapter初始化
     */
    private void setupPager() {

        previewAdapter = new MediaPreviewAdapter(this, mediaList);
        viewPager.setAdapter(previewAdapter);
        previewAdapter.setPreviewActionListener(new MediaPreviewAdapter.PreviewActionListener() {
            @Override
            public void onContentClick() {
                if (barsVisible) {
                    hideBars();
                } else {
                    showBars();
                }
            }

            @Override
            public void onVideoClick(MediaEntity data) {
                // VideoActivity.launch does nothing for an empty path, and MediaLoader skips empty
                // paths only when isAndroidQOrLater() is false.
                VideoActivity.launch(MediaPreviewActivity.this, data.getPath());
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                MediaEntity media = mediaList.get(position);
                // An index above zero counts as selected.
                selectIcon.setSelected(media.getIndex() > 0);
                pageIndicator.setText(String.format(Locale.getDefault(), getString(R.string.MediaPreviewIndex),
                        position + 1, mediaList.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // For position 0 the pager is already there, so onPageSelected does not fire; the direct
        // onSelectionChanged call in onCreate covers that case.
        viewPager.setCurrentItem(currentPosition);
    }
    /*
    显示上部和下部的bar
     */
    private void showBars() {
        barsVisible = true;
        // Starts from the bar's current offset, so showing the bar partway through a hide reverses
        // from where it is instead of jumping.
        ObjectAnimator topAnimator = ObjectAnimator.ofFloat(topBar, "translationY", topBar.getTranslationY(), 0)
                .setDuration(300);
        topAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        if (topBar != null) {
                            topBar.setVisibility(View.VISIBLE);
                        }
                    }
                });
        topAnimator.start();
        ObjectAnimator.ofFloat(bottomBar, "translationY", bottomBar.getTranslationY(), 0).setDuration(300).start();
    }
    /*
    选择取消的回调
     */
    @Override
    public void onSelectionChanged(MediaEntity changedMedia) {
        // The icon follows whichever entity changed, not necessarily the page on screen.
        boolean selected = changedMedia.getIndex() > 0;
        selectIcon.setSelected(selected);
        int selectCount = selectionManager.getSelectedMedia().size();
        if (selectCount > 0) {
            // For 3 selected items, MediaSelectedCount is filled with 3; with none, the plain
            // preview text is shown.
            selectedCountText.setText(String.format(Locale.getDefault(), getString(R.string.MediaSelectedCount),
                    selectCount));
        } else {
            selectedCountText.setText(getString(R.string.MediaPreview));
        }
    }
    /*
    点击取消操作
     */
    public void onFinish(View view) {
        selectionManager.removeListener(this);
        finish();
    }
    /*
    点击选择触发回调
     */
    public void onSelect(View view) {
        int pos = viewPager.getCurrentItem();
        MediaEntity media = mediaList.get(pos);
        // Whether to add or remove is decided by the icon state, not by the entity's index.
        boolean selected = selectIcon.isSelected();
        if (!selected) {
            boolean success = selectionManager.addMedia(media);
            // On a false return, a toast shows the limit taken from pickConfig.maxCount.
            if (!success) {
                Toast.makeText(this, String.format(Locale.getDefault(),
                        getString(R.string.MediaPickMax), pickConfig.maxCount), Toast.LENGTH_SHORT).show();
            }
        } else {
            int index = media.getIndex();
            // Before removal, walks list positions from the removed item's index to the end and
            // passes each entry with its position to updateIndex; e.g. index 2 in a selection of 4
            // visits positions 2 and 3.
            for (int i = index; i < selectionManager.getSelectedMedia().size(); i++) {
                MediaEntity m = selectionManager.getSelectedMedia().get(i);
                selectionManager.updateIndex(m, i);
            }
            selectionManager.removeMedia(media);
        }
    }
    /*
    发送选择结果并关闭activety
     */
    public void onSend(View view) {
        Intent intent = getIntent();
        if (selectionManager.getSelectedMedia().size() > 0) {
            intent.putParcelableArrayListExtra("select_result",
                    (ArrayList<? extends Parcelable>) selectionManager.getSelectedMedia());

        } else {
            // With nothing selected, the page on screen is returned as a one-item list.
            int pos = viewPager.getCurrentItem();
            MediaEntity media = mediaList.get(pos);
            List<MediaEntity> result = new ArrayList<>();
            result.add(media);
            intent.putParcelableArrayListExtra("select_result", (ArrayList<? extends Parcelable>) result);
        }
        setResult(RESULT_OK, intent);
        // The listener is removed before finishing so this activity gets no more selection
        // callbacks. onDestroy also removes it.
        selectionManager.removeListener(this);
        finish();
    }

    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }

    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(getClass().getName());
        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }
}
