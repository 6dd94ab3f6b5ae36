/*
 * Holds the views of the report-option layout: a title area, five option rows with texts and
 * dividers, a reason-tag FlexboxLayout, cancel and submit buttons, and an export section. The
 * export section has PDF and CSV choices, sample links, premium markers, a time-range picker and
 * an export button. Callers inflate R.layout.activity_report_option or pass a root to bind; bind
 * looks up 34 child ids in a fixed order and builds the binding only when every one is present. A
 * missing id ends the lookup with a NullPointerException naming it. Every view is required, so
 * removing one from the layout breaks bind until it is also removed here.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

public final class ActivityReportOptionBinding implements ViewBinding {
  /**
   * The FrameLayout the layout was inflated into or bound from; getRoot returns it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View topSeparatorView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RelativeLayout firstOptionLayout;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final RelativeLayout secondOptionLayout;

  @NonNull
  public final TextView secondOptionText;

  @NonNull
  public final View firstDividerView;

  @NonNull
  public final TextView thirdOptionText;

  @NonNull
  public final View secondDividerView;

  @NonNull
  public final View thirdDividerView;

  @NonNull
  public final View fourthDividerView;

  @NonNull
  public final RelativeLayout fourthOptionLayout;

  @NonNull
  public final RelativeLayout fifthOptionLayout;

  @NonNull
  public final TextView fifthOptionText;

  /**
   * reasonTagsLayout and timeRangeSelectListView are both FlexboxLayout, which lays out children
   * in wrapping rows; only their ids keep them apart.
   */
  @NonNull
  public final FlexboxLayout reasonTagsLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button submitButton;
  /**
   * The fields from here on are written with fully qualified type names but are the same kinds of
   * views as above, found and stored the same way.
   */
  @NonNull
  public final android.widget.TextView viewPDFSample;

  @NonNull
  public final android.widget.TextView viewCSVSample;

  /**
   * premiumFlag, premiumCSV and premiumPrivilege are typed View, so any widget class under these
   * ids is accepted.
   */
  @NonNull
  public final android.view.View premiumFlag;

  @NonNull
  public final android.view.View premiumCSV;

  @NonNull
  public final android.view.View premiumPrivilege;

  @NonNull
  public final android.widget.LinearLayout timeRangeSelect;

  @NonNull
  public final android.widget.LinearLayout optionPDF;

  @NonNull
  public final android.widget.LinearLayout optionCSV;

  /**
   * pdfCheckBtn and csvCheckBtn are plain View fields, so a caller needs a cast to use them as any
   * specific widget.
   */
  @NonNull
  public final android.view.View pdfCheckBtn;

  @NonNull
  public final android.view.View csvCheckBtn;

  @NonNull
  public final android.widget.Button exportButton;

  @NonNull
  public final android.widget.TextView timeRangeText;

  @NonNull
  public final com.google.android.flexbox.FlexboxLayout timeRangeSelectListView;

  @NonNull
  public final android.widget.TextView optionSelect;

  @NonNull
  public final android.widget.LinearLayout optionList;


  /**
   * Takes 35 views, the root plus 34 children, in the same order bind passes them. Several
   * parameters share a type, such as the dividers and the option layouts, so the compiler will not
   * catch two swapped arguments.
   */
  public ActivityReportOptionBinding(@NonNull FrameLayout rootView,
      @NonNull View topSeparatorView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull RelativeLayout firstOptionLayout,
      @NonNull LinearLayout optionsLayout, @NonNull RelativeLayout secondOptionLayout,
      @NonNull TextView secondOptionText, @NonNull View firstDividerView,
      @NonNull TextView thirdOptionText, @NonNull View secondDividerView,
      @NonNull View thirdDividerView, @NonNull View fourthDividerView,
      @NonNull RelativeLayout fourthOptionLayout, @NonNull RelativeLayout fifthOptionLayout,
      @NonNull TextView fifthOptionText, @NonNull FlexboxLayout reasonTagsLayout,
      @NonNull TextView footerText, @NonNull Button cancelButton, @NonNull Button submitButton, @NonNull android.widget.TextView viewPDFSample, @NonNull android.widget.TextView viewCSVSample, @NonNull android.view.View premiumFlag, @NonNull android.view.View premiumCSV, @NonNull android.view.View premiumPrivilege, @NonNull android.widget.LinearLayout timeRangeSelect, @NonNull android.widget.LinearLayout optionPDF, @NonNull android.widget.LinearLayout optionCSV, @NonNull android.view.View pdfCheckBtn, @NonNull android.view.View csvCheckBtn, @NonNull android.widget.Button exportButton, @NonNull android.widget.TextView timeRangeText, @NonNull com.google.android.flexbox.FlexboxLayout timeRangeSelectListView, @NonNull android.widget.TextView optionSelect, @NonNull android.widget.LinearLayout optionList) {
    // Assigning the newer fields before the older ones is harmless: each final field is set
    // exactly once, and no assignment reads another field.
    this.viewPDFSample = viewPDFSample;
    this.viewCSVSample = viewCSVSample;
    this.premiumFlag = premiumFlag;
    this.premiumCSV = premiumCSV;
    this.premiumPrivilege = premiumPrivilege;
    this.timeRangeSelect = timeRangeSelect;
    this.optionPDF = optionPDF;
    this.optionCSV = optionCSV;
    this.pdfCheckBtn = pdfCheckBtn;
    this.csvCheckBtn = csvCheckBtn;
    this.exportButton = exportButton;
    this.timeRangeText = timeRangeText;
    this.timeRangeSelectListView = timeRangeSelectListView;
    this.optionSelect = optionSelect;
    this.optionList = optionList;
    // rootView is set here, after most children; nothing in the constructor depends on the order.
    this.rootView = rootView;
    this.topSeparatorView = topSeparatorView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.firstOptionLayout = firstOptionLayout;
    this.optionsLayout = optionsLayout;
    this.secondOptionLayout = secondOptionLayout;
    this.secondOptionText = secondOptionText;
    this.firstDividerView = firstDividerView;
    this.thirdOptionText = thirdOptionText;
    this.secondDividerView = secondDividerView;
    this.thirdDividerView = thirdDividerView;
    this.fourthDividerView = fourthDividerView;
    this.fourthOptionLayout = fourthOptionLayout;
    this.fifthOptionLayout = fifthOptionLayout;
    this.fifthOptionText = fifthOptionText;
    this.reasonTagsLayout = reasonTagsLayout;
    this.footerText = footerText;
    this.cancelButton = cancelButton;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportOptionBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportOptionBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root even with a parent; addView
    // attaches it only on request and needs a non-null parent.
    View root = inflater.inflate(com.weldetra.android.baby.R.layout.activity_report_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportOptionBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id naming that view, so only the first
    // missing view is reported, even if several are absent.
    missingId: {
      // topSeparatorView is looked up first; for a layout lacking all the views, the error names
      // it.
      id = com.weldetra.android.baby.R.id.topSeparatorView;
      View topSeparatorView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (topSeparatorView == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.titleText;
      TextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.subtitleText;
      TextView subtitleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.firstOptionLayout;
      RelativeLayout firstOptionLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstOptionLayout == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.optionsLayout;
      LinearLayout optionsLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.secondOptionLayout;
      RelativeLayout secondOptionLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondOptionLayout == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.secondOptionText;
      TextView secondOptionText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondOptionText == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.firstDividerView;
      View firstDividerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstDividerView == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.thirdOptionText;
      TextView thirdOptionText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thirdOptionText == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.secondDividerView;
      View secondDividerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondDividerView == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.thirdDividerView;
      View thirdDividerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thirdDividerView == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.fourthDividerView;
      View fourthDividerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fourthDividerView == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.fourthOptionLayout;
      RelativeLayout fourthOptionLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fourthOptionLayout == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.fifthOptionLayout;
      RelativeLayout fifthOptionLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fifthOptionLayout == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.fifthOptionText;
      TextView fifthOptionText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fifthOptionText == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.reasonTagsLayout;
      FlexboxLayout reasonTagsLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (reasonTagsLayout == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.footerText;
      TextView footerText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.cancelButton;
      // Typed Button, so a layout that declares this id as a plain TextView fails with
      // ClassCastException, not with the missing-view error.
      Button cancelButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.submitButton;
      Button submitButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }
      // The lookups from here on cover the export section, in the same order as the constructor's
      // parameters after submitButton.
      id = com.weldetra.android.baby.R.id.viewPDFSample;
      android.widget.TextView viewPDFSample = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewPDFSample == null) {
        break missingId;
      }
      id = com.weldetra.android.baby.R.id.viewCSVSample;
      android.widget.TextView viewCSVSample = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewCSVSample == null) {
        break missingId;
      }
      id = com.weldetra.android.baby.R.id.premiumFlag;
      android.view.View premiumFlag = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (premiumFlag == null) {
        break missingId;
      }
      id = com.weldetra.android.baby.R.id.premiumCSV;
      android.view.View premiumCSV = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (premiumCSV == null) {
        break missingId;
      }
      id = com.weldetra.android.baby.R.id.premiumPrivilege;
      android.view.View premiumPrivilege = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (premiumPrivilege == null) {
        break missingId;
      }
      id = com.weldetra.android.baby.R.id.timeRangeSelect;
      android.widget.LinearLayout timeRangeSelect = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (timeRangeSelect == null) {
        break missingId;
      }
      id = com.weldetra.android.baby.R.id.optionPDF;
      android.widget.LinearLayout optionPDF = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (optionPDF == null) {
        break missingId;
      }
      id = com.weldetra.android.baby.R.id.optionCSV;
      android.widget.LinearLayout optionCSV = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (optionCSV == null) {
        break missingId;
      }
      id = com.weldetra.android.baby.R.id.pdfCheckBtn;
      android.view.View pdfCheckBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pdfCheckBtn == null) {
        break missingId;
      }
      id = com.weldetra.android.baby.R.id.csvCheckBtn;
      android.view.View csvCheckBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (csvCheckBtn == null) {
        break missingId;
      }
      id = com.weldetra.android.baby.R.id.exportButton;
      // exportButton is a Button separate from submitButton; both must be present.
      android.widget.Button exportButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (exportButton == null) {
        break missingId;
      }
      id = com.weldetra.android.baby.R.id.timeRangeText;
      android.widget.TextView timeRangeText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (timeRangeText == null) {
        break missingId;
      }
      id = com.weldetra.android.baby.R.id.timeRangeSelectListView;
      // The FlexboxLayout class from the flexbox library must match the view declared under this
      // id.
      com.google.android.flexbox.FlexboxLayout timeRangeSelectListView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (timeRangeSelectListView == null) {
        break missingId;
      }
      id = com.weldetra.android.baby.R.id.optionSelect;
      android.widget.TextView optionSelect = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (optionSelect == null) {
        break missingId;
      }
      // optionList is the 34th and last lookup; after this check, every local is non-null.
      id = com.weldetra.android.baby.R.id.optionList;
      android.widget.LinearLayout optionList = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (optionList == null) {
        break missingId;
      }
      // The argument order mirrors the constructor's parameters exactly, so a view added to the
      // layout needs a matching lookup, a parameter and a position in this call. The root is cast
      // to FrameLayout here, and another root type throws ClassCastException.
      return new ActivityReportOptionBinding((FrameLayout) rootView, topSeparatorView, titleText, subtitleText, firstOptionLayout, optionsLayout, secondOptionLayout, secondOptionText, firstDividerView, thirdOptionText, secondDividerView, thirdDividerView, fourthDividerView, fourthOptionLayout, fifthOptionLayout, fifthOptionText, reasonTagsLayout, footerText, cancelButton, submitButton, viewPDFSample, viewCSVSample, premiumFlag, premiumCSV, premiumPrivilege, timeRangeSelect, optionPDF, optionCSV, pdfCheckBtn, csvCheckBtn, exportButton, timeRangeText, timeRangeSelectListView, optionSelect, optionList);
    }
    // id holds the last id assigned. For example, if optionPDF is missing while every earlier view
    // exists, the message names optionPDF.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
