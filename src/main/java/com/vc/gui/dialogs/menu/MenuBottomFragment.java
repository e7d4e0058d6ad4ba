/*
 * Shows a configurable bottom-sheet menu built either from a list of items or from a custom view,
 * with an optional header and a row of buttons. The static showMenuDialog overloads store the
 * dialog id, the caller's args and the conference flag in the fragment arguments and show it under
 * a tag made from the id. In onCreate the parent fragment or the activity supplies the
 * MenuDialogConfiguration through one of two callback interfaces. onCreateView then builds the
 * header, the list or custom view and the buttons, and applies the extras, the window settings and
 * the theme colors. Item and button taps go to the configuration's listener, and an
 * EventDismissDialog on the default EventBus closes the sheet.
 */
package com.vc.gui.dialogs.menu;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.StateSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.prilavel.media.R;
import com.vc.events.EventDismissDialog;
import com.vc.gui.dialogs.SelectServerBottom;
import com.vc.gui.logic.ThemeChangeListener;
import com.vc.gui.views.AvatarView;
import com.vc.model.VCEngine;
import com.vc.utils.ConfigurationHelper;
import com.vc.utils.OsVersionInfo;
import com.vc.utils.PackageHelper;
import com.vc.utils.ViewUtils;
import com.vc.utils.convertvalues.MeasurementsHelper;
import com.vc.utils.log.AppLogger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MenuBottomFragment extends BottomSheetDialogFragment implements ThemeChangeListener {
  /**
   * Static, so it is shared by every instance; it serves only as a fallback when the arguments
   * lack the stored flag.
   */
  private static boolean notConferenceConfig = false;
  /**
   * Static row type read by proceedExtras; the value 8 switches the title icon to the group-chat
   * status image.
   */
  private static int viewType;

  private LinearLayout mButtonsContainer;

  // Main elements of the dialog window
  private TextView mDialogTitle;
  private TextView mDialogSmallTitle;
  /**
   * Given only to the TV-mode button with id 501; when this field is null, that button gets no
   * focus listener.
   */
  protected View.OnFocusChangeListener mButtonsOnFocusChangeListener;
  private AvatarView mDialogTitleIcon;
  private View mDialogHeader;
  private View mButtonsSeparator;
  private ViewGroup mBackground;
  private View mScrollIndicator;
  private MenuDialogConfiguration mConfig;

  /**
   * Each button carries its MenuDialogButton in its tag, so the click can be traced back to the
   * configured button without a lookup.
   */
  protected final View.OnClickListener mButtonClickListener = view -> {
    MenuDialogButton button = (MenuDialogButton) view.getTag();
    if (button != null)
      menuButtonClicked(button);
  };

  public static DialogFragment showMenuDialog(Context context, int dialogId, Bundle args, boolean notConferenceConfig) {
    DialogFragment dialogFragment = null;
    AppCompatActivity activity = (AppCompatActivity) context;
    viewType = 0;
    if (activity != null && !activity.isFinishing())
      dialogFragment = showMenuDialog(activity.getSupportFragmentManager(), dialogId, args, notConferenceConfig);
    return dialogFragment;
  }

  public static DialogFragment showMenuDialog(FragmentActivity parentActivity, int dialogId, Bundle args, boolean notConferenceConfig) {
    DialogFragment dialogFragment = null;
    viewType = 0;
    if (parentActivity != null && !parentActivity.isFinishing())
      dialogFragment = showMenuDialog(parentActivity.getSupportFragmentManager(), dialogId, args, notConferenceConfig);
    return dialogFragment;
  }

  public static DialogFragment showMenuDialog(Fragment fragment, int dialogId, Bundle args, boolean notConferenceConfig) {
    DialogFragment dialogFragment = null;
    if (fragment != null) {
      // Only this overload reads viewType from the args; the other overloads reset it to 0.
      if (args != null)
        viewType = args.getInt("MENU_DIALOG_ROW_TYPE_EXTRA");
      dialogFragment = showMenuDialog(fragment.getChildFragmentManager(), dialogId, args, notConferenceConfig);
    }
    return dialogFragment;
  }

  private static DialogFragment showMenuDialog(FragmentManager fragmentManager, int dialogId, Bundle args, boolean notConferenceConfig) {
    DialogFragment dialogFragment = null;
    if (fragmentManager != null) {
      // The flag is stored both in the static field and in the arguments; onCreate prefers the
      // argument, which survives fragment recreation.
      MenuBottomFragment.notConferenceConfig = notConferenceConfig;
      dialogFragment = new MenuBottomFragment();
      Bundle arguments = new Bundle();
      arguments.putInt("DIALOG_ID_EXTRA", dialogId);
      arguments.putBoolean("NOT_CONFERENCE_CONFIG_EXTRA", notConferenceConfig);
      if (args != null) {
        arguments.putBundle("ARGS_EXTRA", args);
      }
      dialogFragment.setArguments(arguments);
      // The tag includes the dialog id, for example "menu_dialog_20" for id 20, so dialogs with
      // different ids get different tags.
      dialogFragment.show(fragmentManager.beginTransaction(), "menu_dialog_" + dialogId);
    }
    return dialogFragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registration here is paired with unregister in onDismiss, so the fragment receives bus
    // events for as long as it is shown.
    EventBus.getDefault().register(this);
    setStyle(STYLE_NORMAL, R.style.BottomFragmentStyle);
    // The flag kept in the arguments decides which callback interface is asked for the configuration.
    Bundle fragmentArgs = getArguments();
    if (fragmentArgs != null ? fragmentArgs.getBoolean("NOT_CONFERENCE_CONFIG_EXTRA", notConferenceConfig) : notConferenceConfig) {
      mConfig = initDialogConfigurationNotConference();
    } else {
      mConfig = initDialogConfiguration();
    }
    // With no configuration the fragment dismisses itself, and onCreateView returns null instead
    // of touching mConfig.
    if (mConfig == null) {
      AppLogger.i("MenuBottomFragment", "No configuration for menu dialog id=" + getDialogId());
      dismiss();
    }
  }

  /**
   * Sets the bottom sheet peek height to the full screen height
   */
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog.
    BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
    final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    dialog.getBehavior().setPeekHeight(displayMetrics.heightPixels);
    return dialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (mConfig == null)
      return null;
    View view = inflater.inflate(R.layout.menu_dialog_bottom, container, false);

    mDialogTitle = (TextView) view.findViewById(R.id.menuDialogTitle);
    mScrollIndicator = view.findViewById(R.id.scroll_indicator);
    mBackground = view.findViewById(R.id.background);
    mDialogTitle.setText(mConfig.mTitle);
    mDialogSmallTitle = (TextView) view.findViewById(R.id.menuDialogSmallTitle);
    if (TextUtils.isEmpty(mConfig.mSmallTitle))
      mDialogSmallTitle.setVisibility(View.GONE);
    else
      mDialogSmallTitle.setText(mConfig.mSmallTitle);

    mDialogHeader = view.findViewById(R.id.menuDialogHeader);
    // The header is hidden only when both the title and the small title are empty.
    if (isNoHeader())
      mDialogHeader.setVisibility(View.GONE);

    mDialogTitleIcon = (AvatarView) view.findViewById(R.id.menuDialogTitleIcon);

    if (mConfig.mTitleDrawable != null) {
      mDialogTitleIcon.setImageDrawable(mConfig.mTitleDrawable);
      mDialogTitleIcon.setVisibility(View.VISIBLE);
    } else {
      // Without an icon the title is centred in its RelativeLayout parent instead of sitting
      // beside the icon.
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mDialogTitle.getLayoutParams();
      params.addRule(RelativeLayout.CENTER_IN_PARENT);
      mDialogTitle.setLayoutParams(params);
    }

    ListView listView = (ListView) view.findViewById(android.R.id.list);

    // Main container for custom dialog view
    ViewGroup customViewContainer = (ViewGroup) view.findViewById(R.id.customViewContainer);

    mButtonsContainer = (LinearLayout) view.findViewById(R.id.buttonsContainer);
    mButtonsSeparator = view.findViewById(R.id.buttonSeparator);

    // A custom view replaces the list entirely; only when there is none does the adapter handle
    // both rows and item clicks.
    if (mConfig.mCustomView != null) {
      listView.setVisibility(View.GONE);
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      customViewContainer.addView(mConfig.mCustomView, layoutParams);
    } else {
      ListViewAdapter adapter = new ListViewAdapter(mConfig, requireActivity(), this);
      listView.setOnItemClickListener(adapter);
      listView.setAdapter(adapter);
    }
    // These calls run after every view field above is assigned, since proceedExtras uses
    // mDialogTitleIcon and setTheme uses the scroll indicator, background, header and titles.
    setupDialogButtons();
    proceedExtras();
    setupDialogWindow();
    setTheme();
    return view;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    EventBus.getDefault().unregister(this);
    super.onDismiss(dialog);
  }

  /**
   * A parent fragment takes precedence; if one exists but does not implement the callback, the
   * activity is not asked and the result stays null.
   */
  protected MenuDialogConfiguration initDialogConfiguration() {
    MenuDialogConfiguration result = null;
    Fragment fragment = getParentFragment();
    if (fragment != null) {
      if (fragment instanceof MenuDialogCallBack) {
        result = ((MenuDialogCallBack) fragment).onConfigureMenuDialog(getDialogId(), getDialogArgs());
      }
    } else {
      FragmentActivity activity = getActivity();
      if (activity instanceof MenuDialogCallBack) {
        result = ((MenuDialogCallBack) activity).onConfigureMenuDialog(getDialogId(), getDialogArgs());
      }
    }
    return result;
  }

  /**
   * Follows the same lookup order as initDialogConfiguration, but through the not-conference
   * callback interface.
   */
  protected MenuDialogConfiguration initDialogConfigurationNotConference() {
    MenuDialogConfiguration result = null;
    Fragment fragment = getParentFragment();
    if (fragment != null) {
      if (fragment instanceof MenuDialogCallbackNotConference) {
        result = ((MenuDialogCallbackNotConference) fragment).onConfigureMenuDialogNotConference(getDialogId(), getDialogArgs());
      }
    } else {
      FragmentActivity activity = getActivity();
      if (activity instanceof MenuDialogCallbackNotConference) {
        result = ((MenuDialogCallbackNotConference) activity).onConfigureMenuDialogNotConference(getDialogId(), getDialogArgs());
      }
    }
    return result;
  }

  private int getDialogId() {
    // Returns -1 when there are no arguments; if the arguments exist but lack the key,
    // Bundle.getInt gives 0.
    int result = -1;
    Bundle args = getArguments();
    if (args != null)
      result = args.getInt("DIALOG_ID_EXTRA");
    return result;
  }

  private Bundle getDialogArgs() {
    Bundle result = null;
    Bundle args = getArguments();
    if (args != null)
      result = args.getBundle("ARGS_EXTRA");
    return result;
  }

  private void setupDialogButtons() {
    // With no buttons, the separator and the container keep their layout visibility.
    if (mConfig.mMenuButtons.size() > 0) {
      mButtonsSeparator.setVisibility(View.VISIBLE);
      mButtonsContainer.setVisibility(View.VISIBLE);
      addDialogButtons(mConfig.mMenuButtons);
    }
  }

  private void addDialogButtons(List<MenuDialogButton> buttons) {
    for (MenuDialogButton button : buttons) {
      // Buttons are built in list order and added left to right.
      Button btn = new Button(getActivity());

      if (button.getTextResId() != 0) {
        btn.setText(getResources().getString(button.getTextResId()));
      }
      btn.setTag(button);
      if (ConfigurationHelper.isAndroidTvMode(VCEngine.appInfo().getAppCtx())) {
        btn.setFocusable(true);
        btn.setClickable(true);
      }
      btn.setOnClickListener(mButtonClickListener);
      btn.setTextColor(ContextCompat.getColor(btn.getContext(), R.color.TextBlackColor));
      btn.setTextSize(20);
      // Clearing the transformation method shows the text as written rather than in the Button
      // style's all-caps form.
      btn.setTransformationMethod(null);
      // False selects the shape rounded only at the bottom corners.
      ViewUtils.setBackground(btn, getDialogItemSelector(false));
      // A width of 0 with weight 1 splits the row equally; three buttons each get a third of it.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
      if (ConfigurationHelper.isAndroidTvMode(VCEngine.appInfo().getAppCtx())) {
        if (button.getId() == 501) {
          btn.setOnFocusChangeListener(mButtonsOnFocusChangeListener);
        }
      }
      mButtonsContainer.addView(btn, params);
    }
  }

  private void setupDialogWindow() {
    Dialog dialog = getDialog();
    if (dialog != null) {
      dialog.setCanceledOnTouchOutside(true);
      dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
      getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
      params.dimAmount = 0.5f;
      dialog.getWindow().setAttributes(params);
    }
  }

  /**
   * Extras change only the title icon, and only while a header is shown.
   */
  private void proceedExtras() {
    if (mConfig.mExtras != null) {
      if (!isNoHeader()) {
        String chatId = mConfig.mExtras.getString("MENU_EXTRA_PEER_ID");
        // Row type 8 takes precedence over a peer id; otherwise dialog id 20 uses the chat avatar,
        // 19 the conference avatar, and any other id the rounded bitmap looked up by id.
        if (viewType == 8) {
          mDialogTitleIcon.setImageResource(VCEngine.appInfo().getGuiHelper().getContactResources().getGroupChatStatusResId(true));
          mDialogTitleIcon.setVisibility(View.VISIBLE);
        } else if (chatId != null && !chatId.isEmpty()) {
          if (getDialogId() == 20) {
            mDialogTitleIcon.setBitmapByType(chatId, 0, AvatarView.AvatarType.CHAT);
          } else if (getDialogId() == 19) {
            mDialogTitleIcon.setBitmapByType(chatId, 0, AvatarView.AvatarType.CONFERENCE);
          } else {
            mDialogTitleIcon.setRoundedBitmapById(chatId);
          }
          mDialogTitleIcon.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  protected void menuItemClicked(MenuDialogItem item) {
    if (mConfig.mListener != null)
      mConfig.mListener.onMenuItemClick(item.getId());
  }

  /**
   * The sheet is always dismissed after a button tap, whether or not a listener is set.
   */
  protected void menuButtonClicked(MenuDialogButton button) {
    if (mConfig.mListener != null)
      mConfig.mListener.onMenuButtonClick(button.getId());
    dismiss();
  }

  private boolean isNoHeader() {
    return TextUtils.isEmpty(mConfig.mSmallTitle) && TextUtils.isEmpty(mConfig.mTitle);
  }

  private Drawable getDialogGradientDrawable(int color, boolean isItemInside) {
    GradientDrawable normal = new GradientDrawable();
    normal.setShape(GradientDrawable.RECTANGLE);
    normal.setColor(color);
    float corner = MeasurementsHelper
        .getDimension(R.dimen.menu_dialog_corners_radius);
    if (isItemInside) {
      // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left; true rounds
      // the top two corners and false the bottom two.
      normal.setCornerRadii(new float[]{corner, corner, corner, corner, 0.0f, 0.0f, 0.0f, 0.0f});
    } else {
      normal.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, corner, corner, corner, corner});
    }
    return normal;
  }

  public Drawable getDialogItemSelector(boolean isItemInside) {
    StateListDrawable res = new StateListDrawable();
    Drawable normal;
    Drawable selected;
    if (PackageHelper.isConferendo(getActivity())) {
      selected = getDialogGradientDrawable(ContextCompat.getColor(getActivity(), R.color.Pink), isItemInside);
      normal = getDialogGradientDrawable(ContextCompat.getColor(getActivity(), R.color.Purple), isItemInside);
    } else {
      selected = getDialogGradientDrawable(ContextCompat.getColor(getActivity(), R.color.MainPressedColor), isItemInside);
      normal = getDialogGradientDrawable(ContextCompat.getColor(getActivity(), R.color.TextWhiteColor), isItemInside);
    }
    // A StateListDrawable uses the first state that matches, so the wildcard goes last as the
    // fallback, and selected, pressed and focused all share one drawable.
    res.addState(new int[]{android.R.attr.state_selected}, selected);
    res.addState(new int[]{android.R.attr.state_pressed}, selected);
    res.addState(new int[]{android.R.attr.state_focused}, selected);
    res.addState(StateSet.WILD_CARD, normal);
    if (OsVersionInfo.hasHoneycomb()) {
      res.setExitFadeDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
    }
    return res;
  }

  @Override
  public void setTheme() {
    ThemeChangeListener.super.setTheme();
    // SelectServerBottom instances return here, so only the base theme handling is applied to
    // them.
    if (this instanceof SelectServerBottom) return;
    // From API 29 the tint goes through BlendModeColorFilterCompat; earlier versions use the
    // PorterDuff overload with the same SRC_IN mode.
    if (Build.VERSION.SDK_INT >= 29) {
      mScrollIndicator.getBackground().setColorFilter(
              BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                      getSecondaryDarkColor(), BlendModeCompat.SRC_IN));
    } else {
      mScrollIndicator.getBackground().setColorFilter(getSecondaryDarkColor(), PorterDuff.Mode.SRC_IN);
    }
    mBackground.setBackgroundColor(getBackgroundColor());
    mDialogHeader.setBackgroundColor(getBackgroundColor());
    mDialogTitle.setTextColor(getPrimaryTextColor());
    mDialogSmallTitle.setTextColor(getPrimaryTextColor());
  }

  @Subscribe
  public void onEventMainThread(EventDismissDialog event) {
    dismiss();
  }

  protected MenuDialogConfiguration getDialogConfiguration() {
    return mConfig;
  }

  /**
   * onCreate always assigns mConfig, so a configuration set before onCreate is replaced there.
   */
  protected void setBuilder(MenuDialogConfiguration builder) {
    mConfig = builder;
  }
}
