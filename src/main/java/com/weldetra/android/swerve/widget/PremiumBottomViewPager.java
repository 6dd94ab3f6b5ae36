/*
 * Shows plans as swipeable cards inside a ViewPager that sits inside this frame with 50dp side
 * margins. Clipping is turned off on newer APIs so neighbouring cards can draw into those margins.
 * Touches on the frame itself are forwarded to the pager. setPlans fills the shared plans list and
 * SKU map that the inner adapter reads when it builds each card, then opens the second card. The
 * title shows a monthly price for renewable plans and the full price otherwise. Clicks go to the
 * listener field, which is read at click time.
 */
package com.weldetra.android.swerve.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.SkuDetails;
import com.weldetra.android.swerve.util.PriceFormatUtil;
import com.weldetra.android.swerve.R;
import com.weldetra.android.swerve.rest.response.Plan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class PremiumBottomViewPager extends FrameLayout {

  /**
   * Replaced wholesale by setPlans; the adapter reads it for both the count and each page.
   */
  public List<Plan> plans;
  /**
   * Filled by setPlans and never cleared here, so entries from earlier calls stay alongside new
   * ones.
   */
  public Map<String, SkuDetails> skuDetailsMap;

  public ViewPager viewPager;
  public PlanButtonPagerAdapter pagerAdapter;

  public OnPlanItemClickListener planItemClickListener;

  public PremiumBottomViewPager(final Context context) {
    this(context, null);
  }

  public PremiumBottomViewPager(final Context context, final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PremiumBottomViewPager(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    this.plans = new ArrayList<>();
    this.skuDetailsMap = new HashMap<>();

    // The pager gets a fixed height from a dimension resource and 50dp on each side; the frame
    // around it fills the rest.
    int height = getResources().getDimensionPixelSize(R.dimen.premium_bottom_viewpager_height);
    FrameLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
    int horizontalMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
    layoutParams.setMargins(horizontalMargin, 0, horizontalMargin, 0);

    viewPager = new ViewPager(context);
    // Keeps up to three pages on each side alive, so the neighbours exist to be drawn in the
    // margins.
    viewPager.setOffscreenPageLimit(3);
    viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
    if (Build.VERSION.SDK_INT >= 21) {
      // 关掉 viewPager 裁剪
      setClipChildren(false);
      viewPager.setClipChildren(false);
    }
    pagerAdapter = new PlanButtonPagerAdapter();
    viewPager.setAdapter(pagerAdapter);

    addView(viewPager);
    // The params are applied after addView and replace the defaults that addView assigned.
    viewPager.setLayoutParams(layoutParams);
  }

  /**
   * A touch that lands on the frame, for example in the side margins, drives the pager, so a swipe
   * there still turns pages.
   */
  @Override
  public boolean onTouchEvent(final MotionEvent event) {
    // 把 touch 事件交给 viewPager
    return viewPager.dispatchTouchEvent(event);
  }

  /**
   * Same guard as the bar: null, empty or unequal lists leave the pager as it is.
   */
  public void setPlans(List<Plan> plans, List<SkuDetails> skuDetailsList) {
    // List<SkuDetails> 需要与 List<Plan> 一一匹配, 否则不显示.
    if (skuDetailsList == null
        || plans == null
        || skuDetailsList.size() <= 0
        || plans.size() <= 0
        || plans.size() != skuDetailsList.size()) {
      return;
    }

    for (SkuDetails details : skuDetailsList) {
      skuDetailsMap.put(details.getSku(), details);
    }

    this.plans = plans;
    // Makes the pager re-read getCount from the new plans list.
    pagerAdapter.notifyDataSetChanged();

    // Opens on the second card; with a single plan the pager clamps the index to 0.
    viewPager.setCurrentItem(1);
    setVisibility(VISIBLE);
  }

  public void setOnPlanItemClickListener(OnPlanItemClickListener listener) {
    planItemClickListener = listener;
  }

  /**
   * For example, 10dp at a display density of 2.0 gives 20px.
   */
  public static float dpToPx(final PremiumBottomViewPager viewPager, int dp) {
    Resources r = viewPager.getResources();
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
  }

  /**
   * Each page's inflated root view serves as its own key object, which is why isViewFromObject
   * compares by identity.
   */
  private class PlanButtonPagerAdapter extends PagerAdapter {

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
      // The key object is the root view that instantiateItem returned, so removing it detaches
      // that page.
      container.removeView((View) object);
    }

    @Override
    public int getCount() {
      return plans.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup parent, final int position) {
      ViewGroup root = (ViewGroup) LayoutInflater.from(getContext())
          .inflate(R.layout.premium_bottom_viewpager_item, parent, false);
      // The adapter must add the page to the container itself; the inflate call passes false for
      // attaching.
      parent.addView(root);

      final Plan plan = plans.get(position);

      TextView header = (TextView) root.findViewById(R.id.plan_header);
      TextView title = (TextView) root.findViewById(R.id.plan_title);
      // A bad colour string ends the styling at that point. Header and title texts are still set
      // below.
      try {
        int headerTextColor = Color.parseColor(plan.getHeaderTextColor());
        int headerBackgroundColor = Color.parseColor(plan.getHeaderBackgroundColor());
        int headerBackgroundColor2 = TextUtils.isEmpty(plan.getHeaderBackgroundColor2()) ? headerBackgroundColor:
            Color.parseColor(plan.getHeaderBackgroundColor2());
        int textColor = Color.parseColor(plan.getTextColor());
        int buttonColor = Color.parseColor(plan.getBackgroundColor());
        header.setTextColor(headerTextColor);
        GradientDrawable headerBgDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{headerBackgroundColor, headerBackgroundColor2});
        float radius = dpToPx(PremiumBottomViewPager.this, 10);
        headerBgDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        header.setBackgroundDrawable(headerBgDrawable);

        title.setTextColor(textColor);

        if (Build.VERSION.SDK_INT >= 21) {
          TypedValue typedValue = new TypedValue();
          getContext().getTheme().resolveAttribute(android.R.attr.colorControlHighlight, typedValue, true);
          ColorStateList colorStateList = ColorStateList.valueOf(typedValue.data);
          ShapeDrawable mask = new ShapeDrawable(new RectShape());
          mask.getPaint().setColor(buttonColor);
          // The ripple goes on the title, not on the root, so the title carries the button colour.
          title.setBackground(new RippleDrawable(colorStateList, mask, mask));
        }

      } catch (IllegalArgumentException e) {
        // color format is invalid
        Timber.d("Invalid text or background color in plan " + position, new Object[0]);
      }

      header.setText(plan.getHeader());

      // For example, a renewable plan titled "Annual" reads "Annual for " plus the monthly price
      // from PriceFormatUtil plus "/month".
      StringBuilder sb = new StringBuilder();
      sb.append(plan.getShortTitle()).append(" for ");
      if (plan.isRenewable()) {
        sb.append(PriceFormatUtil.monthlyPrice(skuDetailsMap.get(plan.getProductId()), plan.getMonths()))
            .append("/month");
      } else {
        sb.append(PriceFormatUtil.price(skuDetailsMap.get(plan.getProductId())));
      }
      title.setText(sb);

      // Clicking the whole card sends the captured plan to the listener, if one is set.
      root.setOnClickListener(new OnClickListener() {
        @Override public void onClick(final View v) {
          if (planItemClickListener != null) {
            planItemClickListener.onPlanItemClick(plan);
          }
        }
      });

      return root;
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
      return view == object;
    }
  }
}
