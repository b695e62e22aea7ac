/*
 * Follows the home screen's bottom bar to SettingsActivity and back, checking each intent started
 * and which item the bar has selected. The settings screen is built by Robolectric from the intent
 * that MainActivity started, and its items are tapped through TestApp.tap.
 * MainActivity.bottomNavigationView is a static field, so the settings screen's back can change
 * the home bar's selection.
 */
package com.example.pdfscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.example.pdfscanner.view.activity.MainActivity;
import com.example.pdfscanner.view.activity.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Settings from the home bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Before
    public void setUp() {
        TestApp.install();
    }

    @Test
    public void barOpensSettingsWhosePolicyAndRateStartTheirPagesAndBackReturnsHome() {
        MainActivity main = TestApp.home();
        // Selects the bar's settings item and starts SettingsActivity.
        main.findViewById(R.id.settings).performClick();
        TestApp.idle();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), opened.getComponent().getClassName());
        // The bar keeps settings selected while that screen is open.
        assertEquals(R.id.settings, MainActivity.bottomNavigationView.getSelectedItemId());

        // Robolectric does not start the next activity by itself, so it is built from the captured
        // intent.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();
        TestApp.tap(settings.findViewById(R.id.cl_en));
        // Tapping cl_en must open the privacy policy URI with ACTION_VIEW.
        Intent policy = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(Uri.parse(Utils.URI_LINK_PRIVACY_POLICY), policy.getData());

        TestApp.tap(settings.findViewById(R.id.cl_korean));
        Intent rate = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The cl_korean item opens a store link for this app's package.
        assertTrue(rate.getDataString(), rate.getDataString().endsWith("details?id=" + settings.getPackageName()));

        TestApp.tap(settings.findViewById(R.id.iv_back));
        // Back finishes the settings screen.
        assertTrue(settings.isFinishing());
        // It also puts the home item back as the selected one.
        assertEquals(R.id.home, MainActivity.bottomNavigationView.getSelectedItemId());
    }
}
