// Replacement for the no-internet dialog library (not served here): while the activity is started
// it watches the connection and airplane mode, shows the dialog while offline and dismisses it
// when the connection is back.
package org.imaginativeworld.oopsnointernet.dialogs.signal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public class NoInternetDialogSignal implements LifecycleEventObserver {
    private final Activity activity;
    private final l3.a_2 properties;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            update();
        }
    };
    private Boolean connected;
    private AlertDialog dialog;

    /** extra is not used here. */
    public NoInternetDialogSignal(Activity activity, Lifecycle lifecycle, l3.a_2 properties, Object extra) {
        this.activity = activity;
        this.properties = properties;
        lifecycle.addObserver(this);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
            activity.registerReceiver(receiver, filter);
            update();
        } else if (event == Lifecycle.Event.ON_STOP) {
            activity.unregisterReceiver(receiver);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            dismiss();
        }
    }

    private void update() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        boolean isConnected = network != null && network.isConnected();
        if (properties.b != null && (connected == null || connected != isConnected)) {
            properties.b.a(isConnected);
        }
        connected = isConnected;
        dismiss();
        if (!isConnected) {
            boolean airplane = Settings.Global.getInt(activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setCancelable(properties.a);
            if (airplane) {
                builder.setTitle(properties.i).setMessage(properties.m ? properties.j + "\n\n" + properties.k : properties.j);
                if (properties.m) {
                    builder.setPositiveButton(properties.l, settings(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
                }
            } else {
                builder.setTitle(properties.c).setMessage(properties.e ? properties.d + "\n\n" + properties.f : properties.d);
                if (properties.e) {
                    builder.setPositiveButton(properties.g, settings(Settings.ACTION_WIFI_SETTINGS));
                    builder.setNegativeButton(properties.h, settings(Settings.ACTION_DATA_ROAMING_SETTINGS));
                }
            }
            dialog = builder.show();
        }
    }

    private DialogInterface.OnClickListener settings(final String action) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                activity.startActivity(new Intent(action));
            }
        };
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
