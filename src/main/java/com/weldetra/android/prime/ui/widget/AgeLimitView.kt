package com.weldetra.android.prime.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.weldetra.android.baby.R

/** The age-limit notice (layout view_age_limit): one message telling the user the app is not for their age. */
class AgeLimitView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
  FrameLayout(context, attrs, defStyleAttr) {

  init {
    LayoutInflater.from(context).inflate(R.layout.view_age_limit, this, true)
    findViewById<TextView>(R.id.messageText).setText(R.string.age_limit_block)
  }
}
