package app.ui;

import android.content.IntentSender;
import android.util.Log;

import com.evdetia.latestarmystatushindi.MainActivity;

import java.util.Objects;

/**
 * Receives update info and, when allowed, starts the in-app update flow on MainActivity through
 * updateManager.
 */
public final class AppUpdateListener implements m2.b_2 {
    public final MainActivity mainActivity;
    public final d2.b_2 updateManager;

    public AppUpdateListener(final MainActivity mainActivity, final d2.b_2 updateManager) {
        this.mainActivity = mainActivity;
        this.updateManager = updateManager;
    }

    @Override
    public final void b(Object obj) {
        final MainActivity mainActivity = this.mainActivity;
        final d2.b_2 updateManager = this.updateManager;
        // Unchecked cast; any other result type throws ClassCastException here.
        final d2.a_2 result = (d2.a_2) obj;

        int i = MainActivity.count;

        // Fails fast with NullPointerException before any update work if mainActivity is null.
        Objects.requireNonNull(mainActivity);

        // Launch the in-app update flow (type 1, request code 1612) when the update info allows it
        if (result.a == 2) {
            if (result.a(d2.c_2.c(1)) != null) {
                try {
                    updateManager.b(result, 1, mainActivity, 1612);
                    // The message is shown only if starting the flow did not throw. A
                    // SendIntentException is only logged.
                    p2.a_2.a(mainActivity, "Do Not Try To Cancel It Will Crash The App\n\nPlease Update Now !", 1, true).show();
                } catch (IntentSender.SendIntentException e) {
                    Log.d("ContentValues", androidx.activity.c_2.a("callInappupdate:").append(e.getMessage()).toString());
                }
            }
        }
    }
}
