/*
 * Shows and saves a solid-food feeding entry made of date and time pickers, a category strip, the
 * selected-ingredient list, a reaction picker, a note, up to 20 photos and an optional milestone.
 * Picker screens answer through onActivityResult, which writes ingredients and milestones into
 * SolidFeedViewModel and photos into pictureAdapter, while LiveData observers registered in
 * onViewCreated redraw the form. Saving runs from the save button through an optional date/time
 * dialog to reload, which validates the start time, sets the form state and calls
 * LogInterface.save. buildChanges turns the form into a BabyData create-or-update change plus an
 * optional BabyMilestone change. onChangesApplied then updates prefs, queues photo upload and
 * resets the form state.
 */
package com.weldetra.android.baby.ui.dailyLog.solid

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.baby.DataLoadFunc
import app.baby.DatePickerConfirmListener
import app.baby.SolidFeedObserver
import app.baby.listener.DialogDismissListener
import app.player.events.MultiEvent
import app.premium.CallbackDispatcher
import app.service.timer.IndexedFunctionAction
import app.toast.ToastRunnable
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.FragmentSolidFeedBinding
import com.weldetra.android.baby.event.TimelineScrollEvent
import com.weldetra.android.baby.file.MilestoneConfig
import com.weldetra.android.baby.job.UploadPhotoJob
import com.weldetra.android.baby.logic.BabyParent
import com.weldetra.android.baby.logic.Change
import com.weldetra.android.baby.logic.Operation
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.db.MilestonePhotoView
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.dailyLog.AdsLogFragment
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper
import com.weldetra.android.baby.ui.dailyLog.DatePickerHelper
import com.weldetra.android.baby.ui.dailyLog.LogInterface
import com.weldetra.android.baby.ui.homeredesign.isDarkMode
import com.weldetra.android.baby.ui.milestone.PictureAdapter
import com.weldetra.android.baby.ui.newhome.moments.MomentDBHelper
import com.weldetra.android.baby.ui.newhome.moments.MomentPhotoPicker
import com.weldetra.android.baby.ui.newhome.moments.MomentPreviewActivity
import com.weldetra.android.baby.ui.widget.MaterialDatePicker
import com.weldetra.android.baby.ui.widget.MaterialTimePicker
import com.weldetra.android.baby.util.JSONBuilder
import com.weldetra.android.baby.util.KeyboardUtils
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.prima.utils.PixelUtils
import com.weldetra.android.prime.ui.widget.OnSingleClickListener
import com.weldetra.android.prime.utils.RXUtils
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.file.PhotoStore
import com.weldetra.log.Blaster
import com.google.gson.Gson
import de.greenrobot.event.EventBus
import org.json.JSONArray
import org.json.JSONObject
import rx.Observable
import java.util.UUID
import javax.inject.Inject
import kotlin.math.min
import kotlin.math.roundToInt

class SolidFeedFragment : AdsLogFragment(), LogInterface {
  /**
   * viewModelFactory must be injected before viewModel is first read, because the lazy delegate
   * builds the ViewModel with it.
   */
  @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
  @Inject lateinit var datePickerHelper: DatePickerHelper
  @Inject lateinit var photoStore: PhotoStore
  @Inject lateinit var babyLogHelper: BabyLogHelper
  @Inject lateinit var gson: Gson

  /**
   * Created in onViewCreated, so onActivityResult and buildChanges rely on the view having been
   * created.
   */
  lateinit var pictureAdapter: PictureAdapter
  lateinit var selectedFoodAdapter: SelectedFoodAdapter
  /**
   * Non-null only between onCreateView and onDestroyView; every binding!! below requires the view
   * to exist.
   */
  var binding: FragmentSolidFeedBinding? = null
  /**
   * Created in onAttach, so it is ready before any view callback and for
   * SolidFeedCategoryClickListener.
   */
  lateinit var localUserPrefs: LocalUserPref
  /**
   * Scoped to this fragment, built on first access and reused afterwards, so its LiveData values
   * outlive view recreation.
   */
  val viewModel: SolidFeedViewModel by lazy {
    ViewModelProvider(this, viewModelFactory).get(SolidFeedViewModel::class.java)
  }
  /**
   * Read from ARG_PAGE_SOURCE in onCreate and sent with the save-button analytics event.
   */
  override var pageSource: String = ""

  /**
   * Read from the arguments on every access; a missing key yields 0, and requireArguments throws
   * when no arguments were set.
   */
  val babyId: Long
    get() = requireArguments().getLong(KEY_BABY_ID)

  /**
   * Combines the date and time pickers into a start time in milliseconds. Only when BabyLogHelper
   * accepts that time does it set SolidFormState(true) and call LogInterface's save.
   */
  override fun reload() {
    val startTime = binding!!.timePicker.combineWithTime(binding!!.datePicker.date)
    if (BabyLogHelper.validateLogTimes(context, startTime)) {
      viewModel.formStateLiveData.value = SolidFeedViewModel.SolidFormState(true)
      // Calls LogInterface's save explicitly instead of AdsLogFragment's.
      super<LogInterface>.save()
    }
  }

  override fun onBabyIdChanged(babyId: Long) {
    super<LogInterface>.onBabyIdChanged(babyId)
    // postValue delivers later on the main thread, so this reset works from any calling thread.
    viewModel.formStateLiveData.postValue(
        SolidFeedViewModel.SolidFormState(false)
    )
  }

  /**
   * Marks the solids insight, chart tooltip and per-baby dashboard flag, and flags the premium
   * dialog. It also queues a photo upload, asks the timeline to scroll to solids and hides the
   * keyboard, then runs the superclass and finally resets the form state.
   */
  override fun onChangesApplied(changes: Array<Change>) {
    with(localUserPrefs) {
      recordLogInsightDay("feed_solids")
      setChartUnreadTooltip(1, babyId)
      // formatKey combines this key with babyId, so each baby keeps its own unread flag.
      val key = "com.weldetra.android.dashboard_unread_solids"
      putBoolean(LocalUserPref.formatKey(key, babyId), true)
    }

    LocalPrefs(requireContext()).putBoolean(KEY_NEED_PREMIUM_DIALOG_SOLIDS, true)
    UploadPhotoJob.enqueueUpload(requireContext().applicationContext)
    // postSticky keeps the event so subscribers that register after this call still receive it.
    EventBus.getDefault().postSticky(TimelineScrollEvent("solids"))
    activity?.let { KeyboardUtils.hideKeyboard(it) }
    super.onChangesApplied(changes)
    // Posted last, so the state resets only after the superclass handling has run.
    viewModel.formStateLiveData.postValue(
        SolidFeedViewModel.SolidFormState(false)
    )
  }

  /**
   * Routes picker results by request code; any result other than RESULT_OK is ignored for every
   * request.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (resultCode == Activity.RESULT_OK) {
      when (requestCode) {
        // Photo picker result: appends the returned URIs as photos, trimmed so the total stays
        // within the limit.
        10006 -> {
          // data!! assumes an OK result always carries an Intent; a missing extra returns with
          // nothing changed.
          val photos = data!!.getParcelableArrayListExtra<Uri>(
              "extra_result_selection_uri"
          ) ?: return
          var milestonePhotos = photos.map { MilestonePhotoView(url = it.toString()) }
          // Keep the total number of attached photos within the limit of 20
          val overflow = milestonePhotos.size + pictureAdapter.photos.size - 20
          // Example: with 15 attached and 8 picked, overflow is 3, so the last 3 picks are dropped
          // and 5 are added; with 20 attached, every pick is dropped.
          if (overflow > 0) {
            milestonePhotos = milestonePhotos.dropLast(min(milestonePhotos.size, overflow))
          }
          if (milestonePhotos.isNotEmpty()) {
            pictureAdapter.photos = pictureAdapter.photos + milestonePhotos
            pictureAdapter.notifyDataSetChanged()
          }
          // Only photos with neither a local URL nor a uuid count here; if any exist, DataLoadFunc
          // runs over the trimmed list through RXUtils.applySchedulers and each emission refreshes
          // the grid.
          milestonePhotos.filter {
                TextUtils.isEmpty(it.localUrl) && TextUtils.isEmpty(it.uuid)
              }
              .let { list ->
                if (list.isNotEmpty()) {
                  Observable.defer(DataLoadFunc(0, milestonePhotos, this) as rx.functions.Func0<Observable<Any?>>)
                      .compose(RXUtils.applySchedulers())
                      .subscribe(IndexedFunctionAction({ _: Any? ->
                        pictureAdapter.notifyDataSetChanged()
                      }, 5), MultiEvent(8))
                }
              }
        }
        // Preview result: "remove" holds the index of a photo to delete. -1 or an out-of-range
        // index leaves the list untouched.
        10010 -> {
          data?.getIntExtra("remove", -1)?.let {
            if (it < pictureAdapter.photos.size && it >= 0) {
              // A new list is assigned instead of mutating the current one, and notifyItemRemoved
              // updates only that cell.
              pictureAdapter.photos = pictureAdapter.photos.toMutableList().apply { removeAt(it) }
              pictureAdapter.notifyItemRemoved(it)
            }
          }
        }
        // Milestone picker result: stores the milestone with its month, which is -1 when absent. A
        // null milestone keeps any earlier choice.
        10008 -> {
          val milestone =
            data?.getParcelableExtra<MilestoneConfig.DevelopmentalMileStone>("key_milestone")
          val month = data?.getIntExtra("selected_month", -1) ?: -1
          if (milestone != null) {
            viewModel.milestone.value = SolidFeedViewModel.MilestoneInfo(milestone, month)
          }
        }
        // Ingredient picker result from SolidFeedCategoryClickListener. The JSON is skipped until
        // menuLiveData holds a menu, because names resolve to ingredients through
        // menu.nameToIngredient.
        SOLID_FOOD_REQUEST_CODE -> {
          val selectFoodJson = data?.getStringExtra("ChooseIngredientActivity.KEY_SELECTED_ITEMS")
          val menu = viewModel.menuLiveData.value
          if (selectFoodJson != null && menu != null) {
            // The picker answers with the ingredient logs (id, amount, unit) it was opened with; the
            // parsed list replaces the whole selection, as the picker's result is the complete set.
            viewModel.feedRecords.value =
              SolidFeedViewModel.FeedRecord.parseRecords(gson, selectFoodJson, menu.nameToIngredient)
          }
        }
      }
    }
  }

  /**
   * Builds the prefs and selected-food adapter before onCreateView, so every view callback and
   * listener can use them.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)
    localUserPrefs = LocalUserPref(context)
    selectedFoodAdapter = SelectedFoodAdapter(context)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Falls back to an empty string when the argument is absent.
    pageSource = requireArguments().getString(ARG_PAGE_SOURCE, "")
  }

  /**
   * Inflates without attaching to the container, since the framework adds the root, and keeps the
   * binding for the view's lifetime.
   */
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? = FragmentSolidFeedBinding.inflate(inflater, container, false).also {
    binding = it
  }.root

  /**
   * Drops the binding so the destroyed view hierarchy is not retained; binding!! must not run
   * after this point.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  /**
   * Wires the whole form: pickers, lists, the photo grid with touch gestures, one-time "new" tags,
   * the save button and the ViewModel observers. Runs again each time the view is recreated.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val datePicker = binding!!.datePicker
    val suggestionList = binding!!.feedList
    datePicker.setMaterialPickerClickListener {
    }
    binding!!.timePicker.setMaterialPickerClickListener {
    }
    // Fills a date only when the picker has none, so a date that is already set is kept.
    datePicker.initDateIfUnset()
    datePickerHelper.refreshPickers(babyId, datePicker)

    binding!!.selectedFoodTitle.text = getString(R.string.solid_feed_ingredient_title)

    val context = requireContext()
    binding!!.categoryList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL,
        false)
    suggestionList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL,
        false)
    // The vertical list shows selected foods through the adapter created in onAttach.
    suggestionList.adapter = selectedFoodAdapter
    binding!!.reactionPicker.setOnItemClickListener(CallbackDispatcher(0))

    // Replaced on every onViewCreated; the listener, decoration and touch helper below are bound
    // to this instance.
    pictureAdapter = PictureAdapter(requireContext())
    with(binding!!) {
      extraPics.adapter = pictureAdapter
      pictureAdapter.listener = object : PictureAdapter.OnItemClickListener {
        // At 20 photos it shows the limit toast; otherwise it opens the picker with the current
        // count. Either way the note "new" tag is dismissed permanently.
        override fun onAddPhotoClick() {
          val count = pictureAdapter.photos.size
          if (count >= 20) {
            Toast.makeText(this@SolidFeedFragment.context, R.string.milestone_photo_pick_max, Toast.LENGTH_SHORT)
                .show()
          } else {
            MomentPhotoPicker.pickPhotos(this@SolidFeedFragment.context as Activity, this@SolidFeedFragment,
                count)
          }
          localUserPrefs.putBoolean(KEY_SOLID_NOTE_TAG, false)
          binding!!.solidsNoteNewTag.visibility = View.GONE

        }

        // Opens the preview at the tapped position; the result returns as request 10010, which may
        // carry a removal index.
        override fun onPhotoClick(position: Int) {
          val activity = activity ?: return
          val photAdapter = pictureAdapter
          val list = photAdapter.photos
          startActivityForResult(
              MomentPreviewActivity.createIntent(activity, list, position),
              10010)
        }
      }
      // Four-column grid with 4dp spacing between cells.
      extraPics.apply {
        layoutManager = GridLayoutManager(this@SolidFeedFragment.context, 4)
        val h = PixelUtils.dpToPx(this@SolidFeedFragment.resources, 4).roundToInt()
        addItemDecoration(PictureAdapter.PicItemDecoration(h))
      }
      // Adds the touch gestures defined by PicItemTouchHelperCallback to the photo grid.
      val callback = PictureAdapter.PicItemTouchHelperCallback(pictureAdapter)
      ItemTouchHelper(callback).apply {
        attachToRecyclerView(extraPics)
      }
      // The unset pref reads as true, so the tag shows until onAddPhotoClick clears it.
      if (localUserPrefs.getBoolean(KEY_SOLID_NOTE_TAG, true)) {
        // Offset the tag by a quarter of the screen width
        val screenW = resources.displayMetrics.widthPixels
        (solidsNoteNewTag.layoutParams as? RelativeLayout.LayoutParams)?.apply {
          // Example: a 1080px-wide screen at 3x density gives 270 - 48 = 222px; toInt truncates
          // any fraction.
          marginStart = screenW / 4 - PixelUtils.dpToPx(this@SolidFeedFragment.resources, 16).toInt()
        }
        solidsNoteNewTag.visibility = View.VISIBLE
      } else {
        solidsNoteNewTag.visibility = View.GONE
      }
      // Order on tap: log analytics; refuse with a toast when no ingredients are chosen; ask for
      // date and time in a dialog if either is missing; otherwise save through reload.
      button.setOnClickListener(object : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
          Blaster.logEvent("button_click_feed_solid_save", "page_source",
              pageSource)
          val foodSelected = viewModel.feedRecordsLiveData.value
          // A null value, meaning none set yet, and an empty list both count as nothing selected.
          if (foodSelected.isNullOrEmpty()) {
            activity?.let {
              it.runOnUiThread(
                  ToastRunnable(
                      it,
                      R.string.error_feed_solids_no_ingredients,
                      Toast.LENGTH_SHORT,
                      1
                  )
              )
            }
            return
          }
          // The dialog pickers are seeded with the form pickers' hints and values, and on OK
          // DatePickerConfirmListener receives the fragment plus both pairs of pickers.
          if (datePicker.getDate() == null || !binding!!.timePicker.isTimeSet()) {
            val dialogLayout = View.inflate(this@SolidFeedFragment.context, R.layout.dialog_enter_time, null)
            val mDatePickerDialog = dialogLayout.findViewById<MaterialDatePicker>(R.id.date)
            val mTimePickerDialog = dialogLayout.findViewById<MaterialTimePicker>(R.id.time)
            val startDatePicker = binding!!.datePicker
            val startTime = binding!!.timePicker
            mDatePickerDialog.setHint(startDatePicker.getHint())
            mTimePickerDialog.setHint(startTime.getHint())
            mDatePickerDialog.setDateWithAutoFill(startDatePicker)
            mTimePickerDialog.initFrom(startTime)
            activity?.let {
              AlertDialog.Builder(it).setTitle(R.string.log_dialog_date_time)
                  .setView(dialogLayout)
                  .setPositiveButton(R.string.normal_ok, DatePickerConfirmListener(
                      this@SolidFeedFragment, mDatePickerDialog, mTimePickerDialog,
                      startDatePicker, startTime))
                  .setNegativeButton(R.string.cancel, DialogDismissListener(10))
                  .show()
            }
          } else {
            reload()
          }
        }
      })
      // Stays visible until SolidFeedCategoryClickListener clears the pref on the first category
      // tap.
      if (localUserPrefs.getBoolean(KEY_SOLID_INGREDIENT_TAG, true)) {
        solidIngredientNewTag.visibility = View.VISIBLE
      } else {
        solidIngredientNewTag.visibility = View.GONE
      }
    }
    // Dark mode only swaps the milestone card background; light mode keeps the layout default.
    if (requireContext().isDarkMode()) {
      binding!!.momentMilestone.setBackgroundResource(R.drawable.bg_round_corner_grey_dark)
    }
    // All observers are SolidFeedObserver instances told apart by index; formStateLiveData gets
    // two of them.
    with(viewModel) {
      formStateLiveData.observe(viewLifecycleOwner, SolidFeedObserver(this@SolidFeedFragment, 0))
      formStateLiveData.observe(viewLifecycleOwner, SolidFeedObserver(this@SolidFeedFragment, 1))
      categoriesLiveData.observe(viewLifecycleOwner, SolidFeedObserver(this@SolidFeedFragment, 2))
      menuLiveData.observe(viewLifecycleOwner, SolidFeedObserver(this@SolidFeedFragment, 3))
      feedRecordsLiveData.observe(viewLifecycleOwner, SolidFeedObserver(this@SolidFeedFragment, 4))

      // Clears any milestone held in the ViewModel each time the view is created, before its
      // observer is attached.
      milestone.value = null
      milestoneLiveData.observe(viewLifecycleOwner, SolidFeedObserver(this@SolidFeedFragment, 5))
    }
  }

  fun logTypeName(): String = "feed_solid"

  /**
   * Builds a BabyData change whenever feedRecords has a value. It is a CREATE for a new log, or an
   * UPDATE reusing the KEY_LOG log's uuid and baby. A BabyMilestone CREATE is added when a
   * milestone, note text or photo exists.
   */
  override fun buildChanges(): Array<Change> {
    val dateLabel = binding!!.datePicker.date.toString()
    // Milliseconds; divided by 1000 below for the seconds-based start_timestamp and moment time.
    val startTime = binding!!.timePicker.combineWithTime(binding!!.datePicker.date)
    // Reaction bit of the selected reaction, or 0 when none is chosen.
    val label = binding!!.reactionPicker.selection?.bit ?: 0
    val cache = viewModel
    val babyId = this.babyId
    // Non-null when an existing log was passed in for editing.
    val origin: BabyLog? = requireArguments().getParcelable(KEY_LOG)
    val noteText = binding!!.noteInput.text.toString()
    val photos = pictureAdapter.photos
    val records = cache.feedRecords.value
    // A null value yields no feed change, while an empty list still produces a change whose
    // val_text is an empty JSON array.
    val recordChanges: Array<Change> = if (records != null) {
      val recordsArray = JSONArray()
      // Each record becomes an object with the ingredient id, amount and unit, in selection order.
      records.map {
        val recordJson = JSONObject()
        recordJson.put("id", it.ingredient.id)
        recordJson.put("amount", it.amount)
        recordJson.put("unit", it.unit)
        recordJson
      }.forEach {
        recordsArray.put(it)
      }
      cache.localUserPref.putInt(10001, "input.feed_type")
      val babyLogHelper = cache.babyLogHelper
      // New log: random uuid and this fragment's babyId. The update branch reuses origin.uuid and
      // origin.babyId so the same record is replaced.
      if (origin == null) {
        // Truncates to whole seconds, e.g. 90,500 ms becomes 90.
        val startTimestamp = startTime / 1000L
        val date = SimpleDate.fromTimestamp(startTimestamp)
        val builder = JSONBuilder.create()
        builder.putString("uuid", UUID.randomUUID().toString())
        builder.putLong(babyId, "baby_id")
        builder.putLong(babyLogHelper.userPref.getUserId(0L), "action_user_id")
        // Derived from the start timestamp here, while the moment below uses the date picker's own
        // string.
        builder.putString("date_label", date.toString())
        builder.putString("start_time_label", TimeUtil.formatTime(startTime))
        builder.putLong(startTimestamp, "start_timestamp")
        builder.putString("key", "feed_solids_v2")
        // data_1 holds the reaction bit, and val_text holds the ingredient array serialized as a
        // string.
        builder.putInt(label, "data_1")
        builder.putString("val_text", recordsArray.toString())
        arrayOf(Change.Builder().apply {
            parent = BabyParent(babyId)
            value = builder.json
            operation = Operation.CREATE
            key = "BabyData"
        }.build())
      } else {
        val startTimestamp = startTime / 1000L
        val date = SimpleDate.fromTimestamp(startTimestamp)
        val builder = JSONBuilder.create()
        builder.putString("uuid", origin.uuid)
        builder.putLong(origin.babyId, "baby_id")
        builder.putLong(babyLogHelper.userPref.getUserId(0L), "action_user_id")
        builder.putString("date_label", date.toString())
        builder.putString("start_time_label", TimeUtil.formatTime(startTime))
        builder.putLong(startTimestamp, "start_timestamp")
        builder.putString("key", "feed_solids_v2")
        builder.putInt(label, "data_1")
        builder.putString("val_text", recordsArray.toString())
        arrayOf(Change.Builder().apply {
            parent = BabyParent(origin.babyId)
            value = builder.json
            operation = Operation.UPDATE
            key = "BabyData"
        }.build())
      }
    } else emptyArray()

    val startTS = startTime / 1000
    val milestoneInfo = cache.milestone.value
    // A moment is created only when a milestone, non-empty note or photo exists; it always gets a
    // new uuid, even when editing an existing log.
    val milestoneChanges: Array<Change> = when {
      milestoneInfo != null ||
          !TextUtils.isEmpty(noteText) ||
          photos.isNotEmpty() -> {
        val momentUUID = UUID.randomUUID().toString()
        // Its return value is stored as the moment's photo_uuid.
        val photoUUID = MomentDBHelper.buildPhotoChanges(
            photos,
            momentUUID,
            cache.userPref,
            cache.localClient,
            babyId,
            1
        )
        val milestone = milestoneInfo?.milestone
        val momentJson = JSONObject().apply {
          put("title", milestone?.title ?: "")
          put("content", noteText)
          // Set to 1 only when a milestone was chosen; a note-only or photo-only moment gets an
          // empty title and reference id 0.
          put("is_milestone", (if (milestone == null) 0 else 1))
          put("milestone_reference_id", milestone?.referenceId ?: 0L)
          put("date_label", dateLabel)
          //dummy data
          put("location", "")
          put("lat_lng", "")

          put("time", startTS)
          put("uuid", momentUUID)
          put("photo_uuid", photoUUID)
          put("action_user_id", cache.userPref.user.userId)
          put("baby_id", babyId)
        }

        arrayOf(Change.Builder().apply {
            key = "BabyMilestone"
            value = momentJson
            operation = Operation.CREATE
            parent = BabyParent(babyId)
        }.build())
      }
      else -> {
        emptyArray()
      }
    }
    // Feed change first, then the moment; either part may be empty, so the result holds between 0
    // and 2 changes.
    return recordChanges + milestoneChanges
  }

  /**
   * Argument keys read by babyId, buildChanges and onCreate.
   */
  companion object {
    const val KEY_BABY_ID = "FeedingSolidsFragment.baby_id"
    const val KEY_LOG = "FeedingSolidsFragment.baby_log"
    const val ARG_PAGE_SOURCE = "FeedingSolidsFragment.page_source"
  }
}

/**
 * Ingredient "new" tag flag; internal so SolidFeedCategoryClickListener can clear it. An unset
 * value reads as true, meaning the tag is shown.
 */
internal const val KEY_SOLID_INGREDIENT_TAG = "com.weldetra.android.solid_ingredient_new_tag"
/**
 * Note/photo "new" tag flag, cleared on the first add-photo tap.
 */
private const val KEY_SOLID_NOTE_TAG = "com.weldetra.android.solid_note_new_tag"

/**
 * Shared with SolidFeedCategoryClickListener and matched in onActivityResult.
 */
internal const val SOLID_FOOD_REQUEST_CODE = 100
/**
 * Set to true after every applied save in onChangesApplied.
 */
private const val KEY_NEED_PREMIUM_DIALOG_SOLIDS = "solid_premium_dialog.need"
