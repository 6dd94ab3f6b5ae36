package app.core.data.chart.loader.daily;

import com.weldetra.android.baby.data.SimpleDate;

import rx.Observable;

/**
 * Loads one day's data for a chart column (DayView casts its loader to this).
 */
public interface DailyDataLoader<T> {
  Observable<T> load(SimpleDate date);
}
