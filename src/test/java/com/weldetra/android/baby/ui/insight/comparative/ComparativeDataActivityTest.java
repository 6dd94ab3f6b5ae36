package com.weldetra.android.baby.ui.insight.comparative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import com.weldetra.android.baby.databinding.CompactFreeHealthTipCardBinding;
import com.weldetra.android.baby.databinding.CompactFreeHealthTipEmptyCardBinding;
import com.weldetra.android.baby.storage.db.Insight;
import com.weldetra.android.baby.ui.insight.cards.PumpingCard;
import com.weldetra.android.baby.ui.insight.cards.SolidCard;
import com.weldetra.android.trion.data.SimpleDate;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import androidx.recyclerview.widget.RecyclerView;
import com.weldetra.android.baby.ui.insight.InsightFragment;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import com.weldetra.android.baby.pref.LocalPrefs;
import com.weldetra.android.baby.ui.insight.cards.BaseComparativeCard;
import com.weldetra.android.baby.ui.insight.cards.BreastMilkCard;
import com.weldetra.android.baby.ui.insight.cards.FormulaCard;
import com.weldetra.android.baby.ui.newhome.NewHomeActivity;
import com.weldetra.android.baby.ui.newhome.NewHomeFragment;
import java.time.Duration;
import java.util.Arrays;
import java.util.stream.Collectors;
import java.util.function.LongFunction;
import org.json.JSONObject;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.logic.Change;
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper;
import com.weldetra.android.baby.ui.newhome.tabs.AnalysisActivity;
import com.weldetra.android.baby.ui.newhome.tabs.AnalysisHubFeedingTest;
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButtonViewModel;
import java.time.LocalDate;
import java.time.ZoneId;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** AN-INSIGHTS: a free user with feeds on several days opens the insight centre from the hub. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class ComparativeDataActivityTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  /** Signs in with feeds of today, yesterday and the day before, taps the hub's insight centre card. */
  static ComparativeDataActivity openFromHub(String email) throws Exception {
    AnalysisActivity hub = AnalysisHubFeedingTest.hubWithFeed(email);
    long babyId = SignedIn.component().babyPrefProvider.get().getBabyId(0L);
    BabyLogHelper logs = SignedIn.component().babyLogHelperProvider.get();
    long noon = LocalDate.now().minusDays(1).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    SignedIn.component().localClientProvider.get().handleChanges(new Change[] {
        logs.createFeedChange(noon, 900, 0, 1, null, "", babyId),
        logs.createFeedChange(noon - 86_400_000L, 600, 0, 1, null, "", babyId)}, "test");
    AnalysisHubFeedingTest.tab(hub).getBinding().fourthCard.performClick();
    ComparativeDataActivity screen = Robolectric.buildActivity(ComparativeDataActivity.class,
        shadowOf(hub).getNextStartedActivity()).setup().visible().get();
    shown(screen);
    return screen;
  }

  /** Waits until the screen has the user's premium access and its breast milk card shows the baby's data. */
  static void shown(ComparativeDataActivity screen) throws InterruptedException {
    LiveData<Boolean> access = SignedIn.component().premiumFeatureManagerProvider.get().premiumAccessLiveData();
    Observer<Boolean> watch = value -> { };
    access.observeForever(watch);
    AppStart.waitFor(() -> {
      TextView sessions = screen.findViewById(R.id.yourBabySessions);
      return access.getValue() != null && sessions != null && sessions.length() > 0 ? true : null;
    });
    access.removeObserver(watch);
  }

  /** The premium-access observer hid the premium button on its first value, until a scroll. */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void freeUserSeesThePremiumOffer() throws Exception {
    ComparativeDataActivity screen = openFromHub("ada@example.com");
    AppStart.save(screen, "insight-centre");
    assertTrue("premium button waits for a scroll",
        new ViewModelProvider(screen).get(PremiumPriceButtonViewModel.class).isLoading().getValue());
  }

  /** The list read each card's data once, before it loaded, and never drew it. */
  @Test
  public void breastMilkCardShowsTheLoggedSessions() throws Exception {
    ComparativeDataActivity screen = openFromHub("bea@example.com");
    TextView sessions = screen.findViewById(R.id.yourBabySessions);
    assertTrue(sessions.getText().toString(), sessions.getText().toString().matches(".*\\d.*"));
  }

  /** The filter chips on a card's header never showed their filter's name. */
  @Test
  public void filterChipsShowTheirNames() throws Exception {
    View filters = openFromHub("cy@example.com").findViewById(R.id.filterContainer);
    assertEquals("All", ((TextView) filters.findViewById(R.id.labelText)).getText().toString());
  }

  /** A type tab's click posted a scroll's select event, so the list stayed on breast milk. */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void typeTabsMoveTheList() throws Exception {
    ComparativeDataActivity screen = openFromHub("dee@example.com");
    ViewGroup tabs = screen.getBinding().periodSelector.getItemContainer();
    tabs.getChildAt(ComparativeDataType.DIAPER.ordinal()).performClick();
    assertNotNull("diaper card", AppStart.waitFor(() -> screen.findViewById(R.id.countValueOne)));
    tabs.getChildAt(ComparativeDataType.SLEEP.ordinal()).performClick();
    assertNotNull("sleep card", AppStart.waitFor(() -> screen.findViewById(R.id.sleepChart)));
    AppStart.save(screen, "insight-centre-sleep-tab");
  }

  /**
   * Signs in with the logs made for the baby, taps home's analysis button, then the hub's insight centre card;
   * returns the screen once its breast milk and formula cards have their first data.
   */
  static ComparativeDataActivity openWithLogs(String email, boolean premium, LongFunction<Change[]> logs)
      throws Exception {
    long babyId = SignedIn.signIn(email);
    if (premium) {
      SignedIn.premiumPlan();
    }
    SignedIn.component().localClientProvider.get().handleChanges(logs.apply(babyId), "test");
    NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class,
        NewHomeActivity.Companion.createIntent(SignedIn.app())).create().start().resume().get();
    NewHomeFragment homeTab = AppStart.waitFor(() ->
        (NewHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    homeTab.getBinding().fabAnalysisButton.performClick();
    AnalysisActivity hub = Robolectric.buildActivity(AnalysisActivity.class,
        shadowOf(home).getNextStartedActivity()).setup().visible().get();
    AnalysisHubFeedingTest.tab(hub).getBinding().fourthCard.performClick();
    ComparativeDataActivity screen = Robolectric.buildActivity(ComparativeDataActivity.class,
        shadowOf(hub).getNextStartedActivity()).setup().visible().get();
    AppStart.waitFor(() -> screen.viewModel.getBreastMilkHandler().getCardLiveData().getValue() != null
        && screen.viewModel.getFormulaHandler().getCardLiveData().getValue() != null ? true : null);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    return screen;
  }

  /** The first view of the type on the screen (the list's card as it is drawn now). */
  static <T extends View> T find(View view, Class<T> type) {
    if (type.isInstance(view)) return type.cast(view);
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        T found = find(((ViewGroup) view).getChildAt(i), type);
        if (found != null) return found;
      }
    }
    return null;
  }

  private static String text(View view) {
    return ((TextView) view).getText().toString();
  }

  private static String count(BaseComparativeCard card) {
    return text(card.getCardHeaderBinding().glowDataValue);
  }

  /** A breast feed of ten minutes at each time. */
  private static Change[] breastFeeds(long babyId, long... at) {
    BabyLogHelper logs = SignedIn.component().babyLogHelperProvider.get();
    Change[] feeds = new Change[at.length];
    for (int i = 0; i < at.length; i++) feeds[i] = logs.createFeedChange(at[i], 600, 0, 1, null, "", babyId);
    return feeds;
  }

  /** A formula bottle of 90 ml at the time. */
  private static Change formula(long babyId, long at) throws Exception {
    Change bottle = SignedIn.component().babyLogHelperProvider.get().createFeedChange(at, 0, 0, 1, null, "", babyId);
    ((JSONObject) bottle.value).put("feed_type", 4).put("bottle_ml", 90);
    return bottle;
  }

  /**
   * A card's week picker changed its label only, and its filter chips nothing: nothing set the picker's type
   * and nothing received their events. Previous week and the Gender chip now reload the breast milk card.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void weekPickerAndFilterChipReloadTheCard() throws Exception {
    long now = System.currentTimeMillis();
    ComparativeDataActivity screen = openWithLogs("fay@example.com", true, babyId -> breastFeeds(babyId,
        now - 3_600_000L, now - 7 * 86_400_000L, now - 7 * 86_400_000L + 3_600_000L, now - 7 * 86_400_000L + 7_200_000L));
    ComparativeDataViewModel.BaseCardHandler handler = screen.viewModel.getBreastMilkHandler();
    int week = handler.getCardLiveData().getValue().getAverage();
    BreastMilkCard card = find(screen.getWindow().getDecorView(), BreastMilkCard.class);
    String sessions = text(card.getBinding().secondValue);
    String population = count(card);

    card.getCardHeaderBinding().weekPicker.findViewById(R.id.firstImageView).performClick();
    assertNotNull("previous week not loaded", AppStart.waitFor(() ->
        handler.getCardLiveData().getValue().getAverage() == week - 1 ? true : null));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    BreastMilkCard previous = find(screen.getWindow().getDecorView(), BreastMilkCard.class);
    AppStart.save(screen, "insight-centre-previous-week");
    assertNotEquals("your sessions", sessions, text(previous.getBinding().secondValue));
    assertNotEquals("population", population, count(previous));

    String weekPopulation = count(previous);
    previous.getCardHeaderBinding().filterSelector.getItems().get(1).performClick();
    assertNotNull("Gender filter not loaded", AppStart.waitFor(() ->
        handler.getCardLiveData().getValue().getTotal() == 1 ? true : null));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    BreastMilkCard filtered = find(screen.getWindow().getDecorView(), BreastMilkCard.class);
    AppStart.save(screen, "insight-centre-gender-filter");
    assertNotEquals("population of the filter", weekPopulation, count(filtered));
    // The rebuilt card keeps the picked chip and week, not "All" and the newest week.
    assertEquals("picked chip", 1, filtered.getCardHeaderBinding().filterSelector.getSelectedIndex());
    assertTrue(filtered.getCardHeaderBinding().filterSelector.getItems().get(1).findViewById(R.id.content_layout).isSelected());
    assertEquals(screen.getString(R.string.week_picker_text, week - 1),
        text(filtered.getCardHeaderBinding().weekPicker.findViewById(R.id.labelTextView)));
  }

  /**
   * The Formula card's texts showed values of other places ("Sessions per day 90" for 90 ml bottles): each now
   * shows its own, the volume per session first.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void formulaCardShowsTheBottles() throws Exception {
    long now = System.currentTimeMillis();
    ComparativeDataActivity screen = openWithLogs("gus@example.com", false, babyId -> {
      try {
        return new Change[] {formula(babyId, now - 3_600_000L), formula(babyId, now - 7_200_000L)};
      } catch (Exception e) {
        throw new AssertionError(e);
      }
    });
    screen.selectDataType(ComparativeDataType.FORMULA, true);
    FormulaCard card = AppStart.waitFor(() -> find(screen.getWindow().getDecorView(), FormulaCard.class));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    card = find(screen.getWindow().getDecorView(), FormulaCard.class);
    AppStart.save(screen, "insight-centre-formula");
    int week = screen.viewModel.getMaxWeek();
    ComparativeDataCache cache = screen.viewModel.getComparativeDataCache();
    assertEquals(FormulaCard.Companion.formatVolume(90f, new LocalPrefs(screen)), text(card.getBinding().firstValue));
    assertEquals(card.formatSessions(cache.getYourBabyFormulaDataNoCache(week, false).getAvgTotalSessionsPerDay()),
        text(card.getBinding().secondValue));
    assertEquals(card.formatSessions(cache.getGlowBabyFormulaData(week, new AllFilter(), false).getFirst()
        .getAvgTotalSessionsPerDay()), text(card.getBinding().fourthValue));
  }

  /** Every population figure read 0: the data held the all group under a value the code never asks for. */
  @Test
  public void populationFiguresAreRead() throws Exception {
    ComparativeDataActivity screen = openWithLogs("hal@example.com", false, babyId -> new Change[0]);
    BreastMilkCard card = find(screen.getWindow().getDecorView(), BreastMilkCard.class);
    assertTrue(count(card), count(card).matches(".*[1-9].*"));
    assertTrue(text(card.getBinding().firstValue), text(card.getBinding().firstValue).matches(".*[1-9].*"));
  }

  /** Whether the Breastmilk card's population figures (sessions per day, bottle volume, feed time) are drawn blurred. */
  private static String blurred(ComparativeDataActivity screen) {
    BreastMilkCard card = find(screen.getWindow().getDecorView(), BreastMilkCard.class);
    return Arrays.asList(card.getBinding().firstValue, card.getBinding().chartContent.populationValue,
        card.getBinding().secondChartContent.populationValue).stream()
        .map(value -> value.getPaint().getMaskFilter() != null).collect(Collectors.toList()).toString();
  }

  /**
   * A premium user's Breastmilk card drew its population figures blurred, with the lock hidden: the cards asked
   * the free insight day alone. A free user (not on the free day) sees them blurred, a premium user sharp.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void premiumUserSeesThePopulationFiguresSharp() throws Exception {
    ComparativeDataActivity free = openWithLogs("jo@example.com", false, babyId -> new Change[0]);
    assertEquals("free user", "[true, true, true]", blurred(free));
    SignedIn.premium();
    try {
      ComparativeDataActivity screen = Robolectric.buildActivity(ComparativeDataActivity.class, free.getIntent())
          .setup().visible().get();
      AppStart.waitFor(() -> screen.viewModel.getBreastMilkHandler().getCardLiveData().getValue() != null ? true : null);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
      AppStart.save(screen, "insight-centre-premium");
      assertEquals("premium user", "[false, false, false]", blurred(screen));
    } finally {
      SignedIn.restorePremium();
    }
  }

  /** The views' rectangles on the screen have a size and none covers another. */
  private static void apart(View... views) {
    for (int i = 0; i < views.length; i++) {
      Rect a = AppStart.onScreen(views[i]);
      assertTrue(views[i].getResources().getResourceEntryName(views[i].getId()) + " not shown at " + a,
          views[i].isShown() && !a.isEmpty());
      for (int j = 0; j < i; j++) {
        assertFalse(views[i].getResources().getResourceEntryName(views[i].getId()) + " covers "
            + views[j].getResources().getResourceEntryName(views[j].getId()), Rect.intersects(a, AppStart.onScreen(views[j])));
      }
    }
  }

  /**
   * A solids health tip opens its insights: the insight card piled its icon, title, body, source and buttons on
   * one another, and the share button had no word.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void tipOpensItsInsightCardLaidOut() throws Exception {
    ComparativeDataActivity screen = openWithLogs("ina@example.com", false, babyId -> {
      Insight tip = new Insight();
      tip.setReferenceId(7101L);
      tip.setBabyId(babyId);
      tip.setGroupBy("feed_solids");
      tip.setTitle("Solids at six months");
      tip.setBody("Offer one new food at a time and wait three days before the next.");
      tip.setSource("Health guide");
      tip.setLink("https://example.com/solids");
      tip.setDateCreated(SimpleDate.today().toString());
      tip.setTimeCreated(System.currentTimeMillis() / 1000);
      SignedIn.component().insightHelperProvider.get().queueInsightChanges(new Insight[] {tip});
      try {
        assertNotNull("tip not stored", AppStart.waitFor(() -> SignedIn.count("Insight", "reference_id=?", "7101") > 0 ? true : null));
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
      return new Change[0];
    });
    screen.selectDataType(ComparativeDataType.SOLID, false);
    SolidCard card = AppStart.waitFor(() -> {
      SolidCard found = find(screen.getWindow().getDecorView(), SolidCard.class);
      return found != null && found.getHealthTipBinding().rootCard.getVisibility() == View.VISIBLE ? found : null;
    });
    assertNotNull("solids tip", card);
    card.performClick();
    InsightFragment insights = AppStart.waitFor(() ->
        (InsightFragment) screen.getSupportFragmentManager().findFragmentByTag("free insights"));
    assertNotNull("insights not opened", insights);
    View row = AppStart.waitFor(() -> {
      RecyclerView list = insights.getBinding() == null ? null : insights.getBinding().insightList;
      for (int i = 0; list != null && i < list.getChildCount(); i++) {
        TextView title = list.getChildAt(i).findViewById(R.id.insightTitle);
        if (title != null && title.getHeight() > 0 && title.getText().toString().equals("Solids at six months")) {
          return list.getChildAt(i);
        }
      }
      return null;
    });
    assertNotNull("insight card not listed", row);
    save(insights.requireDialog().getWindow().getDecorView(), "insight-centre-tip-insights");
    save(row, "insight-centre-tip-insight-card");
    apart(row.findViewById(R.id.insightIcon), row.findViewById(R.id.insightTitle), row.findViewById(R.id.viewContent),
        row.findViewById(R.id.viewSource), row.findViewById(R.id.buttonLike), row.findViewById(R.id.buttonShare));
    TextView share = row.findViewById(R.id.buttonShare);
    assertTrue("share button hidden", share.isShown());
    assertEquals(screen.getString(R.string.insight_popup_share), share.getText().toString());
    // The sheet's date row put its date over its count with a tall gap, and the close button had no size or word.
    RecyclerView list = insights.getBinding().insightList;
    View dateRow = null;
    for (int i = 0; i < list.getChildCount(); i++) {
      if (list.getChildViewHolder(list.getChildAt(i)) instanceof com.weldetra.android.baby.ui.insight.InsightDate) {
        dateRow = list.getChildAt(i);
      }
    }
    assertNotNull("date row not listed", dateRow);
    TextView date = dateRow.findViewById(R.id.dateText);
    TextView count = dateRow.findViewById(R.id.countText);
    assertEquals(screen.getString(R.string.today), date.getText().toString());
    assertEquals("1", count.getText().toString());
    TextView close = (TextView) insights.getBinding().closeBtn;
    apart(close, date, count);
    assertTrue("count not beside the date", AppStart.onScreen(count).top < AppStart.onScreen(date).bottom);
    assertTrue("date row too tall", dateRow.getHeight() < 3 * date.getHeight());
    assertFalse("close has no word", close.getText().toString().isEmpty());
  }

  /**
   * The free cards' health tip and its empty card lay every text on one spot, and a card without a tip showed a
   * blank tip above its empty card: the Solid card's tip stacks label, title, body and Read more; the Pumping card,
   * without a tip, shows the empty card with its words.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void freeCardsStackTheirTipOrShowItsEmptyCard() throws Exception {
    AnalysisActivity hub = AnalysisHubFeedingTest.hubWithFeed("ivy@example.com");
    Insight tip = new Insight();
    tip.setReferenceId(7101L);
    tip.setBabyId(SignedIn.component().babyPrefProvider.get().getBabyId(0L));
    tip.setGroupBy("feed_solids");
    tip.setTitle("First solids");
    tip.setBody("Offer one spoon of puree a day, after a milk feed.");
    tip.setDateCreated(SimpleDate.today().toString());
    tip.setTimeCreated(System.currentTimeMillis() / 1000);
    SignedIn.component().insightHelperProvider.get().queueInsightChanges(new Insight[] {tip});
    AnalysisHubFeedingTest.tab(hub).getBinding().fourthCard.performClick();
    ComparativeDataActivity screen = Robolectric.buildActivity(ComparativeDataActivity.class,
        shadowOf(hub).getNextStartedActivity()).setup().visible().get();
    screen.selectDataType(ComparativeDataType.SOLID, true);
    assertNotNull("solid tip not shown", AppStart.waitFor(() -> {
      SolidCard card = find(screen.getWindow().getDecorView(), SolidCard.class);
      return card != null && card.getHealthTipBinding().healthTipTitle.length() > 0 ? true : null;
    }));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    AppStart.save(screen, "insight-centre-free-cards");
    CompactFreeHealthTipCardBinding solid = find(screen.getWindow().getDecorView(), SolidCard.class).getHealthTipBinding();
    apart(solid.healthTipLabel, solid.healthTipTitle, solid.healthTipContent, solid.healthTipReadMore);
    apart(solid.healthTipLabel, solid.newLabel);
    assertEquals(screen.getString(R.string.insight_popup_expand), text(solid.healthTipReadMore));

    screen.selectDataType(ComparativeDataType.PUMPING, true);
    assertNotNull("pumping card not shown", AppStart.waitFor(() -> {
      PumpingCard card = find(screen.getWindow().getDecorView(), PumpingCard.class);
      return card != null && card.getHealthTipEmptyBinding().rootCard.isShown() ? true : null;
    }));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    AppStart.save(screen, "insight-centre-empty-tip");
    PumpingCard pumping = find(screen.getWindow().getDecorView(), PumpingCard.class);
    assertFalse("blank tip shown", pumping.getHealthTipBinding().rootCard.isShown());
    CompactFreeHealthTipEmptyCardBinding empty = pumping.getHealthTipEmptyBinding();
    apart(empty.iconImage, empty.messageText, empty.titleText);
    assertTrue("empty card without words", empty.messageText.length() > 0 && empty.titleText.length() > 0);
  }

  /** A PNG of the view (a dialog's window, a list's row) as it is drawn now, next to the screens AppStart saves. */
  private static void save(View view, String name) throws IOException {
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    File dir = new File(System.getProperty("screens.dir", "target/screens"));
    dir.mkdirs();
    try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
