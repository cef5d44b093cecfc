package app.ui;

import android.content.IntentSender;
import android.util.Log;

import com.evdetia.latestarmystatushindi.MainActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;

import java.util.Objects;

/**
 * Receives update info and, when allowed, starts the in-app update flow on MainActivity through
 * updateManager.
 */
public final class AppUpdateListener implements OnSuccessListener<Object> {
    public final MainActivity mainActivity;
    public final AppUpdateManager updateManager;

    public AppUpdateListener(final MainActivity mainActivity, final AppUpdateManager updateManager) {
        this.mainActivity = mainActivity;
        this.updateManager = updateManager;
    }

    @Override
    public final void onSuccess(Object obj) {
        final MainActivity mainActivity = this.mainActivity;
        final AppUpdateManager updateManager = this.updateManager;
        // Unchecked cast; any other result type throws ClassCastException here.
        final AppUpdateInfo result = (AppUpdateInfo) obj;

        int i = MainActivity.count;

        // Fails fast with NullPointerException before any update work if mainActivity is null.
        Objects.requireNonNull(mainActivity);

        // Launch the in-app update flow (type 1, request code 1612) when the update info allows it
        if (result.updateAvailability() == 2) {
            if (result.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(1))) {
                try {
                    updateManager.startUpdateFlowForResult(result, 1, mainActivity, 1612);
                    // The message is shown only if starting the flow did not throw. A
                    // SendIntentException is only logged.
                    p2.a_2.a(mainActivity, "Do Not Try To Cancel It Will Crash The App\n\nPlease Update Now !", 1, true).show();
                } catch (IntentSender.SendIntentException e) {
                    Log.d("ContentValues", new StringBuilder("callInappupdate:").append(e.getMessage()).toString());
                }
            }
        }
    }
}
