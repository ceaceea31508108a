/*
 * Turns each connectivity broadcast into a status text stored in the static
 * LoginActivity.networkStatus, overwriting the previous one. Mobile and Wi-Fi are checked
 * separately. With neither connected, a single "unavailable" text is written; otherwise the mobile
 * state is written and the Wi-Fi state is appended after a comma.
 */
package com.obrevio.android.onemore.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obrevio.android.onemore.Activity.LoginActivity;

public class ConnectivityManagerReceiver extends BroadcastReceiver {

    @Override

    public void onReceive(Context context, Intent intent) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // A type the device does not support yields null
        boolean mobConnected = mobNetInfo != null && mobNetInfo.isConnected();

        boolean wifiConnected = wifiNetInfo != null && wifiNetInfo.isConnected();

        if (!mobConnected && !wifiConnected) {

            LoginActivity.networkStatus="当前网络状态：不可用";


        } else {

            // This assignment resets the field, so the appends below build only on this call's
            // text and never on an earlier broadcast's.
            if (mobConnected) {

                LoginActivity.networkStatus="当前网络状态：数据连接可用";

            } else {

                LoginActivity.networkStatus="当前网络状态：数据连接不可用";

            }

            if (wifiConnected) {

                LoginActivity.networkStatus+=",wifi可用";

            } else {

                LoginActivity.networkStatus+=",wifi不可用";

            }

        }

    }

}
