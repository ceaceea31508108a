/*
 * Shows a compact popup pinned to the top-right corner, with an edit row and a delete row for one
 * action. onCreateView styles the window and reads the action_initialdata, action_name and
 * action_id arguments into fields. It then calls initViews, which wires both rows and greys out
 * editing when the initial-data count is positive. A delete tap opens a confirmation dialog as a
 * child fragment. An edit tap launches EditActionActivity for the action id and closes this popup.
 */
package com.obrevio.android.onemore.Dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.obrevio.android.onemore.Activity.EditActionActivity;
import com.obrevio.android.onemore.R;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

@Instrumented
public class EditActionDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Root of the inflated layout. onCreateView sets it before calling initViews, because
     * initViews finds every row through it.
     */
    private View rootView;

    private String actionName;
    private int initialData;
    private String actionId;
    /**
     * A new instance is created on each delete tap, so only the latest confirmation is referenced
     * here.
     */
    private AreYouSureRemoveActionDialog areYouSureDialog;

    private RelativeLayout editRelative,deleteRelative;

    private TextView editTextView;


    private void initViews() {
        editRelative = (RelativeLayout) rootView.findViewById(R.id.edit_action_relative);
        editTextView=(TextView) rootView.findViewById(R.id.edit_action_textview);
        deleteRelative = (RelativeLayout) rootView.findViewById(R.id.delete_action_relative);

        editRelative.setOnClickListener(this);
        deleteRelative.setOnClickListener(this);
        // The listener is attached first because setOnClickListener makes a view clickable again,
        // so calling setClickable(false) afterwards is what blocks edit taps. For example,
        // initialData 3 gives a grey, inert row. 0 gives a blue, tappable one, and 0 is also the
        // value when the argument or the whole bundle is absent.
        if(initialData>0){
            editRelative.setClickable(false);
            editTextView.setTextColor(getResources().getColor(R.color.edit_dialog_gray));
        }else {
            editRelative.setClickable(true);
            editTextView.setTextColor(getResources().getColor(R.color.edit_dialog_blue));
        }

    }




    @Override
    public void onClick(View v) {
        Intent intent=null;
        switch (v.getId()){
            case R.id.delete_action_relative:
                areYouSureDialog = new AreYouSureRemoveActionDialog();
                // The child manager nests the confirmation under this dialog. This popup is not
                // dismissed on this path, so it stays behind the confirmation.
                FragmentManager fragmentManager = this.getChildFragmentManager();
                if (fragmentManager != null) {
                    Bundle bundle=new Bundle();
                    // The confirmation dialog receives the entry route and the action name, but
                    // not the action id.
                    bundle.putString("Enter_Way","edit_action");
                    bundle.putString("action_name",actionName);
                    areYouSureDialog.setArguments(bundle);
                    areYouSureDialog.show(fragmentManager, "AreYouSureRemoveActionDialog");
                }
                break;
            case R.id.edit_action_relative:
                intent=new Intent(getContext(),EditActionActivity.class);
                intent.putExtra("action_id",actionId);
                // The activity is started only when the intent resolves to an activity, and a
                // failed start is swallowed. Either way the popup is dismissed afterwards.
                if (getContext().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException exception) {
                    }

                }
                this.dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.EditActionDialog");

        int displayWidth=getActivity().getWindowManager().getDefaultDisplay().getWidth();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Wrap-content sizing lets the layout decide the popup size. With the top-right gravity
        // set below, lp.y acts as the offset from the top edge.
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.y = 150;   //设置Dialog距离顶部的距离
        lp.windowAnimations =R.style.anim_message_popwindow;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setGravity(Gravity.TOP|Gravity.RIGHT);

        rootView = inflater.inflate(R.layout.dialog_edit_action, container);
        Bundle args = getArguments();
        // Without arguments the fields keep their defaults: 0 for initialData and null for the
        // name and id.
        if (args != null) {
            initialData=args.getInt("action_initialdata");
            actionName=args.getString("action_name");
            actionId=args.getString("action_id");
        }
        initViews();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.EditActionDialog");
        return rootView;
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.EditActionDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.EditActionDialog");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.EditActionDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.EditActionDialog");
    }


}
