package com.weldetra.android.baby.ui.insight.comparative

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.db.Insight

/**
 * Holds one health tip layout of the comparative page and shows an insight's title and body in
 * its healthTipTitle and healthTipContent views.
 */
class BaseHealthTipView(context: Context) : FrameLayout(context) {

  fun setText(insight: Insight) {
    findViewById<TextView>(R.id.healthTipTitle)?.text = insight.title
    findViewById<TextView>(R.id.healthTipContent)?.text = insight.body
  }

  companion object {
    fun inflate(context: Context, @LayoutRes layoutRes: Int): BaseHealthTipView =
        BaseHealthTipView(context).apply { LayoutInflater.from(context).inflate(layoutRes, this, true) }
  }
}
