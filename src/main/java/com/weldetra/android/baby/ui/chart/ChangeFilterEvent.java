/*
 * Has no fields or methods, so an instance carries no data beyond its type.
 */
package com.weldetra.android.baby.ui.chart;

public class ChangeFilterEvent {

}
