/*
 * Shows one moment full-screen. onCreate reads a Milestone and display extras from the launching
 * Intent, fills the date, title, content and icon views, and pages through the moment's photos in
 * a ViewPager with a position label. The more button's popup menu hands each choice to
 * handleMenuItem, which can edit, delete or share the moment. Both the share button and the menu's
 * share item pass the photo on the current page to showShareMenu. createIntent builds the Intent
 * that starts this screen.
 */
package com.weldetra.android.baby.ui.newhome.moments

import app.moment.click.MomentGalleryItemClickListener
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import androidx.viewpager.widget.ViewPager
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.ActivityMomentsGalleryBinding
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.storage.db.Milestone
import com.weldetra.android.baby.storage.db.MilestonePhotoView
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.newhome.GalleryAdapter
import com.weldetra.android.baby.ui.widget.ListMenuPopup
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.file.PhotoStore
import com.weldetra.log.Blaster
import com.squareup.pollexor.Thumbor
import dagger.android.AndroidInjection
import javax.inject.Inject
import rx.android.schedulers.AndroidSchedulers

class MomentsGalleryActivity: BaseActivity() {
  @Inject
  lateinit var thumbor: Thumbor
  @Inject
  lateinit var localClient: LocalClient
  @Inject
  lateinit var photoStore: PhotoStore

  private lateinit var binding: ActivityMomentsGalleryBinding
  lateinit var picList: List<MilestonePhotoView>
  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before super.onCreate, so the injected fields are set before any later code
    // in this method reads them.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
    binding = ActivityMomentsGalleryBinding.inflate(layoutInflater)
    val root = binding.root
    setContentView(root)

    // The "moment" extra is required, and a missing one throws here.
    val moment = intent.getParcelableExtra<Milestone>("moment")!!
    val momentDate = SimpleDate.parse(moment.dateLabel)
    val momentDate2 = binding.momentDate
    val momentTitle = binding.momentTitle
    val momentGallery = binding.momentGallery
    val momentContent = binding.momentContent
    val momentIndex = binding.momentIndex
    val momentIcon = binding.momentIcon
    val momentMoreBtn = binding.momentMoreBtn
    val momentShareBtn = binding.momentShareBtn
    val closeBtn = binding.closeBtn
    // When parse yields null, the date view is given null text.
    momentDate2.text = momentDate?.format("MMM dd, yyyy")
    picList = moment.picList
    // A missing "title" extra throws, while an empty title only hides the title view.
    val title: String = intent.getStringExtra("title")!!
    if (TextUtils.isEmpty(title)) {
      momentTitle.visibility = View.GONE
    } else {
      momentTitle.visibility = View.VISIBLE
      momentTitle.text = title
    }
    val content: String = moment.content
    if (TextUtils.isEmpty(content)) {
      momentContent.visibility = View.GONE
    } else {
      momentContent.visibility = View.VISIBLE
      momentContent.text = content
    }

      // Zero means no icon, and the icon view then keeps the visibility set by its layout.
      val iconRes: Int = intent.getIntExtra("icon", 0)
      if (iconRes != 0) {
          momentIcon.visibility = View.VISIBLE
          momentIcon.setImageResource(iconRes)
      }

      momentGallery.adapter = GalleryAdapter(this, picList, thumbor)
    momentGallery.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
        // The label updates on every scroll callback from the page index. For example, position 2
        // in a list of five photos passes 3 and 5 to the format string.
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            momentIndex.text = getString(
                R.string._splash_,
                position + 1,
                picList.size
            )
        }
    })


    // Zero-based page to open; without a "key.position" extra the gallery starts on the first
    // photo.
    val position: Int = intent.getIntExtra("key.position", 0)
    momentGallery.setCurrentItem(position)
    // Sets the label for the start page directly instead of waiting for a scroll callback.
    momentIndex.text =
        getString(R.string._splash_, position + 1, picList.size)
    closeBtn.setOnClickListener { finish() }
    momentMoreBtn.setOnClickListener { v ->
      val popupMenu = PopupMenu(this, v)
      popupMenu.inflate(R.menu.moment_gallery_menu)
      popupMenu.setOnMenuItemClickListener { menuItem ->
        handleMenuItem(moment, title, content, momentGallery, popupMenu, menuItem)
        true
      }
      popupMenu.show()
    }
    momentShareBtn.setOnClickListener {
      // Shares the photo on the page currently shown.
      showShareMenu(title, content, moment.isMilestone, picList[momentGallery.currentItem], moment.uuid)
    }
  }

  fun handleMenuItem(moment: Milestone, title: String, content: String,
                     momentGallery: ViewPager, popupMenu: PopupMenu, menuItem: MenuItem) {
    // Code logged for the chosen item: edit 0, delete 1, share 3, any other item 2.
    var index: Int
    when (menuItem.itemId) {
      R.id.edit -> {
        val intent: Intent = MomentCreationActivity.createIntent(this, "")
        intent.putExtra("key_moment", moment)
        startActivity(intent)
        // The gallery closes as soon as the editor starts.
        finish()
        index = 0
      }
      R.id.delete -> {
        // The baby id comes from preferences, with 0 used when none is stored.
        val babyId: Long = BabyPref(this).getBabyId(0L)
        // Close the gallery once the moment has been deleted
        MomentMenuUtil.deleteMoment(babyId, localClient, moment)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe { finish() }
        // Finishing happens asynchronously on the main thread, so the gallery may stay open
        // briefly after this branch returns.
        index = 1
      }
      R.id.share -> {
        showShareMenu(title, content, moment.isMilestone, picList[momentGallery.currentItem], moment.uuid)
        index = 3
      }
      else -> {
        index = 2
      }
    }

    Blaster.logEvent("button_click_moment_photo_gallery_menu_item", "index", index.toString())
    // The popup is dismissed after every choice, whichever branch ran.
    popupMenu.dismiss()
  }

  fun showShareMenu(title: String, content: String?, isMilestone: Boolean,
                    photo: MilestonePhotoView, uuid: String) {
    Blaster.logEvent("button_click_moment_share", "entity_uuid", uuid)
    val listMenu = ListMenuPopup(this)
    // The resource array supplies the menu labels, and the click listener receives the moment
    // details it needs to act on the chosen entry.
    val array: Array<String> = resources.getStringArray(R.array.milestone_share_menu)
    listMenu.showMenu(
        array.toList(), MomentGalleryItemClickListener(
            this, title, content ?: "", photo, uuid, isMilestone, listMenu
        )
    )
    // The dialog is shown only after showMenu has given it the items.
    listMenu.dialog.show()
  }

  companion object {
    /**
     * A null milestone makes onCreate throw. No page position is added here, so the gallery
     * started from this Intent opens on the first photo.
     */
    fun createIntent(context: Context?, milestone: Milestone?, title: String,
                     icon: Int?, babyId: Long): Intent {
      val intent = Intent(context, MomentsGalleryActivity::class.java)
      intent.putExtra("moment", milestone)
      intent.putExtra("title", title)
      intent.putExtra("icon", icon)
      intent.putExtra("babyId", babyId)
      return intent
    }
  }
}
