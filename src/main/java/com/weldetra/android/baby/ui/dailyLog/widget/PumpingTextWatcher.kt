/*
 * package com.weldetra.android.baby.ui.dailyLog.widget
 */
package com.weldetra.android.baby.ui.dailyLog.widget

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

/** Clamps the entered number to the range [0, maxValue]. */
class PumpingTextWatcher(private val maxValue: Int) : TextWatcher {
    private val minValue = 0

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable) {
        try {
            if (TextUtils.isEmpty(s.toString())) {
                return
            }

            // A lone "." becomes "0." by inserting a leading zero. Editing the Editable fires this
            // watcher again, so the insert is followed by a second pass rather than parsing here.
            if (s.toString().contains(".") && s.toString().length == 1) {
                s.insert(0, "0")
                return
            }
            val value: Float = s.toString().toFloat()

            // With maxValue 60, the text "75" is replaced by "60". The resulting re-entry sees 60,
            // which is in range, so the replacement stops there.
            if (value > maxValue) {
                s.replace(0, s.length, maxValue.toString())
            } else if (value < minValue) {
                s.replace(0, s.length, minValue.toString())
            }
        } catch (e: NumberFormatException) {
            throw IllegalStateException(e)
        }
    }
}
