/*
 * Declares a lookup that maps an array of integer ids to a list of AccountInfo.
 */
package com.weldetra.android.trion.base

interface AppAccountManagerImpl {
  fun getAccountsByIds(ahps: Array<Int>): ArrayList<AccountInfo>

}
