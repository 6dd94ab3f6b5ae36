/*
 * Binds the debug_activity layout, a ScrollView root holding a long list of buttons, text fields
 * and labels, as final fields. The inflate overloads build the view tree and pass its root to
 * bind. bind looks every child up by ID in a fixed order and constructs the binding only when all
 * of them were found. The first missing ID stops the scan and is reported in a
 * NullPointerException, so a returned binding never holds a null view. The constructor does no
 * checking of its own; it just stores what bind hands it.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DebugActivityBinding implements ViewBinding {
  /**
   * bind casts the root it is given to ScrollView, so the layout's root must be one or binding
   * fails with ClassCastException.
   */
  @NonNull
  public final ScrollView rootView;

  /**
   * Like the other view fields, this is final and set once in the constructor. After a successful
   * bind it is never null, because bind throws before it can pass a missing view on.
   */
  @NonNull
  public final Button firstButton;

  /**
   * The lookup for this field is typed as EditText, so a view of another class under the same ID
   * makes bind throw ClassCastException instead of storing it.
   */
  @NonNull
  public final EditText firstEditText;

  /**
   * Labels are plain TextViews. Since EditText extends TextView, a TextView field also accepts an
   * EditText placed under its ID.
   */
  @NonNull
  public final TextView firstLabel;

  /**
   * Many fields share the Button type, so only the IDs used in bind, not the types, keep one
   * button from being wired to another button's field.
   */
  @NonNull
  public final Button secondButton;

  @NonNull
  public final EditText secondEditText;

  @NonNull
  public final EditText thirdEditText;

  @NonNull
  public final EditText fourthEditText;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final Button fourthButton;

  @NonNull
  public final Button fifthButton;

  @NonNull
  public final Button sixthButton;

  @NonNull
  public final Button seventhButton;

  /**
   * Declared between button fields. Declaration order has no effect; only the argument order in
   * bind and in the constructor matters.
   */
  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final Button eighthButton;

  @NonNull
  public final EditText fifthEditText;

  /**
   * The binding sets no listeners on its buttons; whoever holds the binding attaches any click
   * handling.
   */
  @NonNull
  public final Button ninthButton;

  @NonNull
  public final Button tenthButton;

  @NonNull
  public final EditText sixthEditText;

  @NonNull
  public final Button eleventhButton;

  @NonNull
  public final Button twelfthButton;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final EditText seventhEditText;

  @NonNull
  public final EditText eighthEditText;

  @NonNull
  public final Button thirteenthButton;

  @NonNull
  public final Button fourteenthButton;

  @NonNull
  public final Button fifteenthButton;

  @NonNull
  public final Button sixteenthButton;

  @NonNull
  public final Button seventeenthButton;

  @NonNull
  public final Button eighteenthButton;

  /**
   * One of three EditText fields in a row. Their constructor parameters are adjacent and share a
   * type, so a swap there would compile and go unnoticed.
   */
  @NonNull
  public final EditText ninthEditText;

  @NonNull
  public final EditText tenthEditText;

  @NonNull
  public final EditText eleventhEditText;

  @NonNull
  public final TextView fourthLabel;

  /**
   * Last of the fields with ordinal names. The fields that follow are looked up later in bind, so
   * a missing one of them is reported only if everything above was found.
   */
  @NonNull
  public final Button nineteenthButton;
  /**
   * android.widget.EditText is the same class as the imported EditText; the fully qualified name
   * changes nothing about the lookup or the cast.
   */
  @NonNull
  public final android.widget.EditText str1;

  /**
   * ms1 and str2 are TextViews while str1 and ms2 are EditTexts, so the field types come from bind
   * and not from any naming pattern.
   */
  @NonNull
  public final android.widget.TextView ms1;

  @NonNull
  public final android.widget.EditText ms2;

  @NonNull
  public final android.widget.TextView str2;

  /**
   * babyGlowingHost and glowingHost are separate Button lookups with separate IDs; the binding
   * does not link them in any way.
   */
  @NonNull
  public final android.widget.Button babyGlowingHost;

  @NonNull
  public final android.widget.Button glowingHost;

  @NonNull
  public final android.widget.Button deeplinkGo;

  @NonNull
  public final android.widget.Button milestoneIcons;

  @NonNull
  public final android.widget.Button resetTutorial;

  @NonNull
  public final android.widget.Button resetTutorialUpgrade;

  /**
   * debugText and debugTextCopyButton are checked independently; either one missing fails the
   * whole bind.
   */
  @NonNull
  public final android.widget.TextView debugText;

  @NonNull
  public final android.widget.Button debugTextCopyButton;

  @NonNull
  public final android.widget.Button openMailBox;

  @NonNull
  public final android.widget.Button adsDebugButton;

  @NonNull
  public final android.widget.Button updateBabyFeatures;

  @NonNull
  public final android.widget.Button reviewCardPrefReset;

  @NonNull
  public final android.widget.Button homePageControlSetBtn;

  @NonNull
  public final android.widget.Button debugForecastPage;

  @NonNull
  public final android.widget.Button debugForecastCards;

  @NonNull
  public final android.widget.Button debugChart;

  @NonNull
  public final android.widget.Button debugForecastTimelineFeed;

  @NonNull
  public final android.widget.Button debugForecastTimelineSleep;

  @NonNull
  public final android.widget.Button popupDebugMenu;

  @NonNull
  public final android.widget.Button resetAppOpenAds;
  /**
   * This is the last lookup in bind, so a missing resultText is reported only when every other
   * view was found.
   */
  @NonNull
  public final android.widget.TextView resultText;



  /**
   * Stores the views exactly as given, with no null or type checks. A caller other than bind must
   * supply views that meet the same rules bind enforces.
   */
  public DebugActivityBinding(@NonNull ScrollView rootView, @NonNull Button firstButton,
      @NonNull EditText firstEditText, @NonNull TextView firstLabel,
      @NonNull Button secondButton, @NonNull EditText secondEditText,
      @NonNull EditText thirdEditText, @NonNull EditText fourthEditText,
      @NonNull Button thirdButton, @NonNull Button fourthButton, @NonNull Button fifthButton,
      @NonNull Button sixthButton, @NonNull Button seventhButton,
      @NonNull TextView secondLabel, @NonNull Button eighthButton,
      @NonNull EditText fifthEditText, @NonNull Button ninthButton,
      @NonNull Button tenthButton, @NonNull EditText sixthEditText,
      @NonNull Button eleventhButton, @NonNull Button twelfthButton,
      @NonNull TextView thirdLabel, @NonNull EditText seventhEditText,
      @NonNull EditText eighthEditText, @NonNull Button thirteenthButton,
      @NonNull Button fourteenthButton, @NonNull Button fifteenthButton,
      @NonNull Button sixteenthButton, @NonNull Button seventeenthButton,
      @NonNull Button eighteenthButton, @NonNull EditText ninthEditText,
      @NonNull EditText tenthEditText, @NonNull EditText eleventhEditText,
      @NonNull TextView fourthLabel, @NonNull Button nineteenthButton, @NonNull android.widget.EditText str1, @NonNull android.widget.TextView ms1, @NonNull android.widget.EditText ms2, @NonNull android.widget.TextView str2, @NonNull android.widget.Button babyGlowingHost, @NonNull android.widget.Button glowingHost, @NonNull android.widget.Button deeplinkGo, @NonNull android.widget.Button milestoneIcons, @NonNull android.widget.Button resetTutorial, @NonNull android.widget.Button resetTutorialUpgrade, @NonNull android.widget.TextView debugText, @NonNull android.widget.Button debugTextCopyButton, @NonNull android.widget.Button openMailBox, @NonNull android.widget.Button adsDebugButton, @NonNull android.widget.Button updateBabyFeatures, @NonNull android.widget.Button reviewCardPrefReset, @NonNull android.widget.Button homePageControlSetBtn, @NonNull android.widget.Button debugForecastPage, @NonNull android.widget.Button debugForecastCards, @NonNull android.widget.Button debugChart, @NonNull android.widget.Button debugForecastTimelineFeed, @NonNull android.widget.Button debugForecastTimelineSleep, @NonNull android.widget.Button popupDebugMenu, @NonNull android.widget.Button resetAppOpenAds, @NonNull android.widget.TextView resultText) {
    // Assignment order here is free: Java only requires each final field to be assigned exactly
    // once before the constructor returns.
    this.resultText = resultText;
    this.str1 = str1;
    this.ms1 = ms1;
    this.ms2 = ms2;
    this.str2 = str2;
    this.babyGlowingHost = babyGlowingHost;
    this.glowingHost = glowingHost;
    this.deeplinkGo = deeplinkGo;
    this.milestoneIcons = milestoneIcons;
    this.resetTutorial = resetTutorial;
    this.resetTutorialUpgrade = resetTutorialUpgrade;
    this.debugText = debugText;
    this.debugTextCopyButton = debugTextCopyButton;
    this.openMailBox = openMailBox;
    this.adsDebugButton = adsDebugButton;
    this.updateBabyFeatures = updateBabyFeatures;
    this.reviewCardPrefReset = reviewCardPrefReset;
    this.homePageControlSetBtn = homePageControlSetBtn;
    this.debugForecastPage = debugForecastPage;
    this.debugForecastCards = debugForecastCards;
    this.debugChart = debugChart;
    this.debugForecastTimelineFeed = debugForecastTimelineFeed;
    this.debugForecastTimelineSleep = debugForecastTimelineSleep;
    this.popupDebugMenu = popupDebugMenu;
    this.resetAppOpenAds = resetAppOpenAds;
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.firstEditText = firstEditText;
    this.firstLabel = firstLabel;
    this.secondButton = secondButton;
    this.secondEditText = secondEditText;
    this.thirdEditText = thirdEditText;
    this.fourthEditText = fourthEditText;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
    this.sixthButton = sixthButton;
    this.seventhButton = seventhButton;
    this.secondLabel = secondLabel;
    this.eighthButton = eighthButton;
    this.fifthEditText = fifthEditText;
    this.ninthButton = ninthButton;
    this.tenthButton = tenthButton;
    this.sixthEditText = sixthEditText;
    this.eleventhButton = eleventhButton;
    this.twelfthButton = twelfthButton;
    this.thirdLabel = thirdLabel;
    this.seventhEditText = seventhEditText;
    this.eighthEditText = eighthEditText;
    this.thirteenthButton = thirteenthButton;
    this.fourteenthButton = fourteenthButton;
    this.fifteenthButton = fifteenthButton;
    this.sixteenthButton = sixteenthButton;
    this.seventeenthButton = seventeenthButton;
    this.eighteenthButton = eighteenthButton;
    this.ninthEditText = ninthEditText;
    this.tenthEditText = tenthEditText;
    this.eleventhEditText = eleventhEditText;
    this.fourthLabel = fourthLabel;
    this.nineteenthButton = nineteenthButton;
  }

  /**
   * Returns the ScrollView, which is the view to add to a window or parent; every other field was
   * found beneath it.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugActivityBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugActivityBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the call returns the new root instead of the
    // parent; a given parent still supplies layout params.
    View root = inflater.inflate(com.weldetra.android.baby.R.layout.debug_activity, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    // bind runs after attaching, so a lookup failure still leaves the root added to the parent.
    return bind(root);
  }

  @NonNull
  public static DebugActivityBinding bind(@NonNull View rootView) {
    // id holds the ID of the lookup in progress, so when a break leaves the block it names the
    // view that was missing.
    int id;
    // A break out of this labeled block is the only way to reach the throw below; a complete pass
    // returns from inside the block.
    missingId: {
      // Lookups run in this order and stop at the first miss. Example: if firstButton and
      // firstEditText are found but firstLabel isn't, id is R.id.firstLabel when the break runs,
      // and the message names firstLabel.
      id = com.weldetra.android.baby.R.id.firstButton;
      // findChildViewById returns null when no view under the root has the ID. The result type is
      // inferred from the variable, so a different widget class at this ID throws
      // ClassCastException here.
      Button firstButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.firstEditText;
      EditText firstEditText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstEditText == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.firstLabel;
      TextView firstLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      // The same check-and-break step repeats for every view. An earlier miss skips all later
      // steps, so at most one missing ID is ever reported.
      id = com.weldetra.android.baby.R.id.secondButton;
      Button secondButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.secondEditText;
      EditText secondEditText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondEditText == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.thirdEditText;
      EditText thirdEditText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thirdEditText == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.fourthEditText;
      EditText fourthEditText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fourthEditText == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.thirdButton;
      Button thirdButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.fourthButton;
      Button fourthButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.fifthButton;
      Button fifthButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.sixthButton;
      Button sixthButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sixthButton == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.seventhButton;
      Button seventhButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (seventhButton == null) {
        break missingId;
      }

      // secondLabel is checked between buttons because the checks follow this fixed sequence,
      // which decides which of several missing views gets reported.
      id = com.weldetra.android.baby.R.id.secondLabel;
      TextView secondLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.eighthButton;
      Button eighthButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (eighthButton == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.fifthEditText;
      EditText fifthEditText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fifthEditText == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.ninthButton;
      Button ninthButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ninthButton == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.tenthButton;
      Button tenthButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tenthButton == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.sixthEditText;
      EditText sixthEditText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sixthEditText == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.eleventhButton;
      Button eleventhButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (eleventhButton == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.twelfthButton;
      Button twelfthButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (twelfthButton == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.thirdLabel;
      TextView thirdLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.seventhEditText;
      EditText seventhEditText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (seventhEditText == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.eighthEditText;
      EditText eighthEditText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (eighthEditText == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.thirteenthButton;
      Button thirteenthButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thirteenthButton == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.fourteenthButton;
      Button fourteenthButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fourteenthButton == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.fifteenthButton;
      Button fifteenthButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fifteenthButton == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.sixteenthButton;
      Button sixteenthButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sixteenthButton == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.seventeenthButton;
      Button seventeenthButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (seventeenthButton == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.eighteenthButton;
      Button eighteenthButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (eighteenthButton == null) {
        break missingId;
      }

      // An EditText lookup fails with ClassCastException, not with the missing-ID exception, if
      // the ID exists but belongs to another widget class.
      id = com.weldetra.android.baby.R.id.ninthEditText;
      EditText ninthEditText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ninthEditText == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.tenthEditText;
      EditText tenthEditText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tenthEditText == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.eleventhEditText;
      EditText eleventhEditText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (eleventhEditText == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.fourthLabel;
      TextView fourthLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.nineteenthButton;
      Button nineteenthButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nineteenthButton == null) {
        break missingId;
      }
      // From here on the lookups use fully qualified widget types; these resolve to the same
      // classes, so behaviour is unchanged.
      id = com.weldetra.android.baby.R.id.str1;
      android.widget.EditText str1 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (str1 == null) {
        break missingId;
      }
      // ms1 is looked up as a TextView and ms2 below as an EditText, matching their field types.
      id = com.weldetra.android.baby.R.id.ms1;
      android.widget.TextView ms1 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ms1 == null) {
        break missingId;
      }
      id = com.weldetra.android.baby.R.id.ms2;
      android.widget.EditText ms2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ms2 == null) {
        break missingId;
      }
      id = com.weldetra.android.baby.R.id.str2;
      android.widget.TextView str2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (str2 == null) {
        break missingId;
      }
      // The button lookups that follow use the same rule: the ID must exist under the root and
      // hold a Button, or bind stops.
      id = com.weldetra.android.baby.R.id.babyGlowingHost;
      android.widget.Button babyGlowingHost = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (babyGlowingHost == null) {
        break missingId;
      }
      id = com.weldetra.android.baby.R.id.glowingHost;
      android.widget.Button glowingHost = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (glowingHost == null) {
        break missingId;
      }
      id = com.weldetra.android.baby.R.id.deeplinkGo;
      android.widget.Button deeplinkGo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (deeplinkGo == null) {
        break missingId;
      }
      id = com.weldetra.android.baby.R.id.milestoneIcons;
      android.widget.Button milestoneIcons = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (milestoneIcons == null) {
        break missingId;
      }
      id = com.weldetra.android.baby.R.id.resetTutorial;
      android.widget.Button resetTutorial = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (resetTutorial == null) {
        break missingId;
      }
      id = com.weldetra.android.baby.R.id.resetTutorialUpgrade;
      android.widget.Button resetTutorialUpgrade = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (resetTutorialUpgrade == null) {
        break missingId;
      }
      // debugText is a TextView while its neighbour debugTextCopyButton is a Button; each is
      // checked on its own.
      id = com.weldetra.android.baby.R.id.debugText;
      android.widget.TextView debugText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (debugText == null) {
        break missingId;
      }
      id = com.weldetra.android.baby.R.id.debugTextCopyButton;
      android.widget.Button debugTextCopyButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (debugTextCopyButton == null) {
        break missingId;
      }
      id = com.weldetra.android.baby.R.id.openMailBox;
      android.widget.Button openMailBox = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (openMailBox == null) {
        break missingId;
      }
      id = com.weldetra.android.baby.R.id.adsDebugButton;
      android.widget.Button adsDebugButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (adsDebugButton == null) {
        break missingId;
      }
      id = com.weldetra.android.baby.R.id.updateBabyFeatures;
      android.widget.Button updateBabyFeatures = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (updateBabyFeatures == null) {
        break missingId;
      }
      id = com.weldetra.android.baby.R.id.reviewCardPrefReset;
      android.widget.Button reviewCardPrefReset = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (reviewCardPrefReset == null) {
        break missingId;
      }
      id = com.weldetra.android.baby.R.id.homePageControlSetBtn;
      android.widget.Button homePageControlSetBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (homePageControlSetBtn == null) {
        break missingId;
      }
      id = com.weldetra.android.baby.R.id.debugForecastPage;
      android.widget.Button debugForecastPage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (debugForecastPage == null) {
        break missingId;
      }
      id = com.weldetra.android.baby.R.id.debugForecastCards;
      android.widget.Button debugForecastCards = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (debugForecastCards == null) {
        break missingId;
      }
      id = com.weldetra.android.baby.R.id.debugChart;
      android.widget.Button debugChart = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (debugChart == null) {
        break missingId;
      }
      id = com.weldetra.android.baby.R.id.debugForecastTimelineFeed;
      android.widget.Button debugForecastTimelineFeed = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (debugForecastTimelineFeed == null) {
        break missingId;
      }
      id = com.weldetra.android.baby.R.id.debugForecastTimelineSleep;
      android.widget.Button debugForecastTimelineSleep = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (debugForecastTimelineSleep == null) {
        break missingId;
      }
      id = com.weldetra.android.baby.R.id.popupDebugMenu;
      android.widget.Button popupDebugMenu = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (popupDebugMenu == null) {
        break missingId;
      }
      // resetAppOpenAds and then resultText close the sequence; a miss at either is reported only
      // if everything earlier was found.
      id = com.weldetra.android.baby.R.id.resetAppOpenAds;
      android.widget.Button resetAppOpenAds = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (resetAppOpenAds == null) {
        break missingId;
      }
      id = com.weldetra.android.baby.R.id.resultText;
      android.widget.TextView resultText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }
      // Arguments must stay in the constructor's parameter order. Many neighbours share a type, so
      // a swap would compile and silently wire the wrong view.
      return new DebugActivityBinding((ScrollView) rootView, firstButton, firstEditText, firstLabel, secondButton, secondEditText, thirdEditText, fourthEditText, thirdButton, fourthButton, fifthButton, sixthButton, seventhButton, secondLabel, eighthButton, fifthEditText, ninthButton, tenthButton, sixthEditText, eleventhButton, twelfthButton, thirdLabel, seventhEditText, eighthEditText, thirteenthButton, fourteenthButton, fifteenthButton, sixteenthButton, seventeenthButton, eighteenthButton, ninthEditText, tenthEditText, eleventhEditText, fourthLabel, nineteenthButton, str1, ms1, ms2, str2, babyGlowingHost, glowingHost, deeplinkGo, milestoneIcons, resetTutorial, resetTutorialUpgrade, debugText, debugTextCopyButton, openMailBox, adsDebugButton, updateBabyFeatures, reviewCardPrefReset, homePageControlSetBtn, debugForecastPage, debugForecastCards, debugChart, debugForecastTimelineFeed, debugForecastTimelineSleep, popupDebugMenu, resetAppOpenAds, resultText);
    }
    // getResourceName turns the numeric ID into its resource name, so the message shows which view
    // the layout lacks instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
