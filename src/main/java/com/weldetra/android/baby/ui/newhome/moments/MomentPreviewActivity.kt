/*
 * Pages through the milestone photos passed in the intent, one SimpleDraweeView per page, starting
 * at the requested index. createIntent packs the photos and the index as extras, and onCreate
 * reads them back under the same keys. onCreate then builds a pager adapter over that list. The
 * page counter and the arrows are kept in step by showPage, which runs once for the start page and
 * again on every page change. The arrows only move the pager's current item, and the page-change
 * listener does the rest.
 */
package com.weldetra.android.baby.ui.newhome.moments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.facebook.drawee.view.SimpleDraweeView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.ActivityMomentPreviewBinding
import com.weldetra.android.baby.storage.db.MilestonePhotoView
import com.weldetra.android.trion.base.BaseActivity

/** Shows the given photos one a page, starting at the given index, with previous/next arrows. */
class MomentPreviewActivity : BaseActivity() {
  companion object {
    /**
     * The list is copied into an ArrayList because putParcelableArrayListExtra takes that type;
     * the "photos" and "index" keys must match what onCreate reads.
     */
    fun createIntent(context: Context, photos: List<MilestonePhotoView>, index: Int): Intent =
      Intent(context, MomentPreviewActivity::class.java)
        .putParcelableArrayListExtra("photos", ArrayList(photos))
        .putExtra("index", index)
  }

  lateinit var binding: ActivityMomentPreviewBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_moment_preview)
    // The binding is built by hand from views looked up after setContentView, so it has to come
    // after that call.
    binding = ActivityMomentPreviewBinding(findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as FrameLayout,
      findViewById(R.id.previousImage), findViewById(R.id.previewPager), findViewById(R.id.pageText),
      findViewById(R.id.nextImage))
    // A missing extra gives an empty list, so the pager has no pages.
    val photos = intent.getParcelableArrayListExtra<MilestonePhotoView>("photos") ?: arrayListOf()
    binding.previewPager.adapter = object : PagerAdapter() {
      override fun getCount() = photos.size
      // Each page's key object is the page view itself, so an identity check is enough to match
      // them.
      override fun isViewFromObject(view: View, item: Any) = view === item
      override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val photo = photos[position]
        // A photo not stored yet has only its local copy.
        val page = SimpleDraweeView(container.context).apply { setImageURI(photo.url.ifEmpty { photo.localUrl }) }
        container.addView(page)
        return page
      }
      override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
      }
    }
    binding.previewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
      override fun onPageSelected(position: Int) = showPage(position, photos.size)
    })
    binding.previousImage.setOnClickListener { binding.previewPager.currentItem -= 1 }
    binding.nextImage.setOnClickListener { binding.previewPager.currentItem += 1 }
    // The index is clamped into the list: index 7 with 5 photos becomes 4, and with no photos the
    // upper bound stays 0.
    val index = intent.getIntExtra("index", 0).coerceIn(0, maxOf(photos.size - 1, 0))
    binding.previewPager.currentItem = index
    // showPage is called directly because setting the item the pager already shows (0 at start)
    // fires no page change.
    showPage(index, photos.size)
  }

  private fun showPage(position: Int, count: Int) {
    // position is zero-based, so the third of five photos reads "3/5".
    binding.pageText.text = "${position + 1}/$count"
    // The previous arrow is hidden on the first page and the next arrow on the last. INVISIBLE
    // keeps their space, so the counter does not shift.
    binding.previousImage.visibility = if (position > 0) View.VISIBLE else View.INVISIBLE
    binding.nextImage.visibility = if (position < count - 1) View.VISIBLE else View.INVISIBLE
  }
}
