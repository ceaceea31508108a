// Stand-in for PictureSelector's screen (com.luck.picture.lib, not served): hosts the selector
// fragment for the settings of the run that opened it.
package com.luck.picture.lib.basic;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class PictureSelectorActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (j_2.running == null) {
            // The settings (engines, listeners) live only in memory and are gone after a restart.
            finish();
            return;
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new PictureSelectorFragment())
                    .commit();
        }
    }
}
