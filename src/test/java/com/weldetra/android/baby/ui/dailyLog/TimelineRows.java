package com.weldetra.android.baby.ui.dailyLog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.ui.newhome.NewHomeActivity;
import com.weldetra.android.baby.ui.newhome.NewHomeFragment;
import com.weldetra.android.baby.ui.newhome.tabs.TMLCardAdapter;
import com.weldetra.android.baby.ui.newhome.tabs.TMLFragment;
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem;
import com.weldetra.android.baby.ui.newhome.timeline.TMLLog;
import com.weldetra.android.baby.ui.newhome.timeline.TMLLogAggGrowth;
import com.weldetra.android.baby.ui.newhome.timeline.TMLViewModel;
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLog;
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardVH;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;

/** The home timeline's log rows: finding a log's row and using its card's menu (edit, delete) as a user does. */
public final class TimelineRows {
  private TimelineRows() {}

  /** Home as the launcher opens it for a signed-in user (not laid out: its log cards animate without end). */
  public static NewHomeActivity openHome() throws Exception {
    NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class,
        NewHomeActivity.Companion.createIntent(SignedIn.app())).create().start().resume().get();
    AppStart.waitFor(() -> timeline(home) != null && timeline(home).getViewModel().getTimelineItems().getValue() != null ? true : null);
    return home;
  }

  public static TMLFragment timeline(NewHomeActivity home) {
    NewHomeFragment fragment = (NewHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    return (TMLFragment) fragment.getChildFragmentManager().findFragmentById(R.id.fragment_container);
  }

  /** The timeline's row holding the log of uuid, or null. */
  public static TMLItem row(NewHomeActivity home, String uuid) {
    TMLViewModel vm = timeline(home).getViewModel();
    return vm.getTimelineItems().getValue() == null ? null : row(vm.getTimelineItems().getValue().getSecond(), uuid);
  }

  private static TMLItem row(java.util.List<TMLItem> items, String uuid) {
    for (TMLItem item : items) {
      Object data = item.getData();
      if (data instanceof TMLLogAggGrowth && ((TMLLogAggGrowth) data).getLogUuids().contains(uuid)) return item;
      if (data instanceof TMLLog && uuid.equals(((TMLLog) data).getTimelineItem().getUuid())) return item;
    }
    return null;
  }

  /** Waits until the timeline shows (shown = true) or no longer shows the log of uuid. */
  public static boolean waitShown(NewHomeActivity home, String uuid, boolean shown) throws InterruptedException {
    // The main looper's clock moves on as a device's does (the timeline waits 200 ms after a pull).
    return AppStart.waitFor(() -> {
      shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
      return (row(home, uuid) != null) == shown ? true : null;
    }) != null;
  }

  /** Binds the log's row as the timeline's adapter does, opens its card's menu and picks the item. */
  public static void pick(NewHomeActivity home, String uuid, int menuItem) throws InterruptedException {
    assertTrue("the timeline does not show " + uuid, waitShown(home, uuid, true));
    TMLCardAdapter adapter = timeline(home).adapter;
    RecyclerView list = home.findViewById(R.id.recycle_view);
    TMLItem item = AppStart.waitFor(() -> {
      shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
      return row(adapter.getItems(), uuid);
    });
    assertNotNull("the timeline's list has no row for " + uuid, item);
    int at = adapter.getItems().indexOf(item);
    TMLCardVH holder = (TMLCardVH) adapter.onCreateViewHolder(list, adapter.getItemViewType(at));
    adapter.onBindViewHolder(holder, at);
    ((TMLCardLog) holder.getCard()).getBinding().containerInfo.moreButton.performClick();
    PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
    shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(menuItem));
  }

  /** The card menu's Edit: returns the screen it starts. */
  public static Intent edit(NewHomeActivity home, String uuid) throws InterruptedException {
    shadowOf(home).clearNextStartedActivities();
    pick(home, uuid, R.id.edit);
    return shadowOf(home).getNextStartedActivity();
  }

  /** The card menu's Delete, confirmed in its dialog. */
  public static void delete(NewHomeActivity home, String uuid) throws InterruptedException {
    pick(home, uuid, R.id.delete);
    LogScreens.confirmDialog();
    waitShown(home, uuid, false);
  }

  /** The screen the add-log menu starts for its item at index (grid order), as the home's log button opens it. */
  public static Intent fromMenu(long babyId, int index) throws InterruptedException {
    androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
    Intent intent = com.weldetra.android.baby.ui.newhome.AddLogMenuActivity.Companion.createIntent(host, "home_log_button", babyId);
    com.weldetra.android.baby.ui.newhome.AddLogMenuActivity menu =
        Robolectric.buildActivity(com.weldetra.android.baby.ui.newhome.AddLogMenuActivity.class, intent).setup().get();
    shadowOf(android.os.Looper.getMainLooper()).idle();
    android.view.ViewGroup grid = menu.findViewById(R.id.gridLayout);
    grid.getChildAt(index).findViewById(R.id.menuItemIcon).performClick();
    return shadowOf(menu).getNextStartedActivity();
  }

  /** The uuids of the rows of table where ..., oldest first, read through the app's DbModel. */
  public static java.util.List<String> uuids(String table, String where, String... args) {
    java.util.List<String> out = new java.util.ArrayList<>();
    try (android.database.Cursor c = SignedIn.component().dbModelProvider.get().getReadableDatabase()
        .rawQuery("SELECT uuid FROM " + table + " WHERE " + where + " ORDER BY rowid", args)) {
      while (c.moveToNext()) out.add(c.getString(0));
    }
    return out;
  }

  /** The first view of the type in the tree under root (depth first), or null. */
  public static <V> V find(android.view.View root, Class<V> type) {
    if (type.isInstance(root)) return type.cast(root);
    if (root instanceof android.view.ViewGroup) {
      android.view.ViewGroup group = (android.view.ViewGroup) root;
      for (int i = 0; i < group.getChildCount(); i++) {
        V found = find(group.getChildAt(i), type);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** Whether the server replacement holds the log of uuid (a removed row is not pulled by a new device). */
  public static boolean onServer(long babyId, String uuid) {
    return SignedIn.serverData(babyId).contains(uuid);
  }
}
