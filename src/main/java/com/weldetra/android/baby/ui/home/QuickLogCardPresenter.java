/*
 * Fills the home screen's quick-log cards (feed, sleep, diaper and a fourth card for pumping and
 * other logs), a header line, an insight counter and a summary chart. onViewCreated binds the
 * views and click handlers. onResume and the EventBus handlers, which are active only between
 * onStart and onStop, call refreshTimers, updateHeader and loadInsightCount. Cards whose timer is
 * running are painted directly; the others query the database on the computation scheduler and
 * fill their text on the main thread. Every later callback uses binding, activity and babyPref,
 * which onViewCreated assigns, so it must run first.
 */
package com.weldetra.android.baby.ui.home;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.TypefaceSpan;
import android.view.View;

import com.weldetra.android.baby.account.BabyAccountManager;
import com.weldetra.android.baby.data.BabyLogType;
import com.weldetra.android.baby.data.SimpleDate;
import com.weldetra.android.baby.databinding.HomeQuickLogCardBinding;
import com.weldetra.android.baby.db.OperatorCriterion;
import com.weldetra.android.baby.db.QuerySort;
import com.weldetra.android.baby.db.TableQuery;
import com.weldetra.android.baby.event.BabySelectedEvent;
import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.logic.InsightCache;
import com.weldetra.android.baby.logic.InsightHelper;
import com.weldetra.android.baby.pref.LocalPrefs;
import com.weldetra.android.baby.storage.db.BabyFeedData;
import com.weldetra.android.baby.storage.db.BabyLog;
import com.weldetra.android.baby.storage.pref.BabyPref;
import com.weldetra.android.baby.storage.pref.LocalUserPref;
import com.weldetra.android.baby.sync.Puller;
import com.weldetra.android.baby.sync.Pusher;
import com.weldetra.android.baby.ui.app.StubFragmentPresenter;
import com.weldetra.android.baby.ui.chart.SummaryActivity;
import com.weldetra.android.baby.ui.chart.SummaryChart;
import com.weldetra.android.baby.ui.dailyLog.DiaperLogActivity;
import com.weldetra.android.baby.ui.dailyLog.FeedingLogActivity;
import com.weldetra.android.baby.ui.dailyLog.SleepingLogActivity;
import com.weldetra.android.baby.ui.dailyLog.TimerEvent;
import com.weldetra.android.baby.ui.dailyLog.TimerState;
import com.weldetra.android.baby.ui.main.InsightPopup;
import com.weldetra.android.baby.util.TimeUtil;
import com.weldetra.android.prime.R;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.trion.utils.RXUtils;
import com.weldetra.log.Blaster;
import com.google.common.base.Objects;
import com.nineoldandroids.animation.ObjectAnimator;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class QuickLogCardPresenter extends StubFragmentPresenter {

  /**
   * Both spans are shared by every title buildTitle makes. The constructor assigns them before its
   * buildTitle calls, because buildTitle applies them.
   */
  private final ForegroundColorSpan blackSpan;
  private final TypefaceSpan typefaceSpan;
  /**
   * Plain one-line card titles. refreshTimers turns them back into strings with toString(), which
   * drops their spans, and passes them to buildTitle again, so the styling is reapplied rather
   * than carried over.
   */
  SpannableString sleepText;
  SpannableString feedText;
  SpannableString diaperText;
  private SpannableString insightText;
  Context context;
  FragmentActivity activity;

  HomeQuickLogCardBinding binding;
  /**
   * Last total shown in insightCountText. loadInsightCount compares new totals against it before
   * updating, and the insight click resets it to 0 so the next load counts as a change.
   */
  int insightCount = 0;
  private int whiteColor;
  LocalPrefs localPrefs;
  BabyAccountManager accountManager;
  BabyPref babyPref;
  BabyReader reader;
  LocalUserPref userPref;
  InsightHelper insightHelper;
  InsightCache insightCache;

  public QuickLogCardPresenter(Context context) {
    this.context = context;
    blackSpan = new ForegroundColorSpan(ContextCompat.getColor(this.context, R.color.black));
    typefaceSpan = new TypefaceSpan("sans-serif-medium");

    sleepText = buildTitle(this.context.getString(R.string.title_sleep_card));
    feedText = buildTitle(this.context.getString(R.string.feed_text));
    diaperText = buildTitle(this.context.getString(R.string.diaper_change));
    insightText = buildTitle(this.context.getString(R.string.insight_text));
  }

  /**
   * Joins the title and each non-empty subtitle with newlines and styles only the title's
   * characters. For example, buildTitle("Sleep", "Last", null) yields "Sleep\nLast" with both
   * spans over 0..5, and the second line keeps the default style.
   */
  private SpannableString buildTitle(String title, String... subtitles) {
    String mergedText = title;
    for (String subtitle : subtitles) {
      if (!TextUtils.isEmpty(subtitle)) {
        mergedText += "\n" + subtitle;
      }
    }
    SpannableString text = new SpannableString(mergedText);
    text.setSpan(typefaceSpan, 0, title.length(), 0);
    text.setSpan(blackSpan, 0, title.length(), 0);

    return text;
  }

  /**
   * Assigns activity, babyPref, whiteColor and binding, which the lifecycle and event methods
   * below all read.
   */
  @Override public final void onViewCreated(final Fragment fragment, View view, Bundle savedState) {
    super.onViewCreated(fragment, view, savedState);
    this.activity = fragment.getActivity();
    babyPref = new BabyPref(context);
    // Tint applied to the sleep and feed icons while their timers run.
    whiteColor = ContextCompat.getColor(activity, R.color.white);

    binding = HomeQuickLogCardBinding.bind(view.findViewById(R.id.log_cards_layout));
    binding.feedCard.icon.setImageResource(R.drawable.ic_nav_ruleset_feed);
    binding.sleepCard.icon.setImageResource(R.drawable.ic_timeline_sleep);
    binding.diaperCard.icon.setImageResource(R.drawable.ic_timeline_diaper);
    binding.moreCard.icon.setImageResource(R.drawable.ic_timeline_insight);

    binding.feedCard.titleText.setText(feedText);
    binding.sleepCard.titleText.setText(sleepText);
    binding.diaperCard.titleText.setText(diaperText);
    binding.moreCard.titleText.setText(insightText);

    // Only the sleep and feed cards toggle a timer indicator in refreshTimers, so the other two
    // are hidden once here.
    binding.diaperCard.timerIndicator.setVisibility(View.GONE);
    binding.moreCard.timerIndicator.setVisibility(View.GONE);

    binding.feedCard.cardLayout.setOnClickListener(new OnSingleClickListener() {
      @Override public void onSingleClick(View v) {
        // 0 is passed when no baby id is stored.
        activity.startActivity(
            FeedingLogActivity.createIntent(QuickLogCardPresenter.this.context, babyPref.getBabyId(0L)));
        Blaster.logEvent("button_click_home_log_card_feed");
      }
    });

    binding.sleepCard.cardLayout.setOnClickListener(new OnSingleClickListener() {
      @Override public void onSingleClick(View view) {
        activity.startActivity(
            SleepingLogActivity.createIntent(QuickLogCardPresenter.this.context, babyPref.getBabyId(0L)));
        Blaster.logEvent("button_click_home_log_card_sleep");
      }
    });

    binding.diaperCard.cardLayout.setOnClickListener(new OnSingleClickListener() {
      @Override public void onSingleClick(View v) {
        // The diaper log is started without a baby id, unlike the feed and sleep cards.
        Intent diaperLog = new Intent(QuickLogCardPresenter.this.context, DiaperLogActivity.class);
        activity.startActivity(diaperLog);
        Blaster.logEvent("button_click_home_log_card_diaper");
      }
    });

    binding.moreCard.cardLayout.setOnClickListener(new OnSingleClickListener() {
      @Override public void onSingleClick(View view) {
        new MoreLogDialog(activity).show();
        Blaster.logEvent("button_click_home_log_card_more_log");
      }
    });

    binding.insightCountText.setOnClickListener(new OnSingleClickListener() {
      @Override public void onSingleClick(View v) {
        // For a non-premium account whose cache state equals 2, the popup always gets true.
        // Otherwise the flag comes from the user's insight-lock preference.
        if (!BabyAccountManager.isPremium()
            && insightCache.state == 2) {
          InsightPopup.show(activity.f(), true);
        } else {
          InsightPopup.show(activity.f(), userPref.isInsightLocked());
        }
        Blaster.logEvent("button_click_home_insight_center");

        // A click clears the badge count and scales the icon from 0.5 back to 1. Because
        // insightCount is now 0, the next loadInsightCount with a positive total rewrites the text
        // and shrinks the icon again.
        if (insightCount != 0) {
          insightCount = 0;
          ObjectAnimator objectAnimator =
              ObjectAnimator.ofFloat(binding.insightIcon, "scale", 0.5f, 1f);
          objectAnimator.d();
          objectAnimator.a();
        }
      }
    });

    // summary
    OnSingleClickListener onSummaryClick = new OnSingleClickListener() {
      @Override public void onSingleClick(View v) {
        Intent i = new Intent(fragment.getActivity(), SummaryActivity.class);
        fragment.startActivity(i);
        Blaster.logEvent("button_click_home_log_card_summary");
      }
    };
    // One listener serves both the summary label and the summary card.
    view.findViewById(R.id.tv_summary).setOnClickListener(onSummaryClick);
    view.findViewById(R.id.summary_card_layout).setOnClickListener(onSummaryClick);

    SummaryChart summaryChart = SummaryChart.newInstance(true);
    // The chart fragment is attached only when the layout contains its container; otherwise no
    // chart is added.
    if (view.findViewById(R.id.fr_container) != null) {
      fragment.o()
          .a()
          .b(R.id.fr_container, summaryChart)
          .d();
    }
  }

  @Override public final void onStart(Fragment fragment) {
    super.onStart(fragment);
    // Paired with the unregister in onStop, so the event handlers below receive events only while
    // the fragment is started.
    EventBus.getDefault().register(this);

    long babyId = babyPref.getBabyId(0L);
    if (babyId == 0L) {
      return;
    }
  }

  /**
   * Each resume rereads the database, so the cards pick up logs added in the activities the cards
   * open.
   */
  @Override public final void onResume(Fragment fragment) {
    super.onResume(fragment);
    refreshTimers();
    updateHeader();
    loadInsightCount();
  }

  @Override public final void onStop(Fragment fragment) {
    // Unregisters before the superclass stops, the reverse of the order used in onStart.
    EventBus.getDefault().unregister(this);
    super.onStop(fragment);
  }

  /**
   * A completed pull can bring in new logs or baby details, so both the header and the cards are
   * rebuilt.
   */
  public void onEventMainThread(Puller.PullSuccessEvent e) {
    updateHeader();
    refreshTimers();
  }

  public void onEventMainThread(Pusher.NewInsightsEvent e) {
    loadInsightCount();
  }

  public void onEventMainThread(BabySelectedEvent e) {
    updateHeader();
    refreshTimers();
  }

  /**
   * EventBus delivers onEvent on the posting thread rather than the main thread. That is
   * acceptable here because refreshTimers posts its work onto a view. Events for another baby are
   * dropped; with no stored id the comparison is against -1.
   */
  public void onEvent(TimerEvent e) {
    if (e.babyId != babyPref.getBabyId(-1L)) return;
    refreshTimers();
  }

  private void updateHeader() {
    SimpleDate today = SimpleDate.today();
    SimpleDate jfdSimpleDate = SimpleDate.parse(babyPref.getBirthday(""));
    // An unparseable birthday, or one before today, shows the name line. A parsed date that is not
    // before today shows the second string with the lowercased formatted date appended.
    if (jfdSimpleDate == null || jfdSimpleDate.isBefore(today)) {
      binding.babyInfo.setText(activity.getString(R.string.baby_info_format,
          babyPref.getBabyName("")));
    } else {
      String jfdStr =
          context.getString(R.string.set_jfb_by_string, babyPref.getBabyName(""))
              + " " + TimeUtil.formatDate(context, jfdSimpleDate).toLowerCase();
      binding.babyInfo.setText(jfdStr);
    }
  }

  private void refreshTimers() {
    // Posting to babyInfo runs the body on the UI thread, so refreshTimers can be called from any
    // thread, including onEvent.
    binding.babyInfo.post(new Runnable() {
      @Override public void run() {
        // today is captured once, so all four cards use the same day bounds even if midnight
        // passes mid-refresh.
        final SimpleDate today = SimpleDate.today();

        // Update sleep section
        if (localPrefs.getSleepTimerState(babyPref.getBabyId(-1L)) == TimerState.RUN) {
          // With a sleep timer running, the card is recolored, tinted and labeled without touching
          // the database. The else branch undoes each of these changes before querying.
          binding.sleepCard.cardLayout.setBackgroundResource(R.drawable.round_corner_sky);
          binding.sleepCard.icon.getDrawable().setColorFilter(whiteColor, PorterDuff.Mode.SRC_IN);
          binding.sleepCard.timerIndicator.setVisibility(View.VISIBLE);
          binding.sleepCard.titleText.setText(sleepText);
          binding.sleepCard.dataText.setText(activity.getString(R.string.sleep_timer_started));
        } else {
          binding.sleepCard.cardLayout.setBackgroundResource(R.drawable.round_corner_translucent);
          binding.sleepCard.icon.getDrawable().clearColorFilter();
          binding.sleepCard.timerIndicator.setVisibility(View.GONE);
          // defer runs the query only on subscription, on the computation scheduler, so database
          // work stays off the UI thread. The result is observed on the main thread.
          Observable.defer(new Func0<Observable<long[]>>() {
            @Override public Observable<long[]> call() {
              // Timestamps are in seconds, matching the currentTimeMillis()/1000 comparisons
              // later. dayEnd is the last second of today, and the query treats both bounds as
              // inclusive.
              long dayEnd = today.plusDays(1).toTimestamp() - 1L;
              long dayStart = today.toTimestamp();
              SQLiteDatabase database = reader.dbHelper.getDatabase();
              TableQuery query = TableQuery.create();
              query.database = database;
              query.table = "BabyLog";
              // sleeps that start or end within the day
              TableQuery sleepQuery = query.where(OperatorCriterion.and(
                  OperatorCriterion.eq("baby_id", reader.babyPref.getBabyId(0L)),
                  OperatorCriterion.eq("key", "sleep"),
                  OperatorCriterion.or(
                      OperatorCriterion.and(
                          OperatorCriterion.greaterOrEqual("end_timestamp", Long.valueOf(dayStart)),
                          OperatorCriterion.lessOrEqual("end_timestamp", Long.valueOf(dayEnd))),
                      OperatorCriterion.and(
                          OperatorCriterion.greaterOrEqual("start_timestamp", Long.valueOf(dayStart)),
                          OperatorCriterion.lessOrEqual("start_timestamp", Long.valueOf(dayEnd))))));
              // The loop takes a maximum and a sum, so its result does not depend on this sort
              // order.
              sleepQuery.sorts =
                  new QuerySort[] { QuerySort.of("end_timestamp", QuerySort.Order.DESC) };
              List<BabyLog> sleepLogs = BabyLog.fromCursor(sleepQuery.query());
              long totalSleep = 0L;
              long lastSleepEnd = 0L;
              // Each sleep adds only its overlap with [dayStart, dayEnd], floored at 0. A sleep
              // from dayStart-3600 to dayStart+1800 adds 1800; one lying wholly inside today adds
              // its full length.
              for (BabyLog log : sleepLogs) {
                // only the part of each sleep inside the day counts
                totalSleep += Math.max(0L,
                    Math.min(dayEnd, log.endTimestamp) - Math.max(dayStart, log.startTimestamp));
                // lastSleepEnd becomes the latest end falling on or before dayEnd. A sleep that
                // starts today but ends tomorrow adds to the total but is not taken as the last
                // end.
                if (log.endTimestamp > lastSleepEnd && log.endTimestamp <= dayEnd) {
                  lastSleepEnd = log.endTimestamp;
                }
              }
              // When no sleep ended today, including when no rows matched, the latest sleep end
              // comes from reader instead. A result of 0 there means no sleep is known.
              if (lastSleepEnd < dayStart) {
                lastSleepEnd = reader.getLastLogTimestamp(BabyLogType.SLEEP);
              }
              // Layout is [last end, number of matching sleeps today, seconds slept today]. null
              // means no sleep was found at all, and the subscriber shows it as no recent sleep.
              return Observable.just(lastSleepEnd == 0L ? null
                  : new long[] { lastSleepEnd, sleepLogs.size(), totalSleep });
            }
          })
              .subscribeOn(Schedulers.computation())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Action1<Object>() {
                @Override public void call(Object object) {
                  long[] sleepData = (long[]) object;
                  if (Objects.equal(sleepData, null)) {
                    // The timer state is read again because a timer may have started while the
                    // query ran. A running timer keeps the text painted by the branch above.
                    if (localPrefs.getSleepTimerState(babyPref.getBabyId(0L))
                        != TimerState.RUN) {
                      binding.sleepCard.titleText.setText(sleepText);
                      binding.sleepCard.dataText.setText(
                          activity.getString(R.string.no_recent_sleep_text));
                    }
                  } else {
                    if (localPrefs.getSleepTimerState(babyPref.getBabyId(0L))
                        == TimerState.RUN) {
                      return;
                    }
                    // Seconds since the last sleep ended.
                    long lastEndTime = System.currentTimeMillis() / 1000 - sleepData[0];

                    // older than 12 hours with nothing logged today
                    if (lastEndTime > 43200L && sleepData[1] == 0) {
                      binding.sleepCard.titleText.setText(sleepText);
                      binding.sleepCard.dataText.setText(
                          activity.getString(R.string.old_data_text));
                      return;
                    }

                    //sleep time
                    String lastSleepStr;
                    if (lastEndTime > 43200L) {
                      lastSleepStr = context.getString(R.string.a_while_ago);
                    } else {
                      lastSleepStr = TimeUtil.formatTimeAgo(lastEndTime, context);
                    }
                    //total sleep
                    String totalTime = TimeUtil.formatDuration(sleepData[2], context);

                    // The title gets two label lines. dataText begins with a newline, so its two
                    // values fall on lines two and three, the same lines as the labels.
                    binding.sleepCard.titleText.setText(buildTitle(sleepText.toString(),
                        context.getString(R.string.last_sleep),
                        context.getString(R.string.today_total)
                    ));
                    binding.sleepCard.dataText.setText(
                        "\n" + lastSleepStr + "\n" + totalTime
                    );
                  }
                }
              });
        }

        // Update feed section
        if (localPrefs.getFeedTimerState(babyPref.getBabyId(-1L)) == TimerState.RUN) {
          // Same pattern as the sleep card: a running feed timer paints the card orange with a
          // white icon and skips the query.
          binding.feedCard.cardLayout.setBackgroundResource(R.drawable.round_corner_warm_orange);
          binding.feedCard.icon.getDrawable().setColorFilter(whiteColor, PorterDuff.Mode.SRC_IN);
          binding.feedCard.timerIndicator.setVisibility(View.VISIBLE);
          binding.feedCard.titleText.setText(feedText);
          binding.feedCard.dataText.setText(activity.getString(R.string.feed_timer_started));
        } else {
          binding.feedCard.cardLayout.setBackgroundResource(R.drawable.round_corner_translucent);
          binding.feedCard.icon.getDrawable().clearColorFilter();
          binding.feedCard.timerIndicator.setVisibility(View.GONE);
          // Fetches the newest feed of types 1 to 4 and the newest solids log separately, each
          // limited to one row by descending start. A stored baby id of 0 skips both queries,
          // leaving the fields null.
          Observable.defer(new Func0<Observable<FeedData>>() {
            @Override public Observable<FeedData> call() {
              BabyFeedData feedData = null;
              BabyLog solidsLog = null;

              long babyId = reader.babyPref.getBabyId(0L);
              if (babyId != 0L) {
                List<BabyFeedData> feeds = BabyFeedData.fromCursor(reader.dbHelper.getDatabase()
                    .query("BabyFeedData", null,
                        "baby_id=? AND (feed_type=? OR feed_type=? OR feed_type=? OR feed_type=? ) AND start_timestamp IS NOT NULL",
                        new String[] { String.valueOf(babyId), "3", "4", "2", "1" }, null, null,
                        "start_timestamp DESC", "1"));
                if (feeds.size() > 0) {
                  feedData = feeds.get(0);
                }
              }

              long solidsBabyId = reader.babyPref.getBabyId(0L);
              if (solidsBabyId != 0L) {
                List<BabyLog> solidsLogs = BabyLog.fromCursor(reader.dbHelper.getDatabase()
                    .query("BabyLog", null, "baby_id=? AND key=? AND start_timestamp IS NOT NULL",
                        new String[] { String.valueOf(solidsBabyId), String.valueOf("feed_solids") },
                        null, null, "start_timestamp DESC", "1"));
                if (solidsLogs.size() > 0) {
                  solidsLog = solidsLogs.get(0);
                }
              }

              // The FeedData object itself is never null here; either of its two fields may be.
              return Observable.just(new FeedData(feedData, solidsLog));
            }
          })
              .subscribeOn(Schedulers.computation())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Action1<Object>() {
                @Override public void call(Object object) {
                  FeedData feedData = (FeedData) object;
                  // Details are shown when at least one record exists; with neither, the no-feed
                  // text is used unless a timer has started meanwhile.
                  if (!Objects.equal(feedData, null)
                      && (!Objects.equal(feedData.solidsLog, null)
                          || !Objects.equal(feedData.feedData, null))) {
                    if (localPrefs.getFeedTimerState(babyPref.getBabyId(0L))
                        == TimerState.RUN) {
                      return;
                    }
                    BabyFeedData latestFeed = feedData.feedData;
                    // feedTime is the later of the two starts. A missing record counts as 0, so
                    // the other record always wins.
                    long lastFeedTime = feedData.solidsLog == null ? 0 : feedData.solidsLog.startTimestamp;
                    long feedTime = Math.max(lastFeedTime, feedData.feedData == null ? 0 :
                        feedData.feedData.startTimestamp);
                    long lastFeedDuration = System.currentTimeMillis() / 1000 - feedTime;

                    // The same 12-hour cutoff as the sleep card, here regardless of how many feeds
                    // happened today.
                    if (lastFeedDuration > 43200L) {
                      binding.feedCard.titleText.setText(feedText);
                      binding.feedCard.dataText.setText(
                          activity.getString(R.string.old_data_text));
                      return;
                    }

                    // feed detail
                    String feedDetail = "";
                    // Solids are shown when only solids exist, or when they started after the
                    // latest feed; a tie goes to the feed. Since the outer check guarantees one
                    // record, latestFeed is non-null whenever solidsRecent stays false.
                    boolean solidsRecent = feedData.solidsLog == null ? false : true;
                    boolean latestFeedNotNull = !Objects.equal(latestFeed, null);

                    if (latestFeedNotNull && !Objects.equal(feedData.solidsLog, null)) {
                      solidsRecent = feedData.solidsLog.startTimestamp > latestFeed.startTimestamp;
                    }

                    if (solidsRecent) {
                      // show solids
                      if (feedData.solidsLog.floatValue == 0) {
                        feedDetail = "";
                      } else {
                        // An amount of 0 gives an empty detail. Otherwise the amount and its
                        // string value are joined, for example 2.5 becomes "2.5 " followed by the
                        // stored text.
                        feedDetail = feedData.solidsLog.floatValue + " " + feedData.solidsLog.stringValue;
                      }
                      binding.feedCard.titleText.setText(buildTitle(feedText.toString(),
                          context.getString(R.string.last_feed),
                          context.getString(R.string.solids)
                      ));
                    } else {
                      // show bottle feed or breast feed
                      if (latestFeed.feedType == 1 || latestFeed.feedType == 2) {
                        // Breast feed types 1 and 2 reach this point. Side times are divided by 60
                        // and truncated, so 150 becomes 2 and 59 becomes 0; when both round to 0,
                        // the amount string is shown with 1.
                        int leftTime = (int) (latestFeed.breastLeftTime / 60);
                        int rightTime = (int) (latestFeed.breastRightTime / 60);
                        if (leftTime == 0 && rightTime == 0) {
                          // less than a minute in total is shown as one
                          feedDetail =
                              context.getResources()
                                  .getString(R.string.set_feed_amount_number, 1);
                        } else {
                          // With left 5 and right 0 only the left string is used; with left 0 and
                          // right 7 only the right. When both are positive they are joined as
                          // left, a space, then right.
                          String leftStr = "";
                          if (leftTime > 0) {
                            leftStr =
                                context.getResources()
                                    .getString(R.string.set_feed_amount_number, leftTime)
                                    + context.getResources().getString(R.string.session_left);
                          }
                          String rightStr = "";
                          if (rightTime > 0) {
                            rightStr =
                                context.getResources()
                                    .getString(R.string.set_feed_amount_number, rightTime)
                                    + context.getResources().getString(R.string.session_right);
                            if (!TextUtils.isEmpty(leftStr)) rightStr = leftStr + " " + rightStr;
                            feedDetail = rightStr;
                          } else {
                            feedDetail = leftStr;
                          }
                        }
                        binding.feedCard.titleText.setText(buildTitle(feedText.toString(),
                            context.getString(R.string.last_feed),
                            context.getString(R.string.breast_feed)
                        ));
                      } else {
                        // Every other feed type takes the bottle branch, and its volume is
                        // formatted by localPrefs.
                        feedDetail = localPrefs.formatVolume(latestFeed.bottleVolume);

                        binding.feedCard.titleText.setText(buildTitle(feedText.toString(),
                            context.getString(R.string.last_feed),
                            context.getString(R.string.bottle_feed)
                        ));
                      }
                    }

                    // The same leading-newline layout as the sleep card, so the time and the
                    // detail line up with the two title labels.
                    String dataStr = "\n" + TimeUtil.formatTimeAgo(lastFeedDuration, context) + "\n"
                        + feedDetail;
                    binding.feedCard.dataText.setText(dataStr);
                  } else {
                    if (localPrefs.getFeedTimerState(babyPref.getBabyId(0L))
                        != TimerState.RUN) {
                      binding.feedCard.titleText.setText(feedText);
                      binding.feedCard.dataText.setText(
                          activity.getString(R.string.no_feed_data_text));
                    }
                  }
                }
              });
        }

        // The diaper and more cards are refreshed on every call, whatever the timer states.
        updateDiaperCard(today);
        updateMoreCard(today);
      }
    });
  }

  /**
   * Loads today's diapers and the latest change off the UI thread, then shows the time since the
   * last change and today's wet and dirty counts with icons.
   */
  private void updateDiaperCard(final SimpleDate today) {
    Observable.defer(new Func0<Observable<long[]>>() {
      @Override public Observable<long[]> call() {
        long dayEnd = today.plusDays(1).toTimestamp() - 1L;
        long dayStart = today.toTimestamp();
        SQLiteDatabase database = reader.dbHelper.getDatabase();
        TableQuery query = TableQuery.create();
        query.database = database;
        query.table = "BabyLog";
        // Matches only diapers whose start falls within today, with both bounds inclusive.
        TableQuery diaperQuery = query.where(OperatorCriterion.and(
            OperatorCriterion.eq("baby_id", Long.valueOf(reader.babyPref.getBabyId(0L))),
            OperatorCriterion.eq("key", "diaper"),
            OperatorCriterion.lessOrEqual("start_timestamp", Long.valueOf(dayEnd)),
            OperatorCriterion.greaterOrEqual("start_timestamp", Long.valueOf(dayStart))));
        diaperQuery.sorts =
            new QuerySort[] { QuerySort.of("start_timestamp", QuerySort.Order.DESC) };
        List<BabyLog> diaperLogs = BabyLog.fromCursor(diaperQuery.query());
        long lastChangeTime;
        // The descending sort makes index 0 today's newest change. With nothing today, the last
        // diaper known to reader is used instead, and 0 there means none exists.
        if (diaperLogs.size() > 0) {
          lastChangeTime = diaperLogs.get(0).startTimestamp;
        } else {
          lastChangeTime = reader.getLastLogTimestamp(BabyLogType.DIAPER);
        }
        long[] diaperData;
        if (lastChangeTime == 0L) {
          diaperData = null;
        } else {
          long wetCount = 0L;
          long dirtyCount = 0L;
          // Any bit set in the low 16 bits of a log's flags counts it as wet, and any bit in the
          // next four counts it as dirty. One log can count as both: flags 0x10001 adds one to
          // each.
          for (BabyLog log : diaperLogs) {
            long flags = log.longValue;
            if ((flags & 0xffffL) > 0L) {
              wetCount += 1L;
            }
            if ((flags & 0xf0000L) > 0L) {
              dirtyCount += 1L;
            }
          }
          // Layout is [last change, number of diapers today, wet count, dirty count].
          diaperData = new long[] { lastChangeTime, diaperLogs.size(), wetCount, dirtyCount };
        }
        return Observable.just(diaperData);
      }
    })
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Object>() {
          @Override public void call(Object object) {
            long[] diaperData = (long[]) object;
            // With no diaper on record, only the plain title and a fixed string are shown.
            if (Objects.equal(diaperData, null)) {
              binding.diaperCard.titleText.setText(diaperText);
              binding.diaperCard.dataText.setText(activity.getString(2131690404));
              return;
            }
            long lastChangeDuration = System.currentTimeMillis() / 1000L - diaperData[0];
            // The same 12-hour old-data rule as sleep: it applies only when nothing was logged
            // today.
            if (lastChangeDuration > 43200L && diaperData[1] == 0L) {
              binding.diaperCard.titleText.setText(diaperText);
              binding.diaperCard.dataText.setText(activity.getString(R.string.old_data_text));
              return;
            }
            String lastChangeStr = lastChangeDuration > 43200L
                ? context.getString(R.string.a_while_ago)
                : TimeUtil.formatTimeAgo(lastChangeDuration, context);

            // ImageSpan draws the drawable at its bounds, so the bounds are set to the intrinsic
            // size first.
            Drawable wetIcon = ContextCompat.getDrawable(context, 2131231057);
            Drawable dirtyIcon = ContextCompat.getDrawable(context, 2131231056);
            wetIcon.setBounds(0, 0, wetIcon.getIntrinsicWidth(), wetIcon.getIntrinsicHeight());
            dirtyIcon.setBounds(0, 0, dirtyIcon.getIntrinsicWidth(), dirtyIcon.getIntrinsicHeight());
            ImageSpan wetSpan = new ImageSpan(wetIcon, ImageSpan.ALIGN_BOTTOM);
            ImageSpan dirtySpan = new ImageSpan(dirtyIcon, ImageSpan.ALIGN_BOTTOM);
            // Each count is followed by two spaces, and the icon span replaces the first one. A
            // wet count of 12 gives "12  " with the icon over index 2..3, leaving one space before
            // the dirty count.
            SpannableString wetText = new SpannableString(diaperData[2] + "  ");
            SpannableString dirtyText = new SpannableString(diaperData[3] + "  ");
            // the icon replaces the first space after each count
            int wetLength = String.valueOf(diaperData[2]).length();
            int dirtyLength = String.valueOf(diaperData[3]).length();
            dirtyText.setSpan(dirtySpan, dirtyLength, dirtyLength + 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            wetText.setSpan(wetSpan, wetLength, wetLength + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            binding.diaperCard.titleText.setText(buildTitle(diaperText.toString(),
                context.getString(2131690403),
                context.getString(R.string.today_total)
            ));
            binding.diaperCard.dataText.setText(
                TextUtils.concat("\n", lastChangeStr, "\n", wetText, dirtyText));
          }
        });
  }

  /**
   * Picks between recent pumping details and today's count of pump and other logs for the fourth
   * card.
   */
  private void updateMoreCard(final SimpleDate today) {
    Observable.defer(new Func0<Observable<FeedData>>() {
      @Override public Observable<FeedData> call() {
        BabyFeedData latestPump = null;
        BabyFeedData leftPump = null;
        BabyFeedData rightPump = null;

        long babyId = reader.babyPref.getBabyId(0L);
        if (babyId != 0L) {
          // Newest entry of feed type 5 or 6, regardless of its volumes.
          List<BabyFeedData> pumps = BabyFeedData.fromCursor(reader.dbHelper.getDatabase()
              .query("BabyFeedData", null,
                  "baby_id=? AND (feed_type=? OR feed_type=? ) AND start_timestamp IS NOT NULL",
                  new String[] { String.valueOf(babyId), "6", "5" }, null, null,
                  "start_timestamp DESC", "1"));
          if (pumps.size() > 0) {
            latestPump = pumps.get(0);
          }
        }

        long leftBabyId = reader.babyPref.getBabyId(0L);
        if (leftBabyId != 0L) {
          // Newest entry of the same types with a non-negative left volume; the next query does
          // the same for the right side. These can be older than the newest entry above.
          List<BabyFeedData> leftPumps = BabyFeedData.fromCursor(reader.dbHelper.getDatabase()
              .query("BabyFeedData", null,
                  "baby_id=? AND (feed_type=? OR feed_type=? ) AND pump_left_volume_ml >= 0 AND start_timestamp IS NOT NULL",
                  new String[] { String.valueOf(leftBabyId), "6", "5" }, null, null,
                  "start_timestamp DESC", "1"));
          if (leftPumps.size() > 0) {
            leftPump = leftPumps.get(0);
          }
        }

        long rightBabyId = reader.babyPref.getBabyId(0L);
        if (rightBabyId != 0L) {
          List<BabyFeedData> rightPumps = BabyFeedData.fromCursor(reader.dbHelper.getDatabase()
              .query("BabyFeedData", null,
                  "baby_id=? AND (feed_type=? OR feed_type=? ) AND pump_right_volume_ml >= 0 AND start_timestamp IS NOT NULL",
                  new String[] { String.valueOf(rightBabyId), "6", "5" }, null, null,
                  "start_timestamp DESC", "1"));
          if (rightPumps.size() > 0) {
            rightPump = rightPumps.get(0);
          }
        }

        // Today's pump plus other log count. It is only shown when no pump entry is within 12
        // hours.
        int count = reader.countPumpLogs(today) + reader.countOtherLogs(today);
        return Observable.just(new FeedData(latestPump, leftPump, rightPump, count));
      }
    })
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Object>() {
          @Override public void call(Object object) {
            FeedData feedData = (FeedData) object;
            long now = System.currentTimeMillis() / 1000L;
            Timber.d("SystmeCurrent: " + String.valueOf(now));
            // A missing pump entry is mapped to 43201 seconds so it fails the 12-hour test, just
            // as a pump older than 12 hours does, and both reach the count branch.
            if ((feedData.breastFeed == null ? 43201L
                : now - feedData.breastFeed.startTimestamp) <= 43200L) {
              // When both volumes are negative, a single time-ago message is shown instead of
              // per-side ages.
              if (feedData.breastFeed.pumpLeftVolume < 0.0F
                  && feedData.breastFeed.pumpRightVolume < 0.0F) {
                binding.moreCard.dataText.setText(context.getString(2131690422,
                    TimeUtil.formatTimeAgo(now - feedData.breastFeed.startTimestamp, context)));
                return;
              }
              // When both sides are found, each shows its own age, replaced by "a while ago" past
              // 12 hours.
              if (feedData.leftPumpFeed != null && feedData.rightPumpFeed != null) {
                long leftDuration = now - feedData.leftPumpFeed.startTimestamp;
                long rightDuration = now - feedData.rightPumpFeed.startTimestamp;
                String leftStr = leftDuration > 43200L ? context.getString(R.string.a_while_ago)
                    : TimeUtil.formatTimeAgo(leftDuration, context);
                String rightStr = rightDuration > 43200L ? context.getString(R.string.a_while_ago)
                    : TimeUtil.formatTimeAgo(rightDuration, context);
                binding.moreCard.dataText.setText(context.getString(2131690420, leftStr, rightStr));
                return;
              }
              // When only one side was found, that side's age is formatted without the 12-hour
              // replacement.
              if (feedData.leftPumpFeed != null) {
                long leftDuration = now - feedData.leftPumpFeed.startTimestamp;
                binding.moreCard.dataText.setText(context.getString(2131690421,
                    TimeUtil.formatTimeAgo(leftDuration, context)));
                return;
              }
              if (feedData.rightPumpFeed != null) {
                long rightDuration = now - feedData.rightPumpFeed.startTimestamp;
                binding.moreCard.dataText.setText(context.getString(2131690423,
                    TimeUtil.formatTimeAgo(rightDuration, context)));
                return;
              }
            } else {
              // A count of 0 shows one fixed string; any other count is formatted into a second
              // string.
              Integer feedCount = feedData.feedCount;
              if (feedCount.intValue() == 0) {
                binding.moreCard.dataText.setText(context.getString(2131690416));
                return;
              }
              binding.moreCard.dataText.setText(
                  context.getString(2131690417, String.valueOf(feedCount)));
            }
          }
        });
  }

  /**
   * Waits one second after posting, then sums the two values from getInsightCounts on the
   * schedulers RXUtils supplies.
   */
  private void loadInsightCount() {
    binding.insightCountText.postDelayed(new Runnable() {
      @Override public void run() {
        insightHelper.getInsightCounts()
            .compose(RXUtils.applySchedulers())
            .subscribe(new Action1<long[]>() {
              @Override public void call(long[] hotcold) {
                long totalInsightCount = hotcold[0] + hotcold[1];
                // Only a change in the total rewrites the text and animates. Moving to a positive
                // total shrinks the icon from 1 to 0.5; dropping to 0 scales it back to 1.
                if (totalInsightCount != insightCount) {
                  binding.insightCountText.setText(String.valueOf(totalInsightCount));
                  if ((int) totalInsightCount != insightCount) {
                    insightCount = (int) totalInsightCount;
                    if (insightCount > 0) {
                      ObjectAnimator objectAnimator =
                          ObjectAnimator.ofFloat(binding.insightIcon, "scale", 1f, 0.5f);
                      objectAnimator.d();
                      objectAnimator.a();
                    } else {
                      ObjectAnimator objectAnimator =
                          ObjectAnimator.ofFloat(binding.insightIcon, "scale", 0.5f, 1f);
                      objectAnimator.d();
                      objectAnimator.a();
                    }
                  }
                }
              }
            }, new Action1<Throwable>() {
              // An error ends the subscription with no UI change, so the previous count stays on
              // screen.
              @Override public void call(Throwable throwable) {
              }
            });
      }
    }, 1000L);
  }

  /**
   * Result holder for both background loads. The feed card uses the two-argument constructor
   * (feed, solids) and the more card the four-argument one (pump entries and count). Fields a
   * constructor does not set stay null.
   */
  class FeedData {
    BabyFeedData feedData;
    BabyLog solidsLog;
    BabyFeedData breastFeed;
    BabyFeedData leftPumpFeed;
    BabyFeedData rightPumpFeed;
    Integer feedCount;

    public FeedData(BabyFeedData breastFeed, BabyFeedData leftPumpFeed,
        BabyFeedData rightPumpFeed, int feedCount) {
      this.breastFeed = breastFeed;
      this.leftPumpFeed = leftPumpFeed;
      this.rightPumpFeed = rightPumpFeed;
      this.feedCount = feedCount;
    }

    public FeedData(BabyFeedData feedData, BabyLog solidsLog) {
      this.feedData = feedData;
      this.solidsLog = solidsLog;
    }
  }
}
