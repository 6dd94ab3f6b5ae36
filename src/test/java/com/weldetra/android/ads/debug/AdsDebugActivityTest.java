/*
 * Walks from the debug menu to the ads debug screen, changes its switches and radio choices, then
 * checks that AdsDebugConfig.loadFromPreferences reads those choices back. Running under
 * AppStart.ProvidersFirst starts the manifest's content providers before Application.onCreate, as
 * a device does.
 */
package com.weldetra.android.ads.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.debug.DebugActivity;
import net.sydalor.sdk.ntvcore.NtvAdData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** ADS-DEBUG: the debug menu opens the ads debug screen; its switches and choices are what the ad code reads next. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class AdsDebugActivityTest {
  @Test
  public void controlsChangeWhatTheAdCodeReads() {
    DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
    debug.binding.adsDebugButton.performClick();
    // The button's click only records the start; building the page from this same intent gives it
    // whatever extras the menu put in.
    Intent next = shadowOf(debug).getNextStartedActivity();
    assertEquals(AdsDebugActivity.class.getName(), next.getComponent().getClassName());
    AdsDebugActivity page = Robolectric.buildActivity(AdsDebugActivity.class, next).setup().get();

    CompoundButton videoAds = page.findViewById(R.id.adsDebugToggle0);
    assertTrue(videoAds.isChecked()); // video ads load unless turned off
    // Section one starts hidden and shows only after its own switch is tapped.
    assertEquals(View.GONE, page.findViewById(R.id.sectionOne).getVisibility());
    videoAds.performClick();
    ((CompoundButton) page.findViewById(R.id.adsDebugSectionOneSwitch)).performClick();
    assertEquals(View.VISIBLE, page.findViewById(R.id.sectionOne).getVisibility());
    ((RadioGroup) page.findViewById(R.id.adsDebugNtvTypeGroup)).check(R.id.ntvAdTypStory);
    ((RadioGroup) page.findViewById(R.id.adsDebugAdUnitGroup)).check(R.id.dfpAdsUnitBanner);

    // The ad code loads the stored settings before each use.
    AdsDebugConfig.enabled = false;
    // The in-memory fields are set away from what the screen stored, so the assertions below hold
    // only if loading from preferences overwrites them.
    AdsDebugConfig.adType = NtvAdData.NtvAdType.NATIVE;
    AdsDebugConfig.loadFromPreferences(RuntimeEnvironment.getApplication());
    assertTrue(AdsDebugConfig.enabled);
    // STORY comes from the ntvAdTypStory choice in the native type group.
    assertEquals(NtvAdData.NtvAdType.STORY, AdsDebugConfig.adType);
    assertFalse(AdsDebugConfig.adDebugFlagF);
    // The ad unit id is the banner unit that the dfpAdsUnitBanner choice stands for.
    assertEquals(AdsPrefs.dfpUnitBanner, AdsDebugConfig.testAdUnitId);
  }
}
