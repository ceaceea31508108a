/*
 * Runs load on a plain background thread and posts its result through a main-looper Handler, so
 * the callback always runs on the UI thread.
 */
package com.obrevio.android.onemore.Location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obrevio.android.onemore.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 在后台读出省市列表（res/raw/city_list.json），读完在主线程回调。
 * 文件是一个数组，每项是 [省名, 市名, 市名, ...]；城市没有区县一级。
 */
public class RequestCityListTask {

    public interface Callback {
        void callback(List<City> cities);
    }

    private final Context context;
    private final Callback callback;

    public RequestCityListTask(Context context, Callback callback) {
        // Keeps the application context, so a running task holds no activity.
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    public void execute() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final List<City> provinces = load();
            main.post(() -> callback.callback(provinces));
        }).start();
    }

    private List<City> load() {
        List<City> provinces = new ArrayList<>();
        try (InputStream in = context.getResources().openRawResource(R.raw.city_list)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Collects the whole resource before parsing, because JSONArray needs the complete
            // text.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONArray row = array.getJSONArray(i);
                ArrayList<City> cities = new ArrayList<>();
                // Index 0 is the province name, so cities start at 1; a row holding only a name
                // gives a province with an empty city list.
                for (int j = 1; j < row.length(); j++) {
                    cities.add(new City(row.getString(j), new ArrayList<>()));
                }
                provinces.add(new City(row.getString(0), cities));
            }
        } catch (IOException | JSONException e) {
            // On a read or parse error, the provinces built so far are returned, possibly none,
            // and the callback still runs with them.
            e.printStackTrace();
        }
        return provinces;
    }
}
