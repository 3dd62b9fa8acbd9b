package com.lw.eyecatching.launcher.utils;

import android.service.notification.NotificationListenerService;

// The listener the user enables in the system settings. The notification page only checks whether
// it is enabled.
public class NLService extends NotificationListenerService {
}
