/*
 * Logs an analytics event whenever the view gains focus; losing focus logs nothing.
 */
package app.mfa;

import android.view.View;

import com.weldetra.log.Blaster;

public final class MfaMobileFocusListener implements View.OnFocusChangeListener {
  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    if (hasFocus) {
      Blaster.logEvent("button_click_mfa_authentication_mobile_number", "page_source", "account_setting");
    }
  }
}
