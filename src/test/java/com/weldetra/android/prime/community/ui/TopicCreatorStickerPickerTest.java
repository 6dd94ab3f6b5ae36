/*
 * Opens the topic creator on a new group, clicks the first child of the sticker wrapper and
 * advances the main looper by 200 ms. It then checks that the pack picker is visible and that the
 * bottom bar's RelativeLayout params lay the bar out above the picker.
 */
package com.weldetra.android.prime.community.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.prime.community.bean.Group;
import java.time.Duration;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Fault mended: the topic creator's sticker picker opens above the bottom bar (its layout params were cast to RelativeLayout's). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class TopicCreatorStickerPickerTest {
  @ClassRule public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void stickerPlaceholderOpensThePickerAboveTheBar() throws Exception {
    SignedIn.signIn("sue@example.com");
    Group group = SignedIn.component().groupServiceProvider.get().createGroup("Sleep", "Nights", 0)
        .toBlocking().first().getGroup();
    TopicCreatorActivity creator = Robolectric.buildActivity(TopicCreatorActivity.class,
        TopicCreatorActivity.newIntent(SignedIn.app(), group, TopicCreatorActivity.TOPIC_TYPE.TOPIC))
        .setup().visible().get();
    creator.stickerWrapper.getChildAt(0).performClick(); // the sticker placeholder
    // Moving the main looper's clock forward by 200 ms runs the tasks the click posted, including
    // delayed ones due within that time.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

    View picker = creator.findViewById(R.id.pack_picker);
    assertEquals(View.VISIBLE, picker.getVisibility());
    RelativeLayout.LayoutParams bar =
        (RelativeLayout.LayoutParams) creator.findViewById(R.id.bottom_bar).getLayoutParams();
    // getRules()[ABOVE] holds the id of the view this one is laid out above, so the bar must sit
    // directly above the picker.
    assertEquals(picker.getId(), bar.getRules()[RelativeLayout.ABOVE]);
  }
}
