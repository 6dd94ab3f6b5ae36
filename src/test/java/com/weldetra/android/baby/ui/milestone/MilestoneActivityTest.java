package com.weldetra.android.baby.ui.milestone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.logic.Change;
import com.weldetra.android.baby.ui.insight.cards.MilestonesCard;
import com.weldetra.android.baby.ui.insight.comparative.AllFilter;
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataActivity;
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType;
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataViewModel;
import com.weldetra.android.baby.ui.newhome.NewHomeActivity;
import com.weldetra.android.baby.ui.newhome.NewHomeFragment;
import com.weldetra.android.baby.ui.newhome.tabs.TMLFragment;
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem;
import com.weldetra.android.baby.ui.newhome.timeline.TMLLog;
import com.weldetra.android.baby.ui.newhome.timeline.TMLViewModel;
import com.weldetra.android.baby.ui.newhome.moments.MomentCreationActivity;
import com.weldetra.android.baby.ui.newhome.moments.MomentDetailActivity;
import java.time.Duration;
import java.util.List;
import java.util.UUID;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowChoreographer;

/** MILESTONE: picking a milestone of the current stage and saving its moment marks it done for the baby. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class MilestoneActivityTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  /**
   * The n-th milestone row (not a category head) shown, counting from 0: its clickable view; on a stage's page
   * (a list) or on the first page found (the frequently used grid).
   */
  private static View milestoneRow(View root, int n, boolean stagePage) {
    if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() instanceof StagePage.MilestoneAdapter
        && (!stagePage || !(((RecyclerView) root).getLayoutManager() instanceof GridLayoutManager))) {
      RecyclerView list = (RecyclerView) root;
      for (int i = 0; i < list.getChildCount(); i++) {
        View row = list.getChildAt(i);
        if (list.getAdapter().getItemViewType(list.getChildAdapterPosition(row)) != 0 && n-- == 0) {
          return clickable(row);
        }
      }
      return null;
    }
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        View found = milestoneRow(((ViewGroup) root).getChildAt(i), n, stagePage);
        if (found != null) return found;
      }
    }
    return null;
  }

  /**
   * The milestone list as the add-log menu opens it, laid out on a phone's screen, and its n-th milestone row; on
   * the first stage's tab when stagePage is set.
   */
  private static View openOnRow(MilestoneActivity[] screen, int n, boolean stagePage) throws Exception {
    screen[0] = Robolectric.buildActivity(MilestoneActivity.class,
        MilestoneActivity.newIntent(SignedIn.app(), -1, 0, false, "home_log_button")).setup().visible().get();
    if (stagePage) {
      ((TabLayout) screen[0].findViewById(R.id.tabs)).getTabAt(1).select();
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
    View decor = screen[0].getWindow().getDecorView();
    return AppStart.waitFor(() -> {
      decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
      decor.layout(0, 0, 480, 800);
      return milestoneRow(decor, n, stagePage);
    });
  }

  /** The first milestone row (not a category head) shown: its clickable view. */
  public static View firstMilestoneRow(View root) {
    if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() instanceof StagePage.MilestoneAdapter) {
      RecyclerView list = (RecyclerView) root;
      for (int i = 0; i < list.getChildCount(); i++) {
        View row = list.getChildAt(i);
        if (list.getAdapter().getItemViewType(list.getChildAdapterPosition(row)) != 0) {
          return clickable(row);
        }
      }
    }
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        View found = firstMilestoneRow(((ViewGroup) root).getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }

  private static View clickable(View v) {
    if (v.hasOnClickListeners()) return v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View found = clickable(((ViewGroup) v).getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }

  /** Picks the first milestone of the list and saves its moment; the moment's detail screen opened. */
  private static Intent saveFirstMilestone() throws Exception {
    return saveMilestone(0, false);
  }

  /** Picks the n-th milestone of the list (of the first stage's tab when stagePage is set) and saves its moment. */
  private static Intent saveMilestone(int n, boolean stagePage) throws Exception {
    MilestoneActivity[] opened = new MilestoneActivity[1];
    View row = openOnRow(opened, n, stagePage);
    MilestoneActivity screen = opened[0];
    assertNotNull("no milestone shown", row);
    row.performClick();

    Intent create = shadowOf(screen).getNextStartedActivity();
    assertEquals(MomentCreationActivity.class.getName(), create.getComponent().getClassName());
    MomentCreationActivity moment = Robolectric.buildActivity(MomentCreationActivity.class, create).setup().get();
    shadowOf(moment).clickMenuItem(R.id.save);
    Intent detail = AppStart.waitFor(() -> shadowOf(moment).getNextStartedActivity());
    assertEquals(MomentDetailActivity.class.getName(), detail.getComponent().getClassName());
    return detail;
  }

  @Test
  public void pickedMilestoneIsSavedAsDone() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    Intent detail = saveFirstMilestone();
    assertEquals(1, SignedIn.count("Milestone", "uuid = ? AND baby_id = ? AND is_milestone = 1 AND milestone_reference_id > 0",
        detail.getStringExtra("moment_uuid"), "" + babyId));
  }

  /** Home after a milestone moment: the timeline's milestone card named milestones the shipped list lacked, and home showed no timeline. */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void homeKeepsItsTimelineWithAMilestoneMoment() throws Exception {
    long babyId = SignedIn.signIn("bo@example.com");
    String diaper = UUID.randomUUID().toString();
    long now = System.currentTimeMillis();
    SignedIn.component().localClientProvider.get().handleChanges(new Change[] {SignedIn.component()
        .babyLogHelperProvider.get().createDataChange("diaper", now, now, "", babyId, diaper, 1, false)}, "test");
    String moment = saveFirstMilestone().getStringExtra("moment_uuid");

    // Home laid out on a phone's screen; its frames held (its log cards animate without end).
    ShadowChoreographer.setPaused(true);
    ActivityController<NewHomeActivity> controller = Robolectric.buildActivity(NewHomeActivity.class,
        NewHomeActivity.Companion.createIntent(SignedIn.app())).setup();
    NewHomeActivity home = controller.get();
    NewHomeFragment fragment = (NewHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    TMLViewModel vm = ((TMLFragment) fragment.getChildFragmentManager().findFragmentById(R.id.fragment_container)).getViewModel();
    assertNotNull("home shows no timeline", AppStart.waitFor(() -> {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      return vm.getTimelineItems().getValue() == null ? null : vm.getTimelineItems().getValue().getSecond().stream().filter(i -> i.getData() instanceof TMLLog)
            .map(i -> ((TMLLog) i.getData()).getId()).filter(id -> id.equals(diaper) || id.equals(moment)).count() == 2 ? true : null;
    }));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    List<TMLItem> items = vm.getTimelineItems().getValue().getSecond();
    int row = 0;
    while (!(items.get(row).getData() instanceof TMLLog && moment.equals(((TMLLog) items.get(row).getData()).getId()))) row++;
    ((RecyclerView) home.findViewById(R.id.recycle_view)).scrollToPosition(row);
    AppStart.save(home, "home-timeline-milestone");
    controller.pause().stop().destroy();
    ShadowChoreographer.setPaused(false);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  /**
   * Fault mended: a milestone saved as done showed undone, and a tap on it opened a new moment (a duplicate). Its
   * check is drawn apart from an undone one's.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void doneMilestoneShowsDoneAndOpensItsActions() throws Exception {
    SignedIn.signIn("cy@example.com");
    saveMilestone(0, true);
    MilestoneActivity[] opened = new MilestoneActivity[1];
    View done = openOnRow(opened, 0, true);
    assertNotNull("no milestone shown", done);
    AppStart.save(opened[0], "milestone-list-one-done");
    View undone = milestoneRow(opened[0].getWindow().getDecorView(), 1, true);
    assertNotEquals(checkPixel(done), checkPixel(undone));
    android.app.Dialog before = ShadowDialog.getLatestDialog();
    done.performClick();
    assertNull("a new moment was opened", shadowOf(opened[0]).getNextStartedActivity());
    assertNotNull("no actions shown", ShadowDialog.getLatestDialog());
    assertTrue("no actions shown", before != ShadowDialog.getLatestDialog());
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
  }

  /** Fault mended: the insight page read the app-wide milestone cache once, so a second milestone done never showed. */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void insightPageCountsEachMilestoneDone() throws Exception {
    SignedIn.signIn("dan@example.com");
    saveMilestone(0, false);
    assertEquals(1, yourMilestones());
    saveMilestone(1, false);
    assertEquals(2, yourMilestones());

    ComparativeDataActivity page = Robolectric.buildActivity(ComparativeDataActivity.class,
        new Intent(SignedIn.app(), ComparativeDataActivity.class)).setup().visible().get();
    page.selectDataType(ComparativeDataType.MILESTONE, true);
    ViewGroup yours = AppStart.waitFor(() -> {
      ViewGroup list = page.findViewById(R.id.firstItem);
      return list != null && list.getChildCount() > 0 ? list : null;
    });
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    AppStart.save(page, "insight-centre-milestones");
    assertNotNull("no milestone card", yours);
    assertEquals(2, yours.getChildCount());
  }

  /** The middle pixel of the check drawn on the row of a milestone row's clickable view. */
  private static int checkPixel(View row) {
    View check = ((View) row.getParent()).findViewById(R.id.milestone_check);
    Bitmap bitmap = Bitmap.createBitmap(check.getWidth(), check.getHeight(), Bitmap.Config.ARGB_8888);
    check.draw(new Canvas(bitmap));
    return bitmap.getPixel(check.getWidth() / 2, check.getHeight() / 2);
  }

  /** The baby's milestones done this week, as the insight page's milestone card loads them. */
  private static int yourMilestones() {
    ComparativeDataViewModel vm = SignedIn.component().comparativeDataViewModelProvider.get();
    return ((MilestonesCard.MilestonesComparativeData) vm.getMilestoneHandler().load(vm.getMaxWeek(), new AllFilter()))
        .getYourBabyMilestones().size();
  }
}
