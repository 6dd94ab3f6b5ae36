/*
 * Logs an analytics event for the settings push switch, with the new state under switch_on as
 * "true" or "false"; a null argument is sent as "null".
 */
package app.profile.listeners;

import com.weldetra.log.Blaster;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PushNotificationToggleFunction implements Function1<Boolean, Unit> {
  @Override public final Unit invoke(Boolean checked) {
    Map<String, String> attrs = new HashMap<>();
    attrs.put("switch_on", String.valueOf(checked));
    Blaster.logEventWithParams("button_click_settings_push_notification", attrs);
    return null;
  }
}
