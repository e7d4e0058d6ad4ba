package com.vc.data.notification;

/** The incoming-call notification was declined (or cleared). */
public class EventDeclineNotificationCall {
}
