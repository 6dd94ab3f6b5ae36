/*
 * Shows sticker packs as a tabbed, swipeable picker that lets the user select a sticker and post
 * it. init loads the packs by id off the main thread and passes them to setupTabs, which builds
 * one tab per pack plus a leading tab for recently used stickers and installs a pager adapter
 * whose page 0 is that recent pack. Each page shows the pack's name, a purchase description and a
 * four-column sticker grid. Tapping a sticker looks up its pack: a missing or disabled pack goes
 * to openGatingDialog, while an enabled one becomes the selection, which the post button hands to
 * the callback and the sticker holder. The sticker click listener and the page change listener
 * share selectedView, selectedSticker and currentPosition.
 */
package com.weldetra.android.prime.sticker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.weldetra.android.baby.R;
import com.weldetra.android.prime.community.bean.PackInfo;
import com.weldetra.android.prime.community.bean.PackInfo.StickerPackPurchaseType;
import com.weldetra.android.prime.community.bean.StickerInfo;
import com.weldetra.android.prime.community.utils.GuestChecker;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.prime.utils.ResourceUtil;
import com.weldetra.android.trion.di.Injection;
import com.weldetra.android.trion.utils.RXUtils;
import com.weldetra.log.Blaster;
import com.google.android.material.tabs.TabLayout;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;

public class PackPickerView extends FrameLayout {

  public final ViewPager viewPager;
  public final TabLayout tabLayout;
  public final View postTitleView;
  public final TextView packNameView;
  public final TextView packDescribeView;
  public final TextView postView;
  /**
   * Pages built by PackPagerAdapter, keyed by pager position and held weakly. A page whose view
   * has been collected is inflated again the next time instantiateItem asks for that position.
   */
  public final SparseArray<WeakReference<View>> pageViews;
  public final ResourceUtil resourceUtil;

  /**
   * Filled by Injection in the constructor, before any pack is loaded.
   */
  @Inject public PackManager packManager;
  @Inject public UserInfo userInfo;
  @Inject public AccountMissingHandler accountMissingHandler;

  /**
   * Set together with selectedSticker by a sticker click, and cleared together with it when
   * another page is selected. While selectedSticker is null the post button does nothing.
   */
  public View selectedView;
  public StickerInfo selectedSticker;

  /**
   * Grid adapter of the recent page, assigned when the page 0 holder is built. Sticker clicks made
   * on other pages replace its array.
   */
  public StickPickerAdapter stickerAdapter;

  /**
   * Pager position last reported; position 0 is the recent pack.
   */
  public int currentPosition;

  /**
   * Sent to the gating dialog as logging_source and logged with each sticker click; it stays null
   * until setSource is called.
   */
  public String source = null;

  public PackPickerView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    Injection.Companion.inject(context, this);
    // attachToRoot is true, so the layout's views become children of this frame and the lookups
    // below can find them inside it.
    LayoutInflater.from(context).inflate(R.layout.pack_picker, this, true);
    setPadding(0, 0, 0, 0);
    viewPager = ButterKnife.findById(this, R.id.stick_pager);
    viewPager.setHorizontalScrollBarEnabled(false);

    tabLayout = ButterKnife.findById(this, R.id.pack_tab);
    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

    postTitleView = ButterKnife.findById(this, R.id.post_title);
    // The name, description and post views are searched only inside the post_title view.
    packNameView = ButterKnife.findById(postTitleView, R.id.current_pack_name);
    packDescribeView = ButterKnife.findById(postTitleView, R.id.current_pack_describe);
    postView = ButterKnife.findById(postTitleView, R.id.post);

    pageViews = new SparseArray<>();
    resourceUtil = new ResourceUtil(context);
  }

  /**
   * Takes the picker explicitly because PackPagerAdapter is an inner class and needs an enclosing
   * instance to bind pages to.
   */
  public static PackPagerAdapter createPackPagerAdapter(PackPickerView view, PackInfo[] packs,
      PackInfo defaultPack) {
    return view.new PackPagerAdapter(packs, defaultPack);
  }

  /**
   * Replaces only the first pair of "**" markers with opening and closing bold-and-color tags. For
   * example, "Get **2.99** now" becomes "Get <b><font color='#F65F4D'>2.99</font></b> now". Text
   * with a single marker gets the opening tag only, and null or empty input returns "".
   */
  public static String formatBoldMarkup(String src) {
    if (TextUtils.isEmpty(src)) {
      return "";
    } else {
      return src.replaceFirst("\\*\\*", "<b><font color='#F65F4D'>")
          .replaceFirst("\\*\\*", "</font></b>");
    }
  }

  private void setupTabs(final PackInfo[] packInfos) {
    TabLayout tabs = tabLayout;
    tabs.removeAllTabs();

    // One tab more than there are packs: tab 0 is the recent tab, and tab p shows packInfos[p -
    // 1]. With 3 packs this gives 4 tabs, and tab 2 shows the icon of packInfos[1].
    for (int p = 0, len = packInfos.length + 1; p < len; p++) {
      TabLayout.Tab tab = tabs.newTab();
      View tabView = View.inflate(getContext(), R.layout.sticker_tab_item, null);
      SimpleDraweeView iconView = ButterKnife.findById(tabView, R.id.tab_icon);
      View newView = ButterKnife.findById(tabView, R.id.tab_new);
      if (p == 0) {
        iconView.setBackgroundResource(R.drawable.ic_community_recent);
        newView.setVisibility(View.GONE);
      } else {
        PackInfo info = packInfos[p - 1];
        newView.setVisibility(GONE);
        iconView.setImageURI(Uri.parse(info.getIcon()));
      }
      tab.setCustomView(tabView);
      tabs.addTab(tab);
    }
    tabs.setTabGravity(TabLayout.GRAVITY_FILL);
    tabs.setTabMode(TabLayout.MODE_SCROLLABLE);

    ViewPager viewPager1 = this.viewPager;
    // Linking the listeners both ways keeps the tab strip and the pager in step, whichever of them
    // the user moves.
    viewPager1.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
    tabs.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager1));
    Observable packsObservable = Observable.create(new PacksByIdOnSubscribe(packManager))
        .map(new StickersByIdFunc())
        .map(new RecentPackFromPrefsFunc(packManager));
    // The recent pack loads off the main thread and arrives on it, where the adapter is set.
    // Errors are swallowed, so on failure the pager keeps whatever adapter it had.
    packsObservable
        .compose(RXUtils.ioToMainThread())
        .subscribe(new Action1<RecentUsePackInfo>() {
          @Override
          public void call(RecentUsePackInfo recent) {
            // Each delivery builds a new adapter, with the recent pack at position 0. Pages cached
            // for the previous adapter are dropped so the new one binds fresh pages.
            pageViews.clear();
            viewPager.setAdapter(mergePacks(PackPickerView.this, packInfos, recent));
          }
        }, new ErrorHandlerAction(2));
    // Takes the pager position at this point, so the first refresh runs before the new adapter is
    // delivered.
    currentPosition = viewPager1.getCurrentItem();
    refresh();
    // Moving to a different page drops the selection and disables posting, because the selected
    // view belongs to the old page. Reporting the same page again keeps the selection.
    viewPager1.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override public void onPageSelected(int position) {
        if (currentPosition != position) {
          if (selectedView != null) {
            selectedView.setSelected(false);
            postView.setEnabled(false);
            selectedView = null;
            selectedSticker = null;
          }
        }
        currentPosition = position;
        refresh();
      }

      @Override public void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {

      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });
  }

  /**
   * Does nothing unless GuestChecker confirms a logged-in user. After that, it opens the dialog
   * only for a non-null pack that is not enabled, so for a null pack only the login check runs.
   */
  public final void openGatingDialog(StickerInfo stickerInfo, PackInfo packInfo) {

    if (!GuestChecker.ensureLoggedIn(userInfo, accountMissingHandler, getContext())) {
      return;
    }

    if (packInfo != null && !packInfo.isEnable()) {

      String stickerId = (stickerInfo == null ? "" : stickerInfo.getId());

      // These extra keys must match what StickerPackGatingDialogActivity.onCreate reads;
      // createIntent there builds the same three extras.
      Intent intent = new Intent(getContext(), StickerPackGatingDialogActivity.class);
      intent.putExtra("pack_id", packInfo.getPid());
      intent.putExtra("sticker_id", stickerId);
      intent.putExtra("logging_source", source);
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
      getContext().startActivity(intent);
    }
  }

  public final void refresh() {
  }

  /** Told when the post button hands over the selected sticker. */
  public interface PackPickerCallback {
    /**
     * Called by the post button with the current selection, which is never null at that point.
     */
    void onStickerPicked(StickerInfo stickerInfo);

    void onStickerUnpicked(StickerInfo stickerInfo);
  }

  public PackPickerCallback callback;
  /** The composer's sticker holder, which shows the posted sticker. */
  public StickerWrapperView stickerWrapperView;

  /** Loads the packs into the tabs and pages; the flag is false at every call site. */
  public final void init(PackPickerCallback callback, boolean unused) {
    this.callback = callback;
    // Reads this.callback when clicked, so it uses whatever callback was set most recently.
    postView.setOnClickListener(v -> {
      // Without a selection, neither the callback nor the sticker holder is told anything.
      if (selectedSticker == null) return;
      if (this.callback != null) this.callback.onStickerPicked(selectedSticker);
      if (stickerWrapperView != null) stickerWrapperView.setSticker(selectedSticker);
    });
    // Tab order follows the iteration order of the values in the id map, because that order
    // becomes the array order in setupTabs.
    Observable.create(new PacksByIdOnSubscribe(packManager))
        .map(packsById -> packsById.values().toArray(new PackInfo[0]))
        .compose(RXUtils.<PackInfo[]>ioToMainThread())
        .subscribe(this::setupTabs, new ErrorHandlerAction(3));
  }

  /** The pager adapter: the recent pack first, then the packs. */
  public static PackPagerAdapter mergePacks(PackPickerView view, PackInfo[] packs,
      RecentUsePackInfo recentUse) {
    // A null pack array becomes an empty one, so the adapter still has one page: the recent pack
    // at position 0.
    return createPackPagerAdapter(view, packs == null ? new PackInfo[0] : packs, recentUse);
  }

  @Override public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    // EventBus finds handlers by the onEvent method name, so onEvent(PackUpdatedEvent) is what
    // this registration subscribes to. It is paired with unregister on detach so the bus does not
    // keep a detached view.
    EventBus.getDefault().register(this);
  }

  public void onEvent(PackManager.PackUpdatedEvent event) {
  }

  @Override public final void onDetachedFromWindow() {
    EventBus.getDefault().unregister(this);
    super.onDetachedFromWindow();
  }

  @Override public final void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
  }

  public void setSource(String source) {
    this.source = source;
  }

  public class StickerViewHolder extends RecyclerView.ViewHolder {

    public final SimpleDraweeView stickerImage;

    public StickerViewHolder(View itemView) {
      super(itemView);
      stickerImage = ButterKnife.findById(itemView, R.id.sticker);
    }
  }

  /**
   * The stickers field is mutable so that the recent grid's contents can be swapped and then
   * redrawn with notifyDataSetChanged.
   */
  public class StickPickerAdapter extends RecyclerView.Adapter {

    public StickerInfo[] stickers;

    public StickPickerAdapter(StickerInfo[] stickers) {
      this.stickers = stickers;
    }

    @Override public final int getItemCount() {
      return stickers.length;
    }

    @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View itemView = View.inflate(getContext(), R.layout.sticker_item, null);
      return new StickerViewHolder(itemView);
    }

    @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      StickerViewHolder stickHolder = (StickerViewHolder) holder;
      // Leaves a bound holder unchanged when there are no stickers.
      if (stickers == null || stickers.length == 0) {
        return;
      }
      final StickerInfo stickerInfo = stickers[position];

      Uri parse = Uri.parse(stickerInfo.getIcon());
      // Resize options make Fresco decode the icon at no more than 60 by 46 dp, converted to
      // pixels, instead of at full size.
      ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(parse)
          .setResizeOptions(new ResizeOptions(resourceUtil.dpToPx(60),
              resourceUtil.dpToPx(46)
          ))
          .build();
      // Passing the recycled view's old controller lets Fresco reuse it rather than build a new
      // one from scratch.
      AbstractDraweeController controller =
          Fresco.newDraweeControllerBuilder()
              .setOldController(stickHolder.stickerImage.getController())
              .setImageRequest(imageRequest)
              .setControllerListener(new BaseControllerListener<Object>())
              .build();

      // Each bind builds a new hierarchy that shows a progress bar while the icon loads and fits
      // the finished image inside the cell.
      GenericDraweeHierarchy draweeHierarchy =
          new GenericDraweeHierarchyBuilder(PackPickerView.this.getResources())
              .setProgressBarImage(new ProgressBarDrawable())
              .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
              .build();
      stickHolder.stickerImage.setHierarchy(draweeHierarchy);
      stickHolder.stickerImage.setController(controller);

      // A new listener on each bind captures this position's sticker, so a recycled cell never
      // acts on the sticker it showed before.
      stickHolder.itemView.setOnClickListener(new StickerClickListener(stickHolder, stickerInfo));
    }
  }

  /**
   * Position 0 shows defaultPack, which is the recent pack, and position n shows packs[n - 1]. The
   * count is packs.length + 1, or 0 when packs is null.
   */
  public class PackPagerAdapter extends PagerAdapter {

    public final PackInfo[] packs;
    public final PackInfo defaultPack;

    public PackPagerAdapter(PackInfo[] packs, PackInfo defaultPack) {
      this.packs = packs;
      this.defaultPack = defaultPack;
    }

    @Override public final int getCount() {
      return packs == null ? 0 : packs.length + 1;
    }

    /**
     * Each page object is the page view itself, so identity is enough to match them.
     */
    @Override public final boolean isViewFromObject(View view, Object o) {
      return view == o;
    }

    @Override public final Object instantiateItem(ViewGroup container, int position) {
      // Reuses the cached page for this position if it is still alive; otherwise it inflates a new
      // page and caches it with its holder as tag.
      View view = pageViews.get(position) == null ? null : pageViews.get(position).get();
      if (view == null) {
        view = View.inflate(getContext(), R.layout.pack_picker_item, null);
        PackItemHolder holder;
        if (position == 0) {
          holder = new PackItemHolder(view, defaultPack);
        } else {
          holder = new PackItemHolder(view, packs[position - 1]);
        }
        pageViews.put(position, new WeakReference<>(view));
        view.setTag(holder);
      }

      // A reused page may still be attached to a container, and Android's addView throws for a
      // child that already has a parent, so the page is detached first.
      if (view.getParent() != null) {
        ((ViewGroup) view.getParent()).removeView(view);
      }
      container.addView(view);
      return view;
    }

    @Override public final void destroyItem(ViewGroup container, int position, Object object) {
      // Finds the page through pageViews rather than through the object passed in. The view stays
      // cached for the next instantiateItem at that position.
      View view = pageViews.get(position) == null ? null : pageViews.get(position).get();
      if (view != null) {
        container.removeView(view);
      }
    }

    /**
     * Binds a page when it is first inflated. The text and grid are set once here, not on later
     * reuse of the page.
     */
    public class PackItemHolder {

      public final TextView nameView;
      public final TextView describeView;

      public PackItemHolder(View view, PackInfo packInfo) {
        nameView = ButterKnife.findById(view, R.id.pack_name);
        describeView = ButterKnife.findById(view, R.id.pack_describe);
        RecyclerView stickerList = ButterKnife.findById(view, R.id.sticker_picker);

        nameView.setText(packInfo.getName());
        // The recent pack has no purchase text.
        if (packInfo instanceof RecentUsePackInfo) {
          describeView.setText("");
        } else {
          // Usable packs show a fixed label, one for free packs and another for every other
          // purchase type.
          if (packInfo.isEnable()) {
            if (packInfo.getPurchaseType() == StickerPackPurchaseType.FREE) {
              describeView.setText(R.string.pack_free);
            } else {
              describeView.setText(R.string.pack_purchased);
            }
          } else {
            // should able to click
            if (packInfo.getPurchaseType() == StickerPackPurchaseType.ALC) {
              // For example, an ALC pack priced 1.99 with no priceText gets pack_need_pay filled
              // with the type name and 1.99. A priceText such as "Only **1.99**" replaces that
              // string and comes out bold and colored after formatBoldMarkup and Html.fromHtml.
              String textToDisplay = PackPickerView.this.getResources().getString(
                  R.string.pack_need_pay,
                  packInfo.getPurchaseType()
                      .toString(),
                  packInfo.getPrice());
              if (packInfo.getPriceText() != null) {
                textToDisplay = packInfo.getPriceText();
              }
              textToDisplay = PackPickerView.formatBoldMarkup(textToDisplay);
              describeView.setText(Html.fromHtml(textToDisplay));
            } else if (packInfo.getPurchaseType() == StickerPackPurchaseType.PREMIUM) {
              // Premium packs prefer their priceText and otherwise fall back to the premium_only
              // string.
              if (packInfo.getPriceText() != null) {
                String textToDisplay = packInfo.getPriceText();
                textToDisplay = PackPickerView.formatBoldMarkup(textToDisplay);
                describeView.setText(Html.fromHtml(textToDisplay));
              } else {
                describeView.setText(R.string.premium_only);
              }
            }

            // Every disabled pack gets this click, including purchase types whose text is left
            // unset above.
            describeView.setOnClickListener(new PurchasListenr(packInfo));
          }
        }

        // Four columns, scrolling vertically.
        GridLayoutManager layoutManager =
            new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false);

        stickerList.setLayoutManager(layoutManager);
        // Only the recent page's adapter is kept in a field, because sticker clicks later rewrite
        // its contents. The other pages' adapters stay local to their grids.
        if (packInfo instanceof RecentUsePackInfo) {
          stickerAdapter =
              new StickPickerAdapter(packInfo.getStickerInfos());
          stickerList.setAdapter(stickerAdapter);
        } else {
          StickPickerAdapter adapter =
              new StickPickerAdapter(packInfo.getStickerInfos());
          stickerList.setAdapter(adapter);
        }
      }
    }
  }

  /**
   * Created anew for each bind. Each click subscribes to observePack again for the sticker's pack.
   */
  public final class StickerClickListener implements View.OnClickListener {
    public final StickerViewHolder holder;
    public final StickerInfo sticker;

    public StickerClickListener(StickerViewHolder holder, StickerInfo sticker) {
      this.holder = holder;
      this.sticker = sticker;
    }

    @Override public void onClick(final View view) {
      packManager.observePack(sticker.getPackId())
          .compose(RXUtils.<PackInfo>ioToMainThread())
          .subscribe(new Action1<PackInfo>() {
            @Override public void call(PackInfo packInfo) {
              // A missing or disabled pack routes to the gating dialog; with a null pack that call
              // goes no further than the login check.
              if (packInfo == null || !packInfo.isEnable()) {
                openGatingDialog(sticker, packInfo);
              } else {
                // Only one sticker view is selected at a time; tapping the same view again keeps
                // it selected.
                if (selectedView != null && selectedView != view) {
                  selectedView.setSelected(false);
                }
                view.setSelected(true);
                selectedView = view;

                // The recent pack is rebuilt only when the click happens outside page 0. The chain
                // maps through MoveToRecentFunc for this sticker, and its stickers replace the
                // recent grid's contents.
                if (currentPosition != 0) {
                  Observable recentPackObservable = Observable.create(new PacksByIdOnSubscribe(packManager))
                      .map(new StickersByIdFunc())
                      .map(new RecentPackFromPrefsFunc(packManager))
                      .map(new MoveToRecentFunc(packManager, sticker));
                  recentPackObservable
                      .compose(RXUtils.ioToMainThread())
                      .subscribe(new Action1<RecentUsePackInfo>() {
                        @Override public void call(RecentUsePackInfo info) {
                          stickerAdapter.stickers = info.getStickerInfos();
                          stickerAdapter.notifyDataSetChanged();
                        }
                      }, new ErrorHandlerAction(1));
                }

                // The selection is set right away, without waiting for the recent grid update to
                // arrive.
                selectedSticker = sticker;

                refresh();

                Blaster.logEvent("button_click_sticker_in_kb",
                    "pack_id",
                    sticker.getPackId(),
                    "sticker_id",
                    sticker.getId(),
                    "source",
                    source);
              }
            }
          }, new ErrorHandlerAction(0));
    }
  }

  /**
   * OnClickListener here resolves to View.OnClickListener, inherited through FrameLayout. The
   * click opens the gating dialog with no sticker.
   */
  public class PurchasListenr implements OnClickListener {
    public final PackInfo packInfo;

    public PurchasListenr(PackInfo packInfo) {
      this.packInfo = packInfo;
    }

    @Override public void onClick(View view) {
      openGatingDialog(null, packInfo);
    }
  }
}
