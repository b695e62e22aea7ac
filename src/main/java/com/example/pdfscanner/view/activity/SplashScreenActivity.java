/*
 * Shows the splash layout and starts an ad task with five ad unit strings taken from resources. It
 * then animates the logo, app name and Lottie view downward and moves on to FirstActivity when the
 * Lottie animation ends. Nothing waits on the ad task.
 */
package com.example.pdfscanner.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.example.pdfscanner.FirstActivity;
import com.example.pdfscanner.MyApplication;
import com.example.pdfscanner.R;

import demo.ads.GetSmartAdmob;

public class SplashScreenActivity extends AppCompatActivity {

    ImageView ivLogo, ivSplashImg;
    LottieAnimationView lottie;
    TextView tvAppName;

    private static final String TAG = "SplashScreenActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // FLAG_LAYOUT_NO_LIMITS lets the window draw past the screen edges, including behind the
        // system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        String[] typeAds = new String[]{getString(R.string.bnr_admob),
                getString(R.string.native_admob),
                getString(R.string.int_admob),
                getString(R.string.app_open_admob),
                getString(R.string.video_admob)
        };

        // The empty lambda discards the response code, so the splash timing does not depend on
        // this task's result.
        new GetSmartAdmob(this, typeAds, responseCode -> {}).execute();

        ivLogo = findViewById(R.id.logo);
        ivSplashImg = findViewById(R.id.img);
        tvAppName = findViewById(R.id.tv_app_name);
        lottie = findViewById(R.id.lottie);

        // All three views wait 2000 ms, then slide for 1000 ms by these pixel offsets, finishing
        // about 3 seconds after creation.
        ivLogo.animate().translationY(2700).setDuration(1000).setStartDelay(2000);
        tvAppName.animate().translationY(2400).setDuration(1000).setStartDelay(2000);
        // Only this animation carries an end action, so navigation happens once the Lottie slide
        // completes, roughly 3000 ms in.
        lottie.animate().translationY(2400).setDuration(1000).setStartDelay(2000).withEndAction(new Runnable() {
            @Override
            public void run() {

                if (!(getApplication() instanceof MyApplication)) {
                    startActivity(new Intent(SplashScreenActivity.this, FirstActivity.class));
                    finish();
                }
                // Launching FirstActivity and then finishing removes the splash screen from the
                // back stack.
                startActivity(new Intent(SplashScreenActivity.this, FirstActivity.class));
                finish();
            }
        });
    }
}
