package com.quatetec.mdirectory.model.book;

import com.quatetec.mdirectory.models.notification.NotificationItem;

/**
 * The push message type (NotificationItem) under the name the message service and the
 * notification list use.
 */
public class Book extends NotificationItem {
}
