/*
 * Answers app-state questions from Android system services. It reads the activity manager's
 * running-task list to find the top activity and its package, and its process list to name a
 * process by pid. Foreground checks combine the shared static display helper's lock state with the
 * app's own foreground flag. No state is kept between calls except that helper.
 */
package com.vc.model;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.vc.app.App;
import com.vc.hwlib.display.DisplayStateHelper;
import com.vc.utils.log.AppLogger;

import java.util.List;

public class AppUtils {
	private final static boolean PRINT_LOG = false;
	private static final DisplayStateHelper mDisplayStateHelper = new DisplayStateHelper();

	public static boolean isAppOnForeground() {
		// A locked screen counts as background even when the app itself reports foreground.
		if(mDisplayStateHelper.isScreenLocked()){
			return false;
		} else {
			return App.isAppForeground();
		}
	}

	public static boolean isTopActivityFromPackage(Context ctx) {
		ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);

		// Only the top task is requested, so its entry is the one checked.
		List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);

		if (!tasks.isEmpty()) {
			String topPackageName = tasks.get(0).topActivity.getPackageName();

			// The result is inverted: true only when the top task belongs to a package other than
			// this context's.
			if (topPackageName.equals(ctx.getPackageName())) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	public static String getTopAcitvity(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// The first in the list of RunningTasks is always the foreground task.
		ActivityManager.RunningTaskInfo foregroundTaskInfo = am.getRunningTasks(1).get(0);

		return foregroundTaskInfo.topActivity.getClassName();
	}

	public static boolean isTopAcitvity(Context context, Class<? extends Activity> topActivity) {
		// Precondition: getRunningTasks must return at least one task, since the list's first
		// element is read without a check.
		String topActivityName = getTopAcitvity(context);
		String className = topActivity.getName();
		if (topActivityName != null && className.equals(topActivityName)) {
			return true;
		} else {
			return false;
		}
	}

	public static String getAppName(Context context, int pID) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		String processName = "";
		if (manager != null) {
			try {
				List<ActivityManager.RunningAppProcessInfo> procInfos = manager.getRunningAppProcesses();
				// The loop has no break, so if several entries share the pid, the last one's name
				// wins.
				for (ActivityManager.RunningAppProcessInfo procInfo : procInfos) {
					if (procInfo.pid == pID) {
						processName = procInfo.processName;
					}
				}
			} catch (Exception e) {
				AppLogger.printStackTraceI(e);
			}
		}
		// If the manager is null, no pid matches or the lookup throws, the result is the empty
		// string.
		return processName;
	}
}
