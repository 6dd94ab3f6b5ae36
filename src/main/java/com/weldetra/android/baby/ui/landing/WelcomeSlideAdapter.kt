/*
 * Shows a fixed set of welcome slides in a RecyclerView. onCreateViewHolder inflates a slide
 * layout into a WelcomeSlideVH, and onBindViewHolder fills its image, title and body from the
 * slide at that position. The item count always equals the size of the shared slide array.
 */
package com.weldetra.android.baby.ui.landing

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.WelcomeSlideBinding

class WelcomeSlideAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = WelcomeSlideBinding.inflate(layoutInflater, parent, false)
        return WelcomeSlideVH(binding)
    }

    override fun getItemCount(): Int = slides.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only WelcomeSlideVH instances; any
        // other holder type would throw ClassCastException.
        val castHolder = holder as WelcomeSlideVH

        val slide = slides[position]

        castHolder.binding.run {
            iconImage.setImageResource(slide.imageResId)
            titleText.setText(slide.textTitleResId)
            bodyText.setText(slide.textDescResId)
        }
    }

    companion object {

        /**
         * Shared by all adapter instances; the array order is the display order, and its size is
         * the item count.
         */
        private val slides = arrayOf(
            WelcomeSlide(R.drawable.landing_image_0, R.string.slider_title_0, R.string.slider_content_0),
            WelcomeSlide(R.drawable.landing_image_1, R.string.slider_title_1, R.string.slider_content_1),
            WelcomeSlide(R.drawable.landing_image_2, R.string.slider_title_2, R.string.slider_content_2)
        )
    }
}
