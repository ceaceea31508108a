// Stand-in for PictureSelector's selector (com.luck.picture.lib, not served): lists the device's
// media from Android's MediaStore in a grid with a camera tile first, lets the user pick items,
// crops a single pick and compresses the picks through the engines set by the caller, and returns
// them (or hands a camera-only shot to its listener).
package com.luck.picture.lib.basic;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.b.e_2;
import com.luck.picture.lib.e.d_2;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.i.b_2;
import com.luck.picture.lib.l.f_2;
import com.luck.picture.lib.l.g_2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The selector here shows one flat grid of a single media store, with a fixed title, a camera tile
 * first and no preview: a tap toggles an item's check mark. This differs from the PictureSelector
 * library, whose selector groups media into albums the user switches between from the title bar
 * and lets the user preview items before picking them.
 */
public class PictureSelectorFragment extends Fragment {
    private static final int REQUEST_PERMISSION = 7001;
    private static final int REQUEST_CAMERA = 7002;
    private static final int REQUEST_CROP = 7003;

    private j_2 config;
    private final List<LocalMedia> items = new ArrayList<>();
    private final ArrayList<LocalMedia> selected = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private GridAdapter adapter;
    private TextView doneView;
    private TextView emptyView;
    private Uri cameraUri;
    private File cropFile;
    private String[] pendingPermissions;
    private Runnable afterGranted;
    private Runnable afterDenied;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = j_2.running;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        RelativeLayout root = new RelativeLayout(context);
        root.setBackgroundColor(config.cameraOnly ? Color.BLACK : Color.WHITE);
        if (config.cameraOnly) {
            return root;
        }
        int bar = g_2.a(context, 48);
        RelativeLayout top = new RelativeLayout(context);
        top.setId(View.generateViewId());
        top.setBackgroundColor(0xFF393A3E);
        root.addView(top, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bar));

        TextView cancel = barText(context, "取消");
        cancel.setOnClickListener(v -> cancel());
        RelativeLayout.LayoutParams left = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, bar);
        left.addRule(RelativeLayout.ALIGN_PARENT_START);
        top.addView(cancel, left);

        TextView title = barText(context, config.mimeType == e_2.VIDEO ? "全部视频" : "全部图片");
        RelativeLayout.LayoutParams center = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, bar);
        center.addRule(RelativeLayout.CENTER_IN_PARENT);
        top.addView(title, center);

        doneView = barText(context, "完成");
        doneView.setOnClickListener(v -> {
            if (selected.size() < Math.max(1, config.minSelect)) {
                Toast.makeText(context, "至少选择" + Math.max(1, config.minSelect) + "项", Toast.LENGTH_SHORT).show();
            } else {
                finishSelection();
            }
        });
        RelativeLayout.LayoutParams right = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, bar);
        right.addRule(RelativeLayout.ALIGN_PARENT_END);
        top.addView(doneView, right);

        GridView grid = new GridView(context);
        grid.setNumColumns(config.spanCount);
        int gap = g_2.a(context, 2);
        grid.setHorizontalSpacing(gap);
        grid.setVerticalSpacing(gap);
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, cell, position, id) -> {
            if (position == 0) {
                withPermissions(cameraPermissions(), this::openCamera, null);
            } else {
                toggle(items.get(position - 1), cell);
            }
        });
        RelativeLayout.LayoutParams below = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        below.addRule(RelativeLayout.BELOW, top.getId());
        root.addView(grid, below);

        emptyView = new TextView(context);
        emptyView.setText("没有找到图片");
        emptyView.setTextColor(0xFF999999);
        emptyView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams middle = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        middle.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(emptyView, middle);
        return root;
    }

    private static TextView barText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        int pad = g_2.a(context, 14);
        view.setPadding(pad, 0, pad, 0);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (config.cameraOnly) {
            if (savedInstanceState == null) {
                withPermissions(cameraPermissions(), this::openCamera, this::cancel);
            }
        } else {
            withPermissions(storagePermissions(), this::loadMedia, this::cancel);
        }
    }

    private String[] storagePermissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{config.mimeType == e_2.VIDEO
                    ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    private static String[] cameraPermissions() {
        if (Build.VERSION.SDK_INT < 29) {
            // Below Android 10 a new media store row needs the storage write permission.
            return new String[]{b_2.b[0], Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        return b_2.b;
    }

    private boolean granted(String[] permissions) {
        for (String permission : permissions) {
            if (!com.luck.picture.lib.i.d_2.b(requireContext(), permission)) {
                return false;
            }
        }
        return true;
    }

    /** Runs then once the permissions are granted; asks for them first, explained by the caller's listener. */
    private void withPermissions(String[] permissions, Runnable then, Runnable otherwise) {
        if (granted(permissions)) {
            then.run();
            return;
        }
        pendingPermissions = permissions;
        afterGranted = then;
        afterDenied = otherwise;
        if (config.permissionDescriptionListener != null) {
            config.permissionDescriptionListener.b(this, permissions);
        }
        requestPermissions(permissions, REQUEST_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION) {
            return;
        }
        if (config.permissionDescriptionListener != null) {
            config.permissionDescriptionListener.a(this);
        }
        if (granted(pendingPermissions)) {
            afterGranted.run();
        } else if (config.permissionDeniedListener != null) {
            // The caller explains and may send the user to the settings, which answer REQUEST_PERMISSION.
            d_2<Boolean> call = isGranted -> afterPermissionSettings();
            config.permissionDeniedListener.a(this, pendingPermissions, REQUEST_PERMISSION, call);
        } else {
            Toast.makeText(requireContext(), "缺少相关权限", Toast.LENGTH_SHORT).show();
            if (afterDenied != null) {
                afterDenied.run();
            }
        }
    }

    private void afterPermissionSettings() {
        if (granted(pendingPermissions)) {
            afterGranted.run();
        } else if (afterDenied != null) {
            afterDenied.run();
        }
    }

    private void loadMedia() {
        Uri store = config.mimeType == e_2.VIDEO
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE};
        items.clear();
        try (Cursor cursor = requireContext().getContentResolver().query(store, projection, null, null, config.sortOrder)) {
            while (cursor != null && cursor.moveToNext()) {
                Uri uri = ContentUris.withAppendedId(store, cursor.getLong(0));
                LocalMedia media = new LocalMedia(uri.toString(), cursor.getString(1), cursor.getString(2));
                if (config.queryFilterListener == null || !config.queryFilterListener.a(media)) {
                    items.add(media);
                }
            }
        }
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void toggle(LocalMedia media, View cell) {
        boolean checked = !selected.contains(media);
        if (checked && config.selectionMode == j_2.SINGLE) {
            selected.clear();
            selected.add(media);
            finishSelection();
            return;
        }
        if (checked && selected.size() >= config.maxSelect) {
            Toast.makeText(requireContext(), "你最多可以选择" + config.maxSelect + "项", Toast.LENGTH_SHORT).show();
            return;
        }
        if (checked) {
            selected.add(media);
        } else {
            selected.remove(media);
        }
        adapter.notifyDataSetChanged();
        updateDone();
        if (cell != null && config.gridItemAnimListener != null) {
            config.gridItemAnimListener.a(((ViewGroup) cell).getChildAt(0), checked);
        }
        if (cell != null && checked && config.selectAnimListener != null) {
            config.selectAnimListener.a(((ViewGroup) cell).getChildAt(1));
        }
    }

    private void updateDone() {
        doneView.setText(selected.isEmpty() ? "完成" : "完成(" + selected.size() + "/" + config.maxSelect + ")");
        doneView.setAlpha(selected.size() >= Math.max(1, config.minSelect) ? 1f : 0.5f);
    }

    private void openCamera() {
        boolean video = config.mimeType == e_2.VIDEO;
        if (config.cameraInterceptListener != null) {
            config.cameraInterceptListener.a(this, video ? e_2.VIDEO : e_2.IMAGE, REQUEST_CAMERA);
            return;
        }
        ContentResolver resolver = requireContext().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, f_2.c(video ? "VID_" : "IMG_") + (video ? ".mp4" : ".jpg"));
        values.put(MediaStore.MediaColumns.MIME_TYPE, video ? "video/mp4" : "image/jpeg");
        cameraUri = resolver.insert(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent capture = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(capture, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            deleteCameraRow();
            Toast.makeText(requireContext(), "没有可用的相机", Toast.LENGTH_SHORT).show();
            if (config.cameraOnly) {
                cancel();
            }
        }
    }

    private void deleteCameraRow() {
        if (cameraUri != null) {
            requireContext().getContentResolver().delete(cameraUri, null, null);
            cameraUri = null;
        }
    }

    /** The media store row (or file) behind a Uri, as a LocalMedia. */
    private LocalMedia mediaOf(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new LocalMedia(uri.toString(), uri.getPath(), config.mimeType == e_2.VIDEO ? "video/mp4" : "image/jpeg");
        }
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE};
        try (Cursor cursor = requireContext().getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return new LocalMedia(uri.toString(), cursor.getString(0), cursor.getString(1));
            }
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PERMISSION) {
            afterPermissionSettings();
        } else if (requestCode == REQUEST_CAMERA) {
            Uri output = data != null ? (Uri) data.getParcelableExtra(MediaStore.EXTRA_OUTPUT) : null;
            Uri uri = output != null ? output : cameraUri;
            LocalMedia media = resultCode == Activity.RESULT_OK && uri != null ? mediaOf(uri) : null;
            if (media == null) {
                deleteCameraRow();
                if (config.cameraOnly) {
                    cancel();
                }
                return;
            }
            cameraUri = null;
            if (config.cameraOnly || config.selectionMode == j_2.SINGLE) {
                selected.clear();
                selected.add(media);
                finishSelection();
                return;
            }
            items.add(0, media);
            emptyView.setVisibility(View.GONE);
            if (selected.size() < config.maxSelect) {
                selected.add(media);
            }
            adapter.notifyDataSetChanged();
            updateDone();
        } else if (requestCode == REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK && cropFile != null && cropFile.length() > 0) {
                selected.get(0).cutPath = cropFile.getAbsolutePath();
                compressThenDeliver();
            } else if (config.cameraOnly) {
                cancel();
            }
        }
    }

    private void finishSelection() {
        LocalMedia first = selected.get(0);
        if (config.cropEngine != null && selected.size() == 1 && first.mimeType != null && first.mimeType.startsWith("image")) {
            Context context = requireContext();
            File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            cropFile = new File(dir, f_2.c("CROP_") + ".jpg");
            ArrayList<String> dataSource = new ArrayList<>();
            dataSource.add(first.path);
            config.cropEngine.a(this, Uri.parse(first.path), Uri.fromFile(cropFile), dataSource, REQUEST_CROP);
            return;
        }
        compressThenDeliver();
    }

    private void compressThenDeliver() {
        if (config.compressEngine == null) {
            deliver();
            return;
        }
        ArrayList<Uri> sources = new ArrayList<>();
        Map<String, LocalMedia> byKey = new HashMap<>();
        for (LocalMedia media : selected) {
            Uri source = media.cutPath != null ? Uri.fromFile(new File(media.cutPath)) : Uri.parse(media.path);
            sources.add(source);
            byKey.put(source.toString(), media);
        }
        AtomicInteger left = new AtomicInteger(sources.size());
        config.compressEngine.a(requireContext(), sources, (key, compressPath) -> {
            LocalMedia media = byKey.get(key);
            if (media != null && compressPath != null) {
                media.compressPath = compressPath;
            }
            if (left.decrementAndGet() == 0) {
                mainHandler.post(this::deliver);
            }
        });
    }

    private void deliver() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        ArrayList<LocalMedia> result = new ArrayList<>(selected);
        if (config.cameraOnly) {
            if (config.resultListener != null) {
                config.resultListener.a(result);
            }
        } else {
            activity.setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(k_2.EXTRA_RESULT, result));
        }
        activity.finish();
    }

    private void cancel() {
        if (config.cameraOnly && config.resultListener != null) {
            config.resultListener.onCancel();
        }
        requireActivity().setResult(Activity.RESULT_CANCELED);
        requireActivity().finish();
    }

    /** The grid: the camera tile, then the media, each with a check mark numbered in pick order. */
    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position == 0 ? null : items.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            int size = context.getResources().getDisplayMetrics().widthPixels / config.spanCount;
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(context);
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TextView check = new TextView(context);
                check.setGravity(Gravity.CENTER);
                check.setTextColor(Color.WHITE);
                check.setTextSize(12);
                int mark = g_2.a(context, 22);
                FrameLayout.LayoutParams corner = new FrameLayout.LayoutParams(mark, mark, Gravity.TOP | Gravity.END);
                corner.setMargins(0, mark / 4, mark / 4, 0);
                cell.addView(check, corner);
                TextView camera = new TextView(context);
                camera.setText("拍照");
                camera.setTextColor(Color.WHITE);
                camera.setGravity(Gravity.CENTER);
                cell.addView(camera, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView check = (TextView) cell.getChildAt(1);
            cell.getChildAt(2).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            if (position == 0) {
                image.setImageDrawable(null);
                image.setBackgroundColor(0xFF555555);
                image.setAlpha(1f);
                check.setVisibility(View.GONE);
                return cell;
            }
            LocalMedia media = items.get(position - 1);
            image.setBackgroundColor(0xFFEEEEEE);
            if (config.imageEngine != null) {
                config.imageEngine.loadImage(context, media.path, image);
            }
            int order = selected.indexOf(media);
            GradientDrawable mark = new GradientDrawable();
            mark.setShape(GradientDrawable.OVAL);
            mark.setColor(order >= 0 ? 0xFF7D7DFF : 0x66000000);
            mark.setStroke(g_2.a(context, 1), Color.WHITE);
            check.setBackground(mark);
            check.setText(order >= 0 ? String.valueOf(order + 1) : "");
            check.setVisibility(View.VISIBLE);
            image.setAlpha(order >= 0 ? 0.7f : 1f);
            return cell;
        }
    }
}
