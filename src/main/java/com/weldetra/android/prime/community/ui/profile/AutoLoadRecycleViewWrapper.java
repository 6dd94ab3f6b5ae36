/*
 * Drives a RecyclerView through paged loads from an ItemLoader. refresh() replaces the adapter's
 * items with the page at offset 0, and the scroll listener appends the next page once the end of
 * the list comes into view. nextOffset, endReached, loading and fetchingMore are shared between
 * the two paths so that only one request of each kind runs and a refresh blocks scroll paging. A
 * negative next offset or a null result marks the end. addLoadingFooter must be called before any
 * refresh or scroll, since loadingView is used without a null check; the empty and error views are
 * optional.
 */
package com.weldetra.android.prime.community.ui.profile;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.loader.ItemLoader;
import com.weldetra.android.prime.community.rest.BaseListInterface;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.ui.widget.HeaderRecyclerViewAdapter;
import com.weldetra.android.prime.utils.Identifiable;
import com.weldetra.android.trion.rx.WebFailAction;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AutoLoadRecycleViewWrapper<T extends Identifiable> {
  final HeaderRecyclerViewAdapter adapter;
  final RecyclerView recyclerView;
  final Context context;
  private final LinearLayoutManager layoutManager;
  final ItemLoader<? extends Identifiable> itemLoader;
  View loadingView;
  /**
   * Offset of the next page as returned by the server; a negative value means there are no more
   * pages.
   */
  long nextOffset;
  boolean endReached;
  /**
   * True while refresh() is in flight; it blocks both a second refresh and any scroll-triggered
   * page.
   */
  boolean loading;
  /**
   * True while a scroll-triggered page is in flight; doOnTerminate clears it, and refresh() clears
   * it after cancelling.
   */
  boolean fetchingMore;
  /**
   * Holds only scroll-triggered page requests, so that refresh() can cancel one before replacing
   * the list.
   */
  Subscription pageSubscription;
  final GroupService groupService;
  View errorView;
  private View emptyView;
  private View loadingSpaceView;

  public AutoLoadRecycleViewWrapper(RecyclerView recyclerView, HeaderRecyclerViewAdapter adapter,
      GroupService groupService, Activity activity, ItemLoader<? extends Identifiable> itemLoader) {

    this.context = activity;
    this.recyclerView = recyclerView;
    this.groupService = groupService;
    this.itemLoader = itemLoader;
    // The RecyclerView must already have a LinearLayoutManager; any other manager fails this cast.
    layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

    recyclerView.setAdapter(adapter);
    this.adapter = adapter;
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        // The adapter count includes header and footer views. For example, first visible 10 plus 5
        // children equals a count of 15, so loading starts.
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int visibleItems = layoutManager.getChildCount();
        int totalItems = adapter.getItemCount();

        // Load the next page once the end of the list is visible
        boolean scroll = firstVisibleItem + visibleItems == adapter.getItemCount();
        if (scroll && adapter.items.size() > 0 && !fetchingMore) {
          if (!endReached && !fetchingMore && !loading) {
            fetchingMore = true;
            // The offset is taken as it is now, before the response overwrites nextOffset.
            long offset = nextOffset;
            Identifiable sinceItem = (Identifiable) adapter.items.get(adapter.items.size() - 1);

            long since = sinceItem != null ?
                sinceItem.getId() : 0;

            loadingView.setVisibility(View.VISIBLE);

            pageSubscription = itemLoader.loadPage(groupService, offset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> loadingView.setVisibility(View.GONE))
                .doOnTerminate(() -> fetchingMore = false)
                .subscribe(new Action1() {
                  @Override
                  public void call(Object ret) {
                    BaseListInterface<? extends Identifiable> listResult = (BaseListInterface) ret;
                    // When the list is hidden the page is dropped and nextOffset is not advanced,
                    // so the next qualifying scroll requests the same offset again.
                    if (recyclerView.getVisibility() == View.VISIBLE) {
                      loadingView.setVisibility(View.GONE);

                      if (listResult != null && listResult.getData() != null) {
                        nextOffset = listResult.getNextOffset();
                        endReached = nextOffset < 0;

                        // Only append items that are not in the list yet
                        Identifiable[] data = listResult.getData();
                        List<Identifiable> newItems = Arrays.asList(data);
                        // Ids already shown are collected. If the list holds 1, 2, 3 and the page
                        // returns 3, 4, only 4 is appended.
                        List<Long> existingIds = new ArrayList<>();
                        for (int i = 0; i < adapter.items.size(); i++) {
                          existingIds.add(Long.valueOf(((Identifiable) adapter.items.get(i)).getId()));
                        }
                        List<Identifiable> distinctItems = new ArrayList<>();
                        for (Identifiable item : newItems) {
                          if (!existingIds.contains(item.getId())) {
                            distinctItems.add(item);
                          }
                        }
                        adapter.addItems(distinctItems);
                      } else {
                        // A null result or null data stops further scroll paging until refresh()
                        // runs.
                        endReached = true;
                      }
                    }
                  }
                }, new WebFailAction(context, true));
          }
        }

        if (loadingSpaceView != null) {
          // The spacer shows only when some items lie off screen; if every item fits, it is
          // hidden.
          loadingSpaceView.setVisibility(visibleItems == totalItems ? View.GONE : View.VISIBLE);
        }
      }
    });
  }

  public void setErrorView(View errorView, int actionId) {
    this.errorView = errorView;
    // The view with the given id inside the error view retries by calling refresh().
    this.errorView.findViewById(actionId).setOnClickListener(e -> refresh());
  }

  /**
   * Inflates the load-more footer, keeps its spinner and spacer for the scroll listener and
   * refresh(), and appends the footer to the adapter.
   */
  public void addLoadingFooter(Activity activity) {
    View loadingView = activity.getLayoutInflater()
        .inflate(R.layout.community_load_more, recyclerView, false);
    this.loadingView = loadingView.findViewById(R.id.loading_more);
    this.loadingSpaceView = loadingView.findViewById(R.id.loading_more_space);
    adapter.addFooterView(loadingView);
  }

  public void setEmptyView(View emptyView) {
    this.emptyView = emptyView;
    // The empty view stays in the adapter as a footer; refresh() only toggles its visibility.
    adapter.addFooterView(emptyView);
  }

  public void refresh() {
    if (loading) {
      return;
    }

    loading = true;

    if (pageSubscription != null) {
      // Unsubscribing stops the pending page from appending to the list about to be replaced.
      // doOnTerminate does not run on unsubscribe, so fetchingMore is reset here.
      pageSubscription.unsubscribe();
      fetchingMore = false;
    }

    if (emptyView != null) {
      emptyView.setVisibility(View.GONE);
    }

    loadingView.setVisibility(View.VISIBLE);

    if (errorView != null) {
      errorView.setVisibility(View.GONE);
    }
    nextOffset = 0;

    itemLoader.loadPage(groupService, nextOffset)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnError(e -> {
          // On failure the error view is shown and endReached blocks scroll paging until the next
          // refresh; WebFailAction also receives the error.
          loadingView.setVisibility(View.GONE);
          if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
          }
          endReached = true;
        })
        .doOnTerminate(() -> loading = false)
        .subscribe(new Action1() {
          @Override
          public void call(Object ret) {
            BaseListInterface<? extends Identifiable> listResult = (BaseListInterface) ret;
            loadingView.setVisibility(View.GONE);
            if (listResult != null && listResult.getData() != null) {
              nextOffset = listResult.getNextOffset();
              endReached = nextOffset < 0;

              // Replace the adapter's items with the first page
              Identifiable[] data = listResult.getData();
              List<Identifiable> items = Arrays.asList(data);
              // Old items are removed and the new page is added under the adapter's lock, with a
              // removal notice for the old range followed by a full data change.
              synchronized (adapter.lock) {
                int size = adapter.items.size();
                adapter.items.clear();
                if (size > 0) {
                  adapter.notifyItemRangeRemoved(0, size);
                }
                adapter.items.addAll(items);
                adapter.notifyDataSetChanged();
              }

              if (emptyView != null) {
                // The empty view appears only when the first page came back with zero items.
                if (adapter.items.size() == 0) {
                  emptyView.setVisibility(View.VISIBLE);
                } else {
                  emptyView.setVisibility(View.GONE);
                }
              }
            } else {
              if (errorView != null) {
                errorView.setVisibility(View.VISIBLE);
              }
              endReached = true;
            }
          }
        }, new WebFailAction(context, true));
  }

  public void addFooterView(View v) {
    // A null view is rejected with a NullPointerException; the view is appended to the adapter's
    // footers and announced as an insertion at the adapter's footer position.
    Preconditions.checkNotNull(v);
    synchronized (adapter.lock) {
      adapter.footerViews.add(v);
      adapter.notifyItemInserted(adapter.getFooterPosition());
    }
  }
}
