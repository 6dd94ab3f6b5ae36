/*
 * Shows text labels as a list inside an AlertDialog and passes taps on them to the caller's
 * listener.
 */
package com.weldetra.android.baby.ui.widget

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import com.weldetra.android.baby.R

/**
 * Simple menu list
 */
class ListMenuPopup(private val context: Context) {

  val dialog = AlertDialog.Builder(context).create()

  @SuppressLint("InflateParams")
  fun showMenu(menuLabels: List<String>, itemClickListener: AdapterView.OnItemClickListener) {
    // Only fills the dialog that was created at construction; nothing here shows it.
    dialog.run {
      setTitle(null)

      val dialogView
          = layoutInflater.inflate(R.layout.list_view, null)

      setView(dialogView)

      // Each label becomes one list_menu_item row in the menuList view of the list_view layout.
      val menuAdapter = ArrayAdapter(this@ListMenuPopup.context, R.layout.list_menu_item, menuLabels)
      val menuList = dialogView.findViewById<ListView>(R.id.menuList)
      menuList.adapter = menuAdapter
      menuList.onItemClickListener = itemClickListener
    }
  }

}
