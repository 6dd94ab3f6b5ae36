/*
 * Drives the meditation flow from the native module into three screens. The module from the
 * freeway package manager lists the packs, and opening one from a resumed host starts the intro
 * activity. Clicks on the intro's session rows start either the player or the premium shell. Each
 * step reads the intent that the previous activity started and builds the next activity from it.
 * The second test swaps MusicLibrary's static pack map for one hand-made pack and puts the shipped
 * map back afterwards.
 */
package com.weldetra.android.meditation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.freeway.modules.GLRNMeditationModule;
import com.weldetra.android.freeway.rn.RNShellActivity;
import com.weldetra.android.meditation.audio.content.AudioPackage;
import com.weldetra.android.meditation.audio.content.BriefItem;
import com.weldetra.android.meditation.audio.content.MusicLibrary;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * MEDITATION: the RN side lists the packs, opens one; its intro lists the sessions; a free session
 * plays, a locked one opens premium for a free user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class MeditationScreensTest {
  @ClassRule public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void packsListedAFreeSessionPlaysALockedOneGoesToPremium() throws Exception {
    SignedIn.signIn("calm@example.com");
    ReactApplicationContext react = new ReactApplicationContext(SignedIn.app());
    GLRNMeditationModule meditation = null;
    // Scans every native module the package manager creates for this context and keeps the last
    // GLRNMeditationModule. If there is none, meditation stays null and the next call throws a
    // NullPointerException.
    for (NativeModule m : SignedIn.component().freewayPackageManagerProvider.get().createNativeModules(react)) {
      if (m instanceof GLRNMeditationModule) meditation = (GLRNMeditationModule) m;
    }
    AtomicReference<Object> answer = new AtomicReference<>();
    meditation.fetchAllMeditationPackages(new Promise() {
      @Override public void resolve(Object value) { answer.set(value); }
      @Override public void reject(Throwable throwable) { answer.set(throwable); }
    });
    // The answer is read right after the call with no wait, so the test relies on the module
    // resolving before fetchAllMeditationPackages returns. A rejection would fail here as a
    // ClassCastException.
    ReadableArray packs = (ReadableArray) answer.get();
    assertEquals(2, packs.size());
    String packId = packs.getMap(0).getString("id");

    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    // onHostResume makes host the context's current activity, so the intent that openPackage
    // starts is recorded on the host's shadow.
    react.onHostResume(host);
    meditation.openPackage(packId);
    Intent introIntent = shadowOf(host).getNextStartedActivity();
    assertEquals(MeditationIntroActivity.class.getName(), introIntent.getComponent().getClassName());
    MeditationIntroActivity intro = Robolectric.buildActivity(MeditationIntroActivity.class, introIntent)
        .setup().visible().get();
    ViewGroup sessions = null;
    ViewGroup content = intro.findViewById(com.weldetra.android.baby.R.id.content_layout);
    // findViewById searches each child's whole subtree, so the child kept is the last one holding
    // a sessionName view, which is the session list.
    for (int i = 0; i < content.getChildCount(); i++) {
      if (content.getChildAt(i).findViewById(com.weldetra.android.baby.R.id.sessionName) != null) {
        sessions = (ViewGroup) content.getChildAt(i);
      }
    }
    assertNotNull("no session list", sessions);
    assertEquals(2, sessions.getChildCount());

    sessions.getChildAt(0).performClick(); // free
    Intent play = shadowOf(intro).getNextStartedActivity();
    assertEquals(MeditationDetailActivity.class.getName(), play.getComponent().getClassName());
    // Every media source is reported as 100 ms long with no preparation delay, so the player can
    // already be playing when setup returns.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    ActivityController<MeditationDetailActivity> player = Robolectric.buildActivity(MeditationDetailActivity.class, play).setup();
    assertTrue("not playing", player.get().getPlayer().isPlaying());
    // The player activity is destroyed before the next click, so only one detail activity is alive
    // at a time.
    player.destroy();

    sessions.getChildAt(1).performClick(); // locked
    Intent premium = shadowOf(intro).getNextStartedActivity();
    assertEquals(RNShellActivity.class.getName(), premium.getComponent().getClassName());
    assertEquals("/premium", premium.getBundleExtra("initialProps").getString("url"));
  }

  /** A pack whose brief has an expert with an empty image link (not null) opens its intro. */
  @Test
  public void expertWithAnEmptyImageLinkOpensTheIntro() throws Exception {
    SignedIn.signIn("expert@example.com");
    // The brief holds one expert item whose image argument is the empty string rather than null,
    // which is the case this test covers.
    AudioPackage pack = new AudioPackage("expert-pack", "With an expert", null, 872396621, -7461718,
        List.of(new BriefItem("expert", "Ada, midwife", null, "", null)), List.of());
    // The library is read from the app's assets, which hold no expert; this pack stands in for it.
    Field packs = MusicLibrary.class.getDeclaredField("packagesMap");
    packs.setAccessible(true);
    // Reads the static field (the receiver is null), so the shipped map can be restored in the
    // finally block whether or not the assertions pass.
    Object shipped = packs.get(null);
    packs.set(null, Map.of(pack.getId(), pack));
    try {
      Activity host = Robolectric.buildActivity(Activity.class).setup().get();
      MeditationIntroActivity intro = Robolectric.buildActivity(MeditationIntroActivity.class,
          MeditationIntroActivity.Companion.createIntent(host, pack.getId())).setup().visible().get();
      assertFalse("intro closed", intro.isFinishing());
      TextView expert = intro.findViewById(com.weldetra.android.baby.R.id.expertDesc);
      assertEquals("Ada, midwife", expert.getText().toString());
    } finally {
      packs.set(null, shipped);
    }
  }
}
