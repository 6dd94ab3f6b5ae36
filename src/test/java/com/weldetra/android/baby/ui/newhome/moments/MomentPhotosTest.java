package com.weldetra.android.baby.ui.newhome.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.job.SyncJob;
import com.weldetra.android.baby.storage.db.MilestonePhotoView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** MOMENTS: two picked photos are kept, uploaded to the server and shown on the detail and in the gallery. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppStart.ProvidersFirst.class)
public class MomentPhotosTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void momentWithTwoPickedPhotos() throws Exception {
    long babyId = SignedIn.signIn("pia@example.com");
    FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    MomentCreationActivity screen = Robolectric.buildActivity(MomentCreationActivity.class,
        MomentCreationActivity.Companion.createIntent(home, "home_log_button")).setup().visible().get();
    RecyclerView pics = screen.findViewById(R.id.momentPics);
    AppStart.waitFor(() -> pics.findViewHolderForAdapterPosition(0)).itemView.performClick();
    Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
    ArrayList<Uri> picked = new ArrayList<>();
    picked.add(picture("a.png", Color.RED));
    picked.add(picture("b.png", Color.BLUE));
    shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_selection_uri", picked));
    assertNotNull("picked photos not kept", AppStart.waitFor(
        () -> screen.getPhotos().stream().allMatch(p -> p.getWidth() == 40) ? true : null));
    shadowOf(screen).clickMenuItem(R.id.save);

    Intent next = AppStart.waitFor(() -> shadowOf(screen).getNextStartedActivity());
    assertEquals(2, SignedIn.count("MilestonePhoto", "milestone_uuid = ?", next.getStringExtra("moment_uuid")));
    // Uploaded: the detail opens once the upload and the sync after it are done. A pull that the server answered
    // before the upload and that the app applied after the upload wrote the url leaves the photo with neither file nor
    // url until the app's next sync (the home schedules one on its return).
    assertNotNull("photos not uploaded", AppStart.waitFor(() -> SignedIn.count("LocalPhoto", "1") == 0 ? true : null));
    SyncJob.schedule(SignedIn.app());
    SignedIn.synced();
    MomentDetailActivity detail = Robolectric.buildActivity(MomentDetailActivity.class, next).setup().visible().get();
    RecyclerView rows = detail.findViewById(R.id.momentList);
    ImageView second = AppStart.waitFor(() -> {
      // The photos come through Picasso, which needs the clock to move on, and the first one shown at full size
      // leaves the second below the screen.
      shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
      rows.scrollToPosition(2);
      RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(2);
      return row != null && ((ImageView) row.itemView).getDrawable() != null ? (ImageView) row.itemView : null;
    });
    assertNotNull("photos not on the detail", second);
    AppStart.save(detail, "moment-detail-photos");
    second.performClick();
    MomentsGalleryActivity gallery = Robolectric.buildActivity(MomentsGalleryActivity.class,
        shadowOf(detail).getNextStartedActivity()).setup().visible().get();
    assertEquals(2, gallery.picList.size());
    AppStart.save(gallery, "moment-gallery-photos");

    // The server replacement holds both pictures under the uuids the moment keeps.
    for (MilestonePhotoView photo : gallery.picList) {
      String url = System.getProperty("baby.server") + "photos/" + photo.getPhotoUUID() + ".jpg";
      assertEquals(200, new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().code());
      assertTrue("url not on the server", SignedIn.synced(() -> SignedIn.serverData(babyId).contains(url)));
      assertEquals("url not kept", 1, SignedIn.count("Photo", "uuid = ? AND url = ?", photo.getPhotoUUID(), url));
    }
  }

  /** A photo of 40 x 30 px in one colour, as the picker hands it over. */
  private static Uri picture(String name, int color) throws Exception {
    Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(color);
    File file = new File(SignedIn.app().getFilesDir(), name);
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    // The native runtime's JNI helpers are set up on the main thread, as in an app's process from its start
    // (set up first on a worker thread, it may abort the JVM).
    android.graphics.BitmapFactory.decodeFile(file.getPath());
    return Uri.fromFile(file);
  }

  /** A moment with one picked photo, saved and uploaded (no local copy left, the url kept): the detail's intent. */
  private static Intent uploadedMoment(String photo, int color) throws Exception {
    FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    MomentCreationActivity screen = Robolectric.buildActivity(MomentCreationActivity.class,
        MomentCreationActivity.Companion.createIntent(home, "home_log_button")).setup().visible().get();
    RecyclerView pics = screen.findViewById(R.id.momentPics);
    AppStart.waitFor(() -> pics.findViewHolderForAdapterPosition(0)).itemView.performClick();
    Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
    ArrayList<Uri> picked = new ArrayList<>();
    picked.add(picture(photo, color));
    shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_selection_uri", picked));
    assertNotNull("picked photo not kept", AppStart.waitFor(() -> screen.getPhotos().size() == 1 && screen.getPhotos().get(0).getWidth() == 40 ? true : null));
    shadowOf(screen).clickMenuItem(R.id.save);
    Intent next = AppStart.waitFor(() -> shadowOf(screen).getNextStartedActivity());
    assertNotNull("photo not uploaded", AppStart.waitFor(() -> SignedIn.count("LocalPhoto", "1") == 0 ? true : null));
    SyncJob.schedule(SignedIn.app());
    SignedIn.synced();
    assertEquals("url not kept", 1, SignedIn.count("Photo p JOIN MilestonePhoto m ON m.photo_uuid = p.uuid",
        "m.milestone_uuid = ? AND p.url LIKE 'http%'", next.getStringExtra("moment_uuid")));
    return next;
  }

  /** Fault mended: an uploaded photo was blank on the detail (the server replacement had no resize service). */
  @Test
  public void uploadedPhotosShowOnTheDetail() throws Exception {
    SignedIn.signIn("una@example.com");
    Intent red = uploadedMoment("r.png", Color.RED);
    Intent blue = uploadedMoment("b.png", Color.BLUE);
    for (Intent moment : new Intent[] {red, blue}) {
      MomentDetailActivity detail = Robolectric.buildActivity(MomentDetailActivity.class, moment).setup().visible().get();
      RecyclerView rows = detail.findViewById(R.id.momentList);
      Bitmap shown = AppStart.waitFor(() -> {
        // The device's clock moves on (Picasso hands its finished loads over in batches, 200 ms apart).
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(1);
        android.graphics.drawable.Drawable d = row == null ? null : ((ImageView) row.itemView).getDrawable();
        return d instanceof android.graphics.drawable.BitmapDrawable ? ((android.graphics.drawable.BitmapDrawable) d).getBitmap() : null;
      });
      assertNotNull("uploaded photo not on the detail", shown);
      int middle = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
      assertTrue("not the moment's photo: " + Integer.toHexString(middle), moment == red
          ? Color.red(middle) > 200 && Color.blue(middle) < 60 : Color.blue(middle) > 200 && Color.red(middle) < 60);
      AppStart.save(detail, moment == red ? "moment-detail-uploaded-red" : "moment-detail-uploaded-blue");
    }
  }
}
