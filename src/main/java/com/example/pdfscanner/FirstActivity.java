/*
 * Start screen activity that, on creation, passes itself to _AdAdmob.FullscreenAd, styles the
 * system bars, adds a native view from GoogleAds into nativeLay and wires four buttons. The start
 * button opens MainActivity only when the permission pair for the running API level is already
 * granted. Otherwise it requests that same pair with code 1101, and onRequestPermissionsResult
 * opens MainActivity once every permission in the reply is granted. Rate and share go to AppUtil,
 * the policy button opens the privacy_policys string as a URI, and back opens ExitScreen.
 */
package com.example.pdfscanner;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.example.pdfscanner.tool.Tools;
import com.example.pdfscanner.view.activity.MainActivity;

import demo.ads.AppUtil;
import demo.ads.ExitScreen;
import demo.ads.GoogleAds;

public class FirstActivity extends Activity {
    ImageView bStart;
    LinearLayout bRate;
    LinearLayout bShare;
    LinearLayout bPolicy;

    String[] permission;

    {
        // The instance initializer runs before onCreate, so the array is ready for the start
        // button. On API 33 (TIRAMISU) and up it holds camera plus READ_MEDIA_IMAGES; below that
        // it holds read and write external storage.
        permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES} :
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and the four buttons come from the demo.ads resource class, while nativeLay
        // and the policy string come from this app's own R.
        setContentView(demo.ads.R.layout.activity_first);
        _AdAdmob.FullscreenAd(FirstActivity.this);

        Tools.lightStatusBarAndNavigationBar(getWindow());


        GoogleAds.getInstance().addNativeView(this,findViewById(R.id.nativeLay));
        bStart = findViewById(demo.ads.R.id.bStart);
        bRate = findViewById(demo.ads.R.id.bRate);
        bShare = findViewById(demo.ads.R.id.bShare);
        bPolicy = findViewById(demo.ads.R.id.bPolicy);

        bStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks the same two permissions held in permission for this API level, and both
                // must be granted. For example, on API 33 with camera granted but media images
                // denied, it takes the request branch.
                boolean hasAllPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                        ActivityCompat.checkSelfPermission(FirstActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(FirstActivity.this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                        : ActivityCompat.checkSelfPermission(FirstActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(FirstActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

                if (hasAllPermission) {
                    startActivity(new Intent(FirstActivity.this, MainActivity.class));
                } else {
                    // This code must match the 1101 checked in onRequestPermissionsResult, or a
                    // grant never leads to MainActivity.
                    ActivityCompat.requestPermissions(FirstActivity.this, permission, 1101);
                }

            }
        });
        bRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtil.rateApp(FirstActivity.this);
            }
        });
        bShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtil.shareApp(FirstActivity.this);
            }
        });
        bPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policys))));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Super is not called, so back does not finish this activity; ExitScreen is started on top
        // of it.
        startActivity( new Intent( FirstActivity.this, ExitScreen.class));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // MainActivity opens only when this request code comes back with every permission granted.
        boolean granted = grantResults.length > 0;
        // granted starts false for an empty result array, as on a cancelled request, and then each
        // result is ANDed in. For example, [GRANTED, DENIED] ends false.
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (requestCode == 1101 && granted) {
            startActivity( new Intent( FirstActivity.this, MainActivity.class));
        }
    }
}
