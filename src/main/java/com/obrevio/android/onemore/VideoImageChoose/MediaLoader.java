/*
 * Loads images and videos from the device media store on one background thread, keeps them in
 * static caches and hands the chosen list to a callback. loadMedia fills a cache on first request
 * (images, videos, or both merged), while reloadMedia re-queries everything and registers a
 * content observer so later store changes queue another reload. release unregisters that observer
 * and queues a clear of the caches. Because the executor runs one task at a time in submission
 * order, a cache check and its fill never overlap, and a clear runs only after every task queued
 * before it. Every list is sorted newest first by add time.
 */
package com.obrevio.android.onemore.VideoImageChoose;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.obrevio.android.onemore.VideoImageChoose.entity.MediaEntity;
import com.obrevio.android.onemore.VideoImageChoose.listener.MediaListCallback;
import com.obrevio.android.onemore.VideoImageChoose.util.VersionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MediaLoader {

    /**
     * The three caches are written only inside executor tasks; null means not loaded yet, or
     * cleared by release.
     */
    private static List<MediaEntity> imageList;
    private static List<MediaEntity> videoList;
    private static List<MediaEntity> allMediaList;
    /**
     * One worker thread with an unbounded queue, so tasks never run in parallel and execute in the
     * order they were submitted.
     */
    private static ExecutorService executor = new ThreadPoolExecutor(1,
            1, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>());
    /**
     * Non-null while registered on both the image and the video URI; it is set and cleared on the
     * caller's thread, not on the executor.
     */
    private static MediaChangeObserver contentObserver;

    /**
     * The observer is removed at once, but the caches are cleared through the executor, so loads
     * already queued still finish and report before their results are dropped; the next loadMedia
     * queries the store again.
     */
    static void release(Context context) {
        if (contentObserver != null) {
            // Uses the application context's resolver because reloadMedia registered the observer
            // on that same resolver.
            context.getApplicationContext().getContentResolver().unregisterContentObserver(contentObserver);
            contentObserver = null;
        }
        executor.execute(() -> {
            imageList = null;
            videoList = null;
            allMediaList = null;
        });
    }
    /*
    将图像和视频列表组合到一个列表中
     */
    private static List<MediaEntity> combineLists() {
        // Reads imageList and videoList directly, so both must already be set; the callers fill
        // them just before. Collections.sort is stable, so an image and a video with equal add
        // time keep the image first.
        List<MediaEntity> result = new ArrayList<>();
        result.addAll(imageList);
        result.addAll(videoList);
        sortByDateDesc(result);
        return result;
    }
    /*
    查询本地图像
     */
    private static List<MediaEntity> queryImages(Context context) {
        // Builds one entity per image row; if anything throws, the rows read so far are kept and a
        // list is still returned, never null.
        List<MediaEntity> result = new ArrayList<>();
        // The loop reads columns by position in this array, so the order matters; entry 5,
        // DATE_ADDED, also forms the sort clause.
        String[] projections = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
        };
        try (Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projections,
                null,
                null,
                projections[5] + " DESC")
        ) {
            // A null cursor skips the loop and yields an empty list.
            while (cursor != null && cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(projections[0]));
                String name = cursor.getString(cursor.getColumnIndexOrThrow(projections[1]));
                String path = cursor.getString(cursor.getColumnIndexOrThrow(projections[2]));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(projections[3]));
                String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(projections[4]));
                long dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(projections[5]));
                int width = cursor.getInt(cursor.getColumnIndexOrThrow(projections[6]));
                int height = cursor.getInt(cursor.getColumnIndexOrThrow(projections[7]));
                // The row id becomes the last path segment of the collection URI, e.g. id 42 is
                // appended as "42".
                Uri itemUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        String.valueOf(id));
                // When VersionUtils.isAndroidQOrLater() is false, rows with an empty path, a
                // missing file or a zero-length file are skipped; otherwise rows are kept
                // unchecked and the path may be empty.
                if (!VersionUtils.isAndroidQOrLater()) {
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }
                    File file = new File(path);
                    if (!file.exists() || file.length() <= 0) {
                        continue;
                    }

                }
                MediaEntity media = new MediaEntity();
                media.setName(name);
                media.setPath(path);
                media.setUri(itemUri);
                media.setSize(size);
                media.setMimeType(mimeType);
                media.setAddTime(dateAdded);
                media.setWidth(width);
                media.setHeight(height);
                result.add(media);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sorts again in memory using the add time set on each entity above.
        sortByDateDesc(result);
        return result;
    }
    /*
    异步请求加载图像或视频或全部加载
    mediaType: 1 图片, 2 视频, 3 全部
     */
    static void loadMedia(Context context, int mediaType, MediaListCallback callback) {
        // The callback runs on this executor thread, not the caller's. A mediaType other than 1, 2
        // or 3 matches no case, so the callback is not called.
        executor.execute(() -> {
            switch (mediaType) {
                case 1:
                    // A cached list is reused, so repeated calls hand over the same list object
                    // until release or reloadMedia replaces it.
                    if (imageList == null) {
                        imageList = queryImages(context);

                    }
                    if (callback != null) {
                        callback.onMediaLoaded(imageList);
                    }
                    break;
                case 2:
                    if (videoList == null) {
                        videoList = queryVideos(context);
                    }
                    if (callback != null) {
                        callback.onMediaLoaded(videoList);
                    }
                    break;
                case 3:
                    // Case 3 checks only allMediaList; it re-queries both kinds, replacing the
                    // image and video caches too, and combineLists needs both of them set here
                    // first.
                    if (allMediaList == null) {
                        imageList = queryImages(context);
                        videoList = queryVideos(context);
                        allMediaList = combineLists();
                    }
                    if (callback != null) {
                        callback.onMediaLoaded(allMediaList);
                    }
                    break;
            }
        });
    }
    /*
    查询本地视频
     */
    private static List<MediaEntity> queryVideos(Context context) {
        // Same as queryImages, but DURATION sits at position 6, which pushes width and height to 7
        // and 8.
        List<MediaEntity> result = new ArrayList<>();
        String[] projections = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.HEIGHT,
        };
        try (Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projections,
                null,
                null,
                projections[5] + " DESC")
        ) {
            while (cursor != null && cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(projections[0]));
                String name = cursor.getString(cursor.getColumnIndexOrThrow(projections[1]));
                String path = cursor.getString(cursor.getColumnIndexOrThrow(projections[2]));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(projections[3]));
                String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(projections[4]));
                long dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(projections[5]));
                int duration = cursor.getInt(cursor.getColumnIndexOrThrow(projections[6]));
                int width = cursor.getInt(cursor.getColumnIndexOrThrow(projections[7]));
                int height = cursor.getInt(cursor.getColumnIndexOrThrow(projections[8]));
                Uri itemUri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        String.valueOf(id));
                if (!VersionUtils.isAndroidQOrLater()) {
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }
                    File file = new File(path);
                    if (!file.exists() || file.length() <= 0) {
                        continue;
                    }

                }

                MediaEntity media = new MediaEntity();
                media.setName(name);
                media.setPath(path);
                media.setUri(itemUri);
                media.setSize(size);
                media.setMimeType(mimeType);
                media.setAddTime(dateAdded);
                media.setDuration(duration);
                media.setWidth(width);
                media.setHeight(height);
                result.add(media);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sortByDateDesc(result);
        return result;
    }

    /**
     * The observer is created once, holding the application context, and watches both collections
     * and their descendant URIs. The queued task replaces all three caches but calls no callback.
     */
    static void reloadMedia(Context context) {
        if (contentObserver == null) {
            contentObserver = new MediaChangeObserver(context.getApplicationContext());
            context.getApplicationContext().getContentResolver().registerContentObserver(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    true, contentObserver);
            context.getApplicationContext().getContentResolver().registerContentObserver(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    true, contentObserver);
        }
        // Each call queues its own full re-query, so a burst of store changes runs that many
        // re-queries one after another.
        executor.execute(() -> {
            imageList = queryImages(context);
            videoList = queryVideos(context);
            allMediaList = combineLists();
        });
    }


    /**
     * Sorts in place, newest add time first and null entries last; add times 100, 300, 200 end as
     * 300, 200, 100. It compares with > rather than subtracting, so large long values cannot
     * overflow the int result.
     */
    private static void sortByDateDesc(List<MediaEntity> list) {
        Collections.sort(list, (m0, m1) -> {
            if (m0 == null && m1 == null) {
                return 0;
            }
            if (m0 == null) {
                return 1;
            }
            if (m1 == null) {
                return -1;
            }

            if (m0.getAddTime() > m1.getAddTime()) {
                return -1;
            }
            if (m1.getAddTime() > m0.getAddTime()) {
                return 1;
            }
            return 0;
        });
    }

    /*
    当媒体数据发生变化时，重新加载媒体。
     */
    private static class MediaChangeObserver extends ContentObserver {

        private Context appContext;

        MediaChangeObserver(Context context) {
            // No Handler is given, so onChange is not posted to a looper; it stays cheap because
            // reloadMedia only queues the query.
            super(null);
            appContext = context;
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            // Any change under either collection rebuilds all three caches.
            reloadMedia(appContext);
        }
    }

}
