/*
 * Builds the screen for writing a baby moment and stores it as a BabyMilestone CREATE change
 * through LocalClient. A moment holds text, up to 20 photos, a date, a time, a location and an
 * optional milestone. init() seeds the state from the intent: an existing Milestone under
 * "key_moment", image paths, a milestone id or a milestone config. The list `photos` holds the
 * real state; refreshPhotoList() copies it behind a placeholder tile into PicAdapter, so adapter
 * position n shows photos[n - 1]. Each edit ends in updateMenuState(), which keeps `dirty`, and so
 * the save item, in step with whether any content exists. Saving blocks touches, runs saveMoment()
 * in lifecycleScope, then opens MomentDetailActivity and finishes.
 */
package com.weldetra.android.baby.ui.newhome.moments

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.ActivityMomentCreationBinding
import com.weldetra.android.baby.file.MilestoneConfig
import com.weldetra.android.baby.job.UploadPhotoJob
import com.weldetra.android.baby.logic.BabyParent
import com.weldetra.android.baby.logic.Change
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.logic.Operation
import com.weldetra.android.baby.storage.db.Milestone
import com.weldetra.android.baby.storage.db.MilestonePhotoView
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.baby.triggerpref.reviewcard.ReviewCardTriggerPref
import com.weldetra.android.baby.ui.homeredesign.isDarkMode
import com.weldetra.android.baby.ui.milestone.MilestoneActivity
import com.weldetra.android.baby.ui.newhome.datamanager.MilestoneDataManager
import com.weldetra.android.baby.ui.newhome.datamanager.PhotoUploadManager
import com.weldetra.android.baby.ui.newhome.dialog.LocationPopup
import com.weldetra.android.baby.ui.widget.imagechoose.SquareSimpleDraweeView
import com.weldetra.android.baby.util.KeyboardUtils
import com.weldetra.android.baby.util.TextWatcherAdapter
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.file.PhotoStore
import com.weldetra.log.Blaster
import com.google.gson.Gson

import dagger.android.AndroidInjection

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.HashSet
import java.util.Locale
import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.launch

import org.json.JSONObject

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MomentCreationActivity : BaseActivity() {
  companion object {
    private const val REQUEST_ADD = 10006
    private const val REQUEST_PHOTO_VIEW = 10010
    private const val REQUEST_MILESTONE = 10008

    /**
     * Marks the add-photo tile: refreshPhotoList() puts a photo with this url at adapter position
     * 0, and onBindViewHolder compares against it to draw the camera tile instead of an image.
     */
    private val PLACEHOLDER_URI =
      Uri.Builder().scheme("res").path(R.drawable.camera_with_bg_grey.toString()).build().toString()

    /**
     * The page source is read back in onCreate and sent with the impression and save events.
     */
    fun createIntent(context: Context, source: String): Intent {
      val intent = Intent(context, MomentCreationActivity::class.java)
      intent.putExtra("key_pagesource", source)
      return intent
    }

    /**
     * Tags the page source "milestone_log" and carries the milestone and month that init() hands
     * to applyMilestone() after the id-based lookup, so they overwrite it.
     */
    fun createMilestoneIntent(context: FragmentActivity, milestone: MilestoneConfig.DevelopmentalMileStone, selectedMonth: Int): Intent {
      val intent = createIntent(context, "milestone_log")
      intent.putExtra("key_milestone", milestone)
      intent.putExtra("selected_month", selectedMonth)
      return intent
    }
  }

  private lateinit var picAdapter: PicAdapter
  lateinit var binding: ActivityMomentCreationBinding
  private lateinit var babyPref: BabyPref
  /**
   * True when the form has any text, photo or milestone title; it enables the save item, triggers
   * the discard dialog on exit and, at the end of init(), decides between focusing the root and
   * showing the keyboard.
   */
  private var dirty = false
  /**
   * Photos in display order, without the placeholder; the adapter holds a shifted copy, so both
   * lists must change together.
   */
  val photos = ArrayList<MilestonePhotoView>()
  /**
   * Already stored photos (non-empty uuid) taken off the moment; saveMoment() passes them to
   * MomentDBHelper.deletePhotos.
   */
  private val removedPhotos = ArrayList<MilestonePhotoView>()
  var location: MomentCreationModelView.LocationItem? = null
  var date: SimpleDate? = null
  val timeFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
  /**
   * Milliseconds; the stored moment keeps seconds, so init() multiplies by 1000 and saveMoment()
   * divides.
   */
  var momentTime: Long? = null
  var scrollToTop = false

  var milestoneId = 0L
  /**
   * Set only when editing; saveMoment() then reuses it, so the CREATE change carries the existing
   * uuid.
   */
  private var momentUuid: String? = null
  var selectedMonth = -1
  var milestoneTitle: String? = null
  var milestoneText: String? = null

  @Inject
  lateinit var milestoneDataManager: MilestoneDataManager

  @Inject
  lateinit var localClient: LocalClient

  @Inject
  lateinit var photoStore: PhotoStore

  @Inject
  lateinit var photoUploadManager: PhotoUploadManager

  /**
   * Scoped to this activity; its currentDateAndLocation and locationItems are observed in init().
   */
  private val viewModel by lazy { ViewModelProvider(this).get(MomentCreationModelView::class.java) }
  private var pagerSource = ""

  public override fun onCreate(savedInstanceState: Bundle?) {
    // Injection must run before init(), which uses milestoneDataManager and localClient.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
    pagerSource = intent.getStringExtra("key_pagesource") ?: ""
    babyPref = BabyPref(application)
    binding = ActivityMomentCreationBinding.inflate(layoutInflater)
    setContentView(binding.root)
    showHomeUpButton()
    setTitle(R.string.milestone_add)
    picAdapter = PicAdapter(this, photos)
    binding.momentPics.adapter = picAdapter
    val gridLayoutManager = GridLayoutManager(this, 4)
    binding.momentPics.layoutManager = gridLayoutManager
    // Gives 4 dp of spacing, which PicItemDecoration splits across the four columns.
    val itemDecoration = PicItemDecoration(Math.round(PixelUtils.dpToPx(resources, 4)))
    binding.momentPics.addItemDecoration(itemDecoration)
    val itemTouchHelper = ItemTouchHelper(PicItemTouchHelperCallback())
    itemTouchHelper.attachToRecyclerView(binding.momentPics)
    binding.momentEdit.hint = getString(R.string.milestone_hint, babyPref.getFirstName(babyPref.getLastName("baby")))
    // Every keystroke re-evaluates dirty, so the save item tracks whether the text is blank.
    binding.momentEdit.addTextChangedListener(object : TextWatcherAdapter() {
      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        updateMenuState()
      }
    })
    // The result comes back under REQUEST_MILESTONE and goes through applyMilestone().
    binding.momentMilestoneText.setOnClickListener {
      val milestoneIntent =
        MilestoneActivity.newIntent(this, selectedMonth, milestoneId, true, "page_moment_creation")
      startActivityForResult(milestoneIntent, REQUEST_MILESTONE)
    }

    if (isDarkMode()) {
      binding.momentMilestone.setBackgroundResource(R.drawable.bg_round_corner_grey_dark)
    }
    init()
  }

  override fun onResume() {
    super.onResume()
    Blaster.logEvent("page_impression_moment_create", "page_source", pagerSource)
  }

  fun showMilestonePlaceholder() {
    binding.run {
      momentMilestoneAdd.visibility = View.VISIBLE
      momentMilestoneDelete.visibility = View.GONE
      momentMilestoneText.text = getString(R.string.milestone)
      momentMilestoneText.requestLayout()
    }
  }

  public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only RESULT_OK is handled; a cancelled picker, milestone screen or preview leaves the state
    // untouched.
    if (resultCode == Activity.RESULT_OK) {
      when (requestCode) {
        REQUEST_ADD -> {
          val intent = data!!.getParcelableArrayListExtra<Uri>("extra_result_selection_uri")
          if (intent != null) {
            val addPhotoList = intent.mapNotNull { uri ->
              if (uri != null) {
                MilestonePhotoView(
                  url = uri.toString()
                )
              } else {
                null
              }
            }
            photos.addAll(addPhotoList)
            // truncate list to 20
            if (photos.size > 20) {
              photos.removeAll(photos.subList(20, photos.size))
            }
            // New photos are copied locally in the background before the grid redraws;
            // requestExifInfo() then re-sends the paths of all unsaved photos.
            cacheUnsavedPhotos()
            refreshPhotoList()
            requestExifInfo()
          }
        }
        REQUEST_MILESTONE -> applyMilestone(
          milestone = data?.getParcelableExtra("key_milestone"),
          selectedMonth = data?.getIntExtra("selected_month", -1) ?: -1
        )
        REQUEST_PHOTO_VIEW -> {
          // The preview reports an index into photos (it was opened with adapterPosition - 1), not
          // an adapter position.
          val index = data?.getIntExtra("remove", -1)
          if (index != null && index >= 0) {
            val removedPhoto = photos[index]
            photos.removeAt(index)
            // A photo without a uuid was never stored, so dropping it from the list is enough;
            // stored ones are deleted at save.
            if (!removedPhoto.uuid.isNullOrEmpty()) {
              removedPhotos.add(removedPhoto)
            }
            refreshPhotoList()
            requestExifInfo()
          }
        }
      }
    }
  }

  /**
   * Sends only the urls of unsaved photos (empty uuid) to the view model; stored photos are left
   * out.
   */
  private fun requestExifInfo() {
    val viewModel = viewModel
    val filePaths = photos.map {
      if (it.uuid.isNullOrEmpty()) {
        it.url
      } else {
        null
      }
    }.filterNotNull()
    viewModel.loadExifInfo(filePaths)
  }

  private fun init() {
    // Edit path: fills every field from the stored moment and shows the delete button.
    intent.getParcelableExtra<Milestone>("key_moment")?.let { item ->
      momentUuid = item.uuid
      binding.apply {
        momentEdit.setText(item.content)
        if (item.isMilestone) {
          milestoneId = item.milestoneReferenceId
          milestoneTitle = item.title
          // Reference id 0 means a free-text milestone whose title is the text; otherwise the text
          // is the milestone template with the baby's name filled in, and the month comes from its
          // stage.
          milestoneText = if (milestoneId == 0L) {
            item.title
          } else {
            val milestone = milestoneDataManager.findMilestone(milestoneId)
            selectedMonth = milestoneDataManager.findStage(milestoneId)?.dueMonth ?: -1
            milestone?.templates?.replace(
              "{{ baby_name }}",
              babyPref.getFirstName(babyPref.getLastName("Baby"))
            )
          }
          refreshMilestoneView()
        }
        // Stored photos keep their uuid, so requestExifInfo() skips them, and removing them queues
        // a delete.
        photos.addAll(item.picList ?: emptyList())
        // An unparsable date label falls back to today.
        date = SimpleDate.parse(item.dateLabel) ?: SimpleDate.now()
        dateText.text = date.toString()

        momentTime = item.rawTime * 1000L
        timeText.text = timeFormat.format(
          Date(
            momentTime ?: System.currentTimeMillis()
          )
        )

        if (!TextUtils.isEmpty(item.location)) {
          // lat_lng is expected as "lat,lon"; fewer than two parts or a non-numeric part throws
          // here.
          val arrayOfLatLng = item.latLng.trim().split(",")
          location = MomentCreationModelView.LocationItem(
            name = item.location!!,
            lat = arrayOfLatLng[0].toDouble(),
            lon = arrayOfLatLng[1].toDouble()
          )
          locationText.text = item.location
        }

        momentDelete.visibility = View.VISIBLE
        momentDelete.setOnClickListener {
          AlertDialog.Builder(this@MomentCreationActivity)
            .setTitle(R.string.delete_milestone_dialog_title)
            .setPositiveButton(R.string.delete) { _, _ ->
              lifecycleScope.launch {
                // The DELETE change carries only the uuid; the screen finishes once handleChanges
                // returns.
                val builder = Change.Builder()
                builder.key = "BabyMilestone"
                builder.value = JSONObject().put("uuid", item.uuid)
                builder.operation = Operation.DELETE
                builder.parent = BabyParent(babyPref.getBabyId(0L))
                localClient.handleChanges(builder.build())
                finish()
              }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
        }
      }
    }

    // Photos passed in as paths are new, so they are cached just like picker results.
    intent.getStringArrayExtra("key_image_paths")?.takeIf { it.isNotEmpty() }?.let { urls ->
      photos.addAll(urls.map {
        MilestonePhotoView(
          url = it
        )
      })
      cacheUnsavedPhotos()
    }
    refreshPhotoList()

    binding.dateLayout.setOnClickListener {
      // DatePickerDialog months are 0-based and SimpleDate months 1-based, hence the -1 here and
      // the +1 in the callback; e.g. March is 3 in SimpleDate and 2 in the dialog.
      val shown = date ?: SimpleDate.now()
      // The picked day goes through currentDateAndLocation with no location, so the location stays.
      DatePickerDialog(this, { _, year, month, day ->
        viewModel.currentDateAndLocation.value = Triple(SimpleDate(year, month + 1, day), momentTime ?: 0L, null)
      }, shown.year, shown.month - 1, shown.dayOfMonth).show()
    }

    binding.timeLayout.setOnClickListener {
      // Only the hour and minute change; the calendar day of momentTime (or of today) is kept, and
      // the shown date is set separately through dateText.
      val calendar = Calendar.getInstance()
      calendar.timeInMillis = momentTime ?: System.currentTimeMillis()
      TimePickerDialog(this, { _, hourOfDay, minute ->
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        calendar.set(Calendar.MINUTE, minute)
        momentTime = calendar.timeInMillis
        binding.timeText.text = timeFormat.format(calendar.time)
      }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show()
    }

    viewModel.currentDateAndLocation.observe(this) { dateAndLocation ->
      date = dateAndLocation.first
      // A null date shows today but leaves date null, so saveMoment() also uses today; a null
      // location keeps the current one.
      binding.dateText.text = (dateAndLocation.first ?: SimpleDate.now()).toString()
      if (dateAndLocation.third != null) {
        location = dateAndLocation.third
        binding.locationText.text = dateAndLocation.third?.name
      }
    }

    viewModel.locationItems.observe(this) { locations ->
      if (locations != null) {
        val names = locations.map { it.name }
        val popup = LocationPopup(MomentLocationSelectListener(this, names, locations, location), location)
        // Row 0 hides the location; the names follow it.
        popup.contentView = RecyclerView(this).apply {
          layoutManager = LinearLayoutManager(this@MomentCreationActivity)
          adapter = popup.LocationAdapter(this@MomentCreationActivity, listOf(getString(R.string.milestone_location_hide)) + names)
        }
        popup.isOutsideTouchable = true
        popup.showAsDropDown(binding.locationText)
      }
    }
    requestExifInfo()

    // Milestone sources apply in order: the edited moment, then "key_milestone_id" only if none is
    // set yet, then a "key_milestone" config, each later one overwriting the earlier.
    if (milestoneId == 0L) {
      milestoneId = intent.getLongExtra("key_milestone_id", 0L)
    }
    if (milestoneId != 0L) {
      applyMilestone(milestone = milestoneDataManager.findMilestone(milestoneId),
        selectedMonth = milestoneDataManager.findStage(milestoneId)?.dueMonth ?: -1)
    }
    intent.getParcelableExtra<MilestoneConfig.DevelopmentalMileStone>("key_milestone")?.let { milestone ->
      applyMilestone(milestone = milestone,
        selectedMonth = intent.getIntExtra("selected_month", -1))
    }
    // setText, refreshPhotoList() or refreshMilestoneView() above has already set dirty, so an
    // empty form opens with the keyboard after 100 ms and a filled one doesn't.
    if (dirty) {
      binding.rootLayout.requestFocus()
    } else {
      binding.momentEdit.postDelayed({
        KeyboardUtils.showKeyboard(this@MomentCreationActivity, binding.momentEdit)
      }, 100)
    }
  }

  /**
   * A null milestone keeps the current fields but still redraws the milestone row and the menu
   * state.
   */
  private fun applyMilestone(milestone: MilestoneConfig.DevelopmentalMileStone?, selectedMonth: Int) {
    milestone?.let {
      milestoneId = it.referenceId
      this@MomentCreationActivity.selectedMonth = selectedMonth
      milestoneTitle = it.title
      milestoneText = if (milestoneId == 0L) {
        milestone.title
      } else {
        milestone.templates.replace(
          "{{ baby_name }}",
          babyPref.getFirstName(babyPref.getLastName("Baby"))
        )
      }
    }
    refreshMilestoneView()
  }

  private fun refreshMilestoneView() {
    // The row follows milestoneTitle, not milestoneText, so a blank title shows the placeholder
    // even if text is set.
    if (TextUtils.isEmpty(milestoneTitle?.trim())) {
      showMilestonePlaceholder()
    } else {
      binding.run {
        momentMilestoneAdd.visibility = View.GONE
        momentMilestoneDelete.visibility = View.VISIBLE
        momentMilestoneText.text = milestoneText
        momentMilestoneText.requestLayout()
        // Clearing resets id, title and text together; saveMoment() then writes is_milestone 0,
        // reference id 0 and an empty title.
        momentMilestoneDelete.setOnClickListener {
          milestoneId = 0L
          milestoneTitle = null
          milestoneText = null
          refreshMilestoneView()
        }
      }
    }
    updateMenuState()
  }

  override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
    val saveMenu = menu?.findItem(R.id.save)
    saveMenu?.isEnabled = dirty
    return super.onPrepareOptionsMenu(menu)
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.menu_save, menu)
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      R.id.save -> {
        Blaster.logEvent("button_click_milestone_detail_save", "page_source", pagerSource)
        // disableMenu
        dirty = false
        invalidateOptionsMenu()
        binding.progressCircular.visibility = View.VISIBLE
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        KeyboardUtils.hideKeyboard(this)
        lifecycleScope.launch {
          val moment = saveMoment()
          binding.progressCircular.visibility = View.GONE
          window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
          // Adds the milestone id to "moment_placeholder_removed" after a save linked to a
          // milestone.
          if (milestoneId > 0L) {
            val removed = babyPref.getStringSet("moment_placeholder_removed", HashSet<String>())
            removed.add(milestoneId.toString())
            babyPref.putStringSet("moment_placeholder_removed", removed)
          }
          if (photos.isNotEmpty()) {
            // Counts saves with photos under "key.upload.photo.times" in ReviewCardTriggerPref.
            val prefs = ReviewCardTriggerPref.create(this@MomentCreationActivity)
            prefs.putInt(prefs.getInt("key.upload.photo.times", 0) + 1, "key.upload.photo.times")
          }
          startActivity(Intent(
            this@MomentCreationActivity,
            MomentDetailActivity::class.java
          ).apply {
            putExtra("moment_uuid", moment.uuid)
          })
          finish()
        }
        return true
      }
      android.R.id.home -> {
        confirmExit()
        return true
      }
    }
    // Any other item is reported as handled too.
    return true
  }

  /**
   * Runs in order: photo changes for this uuid, deletes for removed photos, the moment change,
   * then the upload job. The returned Milestone is parsed from the same JSON, so the detail screen
   * gets the fields just written.
   */
  private suspend fun saveMoment(): Milestone {
    val userPref = UserPref(this)
    val babyId = BabyPref(this).getBabyId(0L)
    val uuid = momentUuid ?: UUID.randomUUID().toString()
    // Its result is stored on the moment as photo_uuid.
    val photoUuids = MomentDBHelper.buildPhotoChanges(photos, uuid, userPref, localClient, babyId, 1)
    MomentDBHelper.deletePhotos(removedPhotos, localClient, babyId)
    val item = JSONObject().apply {
      // Free-text milestones (id 0) store their text as the title; linked ones store the config
      // title, and the templated text only appears on screen.
      put("title", if (milestoneId == 0L) milestoneText ?: "" else milestoneTitle)
      put("content", binding.momentEdit.text)
      // 1 when milestoneText has non-blank text, else 0.
      put("is_milestone", if (TextUtils.isEmpty(milestoneText?.trim())) 0 else 1)
      put("milestone_reference_id", milestoneId)
      put("date_label", (date ?: SimpleDate.now()).toString())
      put("location", location?.name ?: "")
      put("lat_lng", location?.let {
        this@MomentCreationActivity.getString(R.string._split_, it.lat.toString(), it.lon.toString())
      } ?: "")
      // A null or non-positive time falls back to now; it is stored in seconds, e.g.
      // 1,700,000,123,456 ms becomes 1,700,000,123.
      val time = momentTime.let {
        if (it != null && it > 0) {
          it
        } else {
          System.currentTimeMillis()
        }
      }
      put("time", time / 1000)
      put("uuid", momentUuid ?: uuid)
      put("photo_uuid", photoUuids)
      put("action_user_id", userPref.user.userId)
      put("baby_id", babyId)
    }
    val builder = Change.Builder()
    builder.key = "BabyMilestone"
    builder.value = item
    builder.operation = Operation.CREATE
    builder.parent = BabyParent(babyId)
    localClient.handleChanges(builder.build())
    UploadPhotoJob.enqueueUpload(this)
    // The upload flag is raised only when photos exist; the job is enqueued either way.
    if (photos.isNotEmpty()) {
      photoUploadManager.uploading.postValue(true)
    }

    val moment = Gson().fromJson(item.toString(), Milestone::class.java) as Milestone
    // Attached after parsing, since the JSON holds only photo uuids.
    moment.picList = photos
    return moment
  }

  /**
   * Copies each photo that has neither a uuid nor a local copy into PhotoStore on the IO
   * scheduler, then sets localUrl, width and height on the main thread. Failures are dropped and
   * leave the photo unchanged. The same objects sit in the adapter list, so the new fields show on
   * the next bind.
   */
  private fun cacheUnsavedPhotos() {
    photos
      .filter { it.uuid.isNullOrEmpty() && it.localUrl.isNullOrEmpty() }
      .forEach { photo ->
        Observable.just(photo)
          .observeOn(Schedulers.io())
          .map {
            photoStore.cachePhoto(Uri.parse(it.url), 1000)
          }
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe({ info ->
            photo.localUrl = info.contentUri.toString()
            photo.width = info.width
            photo.height = info.height
          }, { })
      }
  }

  /**
   * Binds the shifted list from refreshPhotoList(): position 0 is the add tile, and position n
   * shows photos[n - 1].
   */
  private inner class PicAdapter(private val context: Context,
                                 imageList: ArrayList<MilestonePhotoView>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var photos: List<MilestonePhotoView> = imageList

    override fun getItemCount(): Int {
      return photos.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      val imageView = SquareSimpleDraweeView(context)
      return PicItemViewHolder(imageView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      val picType = photos[position]
      val itemView = (holder as PicItemViewHolder).imageView
      val view = itemView as SimpleDraweeView
      if (picType.url == PLACEHOLDER_URI) {
        if (holder.context.isDarkMode()) {
          view.setBackgroundResource(R.drawable.ic_camera_with_bg_grey_dark)
        } else {
          view.setBackgroundResource(R.drawable.camera_with_bg_grey)
        }

        view.setImageURI("")
        itemView.setOnClickListener {
          // The picker answers under REQUEST_ADD (10006).
          MomentPhotoPicker.pickPhotos(this@MomentCreationActivity, selectedCount = this@MomentCreationActivity.photos.size)
        }
      } else {
        view.setBackgroundResource(0)
        // Shows url, or localUrl when url is empty.
        view.setImageURI(picType.url.ifEmpty { picType.localUrl })
        itemView.setOnClickListener {
          // Passes a copy of photos and the index into it; the preview answers with a "remove"
          // index under REQUEST_PHOTO_VIEW.
          startActivityForResult(
            MomentPreviewActivity.createIntent(
              this@MomentCreationActivity,
              ArrayList(this@MomentCreationActivity.photos),
              holder.adapterPosition - 1
            ), REQUEST_PHOTO_VIEW
          )
        }
      }
    }
  }

  inner class PicItemViewHolder(imageView: SquareSimpleDraweeView) : RecyclerView.ViewHolder(imageView) {
    val imageView: View = imageView
    val context: Context = imageView.context
  }

  /**
   * Four columns, with the placeholder counted as position 0. For spacing 12: overlap 9, offsets
   * (0,9), (3,6), (6,3), (9,0), so each gap between neighbours is 12 px and each column is inset 9.
   */
  private inner class PicItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
      val position = parent.getChildAdapterPosition(view)
      val overlap = spacing * 3 / 4
      when {
        position % 4 == 0 -> {
          outRect.left = 0
          outRect.right = overlap
        }
        position % 4 == 1 -> {
          outRect.left = spacing / 4
          outRect.right = spacing / 2
        }
        position % 4 == 2 -> {
          outRect.left = spacing / 2
          outRect.right = spacing / 4
        }
        else -> {
          outRect.left = overlap
          outRect.right = 0
        }
      }
      // No top inset; the spacing below each tile separates the rows.
      outRect.top = 0
      outRect.bottom = spacing
    }
  }

  /**
   * Long-press drag reorders the tiles; onMove never moves position 0, the add tile.
   */
  private inner class PicItemTouchHelperCallback : ItemTouchHelper.Callback() {
    /**
     * Adapter position where the current drag started; together with toPosition it bounds the
     * range rebound when the drag ends.
     */
    private var fromPostion = 0
    private var toPosition = 0

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
      return makeMovementFlags(
        ItemTouchHelper.LEFT or
          ItemTouchHelper.RIGHT or ItemTouchHelper.UP or
          ItemTouchHelper.DOWN, ItemTouchHelper.UP
      )
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
      val fromPosition = viewHolder.adapterPosition
      toPosition = target.adapterPosition
      // Ignores moves from or onto the placeholder. Each swapItems(i) swaps adapter positions i
      // and i + 1; e.g. a drag from 1 to 3 swaps (1,2), then (2,3), carrying the photo from index
      // 0 to index 2 of photos.
      if (fromPosition > 0 && toPosition > 0 && toPosition <= photos.size) {
        if (fromPosition < toPosition) {
          for (i in fromPosition until toPosition) {
            swapItems(i)
          }
        } else {
          for (i in toPosition until fromPosition) {
            swapItems(i)
          }
        }
      }
      return true
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
      super.onSelectedChanged(viewHolder, actionState)
      // actionState 0 is ItemTouchHelper.ACTION_STATE_IDLE: a non-idle state records where the
      // drag starts, and idle rebinds every position between start and last target, e.g. a drag
      // from 1 to 3 rebinds 3 items.
      if (viewHolder != null && actionState != 0) {
        fromPostion = viewHolder.adapterPosition
      }
      if (actionState == 0) {
        picAdapter.notifyItemRangeChanged(Math.min(fromPostion, toPosition), Math.abs(fromPostion - toPosition) + 1)
      }
    }

    override fun isLongPressDragEnabled(): Boolean {
      return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
    private fun swapItems(position: Int) {
      // photos has no placeholder, so its indices are one below the adapter's.
      Collections.swap(photos, position - 1, position)
      Collections.swap(picAdapter.photos, position, position + 1)
      picAdapter.notifyItemMoved(position, position + 1)
    }
  }

  /**
   * Rebuilds the adapter list instead of editing it, so every change to photos must be followed by
   * this call. The posted block runs after the current frame, moving focus to the grid and hiding
   * the keyboard.
   */
  private fun refreshPhotoList() {
    val plus = MilestonePhotoView(url = PLACEHOLDER_URI)
    picAdapter.photos = listOf(plus) + photos
    picAdapter.notifyDataSetChanged()
    binding.momentPics.post {
      binding.momentPics.requestFocus()
      binding.momentEdit.clearFocus()
      KeyboardUtils.hideKeyboard(this@MomentCreationActivity)
    }
    updateMenuState()
  }

  /**
   * The menu is invalidated only when the result changes; e.g. typing a second letter causes no
   * redraw.
   */
  fun updateMenuState() {
    val hasContent = binding.momentEdit.text.toString().trim().isNotEmpty() ||
      photos.isNotEmpty() || !TextUtils.isEmpty(milestoneTitle)
    if (hasContent != dirty) {
      dirty = hasContent
      invalidateOptionsMenu()
    }
  }

  /**
   * Reached from the home button: with content it shows a discard dialog, otherwise it hides the
   * keyboard and closes.
   */
  private fun confirmExit() {
    if (dirty) {
      val dialog = AlertDialog.Builder(this@MomentCreationActivity).apply {
        setMessage(R.string.milestone_discard_tip)
        setPositiveButton(R.string.discard) { _, _ -> finish() }
        setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
      }
      dialog.show()
    } else {
      KeyboardUtils.hideKeyboard(this)
      finish()
    }
  }
}
