/*
 * Gives each milestone category a display icon, a string resource for its "achieved" text and a
 * fixed label, and holds the MilestoneConfig it was built with in a public final field.
 */
package com.weldetra.android.baby.ui.milestone;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.file.MilestoneConfig;

/**
 * Category of milestone.
 */
public class CategoryHelper {

  public final MilestoneConfig config;

  public CategoryHelper(@NonNull MilestoneConfig config) {
    this.config = config;
  }

  public enum Category {
    /**
     * SOCIAL uses the emotional "achieved" string. The label is a plain string literal rather than
     * a resource, so it is the same in every locale.
     */
    SOCIAL(R.drawable.ic_milestone_social, R.string.milestone_emotional_achieved,
        "Social"), COMMUNICATION(R.drawable.ic_milestone_communication,
        R.string.milestone_communication_achieved, "Communication"), COGNITIVE(
        R.drawable.ic_milestone_cognitive, R.string.milestone_cognitive_achieved,
        "Cognitive"), PHYSICAL(R.drawable.ic_milestone_physical,
        R.string.milestone_physical_achieved, "Physical"), UNKNOWN(
        R.drawable.ic_milestone_unknown, R.string.milestone_unknown_achieved, "Unknown");

    public final int iconRes;
    @StringRes
    public final int titleRes;
    public final String label;

    Category(int iconRes, @StringRes int titleRes, String label) {
      this.label = label;
      this.iconRes = iconRes;
      this.titleRes = titleRes;
    }
  }
}
