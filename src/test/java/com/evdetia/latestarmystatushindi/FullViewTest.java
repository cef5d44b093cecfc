/*
 * Drives the FullView status screen under Robolectric. open() starts the activity with a starting
 * position and three fixed statuses. Each test then taps the row of buttons by index and checks
 * what that leaves behind: the number and text views, the clipboard, the snackbar or the latest
 * alert dialog. connect() swaps the shadow connectivity's active network and broadcasts the
 * change, so registered receivers react once the main looper is idled. The offline tests set the
 * network state, and airplane mode where needed, before open(), because the dialog is expected to
 * be up as soon as setup returns.
 */
package com.evdetia.latestarmystatushindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.imaginativeworld.oopsnointernet.callbacks.ConnectionCallback;
import org.imaginativeworld.oopsnointernet.dialogs.signal.DialogPropertiesSignal;
import org.imaginativeworld.oopsnointernet.dialogs.signal.NoInternetDialogSignal;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FullViewTest {
    /**
     * Three entries are enough to show both stepping past the last one with Next and stopping at
     * the first one with Back.
     */
    private static final String[] STATUSES = {"First status", "Second status", "Third status"};

    private final Application application = RuntimeEnvironment.getApplication();
    private final ConnectivityManager connectivity = application.getSystemService(ConnectivityManager.class);

    private FullView open(int position) {
        // setup() runs create, start and resume, so ON_START observers and the first render have
        // already run when get() returns; "positionSend" is a zero-based index into "poetrySend".
        return Robolectric.buildActivity(FullView.class, new Intent(application, FullView.class)
                .putExtra("positionSend", position).putExtra("poetrySend", STATUSES)).setup().get();
    }

    /** The layout's buttons, in order: Back, Copy, WhatsApp, Next. */
    private View button(FullView activity, int index) {
        // The button row is reached through the parent of forwardButton, so these indexes depend
        // on the child order in the layout; a view added to that row shifts every index used
        // below.
        return ((ViewGroup) activity.findViewById(R.id.forwardButton).getParent()).getChildAt(index);
    }

    private String shown(FullView activity) {
        // For position 1 this gives "Status No: 2 Second status", so the shown number is the index
        // plus one.
        return activity.poetryNumberView.getText() + " " + activity.poetryView.getText();
    }

    private String snackbar(FullView activity) {
        // Snackbar.show() posts the showing to the main looper, so the snackbar text view is only
        // looked up after idling.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    private void connect(boolean connected) {
        // A null active network reads as offline, while this CONNECTED Wi-Fi info makes
        // isConnected() true.
        shadowOf(connectivity).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // Changing the shadow's state notifies no one by itself; receivers listening for
        // CONNECTIVITY_ACTION only hear this broadcast.
        application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling runs the receivers' onReceive before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheStatusAndStepsWithNextAndBack() {
        FullView activity = open(1);
        assertEquals("Status No: 2 Second status", shown(activity));
        // Traced from index 1: Back gives 0, Back stays at 0, Next gives 1 and then 2, Next goes
        // round to 0, Next gives 1, and Back gives 0 again.
        String[] expected = {"Status No: 1 First status", "Status No: 1 First status", "Status No: 2 Second status",
                "Status No: 3 Third status", "Status No: 1 First status", "Status No: 2 Second status", "Status No: 1 First status"};
        int[] buttons = {0, 0, 3, 3, 3, 3, 0};
        for (int i = 0; i < buttons.length; i++) {
            button(activity, buttons[i]).performClick();
            // The "tap i" message names the step that failed.
            assertEquals("tap " + i, expected[i], shown(activity));
        }
    }

    @Test
    public void copiesAndTellsWhenWhatsAppIsAbsent() {
        FullView activity = open(2);
        button(activity, 1).performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // The copy is the status text, a newline, and then a link line.
        assertEquals("Third status\nhttp://share.example/status", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied!!", snackbar(activity));

        // A second activity keeps the earlier "Copied!!" snackbar from answering for this check.
        FullView other = open(0);
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when nothing
        // resolves the intent; nothing is installed here, so the WhatsApp tap is expected to end
        // in the not-installed snackbar.
        shadowOf(application).checkActivities(true);
        button(other, 2).performClick();
        assertEquals("Whatsapp have not been installed.", snackbar(other));
    }

    @Test
    public void noInternetDialogShowsWhileOfflineAndGoesWhenTheConnectionIsBack() {
        connect(false);
        FullView activity = open(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No Internet", shadowOf(dialog).getTitle().toString());
        // Only the start is compared, because with setting buttons shown the dialog appends a
        // blank line and a further prompt to the message.
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Check your Internet connection and try again"));
        assertEquals("Wifi", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        final List<Boolean> heard = new ArrayList<>();
        DialogPropertiesSignal properties = new DialogPropertiesSignal();
        properties.connectionCallback = new ConnectionCallback() {
            @Override
            public void hasActiveConnection(boolean hasActiveConnection) {
                heard.add(hasActiveConnection);
            }
        };
        // A lifecycle observer added to a resumed activity is brought up to the current state at
        // once, so this helper gets ON_START now, registers its receiver and reports false
        // straight away.
        new NoInternetDialogSignal(activity, activity.getLifecycle(), properties);

        connect(true);
        assertFalse(dialog.isShowing());
        // The list holds exactly false then true: the first report comes from the replayed
        // ON_START, and a later update with an unchanged state reports nothing more.
        assertEquals(Arrays.asList(false, true), heard);
    }

    @Test
    public void noInternetDialogAsksToTurnOffAirplaneMode() {
        // Airplane mode is written before open(), because the dialog reads AIRPLANE_MODE_ON on
        // each update to choose its airplane-mode texts.
        Settings.Global.putInt(application.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        connect(false);
        open(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("You have turned on the airplane mode."));
        // The "Airplane mode" positive button appears only when airplane-mode buttons are enabled
        // in the properties.
        assertEquals("Airplane mode", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }
}
