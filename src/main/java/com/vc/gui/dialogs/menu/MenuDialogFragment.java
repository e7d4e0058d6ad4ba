/*
 * Shows a configurable menu dialog whose title, list items, custom view, bottom buttons and close
 * icon all come from a MenuDialogConfiguration. The hosting fragment or activity supplies that
 * configuration through MenuDialogCallBack, keyed by the dialog id and argument bundle that the
 * static show methods store in the fragment arguments. onCreateView asks for the configuration
 * first, and every later setup step reads from it. Taps on a button go back to the configuration's
 * listener and then dismiss the dialog. The fragment is registered on the default EventBus from
 * onCreate until onDismiss, so a posted EventDismissDialog also closes it.
 */
package com.vc.gui.dialogs.menu;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.prilavel.media.R;
import com.vc.events.EventDismissDialog;
import com.vc.gui.logic.ThemeChangeListener;
import com.vc.gui.views.AvatarView;
import com.vc.model.VCEngine;
import com.vc.utils.ConfigurationHelper;
import com.vc.utils.ViewUtils;
import com.vc.utils.convertvalues.MeasurementsHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MenuDialogFragment extends DialogFragment implements ThemeChangeListener {

    public static final String DIALOG_ID_EXTRA = "DIALOG_ID_EXTRA";
    public static final String ARGS_EXTRA = "ARGS_EXTRA";


    public MenuDialogConfiguration mConfig;
    public  TextView mDialogTitle;
    public TextView mDialogSmallTitle;
    public View mDialogHeader;
    private View mButtonsSeparator;
    private AvatarView mDialogTitleIcon;
    private ViewGroup mBackground;
    private LinearLayout mButtonsContainer;
    public ImageView closeIcon;

    /**
     * Shows nothing and returns null when the activity is null or already finishing; otherwise it
     * goes through the activity's support fragment manager with no target fragment.
     */
    public static DialogFragment showMenuDialog(FragmentActivity activity, int dialogId, Bundle dialogArgs) {
        if(activity != null && !activity.isFinishing()) {
            final FragmentManager fragmentManager = activity.getSupportFragmentManager();
            return showMenuDialog(fragmentManager, dialogId, dialogArgs, null);
        }
        return null;
    }

    public static DialogFragment showMenuDialog(@Nullable Fragment parentFragment, int dialogId, Bundle dialogArgs) {
        if(parentFragment != null) {
            // Uses the manager the parent fragment belongs to, and passes the parent on so it
            // becomes the target that supplies the configuration.
            final FragmentManager fragmentManager = parentFragment.getFragmentManager();
            return showMenuDialog(fragmentManager, dialogId, dialogArgs, parentFragment);
        }
        return null;
    }

    private static DialogFragment showMenuDialog(FragmentManager fm, int dialogId, Bundle args, Fragment parentFragment) {
        if(fm != null) {
            final DialogFragment dialog = new MenuDialogFragment();
            Bundle arguments = new Bundle();
            // The dialog id is always stored; the caller's bundle is nested under its own key only
            // when present, so getDialogArgs returns null when none was given.
            arguments.putInt(DIALOG_ID_EXTRA, dialogId);
            if (args != null) {
                arguments.putBundle(ARGS_EXTRA, args);
            }
            dialog.setArguments(arguments);
            if(parentFragment != null) {
                // Sets the target that initDialogConfiguration asks first, before it falls back to
                // the activity.
                dialog.setTargetFragment(parentFragment, 0);
            }
            // After the host has saved its state, the dialog is created and returned but not
            // shown. The tag joins the prefix and the id, so id 7 gives "menu_dialog_7".
            if(!fm.isStateSaved()) {
                dialog.show(fm.beginTransaction(), "menu_dialog_" + dialogId);
            }
            return dialog;
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // No frame and theme 0, so the layout's own background and header colors from setTheme
        // define the look.
        setStyle(DialogFragment.STYLE_NO_FRAME, 0);
    }

    protected int getDisplayWidth() {
        final Resources resources = requireContext().getResources();
        // In landscape this returns the full screen height. In portrait it returns the screen
        // width minus 24dp, so a 1080px-wide screen at 3x density gives 1080 - 72 = 1008.
        return resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
                resources.getDisplayMetrics().heightPixels : resources.getDisplayMetrics().widthPixels - MeasurementsHelper.dpToPx(24);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must come first, because every step below reads fields of mConfig.
        mConfig = initDialogConfiguration();
        View view = inflater.inflate(R.layout.menu_dialog, container, false);

        initDialogTitle(view);
        mDialogTitle.setText(mConfig.mTitle);

        mDialogSmallTitle = view.findViewById(R.id.menuDialogSmallTitle);
        // An empty or null small title hides its view entirely instead of leaving an empty line.
        if(TextUtils.isEmpty(mConfig.mSmallTitle))
            mDialogSmallTitle.setVisibility(View.GONE);
        else
            mDialogSmallTitle.setText(mConfig.mSmallTitle);

        mDialogHeader = view.findViewById(R.id.menuDialogHeader);
        // The whole header is hidden only when both titles are empty; proceedExtras uses the same
        // test.
        if (isNoHeader()) {
            mDialogHeader.setVisibility(View.GONE);
        }
        closeIcon = view.findViewById(R.id.close_icon);
        // The close icon stays as the layout defines it unless the configuration names a drawable,
        // and only then does it get a dismiss handler.
        if (mConfig.closeIcon != null) {
            closeIcon.setImageDrawable(AppCompatResources.getDrawable(VCEngine.appInfo().getAppCtx(),
                    mConfig.closeIcon));
            closeIcon.setVisibility(View.VISIBLE);
            closeIcon.setOnClickListener(v -> {
                dismiss();
            });
        }
        mDialogTitleIcon = view.findViewById(R.id.menuDialogTitleIcon);
        mBackground = view.findViewById(R.id.background);
        if(mConfig.mTitleDrawable != null) {
            mDialogTitleIcon.setImageDrawable(mConfig.mTitleDrawable);
            mDialogTitleIcon.setVisibility(View.VISIBLE);
        } else {
            // With no title icon, the title is centered vertically in its RelativeLayout so it
            // does not sit toward the icon's slot.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mDialogTitle.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            mDialogTitle.setLayoutParams(layoutParams);
        }
        ListView list = view.findViewById(android.R.id.list);
        final ViewGroup customViewContainer = view.findViewById(R.id.customViewContainer);
        mButtonsContainer = view.findViewById(R.id.buttonsContainer);
        mButtonsSeparator = view.findViewById(R.id.buttonSeparator);
        // A custom view replaces the item list, which is then hidden. Otherwise the adapter both
        // fills the list and handles item clicks.
        if(mConfig.mCustomView != null) {
            list.setVisibility(View.GONE);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            customViewContainer.addView(mConfig.mCustomView, lp);
        } else {
            ListViewAdapter adapter = new ListViewAdapter(mConfig, getActivity(), this);
            list.setOnItemClickListener(adapter);
            list.setAdapter(adapter);
        }
        // These steps come after every view lookup above, because they use the fields those
        // lookups set.
        setupDialogButtons();
        proceedExtras();
        setupDialogWindow();
        setTheme();
        return view;
    }

    public void initDialogTitle(View view) {
        mDialogTitle = view.findViewById(R.id.menuDialogTitle);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        EventBus.getDefault().unregister(this);
        super.onDismiss(dialog);
    }

    protected MenuDialogConfiguration initDialogConfiguration() {
        // A target fragment takes precedence. If it exists but does not implement
        // MenuDialogCallBack, the activity is not asked and null is returned.
        final Fragment targetFragment = getTargetFragment();
        if(targetFragment != null) {
            if (targetFragment instanceof MenuDialogCallBack) {
                return ((MenuDialogCallBack)targetFragment).onConfigureMenuDialog(getDialogId(), getDialogArgs());
            }
        } else {
            FragmentActivity activity = getActivity();
            if(activity instanceof MenuDialogCallBack) {
                return ((MenuDialogCallBack)activity).onConfigureMenuDialog(getDialogId(), getDialogArgs());
            }
        }
        return null;
    }

    private int getDialogId() {
        final Bundle arguments = getArguments();
        if(arguments != null) {
            // getInt yields 0 when the key is missing, so -1 appears only when the fragment has no
            // arguments at all.
            return arguments.getInt(DIALOG_ID_EXTRA);
        }
        return -1;
    }

    private Bundle getDialogArgs() {
        final Bundle arguments = getArguments();
        if(arguments != null) {
            return arguments.getBundle(ARGS_EXTRA);
        }
        return null;
    }

    private void setupDialogButtons() {
        // The separator and the button row are made visible only when there is at least one
        // button.
        if(mConfig.mMenuButtons.size() > 0) {
            mButtonsSeparator.setVisibility(View.VISIBLE);
            mButtonsContainer.setVisibility(View.VISIBLE);
            addDialogButtons(mConfig.mMenuButtons);
        }
    }

    private void addDialogButtons(List<MenuDialogButton> buttons) {
        for(MenuDialogButton item : buttons) {
            Button button = new Button(getActivity());
            // A text resource id of 0 leaves the button without text.
            if (item.getTextResId() != 0) {
                button.setText(getResources().getString(item.getTextResId()));
            }
            button.setTag(item);
            if (ConfigurationHelper.isAndroidTvMode(VCEngine.appInfo().getAppCtx())) {
                button.setFocusable(true);
                button.setClickable(true);
            }
            button.setOnClickListener(mButtonClickListener);
            button.setTextColor(ContextCompat.getColor(button.getContext(), R.color.TextBlackColor));
            button.setTextSize(20);
            // Clearing the transformation method shows the label exactly as given instead of the
            // button's default transformed text.
            button.setTransformationMethod(null);
            ViewUtils.setBackground(button, MenuUtility.getDialogItemSelector(false, requireActivity()));
            // Zero width with weight 1 splits the row equally, so three buttons each get a third
            // of the width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            // On Android TV only the button with id 501 gets the focus listener. That field is
            // left for subclasses to set; while it is null, no listener is attached.
            if (ConfigurationHelper.isAndroidTvMode(VCEngine.appInfo().getAppCtx())
                    && item.getId() == 501) {
                button.setOnFocusChangeListener(mButtonsOnFocusChangeListener);
            }
            mButtonsContainer.addView(button, lp);
        }
    }

    private void setupDialogWindow() {
        final Dialog dialog = getDialog();
        if(dialog != null) {
            // Touching outside cancels the dialog, the soft keyboard starts hidden, and the window
            // behind is dimmed to half.
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            final WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.dimAmount = 0.5f;
            params.windowAnimations = R.style.MenuDialogAnimation;
            dialog.getWindow().setAttributes(params);
        }
    }

    private void proceedExtras() {
        // Skipped when there are no extras or when the header is hidden, since the title icon
        // lives in the header.
        if (mConfig.mExtras == null || isNoHeader())
            return;
        String peerId = mConfig.mExtras.getString("MENU_EXTRA_PEER_ID");
        // Row type 8 takes precedence over a peer id; only a dialog opened from a fragment reads it.
        final Bundle dialogArgs = getDialogArgs();
        final int rowType = getTargetFragment() != null && dialogArgs != null
                ? dialogArgs.getInt("MENU_DIALOG_ROW_TYPE_EXTRA") : 0;
        if (rowType == 8) {
            mDialogTitleIcon.setImageResource(VCEngine.appInfo().getGuiHelper()
                    .getContactResources().getGroupChatStatusResId(true));
            mDialogTitleIcon.setVisibility(View.VISIBLE);
        } else if(peerId!=null && !peerId.isEmpty()) {
            mDialogTitleIcon.setRoundedBitmapById(peerId);
            mDialogTitleIcon.setVisibility(View.VISIBLE);
        }
    }



    protected void menuButtonClicked(MenuDialogButton item) {
        // The listener receives the button's id, and the dialog is dismissed whether or not a
        // listener is set.
        if(mConfig.mListener != null) {
            mConfig.mListener.onMenuButtonClick(item.getId());
        }
        dismiss();
    }

    private boolean isNoHeader() {
        return TextUtils.isEmpty(mConfig.mSmallTitle) && TextUtils.isEmpty(mConfig.mTitle);
    }

    /**
     * Reads back the MenuDialogButton set as the tag in addDialogButtons; views without one are
     * ignored.
     */
    protected final View.OnClickListener mButtonClickListener = view -> {
        MenuDialogButton item = (MenuDialogButton)view.getTag();
        if(item != null) {
            menuButtonClicked(item);
        }
    };
    protected View.OnFocusChangeListener mButtonsOnFocusChangeListener;

    @Override
    public void setTheme() {
        // Colors come from theme attributes, so calling this again after a theme change recolors
        // the background, the header and both titles.
        mBackground.setBackgroundColor(getColorAttr(R.attr.background_1));
        mDialogHeader.setBackgroundColor(getColorAttr(R.attr.background_1));
        mDialogTitle.setTextColor(getColorAttr(R.attr.primaryText));
        mDialogSmallTitle.setTextColor(getColorAttr(R.attr.primaryText));
    }

    @Subscribe
    public void onEventMainThread(EventDismissDialog event) {
        dismiss();
    }
}
