package com.weldetra.android.baby.ui.dailyLog;

/**
 * Has no fields or methods, so nothing can depend on its contents.
 */
public class IngredientWithState {}
