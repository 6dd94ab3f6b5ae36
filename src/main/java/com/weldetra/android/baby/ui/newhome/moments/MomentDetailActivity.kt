/*
 * Shows one moment, found by the "moment_uuid" intent extra, as a scrolling list. onCreate loads
 * the moment in the background, works out a title and icon from it, and only then attaches a
 * MomentDetailAdapter. That adapter reads the activity's moment, momentTitle and titleIconRes
 * fields directly. Its rows are a text row, one row per photo, and a closing author/date row. The
 * options menu shares, deletes or edits the loaded moment and stays inert until the moment has
 * arrived. onResume checks a review popup scenario in a lifecycle coroutine.
 */
package com.weldetra.android.baby.ui.newhome.moments

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.ActivityMomentDetailBinding
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.popup.PopupConstraint
import com.weldetra.android.baby.popup.PopupContext
import com.weldetra.android.baby.popup.ScenarioPopupImpl
import com.weldetra.android.baby.rest.UserAPI
import com.weldetra.android.baby.storage.db.Milestone
import com.weldetra.android.baby.storage.db.MilestonePhotoView
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager
import com.weldetra.android.baby.ui.newhome.datamanager.MilestoneDataManager
import com.weldetra.android.baby.ui.newhome.datamanager.PhotoUploadManager
import com.weldetra.android.baby.ui.newhome.datamanager.TimeLinePageLoader
import com.weldetra.android.baby.ui.widget.ListMenuPopup
import com.weldetra.android.baby.util.ImageHelper
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.file.PhotoStore
import com.weldetra.android.trion.utils.RXUtils
import com.weldetra.log.Blaster
import com.squareup.picasso.Picasso
import com.squareup.pollexor.Thumbor

import dagger.android.AndroidInjection

import javax.inject.Inject

import kotlinx.coroutines.launch

import app.service.timer.IndexedFunctionAction
import app.moment.click.MomentDetailMenuItemListener
import app.moment.click.MultiActionClickListener
import app.ui.callbacks.LiveDataObserver
import app.baby.DataLoadFunc

import rx.Observable
import rx.android.schedulers.AndroidSchedulers

class MomentDetailActivity : BaseActivity() {
    /**
     * Not injected: built by hand in onCreate before the load starts, then read by the load
     * callback and by the delete action.
     */
    lateinit var babyPref: BabyPref

    @Inject
    lateinit var localClient: LocalClient

    @Inject
    lateinit var babyInfoDataManager: BabyInfoDataManager

    @Inject
    lateinit var thumbor: Thumbor

    @Inject
    lateinit var milestoneDataManager: MilestoneDataManager

    @Inject
    lateinit var photoUploadManager: PhotoUploadManager

    @Inject
    lateinit var photoStore: PhotoStore

    @Inject
    lateinit var timeLinePageLoader: TimeLinePageLoader

    @Inject
    lateinit var userApi: UserAPI

    @Inject
    lateinit var premiumFeatureManager: PremiumFeatureManager

    /**
     * Assigned only when the load returns a non-null Milestone, so until then no adapter exists
     * and menu actions other than Home are ignored.
     */
    lateinit var moment: Milestone
    /**
     * Stays null until the load finishes and is set to an empty string for moments that are not
     * milestones, which hides the title row when bound.
     */
    var momentTitle: String? = null
    /**
     * Left at 0 unless the moment is a milestone.
     */
    var titleIconRes = 0
    lateinit var adapter: MomentDetailAdapter

    lateinit var binding: ActivityMomentDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and before any use of the @Inject fields.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivityMomentDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        showHomeUpButton()
        setTitle(R.string.milestone_detail)
        val layoutManager = LinearLayoutManager(this)
        binding.momentList.layoutManager = layoutManager
        babyPref = BabyPref(this)
        // Without this extra nothing is loaded, no adapter is set and the list stays empty.
        if (intent.hasExtra("moment_uuid")) {
            val uuid = intent.getStringExtra("moment_uuid")!!
            // The loaded value arrives in the IndexedFunctionAction lambda as Any? and is cast to
            // a nullable Milestone, and a null result leaves the screen empty.
            RXUtils.ioToMainThread<Any?>().call(Observable.defer(DataLoadFunc(1, this, uuid) as rx.functions.Func0<Observable<Any?>>))
                .subscribe(IndexedFunctionAction({ result ->
                    val milestone = result as Milestone?
                    if (milestone != null) {
                        moment = milestone
                        if (milestone.isMilestone) {
                            val milestoneReferenceId = milestone.milestoneReferenceId
                            // A reference id of 0 means the title comes from the moment itself,
                            // while any other id builds a description from the milestone data
                            // manager that includes the baby's name.
                            momentTitle = if (milestoneReferenceId != 0L) {
                                val babyName: String = babyPref.getFirstName(babyPref.getLastName("Baby"))
                                milestoneDataManager.getMilestoneDescription(milestoneReferenceId, babyName)
                            } else {
                                milestone.title
                            }
                            // Looked up for every milestone, including one whose reference id is
                            // 0.
                            titleIconRes = milestoneDataManager.getMilestoneIconRes(milestoneReferenceId)
                        } else {
                            momentTitle = ""
                        }
                        // The adapter is created only here, after moment is assigned, because
                        // getItemCount and every bind read moment; apply also stores it in the
                        // adapter field.
                        binding.momentList.adapter = MomentDetailAdapter(this).apply { adapter = this }
                        adapter.notifyDataSetChanged()
                    }
                }, 20))
            // Registered with this activity as lifecycle owner, and only when a moment uuid was
            // given.
            photoUploadManager.uploading.observe(this, LiveDataObserver(this, 9))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_moment_detail, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Before the load finishes, reading moment would throw
        // UninitializedPropertyAccessException, so every item except Home is handed straight to
        // the superclass.
        if (item.itemId != android.R.id.home && !::moment.isInitialized) {
            return super.onOptionsItemSelected(item)
        }
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.share -> {
                Blaster.logEvent("button_click_moment_share",
                    "entity_uuid", moment.uuid)
                var photo: MilestonePhotoView? = null
                // The share menu gets the first photo, or null when the moment has no photos.
                if (moment.picList.isNotEmpty()) {
                    photo = moment.picList[0] as MilestonePhotoView
                }
                val menu = ListMenuPopup(this)
                val menuItems = resources
                    .getStringArray(R.array.milestone_share_menu)
                    .toList()
                menu.showMenu(menuItems,
                    MomentDetailMenuItemListener(this, photo, menu))
                menu.dialog.show()
            }
            R.id.delete -> {
                // Falls back to baby id 0 when the preference holds none.
                val babyId = babyPref.getBabyId(0)
                // The screen closes only after the delete observable emits, and that emission is
                // observed on the main thread.
                MomentMenuUtil.deleteMoment(babyId, localClient, moment)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(IndexedFunctionAction({ finish() }, 19))
            }
            R.id.edit -> {
                // The moment goes to the creation screen as an extra, and this activity finishes
                // so it is not left beneath the editor.
                val intent = MomentCreationActivity.createIntent(this@MomentDetailActivity, "")
                intent.putExtra("key_moment", moment)
                startActivity(intent)
                this.finish()
            }
        }
        // Every handled branch still returns the superclass result.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // A new scenario object is built on each resume, with session and night constraints.
        val constraints = listOf(PopupConstraint.SESSION_PROTECTION, PopupConstraint.NIGHT_PROTECTION)
        val scenarioPopup = ScenarioPopupImpl(
            "review_card_scenario",
            1,
            constraints
        )
        // Premium status is read once per resume and passed into the popup context.
        val premiumStatus = premiumFeatureManager.getPremiumStatus().isPremium()
        val popupContext = PopupContext(this, premiumStatus, null)
        // The check and display run in lifecycleScope, so they are cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            if (scenarioPopup.shouldShow(popupContext)) {
                scenarioPopup.show(popupContext)
            }
        }
    }

    inner class MomentDateTimeViewHolder(val dateTimeView: TextView) :
            RecyclerView.ViewHolder(dateTimeView)

    inner class MomentTextViewHolder(val contentView: View) :
            RecyclerView.ViewHolder(contentView)

    inner class MomentPicViewHolder(val picView: ImageView) :
            RecyclerView.ViewHolder(picView) {
        /**
         * Screen height is used for both width and height of the Thumbor resize, so remote photos
         * are requested as squares.
         */
        val thumbSize: Int = resources.displayMetrics.heightPixels
    }

    inner class MomentDetailAdapter(activity: MomentDetailActivity) : RecyclerView.Adapter<ViewHolder>() {
        val context: Context = activity

        override fun getItemCount(): Int {
            // One text row, one row per photo and one date row: with 3 photos the count is 5, with
            // position 0 as text, 1–3 as photos and 4 as the date.
            return 2 + moment.picList.size
        }

        /**
         * With no photos the count is 2, so position 0 is text and position 1 is the date row; the
         * text check comes first, so position 0 never becomes the date row.
         */
        override fun getItemViewType(position: Int): Int {
            return when {
                position == 0 -> VIEW_TYPE_TEXT
                position == itemCount - 1 -> VIEW_TYPE_DATE_TIME
                else -> VIEW_TYPE_PIC
            }
        }

        @SuppressLint("InflateParams")
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            var vh: ViewHolder
            val inflater = LayoutInflater.from(context)
            when (viewType) {
                VIEW_TYPE_PIC -> {
                    // The root views of the photo and date layouts must be an ImageView and a
                    // TextView, or these casts throw.
                    val rootView = inflater.inflate(
                        R.layout.moment_detail_pic,
                        parent, false
                    ) as ImageView
                    vh = MomentPicViewHolder(rootView)
                }
                VIEW_TYPE_TEXT -> {
                    val rootView = inflater.inflate(
                        R.layout.moment_detail_text,
                        parent, false
                    )
                    vh = MomentTextViewHolder(rootView)
                }
                else -> {
                    val rootView = inflater.inflate(
                        R.layout.moment_detail_datetime,
                        parent, false
                    ) as TextView
                    vh = MomentDateTimeViewHolder(rootView)
                }
            }
            return vh
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Uses the same position rules as getItemViewType, so each cast matches the holder
            // that onCreateViewHolder made for that type.
            when {
                position == 0 -> {
                    holder as MomentTextViewHolder
                    val momentTitle = this@MomentDetailActivity.momentTitle
                    val momentIcon = titleIconRes
                    val momentContent = moment.content
                    // An empty title hides the whole title layout, and the icon is set only when a
                    // title is shown.
                    if (!TextUtils.isEmpty(momentTitle)) {
                        holder.contentView.findViewById<TextView>(R.id.momentTitle)
                            .text = momentTitle

                        holder.contentView.findViewById<ImageView>(R.id.momentIcon)
                            .setImageResource(momentIcon)
                    } else {
                        holder.contentView.findViewById<View>(R.id.momentTitleLayout).visibility = View.GONE
                    }
                    val contentView = holder.contentView.findViewById<TextView>(R.id.momentContent)
                    // The content view is made visible again explicitly because a reused holder
                    // may have hidden it.
                    if (!TextUtils.isEmpty(momentContent)) {
                        contentView.visibility = View.VISIBLE
                        contentView.text = momentContent
                    } else {
                        contentView.visibility = View.GONE
                    }
                }
                position == itemCount - 1 -> {
                    holder as MomentDateTimeViewHolder
                    // When no first name is found for the author id, an empty string is used in
                    // the "by" text.
                    val momentAuthorName = babyInfoDataManager.getFirstName(moment.actionUserId) ?: ""
                    val momentDateLabel = TimeUtil.dayLabel(moment.time)
                    val timeStr = TimeUtil.formatTime(moment.time)
                    // The author text is formatted with _by first, then joined by _split_ with the
                    // day label and the time, separated by a space.
                    val dateTimeStr = getString(
                        R.string._split_, getString(
                            R.string._by, momentAuthorName),
                            "$momentDateLabel $timeStr",
                    )
                    holder.dateTimeView.text = dateTimeStr
                }
                else -> {
                    holder as MomentPicViewHolder
                    // Position 0 is the text row, so position 1 maps to picList[0].
                    val idx = position - 1
                    val photo = moment.picList[idx] as MilestonePhotoView
                    // A local file is preferred over a remote URL, and when both are empty nothing
                    // is loaded into the view.
                    if (!TextUtils.isEmpty(photo.localUrl)) {
                        val localUri = Uri.parse(photo.localUrl)
                        val viewWidth = this@MomentDetailActivity.resources.displayMetrics.widthPixels
                        ImageHelper.loadImageInto(this@MomentDetailActivity, localUri, holder.picView)
                    } else if (!TextUtils.isEmpty(photo.url)) {
                        // Builds a Thumbor URL resized to thumbSize square, smart-cropped and
                        // converted to webp, then loads it with Picasso.
                        val url = thumbor.buildImage(photo.url)
                            .resize(holder.thumbSize, holder.thumbSize)
                            .smart()
                            .filter("format(webp)")
                            .toUrl()
                        Picasso.with(this@MomentDetailActivity)
                            .load(url)
                            .into(holder.picView, null)
                    }
                    // The click listener receives the moment and the photo's index in picList.
                    holder.picView.setOnClickListener(
                        MultiActionClickListener(this@MomentDetailActivity, moment, idx, 0)
                    )
                }
            }
        }

    }

    companion object {
        /**
         * Row types returned by getItemViewType; any value other than PIC or TEXT creates the date
         * row.
         */
        private const val VIEW_TYPE_PIC = 0
        private const val VIEW_TYPE_TEXT = 1
        private const val VIEW_TYPE_DATE_TIME = 2
    }
}
