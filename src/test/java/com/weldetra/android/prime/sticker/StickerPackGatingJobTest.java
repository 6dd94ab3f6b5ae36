/*
 * Serves two sticker packs through the class rule, opens the reply composer for a signed-in user,
 * and walks from the pack picker to the gating dialog. The picker's pager must reach three pages
 * before the premium pack's page is selected. The test clicks that page's status line and replays
 * the started intent as StickerPackGatingDialogActivity. It then checks the dialog's title, its
 * buttons, and the premium page it opens.
 */
package com.weldetra.android.prime.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.freeway.rn.RNShellActivity;
import com.weldetra.android.prime.community.ui.ReplyCreatorActivity;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** STICKERS: in the reply composer's picker a free member's premium pack opens the gating dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class StickerPackGatingJobTest {
  /** The server's content: a free pack p1 and a premium pack p2 (images are local files). */
  @ClassRule public static final RuleChain SERVER = AppStart.serverRule("{\"content\":{\"sticker_packs\":["
          + pack("p1", "Basics", "free") + "," + pack("p2", "Hearts", "premium") + "]}}");

  /**
   * Builds one pack's JSON with a single sticker whose id is the pack id plus s. The gating title
   * is Get followed by the name, so p2 gives Get Hearts, the title asserted later.
   */
  private static String pack(String id, String name, String type) {
    return "{\"pack_id\":\"" + id + "\",\"pack_name\":\"" + name + "\",\"purchase_type\":\"" + type
        + "\",\"icon_url\":\"file:///none.png\",\"gating_title\":\"Get " + name + "\",\"stickers\":[{\"sticker_id\":\""
        + id + "s\",\"pack_id\":\"" + id + "\",\"sticker_url\":\"file:///none.png\"}]}";
  }

  @Test
  public void lockedPackOpensGatingDialog() throws Exception {
    SignedIn.signIn("ada@example.com");
    ReplyCreatorActivity creator = Robolectric.buildActivity(ReplyCreatorActivity.class,
        ReplyCreatorActivity.createIntent(SignedIn.app(), 1, "Naps")).setup().visible().get();
    PackPickerView picker = creator.findViewById(R.id.pack_picker);
    // The recent page, then the packs in the server's order.
    assertNotNull("no packs", AppStart.waitFor(() -> picker.viewPager.getAdapter() != null
        && picker.viewPager.getAdapter().getCount() == 3 ? true : null));
    // Index 2 is the premium pack p2, after the recent page at 0 and p1 at 1.
    picker.viewPager.setCurrentItem(2);
    // The entry at position 2 holds a reference whose get() yields the page view. The supplier
    // returns null while the entry or its view is absent.
    View page = AppStart.waitFor(() -> picker.pageViews.get(2) == null ? null : picker.pageViews.get(2).get());
    assertNotNull("no page for the premium pack", page);
    TextView status = page.findViewById(R.id.pack_describe);
    // A free member sees premium_only on a premium pack's status line, which is also the click
    // target below.
    assertEquals(creator.getString(R.string.premium_only), status.getText().toString());
    status.performClick();

    // The click starts an activity rather than showing a dialog in place, so the gating screen is
    // read from the started intents.
    Intent gating = shadowOf(creator).getNextStartedActivity();
    assertEquals(StickerPackGatingDialogActivity.class.getName(), gating.getComponent().getClassName());
    // The recorded intent is replayed into a new controller because Robolectric records started
    // activities without launching them.
    StickerPackGatingDialogActivity dialog = Robolectric.buildActivity(StickerPackGatingDialogActivity.class, gating)
        .setup().visible().get();
    TextView title = dialog.findViewById(R.id.sticker_pack_gating_title);
    // The title fills in after the pack loads. Mapping an empty title to null keeps the wait
    // polling.
    assertNotNull("pack not shown", AppStart.waitFor(() -> title.length() > 0 ? true : null));
    assertEquals("Get Hearts", title.getText().toString());
    // buy_pack is hidden here, leaving premium as the only offer shown.
    assertEquals(View.GONE, dialog.findViewById(R.id.buy_pack).getVisibility());
    // Going premium opens the premium page; the pack stays locked until a purchase comes back.
    dialog.findViewById(R.id.buy_premium).performClick();
    assertEquals(RNShellActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
    // Starting the premium page must not finish the dialog.
    assertFalse(dialog.isFinishing());
  }
}
