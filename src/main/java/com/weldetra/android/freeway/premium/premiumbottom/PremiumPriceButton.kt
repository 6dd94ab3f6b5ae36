package com.weldetra.android.freeway.premium.premiumbottom

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import com.weldetra.android.prime.R

class PremiumPriceButton(context: Context, attrs: AttributeSet?): AbstractComposeView(context, attrs) {
    /**
     * Backed by Compose state, so setSource after composition redraws the button.
     */
    private val pageSourceState = mutableStateOf("")
    private var pageSource
        get() = pageSourceState.value
        set(value) { pageSourceState.value = value }

    /**
     * Not state-backed, so it keeps the value read from the layout attributes.
     */
    private var secondaryText: String? = null
    init {
        context.obtainStyledAttributes(attrs, R.styleable.PremiumPriceButton).apply {
            // A missing attribute gives an empty source.
            pageSource = getString(0) ?: ""
            secondaryText = getString(1)
            recycle()
        }
    }
    @Composable
    override fun Content() {
        premiumPriceButton(
            pageSource = pageSource,
            secondaryText = secondaryText,
        )
    }
    fun setSource(p: String) {
        pageSource = p
    }
}
