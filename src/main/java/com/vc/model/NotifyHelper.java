/*
 * Builds Android notifications for the app and posts or cancels them through the system
 * NotificationManager. The createNotification overloads fill in a null sound URI or a freshly
 * generated ID and end in one version that calls getPreparedBuilder and wraps the builder with its
 * ID in a NotifyEventHolder. Nothing is shown until that holder is passed to notify or
 * notifyWithTag. IDs come from a counter seeded with the highest active notification ID that skips
 * a reserved set, and content PendingIntents get random request codes that are never reused by
 * this instance. A single instance is created lazily through a holder class.
 */
package com.vc.model;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.prilavel.media.R;
import com.vc.gui.notification.factory.NotificationChannelFactory;
import com.vc.hwlib.audio.PrilavelAudioManager;
import com.vc.hwlib.audio.ringtone.model.RingtoneStorage;
import com.vc.utils.OsVersionInfo;
import com.vc.utils.convertvalues.Numbers;
import com.vc.utils.log.AppLogger;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class NotifyHelper {
	/**
	 * Seeded from the notifications still showing, so new IDs start above them. Example: active
	 * IDs 3 and 12 make the first generated ID 13.
	 */
	private final AtomicInteger lastUniqueId ;
	private final RemoteViews contentView =
			new RemoteViews(VCEngine.appInfo().getAppCtx().getPackageName(), R.layout.notification_template_base);
	/**
	 * Every request code handed out so far; entries are never removed.
	 */
	private final Set<Integer> requestCodesSet ;
	/**
	 * Resource values used as IDs for fixed notifications; generateNotificationId skips them.
	 */
	private final Set<Integer> forbiddenIdSet;

	private NotifyHelper() {
		lastUniqueId = new AtomicInteger(getLastNotificationId());
		forbiddenIdSet = new HashSet<>();
		forbiddenIdSet.add(R.string.id_notification_app_state);
		forbiddenIdSet.add(R.string.id_notification_autologin_failed);
		requestCodesSet = new HashSet<>();
	}

	private int getLastNotificationId() {
		StatusBarNotification[] notifyList = getNotificationManager().getActiveNotifications();

		int lastId = 0;
		for (StatusBarNotification notification : notifyList) {
			lastId = Math.max(notification.getId(), lastId);
		}
		return lastId;
	}

	public void cancelAll() {
		// Only untagged notifications and those tagged "call" are cancelled; others stay. The tag
		// is passed back so the cancel matches how each notification was posted.
		for (StatusBarNotification notify : getNotificationManager().getActiveNotifications()) {
			String tag = notify.getTag();
			if (tag == null || tag.equals("call")) {
				getNotificationManager().cancel(tag, notify.getId());
			}
		}
	}

	/**
	 * Class initialisation of the holder gives lazy, thread-safe creation.
	 */
	public static NotifyHelper getInstance() {
		return SingletonHolder.HOLDER_INSTANCE;
	}

	public int generateNotificationId() {
		int id;
		do {
			// Example: counter at 5 with 6 reserved, so 6 is skipped and 7 is returned.
			id = lastUniqueId.incrementAndGet();
		} while (forbiddenIdSet.contains(id));

		return id;
	}

	/**
	 * Passes a null sound URI and continues through the overload that generates a new ID.
	 */
	public NotifyEventHolder
	createNotification(
			Intent intent,
			@Nullable Intent deleteIntent,
			int smallResId,
			int largeResId,
			@Nullable Bitmap bitmap,
			@Nullable String ticker,
			String title,
			String text,
			boolean hideOnClick,
			boolean sound,
			boolean vibrate,
			int color,
			int iconId,
			@Nullable String summary,
			List<String> listText,
			@Nullable List<NotificationCompat.Action> actions,
			int priority,
			int channeltype) {

		return createNotification(
				intent,
				deleteIntent,
				smallResId,
				largeResId,
				bitmap,
				ticker,
				title,
				text,
				hideOnClick,
				sound,
				vibrate,
				null,
				color,
				iconId,
				summary,
				listText,
				actions,
				priority,
				channeltype);
	}

	/**
	 * Keeps the caller's ID and passes a null sound URI to the full version.
	 */
	public NotifyEventHolder
	createNotification(
			int notifyId,
			Intent intent,
			@Nullable Intent deleteIntent,
			int smallResId,
			int largeResId,
			@Nullable Bitmap bitmap,
			@Nullable String ticker,
			String title,
			String text,
			boolean hideOnClick,
			boolean sound,
			boolean vibrate,
			int color,
			int iconId,
			@Nullable String summary,
			List<String> listText,
			@Nullable List<NotificationCompat.Action> actions,
			int priority,
			int channeltype) {

		return createNotification(
				notifyId,
				intent,
				deleteIntent,
				smallResId,
				largeResId,
				bitmap,
				ticker,
				title,
				text,
				hideOnClick,
				sound,
				vibrate,
				null,
				color,
				iconId,
				summary,
				listText,
				actions,
				priority,
				channeltype);
	}

	public NotifyEventHolder
	createNotification(
			Intent intent,
			@Nullable Intent deleteIntent,
			int smallResId,
			int largeResId,
			@Nullable Bitmap bitmap,
			@Nullable String ticker,
			String title,
			String text,
			boolean hideOnClick,
			boolean sound,
			boolean vibrate,
			@Nullable Uri uri,
			int color,
			int iconId,
			@Nullable String summary,
			List<String> listText,
			@Nullable List<NotificationCompat.Action> actions,
			int priority,
			int channeltype) {
		// Each call uses up one new ID, even if the holder is never posted.
		return createNotification(
				generateNotificationId(),
				intent,
				deleteIntent,
				smallResId,
				largeResId,
				bitmap,
				ticker,
				title,
				text,
				hideOnClick,
				sound,
				vibrate,
				uri,
				color,
				iconId,
				summary,
				listText,
				actions,
				priority,
				channeltype);
	}

	public NotifyEventHolder
	createNotification(
			int notifyId,
			Intent intent,
			@Nullable
					Intent
                    deleteIntent,
			int smallResId,
			int largeResId,
			@Nullable Bitmap bitmap,
			@Nullable String ticker,
			String title,
			String text,
			boolean hideOnClick,
			boolean sound,
			boolean vibrate,
			@Nullable Uri soundUri,
			int color,
			int iconId,
			@Nullable String summary,
			List<String> listText,
			@Nullable List<NotificationCompat.Action> actions,
			int priority,
			int channeltype) {
		// The holder's number starts at 1 whatever iconId is; only updateNumber changes it.
		NotificationCompat.Builder builder =
				getPreparedBuilder(
						intent,
						deleteIntent,
						smallResId,
						largeResId,
						bitmap,
						ticker,
						title,
						text,
						hideOnClick,
						sound,
						vibrate,
						soundUri,
						color,
						iconId,
						summary,
						listText,
						actions,
						priority,
						channeltype);

		return new NotifyEventHolder(notifyId, builder);
	}

	public void cancelNotification(int id){
		// Android's cancel without a tag matches only notifications posted without one.
		getNotificationManager().cancel(id);
	}

	public void cancelNotificationWithTag(String tag, int id){
		getNotificationManager().cancel(tag, id);
	}

	private NotificationCompat.Builder getPreparedBuilder(
			Intent intent,
			@Nullable Intent deleteIntent,
			int smallResId,
			int largeResId,
			@Nullable Bitmap bitmap,
			@Nullable String ticker,
			String title,
			String text,
			boolean hideOnClick,
			boolean sound,
			boolean vibrate,
			@Nullable Uri uri,
			int color,
			int iconId,
			@Nullable String summary,
			List<String> listText,
			@Nullable List<NotificationCompat.Action> actions,
			int priority,
			int channeltype) {

		// Brings an existing instance of the target activity forward instead of stacking a new
		// one.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		int flags;
		// From Android 12 a mutability flag is required; the same flags are reused for the delete
		// intent. On older versions UPDATE_CURRENT replaces the extras of a matching
		// PendingIntent.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
			flags = PendingIntent.FLAG_IMMUTABLE;

		}else{
			flags = PendingIntent.FLAG_UPDATE_CURRENT;
		}
		PendingIntent contentIntent =
				PendingIntent.getActivity(VCEngine.appInfo().getAppCtx(), genRequestCode(), intent, flags);

		//no need of notification with one content
		if (iconId == 1) {
			// The count badge is dropped for a single item, and the big text block below needs a
			// count above 1.
			iconId = 0;
		}

		// From Android O a channel is required and comes from the factory by type; the older
		// builder ignores channeltype.
		NotificationCompat.Builder builder =
				(OsVersionInfo.hasO())
						? new NotificationCompat.Builder(
								VCEngine.appInfo().getAppCtx(),
								NotificationChannelFactory.getInstance().createChannel(channeltype))
						: new NotificationCompat.Builder(VCEngine.appInfo().getAppCtx());

		builder.setSmallIcon(smallResId).setAutoCancel(hideOnClick).setTicker(ticker);

		builder
				.setContentTitle(title)
				.setContentText(text)
				.setNumber(iconId)
				.setContentIntent(contentIntent)
				.setPriority(priority);
		addActions(builder, actions);
		if (deleteIntent != null) {
			// The request code is the current time cut to an int, so two delete intents created in
			// the same millisecond share it.
			PendingIntent pIntentDelete =
					PendingIntent.getService(
							VCEngine.appInfo().getAppCtx(),
							(int) System.currentTimeMillis(),
							deleteIntent,
							flags);
			builder.setDeleteIntent(pIntentDelete);
		}
		if (priority == NotificationCompat.PRIORITY_MAX) {
			// The vibration-mode switch below can replace this empty pattern.
			builder.setVibrate(new long[] {});
		}

		// A caller's bitmap wins; otherwise a nonzero resource is decoded, and a failed decode
		// leaves no large icon.
		if (bitmap == null) {
			if (largeResId != 0) {
				Bitmap icon =
						BitmapFactory.decodeResource(
								VCEngine.appInfo().getAppCtx().getResources(), largeResId);
				if (icon != null) {
					builder.setLargeIcon(icon);
				}
			}
		} else {
			builder.setLargeIcon(bitmap);
		}

		if (uri != null && sound) {
			builder.setSound(uri);
		}

		int flag = 0;
		// Sound requested with no URI falls back to the system default sound.
		if (uri == null && sound) flag |= Notification.DEFAULT_SOUND;

		int vibrationMode = RingtoneStorage.getInstance().getNotificationVibrationMode();
		// Default vibration only when vibrate is set and the mode is outside 0 to 4, for example
		// -1 or 5.
		if (vibrate && (vibrationMode < 0 || vibrationMode > 4)) flag |= Notification.DEFAULT_VIBRATE;

		if (color == 0) {
			flag |= Notification.DEFAULT_LIGHTS;
		} else {
			// A custom colour blinks 200 ms on and 300 ms off; colour 0 uses the default lights.
			builder.setLights(color, 200, 300);
		}
		// In each pattern the first number is the delay and the rest alternate on and off in
		// milliseconds; modes 1 and 2 are the same, and 3 is longer. The switch runs whether or
		// not vibrate is set.
		switch (vibrationMode) {
			case 0:
				builder.setVibrate(new long[] {});
				break;
			case 1:
				builder.setVibrate(new long[] {0, 400, 200, 400});
				break;

			case 2:
				builder.setVibrate(new long[] {0, 400, 200, 400});
				break;

			case 3:
				builder.setVibrate(new long[] {0, 800, 200, 800});
				break;

			case 4:
				// vibrate only when the device is in silent mode
				boolean isSilentMode =
						PrilavelAudioManager.Instance().DefineIfSilentModeSetting();
				if (isSilentMode) {
					builder.setVibrate(new long[] {0, 400, 200, 400});
				}
				break;
		}
		// Collected default flags are applied after all explicit settings.
		builder.setDefaults(flag);
		// Example: iconId 3 with three lines gives expanded text with one line per entry; a
		// missing summary falls back to the title.
		if (listText != null && iconId > 1) {
			if (summary == null) summary = title;
			NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
			bigStyle.setBigContentTitle(summary);
			bigStyle.setSummaryText("");
			StringBuilder events = new StringBuilder();
			for (String str : listText) {
				events.append(str).append("\n");
			}
			bigStyle.bigText(events);
			builder.setStyle(bigStyle);
		}
		return builder;
	}

	private int genRequestCode() {
		int result = 0;
		boolean success = false;
		while (!success) {
			// A duplicate makes add return false and draws again, so no code repeats while this
			// instance lives.
			result = Numbers.generateRandom(1000, 10000000);
			success = requestCodesSet.add(result);
		}
		return result;
	}

	public void addActions(
			NotificationCompat.Builder builder, @Nullable List<NotificationCompat.Action> actions) {
		// A null or empty list adds no actions.
		if (actions != null && actions.size() > 0)
			for (NotificationCompat.Action action : actions) {
				builder.addAction(action);
			}
	}

	public NotifyEventHolder notify(NotifyEventHolder holder) {
		try {
			// Build and post failures are logged, and the holder is returned even when nothing was
			// shown.
			getNotificationManager().notify(holder.id, holder.builder.build());
		} catch (Exception e) {
			AppLogger.printStackTraceI(e);
		}
		return holder;
	}


	public NotifyEventHolder  notifyWithTag(String tag, NotifyEventHolder holder) {
		try {
			// A later cancel must use this same tag and ID.
			getNotificationManager().notify(tag, holder.id, holder.builder.build());
		} catch (Exception e) {
			AppLogger.printStackTraceI(e);
		}
		return holder;
	}

	private NotificationManager getNotificationManager() {
		return (NotificationManager)
				VCEngine.appInfo().getAppCtx().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@SuppressWarnings("WeakerAccess")
	public static class NotifyEventHolder {
		public final int id;
		public final NotificationCompat.Builder builder;
		private int number;
		private Object mTag;

		public NotifyEventHolder(int id, NotificationCompat.Builder builder) {
			this.id = id;
			this.builder = builder;
			number = 1;
		}

		@Override
		public String toString() {
			return "NotificationEvent: ID-" + id + " Number-" + number;
		}

		public int getNumber() {
			return number;
		}

		public Object getTag(){
		    return mTag;
        }


		public void setTag(@Nullable Object mTag){
		    this.mTag = mTag;
        }

		public void updateNumber(int messageNumber) {
			number = messageNumber;
		}
	}

	private static class SingletonHolder {
		public static final NotifyHelper HOLDER_INSTANCE = new NotifyHelper();
	}
}
