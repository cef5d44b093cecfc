/*
 * Reacts to the result of an app-update query. If an update is available and may be installed as
 * an immediate update, it starts that blocking update flow, hosted by the given MainActivity. The
 * activity and the update manager are supplied at construction and kept final. After the flow is
 * launched, the result of p2.a_2.a is shown with Toast's long duration, and a failure to send the
 * flow's intent is only logged.
 */
package app.ui;

import android.content.IntentSender;
import android.util.Log;
import android.widget.Toast;

import com.evdetia.latestarmystatushindi.MainActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.Objects;

public final class AppUpdateListener implements OnSuccessListener<AppUpdateInfo> {
    public final MainActivity mainActivity;
    public final AppUpdateManager updateManager;

    public AppUpdateListener(final MainActivity mainActivity, final AppUpdateManager updateManager) {
        this.mainActivity = mainActivity;
        this.updateManager = updateManager;
    }

    @Override
    public final void onSuccess(AppUpdateInfo result) {
        // Fails fast with NullPointerException, before any update work, if no activity was
        // supplied.
        Objects.requireNonNull(mainActivity);

        // Launch the immediate in-app update flow (request code 1612) when the update info allows it
        if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            if (result.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))) {
                try {
                    // Request code 1612 identifies this flow in the host activity's result
                    // callback.
                    updateManager.startUpdateFlowForResult(result, AppUpdateType.IMMEDIATE, mainActivity, 1612);
                    p2.a_2.a(mainActivity, "Do Not Try To Cancel It Will Crash The App\n\nPlease Update Now !", Toast.LENGTH_LONG, true).show();
                } catch (IntentSender.SendIntentException e) {
                    // The exception is only logged, with no retry. The show call above is skipped
                    // because it comes after the throwing call.
                    Log.d("ContentValues", "callInappupdate:" + e.getMessage());
                }
            }
        }
    }
}
