/*
 * Exercises PhotoPickerActivity through its CreateContract. createIntent turns a media kind and a
 * maximum count into the launch intent, the activity forwards the request to the system picker for
 * result, and parseResult turns the finished result back into a list of uris. The tests answer the
 * system picker by hand with receiveResult: two clip items, a cancellation, and a single data uri
 * after recreation. The last case also checks that a recreated activity starts no second request.
 */
package com.weldetra.android.trion.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import com.weldetra.android.baby.AppStart;
import java.util.Arrays;
import java.util.List;
import kotlin.Pair;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** PHOTO-PICK: the system media picker's choice comes back as uris under the contract's key. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class PhotoPickerActivityTest {
  @ClassRule public static final ExternalResource SERVER = AppStart.serverRule();

  /**
   * Two distinct uris let the test check both the count and the order of what comes back.
   */
  private static final Uri A = Uri.parse("content://media/picker/0/photo/1");
  private static final Uri B = Uri.parse("content://media/picker/0/photo/2");

  @Test
  public void returnsThePickedUris() {
    PhotoPickerActivity.CreateContract contract = new PhotoPickerActivity.CreateContract();
    Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    // The pair is the media kind and the most items allowed. The 5 reappears below under
    // EXTRA_PICK_IMAGES_MAX.
    Intent open = contract.createIntent(caller, new Pair<>("image", 5));
    PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, open).setup().get();
    IntentForResult request = shadowOf(picker).getNextStartedActivityForResult();
    // The request must use the platform photo picker's action and forward the limit under its
    // max-items extra.
    assertEquals(MediaStore.ACTION_PICK_IMAGES, request.intent.getAction());
    assertEquals(5, request.intent.getIntExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, 0));
    Intent chosen = new Intent();
    // The clip carries A, then B after addItem, and the result list must keep that order.
    android.content.ClipData clip = android.content.ClipData.newRawUri(null, A);
    clip.addItem(new android.content.ClipData.Item(B));
    chosen.setClipData(clip);
    // Delivers the system picker's answer to the activity, which must then finish with its own
    // result.
    shadowOf(picker).receiveResult(request.intent, Activity.RESULT_OK, chosen);
    assertTrue(picker.isFinishing());
    // parseResult reads the code and intent the activity set, as a caller's launcher would.
    List<Uri> back = contract.parseResult(shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    assertEquals(Arrays.asList(A, B), back);
  }

  @Test
  public void cancelledSinglePickReturnsNoUris() {
    PhotoPickerActivity.CreateContract contract = new PhotoPickerActivity.CreateContract();
    Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class,
        contract.createIntent(caller, new Pair<>("video", 1))).setup().get();
    IntentForResult request = shadowOf(picker).getNextStartedActivityForResult();
    // A cancel from the system picker, with no data.
    shadowOf(picker).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
    assertTrue(picker.isFinishing());
    // The activity still reports RESULT_OK, and parseResult gives an empty list, so a cancel
    // reaches the caller as an empty pick.
    assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    assertEquals(0, contract.parseResult(Activity.RESULT_OK, shadowOf(picker).getResultIntent()).size());
  }

  @Test
  public void recreatedPickerOpensNoSecondPickerAndStillReturnsTheChoice() {
    PhotoPickerActivity.CreateContract contract = new PhotoPickerActivity.CreateContract();
    Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    ActivityController<PhotoPickerActivity> controller = Robolectric.buildActivity(PhotoPickerActivity.class,
        contract.createIntent(caller, new Pair<>("image", 1))).setup();
    IntentForResult request = shadowOf(controller.get()).getNextStartedActivityForResult();
    controller.recreate(); // e.g. a rotation while the system picker shows
    // A null here means recreation started nothing new, so the first request is still the one
    // answered below.
    assertNull("a second picker opened", shadowOf(controller.get()).getNextStartedActivityForResult());
    // A single pick comes back as the intent's data uri rather than a clip, and it must still map
    // to a one-item list.
    shadowOf(controller.get()).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(A));
    assertTrue(controller.get().isFinishing());
    assertEquals(Arrays.asList(A),
        contract.parseResult(shadowOf(controller.get()).getResultCode(), shadowOf(controller.get()).getResultIntent()));
  }
}
