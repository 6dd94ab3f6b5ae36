/*
 * Collects a start time, an end time, a note and up to 20 photos for one log entry, then saves
 * them together. beginMillis and endMillis feed updateTimeViews and updateDurationView, which turn
 * the save button on only when the end comes after the start; that same state is what
 * hasUnsavedChanges reports. Picked photos go into photoList and are cached in the background. On
 * save they are written on the IO dispatcher along with the change that the subclass builds in
 * createChangeData, and then uploads are queued and events are posted.
 */
package com.weldetra.android.baby.ui.dailyLog.activity.tracker

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import app.clicks.MultiActionClickListener
import app.tracker.ActTrackerDateSetListener
import app.tracker.TummyTimeChangedListener
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.FragmentActTrackerManualBinding
import com.weldetra.android.baby.event.FinishActivityEvent
import com.weldetra.android.baby.event.TimeLineItemChangedEvent
import com.weldetra.android.baby.job.UploadPhotoJob
import com.weldetra.android.baby.logic.Change
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.db.MilestonePhotoView
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper
import com.weldetra.android.baby.ui.dailyLog.DatePickerHelper
import com.weldetra.android.baby.ui.dailyLog.LogFragment
import com.weldetra.android.baby.ui.milestone.PictureAdapter
import com.weldetra.android.baby.ui.newhome.datamanager.PhotoUploadManager
import com.weldetra.android.baby.ui.newhome.moments.MomentDBHelper
import com.weldetra.android.baby.ui.newhome.moments.MomentPhotoPicker
import com.weldetra.android.baby.ui.newhome.moments.MomentPreviewActivity
import com.weldetra.android.baby.util.KeyboardUtils
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.prima.utils.PixelUtils
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.file.PhotoStore
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import kotlin.math.roundToInt

/**
 * Base class for manually logged trackers with a begin/end time, a note and attached photos.
 */
abstract class ActTrackerFragment : LogFragment(), ActTrackerActivity.CheckPauseListener,
  ActTrackerActivity.PhotoChangeListener {

  @Inject lateinit var babyLogHelper: BabyLogHelper
  @Inject lateinit var photoUploadManager: PhotoUploadManager
  @Inject lateinit var photoStore: PhotoStore
  @Inject lateinit var datePickerHelper: DatePickerHelper


  /**
   * Copies the save button's enabled state as updateDurationView last set it, so hasUnsavedChanges
   * is true only while a valid time range is entered.
   */
  private var saveEnabled = false

  protected val babyPref: BabyPref by lazy { BabyPref(context) }

  val localUserPref: LocalUserPref by lazy { LocalUserPref(context) }

  /**
   * Epoch milliseconds, where 0 means not set; updateTimeViews divides by 1000 to get the seconds
   * SimpleDate expects.
   */
  var beginMillis: Long = 0L

  var endMillis: Long = 0L

  protected lateinit var picAdapter: PictureAdapter

  private var _binding: FragmentActTrackerManualBinding? = null
  /**
   * Valid only between onViewCreated and onDestroyView; reading it outside that window makes
   * checkNotNull throw IllegalStateException.
   */
  private val binding: FragmentActTrackerManualBinding
    get() = checkNotNull(_binding)

  /**
   * When absent, saveChanges uses the babyId argument instead, and onViewCreated loads no existing
   * photos or note.
   */
  val babyLog: BabyLog?
    get() = arguments?.getParcelable("key.baby_data")

  val babyId: Long
    get() = arguments?.getLong("key.baby_id") ?: 0

  override val pageSource: String
    get() = arguments?.getString("key.page_source") ?: ""

  /**
   * PictureAdapter is given this same list object, so any edit to it shows up after
   * refreshPhotoAdapter.
   */
  protected val photoList = arrayListOf<MilestonePhotoView>()
  /**
   * Holds only removed photos that already had a uuid, so saveChanges can delete them from
   * storage.
   */
  private val removedPhotos = arrayListOf<MilestonePhotoView>()
  /**
   * Fields outlive onDestroyView, so without this flag a recreated view would append the log's
   * photos a second time.
   */
  private var logPhotosAdded = false

  override suspend fun saveChanges() {
    // Block touches while saving
    activity?.run {
      // Stops touches while the save runs; in this class only onBabyIdChanged clears the flag.
      window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
      KeyboardUtils.hideKeyboard(this)
    }

    val activity = requireContext().applicationContext
    val userPref = UserPref(activity)
    val babyLog = babyLog
    // The existing log's baby wins over the argument, so editing an entry keeps it with its own
    // baby.
    val babyId: Long = babyLog?.babyId ?: this@ActTrackerFragment.babyId

    val (change, uuid) = createChangeData(babyId, babyLog)

    // On the IO dispatcher, photo changes tied to the entry's uuid are written first, then removed
    // photos are deleted, then the entry change itself is handled.
    withContext(Dispatchers.IO) {
      MomentDBHelper.buildPhotoChanges(photoList, uuid, userPref, localClient, babyId, 2)
      MomentDBHelper.deletePhotos(removedPhotos, localClient, babyId)
      localClient.handleChanges(change, pageSource = pageSource)
    }

    UploadPhotoJob.enqueueUpload(requireContext())

    if (photoList.isNotEmpty()) {
      // postValue is safe from any thread and is only sent when at least one photo exists.
      photoUploadManager.uploading.postValue(true)
    }

    // The key ends with the baby id, so the unread flag is kept per baby.
    localUserPref.putBoolean("com.weldetra.android.dashboard_unread_activity$babyId", true)
    onChangesApplied(arrayOf(change))
    Train.getInstance().post(FinishActivityEvent())
    // The new or edited entry's uuid goes in the first change set; the other two event sets are
    // empty.
    val timeLineItemChange = TimeLineItemChangedEvent.TimeLineItemChange(
      hashSetOf(uuid),
      HashSet()
    )
    Train.getInstance().post(
      TimeLineItemChangedEvent(
        timeLineItemChange,
        TimeLineItemChangedEvent.TimeLineItemChange(
          HashSet(),
          HashSet()
        ),
        TimeLineItemChangedEvent.TimeLineItemChange(
          HashSet(),
          HashSet()
        ), false
      )
    )
  }

  abstract val activityKey: String

  /**
   * A reload goes through the normal save path.
   */
  override fun reload() = save()

  override fun hasUnsavedChanges(): Boolean {
    return saveEnabled
  }

  /**
   * Saving goes through saveChanges and createChangeData, not through this list.
   */
  override fun buildChanges(): Array<Change> {
    // no changes
    return emptyArray()
  }

  override fun onPhotoRemoved(index: Int?) {
    index?.let {
      // A null index or a negative one is ignored; an index past the end of the list throws.
      if (it < 0) return
      val photoView = photoList[it]
      photoList.removeAt(it)
      // A photo with no uuid was never stored, so removing it from the list is enough.
      if (!TextUtils.isEmpty(photoView.uuid)) {
        removedPhotos.add(photoView)
      }
      refreshPhotoAdapter()
    }
  }

  override fun onBabyIdChanged(babyId: Long) {
    super.onBabyIdChanged(babyId)
    activity?.run {
      window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
      KeyboardUtils.hideKeyboard(this)
    }
  }

  override fun onPhotosSelected(uris: List<Uri>) {
    photoList.addAll(uris.map { uri -> MilestonePhotoView(url = uri.toString()) })
    // Limits the list to 20: with 18 existing photos and 5 picked there are 23, and entries 20 to
    // 22 are removed.
    if (photoList.size > 20) {
      photoList.removeAll(photoList.subList(20, photoList.size))
    }
    // Each photo that has neither a uuid nor a localUrl is cached on an IO thread, and its local
    // uri and size are set on the main thread. Errors are dropped, so localUrl stays empty.
    photoList.forEach { photoView ->
      if (TextUtils.isEmpty(photoView.uuid) && TextUtils.isEmpty(photoView.localUrl)) {
        Observable.just(photoView)
          .subscribeOn(Schedulers.io())
          .map { photoStore.cachePhoto(Uri.parse(photoView.url), 1000) }
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(Action1 {
            photoView.localUrl = it.contentUri.toString()
            photoView.width = it.width
            photoView.height = it.height
          }, Action1<Throwable> { })
      }
    }
    refreshPhotoAdapter()

  }

  /**
   * The returned uuid is used both to link photos in saveChanges and in the timeline event.
   */
  abstract fun createChangeData(
    babyId: Long,
    babyLog: BabyLog?
  ): ChangeData

  data class ChangeData(val changes: Change, val uuid: String)


  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    /**
     * Only inflates the layout here; the binding is created in onViewCreated.
     */
    return inflater.inflate(R.layout.fragment_act_tracker_manual, container, false)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops the binding so the view is not held after it is destroyed.
    _binding = null
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    _binding = FragmentActTrackerManualBinding.bind(view)
    picAdapter = PictureAdapter(requireContext())
    picAdapter.listener = object : PictureAdapter.OnItemClickListener {
      override fun onAddPhotoClick() {
        val size = picAdapter.photos.size
        // Checks the adapter's count against the 20-photo cap and passes the count on as
        // selectedCount.
        if (size >= 20) {
          Toast.makeText(
            context,
            R.string.milestone_photo_pick_max,
            Toast.LENGTH_SHORT
          ).show()
        } else {
          // Requires the context to be an Activity, otherwise the cast throws.
          MomentPhotoPicker.pickPhotos(context as Activity, selectedCount = size)
        }
      }

      override fun onPhotoClick(position: Int) {
        activity?.let {
          val intent = MomentPreviewActivity.createIntent(it, picAdapter.photos, position)
          // Started from the host activity, so request code 10010 is delivered to that activity's
          // onActivityResult, not to this fragment's.
          it.startActivityForResult(intent, 10010)
        }
      }

    }

    binding.run {
      extraPics.run {
        adapter = picAdapter
        // A four-column grid with 4dp spacing, rounded to whole pixels.
        layoutManager =
          GridLayoutManager(requireContext(), 4)
        addItemDecoration(
          PictureAdapter.PicItemDecoration(
            PixelUtils.dpToPx(
              this@ActTrackerFragment.resources,
              4
            ).roundToInt()
          )
        )
        val callback = PictureAdapter.PicItemTouchHelperCallback(picAdapter)
        val touchHelper = ItemTouchHelper(callback)
        // Connects the adapter's touch callback to the grid.
        touchHelper.attachToRecyclerView(this)
      }

      extraEdit.hint = getString(R.string.milestone_share_hint)
    }

    babyLog?.let { log ->
      if (!logPhotosAdded) {
        photoList.addAll(log.picList)
        logPhotosAdded = true
      }
      // The saved note fills the field only when it is not empty.
      log.valText.takeUnless { it.isNullOrEmpty() }?.let { binding.extraEdit.setText(it) }
    }

    refreshPhotoAdapter()

    bindTimeSetListeners()
  }

  fun refreshPhotoAdapter() {
    picAdapter.photos = photoList
    picAdapter.notifyDataSetChanged()
  }

  open fun bindTimeSetListeners() {
    datePickerHelper.refreshPickers(
      babyId,
      binding.timeSetHeader.startDatePicker,
      binding.timeSetHeader.endDatePicker
    )

    // Start and end dates cannot go past today; the last listener argument is 0 for the start
    // pickers and 1 for the end pickers.
    binding.timeSetHeader.startDatePicker.maxDate = SimpleDate.now()
    binding.timeSetHeader.startDatePicker.onDateSetListener =
      ActTrackerDateSetListener(binding.timeSetHeader.startTimePicker, this, 0)
    binding.timeSetHeader.startTimePicker.setOnTimeChangedListener(
      TummyTimeChangedListener(
        binding.timeSetHeader.startDatePicker, this,
        binding.timeSetHeader.startTimePicker, 0
      )
    )

    binding.timeSetHeader.endDatePicker.maxDate = SimpleDate.now()
    binding.timeSetHeader.endDatePicker.onDateSetListener =
      ActTrackerDateSetListener(binding.timeSetHeader.endTimePicker, this, 1)
    binding.timeSetHeader.endTimePicker.setOnTimeChangedListener(
      TummyTimeChangedListener(
        binding.timeSetHeader.endDatePicker,
        this, binding.timeSetHeader.endTimePicker, 1
      )
    )

    binding.save.setOnClickListener(
      MultiActionClickListener(
        this,
        5
      )
    )
  }

  /**
   * If beginMillis is unset, the start date falls back to today. The end pickers change only when
   * endMillis is set and comes after beginMillis.
   */
  fun updateTimeViews() {
    if (beginMillis > 0) {
      binding.timeSetHeader.startDatePicker.setDate(SimpleDate.fromEpochSeconds(beginMillis / 1000))
      binding.timeSetHeader.startTimePicker.setTimeInMills(beginMillis)
    } else {
      binding.timeSetHeader.startDatePicker.setDate(SimpleDate.now())
    }

    if (endMillis > 0 && endMillis > beginMillis) {
      binding.timeSetHeader.endDatePicker.setDate(SimpleDate.fromEpochSeconds(endMillis / 1000))
      binding.timeSetHeader.endTimePicker.setTimeInMills(endMillis)
    }

    updateDurationView()
  }

  open fun updateDurationView() {
    // For example, a start of 1,000,000 and an end of 4,600,000 gives 3600 seconds for the
    // formatter. Equal or reversed times hide the duration and disable saving.
    if (beginMillis > 0 && endMillis > 0 && endMillis > beginMillis) {
      binding.duration.visibility = View.VISIBLE
      val duration = (endMillis - beginMillis) / 1000
      val durationStr = TimeUtil.formatHoursMinutesAlt(context, duration)
      binding.duration.text = durationStr
      binding.save.isEnabled = true
    } else {
      binding.duration.visibility = View.GONE
      binding.save.isEnabled = false
    }

    saveEnabled = binding.save.isEnabled
  }

  companion object
}
