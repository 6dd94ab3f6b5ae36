/*
 * Lays out a moment's photos inside a given view, either as one large ResizeImageView or as a
 * GridLayout of SquareImageViews. bindPhotos picks the shape from the photo count and calls
 * addPhotoGrid for grids. Each picture is loaded from a Thumbor-resized WebP URL through Picasso
 * when it has a remote url, or from the local cache when it has only localUrl. Each picture's
 * click listener gets the gallery intent and the moment's uuid.
 */
package com.weldetra.android.baby.ui.newhome.cards

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.GridLayout
import android.widget.ImageView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.base.setImageFromCache
import com.weldetra.android.baby.storage.db.MilestonePhotoView
import com.weldetra.android.baby.ui.widget.ResizeImageView
import com.weldetra.android.baby.ui.widget.SquareImageView
import com.squareup.picasso.Picasso
import com.squareup.pollexor.Thumbor
import com.squareup.pollexor.ThumborUrlBuilder

class PicViewHolder (
  private val picLayout: View,
  private val picasso: Picasso,
  private val thumbor: Thumbor
) {
  companion object

  /**
   * Clears the grid before filling it, so rebinding never stacks old squares. Cells are sized by
   * weight (width and height 0, weight 1f), so the grid splits the available space evenly.
   */
  fun addPhotoGrid(
    columns: Int,
    picList: List<MilestonePhotoView>,
    galleryIntent: Intent,
    uuid: String
  ) {
    picLayout.apply {
      findViewById<GridLayout>(R.id.multiPic).visibility = View.VISIBLE
      findViewById<ResizeImageView>(R.id.onePic).visibility = View.GONE
      findViewById<GridLayout>(R.id.multiPic).removeAllViews()

      // At most nine pictures are shown; the ninth one covers the rest with a count.
      val n =
          if (picList.size > 9) {
            9
          } else {
            picList.size
          }

      // Ceiling division, for example 5 pictures in 3 columns gives (5 + 2) / 3 = 2 rows.
      val rows = (n + columns - 1) / columns
      findViewById<GridLayout>(R.id.multiPic).columnCount = columns
      findViewById<GridLayout>(R.id.multiPic).rowCount = rows

      val widthPixels = resources.displayMetrics.widthPixels

      // The Thumbor request size is the screen width divided by the column count, for example 1080
      // / 3 = 360 pixels square.
      val picW = widthPixels / columns

      if (n > 0) {
        for (i in 0 until n) {
          val squareView = SquareImageView(context, null)
          // A remote url takes priority over localUrl. If both are empty the square is added
          // without an image.
          if (!TextUtils.isEmpty(picList[i].url)) {
            val url = squareView.thumbor.buildImage(picList[i].url)
                .resize(picW, picW)
                .smart()
                .filter(ThumborUrlBuilder.format
                  (ThumborUrlBuilder.ImageFormat.WEBP)).toUrl()
            Picasso.with(squareView.context).load(url)
                .into(squareView.findViewById<ImageView>(R.id.squareImageView), null)
          } else if (!TextUtils.isEmpty(picList[i].localUrl)) {
            setImageFromCache(squareView.context,
                Uri.parse(picList[i].localUrl),
                squareView.findViewById<ImageView>(R.id.squareImageView)
            )
          }

          // Only index 8 can carry the cover, and only when more than nine photos exist. For 12
          // photos the ninth square shows 12 - 9 = 3.
          val mask = i == 8 && picList.size > 9
          if (mask) {
            squareView.setCover(picList.size - 9)
          }

          // Picture i goes to row i / columns and column i % columns. For example, i = 4 in 3
          // columns lands at row 1, column 1.
          val rowSpec = GridLayout.spec(i / columns, 1f)
          val colSpec = GridLayout.spec(i % columns, 1f)
          val param = GridLayout.LayoutParams(rowSpec, colSpec).apply {
            width = 0
            height = 0
            setMargins(5, 5, 5, 5)
          }
          findViewById<GridLayout>(R.id.multiPic).addView(squareView, param)
          squareView.setOnClickListener(MultiPicClickListener(uuid, i, galleryIntent, this))
        }
      }
    }
  }

  /**
   * Picks the layout by count: 1 gives a single full-width photo, 2 or 4 gives a 2-column grid,
   * and 3 or 5 and more gives a 3-column grid.
   */
  fun bindPhotos(picList: List<MilestonePhotoView>, galleryIntent: Intent, uuid: String) {
    if (picList.isNotEmpty()) {
      when (picList.size) {
        1 -> {
          val photoView = picList[0]
          picLayout.apply {
            findViewById<GridLayout>(R.id.multiPic).visibility = View.GONE
            findViewById<ResizeImageView>(R.id.onePic).visibility = View.VISIBLE

            if (!TextUtils.isEmpty(photoView.url)) {
              val widthPixels = resources.displayMetrics.widthPixels

              val url = thumbor.buildImage(photoView.url)
                  .resize(widthPixels, widthPixels)
                  .smart()
                  .filter(ThumborUrlBuilder.format
                    (ThumborUrlBuilder.ImageFormat.WEBP)).toUrl()


              // The pending request on the reused single-photo view is cancelled first, so a slow
              // earlier load cannot overwrite this photo.
              picasso.cancelRequest(findViewById<ResizeImageView>(R.id.onePic))
              val creator = picasso.load(url)
              creator.resize(widthPixels, widthPixels)
              creator.centerCrop()
              creator.into(findViewById<ResizeImageView>(R.id.onePic), null)
            } else if (!TextUtils.isEmpty(photoView.localUrl)) {
              val widthPixels = resources.displayMetrics.widthPixels
              setImageFromCache(context,
                  Uri.parse(photoView.localUrl),
                  findViewById<ResizeImageView>(R.id.onePic)

              )
            }

            findViewById<ResizeImageView>(R.id.onePic)
                .setOnClickListener(OnePicClickListener(uuid, this, galleryIntent))
          }
        }
        2, 4 -> {
          addPhotoGrid(2, picList, galleryIntent, uuid)
        }
        else -> {
          addPhotoGrid(3, picList, galleryIntent, uuid)
        }
      }
    } else {
      // With no photos, both views are hidden, so the card shows no picture area.
      picLayout.findViewById<ResizeImageView>(R.id.onePic).visibility = View.GONE
      picLayout.findViewById<GridLayout>(R.id.multiPic).visibility = View.GONE
    }
  }
}
