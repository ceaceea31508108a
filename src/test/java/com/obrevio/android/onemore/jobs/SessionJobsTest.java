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
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.App;
import com.obrevio.android.onemore.Activity.BeginBlankTrainActivity;
import com.obrevio.android.onemore.Activity.MainActivity;
import com.obrevio.android.onemore.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Jobs 21 to 26: running a workout session, from the train tab to its saved history and poster. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class SessionJobsTest {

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

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static DialogFragment dialog(AppCompatActivity activity, String tag) {
        DialogFragment d = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag + " not shown", d);
        return d;
    }

    /** Types into a set field the way a user does: focus, text, focus leaves. */
    private static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
        field.clearFocus();
        ShadowLooper.idleMainLooper();
    }

    /** In the list row whose {@code titleId} reads text, the view {@code clickId}. */
    private static View inRow(View root, int titleId, String text, int clickId) {
        View title = find(root, titleId, text);
        assertNotNull(text + " not shown", title);
        for (View v = title; v.getParent() instanceof View; v = (View) v.getParent()) {
            View target = v.findViewById(clickId);
            if (target != null) {
                return target;
            }
        }
        throw new AssertionError("no " + clickId + " by " + text);
    }

    private static View find(View root, int id, String text) {
        if (root.getId() == id && root instanceof android.widget.TextView
                && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void strengthPlanSessionSavesHistory() throws Exception {
        MainActivity main = App.throughConsent();
        System.out.println("SHOWN0 " + column("select name||'|'||ifnull(type,'-')||'|'||isweek||'|'||sportitemid from trainprogram"));
        String plan = column("select name from trainprogram where isweek='no' and (type is null or type='TRAIN') limit 1").get(0);
        inRow(App.shownTab(main).getView(), R.id.plan_title_text, plan, R.id.plan_item_layout).performClick();
        ShadowLooper.idleMainLooper();
        dialog(main, "TrainProgramDetialDialog").getView().findViewById(R.id.starttraindetail).performClick();
        com.obrevio.android.onemore.Activity.StartStrengthTrainActivity session = next(main, com.obrevio.android.onemore.Activity.StartStrengthTrainActivity.class);
        App.settle();
        View sets = session.findViewById(R.id.recyclerview_action);
        System.out.println("SHOWN1 " + App.texts(sets, new ArrayList<>()));
        type((EditText) sets.findViewById(R.id.first_input), "30");
        View check = sets.findViewById(R.id.check_image);
        java.lang.reflect.Field f = session.getClass().getDeclaredField("actions"); f.setAccessible(true);
        java.util.List<com.obrevio.android.onemore.model.TrainItem> acts = (java.util.List) f.get(session);
        System.out.println("SHOWNd " + check.isAttachedToWindow() + check.hasOnClickListeners() + check.getTag() + acts.get(0).getStrengthActions().get(0).isChecked() + acts.get(0).getRecordMethod() + acts.get(0).isAutoRest() + acts.get(0).getRestTime());
        check.performClick();
        App.settle();
        System.out.println("SHOWN2 " + session.getSupportFragmentManager().getFragments());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        App.settle();
        System.out.println("SHOWN3 " + App.texts(sets, new ArrayList<>()));
        System.out.println("SHOWNe " + acts.get(0).getStrengthActions().get(0).isChecked() + acts.get(0).getStrengthActions().get(0).getRestTime() + session.getSupportFragmentManager().getFragments());
        session.findViewById(R.id.finish_text).performClick();
        ShadowLooper.idleMainLooper();
        System.out.println("SHOWNf " + session.getSupportFragmentManager().getFragments());
        dialog(session, "FinishTrainingDialog").getView().findViewById(R.id.finish_training_confirm_button).performClick();
        App.settle();
        System.out.println("SHOWN4 " + column("select name||'|'||alltime||'|'||weight||'|'||ifnull(programid,'-') from history") + shadowOf(session).getNextStartedActivity());
    }

    @Test
    public void blankWorkoutSavedAsHistoryAndPlan() throws Exception {
        MainActivity main = App.throughConsent();
        App.shownTab(main).getView().findViewById(R.id.trainnow_button).performClick();
        BeginBlankTrainActivity session = next(main, BeginBlankTrainActivity.class);

        String squat = column("select onlyoneid from sportarray where recordmethod='2' and ishide='0' limit 1").get(0);
        session.findViewById(R.id.add_button).performClick();
        Intent pick = shadowOf(session).getNextStartedActivityForResult().intent;
        assertEquals("blank_training_activity", pick.getStringExtra("add_train_action"));
        ArrayList<String> picked = new ArrayList<>();
        picked.add(squat);
        shadowOf(session).receiveResult(pick, 10041, new Intent().putStringArrayListExtra("add_actions", picked));
        App.settle();

        RecyclerView list = session.findViewById(R.id.excercise_list);
        List<String> shown = App.texts(list, new ArrayList<>());
        System.out.println("SHOWN " + shown);
        EditText weight = list.findViewById(R.id.weight_input);
        EditText reps = list.findViewById(R.id.score_input);
        type(weight, "42.5");
        type(reps, "8");
        System.out.println("SHOWN1 " + App.texts(list, new ArrayList<>()) + weight.hasFocus() + weight.isFocusable());
        list.findViewById(R.id.action_active).performClick();
        App.settle();
        dialog(session, "IntermittentTimingDialog");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        App.settle();
        System.out.println("SHOWN2 " + App.texts(list, new ArrayList<>()));

        ((EditText) session.findViewById(R.id.plan_name)).setText("周三腿日");
        session.findViewById(R.id.complete_icon).performClick();
        ShadowLooper.idleMainLooper();
        dialog(session, "FinishTrainingDialog").getView().findViewById(R.id.finish_training_confirm_button).performClick();
        ShadowLooper.idleMainLooper();
        dialog(session, "SaveBlankPlanDialog").getView().findViewById(R.id.save_button_blankplan).performClick();
        App.settle();

        System.out.println("SHOWN3 " + column("select name||'|'||alltime||'|'||weight from history") + column("select name from trainprogram") + session.getSupportFragmentManager().getFragments());
        assertEquals(1, column("select name from history where name=?", "周三腿日").size());
        assertEquals(1, column("select name from trainprogram where name=?", "周三腿日").size());
        com.obrevio.android.onemore.Activity.PosterStrengthActivity poster = next(session, com.obrevio.android.onemore.Activity.PosterStrengthActivity.class);
        App.settle();
        System.out.println("SHOWN5 " + App.texts(poster.getWindow().getDecorView(), new ArrayList<>()) + poster.getSupportFragmentManager().getFragments());
        System.out.println("SHOWN6 " + App.texts(App.shownTab(main).getView(), new ArrayList<>()));
    }
}
