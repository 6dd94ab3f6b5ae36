package com.weldetra.log;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's analytics event logger. Every event goes, as a name and a map of string values, to the
 * receivers the application adds at start (its own log upload and Firebase Analytics); errors go
 * to their logError. With no receiver added, events are dropped.
 *
 * <p>The many names below are the ones the callers use; each logs one event. Key/value forms take
 * pairs: key1, value1, key2, value2...; where a name also has a map form, its key/value form takes
 * at least one pair, so that a null map picks the map form.
 */
public final class Blaster {

  /** Takes the events and errors logged through Blaster. */
  public interface Receiver {
    void logEvent(String eventName, Map<String, String> params);

    void logError(Throwable throwable);
  }

  public static final List<Receiver> receivers = new CopyOnWriteArrayList<>();

  private Blaster() {
  }

  /** Sends the event with its params (null for none) to every receiver. */
  public static void logEvent(String eventName, Map<String, ?> params) {
    Map<String, String> values = null;
    if (params != null) {
      values = new LinkedHashMap<>();
      for (Map.Entry<String, ?> entry : params.entrySet()) {
        Object value = entry.getValue();
        values.put(entry.getKey(), value == null ? null : String.valueOf(value));
      }
    }
    for (Receiver receiver : receivers) {
      receiver.logEvent(eventName, values);
    }
  }

  public static void logEvent(String eventName) {
    logEvent(eventName, (Map<String, ?>) null);
  }

  /** Logs the event with params given as key, value pairs: key, value, then more pairs. */
  public static void logEvent(String eventName, String key, String value, String... more) {
    Map<String, String> params = new LinkedHashMap<>();
    params.put(key, value);
    for (int i = 0; i + 1 < more.length; i += 2) {
      params.put(more[i], more[i + 1]);
    }
    logEvent(eventName, params);
  }

  private static void logPairs(String eventName, String[] keyValues) {
    Map<String, String> params = new LinkedHashMap<>();
    for (int i = 0; i + 1 < keyValues.length; i += 2) {
      params.put(keyValues[i], keyValues[i + 1]);
    }
    logEvent(eventName, params);
  }

  public static void logError(Throwable throwable) {
    for (Receiver receiver : receivers) {
      receiver.logError(throwable);
    }
  }

  public static void logException(Throwable throwable) {
    logError(throwable);
  }

  public static void report(Throwable throwable) {
    logError(throwable);
  }

  public static void log(String eventName) {
    logEvent(eventName);
  }

  public static void log(String eventName, Map<String, ?> params) {
    logEvent(eventName, params);
  }

  public static void log(String eventName, String key, String value, String... more) {
    logEvent(eventName, key, value, more);
  }

  public static void emit(String eventName, Map<String, ?> params) {
    logEvent(eventName, params);
  }

  public static void emit(String eventName, String key, String value, String... more) {
    logEvent(eventName, key, value, more);
  }

  public static void blast(String eventName, Map<String, ?> params) {
    logEvent(eventName, params);
  }

  public static void logWithMap(String eventName, Map<String, ?> params) {
    logEvent(eventName, params);
  }

  public static void logEventWithMap(String eventName, Map<String, ?> params) {
    logEvent(eventName, params);
  }

  public static void logPixie(String eventName, Map<String, ?> params) {
    logEvent(eventName, params);
  }

  public static void logEventParams(String eventName, Map<String, ?> params) {
    logEvent(eventName, params);
  }

  public static void logEventParams(String eventName, String key, String value, String... more) {
    logEvent(eventName, key, value, more);
  }

  public static void logEventWithParams(String eventName, Map<String, ?> params) {
    logEvent(eventName, params);
  }

  public static void logEventWithParams(String eventName, String key, String value, String... more) {
    logEvent(eventName, key, value, more);
  }

  public static void logWithParam(String eventName, String key, String value) {
    logEvent(eventName, key, value);
  }

  public static void logEventWithParam(String eventName, String key, String value) {
    logEvent(eventName, key, value);
  }

  public static void logEventParam(String eventName, String key, String value) {
    logEvent(eventName, key, value);
  }

  public static void logSingleParamEvent(String eventName, String key, String value) {
    logEvent(eventName, key, value);
  }

  public static void logPixieWithParam(String eventName, String key, String value) {
    logEvent(eventName, key, value);
  }

  public static void logWithPair(String eventName, String key, String value) {
    logEvent(eventName, key, value);
  }

  public static void logWithParams(String eventName, String... keyValues) {
    logPairs(eventName, keyValues);
  }

  public static void logWithTwoParams(String eventName, String... keyValues) {
    logPairs(eventName, keyValues);
  }

  public static void logWithTwoPairs(String eventName, String... keyValues) {
    logPairs(eventName, keyValues);
  }

  public static void logEventWithTwoParams(String eventName, String... keyValues) {
    logPairs(eventName, keyValues);
  }

  public static void logEventTwoParams(String eventName, String... keyValues) {
    logPairs(eventName, keyValues);
  }

  public static void logWithThreeParams(String eventName, String... keyValues) {
    logPairs(eventName, keyValues);
  }

  public static void logWithThreePairs(String eventName, String... keyValues) {
    logPairs(eventName, keyValues);
  }
}
