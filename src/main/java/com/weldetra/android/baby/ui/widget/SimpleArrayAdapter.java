/*
 * ArrayAdapter over an array that shows items in the closed spinner with an app layout and in the
 * open list with the platform simple_spinner_dropdown_item layout; getDropDownView returns exactly
 * the view the base class builds.
 */
package com.weldetra.android.baby.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.weldetra.android.baby.R;

public class SimpleArrayAdapter<T> extends ArrayAdapter<T> {

    public SimpleArrayAdapter(Context context, T[] objects) {
        super(context, R.layout.glow_spinner_item, objects);

        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        View dropDownView = super.getDropDownView(position, convertView, parent);
        if(dropDownView instanceof TextView) {

        }
        return dropDownView;
    }
}
