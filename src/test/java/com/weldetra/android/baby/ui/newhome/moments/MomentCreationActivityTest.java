/*
 * Tests the moment creation screen: each test signs in a new account, builds
 * MomentCreationActivity from its companion createIntent, drives it through views and menu items,
 * and follows the intents it starts into the next screen. Results are passed back by hand with
 * receiveResult: a picked milestone, and picked photo uris whose EXIF position the shadowed
 * geocoder turns into an address. Saved moments are checked in the Milestone table, on the detail
 * screen that a save opens, and on the edit screen opened from that detail. The helper shown
 * searches a view tree recursively for a TextView with the given text.
 */
package com.weldetra.android.baby.ui.newhome.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.ui.newhome.AddLogMenuActivity;
import com.weldetra.android.baby.ui.milestone.MilestoneActivity;
import com.weldetra.android.baby.ui.milestone.MilestoneActivityTest;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** MOMENTS: a moment written on the creation screen is saved for the baby and its detail opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class MomentCreationActivityTest {
  /**
   * One server for the class; each test signs in under a different account.
   */
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void savedMomentIsStoredAndShown() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    // A plain FragmentActivity is built only to serve as the context that createIntent is called
    // from.
    FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    Intent intent = MomentCreationActivity.Companion.createIntent(home, "home_log_button");
    MomentCreationActivity screen = Robolectric.buildActivity(MomentCreationActivity.class, intent).setup().get();

    ((EditText) screen.findViewById(R.id.momentEdit)).setText("First smile");
    shadowOf(screen).clickMenuItem(R.id.save);

    // A save may open the next screen only after work off the main thread, so the started intent
    // is polled for.
    Intent next = AppStart.waitFor(() -> shadowOf(screen).getNextStartedActivity());
    assertNotNull("no screen after save", next);
    assertEquals(MomentDetailActivity.class.getName(), next.getComponent().getClassName());
    String uuid = next.getStringExtra("moment_uuid");
    // All three values must match one row: the uuid passed to the detail screen, the signed-in
    // baby id (passed as a string, since the selection args are strings), and the typed content.
    assertEquals(1, SignedIn.count("Milestone", "uuid = ? AND baby_id = ? AND content = ?",
        uuid, "" + babyId, "First smile"));

    // The detail screen the save opened shows the moment (and resumes without failing).
    MomentDetailActivity detail = Robolectric.buildActivity(MomentDetailActivity.class, next).setup().get();
    // shown answers null when the text is absent, so it can serve as a waitFor supplier.
    assertNotNull(AppStart.waitFor(() -> shown(detail.getWindow().getDecorView(), "First smile")));
    assertFalse(detail.isFinishing());
  }

  /** A new moment without photos shows the date it will be saved with (the photos' date was "null"). */
  @Test
  public void newMomentShowsToday() throws Exception {
    SignedIn.signIn("bea@example.com");
    FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    Intent intent = MomentCreationActivity.Companion.createIntent(home, "home_log_button");
    MomentCreationActivity screen = Robolectric.buildActivity(MomentCreationActivity.class, intent).setup().get();
    TextView date = screen.findViewById(R.id.dateText);
    // Compares against SimpleDate.now() as a string; with no photo picked, the date shown must be
    // today's.
    assertEquals(com.weldetra.android.trion.data.SimpleDate.now().toString(),
        AppStart.waitFor(() -> date.getText().length() == 0 ? null : date.getText().toString()));
  }

  /** The moment's Milestone field opens the milestone list to pick from; the picked one comes back to the moment. */
  @Test
  public void milestonePickedFromTheMomentComesBack() throws Exception {
    SignedIn.signIn("cai@example.com");
    Intent intent = MomentCreationActivity.Companion.createIntent(SignedIn.app(), "home_log_button");
    MomentCreationActivity screen = Robolectric.buildActivity(MomentCreationActivity.class, intent).setup().get();
    // Tapping the milestone field starts the milestone list; the intent it starts is built into
    // the list activity below.
    screen.findViewById(R.id.momentMilestoneText).performClick();
    Intent pick = shadowOf(screen).getNextStartedActivity();
    MilestoneActivity list = Robolectric.buildActivity(MilestoneActivity.class, pick).setup().visible().get();
    View decor = list.getWindow().getDecorView();
    // Each poll measures and lays out the decor at a fixed 480×800 so the list has a size and
    // creates rows. Without that, no row may exist to find.
    View row = AppStart.waitFor(() -> {
      decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
      decor.layout(0, 0, 480, 800);
      return MilestoneActivityTest.firstMilestoneRow(decor);
    });
    row.performClick();

    // Picking must only return a result; a started activity here would mean the list opened
    // another moment screen.
    assertNull("a second moment screen opened", shadowOf(list).getNextStartedActivity());
    assertTrue(list.isFinishing());
    // Robolectric does not send results between activities, so the list's result code and intent
    // are handed to the moment screen by hand, with the original pick intent.
    shadowOf(screen).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    // A positive milestone id is taken as proof that a real milestone was set.
    assertTrue("no milestone on the moment", screen.getMilestoneId() > 0);
    TextView field = screen.findViewById(R.id.momentMilestoneText);
    assertEquals(screen.getMilestoneText(), field.getText().toString());
  }

  /** The screen as home's add menu opens it (Moments) shows Save on its action bar (it sat in the overflow). */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void saveIsOnTheBar() throws Exception {
    long babyId = SignedIn.signIn("dee@example.com");
    FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    AddLogMenuActivity menu = Robolectric.buildActivity(AddLogMenuActivity.class,
        AddLogMenuActivity.Companion.createIntent(home, "home_log_button", babyId)).setup().get();
    ViewGroup grid = menu.findViewById(R.id.gridLayout);
    // Waits until the grid has at least eight children, then taps the icon of the eighth, which
    // this test uses as the Moments entry.
    AppStart.waitFor(() -> grid.getChildCount() > 7 ? grid.getChildAt(7) : null).findViewById(R.id.menuItemIcon).performClick();
    MomentCreationActivity screen = Robolectric.buildActivity(MomentCreationActivity.class,
        shadowOf(menu).getNextStartedActivity()).setup().visible().get();
    TextView date = screen.findViewById(R.id.dateText);
    // Waits until the Save view is in the window's views and the date has loaded, so the saved
    // capture shows both.
    AppStart.waitFor(() -> screen.getWindow().getDecorView().findViewById(R.id.save) != null
        && date.getText().length() > 0 ? true : null);
    AppStart.save(screen, "moment-creation");
    TextView save = screen.getWindow().getDecorView().findViewById(R.id.save);
    assertNotNull("Save is not on the bar", save);
    assertEquals("Save", save.getText().toString());
  }

  /** Fault mended: a moment saved with a location failed when opened again for edit (its lat_lng was no "lat,lon"). */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void locationKeptOnEdit() throws Exception {
    SignedIn.signIn("eli@example.com");
    MomentCreationActivity screen = Robolectric.buildActivity(MomentCreationActivity.class,
        MomentCreationActivity.Companion.createIntent(SignedIn.app(), "home_log_button")).setup().visible().get();
    Address place = new Address(Locale.US);
    place.setAddressLine(0, "Alexanderplatz, Berlin, Germany");
    // The geocoder is shadowed so reverse geocoding answers with this one address instead of
    // calling a service.
    shadowOf(new ViewModelProvider(screen).get(MomentCreationModelView.class).getGeocoder())
        .setFromLocation(Collections.singletonList(place));
    // A photo taken there, picked for the moment: its place becomes the moment's location.
    File file = new File(SignedIn.app().getFilesDir(), "place.jpg");
    try (FileOutputStream out = new FileOutputStream(file)) {
      // A 40×30 JPEG is written so the EXIF data below has a real image file to go into.
      Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    ExifInterface exif = new ExifInterface(file.getPath());
    // EXIF needs both a capture time and a position; the position falls within the address set
    // above.
    exif.setAttribute(ExifInterface.TAG_DATETIME, "2024:05:01 10:00:00");
    exif.setLatLong(52.5219, 13.4132);
    exif.saveAttributes();
    android.graphics.BitmapFactory.decodeFile(file.getPath());
    RecyclerView pics = screen.findViewById(R.id.momentPics);
    // Tapping the first photo slot starts the picker for a result, and the test answers it with
    // the file's uri under the picker's result extra.
    AppStart.waitFor(() -> pics.findViewHolderForAdapterPosition(0)).itemView.performClick();
    Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
    ArrayList<Uri> picked = new ArrayList<>(Collections.singletonList(Uri.fromFile(file)));
    shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_selection_uri", picked));
    // A photo width of 40 shows this very file was loaded, and only then is the location read, so
    // the test does not read it before the photo is processed.
    MomentCreationModelView.LocationItem location = AppStart.waitFor(() ->
        screen.getPhotos().get(0).getWidth() == 40 ? screen.getLocation() : null);
    assertNotNull("no location from the photo", location);
    shadowOf(screen).clickMenuItem(R.id.save);

    MomentDetailActivity detail = Robolectric.buildActivity(MomentDetailActivity.class,
        AppStart.waitFor(() -> shadowOf(screen).getNextStartedActivity())).setup().visible().get();
    // The detail's last row joins author and time: "By <name>, <day> <time>".
    TextView byline = AppStart.waitFor(() -> {
      RecyclerView rows = detail.findViewById(R.id.momentList);
      // A row that is not yet bound gives null; the list is scrolled to position 2 so that a later
      // poll can find it.
      RecyclerView.ViewHolder row = rows.getAdapter() == null ? null : rows.findViewHolderForAdapterPosition(2);
      if (row == null && rows.getAdapter() != null) rows.scrollToPosition(2);
      return row == null ? null : (TextView) row.itemView;
    });
    AppStart.save(detail, "moment-detail-byline");
    shadowOf(detail).clickMenuItem(R.id.edit);

    MomentCreationActivity edit = Robolectric.buildActivity(MomentCreationActivity.class,
        shadowOf(detail).getNextStartedActivity()).setup().get();
    // The location read back on the edit screen must equal the one set from the photo, and its
    // text shows the first part of the address line.
    assertEquals(location, edit.getLocation());
    assertEquals("Alexanderplatz", ((TextView) edit.findViewById(R.id.locationText)).getText().toString());
    // The byline needs text before its first comma after "By " and something after that comma; for
    // example "By Bo, May 1 10:00" matches.
    assertTrue(byline.getText().toString(), byline.getText().toString().matches("By [^,]*, .+"));
  }

  /**
   * Returns true or null, never false, so that waitFor treats "not found" as "keep waiting".
   */
  private static Boolean shown(View v, String text) {
    if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) if (shown(g.getChildAt(i), text) != null) return true;
    }
    return null;
  }
}
