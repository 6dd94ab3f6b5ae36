package com.weldetra.android.baby.databinding;

import android.view.View;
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

/**
 * Holds the home fragment's views. Every field is set once in the constructor and is non-null by
 * contract.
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

    /**
     * The views are stored as given, with no lookup or null check here, so they must all come from
     * the same inflated layout for getRoot to match them.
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
            @NonNull ProductPromoBar productPromoBar) {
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
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the coordinator passed in, the top of this layout.
        return rootView;
    }
}
