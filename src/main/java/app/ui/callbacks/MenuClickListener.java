/*
 * Maps a click to one of eight actions chosen by the id given at construction. Cases 3, 4 and 6
 * and the default post a new event on the shared Train instance. Cases 0, 1, 2 and 5 read a static
 * member of an analysis screen or activity and post nothing.
 */
package app.ui.callbacks;

import android.view.View;

import com.weldetra.android.baby.event.BackToTopEvent;
import com.weldetra.android.baby.event.FinishActivityEvent;
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.DailyAnalysisFragment;
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.MonthlyAnalysisFragment;
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.WeeklyAnalysisFragment;
import com.weldetra.android.baby.ui.main.TabInfo;
import com.weldetra.android.baby.ui.newhome.NewHomeActivity;
import com.weldetra.android.baby.ui.newpatternchart.NewPatternChartActivity;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.video.events.SearchChannelEvent;
import com.weldetra.android.video.events.SelectedChannelHistoryClearEvent;

public final class MenuClickListener implements View.OnClickListener {
  /**
   * Values 0 to 6 have their own cases; any other value, negatives included, posts
   * SelectedChannelHistoryClearEvent.
   */
  public final int actionId;

  public MenuClickListener(int i) {
    this.actionId = i;
  }

  @Override
  public final void onClick(View view) {
    switch (this.actionId) {
      case 0:
        {
          int i = DailyAnalysisFragment.DEFAULT_INDEX;
        }
        break;
      case 1:
        {
          int i2 = MonthlyAnalysisFragment.DEFAULT_POSITION;
        }
        break;
      case 2:
        {
          WeeklyAnalysisFragment.Companion companion = WeeklyAnalysisFragment.Companion;
        }
        break;
      case 3:
        // A fresh event object is built for each click.
        Train.getInstance().post(new FinishActivityEvent());
        break;
      case 4:
        {
          NewHomeActivity.Companion companion2 = NewHomeActivity.Companion;
          // The event carries TabInfo.HOME, so it names the home tab rather than the current one.
          Train.getInstance().post(new BackToTopEvent(TabInfo.HOME));
        }
        break;
      case 5:
        {
          NewPatternChartActivity.Companion companion3 = NewPatternChartActivity.Companion;
        }
        break;
      case 6:
        Train.getInstance().post(new SearchChannelEvent());
        break;
      default:
        // The default branch means an out-of-range id still posts this event instead of doing
        // nothing.
        Train.getInstance().post(new SelectedChannelHistoryClearEvent());
        break;
    }
  }
}
