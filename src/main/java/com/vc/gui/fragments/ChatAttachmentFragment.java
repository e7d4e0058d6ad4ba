/*
 * Hosts a bottom-sheet dialog that shows one of four attachment views (media, file, contact,
 * location), picked by AttachType, and swaps each view and its toolbar into their containers on
 * EventChangeAttachView. EventBus events drive it between onViewCreated and onDestroyView.
 * Selection-count changes add or remove the current view's action panel, media clicks open a
 * preview, and camera permission requests go through an activity-result launcher. A
 * BottomSheetCallback works out a bottom margin from the sheet's on-screen top so the send panel
 * follows drags. It swaps the attach menu for the toolbar when expanded, and a keyboard listener
 * forces expansion.
 */
package com.vc.gui.fragments;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.prilavel.media.R;
import com.vc.app.App;
import com.vc.data.enums.AttachType;
import com.vc.data.preference.PreferencesManager;
import com.vc.events.CustomIntent;
import com.vc.events.EventCameraPermissionGranted;
import com.vc.events.EventChangeAttachView;
import com.vc.events.EventChangingCountSelected;
import com.vc.events.EventMediaItemClick;
import com.vc.events.EventOnBackButtonPressed;
import com.vc.events.EventRequestCameraPermission;
import com.vc.gui.logic.ScreenValueGetter;
import com.vc.gui.logic.ThemeChangeListener;
import com.vc.gui.views.attach_menu.AttachMenu;
import com.vc.gui.views.attach_menu.ContactAttachView;
import com.vc.gui.views.attach_menu.FileAttachView;
import com.vc.gui.views.attach_menu.LocationAttachView;
import com.vc.gui.views.attach_menu.MediaAttachView;
import com.vc.gui.views.attach_menu.ViewVisibilityListener;
import com.vc.interfaces.ActionPanelHolder;
import com.vc.interfaces.OnDestroyDialogListener;
import com.vc.interfaces.SendSelectedView;
import com.vc.interfaces.ToolbarViewHolder;
import com.vc.model.VCEngine;
import com.vc.utils.WindowViewSizes;
import com.vc.utils.convertvalues.MeasurementsHelper;
import com.vc.utils.log.AppLogger;

import java.util.HashMap;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatAttachmentFragment extends BottomSheetDialogFragment implements ThemeChangeListener {

    /**
     * One view per AttachType, built in onCreate; lookups by attachmentType expect the key to be
     * present, and the map is cleared in onDestroyView.
     */
    private HashMap<AttachType, View> attachViewHM;
    private BottomSheetDialog dialog;
    private final String TAG = "ChatAttachmentFragment";
    /**
     * Converted with dpToPx into the sheet's peek height in onCreateDialog.
     */
    private final int COLLAPSED_HEIGHT = 356; //in Dp
    private AttachMenu attachMenu;
    private FrameLayout bottomContainer;
    private FrameLayout viewContainer;
    private FrameLayout toolbarContainer;
    private ActivityResultLauncher<String> requestPermissionLauncher;
    /**
     * Chooses which entry of attachViewHM is shown, whose toolbar and action panel are used, and
     * which send panel height applies; starts as PHOTO.
     */
    private AttachType attachmentType = AttachType.PHOTO;
    private boolean isKeyboardOpen;
    private WindowViewSizes windowViewSizes;
    /**
     * Last margin computed from the sheet's screen position in onSlide or from getVisibleHeight;
     * bottomMarginInState holds a saved copy that setBottomMargin offsets from while dragging.
     */
    private int bottomMargin = 0;
    private int bottomMarginInState = 0;
    /**
     * True until onSlide sees the margin reach its expected value once; it switches both onSlide
     * formulas from measured view height plus status bar to status bar alone.
     */
    private boolean isFirstScroll = true;
    /**
     * Root view height minus visible display frame height, set by the keyboard listener and added
     * into the first-scroll margin math in onSlide.
     */
    private int keyboardHeight = 0;
    private OnDestroyDialogListener destroyDialogListener;
    /**
     * Radius for the rounded top corners used by updateBackground whenever the sheet is not
     * expanded.
     */
    private final int bgCornersRadiusDefault = MeasurementsHelper.dimenToPx(R.dimen.chat_bottom_sheet_cornes_radius);
    /**
     * Bundle.getString returns null when the key is absent, and null does not take the
     * empty-string dismiss path below.
     */
    private String chatId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException if the fragment was created without
        // arguments.
        Bundle bundle = requireArguments();
        chatId = bundle.getString(CustomIntent.EXTRA_CHAT_ID);
        // Registered in onCreate because registerForActivityResult must be called before the
        // fragment starts; a grant is posted as EventCameraPermissionGranted, and a denial posts
        // nothing.
        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            if (isGranted) {
                EventBus.getDefault().post(new EventCameraPermissionGranted());
            }
        });
        // Only an empty string dismisses; setup still continues, so later lifecycle calls still
        // find the attach views.
        if (chatId != null && chatId.isEmpty()) {
            AppLogger.e(TAG, "No chat id arg!");
            dismiss();
        }
        initAttachmentViews();
    }

    /**
     * The views are created once with the fragment's context and reused on every switchView; they
     * are attached to containers only later.
     */
    private void initAttachmentViews() {
        attachViewHM = new HashMap<AttachType, View>();
        MediaAttachView mediaAttachView = new MediaAttachView(requireContext());
        mediaAttachView.setParentFragment(this);
        attachViewHM.put(AttachType.PHOTO, mediaAttachView);

        FileAttachView fileAttachView = new FileAttachView(requireContext());
        fileAttachView.setParentFragment(this);
        attachViewHM.put(AttachType.FILE, fileAttachView);

        ContactAttachView contactAttachView = new ContactAttachView(requireContext());
        contactAttachView.setParentFragment(this);
        attachViewHM.put(AttachType.CONTACT, contactAttachView);

        LocationAttachView locationAttachView = new LocationAttachView(requireContext());
        locationAttachView.setParentFragment(this);
        attachViewHM.put(AttachType.LOCATION, locationAttachView);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_attach_layout, container, false);
        attachMenu = view.findViewById(R.id.attach_menu);
        bottomContainer = view.findViewById(R.id.bottom_container);
        viewContainer = view.findViewById(R.id.attach_fragments_container);
        toolbarContainer = view.findViewById(R.id.attach_menu_container);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so the @Subscribe handlers run only
        // while the containers exist.
        EventBus.getDefault().register(this);
        // The initial type must be in attachViewHM, or requireNonNull throws; visible() is called
        // before adding, in the same order switchView uses.
        View attachView = attachViewHM.get(this.attachmentType);
        ((ViewVisibilityListener)Objects.requireNonNull(attachView)).visible();
        viewContainer.addView(attachView);
        // The minimum height equals the display height in pixels, so the content area is at least
        // screen-tall whatever the attach view measures.
        viewContainer.setMinimumHeight(getDisplayHeight());
        // The keyboard listener goes on the initial type's action panel only and is not
        // re-attached in switchView; with no panel, no listener is set.
        setKeyboardListener(getCurrentActionPanel());
        // Must exist before onResume, whose setTheme calls updateBackground, which reads the
        // window size from it.
        windowViewSizes = new WindowViewSizes(requireActivity().getWindow());
        // The toolbar starts hidden; switchTopMenus(false) fades it in over attachMenu once the
        // sheet expands.
        getCurrentToolbar().setVisibility(View.GONE);
        toolbarContainer.addView(getCurrentToolbar());
    }

    /**
     * Height in pixels of the activity window manager's default display.
     */
    private int getDisplayHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Treats the keyboard as open when root height minus visible frame height exceeds 15% of the
     * screen height, and expands the sheet once per opening, gated by isKeyboardOpen.
     */
    private void setKeyboardListener(View bottomPanel) {
        if (bottomPanel != null) {
            bottomPanel.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                int screenHeight = ScreenValueGetter.getScreenHeight(requireActivity().getWindowManager());
                Rect r = new Rect();
                bottomPanel.getRootView().getWindowVisibleDisplayFrame(r);
                keyboardHeight = bottomPanel.getRootView().getHeight() - r.height();
                // Example: screen 2000 px and a difference of 800 gives 800 > 300, so open; a
                // difference of 100 counts as closed.
                if (keyboardHeight > screenHeight * 0.15) {
                    if (!isKeyboardOpen) {
                        // dialog is set in onCreateDialog, which DialogFragment runs before the
                        // view is created.
                        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                        isKeyboardOpen = true;
                    }
                } else {
                    isKeyboardOpen = false;
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume applies the 0.3 dim and reapplies theme colors.
        changeStatusBarColor(false);
        setTheme();
    }

    @Override
    public void onDestroyView() {
        // Dim is cleared and the bus unregistered before the views go, so no handler touches them
        // afterward.
        changeStatusBarColor(true);
        EventBus.getDefault().unregister(this);
        destroyAllViews();
        if (destroyDialogListener != null) {
            destroyDialogListener.onDestroy();
        }
        super.onDestroyView();
    }

    /**
     * Drops the four attach views; only a new onCreate fills the map again.
     */
    private void destroyAllViews() {
        attachViewHM.clear();
    }

    /**
     * Returns a reference line minus the view's on-screen top. On first scroll the line is
     * measured height plus status bar height, for example 1500 + 60 - 900 = 660. Later the line is
     * the bottom bar height, and a bottom bar of 0 returns 0 with no subtraction.
     */
    private int getVisibleHeight() {
        final int[] locationOnScreen = new int[2];
        int yVal = 0;
        if (getView() != null) {
            getView().getLocationOnScreen(locationOnScreen);
            yVal = locationOnScreen[1];
        }
        int topH;
        if (isFirstScroll) {
            topH = this.requireView().getMeasuredHeight() + this.windowViewSizes.getTopStatusBarHeight();
        } else if (windowViewSizes.getBottomBarHeight() == 0) {
            return windowViewSizes.getBottomBarHeight();
        } else {
            topH = windowViewSizes.getBottomBarHeight();
        }
        return topH - yVal;
    }

    @Subscribe
    public void onEventMainThread(EventRequestCameraPermission event) {
        requestCameraPermission();
    }

    private void requestCameraPermission() {
        requestPermissionLauncher.launch(Manifest.permission.CAMERA);
    }

    /**
     * Types whose send panel height is 0 (CONTACT) leave the layout untouched; the others get a
     * margin, then a height, then reapplied params.
     */
    private void calculateSendPanelPosition(boolean isUnCollapsed) {
        int bottomPanelHeight = getSendPanelHeight(attachmentType);
        if (bottomPanelHeight == 0) {
            return;
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) bottomContainer.getLayoutParams();
        setBottomMargin(layoutParams, isUnCollapsed);
        layoutParams.height = bottomPanelHeight;
        bottomContainer.setLayoutParams(layoutParams);
        bottomContainer.invalidate();
    }

    /**
     * Mid-drag (offset not 1, state not collapsed), the margin is offset from the saved value,
     * e.g. saved 300 and current 120 give 600 - 120 = 480, while a saved 0 gives -bottomMargin.
     * Otherwise a false flag saves the margin and zeroes the layout margin, and a true flag
     * recomputes it from getVisibleHeight and saves it unless expanded.
     */
    private void setBottomMargin(ConstraintLayout.LayoutParams layoutParams, boolean isUnCollapsed) {
        if (this.slideValue != 1 && bottomSheetState != BottomSheetBehavior.STATE_COLLAPSED) {
            if (bottomMarginInState != 0) {
                layoutParams.bottomMargin = bottomMarginInState * 2 - bottomMargin;
            } else {
                layoutParams.bottomMargin = bottomMarginInState - bottomMargin;
            }
        } else {
            if (!isUnCollapsed) {
                bottomMarginInState = bottomMargin;
                layoutParams.bottomMargin = 0;
            } else {
                bottomMargin = getVisibleHeight();
                bottomMarginInState = bottomSheetState == BottomSheetBehavior.STATE_EXPANDED ? 0 : bottomMargin;
                layoutParams.bottomMargin = bottomMargin;
            }
        }
    }

    /**
     * FILE and PHOTO use the send panel dimension plus 8 dp and LOCATION its own dimension; any
     * other type returns 0, which calculateSendPanelPosition treats as no panel.
     */
    private int getSendPanelHeight(AttachType attachmentType) {
        switch (attachmentType) {
            case FILE:
            case PHOTO:
                return MeasurementsHelper.dimenToPx(VCEngine.appInfo().getAppCtx(), R.dimen.send_attach_panel_height)
                        + MeasurementsHelper.dpToPx(8);
            case LOCATION:
                return MeasurementsHelper.dimenToPx(VCEngine.appInfo().getAppCtx(), R.dimen.send_attach_panel_location_height);
            default:
                return 0;
        }
    }

    /**
     * Runs on the EXPANDED state and at slide offset 1: applies the dim, shows the current toolbar
     * over attachMenu, and squares the corners with radius 0.
     */
    private void setExpandedDialog() {
        changeStatusBarColor(false);
        switchTopMenus(false);
        updateBackground(0);
    }

    /**
     * true fades the toolbar out and shows attachMenu, false does the reverse; the early return
     * keeps repeated onSlide calls from restarting the fade, and pending animations are cleared
     * first.
     */
    private void switchTopMenus(boolean isToolbarVisible) {
        if (attachMenu.getVisibility() == View.VISIBLE && isToolbarVisible ||
                attachMenu.getVisibility() == View.GONE && !isToolbarVisible) {
            return;
        }
        View toolbar = getCurrentToolbar();
        toolbar.clearAnimation();
        attachMenu.clearAnimation();
        if (isToolbarVisible) {
            changeVisibleAnimation(toolbar, attachMenu);
        } else {
            changeVisibleAnimation(attachMenu, toolbar);
        }
    }

    /**
     * Only hideView is animated, to alpha 0 over 200 ms; it is left at alpha 0 while GONE, so
     * showView's alpha is reset to 1 when it takes over.
     */
    private void changeVisibleAnimation(View hideView, View showView) {
        hideView.animate().alpha(0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                hideView.setVisibility(View.GONE);
                showView.setVisibility(View.VISIBLE);
                showView.setAlpha(1f);
            }
        });
    }

    /**
     * The toolbar comes from the current attach view and so changes with attachmentType; the cast
     * throws ClassCastException if the view is not a ToolbarViewHolder.
     */
    private View getCurrentToolbar() {
        return getToolbarViewHolder().getToolbar();
    }

    private ToolbarViewHolder getToolbarViewHolder() {
        return (ToolbarViewHolder) attachViewHM.get(attachmentType);
    }

    private void changeStatusBarColor(boolean needReset) {
        Window window = requireActivity().getWindow();
        Window dialogWindow = getDialog() != null ? getDialog().getWindow() : null;
        // This does nothing until the dialog has a window. Reset clears FLAG_DIM_BEHIND with dim
        // amount 0; otherwise the flag is set with dim amount 0.3.
        if (window != null && dialogWindow != null) {
            // The activity window drops translucent status and draws system bar backgrounds in
            // both branches.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (needReset) {
                getDialog().getWindow().setDimAmount(0f);
                getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                getDialog().getWindow().setDimAmount(0.3f);
                getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
    }

    /**
     * The dark theme always uses a plain rectangle and ignores the radius; other themes round only
     * the top-left and top-right corners, the first four of the eight radii. The drawable is
     * skipped before the view exists.
     */
    private void updateBackground(int cornesRadius) {
        ShapeDrawable shapeDrawable;
        if (Objects.equals(App.getThemeHelper().getTheme(), "THEME_DARK")) {
            shapeDrawable = new ShapeDrawable(new RectShape());
        } else {
            float r = cornesRadius;
            float[] radius = new float[]{r, r, r, r, 0, 0, 0, 0};
            shapeDrawable = new ShapeDrawable(new RoundRectShape(radius, null, null));
        }
        shapeDrawable.setIntrinsicHeight(windowViewSizes.getWindowHeight());
        shapeDrawable.setIntrinsicWidth(windowViewSizes.getWindowWidth());
        shapeDrawable.getPaint().setColor(getBackgroundColor());
        if (this.getView() != null) {
            this.getView().setBackground(shapeDrawable);
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The sheet opens half expanded with a 356 dp peek height, keeps the soft keyboard hidden
        // at start, and resizes for it.
        dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.getBehavior().setPeekHeight(MeasurementsHelper.dpToPx(COLLAPSED_HEIGHT));
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
        dialog.getBehavior().addBottomSheetCallback(bottomSheetCallback);
        dialog.getBehavior().setFitToContents(true);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        return dialog;
    }

    /**
     * Latest slide offset and last settled state, read by setBottomMargin to tell a drag from the
     * fully expanded or collapsed positions.
     */
    private float slideValue = 0;
    private int bottomSheetState = BottomSheetBehavior.STATE_COLLAPSED;
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // The state is stored after handling, so setExpandedDialog still sees the previous
            // bottomSheetState.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                setExpandedDialog();
            }
            bottomSheetState = newState;
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            slideValue = slideOffset;
            // At offset 1 the margin is saved and, since slideValue is 1,
            // calculateSendPanelPosition(false) zeroes the layout margin.
            if (slideValue == 1) {
                bottomMarginInState = bottomMargin;
                calculateSendPanelPosition(false);
            }
            final int[] locationOnScreen = new int[2];
            bottomSheet.getLocationOnScreen(locationOnScreen);
            int dialogTop = locationOnScreen[1];
            int groundHeight;
            // In both modes the margin equals expectedMargin exactly when the sheet top sits at
            // the status bar height. Example: measured 1600, status bar 70, keyboard 0, top 70
            // gives 1670 - 70 = 1600, which equals the expected value.
            if (isFirstScroll) {
                groundHeight = requireView().getMeasuredHeight() + windowViewSizes.getTopStatusBarHeight() + keyboardHeight;
            } else {
                groundHeight = windowViewSizes.getTopStatusBarHeight();
            }
            int newMargin = groundHeight - dialogTop;
            int expectedMargin;
            if (isFirstScroll) {
                expectedMargin = requireView().getMeasuredHeight() + keyboardHeight;
            } else {
                expectedMargin = 0;
            }
            bottomMargin = newMargin;
            // At the top the margin resets to 0 and first-scroll mode ends for good.
            if (bottomMargin == expectedMargin) {
                if (slideOffset == 1) {
                    setExpandedDialog();
                }
                bottomMargin = 0;
                isFirstScroll = false;
            } else if (bottomMargin < expectedMargin - MeasurementsHelper.dimenToPx(R.dimen.dimen_36)) {
                switchTopMenus(true);
                changeStatusBarColor(true);
            } else if (bottomMargin < expectedMargin) {
                updateBackground(bgCornersRadiusDefault);
            }
            // A visible send panel is repositioned on every slide step.
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                calculateSendPanelPosition(false);
            }
            // After the first scroll, any drag closes an open keyboard.
            if (isKeyboardOpen && !isFirstScroll) {
                hideKeyboard(requireView(), requireContext());
            }
        }
    };

    /**
     * Restores the 4 dp bottom padding, then hides and detaches the panel; a later count change
     * can add it again because it is no longer VISIBLE.
     */
    private void removeBottomPanel(View sendPanel) {
        updateBottomPadding(false);
        sendPanel.setVisibility(View.GONE);
        bottomContainer.removeView(sendPanel);
    }

    @Override
    public void setTheme(){
        ThemeChangeListener.super.setTheme();
        new PreferencesManager(requireContext());
        // Content color and rounded background are refreshed from the current theme.
        viewContainer.setBackgroundColor(getBackgroundColor());
        updateBackground(bgCornersRadiusDefault);

    }

    @Override
    public int getColorAttr(int color){
        return ThemeChangeListener.super.getColorAttr(color);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMediaItemClick event) {
        // The preview always gets the PHOTO view, whatever the current type, and lives in the
        // child fragment manager, tied to this fragment.
        MediaPreviewFragment.newInstance(
                (MediaAttachView)attachViewHM.get(AttachType.PHOTO), event.defPosition
        ).show(getChildFragmentManager(), "MediaPreviewFragment");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventChangeAttachView event) {
        // Reselecting the current type is ignored, so its view is not removed and re-added.
        if (event.type == this.attachmentType) {
            return;
        }
        switchView(event.type);
    }

    @Nullable
    private View getCurrentActionPanel() {
        View obj = attachViewHM.get(this.attachmentType);
        View view = null;
        if (obj instanceof ActionPanelHolder) {
            view = ((ActionPanelHolder) obj).getActionPanel();
            if (view != null) {
                return view;
            }
        }
        return view;
    }

    /**
     * The old view and toolbar are detached while attachmentType still names the old type, since
     * getCurrentToolbar reads it; only then does the type change and the new view and hidden
     * toolbar go in. The old panel is removed only if bottomContainer is visible.
     */
    private void switchView(AttachType viewType) {
        if (bottomContainer.getVisibility() == View.VISIBLE) {
            View cur = getCurrentActionPanel();
            if (cur != null) {
                removeBottomPanel(cur);
            }
        }
        ((ViewVisibilityListener)Objects.requireNonNull(attachViewHM.get(attachmentType))).invisible();
        viewContainer.removeView(attachViewHM.get(attachmentType));
        toolbarContainer.removeView(getCurrentToolbar());
        this.attachmentType = viewType;
        ((ViewVisibilityListener)Objects.requireNonNull(attachViewHM.get(attachmentType))).visible();
        viewContainer.addView(attachViewHM.get(attachmentType));

        getCurrentToolbar().setVisibility(View.GONE);
        toolbarContainer.addView(getCurrentToolbar());
    }

    @Subscribe
    public void onEventMainThread(EventOnBackButtonPressed event) {
        // getView and getContext may be null here; hideKeyboard skips a null view.
        hideKeyboard(this.getView(), this.getContext());
        this.dismiss();
    }

    /**
     * Hides the keyboard for the view's window token and drops focus from the send panel area.
     */
    private void hideKeyboard(View view, Context context) {
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            bottomContainer.clearFocus();
        }
    }

    /**
     * A count of 0 removes the panel; a positive count adds it once, while not VISIBLE, and
     * updates the shown count every time. The panel must implement SendSelectedView. It is
     * positioned only during the first scroll, and PHOTO gets 48 dp bottom padding.
     */
    @Subscribe
    public void onEventMainThread(EventChangingCountSelected event) {
        View workPanel = getCurrentActionPanel();
        if (workPanel != null) {
            if (event.selectedCount == 0) {
                removeBottomPanel(workPanel);
            } else {
                if (workPanel.getVisibility() != View.VISIBLE) {
                    bottomContainer.addView(workPanel);
                    if (isFirstScroll) {
                        calculateSendPanelPosition(true);
                    }
                    updateBottomPadding(attachmentType == AttachType.PHOTO);
                    workPanel.setVisibility(View.VISIBLE);
                }
                ((SendSelectedView) workPanel).showCount(event.selectedCount);
            }
        }
    }

    /**
     * Holds a single listener, which a later call replaces; it is invoked from onDestroyView.
     */
    public void addOnDestroyListener(OnDestroyDialogListener listener) {
        destroyDialogListener = listener;
    }

    /**
     * 4 dp on every side, except 48 dp at the bottom in selection mode so content clears the send
     * panel.
     */
    private void updateBottomPadding(boolean isSelectionMode) {
        int side = MeasurementsHelper.dpToPx(4);
        int top = side;
        int bottom = MeasurementsHelper.dpToPx(isSelectionMode ? 48 : 4);
        viewContainer.setPadding(side, top, side, bottom);
    }

    /**
     * Null if the argument key was absent, empty if it was empty.
     */
    public String getChatId() {
        return chatId;
    }
}
