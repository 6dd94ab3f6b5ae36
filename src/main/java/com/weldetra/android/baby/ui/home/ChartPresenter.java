package com.weldetra.android.baby.ui.home;

import android.content.Context;

import com.weldetra.android.baby.logic.GrowthLogHelper;
import com.weldetra.android.baby.ui.app.StubFragmentPresenter;

/**
 * Growth chart presenter of the older home: its holders read the logs of one growth type through
 * the GrowthLogHelper (ChartHolderObservable).
 */
public class ChartPresenter extends StubFragmentPresenter {
  public final Context context;
  public final GrowthLogHelper growthLogHelper;

  public ChartPresenter(Context context, GrowthLogHelper growthLogHelper) {
    this.context = context;
    this.growthLogHelper = growthLogHelper;
  }

  /**
   * One chart: the presenter whose helper reads its logs and the growth log type it shows.
   */
  public static class ChartHolder {
    public final ChartPresenter presenter;
    public final int chartType;

    public ChartHolder(ChartPresenter presenter, int chartType) {
      this.presenter = presenter;
      this.chartType = chartType;
    }
  }
}
