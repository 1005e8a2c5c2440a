/*
 * Keeps a connectivity receiver registered for as long as the service lives, and shows a short
 * toast whenever a connectivity-change broadcast arrives while no active network is connected.
 * onCreate registers the receiver and onDestroy unregisters it, so notifications only come between
 * those two calls. The static isConnected check is used by the receiver and needs no running
 * service.
 */
package com.telnotix.base.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.widget.Toast;

import com.meltarix.android.youcheng.R;

/**
 * Started by the home screen and stopped when the app exits: watches the connectivity broadcasts
 * and tells the user when the network is lost.
 */
public class NetworkStateService extends Service {

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The toast appears only on a change that leaves the device offline; a change that
            // restores the connection shows nothing.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && !isConnected(context)) {
                Toast.makeText(context, R.string.net_unavailable, Toast.LENGTH_SHORT).show();
            }
        }
    };

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as offline, and so does having no active network,
        // so the method returns false instead of throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started and stopped.
        return null;
    }
}
