/*
 * Data-binding adapters that turn BabyLog values into the text of summary TextViews. Milk and pump
 * volumes are formatted by a LocalPrefs built from the view's context. Diaper text is decoded from
 * the bits packed into intPoo. Solids text is built from the amount, the unit and the ingredient
 * string. Each adapter is static and reads the context again on every bind, so none of them keeps
 * state between calls.
 */
package com.weldetra.android.baby.ui.binding;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.data.PooColor;
import com.weldetra.android.baby.data.PooTexture;
import com.weldetra.android.baby.pref.LocalPrefs;
import com.weldetra.android.baby.storage.db.BabyLog;
import com.weldetra.android.baby.util.NumberUtil;

public class SummaryLogBindingAdapter {

  @BindingAdapter("bind:milkVolume")
  public static void bindMilkVolume(TextView view, float milkVolume) {
    Context context = view.getContext();
    // A new LocalPrefs is created on every bind, so the current preference is read each time.
    LocalPrefs prefs = new LocalPrefs(context);
    String milkVolumeText = prefs.formatMilkVolume(milkVolume);

    view.setText(milkVolumeText);
  }

  @BindingAdapter("bind:pumpVolume")
  public static void bindPumpVolume(TextView view, float pumpVolume) {
    Context context = view.getContext();
    LocalPrefs prefs = new LocalPrefs(context);
    // Negative pump volumes are clamped to 0 before formatting, so -5 is formatted as 0.
    String pumpVolumeText = prefs.formatMilkDisplay(Math.max(0, pumpVolume));

    view.setText(pumpVolumeText);
  }

  @BindingAdapter("bind:diaperText")
  public static void bindDiaperText(TextView view, BabyLog babyLog) {
    // Any set bit under 0xf0000 counts as pee, and any set bit under 0xffff counts as poo. For
    // example, 0x10000 is pee only and 0x10003 is both.
    boolean hasPee = (babyLog.intPoo & 0xf0000) > 0;
    boolean hasPoo = (babyLog.intPoo & 0xffff) > 0;

    Context context = view.getContext();
    String diaperText = null;

    if (hasPoo) {
      // Texture and color are both decoded from the same packed intPoo value.
      PooTexture pooTexture = PooTexture.fromValue(babyLog.intPoo);
      PooColor pooColor = PooColor.fromValue(babyLog.intPoo);
      // There are three cases. If neither is known, the result is the plain poo string. If both
      // are known, it is the color plus the lowercased texture. If only one is known, that one is
      // fed into poo_poo.
      if (pooColor == PooColor.UNKNOWN && pooTexture == PooTexture.UNKNOWN) {
        diaperText = context.getString(R.string.poo);
      } else if (pooColor != PooColor.UNKNOWN && pooTexture != PooTexture.UNKNOWN) {
        diaperText = context.getString(R.string.poo_color_poo_texture,
            context.getString(pooColor.nameRes),
            context.getString(pooTexture.nameRes).toLowerCase());
      } else {
        String poo = pooColor == PooColor.UNKNOWN ?
            context.getString(pooTexture.nameRes).toLowerCase() : context.getString(pooColor.nameRes);
        diaperText = context.getString(R.string.poo_poo, poo);
      }
    }

    String text = "";
    // diaperText stays null when there is no poo. Pee with poo wraps the poo text in total_poo,
    // and pee alone gives the pee string. Poo alone gets its first letter capitalized. With
    // neither, the view is set to empty text.
    if (hasPee && !TextUtils.isEmpty(diaperText)) {
      text = context.getString(R.string.total_poo, diaperText);
    } else if (hasPee) {
      text = context.getString(R.string.pee);
    } else if (diaperText != null) {
      text = diaperText.substring(0, 1).toUpperCase() + diaperText.substring(1);
    }
    view.setText(text);
  }

  @BindingAdapter("bind:solidsAmount")
  public static void bindSolidsAmount(TextView textView, BabyLog babyLog) {

    // When either argument is null, the method returns before touching the view, so it keeps its
    // previous text.
    if (babyLog == null || textView == null) {
      return;
    }

    float amount = babyLog.solidsAmount;
    // A zero or negative amount shows the generic solid_meal label instead of a number.
    if (amount <= 0) {
      textView.setText(textView.getContext().getString(R.string.solid_meal));
      return;
    }

    String unit = babyLog.solidsAmountUnit;
    // The text is the formatted amount, one space, then the stored unit string, used as is.
    textView.setText( NumberUtil.format(amount) + " " + unit);
  }

  @BindingAdapter("bind:solidsIngredients")
  public static void bindSolidsIngredients(TextView textView, String ingredients) {

    if (textView == null || ingredients == null) {
      return;
    }

    Context context = textView.getContext();

    // replaceAll reads the comma resource as a regular expression and puts the enumerating comma
    // in place of every match.
    ingredients = ingredients.replaceAll(context.getString(R.string.comma), context.getString(R.string.enumerating_comma));
    textView.setText(ingredients);

  }
}
