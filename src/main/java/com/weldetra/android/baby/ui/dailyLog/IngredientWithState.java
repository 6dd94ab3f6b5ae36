package com.weldetra.android.baby.ui.dailyLog;

/**
 * An ingredient name in the ingredient list and whether the user has selected it.
 */
public class IngredientWithState {
  public String name;
  public boolean selected;

  public IngredientWithState(String name, boolean selected) {
    this.name = name;
    this.selected = selected;
  }
}
