/*
 * Shows one growth chart, chart type 0, 1 or 2 (weight, height, head in the tracking names), and a
 * pop-up card for the tapped point. onViewCreated wires up GrowthChartView with its config,
 * drawer, string provider, scroll and fling helpers, and percentile curves chosen by chart type
 * and gender, then starts loadLogs. loadLogs reads logs on the IO scheduler and hands them to the
 * view on the main thread, cancelling any earlier load. onDestroyView also cancels it. When the
 * view reports a selection, onLogSelected binds a LogWrapper and places the card. The static
 * helpers format a log's value and percentile for display.
 */
package com.weldetra.android.baby.ui.chart;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.data.Growth;
import com.weldetra.android.baby.databinding.ChartGrowthFragmentBinding;
import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.logic.GrowthLogHelper;
import com.weldetra.android.baby.pref.LocalPrefs;
import com.weldetra.android.baby.storage.db.BabyLog;
import com.weldetra.android.baby.storage.pref.BabyPref;
import com.weldetra.android.baby.util.GrowthPercentileHelper;
import com.weldetra.android.trion.base.BaseFragment;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;
import com.google.common.base.Preconditions;

import dagger.android.support.AndroidSupportInjection;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.ScalarSynchronousObservable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class GrowthChartFragment extends BaseFragment implements GrowthChartView
    .OnLogSelectedListener, GrowthChartView.OnChartGestureListener {

  /**
   * Read from the arguments in onCreate. It stays 0 (weight) when there are no arguments or no
   * key.
   */
  public int chartType;

  public GrowthChartView chartView;

  @Inject public GrowthLogHelper growthLogHelper;

  @Inject public BabyReader babyReader;

  @Inject public Context context;

  public ChartGrowthFragmentBinding binding;

  /**
   * The in-flight load, kept so that a newer load or onDestroyView can cancel it.
   */
  private Subscription logsSubscription;

  /**
   * The chart type goes into the arguments, not a field, so it survives when the pager's state
   * adapter recreates the fragment.
   */
  public static GrowthChartFragment newInstance(int chartType) {
    Bundle args = new Bundle();
    args.putInt("keyChartType", chartType);
    GrowthChartFragment fragment = new GrowthChartFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Bound into the card layout. It exposes the selected log and gives the binding a way back to
   * the fragment.
   */
  public class LogWrapper {

    public final BabyLog log;

    public LogWrapper(BabyLog log) {
      this.log = log;
    }

    public GrowthChartFragment getFragment() {
      return GrowthChartFragment.this;
    }

    /**
     * Posts TapLogPromptEditEvent, which GrowthActivity's handler turns into opening the log
     * screen for today. It then logs the edit tap with the chart name and the log date.
     */
    public void onEdit() {
      EventBus bus = EventBus.getDefault();
      SimpleDate.parse(log.getDateLabel());
      if (chartType != 0) {
      }
      bus.post(new GrowthActivity.TapLogPromptEditEvent());
      Blaster.logEvent("button_click_analysis_growth_chart_dot_edit",
          buildTrackingParams(GrowthChartFragment.this, log));
    }
  }

  /**
   * Chart types 0, 1 and 2 map to weight, height and head; anything else maps to "". For example,
   * chartType 1 and a log with date label L give {chart_type: height, date: L}.
   */
  public static HashMap buildTrackingParams(GrowthChartFragment chartFragment, BabyLog log) {
    HashMap<String, String> params = new HashMap<>();
    String val;
    switch (chartFragment.chartType) {
      case 0: val = "weight"; break;
      case 1: val = "height"; break;
      case 2: val = "head"; break;
      default: val = "";
    }
    params.put("chart_type", val);
    params.put("date", log.getDateLabel());
    return params;
  }

  @Override public void onAttach(@NonNull Context context) {
    // Injected before super.onAttach so growthLogHelper, babyReader and context are ready before
    // onCreate and view setup.
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      chartType = bundle.getInt("keyChartType", 0);
    }
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The binding is kept because the selection card is shown, moved and hidden through it later.
    binding = DataBindingUtil.inflate(inflater, R.layout.chart_growth_fragment, container, false);

    return binding.getRoot();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    chartView = view.findViewById(R.id.chart_view);
    // Set up the chart view's rendering and scrolling for this chart type
    chartView.chartType = chartType;
    Context viewContext = chartView.getContext();
    Resources resources = chartView.getResources();
    chartView.config = new GrowthChartViewConfig(viewContext, resources);
    GrowthChartViewStringProvider stringProvider =
        new GrowthChartViewStringProvider(chartType, viewContext, chartView.getLocalPrefs());
    chartView.drawer =
        new GrowthChartViewDrawer(chartType, viewContext, chartView.config, stringProvider);
    // ScrollHelper and Flinger are inner classes of GrowthChartView, so they are created through
    // the chartView instance.
    chartView.scrollHelper = chartView.new ScrollHelper();
    chartView.flinger = chartView.new Flinger();
    chartView.setOnLogSelectedListener(this);
    chartView.setOnChartGestureListener(this);

    BabyPref babyPref = new BabyPref(context);
    // Gender defaults to "F" when unset, so a baby with no saved gender uses the girls' tables.
    boolean isGirl = babyPref.getGender("F").equals("F");
    // No curves (an empty table) are kept as null, which the view already reads as "no curves".
    SparseArray<float[]> curves = Growth.getPercentileTable(chartType, isGirl);
    chartView.percentileCurves = curves.size() == 0 ? null : curves;
    chartView.chartType = chartType;
    chartView.recomputeRange();

    // The first load has no date to focus.
    loadLogs(null);

    // The listener removes itself on the first layout pass and then hides the card. The card is
    // therefore laid out once and starts hidden, and later layouts do not hide it again.
    binding.contentLayout.getViewTreeObserver()
        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override public void onGlobalLayout() {
            binding.contentLayout.getViewTreeObserver()
                .removeOnGlobalLayoutListener(this);
            binding.contentLayout.setVisibility(View.GONE);
          }
        });
  }

  /**
   * Every RequestFocusEvent triggers a reload, because any chart's data may have changed. Only the
   * chart named in the event passes on a date to focus.
   */
  public void onEvent(GrowthActivity.RequestFocusEvent event) {
    if (event.chartType == chartType) {
      loadLogs(event.dateLabel);
    } else {
      loadLogs(null);
    }
  }

  /**
   * The old subscription is cancelled first, so a slower earlier query cannot overwrite newer
   * results. defer runs the query on each subscription, on the IO scheduler, and the result
   * arrives on the main thread. A non-empty date is stored as the view's pendingSelection, a
   * deferred focus on that date label. The card is cleared and hidden because the old selection
   * may no longer match the new logs.
   */
  public void loadLogs(final String selectedLogDate) {
    if (logsSubscription != null) {
      logsSubscription.unsubscribe();
    }
    logsSubscription = Observable.defer(() -> {
      List<BabyLog> logs = growthLogHelper.getLogsByType(chartType);
      return ScalarSynchronousObservable.create(logs);
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(babyLogs -> {
          chartView.setBabyLogs(babyLogs);
          if (!TextUtils.isEmpty(selectedLogDate)) {
            GrowthChartView focusView = chartView;
            focusView.pendingSelection = () -> focusView.focusOnLog(selectedLogDate);
          }
          binding.setLogWrapper(null);
          binding.contentLayout.setVisibility(View.GONE);
        });
  }

  @Override public void onDestroyView() {
    // Cancelling before the view is destroyed keeps a late result from touching a destroyed
    // chartView or binding.
    if (logsSubscription != null) {
      logsSubscription.unsubscribe();
      logsSubscription = null;
    }
    super.onDestroyView();
  }

  @Override public void onLogSelected(BabyLog babyLog, float x, boolean leftSelected,
                                      boolean rightSelected) {
    // A null log means the selection was cleared, so only the card is hidden.
    if (babyLog == null) {
      binding.contentLayout.setVisibility(View.GONE);
      return;
    }
    Timber.d("onLogSelected setLogWrapper babyLog\uff1a " + babyLog.toString(), new Object[0]);
    binding.setLogWrapper(new LogWrapper(babyLog));
    binding.contentLayout.setVisibility(View.VISIBLE);

    int leftDelta = getResources().getDimensionPixelSize(R.dimen.growth_chart_selected_prompt_left);
    int topOffset = getResources().getDimensionPixelSize(R.dimen
        .growth_chart_selected_prompt_top_margin);

    // The card sits leftDelta pixels left of the tap x, at a fixed top margin. For example, x 300
    // with a leftDelta of 40 puts it at 260.
    binding.contentLayout.setTranslationX(x - leftDelta);
    binding.contentLayout.setTranslationY(topOffset);

    int defaultColor = R.color.grey_250;
    TriangleView leftTri = binding.leftTriangleView;
    // Each arrow turns orange when its side is selected and grey otherwise. Its translation is
    // reset to 0 and it is redrawn.
    int leftColor = leftSelected ? R.color.orange : defaultColor;
    leftTri.setColorResources(leftColor, leftColor);
    TriangleView rightTri = binding.rightTriangleView;
    int rightColor = rightSelected ? R.color.orange : defaultColor;
    rightTri.setColorResources(rightColor, rightColor);

    leftTri.direction = TriangleView.Direction.LEFT;
    leftTri.setTranslationX(0);
    leftTri.setTranslationY(0);
    leftTri.invalidate();

    rightTri.direction = TriangleView.Direction.RIGHT;
    rightTri.setTranslationX(0);
    rightTri.setTranslationY(0);
    rightTri.invalidate();
  }

  /**
   * A value text V with percentile P gives "V (P)". A null percentile leaves V unchanged.
   */
  public static String formatValueWithPercentile(int chartType, BabyLog log, Context context) {
    String valueText = formatValueText(chartType, log, context);

    String percentile = calculatePercentileText(chartType, log, context);
    if (percentile != null) {
      return valueText + " (" + percentile + ")";
    }

    return valueText;
  }

  /**
   * The log date must parse, or checkArgument throws IllegalArgumentException. The birthday, due
   * date and gender come from BabyPref, and gender defaults to "F".
   */
  public static String calculatePercentileText(int chartType, BabyLog log, Context context) {
    BabyPref babyPref = new BabyPref(context);
    com.weldetra.android.baby.data.SimpleDate logDate =
        com.weldetra.android.baby.data.SimpleDate.parse(log.getDateLabel());
    Preconditions.checkArgument(logDate != null);
    com.weldetra.android.baby.data.SimpleDate birthdayDueDate =
        com.weldetra.android.baby.data.SimpleDate.parse(babyPref.getBirthDueDate());
    com.weldetra.android.baby.data.SimpleDate birthday =
        com.weldetra.android.baby.data.SimpleDate.parse(babyPref.getBirthday(""));
    boolean isGirl = babyPref.getGender("F").equals("F");
    GrowthPercentileHelper.Calculator calculator = new GrowthPercentileHelper.Calculator(birthday,
        birthdayDueDate, isGirl);
    // A percentile is given when the due date is not used, or when the log falls on or after the
    // due date. Logs from before the due date get null.
    if (!calculator.getUseDueDate() || logDate.compareTo(birthdayDueDate) >= 0) {
      return calculator.calculatePercentile(logDate, log.getValFloat(), chartType);
    }
    return null;
  }

  /**
   * Values are formatted with the user's unit preferences for chart types 0 to 2. Any other type,
   * including the list tab's 3, throws IllegalStateException. The log date must also parse, or
   * checkArgument throws.
   */
  public static String formatValueText(int chartType, BabyLog log, Context context) {
    LocalPrefs localPrefs = new LocalPrefs(context);
    float value = log.getValFloat();
    String valueText;
    switch (chartType) {
      case 0:
        valueText = localPrefs.formatWeight(value, true);
        break;
      case 1:
        valueText = localPrefs.formatHeightWithLabel(value, true);
        break;
      case 2:
        valueText = localPrefs.formatHeadWithLabel(value, true);
        break;
      default:
        throw new IllegalStateException("Unsupported chart type");
    }
    SimpleDate logDate = SimpleDate.parse(log.getDateLabel());
    Preconditions.checkArgument(logDate != null);
    return valueText;
  }
}
