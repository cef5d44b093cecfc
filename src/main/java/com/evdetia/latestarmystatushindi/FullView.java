/*
 * Shows one entry at a time from an array of text, with next and back buttons that wrap around the
 * ends, plus copy and share actions. onCreate reads the array and start index from the intent and
 * attaches a no-internet dialog to the activity lifecycle. Once the ad SDK initializes, it also
 * loads a banner and an interstitial ad. NextData and BackData move position, the zero-based
 * index, and number, the one-based label, together. They also count presses in adCounter, and the
 * press that finds it at 14 shows the interstitial, if it exists, and resets the count. CopyData
 * and WhatsAppShare both send the entry at the current position.
 */
package com.evdetia.latestarmystatushindi;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import app.ui.FullViewAdListener;
import app.ui.FullViewRetryAdListener;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.material.snackbar.Snackbar;

import org.imaginativeworld.oopsnointernet.callbacks.ConnectionCallback;
import org.imaginativeworld.oopsnointernet.dialogs.signal.DialogPropertiesSignal;
import org.imaginativeworld.oopsnointernet.dialogs.signal.NoInternetDialogSignal;

public class FullView extends AppCompatActivity {
    public String[] poetries;
    /**
     * position indexes poetries, and number is the label shown on screen, kept equal to position +
     * 1.
     */
    public int position, number;
    public TextView poetryView, poetryNumberView;
    /**
     * Counts next and back presses. When a press finds it at 14, the interstitial is shown and the
     * count goes back to 0.
     */
    public int adCounter = 0;

    public MaxAdView bannerAd;
    /**
     * Null until the SDK initialization callback runs, which is why each showAd call is guarded.
     */
    public MaxInterstitialAd interstitialAd;
    public int retryAttempt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_view);

        poetryView = (TextView) findViewById(R.id.poetry_fullview);
        poetryNumberView = (TextView) findViewById(R.id.poetryNumber);
        ImageView forward = (ImageView) findViewById(R.id.forwardButton);

        // Lets entries longer than the view scroll within the TextView.
        poetryView.setMovementMethod(new ScrollingMovementMethod());
        Intent intent = getIntent();

        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                // AppLovin SDK is initialized, start loading ads
                // Banner Ad
                bannerAd = new MaxAdView( getString(R.string.applovin_banner), FullView.this );
                bannerAd.setListener( new FullViewAdListener(FullView.this) );

                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int heightPx = getResources().getDimensionPixelSize( R.dimen.banner_height );

                bannerAd.setLayoutParams( new FrameLayout.LayoutParams( width, heightPx, Gravity.BOTTOM ) );
                ViewGroup rootView = (ViewGroup) findViewById( android.R.id.content );
                rootView.addView( bannerAd );
                bannerAd.loadAd();
                //Interstitial Ad
                interstitialAd = new MaxInterstitialAd( getString(R.string.applovin_intertitial), FullView.this );
                // Loads the interstitial at once, so it can be shown later when adCounter reaches
                // 14.
                interstitialAd.setListener( new FullViewRetryAdListener(FullView.this) );
                interstitialAd.loadAd();
            }
        });

        // No-internet dialog: resource defaults first, then the app's own texts
        Lifecycle lifecycle = getLifecycle();
        DialogPropertiesSignal properties = new DialogPropertiesSignal();
        properties.cancelable = false;
        properties.connectionCallback = null;
        properties.noInternetConnectionTitle = getString(R.string.default_title);
        properties.noInternetConnectionMessage = getString(R.string.default_message);
        properties.showInternetOnButtons = true;
        properties.pleaseTurnOnText = getString(R.string.please_turn_on);
        properties.wifiOnButtonText = getString(R.string.wifi);
        properties.mobileDataOnButtonText = getString(R.string.mobile_data);
        properties.onAirplaneModeTitle = getString(R.string.default_title);
        properties.onAirplaneModeMessage = getString(R.string.default_airplane_mode_message);
        properties.pleaseTurnOffText = getString(R.string.please_turn_off);
        properties.airplaneModeOffButtonText = getString(R.string.airplane_mode);
        properties.showAirplaneModeOffButtons = true;
        // Replaces the null callback set above with one that ignores connection changes.
        properties.connectionCallback = new ConnectionCallback() {
            @Override
            public void hasActiveConnection(boolean hasActiveConnection) {
                // No action on connection changes
            }
        };
        properties.cancelable = false;
        properties.noInternetConnectionTitle = "No Internet";
        properties.noInternetConnectionMessage = "Check your Internet connection and try again";
        properties.showInternetOnButtons = true;
        properties.pleaseTurnOnText = "Please turn on";
        properties.wifiOnButtonText = "Wifi";
        properties.mobileDataOnButtonText = "Mobile data";
        properties.onAirplaneModeTitle = "No Internet";
        properties.onAirplaneModeMessage = "You have turned on the airplane mode.";
        properties.pleaseTurnOffText = "Please turn off";
        properties.airplaneModeOffButtonText = "Airplane mode";
        properties.showAirplaneModeOffButtons = true;
        // The dialog receives this activity's lifecycle and the properties above; the instance is
        // not kept in a field.
        new NoInternetDialogSignal(this, lifecycle, properties);

        // Starts at the first entry when no index is passed. The array extra must be present and
        // the index must be inside it, or the indexing below throws.
        position = intent.getIntExtra("positionSend", 0);
        poetries = intent.getStringArrayExtra("poetrySend");
        // One-based label, so index 0 shows as "Status No: 1".
        number = position + 1;
        poetryView.setText(poetries[position]);
        poetryNumberView.setText("Status No: " + number);
    }

    public void NextData(View view) {
        adCounter = adCounter + 1;
        // Position and number advance before the bounds check. A position equal to the array
        // length means the step went past the last entry.
        position = position + 1;
        number = number + 1;
        if(position != poetries.length)
        {
            // adCounter was already incremented above, so the press that brings it to 14 shows the
            // ad.
            if(adCounter == 14) {
                if (interstitialAd != null) {
                    interstitialAd.showAd();
                }
                adCounter = 0;
            }
            poetryView.setText(poetries[position]);
            poetryNumberView.setText("Status No: " +number);
        }
        else
        {
            if(adCounter == 14) {
                if (interstitialAd != null) {
                    interstitialAd.showAd();
                }
                adCounter = 0;
            }
            // Wraps to the start. For example, with 10 entries, Next at position 9 gives 10, which
            // lands here and shows position 0 as number 1.
            number = 1;
            position = 0;
            poetryView.setText(poetries[position]);
            poetryNumberView.setText("Status No: " +number);
        }
    }

    /**
     * Steps back and shows the previous entry, staying on the first. The counter is incremented
     * after the ad check here, unlike in NextData.
     */
    public void BackData(View view) {
        // Only the first entry matches here. Setting number 2 and position 1 lets the shared
        // decrement below land back on number 1 and position 0.
        if(position == 0 && number == 1) {
            if(adCounter == 14) {
                if (interstitialAd != null) {
                    interstitialAd.showAd();
                }
                adCounter = 0;
            }
            number = 2;
            position = 1;
        } else {
            if(adCounter == 14) {
                if (interstitialAd != null) {
                    interstitialAd.showAd();
                }
                adCounter = 0;
            }
        }
        adCounter = adCounter + 1;
        position = position - 1;
        number = number - 1;
        poetryView.setText(poetries[position]);
        poetryNumberView.setText("Status No: " +number);
    }

    public void CopyData(View view) {
        ClipboardManager clipboardManager= (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the current entry followed by a link line as plain text. "Source Text" is only
        // the clip's label.
        ClipData clipData = ClipData.newPlainText("Source Text", poetries[position] + "\nhttp://share.example/status");
        clipboardManager.setPrimaryClip(clipData);

        // Confirms the copy with a snackbar anchored to the entry's view.
        Snackbar.make(findViewById(R.id.poetry_fullview), "Copied!!", Snackbar.LENGTH_LONG).show();
    }

    public void WhatsAppShare(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Restricting the package means startActivity throws ActivityNotFoundException when that
        // app is missing, instead of showing a chooser. The catch below turns that into a
        // snackbar.
        intent.setPackage("com.whatsapp");
        intent.putExtra(Intent.EXTRA_TEXT,  poetries[position] + "\nhttp://share.example/status");
        try
        {
            startActivity(intent);
        } catch (ActivityNotFoundException ex)
        {
            Snackbar.make(findViewById(R.id.poetry_fullview), "Whatsapp have not been installed.", Snackbar.LENGTH_LONG).show();
        }
    }
}
