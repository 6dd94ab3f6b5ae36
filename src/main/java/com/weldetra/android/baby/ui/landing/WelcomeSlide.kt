/*
 * Holds the image, title and body resource ids of one welcome slide.
 */
package com.weldetra.android.baby.ui.landing

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class WelcomeSlide(
    @DrawableRes val imageResId: Int,
    @StringRes val textTitleResId: Int,
    @StringRes val textDescResId: Int
)
