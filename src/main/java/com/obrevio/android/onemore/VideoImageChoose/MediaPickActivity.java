/*
 * Shows local media in a three-column grid and lets the user pick items through the MediaSelector
 * instance. It returns the picks to its caller as a parcelable list under "select_result".
 * onCreate builds the views and adapter, registers listeners, then hands off to
 * MediaPickPermissionHelper, which calls loadMedia once read permission is held or granted.
 * MediaLoader delivers the list on its own thread; postMediaListToUi moves it to the UI thread,
 * where the grid is refilled and scrolled to the top. Tapping an item or Preview opens
 * MediaPreviewActivity with request code 1, and an OK result from it is forwarded as this
 * activity's result.
 */
package com.obrevio.android.onemore.VideoImageChoose;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.VideoImageChoose.adapter.MediaLocalAdapter;
import com.obrevio.android.onemore.VideoImageChoose.entity.MediaEntity;
import com.obrevio.android.onemore.VideoImageChoose.entity.MediaPickConfig;
import com.obrevio.android.onemore.VideoImageChoose.selection.MediaSelector;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Instrumented
public class MediaPickActivity extends AppCompatActivity implements MediaSelector.SelectionListener,
        MediaLocalAdapter.MediaItemListener {

    /**
     * The adapter receives this same list object; onMediaListLoaded refills it in place, and the
     * list is read by indexOf and the preview launch.
     */
    private List<MediaEntity> mediaList = new ArrayList<>();
    private RecyclerView recyclerView;
    private MediaLocalAdapter adapter;
    /**
     * The selector instance returned by getInstance, also fetched by MediaPreviewActivity, so
     * picks made on either screen reach listeners on both.
     */
    private MediaSelector selectionManager = MediaSelector.getInstance();
    private TextView previewButton;
    private TextView sendButton;
    /**
     * columnCount is read as the media type and maxCount as the selection limit; onMediaListLoaded
     * may overwrite maxCount on this object.
     */
    private MediaPickConfig pickConfig=MediaPickConfig.getInstance();

    /**
     * Called from the MediaLoader executor thread, so the grid update is posted to the UI thread.
     */
    private void postMediaListToUi(List mediaEntities) {
        runOnUiThread(() -> onMediaListLoaded(mediaEntities));
    }
    /*
     刷新内容
     */
    private void refreshMediaGrid() {
        adapter.setMediaList(mediaList);
        recyclerView.scrollToPosition(0);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_pick);
        initViews();
        setupRecyclerView();
        registerListeners();
        // Runs last because the posted load result uses the adapter built in setupRecyclerView.
        MediaPickPermissionHelper.startLoad(this);
        AppInstrumentation.onActivityCreateEnd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed before the clear, so no selection callback from clearSelection
        // reaches this closing activity; the clear makes the next pick start empty.
        selectionManager.removeListener(this);
        selectionManager.clearSelection();
    }
    /*
    状态栏设置
     */
    private void setTransparentStatusBar() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.media_status_bar));
    }
    /*
    注册必要的监听器
     */
    private void registerListeners() {
        selectionManager.addListener(this);
        adapter.setMediaItemListener(this);
    }
    /*
    设置adapter
     */
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(false);
        SimpleItemAnimator animator = new DefaultItemAnimator();
        // Turning off change animations stops a cross-fade on the single cell rebound by
        // notifyItemChanged.
        animator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(animator);
        adapter = new MediaLocalAdapter(this, mediaList);
        recyclerView.setAdapter(adapter);
    }
    /*
    按配置的类型加载本地媒体
     */
    void loadMedia() {
        // columnCount goes to MediaLoader as the media type: 1 images, 2 videos, 3 both, matching
        // the titles set in initViews.
        MediaLoader.loadMedia(this, pickConfig.columnCount, mediaEntities -> {
            postMediaListToUi(mediaEntities);
        });
    }
    /*
    ui控件的初始化
     */
    private void initViews() {
        recyclerView = findViewById(R.id.recyclerview);
        previewButton = findViewById(R.id.btn_preview);
        sendButton = findViewById(R.id.btn_send);
        TextView tvTitle = findViewById(R.id.tv_title);
        setTransparentStatusBar();
        // 3: 全部, 1: 图片, 2: 视频
        if (pickConfig.columnCount == 3) {
            tvTitle.setText(getString(R.string.MediaPickAll));
        } else if (pickConfig.columnCount == 1) {
            tvTitle.setText(getString(R.string.MediaPickImages));
        } else if (pickConfig.columnCount == 2) {
            tvTitle.setText(getString(R.string.MediaPickVideos));
        }

    }
    /*
     完成图像加载
     */
    private void onMediaListLoaded(List mediaEntities) {
        mediaList.clear();
        //noinspection unchecked
        mediaList.addAll(mediaEntities);
        // A limit of zero or below becomes the number of loaded items, e.g. 0 with 57 items loaded
        // becomes 57; it is written to the config object itself.
        if (pickConfig.maxCount <= 0) {
            pickConfig.maxCount=mediaEntities.size();
        }
        refreshMediaGrid();
    }
    /*
    选择按钮找到对应的更改并做修改
     */
    @Override
    public void onSelectionChanged(MediaEntity changedMedia) {
        // Finds the cell by list equality, so only that cell is rebound.
        int pos = mediaList.indexOf(changedMedia);
        adapter.notifyItemChanged(pos);
        int selectCount = selectionManager.getSelectedMedia().size();
        // With picks, the labels carry the counts, e.g. 2 picked with a maximum of 9 fills
        // MediaPreviewCount with 2 and 9; with none, both buttons revert to plain text and are
        // disabled.
        if (selectCount > 0) {
            previewButton.setText(String.format(Locale.getDefault(), getString(R.string.MediaPreviewCount),
                    selectCount, pickConfig.maxCount));
            previewButton.setEnabled(true);
            sendButton.setText(String.format(Locale.getDefault(), getString(R.string.MediaSendCount), selectCount));
            sendButton.setTextColor(getColor(R.color.colorNavigationbar));
            sendButton.setEnabled(true);
        } else {
            previewButton.setText(getString(R.string.MediaPreview));
            previewButton.setEnabled(false);
            sendButton.setText(getString(R.string.MediaSend));
            sendButton.setTextColor(getColor(R.color.media_preview_un_enable));
            sendButton.setEnabled(false);
        }
    }
    /*
    对预览的点击启动预览活动
     */
    @Override
    public void onItemClick(int position) {
        // Opens the preview on the whole grid list at the tapped position; request code 1 is what
        // onActivityResult checks.
        MediaPreviewActivity.start(this, mediaList, position, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview sets RESULT_OK only in its send action, so backing out of it leaves this
        // picker open.
        if (resultCode == RESULT_OK && requestCode == 1 && data != null) {
            Intent intent = getIntent();
            // Takes the preview's list out of its intent and puts it back under the same key for
            // this activity's caller.
            ArrayList<MediaEntity> result = (ArrayList<MediaEntity>) MediaPicker.obtainResult(data);
            intent.putParcelableArrayListExtra("select_result", result);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
    /*
    点击@finishmethod
     */
    @SuppressWarnings("unused")
    public void onFinish(View view) {
        finish();
    }
    /*
    点击@previewmethod
     */
    @SuppressWarnings("unused")
    public void onPreview(View view) {
        // Passes a copy of the selected list, so the preview's pages stay fixed while selections
        // change.
        MediaPreviewActivity.start(this, new ArrayList<>(
                selectionManager.getSelectedMedia()), 0, 1);
    }

    /*
    点击@sendmethod
     */
    @SuppressWarnings("unused")
    public void onSend(View view) {
        Intent intent = getIntent();
        intent.putParcelableArrayListExtra("select_result",
                (ArrayList<? extends Parcelable>) selectionManager.getSelectedMedia());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper loads media only for request code 0 with every permission granted; a denial
        // leaves the grid empty.
        MediaPickPermissionHelper.onPermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onStart() {
        // Each lifecycle hook wraps the super call in begin and end instrumentation calls.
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
