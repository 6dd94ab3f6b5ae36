/*
 * Pages milestone photos in a ViewPager, one ImageView per page. A photo with a local URL is
 * loaded by ImageHelper. Otherwise its remote URL is fetched through Picasso from a
 * Thumbor-resized address. A photo with neither URL gets an empty view.
 */
package com.weldetra.android.baby.ui.newhome

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.weldetra.android.baby.storage.db.MilestonePhotoView
import com.weldetra.android.baby.util.ImageHelper
import com.squareup.picasso.Picasso
import com.squareup.pollexor.Thumbor

class GalleryAdapter(private val context: Context,
                     private val photos: List<MilestonePhotoView>,
                     private val thumbor: Thumbor) : PagerAdapter() {

  /**
   * Holds views of remote photos only, so a remote page's loaded view is reused when the pager
   * recreates it, while local-photo views are built anew each time.
   */
  private val viewCache = mutableMapOf<String, ImageView>()

  private val screenHeight = context.resources.displayMetrics.heightPixels

  override fun getCount() = photos.size

  override fun isViewFromObject(view: View, `object`: Any) = view == `object`

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    val photo = photos[position]
    // Position is part of the key, so one photo shown at two positions gets two views.
    val key = photo.url + photo.localUrl + position
    var view = viewCache[key]
    if (view == null) {
      view = ImageView(context)
      view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT)
      view.scaleType = ImageView.ScaleType.FIT_CENTER

      if (!TextUtils.isEmpty(photo.localUrl)) {
        val uri = Uri.parse(photo.localUrl)
        val width = context.resources.displayMetrics.widthPixels
        ImageHelper.loadImageInto(context, uri, view)
      } else if (!TextUtils.isEmpty(photo.url)) {
        val photoUrl = photo.url
        // Requests a square of screen height on each side, Thumbor smart-cropped and converted to
        // webp.
        Picasso.with(context)
            .load(thumbor.buildImage(photoUrl)
                .resize(screenHeight, screenHeight)
                .smart()
                .filter("format(webp)")
                .toUrl())
            .into(view, null)
        viewCache[key] = view
      }
      view.setOnClickListener { }
    }
    container.addView(view)

    return view
  }

  override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
    // Removes the page view from the pager but keeps it in the cache.
    container.removeView(`object` as ImageView)
  }
}
