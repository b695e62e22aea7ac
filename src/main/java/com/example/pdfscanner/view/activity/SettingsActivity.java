/*
 * Shows the settings screen with slide transitions, a native ad, a full-screen ad request, and
 * rows that open the privacy policy link or the rating flow. Each exit path first marks item 0 of
 * MainActivity's static bottom navigation as checked. The system back press is handled by a
 * dispatcher callback that finishes the activity. The on-screen back arrow goes through
 * onBackPressed into that same dispatcher.
 */
package com.example.pdfscanner.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.pdfscanner.MyApplication;
import com.example.pdfscanner.R;
import com.example.pdfscanner._AdAdmob;
import com.example.pdfscanner.tool.Tools;
import com.example.pdfscanner.tool.ViewExtensions;

import demo.ads.AppUtil;
import demo.ads.GoogleAds;

public class SettingsActivity extends AppCompatActivity {

    private ConstraintLayout clRateUs, clPrivacyPolicy;
    private ImageView ivBack;

    private int rateCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this request
        // and the transitions come first.
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        getWindow().setExitTransition(new Slide(Gravity.LEFT));
        getWindow().setEnterTransition(new Slide(Gravity.RIGHT));

        setContentView(R.layout.activity_settings);

        GoogleAds.getInstance().addBigNativeView(this, findViewById(R.id.nativeLay));
        _AdAdmob.FullscreenAd(this);

        Tools.darkStatusBarAndNavigationBar(getWindow());

        mapping();

        // The bottom ad container is shown only when MyApplication reports a network; otherwise it
        // is GONE, so it takes no layout space.
        if (MyApplication.hasNetwork()) {
            findViewById(R.id.fl_ads_bottom_settings).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.fl_ads_bottom_settings).setVisibility(View.GONE);
        }

        ivBack.setOnTouchListener(new ViewExtensions(300, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // bottomNavigationView is a static field of MainActivity; the catch keeps a null
                // view or a missing menu item from stopping the back action.
                try {
                    MainActivity.bottomNavigationView.getMenu().getItem(0).setChecked(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // onBackPressed is overridden below, so a tap on the arrow takes the same path as
                // a hardware back press.
                onBackPressed();
            }
        }));

        clPrivacyPolicy.setOnTouchListener(new ViewExtensions(300, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policys))));
            }
        }));

        clRateUs.setOnTouchListener(new ViewExtensions(300, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtil.rateApp(SettingsActivity.this);
            }
        }));

        // This callback is enabled from the start, so it receives back presses dispatched by the
        // activity, including those reaching super.onBackPressed.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback( true){
            @Override
            public void handleOnBackPressed() {
                try {
                    MainActivity.bottomNavigationView.getMenu().getItem(0).setChecked(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            }
        });
    }

    private void mapping() {
        ivBack = findViewById(R.id.iv_back);
        // The privacy row is the view with id cl_en and the rate row is the view with id
        // cl_korean.
        clPrivacyPolicy = findViewById(R.id.cl_en);
        clRateUs = findViewById(R.id.cl_korean);

        ConstraintLayout constraintLayout = findViewById(R.id.cl_settings);
        Tools.increaseMarginViewOnToNavigation(constraintLayout);
    }

    @Override
    public void onBackPressed() {

        try {
            MainActivity.bottomNavigationView.getMenu().getItem(0).setChecked(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With the enabled callback above registered, the superclass hands this press to the
        // dispatcher, which ends in finish().
        super.onBackPressed();
    }
}
