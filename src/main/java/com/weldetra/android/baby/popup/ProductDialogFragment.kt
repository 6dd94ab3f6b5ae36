/*
 * A dialog fragment that shows a promo image loaded from a URL, with a close button above it.
 * newInstance stores the image URL and link in the arguments, and every later step reads them from
 * there. Each resume records today's date in LocalUserPref and logs an impression. Tapping the
 * image logs a click, opens the link in the app and dismisses the dialog. Destroying the fragment
 * posts ProductPromoDialogDissmisEvent on Train.
 */
package com.weldetra.android.baby.popup

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.weldetra.android.baby.R
import com.weldetra.android.baby.event.ProductPromoDialogDissmisEvent
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.LinkDispatcher
import com.weldetra.android.trion.base.BaseDialogFragment
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster

class ProductDialogFragment : BaseDialogFragment() {

  /**
   * Whether the dialog is still attached, so dismissing it is possible.
   */
  private val canDismiss: Boolean
    get() = isAdded

  /**
   * card_type is filled from the KEY_IMAGE_URL argument and is empty if that argument is missing.
   * requireArguments throws if no arguments were set.
   */
  fun analyticsParams(): Map<String, String> {
    val catLink = requireArguments().getString(KEY_IMAGE_URL, "")
    return mapOf(
      "card_type" to catLink,
      "ads_id" to "Example\u00ae Baby Monitor"
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Applied in onCreate, before the dialog and its view are created, which setStyle requires.
    setStyle(STYLE_NORMAL, R.style.NoFullScreenDialogStyle)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // The view from super is not used; the ComposeView built below is returned.
    super.onCreateView(inflater, container, savedInstanceState)
    return ComposeView(requireContext()).apply {
      setContent { DialogView() }
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // Posted on every destroy, whether the dialog was closed by the button, by the image tap or by
    // other teardown.
    Train.getInstance().post(ProductPromoDialogDissmisEvent())
  }

  override fun onResume() {
    super.onResume()
    // Runs again on every resume, so the stored date and the impression event repeat each time the
    // dialog returns to the foreground.
    LocalUserPref(requireContext()).putString("product_popup_trigger_dateshopify-promo-product", SimpleDate.now().toString())
    Blaster.logEvent("page_impression_product_toast", analyticsParams())
  }

  @Composable
  fun DialogView() {
    Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
      IconButton(
        onClick = {
          Blaster.logEvent("button_click_product_toast_close", analyticsParams())
          if (canDismiss) {
            dismissAllowingStateLoss()
          }
        },
        modifier = Modifier.align(Alignment.End),
        content = { Icon(imageVector = Icons.Filled.Close, contentDescription = null) }
      )

      AsyncImage(
        model = ImageRequest
          .Builder(LocalContext.current)
          .data(requireArguments().getString(KEY_IMAGE_URL, ""))
          .crossfade(true)
          .build(),
        contentScale = ContentScale.Inside,
        contentDescription = null,
        modifier = Modifier
          .clickable {
            Blaster.logEvent("button_click_product_toast", analyticsParams())
            // Runs before dismissal, while requireContext and requireArguments still have a host.
            // A missing link parses as an empty Uri.
            startActivity(
              LinkDispatcher.createIntentWithDefault(
                requireContext(),
                Uri.parse(requireArguments().getString(KEY_CAT_LINK, "")),
                isInApp = true
              )
            )
            if (canDismiss) {
              dismissAllowingStateLoss()
            }
          }
          .padding(horizontal = 24.dp, vertical = 0.dp)
      )
    }
  }

  companion object {
    const val TAG = "ProductDialogFragment"
    const val KEY_IMAGE_URL = "key_image_url"
    const val KEY_CAT_LINK = "key_cat_link"

    fun newInstance(imageUrl: String, catLink: String) =
      ProductDialogFragment()
        .apply {
          // Keeping both strings in the arguments lets them survive when the system recreates the
          // fragment through its no-argument constructor.
          arguments = Bundle().apply {

            putString(KEY_IMAGE_URL, imageUrl)
            putString(KEY_CAT_LINK, catLink)
          }
        }
  }
}
