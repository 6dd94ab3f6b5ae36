/*
 * Abstract data-binding base for the temperature entry screen, holding final references to seven
 * child views: a text view, an image view, date and time pickers, a Compose host, a button and a
 * thermometer widget. The generated subclass finds these views and passes them to the constructor,
 * so the fields are fixed once the binding is built.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TemperatureActivityBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.TextView textView;
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final com.weldetra.android.baby.ui.widget.MaterialDatePicker datePicker;
    @NonNull
    public final androidx.compose.ui.platform.ComposeView composeView;
    @NonNull
    public final android.widget.Button button;
    @NonNull
    public final com.weldetra.android.baby.ui.widget.ThermometerAdvanced thermometer;
    @NonNull
    public final com.weldetra.android.baby.ui.widget.MaterialTimePicker timePicker;

    public TemperatureActivityBinding(Object _bindingComponent, View _root,
     @NonNull android.widget.TextView textView,
     @NonNull android.widget.ImageView imageView,
     @NonNull com.weldetra.android.baby.ui.widget.MaterialDatePicker datePicker,
     @NonNull androidx.compose.ui.platform.ComposeView composeView,
     @NonNull android.widget.Button button,
     @NonNull com.weldetra.android.baby.ui.widget.ThermometerAdvanced thermometer,
     @NonNull com.weldetra.android.baby.ui.widget.MaterialTimePicker timePicker
    ) {
        // The 0 tells ViewDataBinding there are no observable local fields to watch, which is why
        // the subclass never reacts to field changes.
        super(_bindingComponent, _root, 0);
        this.textView = textView;
        this.imageView = imageView;
        this.datePicker = datePicker;
        this.composeView = composeView;
        this.button = button;
        this.thermometer = thermometer;
        this.timePicker = timePicker;
    }

}
