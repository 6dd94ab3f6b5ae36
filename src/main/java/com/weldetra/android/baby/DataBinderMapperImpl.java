/*
 * Maps each data-bound layout of this app to the binding class that wraps a view inflated from it,
 * and answers the reverse lookups a DataBinderMapper is asked for. A layout resource id first goes
 * through INTERNAL_LAYOUT_ID_LOOKUP to a small local number. getDataBinder turns that number into
 * a block index of fifty, checks the root view's tag against the "layout/<name>_0" string for that
 * number, and then either constructs the binding or throws. getLayoutId runs the other way, from a
 * tag string through InnerLayoutIdLookup back to the resource id, and convertBrIdToString names a
 * bindable property id through InnerBrLookup. Within this class the three static tables are only
 * read after their static initializers fill them, so every layout must agree across the lookup
 * table, its switch case and its tag key.
 */
package com.weldetra.android.baby;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.databinding.AccountSettingsActivityBindingImpl;
import com.weldetra.android.baby.databinding.ActivityAnalysisBindingImpl;
import com.weldetra.android.baby.databinding.ActivityGrowthLogBindingImpl;
import com.weldetra.android.baby.databinding.AppGalleryActivityBindingImpl;
import com.weldetra.android.baby.databinding.AppItemBindingImpl;
import com.weldetra.android.baby.databinding.ArticleCategoryActivityBindingImpl;
import com.weldetra.android.baby.databinding.ArticleCategoryItemBindingImpl;
import com.weldetra.android.baby.databinding.BabyBornDialogFragmentBindingImpl;
import com.weldetra.android.baby.databinding.BabyProfileActivityBindingImpl;
import com.weldetra.android.baby.databinding.BabyProfileBirthInfoSectionBindingImpl;
import com.weldetra.android.baby.databinding.BabyProfileFamilyMemberItemBindingImpl;
import com.weldetra.android.baby.databinding.BabyProfileMeasurementInputBindingImpl;
import com.weldetra.android.baby.databinding.BabyProfileProfileSectionBindingImpl;
import com.weldetra.android.baby.databinding.CardDfpAdsBindingImpl;
import com.weldetra.android.baby.databinding.ChartDailyLogSummaryBindingImpl;
import com.weldetra.android.baby.databinding.ChartGrowthBirthLogBindingImpl;
import com.weldetra.android.baby.databinding.ChartGrowthLogBindingImpl;
import com.weldetra.android.baby.databinding.ChartGrowthLogItemsBindingImpl;
import com.weldetra.android.baby.databinding.ChooseIngreAddCustomizeFoodDialogBindingImpl;
import com.weldetra.android.baby.databinding.ChooseIngreBottomSheetItemBindingImpl;
import com.weldetra.android.baby.databinding.ChooseIngreGridItemAddBindingImpl;
import com.weldetra.android.baby.databinding.ChooseIngreGridItemNewBindingImpl;
import com.weldetra.android.baby.databinding.ChooseIngreInputAmountDialogBindingImpl;
import com.weldetra.android.baby.databinding.ChooseIngreInputAmountUnitBindingImpl;
import com.weldetra.android.baby.databinding.CreateBabyActivityBindingImpl;
import com.weldetra.android.baby.databinding.DialogEnterDateBindingImpl;
import com.weldetra.android.baby.databinding.DialogEnterTimeBindingImpl;
import com.weldetra.android.baby.databinding.DiaperLogActivityBindingImpl;
import com.weldetra.android.baby.databinding.DiaperLogPooBindingImpl;
import com.weldetra.android.baby.databinding.FeedingBottleFragmentBindingImpl;
import com.weldetra.android.baby.databinding.FeedingBreastFragmentBindingImpl;
import com.weldetra.android.baby.databinding.FeedingBreastFragmentManualModeBindingImpl;
import com.weldetra.android.baby.databinding.FeedingBreastFragmentTimerModeBindingImpl;
import com.weldetra.android.baby.databinding.FeedingLogActivityBindingImpl;
import com.weldetra.android.baby.databinding.GalleryItemBindingImpl;
import com.weldetra.android.baby.databinding.GalleryItemNewBindingImpl;
import com.weldetra.android.baby.databinding.GalleryItemTutorialBindingImpl;
import com.weldetra.android.baby.databinding.GalleryItemWithoutImageBindingImpl;
import com.weldetra.android.baby.databinding.GrowthDataListItemBindingImpl;
import com.weldetra.android.baby.databinding.HelpCenterActivityBindingImpl;
import com.weldetra.android.baby.databinding.HomeAnalysisTutorialFragmentBindingImpl;
import com.weldetra.android.baby.databinding.HomeBabyBornCardBindingImpl;
import com.weldetra.android.baby.databinding.HomeDailyArticleCardBindingImpl;
import com.weldetra.android.baby.databinding.HomeGalleryActivityBindingImpl;
import com.weldetra.android.baby.databinding.HomeGlowPromCardBindingImpl;
import com.weldetra.android.baby.databinding.HomeMoreBottomSheetBindingImpl;
import com.weldetra.android.baby.databinding.HomeNurturePromCardBindingImpl;
import com.weldetra.android.baby.databinding.HomePremiumCardBindingImpl;
import com.weldetra.android.baby.databinding.HomeQuickLogCardBindingImpl;
import com.weldetra.android.baby.databinding.HomeQuickLogCardItemBindingImpl;
import com.weldetra.android.baby.databinding.IngredientItemBindingImpl;
import com.weldetra.android.baby.databinding.IngredientLabelItemBindingImpl;
import com.weldetra.android.baby.databinding.InsightPopDateBindingImpl;
import com.weldetra.android.baby.databinding.InsightPopEmptyBindingImpl;
import com.weldetra.android.baby.databinding.InsightPopHeaderBindingImpl;
import com.weldetra.android.baby.databinding.InviteCaregiverDialogBindingImpl;
import com.weldetra.android.baby.databinding.MainChooseFirstBabyListItemBindingImpl;
import com.weldetra.android.baby.databinding.MedicineActivityBindingImpl;
import com.weldetra.android.baby.databinding.MedicineListItemBindingImpl;
import com.weldetra.android.baby.databinding.MilestoneCategoryHeadBindingImpl;
import com.weldetra.android.baby.databinding.MilestoneCategoryHeadNewBindingImpl;
import com.weldetra.android.baby.databinding.MilestoneCreationActivityBindingImpl;
import com.weldetra.android.baby.databinding.MilestoneListItemBindingImpl;
import com.weldetra.android.baby.databinding.MilestoneListItemNewBindingImpl;
import com.weldetra.android.baby.databinding.MilestoneSampleItemBindingImpl;
import com.weldetra.android.baby.databinding.MilestoneShareBindingImpl;
import com.weldetra.android.baby.databinding.MilestoneShareGroupBindingImpl;
import com.weldetra.android.baby.databinding.MilestoneShareGroupFooterBindingImpl;
import com.weldetra.android.baby.databinding.ProfileBabyItemBindingImpl;
import com.weldetra.android.baby.databinding.ProfileCaregiverItemBindingImpl;
import com.weldetra.android.baby.databinding.ProfileFragmentBindingImpl;
import com.weldetra.android.baby.databinding.PumpAmountInputDialogBindingImpl;
import com.weldetra.android.baby.databinding.PumpLogActivityBindingImpl;
import com.weldetra.android.baby.databinding.PumpingLogManualModeBindingImpl;
import com.weldetra.android.baby.databinding.PumpingLogTimerModeBindingImpl;
import com.weldetra.android.baby.databinding.SearchIngredientItemBindingImpl;
import com.weldetra.android.baby.databinding.SearchIngredientLabelItemBindingImpl;
import com.weldetra.android.baby.databinding.SearchIngredientsActivityBindingImpl;
import com.weldetra.android.baby.databinding.SignInActivityBindingImpl;
import com.weldetra.android.baby.databinding.SignInForgetPasswordDialogBindingImpl;
import com.weldetra.android.baby.databinding.SignUpActivityBindingImpl;
import com.weldetra.android.baby.databinding.SleepingLogActivityBindingImpl;
import com.weldetra.android.baby.databinding.SleepingLogActivityManualModeBindingImpl;
import com.weldetra.android.baby.databinding.SleepingLogActivityTimerModeBindingImpl;
import com.weldetra.android.baby.databinding.SolidAnalysis1CountBindingImpl;
import com.weldetra.android.baby.databinding.SolidAnalysis2CategoriesProportionBindingImpl;
import com.weldetra.android.baby.databinding.SolidAnalysis3CategoriesRankingBindingImpl;
import com.weldetra.android.baby.databinding.SolidAnalysis4IngredientsRankingBindingImpl;
import com.weldetra.android.baby.databinding.SolidAnalysis5ActionVsIngredientsBindingImpl;
import com.weldetra.android.baby.databinding.SolidAnalysis5IngredientItemBindingImpl;
import com.weldetra.android.baby.databinding.SolidAnalysis6CategoryIntakeChartBindingImpl;
import com.weldetra.android.baby.databinding.SolidAnalysisDaily1LogRecapItemBindingImpl;
import com.weldetra.android.baby.databinding.SolidAnalysisDaily1LogRecapItemIngredientItemBindingImpl;
import com.weldetra.android.baby.databinding.SolidAnalysisDaily2CategoriesProportionBindingImpl;
import com.weldetra.android.baby.databinding.SolidAnalysisDaily3IngredientsRankingBindingImpl;
import com.weldetra.android.baby.databinding.SolidAnalysisLegendItemBindingImpl;
import com.weldetra.android.baby.databinding.SymptomViewBindingImpl;
import com.weldetra.android.baby.databinding.SymptomsActivityBindingImpl;
import com.weldetra.android.baby.databinding.TemperatureActivityBindingImpl;
import com.weldetra.android.baby.databinding.WeeklyReportListItemBindingImpl;
import com.weldetra.android.baby.databinding.WeeklyReportRefreshDialogBindingImpl;
import com.weldetra.android.baby.databinding.WeightInputBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the androidx DataBinderMapper and overrides each of its lookups. No instance fields
 * exist, so every instance gives the same answers from the shared static tables. The result of a
 * call depends only on its arguments and on those tables, never on earlier calls.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Key is an R.layout resource id and value is the local number that getDataBinder switches on.
   * SparseIntArray.get returns 0 for a missing key, and no entry is given 0, so 0 can only mean
   * "not a layout of this mapper". The 104 is a starting capacity, not a limit; the array grows as
   * keys are put. Local numbers run from 1 to 105 with 17 and 41 unused, which gives 103 entries.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(104);

  static {
    // Each put pairs a resource id with its local number. That number must equal the case label
    // whose tag string names the same layout; if they disagreed, inflating the layout would hit
    // another layout's tag check and throw IllegalArgumentException. Put order does not matter,
    // because SparseIntArray keeps its keys sorted. A repeated resource id would silently replace
    // the earlier value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.account_settings_activity, 1);
    // activity_analysis gets 2, so getDataBinder computes (2 - 1) / 50 = 0 and looks in the first
    // switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.activity_analysis, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.activity_growth_log, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.app_gallery_activity, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.app_item, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.article_category_activity, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.article_category_item, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.baby_born_dialog_fragment, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.baby_profile_activity, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.baby_profile_birth_info_section, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.baby_profile_family_member_item, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.baby_profile_measurement_input, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.baby_profile_profile_section, 13);
    // card_dfp_ads is local 14; a view inflated from it reaches case 14 in block 0 because (14 -
    // 1) / 50 = 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.card_dfp_ads, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.chart_daily_log_summary, 15);
    // chart_growth_birth_log takes 16 and the next entry jumps to 18. Nothing here maps to 17, and
    // getDataBinder has no case 17 either, so the gap never leads to a case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.chart_growth_birth_log, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.chart_growth_log, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.chart_growth_log_items, 19);
    // choose_ingre_add_customize_food_dialog is 20; its tag must read
    // "layout/choose_ingre_add_customize_food_dialog_0" or case 20 throws.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.choose_ingre_add_customize_food_dialog, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.choose_ingre_bottom_sheet_item, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.choose_ingre_grid_item_add, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.choose_ingre_grid_item_new, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.choose_ingre_input_amount_dialog, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.choose_ingre_input_amount_unit, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.create_baby_activity, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.dialog_enter_date, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.dialog_enter_time, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.diaper_log_activity, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.diaper_log_poo, 30);
    // feeding_bottle_fragment is 31; (31 - 1) / 50 = 0 keeps it in the first block like every
    // number up to 50.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.feeding_bottle_fragment, 31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.feeding_breast_fragment, 32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.feeding_breast_fragment_manual_mode, 33);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.feeding_breast_fragment_timer_mode, 34);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.feeding_log_activity, 35);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.gallery_item, 36);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.gallery_item_new, 37);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.gallery_item_tutorial, 38);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.gallery_item_without_image, 39);
    // growth_data_list_item takes 40 and help_center_activity takes 42. No layout gets 41, and the
    // switch has no case for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.growth_data_list_item, 40);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.help_center_activity, 42);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.home_analysis_tutorial_fragment, 43);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.home_baby_born_card, 44);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.home_daily_article_card, 45);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.home_gallery_activity, 46);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.home_glow_prom_card, 47);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.home_more_bottom_sheet, 48);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.home_nurture_prom_card, 49);
    // home_premium_card, at 50, is the last number of the first block: (50 - 1) / 50 = 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.home_premium_card, 50);
    // home_quick_log_card, at 51, opens the second block: (51 - 1) / 50 = 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.home_quick_log_card, 51);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.home_quick_log_card_item, 52);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.ingredient_item, 53);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.ingredient_label_item, 54);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.insight_pop_date, 55);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.insight_pop_empty, 56);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.insight_pop_header, 57);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.invite_caregiver_dialog, 58);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.main_choose_first_baby_list_item, 59);
    // medicine_activity is 60; (60 - 1) / 50 = 1, so it is found in the index == 1 switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.medicine_activity, 60);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.medicine_list_item, 61);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.milestone_category_head, 62);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.milestone_category_head_new, 63);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.milestone_creation_activity, 64);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.milestone_list_item, 65);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.milestone_list_item_new, 66);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.milestone_sample_item, 67);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.milestone_share, 68);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.milestone_share_group, 69);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.milestone_share_group_footer, 70);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.profile_baby_item, 71);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.profile_caregiver_item, 72);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.profile_fragment, 73);
    // pump_amount_input_dialog is 74, another second-block number: (74 - 1) / 50 = 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.pump_amount_input_dialog, 74);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.pump_log_activity, 75);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.pumping_log_manual_mode, 76);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.pumping_log_timer_mode, 77);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.search_ingredient_item, 78);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.search_ingredient_label_item, 79);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.search_ingredients_activity, 80);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.sign_in_activity, 81);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.sign_in_forget_password_dialog, 82);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.sign_up_activity, 83);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.sleeping_log_activity, 84);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.sleeping_log_activity_manual_mode, 85);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.sleeping_log_activity_timer_mode, 86);
    // solid_analysis_1_count is 87 and stays in block 1, since 86 / 50 = 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.solid_analysis_1_count, 87);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.solid_analysis_2_categories_proportion, 88);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.solid_analysis_3_categories_ranking, 89);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.solid_analysis_4_ingredients_ranking, 90);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.solid_analysis_5_action_vs_ingredients, 91);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.solid_analysis_5_ingredient_item, 92);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.solid_analysis_6_category_intake_chart, 93);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.solid_analysis_daily_1_log_recap_item, 94);
    // The longest layout name in the table, local 95; its tag string adds "layout/" before the
    // name and "_0" after it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.solid_analysis_daily_1_log_recap_item_ingredient_item, 95);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.solid_analysis_daily_2_categories_proportion, 96);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.solid_analysis_daily_3_ingredients_ranking, 97);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.solid_analysis_legend_item, 98);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.symptom_view, 99);
    // symptoms_activity, at 100, is the last number of the second block: (100 - 1) / 50 = 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.symptoms_activity, 100);
    // temperature_activity, at 101, opens the third block: (101 - 1) / 50 = 2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.temperature_activity, 101);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.weekly_report_list_item, 102);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.weekly_report_refresh_dialog, 103);
    // weight_input is 104; 103 / 50 = 2 places it in the third block.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.weight_input, 104);
    // home_rating_card is 105. Since (105 - 1) / 50 = 2, its case has to be in the index == 2
    // switch, and it also needs a key in InnerLayoutIdLookup for getLayoutId to resolve its tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.home_rating_card, 105);
  }

  /**
   * Builds the binding for a single root view inflated from layoutId. It returns null when
   * layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP. It throws RuntimeException for an untagged view
   * and IllegalArgumentException when the tag does not name the expected layout. Trace for
   * sign_in_activity: the lookup gives 81, the block index is (81 - 1) / 50 = 1, case 81 compares
   * the tag with "layout/sign_in_activity_0", and a match returns a new SignInActivityBindingImpl
   * built from the view and the component.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout this mapper does not list comes back as 0, not as an exception, so the next test is
    // the only check for membership.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive local numbers go on to the tag check. For 0 the whole block is skipped and the
    // method returns null without ever reading the view's tag, so an untagged view of an unknown
    // layout does not throw.
    if(localizedLayoutId > 0) {
      // The tag is typed Object and each case compares it with String.equals. A tag of any other
      // type therefore fails every comparison and ends in IllegalArgumentException, not
      // ClassCastException.
      final Object tag = view.getTag();
      // Null is rejected before dispatch, so the later equals calls only ever receive a non-null
      // tag. The RuntimeException is unchecked and is not caught anywhere in this method.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts are dispatched in blocks of 50
      int index = (localizedLayoutId - 1) / 50;
      // Block 0 holds local numbers 1 through 50. Each case has one shape: return a new binding
      // when the tag matches, otherwise throw. A case therefore never falls through into the next
      // label, and the break-less switch is correct as written.
      if(index == 0) {
        switch(localizedLayoutId) {
          // Trace for account_settings_activity: the lookup gives 1, the index is (1 - 1) / 50 =
          // 0, and case 1 runs.
          case 1: {
            // The expected string is a literal on the left, so equals is called on a known
            // non-null String whatever the tag holds.
            if ("layout/account_settings_activity_0".equals(tag)) {
              return new AccountSettingsActivityBindingImpl(view, component);
            }
            // The received tag is put into the message, so the failure shows which layout's tag
            // the view actually carried. This throw is the only exit from the case other than the
            // return above.
            throw new IllegalArgumentException("The tag for account_settings_activity is invalid. Received: " + tag);
          }
          case 2: {
            if ("layout/activity_analysis_0".equals(tag)) {
              return new ActivityAnalysisBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for activity_analysis is invalid. Received: " + tag);
          }
          case 3: {
            if ("layout/activity_growth_log_0".equals(tag)) {
              return new ActivityGrowthLogBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for activity_growth_log is invalid. Received: " + tag);
          }
          case 4: {
            if ("layout/app_gallery_activity_0".equals(tag)) {
              return new AppGalleryActivityBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for app_gallery_activity is invalid. Received: " + tag);
          }
          case 5: {
            if ("layout/app_item_0".equals(tag)) {
              return new AppItemBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for app_item is invalid. Received: " + tag);
          }
          case 6: {
            if ("layout/article_category_activity_0".equals(tag)) {
              return new ArticleCategoryActivityBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for article_category_activity is invalid. Received: " + tag);
          }
          case 7: {
            if ("layout/article_category_item_0".equals(tag)) {
              return new ArticleCategoryItemBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for article_category_item is invalid. Received: " + tag);
          }
          case 8: {
            if ("layout/baby_born_dialog_fragment_0".equals(tag)) {
              return new BabyBornDialogFragmentBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for baby_born_dialog_fragment is invalid. Received: " + tag);
          }
          case 9: {
            if ("layout/baby_profile_activity_0".equals(tag)) {
              return new BabyProfileActivityBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for baby_profile_activity is invalid. Received: " + tag);
          }
          case 10: {
            if ("layout/baby_profile_birth_info_section_0".equals(tag)) {
              return new BabyProfileBirthInfoSectionBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for baby_profile_birth_info_section is invalid. Received: " + tag);
          }
          case 11: {
            if ("layout/baby_profile_family_member_item_0".equals(tag)) {
              return new BabyProfileFamilyMemberItemBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for baby_profile_family_member_item is invalid. Received: " + tag);
          }
          case 12: {
            if ("layout/baby_profile_measurement_input_0".equals(tag)) {
              return new BabyProfileMeasurementInputBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for baby_profile_measurement_input is invalid. Received: " + tag);
          }
          case 13: {
            if ("layout/baby_profile_profile_section_0".equals(tag)) {
              return new BabyProfileProfileSectionBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for baby_profile_profile_section is invalid. Received: " + tag);
          }
          // Same check-then-build pattern for local 14. A view whose tag names another layout is
          // refused here rather than bound to the wrong class.
          case 14: {
            if ("layout/card_dfp_ads_0".equals(tag)) {
              return new CardDfpAdsBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for card_dfp_ads is invalid. Received: " + tag);
          }
          case 15: {
            if ("layout/chart_daily_log_summary_0".equals(tag)) {
              return new ChartDailyLogSummaryBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for chart_daily_log_summary is invalid. Received: " + tag);
          }
          // Case 16 is followed by case 18. Because 17 is never produced by the lookup table,
          // leaving out its label loses nothing.
          case 16: {
            if ("layout/chart_growth_birth_log_0".equals(tag)) {
              return new ChartGrowthBirthLogBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for chart_growth_birth_log is invalid. Received: " + tag);
          }
          case 18: {
            if ("layout/chart_growth_log_0".equals(tag)) {
              return new ChartGrowthLogBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for chart_growth_log is invalid. Received: " + tag);
          }
          case 19: {
            if ("layout/chart_growth_log_items_0".equals(tag)) {
              return new ChartGrowthLogItemsBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for chart_growth_log_items is invalid. Received: " + tag);
          }
          case 20: {
            if ("layout/choose_ingre_add_customize_food_dialog_0".equals(tag)) {
              return new ChooseIngreAddCustomizeFoodDialogBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for choose_ingre_add_customize_food_dialog is invalid. Received: " + tag);
          }
          case 21: {
            if ("layout/choose_ingre_bottom_sheet_item_0".equals(tag)) {
              return new ChooseIngreBottomSheetItemBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for choose_ingre_bottom_sheet_item is invalid. Received: " + tag);
          }
          case 22: {
            if ("layout/choose_ingre_grid_item_add_0".equals(tag)) {
              return new ChooseIngreGridItemAddBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for choose_ingre_grid_item_add is invalid. Received: " + tag);
          }
          case 23: {
            if ("layout/choose_ingre_grid_item_new_0".equals(tag)) {
              return new ChooseIngreGridItemNewBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for choose_ingre_grid_item_new is invalid. Received: " + tag);
          }
          case 24: {
            if ("layout/choose_ingre_input_amount_dialog_0".equals(tag)) {
              return new ChooseIngreInputAmountDialogBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for choose_ingre_input_amount_dialog is invalid. Received: " + tag);
          }
          case 25: {
            if ("layout/choose_ingre_input_amount_unit_0".equals(tag)) {
              return new ChooseIngreInputAmountUnitBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for choose_ingre_input_amount_unit is invalid. Received: " + tag);
          }
          // create_baby_activity, local 26, is reached from the lookup's value 26 via index (26 -
          // 1) / 50 = 0.
          case 26: {
            if ("layout/create_baby_activity_0".equals(tag)) {
              return new CreateBabyActivityBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for create_baby_activity is invalid. Received: " + tag);
          }
          case 27: {
            if ("layout/dialog_enter_date_0".equals(tag)) {
              return new DialogEnterDateBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for dialog_enter_date is invalid. Received: " + tag);
          }
          case 28: {
            if ("layout/dialog_enter_time_0".equals(tag)) {
              return new DialogEnterTimeBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for dialog_enter_time is invalid. Received: " + tag);
          }
          case 29: {
            if ("layout/diaper_log_activity_0".equals(tag)) {
              return new DiaperLogActivityBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for diaper_log_activity is invalid. Received: " + tag);
          }
          case 30: {
            if ("layout/diaper_log_poo_0".equals(tag)) {
              return new DiaperLogPooBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for diaper_log_poo is invalid. Received: " + tag);
          }
          case 31: {
            if ("layout/feeding_bottle_fragment_0".equals(tag)) {
              return new FeedingBottleFragmentBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for feeding_bottle_fragment is invalid. Received: " + tag);
          }
          case 32: {
            if ("layout/feeding_breast_fragment_0".equals(tag)) {
              return new FeedingBreastFragmentBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for feeding_breast_fragment is invalid. Received: " + tag);
          }
          case 33: {
            if ("layout/feeding_breast_fragment_manual_mode_0".equals(tag)) {
              return new FeedingBreastFragmentManualModeBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for feeding_breast_fragment_manual_mode is invalid. Received: " + tag);
          }
          case 34: {
            if ("layout/feeding_breast_fragment_timer_mode_0".equals(tag)) {
              return new FeedingBreastFragmentTimerModeBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for feeding_breast_fragment_timer_mode is invalid. Received: " + tag);
          }
          case 35: {
            if ("layout/feeding_log_activity_0".equals(tag)) {
              return new FeedingLogActivityBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for feeding_log_activity is invalid. Received: " + tag);
          }
          case 36: {
            if ("layout/gallery_item_0".equals(tag)) {
              return new GalleryItemBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for gallery_item is invalid. Received: " + tag);
          }
          case 37: {
            if ("layout/gallery_item_new_0".equals(tag)) {
              return new GalleryItemNewBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for gallery_item_new is invalid. Received: " + tag);
          }
          case 38: {
            if ("layout/gallery_item_tutorial_0".equals(tag)) {
              return new GalleryItemTutorialBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for gallery_item_tutorial is invalid. Received: " + tag);
          }
          case 39: {
            if ("layout/gallery_item_without_image_0".equals(tag)) {
              return new GalleryItemWithoutImageBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for gallery_item_without_image is invalid. Received: " + tag);
          }
          // Case 40 is followed by case 42, which matches the unassigned 41 in
          // INTERNAL_LAYOUT_ID_LOOKUP.
          case 40: {
            if ("layout/growth_data_list_item_0".equals(tag)) {
              return new GrowthDataListItemBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for growth_data_list_item is invalid. Received: " + tag);
          }
          case 42: {
            if ("layout/help_center_activity_0".equals(tag)) {
              return new HelpCenterActivityBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for help_center_activity is invalid. Received: " + tag);
          }
          case 43: {
            if ("layout/home_analysis_tutorial_fragment_0".equals(tag)) {
              return new HomeAnalysisTutorialFragmentBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for home_analysis_tutorial_fragment is invalid. Received: " + tag);
          }
          case 44: {
            if ("layout/home_baby_born_card_0".equals(tag)) {
              return new HomeBabyBornCardBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for home_baby_born_card is invalid. Received: " + tag);
          }
          case 45: {
            if ("layout/home_daily_article_card_0".equals(tag)) {
              return new HomeDailyArticleCardBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for home_daily_article_card is invalid. Received: " + tag);
          }
          case 46: {
            if ("layout/home_gallery_activity_0".equals(tag)) {
              return new HomeGalleryActivityBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for home_gallery_activity is invalid. Received: " + tag);
          }
          case 47: {
            if ("layout/home_glow_prom_card_0".equals(tag)) {
              return new HomeGlowPromCardBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for home_glow_prom_card is invalid. Received: " + tag);
          }
          case 48: {
            if ("layout/home_more_bottom_sheet_0".equals(tag)) {
              return new HomeMoreBottomSheetBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for home_more_bottom_sheet is invalid. Received: " + tag);
          }
          case 49: {
            if ("layout/home_nurture_prom_card_0".equals(tag)) {
              return new HomeNurturePromCardBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for home_nurture_prom_card is invalid. Received: " + tag);
          }
          // Highest label in the first switch. Any number from 51 upward gets an index of at least
          // 1 and never reaches this switch.
          case 50: {
            if ("layout/home_premium_card_0".equals(tag)) {
              return new HomePremiumCardBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for home_premium_card is invalid. Received: " + tag);
          }
        }
      }
      // The three if tests compare the same computed index, so at most one switch runs for a given
      // call. Block 1 covers 51 through 100. A local number that matched no label in its block
      // would leave the switch without returning and end at the final return null.
      if(index == 1) {
        switch(localizedLayoutId) {
          // Trace for home_quick_log_card: the lookup gives 51, the index is (51 - 1) / 50 = 1,
          // and case 51 compares against "layout/home_quick_log_card_0".
          case 51: {
            if ("layout/home_quick_log_card_0".equals(tag)) {
              return new HomeQuickLogCardBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for home_quick_log_card is invalid. Received: " + tag);
          }
          case 52: {
            if ("layout/home_quick_log_card_item_0".equals(tag)) {
              return new HomeQuickLogCardItemBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for home_quick_log_card_item is invalid. Received: " + tag);
          }
          case 53: {
            if ("layout/ingredient_item_0".equals(tag)) {
              return new IngredientItemBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for ingredient_item is invalid. Received: " + tag);
          }
          case 54: {
            if ("layout/ingredient_label_item_0".equals(tag)) {
              return new IngredientLabelItemBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for ingredient_label_item is invalid. Received: " + tag);
          }
          case 55: {
            if ("layout/insight_pop_date_0".equals(tag)) {
              return new InsightPopDateBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for insight_pop_date is invalid. Received: " + tag);
          }
          case 56: {
            if ("layout/insight_pop_empty_0".equals(tag)) {
              return new InsightPopEmptyBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for insight_pop_empty is invalid. Received: " + tag);
          }
          case 57: {
            if ("layout/insight_pop_header_0".equals(tag)) {
              return new InsightPopHeaderBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for insight_pop_header is invalid. Received: " + tag);
          }
          case 58: {
            if ("layout/invite_caregiver_dialog_0".equals(tag)) {
              return new InviteCaregiverDialogBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for invite_caregiver_dialog is invalid. Received: " + tag);
          }
          case 59: {
            if ("layout/main_choose_first_baby_list_item_0".equals(tag)) {
              return new MainChooseFirstBabyListItemBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for main_choose_first_baby_list_item is invalid. Received: " + tag);
          }
          // medicine_activity: the lookup gives 60, the index is 59 / 50 = 1, and this case builds
          // MedicineActivityBindingImpl when the tag matches.
          case 60: {
            if ("layout/medicine_activity_0".equals(tag)) {
              return new MedicineActivityBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for medicine_activity is invalid. Received: " + tag);
          }
          case 61: {
            if ("layout/medicine_list_item_0".equals(tag)) {
              return new MedicineListItemBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for medicine_list_item is invalid. Received: " + tag);
          }
          case 62: {
            if ("layout/milestone_category_head_0".equals(tag)) {
              return new MilestoneCategoryHeadBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for milestone_category_head is invalid. Received: " + tag);
          }
          case 63: {
            if ("layout/milestone_category_head_new_0".equals(tag)) {
              return new MilestoneCategoryHeadNewBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for milestone_category_head_new is invalid. Received: " + tag);
          }
          case 64: {
            if ("layout/milestone_creation_activity_0".equals(tag)) {
              return new MilestoneCreationActivityBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for milestone_creation_activity is invalid. Received: " + tag);
          }
          case 65: {
            if ("layout/milestone_list_item_0".equals(tag)) {
              return new MilestoneListItemBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for milestone_list_item is invalid. Received: " + tag);
          }
          case 66: {
            if ("layout/milestone_list_item_new_0".equals(tag)) {
              return new MilestoneListItemNewBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for milestone_list_item_new is invalid. Received: " + tag);
          }
          case 67: {
            if ("layout/milestone_sample_item_0".equals(tag)) {
              return new MilestoneSampleItemBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for milestone_sample_item is invalid. Received: " + tag);
          }
          case 68: {
            if ("layout/milestone_share_0".equals(tag)) {
              return new MilestoneShareBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for milestone_share is invalid. Received: " + tag);
          }
          case 69: {
            if ("layout/milestone_share_group_0".equals(tag)) {
              return new MilestoneShareGroupBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for milestone_share_group is invalid. Received: " + tag);
          }
          case 70: {
            if ("layout/milestone_share_group_footer_0".equals(tag)) {
              return new MilestoneShareGroupFooterBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for milestone_share_group_footer is invalid. Received: " + tag);
          }
          // profile_baby_item at 71; its index is (71 - 1) / 50 = 1.
          case 71: {
            if ("layout/profile_baby_item_0".equals(tag)) {
              return new ProfileBabyItemBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for profile_baby_item is invalid. Received: " + tag);
          }
          case 72: {
            if ("layout/profile_caregiver_item_0".equals(tag)) {
              return new ProfileCaregiverItemBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for profile_caregiver_item is invalid. Received: " + tag);
          }
          case 73: {
            if ("layout/profile_fragment_0".equals(tag)) {
              return new ProfileFragmentBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for profile_fragment is invalid. Received: " + tag);
          }
          case 74: {
            if ("layout/pump_amount_input_dialog_0".equals(tag)) {
              return new PumpAmountInputDialogBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for pump_amount_input_dialog is invalid. Received: " + tag);
          }
          case 75: {
            if ("layout/pump_log_activity_0".equals(tag)) {
              return new PumpLogActivityBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for pump_log_activity is invalid. Received: " + tag);
          }
          case 76: {
            if ("layout/pumping_log_manual_mode_0".equals(tag)) {
              return new PumpingLogManualModeBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for pumping_log_manual_mode is invalid. Received: " + tag);
          }
          case 77: {
            if ("layout/pumping_log_timer_mode_0".equals(tag)) {
              return new PumpingLogTimerModeBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for pumping_log_timer_mode is invalid. Received: " + tag);
          }
          case 78: {
            if ("layout/search_ingredient_item_0".equals(tag)) {
              return new SearchIngredientItemBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for search_ingredient_item is invalid. Received: " + tag);
          }
          case 79: {
            if ("layout/search_ingredient_label_item_0".equals(tag)) {
              return new SearchIngredientLabelItemBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for search_ingredient_label_item is invalid. Received: " + tag);
          }
          case 80: {
            if ("layout/search_ingredients_activity_0".equals(tag)) {
              return new SearchIngredientsActivityBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for search_ingredients_activity is invalid. Received: " + tag);
          }
          // The sign-in screen's case, traced in the method comment above: 81 falls in block 1 and
          // needs the tag "layout/sign_in_activity_0".
          case 81: {
            if ("layout/sign_in_activity_0".equals(tag)) {
              return new SignInActivityBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for sign_in_activity is invalid. Received: " + tag);
          }
          case 82: {
            if ("layout/sign_in_forget_password_dialog_0".equals(tag)) {
              return new SignInForgetPasswordDialogBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for sign_in_forget_password_dialog is invalid. Received: " + tag);
          }
          case 83: {
            if ("layout/sign_up_activity_0".equals(tag)) {
              return new SignUpActivityBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for sign_up_activity is invalid. Received: " + tag);
          }
          case 84: {
            if ("layout/sleeping_log_activity_0".equals(tag)) {
              return new SleepingLogActivityBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for sleeping_log_activity is invalid. Received: " + tag);
          }
          case 85: {
            if ("layout/sleeping_log_activity_manual_mode_0".equals(tag)) {
              return new SleepingLogActivityManualModeBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for sleeping_log_activity_manual_mode is invalid. Received: " + tag);
          }
          case 86: {
            if ("layout/sleeping_log_activity_timer_mode_0".equals(tag)) {
              return new SleepingLogActivityTimerModeBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for sleeping_log_activity_timer_mode is invalid. Received: " + tag);
          }
          case 87: {
            if ("layout/solid_analysis_1_count_0".equals(tag)) {
              return new SolidAnalysis1CountBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for solid_analysis_1_count is invalid. Received: " + tag);
          }
          case 88: {
            if ("layout/solid_analysis_2_categories_proportion_0".equals(tag)) {
              return new SolidAnalysis2CategoriesProportionBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for solid_analysis_2_categories_proportion is invalid. Received: " + tag);
          }
          case 89: {
            if ("layout/solid_analysis_3_categories_ranking_0".equals(tag)) {
              return new SolidAnalysis3CategoriesRankingBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for solid_analysis_3_categories_ranking is invalid. Received: " + tag);
          }
          case 90: {
            if ("layout/solid_analysis_4_ingredients_ranking_0".equals(tag)) {
              return new SolidAnalysis4IngredientsRankingBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for solid_analysis_4_ingredients_ranking is invalid. Received: " + tag);
          }
          case 91: {
            if ("layout/solid_analysis_5_action_vs_ingredients_0".equals(tag)) {
              return new SolidAnalysis5ActionVsIngredientsBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for solid_analysis_5_action_vs_ingredients is invalid. Received: " + tag);
          }
          case 92: {
            if ("layout/solid_analysis_5_ingredient_item_0".equals(tag)) {
              return new SolidAnalysis5IngredientItemBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for solid_analysis_5_ingredient_item is invalid. Received: " + tag);
          }
          case 93: {
            if ("layout/solid_analysis_6_category_intake_chart_0".equals(tag)) {
              return new SolidAnalysis6CategoryIntakeChartBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for solid_analysis_6_category_intake_chart is invalid. Received: " + tag);
          }
          case 94: {
            if ("layout/solid_analysis_daily_1_log_recap_item_0".equals(tag)) {
              return new SolidAnalysisDaily1LogRecapItemBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for solid_analysis_daily_1_log_recap_item is invalid. Received: " + tag);
          }
          // The tag string here must match the full long layout name character for character;
          // equals is case-sensitive and does not accept a different numeric suffix.
          case 95: {
            if ("layout/solid_analysis_daily_1_log_recap_item_ingredient_item_0".equals(tag)) {
              return new SolidAnalysisDaily1LogRecapItemIngredientItemBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for solid_analysis_daily_1_log_recap_item_ingredient_item is invalid. Received: " + tag);
          }
          case 96: {
            if ("layout/solid_analysis_daily_2_categories_proportion_0".equals(tag)) {
              return new SolidAnalysisDaily2CategoriesProportionBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for solid_analysis_daily_2_categories_proportion is invalid. Received: " + tag);
          }
          case 97: {
            if ("layout/solid_analysis_daily_3_ingredients_ranking_0".equals(tag)) {
              return new SolidAnalysisDaily3IngredientsRankingBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for solid_analysis_daily_3_ingredients_ranking is invalid. Received: " + tag);
          }
          case 98: {
            if ("layout/solid_analysis_legend_item_0".equals(tag)) {
              return new SolidAnalysisLegendItemBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for solid_analysis_legend_item is invalid. Received: " + tag);
          }
          case 99: {
            if ("layout/symptom_view_0".equals(tag)) {
              return new SymptomViewBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for symptom_view is invalid. Received: " + tag);
          }
          // Last label of block 1, since (100 - 1) / 50 = 1. Number 101 gives index 2 and is
          // handled in the next switch.
          case 100: {
            if ("layout/symptoms_activity_0".equals(tag)) {
              return new SymptomsActivityBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for symptoms_activity is invalid. Received: " + tag);
          }
        }
      }
      // Block 2 takes 101 and above, which means 101 to 105 with the current table. A local number
      // of 151 or more would give index 3, match none of the three tests, and return null without
      // a tag comparison.
      if(index == 2) {
        switch(localizedLayoutId) {
          // temperature_activity: the lookup gives 101, the index is (101 - 1) / 50 = 2, and this
          // case builds TemperatureActivityBindingImpl.
          case 101: {
            if ("layout/temperature_activity_0".equals(tag)) {
              return new TemperatureActivityBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for temperature_activity is invalid. Received: " + tag);
          }
          case 102: {
            if ("layout/weekly_report_list_item_0".equals(tag)) {
              return new WeeklyReportListItemBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for weekly_report_list_item is invalid. Received: " + tag);
          }
          case 103: {
            if ("layout/weekly_report_refresh_dialog_0".equals(tag)) {
              return new WeeklyReportRefreshDialogBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for weekly_report_refresh_dialog is invalid. Received: " + tag);
          }
          // Id 104 is the last generated local id; 105 (home_rating_card) was added after it.
          case 104: {
            if ("layout/weight_input_0".equals(tag)) {
              return new WeightInputBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for weight_input is invalid. Received: " + tag);
          }
          // home_rating_card: the lookup gives 105 and the index is 104 / 50 = 2. Its binding
          // class is written with the full package path because it is not among the imports.
          case 105: {
            if ("layout/home_rating_card_0".equals(tag)) {
              return new com.weldetra.android.baby.databinding.HomeRatingCardBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for home_rating_card is invalid. Received: " + tag);
          }
        }
      }
    }
    // Reached when layoutId is unknown to this mapper, or when a known number has no matching
    // block or case. Every matched case either returns a binding or throws, so control never
    // reaches this line from one of them.
    return null;
  }

  /**
   * Array form of getDataBinder, for a layout whose inflation yields several root views. It
   * returns null for a null or empty array. For a layout known to this mapper it requires a tag on
   * views[0] and throws RuntimeException when that tag is null. Every path that does not throw
   * returns null, so no binding is ever built from an array here, known layout or not.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Checked before views[0] is read, which would otherwise fail on a null or empty array. Both
    // cases give null rather than an exception.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same rule as the single-view form: an unlisted layoutId maps to 0 and skips the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; the other elements of the array are not read.
      final Object tag = views[0].getTag();
      // For a known layout an untagged first view is still an error, even though the method would
      // return null anyway.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Common exit for unknown layouts and for known layouts whose first view has a tag.
    return null;
  }

  /**
   * Reverse of the tag check: takes a "layout/<name>_0" string and gives back that layout's
   * R.layout id, or 0 when the string is unknown. For example, "layout/weight_input_0" returns
   * R.layout.weight_input. "layout/weight_input_1" or a differently cased string returns 0,
   * because HashMap needs an exact key match. Together with INTERNAL_LAYOUT_ID_LOOKUP, the result
   * can be turned into a local number.
   */
  @Override
  public final int getLayoutId(String tag) {
    // A null tag short-circuits to 0 before the map is touched, giving the same answer as an
    // unknown tag.
    if (tag == null) {
      return 0;
    }
    // Boxed Integer, so that an absent key is visible as null instead of being taken for a real
    // id.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The conditional unboxes only a non-null value, so a missing key cannot raise
    // NullPointerException. The 0 it falls back to means "unknown", the same meaning 0 has in
    // INTERNAL_LAYOUT_ID_LOOKUP.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name stored for a bindable id, for example 3 gives "baby" and 49 gives
   * "transformedTitle". Ids below 0 or above 49 are absent from InnerBrLookup, and SparseArray.get
   * returns null for them, so callers must expect null.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    // No default is given, unlike getLayoutId's 0; a miss passes null straight to the caller.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call builds a new one-element list containing a new instance of the data binding
   * library's base adapters mapper. That class has the same simple name as this one but lives in
   * another package, which is why it is written out in full. Nothing is cached, so repeated calls
   * return distinct lists and distinct mapper objects.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single element added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Static table from bindable property ids to their names, read only by convertBrIdToString. It
   * holds ids 0 through 49 with no gaps, 50 entries in all, which matches the capacity passed to
   * the SparseArray. After "_all" at 0, the names are in ascending order.
   */
  public static class InnerBrLookup {
    /**
     * SparseArray is used so that a lookup of an id with no entry yields null; convertBrIdToString
     * passes that null on unchanged.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(50);

    static {
      // Id 0 holds "_all", the only name here that starts with an underscore; the remaining names
      // begin at id 1.
      sKeys.put(0, "_all");
      sKeys.put(1, "articles");
      sKeys.put(2, "atStep1");
      sKeys.put(3, "baby");
      sKeys.put(4, "babyName");
      sKeys.put(5, "babyPref");
      sKeys.put(6, "born");
      sKeys.put(7, "breastLength");
      sKeys.put(8, "category");
      sKeys.put(9, "date");
      sKeys.put(10, "displayCombo");
      sKeys.put(11, "email");
      sKeys.put(12, "featureConfig");
      sKeys.put(13, "group");
      // "handler" at 14 and "handlers" at 15 are separate ids; a lookup of one never returns the
      // other's name.
      sKeys.put(14, "handler");
      sKeys.put(15, "handlers");
      sKeys.put(16, "hasBaby");
      sKeys.put(17, "hasInfoFromNurture");
      sKeys.put(18, "imageUrl");
      sKeys.put(19, "info");
      sKeys.put(20, "isCreator");
      sKeys.put(21, "isCurrentBaby");
      sKeys.put(22, "isCurrentBabyCreator");
      sKeys.put(23, "isEmailVerified");
      sKeys.put(24, "isMetric");
      // "isPremium" at 25 and "isPremiumUser" at 26 are likewise distinct ids with distinct names.
      sKeys.put(25, "isPremium");
      sKeys.put(26, "isPremiumUser");
      sKeys.put(27, "isStep1");
      sKeys.put(28, "item");
      sKeys.put(29, "keyName");
      sKeys.put(30, "log");
      sKeys.put(31, "medicineLog");
      sKeys.put(32, "milestone");
      sKeys.put(33, "milestoneHelper");
      sKeys.put(34, "name");
      sKeys.put(35, "newUser");
      sKeys.put(36, "noteLog");
      sKeys.put(37, "numOfCaregivers");
      sKeys.put(38, "oneDayGrowthData");
      sKeys.put(39, "originalText");
      // Name casing is kept as written, so id 40 gives "pumpML" with both trailing letters upper
      // case.
      sKeys.put(40, "pumpML");
      sKeys.put(41, "selectedId");
      sKeys.put(42, "showBeginTimeInTimer");
      sKeys.put(43, "showCard");
      sKeys.put(44, "sleepLength");
      sKeys.put(45, "status");
      sKeys.put(46, "symptom");
      sKeys.put(47, "temperatureLog");
      sKeys.put(48, "text");
      // Highest id in the table. 50 and above have no entry and give null from
      // convertBrIdToString.
      sKeys.put(49, "transformedTitle");
    }
  }

  /**
   * Static table from tag strings to R.layout ids, read only by getLayoutId. Its keys are the same
   * strings the getDataBinder cases compare against, so any layout added to
   * INTERNAL_LAYOUT_ID_LOOKUP and to the switch also needs a key here, or getLayoutId returns 0
   * for its tag. It holds 103 keys, one for each layout in INTERNAL_LAYOUT_ID_LOOKUP.
   */
  public static class InnerLayoutIdLookup {
    /**
     * 104 is only the initial capacity handed to HashMap, which resizes past its load factor as
     * keys are added; the number limits nothing.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(104);

    static {
      // Each key is "layout/", then the layout name, then "_0". Each value is the resource id
      // itself, not the local number, so the local number is only reachable by passing this value
      // through INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/account_settings_activity_0", com.weldetra.android.baby.R.layout.account_settings_activity);
      sKeys.put("layout/activity_analysis_0", com.weldetra.android.baby.R.layout.activity_analysis);
      sKeys.put("layout/activity_growth_log_0", com.weldetra.android.baby.R.layout.activity_growth_log);
      sKeys.put("layout/app_gallery_activity_0", com.weldetra.android.baby.R.layout.app_gallery_activity);
      sKeys.put("layout/app_item_0", com.weldetra.android.baby.R.layout.app_item);
      sKeys.put("layout/article_category_activity_0", com.weldetra.android.baby.R.layout.article_category_activity);
      sKeys.put("layout/article_category_item_0", com.weldetra.android.baby.R.layout.article_category_item);
      sKeys.put("layout/baby_born_dialog_fragment_0", com.weldetra.android.baby.R.layout.baby_born_dialog_fragment);
      sKeys.put("layout/baby_profile_activity_0", com.weldetra.android.baby.R.layout.baby_profile_activity);
      sKeys.put("layout/baby_profile_birth_info_section_0", com.weldetra.android.baby.R.layout.baby_profile_birth_info_section);
      sKeys.put("layout/baby_profile_family_member_item_0", com.weldetra.android.baby.R.layout.baby_profile_family_member_item);
      sKeys.put("layout/baby_profile_measurement_input_0", com.weldetra.android.baby.R.layout.baby_profile_measurement_input);
      sKeys.put("layout/baby_profile_profile_section_0", com.weldetra.android.baby.R.layout.baby_profile_profile_section);
      sKeys.put("layout/card_dfp_ads_0", com.weldetra.android.baby.R.layout.card_dfp_ads);
      sKeys.put("layout/chart_daily_log_summary_0", com.weldetra.android.baby.R.layout.chart_daily_log_summary);
      sKeys.put("layout/chart_growth_birth_log_0", com.weldetra.android.baby.R.layout.chart_growth_birth_log);
      // chart_growth_log follows chart_growth_birth_log directly here; the unused local 17 leaves
      // no trace in this map, which has no local numbers at all.
      sKeys.put("layout/chart_growth_log_0", com.weldetra.android.baby.R.layout.chart_growth_log);
      sKeys.put("layout/chart_growth_log_items_0", com.weldetra.android.baby.R.layout.chart_growth_log_items);
      sKeys.put("layout/choose_ingre_add_customize_food_dialog_0", com.weldetra.android.baby.R.layout.choose_ingre_add_customize_food_dialog);
      sKeys.put("layout/choose_ingre_bottom_sheet_item_0", com.weldetra.android.baby.R.layout.choose_ingre_bottom_sheet_item);
      sKeys.put("layout/choose_ingre_grid_item_add_0", com.weldetra.android.baby.R.layout.choose_ingre_grid_item_add);
      sKeys.put("layout/choose_ingre_grid_item_new_0", com.weldetra.android.baby.R.layout.choose_ingre_grid_item_new);
      sKeys.put("layout/choose_ingre_input_amount_dialog_0", com.weldetra.android.baby.R.layout.choose_ingre_input_amount_dialog);
      sKeys.put("layout/choose_ingre_input_amount_unit_0", com.weldetra.android.baby.R.layout.choose_ingre_input_amount_unit);
      sKeys.put("layout/create_baby_activity_0", com.weldetra.android.baby.R.layout.create_baby_activity);
      sKeys.put("layout/dialog_enter_date_0", com.weldetra.android.baby.R.layout.dialog_enter_date);
      sKeys.put("layout/dialog_enter_time_0", com.weldetra.android.baby.R.layout.dialog_enter_time);
      sKeys.put("layout/diaper_log_activity_0", com.weldetra.android.baby.R.layout.diaper_log_activity);
      sKeys.put("layout/diaper_log_poo_0", com.weldetra.android.baby.R.layout.diaper_log_poo);
      sKeys.put("layout/feeding_bottle_fragment_0", com.weldetra.android.baby.R.layout.feeding_bottle_fragment);
      sKeys.put("layout/feeding_breast_fragment_0", com.weldetra.android.baby.R.layout.feeding_breast_fragment);
      sKeys.put("layout/feeding_breast_fragment_manual_mode_0", com.weldetra.android.baby.R.layout.feeding_breast_fragment_manual_mode);
      sKeys.put("layout/feeding_breast_fragment_timer_mode_0", com.weldetra.android.baby.R.layout.feeding_breast_fragment_timer_mode);
      sKeys.put("layout/feeding_log_activity_0", com.weldetra.android.baby.R.layout.feeding_log_activity);
      sKeys.put("layout/gallery_item_0", com.weldetra.android.baby.R.layout.gallery_item);
      sKeys.put("layout/gallery_item_new_0", com.weldetra.android.baby.R.layout.gallery_item_new);
      sKeys.put("layout/gallery_item_tutorial_0", com.weldetra.android.baby.R.layout.gallery_item_tutorial);
      sKeys.put("layout/gallery_item_without_image_0", com.weldetra.android.baby.R.layout.gallery_item_without_image);
      sKeys.put("layout/growth_data_list_item_0", com.weldetra.android.baby.R.layout.growth_data_list_item);
      // help_center_activity follows growth_data_list_item with no gap, even though their local
      // numbers, 40 and 42, skip 41.
      sKeys.put("layout/help_center_activity_0", com.weldetra.android.baby.R.layout.help_center_activity);
      sKeys.put("layout/home_analysis_tutorial_fragment_0", com.weldetra.android.baby.R.layout.home_analysis_tutorial_fragment);
      sKeys.put("layout/home_baby_born_card_0", com.weldetra.android.baby.R.layout.home_baby_born_card);
      sKeys.put("layout/home_daily_article_card_0", com.weldetra.android.baby.R.layout.home_daily_article_card);
      sKeys.put("layout/home_gallery_activity_0", com.weldetra.android.baby.R.layout.home_gallery_activity);
      sKeys.put("layout/home_glow_prom_card_0", com.weldetra.android.baby.R.layout.home_glow_prom_card);
      sKeys.put("layout/home_more_bottom_sheet_0", com.weldetra.android.baby.R.layout.home_more_bottom_sheet);
      sKeys.put("layout/home_nurture_prom_card_0", com.weldetra.android.baby.R.layout.home_nurture_prom_card);
      sKeys.put("layout/home_premium_card_0", com.weldetra.android.baby.R.layout.home_premium_card);
      sKeys.put("layout/home_quick_log_card_0", com.weldetra.android.baby.R.layout.home_quick_log_card);
      sKeys.put("layout/home_quick_log_card_item_0", com.weldetra.android.baby.R.layout.home_quick_log_card_item);
      sKeys.put("layout/ingredient_item_0", com.weldetra.android.baby.R.layout.ingredient_item);
      sKeys.put("layout/ingredient_label_item_0", com.weldetra.android.baby.R.layout.ingredient_label_item);
      sKeys.put("layout/insight_pop_date_0", com.weldetra.android.baby.R.layout.insight_pop_date);
      sKeys.put("layout/insight_pop_empty_0", com.weldetra.android.baby.R.layout.insight_pop_empty);
      sKeys.put("layout/insight_pop_header_0", com.weldetra.android.baby.R.layout.insight_pop_header);
      sKeys.put("layout/invite_caregiver_dialog_0", com.weldetra.android.baby.R.layout.invite_caregiver_dialog);
      sKeys.put("layout/main_choose_first_baby_list_item_0", com.weldetra.android.baby.R.layout.main_choose_first_baby_list_item);
      sKeys.put("layout/medicine_activity_0", com.weldetra.android.baby.R.layout.medicine_activity);
      sKeys.put("layout/medicine_list_item_0", com.weldetra.android.baby.R.layout.medicine_list_item);
      sKeys.put("layout/milestone_category_head_0", com.weldetra.android.baby.R.layout.milestone_category_head);
      sKeys.put("layout/milestone_category_head_new_0", com.weldetra.android.baby.R.layout.milestone_category_head_new);
      sKeys.put("layout/milestone_creation_activity_0", com.weldetra.android.baby.R.layout.milestone_creation_activity);
      sKeys.put("layout/milestone_list_item_0", com.weldetra.android.baby.R.layout.milestone_list_item);
      sKeys.put("layout/milestone_list_item_new_0", com.weldetra.android.baby.R.layout.milestone_list_item_new);
      sKeys.put("layout/milestone_sample_item_0", com.weldetra.android.baby.R.layout.milestone_sample_item);
      sKeys.put("layout/milestone_share_0", com.weldetra.android.baby.R.layout.milestone_share);
      sKeys.put("layout/milestone_share_group_0", com.weldetra.android.baby.R.layout.milestone_share_group);
      sKeys.put("layout/milestone_share_group_footer_0", com.weldetra.android.baby.R.layout.milestone_share_group_footer);
      sKeys.put("layout/profile_baby_item_0", com.weldetra.android.baby.R.layout.profile_baby_item);
      sKeys.put("layout/profile_caregiver_item_0", com.weldetra.android.baby.R.layout.profile_caregiver_item);
      sKeys.put("layout/profile_fragment_0", com.weldetra.android.baby.R.layout.profile_fragment);
      sKeys.put("layout/pump_amount_input_dialog_0", com.weldetra.android.baby.R.layout.pump_amount_input_dialog);
      sKeys.put("layout/pump_log_activity_0", com.weldetra.android.baby.R.layout.pump_log_activity);
      sKeys.put("layout/pumping_log_manual_mode_0", com.weldetra.android.baby.R.layout.pumping_log_manual_mode);
      sKeys.put("layout/pumping_log_timer_mode_0", com.weldetra.android.baby.R.layout.pumping_log_timer_mode);
      sKeys.put("layout/search_ingredient_item_0", com.weldetra.android.baby.R.layout.search_ingredient_item);
      sKeys.put("layout/search_ingredient_label_item_0", com.weldetra.android.baby.R.layout.search_ingredient_label_item);
      sKeys.put("layout/search_ingredients_activity_0", com.weldetra.android.baby.R.layout.search_ingredients_activity);
      sKeys.put("layout/sign_in_activity_0", com.weldetra.android.baby.R.layout.sign_in_activity);
      sKeys.put("layout/sign_in_forget_password_dialog_0", com.weldetra.android.baby.R.layout.sign_in_forget_password_dialog);
      sKeys.put("layout/sign_up_activity_0", com.weldetra.android.baby.R.layout.sign_up_activity);
      sKeys.put("layout/sleeping_log_activity_0", com.weldetra.android.baby.R.layout.sleeping_log_activity);
      sKeys.put("layout/sleeping_log_activity_manual_mode_0", com.weldetra.android.baby.R.layout.sleeping_log_activity_manual_mode);
      sKeys.put("layout/sleeping_log_activity_timer_mode_0", com.weldetra.android.baby.R.layout.sleeping_log_activity_timer_mode);
      sKeys.put("layout/solid_analysis_1_count_0", com.weldetra.android.baby.R.layout.solid_analysis_1_count);
      sKeys.put("layout/solid_analysis_2_categories_proportion_0", com.weldetra.android.baby.R.layout.solid_analysis_2_categories_proportion);
      sKeys.put("layout/solid_analysis_3_categories_ranking_0", com.weldetra.android.baby.R.layout.solid_analysis_3_categories_ranking);
      sKeys.put("layout/solid_analysis_4_ingredients_ranking_0", com.weldetra.android.baby.R.layout.solid_analysis_4_ingredients_ranking);
      sKeys.put("layout/solid_analysis_5_action_vs_ingredients_0", com.weldetra.android.baby.R.layout.solid_analysis_5_action_vs_ingredients);
      sKeys.put("layout/solid_analysis_5_ingredient_item_0", com.weldetra.android.baby.R.layout.solid_analysis_5_ingredient_item);
      sKeys.put("layout/solid_analysis_6_category_intake_chart_0", com.weldetra.android.baby.R.layout.solid_analysis_6_category_intake_chart);
      sKeys.put("layout/solid_analysis_daily_1_log_recap_item_0", com.weldetra.android.baby.R.layout.solid_analysis_daily_1_log_recap_item);
      sKeys.put("layout/solid_analysis_daily_1_log_recap_item_ingredient_item_0", com.weldetra.android.baby.R.layout.solid_analysis_daily_1_log_recap_item_ingredient_item);
      sKeys.put("layout/solid_analysis_daily_2_categories_proportion_0", com.weldetra.android.baby.R.layout.solid_analysis_daily_2_categories_proportion);
      sKeys.put("layout/solid_analysis_daily_3_ingredients_ranking_0", com.weldetra.android.baby.R.layout.solid_analysis_daily_3_ingredients_ranking);
      sKeys.put("layout/solid_analysis_legend_item_0", com.weldetra.android.baby.R.layout.solid_analysis_legend_item);
      sKeys.put("layout/symptom_view_0", com.weldetra.android.baby.R.layout.symptom_view);
      sKeys.put("layout/symptoms_activity_0", com.weldetra.android.baby.R.layout.symptoms_activity);
      sKeys.put("layout/temperature_activity_0", com.weldetra.android.baby.R.layout.temperature_activity);
      sKeys.put("layout/weekly_report_list_item_0", com.weldetra.android.baby.R.layout.weekly_report_list_item);
      sKeys.put("layout/weekly_report_refresh_dialog_0", com.weldetra.android.baby.R.layout.weekly_report_refresh_dialog);
      sKeys.put("layout/weight_input_0", com.weldetra.android.baby.R.layout.weight_input);
      // Key for home_rating_card, the counterpart of local 105 and of case 105; without it
      // getLayoutId would return 0 for "layout/home_rating_card_0".
      sKeys.put("layout/home_rating_card_0", com.weldetra.android.baby.R.layout.home_rating_card);
    }
  }
}
