/*
 * Checks that every layout listed in the layouts.tsv test resource inflates under AppTheme and
 * holds each listed view id, of the listed class. table() reads the file into a map from layout
 * name to its rows, in file order. The test then resolves each name and id by reflection on the
 * generated R classes, inflates the layout and checks each row against the root or the view found
 * under it. Mismatches are collected rather than thrown, so one run reports every broken layout in
 * the final assertion.
 */
package com.obrevio.android.onemore;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each layout in layouts.tsv inflates in the app theme and holds every view id that its users
 * (findViewById casts, ButterKnife bindings, view bindings, view holders) look up, of the class
 * they cast it to. A row with no id gives the root's class and, for a layout the code names by
 * number, that number.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Before
    public void freshStore() {
        Stores.reset();
    }

    @Test
    public void everyLayoutHoldsTheViewsItsUsersLookUp() throws Exception {
        // Inflating through the app theme gives the views the theme attributes they read while
        // they are built.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failures = new ArrayList<>();
        for (Map.Entry<String, List<String[]>> layout : table().entrySet()) {
            String name = layout.getKey();
            // A layout name with no R.layout field throws NoSuchFieldException here, which ends
            // the whole test instead of adding one failure.
            int res = R.layout.class.getField(name).getInt(null);
            View root;
            try {
                // A parent with attachToRoot false lets the root's layout params come from the
                // FrameLayout without adding the root to it.
                root = inflater.inflate(res, new FrameLayout(context), false);
            } catch (RuntimeException e) {
                // Inflation errors usually arrive wrapped, for example an InflateException around
                // a constructor's exception. Walking to the innermost cause puts the real reason
                // into the failure line.
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                failures.add(name + ": does not inflate: " + cause);
                continue;
            }
            for (String[] row : layout.getValue()) {
                // A class name that does not resolve throws ClassNotFoundException and ends the
                // test.
                Class<?> type = Class.forName(row[2]);
                // An empty id column marks the row that describes the layout's root rather than a
                // child view.
                if (row[1].isEmpty()) {
                    if (!type.isInstance(root)) failures.add(name + ": root is " + root.getClass().getName() + ", not " + row[2]);
                    // Integer.decode reads "0x10" and "16" alike, so the number column may be
                    // written in hex or decimal. An absent or empty fourth column skips this
                    // check.
                    if (row.length > 3 && !row[3].isEmpty() && res != Integer.decode(row[3]))
                        failures.add(name + ": layout id " + Integer.toHexString(res) + ", code uses " + row[3]);
                    continue;
                }
                // As with layouts, an id with no R.id field throws and stops the test.
                int id = R.id.class.getField(row[1]).getInt(null);
                if (row.length > 3 && !row[3].isEmpty() && id != Integer.decode(row[3]))
                    failures.add(name + "/" + row[1] + ": id " + Integer.toHexString(id) + ", code uses " + row[3]);
                // findViewById also matches the root itself, so a row may name the root's own id.
                View view = root.findViewById(id);
                if (view == null) failures.add(name + "/" + row[1] + ": missing");
                else if (!type.isInstance(view)) failures.add(name + "/" + row[1] + ": " + view.getClass().getName() + ", not " + row[2]);
            }
        }
        // The message starts with the failure count, and the assertion fails only when at least
        // one line was collected.
        assertTrue(failures.size() + " failures:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /** layout -> rows of (layout, id or "", class, number or ""). */
    private static Map<String, List<String[]>> table() throws Exception {
        // LinkedHashMap keeps layouts in file order, so failures are reported in the order the
        // file lists them.
        Map<String, List<String[]>> table = new LinkedHashMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                LayoutsTest.class.getResourceAsStream("layouts.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                // Blank lines, such as a trailing newline, are skipped before splitting.
                if (line.isEmpty()) continue;
                // The limit -1 keeps trailing empty fields, so a row ending in an empty number
                // column still splits into four entries.
                String[] row = line.split("\t", -1);
                // Rows are grouped under their first column, the layout name.
                table.computeIfAbsent(row[0], k -> new ArrayList<>()).add(row);
            }
        }
        return table;
    }
}
