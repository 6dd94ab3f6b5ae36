/*
 * Shows one timeline article as a card view. The constructor inflates the article layout and looks
 * up five child views by ID. It wraps them in a binding and then applies the card layout params.
 * setData(TMLItem) passes on only TMLArticle payloads. The private overload then fills the icon,
 * label, title, a view/upvote subtitle and an optional rounded thumbnail, and sets a click
 * listener.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.TmlCardArticleBinding
import com.weldetra.android.baby.ui.newhome.timeline.TMLArticle
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.android.trion.utils.ImageHelper
import com.squareup.picasso.Picasso
import app.ads2.ClickDispatcher

/**
 * 时间线文章
 */
class TMLCardArticle : TMLCard {

    /**
     * The binding is assembled in the constructor from views found by ID, and every setData call
     * reads its views through it.
     */
    val binding: TmlCardArticleBinding

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs, null) {
        // inflate view
        val view = LayoutInflater.from(context).inflate(R.layout.tml_card_article, this, false)
        addView(view)

        // Each lookup throws NullPointerException naming the missing ID. A layout lacking any of
        // the five views therefore fails at construction, not at the first bind.
        val imageView = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.image_view_cover)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.image_view_cover)}")
        val iconView = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.image_view_icon)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.image_view_icon)}")
        val firstTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_view_content)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.text_view_content)}")
        val secondTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_view_desc)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.text_view_desc)}")
        val thirdTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_view_line1)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.text_view_line1)}")
        // The arguments are positional, so their order must match the binding's constructor: root,
        // cover image, icon, then the three text views.
        binding = TmlCardArticleBinding(
            view as ConstraintLayout,
            imageView,
            iconView,
            firstTextView,
            secondTextView,
            thirdTextView,
        )

        // 外边距

        layoutParams = createLayoutParams(context)
    }

    private fun setData(data: TMLArticle) {
        val article = data.article

        binding.iconView.setImageResource(R.drawable.ic_tml_article_24)
        binding.thirdTextView.setText(R.string.tml_article)

        val title = article.title
        binding.firstTextView.text = title

        // The count is passed twice: once to choose the plural form and once as the format
        // argument.
        val view = resources.getQuantityString(R.plurals._view, article.view, article.view)
        val upvote = resources.getQuantityString(R.plurals._upvote, article.upvote, article.upvote)
        // The two strings are joined as "<views> • <upvotes>".
        val subtitle = listOf<String>(view, upvote).joinToString(" • ")
        binding.secondTextView.text = subtitle

        val thumbnail = article.thumbnail
        val imageView = binding.imageView
        // A null or empty thumbnail hides the image. The else branch sets VISIBLE again in case an
        // earlier call hid it.
        if (thumbnail.isNullOrEmpty()) {
            imageView.visibility = GONE
        } else {
            imageView.visibility = VISIBLE
            // The image is cropped to a 100 dp square with an 8 dp corner radius. At 3x density,
            // that is 300 px with a 24 px radius.
            val mainSize = PixelUtils.dpToPx(resources, 100)
            Picasso.with(context)
                .load(Uri.parse(thumbnail))
                .centerCrop()
                .resize(mainSize.toInt(), mainSize.toInt())
                .transform(
                    ImageHelper.RoundTransformationWithRadius(
                        PixelUtils.dpToPx(resources, 8).toInt()
                    )
                )
                .into(imageView, null)
        }
        // Each call replaces the listener with one that carries this view and the article data.
        setOnClickListener(ClickDispatcher(17, this, data))
    }

    override fun setData(item: TMLItem) {
        // Items whose data is not a TMLArticle are ignored, leaving the earlier content shown.
        if (item.data is TMLArticle) setData(item.data)
    }
}
