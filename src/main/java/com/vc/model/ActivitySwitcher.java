/*
 * Decides, for a given activity, whether the app must leave it for another screen, and performs
 * that switch. showUrgentActivity maps the activity to an ActivityType and, by type group, runs
 * checks in order: fixRootActivity sends a task-root activity that may not start the app to
 * SPLASH, updateClient sends the user to UPDATE when the connection handler reports an old client,
 * and switchLoggedInMode logs the login and FSM state. Later checks run only when earlier ones did
 * not switch. switchActivity starts the target and finishes the current activity, and the nested
 * ActivityType enum holds the type sets these checks consult.
 */
package com.vc.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vc.data.contacts.MyProfile;
import com.vc.gui.activities.ChatInfo;
import com.vc.gui.activities.DeepLinkSchemeHelper;
import com.vc.gui.activities.Dialer;
import com.vc.gui.activities.EditColorActivity;
import com.vc.gui.activities.EditThemeActivity;
import com.vc.gui.activities.ImageActivity;
import com.vc.gui.activities.LoginActivity;
import com.vc.gui.activities.PermissionActivity;
import com.vc.gui.activities.Register;
import com.vc.gui.activities.SchemeHelper;
import com.vc.gui.activities.ScreenSharingActivity;
import com.vc.gui.activities.SettingsHoneycomb;
import com.vc.gui.activities.Splash;
import com.vc.gui.activities.Update;
import com.vc.gui.activities.UserProfile;
import com.vc.gui.activities.WebActivity;
import com.vc.gui.activities.WebSearch;
import com.vc.gui.activities.call.Call;
import com.vc.jnilib.FSM;
import com.vc.jnilib.convention.JniMethodConvention;
import com.vc.utils.log.AppLogger;
import com.vc.utils.log.TraceHelper;

import java.util.HashSet;
import java.util.Set;

public class ActivitySwitcher {
    private static final String TAG = "ActivitySwitcher";
    public static final int VOICE_SEARCH_REQUEST_CODE = 555;


	protected static void switchActivity(Activity activity, ActivityType toTypeActivity){

        // A null activity only logs; callers such as fixRootActivity still report a switch in that
        // case.
        if (activity == null) {
			AppLogger.e(TAG, "What are you doing?");
			return;
		}
		ActivityType fromActivity = ActivityType.getType(activity);

        TraceHelper.printTraceMethodName();
        AppLogger.i(TAG, "Switching from activity_type " + fromActivity + " to " + toTypeActivity);

        // Switching to the type already shown does nothing, so the current screen is not
        // restarted.
        if (fromActivity == toTypeActivity) {
			AppLogger.i(TAG, "Same type - return");
			return;
		}

		Context ctx = VCEngine.appInfo().getAppCtx();
		// The concrete class is looked up from the app info rather than fixed here.
		Class<?> toActivityClass = VCEngine.appInfo().getActivity(toTypeActivity);
		Intent intent = new Intent(ctx, toActivityClass);
		// CLEAR_TOP drops activities above an existing instance of the target in the task,
		// NO_ANIMATION suppresses the transition, and the current activity is then finished so it
		// does not remain behind the target.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NO_ANIMATION);

		activity.startActivity(intent);
		activity.finish();
	}


	protected static boolean fixRootActivity(ActivityType activityType, Activity activity) {
		// True when there is no activity, or when it is the task root and its type is not in the
		// allowed root set; e.g. a CHAT_INFO activity found as task root is switched to SPLASH,
		// while a MAIN_ACTIVITY root is left alone.
		boolean rootActivityFixed = activity == null || (activity.isTaskRoot() && !activityType.isAllowedLaunchApp());
		if (rootActivityFixed) {
			TraceHelper.printTraceMethodName();
			switchActivity(activity, ActivityType.SPLASH);
		}
		return rootActivityFixed;
	}

    protected static boolean updateClient(Activity activity) {
        // When the old-client flag is set, the current activity is replaced with UPDATE.
        boolean showUpdate = VCEngine.getManagers().getAppLogic().getConnectionChangesHandler().isOldClient();
        if (showUpdate) {
            TraceHelper.printTraceMethodName();
            switchActivity(activity, ActivityType.UPDATE);
        }
        return showUpdate;
    }

	protected static boolean switchLoggedInMode(ActivityType fromActivity, Activity currentActivity, boolean loggedInMode) {
        JniMethodConvention jniManager = VCEngine.getManagers().getAppLogic().getJniManager();
        boolean isLoggedInActivity = fromActivity.isLoggedInModeActivity();
        // The FSM is queried only while the JNI manager is running; otherwise the state is logged
        // as none.
        FSM.State state = jniManager.isRunning() ? FSM.GetState() : FSM.State.none;

		AppLogger.d(TAG, "Activity: " +currentActivity);
		AppLogger.d(TAG, "IsLoggedInType "  + isLoggedInActivity);
		AppLogger.d(TAG, "IsAutoLoginAvailable "  + MyProfile.isAutologinAvailable());
		// Logs the ordinal, so reordering FSM.State changes the numbers in this log.
		AppLogger.d(TAG, "FSM_STATE  "  + state.ordinal());

		VCEngine.getManagers().getAppLogic().getConnectionChangesHandler();

		// Always reports no switch, so the result of showUrgentActivity depends only on the root
		// and update checks.
		return false;
	}

	/**
	 * Returns true when one of the checks switched away from the current activity; the method
	 * argument only labels the debug log.
	 */
	public static boolean showUrgentActivity(Activity currentActivity, String method) {
        if (VCEngine.getConfig().isDebug) {
			AppLogger.i(TAG, "showUrgentActivity " + method + " " + currentActivity);
		}

        // getType throws for an unrecognised activity unless the config is SDK, and a null
        // activity maps to LOGIN.
        ActivityType type = ActivityType.getType(currentActivity);
		switch (type) {
			case LOGIN:
			case SPLASH:
			case REGISTER:
			case SETTINGS:
			case CALL:
            case EDIT_THEME:
            case EDIT_COLOR:
            case TV_DIALOG_CALL:
            case USER_PROFILE:
            case WEB_SEARCH:
            case WEB_ACTIVITY:
            case DEEP_LINK_SCHEME_HELPER:
            case CONFERENCE_ACTIONS:
            case CHAT_INFO: {
                // For a null activity the type is LOGIN and this returns true, so the method
                // returns true although no switch is started.
                boolean rootActivityFixed = fixRootActivity(type, currentActivity);
                boolean updateShown = false;
                // The update check runs only when no root switch was made, so the activity is not
                // switched twice.
                if (!rootActivityFixed) {
                    updateShown = updateClient(currentActivity);
                }
                boolean switchedToAnotherMode = false;
                if (!rootActivityFixed && !updateShown) {
                    switchedToAnotherMode = switchLoggedInMode(type, currentActivity, true);
                }
                AppLogger.d(TAG, "FixRoot " + rootActivityFixed);
                AppLogger.d(TAG, "UpdateClient " + updateShown);
                AppLogger.d(TAG, "SwitchToLoggedIn " + switchedToAnotherMode);
                return rootActivityFixed || updateShown || switchedToAnotherMode;

            }

			// Main and dialer screens skip the root check and go straight to the update check.
			case MAIN_ACTIVITY:
			case DIALER: {
                boolean updateShown = updateClient(currentActivity);
                boolean switchedToAnotherMode = false;
                if (!updateShown) {
                    switchedToAnotherMode = switchLoggedInMode(type, currentActivity, true);
                }
                return updateShown || switchedToAnotherMode;
            }
			// The scheme handler is checked like the main screen but passes false as the logged-in
			// mode flag.
			case SCHEME: {
                boolean updateShown = updateClient(currentActivity);
                boolean switchedToAnotherMode = false;
                if (!updateShown) {
                    switchedToAnotherMode = switchLoggedInMode(type, currentActivity, false);
                }
                AppLogger.d(TAG, "UpdateClient " + updateShown);
                AppLogger.d(TAG, "SwitchToLoggedIn " + switchedToAnotherMode);
                return updateShown || switchedToAnotherMode;
            }
            // Every other type, such as UPDATE, PERMISSIONS or IMAGE, is never switched here.
            default: {
                return false;
            }

        }
	}

	/**
	 * Identifies each screen kind; getType maps activity instances to values, and the static sets
	 * below classify them for the switching checks.
	 */
	public enum ActivityType {
        EDIT_COLOR,
        MAIN_ACTIVITY,

        CRASH_REPORT,

        LOGIN,
        CALL,
        REGISTER,
        SETTINGS,
        UPDATE,
        SPLASH,
        USER_PROFILE,
        WEB_SEARCH,
        CONFERENCE_ACTIONS,
        DIALER,
        ADD_USERS,
        IMAGE,
        PERMISSIONS,
        SCHEME,
        WEB_ACTIVITY,
        DEEP_LINK_SCHEME_HELPER,
        TV_USER_PROFILE,
        TV_TEXT_INPUT,
        TV_TAKE_PICTURE,
        TV_SEARCH,
        TV_PEER_DETAILS,
        TV_ONBOARDING,
        TV_NO_CAMERA,
        TV_LEANBACK,
        TV_INVITE_FRIENDS,
        TV_DIALER,
        TV_DETAILS_CHAT,
        TV_CONFERENCE_SETTINGS,
        TV_CONFERENCE_PEER_LIST,
        TV_ADD_USERS,
        TV_CHANGE_AVATAR,
        TV_CALL,
        TV_DIALOG_CALL,
        NO_CAMERA_ACTIVITY,
        AUDIO_DEVICE_ADDED_DIALOG_ACTIVITY,
        TV_HANGUP_DIALOG_ACTIVITY,
        EDIT_THEME,
        SCREEN_SHARING,
		CHAT_INFO,
		SELECT_SLIDES,
        SDK;

		/**
		 * Filled once in the static block; SETTINGS is in both the logged-in and the not-logged-in
		 * sets, so it counts for either mode.
		 */
		private static final Set<ActivityType> LOGGED_IN_ACTIVITIES_SET = new HashSet<>();
		private static final Set<ActivityType> NOT_LOGGED_IN_ACTIVITIES_SET = new HashSet<>();
		private static final Set<ActivityType> ALLOWED_ROOT_ACTIVITIES_SET = new HashSet<>();

		static {
			LOGGED_IN_ACTIVITIES_SET.add(MAIN_ACTIVITY);
			LOGGED_IN_ACTIVITIES_SET.add(DIALER);
			LOGGED_IN_ACTIVITIES_SET.add(CALL);
			LOGGED_IN_ACTIVITIES_SET.add(SETTINGS);
			LOGGED_IN_ACTIVITIES_SET.add(USER_PROFILE);
			LOGGED_IN_ACTIVITIES_SET.add(WEB_SEARCH);
			LOGGED_IN_ACTIVITIES_SET.add(CONFERENCE_ACTIONS);
            LOGGED_IN_ACTIVITIES_SET.add(TV_CHANGE_AVATAR);
            LOGGED_IN_ACTIVITIES_SET.add(TV_TAKE_PICTURE);
            LOGGED_IN_ACTIVITIES_SET.add(TV_USER_PROFILE);
            LOGGED_IN_ACTIVITIES_SET.add(TV_CONFERENCE_PEER_LIST);
            LOGGED_IN_ACTIVITIES_SET.add(TV_CALL);
            LOGGED_IN_ACTIVITIES_SET.add(TV_ADD_USERS);
            LOGGED_IN_ACTIVITIES_SET.add(TV_DETAILS_CHAT);
            LOGGED_IN_ACTIVITIES_SET.add(TV_DIALER);
            LOGGED_IN_ACTIVITIES_SET.add(TV_LEANBACK);
            LOGGED_IN_ACTIVITIES_SET.add(TV_ONBOARDING);
            LOGGED_IN_ACTIVITIES_SET.add(TV_DIALOG_CALL);
            LOGGED_IN_ACTIVITIES_SET.add(EDIT_THEME);
            LOGGED_IN_ACTIVITIES_SET.add(EDIT_COLOR);
            LOGGED_IN_ACTIVITIES_SET.add(CHAT_INFO);

			NOT_LOGGED_IN_ACTIVITIES_SET.add(LOGIN);
			NOT_LOGGED_IN_ACTIVITIES_SET.add(SPLASH);
			NOT_LOGGED_IN_ACTIVITIES_SET.add(REGISTER);
			NOT_LOGGED_IN_ACTIVITIES_SET.add(SETTINGS);

			// Types listed here may stay as the task root; any other type found at the root is
			// redirected to SPLASH by fixRootActivity.
			ALLOWED_ROOT_ACTIVITIES_SET.add(LOGIN);
			ALLOWED_ROOT_ACTIVITIES_SET.add(SPLASH);
			ALLOWED_ROOT_ACTIVITIES_SET.add(MAIN_ACTIVITY);
			ALLOWED_ROOT_ACTIVITIES_SET.add(CONFERENCE_ACTIONS);
			ALLOWED_ROOT_ACTIVITIES_SET.add(CALL);
            ALLOWED_ROOT_ACTIVITIES_SET.add(DEEP_LINK_SCHEME_HELPER);
            ALLOWED_ROOT_ACTIVITIES_SET.add(SCHEME);
            ALLOWED_ROOT_ACTIVITIES_SET.add(TV_LEANBACK);
            ALLOWED_ROOT_ACTIVITIES_SET.add(TV_CALL);
            ALLOWED_ROOT_ACTIVITIES_SET.add(TV_DIALOG_CALL);
		}

		/**
		 * Checks run in order and the first matching instanceof wins, so a subclass of a listed
		 * activity gets the first type whose check it passes.
		 */
		public static ActivityType getType(Activity activity) {
			if (activity == null) {
				return LOGIN;
			} else if (activity instanceof LoginActivity) {
				return LOGIN;
			} else if (activity instanceof Splash) {
				return SPLASH;
			} else if (activity instanceof Register) {
				return REGISTER;
			} else if (activity instanceof SettingsHoneycomb) {
				return SETTINGS;
			} else if (activity instanceof UserProfile) {
				return USER_PROFILE;
			} else if (activity instanceof WebSearch) {
				return WEB_SEARCH;
			} else if (activity instanceof Call) {
				return CALL;
			} else if (activity instanceof Update) {
				return UPDATE;
			} else if (activity instanceof Dialer) {
				return DIALER;
			} else if (activity instanceof PermissionActivity) {
				return PERMISSIONS;
			} else if (activity instanceof WebActivity) {
				return WEB_ACTIVITY;
			} else if (activity instanceof SchemeHelper) {
				return SCHEME;
			} else if (activity instanceof DeepLinkSchemeHelper) {
                return DEEP_LINK_SCHEME_HELPER;
            } else if (activity instanceof ImageActivity) {
				return IMAGE;
			} else if (activity instanceof EditThemeActivity) {
				return EDIT_THEME;
			} else if (activity instanceof EditColorActivity) {
				return EDIT_COLOR;
			} else if (activity instanceof ScreenSharingActivity) {
				return SCREEN_SHARING;
			} else if (activity instanceof ChatInfo) {
				return CHAT_INFO;
            } else if (VCEngine.getConfig().isSDK) {
                return SDK;
            } else {
                throw new UnsupportedOperationException("Logic for process " + activity + " not implemented yet!");
            }
        }

		/**
		 * Used by fixRootActivity: false means a task-root activity of this type is sent to
		 * SPLASH.
		 */
		public boolean isAllowedLaunchApp() {
			return ALLOWED_ROOT_ACTIVITIES_SET.contains(this);
		}

		public boolean isLoggedInModeActivity(){
			return LOGGED_IN_ACTIVITIES_SET.contains(this);
		}

		public boolean isNotLoggedInModeActivity(){
			return NOT_LOGGED_IN_ACTIVITIES_SET.contains(this);
		}
	}
}
