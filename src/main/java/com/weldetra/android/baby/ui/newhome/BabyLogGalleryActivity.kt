/*
 * Shows the photos of one baby log in a swipeable pager, together with the log's date, title,
 * text, an optional icon and a page indicator. onCreate reads the log, title, icon and starting
 * page from the intent extras, fills the header views and binds a GalleryAdapter over the log's
 * picList. The indicator text is recomputed as pages scroll. The more button and the share button
 * each get a GalleryMenuClickListener built from the same values in a different order. A
 * FinishActivityEvent closes the screen.
 */
package com.weldetra.android.baby.ui.newhome

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.weldetra.android.baby.R
import com.weldetra.android.baby.data.SimpleDate
import com.weldetra.android.baby.databinding.ActivityLogGalleryBinding
import com.weldetra.android.baby.event.FinishActivityEvent
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.db.MilestonePhotoView
import com.weldetra.android.baby.ui.widget.ListMenuPopup
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.file.PhotoStore
import com.weldetra.log.Blaster
import com.squareup.pollexor.Thumbor

import dagger.android.AndroidInjection

import app.home2.GalleryMenuClickListener
import app.home2.MomentMenuItemListener

import javax.inject.Inject

class BabyLogGalleryActivity : BaseActivity() {

    @Inject
    lateinit var photoStore: PhotoStore

    @Inject
    lateinit var thumbor: Thumbor
    private lateinit var binding: ActivityLogGalleryBinding
    /**
     * Set in onCreate from the log; both the adapter and the page indicator read it.
     */
    lateinit var picList: List<MilestonePhotoView>

    /**
     * Logs the share click, then fills a popup from the milestone_share_menu array. A null title,
     * content or logId becomes an empty string for the listener, while pic is passed on even when
     * it is null.
     */
    fun showShareMenu(title: String?, content: String?, pic: MilestonePhotoView?, logId: String?) {
        Blaster.logEvent("button_click_moment_share", "entity_uuid", logId)
        val listMenuPopup = ListMenuPopup(this)
        val itemIds = resources.getStringArray(R.array.milestone_share_menu).toList()

        listMenuPopup.showMenu(itemIds, MomentMenuItemListener(this, title ?: "", content ?: "", pic, logId ?: "", listMenuPopup))
        listMenuPopup.dialog.show()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are already set when
        // creation begins.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivityLogGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The log and title extras are both required: each uses !!, which throws a
        // NullPointerException when the extra is missing.
        val log = intent.getParcelableExtra<BabyLog>("log")!!
        val logDate = SimpleDate.parse(log.dateLabel)
        // When dateLabel fails to parse, logDate is null and the date text is set to null.
        binding.logDate.text = logDate?.localDate?.toString("MMM dd, yyyy")

        picList = log.picList
        val title = intent.getStringExtra("title")!!
        if (TextUtils.isEmpty(title)) {
            binding.logTitle.visibility = View.GONE
        } else {
            binding.logTitle.visibility = View.VISIBLE
            binding.logTitle.text = title
        }

        val content = log.valText
        if (TextUtils.isEmpty(content)) {
            binding.textViewContent.visibility = View.GONE
        } else {
            binding.textViewContent.visibility = View.VISIBLE
            binding.textViewContent.text = content
        }

        // The icon is shown only for a nonzero resource id; with 0 the view keeps the visibility
        // it has in the layout.
        if (intent.getIntExtra("icon", 0) != 0) {
            binding.imageViewIcon.visibility = View.VISIBLE
            binding.imageViewIcon.setImageResource(intent.getIntExtra("icon", 0))
        }

        binding.logGallery.adapter = GalleryAdapter(this, picList, thumbor)
        binding.logGallery.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener(){
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Recomputed on every scroll frame from the leftmost visible page, counting from
                // 1. For example, position 2 with 5 pictures formats as 3 and 5.
                binding.logIndex.text = getString(R.string._splash_, position + 1, picList.size)
            }
        })
        // The starting page comes from key.position, defaulting to 0, and the indicator is also
        // set here so that it shows before any scroll.
        val key = intent.getIntExtra("key.position", 0)
        binding.logGallery.currentItem = key
        binding.logIndex.text = getString(R.string._splash_, key + 1, picList.size)

        binding.closeBtn.setOnClickListener {
            finish()
        }

        // The more and share buttons use the same listener class with the same values in a
        // different argument order.
        binding.imageViewBtnMore.setOnClickListener(GalleryMenuClickListener(this, log, title, content, binding.logGallery))

        binding.logShareBtn.setOnClickListener(GalleryMenuClickListener(this, title, content, binding.logGallery, log))
    }

    /**
     * Finishes when a FinishActivityEvent arrives; the event's contents are never read.
     */
    @Suppress("UNUSED_PARAMETER")
    fun onEventMainThread(evt: FinishActivityEvent) {
        finish()
    }

    companion object

}
