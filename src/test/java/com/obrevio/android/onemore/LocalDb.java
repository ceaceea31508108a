package com.obrevio.android.onemore;

import android.database.sqlite.SQLiteDatabase;

import com.obrevio.android.onemore.Helper.SQLiteHelper;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Test helper: SQLiteHelper keeps one instance in a static field; this gives each test a fresh database. */
public final class LocalDb {
    private LocalDb() {
    }

    /** Drops the shared helper so the next getInstance opens this test's (empty) database. */
    public static SQLiteDatabase reset() {
        try {
            Field instance = SQLiteHelper.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return SQLiteHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    /** The first column of each row a query finds. */
    public static List<String> column(SQLiteDatabase database, String sql, String... args) {
        List<String> values = new ArrayList<>();
        android.database.Cursor c = database.rawQuery(sql, args);
        while (c.moveToNext()) {
            values.add(c.getString(0));
        }
        c.close();
        return values;
    }

    public static int count(SQLiteDatabase database, String table) {
        android.database.Cursor c = database.rawQuery("select count(*) from " + table, null);
        c.moveToNext();
        int n = c.getInt(0);
        c.close();
        return n;
    }
}
