/*
 * Base activity that turns the result of permission request code 1024 into a PermissionCallback
 * outcome. When a permission comes back denied and the system would no longer show a rationale, it
 * shows a dialog listing the requested permissions and offering this app's settings page.
 */
package com.obrevio.android.onemore.Activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.obrevio.android.onemore.R;

public class BaseActivity extends AppCompatActivity {

    /**
     * Receives the outcome of request 1024; onAllGranted is called only while this is non-null.
     */
    private PermissionCallback permissionCallback;

    /**
     * onAllGranted reports that no result was denied; onDenied reports a denial, either directly
     * or when the settings dialog is cancelled.
     */
    interface PermissionCallback {
        void onAllGranted();

        void onDenied();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        boolean isAllGranted = true;
        //权限申请情况统计
        StringBuilder failPermission = new StringBuilder();
        // Lists every requested permission, not only the denied ones, each followed by CRLF, for
        // the dialog message.
        for (String s : permissions) {
            failPermission.append(s + "\r\n");
        }
        // Results for any other request code are ignored here. An empty grantResults leaves
        // isAllGranted true, so onAllGranted still fires.
        if (requestCode == 1024) {
            for (int i = 0; i < grantResults.length; i++) {
                // Only the first denial is handled: the break after this branch ends the scan, so
                // later results are not examined.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    isAllGranted = false;
                    // Permanently denied: offer to open the app settings
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        // A false rationale check after a denial is treated as "do not ask again",
                        // so the settings dialog is offered instead of calling onDenied directly.
                        new AlertDialog.Builder(this).setTitle("PermissionTest")
                                .setMessage(getString(R.string.permission_reject_msg_a)
                                        + failPermission
                                        + getString(R.string.permission_reject_msg_b)
                                ).setPositiveButton(getString(R.string.bt_setting), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int i) {
                                                // Opens this package's app-details settings page;
                                                // resolveActivity and the catch keep the tap from
                                                // crashing when no such screen exists.
                                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                                                intent.setData(uri);
                                                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                                    try {
                                                        startActivity(intent);
                                                    } catch (ActivityNotFoundException ex) {
                                                        // Ignore
                                                    }
                                                }
                                                dialog.dismiss();
                                            }
                                        }
                                ).setNegativeButton(R.string.cancel_text, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        // dismiss does not fire the cancel listener, so this
                                        // button reports nothing; onDenied comes only from back or
                                        // an outside tap.
                                        dialog.dismiss();
                                    }
                                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        permissionCallback.onDenied();
                                    }
                                }).show();
                    } else {
                        permissionCallback.onDenied();
                    }
                    break;
                }
            }

            //全部权限已授予
            if (isAllGranted && permissionCallback != null) {
                permissionCallback.onAllGranted();
            }
        }
    }
}
