package com.obrevio.android.onemore.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.App;
import com.obrevio.android.onemore.Activity.MainActivity;
import com.obrevio.android.onemore.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Jobs 14-20: training plans on the train tab, their editors, week cycles, progress and sharing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class PlanJobsTest {

    private SQLiteDatabase database;

    @Before
    public void fresh() {
        database = App.fresh();
    }

    private List<String> column(String sql, String... args) {
        List<String> values = new ArrayList<>();
        Cursor c = database.rawQuery(sql, args);
        while (c.moveToNext()) {
            values.add(c.getString(0));
        }
        c.close();
        return values;
    }

    private static Fragment trainTab(MainActivity main) throws InterruptedException {
        ((RadioGroup) main.findViewById(R.id.h_layout)).check(R.id.train_tv);
        App.settle();
        return App.shownTab(main);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        App.settle();
        return activity;
    }

    private static DialogFragment dialog(FragmentManager fm, String tag) throws InterruptedException {
        App.settle();
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag(tag);
        assertNotNull(tag + " not shown", dialog);
        return dialog;
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The row of the plan list whose title is the given name. */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (App.texts(child, new ArrayList<>()).contains(name)) {
                return child;
            }
        }
        throw new AssertionError(name + " not in " + App.texts(list, new ArrayList<>()));
    }

    /** Opens a plan row's menu and taps one of its rows. */
    private static void menu(RecyclerView list, String name, int option) throws InterruptedException {
        row(list, name).findViewById(R.id.menu_button).performClick();
        popup().getContentView().findViewById(option).performClick();
        App.settle();
    }

    @Test
    public void organise() throws Exception {
        MainActivity main = App.throughConsent();
        Fragment train = trainTab(main);
        RecyclerView list = train.getView().findViewById(R.id.trainplan_recyclerview);
        menu(list, "胸背训练", R.id.showcalendars_row);
        DialogFragment days = dialog(train.getChildFragmentManager(), "TrainDayDialog");
        ((CheckBox) days.getView().findViewById(R.id.day_two_check)).setChecked(true);
        ((CheckBox) days.getView().findViewById(R.id.day_six_check)).setChecked(true);
        days.getView().findViewById(R.id.confirmtoadd).performClick();
        App.settle();
        System.out.println("XQ " + column("select xingqi from trainprogram where onlyoneid='program10'"));
        System.out.println("ROWS " + App.texts(list, new ArrayList<>()));
        menu(list, "胸背肩臂训练", R.id.cancel_row);
        dialog(train.getChildFragmentManager(), "DeleteTrainProgramDialog").getView().findViewById(R.id.confirm_week).performClick();
        App.settle();
        System.out.println("DEL " + column("select name from trainprogram where isweek='no'"));
        System.out.println("ROWS " + App.texts(list, new ArrayList<>()));
        menu(list, "HIIT", R.id.answer_row);
        System.out.println("HIDE " + column("select name||hideforself from trainprogram where isweek='no'"));
        System.out.println("ROWS " + App.texts(list, new ArrayList<>()));
        train.getView().findViewById(R.id.sort_image_view).performClick();
        popup().getContentView().findViewById(R.id.delete_row).performClick();
        App.settle();
        System.out.println("SORT " + com.obrevio.android.onemore.util.UserPreferences.getSortTrain() + App.texts(list, new ArrayList<>()));
    }

    /** Ticks the named actions in the action picker (AddTrainActionActivity) and confirms. */
    private static Intent pick(Activity picker, String... names) throws InterruptedException {
        RecyclerView groups = picker.findViewById(R.id.actionRecyclerView);
        for (String name : names) {
            View found = null;
            for (int g = 0; g < groups.getChildCount() && found == null; g++) {
                RecyclerView items = groups.getChildAt(g).findViewById(R.id.recycler_action_group);
                for (int i = 0; items != null && i < items.getChildCount(); i++) {
                    if (App.texts(items.getChildAt(i), new ArrayList<>()).contains(name)) {
                        found = items.getChildAt(i);
                        break;
                    }
                }
            }
            assertNotNull(name + " not offered", found);
            found.findViewById(R.id.iv_action_add_item_fav).performClick();
            App.settle();
        }
        picker.findViewById(R.id.addActionNumRelative).performClick();
        App.settle();
        assertTrue(picker.isFinishing());
        return shadowOf(picker).getResultIntent();
    }

    @Test
    public void createStrength() throws Exception {
        MainActivity main = App.throughConsent();
        Fragment train = trainTab(main);
        train.getView().findViewById(R.id.add_image_view).performClick();
        dialog(train.getChildFragmentManager(), "CreateTrainTypeDialog").getView()
                .findViewById(R.id.create_con_train_relative_layout).performClick();
        Activity create = next(main, com.obrevio.android.onemore.Activity.CreateRegularTrainingActivity.class);
        create.findViewById(R.id.add_action_record).performClick();
        Intent toPicker = shadowOf(create).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(com.obrevio.android.onemore.Activity.AddTrainActionActivity.class, toPicker).setup().get();
        App.settle();
        Intent picked = pick(picker, "平板杠铃卧推", "上斜哑铃卧推");
        shadowOf(create).receiveResult(toPicker, 10013, picked);
        App.settle();
        System.out.println("CREATE " + App.texts(create.findViewById(android.R.id.content), new ArrayList<>()));
        RecyclerView actions = create.findViewById(R.id.action_list);
        actions.getChildAt(0).findViewById(R.id.create_sets_button).performClick();
        App.settle();
        RecyclerView sets = actions.getChildAt(0).findViewById(R.id.group_list);
        System.out.println("SETS " + sets.getChildCount() + App.texts(sets, new ArrayList<>()));
        android.widget.EditText kg = sets.getChildAt(1).findViewById(R.id.txt1);
        kg.setText("62.5");
        kg.getOnFocusChangeListener().onFocusChange(kg, false);
        android.widget.EditText reps = sets.getChildAt(1).findViewById(R.id.txt3);
        reps.setText("8");
        reps.getOnFocusChangeListener().onFocusChange(reps, false);
        App.settle();
        ((android.widget.EditText) create.findViewById(R.id.name_edidt)).setText("周三推日");
        create.findViewById(R.id.save_button).performClick();
        App.settle();
        System.out.println("FIN " + create.isFinishing());
        System.out.println("SG " + column("select ifnull(weight,'-')||'|'||ifnull(number,'-')||'|'||sportitem from sportgroup order by createtime desc limit 4"));
        System.out.println("TP " + column("select name||'|'||sportitemid||'|'||isweek from trainprogram where name='周三推日'"));
        RecyclerView list = train.getView().findViewById(R.id.trainplan_recyclerview);
        System.out.println("ROWS " + App.texts(list, new ArrayList<>()));
        menu(list, "周三推日", R.id.upload_row);
        Activity edit = next(main, com.obrevio.android.onemore.Activity.EditTrainingPlanActivity.class);
        System.out.println("EDIT " + App.texts(edit.findViewById(android.R.id.content), new ArrayList<>()));
        edit.findViewById(R.id.edit_train_plan_add_action_button).performClick();
        toPicker = shadowOf(edit).getNextStartedActivity();
        picker = Robolectric.buildActivity(com.obrevio.android.onemore.Activity.AddTrainActionActivity.class, toPicker).setup().get();
        App.settle();
        shadowOf(edit).receiveResult(toPicker, 10011, pick(picker, "坐姿器械卧推"));
        App.settle();
        ((android.widget.EditText) edit.findViewById(R.id.edit_train_plan_name_text)).setText("周五推日");
        edit.findViewById(R.id.edit_train_plan_save_button).performClick();
        App.settle();
        System.out.println("EFIN " + edit.isFinishing());
        System.out.println("TP2 " + column("select name||'|'||sportitemid||'|'||isweek from trainprogram where name like '周%推日'"));
        System.out.println("ROWS " + App.texts(list, new ArrayList<>()));
        menu(list, "胸背肩臂训练", R.id.upload_row);
        edit = next(main, com.obrevio.android.onemore.Activity.EditTrainingPlanActivity.class);
        edit.findViewById(R.id.edit_train_plan_delete_button).performClick();
        dialog(((androidx.fragment.app.FragmentActivity) edit).getSupportFragmentManager(), "DeleteTrainPlanDialog").getView().findViewById(R.id.confirm).performClick();
        App.settle();
        System.out.println("DFIN " + edit.isFinishing());
        System.out.println("TP3 " + column("select name from trainprogram where isweek='no'"));
        System.out.println("ROWS " + App.texts(list, new ArrayList<>()));
    }

    /** Turns a wheel picker by whole rows (negative: towards later items) and lets it settle. */
    private static void wheel(View picker, int rows, float rowPx) throws InterruptedException {
        long t = android.os.SystemClock.uptimeMillis();
        float y = 500;
        picker.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 0; i < Math.abs(rows); i++) {
            y += Math.signum(rows) * rowPx;
            picker.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        y += Math.signum(rows) * rowPx / 5;
        picker.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 10, y, 0));
        picker.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 10, y, 0));
        App.settle();
    }

    @Test
    public void createHiit() throws Exception {
        MainActivity main = App.throughConsent();
        Fragment train = trainTab(main);
        train.getView().findViewById(R.id.add_image_view).performClick();
        dialog(train.getChildFragmentManager(), "CreateTrainTypeDialog").getView()
                .findViewById(R.id.create_hiit_relative_layout).performClick();
        androidx.fragment.app.FragmentActivity create = next(main, com.obrevio.android.onemore.Activity.CreateHiitOrStretchTrainingActivity.class);
        System.out.println("HC " + App.texts(create.findViewById(android.R.id.content), new ArrayList<>()));
        ((android.widget.EditText) create.findViewById(R.id.nameEdit)).setText("晚间燃脂");
        create.findViewById(R.id.highButton).performClick();
        create.findViewById(R.id.lowButton).performClick();
        App.settle();
        RecyclerView items = create.findViewById(R.id.itemRecyclerView);
        System.out.println("HI " + items.getChildCount() + App.texts(items, new ArrayList<>()));
        items.getChildAt(items.getChildCount() - 1).findViewById(R.id.tvstarttime).performClick();
        DialogFragment time = dialog(create.getSupportFragmentManager(), "SetUpHighTrainTimeDialog");
        View seconds = time.getView().findViewById(R.id.seconds_picker);
        System.out.println("SP " + seconds.getHeight() + " " + seconds.getClass());
        wheel(seconds, -3, seconds.getHeight() / 7f / 2.2f * 2.8f);
        time.getView().findViewById(R.id.set_duration_text).performClick();
        App.settle();
        System.out.println("HI " + App.texts(items, new ArrayList<>()));
        create.findViewById(R.id.roundRelative).performClick();
        DialogFragment round = dialog(create.getSupportFragmentManager(), "RoundDialog");
        View picker = round.getView().findViewById(R.id.setting_height_roundnumber);
        picker.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(Math.max(1, picker.getWidth()), Math.max(1, picker.getHeight()), android.graphics.Bitmap.Config.ARGB_8888)));
        System.out.println("RP " + picker.getHeight());
        wheel(picker, -2, picker.getHeight() / 3.5f);
        round.getView().findViewById(R.id.confirm_button_roundnumber).performClick();
        App.settle();
        System.out.println("HC " + App.texts(create.findViewById(android.R.id.content), new ArrayList<>()));
        create.findViewById(R.id.saveRelative).performClick();
        App.settle();
        System.out.println("HFIN " + create.isFinishing());
        System.out.println("H " + column("select name||'|'||round||'|'||alltime||'|'||type||'|'||hiititemid from hiit"));
        System.out.println("HII " + column("select name||'|'||highorlow||'|'||time from hiititem"));
        System.out.println("ROWS " + App.texts(train.getView().findViewById(R.id.trainplan_recyclerview), new ArrayList<>()));
    }

    @Test
    public void explore() throws Exception {
        MainActivity main = App.throughConsent();
        Fragment train = trainTab(main);
        RecyclerView list = train.getView().findViewById(R.id.trainplan_recyclerview);
        System.out.println("ROWS " + list.getAdapter().getItemCount() + " " + App.texts(list, new ArrayList<>()));
        System.out.println("TP " + column("select name||'|'||onlyoneid||'|'||ifnull(type,'-')||'|'||ifnull(xingqi,'-')||'|'||ifnull(isweek,'-')||'|'||ifnull(hideforself,'-') from trainprogram"));
        System.out.println("HIIT " + column("select name||'|'||onlyoneid||'|'||ifnull(type,'-')||'|'||ifnull(isweek,'-') from hiit"));
        System.out.println("WEEK " + column("select name||'|'||onlyoneid||'|'||ifnull(trainprogramid,'-')||'|'||ifnull(hiitid,'-')||'|'||ifnull(isfolder,'-')||'|'||ifnull(starttime,'-') from weekprogram"));
    }
}
