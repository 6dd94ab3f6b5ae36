/*
 * Shows a baby's logged events as a scrolling list grouped under day labels, with the newest day
 * first, and lets the user edit or delete each entry. Rows come from the BabyLog and BabyFeedData
 * tables for the baby id in BabyPref. LogAdapter pages backwards one seven-day window at a time
 * from today until it passes a start date, which is the birthday or, when that cannot be parsed,
 * yesterday. Each loaded day is a DailyLogs whose merged item list applies the per-type filter
 * read from LocalUserPref and slots feeds between the other logs by start time. loadUsers fills
 * the filter map and userNames before its callback resets the adapter, and binding relies on both.
 * Deletes and time edits submit a Change through LocalClient off the main thread, then reload the
 * affected days and post LogChangedEvent; other edits open a per-type editor activity.
 */
package com.weldetra.android.baby.ui.chart;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.base.BabyApplication;
import com.weldetra.android.baby.data.BabyLogType;
import com.weldetra.android.baby.data.PooColor;
import com.weldetra.android.baby.data.PooTexture;
import com.weldetra.android.baby.data.Reaction;
import com.weldetra.android.baby.data.SimpleDate;
import com.weldetra.android.baby.data.Symptom;
import com.weldetra.android.baby.databinding.ChartSummaryListItemBinding;
import com.weldetra.android.baby.databinding.DialogEnterTimeBinding;
import com.weldetra.android.baby.databinding.FragmentSummaryListBinding;
import com.weldetra.android.baby.db.OperatorCriterion;
import com.weldetra.android.baby.db.QuerySort;
import com.weldetra.android.baby.db.TableQuery;
import com.weldetra.android.baby.logic.BabyParent;
import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.logic.Change;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.logic.MemoryConfig;
import com.weldetra.android.baby.logic.Operation;
import com.weldetra.android.baby.pref.LocalPrefs;
import com.weldetra.android.baby.pref.SyncPrefs;
import com.weldetra.android.baby.storage.db.BabyFeedData;
import com.weldetra.android.baby.storage.db.BabyLog;
import com.weldetra.android.baby.storage.db.User;
import com.weldetra.android.baby.storage.pref.BabyPref;
import com.weldetra.android.baby.storage.pref.LocalUserPref;
import com.weldetra.android.baby.storage.pref.UserPref;
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper;
import com.weldetra.android.baby.ui.dailyLog.DatePickerHelper;
import com.weldetra.android.baby.ui.dailyLog.DiaperLogActivity;
import com.weldetra.android.baby.ui.dailyLog.FeedingLogActivity;
import com.weldetra.android.baby.ui.dailyLog.FilterChangedEvent;
import com.weldetra.android.baby.ui.dailyLog.NoteActivity;
import com.weldetra.android.baby.ui.dailyLog.PumpLogActivity;
import com.weldetra.android.baby.ui.dailyLog.SleepingLogActivity;
import com.weldetra.android.baby.ui.dailyLog.TemperatureActivity;
import com.weldetra.android.baby.util.JSONBuilder;
import com.weldetra.android.baby.util.NumberUtil;
import com.weldetra.android.baby.util.SentenceBuilder;
import com.weldetra.android.baby.util.TimeUtil;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.trion.base.BaseFragment;
import com.weldetra.log.Blaster;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class SummaryList extends BaseFragment {

  /**
   * Built from the injected context once injection has run; the source of the baby id, name,
   * birthday and gender read throughout the list.
   */
  private BabyPref babyPref;
  @Inject LocalPrefs localPrefs;
  @Inject DatePickerHelper datePickerHelper;
  @Inject BabyLogHelper babyLogHelper;
  @Inject Context context;
  @Inject LocalClient localClient;
  @Inject BabyReader babyReader;
  @Inject LocalUserPref localUserPref;
  @Inject SyncPrefs syncPrefs;
  @Inject MemoryConfig memoryConfig;

  /**
   * Bound in onViewCreated; the data observer, the scroll listener and the empty-message code all
   * reach their views through it.
   */
  private FragmentSummaryListBinding binding;
  LogAdapter logAdapter;
  /**
   * Visibility for each BabyLogType. Starts empty and is replaced whole, never edited, by
   * loadLogTypeFilters; mergeLogs unboxes each lookup, so every type must be present before any
   * day is merged.
   */
  private EnumMap<BabyLogType, Boolean> logTypeFilter;
  /**
   * Set inside each deferred load and cleared by that load's callback. onScrolled and the filter
   * handler check it before starting another load; the reset in loadUsers and the reloads after
   * edits do not check it.
   */
  boolean isLoading;

  /**
   * Maps each user id to the display text for a user linked to the baby. Null until the first
   * loadUsers callback fills it, and the reset that first fills the adapter runs only after that.
   */
  HashMap<Long, String> userNames;

  public static SummaryList newInstance() {
    SummaryList summaryList =  new SummaryList();
    summaryList.f(new Bundle());
    return summaryList;
  }

  /**
   * Injection has to come first: babyPref is built from the injected context, and every later step
   * uses the injected fields.
   */
  @Override public final void a(Bundle savedInstanceState) {
    super.a(savedInstanceState);
    BabyApplication.getComponent(m()).inject(this);
    s();
    babyPref = new BabyPref(context);
    // Left empty here; loadLogTypeFilters installs a full map before loadUsers reads any data.
    logTypeFilter = new EnumMap<>(BabyLogType.class);
  }

  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_summary_list, container, false);
  }

  @Override public final void onViewCreated(final View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    binding = FragmentSummaryListBinding.bind(view);
    SimpleDate loadedDate = SimpleDate.parse(babyPref.getBirthday(""));
    // A birthday that SimpleDate.parse cannot read yields null, and yesterday becomes the oldest
    // day paging may reach.
    if (loadedDate == null) {
      // With yesterday as the limit, paging stops after the first seven-day window, because the
      // next pageDate already lies before it.
      loadedDate = SimpleDate.today().shift(-1);
    }

    // The adapter holds the loaded days and stays empty until loadUsers resets it.
    logAdapter = new LogAdapter(loadedDate);
    // notifyDataSetChanged reaches onChanged here, so every refresh below also toggles the empty
    // message: it is shown at zero rows and hidden otherwise.
    logAdapter.a(new RecyclerView.AdapterDataObserver() {
      @Override public final void onChanged() {
        super.onChanged();
        Timber.d("==Log adapter data changed :" +logAdapter.getItemCount());
        binding.emptyView.setVisibility(logAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
      }
    });
    binding.recyclerView.setAdapter(logAdapter);
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(m(), LinearLayoutManager.VERTICAL, false));
    // Endless scrolling: when pastVisiblesItems plus visibleItemCount reaches totalItemCount, one
    // more week is pulled in. The check runs on every scroll event, which is why the isLoading
    // guard matters.
    binding.recyclerView.a(new RecyclerView.OnScrollListener() {
      @Override
      public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Timber.d("== Scroll count: " + logAdapter.getItemCount());
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
        int pastVisiblesItems = linearLayoutManager.o();
        int visibleItemCount = linearLayoutManager.q();
        int totalItemCount = linearLayoutManager.j();

        // isLoading keeps a second page load from starting while one is running. The page loads on
        // the main thread, so RecyclerView never reads the adapter's lists while they change.
        if (isLoading || pastVisiblesItems + visibleItemCount < totalItemCount) {
          return;
        }
        // Captured so the deferred load works on the adapter that existed when the scroll fired.
        final LogAdapter adapter = logAdapter;
        Observable.defer(new Func0<Observable<Object>>() {
          @Override public Observable<Object> call() {
            isLoading = true;
            adapter.loadPreviousWeek();
            return Observable.just((Object) null);
          }
        }).subscribeOn(AndroidSchedulers.mainThread())
            .a(new Action1() {
              @Override public void call(Object o) {
                isLoading = false;
                if (!SummaryList.this.q()) return;
                // A whole week can be added at once, so the full data set is refreshed rather than
                // a range.
                logAdapter.notifyDataSetChanged();
                Timber.d("== Scroll new count :" +logAdapter.getItemCount());
              }
            });
      }
    });
    // First data load: reads the filters and the users, then resets the adapter from today.
    loadUsers();

    // prepare text
    String fullMessage = a(R.string.txt_user_not_member);
    String linkText1 = a(R.string.txt_user_not_member_link_1);
    String linkText2 = a(R.string.txt_user_not_member_link_2);

    // Each link phrase must occur inside the full message; indexOf returns -1 otherwise, and
    // setSpan rejects a negative start.
    int start = fullMessage.indexOf(linkText1);
    int start2 = fullMessage.indexOf(linkText2);

    SpannableString spannable = new SpannableString(fullMessage);

    // First link: posts ChangeFilterEvent so that a subscriber can show the filter.
    spannable.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        // show filter
        EventBus.getDefault().post(new ChangeFilterEvent());
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Both spans paint their link in R.color.activated instead of the default link color.
        ds.setColor(ContextCompat.getColor(l(), R.color.activated));
      }
    }, start, start + linkText1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    spannable.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        m().finish();
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(l(), R.color.activated));
      }
    }, start2, start2 + linkText2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    binding.emptyText.setText(spannable);
    // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans, and
    // neither link would respond.
    binding.emptyText.setMovementMethod(LinkMovementMethod.getInstance());
  }


  @Override public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.summary_table, menu);
  }

  @Override public final void y() {
    super.y();
    // Reloads users and rows only when memoryConfig.lastUpdateTime is newer than aq; an aq of zero
    // or less never triggers the reload.
    if (memoryConfig.lastUpdateTime > aq && aq > 0) {
      loadUsers();
    }
  }

  /**
   * Runs when the type filter changes: rebuilds the filter map, re-merges every loaded day in
   * place, and loads older weeks if too few rows are left.
   */
  @SuppressWarnings("unused")
  public void onEventMainThread(FilterChangedEvent event) {
    loadLogTypeFilters();

    final LogAdapter adapter = logAdapter;
    // No database access here; mergeLogs rebuilds each day's items from the logs and feeds it
    // already holds.
    for (DailyLogs logs : adapter.logsByDate.values()) {
      logs.mergeLogs();
    }

    adapter.notifyDataSetChanged();

    // Hiding types can shrink the list below a screenful, so older weeks are loaded until 20 items
    // exist or paging passes the start date. Skipped while another load is running.
    if (adapter.countLoadedItems() < 20 && !isLoading) {
      Observable.defer(new Func0<Observable<Object>>() {
        @Override public Observable<Object> call() {
          isLoading = true;
          adapter.loadUpTo(20);
          return Observable.just((Object) null);
        }
      }).subscribeOn(AndroidSchedulers.mainThread())
          .a(new Action1<Object>() {
            @Override
            public void call(Object o) {
              isLoading = false;
              if (!q()) return;
              logAdapter.notifyDataSetChanged();
              Timber.d("== Update filter :" + logAdapter.getItemCount());
            }
          });
    }

    // Refreshes right away; the deferred top-up, when started, refreshes once more in its own
    // callback.
    logAdapter.notifyDataSetChanged();
  }

  /**
   * Any log change triggers a full reload from today through loadUsers.
   */
  @SuppressWarnings("unused")
  public void onEventMainThread(LogChangedEvent event) {
    loadUsers();
  }

  /**
   * Reads the baby's users on the computation scheduler, then on the main thread rebuilds
   * userNames and resets the adapter. Filters are reloaded first because the reset merges days,
   * and merging reads the filter map.
   */
  private void loadUsers() {
    Timber.d("=== Init data current sum : " + logAdapter.getItemCount());
    loadLogTypeFilters();
    Observable.defer(new Func0<Observable<List<User>>>() {
      @Override public Observable<List<User>> call() {
        BabyReader reader = babyReader;
        long babyId = babyPref.getBabyId(0L);
        SQLiteDatabase database = reader.dbHelper.getDatabase();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        // The inner join keeps only users that have a UserBabyRelation row for the current baby
        // id.
        builder.setTables("user INNER JOIN UserBabyRelation ON user.user_id = UserBabyRelation.user_id");
        String selection = "baby_id = " + babyId;
        return Observable.just(User.fromCursor(
            builder.query(database, new String[]{"user.*"}, selection, null, null, null, null)));
      }
    }).subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread()).a(new Action1<List<User>>() {
      // Runs on the main thread, after the user query has finished.
      @Override public void call(List<User> users) {
        // A new map replaces the old one, so users no longer linked to the baby drop out.
        userNames = new HashMap<>();
        UserPref userPref = new UserPref(context);
        for (User user : users) {
          // The current user, found by comparing with the id in UserPref, gets the
          // txt_username_you text; every other user gets txt_user_not_you filled with their name.
          String name = Objects.equal(Long.valueOf(user.userId), Long.valueOf(userPref.getUserId(0L)))
                        ? context.getString(R.string.txt_username_you)
                        : context.getString(R.string.txt_user_not_you, user.name);
          userNames.put(user.userId, name);
        }

        Timber.d("=== Init data current sum : " + logAdapter.getItemCount());
        final LogAdapter adapter = logAdapter;
        // The reset runs on the main thread, where RecyclerView reads the adapter's lists, and the
        // callback then refreshes the view.
        Observable.defer(new Func0<Observable<Object>>() {
          @Override public Observable<Object> call() {
            isLoading = true;
            adapter.reset();
            return Observable.just((Object) null);
          }
        }).subscribeOn(AndroidSchedulers.mainThread())
        .a(new Action1<Object>() {
          @Override
          public void call(Object o) {
            isLoading = false;
            logAdapter.notifyDataSetChanged();
            Timber.d("=== Init data finish : " + logAdapter.getItemCount());
          }
        });

      }
    });
  }

  /**
   * Builds a complete map from LocalUserPref with one entry per BabyLogType and swaps it in whole,
   * so mergeLogs never meets a half-filled map.
   */
  private void loadLogTypeFilters() {
    EnumMap<BabyLogType, Boolean> logTypeFilter = new EnumMap<>(BabyLogType.class);
    for (BabyLogType type : BabyLogType.values()) {
      logTypeFilter.put(type, localUserPref.isLogTypeShown(type));
    }
    this.logTypeFilter = logTypeFilter;
  }

  /**
   * Flattens the loaded days into rows: each day gives a label row followed by its merged items,
   * and days run newest first. Positions are worked out on demand from buildOffsets, not stored.
   */
  public class LogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Oldest day paging may reach; loadPreviousWeek stops once pageDate falls before it.
     */
    private final SimpleDate startDate;
    /**
     * Day-start timestamps of the loaded days, newest first; this order is the row order.
     */
    private final ArrayList<Long> dayKeys;
    /**
     * Day-start timestamp to that day's DailyLogs. Package-visible so the filter handler can
     * re-merge every day.
     */
    final HashMap<Long, DailyLogs> logsByDate = new HashMap<>();
    /**
     * Newest day of the next seven-day window to load. It moves back one week for each loaded
     * window and is set to the day before startDate once nothing older remains.
     */
    private SimpleDate pageDate;

    public LogAdapter(SimpleDate start) {
      startDate = start;
      dayKeys = new ArrayList<>();
      pageDate = SimpleDate.today();
    }

    /**
     * View type 0 is a day label and 1 is a log or feed row; any other type gets no holder.
     */
    @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      switch (viewType) {
        case 0:
          View view = View.inflate(SummaryList.this.l(), R.layout.chart_summary_list_day, null);
          // Inflated without a parent, so the label needs explicit full-width layout params; the
          // detail row gets none.
          view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
          return new LabelViewHolder(view);
        case 1:
          view = View.inflate(SummaryList.this.l(), R.layout.chart_summary_list_item, null);
          return new DetailViewHolder(view);
      }
      return null;
    }

    /**
     * Maps the flat position p to a day and an item within that day, then fills the holder by the
     * item's class: SimpleDate for labels, BabyLog or BabyFeedData for detail rows.
     */
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int p) {
      // grab the item associated with the view
      ArrayList<Integer> offsets = buildOffsets();
      // offsets and dayOffsets hold the same running totals.
      ArrayList<Integer> dayOffsets = buildOffsets();
      Object item;

      // pos is 1-based so it can be compared with the running totals, which count the rows up to
      // and including each day.
      int pos = p+1;
      int index = -1;

      if (pos <= getItemCount()) {
        // Scanning from the last total, the first total that pos exceeds belongs to the previous
        // day, so the row lies in the next one. With totals 3 and 7, p 3 gives pos 4, which
        // exceeds 3, so index 1; p 2 gives pos 3, which exceeds nothing, so index 0.
        for (int i = dayOffsets.size() - 1; i >= 0; i--) {
          if (pos > dayOffsets.get(i)) {
            index = i + 1;
            break;
          } else if (i == 0) {
            index = 0;
            break;
          }
        }
      }

      // calculate position
      long dayKey = dayKeys.get(index);
      // A negative key yields no item, and neither a label nor a detail row is bound.
      if (dayKey < 0) {
        item = null;
      } else {
        DailyLogs dailyLogs = logsByDate.get(dayKey);
        // dayPos is the row within the day: 0 is the label and k is items.get(k-1). With totals 3
        // and 7, p 6 gives dayPos 3 in day 1, its third item.
        int dayPos = index == 0 ? p : p - offsets.get(index - 1);
        item = dayPos == 0 ? dailyLogs.date : dailyLogs.items.get(dayPos - 1);
      }

      if (item instanceof SimpleDate) {
        LabelViewHolder labelHolder = (LabelViewHolder) holder;
        SimpleDate date = (SimpleDate) item;
        Preconditions.checkNotNull(date);
        // Today's label reads tab_summary_today instead of the formatted date.
        if (date.isSameDay(SimpleDate.today())) {
          labelHolder.label.setText(R.string.tab_summary_today);
        } else {
          labelHolder.label.setText( date.toDisplayString(context));
        }
        // Label rows have no divider, so returning here skips the shared divider code at the end.
        return;
      } else if (item instanceof BabyLog) {
        DetailViewHolder detailHolder = (DetailViewHolder) holder;
        final BabyLog log = (BabyLog) item;
        // Holders are reused and diaper rows tint the icon, so the tint is cleared before every
        // bind.
        detailHolder.binding.icon.clearColorFilter();

        detailHolder.binding.time.setText(TimeUtil.formatTime(log.startTimestamp));
        // Names appear only when more than one user is linked to the baby; with a single user the
        // field is blanked.
        detailHolder.binding.userName.setText(userNames.size() > 1 ? userNames.get(log.userId) : "");
        // Options from R.array.edit_summary_options are handled by index: 0 edits and 1 deletes.
        detailHolder.binding.container.setOnClickListener(new OnSingleClickListener() {
          @Override
          public final void onSingleClick(View v) {
            new AlertDialog.Builder(SummaryList.this.m()).c(R.array.edit_summary_options,
                new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                      case 0:
                        // Each editable type opens its own editor with its own request code, while
                        // medicine and symptom only get the time dialog. Any other type falls
                        // through without action.
                        BabyLogType type = BabyLogType.fromKey(log.key);
                        switch (type) {
                          case SLEEP:
                            startActivityForResult(SleepingLogActivity.newIntent(SummaryList.this.l(), log), 10601);
                            break;
                          case DIAPER:
                            startActivityForResult(DiaperLogActivity.newIntent(SummaryList.this.l(), log), 10801);
                            break;
                          case TEMPERATURE:
                            startActivityForResult(TemperatureActivity.newIntent(SummaryList.this.m(), log), 10202);
                            break;
                          case NOTE:
                            startActivityForResult(NoteActivity.newIntent(SummaryList.this.m(), log), 10201);
                            break;
                          case MEDICINE:
                            showEditTimeDialog(log, R.string.txt_title_medicine, R.string.txt_title_medicine);
                            break;
                          case SYMPTOM:
                            showEditTimeDialog(log, R.string.symptom_name_diaper_rash, R.string.symptom_name_common_cold);
                            break;
                          default:
                            break;
                        }
                        // Checked outside the switch, so a feed_solids log opens the solids editor
                        // whatever type its key resolves to.
                        if (Objects.equal(log.key, "feed_solids")) {
                          startActivityForResult(FeedingLogActivity.newSolidsIntent(SummaryList.this.m(), log), 10701);
                        }
                        Blaster.logEvent("button_click_log_summary_list_edit");
                        break;
                      case 1:
                        // The delete Change is submitted on the computation scheduler, and the
                        // follow-up runs on the main thread.
                        Observable.defer(new Func0<Observable<Boolean>>() {
                          @Override public Observable<Boolean> call() {
                            localClient.submit(BabyLogHelper.deleteLogChange(log));
                            return Observable.just(true);
                          }
                        }).subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .a(new Action1() {
                          @Override
                          public void call(Object o) {
                            final SimpleDate date = SimpleDate.fromTimestamp(log.startTimestamp);
                            // Only the day of the deleted log is reloaded; its callback has to
                            // clear isLoading, which loadDates set.
                            logAdapter.loadDates(date).a(new Action1() {
                              @Override
                              public void call(Object o) {
                                isLoading = false;
                                logAdapter.notifyDataSetChanged();
                                Timber.d("RE_LOADER date: " + String.valueOf(date));
                              }
                            });

                            // Lets any subscriber react; this fragment's own LogChangedEvent
                            // handler runs loadUsers when it receives the event.
                            EventBus.getDefault().post(new LogChangedEvent());
                          }
                        });
                        Blaster.logEvent("button_click_log_summary_list_delete");
                        break;
                      default:
                        break;
                    }
                  }
                }).b();
          }
        });

        // Fills the icon and description by type; feed_solids is written after the switch by
        // bindLog.
        switch (BabyLogType.fromKey(log.key)) {
          case SLEEP:
            detailHolder.binding.icon.setImageResource(R.drawable.ic_sleeping);
            String sleepingDuration = TimeUtil.formatDuration(log.endTimestamp - log.startTimestamp, context);
            String timeDuration = SummaryList.this.a(R.string.txt_duration_sleeping, babyPref.getBabyName(""), sleepingDuration);
            detailHolder.binding.description.setText(Html.fromHtml( timeDuration));
            break;
          case DIAPER:
            String diaperStatus = "";
            // value is a bit field: any bit of 0xf0000 means poo and any bit of 0xffff means wet.
            // 0x10001 gives txt_poop, txt_and and txt_wet, while 0 gives txt_dry.
            boolean containsPoo = (log.value & 0xf0000L) > 0L;
            boolean containsPee = (log.value & 0xffffL) > 0L;
            if (containsPoo) {
              diaperStatus = SummaryList.this.a(R.string.txt_poop);
            }
            if (containsPee) {
              if (diaperStatus.length() > 0) {
                diaperStatus += " " + SummaryList.this.a(R.string.txt_and) + " " + SummaryList.this.a(R.string.txt_wet);
              } else {
                diaperStatus = SummaryList.this.a(R.string.txt_wet);
              }
            }
            if (diaperStatus.length() == 0) {
              diaperStatus = SummaryList.this.a(R.string.txt_dry);
            }

            String diaperChanged = SummaryList.this.a(R.string.txt_dicker_changed, babyPref.getBabyName(""), diaperStatus);

            // Color and texture are read from the same value; either one being known counts as
            // having details.
            PooColor poo_color = PooColor.fromValue(log.value);
            PooTexture poo_texture = PooTexture.fromValue(log.value);
            boolean hasDetails = !Objects.equal(poo_color, PooColor.UNKNOWN) ||
                                 !Objects.equal(poo_texture, PooTexture.UNKNOWN);

            // Icon choice: poo with details uses the texture icon tinted with the color, plain poo
            // a solid icon, wet only a ring, and neither the dry diaper.
            if (containsPoo) {
              if (hasDetails) {
                detailHolder.binding.icon.setImageResource(poo_texture.iconRes);
                detailHolder.binding.icon.setColorFilter(ContextCompat.getColor(context, poo_color.colorRes));
              } else {
                detailHolder.binding.icon.setImageResource(R.drawable.ic_poop_solid);
              }
            } else if (containsPee){
              detailHolder.binding.icon.setImageResource(R.drawable.ic_poop_ring);
            } else {
              detailHolder.binding.icon.setImageResource(R.drawable.ic_diaper_dry);
            }


            // Detail text: the color plus an optional texture when the color is known, the texture
            // alone when only it is known, and nothing when both are unknown. Both names are
            // lower-cased before formatting.
            if (containsPoo) {
              String pooDetails = "";
              if (poo_color != PooColor.UNKNOWN) {
                String pooTexture = "";
                if (poo_texture != PooTexture.UNKNOWN) {
                  pooTexture = " " + SummaryList.this.a(R.string.txt_texture_condition, SummaryList.this.a(poo_texture.nameRes).toLowerCase());
                }
                pooDetails = SummaryList.this.a(R.string.txt_color_condition, SummaryList.this.a(poo_color.nameRes).toLowerCase(), pooTexture);
              } else if (poo_texture != PooTexture.UNKNOWN) {
                pooDetails = SummaryList.this.a(R.string.txt_texture_condition, SummaryList.this.a(poo_texture.nameRes).toLowerCase());
              }

              diaperChanged = diaperChanged + " " + pooDetails;
            }


            detailHolder.binding.description.setText(Html.fromHtml(diaperChanged));
            break;
          case NOTE:
            detailHolder.binding.icon.setImageResource(R.drawable.ic_action_menu);
            detailHolder.binding.description.setText(log.note);
            break;
          case TEMPERATURE:
            detailHolder.binding.icon.setImageResource(R.drawable.ic_thermometer);
            // log.amount goes through localPrefs, which picks the display format.
            String temperature = localPrefs.formatTemperature(log.amount);

            detailHolder.binding.description.setText(Html.fromHtml( SummaryList.this.a(R.string.txt_temperature_degree, babyPref.getBabyName(""), temperature)));
            break;
          case MEDICINE:
            detailHolder.binding.icon.setImageResource(R.drawable.ic_pill_icon);
            detailHolder.binding.description.setText(Html.fromHtml( SummaryList.this.a(R.string.txt_medicine, babyPref.getBabyName(""), log.label)));
            break;
          case SYMPTOM:
            // log.value holds the symptom id; for an id that Symptom.fromId does not know, neither
            // icon nor description is set.
            Symptom symptom = Symptom.fromId((int) log.value);
            if (symptom != null) {
              detailHolder.binding.icon.setImageResource(symptom.iconRes);
              detailHolder.binding.description.setText(Html.fromHtml(SummaryList.this.a(R.string.txt_symptoms, babyPref.getBabyName(""), SummaryList.this.a(symptom.nameRes).toLowerCase())));
            }
            break;
        }

        // Solids rows are written by bindLog, which sets both the description and the icon.
        boolean showRate = Objects.equal(log.key, "feed_solids");
        if (showRate) {
          detailHolder.bindLog(log);
        }
      } else if (item instanceof BabyFeedData) {

        // Feed rows start with the drop icon; the pump types replace it below.
        DetailViewHolder detailHolder = (DetailViewHolder) holder;
        final BabyFeedData data = (BabyFeedData) item;
        detailHolder.binding.icon.clearColorFilter();
        detailHolder.binding.time.setText(TimeUtil.formatTime(data.startTimestamp));
        detailHolder.binding.icon.setImageResource(R.drawable.ic_drop);
        detailHolder.binding.userName.setText(userNames.size() > 1 ? userNames.get(data.userId) : "");

        detailHolder.binding.container.setOnClickListener(new OnSingleClickListener() {
          @Override public final void onSingleClick(View v) {
            new AlertDialog.Builder(SummaryList.this.m()).c(R.array.edit_summary_options,
                new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                      case 0:
                        // feedType 5 and 6 open PumpLogActivity; every other type opens the
                        // feeding editor.
                        if (data.feedType == 6 || data.feedType == 5) {
                          startActivityForResult(PumpLogActivity.newIntent(context, data), 10702);
                        } else {
                          startActivityForResult(FeedingLogActivity.newIntent(context, data), 10701);
                        }
                        Blaster.logEvent("button_click_log_summary_list_edit");
                        break;
                      case 1:
                        Observable.defer(new Func0<Observable<Boolean>>() {
                          @Override public Observable<Boolean> call() {
                            localClient.submit(BabyLogHelper.deleteFeedChange(data));
                            return Observable.just(true);
                          }
                        }).subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .a(new Action1() {
                          @Override
                          public void call(Object o) {
                            final SimpleDate date = SimpleDate.fromTimestamp(data.startTimestamp);
                            logAdapter.loadDates(date).a(new Action1() {
                              @Override
                              public void call(Object o) {
                                isLoading = false;
                                logAdapter.notifyDataSetChanged();
                                Timber.d("RE_LOADER date: " + String.valueOf(date));
                              }
                            });

                            EventBus.getDefault().post(new LogChangedEvent());
                          }
                        });
                        Blaster.logEvent("button_click_log_summary_list_delete");
                        break;
                      default:
                        break;
                    }
                  }
                }).b();

          }
        });

        // Types 1 and 2 show breast durations, 3 and 4 a bottle amount labelled as breast milk or
        // formula, and 5 and 6 a pump summary; other types set no description.
        switch (data.feedType) {
          case 1:
          case 2:
            // Durations are in seconds and truncate to whole minutes: 90 and 150 seconds give 1
            // and 2, for a total of 3.
            int left = (int) (data.leftDuration / 60);
            int right = (int) (data.rightDuration / 60);
            int minutes = left + right;
            String durationFeeding = SummaryList.this.n().getQuantityString(R.plurals.d_mins, minutes, minutes);
            String feedingDuration = SummaryList.this.a(R.string.txt_duration_feeding, babyPref.getBabyName(""), durationFeeding);
            String detail = feedingDuration;
            // Each side's minutes are appended only when above zero, so a side with 0 minutes is
            // left out.
            if (left > 0)  detail = feedingDuration + " " + SummaryList.this.a(R.string.txt_left_break_detail, SummaryList.this.n().getQuantityString(R.plurals.d_mins, left, left));

            String feedingDetail = right > 0 ? detail + " " + SummaryList.this.a(R.string.txt_right_break_detail,  SummaryList.this.n().getQuantityString(R.plurals.d_mins, right, right)) : detail;
            detailHolder.binding.description.setText(Html.fromHtml(feedingDetail));
            break;
          case 3:
            detailHolder.binding.description.setText(Html.fromHtml( SummaryList.this.a(R.string.txt_breast_bottle, babyPref.getBabyName(""), localPrefs.formatBottleVolume(data.bottleAmount) + " " + SummaryList.this.a(R.string.txt_breast_milk))));
            break;
          case 4:
            detailHolder.binding.description.setText(Html.fromHtml( SummaryList.this.a(R.string.txt_breast_bottle, babyPref.getBabyName(""), localPrefs.formatBottleVolume(data.bottleAmount) + " " + SummaryList.this.a(R.string.txt_formula))));
            break;
          case 5:
          case 6:
            detailHolder.binding.icon.setImageResource(R.drawable.ic_pump);
            // A negative side volume marks that side as unused; zero still counts as used.
            float leftVolume = data.leftVolume;
            float rightVoulume = data.rightVolume;
            float volume = data.totalVolume;
            int dura = (int) (data.pumpDuration / 60);

            String breast = "";
            // Side label: both, left or right according to which volumes are non-negative, and
            // none when both are negative.
            if (leftVolume >= 0 && rightVoulume >= 0) {
              breast = SummaryList.this.a(R.string.txt_both);
            } else if (leftVolume >= 0) {
              breast = SummaryList.this.a(R.string.txt_left);
            } else if (rightVoulume >= 0) {
              breast = SummaryList.this.a(R.string.txt_right);
            }

            if (breast.length() > 0) {
              breast = SummaryList.this.a(R.string.txt_pump_of, breast);
            }
            // The duration part is empty for anything under one minute.
            String duration = dura <= 0 ? "" : SummaryList.this.a(R.string.txt_pump_for, SummaryList.this.n().getQuantityString(R.plurals.d_mins, dura, dura));
            // No total when volume is zero or less. With neither side nor duration the total uses
            // txt_pump_of, otherwise txt_pump_sum.
            String desc = volume <= 0 ? "" :
                duration.length() <= 0 && breast.length() <= 0
                    ? SummaryList.this.a(R.string.txt_pump_of, localPrefs.formatMilkDisplay(volume))
                    : SummaryList.this.a(R.string.txt_pump_sum, localPrefs.formatMilkDisplay(volume));

            // The parts are combined by SentenceBuilder with a space separator and the period_end
            // text.
            String pumpString = SentenceBuilder.buildSentence(" ", new String[]{SummaryList.this.a(R.string.txt_pumping), breast, duration, desc}, SummaryList.this.a(R.string.period_end));
            // When both sides were used, the per-side volumes with their side labels follow the
            // sentence.
            if (leftVolume >= 0 && rightVoulume >= 0) {

              String bottles = SummaryList.this.a(2131690636, localPrefs.formatMilkDisplay(leftVolume), SummaryList.this.a(R.string.txt_left),
                  localPrefs.formatMilkDisplay(rightVoulume), SummaryList.this.a(R.string.txt_right));

              pumpString = SentenceBuilder.join(" ", new String[]{pumpString, bottles});
            }

            detailHolder.binding.description.setText(Html.fromHtml(pumpString));
            break;
        }
      }

      // The divider shows on the last row and on any row followed by a day label, so each day's
      // group ends with a line. pos here is the next position.
      boolean isBottom = p == getItemCount()-1 || getItemViewType(pos) == 0;
    ((DetailViewHolder) holder).binding.divider.setVisibility(isBottom ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The row count equals the last running total; with no loaded days it is zero.
     */
    @Override public final int getItemCount() {
      ArrayList<Integer> offsets = buildOffsets();
      if (offsets.size() == 0) return 0;
      return offsets.get(offsets.size()-1);
    }

    /**
     * Position 0 and every running total are label positions, since a total counts the rows before
     * the next day's label. With totals 3 and 7, positions 0 and 3 are labels, and 7 lies past the
     * end.
     */
    @Override public final int getItemViewType(int position) {
      ArrayList<Integer> offsets = buildOffsets();
      return position == 0 || offsets.contains(position) ? 0 : 1;
    }

    /**
     * Runs loadDay for each date on the main thread, where RecyclerView reads the lists, and
     * delivers the result there too. It sets isLoading, which the subscriber has to clear.
     */
    public final Observable loadDates(final SimpleDate... dates) {
      return Observable.defer(new Func0<Observable<Object>>() {
        @Override public Observable<Object> call() {
          isLoading = true;
          for (SimpleDate date : dates) {
            loadDay(date);
          }
          return Observable.just((Object) null);
        }
      }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Starts over from today and fills at least 20 rows. Callers run this on the main thread and
     * call notifyDataSetChanged afterwards.
     */
    final synchronized void reset() {
      pageDate =  SimpleDate.today();
      dayKeys.clear();
      logsByDate.clear();
      loadUpTo(20);
    }

    /**
     * Loads whole weeks until at least max items, labels not counted, are held or paging has
     * passed startDate. The last window can push the count past max.
     */
    final synchronized void loadUpTo(int max) {
      int count = countLoadedItems();
      while (count < max && !pageDate.isBefore(startDate)) {
        loadPreviousWeek();
        count = countLoadedItems();
      }
    }

    /**
     * Adds the next older window of days to dayKeys and logsByDate and moves pageDate back a week.
     * A count of all rows up to the end of pageDate first decides whether anything older exists;
     * if nothing does, pageDate is pushed before startDate to end paging.
     */
    final synchronized void loadPreviousWeek() {
      if (!pageDate.isBefore(startDate)) {
        BabyReader reader = babyReader;
        // end is the last second of pageDate: the start of the next day minus one. Timestamps here
        // are in seconds.
        long end = pageDate.addDays(1).toTimestamp() - 1L;
        BabyPref pref = new BabyPref(reader.context);
        SQLiteDatabase database = reader.dbHelper.getDatabase();
        TableQuery logQuery = TableQuery.create();
        logQuery.database = database;
        logQuery.table = "BabyLog";
        Cursor cursor = logQuery.where(OperatorCriterion.and(
            OperatorCriterion.eq("baby_id", pref.getBabyId(0L)),
            OperatorCriterion.lessOrEqual("start_timestamp", end),
            OperatorCriterion.greaterOrEqual("start_timestamp", 0),
            OperatorCriterion.inValues("key", "sleep", "diaper", "symptom", "temperature", "medicine",
                "note", "feed_solids"))).query();
        TableQuery feedQuery = TableQuery.create();
        feedQuery.database = database;
        feedQuery.table = "BabyFeedData";
        Cursor feedCursor = feedQuery.where(OperatorCriterion.and(
            OperatorCriterion.eq("baby_id", pref.getBabyId(0L)),
            OperatorCriterion.lessOrEqual("start_timestamp", end),
            OperatorCriterion.greaterOrEqual("start_timestamp", 0))).query();
        // These cursors are only counted and closed; the rows themselves are read by the week
        // queries below.
        int c = cursor.getCount() + feedCursor.getCount();
        cursor.close();
        feedCursor.close();
        if (c > 0) {
          // logs of the week ending at pageDate
          BabyReader logReader = babyReader;
          long logWeekEnd = pageDate.addDays(1).toTimestamp() - 1L;
          // The window covers seven days ending with pageDate: for pageDate day 14 it runs from
          // the start of day 8 to the last second of day 14.
          long logWeekStart = pageDate.addWeeks(-1).addDays(1).toTimestamp();
          BabyPref logPref = new BabyPref(logReader.context);
          SQLiteDatabase logDatabase = logReader.dbHelper.getDatabase();
          TableQuery weekLogQuery = TableQuery.create();
          weekLogQuery.database = logDatabase;
          weekLogQuery.table = "BabyLog";
          TableQuery sortedLogQuery = weekLogQuery.where(OperatorCriterion.and(
              OperatorCriterion.eq("baby_id", logPref.getBabyId(0L)),
              OperatorCriterion.lessOrEqual("start_timestamp", logWeekEnd),
              OperatorCriterion.greaterOrEqual("start_timestamp", logWeekStart),
              OperatorCriterion.inValues("key", "sleep", "diaper", "symptom", "temperature", "feed_solids",
                  "medicine", "note")));
          sortedLogQuery.sorts = new QuerySort[]{QuerySort.of("start_timestamp", QuerySort.Order.DESC)};
          List<BabyLog> logs = BabyLog.listFromCursor(sortedLogQuery.query());

          BabyReader feedReader = babyReader;
          long feedWeekEnd = pageDate.addDays(1).toTimestamp() - 1L;
          long feedWeekStart = pageDate.addWeeks(-1).addDays(1).toTimestamp();
          BabyPref feedPref = new BabyPref(feedReader.context);
          SQLiteDatabase feedDatabase = feedReader.dbHelper.getDatabase();
          TableQuery weekFeedQuery = TableQuery.create();
          weekFeedQuery.database = feedDatabase;
          weekFeedQuery.table = "BabyFeedData";
          TableQuery sortedFeedQuery = weekFeedQuery.where(OperatorCriterion.and(
              OperatorCriterion.eq("baby_id", feedPref.getBabyId(0L)),
              OperatorCriterion.lessOrEqual("start_timestamp", feedWeekEnd),
              OperatorCriterion.greaterOrEqual("start_timestamp", feedWeekStart)));
          sortedFeedQuery.sorts = new QuerySort[]{QuerySort.of("start_timestamp", QuerySort.Order.DESC)};
          List<BabyFeedData> feeds = BabyFeedData.listFromCursor(sortedFeedQuery.query());

            Timber.d("========== LOAD WEEK END " + pageDate.toString());
            Timber.d("========== Baby log sum: " + logs.size());
            Timber.d("========== Baby feed sum: " + feeds.size());
            // An empty window while older rows exist steps back a week and tries again. The
            // recursion ends when a window has rows or pageDate passes startDate.
            if (logs.size() + feeds.size() == 0){
              pageDate = pageDate.addWeeks(-1);
              loadPreviousWeek();
              return;
            }
          // Rows are grouped by the day their start falls on, keyed by that day's start timestamp;
          // a day already present gets the rows appended.
          for (BabyLog log : logs) {
            SimpleDate date = SimpleDate.fromTimestamp(log.startTimestamp);
            long key = date.toTimestamp();
            if (!logsByDate.containsKey(key)) {
              logsByDate.put(key, new DailyLogs(date));
            }
            logsByDate.get(key).logs.add(log);
          }

          for (BabyFeedData feed : feeds) {
            SimpleDate date = SimpleDate.fromTimestamp(feed.startTimestamp);
            long key = date.toTimestamp();
            if (!logsByDate.containsKey(key)) {
              logsByDate.put(key, new DailyLogs(date));
            }
            logsByDate.get(key).feedLogs.add(feed);
          }

          // orgDate keeps the window's newest day before pageDate moves back.
          SimpleDate orgDate = SimpleDate.fromTimestamp(pageDate.toMillis() / 1000L);

          pageDate = pageDate.addWeeks(-1);
            Timber.d("========== SORT LOGS: " + pageDate.toString());
          SimpleDate date = orgDate;
          // Walks from the newest day down to the window's first day, day 14 down to day 8 when
          // pageDate becomes day 7. Each day with rows is appended, keeping dayKeys newest first,
          // and merged, which builds its items.
          while (date.isAfter(pageDate)) {
            Timber.d("=========== : " + date.toString());
            DailyLogs dailyLogs = logsByDate.get(date.toTimestamp());
            if (dailyLogs != null) {
              dayKeys.add(date.toTimestamp());

              dailyLogs.mergeLogs();
            }
            date = date.addDays(-1);
          }
          return;
        }
      }
      // Reached when pageDate was already before startDate or nothing older is stored; the day
      // before startDate makes every later call return without loading.
      pageDate = startDate.addDays(-1);
    }

    /**
     * Rereads one day from the database and replaces its DailyLogs, inserting its key into dayKeys
     * in order when it is new. Used after deletes and time edits, which change only known days.
     */
    private synchronized DailyLogs loadDay(SimpleDate date) {
      long key = date.toTimestamp();
      if (dayKeys.contains(date) && date.isBefore(startDate)) return null;

      BabyReader logReader = babyReader;
      // The day runs from its start to the last second before the next day.
      long logStart = date.toTimestamp();
      long logEnd = date.addDays(1).toTimestamp() - 1L;
      BabyPref logPref = new BabyPref(logReader.context);
      SQLiteDatabase logDatabase = logReader.dbHelper.getDatabase();
      TableQuery logQuery = TableQuery.create();
      logQuery.database = logDatabase;
      logQuery.table = "BabyLog";
      TableQuery sortedLogQuery = logQuery.where(OperatorCriterion.and(
          OperatorCriterion.eq("baby_id", logPref.getBabyId(0L)),
          OperatorCriterion.lessOrEqual("start_timestamp", logEnd),
          OperatorCriterion.greaterOrEqual("start_timestamp", logStart),
          OperatorCriterion.inValues("key", "sleep", "diaper", "symptom", "temperature", "medicine", "note", "feed_solids")));
      sortedLogQuery.sorts = new QuerySort[]{QuerySort.of("start_timestamp", QuerySort.Order.DESC)};
      ArrayList<BabyLog> logs = (ArrayList<BabyLog>) BabyLog.listFromCursor(sortedLogQuery.query());

      BabyReader feedReader = babyReader;
      long feedStart = date.toTimestamp();
      long feedEnd = date.addDays(1).toTimestamp() - 1L;
      BabyPref feedPref = new BabyPref(feedReader.context);
      SQLiteDatabase feedDatabase = feedReader.dbHelper.getDatabase();
      TableQuery feedQuery = TableQuery.create();
      feedQuery.database = feedDatabase;
      feedQuery.table = "BabyFeedData";
      TableQuery sortedFeedQuery = feedQuery.where(OperatorCriterion.and(
          OperatorCriterion.eq("baby_id", feedPref.getBabyId(0L)),
          OperatorCriterion.lessOrEqual("start_timestamp", feedEnd),
          OperatorCriterion.greaterOrEqual("start_timestamp", feedStart)));
      sortedFeedQuery.sorts = new QuerySort[]{QuerySort.of("start_timestamp", QuerySort.Order.DESC)};
      ArrayList<BabyFeedData> feeds = (ArrayList<BabyFeedData>) BabyFeedData.listFromCursor(sortedFeedQuery.query());

      // An empty day is dropped and then stored again below; its DailyLogs has no items, so
      // itemCount gives it zero rows.
      if (logs.size() + feeds.size() == 0) {
        logsByDate.remove(Long.valueOf(key));
        dayKeys.remove(Long.valueOf(key));
      }
      // The three-argument constructor merges right away, so the day is ready to bind.
      logsByDate.put(key, new DailyLogs(date, logs, feeds));

      // Keeps descending order: the key goes before the first smaller key, or at the end. Keys 300
      // and 100 with a new key 200 give index 1.
      if (!dayKeys.contains(key)) {
        int index = dayKeys.size();
        for (int i = 0; i < dayKeys.size(); i++) {
          if (key > dayKeys.get(i)) {
            index = i;
            break;
          }
        }
        dayKeys.add(index, key);
      }

      return logsByDate.get(key);
    }

    /**
     * Counts merged items only, not labels, so the 20-item targets mean 20 entries however many
     * days they span.
     */
    final int countLoadedItems() {
      int count = 0;
      if (dayKeys.size() > 0) {
        count = logsByDate.get(dayKeys.get(0)).items.size();
        for (int i = 1; i < dayKeys.size(); i++) {
          count += logsByDate.get(dayKeys.get(i)).items.size();
        }
      }

      return count;
    }

    /**
     * Running totals of each day's itemCount, label included. Days with 4 and 3 items give 5 and
     * 9; a fully filtered day adds 0 and repeats the previous total.
     */
    private ArrayList<Integer> buildOffsets() {
      ArrayList<Integer> offsets = new ArrayList<>();
      if (dayKeys.size() == 0) {
        return offsets;
      }
      offsets.add(logsByDate.get(dayKeys.get(0)).itemCount());
      for (int i = 1; i < dayKeys.size(); i++) {
        offsets.add(offsets.get(i - 1) + logsByDate.get(dayKeys.get(i)).itemCount());
      }
      return offsets;
    }
  }

  /**
   * One day's stored logs and feeds plus the filtered, merged rows shown for it. An inner class
   * because mergeLogs reads the fragment's logTypeFilter.
   */
  public class DailyLogs {
    final SimpleDate date;
    final ArrayList<BabyLog> logs;
    final ArrayList<BabyFeedData> feedLogs;
    final ArrayList<Object> items;

    /**
     * items stays empty until mergeLogs runs; loadPreviousWeek merges after filling logs and
     * feedLogs.
     */
    public DailyLogs(SimpleDate date) {
      this.date = date;
      logs = new ArrayList<>();
      feedLogs = new ArrayList<>();
      items = new ArrayList<>();
    }

    /**
     * Keeps the passed lists as its own and merges at once.
     */
    public DailyLogs(SimpleDate date, ArrayList<BabyLog> logs, ArrayList<BabyFeedData> milks) {
      this.date = date;
      this.logs = logs;
      this.feedLogs = milks;
      this.items = new ArrayList<>();
      mergeLogs();
    }

    /**
     * Rebuilds items from logs and feedLogs with the current filter: visible non-note logs in
     * stored order, visible feeds slotted in by start time, then visible notes at the end. Both
     * inputs must be sorted newest first, as the queries return them.
     */
    final void mergeLogs() {
      ArrayList<BabyLog> noteItems = new ArrayList<>();
      ArrayList<BabyLog> newItems = new ArrayList<>();
      for (BabyLog log : logs) {
        BabyLogType type = BabyLogType.fromKey(log.key);
        // The lookup is unboxed, so a type missing from the filter map throws.
        if (logTypeFilter.get(type)) {
          if (Objects.equal(type,BabyLogType.NOTE)){
            noteItems.add(log);
          } else {
            newItems.add(log);
          }
        }
      }

      // items is cleared and refilled, so re-merging after a filter change needs no other reset.
      items.clear();
      items.addAll(newItems);

      // feeds are sorted newest first, so each one is inserted before the first older log
      int count = 0;
      for (int j = 0; j < feedLogs.size(); j++) {
        BabyFeedData feed = feedLogs.get(j);
        // Breast and bottle types 1 to 4 need FEED shown, pump types 5 and 6 need PUMP shown, and
        // any other feedType is always shown.
        boolean showFeed = logTypeFilter.get(BabyLogType.FEED);
        boolean visible = (showFeed || feed.feedType != 3 && feed.feedType != 4 && feed.feedType != 2 && feed.feedType != 1)
            && (logTypeFilter.get(BabyLogType.PUMP) || feed.feedType != 6 && feed.feedType != 5);
        if (!visible) {
          continue;
        }

        boolean inserted = false;
        // count only moves forward and steps past each inserted feed, so the slot it points at
        // always holds a log. Logs at 50 and 30 with feeds at 40 and 20 give 50, 40, 30, then 20
        // appended. A feed tied with a log goes before it.
        while (count < items.size()) {
          BabyLog log = (BabyLog) items.get(count);
          if (feed.startTimestamp < log.startTimestamp) {
            count++;
            continue;
          }
          items.add(count, feed);
          count++;
          inserted = true;
          break;
        }

        // A feed older than every remaining log is appended, and count moves to the end so that
        // later, older feeds are appended too.
        if (!inserted && count >= items.size()) {
          items.add(feed);
          count = items.size();
        }
      }
      // Notes skip the time ordering and sit after all the other rows of the day.
      items.addAll(noteItems);
    }

    /**
     * A label plus the items; a day with nothing visible takes no rows at all, label included.
     */
    final int itemCount() {
      return items.size() == 0 ? 0 : 1 + items.size();
    }
  }

  /**
   * Detail row holder; binding gives access to the icon, time, userName, description, container
   * and divider.
   */
  public class DetailViewHolder extends RecyclerView.ViewHolder {
    ChartSummaryListItemBinding binding;
    public DetailViewHolder(View view) {
      super(view);
      binding = ChartSummaryListItemBinding.bind(view);
    }

    /**
     * Writes the description and icon for a feed_solids log: a quantity from amount and unit, the
     * foods from the comma-separated note, and the reaction label when there is one.
     */
    final void bindLog(BabyLog log) {
      float milk = log.amount;
      String unit = log.unit;

      String qty = "";

      // A zero amount leaves the quantity text empty.
      if (milk != 0) {
        qty =  NumberUtil.formatNumber(milk) + " " + unit;
      }

      String foods = log.note;

      // Each comma-separated food is lower-cased, an entry equal to other becomes the others text,
      // and entries are joined with comma_plus_space. A null note stays null.
      if (foods != null) {
        foods = "";
        String sep = "";
        for (String food : log.note.toLowerCase().split(",")) {
          if (Objects.equal(food.toLowerCase(), "Other".toLowerCase())) {
            food = SummaryList.this.a(R.string.others);
          }
          foods += sep + food;
          sep = SummaryList.this.a(R.string.comma_plus_space);
        }
      }

      // Only the value F selects the girl text; any other value selects boy.
      String who = babyPref.getGender("F").equals("F") ? SummaryList.this.a(R.string.girl) : SummaryList.this.a(R.string.boy);

      // The reaction is truncated to an int score, which picks both the label and the icon.
      int score = (int) log.reaction;
      String emoji = Reaction.getLabel(SummaryList.this.m(), score);

      if (Reaction.hasReaction(score)) {
        binding.description.setText(Html.fromHtml(SummaryList.this.a(R.string.summary_food_td_with_reaction,
                babyPref.getBabyName(""), qty, foods, who, emoji)));
      } else {
        binding.description.setText(Html.fromHtml(SummaryList.this.a(R.string.summary_food_td,
                babyPref.getBabyName(""), qty, foods)));
      }

      // Only an allergic reaction gets the full-color foods icon; every other score uses the grey
      // one.
      if (score == Reaction.ALLERGIC.value) {
        binding.icon.setImageResource(R.drawable.ic_foods);
      } else {
        binding.icon.setImageResource(R.drawable.ic_foods_grey);
      }
    }
  }

  /**
   * Day label holder; label is the R.id.content TextView.
   */
  public class LabelViewHolder extends RecyclerView.ViewHolder {
    TextView label;

    public LabelViewHolder(View view) {
      super(view);
      label = (TextView) view.findViewById(R.id.content);
    }
  }

  /**
   * Shows date and time pickers filled with the log's start and, on confirm, submits an UPDATE
   * Change with the new start time, then reloads the old and new days. The title and hintLabel ids
   * become the pickers' hints.
   */
  private void showEditTimeDialog(final BabyLog log, int title, int hintLabel) {
    final View view = View.inflate(l(), R.layout.dialog_enter_time, null);
    final DialogEnterTimeBinding binding = DialogEnterTimeBinding.bind(view);

    binding.datePicker.setHint(a(title));
    binding.timePicker.setHint(a(hintLabel));

    SimpleDate date =  SimpleDate.fromTimestamp(log.startTimestamp);
    // startTimestamp is in seconds, while the time picker takes milliseconds.
    long time = log.startTimestamp * 1000L;

    binding.datePicker.setDate(date);
    binding.timePicker.setTimeInMills(time);

    // datePickerHelper sets up the date picker for the current baby id.
    datePickerHelper.setupPickers(babyPref.getBabyId(0L), binding.datePicker);

    final AlertDialog.Builder builder = new AlertDialog.Builder(l());
    builder.a(R.string.edit_time)
        .a(view)
        .a(R.string.got_it, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            // newTimeMillis is read from the time picker together with the chosen date.
            final long newTimeMillis = binding.timePicker.getTimeInMills(binding.datePicker.getDate());

            // Nothing is submitted when the time is unchanged to the second or
            // BabyLogHelper.isValidTime rejects it.
            if (Objects.equal(Long.valueOf(newTimeMillis / 1000L), Long.valueOf(log.startTimestamp))) {
              return;
            } else if (!BabyLogHelper.isValidTime(l(), newTimeMillis)) {
              return;
            }

            // Runs on the computation scheduler. The Change carries the log's uuid, the acting
            // user id, date and time labels, and the new start in seconds.
            Observable.defer((Func0<Observable<Object>>) () -> {
              // Sleep logs are refused here; in this class only medicine and symptom logs open
              // this dialog.
              Preconditions.checkArgument(!log.key.equals("sleep"), "use getSleepChange to update sleep time");
              long seconds = newTimeMillis / 1000L;
              SimpleDate newDate = SimpleDate.fromTimestamp(seconds);
              JSONBuilder json = JSONBuilder.create().put("uuid", log.uuid)
                  .put("action_user_id", babyLogHelper.userPref.getUserId(0L))
                  .put("date_label", newDate.toString())
                  .put("start_time_label", TimeUtil.formatTimeLabel(newTimeMillis))
                  .put("start_timestamp", seconds);
              Change.Builder changeBuilder = Change.builder();
              // Targets the BabyData table with the log's baby as parent.
              changeBuilder.table = "BabyData";
              changeBuilder.parent = new BabyParent(log.babyId);
              changeBuilder.operation = Operation.UPDATE;
              changeBuilder.data = json.json;
              localClient.submit(changeBuilder.build());
              return Observable.just((Object) null);
            }).subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .a(new Action1<Object>() {
              @Override
              public void call(Object o) {
                // log is not updated locally, so its old start still gives the day the entry is
                // leaving.
                SimpleDate oldDate = SimpleDate.fromTimestamp(log.startTimestamp);
                final SimpleDate newDate = binding.datePicker.getDate();
                oldDate.isSameDay(newDate);
                // Both days are reloaded so the entry leaves one and appears in the other; the
                // callback clears isLoading, which loadDates set.
                logAdapter.loadDates(oldDate, newDate).a(
                    new Action1 () {
                      @Override
                      public void call(Object o) {
                        isLoading = false;
                        logAdapter.notifyDataSetChanged();
                        Timber.d("RE_LOADER date: " + String.valueOf(newDate));
                      }
                    });
                // As after a delete, this fragment's own handler runs loadUsers when it receives
                // the event.
                EventBus.getDefault().post(new LogChangedEvent());
              }
            });
          } })
        .b(com.weldetra.android.prima.R.string.cancel, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          } });

    builder.b();
  }
}
