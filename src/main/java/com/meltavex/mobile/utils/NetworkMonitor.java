/*
 * Watches connectivity broadcasts and reacts to changes in the active network. On mobile data with
 * no default proxy it shows a one-time charge warning. On wifi it turns wifi on and holds a wifi
 * lock. When the network is lost it broadcasts a notice, asks RadioService to pause and shows a
 * toast. register must run before any event arrives, and unregister removes the receiver and
 * releases the lock. lastNetworkState carries over between calls, so each message appears only
 * when the state changes.
 */
package com.meltavex.mobile.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import com.meltavex.radio.android.service.RadioService;

import unnamed.AppMessages;

public class NetworkMonitor extends BroadcastReceiver {

    private Context context = null;
    private ConnectivityManager connectivityManager = null;
    // 0: no network, 1: mobile network, 2: wifi
    private int lastNetworkState = 2;
    /**
     * Created and acquired on the first wifi event, then reused by later wifi events for as long
     * as the monitor lives.
     */
    private WifiManager.WifiLock wifiLock;

    public NetworkMonitor(Context context) {
        this.context = context;

        connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter
                .addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter
                .addAction(ConnectivityManager.ACTION_BACKGROUND_DATA_SETTING_CHANGED);
        // Both actions lead to onReceive, which ignores the intent's contents and reads the
        // current active network instead.
        context.registerReceiver(this, intentFilter);
    }

    public void unregister() {
        context.unregisterReceiver(this);
        if (wifiLock != null) {
            wifiLock.release();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.isConnected()) {
            switch (activeNetwork.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    if (Proxy.getDefaultHost() == null) {
                        // The state starts at 2, so the first mobile event always shows the
                        // warning, while a first wifi event shows no toast.
                        if (lastNetworkState != 1) {
                            lastNetworkState = 1;
                            AppMessages.showToast("您使用的移动网络，运营商会收取流量费", Toast.LENGTH_LONG);
                        }
                        return;
                    }
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    if (wifiLock == null) {
                        WifiManager wifiManager = (WifiManager) context
                                .getSystemService(Context.WIFI_SERVICE);
                        wifiManager.setWifiEnabled(true);
                        wifiLock = wifiManager.createWifiLock("renren_radio");
                        wifiLock.acquire();
                    }
                    if (lastNetworkState != 2) {
                        lastNetworkState = 2;
                        AppMessages.showToast("您现在使用的WIFI网络", Toast.LENGTH_SHORT);
                    }
                    return;
            }
        }

        // Reached when no network is connected. Operation 2 makes RadioService pause, and the
        // state guard keeps repeated disconnect broadcasts from pausing and showing the toast
        // again.
        if (lastNetworkState != 0) {
            lastNetworkState = 0;

            Intent networkIntent = new Intent("com.meltavex.radio.android.RADIO_RECEIVER");
            networkIntent.putExtra("radio_receive_type", 22);
            context.sendBroadcast(networkIntent);

            Intent pauseIntent = new Intent(context, RadioService.class);
            pauseIntent.putExtra("operation_type", 2);
            context.startService(pauseIntent);

            AppMessages.showToast("网络不可用,请检查您的网络设置", Toast.LENGTH_LONG);
        }
    }

}
