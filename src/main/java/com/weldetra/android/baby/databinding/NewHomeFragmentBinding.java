/*
 * Holds typed references to the home screen's views under a CoordinatorLayout root. bind looks up
 * thirteen child views by id in a fixed order and passes them to the constructor; the first id not
 * found ends the search and raises a NullPointerException naming that id. The constructor only
 * stores its arguments and stores the ComposeView twice, as composeView and as analysisNews.
 * Callers pass an already inflated root to bind.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.baby.ui.homeredesign.HomeLogCards;
import com.weldetra.android.baby.ui.newhome.HomeTopNavView;
import com.weldetra.android.baby.ui.newhome.cards.AnnouncementCard;
import com.weldetra.android.baby.ui.newhome.cards.PremiumPurchaseBar;
import com.weldetra.android.baby.ui.newhome.cards.ProductPromoBar;
import com.weldetra.android.baby.ui.newhome.cards.widgets.FabAnalysisButton;
import com.google.android.material.appbar.AppBarLayout;
import com.weldetra.android.baby.R;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once in the constructor.
 */
public final class NewHomeFragmentBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final AnnouncementCard announcementCard;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final FabAnalysisButton fabAnalysisButton;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final HomeLogCards logCards;

    @NonNull
    public final HomeTopNavView topNav;

    @NonNull
    public final PremiumPurchaseBar premiumPurchaseBar;

    @NonNull
    public final ProductPromoBar productPromoBar;

    @NonNull
    public final ImageView fabLog;

    @NonNull
    public final LinearLayout containerFabs;

    /** The analysis count badge over the fabs: the same view as composeView. */
    @NonNull
    public final ComposeView analysisNews;

    /**
     * Takes the root plus thirteen child views; analysisNews is not a parameter and gets the
     * composeView argument.
     */
    public NewHomeFragmentBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull AnnouncementCard announcementCard,
            @NonNull ComposeView composeView,
            @NonNull AppBarLayout appBar,
            @NonNull LinearLayout contentLayout,
            @NonNull FabAnalysisButton fabAnalysisButton,
            @NonNull RelativeLayout headerLayout,
            @NonNull FragmentContainerView fragmentContainer,
            @NonNull HomeLogCards logCards,
            @NonNull HomeTopNavView topNav,
            @NonNull PremiumPurchaseBar premiumPurchaseBar,
            @NonNull ProductPromoBar productPromoBar,
            @NonNull ImageView fabLog,
            @NonNull LinearLayout containerFabs) {
        this.rootView = rootView;
        this.announcementCard = announcementCard;
        this.composeView = composeView;
        this.appBar = appBar;
        this.contentLayout = contentLayout;
        this.fabAnalysisButton = fabAnalysisButton;
        this.headerLayout = headerLayout;
        this.fragmentContainer = fragmentContainer;
        this.logCards = logCards;
        this.topNav = topNav;
        this.premiumPurchaseBar = premiumPurchaseBar;
        this.productPromoBar = productPromoBar;
        this.fabLog = fabLog;
        this.containerFabs = containerFabs;
        this.analysisNews = composeView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

  @NonNull
  public static NewHomeFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set just before each lookup, so after a break it holds the id that was not found, and
    // the views after it are never looked up. Example: if announcementCard and composeView are
    // found but app_bar is not, id is R.id.app_bar and the message ends with that resource's full
    // name.
    missingId: {
      id = R.id.announcementCard;
      AnnouncementCard announcementCard = ViewBindings.findChildViewById(rootView, id);
      if (announcementCard == null) {
        break missingId;
      }
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.fabAnalysisButton;
      FabAnalysisButton fabAnalysisButton = ViewBindings.findChildViewById(rootView, id);
      if (fabAnalysisButton == null) {
        break missingId;
      }
      id = R.id.headerLayout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }
      id = R.id.logCards;
      HomeLogCards logCards = ViewBindings.findChildViewById(rootView, id);
      if (logCards == null) {
        break missingId;
      }
      id = R.id.topNav;
      HomeTopNavView topNav = ViewBindings.findChildViewById(rootView, id);
      if (topNav == null) {
        break missingId;
      }
      id = R.id.premiumPurchaseBar;
      PremiumPurchaseBar premiumPurchaseBar = ViewBindings.findChildViewById(rootView, id);
      if (premiumPurchaseBar == null) {
        break missingId;
      }
      id = R.id.productPromoBar;
      ProductPromoBar productPromoBar = ViewBindings.findChildViewById(rootView, id);
      if (productPromoBar == null) {
        break missingId;
      }
      id = R.id.fab_log;
      ImageView fabLog = ViewBindings.findChildViewById(rootView, id);
      if (fabLog == null) {
        break missingId;
      }
      id = R.id.container_fabs;
      LinearLayout containerFabs = ViewBindings.findChildViewById(rootView, id);
      if (containerFabs == null) {
        break missingId;
      }

      // The root is cast only after every child has been found.
      return new NewHomeFragmentBinding((CoordinatorLayout) rootView, announcementCard, composeView, appBar, contentLayout, fabAnalysisButton, headerLayout, fragmentContainer, logCards, topNav, premiumPurchaseBar, productPromoBar, fabLog, containerFabs);
    }
    // getResourceName throws Resources.NotFoundException if the id has no name, and that exception
    // would replace the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
