/*
 * Holds an account's email, auth token and user name as read-only values.
 */
package com.weldetra.android.trion.base

class AccountInfo(
  val email: String,
  val authToken: String,
  accountName: String,
  val userName: String,
)
