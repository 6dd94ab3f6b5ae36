/*
 * Fills an AutoCompleteTextView's drop-down with the names of the device's accounts of type
 * "com.google". This runs once, when the helper is built.
 */
package com.weldetra.android.baby.ui.widget;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

public class EmailAutoCompleteTextViewHelper {
  public final Context context;
  public final AutoCompleteTextView emailField;

  public EmailAutoCompleteTextViewHelper(Context context, AutoCompleteTextView emailField) {
    // A null argument throws NullPointerException before anything is stored.
    if (context == null) {
      throw new NullPointerException();
    }
    this.context = context;
    if (emailField == null) {
      throw new NullPointerException();
    }
    this.emailField = emailField;
    AccountManager accountManager = AccountManager.get(context);
    if (accountManager == null) {
      throw new NullPointerException();
    }
    Account[] accounts = accountManager.getAccountsByType("com.google");
    String[] emailList;
    // A null account array gives an empty list, and the adapter is still set on the field.
    if (accounts != null) {
      emailList = new String[accounts.length];
    } else {
      emailList = new String[0];
    }
    if (accounts != null) {
      for (int i = 0; i < accounts.length; i++) {
        emailList[i] = accounts[i].name;
      }
    }
    ArrayAdapter<String> adapter = new ArrayAdapter<>(this.context,
        android.R.layout.simple_dropdown_item_1line, emailList);
    this.emailField.setAdapter(adapter);
  }
}
