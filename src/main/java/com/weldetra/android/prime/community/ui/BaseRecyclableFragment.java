/*
 * Shows a paged list of topics in a RecyclerView, taking each page from an ItemLoader stored in
 * the fragment arguments. LoadItemsTask replaces the list from offset 0, and the scroll listener
 * starts LoadMoreItemsTask once the last row is on screen; both tasks share nextOffset and
 * endReached to know where to continue and when to stop. Each task fetches on a background thread
 * through loadPage, then drops blacklisted items and updates the adapter on the main thread. The
 * adapter puts header views first, then items, then the loading footer, and encodes the fixed
 * views as negative view types.
 */
package com.weldetra.android.prime.community.ui;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.loader.ItemLoader;
import com.weldetra.android.prime.community.rest.BaseListInterface;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.ui.utils.BlacklistFilter;
import com.weldetra.android.prime.community.ui.utils.PageInfo;
import com.weldetra.android.prime.utils.Identifiable;
import com.weldetra.android.trion.base.BaseFragment;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.observables.BlockingObservable;

public abstract class BaseRecyclableFragment<T extends Identifiable> extends BaseFragment {
  protected Activity activity;

  protected RecyclerView recyclerView;
  BaseRecyclableFragment<T>.HeaderRecyclerViewAdapter adapter;
  private LinearLayoutManager layoutManager;

  BaseRecyclableFragment<T>.LoadItemsTask loadItemsTask;
  BaseRecyclableFragment<T>.LoadMoreItemsTask loadMoreTask;
  private View retryView;
  public ViewStub noItemView;
  private View loadingMoreView;
  private View loadingMoreSpace;

  GroupService groupService;

  /**
   * Set when a response's next offset is negative or a load fails; while true, scrolling starts no
   * more page loads, and only a successful full reload can clear it.
   */
  boolean endReached = false;

  /**
   * Offset of the next page to request: reset to 0 by a full reload and then replaced by each
   * successful response's next offset.
   */
  long nextOffset = 0;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activity = getActivity();
    groupService = CommunityComponentGetter.get(this).groupService();
    // The adapter is created once per fragment instance, so its items outlive view recreation;
    // onResume relies on this to skip reloading.
    adapter = new HeaderRecyclerViewAdapter(activity);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.community_recycle_list, container, false);
    recyclerView = (RecyclerView) root.findViewById(R.id.item_list);
    layoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(layoutManager);
    retryView = root.findViewById(R.id.retry_view);
    noItemView = (ViewStub) root.findViewById(R.id.no_item_response);
    // Retry always starts a full reload from offset 0 rather than retrying the failed page.
    root.findViewById(R.id.retry_button).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        reload();
      }
    });

    View loadingMoreParent = inflater.inflate(R.layout.community_load_more, recyclerView, false);
    loadingMoreView = loadingMoreParent.findViewById(R.id.loading_more);
    loadingMoreSpace = loadingMoreParent.findViewById(R.id.loading_more_space);
    // the "load more" view is added as a footer
    Preconditions.checkNotNull(loadingMoreParent);
    // Clearing first keeps exactly one footer when onCreateView runs again for the same fragment.
    adapter.footerViews.clear();
    adapter.footerViews.add(loadingMoreParent);
    adapter.notifyDataSetChanged();
    return root;
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    recyclerView.setAdapter(adapter);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // The last row is on screen when the first visible position plus the visible child count
        // equals the adapter count; with 20 items and one footer, first visible 15 and 6 children
        // give 21.
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = adapter.getItemCount();
        if (firstVisibleItem + visibleItemCount == adapter.getItemCount() &&
            adapter.items.size() > 0) { // excludes the footer
          // A page load starts only when none is running, the end is not reached, and a full load
          // exists and has finished, so paging never overlaps the first page.
          if ((loadMoreTask == null || loadMoreTask.getStatus() != AsyncTask.Status.RUNNING) &&
              !endReached && loadItemsTask != null &&
              loadItemsTask.getStatus() != AsyncTask.Status.RUNNING) {
            if (loadMoreTask != null) {
              loadMoreTask.cancel(true);
            }
            loadMoreTask = new LoadMoreItemsTask();
            loadMoreTask.execute();
          }
        }
        // The spacer below the spinner is hidden when every row already fits on screen.
        loadingMoreSpace.setVisibility(visibleItemCount == totalItemCount ? View.GONE : View.VISIBLE);
      }
    });
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Loads only while the list is empty, so returning to the fragment keeps the loaded items; an
    // empty result is loaded again on each resume.
    if (adapter.items.size() == 0) {
      reload(); // first load
    }
  }

  @Override
  public final void onPause() {
    super.onPause();

    // Cancelled AsyncTasks skip onPostExecute, so no result touches the views after the fragment
    // is paused.
    if (loadItemsTask != null) {
      loadItemsTask.cancel(true);
    }
    if (loadMoreTask != null) {
      loadMoreTask.cancel(true);
    }
  }

  final void reload() {
    // Cancelling the running full load keeps two reloads from both replacing the items.
    if (loadItemsTask != null) {
      loadItemsTask.cancel(true);
    }
    loadItemsTask = new LoadItemsTask();
    loadItemsTask.execute();
  }

  /**
   * Must run off the main thread, because BlockingObservable waits for the loader's first
   * emission. Returns null when there are no arguments or when anything throws, including a
   * missing loader or an Observable that completes empty; the tasks treat null as a failed load.
   */
  protected final BaseListInterface<T> loadPage(GroupService groupService, long offset) {
    BaseListInterface<T> result = null;
    Bundle arguments = getArguments();
    if (arguments != null) {
      ItemLoader loader = arguments.getParcelable("keyDataLoader");
      try {
        result = (BaseListInterface<T>) BlockingObservable.from(loader.loadPage(groupService, offset)).first();
      } catch (Exception e) {
        // do nothing
      }
    }
    return result;
  }

  public static void onItemsLoaded() {

  }

  /**
   * Only Topic items are supported; type 1 matches the single case in onCreateViewHolder, and any
   * other item throws.
   */
  public static int getViewType(Identifiable identifiable) {
    if (identifiable instanceof Topic) {
      // view type of a topic item
      return 1;
    } else {
      throw new IllegalStateException("Invalid item " + identifiable);
    }
  }

  /**
   * Pairs each feed kind with its row layout; onCreateViewHolder reads TOPIC's layout for view
   * type 1, and span is 1 for every entry.
   */
  public enum FeedType {
    TOPIC(R.layout.community_topic_item),
    REPLY(R.layout.community_feed_reply_item);

    private final int span;
    private final int layoutRes;

    FeedType(int layoutRes) {
      this.span = 1;
      this.layoutRes = layoutRes;
    }
  }

  ///////////////////////////////////////////////////////
  // util classes
  ///////////////////////////////////////////////////////

  public class HeaderRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Loaded items in display order; the tasks change the list only while holding the lock on
     * object.
     */
    final ArrayList<T> items = new ArrayList<>();
    final Object object = new Object();

    private final List<View> headerViews = new ArrayList<>();
    final List<View> footerViews = new ArrayList<>();
    final BlacklistFilter<T> blacklistFilter;

    public HeaderRecyclerViewAdapter(Context context) {
      blacklistFilter = new BlacklistFilter<>(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      RecyclerView.ViewHolder viewHolder;
      // Headers use -1, -2 and so on, so type -3 is header index 2; footers use Integer.MIN_VALUE
      // plus the index, so MIN_VALUE is footer 0. The boundary at MIN_VALUE / 2 keeps the two
      // ranges apart.
      if (viewType < 0) { // header or footer
        if (viewType > Integer.MIN_VALUE / 2) { // header
          int headerPosition = -1 * viewType - 1;
          View header = headerViews.get(headerPosition);
          viewHolder = new FixedViewHolder(header);
        } else { // in this case viewType < Integer.MIN_VALUE / 2, footer
          int footerPosition = viewType - Integer.MIN_VALUE;
          View footer = footerViews.get(footerPosition);
          viewHolder = new FixedViewHolder(footer);
        }
      } else { // normal item view
        BaseRecyclableFragment<T> fragment = BaseRecyclableFragment.this;
        LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
        switch (viewType) {
          case 1: {
            View view = inflater.inflate(FeedType.TOPIC.layoutRes, parent, false);
            // Topic holders need a PageInfo under "keyPageInfo" in the arguments; missing
            // arguments or page info throw instead of building a holder.
            Bundle arguments = fragment.getArguments();
            if (arguments == null) {
              throw new IllegalStateException("No arguments found");
            }
            PageInfo pageInfo = arguments.getParcelable("keyPageInfo");
            if (pageInfo == null) {
              throw new IllegalStateException("No page info set");
            }
            viewHolder = new TopicItemViewHolder(view, pageInfo);
            break;
          }
          default:
            throw new IllegalStateException("Invalid view type " + viewType);
        }
      }
      return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // Header and footer positions fall outside this range and bind nothing, since their views
      // are fixed.
      int headerViewCount = getHeaderCount();
      if (position >= headerViewCount && position < items.size() + headerViewCount) {
        int adapterPosition = position - headerViewCount;
        BaseRecyclableFragment<T> fragment = BaseRecyclableFragment.this;
        Identifiable item = items.get(adapterPosition);
        // throws for unsupported item types
        getViewType(item);
        FragmentActivity activity = fragment.getActivity();
        Identifiable previousItem;
        // The previous item is handed to the holder so a row can be drawn relative to its
        // neighbor; the first row gets null.
        if (adapterPosition > 0) {
          previousItem = fragment.adapter.items.get(adapterPosition - 1);
        } else {
          previousItem = null;
        }
        ((TopicItemViewHolder) holder).bind(adapterPosition, (Topic) item, fragment.getResources(), activity,
            previousItem instanceof Topic ? (Topic) previousItem : null, fragment);
      }
    }

    @Override
    public int getItemCount() {
      return getHeaderCount() + footerViews.size() + items.size();
    }

    @Override
    public final int getItemViewType(int position) {
      // With no headers, 3 items and one footer, positions 0 to 2 return 1 and position 3 returns
      // Integer.MIN_VALUE + 3 - 0 - 3, which is MIN_VALUE, footer 0.
      int numberHeaders = getHeaderCount();
      if (position < numberHeaders) {
        return -1 * position - 1;
      } else if (position < numberHeaders + items.size()) {
        return getViewType(items.get(position - numberHeaders));
      } else if (position < getItemCount()) {
        return Integer.MIN_VALUE + position - numberHeaders - items.size();
      } else {
        return super.getItemViewType(position);
      }
    }

    private int getHeaderCount() {
      return headerViews.size();
    }

    /**
     * The parameter shadows the field; the return value is the number of items passed in, not the
     * new total.
     */
    final int addItems(List<T> items) {
      synchronized (object) {
        this.items.addAll(items);
      }
      notifyDataSetChanged();
      return items.size();
    }

    public class FixedViewHolder extends RecyclerView.ViewHolder {
      public FixedViewHolder(View itemView) {
        super(itemView);
        // Fixed views are never recycled, so a header or footer view is not rebound to another
        // position.
        setIsRecyclable(false);
      }
    }
  }

  ///////////////////////////////////////////////////////
  // async tasks
  ///////////////////////////////////////////////////////

  class LoadItemsTask extends AsyncTask<Void, Void, BaseListInterface> {

    @Override
    protected BaseListInterface doInBackground(Void... params) {
      // Every full reload restarts paging from the first page.
      nextOffset = 0;
      return loadPage(groupService, nextOffset);
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();

      // A pending page load is cancelled so its items are not appended to the list that is about
      // to be replaced.
      if (loadMoreTask != null) {
        loadMoreTask.cancel(true);
        loadMoreTask = null;
      }

      noItemView.setVisibility(View.GONE);
      loadingMoreView.setVisibility(View.VISIBLE);
      retryView.setVisibility(View.GONE);
    }

    @Override
    protected void onPostExecute(BaseListInterface response) {
      // The fragment may be detached by the time the result arrives, and its views must not be
      // touched then.
      if (!isAdded()) {
        return;
      }

      loadingMoreView.setVisibility(View.GONE);
      if (response != null && response.getData() != null) {
        nextOffset = response.getNextOffset();
        // A negative next offset marks the last page; a response with -1 sets endReached so
        // scrolling stops loading.
        endReached = nextOffset < 0;
        Identifiable[] data = response.getData();
        List loadedItems = Arrays.asList(data);
        List filteredItems = adapter.blacklistFilter.filter(loadedItems);
        synchronized (adapter.object) {
          adapter.items.clear();
          adapter.items.addAll(filteredItems);
        }
        adapter.notifyDataSetChanged();

        BaseRecyclableFragment.onItemsLoaded();

        // The stub is shown only when a layout is set for it; making it visible the first time
        // inflates that layout.
        if (noItemView.getLayoutResource() != 0) {
          // there is no item in the underlying list
          if (adapter.items.size() == 0) {
            noItemView.setVisibility(View.VISIBLE);
          } else {
            noItemView.setVisibility(View.GONE);
          }
        }
      } else {
        // A null response or null data shows the retry view and stops paging until the user
        // retries.
        retryView.setVisibility(View.VISIBLE);
        endReached = true;
      }

    }
  }

  class LoadMoreItemsTask extends AsyncTask<Void, Void, BaseListInterface> {
    /**
     * Captured in the constructor, so the task requests the page that follows the list as it was
     * when the task was created.
     */
    private final long offset;

    private final long lastItemId;

    @Override
    protected BaseListInterface doInBackground(Void... params) {
      return loadPage(groupService, offset);
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      loadingMoreView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPostExecute(BaseListInterface response) {
      if (!isAdded()) {
        return;
      }

      loadingMoreView.setVisibility(View.GONE);

      // A failed page only stops paging; no retry view is shown, and a later full reload resets
      // the state.
      if (response == null || response.getData() == null) {
        endReached = true;
        return;
      }

      nextOffset = response.getNextOffset();
      endReached = nextOffset < 0;

      Identifiable[] data = response.getData();
      // Ids of the rows already shown, used to drop duplicates when pages overlap.
      List<Long> existingIds = new ArrayList<>();
      for (int i = 0; i < adapter.items.size(); i++) {
        existingIds.add(Long.valueOf(adapter.items.get(i).getId()));
      }
      // skip blacklisted items and items that are already shown
      List newItems = new ArrayList<>();
      for (Identifiable identifiable : Arrays.asList(data)) {
        if (!((BlacklistFilter) adapter.blacklistFilter).isBlacklisted(identifiable)
            && !existingIds.contains(identifiable.getId())) {
          newItems.add(identifiable);
        }
      }
      adapter.addItems(newItems);
    }

    LoadMoreItemsTask() {
      offset = nextOffset;
      // Requires a non-empty list; the scroll listener creates this task only when items.size() is
      // above zero.
      T lastItem = adapter.items.get(adapter.items.size() - 1);
      lastItemId = lastItem == null ? 0 : lastItem.getId();
    }
  }
}
