/*
 * Robolectric tests for the status list screen, opened with three statuses under the poetry extra.
 * They check that rows show the statuses and open FullView, and that a row's buttons copy, share
 * and report a missing app. They also check that drawer items start the right screens or finish
 * the activity, and that the action bar home item opens the drawer. Started intents are read back
 * from the activity's shadow rather than launched.
 */
package com.evdetia.latestarmystatushindi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CategoryHandleTest {
    private static final String[] STATUSES = {"First status", "Second status", "Third status"};
    /**
     * Web form of the store page, expected from rate when no store app resolves the market link.
     */
    private static final String STORE = "http://play.google.com/store/apps/details?id=com.evdetia.latestarmystatushindi";

    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test-class instance for each test method, so every test gets its own
     * freshly set-up activity.
     */
    private final CategoryHandle activity = Robolectric.buildActivity(CategoryHandle.class,
            new Intent(application, CategoryHandle.class).putExtra("poetry", STATUSES)).setup().get();

    /**
     * getChildAt counts visible children, which match adapter positions only while the list sits
     * unscrolled at its first row.
     */
    private View row(int position) {
        ListView list = activity.findViewById(R.id.list_view_items);
        return list.getChildAt(position);
    }

    /**
     * Runs the menu item's handler as a tap would and returns the next intent the activity
     * started, or null if it started none.
     */
    private Intent chooseInDrawer(int id) {
        NavigationView navigation = activity.findViewById(R.id.navigation);
        navigation.getMenu().performIdentifierAction(id, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsTheStatusesAndATapOpensOneInFullView() {
        ListView list = activity.findViewById(R.id.list_view_items);
        assertEquals(STATUSES.length, list.getAdapter().getCount());
        View row = row(1);
        assertEquals("Second status", ((TextView) row.findViewById(R.id.listTitle)).getText().toString());

        // The click handler sits on the linearListClick view inside the row.
        row.findViewById(R.id.linearListClick).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullView.class.getName(), started.getComponent().getClassName());
        // A default of -1 makes a missing position extra fail instead of matching.
        assertEquals(1, started.getIntExtra("positionSend", -1));
        assertArrayEquals(STATUSES, started.getStringArrayExtra("poetrySend"));
    }

    @Test
    public void rowCopiesSharesAndTellsWhenWhatsAppIsAbsent() {
        View row = row(2);
        row.findViewById(R.id.copy_list_data).performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // Copied and shared text are the status followed by a newline and a fixed share line.
        assertEquals("Third status\nhttp://share.example/app", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row.findViewById(R.id.share_list_external).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Third status\nhttp://share.example/app", shared.getStringExtra(Intent.EXTRA_TEXT));

        // With activity checking on, starting an intent that nothing resolves throws instead of
        // being recorded. This drives the screen into its not-installed snackbar.
        shadowOf(application).checkActivities(true);
        row.findViewById(R.id.whatsapp_list_share).performClick();
        // Runs queued main-looper work so the snackbar is in place before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Whatsapp have not been installed.!!", snackbar.getText().toString());
    }

    @Test
    public void drawerItemsGoHomeRateShowMoreAndExit() {
        assertEquals(MainActivity.class.getName(), chooseInDrawer(R.id.home).getComponent().getClassName());
        assertEquals(Uri.parse("market://details?id=com.evdetia.latestarmystatushindi"), chooseInDrawer(R.id.rate).getData());
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer"), chooseInDrawer(R.id.more).getData());

        // no store app: rate falls back to the web page
        shadowOf(application).checkActivities(true);
        // Only this web intent gets a resolver, so the market intent still fails to resolve and
        // rate must fall back.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(web, browser);
        assertEquals(Uri.parse(STORE), chooseInDrawer(R.id.rate).getData());

        // Exit starts nothing; the check is only that the activity is finishing.
        chooseInDrawer(R.id.exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void actionBarToggleOpensTheDrawer() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer);
        // The home item must be reported as handled.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // the settle animation steps on draw, which does not run here
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }
}
