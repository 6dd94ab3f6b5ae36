package com.weldetra.android.freeway.premium

import android.app.ProgressDialog
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.inputmethod.SwitchingCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.ClickDispatcher
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.weldetra.android.trion.base.BaseActivity
import rx.android.schedulers.AndroidSchedulers

/**
 * Developer screen that lists the purchases the billing client reports. It only shows them (a tap
 * copies one to the clipboard); it grants and sets nothing.
 */
class DebugPremiumStatus : BaseActivity() {

  /** The views of this screen; container holds the rest and anchors messages. */
  class Views(val container: LinearLayout, val list: RecyclerView)

  lateinit var binding: Views
  lateinit var billingClientWrapper: BillingClientWrapper
  var progressDialog: ProgressDialog? = null
  val adapter = PurchaseAdapter()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    billingClientWrapper = BillingClientWrapper(application)
    val container = LinearLayout(this)
    container.orientation = LinearLayout.VERTICAL
    val refresh = Button(this)
    refresh.text = "Refresh"
    refresh.setOnClickListener { onRefreshClick() }
    container.addView(refresh)
    val list = RecyclerView(this)
    list.layoutManager = LinearLayoutManager(this)
    list.adapter = adapter
    container.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
    binding = Views(container, list)
    setContentView(container)
    onRefreshClick()
  }

  /**
   * Asks the billing client again for the purchases of both product types, once it is connected.
   * A failure shows a message and dismisses the progress dialog.
   */
  fun onRefreshClick() {
    adapter.purchases.clear()
    adapter.notifyDataSetChanged()
    progressDialog = ProgressDialog.show(this, "", "Loading purchases")
    for (type in listOf("inapp", "subs")) {
      billingClientWrapper.doOnConnect<List<Purchase>> { subscriber ->
        billingClientWrapper.billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(type).build()) { _, purchases ->
          subscriber.onSuccess(purchases)
        }
      }.observeOn(AndroidSchedulers.mainThread()).subscribe({ purchases ->
        progressDialog?.dismiss()
        adapter.purchases.addAll(purchases)
        adapter.notifyDataSetChanged()
      }, SwitchingCallback(this, 0))
    }
  }

  /** One row per purchase, showing its summary; a tap copies the summary. */
  inner class PurchaseAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val purchases = mutableListOf<Purchase>()

    /** A plain-text summary of a purchase; empty for anything that is not one. */
    fun purchaseInfo(purchase: Any?): String = (purchase as? Purchase)?.let(PurchaseFormatter) ?: ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      val text = TextView(parent.context)
      text.setPadding(24, 24, 24, 24)
      return object : RecyclerView.ViewHolder(text) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      val purchase = purchases[position]
      (holder.itemView as TextView).text = purchaseInfo(purchase)
      holder.itemView.setOnClickListener(ClickDispatcher(this@DebugPremiumStatus, this, 7, purchase))
    }

    override fun getItemCount() = purchases.size
  }
}
