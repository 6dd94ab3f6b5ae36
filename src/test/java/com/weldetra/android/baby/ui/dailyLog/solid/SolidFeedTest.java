/*
 * Drives the feeding screen's solids tab under Robolectric, with a class-wide server rule. The
 * first test opens the screen on tab 2 and hands the fragment an ingredient picker result as JSON.
 * It then saves, confirms and polls the local BabyLog table until a feed_solids_v2 row holds that
 * ingredient, amount and unit. The second test waits for several category tiles, then checks that
 * the second tile begins inside the list's width.
 */
package com.weldetra.android.baby.ui.dailyLog.solid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;
import org.robolectric.annotation.GraphicsMode;
import android.widget.Button;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.ui.dailyLog.FeedingLogActivity;
import com.weldetra.android.baby.ui.dailyLog.LogScreens;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** LOG-SOLID: an ingredient picked for a solid feed is saved with its amount and unit. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class SolidFeedTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void solidFeedWithAnIngredientIsSaved() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    LogScreens.timerServiceBindable();
    FeedingLogActivity screen = LogScreens.open(
        FeedingLogActivity.createIntentWithTab(SignedIn.app(), "home_log_button", 2, babyId));
    SolidFeedFragment solids = LogScreens.fragment(screen, SolidFeedFragment.class);
    // The ingredient picker's result, as ChooseIngredientActivity returns it.
    Intent picked = new Intent().putExtra("ChooseIngredientActivity.KEY_SELECTED_ITEMS",
        "[{\"id\":\"banana\",\"amount\":2.0,\"unit\":\"tbsp\"}]");
    // waitFor polls until the supplier gives non-null, so the result is delivered only after the
    // menu LiveData holds a value.
    AppStart.waitFor(() -> solids.getViewModel().getMenuLiveData().getValue());
    solids.onActivityResult(SolidFeedFragmentKt.SOLID_FOOD_REQUEST_CODE, Activity.RESULT_OK, picked);
    // Both conditions must hold together; a false becomes null so waitFor keeps polling instead of
    // returning.
    AppStart.waitFor(() -> solids.getBinding().feedList.getAdapter().getItemCount() > 0
        && solids.getBinding().button.isEnabled() ? true : null);
    solids.getBinding().button.performClick();
    LogScreens.confirmDialog();
    // This waits for any solids row; the exact match for this baby is checked next.
    AppStart.waitFor(() -> SignedIn.count("BabyLog", "key = 'feed_solids_v2'") > 0 ? true : null);
    // The % wildcards let amount 2 or 2.0 match, but id, amount and unit must appear in that
    // order.
    assertEquals(1, SignedIn.count("BabyLog", "baby_id = ? AND key = 'feed_solids_v2' AND val_text LIKE ?",
        "" + babyId, "%\"id\":\"banana\"%\"amount\":2%\"unit\":\"tbsp\"%"));
  }

  /** Only the first category tile showed: each tile was as wide as the list, the next one off screen. */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void categoryTilesStandSideBySide() throws Exception {
    long babyId = SignedIn.signIn("bea@example.com");
    LogScreens.timerServiceBindable();
    FeedingLogActivity screen = LogScreens.open(
        FeedingLogActivity.createIntentWithTab(SignedIn.app(), "home_log_button", 2, babyId));
    SolidFeedFragment solids = LogScreens.fragment(screen, SolidFeedFragment.class);
    RecyclerView list = solids.getBinding().categoryList;
    AppStart.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1 ? true : null);
    // Runs main-looper work due within one second of simulated time, so the tiles finish laying
    // out.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    AppStart.save(screen, "solid-feed-categories");
    assertTrue("tiles shown: " + list.getChildCount(), list.getChildCount() > 1);
    // A tile as wide as the list would have its left edge at the list's width.
    assertTrue("second tile off the list", list.getChildAt(1).getLeft() < list.getWidth());
  }
}
