/*
 * Declares member-injection entry points for two services, RegistrationService and
 * TimerNotificationService.
 */
package com.weldetra.android.baby.di;

import com.weldetra.android.baby.notif.RegistrationService;
import com.weldetra.android.baby.service.TimerNotificationService;

public interface NotificationComponent {
    void inject(RegistrationService service);

    void inject(TimerNotificationService service);

}
