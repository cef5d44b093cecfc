/*
 * Checks MainActivity under Robolectric through one fully set-up activity per test. The first test
 * walks the category list adapter row by row and compares each title and count with its string
 * array. It then clicks the row and expects a CategoryHandle intent carrying that array. The other
 * two tests feed AppUpdateListener from Play Core's FakeAppUpdateManager and idle the main looper
 * so the success listener runs. They then check whether the immediate update flow opened and
 * whether a toast was shown.
 */
package com.evdetia.latestarmystatushindi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.AppUpdateListener;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new test instance for each method, so every test gets its own freshly set-up
     * activity from this initializer.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void listsCategoriesAndOpensOneWithItsStatuses() {
        ListView list = activity.findViewById(R.id.list_view_categories);
        String[] titles = {"Army Attitude", "Desh Bhakti", "Salute"};
        // These arrays follow the order of titles, since row i should show title i and the size of
        // array i.
        int[] statuses = {R.array.attitude, R.array.desh, R.array.salute};
        assertEquals(3, list.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            // Passing a null convertView inflates a new row, whose click listener the adapter sets
            // on this very view.
            View row = list.getAdapter().getView(i, null, list);
            String[] poetry = activity.getResources().getStringArray(statuses[i]);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.title_category)).getText().toString());
            // Three statuses, for example, should read "3 Status".
            assertEquals(poetry.length + " Status", ((TextView) row.findViewById(R.id.total_category)).getText().toString());

            // The click goes to the inner linearCateg layout, the view expected to carry the
            // listener, not to the row itself.
            row.findViewById(R.id.linearCateg).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the one
            // started by its own click.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(CategoryHandle.class.getName(), started.getComponent().getClassName());
            assertArrayEquals(poetry, started.getStringArrayExtra("poetry"));
        }
    }

    @Test
    public void immediateUpdateStartsTheFlowAndShowsTheMessage() {
        FakeAppUpdateManager updateManager = new FakeAppUpdateManager(activity);
        // Version code 2 is offered with the IMMEDIATE type allowed.
        updateManager.setUpdateAvailable(2, AppUpdateType.IMMEDIATE);
        updateManager.getAppUpdateInfo().addOnSuccessListener(new AppUpdateListener(activity, updateManager));
        // Idling lets the task's success listener run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(updateManager.isImmediateFlowVisible());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Do Not Try To Cancel"));
    }

    @Test
    public void noUpdateOrOnlyAFlexibleOneDoesNothing() {
        FakeAppUpdateManager none = new FakeAppUpdateManager(activity);
        none.setUpdateNotAvailable();
        FakeAppUpdateManager flexible = new FakeAppUpdateManager(activity);
        flexible.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        // Each manager gets its own listener, so the two cases don't share update state.
        for (FakeAppUpdateManager updateManager : new FakeAppUpdateManager[] {none, flexible}) {
            updateManager.getAppUpdateInfo().addOnSuccessListener(new AppUpdateListener(activity, updateManager));
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(updateManager.isImmediateFlowVisible());
        }
        // A null text means neither case showed any toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
