/*
 * Base fragment for a paged ListView that pulls pages from the ItemLoader stored in its arguments
 * and hands them to an adapter the subclass builds. Every request goes through load(offset).
 * onResume asks for offset 0 when the adapter is empty, and the scroll listener asks for
 * nextOffset once the last row is on screen. The loading subscription keeps at most one request in
 * flight, while nextOffset and endReached carry the paging position from one response to the next.
 */
package com.weldetra.android.prime.community.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.adapter.IdentifiableListAdapter;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.loader.ItemLoader;
import com.weldetra.android.prime.community.rest.BaseListInterface;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.ui.utils.PageInfo;
import com.weldetra.android.prime.utils.Identifiable;
import com.weldetra.android.trion.base.BaseFragment;
import com.weldetra.android.trion.utils.RXUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * A list of items paged from the ItemLoader in argument "keyDataLoader", shown by the adapter the
 * subclass makes; "keyPageInfo" tells which page it is. The first page loads when the list is
 * empty on resume, the next ones when the list is scrolled to its end.
 */
public abstract class ListItemLoaderFragment<T extends Identifiable> extends BaseFragment {
  private static final String KEY_DATA_LOADER = "keyDataLoader";
  private static final String KEY_PAGE_INFO = "keyPageInfo";

  protected Context context;
  protected ListView listView;
  protected IdentifiableListAdapter<T> adapter;
  /**
   * Package-private rather than private, so code in this package can set it; onCreate also assigns
   * it from the community component.
   */
  GroupService groupService;

  private ViewGroup root;
  private View emptyView;
  private int emptyLayoutRes;
  /**
   * The request in flight, or null. While it is non-null, neither the scroll trigger nor onResume
   * can start another load.
   */
  private Subscription loading;
  /**
   * Offset of the next page, taken from the last response. A negative value there also sets
   * endReached.
   */
  private long nextOffset = 0;
  private boolean endReached = false;

  public static Bundle createArguments(ItemLoader<? extends Identifiable> loader, PageInfo pageInfo) {
    Bundle bundle = new Bundle();
    bundle.putParcelable(KEY_DATA_LOADER, loader);
    bundle.putParcelable(KEY_PAGE_INFO, pageInfo);
    return bundle;
  }

  protected abstract IdentifiableListAdapter<T> createAdapter();

  /** Called when the first page holds no items. */
  protected void onNoItemsLoaded() {
  }

  public final ItemLoader<T> getDataLoader() {
    // Read from the arguments on every call. It is null when the fragment has no arguments, and
    // load then returns without making a request.
    return getArguments() == null ? null : getArguments().<ItemLoader<T>>getParcelable(KEY_DATA_LOADER);
  }

  public final PageInfo getPageInfo() {
    return getArguments() == null ? null : getArguments().<PageInfo>getParcelable(KEY_PAGE_INFO);
  }

  /** The layout shown in place of the list when the first page is empty. */
  public final void setEmptyLayout(int layoutRes) {
    // Leaving this at 0, the default, means showEmpty never inflates an empty view.
    emptyLayoutRes = layoutRes;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // context is set before createAdapter runs, so a subclass can use it while building its
    // adapter, as UserListFragment does. The adapter belongs to the fragment rather than to the
    // view, so its items outlive a rebuilt view.
    context = getActivity();
    groupService = CommunityComponentGetter.get(this).groupService();
    adapter = createAdapter();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    root = (ViewGroup) inflater.inflate(R.layout.community_list, container, false);
    listView = (ListView) root.findViewById(R.id.item_list);
    listView.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires once the last row is visible: with 20 rows, first visible 12 and 8 visible, 12 + 8
        // >= 20 loads nextOffset. The adapter-count test leaves the first page to onResume.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
            && adapter.getCount() > 0 && !endReached && loading == null) {
          load(nextOffset);
        }
      }
    });
    return root;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The adapter made in onCreate is attached to each newly inflated ListView.
    listView.setAdapter(adapter);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Only an empty adapter starts a first-page load, so returning to a filled list does not fetch
    // it again.
    if (adapter.getCount() == 0 && loading == null) {
      load(0);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (loading != null) {
      // Once unsubscribed, neither callback runs, so loading must be cleared here or no later load
      // could start.
      loading.unsubscribe();
      loading = null;
    }
  }

  private void load(final long offset) {
    ItemLoader<T> loader = getDataLoader();
    if (loader == null) return;
    loading = ((rx.Observable<BaseListInterface<T>>) loader.loadPage(groupService, offset))
        .compose(RXUtils.<BaseListInterface<T>>ioToMainThread())
        .subscribe(response -> {
          // Cleared first, so the next page can be requested even when the rest of this callback
          // returns early.
          loading = null;
          if (!isAdded()) return;
          if (response == null || response.getData() == null) {
            endReached = true;
            return;
          }
          // With nextOffset 40 the next scroll to the end loads from 40; with -1, endReached stops
          // further page loads.
          nextOffset = response.getNextOffset();
          endReached = nextOffset < 0;
          Identifiable[] items = getDataLoader().filterResults(response.getData(), context);
          List<T> list = new ArrayList<>();
          // A null result from filterResults is treated as an empty page.
          for (Identifiable item : items == null ? new Identifiable[0] : items) {
            list.add((T) item);
          }
          // The first page replaces the adapter contents, and later pages are appended.
          if (offset == 0) {
            adapter.replaceItems(list);
          } else {
            adapter.addNewItems(list);
          }
          // True only for a first page that is empty after filtering; for example, 10 items all
          // filtered out gives an empty list.
          showEmpty(offset == 0 && adapter.getCount() == 0);
        }, throwable -> {
          // An error leaves nextOffset and endReached unchanged, so the next scroll to the end, or
          // a resume with an empty list, tries again.
          loading = null;
        });
  }

  private void showEmpty(boolean empty) {
    if (empty) {
      onNoItemsLoaded();
      // Inflated once, and only when a layout was set and the view exists; later calls reuse it.
      if (emptyView == null && emptyLayoutRes != 0 && root != null) {
        emptyView = LayoutInflater.from(context).inflate(emptyLayoutRes, root, false);
        root.addView(emptyView);
      }
    }
    // Any load that is not an empty first page hides the empty view again.
    if (emptyView != null) {
      emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
  }
}
