// Stand-in for the WeChat-style recorder screen of com.zhaoss.weixinrecorded (not served): the user
// takes a photo or a video of up to 30 s with the device's camera app into Android's MediaStore,
// and the file's path goes to the screen named by the extra "EnterWay" through the app's
// CallbackRegistry (a video with type 1, a photo with type 2).
package com.zhaoss.weixinrecorded.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrevio.android.onemore.util.CallbackRegistry;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordedActivity extends Activity {
    private static final int REQUEST_PHOTO = 1;
    private static final int REQUEST_VIDEO = 2;
    private static final int MAX_VIDEO_SECONDS = 30;
    private static final String STATE_OUTPUT = "output";

    private Uri output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            output = savedInstanceState.getParcelable(STATE_OUTPUT);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.BLACK);
        root.addView(button("拍照", () -> capture(false)));
        root.addView(button("录像（最长" + MAX_VIDEO_SECONDS + "秒）", () -> capture(true)));
        root.addView(button("取消", this::finish));
        setContentView(root);
    }

    private TextView button(String text, Runnable action) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(18);
        button.setGravity(Gravity.CENTER);
        int pad = (int) (18 * getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(v -> action.run());
        return button;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_OUTPUT, output);
    }

    private void capture(boolean video) {
        String name = (video ? "VID_" : "IMG_") + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(new Date());
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name + (video ? ".mp4" : ".jpg"));
        values.put(MediaStore.MediaColumns.MIME_TYPE, video ? "video/mp4" : "image/jpeg");
        output = getContentResolver().insert(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        if (video) {
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, MAX_VIDEO_SECONDS);
        }
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, video ? REQUEST_VIDEO : REQUEST_PHOTO);
        } catch (ActivityNotFoundException e) {
            deleteOutput();
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
        }
    }

    private void deleteOutput() {
        if (output != null) {
            getContentResolver().delete(output, null, null);
            output = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = resultCode == RESULT_OK && output != null ? pathOf(output) : null;
        if (path == null) {
            deleteOutput();
            return;
        }
        deliver(path, requestCode == REQUEST_VIDEO);
        finish();
    }

    private String pathOf(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** Hands the file to the screen that opened the recorder: action detail, action editing or action creation. */
    private void deliver(String path, boolean video) {
        String enterWay = getIntent().getStringExtra("EnterWay");
        CallbackRegistry registry = CallbackRegistry.getInstance();
        if ("ActionDetial".equals(enterWay)) {
            if (video && registry.getPlayListener() != null) {
                registry.getPlayListener().onPlay(path, 1);
            } else if (!video && registry.getStopListener() != null) {
                registry.getStopListener().onStop(path, 2);
            }
        } else if ("EditAction".equals(enterWay)) {
            if (video && registry.getEditListener() != null) {
                registry.getEditListener().onEdit(path, 1);
            } else if (!video && registry.getAddListener() != null) {
                registry.getAddListener().onAdd(path, 2);
            }
        } else if ("CreateAction".equals(enterWay)) {
            if (video && registry.getSelectListener() != null) {
                registry.getSelectListener().onSelect(path, 1);
            } else if (!video && registry.getDeleteListener() != null) {
                registry.getDeleteListener().onDelete(path, 2);
            }
        }
    }
}
