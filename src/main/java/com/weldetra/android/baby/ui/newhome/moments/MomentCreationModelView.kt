/*
 * Reads EXIF data from image URIs and publishes two results. loadExifInfo runs one coroutine in
 * viewModelScope that makes two IO passes over the URIs. The first pass finds the photo with the
 * newest date and geocodes its coordinates; this result is posted before the second pass starts.
 * The second pass geocodes every photo that has coordinates. A URI that fails to open is skipped.
 * geocoder must be assigned before any photo with coordinates is looked up, or that lookup fails.
 */
package com.weldetra.android.baby.ui.newhome.moments

import android.app.Application
import android.location.Geocoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.di.Injection
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class MomentCreationModelView(private val app: Application) : AndroidViewModel(app) {

  data class LocationItem(val name: String, val lat: Double, val lon: Double)

  /**
   * If this is read before it is set, an exception is thrown. The first pass turns that into a
   * null location, and the second pass logs it.
   */
  lateinit var geocoder: Geocoder

  /** Triple of the newest photo's date, its epoch milliseconds and its location item */
  val currentDateAndLocation: MutableLiveData<Triple<SimpleDate?, Long, LocationItem?>> =
    MutableLiveData()

  /**
   * Entries follow URI order, and duplicates are kept.
   */
  val locationItems: MutableLiveData<List<LocationItem>> = MutableLiveData()

  fun loadExifInfo(images: List<String>) {
    app.let { app ->
      viewModelScope.launch {
        val uris = images.map { Uri.parse(it) }
        val currentDateAndLocation =
          withContext(Dispatchers.IO) {
            // select the latest photo and use its location and time
            var latest = ""
            // The EXIF date is fixed-width digits, so string comparison orders dates correctly.
            // Starting from empty, any non-null date wins, and on a tie the earlier photo is kept.
            var latest_latlong: DoubleArray? = null
            for (uri in uris) {
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Android 10 and later, this asks for the unredacted original, so GPS tags are
                // not stripped.
                MediaStore.setRequireOriginal(uri)
              }
              runCatching { app.contentResolver.openInputStream(uri) }.getOrNull()?.use {
                val exif = ExifInterface(it)
                val date = exif.getAttribute(ExifInterface.TAG_DATETIME)
                if (date != null && date > latest) {
                  latest = date
                  // This is null when the newest photo has no GPS tags, even if older photos have
                  // them.
                  latest_latlong = exif.latLong
                }
              }
            }

            // Find the location item
            val locationItem =
              runCatching {
                // Geocoder errors become a failed result, which later reads as a null location.
                latest_latlong?.let { latLong2LocationItem(this@MomentCreationModelView, it) }
              }

            // If no photo had a date, latest stays empty, parsing fails, and the empty triple is
            // used.
            val date = runCatching { dateFormat.parse(latest) }.getOrNull()
            if (date?.time != null) {
              // Example: 1700000123456 ms becomes 1700000123 s for SimpleDate, while the second
              // field keeps the full milliseconds.
              val timeInSeconds = date.time / 1000
              Triple(
                SimpleDate.fromEpochSeconds(timeInSeconds),
                date.time,
                locationItem.getOrNull()
              )
            } else {
              // A location is discarded here when there is no usable date.
              Triple(null, 0L, null)
            }
          }
        Timber.d(
          "currentDateAndLocation ${currentDateAndLocation.first} ${currentDateAndLocation.second} ${currentDateAndLocation.third}"
        )
        // postValue delivers the value to observers asynchronously.
        this@MomentCreationModelView.currentDateAndLocation.postValue(currentDateAndLocation)

        // populate location items
        val locationInformation =
          withContext(Dispatchers.IO) {
            // Every URI is opened again, because the first pass kept only the newest photo's data.
            val ll = mutableListOf<LocationItem>()
            for (uri in uris) {
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.setRequireOriginal(uri)
              }
              runCatching { app.contentResolver.openInputStream(uri) }.getOrNull()?.use {
                val exif = ExifInterface(it)
                val latLong = exif.latLong
                runCatching {
                  Timber.d("latLong $latLong")
                  // A photo without coordinates returns null and is not added.
                  latLong2LocationItem(this@MomentCreationModelView, latLong)
                }
                  .onSuccess { item -> if (item != null) ll.add(item) }
                  .onFailure { Timber.e(it, "Photo location info parse error:$uri") }
              }
            }
            ll
          }
        for ((name, lat, lon) in locationInformation) {
          Timber.d("locationInfo $name $lat $lon")
        }
        locationItems.postValue(locationInformation)
      }
    }
  }

  companion object {
    /**
     * Takes the model explicitly because the companion has no instance, and uses its geocoder.
     * it[0] is latitude and it[1] is longitude. At most one address is requested. The name is the
     * text before the first comma of its first line, so "A, B" gives "A", and a line without
     * commas is used whole.
     */
    fun latLong2LocationItem(momentCreationModelView: MomentCreationModelView, it: DoubleArray?):
      LocationItem? {
      return it?.let {
        val address = momentCreationModelView.geocoder.getFromLocation(it[0], it[1], 1)
        Timber.d("latLong2LocationItem ${it[0]} ${it[1]}")
        // No address, or a null list, gives null.
        if (address != null && address.size == 1) {
          val addressLine = address[0].getAddressLine(0)
          val name = addressLine.split(",")[0]
          LocationItem(name, it[0], it[1])
        } else {
          null
        }
      }
    }
  }

  /**
   * The pattern matches the EXIF DateTime layout.
   */
  private val dateFormat = SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.getDefault())

  init {
    // Runs during construction, after dateFormat is initialized.
    Injection.onCurrentActivity(app, this@MomentCreationModelView)
  }
}
