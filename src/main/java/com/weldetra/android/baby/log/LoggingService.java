/*
 * An IntentService whose only work, once started, is to have its injected LoggerManager log.
 * scheduleLoggingAlarm sets a wake-up alarm that broadcasts to LogAlarmReceiver about ten seconds
 * after the call.
 */
package com.weldetra.android.baby.log;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.weldetra.android.baby.base.BabyApplication;

import javax.inject.Inject;

public class LoggingService extends IntentService {
    @Inject
    LoggerManager loggerManager;

    public LoggingService() {
        super("LoggingService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must happen here, before any onHandleIntent call, or loggerManager would still
        // be null when log() is called.
        BabyApplication.getComponent(this).inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        loggerManager.log();
    }

    public static void scheduleLoggingAlarm(Context context) {
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, LogAlarmReceiver.class);
        PendingIntent operation = PendingIntent.getBroadcast(context, 20, intent, 0);
        // Cancelling the matching PendingIntent first means repeated calls leave only one pending
        // alarm, set to ten seconds after the latest call.
        am.cancel(operation);
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()+10000, operation);
    }

}
