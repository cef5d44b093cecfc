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
    private final DialogPropertiesSignal properties;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            update();
        }
    };
    private Boolean connected;
    private AlertDialog dialog;

    public NoInternetDialogSignal(Activity activity, Lifecycle lifecycle, DialogPropertiesSignal properties) {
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
        if (properties.connectionCallback != null && (connected == null || connected != isConnected)) {
            properties.connectionCallback.hasActiveConnection(isConnected);
        }
        connected = isConnected;
        dismiss();
        if (!isConnected) {
            boolean airplane = Settings.Global.getInt(activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setCancelable(properties.cancelable);
            if (airplane) {
                builder.setTitle(properties.onAirplaneModeTitle).setMessage(properties.showAirplaneModeOffButtons ? properties.onAirplaneModeMessage + "\n\n" + properties.pleaseTurnOffText : properties.onAirplaneModeMessage);
                if (properties.showAirplaneModeOffButtons) {
                    builder.setPositiveButton(properties.airplaneModeOffButtonText, settings(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
                }
            } else {
                builder.setTitle(properties.noInternetConnectionTitle).setMessage(properties.showInternetOnButtons ? properties.noInternetConnectionMessage + "\n\n" + properties.pleaseTurnOnText : properties.noInternetConnectionMessage);
                if (properties.showInternetOnButtons) {
                    builder.setPositiveButton(properties.wifiOnButtonText, settings(Settings.ACTION_WIFI_SETTINGS));
                    builder.setNegativeButton(properties.mobileDataOnButtonText, settings(Settings.ACTION_DATA_ROAMING_SETTINGS));
                }
            }
            // This stub shows a plain AlertDialog built from the properties, while the library's
            // signal dialog uses its own layout with an animated signal graphic.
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
