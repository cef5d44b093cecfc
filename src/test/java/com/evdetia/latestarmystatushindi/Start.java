package com.evdetia.latestarmystatushindi;

import android.widget.ListView;

import app.ui.CategoryItem;
import app.ui.CategoryListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as Android would and prints the categories it lists (run: mvn test -Dtest=Start). */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view_categories);
        System.out.println(activity.getTitle());
        for (CategoryItem item : ((CategoryListAdapter) list.getAdapter()).items) {
            System.out.println(item.title + " - " + item.total);
        }
    }
}
