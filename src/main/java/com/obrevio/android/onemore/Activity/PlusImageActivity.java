/*
 * Full-screen pager over image paths passed in the "img_list" extra, opened at the "position"
 * extra, with a "current/total" label. Deleting asks for confirmation, removes the current path
 * from imageList, reports it to the registry's select listener and moves to a valid page, or
 * closes the screen when nothing is left. Cancel and the back key both hand the remaining list
 * back with result code 11.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.Adapter.ViewPagerAdapter;
import com.obrevio.android.onemore.Dialog.MessageDialog;
import com.obrevio.android.onemore.View.PlusImageViewPager;
import com.obrevio.android.onemore.util.ListenerRegistry;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.util.ArrayList;

//Photo editor page
@Instrumented
public class PlusImageActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private PlusImageViewPager viewPager;
    private TextView pageIndexText;
    /**
     * The same list object is handed to ViewPagerAdapter, and deletions remove from it directly.
     */
    private ArrayList<String> imageList;
    /**
     * Index of the page on screen. onPageSelected keeps it in step with the pager, and removeImage
     * clamps it after a deletion.
     */
    private int currentPosition;
    private ViewPagerAdapter pagerAdapter;


    //Delete prompt
    private void showDeleteConfirm() {
        new MessageDialog(this, getString(R.string.message_dialog_delete_image)) {

            @Override
            public void onConfirm() {
                super.onConfirm();
                //Remove pictures from picture list and status callback
                String delPath = imageList.get(currentPosition);
                imageList.remove(currentPosition);
                removeImage(delPath);
                this.dismiss();
            }
        }.show();
    }


    @SuppressLint("SetTextI18n")
    private void initViews() {
        viewPager = (PlusImageViewPager) findViewById(R.id.viewpager_for_image);
        pageIndexText = (TextView) findViewById(R.id.number_of_image_text_view);
        findViewById(R.id.cancel_plus_image_text_view).setOnClickListener(this);
        findViewById(R.id.delete_plus_image_image_view).setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
        pagerAdapter = new ViewPagerAdapter(this, imageList);
        viewPager.setAdapter(pagerAdapter);
        // The label is 1-based, so position 0 of three images reads "1/3".
        pageIndexText.setText((currentPosition + 1) + "/" + imageList.size());
        viewPager.setCurrentItem(currentPosition);
    }


    /**
     * The listener gets the deleted path before the view updates. For example, deleting index 2 of
     * three images leaves size 2, so currentPosition drops to 1 and the label reads "2/2".
     * Deleting the only image finishes without calling returnImageList.
     */
    @SuppressLint("SetTextI18n")
    private void removeImage(String path) {
        //Callback
        ListenerRegistry.OnSelectListener listener = ListenerRegistry.getInstance().getSelectListener();
        if (null != listener) {
            listener.onSelect(path);
        }
        if (imageList != null && imageList.size() != 0) {
            if (currentPosition >= imageList.size()) {
                currentPosition = imageList.size() - 1;
            }
            pageIndexText.setText((currentPosition + 1) + "/" + imageList.size());
            viewPager.setCurrentItem(currentPosition);
            pagerAdapter.notifyDataSetChanged();
        } else {
            finish();
        }
    }


    /**
     * Reuses the launching intent, puts the trimmed list under "img_list" and sets result code 11.
     */
    private void returnImageList() {
        Intent intent = getIntent();
        intent.putStringArrayListExtra("img_list", imageList);
        setResult(11, intent);
        finish();
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_plus_image_text_view:
                returnImageList();
                break;
            case R.id.delete_plus_image_image_view:
                showDeleteConfirm();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(this.getClass().getName());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plus_image);
        imageList = this.getIntent().getStringArrayListExtra("img_list");
        // Defaults to the first image when no position is given.
        currentPosition = this.getIntent().getIntExtra("position", 0);
        initViews();

        AppInstrumentation.onActivityCreateEnd();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through returnImageList, so the caller receives the
        // list with code 11 just as it does with cancel.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnImageList();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        pageIndexText.setText((position + 1) + "/" + imageList.size());
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(this.getClass().getName());

        super.onRestart();

        AppInstrumentation.onActivityRestartEnd();
    }

    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(this.getClass().getName());

        super.onResume();

        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(this.getClass().getName());

        super.onStart();

        AppInstrumentation.onActivityStartEnd();
    }
}
