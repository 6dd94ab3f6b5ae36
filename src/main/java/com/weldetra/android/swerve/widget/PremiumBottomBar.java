/*
 * Shows a row of equal-width plan buttons, one per Plan, each priced from the matching SkuDetails.
 * The bar stays hidden until setPlans gets two non-empty lists of the same size. Each call then
 * rebuilds every button: it works out a per-month price split into whole and two-digit fraction
 * parts, applies the plan's colours when they parse, and wires a click to the listener field. The
 * listener is read at click time, so it can be set before or after setPlans.
 */
package com.weldetra.android.swerve.widget;

import android.content.Context;
import android.content.res.ColorStateList;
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
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.SkuDetails;
import com.facebook.soloader.SysUtil;
import com.weldetra.android.swerve.R;
import com.weldetra.android.swerve.rest.response.Plan;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class PremiumBottomBar extends LinearLayout {

  /**
   * Kept for the inflater and theme lookup in setPlans.
   */
  public Context context;

  private List<Plan> plans = new ArrayList<>();

  /**
   * May be null; clicks are then ignored.
   */
  public OnPlanItemClickListener planItemClickListener;

  public PremiumBottomBar(Context context) {
    this(context, null);
  }

  public PremiumBottomBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PremiumBottomBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;

    // Hidden until setPlans succeeds, so an empty bar takes no space.
    setVisibility(GONE);
    setOrientation(HORIZONTAL);
    setBaselineAligned(false);
  }

  /**
   * On the early return, earlier buttons and the current visibility stay as they were. Plans are
   * paired with SkuDetails by product id through the map, not by list position.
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

    // Keyed by SKU; if two SkuDetails share a SKU, the later one wins.
    Map<String, SkuDetails> skuDetailsMap = new HashMap<>();
    for (SkuDetails details : skuDetailsList) {
      skuDetailsMap.put(details.getSku(), details);
    }

    // Clears earlier buttons so a repeated call replaces them instead of adding more.
    removeAllViews();
    LayoutInflater inflater = LayoutInflater.from(context);
    // Width 0 with weight 1 gives every button an equal share of the row; all buttons share this
    // one params object.
    LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);

    for (int i = 0; i < plans.size(); i++) {
      View planButton = inflater.inflate(R.layout.plan_button, this, false);

      TextView header = (TextView) planButton.findViewById(R.id.plan_header);
      View body = planButton.findViewById(R.id.plan_body);

      TextView title = (TextView) planButton.findViewById(R.id.plan_title);
      TextView priceSymbol = (TextView) planButton.findViewById(R.id.plan_price_symbol);
      TextView priceWhole = (TextView) planButton.findViewById(R.id.plan_price_whole);
      TextView priceFraction = (TextView) planButton.findViewById(R.id.plan_price_fraction);
      TextView renewPeriod = (TextView) planButton.findViewById(R.id.plan_renew_period);

      final Plan plan = plans.get(i);
      SkuDetails skuDetails = skuDetailsMap.get(plan.getProductId());

      // per ends at 100: it starts at 10 and the loop runs once. So the fraction has two digits.
      long per = 10;
      for (int j = 0; j < 2 - 1; j++) {
        per *= 10;
      }

      // Example: getPriceAmountMicros() of 59,990,000 gives 59.99. Over 12 months that is 4.999…, which times 100 and
      // floored is 499, shown as whole 4 and fraction 99.
      float priceFloat = skuDetails.getPriceAmountMicros() / 1E06F;
      float monthlyPriceFloat = (float) ((double) priceFloat / plan.getMonths());
      long priceLong = (int) Math.floor(monthlyPriceFloat * per);
      // With priceLong 499 and per 100, the whole part is 4 and the remainder 99.
      long priceWholeVal = priceLong / per;
      long priceFractionVal = priceLong % per;

      // The symbol comes from the ISO currency code through java.util.Currency for the default
      // locale.
      priceSymbol.setText(Currency.getInstance(skuDetails.getPriceCurrencyCode()).getSymbol());

      int headerTextColor, headerBackgroundColor, headerBackgroundColor2, textColor, bgColorInt;
      // Color.parseColor throws IllegalArgumentException on a bad string. Styling stops there, but
      // colours already applied stay, and the texts below are still set.
      try {
        headerTextColor = Color.parseColor(plan.getHeaderTextColor());
        headerBackgroundColor = Color.parseColor(plan.getHeaderBackgroundColor());
        // An empty second header colour makes the gradient a single solid colour.
        headerBackgroundColor2 = TextUtils.isEmpty(plan.getHeaderBackgroundColor2()) ? headerBackgroundColor:
            Color.parseColor(plan.getHeaderBackgroundColor2());
        textColor = Color.parseColor(plan.getTextColor());
        bgColorInt = Color.parseColor(plan.getBackgroundColor());
        header.setTextColor(headerTextColor);
        GradientDrawable headerBgDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{headerBackgroundColor, headerBackgroundColor2});
        float radius = com.weldetra.android.swerve.util.PixelUtils.dpToPx(getResources(), 10);
        // The radii come in pairs for the top-left, top-right, bottom-right and bottom-left
        // corners, so only the top two corners are rounded by 10dp.
        headerBgDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        header.setBackgroundDrawable(headerBgDrawable);

        title.setTextColor(textColor);
        priceSymbol.setTextColor(textColor);
        priceWhole.setTextColor(textColor);
        priceFraction.setTextColor(textColor);

        // The same mask, painted in the plan's background colour, serves as both content and mask,
        // so the body shows that colour with the theme's highlight ripple. Below API 21 the body
        // keeps its layout background.
        if (Build.VERSION.SDK_INT >= 21) {
          TypedValue typedValue = new TypedValue();
          context.getTheme().resolveAttribute(android.R.attr.colorControlHighlight, typedValue, true);
          ColorStateList colorStateList = ColorStateList.valueOf(typedValue.data);
          ShapeDrawable mask = new ShapeDrawable(new RectShape());
          mask.getPaint().setColor(bgColorInt);
          body.setBackground(new RippleDrawable(colorStateList, mask, mask));
        }
      } catch (IllegalArgumentException e) {
        // color format is invalid
        Timber.d("Invalid text or background color in plan " + plan.getProductId(), new Object[0]);
      }

      // Set outside the try, so prices appear even when a colour fails to parse.
      priceWhole.setText(String.format("%d", priceWholeVal));
      priceFraction.setText(String.format("%d", priceFractionVal));
      header.setText(plan.getHeader());
      title.setText(plan.getShortTitle());

      // Only made visible here; for plans that don't renew, the layout's own visibility stays.
      if (plan.isRenewable()) {
        renewPeriod.setVisibility(VISIBLE);
      }

      // Each button captures its own final plan, so a click reports the plan that button shows.
      planButton.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View v) {
          if (planItemClickListener != null) {
            planItemClickListener.onPlanItemClick(plan);
          }
        }
      });

      addView(planButton, layoutParams);
    }
    // Shown only after every button has been added.
    setVisibility(VISIBLE);
  }

  public void setOnPlanItemClickListener(OnPlanItemClickListener planItemClickListener) {
    this.planItemClickListener = planItemClickListener;
  }
}
