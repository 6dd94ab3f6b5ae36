/*
 * Top-level helpers used across the app: Data Binding adapters that format numbers, dates and
 * times or load Fresco images into views, plus converters between React Native bridge maps and
 * arrays, org.json and Gson objects. Other groups launch store, app and gallery intents, unzip a
 * stream into a folder, compare dotted version strings and restore the saved quick-log order. No
 * state is shared between calls except what is stored on views as tags: a last-click time under
 * R.id.last_click_time and a one-time watcher marker under R.id.dataBinding. Some helpers lean on
 * others here: unzipTo on closeQuietly and the recursive delete, compareVersions on
 * checkVersionString, and the two Readable converters on each other.
 */
@file:JvmName("BabyApplication_MembersInjector")

package com.weldetra.android.baby.base

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.databinding.BindingAdapter
import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import com.facebook.react.bridge.WritableMap
import com.weldetra.android.baby.R
import com.weldetra.android.baby.data.Ethnicity
import com.weldetra.android.baby.di.PrimaModule
import com.weldetra.android.baby.di.provideMTInterface
import com.weldetra.android.baby.logic.InterstitialAd
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.binding.BindableString
import com.weldetra.android.baby.ui.chart.EthnicityChooser.ChooseListener
import com.weldetra.android.baby.ui.forecast.ForecastFeedType
import com.weldetra.android.baby.ui.newhome.cards.DailyLogCard
import com.weldetra.android.baby.ui.newhome.cards.quicklogs.QuickLogCardV2
import com.weldetra.android.baby.util.TextWatcherAdapter
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.freeway.premium.model.IapProduct
import com.weldetra.android.freeway.premium.model.IapPurchase
import com.weldetra.android.meditation.di.MTInterface
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.prime.utils.WebPageUtil
import com.google.android.material.textfield.TextInputLayout
import com.google.common.base.Preconditions
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import rx.Observable
import timber.log.Timber
import java.io.BufferedInputStream
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.StringReader
import java.lang.reflect.Modifier
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import kotlin.math.max

/**
 * Binding adapter used by pump data feeding.
 * Formats the given volume, never below zero.
 */
@BindingAdapter("bind:pumpVolume")
fun setPumpVolumeText(view: TextView, volume: Float) {
  // A new LocalPrefs is built on every bind, so the milk display format follows the current
  // preference each time.
  val prefs = LocalPrefs(view.context)
  // Negative volumes are clamped before formatting, so -2.5 is shown as the formatted value of 0.
  view.text = prefs.formatMilkDisplay(max(0f, volume))
}

fun pickImageFromGallery(activity: Activity, requestCode: Int) {
  // GET_CONTENT with an image MIME type is wrapped in a chooser so the user picks which app
  // supplies the photo.
  val intent = Intent()
  intent.type = "image/*"
  intent.action = Intent.ACTION_GET_CONTENT

  // This will call onActivityResult when done
  activity.startActivityForResult(
      Intent.createChooser(intent, activity.getString(R.string.select_photo_title)),
      requestCode)
}

fun describeAdState(ad: InterstitialAd, veryDetailed: Boolean): String {
  // Builds a multi-line debug string keyed by the ad's hashCode so several ad instances can be
  // told apart in logs.
  val txt = "${ad.hashCode()}:\nloadAdConfigState:${ad.loadState}\nsiblingTaskState :" +
      "${ad.showState}\ncntLoadAdFromSdk :${ad.maxRetries}"
  // The text is logged only in detailed mode but is returned either way.
  if (veryDetailed) Timber.d(txt)
  return txt
}

fun provideMTInterface(meditationModule: PrimaModule): MTInterface {
  // Delegates to the module so callers outside the DI graph can get the same MTInterface.
  return meditationModule.provideMTInterface()
}

fun productIdForType2(type: String): String {
  // Only the exact strings "item" and "subscription" are accepted; any other value, including a
  // different case, throws a plain Exception.
  return when (type) {
    "item" -> IapProduct.ITEM_TYPE
    "subscription" -> IapProduct.SUBSCRIPTION_TYPE
    else -> throw Exception("Invalid type")
  }
}

/**
 * BindingAdapter for setting Drawables to the SimpleDraweeView.
 */
@BindingAdapter("bind:imageDrawableId")
fun setImageDrawableId(draweeView: SimpleDraweeView, @DrawableRes id: Int) {
  // A resource id of 0 means no drawable, so the view is cleared instead of building a request for
  // an invalid resource.
  if (id == 0) {
    draweeView.setImageURI(null as String?)
    return
  }

  // The resource id is turned into a Fresco resource URI so it goes through the same pipeline as
  // network images.
  val imageRequest = ImageRequestBuilder
      .newBuilderWithSource(UriUtil.getUriForResourceId(id))
      .build()

  val conf = Fresco.newDraweeControllerBuilder()
      .setOldController(draweeView.controller)
      .setImageRequest(imageRequest)
      .build()

  draweeView.controller = conf
}

/**
 * Binding adapters used by Data Binding
 *
 * @param draweeView Fresco drawee instance of the view
 * @param imageUrl   url to display on the draweeView
 * @param maxWidthDp max width limit of the image. Also downsamples if necessary
 * @param maxHeightDp Max height limit of the image. Downsamples if necessary
 */
@BindingAdapter(value = arrayOf("bind:imageUrl", "bind:maxWidthDp", "bind:maxHeightDp"))
fun setImageUrl(draweeView: SimpleDraweeView, imageUrl: String?, maxWidthDp: Int,
    maxHeightDp: Int) {
  // Null and empty URLs both clear the view, so a rebind with no URL never keeps showing the
  // previous image.
  if (TextUtils.isEmpty(imageUrl)) {
    draweeView.setImageURI(null as String?)
    return
  }

  val resource = draweeView.context.resources

  val builder = ImageRequestBuilder
      .newBuilderWithSource(Uri.parse(imageUrl))
  // Max sizes arrive in dp and are converted to pixels with the screen density before
  // downsampling, so at density 2.0 a limit of 100dp becomes 200px.
  builder.setResizeOptions(
      ResizeOptions(
          TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, maxWidthDp.toFloat(),
              resource.displayMetrics).toInt(),
          TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, maxHeightDp.toFloat(),
              resource.displayMetrics).toInt()))


  val conf = Fresco.newDraweeControllerBuilder()
      .setOldController(draweeView.controller)
      .setImageRequest(builder.build())
      .build()

  draweeView.controller = conf
}

/**
 * Binding adapter... Readable date format.
 * Shows an empty text when the date can't be parsed.
 */
@BindingAdapter("bind:readableDate")
fun setReadableDate(view: TextView, dateString: String?) {
  // SimpleDate.parse returns null for input it cannot read, which is the only case that blanks the
  // text.
  val date = SimpleDate.parse(dateString)
  if (date == null) {
    view.text = ""
  } else {
    view.text = date.formatForUi(view.context)
  }
}

fun showEthnicityChooser(context: Context, selectedEthnicityString: String,
    chooseListener: ChooseListener) {
  val builder = AlertDialog.Builder(context)
  // Both arrays are indexed by enum ordinal, which is also how checked positions are mapped back
  // to Ethnicity values below.
  val items = arrayOfNulls<String>(Ethnicity.values().size)
  val checked = BooleanArray(Ethnicity.values().size)
  for (i in 0..Ethnicity.values().size - 1) {
    items[i] = context.getString(Ethnicity.values()[i].labelRes)
  }
  for (i in 0..Ethnicity.values().size - 1) {
    // An item starts checked when the text of its id appears anywhere in the stored selection
    // string.
    checked[i] = selectedEthnicityString.contains(Ethnicity.values()[i].id.toString())
  }
  // No per-item listener is passed; the checked state is read from the dialog's list view only
  // when the positive button is pressed.
  builder.setMultiChoiceItems(items, checked, null)
      .setPositiveButton(context.getString(R.string.set),
          DialogInterface.OnClickListener { dialogInterface, id ->
            val alertDialog = dialogInterface as AlertDialog
            val listView = alertDialog.listView
            // checkedItemPositions can hold entries whose value is false, so only keys mapped to
            // true are treated as selected.
            val checkedItems = listView.checkedItemPositions
            val selectedEth = ArrayList<Ethnicity>()
            var ethnicityName = ""
            for (i in 0..checkedItems.size() - 1) {
              val key = checkedItems.keyAt(i)
              if (checkedItems.get(key)) {
                val ethnicity = Ethnicity.values()[key]
                // Labels are joined with ", " and ids with "," in ordinal order; checking
                // positions 0 and 2 gives two labels and the two ids separated by a comma.
                ethnicityName += (if (ethnicityName.length > 0) ", " else "") + context.getString(
                    ethnicity.labelRes)
                selectedEth.add(ethnicity)
              }
            }
            // avoid kotlin map
            var ethIds = ""
            for (ethnicity in selectedEth) {
              ethIds += (if (ethIds.length > 0) "," else "") + ethnicity.id
            }
            // The listener gets both the id string to store and the label text to display.
            chooseListener.onEthnicityChosen(ethIds, ethnicityName)
          })

  val dialog = builder.create()
  dialog.show()
}

/** Returns the corresponding `org.json` object from an existing object. */
fun toOrgJsonObject(jsonObject: JsonObject): JSONObject {
  try {
    // Converts by serialising the Gson tree to text and parsing it again with org.json.
    return JSONObject(jsonObject.toString())
  } catch (e: JSONException) {
    // A parse failure is rethrown unchecked with the offending JSON text in the message.
    throw IllegalStateException("Invalid JSON data: ${jsonObject.toString()}")
  }
}

fun parseJsonObservable(json: JSONObject): Observable<JsonObject> {
  // Parsing happens right away when this is called, not on subscription; the Observable only
  // re-emits the parsed object.
  return Observable.just(JsonParser.parseReader(StringReader(json.toString())) as JsonObject)
}

fun feedTypeFromCode(typeCode: Int): ForecastFeedType? {
  // Codes 1 and 2 both map to BREAST_FEED; any code outside 1 to 4 gives null.
  return when (typeCode) {
    1, 2 -> ForecastFeedType.BREAST_FEED
    3 -> ForecastFeedType.BREAST_BOTTLE
    4 -> ForecastFeedType.FORMULA_BOTTLE
    else -> null
  }
}

fun codesForFeedType(type: ForecastFeedType?): List<Int> {
  // Reverse of feedTypeFromCode: a null type stands for all feed types and returns every code.
  return when (type) {
    null -> listOf(2, 1, 3, 4)
    ForecastFeedType.BREAST_FEED -> listOf(2, 1)
    ForecastFeedType.BREAST_BOTTLE -> listOf(3)
    ForecastFeedType.FORMULA_BOTTLE -> listOf(4)
  }
}

fun InputStream.unzipTo(path: String) {
  var zipInput: ZipInputStream? = null
  var input: BufferedInputStream? = null
  try {
    // Both wrapping streams are closed in the finally block; the caller's own stream is closed
    // only through them.
    input = BufferedInputStream(this)
    zipInput = ZipInputStream(input)

    val folder = File(path)
    // The destination folder is wiped first, so files from an earlier extraction do not survive.
    if (folder.exists()) folder.deleteRecursively()

    folder.mkdirs()
    // Entries are copied in 8 KB chunks.
    val buffer = ByteArray(8192)
    var entry: ZipEntry
    var count: Int
    var name = ""
    while (true) {
      // A null next entry ends the archive; returning here still runs the finally block that
      // closes the streams.
      entry = zipInput.nextEntry ?: return
      name = entry.name

      val file = File(folder, name)

      // Security check to prevent arbitrary path traversal
      val folderPath = folder.canonicalPath
      val filePath = file.canonicalPath
      // An entry is rejected unless its canonical path is the target folder or lies inside it, so
      // a name such as "../x" fails with an IOException before anything is written.
      if (filePath != folderPath && !filePath.startsWith(folderPath + File.separator)) {
        throw IOException("Noncanonical path in zip: $path$name")
      }

      if (entry.isDirectory) {
        file.mkdirs()
      } else {
        val dir = file.parentFile
        // Parent folders are created because archives may list a file before, or without, its
        // directory entry.
        if (!dir.exists()) {
          dir.mkdirs()
        }

        var fileOutput: FileOutputStream? = null
        try {
          fileOutput = FileOutputStream(file)

          while (true) {
            count = zipInput.read(buffer)
            if (count == -1) break
            fileOutput.write(buffer, 0, count)
          }
        } finally {
          // Each output file is closed even if a read or write fails partway.
          fileOutput?.close()
        }
      }

      val time = entry.time
      // The entry's modification time is copied only when it is positive; otherwise the file keeps
      // the time of extraction.
      if (time > 0) {
        file.setLastModified(time)
      }
    }
  } finally {
    // The zip stream is closed before the buffered stream it wraps.
    closeQuietly(zipInput, "zip stream")
    closeQuietly(input, "buffered stream")
  }
}

fun hasUsedFreeTrial(productsMap: Map<IapPurchase, IapProduct>): Boolean {
  // Only the product values are checked; the result is true when any product has a non-empty free
  // trial period, and false for an empty map.
  return productsMap.values.any {
    it.freeTrialPeriod.length > 0
  }
}

fun shouldHandleClick(view: View): Boolean {
  // The last accepted click time is stored on the view itself under R.id.last_click_time.
  val tag = view.getTag(R.id.last_click_time)
  // Clicks within 500 ms of the last accepted one are dropped: with a stored time of 1000, a click
  // at 1400 is ignored and one at 1600 is accepted; dropped clicks do not move the stored time
  // forward.
  if (tag != null && (tag as Long) + 500 > System.currentTimeMillis()) {
    return false
  }
  view.setTag(R.id.last_click_time, System.currentTimeMillis())
  return true
}

fun setInputError(textInputLayout: TextInputLayout, shouldHaveError: Boolean, errorMsg: String?): Boolean {
  val alreadyHasError = !textInputLayout.isErrorEnabled
  if (!shouldHaveError && alreadyHasError || shouldHaveError && !alreadyHasError) {
    if (shouldHaveError) {
      textInputLayout.error = null
      textInputLayout.isErrorEnabled = false
    } else {
      textInputLayout.error = errorMsg
    }
  }
  // Returns the requested error state unchanged, whatever was applied to the layout.
  return shouldHaveError
}

fun checkVersionString(version: String) {
  // Accepts digits separated by single dots, such as "1" or "2.10.3"; an empty string, a leading
  // or trailing dot, or letters throw IllegalArgumentException.
  Preconditions.checkArgument(version.matches("[0-9]+(\\.[0-9]+)*".toRegex()),
      version + " is not a valid version string")
}

fun createActiveStateMap(isActive: Boolean, rootView: ReactRootView?): WritableMap {
  // -1 is sent as rootTag when there is no root view.
  val rootTag = if (rootView == null) -1 else rootView.rootViewTag
  val eventMap = Arguments.createMap()
  eventMap.putString("state", if (isActive) "active" else "inactive")
  eventMap.putInt("rootTag", rootTag)
  return eventMap
}

/**
 * Two-way binding of an EditText to a BindableString.
 * The text is only set when it differs from the current one.
 */
@BindingAdapter("bind:text")
fun setBindableText2(editText: EditText, bindableString: BindableString) {
  // The tag marks that a watcher is already attached, so rebinding the same EditText does not
  // stack more listeners.
  if (editText.getTag(R.id.dataBinding) == null) {
    editText.setTag(R.id.dataBinding, true)
    editText.addTextChangedListener(object : TextWatcherAdapter() {
      override fun afterTextChanged(editable: Editable) {
        // User edits flow back into the BindableString after each change.
        bindableString.value = editable.toString()
      }
    })
  }
  val newValue = bindableString.value
  // Text is set only when it differs, because setText would fire the watcher again and reset the
  // cursor position.
  if (editText.text.toString() != newValue) {
    editText.setText(newValue)
  }
}

fun formatBoldNumbers(text: String): Spanned {
  // Each run of digits and dots followed by whitespace is wrapped in bold tags with the whitespace
  // trimmed off, so "3 oz" becomes "<b>3</b>oz"; a number at the very end with no whitespace after
  // it stays plain.
  return Html.fromHtml(text.replace(("[0-9.]+[\\s]+").toRegex(),
      { result -> "<b>" + result.value.trimEnd() + "</b>" }))
}

fun closeQuietly(closeable: Closeable?, name: String) {
  try {
    // A null closeable is allowed, and IOException is logged rather than thrown, so it can be used
    // in finally blocks without hiding an earlier exception.
    closeable?.close()
  } catch (e: IOException) {
    Timber.e(e, "Error closing" + name)
  }

}

fun compareVersions(version1: String, version2: String): Int {
  // Both strings are validated first, so each part is digits only and parseInt only fails on
  // overflow.
  checkVersionString(version1)
  checkVersionString(version2)
  val v1 = version1.split("\\.".toRegex())
  val v2 = version2.split("\\.".toRegex())

  // The shorter version is padded with zeros, so "1.2" and "1.2.0" compare equal.
  val max = Math.max(v1.size, v2.size)
  for (i in 0..max - 1) {
    val v1i = if (i < v1.size) Integer.parseInt(v1[i]) else 0
    val v2i = if (i < v2.size) Integer.parseInt(v2[i]) else 0
    // Parts are compared as numbers, not text, so "1.10" is greater than "1.9"; the first unequal
    // part decides the sign of the result.
    val result = v1i.compareTo(v2i)
    if (result != 0) {
      return result
    }
  }
  return 0
}

fun readableArrayToJson(array: ReadableArray): JSONArray {
  val jsonArray = JSONArray()
  for (i in 0..array.size() - 1) {
    val type = array.getType(i)
    when (type) {
      // Null elements are skipped rather than written as JSON null, so later elements shift down
      // and the result can be shorter than the source.
      ReadableType.Null -> {
      }
      ReadableType.Boolean -> jsonArray.put(array.getBoolean(i))
      // Every number is read as a double, so an integer 3 comes out as 3.0.
      ReadableType.Number -> jsonArray.put(array.getDouble(i))
      ReadableType.String -> jsonArray.put(array.getString(i))
      // Nested maps and arrays are converted by mutual recursion with readableMapToJson.
      ReadableType.Map -> jsonArray.put(readableMapToJson(array.getMap(i)!!))
      ReadableType.Array -> jsonArray.put(readableArrayToJson(array.getArray(i)!!))
    }// do nothing for null type
  }
  return jsonArray
}

/**
 * Recursive conversion of ReadableMap to JSONObject.
 *
 * @param readableMap object to convert to JSONObject
 * @return result JSONObject
 */
fun readableMapToJson(readableMap: ReadableMap): JSONObject {
  val jsonObject = JSONObject()
  val iterator = readableMap.keySetIterator()
  while (iterator.hasNextKey()) {
    val key = iterator.nextKey()
    val type = readableMap.getType(key)
    when (type) {
      // Unlike the array conversion, null values are kept as JSONObject.NULL so the key is still
      // present.
      ReadableType.Null -> jsonObject.put(key, JSONObject.NULL)
      ReadableType.Boolean -> jsonObject.put(key, readableMap.getBoolean(key))
      ReadableType.Number -> jsonObject.put(key, readableMap.getDouble(key))
      ReadableType.String -> jsonObject.put(key, readableMap.getString(key))
      ReadableType.Map -> jsonObject.put(key, readableMapToJson(readableMap.getMap(key)!!))
      ReadableType.Array -> jsonObject.put(key, readableArrayToJson(readableMap.getArray(key)!!))
    }
  }
  return jsonObject
}

/**
 * Converting generic Objects to WritableMap for sending it in event to React Native
 *
 * @param o object to be converted
 * @return WritableMap representation of o
 */
fun objectToWritableMap(o: Any): WritableMap {
  Timber.d("Ready to convert Object to WritableMap. Object: %s", o.toString())
  val dataWritableMap = Arguments.createMap()
  // Only fields declared on the object's own class are read; inherited fields are not included.
  val fields = o.javaClass.declaredFields
  for (field in fields) {
    val fieldClass = field.type
    field.isAccessible = true // this helps us to access private variables also

    if (!Modifier.isStatic(field.modifiers)) { //discard static variable
      var key = field.name
      val annotation = field.getAnnotation(SerializedName::class.java) // incase SerializedName is given for some variables (helps us to add data with different key)
      if (annotation != null) {
        // A SerializedName annotation replaces the field name as the map key.
        key = annotation.value
      }
      try {
        // Primitive ints and doubles are stored as numbers; Strings and primitive longs are stored
        // as text, so a long 5 becomes "5"; fields of any other type are left out.
        if (fieldClass == Int::class.javaPrimitiveType) {
          dataWritableMap.putInt(key, field.getInt(o))
        } else if (fieldClass == Double::class.javaPrimitiveType) {
          dataWritableMap.putDouble(key, field.getDouble(o))
        } else if (fieldClass == String::class.java || fieldClass == Long::class.javaPrimitiveType) {
          val value = field.get(o)
          // A null String field is written as an explicit null entry.
          if (value == null) {
            dataWritableMap.putNull(key)
          } else {
            dataWritableMap.putString(key, value.toString())
          }
        }
        Timber.d("Serialized name : %s", key)
      } catch (e: IllegalAccessException) {
        Timber.e(e, "convertObjectToWritableMap")
      }
    }

  }
  Timber.d("Converted WritableMap: %s", dataWritableMap)
  return dataWritableMap
}

/**
 * Binding adapters used by Data Binding
 *
 * @param textView TextView needing binding
 * @param seconds  Time to be displayed
 */
@BindingAdapter("bind:secondToDayTime")
fun setSecondsToDayTime(textView: TextView, seconds: Long) {
  // The epoch seconds are multiplied by 1000 for Date and shown in 12-hour form with an AM/PM
  // marker in the device's default time zone.
  val formatter = SimpleDateFormat("hh:mm a", Locale.US)
  textView.setText(formatter.format(Date(seconds * 1000)))

}

/**
 * Binding adapter
 * @param textView TextView needing binding
 * @param seconds  Time to be displayed
 */
@BindingAdapter("bind:secondToHourMin")
fun setSecondsToHourMin(textView: TextView, seconds: Long) {
  val timeUnits = TimeUtil.hoursAndMinutes(seconds)
  val resources = textView.resources
  // Hours are shown only when the first unit is positive; otherwise only the minute count from the
  // second unit is shown.
  if (timeUnits[0] > 0) {
    textView.text = resources.getString(R.string._h_min, timeUnits[0], timeUnits[1])
  } else {
    textView.text = resources.getString(R.string._min, timeUnits[1])
  }
}

/**
 * Recursively delete everything in `dir`.
 */
fun File.deleteRecursively() {
  // Children are removed first because a directory must be empty before it can be deleted.
  if (isDirectory) {
    for (child in listFiles()) {
      if (child.isDirectory) {
        child.deleteRecursively()
      } else {
        child.delete()
      }
    }
  }

  // A failed delete is only logged, so the caller carries on either way.
  if (!delete()) {
    Timber.d("Error deleting file " + this.name)
  }
}

fun openMarket(activity: Activity, packageName: String) {
  // The store app's market scheme is tried first, with a fixed referrer query parameter.
  val uri = Uri.parse("market://details?id=" + packageName).buildUpon()
      .appendQueryParameter("referrer", "utm_source=baby&utm_medium=app").build()
  val intent = Intent(Intent.ACTION_VIEW, uri)

  try {
    activity.startActivity(intent)
  } catch (e: ActivityNotFoundException) {
    // Open Webpage
    val webUri = Uri.parse(
        "https://play.google.com/store/apps/details?id=" + packageName).buildUpon()
        .appendQueryParameter("referrer", "utm_source=baby&utm_medium=app").build()
    try {
      // Without a store app the same listing opens as a web page, and a toast is shown when
      // nothing can handle that either.
      WebPageUtil.openWebPage(activity, webUri, "")
    } catch (ex: ActivityNotFoundException) {
      Toast.makeText(activity, R.string.error_launch_market, Toast.LENGTH_LONG).show()
    }

  }

}

fun openMarketWithReferrer(context: Context, packageName: String) {
  // The referrer names the calling app's own package as the source.
  val utmString = "utm_source=" + context.packageName + "&utm_medium=app"
  val uri = Uri.parse("market://details?id=" + packageName).buildUpon()
      .appendQueryParameter("referrer", utmString).build()
  val intent = Intent(Intent.ACTION_VIEW, uri)

  try {
    context.startActivity(intent)
  } catch (e: ActivityNotFoundException) {
    // Open Webpage
    val webUri = Uri.parse(
        "https://play.google.com/store/apps/details?id=" + packageName).buildUpon()
        .appendQueryParameter("referrer", utmString).build()

    try {
      // The web fallback uses a plain VIEW intent on the given context.
      context.startActivity(Intent(Intent.ACTION_VIEW, webUri))
    } catch (ex: ActivityNotFoundException) {
      Toast.makeText(context, R.string.prima_error_launch_market, Toast.LENGTH_LONG).show()
    }

  }
}

/**
 * Returns the device's ANDROID_ID.
 */
fun getAndroidId(context: Context): String {
  return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
}

/**
 * Retrieving color resource with compatibility for SDKs below Marshmallow
 */
@ColorInt
fun getColorCompat(resources: Resources, @ColorRes colorId: Int): Int {
  var color = 0
  // The theme-less overload exists only from Marshmallow on; older versions use the deprecated
  // single-argument call.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
    color = resources.getColor(colorId, null)
  } else {
    color = resources.getColor(colorId)
  }
  return color
}

/**
 * Retrieving drawable resource without a theme.
 */
fun getDrawableCompat(resources: Resources, @DrawableRes drawableId: Int): Drawable {
  // Passing a null theme loads the drawable without theme attributes resolved.
  return resources.getDrawable(drawableId, null)
}

fun loadQuickLogOrder(localUserPref: LocalUserPref): List<DailyLogCard.DailyLogCardType> {
  val pref = localUserPref.prefsSupplier.get()
  // The order is stored as a comma-separated list of DailyLogCardType names.
  val cardTypeOrderStr = pref.getString("quick_log_type_order", "")
  // Empty pieces from a missing value or stray commas are dropped before parsing.
  val cardTypes = cardTypeOrderStr!!.split(",").filter { it.length > 0 }
  val orderedCardTypes = cardTypes.mapNotNull { typeStr ->
    try {
      // Names that no longer match an enum constant are silently dropped.
      DailyLogCard.DailyLogCardType.valueOf(typeStr)
    } catch (e: Exception) {
      null
    }
  }
  // handle the case where there's nothing stored in the preferences
  if (orderedCardTypes.isEmpty()) {
    return QuickLogCardV2.DEFAULT_ORDER.toList()
  }

  val defaultQuickLogOrder = QuickLogCardV2.DEFAULT_ORDER
  // Types in the default order but not in the stored one are appended in default order, so a
  // stored "B,A" with default A, B, C gives B, A, C.
  val missingLogTypes = defaultQuickLogOrder.filter { cardType ->
    !orderedCardTypes.contains(cardType)
  }
  return orderedCardTypes + missingLogTypes
}

fun openOwnMarketPage(activity: Activity) {
  val appPackageName = activity.packageName
  // No referrer is attached when opening the app's own listing.
  val uri = Uri.parse("market://details?id=" + appPackageName)
  val intent = Intent(Intent.ACTION_VIEW, uri)

  try {
    activity.startActivity(intent)
  } catch (e: ActivityNotFoundException) {
    // Open Webpage
    val webUri = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)
    try {
      WebPageUtil.openWebPage(activity, webUri, "")
    } catch (ex: ActivityNotFoundException) {
      Toast.makeText(activity, R.string.error_launch_market, Toast.LENGTH_LONG).show()
    }

  }
}

fun String?.isValidEmail(): Boolean {
  // Null gives false instead of throwing.
  if (this == null) return false
  return Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

/**
 * Joins an array of string with given separator.
 * Ignores empty entries.
 */
fun join(buffer: CharSequence, array: Array<String>): String {
  var started = false
  val builder = StringBuilder()
  for (item in array) {
    // Empty entries are skipped and the separator only goes between kept items, so ", " with "a",
    // "" and "b" gives "a, b".
    if (!TextUtils.isEmpty(item)) {
      if (started) {
        builder.append(buffer)
      } else {
        started = true
      }
      builder.append(item)
    }
  }
  return builder.toString()
}

fun launchApp(activity: Activity, packageName: String) {
  val launchIntent = activity.packageManager
      .getLaunchIntentForPackage(packageName) ?: return
  try {
    activity.startActivity(launchIntent)
  } catch (exception: ActivityNotFoundException) {
    Timber.d(exception.toString())
  }

}

/**
 * Given a URI of a cached image file, looks up the Uri then
 * set an ImageView with the cached image. If nothing is found, then does nothing
 * @param uri Cache URI
 * @param imageView target ImageView
 */
fun setImageFromCache(context: Context, uri: Uri, imageView: ImageView) {
  try {
    // The URI is resolved through the content resolver, so both content and file URIs can be read.
    val inputStream = context.contentResolver.openInputStream(uri)
    // decode it
    val image = BitmapFactory.decodeStream(inputStream)
    imageView.setImageBitmap(image)
    inputStream!!.close()
  } catch (e: IOException) {
    Timber.d("Cache image not found: %s", e.message)
  }
}

fun View.runWhenLaidOut(callback: () -> Unit) {
  // The callback is registered only when the observer is alive; otherwise it never runs.
  if (this.viewTreeObserver.isAlive) {
    this.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
      override fun onGlobalLayout() {
        callback.invoke()
        // The listener removes itself after the first layout pass, so the callback runs once; it
        // uses the view's current observer because the one read at registration may no longer be
        // alive.
        this@runWhenLaidOut.viewTreeObserver.removeOnGlobalLayoutListener(this)
      }
    })
  }
}

/**
 * Takes the local `String` data & time & returns its epoch time.
 *
 * @param dateString the `String` date
 * @return the epoch time
 */
fun parseDateTimeToMillis(dateString: String): Long {
  // Empty or null-like input and unparseable text both give 0, so callers cannot tell them apart
  // from the epoch itself.
  if (TextUtils.isEmpty(dateString)) {
    return 0
  }

  try {
    val simpleDateFormat = SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.ENGLISH)
    // The text is read as local time in the device's default time zone.
    simpleDateFormat.timeZone = TimeZone.getDefault()
    val date = simpleDateFormat.parse(dateString)!!
    return date.time
  } catch (e: ParseException) {
    Timber.d("Unable to Parse: " + dateString)
    return 0
  }

}

fun File.buildFilePath(vararg path: String): String {
  var current = this
  // Each segment is appended as a child path, so "/a" with "b" and "c" gives "/a/b/c".
  for (p in path) current = File(current, p)
  return current.path
}

fun buildPath(root: String, vararg path: String): String {
  var current = File(root)
  for (p in path) current = File(current, p)
  return current.path
}
