package com.weldetra.android.baby.ui.home;

import rx.Observable;
import rx.functions.Func0;

/**
 * Wraps the presenter's log lookup for a chart holder in an Observable.
 */
class ChartHolderObservable implements Func0 {

  final ChartPresenter.ChartHolder holder;

  ChartHolderObservable(ChartPresenter.ChartHolder holder) {
    this.holder = holder;
  }

  @Override
  public Object call() {
    // The logs are read on every call(), not at construction, so each call sees the current logs.
    return Observable.just(holder.presenter.growthLogHelper.getLogsByType(holder.chartType));
  }
}
