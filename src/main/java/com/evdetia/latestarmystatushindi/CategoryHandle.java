/*
 * Shows a list of text entries passed in through the launching intent, inside a screen with a
 * navigation drawer and a bottom banner ad. onCreate binds the list, starts the ad SDK and wires
 * the drawer. The banner is built only in the SDK's initialization callback, so it is added to the
 * screen after the list and drawer are already set up. Drawer items close the app's screens, open
 * the store listing, or start MainActivity. onOptionsItemSelected hands the app-bar button to the
 * drawer toggle so that it opens and closes the drawer.
 */
package com.evdetia.latestarmystatushindi;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import app.ui.CategoryHandleAdListener;
import app.ui.PoetryListAdapter;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.material.navigation.NavigationView;

public class CategoryHandle extends AppCompatActivity {
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public ListView listView;
    public ActionBarDrawerToggle drawerToggle;
    public MaxAdView bannerAd;
    /**
     * Filled from the "poetry" extra in onCreate, and null if the launching intent has no such
     * extra. The array is handed to the adapter as it is.
     */
    public String[] poetries;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_handle);
        listView = (ListView) findViewById(R.id.list_view_items);

        // Set before initializeSdk so the SDK starts with this mediation provider.
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                // AppLovin SDK is initialized, start loading ads
                // Banner Ad
                bannerAd = new MaxAdView( getString(R.string.applovin_banner), CategoryHandle.this );
                bannerAd.setListener( new CategoryHandleAdListener( CategoryHandle.this) );

                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int heightPx = getResources().getDimensionPixelSize( R.dimen.banner_height );

                // The banner sits in the root content view as an overlay. These FrameLayout params
                // pin it to the bottom edge at full width, with the height from the banner_height
                // dimension.
                bannerAd.setLayoutParams( new FrameLayout.LayoutParams( width, heightPx, Gravity.BOTTOM ) );
                ViewGroup rootView = (ViewGroup) findViewById( android.R.id.content );
                rootView.addView( bannerAd );
                bannerAd.loadAd();

            }
        });

        drawerLayout = findViewById(R.id.drawer);
        navigationView = findViewById(R.id.navigation);

        drawerToggle = new ActionBarDrawerToggle(CategoryHandle.this, drawerLayout, R.string.Open, R.string.Close);
        // syncState matches the toggle's icon to the drawer's current open or closed state, and
        // the listener added next keeps it in step as the drawer moves.
        drawerToggle.syncState();
        drawerLayout.addDrawerListener(drawerToggle);
        // Shows the app-bar home button that onOptionsItemSelected passes to the toggle.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.exit:
                        // Finishes this activity and every activity below it with the same
                        // affinity, closing the app's screens.
                        finishAffinity();
                        return true;
                    case R.id.rate:
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // Keeps the store activity out of history and opens it as its own document
                        // and task, so backing out of it returns here.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // When no app handles market: links, the same listing opens as a web
                            // page instead.
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                        return true;
                    case R.id.home:
                        // Starts a new MainActivity on top, and this activity stays in the back
                        // stack.
                        startActivity(new Intent(CategoryHandle.this, MainActivity.class));
                        return true;
                    case R.id.more:
                        try {
                            Intent lIntent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer"));
                            startActivity(lIntent);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer")));
                        }
                        return true;
                    // Items not matched above are still reported as consumed.
                    default:
                        return true;
                }
            }
        });

        Intent intent = getIntent();
        poetries = intent.getStringArrayExtra("poetry");
        final PoetryListAdapter myCustomAdapter = new PoetryListAdapter(CategoryHandle.this,poetries);
        listView.setAdapter(myCustomAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Lets the toggle consume the home-button tap to open or close the drawer. Any other item
        // falls through to the default handling.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        } return super.onOptionsItemSelected(item);
    }
}
