/*
 * Builds the category list from string-array resources, starts the ad SDK and attaches a bottom
 * banner once the SDK reports ready, and asks the update service for update info. The list and the
 * update request are set up at once. The banner is created only inside the SDK callback, so
 * bannerAd stays null until initialization completes.
 */
package com.evdetia.latestarmystatushindi;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.AppUpdateListener;
import app.ui.CategoryItem;
import app.ui.CategoryListAdapter;
import app.ui.MainActivityAdListener;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: lists the categories, each opening CategoryHandle with its statuses, shows a
 * bottom banner and asks for an in-app update.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Read and replaced directly by the ad tests; null until the SDK callback below has run.
     */
    public MaxAdView bannerAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ListView listView = (ListView) findViewById(R.id.list_view_categories);

        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                // Banner Ad
                bannerAd = new MaxAdView( getString(R.string.applovin_banner), MainActivity.this );
                bannerAd.setListener( new MainActivityAdListener( MainActivity.this) );

                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int heightPx = getResources().getDimensionPixelSize( R.dimen.banner_height );

                // The content root is a FrameLayout, so Gravity.BOTTOM pins the banner to the
                // bottom edge, drawn over the list rather than beside it.
                bannerAd.setLayoutParams( new FrameLayout.LayoutParams( width, heightPx, Gravity.BOTTOM ) );
                ViewGroup rootView = (ViewGroup) findViewById( android.R.id.content );
                rootView.addView( bannerAd );
                bannerAd.loadAd();
            }
        });

        List<CategoryItem> items = new ArrayList<>();
        items.add(category(R.drawable.icon_attitude, R.string.category_attitude, R.array.attitude));
        items.add(category(R.drawable.icon_desh, R.string.category_desh, R.array.desh));
        items.add(category(R.drawable.icon_salute, R.string.category_salute, R.array.salute));
        listView.setAdapter(new CategoryListAdapter(items, MainActivity.this));

        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
        // Only success is handled; a failed update lookup is ignored.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new AppUpdateListener(this, appUpdateManager));
    }

    /**
     * The total text is the array size plus " Status", so an array of 25 entries shows "25
     * Status". The whole array travels with the item so the category screen can list it.
     */
    private CategoryItem category(int icon, int title, int statuses) {
        String[] poetry = getResources().getStringArray(statuses);
        return new CategoryItem(icon, getString(title), poetry.length + " Status", poetry);
    }
}
