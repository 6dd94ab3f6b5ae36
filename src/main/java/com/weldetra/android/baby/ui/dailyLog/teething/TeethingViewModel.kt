/*
 * Holds the teething screen's state for the current baby. Creating `teethingLogsData` starts a
 * load from `BabyReader` on the IO dispatcher. That load refills `dateLabelsById` and posts the
 * list through LiveData. The instance registers with `Train` in `init` and unregisters in
 * `onCleared`, and each `TimeLineItemChangedEvent` in between reloads the logs.
 * `buildTeethIndexMap` ranks teeth by eruption date from the loaded logs and the current edit.
 * `saveMilestone` records a new milestone through `LocalClient` and starts photo upload.
 */
package com.weldetra.android.baby.ui.dailyLog.teething

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.weldetra.android.baby.event.TimeLineItemChangedEvent
import com.weldetra.android.baby.job.UploadPhotoJob
import com.weldetra.android.baby.logic.BabyParent
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.logic.Change
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.logic.Operation
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.rest.UserAPI
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.db.Milestone
import com.weldetra.android.baby.storage.db.MilestonePhotoView
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager
import com.weldetra.android.baby.ui.newhome.datamanager.PhotoUploadManager
import com.weldetra.android.baby.ui.newhome.moments.MomentDBHelper
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.rest.JsonDataResponse
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import rx.Observable
import java.util.LinkedHashMap
import java.util.TreeMap
import java.util.UUID

class TeethingViewModel(
    private val app: Application,
    private val userAPI: UserAPI,
    val babyLogHelper: BabyLogHelper,
    private val localClient: LocalClient,
    premiumFeatureManager: PremiumFeatureManager,
    private val babyReader: BabyReader,
    val babyInfoDataManager: BabyInfoDataManager,
    private val photoUploadManager: PhotoUploadManager
) : AndroidViewModel(app) {

    /**
     * When no current baby is available, these fall back to 0 and an empty name, and every later
     * query and save uses that id.
     */
    val babyId: Long
    val babyName: String

    /**
     * Non-null means an existing date is being edited; null means a new entry is being added.
     */
    var selectedDateLabel: String? = null

    var excludedTeethIds = listOf<Int>()

    /**
     * Lazy, so the first read of `teethingLogsData` creates the LiveData and starts exactly one
     * initial load; later loads come only from `onEvent`.
     */
    private val teethingLogsLiveData by lazy {
        MutableLiveData<List<BabyLog>>().also {
            loadTeethingLogs()
        }
    }
    val teethingLogsData by lazy {
        teethingLogsLiveData
    }

    /**
     * Maps each tooth code to its date label, rebuilt on every load.
     */
    val dateLabelsById = linkedMapOf<Int, String>()

    init {
        Train.getInstance().register(this)
        val baby = babyInfoDataManager.currentBabyView.value
        if (baby == null) {
            babyId = 0L
            babyName = ""
        } else {
            babyId = baby.babyId
            babyName = baby.firstName ?: ""
        }
    }

    fun exportTeethingReport(): Observable<JsonDataResponse<JsonObject>> {
        val userPref = UserPref(getApplication())
        return userAPI.exportReport(
            // 256: teething export option
            userPref.getUserId(0), babyId, 0, "0", 256
        )
    }

    /**
     * map of teeth id to the order it showed up
     */
    fun buildTeethIndexMap(): LinkedHashMap<Int, Int> {
        // Date labels are ranked by string order. Example: logs {17→"B", 33→"A"}, excluded [18],
        // selected "C" gives ranks A=1, B=2, C=3 and result {17→2, 33→1, 18→3}. With no selection
        // and excluded [17], 17 is dropped before ranking, so the result is {33→1, 17→0}.
        val logs = linkedMapOf<Int, String>()
        logs.putAll(
            teethingLogsLiveData.value?.map { it.valInt.toInt() to it.dateLabel }.orEmpty()
        )
        selectedDateLabel?.let { dateLabel ->
            // if selectedDateLabel isn't null, it means user wants to edit a date
            // put excluded into
            excludedTeethIds.forEach { tooth ->
                logs[tooth] = dateLabel
            }
        } ?: kotlin.run {
            // otherwise it means user wants to add a new one, remove excluded
            excludedTeethIds.forEach { tooth ->
                logs.remove(tooth)
            }
        }
        // Duplicate labels collapse to one rank, so teeth sharing a date share a number starting
        // at 1.
        val orders = logs.values.toSet().sorted().mapIndexed { index, dateLabel ->
            dateLabel to index + 1
        }.toMap()
        val selectedDateToTeethingSymptomMap = logs.mapValuesTo(LinkedHashMap<Int, Int>()) {
            orders[it.value] ?: 0
        }
        // Excluded teeth get the selected date's rank, or 0 when adding.
        val order = selectedDateLabel?.let {
            orders[it] ?: 0
        } ?: 0
        // Removed excluded teeth are reinserted here, so they end up last in the map's iteration
        // order.
        excludedTeethIds.forEach {
            selectedDateToTeethingSymptomMap[it] = order
        }
        return selectedDateToTeethingSymptomMap
    }

    private fun loadTeethingLogs() {
        viewModelScope.launch {
            // Only the read runs on IO; the map update and post happen back on the coroutine's
            // original dispatcher.
            val logs = withContext(Dispatchers.IO) {
                babyReader.getTeethingLogs(babyId)
            }
            dateLabelsById.clear()
            dateLabelsById.putAll(logs.map { it.valInt.toInt() to it.dateLabel })
            teethingLogsLiveData.postValue(logs)
        }
    }

    suspend fun saveMilestone(
        date: String?,
        comment: String?,
        images: List<MilestonePhotoView>,
        teethIds: List<Long>
    ): Milestone? {
        // Because `&&` binds tighter than `||`, a save needs a date plus either a comment or at
        // least one image.
        if (date.isNullOrEmpty() || comment.isNullOrEmpty() && images.isEmpty()) {
            return null
        }

        val userPref = UserPref(getApplication())
        val mResult = MomentDBHelper
        val uuid = UUID.randomUUID().toString()
        // Queues photo changes tied to this milestone's uuid and returns the uuid stored as
        // `photo_uuid`.
        val photoUuid = mResult.buildPhotoChanges(
            images, uuid, userPref, localClient, babyId, 1
        )
        // Each id is decoded with `Tooth.fromCode`; an id whose low four bits are not 1–5 makes
        // `!!` throw.
        val title = teethIds.map { id ->
            Tooth.fromCode(id.toInt())!!.run {
                getDisplayName(app.resources) + " " + getTypeName(app.resources)
            }
        }.joinToString(", ")
        val logJSON = JSONObject()
        logJSON.put("title", title)
        logJSON.put("content", comment)
        logJSON.put("is_milestone", 1) // is milestone
        logJSON.put("milestone_reference_id", 0)
        logJSON.put("date_label", date)
        // Stores seconds parsed from the date label, or 0 if it cannot be parsed.
        logJSON.put("time", SimpleDate.parse(date)?.toEpochSecondsFromMillis() ?: 0L)
        logJSON.put("uuid", uuid)
        logJSON.put("photo_uuid", photoUuid)
        logJSON.put("action_user_id", userPref.user.userId)
        logJSON.put("baby_id", babyId)
        val changes = Change.Builder().run {
            key = "BabyMilestone"
            value = logJSON
            operation = Operation.CREATE
            parent = BabyParent(babyId)
            build()
        }

        localClient.handleChanges(changes)
        // Start syncing photo after we updated the DB
        UploadPhotoJob.enqueueUpload(app)
        if (images.isNotEmpty()) {
            // The uploading flag is raised only when there is something to upload.
            photoUploadManager.uploading.postValue(true)
        }
        // Builds the returned object by round-tripping the same JSON through Gson, so its fields
        // match what was written.
        val milestone = Gson().fromJson(logJSON.toString(), Milestone::class.java)
        milestone.picList = images
        return milestone
    }

    override fun onCleared() {
        super.onCleared()
        Train.getInstance().unregister(this)
    }

    /**
     * Rebuilds both the LiveData and `dateLabelsById` after any timeline change.
     */
    fun onEvent(event: TimeLineItemChangedEvent) {
        loadTeethingLogs()
    }

    /**
     * The `TreeMap` sorts keys as strings, which is chronological for this zero-padded
     * year/month/day form.
     */
    val mockSortedDateToTeeth: Map<String, List<Tooth>> by lazy {
        TreeMap(
            mapOf(
                "2019/12/09" to listOf(
                    Tooth(Tooth.Type.CENTRAL_INCISOR, isUpper = false, isLeft = false),
                    Tooth(Tooth.Type.CENTRAL_INCISOR, isUpper = false, isLeft = true)
                ),
                "2019/12/15" to listOf(
                    Tooth(Tooth.Type.CENTRAL_INCISOR, isUpper = true, isLeft = false),
                    Tooth(Tooth.Type.CENTRAL_INCISOR, isUpper = true, isLeft = true),
                    Tooth(Tooth.Type.LATERAL_INCISOR, isUpper = true, isLeft = false),
                    Tooth(Tooth.Type.LATERAL_INCISOR, isUpper = true, isLeft = true)
                )
            )
        )
    }

    val mockDateToBabyAge: Map<String, String> by lazy {
        mapOf("2019/12/09" to "6M-5W",
            "2019/12/15" to "8M-6W")
    }
}
