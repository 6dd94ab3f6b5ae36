/*
 * Lays out a horizontal strip of tappable texture icons, lets one be picked, and tints the picked
 * icon in the current colour. The init block reads two colours from XML and fills the inherited
 * item container with one PooTextureView per texture. A pick arrives through onItemPicked or
 * setPooTexture, and selectedView holds it. Views stay dimmed grey until highlight() paints them
 * with selectedColor, which setSelectedPooColor can change. The picked texture's id is saved and
 * restored with the view state.
 */
package com.weldetra.android.baby.ui.dailyLog

import android.content.Context
import android.graphics.PorterDuff
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.weldetra.android.baby.R
import com.weldetra.android.baby.data.PooColor
import com.weldetra.android.baby.data.PooTexture
import com.weldetra.android.baby.ui.widget.HorizontalSlidePicker

import timber.log.Timber

class PooTexturePicker(context: Context, attrs: AttributeSet) : HorizontalSlidePicker(context, attrs, 0) {

  /**
   * Taken from styleable index 0, falling back to the poo_default colour;
   * setSelectedPooColor(null) resets to it.
   */
  val defaultColor: Int
  /**
   * Tint that highlight() applies; taken from styleable index 1, falling back to widget_yellow.
   */
  var selectedColor: Int
  var selectedView: PooTextureView? = null
  var changedListener: OnPooTextureChangedListener? = null

  init {
    val defaultColor = ContextCompat.getColor(context, R.color.poo_default)
    val colorSelected = ContextCompat.getColor(context, R.color.widget_yellow)
    val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PooTexturePicker)
    this.defaultColor = typedArray.getColor(0, defaultColor)
    selectedColor = typedArray.getColor(1, colorSelected)
    typedArray.recycle()

    // A single params object, shared by every item view, sized to the texture width dimension and
    // full height.
    val params = LinearLayout.LayoutParams(
        resources.getDimension(R.dimen.poo_texture_width).toInt(),
        LinearLayout.LayoutParams.MATCH_PARENT)

    // Builds six views from the first six known textures, so child index i shows textures[i].
    val textures = PooTexture.knownTextures
    (0..5).forEach {
      val view = PooTextureView(context, textures[it])
      view.layoutParams = params
      itemContainer.addView(view)
    }

    setItemClickable(true)
    // Needed for onSaveInstanceState and onRestoreInstanceState to be called.
    isSaveEnabled = true
  }

  /**
   * Tapping the already picked view is a no-op and does not notify the listener. Otherwise the old
   * view gets the same dim grey look PooTextureView starts with, the new one is highlighted, and
   * the listener receives pickedPooTexture (UNKNOWN if view is null).
   */
  override fun onItemPicked(view: View?) {
    if (selectedView === view) {
      Timber.d("Remain unchanged")
      return
    }

    selectedView?.let {
      it.imageView.alpha = 0.4f
      it.imageView.setColorFilter(ContextCompat.getColor(it.context, R.color.grey_pinkish))
    }

    selectedView = view as PooTextureView?
    selectedView?.highlight()

    changedListener?.onPooTextureChanged(pickedPooTexture)
  }

  /**
   * Falls back to UNKNOWN while nothing is selected.
   */
  val pickedPooTexture: PooTexture
    get() {
      return selectedView?.texture ?: PooTexture.UNKNOWN
    }

  override fun onRestoreInstanceState(state: Parcelable) {
    val savedState = state as SavedState
    super.onRestoreInstanceState(savedState.superState)
    // Restores via setPooTexture, using the stored id as an index into values().
    setPooTexture(PooTexture.values()[savedState.textureIndex])
  }

  override fun onSaveInstanceState(): Parcelable? {
    val superState = super.onSaveInstanceState()
    val savedState = SavedState(superState)
    savedState.textureIndex = pickedPooTexture.id
    return savedState
  }

  fun setOnPooTextureChangedListener(listener: OnPooTextureChangedListener?) {
    changedListener = listener
  }

  /**
   * Child index is id minus one, e.g. id 3 selects child 2. If no such child exists, selectedView
   * becomes null and nothing is highlighted.
   */
  fun setPooTexture(texture: PooTexture) {
    val pooTextureView = itemContainer.getChildAt(texture.id - 1) as PooTextureView?
    selectedView = pooTextureView
    if (pooTextureView == null) {
      return
    }
    pooTextureView.highlight()
    setPickedItem(selectedView)
  }


  /**
   * A null colour only stores the default for later highlights. A non-null colour also repaints
   * the current selection at once.
   */
  fun setSelectedPooColor(color: PooColor?) {
    if (color == null) {
      selectedColor = defaultColor
    } else {
      selectedColor = ContextCompat.getColor(context, color.colorRes)
      selectedView?.highlight()
    }
  }

  /**
   * Inner so that highlight() can read the outer selectedColor.
   */
  inner class PooTextureView(context: Context, val texture: PooTexture) : FrameLayout(context) {
    val imageView: ImageView
    val textView: TextView

    init {
      LayoutInflater.from(context).inflate(R.layout.diaper_log_texture, this, true)
      imageView = findViewById<ImageView>(R.id.image)
      textView = findViewById<TextView>(R.id.text)

      imageView.alpha = 0.4f
      imageView.setImageResource(texture.iconRes)
      imageView.setColorFilter(ContextCompat.getColor(context, R.color.grey_pinkish))

      textView.setText(texture.labelRes)
    }

    fun highlight() {
      imageView.alpha = 1.0f
      // SRC_IN keeps the icon's shape and replaces its colours with selectedColor.
      imageView.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN)
    }
  }

  interface OnPooTextureChangedListener {
    fun onPooTextureChanged(texture: PooTexture)
  }

  class SavedState : View.BaseSavedState {

    var textureIndex: Int = 0

    constructor(source: Parcel?) : super(source) {
      // Reads the int in the same order writeToParcel writes it, after the superclass state.
      textureIndex = source!!.readInt()
    }

    constructor(superState: Parcelable?) : super(superState) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
      super.writeToParcel(dest, flags)
      dest.writeInt(textureIndex)
    }

    companion object {

      @JvmField val CREATOR: Parcelable.Creator<SavedState?> = object : Parcelable.Creator<SavedState?> {
        override fun createFromParcel(source: Parcel): SavedState {
          return SavedState(source)
        }

        override fun newArray(size: Int): Array<SavedState?> {
          return arrayOfNulls(size)
        }

      }

    }
  }
}
