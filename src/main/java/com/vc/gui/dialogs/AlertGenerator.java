/*
 * Builds and shows the app's toasts and alert dialogs. The static toast helpers go through
 * DisplayToast, which uses the application context and posts to the main looper, so they can be
 * called from any thread. Instance methods build AlertDialogs, and most of them attach
 * LockDialogsHwButtonsListener as the key listener. The alert overloads and alertOverlayPermission
 * keep their shown dialog in the shared alert field, and button handlers and dismiss() close
 * whatever dialog that field holds when they run. In most handlers the caller's AlertAction runs
 * after the dialog has been dismissed.
 */
package com.vc.gui.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilavel.media.R;
import com.vc.data.preference.PreferencesManager;
import com.vc.events.CustomIntent;
import com.vc.events.EventEchoTestResult;
import com.vc.gui.activities.DeepLinkSchemeHelper;
import com.vc.gui.logic.actions.ContactActions;
import com.vc.hwlib.audio.AudioDevicePair;
import com.vc.jnilib.callbacks.TransportCallback;
import com.vc.listeners.LockDialogsHwButtonsListener;
import com.vc.model.ActivitySwitcher;
import com.vc.model.IntentStarter;
import com.vc.model.VCEngine;
import com.vc.service.ExternalSchemeHelperService;
import com.vc.utils.convertvalues.MeasurementsHelper;
import com.vc.utils.log.AppLogger;

public class AlertGenerator {

	public static final String TAG = "AlertGenerator";

	/**
	 * Set only by the alert overloads and alertOverlayPermission, so it is null until one of them
	 * runs; a later call from the same instance replaces the earlier dialog here.
	 */
	private AlertDialog alert;
	private OnUpdateUiWatcher mListener;
	/**
	 * Holds the deep-link action only while the chooser is being built: alert(Activity, ...) sets
	 * it on entry and clears it right after showing.
	 */
	private DeepLinkSchemeHelper.DeepLinkAction action;
	private boolean isEchoDebugEnabled;

	/**
	 * Callback bound to a dialog button; most handlers call it after dismissing the dialog.
	 */
	public interface AlertAction {
		void execute();
	}

	/**
	 * The DisplayToast constructor does all the work, so the instance is not kept.
	 */
	public static void showToast(String text) {
		new DisplayToast(text);
	}

	public static void showToast(int textId) {
		new DisplayToast(textId);
	}

	/**
	 * Unlike showToast, this calls Toast directly with LENGTH_LONG instead of posting to the main
	 * looper, so it is meant for the UI thread.
	 */
	public static void showEchoTestResultToast(Activity act, EventEchoTestResult etr){
		Toast.makeText(act, getEchoTestResultDescription(etr), Toast.LENGTH_LONG).show();
	}

	/**
	 * Checks run in order. Error wins over any Result. GDR_OK fills the offset into its text, e.g.
	 * Offset 120 gives the passed-with-offset string with "120". GDR_NO_ECHO has its own text, and
	 * every other Result falls through to the uncertain-offset text.
	 */
	private static String getEchoTestResultDescription(EventEchoTestResult etr){

		if(etr.Error)
			return VCEngine.appInfo().getAppCtx().getString(R.string.echo_test_failed_str);

		if(etr.Result== AudioDevicePair.EchoTestResult.GDR_OK)
			return VCEngine.appInfo().getAppCtx().getString(R.string.echo_test_passed_with_offset_str_, String.valueOf(etr.Offset));

		if(etr.Result==AudioDevicePair.EchoTestResult.GDR_NO_ECHO)
			return VCEngine.appInfo().getAppCtx().getString(R.string.no_echo_detected_str);

		return VCEngine.appInfo().getAppCtx().getString(R.string.echo_test_passed_offset_uncertain_str);
	}

	private static class DisplayToast {

		/**
		 * Uses the application context, so a toast does not depend on any activity being alive.
		 */
		private final Context context = VCEngine.appInfo().getAppCtx();

		private DisplayToast(int textId){
			showToast(context.getResources().getString(textId));
		}

		private DisplayToast(String text) {
			showToast(text);
		}

		/**
		 * Width for the custom toast. In landscape it is the display height as is; in portrait it
		 * is the width less 16dp converted to pixels, e.g. a 1080px-wide portrait display gives
		 * 1080 minus that margin.
		 */
		private int getDisplayWidth() {
			Resources resources = context.getResources();
			return resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
					resources.getDisplayMetrics().heightPixels : resources.getDisplayMetrics().widthPixels - MeasurementsHelper.dpToPx(16);
		}

		private void showToast(String text) {
			// Posting to the main looper lets callers on any thread show a toast. The text is
			// captured by the lambda.
			new Handler(context.getMainLooper()).post(() -> {
				// Below Android R a plain text toast is shown. From R on, the custom-layout path
				// runs, which relies on Toast.addCallback, an API that exists only from R.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
					Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
				} else {
					Toast toast = new Toast(context);
					toast.setDuration(Toast.LENGTH_SHORT);
					// A second, plain toast with the same text is shown after the custom one and
					// is cancelled by the callback below.
					Toast textToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
					@SuppressLint("InflateParams") View toastView = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
					TextView textView = toastView.findViewById(R.id.tv_text);
					textView.setText(text);
					// Setting min and max width to the same value makes the layout exactly
					// getDisplayWidth() pixels wide. The text view is capped to the same width so
					// long text wraps inside it.
					ConstraintLayout constraintLayout = (ConstraintLayout) toastView.getRootView();
					constraintLayout.setMaxWidth(getDisplayWidth());
					constraintLayout.setMinWidth(getDisplayWidth());
					textView.setMaxWidth(getDisplayWidth());
					toast.setView(toastView);
					toast.show();
					// Attached after show(). onToastShown cancels textToast, so the plain toast is
					// removed once the custom one appears.
					toast.addCallback(new Toast.Callback() {
						@Override
						public void onToastShown() {
							super.onToastShown();
							textToast.cancel();
						}
					});
					textToast.show();
				}
			});
		}

	}


	/**
	 * Shows ids as a tappable list and applies action to the chosen one. action must be non-null
	 * because it is switched on. Actions other than the four handled get an empty title, and taps
	 * on their items do nothing. Any dismissal finishes activity through the dismiss listener set
	 * below.
	 */
	public void alert(final Activity activity, final String[] ids, final DeepLinkSchemeHelper.DeepLinkAction action) {

		this.action = action;
		String headerText = "";

		switch (action) {
			case MAKE_CALL_FROM_CONTACTS:
				headerText = VCEngine.appInfo().getAppCtx().getString(R.string.call);
				break;
			case OPEN_CHAT_FROM_CONTACTS:
				headerText = VCEngine.appInfo().getAppCtx().getString(R.string.chat);
				break;
			case INVITE:
				headerText = VCEngine.appInfo().getAppCtx().getString(R.string.invite_friends_menu_by_id);
				break;
			case MAKE_PHONE_CALL_FROM_CONTACTS:
				headerText = VCEngine.appInfo().getAppCtx().getString(R.string.call_to_phone);
				break;
			default:
				break;
		}


		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setOnKeyListener(new LockDialogsHwButtonsListener());
		View dialogLayout = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.dialog_choose, null);

		((TextView)dialogLayout.findViewById(R.id.tv_dialog_title)).setText(headerText);
		ListView list = (ListView) dialogLayout.findViewById(R.id.list_view_dialog);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// Switches on the captured parameter, not the field, so clearing this.action after
				// show() does not affect taps. position indexes ids directly because the adapter
				// lists ids in the same order.
				switch (action){

					case MAKE_CALL_FROM_CONTACTS:
						ContactActions.makeCall(
								VCEngine.appInfo().getAppCtx(),
								ids[position],
								false, true);
						alert.dismiss();
						break;

					// Phone call and invite leave the dialog open; only call and chat dismiss it,
					// and that dismissal also finishes the activity.
					case MAKE_PHONE_CALL_FROM_CONTACTS:
						ContactActions.makePhoneCall(activity,ids[position], "");
						break;

					case OPEN_CHAT_FROM_CONTACTS:

						Intent intent = new Intent(VCEngine.appInfo().getAppCtx(),
								VCEngine.appInfo().getActivity(ActivitySwitcher.ActivityType.MAIN_ACTIVITY));

						// REORDER_TO_FRONT brings an existing main activity instance forward
						// instead of stacking a new one. NEW_TASK is needed because the start
						// comes from the application context, not from an activity.
						intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra(CustomIntent.EXTRA_ID, ids[position]);

						VCEngine.appInfo().getAppCtx().startActivity(intent);
						alert.dismiss();
						break;
					case INVITE:
						// emailInvite takes an address array, so the chosen id is wrapped as a
						// one-element array.
						String address[] = new String[]{ids[position]};
						IntentStarter.emailInvite(activity, address);
						break;
				}

			}
		});

		list.setAdapter(new ArrayAdapter<>(
				activity, R.layout.item_dialog, ids));
		builder.setView(dialogLayout)
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								closedActivity(activity);
								alert.dismiss();
							}
						});
		alert = builder.create();
		alert.show();
		// Both the service's pending action and this.action are cleared once the dialog is up, so
		// neither keeps the action after this call.
		ExternalSchemeHelperService.action = null;
		this.action = null;
		// Attached after show(), yet it still fires for every later dismissal, including those
		// from the item taps and the cancel button.
		alert.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(activity != null)
					activity.finish();
			}
		});
	}

	private void closedActivity(Activity activity){
		activity.finish();
	}
	/**
	 * Exceptions, such as the one raised when no dialog has been shown and the field is null, are
	 * logged instead of thrown.
	 */
	public void dismiss(){
		try {
			alert.dismiss();
		} catch (Exception e) {
			AppLogger.printStackTraceI(e);
		}
	}

	/**
	 * Not stored in alert, so dismiss() cannot reach this dialog. count is formatted into the
	 * message, and onDelete runs before the dialog closes.
	 */
	public void alertDeleteUsers(Activity activity, Runnable onDelete, int count){
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.delete_contacts);
		builder.setMessage(activity.getString(R.string.delete_contacts_msg, count));
		builder.setPositiveButton(R.string.yes, (di, which)-> {
			onDelete.run();
			di.dismiss();
		});
		builder.setNegativeButton(R.string.cancel, (di, which)-> di.dismiss());
		builder.create().show();
	}

	/**
	 * OK-only message that is not cancellable, so the OK button is the way it closes.
	 */
	public void alert(Context context, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setOnKeyListener(new LockDialogsHwButtonsListener());
		builder.setMessage(message).setCancelable(false)
				.setPositiveButton(context.getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								alert.dismiss();
							}
						});
		alert = builder.create();
		alert.show();
	}

	/**
	 * Returns the configured builder without creating or storing a dialog, so the caller must show
	 * it and dismiss() cannot reach it. Positive dismisses, then runs cmd, which has no null
	 * check. Negative runs cmd2 if it is set, then dismisses.
	 */
	public AlertDialog.Builder build(Context context, String message,
									 final AlertAction cmd, final AlertAction cmd2,
									 String okStr, String cancelStr) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setOnKeyListener(new LockDialogsHwButtonsListener());
		builder.setMessage(message).setCancelable(false)
				.setPositiveButton(okStr,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								dialog.dismiss();

								cmd.execute();
							}
						}).setNegativeButton(cancelStr,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {

								if (cmd2 != null) {
									cmd2.execute();
								}

								dialog.dismiss();
							}
						});
		return builder;
	}

	/**
	 * Cancellable, so closing the dialog without tapping OK never runs cmd. On OK the dialog
	 * closes before cmd runs.
	 */
	public void alert(Context context, String message, final AlertAction cmd) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setOnKeyListener(new LockDialogsHwButtonsListener());
		builder.setMessage(message).setCancelable(true)
				.setPositiveButton(context.getString(R.string.ok),
						new DialogInterface.OnClickListener() {
					@Override
							public void onClick(DialogInterface dialog,
							int which) {
						alert.dismiss();

								cmd.execute();
							}
						});
		alert = builder.create();
		alert.show();
	}

	/**
	 * Resolves stringId and delegates to the String overload.
	 */
	public void alert(Context context, int stringId, final AlertAction cmd) {
		alert(context, context.getString(stringId), cmd);
	}

	/**
	 * Yes/no prompt that cannot be cancelled. cmdOk is called without a null check; cmdCancel may
	 * be null.
	 */
	public void alert(Context context, String message, final AlertAction cmdOk, final AlertAction cmdCancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setOnKeyListener(new LockDialogsHwButtonsListener());
		builder.setMessage(message).setCancelable(false)
				.setPositiveButton(context.getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								alert.dismiss();

								cmdOk.execute();
							}
						}).setNegativeButton(context.getString(R.string.no),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								alert.dismiss();

								if (cmdCancel != null) {
									cmdCancel.execute();
								}
							}
						});
		alert = builder.create();
		alert.show();
	}

	/**
	 * Uses the buttons inside the sharing layout instead of dialog buttons and sets no hardware
	 * key listener. Both callbacks are called unconditionally, so neither may be null.
	 */
	public void alertOverlayPermission(Context context, String message,
									   final AlertAction cmdOk, final AlertAction cmdCancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View dialogLayout = LayoutInflater.from(context).inflate(R.layout.dialog_start_sharing, null);

		dialogLayout.findViewById(R.id.negativeButton).setOnClickListener(v -> {
			alert.dismiss();
			cmdCancel.execute();
		});

		dialogLayout.findViewById(R.id.positiveButton).setOnClickListener(v -> {
			alert.dismiss();
			cmdOk.execute();
		});

		builder.setView(dialogLayout);
		alert = builder.create();
		alert.show();
	}

    /**
     * Resolves every resource id to a string; getString never returns null, so this path always
     * adds the third button.
     */
    public AlertDialog alert(Context mActivity, int message,
                             final AlertAction yesCmd, final AlertAction noCmd,
                             final AlertAction maybeCmd, int yesString, int noString,
                             int maybeString) {

        return alert(mActivity, mActivity.getString(message), yesCmd, noCmd, maybeCmd,
                mActivity.getString(yesString), mActivity.getString(noString),
                mActivity.getString(maybeString));
    }

    /**
     * posOption goes on the positive button with cmdOne, negOption on the neutral button with
     * cmdTwo, and neutralOption on the negative button with cmdThree. That last button is added
     * only when neutralOption is non-null. A null callback just closes the dialog.
     */
    public AlertDialog alert(Context mActivity, String message,
                             final AlertAction cmdOne, final AlertAction cmdTwo,
                             final AlertAction cmdThree, String posOption, String negOption,
                             String neutralOption) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setOnKeyListener(new LockDialogsHwButtonsListener());
        builder.setMessage(message)
                .setPositiveButton(posOption, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alert.dismiss();
                        if (cmdOne != null) {
                            cmdOne.execute();
                        }
                    }
                })
                .setNeutralButton(negOption, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alert.dismiss();

                        if (cmdTwo != null) {
                            cmdTwo.execute();
                        }
                    }
                });
        if (neutralOption != null)
            builder.setNegativeButton(neutralOption, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alert.dismiss();

                    if (cmdThree != null) {
                        cmdThree.execute();
                    }
                }
            });
        alert = builder.create();
        alert.setCancelable(true);
        alert.show();
        return alert;
    }

    /**
     * @param cmdOne Positive button action
     * @param cmdTwo Negative button action
     * @param posOption Text for positive option
     * @param negOption Text for negative option
     */
    public AlertDialog alert(Context context, String message,
                             final AlertAction cmdOne, final AlertAction cmdTwo,
                             String posOption, String negOption) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setOnKeyListener(new LockDialogsHwButtonsListener());
        builder.setMessage(message)
                .setPositiveButton(posOption, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alert.dismiss();
                        if (cmdOne != null) {
                            cmdOne.execute();
                        }
                    }
                })
                .setNegativeButton(negOption, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alert.dismiss();

                        if (cmdTwo != null) {
                            cmdTwo.execute();
                        }
                    }
                });
        alert = builder.create();
        alert.setCancelable(true);
        alert.show();
        return alert;
    }

    /**
     * @param cmdOne Positive button action
     * @param cmdTwo Neutral button action
     */
    public AlertDialog alert(Context mActivity, int message,
                             final AlertAction cmdOne, final AlertAction cmdTwo,
                             int posOption, int negOption,
                             DialogInterface.OnCancelListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setOnKeyListener(new LockDialogsHwButtonsListener());
        builder.setMessage(message)
                .setPositiveButton(posOption, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alert.dismiss();
                        if (cmdOne != null) {
                            cmdOne.execute();
                        }
                    }
                })
                .setNeutralButton(negOption, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alert.dismiss();

                        if (cmdTwo != null) {
                            cmdTwo.execute();
                        }
                    }
                });
        // Runs only when the dialog is cancelled, not when a button handler dismisses it.
        if (cancelListener != null) {
            builder.setOnCancelListener(cancelListener);
        }
        alert = builder.create();
        alert.show();
        return alert;
    }

    public void alert(Context context, int stringId, final AlertAction cmdOk, final AlertAction cmdCancel) {
		alert(context, context.getString(stringId), cmdOk, cmdCancel);
	}

	/**
	 * Replaces any earlier watcher; passing null clears it.
	 */
	public void setOnUpdateUiWatcher(OnUpdateUiWatcher mListener) {
		this.mListener = mListener;
	}

	public interface OnUpdateUiWatcher {
		public void onUpdateUiNotify(boolean isAudio);
	}

	/**
	 * Asks for proxy credentials. A non-zero errCode shows the name of the matching HttpErrorCode
	 * above the fields.
	 */
	public void buildProxyAuthenticationDialog(final Activity activity, final String host, final int port, int errCode) {
		FrameLayout fl = new FrameLayout(activity);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setView(fl);
		// A throwaway dialog is created only to get a LayoutInflater. The layout is inflated into
		// fl, which the builder already holds as its view.
		View dialogLayout = builder.create().getLayoutInflater().inflate(R.layout.proxy_authentication_dialog, fl);
		TextView msg = dialogLayout.findViewById(R.id.tv_msg);
		msg.setText(R.string.proxy_authentication_dialog_msg);
		EditText username = dialogLayout.findViewById(R.id.et_user_name);
		EditText password = dialogLayout.findViewById(R.id.et_prilavel_id);
		TextView errorMsg = dialogLayout.findViewById(R.id.tv_errorMsg);
		if (errCode != 0) {
			errorMsg.setVisibility(View.VISIBLE);
			errorMsg.setText(TransportCallback.HttpErrorCode.getType(errCode).name());
		}
		builder.setTitle(R.string.proxy_authentication_dialog_title);
		builder.setNegativeButton(R.string.cancel,
				(dialogInterface, i) -> {
					dialogInterface.dismiss();
				});
		builder.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						//validate username and password
						String userName = username.getText().toString();
						String pass = password.getText().toString();
						// Both fields must be non-empty. Valid input is saved to preferences and
						// passed to the native proxy settings. Otherwise a toast is shown and the
						// same dialog is rebuilt 500 ms later with the original arguments, so the
						// prompt repeats until both fields are filled or it is cancelled.
						if (!userName.isEmpty() && !pass.isEmpty()) {
							PreferencesManager preferencesManager = new PreferencesManager(VCEngine.appInfo().getAppCtx());
							preferencesManager.setProxyUser(userName);
							preferencesManager.setProxyPassword(pass);
							VCEngine.getManagers().getAppLogic().getJniManager().SetHttpProxyAuthData(userName, pass);
						} else {
							AlertGenerator.showToast(R.string.msg_empty_username_or_password);
							VCEngine.getHandler().postDelayed(()-> buildProxyAuthenticationDialog(activity, host, port, errCode),500);
						}
						// Runs in both branches; the retry is a new dialog, not this one.
						dialog.dismiss();
					}
				});
		builder.setOnKeyListener(new LockDialogsHwButtonsListener());
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
