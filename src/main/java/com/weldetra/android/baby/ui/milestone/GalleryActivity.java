/*
 * Shows a baby's milestones as a horizontal gallery of pages. Position 0 is an "add" page,
 * followed by one page per milestone, or by the three Sample pages when there are none. A
 * MilestoneLoader supplies the list, and onLoadFinished hands it to the inner Adapter; on the
 * first load only, it also scrolls to the page named by the launching intent. GalleryView
 * callbacks (onItemSelected and the adapter's onScrolled) write selectedPosition, which the share
 * and more buttons read to pick their milestone. When CreationActivity reports RESULT_OK, this
 * screen passes RESULT_OK back and finishes.
 */
package com.weldetra.android.baby.ui.milestone;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.databinding.HomeGalleryActivityBinding;
import com.weldetra.android.baby.file.MilestoneConfig;
import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.logic.MilestoneLogic;
import com.weldetra.android.baby.storage.db.MilestoneView;
import com.weldetra.android.baby.storage.pref.BabyPref;
import com.weldetra.android.baby.ui.home.MilestoneLoader;
import com.weldetra.android.baby.ui.widget.BindingHolder;
import com.weldetra.android.baby.ui.widget.SimpleListRecyclerViewAdapter;
import com.weldetra.android.freeway.rn.RNShellActivity;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.android.trion.file.PhotoStore;
import com.weldetra.log.Blaster;

import dagger.android.AndroidInjection;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class GalleryActivity extends BaseActivity implements
    LoaderManager.LoaderCallbacks<List<MilestoneView>>, GalleryView.OnItemSelectedListener {
  @Inject public BabyReader babyReader;
  @Inject public MilestoneLogic milestoneLogic;
  @Inject public PhotoStore photoStore;

  @Inject public Context context;

  /**
   * View types: getItemViewType picks one per position and onCreateViewHolder maps each to a
   * layout.
   */
  private static final int NEW_CAPTION = 0;
  private static final int NEW_CAPTION_WITHOUT_IMAGE = 1;
  private static final int NEW_ADDITION = 2;
  private static final int TUTORIAL_ADDITION = 3;

  public HomeGalleryActivityBinding binding;

  /**
   * Set in onCreate before the adapter exists, so every holder created by onCreateViewHolder gets
   * a real width.
   */
  public int itemWidth;
  public GalleryView gallery;

  /**
   * -1 means nothing is selected and 0 is the add page, so both buttons treat any value up to 0 as
   * "nothing to act on"; onLoadFinished resets it because old positions point into the previous
   * list.
   */
  public int selectedPosition = -1;
  public Adapter adapter;

  @Inject public CategoryHelper categoryHelper;
  @Inject public MilestoneHelper milestoneHelper;

  /**
   * True only for a fresh start, so onLoadFinished runs its initial scroll once and skips it after
   * recreation or later reloads.
   */
  public boolean firstLoad;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);

    firstLoad = savedInstanceState == null;

    binding = DataBindingUtil.inflate(
        LayoutInflater.from(this), R.layout.home_gallery_activity, null, false);
    setContentView(binding.getRoot());
    Display display = getWindowManager().getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    // Pages are four fifths of the screen width, for example 864 px on a 1080 px wide display.
    itemWidth = size.x * 4 / 5;

    binding.shareButton.setOnClickListener(new OnSingleClickListener() {
      @Override public void onSingleClick(View v) {
        // The add page (0) and no selection (-1) have no milestone, so there is nothing to share.
        if (selectedPosition <= 0) {
          return;
        }

        // The action buttons are shown only when the selected page has a milestone, as set by
        // onItemSelected and onScrolled.
        final MilestoneView view = adapter.getMilestone(selectedPosition);
        final String title = view.getTitle();
        // Three cases: with no image at all the title opens the community topic screen; with only
        // a remote URL the photo is prepared through photoStore first; with a local URL it is
        // shared directly.
        if (TextUtils.isEmpty(view.getLocalUrl())) {
          if (TextUtils.isEmpty(view.getUrl())) {
            WritableMap props = Arguments.createMap();
            props.putString("title", title);
            RNShellActivity.start(v.getContext(), "/community/topic/create", null,
                props);
          } else {
            // smush runs on the io scheduler, and results come back on the main thread so
            // startActivity runs on the UI thread.
            Observable<PhotoStore.PhotoInfo> obs =
                photoStore.smush(Uri.parse(view.getUrl()), 800)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
            // The subscription is bound to the STOP lifecycle event through
            // BaseActivity.bindUntilEvent; errors are only logged.
            BaseActivity.bindUntilEvent(GalleryActivity.this, ActivityLifeCycleEvent.STOP, obs)
                .subscribe(
                    new Action1<PhotoStore.PhotoInfo>() {
                      @Override
                      public void call(PhotoStore.PhotoInfo photoInfo) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, title);
                        shareIntent.putExtra(Intent.EXTRA_STREAM,
                            photoInfo.contentUri);
                        shareIntent.putExtra("title", title);
                        // Lets the receiving app read the content URI that PhotoStore returned.
                        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(shareIntent);
                      }
                    },
                    new Action1<Throwable>() {
                      @Override
                      public void call(Throwable throwable) {
                        Timber.Forest.d(throwable.toString());
                      }
                    }
                );
          }
        } else {
          final Intent shareIntent = new Intent(Intent.ACTION_SEND);
          shareIntent.setType(("image/jpeg"));

          shareIntent.putExtra(Intent.EXTRA_TEXT, title);
          shareIntent.putExtra(Intent.EXTRA_STREAM,
              Uri.parse(view.getLocalUrl()));
          shareIntent.putExtra("title", title);

          startActivity(shareIntent);
        }

        // The share event is logged in every branch, right after the share or topic screen is
        // started or the photo request is subscribed.
        Map<String, String> map = new HashMap<>();
        map.put("milestone_id", String.valueOf(view.getMilestoneReferenceId()));
        Blaster.logEvent("button_click_milestone_view_share", map);
      }
    });

    binding.actionMoreButton.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View button) {
        if (selectedPosition <= 0) {
          return;
        }
        // Final because the dialog listener captures it and reuses it for the delete and edit
        // events.
        final Map<String, String> map = new HashMap<String, String>();

        if (selectedPosition != 0) {
          map.put("milestone_id",
              String.valueOf(adapter.getMilestone(selectedPosition).getMilestoneReferenceId()));
        }
        Blaster.logEvent("button_click_milestone_view_more", map);
        AlertDialog.Builder builder = new AlertDialog.Builder(GalleryActivity.this);
        // Item 0 of milestone_actions deletes and item 1 edits; any other index does nothing.
        builder.setItems(R.array.milestone_actions, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            switch (i) {
              case 0:
                Blaster.logEvent("button_click_milestone_view_delete", map);
                // Checked again because the selection can change by scrolling while the dialog is
                // open.
                if (selectedPosition <= 0) {
                  break;
                }
                final MilestoneView milestone = adapter.getMilestone(selectedPosition);
                // defer delays deleteMilestone until subscription, so the deletion runs on the io
                // thread instead of on the main thread.
                Observable.defer(new Func0<Observable<Object>>() {
                  @Override
                  public Observable<Object> call() {
                    milestoneLogic.deleteMilestone(milestone.getBabyId(), milestone.getUuid());

                    return Observable.just(new Object());
                  }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                      @Override
                      public void call(Object object) {
                        // RESULT_OK tells the caller the data changed; the page is removed from
                        // the adapter's list directly instead of waiting for a reload.
                        setResult(RESULT_OK);
                        gallery.setSnapEnabled(true);
                        // indexOf finds the same MilestoneView instance captured when the action
                        // was chosen, even if the selection moved since.
                        adapter.items.remove(
                            adapter.items.indexOf(milestone));
                        adapter.notifyDataSetChanged();

                        // After the last milestone is removed the adapter falls back to Sample
                        // pages, which have no milestone, so the actions are hidden.
                        if (adapter.getDataCount() == 0) {
                          binding.actions.setVisibility(View.GONE);
                        }
                      }
                    }, new Action1<Throwable>() {
                      @Override
                      public void call(Throwable throwable) {
                        Timber.Forest.d(throwable.getMessage());
                      }
                    });
                break;
              case 1:
                Blaster.logEvent("button_click_milestone_view_edit", map);
                if (selectedPosition <= 0) {
                  break;
                }
                MilestoneView milestoneView = adapter.getMilestone(selectedPosition);
                Intent intent = new Intent(GalleryActivity.this, CreationActivity.class);
                intent.putExtra("keyMilestone", milestoneView);
                // onActivityResult treats a successful edit like an addition: it finishes this
                // screen with RESULT_OK.
                startActivityForResult(intent, request_edit);
                break;
              default:
                break;
            }
          }
        });
        builder.show();
      }
    });

    adapter = new Adapter();
    gallery = (GalleryView) findViewById(R.id.gallery);
    gallery.setOnItemSelectedListener(this);
    gallery.setOnItemScrollListener(adapter);
    gallery.setAdapter(adapter);
    // This activity is the callback for loader 200, so creation, results and reset all arrive in
    // the methods below.
    getSupportLoaderManager().initLoader(200, null, this);
  }

  private static final int request_add = 10000;
  private static final int request_edit = 10003;

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // The add and edit codes and 10001 are handled alike: on success the result is passed up and
    // the gallery closes instead of refreshing in place.
    switch (requestCode) {
      case request_add:
      case 10001:
      case request_edit:
        if (resultCode == RESULT_OK) {
          setResult(RESULT_OK);
          finish();
        }
        break;
      default:
    }
  }

  @Override
  public void onResume() {
    super.onResume();

  }

  @Override
  public Loader<List<MilestoneView>> onCreateLoader(int i, Bundle bundle) {
    return new MilestoneLoader(this, babyReader);
  }

  @Override public void onLoadFinished(Loader<List<MilestoneView>> listLoader,
      List<MilestoneView> views) {
    selectedPosition = -1;
    // The list is always applied; only the scroll below is limited to the first load.
    adapter.setItems(views);

    int sampleCount;
    if (firstLoad) {
      firstLoad = false;
    } else {
      return;
    }

    // sampleCount is the number of pages after the add page: the milestone count, or the Sample
    // count when the list is null or empty.
    if (views == null || views.size() == 0) {
      sampleCount = Sample.values().length;
    } else {
      sampleCount = views.size();
    }
    final Intent intent = getIntent();
    // keyIndex defaults to 1, and 0 is used when there is no intent.
    int index = intent != null ? intent.getIntExtra("keyIndex", 1) : 0;
    // An index from 1 to sampleCount - 1 scrolls to position index + 1; for example, keyIndex 2
    // with 5 milestones scrolls to position 3, which shows items[2]. Any other index falls back to
    // position 1.
    if (index > 0 && index < sampleCount) {
      final int finalIndex = index + 1;
      if (binding.gallery != null) {
        // post delays the scroll until the gallery has handled the new items.
        binding.gallery.post(new Runnable() {
          @Override public void run() {
            binding.gallery.scrollToPosition(finalIndex);
          }
        });
      }
    } else if (sampleCount > 0) {
      if (binding.gallery != null) {
        binding.gallery.post(new Runnable() {
          @Override public void run() {
            binding.gallery.scrollToPosition(1);
          }
        });
      }
    }
  }

  @Override
  public void onLoaderReset(Loader<List<MilestoneView>> listLoader) {
    // Drops the list so the adapter shows Sample pages and holds no loader data.
    adapter.setItems(null);
  }

  @Override
  public void onItemSelected(int selectionIndex) {
    selectedPosition = selectionIndex;
    // getMilestone is null for the add page and for Sample pages, so the actions only show on real
    // milestones.
    if (adapter.getMilestone(selectionIndex) != null) {
      binding.actions.setVisibility(View.VISIBLE);
    } else {
      binding.actions.setVisibility(View.GONE);
    }
  }

  /**
   * Placeholder pages shown when there are no milestones; page p shows Sample.values()[p - 1].
   */
  public enum Sample {
    S0(R.drawable.milestone_photo_sample_small_0),
    S1(R.drawable.milestone_photo_sample_small_1),
    S2(R.drawable.milestone_photo_sample_small_2);

    public final int resId;

    Sample(int resId) {
      this.resId = resId;
    }
  }

  /**
   * Caches the views that onBindViewHolder sets on every page type.
   */
  public static class ItemHolder extends BindingHolder {

    public final View leftLine;
    public final View rightLine;
    public final TextView currentDate;
    public final View body;
    /**
     * Null when the inflated layout has no add_button; it is checked before the add listener is
     * attached.
     */
    @Nullable
    public final View addButton;

    public ItemHolder(ViewDataBinding binding) {
      super(binding);

      View view = binding.getRoot();
      leftLine = view.findViewById(R.id.left_line);
      rightLine = view.findViewById(R.id.right_line);
      currentDate = (TextView) view.findViewById(R.id.current_date);
      body = view.findViewById(R.id.body);
      addButton = view.findViewById(R.id.add_button);
    }
  }

  /**
   * Adds one leading add page to the list from SimpleListRecyclerViewAdapter, and fills empty
   * lists with Sample pages; it also reports scroll positions back to the activity.
   */
  public class Adapter extends SimpleListRecyclerViewAdapter implements GalleryView.OnItemScrollListener {
    public final BabyPref babyPref;

    public Adapter() {
      // Uses the injected context, which is already set because onCreate creates the adapter after
      // AndroidInjection.inject.
      babyPref = new BabyPref(context);
    }

    /**
     * Shifts by one for the add page at position 0, so position 1 reads items[0]. The add page and
     * the sample pages have no milestone: null.
     */
    public MilestoneView getMilestone(int position) {
      return position > 0 && position <= items.size() ? (MilestoneView) items.get(position - 1) : null;
    }

    /**
     * Counts only the loaded milestones, without the add page or Sample pages.
     */
    public int getDataCount() {
      return super.getItemCount();
    }

    @Override
    public int getItemCount() {
      // For example, 0 milestones gives 3 samples + 1 = 4 pages, and 5 milestones gives 6 pages.
      int dataCount = super.getItemCount();
      if (dataCount == 0) {
        dataCount = Sample.values().length;
      }
      return dataCount + 1;
    }

    @Override public int getItemViewType(int position) {
      if (position == 0) {
        return NEW_ADDITION;
      }
      // With no data every page after 0 is a Sample, so getMilestone is not called for them.
      if (super.getItemCount() == 0) {
        return TUTORIAL_ADDITION;
      }

      MilestoneView milestone = getMilestone(position);
      // A milestone with neither a local nor a remote URL gets the layout without an image.
      if (TextUtils.isEmpty(milestone.getLocalUrl()) &&
          TextUtils.isEmpty(milestone.getUrl())) {
        return NEW_CAPTION_WITHOUT_IMAGE;
      }

      return NEW_CAPTION;
    }

    /**
     * Looks up the category of the milestone in the developmental config. Returns UNKNOWN when
     * the milestone has no reference id or its category has no match, and null when the
     * milestone is not in the config.
     */
    private CategoryHelper.Category findCategory(MilestoneView model) {
      if (model.getMilestoneReferenceId() == 0L) {
        return CategoryHelper.Category.UNKNOWN;
      }
      MilestoneConfig.DevelopmentalStage[] stages = categoryHelper.config.getStages();
      for (MilestoneConfig.DevelopmentalStage stage : stages) {
        for (MilestoneConfig.DevelopmentalCategory developmentalCategory : stage.getCategories()) {
          for (MilestoneConfig.DevelopmentalMileStone stone : developmentalCategory.getMilestones()) {
            // The first matching reference id across all stages decides the result, and the search
            // stops there.
            if (stone.getReferenceId() == model.getMilestoneReferenceId()) {
              String name = developmentalCategory.getCategory();
              for (CategoryHelper.Category category : CategoryHelper.Category.values()) {
                if (category.label.equals(name)) {
                  return category;
                }
              }
              return CategoryHelper.Category.UNKNOWN;
            }
          }
        }
      }
      return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ItemHolder itemHolder = (ItemHolder) holder;
      // The connecting lines are hidden on the outer edges: the right one on the first page and
      // the left one on the last.
      itemHolder.rightLine.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
      itemHolder.leftLine.setVisibility(position < getItemCount() - 1 ? View.VISIBLE :
          View.GONE);
      TextView currentDate = itemHolder.currentDate;
      ViewDataBinding binding = itemHolder.binding;
      // Three cases: a milestone page (real data, position above 0), a Sample page (no data), or
      // the add page at 0.
      if (position > 0 && super.getItemCount() > 0) {
        MilestoneView model = getMilestone(position);
        // The stored date label is parsed and formatted for display.
        SimpleDate date = SimpleDate.parse(model.getDateLabel());
        currentDate.setText(date.formatForUi(context));

        binding.setVariable(28, model);
        if (TextUtils.isEmpty(model.getLocalUrl()) && TextUtils.isEmpty(model.getUrl())) {
          // The category from findCategory is set only for pages without an image; image pages get
          // null, so a recycled binding does not keep an old value.
          binding.setVariable(8, findCategory(model));
        } else {
          binding.setVariable(8, null);
        }
      } else if (position > 0) {
        // With no data, positions 1 to 3 map to Sample indexes 0 to 2.
        Sample sample = Sample.values()[position - 1];
        binding.setVariable(28, sample);
      } else {
        currentDate.setText(R.string.milestone_add_new_caption);
        binding.setVariable(5, babyPref);
      }

      // Only the add page is clickable; both its body and its add button open CreationActivity
      // with request_add.
      if (getItemViewType(position) == NEW_ADDITION) {
        OnSingleClickListener onClickListener = new OnSingleClickListener() {
          @Override public void onSingleClick(View view) {
            Blaster.logEvent("button_click_milestone_view_add_milestone", null);
            Intent addIntent = new Intent(GalleryActivity.this, CreationActivity.class);
            startActivityForResult(addIntent, request_add);
          }
        };
        itemHolder.body.setOnClickListener(onClickListener);
        if (itemHolder.addButton != null) {
          itemHolder.addButton.setOnClickListener(onClickListener);
        }
      }
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
        int viewType) {
      LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

      int layoutId;
      switch (viewType) {
        case NEW_CAPTION:
          layoutId = R.layout.gallery_item;
          break;
        case NEW_CAPTION_WITHOUT_IMAGE:
          layoutId = R.layout.gallery_item_without_image;
          break;
        case NEW_ADDITION:
          layoutId = R.layout.gallery_item_new;
          break;
        case TUTORIAL_ADDITION:
          layoutId = R.layout.gallery_item_tutorial;
          break;
        default:
          // Any view type other than the four constants is an error.
          throw new IllegalStateException("Unsupported viewType");
      }

      ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId,
          viewGroup, false);

      // Every page layout receives milestoneHelper, whatever its view type.
      binding.setVariable(33, milestoneHelper);

      // Each page is four fifths of the screen width and fills the gallery's height.
      ViewGroup.LayoutParams lp = binding.getRoot().getLayoutParams();
      lp.width = itemWidth;
      lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

      return new ItemHolder(binding);
    }

    @Override
    public void onScrolled(int position) {
      selectedPosition = position;
      if (getMilestone(position) != null) {
        binding.actions.setVisibility(View.VISIBLE);
      } else {
        binding.actions.setVisibility(View.GONE);
      }
    }
  }
}
