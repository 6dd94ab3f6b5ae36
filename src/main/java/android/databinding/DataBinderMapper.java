/*
 * Turns a layout resource id into the generated data-binding object for a view that was already
 * inflated from that layout. The single static method switches on the id, and the matching case
 * calls the static bind(view, bindingComponent) of that layout's binding class and returns its
 * result, typed as ViewDataBinding. Any id not listed as a case falls through to a null return.
 * The class keeps no state between calls, so calls can happen in any order and need no setup
 * first.
 */
package android.databinding;

import android.view.View;

import com.weldetra.android.baby.databinding.AccountSettingsActivityBinding;
import com.weldetra.android.baby.databinding.AppGalleryActivityBinding;
import com.weldetra.android.baby.databinding.AppItemBinding;
import com.weldetra.android.baby.databinding.ArticleCategoryActivityBinding;
import com.weldetra.android.baby.databinding.ArticleCategoryItemBinding;
import com.weldetra.android.baby.databinding.ArticleChapterActivityBinding;
import com.weldetra.android.baby.databinding.ArticleItemBinding;
import com.weldetra.android.baby.databinding.BabyBornDialogFragmentBinding;
import com.weldetra.android.baby.databinding.BabyProfileActivityBinding;
import com.weldetra.android.baby.databinding.BabyProfileBirthInfoSectionBinding;
import com.weldetra.android.baby.databinding.BabyProfileFamilyMemberItemBinding;
import com.weldetra.android.baby.databinding.BabyProfileMeasurementInputBinding;
import com.weldetra.android.baby.databinding.BabyProfileProfileSectionBinding;
import com.weldetra.android.baby.databinding.ChartDailyLogSummaryBinding;
import com.weldetra.android.baby.databinding.ChartGrowthBirthLogBinding;
import com.weldetra.android.baby.databinding.ChartGrowthFragmentBinding;
import com.weldetra.android.baby.databinding.ChartGrowthLogBinding;
import com.weldetra.android.baby.databinding.ChartGrowthLogItemsBinding;
import com.weldetra.android.baby.databinding.ChartSummaryActivityBinding;
import com.weldetra.android.baby.databinding.ChartSummaryListItemBinding;
import com.weldetra.android.baby.databinding.CreateBabyActivityBinding;
import com.weldetra.android.baby.databinding.DialogEnterTimeBinding;
import com.weldetra.android.baby.databinding.DiaperLogActivityBinding;
import com.weldetra.android.baby.databinding.DiaperLogPooBinding;
import com.weldetra.android.baby.databinding.FeedingBottleFragmentBinding;
import com.weldetra.android.baby.databinding.FeedingBreastFragmentBinding;
import com.weldetra.android.baby.databinding.FeedingBreastFragmentManualModeBinding;
import com.weldetra.android.baby.databinding.FeedingBreastFragmentTimerModeBinding;
import com.weldetra.android.baby.databinding.FeedingLogActivityBinding;
import com.weldetra.android.baby.databinding.FeedingSolidsFragmentBinding;
import com.weldetra.android.baby.databinding.FragmentSummaryListBinding;
import com.weldetra.android.baby.databinding.GalleryItemBinding;
import com.weldetra.android.baby.databinding.GalleryItemNewBinding;
import com.weldetra.android.baby.databinding.GalleryItemTutorialBinding;
import com.weldetra.android.baby.databinding.GalleryItemWithoutImageBinding;
import com.weldetra.android.baby.databinding.HelpCenterActivityBinding;
import com.weldetra.android.baby.databinding.HomeBabyBornCardBinding;
import com.weldetra.android.baby.databinding.HomeDailyArticleCardBinding;
import com.weldetra.android.baby.databinding.HomeGalleryActivityBinding;
import com.weldetra.android.baby.databinding.HomeGlowPromCardBinding;
import com.weldetra.android.baby.databinding.HomeMilestoneItemBinding;
import com.weldetra.android.baby.databinding.HomeMilestoneItemWithoutImageBinding;
import com.weldetra.android.baby.databinding.HomeMoreBottomSheetBinding;
import com.weldetra.android.baby.databinding.HomeNurturePromCardBinding;
import com.weldetra.android.baby.databinding.HomePremiumCardBinding;
import com.weldetra.android.baby.databinding.HomeQuickLogCardBinding;
import com.weldetra.android.baby.databinding.HomeQuickLogCardItemBinding;
import com.weldetra.android.baby.databinding.HomeRatingCardBinding;
import com.weldetra.android.baby.databinding.HomeSwitchBabyDialogBabyItemBinding;
import com.weldetra.android.baby.databinding.HomeSwitchBabyDialogBinding;
import com.weldetra.android.baby.databinding.IngredientItemBinding;
import com.weldetra.android.baby.databinding.IngredientLabelItemBinding;
import com.weldetra.android.baby.databinding.InsightPopDateBinding;
import com.weldetra.android.baby.databinding.InsightPopEmptyBinding;
import com.weldetra.android.baby.databinding.InsightPopHeaderBinding;
import com.weldetra.android.baby.databinding.InsightPopItemBinding;
import com.weldetra.android.baby.databinding.InviteCaregiverDialogBinding;
import com.weldetra.android.baby.databinding.MainActivityBinding;
import com.weldetra.android.baby.databinding.MainChooseFirstBabyListItemBinding;
import com.weldetra.android.baby.databinding.MedicineActivityBinding;
import com.weldetra.android.baby.databinding.MedicineListItemBinding;
import com.weldetra.android.baby.databinding.MilestoneCategoryHeadBinding;
import com.weldetra.android.baby.databinding.MilestoneCreationActivityBinding;
import com.weldetra.android.baby.databinding.MilestoneListItemBinding;
import com.weldetra.android.baby.databinding.MilestoneListTutorialItemBinding;
import com.weldetra.android.baby.databinding.MilestoneSampleItemBinding;
import com.weldetra.android.baby.databinding.MilestoneShareBinding;
import com.weldetra.android.baby.databinding.MilestoneShareGroupBinding;
import com.weldetra.android.baby.databinding.MilestoneShareGroupFooterBinding;
import com.weldetra.android.baby.databinding.NotificationItemBinding;
import com.weldetra.android.baby.databinding.ProfileBabyItemBinding;
import com.weldetra.android.baby.databinding.ProfileCaregiverItemBinding;
import com.weldetra.android.baby.databinding.ProfileFragmentBinding;
import com.weldetra.android.baby.databinding.PumpAmountInputDialogBinding;
import com.weldetra.android.baby.databinding.PumpLogActivityBinding;
import com.weldetra.android.baby.databinding.PumpingLogManualModeBinding;
import com.weldetra.android.baby.databinding.PumpingLogTimerModeBinding;
import com.weldetra.android.baby.databinding.SearchIngredientItemBinding;
import com.weldetra.android.baby.databinding.SearchIngredientLabelItemBinding;
import com.weldetra.android.baby.databinding.SearchIngredientsActivityBinding;
import com.weldetra.android.baby.databinding.SignInActivityBinding;
import com.weldetra.android.baby.databinding.SignInForgetPasswordDialogBinding;
import com.weldetra.android.baby.databinding.SignUpActivityBinding;
import com.weldetra.android.baby.databinding.SleepingLogActivityBinding;
import com.weldetra.android.baby.databinding.SleepingLogActivityManualModeBinding;
import com.weldetra.android.baby.databinding.SleepingLogActivityTimerModeBinding;
import com.weldetra.android.baby.databinding.SummaryChartBottleContentBinding;
import com.weldetra.android.baby.databinding.SummaryChartBreastfeedContentBinding;
import com.weldetra.android.baby.databinding.SummaryChartDiaperContentBinding;
import com.weldetra.android.baby.databinding.SummaryChartPumpContentBinding;
import com.weldetra.android.baby.databinding.SummaryChartSleepContentBinding;
import com.weldetra.android.baby.databinding.SummaryChartSolidsContentBinding;
import com.weldetra.android.baby.databinding.SummaryListFilterItemBinding;
import com.weldetra.android.baby.databinding.SummaryTutorialItemBinding;
import com.weldetra.android.baby.databinding.SymptomViewBinding;
import com.weldetra.android.baby.databinding.SymptomsActivityBinding;
import com.weldetra.android.baby.databinding.TemperatureActivityBinding;
import com.weldetra.android.baby.databinding.WeightInputBinding;
import com.weldetra.android.baby.databinding.WelcomeSlideBinding;

/**
 * Holds one compile-time constant and one static lookup method, with no instance fields. A new
 * layout is registered by adding its binding import and one case in the switch below.
 */
class DataBinderMapper {
    /**
     * A static final int set from a constant expression is inlined by the Java compiler into other
     * classes that read it, so changing this value takes effect there only after those classes are
     * recompiled too.
     */
    final static int a = 14;

    /**
     * The constructor does nothing and there are no instance fields, so any number of instances
     * can be created and method a needs none of them.
     */
    public DataBinderMapper() {
    }

    // layoutId is a layout resource id; unknown layouts yield null
    public static ViewDataBinding a(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Matching is by exact int equality only, with no ranges. Case order has no effect on
        // which branch runs, and Java rejects duplicate case labels at compile time, so each id
        // maps to at most one binding class. The cases are kept in ascending id order, which makes
        // a missing id easy to spot.
        switch (layoutId) {
            // For example, 2130968608 lies between this case's neighbours 2130968607 and
            // 2130968609 but matches neither, so it skips every case and reaches the final null
            // return.
            case 2130968601: return AccountSettingsActivityBinding.bind(view, bindingComponent);
            case 2130968607: return AppGalleryActivityBinding.bind(view, bindingComponent);
            case 2130968609: return AppItemBinding.bind(view, bindingComponent);
            case 2130968610: return ArticleCategoryActivityBinding.bind(view, bindingComponent);
            case 2130968611: return ArticleCategoryItemBinding.bind(view, bindingComponent);
            case 2130968612: return ArticleChapterActivityBinding.bind(view, bindingComponent);
            case 2130968613: return ArticleItemBinding.bind(view, bindingComponent);
            // The five baby-profile ids from 2130968628 to 2130968632 are consecutive, so an id
            // off by one still matches a case but returns a different binding class. A caller that
            // then casts the result to the class it expected gets a ClassCastException, not a
            // null.
            case 2130968627: return BabyBornDialogFragmentBinding.bind(view, bindingComponent);
            case 2130968628: return BabyProfileActivityBinding.bind(view, bindingComponent);
            case 2130968629: return BabyProfileBirthInfoSectionBinding.bind(view, bindingComponent);
            case 2130968630: return BabyProfileFamilyMemberItemBinding.bind(view, bindingComponent);
            case 2130968631: return BabyProfileMeasurementInputBinding.bind(view, bindingComponent);
            case 2130968632: return BabyProfileProfileSectionBinding.bind(view, bindingComponent);
            // 2130968653 has no case between this id and the next one, so it returns null, and so
            // does 2130968658 further down in the chart group.
            case 2130968652: return ChartDailyLogSummaryBinding.bind(view, bindingComponent);
            case 2130968654: return ChartGrowthBirthLogBinding.bind(view, bindingComponent);
            case 2130968655: return ChartGrowthFragmentBinding.bind(view, bindingComponent);
            case 2130968656: return ChartGrowthLogBinding.bind(view, bindingComponent);
            case 2130968657: return ChartGrowthLogItemsBinding.bind(view, bindingComponent);
            case 2130968659: return ChartSummaryActivityBinding.bind(view, bindingComponent);
            case 2130968663: return ChartSummaryListItemBinding.bind(view, bindingComponent);
            case 2130968749: return CreateBabyActivityBinding.bind(view, bindingComponent);
            case 2130968762: return DialogEnterTimeBinding.bind(view, bindingComponent);
            case 2130968764: return DiaperLogActivityBinding.bind(view, bindingComponent);
            case 2130968765: return DiaperLogPooBinding.bind(view, bindingComponent);
            // The breast-feeding fragment and its manual-mode and timer-mode parts are separate
            // layouts, each with its own id and binding class. The caller must pass the id of the
            // layout the view was actually inflated from.
            case 2130968770: return FeedingBottleFragmentBinding.bind(view, bindingComponent);
            case 2130968771: return FeedingBreastFragmentBinding.bind(view, bindingComponent);
            case 2130968772: return FeedingBreastFragmentManualModeBinding.bind(view, bindingComponent);
            case 2130968773: return FeedingBreastFragmentTimerModeBinding.bind(view, bindingComponent);
            case 2130968774: return FeedingLogActivityBinding.bind(view, bindingComponent);
            case 2130968776: return FeedingSolidsFragmentBinding.bind(view, bindingComponent);
            case 2130968779: return FragmentSummaryListBinding.bind(view, bindingComponent);
            // The four gallery item variants each bind through their own class. Code that builds
            // one of them must pair the view with that variant's own id, since no case here checks
            // what the view's layout really is.
            case 2130968780: return GalleryItemBinding.bind(view, bindingComponent);
            case 2130968782: return GalleryItemNewBinding.bind(view, bindingComponent);
            case 2130968783: return GalleryItemTutorialBinding.bind(view, bindingComponent);
            case 2130968784: return GalleryItemWithoutImageBinding.bind(view, bindingComponent);
            case 2130968788: return HelpCenterActivityBinding.bind(view, bindingComponent);
            // The home-screen cards run from 2130968789 to 2130968805, with gaps at 2130968791,
            // 2130968794, 2130968798, 2130968800 and 2130968801. Any of those gap ids returns
            // null.
            case 2130968789: return HomeBabyBornCardBinding.bind(view, bindingComponent);
            case 2130968790: return HomeDailyArticleCardBinding.bind(view, bindingComponent);
            case 2130968792: return HomeGalleryActivityBinding.bind(view, bindingComponent);
            case 2130968793: return HomeGlowPromCardBinding.bind(view, bindingComponent);
            case 2130968795: return HomeMilestoneItemBinding.bind(view, bindingComponent);
            case 2130968796: return HomeMilestoneItemWithoutImageBinding.bind(view, bindingComponent);
            case 2130968797: return HomeMoreBottomSheetBinding.bind(view, bindingComponent);
            case 2130968799: return HomeNurturePromCardBinding.bind(view, bindingComponent);
            case 2130968802: return HomePremiumCardBinding.bind(view, bindingComponent);
            case 2130968803: return HomeQuickLogCardBinding.bind(view, bindingComponent);
            case 2130968804: return HomeQuickLogCardItemBinding.bind(view, bindingComponent);
            case 2130968805: return HomeRatingCardBinding.bind(view, bindingComponent);
            // The imports are sorted by class name, which puts the baby-item binding before the
            // dialog binding, but the cases are sorted by id, so here the dialog (2130968806)
            // comes before its item (2130968807).
            case 2130968806: return HomeSwitchBabyDialogBinding.bind(view, bindingComponent);
            case 2130968807: return HomeSwitchBabyDialogBabyItemBinding.bind(view, bindingComponent);
            case 2130968809: return IngredientItemBinding.bind(view, bindingComponent);
            case 2130968810: return IngredientLabelItemBinding.bind(view, bindingComponent);
            // The insight pop ids skip 2130968815 and 2130968816, so those two return null even
            // though the numbers on both sides are mapped.
            case 2130968813: return InsightPopDateBinding.bind(view, bindingComponent);
            case 2130968814: return InsightPopEmptyBinding.bind(view, bindingComponent);
            case 2130968817: return InsightPopHeaderBinding.bind(view, bindingComponent);
            case 2130968818: return InsightPopItemBinding.bind(view, bindingComponent);
            case 2130968820: return InviteCaregiverDialogBinding.bind(view, bindingComponent);
            // Every branch passes bindingComponent through unchanged, and the switch neither reads
            // nor checks it, so whatever the caller supplies reaches each bind call as is.
            case 2130968822: return MainActivityBinding.bind(view, bindingComponent);
            case 2130968823: return MainChooseFirstBabyListItemBinding.bind(view, bindingComponent);
            case 2130968824: return MedicineActivityBinding.bind(view, bindingComponent);
            case 2130968825: return MedicineListItemBinding.bind(view, bindingComponent);
            case 2130968826: return MilestoneCategoryHeadBinding.bind(view, bindingComponent);
            case 2130968827: return MilestoneCreationActivityBinding.bind(view, bindingComponent);
            case 2130968829: return MilestoneListItemBinding.bind(view, bindingComponent);
            case 2130968830: return MilestoneListTutorialItemBinding.bind(view, bindingComponent);
            case 2130968831: return MilestoneSampleItemBinding.bind(view, bindingComponent);
            // The milestone share layout, its group and its group footer each have their own id.
            // The group and footer ids 2130968833 and 2130968834 sit right after the share id
            // 2130968832.
            case 2130968832: return MilestoneShareBinding.bind(view, bindingComponent);
            case 2130968833: return MilestoneShareGroupBinding.bind(view, bindingComponent);
            case 2130968834: return MilestoneShareGroupFooterBinding.bind(view, bindingComponent);
            case 2130968837: return NotificationItemBinding.bind(view, bindingComponent);
            // A jump from 2130968837 to 2130968865 leaves every id in between unmapped, so each of
            // them returns null.
            case 2130968865: return ProfileBabyItemBinding.bind(view, bindingComponent);
            case 2130968866: return ProfileCaregiverItemBinding.bind(view, bindingComponent);
            case 2130968867: return ProfileFragmentBinding.bind(view, bindingComponent);
            // The pump-log activity and its manual-mode and timer-mode sections map to separate
            // binding classes, in the same pattern as the feeding and sleeping groups.
            case 2130968869: return PumpAmountInputDialogBinding.bind(view, bindingComponent);
            case 2130968870: return PumpLogActivityBinding.bind(view, bindingComponent);
            case 2130968871: return PumpingLogManualModeBinding.bind(view, bindingComponent);
            case 2130968872: return PumpingLogTimerModeBinding.bind(view, bindingComponent);
            case 2130968877: return SearchIngredientItemBinding.bind(view, bindingComponent);
            case 2130968878: return SearchIngredientLabelItemBinding.bind(view, bindingComponent);
            case 2130968879: return SearchIngredientsActivityBinding.bind(view, bindingComponent);
            // The sign-in activity, its forgotten-password dialog and the sign-up activity take
            // the consecutive ids 2130968884 to 2130968886.
            case 2130968884: return SignInActivityBinding.bind(view, bindingComponent);
            case 2130968885: return SignInForgetPasswordDialogBinding.bind(view, bindingComponent);
            case 2130968886: return SignUpActivityBinding.bind(view, bindingComponent);
            // The sleeping-log activity and its manual-mode and timer-mode layouts take 2130968887
            // to 2130968889. A caller that switches modes must bind each view with the id of the
            // layout used for that mode.
            case 2130968887: return SleepingLogActivityBinding.bind(view, bindingComponent);
            case 2130968888: return SleepingLogActivityManualModeBinding.bind(view, bindingComponent);
            case 2130968889: return SleepingLogActivityTimerModeBinding.bind(view, bindingComponent);
            // The summary chart contents skip 2130968901, so that id returns null while the ids on
            // both sides of it bind.
            case 2130968898: return SummaryChartBottleContentBinding.bind(view, bindingComponent);
            case 2130968899: return SummaryChartBreastfeedContentBinding.bind(view, bindingComponent);
            case 2130968900: return SummaryChartDiaperContentBinding.bind(view, bindingComponent);
            case 2130968902: return SummaryChartPumpContentBinding.bind(view, bindingComponent);
            case 2130968903: return SummaryChartSleepContentBinding.bind(view, bindingComponent);
            case 2130968904: return SummaryChartSolidsContentBinding.bind(view, bindingComponent);
            case 2130968906: return SummaryListFilterItemBinding.bind(view, bindingComponent);
            case 2130968907: return SummaryTutorialItemBinding.bind(view, bindingComponent);
            // The symptom view and symptoms activity bindings are two distinct classes with
            // neighbouring ids, so passing the wrong one of the pair still returns an object, just
            // of the other type.
            case 2130968910: return SymptomViewBinding.bind(view, bindingComponent);
            case 2130968911: return SymptomsActivityBinding.bind(view, bindingComponent);
            case 2130968912: return TemperatureActivityBinding.bind(view, bindingComponent);
            // 2130968919 and 2130968921 are the last two mapped ids. 2130968920 and every id above
            // 2130968921 match no case and return null.
            case 2130968919: return WeightInputBinding.bind(view, bindingComponent);
            case 2130968921: return WelcomeSlideBinding.bind(view, bindingComponent);
        }
        // Reached by every id without a case, including zero and negative values. Because the
        // method signals an unknown layout with null and not with an exception, callers must check
        // the result before using it.
        return null;
    }
}
