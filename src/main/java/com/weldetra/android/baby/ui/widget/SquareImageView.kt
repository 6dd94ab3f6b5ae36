/*
 * Card with 4 dp rounded corners that always measures itself square and shows an inflated image
 * with a cover text. Images come from a drawable resource or, through Picasso, from a local file.
 * setCover darkens the image and shows a plus-count label. A Thumbor instance is injected during
 * construction.
 */
package com.weldetra.android.baby.ui.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.SquareImageviewWithCoverBinding
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.android.trion.di.Injection
import com.squareup.picasso.Picasso
import com.squareup.pollexor.Thumbor

import java.io.File

import javax.inject.Inject

public class SquareImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : CardView(context, attrs) {

  val binding = SquareImageviewWithCoverBinding.inflate(LayoutInflater.from(context), this)

  init {
    radius = PixelUtils.dpToPx(resources, 4)
    elevation = 0f

    // Fills the @Inject thumbor field, which must happen before thumbor is read.
    Injection.inject(context, this)
  }

  @Inject
  public lateinit var thumbor: Thumbor

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // Passing the width spec as the height spec makes the height follow the width, whatever height
    // the parent offers.
    super.onMeasure(widthMeasureSpec, widthMeasureSpec)
  }

  public fun setCover(count: Int) {
    // 用 colorFilter 的方式给 image 加一个半透明浮层
    binding.image.setColorFilter(ContextCompat.getColor(context, R.color.black_semi_transparent))
    // Formats count into the _plus string resource.
    binding.coverText.text = resources.getString(R.string._plus, count)
  }

  public fun setDrawable(@DrawableRes res: Int) {
    binding.image.setImageResource(res)
  }

  public fun setImageLocal(image: String) {
    Picasso.with(context)
        .load(Uri.fromFile(File(image)))
        .apply {
          // fit() waits until the image view has its size and scales the image to it; centerCrop
          // then fills those bounds and crops any overflow.
          fit()
          centerCrop()
        }
        .into(binding.image)
  }
}
