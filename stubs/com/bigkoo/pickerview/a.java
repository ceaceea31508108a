// Stand-in for the option picker of Android-PickerView (com.bigkoo.pickerview, not served; the call
// sites use these short names): a dialog with a title bar (cancel, title, submit) over linked
// wheels built on Android's NumberPicker; the second wheel lists the entries of the first wheel's
// choice. Submit reports the chosen positions.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class a {

    /** Hears the submit: the chosen position on each wheel (0 for a wheel not shown) and the submit view. */
    public interface b_2 {
        void a(int options1, int options2, int options3, View v);
    }

    private final a_2 settings;
    private Dialog dialog;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private List<? extends List<?>> options2;

    private a(a_2 settings) {
        this.settings = settings;
        Context context = settings.context;
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(settings.backgroundColor);

        RelativeLayout bar = new RelativeLayout(context);
        bar.setBackgroundColor(settings.titleBackgroundColor);
        int barHeight = Math.round(48 * density);
        TextView cancel = barText(context, settings.cancelText, 0xFF057DFF, 17);
        cancel.setOnClickListener(v -> dialog.dismiss());
        bar.addView(cancel, barParams(barHeight, RelativeLayout.ALIGN_PARENT_START));
        TextView title = barText(context, settings.titleText, settings.titleColor, settings.titleSize);
        bar.addView(title, barParams(barHeight, RelativeLayout.CENTER_IN_PARENT));
        TextView submit = barText(context, settings.submitText, 0xFF057DFF, 17);
        submit.setOnClickListener(v -> {
            settings.listener.a(wheel1.getValue(), options2 == null ? 0 : wheel2.getValue(), 0, v);
            dialog.dismiss();
        });
        bar.addView(submit, barParams(barHeight, RelativeLayout.ALIGN_PARENT_END));
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        wheel1 = wheel(context);
        wheel2 = wheel(context);
        wheels.addView(wheel1);
        wheels.addView(label(context, settings.label1));
        wheels.addView(wheel2);
        wheels.addView(label(context, settings.label2));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        wheel1.setOnValueChangedListener((picker, oldValue, newValue) -> fillSecond(wheel2.getValue()));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(settings.outsideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(settings.isDialog ? Gravity.CENTER : Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView barText(Context context, String text, int color, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(sizeSp);
        view.setGravity(Gravity.CENTER);
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, 0, pad, 0);
        return view;
    }

    private static RelativeLayout.LayoutParams barParams(int height, int rule) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        params.addRule(rule);
        return params;
    }

    private NumberPicker wheel(Context context) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(settings.textColorCenter);
            picker.setTextSize(settings.contentTextSize * context.getResources().getDisplayMetrics().scaledDensity);
        }
        return picker;
    }

    private TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(settings.textColorCenter);
        view.setTextSize(settings.contentTextSize * 0.8f);
        return view;
    }

    private static void fill(NumberPicker picker, List<?> values, int position, boolean cyclic) {
        String[] shown = new String[Math.max(1, values.size())];
        for (int i = 0; i < values.size(); i++) {
            shown[i] = String.valueOf(values.get(i));
        }
        if (values.isEmpty()) {
            shown[0] = "";
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(shown.length - 1);
        picker.setDisplayedValues(shown);
        picker.setValue(Math.max(0, Math.min(position, shown.length - 1)));
        picker.setWrapSelectorWheel(cyclic);
    }

    private void fillSecond(int position) {
        if (options2 == null) {
            wheel2.setVisibility(View.GONE);
            return;
        }
        fill(wheel2, options2.get(wheel1.getValue()), position, settings.cyclic2);
    }

    /** Sets the wheels: the first wheel's entries and, for each of them, the second wheel's entries. */
    public void z(List<?> options1, List<? extends List<?>> options2) {
        this.options2 = options2;
        fill(wheel1, options1, settings.select1, settings.cyclic1);
        fillSecond(settings.select2);
    }

    /** Shows the picker. */
    public void u() {
        dialog.show();
    }

    /** The picker's settings; M() builds it. */
    public static class a_2 {
        private final Context context;
        private final b_2 listener;
        private String titleText = "";
        private String submitText = "确定";
        private String cancelText = "取消";
        private int titleColor = Color.BLACK;
        private int titleSize = 18;
        private int titleBackgroundColor = 0xFFF5F5F5;
        private int backgroundColor = Color.WHITE;
        private int contentTextSize = 18;
        private int textColorCenter = 0xFF2A2A2A;
        private boolean cyclic1;
        private boolean cyclic2;
        private boolean isDialog;
        private boolean outsideCancelable = true;
        private String label1 = "";
        private String label2 = "";
        private int select1;
        private int select2;

        public a_2(Context context, b_2 listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Title text. */
        public a_2 d0(String text) {
            titleText = text;
            return this;
        }

        /** Title colour. */
        public a_2 b0(int color) {
            titleColor = color;
            return this;
        }

        /** Submit button text. */
        public a_2 X(String text) {
            submitText = text;
            return this;
        }

        /** Background colour of the wheels. */
        public a_2 P(int color) {
            backgroundColor = color;
            return this;
        }

        /** Cancel button text. */
        public a_2 Q(String text) {
            cancelText = text;
            return this;
        }

        /** Wheel text size, in sp. */
        public a_2 R(int sp) {
            contentTextSize = sp;
            return this;
        }

        /** Background colour of the title bar. */
        public a_2 a0(int color) {
            titleBackgroundColor = color;
            return this;
        }

        /** Divider colour; the platform wheel keeps its own divider. */
        public a_2 T(int color) {
            return this;
        }

        /** Colour of the chosen entries. */
        public a_2 Y(int color) {
            textColorCenter = color;
            return this;
        }

        /** Colour of the other entries; the platform wheel draws them in the chosen colour, faded. */
        public a_2 Z(int color) {
            return this;
        }

        /** Which wheels wrap around. */
        public a_2 S(boolean first, boolean second, boolean third) {
            cyclic1 = first;
            cyclic2 = second;
            return this;
        }

        /** Labels only beside the chosen entry; the stand-in always shows them beside the wheel. */
        public a_2 N(boolean centerOnly) {
            return this;
        }

        /** true centres the picker; false puts it at the bottom of the screen. */
        public a_2 O(boolean dialog) {
            isDialog = dialog;
            return this;
        }

        /** Labels after the wheels' entries (the third wheel is not shown). */
        public a_2 U(String first, String second, String third) {
            label1 = first;
            label2 = second;
            return this;
        }

        /** The positions chosen at the start. */
        public a_2 W(int first, int second) {
            select1 = first;
            select2 = second;
            return this;
        }

        /** Whether a tap outside closes the picker. */
        public a_2 V(boolean cancelable) {
            outsideCancelable = cancelable;
            return this;
        }

        /** Title size, in sp. */
        public a_2 c0(int sp) {
            titleSize = sp;
            return this;
        }

        public a M() {
            return new a(this);
        }
    }
}
