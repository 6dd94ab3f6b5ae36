/*
 * Lets the user pick or type a medicine name, choose a date and time, and record one medicine log
 * entry for the current baby. onCreate fills a list adapter with recently used names followed by a
 * built-in list, and a search box narrows that list. Tapping a row opens a date/time dialog whose
 * DialogClickListener stores the time and name on the activity, updates the "med" history
 * preference, validates, saves and finishes. buildChanges turns selectedTimeMillis and valueText
 * into a single CREATE change, and onChangesApplied posts the new entry's uuid so the timeline can
 * scroll to it.
 */
package com.weldetra.android.baby.ui.dailyLog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.DialogEnterTimeBinding
import com.weldetra.android.baby.databinding.MedicineActivityBinding
import com.weldetra.android.baby.databinding.MedicineListItemBinding
import com.weldetra.android.baby.event.TimelineScrollEvent
import com.weldetra.android.baby.logic.BabyParent
import com.weldetra.android.baby.logic.Change
import com.weldetra.android.baby.logic.Operation
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.util.JSONBuilder
import com.weldetra.android.baby.util.TextWatcherAdapter
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.prime.ui.widget.OnSingleClickListener
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import com.google.common.base.Splitter
import de.greenrobot.event.EventBus
import org.json.JSONObject
import java.util.Locale
import java.util.UUID

class MedicineActivity : LogActivity() {

  private lateinit var binding: MedicineActivityBinding
  /**
   * lateinit and never assigned in this class; localPrefs in particular must be set before
   * onCreate, which calls loadMedicines.
   */
  lateinit var babyLogHelper: BabyLogHelper
  lateinit var datePickerHelper: DatePickerHelper
  lateinit var localPrefs: LocalPrefs

  /**
   * Epoch milliseconds from the dialog's pickers; it stays 0 until DialogClickListener sets it,
   * and buildChanges converts it to seconds.
   */
  private var selectedTimeMillis: Long = 0
  /**
   * Built-in names wrapped as non-history entries; filled once in onCreate and appended after the
   * history entries by loadMedicines.
   */
  private val allMedicines = ArrayList<Medicine>()
  /**
   * Kept so onStop can dismiss a still-open date/time dialog rather than leave it attached to a
   * stopped activity.
   */
  private var timeDialog: AlertDialog? = null
  private var adapter: MedicineAdapter? = null
  override var pageSource: String = ""
  private var babyPref: BabyPref? = null

  /**
   * Medicine name written into "val_str"; set by DialogClickListener just before save.
   */
  private var valueText = ""

  override fun onChangesApplied(changes: Array<Change>) {
    // The insight day is recorded even when changes is empty; only the scroll event depends on
    // there being a change.
    LocalUserPref(this).recordLogInsightDay("medicine")
    if (changes.isNotEmpty()) {
      // The uuid read here is the one buildChanges wrote into the change's JSON value.
      val uuid = (changes.first().value as JSONObject).getString("uuid")
      EventBus.getDefault().post(TimelineScrollEvent(uuid))
    }
    super.onChangesApplied(changes)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    pageSource = intent.getStringExtra("com.weldetra.android.baby.page_source").orEmpty()
    babyPref = BabyPref(this)

    // Read from the intent but not used anywhere below.
    val existingBabyLog = intent.getParcelableExtra<BabyLog>("com.weldetra.android.baby.baby_log")
    binding = MedicineActivityBinding.inflate(layoutInflater)
    setContentView(binding.root)
    setSupportActionBar(binding.toolbar)
    supportActionBar!!.setDisplayHomeAsUpEnabled(true)

    for (medicineName in medicineNames) {
      allMedicines.add(Medicine(medicineName, false))
    }

    adapter = MedicineAdapter(this, loadMedicines())
    binding.listView.adapter = adapter

    binding.searchInput.addTextChangedListener(object : TextWatcherAdapter() {
      override fun afterTextChanged(editable: Editable) {
        val searchText = editable.toString()
        // Every keystroke rebuilds the list from scratch. Only built-in names are searched;
        // history entries reappear only when the box is cleared.
        adapter!!.clear()
        if (searchText.isEmpty()) {
          adapter!!.addAll(loadMedicines())
        } else {
          var hasMedicineHit = false
          for (medicineName in medicineNames) {
            // Case-insensitive substring match using the default locale, so "tyl" matches
            // "Children's Tylenol". Names are compared as stored, trailing spaces included.
            if (medicineName.lowercase(Locale.getDefault()).contains(
                    searchText.lowercase(Locale.getDefault()))) {
              hasMedicineHit = true
              adapter!!.add(Medicine(medicineName, false))
            }
          }

          // With no built-in match, the typed text itself becomes the only row, flagged as a new
          // item; "xyzzy" gives one row offering to create "xyzzy".
          if (!hasMedicineHit) {
            adapter!!.add(Medicine(searchText))
          }
        }
        adapter!!.notifyDataSetChanged()
      }
    })
  }

  fun getLogKey(): String {
    // Same key that buildChanges writes under "key".
    return "medicine"
  }

  override fun buildChanges(): Array<Change> {
    val uuid = UUID.randomUUID().toString()
    val helper = babyLogHelper
    // getBabyId falls back to 0 when no baby is stored.
    val babyId = babyPref!!.getBabyId(0L)
    // Integer division drops the milliseconds, so 90_500 ms becomes a start_timestamp of 90.
    val startTimestamp = selectedTimeMillis / 1000L
    val date = SimpleDate.fromTimestamp(startTimestamp)
    val jsonBuilder = JSONBuilder.create()
    jsonBuilder.putString("uuid", uuid)
    // JSONBuilder.putLong takes the value first and the key second, unlike putString.
    jsonBuilder.putLong(babyId, "baby_id")
    jsonBuilder.putLong(helper.userPref.getUserId(0L), "action_user_id")
    jsonBuilder.putString("key", "medicine")
    jsonBuilder.putString("date_label", date.toString())
    jsonBuilder.putString("start_time_label", TimeUtil.formatTime(selectedTimeMillis))
    jsonBuilder.putLong(startTimestamp, "start_timestamp")
    jsonBuilder.putString("val_str", valueText)
    val changeBuilder = Change.Builder()
    changeBuilder.key = "BabyData"
    changeBuilder.parent = BabyParent(babyId)
    changeBuilder.operation = Operation.CREATE
    changeBuilder.value = jsonBuilder.json
    return arrayOf(changeBuilder.build())
  }

  // Previously used medicines come first, followed by the built-in list.
  private fun loadMedicines(): ArrayList<Medicine> {
    val currentMedsStr = localPrefs.getString2("med", "")
    val currentMeds = ArrayList<String>()
    // An empty preference splits into one empty string, which the loop below skips, so no history
    // rows appear.
    currentMeds.addAll(Splitter.on(",").split(currentMedsStr))

    val newMedicines = ArrayList<Medicine>()
    for (i in currentMeds.indices) {
      if (currentMeds[i].isNotEmpty()) {
        newMedicines.add(Medicine(currentMeds[i], true))
      }
    }
    // A name can appear twice, once as a history row and again as a plain built-in row; nothing
    // removes the copy. With "Zinc oxide,Benadryl" stored, the list starts with those two history
    // rows.
    newMedicines.addAll(allMedicines)
    return newMedicines
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return if (item.itemId == android.R.id.home) {
      // The close event is logged after finish(); finish only schedules the teardown, so the call
      // still runs.
      finish()
      Blaster.logEvent("button_click_baby_log_medicine_close", null)
      true
    } else {
      super.onOptionsItemSelected(item)
    }
  }

  override fun onResume() {
    super.onResume()
    Blaster.logWithParams("page_impression_baby_log_medicine_list", "page_source", pageSource)
  }

  override fun onStop() {
    super.onStop()
    timeDialog?.dismiss()
  }

  /**
   * isHistory selects the history icon and drives the divider; isNewItem marks a row built from
   * typed search text.
   */
  inner class Medicine(val name: String, val isHistory: Boolean) {
    var isNewItem = false

    /**
     * Used only for the search fallback row, so history is false and isNewItem is true.
     */
    constructor(name: String) : this(name, false) {
      isNewItem = true
    }
  }

  inner class MedicineAdapter(context: Context?, medicines: ArrayList<Medicine>) :
      ArrayAdapter<MedicineActivity.Medicine>(
          context!!, R.layout.medicine_list_item, medicines) {

    override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View {
      val medicine = getItem(i)!!
      val binding: MedicineListItemBinding

      // Recycled rows keep their binding in the view tag, so inflation happens only for new views.
      if (view == null) {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.medicine_list_item, viewGroup,
            false)
        binding.root.tag = binding
      } else {
        binding = view.tag as MedicineListItemBinding
      }

      val iconRes = if (medicine.isHistory) R.drawable.ic_history_24dp else R.drawable.ic_add_24dp
      binding.icon.setImageResource(iconRes)
      val name = medicine.name
      // New-item rows show the typed name inside the "create new" string rather than the bare
      // name.
      binding.nameView.text = if (medicine.isNewItem) {
        getString(R.string.medicine_create_new_item, name)
      } else {
        name
      }
      val divider = binding.divider
      // The divider shows under a history row whose next row is not history and is not the last
      // row. With two history rows and three built-ins (count 5), i=1 gives 2 < 4 and row 2 is not
      // history, so only row 1 gets the divider.
      if (medicine.isHistory && i + 1 < count - 1
              && !getItem(i + 1)!!.isHistory) {
        divider.visibility = View.VISIBLE
      } else {
        divider.visibility = View.INVISIBLE
      }

      binding.root.setOnClickListener(object : OnSingleClickListener() {
        override fun onSingleClick(view: View) {
          // The row is looked up again at click time, while the analytics below use the medicine
          // captured when the view was bound.
          val selectedMedicine = getItem(i) as Medicine
          val activity = this@MedicineActivity
          val dialogView = View.inflate(activity, R.layout.dialog_enter_time, null)
          val dialogEnterTimeBinding = DialogEnterTimeBinding.bind(dialogView)
          dialogEnterTimeBinding.datePicker.setHint(
              activity.getString(R.string.medicine_date_hint))
          dialogEnterTimeBinding.timePicker.setHint(
              activity.getString(R.string.medicine_time_hint))

          // The pickers open on today and the current time; refreshPickers then adjusts the date
          // picker using the baby id.
          val today = SimpleDate.now()
          dialogEnterTimeBinding.datePicker.setDateWithAutoFill(today)
          dialogEnterTimeBinding.timePicker.setTimeInMills(System.currentTimeMillis())

          datePickerHelper.refreshPickers(babyPref!!.getBabyId(0L), dialogEnterTimeBinding.datePicker)

          val medicineName = selectedMedicine.name
          val builder = AlertDialog.Builder(activity)
          builder.setTitle(R.string.log_dialog_date_time)
              .setView(dialogView)
              .setPositiveButton(R.string.normal_ok, DialogClickListener(
                  dialogEnterTimeBinding, activity, medicineName))
              .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
          // Only the latest dialog is tracked; the Cancel button just dismisses it and nothing is
          // saved.
          timeDialog = builder.show()

          val dataMap = HashMap<String, String>()
          dataMap["text_value"] = medicineName
          if (!medicine.isNewItem) {
            Blaster.logEvent("button_click_baby_log_medicine_list_select", dataMap)
          } else {
            Blaster.logEvent("button_click_baby_log_medicine_create_new", dataMap)
          }
        }
      })

      return binding.root
    }
  }

  private class DialogClickListener constructor(private val dialogEnterTimeBinding:
                                                DialogEnterTimeBinding,
                                                private val medicineActivity: MedicineActivity,
                                                private val medicineName: String)
      : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
      // The time picker combines its own time of day with the chosen date to produce epoch
      // milliseconds.
      val selectedDate = dialogEnterTimeBinding.datePicker.getDate()
      medicineActivity.selectedTimeMillis = dialogEnterTimeBinding.timePicker.getTimeInMillis(selectedDate)
      // Puts the chosen name in front of up to two earlier names under the same "med" key that
      // loadMedicines reads back; an earlier copy of the name is dropped.
      val earlierMeds = medicineActivity.localPrefs.getString2("med", "").orEmpty().split(",")
          .filter { it.isNotEmpty() && it != medicineName }.take(2)
      // The stored history is capped at three names. "A,B,C" with "B" chosen becomes "B,A,C", and
      // choosing "D" gives "D,A,B".
      medicineActivity.localPrefs.putString("med", (listOf(medicineName) + earlierMeds).joinToString(","))
      // buildChanges reads selectedTimeMillis and valueText, and this handler is the only place
      // either one is set.
      medicineActivity.valueText = medicineName
      // save() runs only if validateLogTimes accepts the chosen time. The activity finishes either
      // way, so a rejected time discards the entry.
      if (BabyLogHelper.validateLogTimes(medicineActivity, medicineActivity.selectedTimeMillis)) medicineActivity.save()
      medicineActivity.finish()
    }

  }

  companion object {
    /**
     * Each name is shown, searched and logged exactly as written, including the trailing spaces in
     * some entries.
     */
    private val medicineNames = arrayOf(
        "1% Hydrocortisone cream",
        "Amoxicillin",
        "Accretropin",
        "Actemra",
        "Adderall ",
        "Adderall XR",
        "Aldurazyme",
        "Alinia",
        "Alprolix ",
        "Altabax ",
        "Alvesco",
        "Amoxicilin",
        "AneuVysion Assay",
        "Antizol Injection",
        "Aptivus",
        "Arnuity Ellipta ",
        "Axid",
        "Banzel ",
        "Benadryl",
        "Berinert",
        "Bexsero",
        "Children's Advil",
        "Children's Tylenol",
        "Cholbam",
        "Cinryze",
        "Claritin Syrup",
        "Colcrys",
        "Curosurf",
        "Cuvposa",
        "Cylert",
        "Daliresp ",
        "Daptacel",
        "Desmopressin Acetate",
        "Desonate ",
        "Dulera",
        "Elaprase",
        "Flovent Rotadisk",
        "Floxin otic",
        "Fluzone Preservative-free",
        "Focalin",
        "Fycompa",
        "Genotropin injection",
        "Geref ",
        "Havrix",
        "Hiberix",
        "Ilaris",
        "INFANRIX ",
        "Infasurf",
        "Intuniv",
        "Kapvay",
        "Ketoconazole",
        "Kineret, anakinra",
        "Kogenate FS ",
        "Kynamro",
        "Lantus",
        "Merrem I.V. ",
        "Metadate CD",
        "Moxatag ",
        "Myozyme",
        "Nasacort AQ Nasal Spray",
        "NasalCrom Nasal Spray",
        "Neurontin oral solution",
        "Norditropin",
        "Norvir ",
        "Nystatin",
        "Omnicef",
        "Onfi ",
        "Orencia ",
        "Orfadin",
        "Orkambi",
        "Oxtellar XR ",
        "Patanase ",
        "Pedialyte solution",
        "Pediarix Vaccine",
        "Prilosec",
        "Probiotics",
        "Pulmozyme ",
        "Qnasl nasal aerosol",
        "Qudexy XR ",
        "Quillivant XR ",
        "Qvar ",
        "Ravicti ",
        "RespiGam ",
        "Ritalin LA ",
        "Rocephin",
        "Rotarix ",
        "Sabril ",
        "Saline nose drops",
        "Simethicone gas drops",
        "Singulair",
        "Sklice lotion",
        "Strattera ",
        "Supprelin LA",
        "Surfaxin",
        "Synercid I.V.",
        "Tegretol ",
        "Tilade",
        "Timentin",
        "Tivicay ",
        "Tobi",
        "Topamax ",
        "Trileptal Tablets",
        "Tripedia",
        "Trokendi XR",
        "Unituxin ",
        "Veltin",
        "Veramyst",
        "Versed",
        "Vimizim ",
        "Viracept",
        "Viroptic",
        "Vitamin D drops",
        "Vyvanse ",
        "Xyzal ",
        "Zerit ",
        "Zinc oxide",
        "Zingo ",
        "Zoloft"
    )
  }
}
