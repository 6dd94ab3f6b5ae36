/*
 * Abstract data binding base for the analysis screen that exposes only its fragment container
 * frame, filled by the subclass from its mapped slot.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityAnalysisBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout analysisFmcontainer;

    public ActivityAnalysisBinding(Object _bindingComponent, View _root
        , FrameLayout analysisFmcontainer
    ) {
        // The zero tells the base class this layout observes no local fields.
        super(_bindingComponent, _root, 0);
        this.analysisFmcontainer = analysisFmcontainer;
    }
}
