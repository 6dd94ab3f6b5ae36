package com.weldetra.android.baby.ui.dailyLog.teething;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.ui.dailyLog.LogScreens;
import com.weldetra.android.baby.ui.homeredesign.HomeLogCardsVM;
import com.weldetra.android.baby.ui.homeredesign.logcard.TeethingCard;
import com.weldetra.android.baby.storage.db.MilestonePhotoView;
import com.weldetra.android.trion.data.SimpleDate;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * LOG-TEETH: from the home's teething card, a tooth tapped on the chart with its eruption date is saved as a
 * teething log (BabyData key "teething", val_int the tooth's code, date_label the date). Native graphics: the
 * tap is hit-tested against the tooth's path. The chart is as wide as its base image (capped at the screen):
 * while that placeholder was 24 dp, the chart was laid out 24x24 and a tap reached no tooth.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppStart.ProvidersFirst.class)
public class TeethingLogTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void tappedToothWithItsDateIsSaved() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    TeethingLogActivity screen = openFromHomeCard();

    // Tap the upper right central incisor (tooth14 of the chart; code 1 | 0x10).
    TeethPicker picker = screen.binding.premiumLayout.teethPicker;
    RectF tooth = picker.getToothViews()[14].getOuterBound();
    long t = SystemClock.uptimeMillis();
    picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, tooth.centerX(), tooth.centerY(), 0));
    picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, tooth.centerX(), tooth.centerY(), 0));
    // Its eruption date: three days ago, picked in the date field's dialog.
    SimpleDate erupted = SimpleDate.now().plusDays(-3);
    screen.binding.premiumLayout.datePicker.performClick();
    DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
    Calendar day = erupted.toGregorianCalendar();
    dialog.getDatePicker().updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), erupted.getDayOfMonth());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    AppStart.waitFor(() -> screen.getViewModel().getSelectedDateLabel());
    screen.binding.premiumLayout.saveButton.performClick();
    AppStart.waitFor(() -> screen.isFinishing() ? true : null);

    assertEquals(1, SignedIn.count("BabyLog", "baby_id = ? AND key = 'teething' AND val_int = 17 AND date_label = ?",
        "" + babyId, erupted.toString()));
    assertTrue(screen.isFinishing());
  }

  /**
   * Fault mended: the chart drew the lower teeth in its top row (mirrored) and the upper ones below, so a tap on a
   * top tooth saved a lower one. The chart faces the reader: its top-left tooth is the upper right second molar,
   * its bottom-left one the lower right second molar.
   */
  @Test
  public void topRowIsTheUpperTeeth() throws Exception {
    long babyId = SignedIn.signIn("cy@example.com");
    TeethingLogActivity screen = openFromHomeCard();
    TeethPicker picker = screen.binding.premiumLayout.teethPicker;
    RectF topLeft = null;
    RectF bottomLeft = null;
    float middle = 0;
    for (TeethPicker.ToothView view : picker.getToothViews()) middle += view.getOuterBound().centerY() / 20;
    for (TeethPicker.ToothView view : picker.getToothViews()) {
      RectF b = view.getOuterBound();
      if (b.centerY() < middle && (topLeft == null || b.left < topLeft.left)) topLeft = b;
      if (b.centerY() > middle && (bottomLeft == null || b.left < bottomLeft.left)) bottomLeft = b;
    }
    for (RectF tooth : new RectF[] {topLeft, bottomLeft}) {
      long t = SystemClock.uptimeMillis();
      picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, tooth.centerX(), tooth.centerY(), 0));
      picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, tooth.centerX(), tooth.centerY(), 0));
    }
    AppStart.save(screen, "teething-log-two-teeth");
    SimpleDate erupted = SimpleDate.now().plusDays(-1);
    screen.binding.premiumLayout.datePicker.performClick();
    DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
    Calendar day = erupted.toGregorianCalendar();
    dialog.getDatePicker().updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), erupted.getDayOfMonth());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    AppStart.waitFor(() -> screen.getViewModel().getSelectedDateLabel());
    screen.binding.premiumLayout.saveButton.performClick();
    AppStart.waitFor(() -> screen.isFinishing() ? true : null);

    int upperRight = new Tooth(Tooth.Type.SECOND_MOLAR, true, false).encodeFlags();
    int lowerRight = new Tooth(Tooth.Type.SECOND_MOLAR, false, false).encodeFlags();
    assertEquals(2, SignedIn.count("BabyLog", "baby_id = ? AND key = 'teething'", "" + babyId));
    assertEquals(1, SignedIn.count("BabyLog", "baby_id = ? AND key = 'teething' AND val_int = " + upperRight, "" + babyId));
    assertEquals(1, SignedIn.count("BabyLog", "baby_id = ? AND key = 'teething' AND val_int = " + lowerRight, "" + babyId));
  }

  /** TEETH-EXPORT: a premium user's export, confirmed in its dialog, is sent and its success told. */
  @Test
  public void premiumExportIsRequestedThroughTheDialog() throws Exception {
    SignedIn.signIn("bea@example.com");
    SignedIn.premiumPlan();
    TeethingLogActivity screen = openFromHomeCard();

    shadowOf(screen).clickMenuItem(R.id.action_export);
    LogScreens.confirmDialog();

    String success = screen.getString(R.string.export_success);
    assertEquals(success, AppStart.waitFor(() -> success.equals(ShadowToast.getTextOfLatestToast()) ? success : null));
  }

  /** The teething log screen as home's teething card opens it, its logs loaded. */
  /**
   * Fault mended: a photo dragged up by more than one place moved the photo it was dropped on instead (and stepped
   * past the end of the photo list), so the saved order was not the one shown. Position 0 is the camera tile.
   */
  @Test
  public void photoDraggedUpTwoPlacesKeepsTheShownOrder() throws Exception {
    SignedIn.signIn("dee@example.com");
    TeethingLogActivity screen = openFromHomeCard();
    for (String id : new String[] {"a", "b", "c"}) {
      screen.getSelectedPhotos().add(new MilestonePhotoView("", "", id, 0, "", "", 0, 0));
    }
    screen.refreshPhotoList();
    RecyclerView list = screen.binding.premiumLayout.teethList;
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
    list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());

    screen.new PicItemTouchHelperCallback().onMove(list, list.findViewHolderForAdapterPosition(3),
        list.findViewHolderForAdapterPosition(1));

    assertEquals("[c, a, b]", ids(screen.getSelectedPhotos()).toString());
    assertEquals("[, c, a, b]", ids(screen.getPicAdapter().getPhotos()).toString());
  }

  private static List<String> ids(List<MilestonePhotoView> photos) {
    return photos.stream().map(MilestonePhotoView::getPhotoUUID).collect(Collectors.toList());
  }

  private static TeethingLogActivity openFromHomeCard() throws Exception {
    // As home opens: its card model (which follows the current baby), the current baby loaded, then its card.
    FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    HomeLogCardsVM cards = new ViewModelProvider(home).get(HomeLogCardsVM.class);
    SignedIn.component().babyInfoDataManagerProvider.get().load("NewHomeActivity");
    AppStart.waitFor(() -> SignedIn.component().babyInfoDataManagerProvider.get().getCurrentBabyView().getValue());
    TeethingCard card = AppStart.waitFor(() -> cards.getCardsState().getValue() == null ? null : cards.getCardsState()
        .getValue().stream().filter(c -> c instanceof TeethingCard).map(c -> (TeethingCard) c).findFirst().orElse(null));
    card.setContext(home);
    card.onCardClick();
    TeethingLogActivity screen = LogScreens.open(shadowOf(home).getNextStartedActivity());
    AppStart.waitFor(() -> screen.getViewModel().getTeethingLogsData().getValue());
    return screen;
  }
}
