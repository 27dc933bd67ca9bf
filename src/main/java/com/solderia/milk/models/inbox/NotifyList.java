package com.solderia.milk.models.inbox;

/**
 * Answer of the notification list request. Nothing reads it: the inbox is read from the realtime
 * database.
 */
public class NotifyList {
}
