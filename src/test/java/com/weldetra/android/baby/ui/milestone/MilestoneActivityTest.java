package com.weldetra.android.baby.ui.milestone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.ui.newhome.moments.MomentCreationActivity;
import com.weldetra.android.baby.ui.newhome.moments.MomentDetailActivity;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** MILESTONE: picking a milestone of the current stage and saving its moment marks it done for the baby. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class MilestoneActivityTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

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

  @Test
  public void pickedMilestoneIsSavedAsDone() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    MilestoneActivity screen = Robolectric.buildActivity(MilestoneActivity.class,
        MilestoneActivity.newIntent(SignedIn.app(), -1, 0, false, "home_log_button")).setup().visible().get();
    View decor = screen.getWindow().getDecorView();
    View row = AppStart.waitFor(() -> {
      // A phone screen's size.
      decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
      decor.layout(0, 0, 480, 800);
      return firstMilestoneRow(decor);
    });
    assertNotNull("no milestone shown", row);
    row.performClick();

    Intent create = shadowOf(screen).getNextStartedActivity();
    assertEquals(MomentCreationActivity.class.getName(), create.getComponent().getClassName());
    MomentCreationActivity moment = Robolectric.buildActivity(MomentCreationActivity.class, create).setup().get();
    shadowOf(moment).clickMenuItem(R.id.save);
    Intent detail = AppStart.waitFor(() -> shadowOf(moment).getNextStartedActivity());
    assertEquals(MomentDetailActivity.class.getName(), detail.getComponent().getClassName());
    assertEquals(1, SignedIn.count("Milestone", "uuid = ? AND baby_id = ? AND is_milestone = 1 AND milestone_reference_id > 0",
        detail.getStringExtra("moment_uuid"), "" + babyId));
  }
}
