/*
 * Picks the generated binding class to build for an inflated app layout, and finds the layout that
 * a root view's tag names. The outer mapper merges two sources, the baby module's mapper and
 * AppLayouts. AppLayouts keeps two static tables, filled once when the class loads: one maps a
 * layout resource id to a small case number, the other maps a tag string to a layout id.
 * getDataBinder goes from resource id to case number, checks the tag exactly, and then builds a
 * new binding. getLayoutId only reads the tag table.
 */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;

import java.util.HashMap;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * The merged mapper asks its mappers in the order they were added, so for a layout that both
   * know, the baby module's mapper answers first.
   */
  DataBinderMapperImpl() {
    addMapper(new com.weldetra.android.baby.DataBinderMapperImpl());
    addMapper(new AppLayouts());
  }

  /**
   * The app's bound layouts that com.weldetra.android.baby.DataBinderMapperImpl does not list.
   */
  static final class AppLayouts extends DataBinderMapper {
    /**
     * Maps a layout resource id to its case number in getDataBinder's switch. SparseIntArray.get
     * returns 0 for an absent id, so every case number must stay above 0 and must match a case
     * below. The initial capacity of 16 holds the 15 entries.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);
    /**
     * Maps the tag string carried by a layout's root view to that layout's resource id. Only
     * getLayoutId reads it.
     */
    private static final HashMap<String, Integer> TAGS = new HashMap<String, Integer>(16);

    static {
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.chart_summary_activity, 1);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.chart_summary_list_item, 2);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.chart_growth_fragment, 3);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.growth_data_list_item_one_line, 4);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.main_activity, 7);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.summary_chart_bottle_content, 9);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.summary_chart_breastfeed_content, 10);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.summary_chart_diaper_content, 11);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.summary_chart_pump_content, 12);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.summary_chart_sleep_content, 13);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.summary_chart_solids_content, 14);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.summary_list_filter_item, 15);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.summary_tutorial_item, 16);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.insight_pop_item, 31);
      INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldetra.android.baby.R.layout.home_switch_baby_dialog_baby_item, 32);
      TAGS.put("layout/chart_summary_activity_0", com.weldetra.android.baby.R.layout.chart_summary_activity);
      TAGS.put("layout/chart_summary_list_item_0", com.weldetra.android.baby.R.layout.chart_summary_list_item);
      TAGS.put("layout/chart_growth_fragment_0", com.weldetra.android.baby.R.layout.chart_growth_fragment);
      TAGS.put("layout/growth_data_list_item_one_line_0", com.weldetra.android.baby.R.layout.growth_data_list_item_one_line);
      TAGS.put("layout/main_activity_0", com.weldetra.android.baby.R.layout.main_activity);
      TAGS.put("layout/summary_chart_bottle_content_0", com.weldetra.android.baby.R.layout.summary_chart_bottle_content);
      TAGS.put("layout/summary_chart_breastfeed_content_0", com.weldetra.android.baby.R.layout.summary_chart_breastfeed_content);
      TAGS.put("layout/summary_chart_diaper_content_0", com.weldetra.android.baby.R.layout.summary_chart_diaper_content);
      TAGS.put("layout/summary_chart_pump_content_0", com.weldetra.android.baby.R.layout.summary_chart_pump_content);
      TAGS.put("layout/summary_chart_sleep_content_0", com.weldetra.android.baby.R.layout.summary_chart_sleep_content);
      TAGS.put("layout/summary_chart_solids_content_0", com.weldetra.android.baby.R.layout.summary_chart_solids_content);
      TAGS.put("layout/summary_list_filter_item_0", com.weldetra.android.baby.R.layout.summary_list_filter_item);
      TAGS.put("layout/summary_tutorial_item_0", com.weldetra.android.baby.R.layout.summary_tutorial_item);
      TAGS.put("layout/insight_pop_item_0", com.weldetra.android.baby.R.layout.insight_pop_item);
      TAGS.put("layout/home_switch_baby_dialog_baby_item_0", com.weldetra.android.baby.R.layout.home_switch_baby_dialog_baby_item);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      // Example: the chart_growth_fragment id maps to 3, so its root view must carry the tag
      // "layout/chart_growth_fragment_0" to get a ChartGrowthFragmentBindingImpl.
      int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
      // An id missing from the table gives 0 and falls through to the final null, which leaves the
      // layout to the other merged mapper.
      if (localizedLayoutId > 0) {
        final Object tag = view.getTag();
        // A layout listed here whose root view has no tag cannot be bound, and this is raised as
        // an error instead of returning null.
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch (localizedLayoutId) {
          case 1: {
            // The tag must match exactly. A listed layout that carries any other tag, such as
            // "layout/main_activity_0" on chart_summary_activity, throws instead of returning
            // null.
            if ("layout/chart_summary_activity_0".equals(tag)) {
              return new com.weldetra.android.baby.databinding.ChartSummaryActivityBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for chart_summary_activity is invalid. Received: " + tag);
          }
          case 2: {
            if ("layout/chart_summary_list_item_0".equals(tag)) {
              return new com.weldetra.android.baby.databinding.ChartSummaryListItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for chart_summary_list_item is invalid. Received: " + tag);
          }
          case 3: {
            if ("layout/chart_growth_fragment_0".equals(tag)) {
              return new com.weldetra.android.baby.databinding.ChartGrowthFragmentBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for chart_growth_fragment is invalid. Received: " + tag);
          }
          case 4: {
            if ("layout/growth_data_list_item_one_line_0".equals(tag)) {
              return new com.weldetra.android.baby.databinding.GrowthDataListItemOneLineBindingImpl(view, component);
            }
            throw new IllegalArgumentException("The tag for growth_data_list_item_one_line is invalid. Received: " + tag);
          }
          case 7: {
            if ("layout/main_activity_0".equals(tag)) {
              return new com.weldetra.android.baby.databinding.MainActivityBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
          }
          case 9: {
            if ("layout/summary_chart_bottle_content_0".equals(tag)) {
              return new com.weldetra.android.baby.databinding.SummaryChartBottleContentBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for summary_chart_bottle_content is invalid. Received: " + tag);
          }
          case 10: {
            if ("layout/summary_chart_breastfeed_content_0".equals(tag)) {
              return new com.weldetra.android.baby.databinding.SummaryChartBreastfeedContentBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for summary_chart_breastfeed_content is invalid. Received: " + tag);
          }
          case 11: {
            if ("layout/summary_chart_diaper_content_0".equals(tag)) {
              return new com.weldetra.android.baby.databinding.SummaryChartDiaperContentBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for summary_chart_diaper_content is invalid. Received: " + tag);
          }
          case 12: {
            if ("layout/summary_chart_pump_content_0".equals(tag)) {
              return new com.weldetra.android.baby.databinding.SummaryChartPumpContentBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for summary_chart_pump_content is invalid. Received: " + tag);
          }
          case 13: {
            if ("layout/summary_chart_sleep_content_0".equals(tag)) {
              return new com.weldetra.android.baby.databinding.SummaryChartSleepContentBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for summary_chart_sleep_content is invalid. Received: " + tag);
          }
          case 14: {
            if ("layout/summary_chart_solids_content_0".equals(tag)) {
              return new com.weldetra.android.baby.databinding.SummaryChartSolidsContentBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for summary_chart_solids_content is invalid. Received: " + tag);
          }
          case 15: {
            if ("layout/summary_list_filter_item_0".equals(tag)) {
              return new com.weldetra.android.baby.databinding.SummaryListFilterItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for summary_list_filter_item is invalid. Received: " + tag);
          }
          case 16: {
            if ("layout/summary_tutorial_item_0".equals(tag)) {
              return new com.weldetra.android.baby.databinding.SummaryTutorialItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for summary_tutorial_item is invalid. Received: " + tag);
          }
          case 31: {
            if ("layout/insight_pop_item_0".equals(tag)) {
              return new com.weldetra.android.baby.databinding.InsightPopItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for insight_pop_item is invalid. Received: " + tag);
          }
          case 32: {
            if ("layout/home_switch_baby_dialog_baby_item_0".equals(tag)) {
              return new com.weldetra.android.baby.databinding.HomeSwitchBabyDialogBabyItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for home_switch_baby_dialog_baby_item is invalid. Received: " + tag);
          }
        }
      }
      // Reached only for ids this mapper does not list, because every case number in the table has
      // a case that either returns or throws.
      return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
      // With no views there is no tag to read, so there is nothing to bind.
      if (views == null || views.length == 0) {
        return null;
      }
      int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
      if (localizedLayoutId > 0) {
        // Only the first view's tag is checked, and only for its presence.
        final Object tag = views[0].getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
      }
      // Whenever no exception is thrown, the result is null, so none of these layouts yields a
      // binding from several root views through this mapper.
      return null;
    }

    @Override
    public int getLayoutId(String tag) {
      // A null tag and an unknown tag both give 0, the value that stands for no layout.
      if (tag == null) {
        return 0;
      }
      Integer tmpVal = TAGS.get(tag);
      // Unboxes the stored resource id. For example, "layout/main_activity_0" gives the
      // main_activity layout id.
      return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
      // This mapper turns no BR ids into names.
      return null;
    }
  }
}
