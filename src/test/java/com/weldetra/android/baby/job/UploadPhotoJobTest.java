/*
 * Checks UploadPhotoJob against the shared server rule, each test with its own signed-in user.
 * kept writes bytes to a file and caches it through PhotoStore. uploadLocalPhoto saves a
 * LocalPhoto CREATE change that points at the store's content URI and enqueues the job. The tests
 * then poll for three outcomes. After a good upload the LocalPhoto rows are gone and a Photo row
 * of width 640 has a URL serving the same bytes. When the file is deleted first, the row is
 * dropped and no Photo is made. A log's photo is still listed for its log after a full pull.
 */
package com.weldetra.android.baby.job;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.logic.Change;
import com.weldetra.android.baby.logic.Operation;
import com.weldetra.android.baby.pref.SyncPrefs;
import com.weldetra.android.baby.storage.db.MilestonePhotoView;
import com.weldetra.android.baby.ui.newhome.moments.MomentDBHelper;
import com.weldetra.android.trion.file.PhotoStore;
import java.io.File;
import java.nio.file.Files;
import java.util.UUID;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** PHOTO-UP: a photo kept in the app's store is uploaded by UploadPhotoJob and recorded as the server's Photo. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class UploadPhotoJobTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void localPhotoIsUploadedAndReplacedByServerPhoto() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    byte[] image = new byte[4096];
    // The seeded generator gives the same 4096 bytes on every run; random content makes a
    // byte-for-byte match at the end show that the served file is this upload.
    new java.util.Random(7).nextBytes(image);
    PhotoStore.PhotoInfo info = kept("picked.jpg", image);

    String uuid = uploadLocalPhoto(info, babyId);

    // The lambda returns null until the upload has finished and the server's Photo row is present,
    // and then returns that row's URL.
    String url = AppStart.waitFor(() -> {
      // Every LocalPhoto row must be gone first; only then is the Photo table queried for this
      // uuid at width 640.
      if (SignedIn.count("LocalPhoto", "1") != 0) return null;
      // The try-with-resources block closes the cursor on every poll, including polls that return
      // null.
      try (Cursor c = SignedIn.component().dbModelProvider.get().getReadableDatabase()
          .rawQuery("SELECT url FROM Photo WHERE uuid = ? AND width = 640", new String[] {uuid})) {
        return c.moveToFirst() ? c.getString(0) : null;
      }
    });
    assertNotNull("photo not uploaded", url);
    // The served URL is fetched with a plain OkHttp client, and its body must equal the uploaded
    // array exactly.
    byte[] served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    assertArrayEquals(image, served);
  }

  @Test
  public void photoWhoseFileIsGoneIsDropped() throws Exception {
    long babyId = SignedIn.signIn("bea@example.com");
    // Only the file's existence matters here: it holds 2048 zero bytes and is deleted on the next
    // line.
    PhotoStore.PhotoInfo info = kept("gone.jpg", new byte[2048]);
    // The kept file is removed (cleared storage) before the upload runs.
    new File(info.uri.getPath()).delete();

    String uuid = uploadLocalPhoto(info, babyId);

    // The row for this uuid must leave LocalPhoto even though there was no file to send, and the
    // next check shows that no Photo row was made for it.
    assertNotNull("the row of a missing file stays",
        AppStart.waitFor(() -> SignedIn.count("LocalPhoto", "uuid = ?", uuid) == 0 ? true : null));
    assertEquals(0, SignedIn.count("Photo", "uuid = ?", uuid));
  }

  @Test
  public void logPhotoStaysInTheGalleryAfterASync() throws Exception {
    long babyId = SignedIn.signIn("cai@example.com");
    PhotoStore.PhotoInfo info = kept("log.jpg", new byte[2048]);

    // As a log screen keeps a new picture: its link, Photo record (pushed) and local copy.
    String logUuid = UUID.randomUUID().toString();
    // The picture carries the store's content URI as its local URL and a 640 by 480 size.
    MilestonePhotoView pic = new MilestonePhotoView();
    pic.setLocalUrl(info.contentUri.toString());
    pic.setWidth(640);
    pic.setHeight(480);
    MomentDBHelper.INSTANCE.buildPhotoChanges(java.util.List.of(pic), logUuid, SignedIn.component().userPrefProvider.get(),
        SignedIn.component().localClientProvider.get(), babyId, 0);
    SignedIn.synced();
    UploadPhotoJob.Companion.enqueueUpload(SignedIn.app());
    // The job has finished once no LocalPhoto rows remain.
    assertNotNull("photo not uploaded", AppStart.waitFor(() -> SignedIn.count("LocalPhoto", "1") == 0 ? true : null));

    // The baby's data pulled in full, as a new sign-in on this device pulls it.
    new SyncPrefs(SignedIn.app()).putString("glow.baby.sync.token_" + babyId, "");
    // The pull runs before the next line reads the gallery, which expects its results at once.
    SignedIn.component().pullerProvider.get().pullSafely();
    java.util.List<MilestonePhotoView> shown = SignedIn.component().babyReaderProvider.get().getMilestonePhotos(logUuid);
    assertEquals("the log's photo left the gallery", 1, shown.size());
    // A /photos/ path marks a URL given by the server, in place of the local content URI set
    // above.
    assertTrue(shown.get(0).getUrl().contains("/photos/"));
  }

  /** A picture the user picked (a file with these bytes), kept in the app's photo store. */
  private static PhotoStore.PhotoInfo kept(String name, byte[] bytes) throws Exception {
    // The file is written under the app's files directory, so Uri.fromFile gives a file URI the
    // store can copy from.
    File picked = new File(SignedIn.app().getFilesDir(), name);
    Files.write(picked.toPath(), bytes);
    PhotoStore store = SignedIn.component().photoStoreProvider.get();
    // cacheToDisk copies the file into the store and returns its URI; the info holds both uri, a
    // file path the deletion test removes, and contentUri, which the rows record.
    return store.getPhotoInfo(store.cacheToDisk(Uri.fromFile(picked)));
  }

  /** As the milestone screen keeps a new photo: a LocalPhoto row with the store's content URI; then the upload. */
  private static String uploadLocalPhoto(PhotoStore.PhotoInfo info, long babyId) throws Exception {
    String uuid = UUID.randomUUID().toString();
    Change.Builder photo = new Change.Builder();
    // The change creates a LocalPhoto row holding the uuid, the content URI, a 640 by 480 size and
    // the baby id.
    photo.key = "LocalPhoto";
    photo.operation = Operation.CREATE;
    photo.value = new JSONObject().put("uuid", uuid).put("url", info.contentUri.toString())
        .put("width", 640).put("height", 480).put("baby_id", babyId);
    // The row is saved before the job is enqueued, so the job finds it to upload.
    SignedIn.component().localClientProvider.get().saveChanges(photo.build());
    UploadPhotoJob.Companion.enqueueUpload(SignedIn.app());
    return uuid;
  }
}
