/*
 * Takes a text watcher off an EditText once the given view leaves the window. It also unregisters
 * itself, so the cleanup runs only once.
 */
package com.weldetra.android.baby.ui.dailyLog.widget

import android.text.TextWatcher
import android.view.View
import android.widget.EditText

class TextWatcherDetachListener(
    private val view: View,
    private val editText: EditText,
    private val textWatcher: TextWatcher,
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {}
    override fun onViewDetachedFromWindow(v: View) {
        view.removeOnAttachStateChangeListener(this)
        editText.removeTextChangedListener(textWatcher)
    }
}
