/*
 * Shows a conference reaction panel where the local user sends a reaction status through the JNI
 * manager and views tallies of everyone's status. init inflates the layout, wires each button, and
 * schedules one update after the first layout so the progress bars have measured widths. update
 * recounts the participants in ParticipantsStorage into the int tally fields, redraws the labels,
 * bars and reaction picker, and posts EventReactionCountChanged. setCurrentStatisticHeader reads
 * those same fields, so its header shows the counts from the last update. openCurrentStatistic
 * replaces the main panels with a draggable list of display names from getPeersByLs, and its back
 * button returns to the statistics panels.
 */
package com.vc.gui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.prilavel.media.R;
import com.vc.data.conference.ParticipantsStorage;
import com.vc.data.contacts.InstanceInfo;
import com.vc.data.contacts.MyProfile;
import com.vc.data.enums.LeruaStatus;
import com.vc.events.EventReactionCountChanged;
import com.vc.gui.dialogs.ClearReactionsDialogFragment;
import com.vc.gui.dialogs.ShareReactionsStatisticConferenceDialog;
import com.vc.gui.logic.adapters.LsStatisticAdapter;
import com.vc.interfaces.IContactsManager;
import com.vc.jnilib.convention.JniMethodConvention;
import com.vc.model.VCEngine;
import com.vc.utils.ViewUtils;
import com.vc.utils.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import static com.vc.data.enums.LeruaStatus.LS_APPLAUD;
import static com.vc.data.enums.LeruaStatus.LS_HAND;
import static com.vc.data.enums.LeruaStatus.LS_LAUGH;
import static com.vc.data.enums.LeruaStatus.LS_NO;
import static com.vc.data.enums.LeruaStatus.LS_NONE;
import static com.vc.data.enums.LeruaStatus.LS_STEP_OUT;
import static com.vc.data.enums.LeruaStatus.LS_YES;

public class ConferenceReactionView extends FrameLayout {

    private static final String TAG = "ConferenceReactionView";
    /**
     * Count labels filled by update; the two Proc labels take whole-number percentages of the full
     * participant list size.
     */
    TextView yesProc, yesCount, noProc, noCount, handCount, applauseCount, doorCount, smileCount, allCount;
    View handButton, applauseButton, smileButton, doorButton, clearButton;
    View mainZone;
    /**
     * Per-status tallies. update resets them to zero and recounts them on each call, and
     * setCurrentStatisticHeader reads them later, so the header is only as current as the last
     * update.
     */
    int applause, hand, door, no, yes, smile;
    View noButton, yesButton, dropButton;
    View statisticButton;
    View currentStatisticZone;
    ImageView currentLsImage;
    TextView currentLsName;
    TextView currentLsStatistic;
    TextView shareResults;
    TextView statisticButtonText;
    TextView chooseReaction;
    ImageView buttonBack;
    ListView listViewStatistic;
    View sendReactionZone;
    View statisticZone;
    View reactionList;
    /**
     * Shows the icon for currentStatus in place of the reactionList picker once the local user has
     * a reaction.
     */
    ImageView selectedReaction;

    View yesZoneStatistic, noZoneStatistic, handZoneStatistic, smileZoneStatistic, applauseZoneStatistic;

    /**
     * Backs listViewStatistic with display names. It is attached to the list only when
     * openCurrentStatistic runs, and both it and update give it a new list.
     */
    LsStatisticAdapter adapter;

    /**
     * Height of mainZone, taken when a status list opens; a drag that does not end above its start
     * animates the list back to this height.
     */
    int defaultStatisticSize = 0;
    /**
     * Raw screen Y values for the drag on currentStatisticZone: startY is where the touch went
     * down and deltaY is the last position seen, so each move grows the height by how far the
     * finger rose since the previous event.
     */
    int deltaY, startY;
    /**
     * The status this view last sent for the local user; update uses it for that user instead of
     * the reported InstanceInfo status. Being public, other classes can read or assign it.
     */
    public LeruaStatus currentStatus = LeruaStatus.LS_NONE;
    /**
     * Stays LS_NONE until a status list is opened.
     */
    private LeruaStatus viewedStatus = LeruaStatus.LS_NONE;

    public ConferenceReactionView(Context context) {
        super(context);
        // Both constructors build the adapter before init, starting it with the names of peers
        // whose reported status is LS_NONE.
        adapter = new LsStatisticAdapter(getPeersByLs(LS_NONE));
        init();
    }

    public ConferenceReactionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new LsStatisticAdapter(getPeersByLs(LS_NONE));
        init();
    }


    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With a non-null root, inflate attaches the layout to this FrameLayout and returns the
        // root, so v is this view and the lookups below search its children.
        View v = inflater.inflate(R.layout.reaction_view, this);

        mainZone = v.findViewById(R.id.main_reactions);

        currentLsName = v.findViewById(R.id.current_ls_name);
        currentLsStatistic = v.findViewById(R.id.current_ls_statistic);
        currentLsImage = v.findViewById(R.id.current_ls_image);
        buttonBack = v.findViewById(R.id.buttonBack);
        listViewStatistic = v.findViewById(R.id.current_ls_list);
        currentStatisticZone = v.findViewById(R.id.current_statistic);
        shareResults = v.findViewById(R.id.share_result);
        // The dialog is added with an empty tag through the hosting activity's fragment manager,
        // so the context must be a FragmentActivity or the cast throws ClassCastException.
        // checkRights shows this label only to a leader.
        shareResults.setOnClickListener(view -> {
            ShareReactionsStatisticConferenceDialog shareReactionsStatisticConferenceDialog = new ShareReactionsStatisticConferenceDialog();
            ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction()
                    .add(shareReactionsStatisticConferenceDialog, "")
                    .commit();
        });
        statisticButtonText = v.findViewById(R.id.btn_text);
        statisticZone = v.findViewById(R.id.statistic);
        sendReactionZone = v.findViewById(R.id.sendReactions);
        reactionList = v.findViewById(R.id.reaction_list);
        chooseReaction = v.findViewById(R.id.choose_reaction);
        selectedReaction = v.findViewById(R.id.selected_reaction);
        yesProc = v.findViewById(R.id.txt_yes_count_percent);
        yesCount = v.findViewById(R.id.txt_yes_count);
        noProc = v.findViewById(R.id.txt_no_count_percent);
        noCount = v.findViewById(R.id.txt_no_count);
        handCount = v.findViewById(R.id.txt_hand);
        applauseCount = v.findViewById(R.id.txt_applause);
        doorCount = v.findViewById(R.id.txt_door);
        smileCount = v.findViewById(R.id.txt_smile);
        allCount = v.findViewById(R.id.reactions_count);

        statisticButton = v.findViewById(R.id.btn_reactions);
        // Toggles between the statistics and send panels depending on whether statisticZone is
        // GONE. Rights are checked each time statistics open, so the leader-only controls match
        // the role at that moment, and the button text is swapped between two strings to match.
        statisticButton.setOnClickListener(view -> {
            if (statisticZone.getVisibility() == GONE) {
                checkRights();
                statisticZone.setVisibility(VISIBLE);
                sendReactionZone.setVisibility(GONE);
                statisticButtonText.setText(VCEngine.appInfo().getAppCtx().getString(R.string.open_reactions));
                AppLogger.i(TAG, "statisticZone.setVisibility(VISIBLE);");

            } else {
                statisticZone.setVisibility(GONE);
                sendReactionZone.setVisibility(VISIBLE);
                statisticButtonText.setText(VCEngine.appInfo().getAppCtx().getString(R.string.poll_results));
                AppLogger.i(TAG, "sendReactionZone.setVisibility(VISIBLE);");
            }
        });

        yesButton = v.findViewById(R.id.yes_zone_send);
        // Each send button passes its status to the JNI manager and stores it in currentStatus.
        // Nothing is redrawn here, so the picker and the counts change only on the next update.
        yesButton.setOnClickListener(view -> {
            getJniManager().SetMyLStatus(LS_YES);
            currentStatus = LS_YES;
        });

        noButton = v.findViewById(R.id.no_zone_send);
        noButton.setOnClickListener(view -> {
            getJniManager().SetMyLStatus(LS_NO);
            currentStatus = LS_NO;
        });

        handButton = v.findViewById(R.id.hand_zone_send);
        handButton.setOnClickListener(view -> {
            getJniManager().SetMyLStatus(LS_HAND);
            currentStatus = LS_HAND;
        });

        smileButton = v.findViewById(R.id.smile_zone_send);
        smileButton.setOnClickListener(view -> {
            getJniManager().SetMyLStatus(LS_LAUGH);
            currentStatus = LS_LAUGH;
        });

        applauseButton = v.findViewById(R.id.applause_zone_send);
        applauseButton.setOnClickListener(view -> {
            getJniManager().SetMyLStatus(LS_APPLAUD);
            currentStatus = LS_APPLAUD;
        });
        doorButton = v.findViewById(R.id.door_zone_send);
        doorButton.setOnClickListener(view -> {
            getJniManager().SetMyLStatus(LS_STEP_OUT);
            currentStatus = LS_STEP_OUT;
        });

        dropButton = v.findViewById(R.id.remove_reaction);
        // Sending LS_NONE withdraws the local reaction; the next update sees currentStatus as
        // LS_NONE and shows the picker again.
        dropButton.setOnClickListener(view -> {
            getJniManager().SetMyLStatus(LS_NONE);
            AppLogger.i(TAG, "call update from dropButton.setOnClickListener()");
            currentStatus = LS_NONE;
        });

        clearButton = v.findViewById(R.id.clear_reaction);
        // currentStatus is reset to LS_NONE as soon as the dialog is shown, not when the dialog is
        // answered.
        clearButton.setOnClickListener(view -> {
            ClearReactionsDialogFragment clearReactionsDialogFragment = new ClearReactionsDialogFragment();
            ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction()
                    .add(clearReactionsDialogFragment, "")
                    .commit();
            currentStatus = LS_NONE;
        });

        yesZoneStatistic = v.findViewById(R.id.yes_zone);
        // Each tally tile opens the list of peers holding its status.
        yesZoneStatistic.setOnClickListener(view -> openCurrentStatistic(LS_YES));

        noZoneStatistic = v.findViewById(R.id.no_zone);
        noZoneStatistic.setOnClickListener(view -> openCurrentStatistic(LS_NO));

        handZoneStatistic = v.findViewById(R.id.hand_button);
        handZoneStatistic.setOnClickListener(view -> openCurrentStatistic(LS_HAND));

        smileZoneStatistic = v.findViewById(R.id.smile_button);
        smileZoneStatistic.setOnClickListener(view -> openCurrentStatistic(LS_LAUGH));

        applauseZoneStatistic = v.findViewById(R.id.applause_button);
        applauseZoneStatistic.setOnClickListener(view -> openCurrentStatistic(LS_APPLAUD));

        doorButton = v.findViewById(R.id.door_button);
        doorButton.setOnClickListener(view -> openCurrentStatistic(LS_STEP_OUT));

        // The first update waits for a global layout so that getWidth on the empty progress bars
        // returns measured widths; the listener removes itself, so it runs only once.
        yesZoneStatistic.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                update();
                yesZoneStatistic.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        AppLogger.i(TAG, "Finish init...");
    }

    /**
     * IDs without "/" and IDs with no InstanceInfo are skipped, but they still count in
     * parts.size(), which is the divisor for the percentages, the bar widths and the "reacted"
     * total. Example: 4 IDs, 3 of them with "/", 2 of those yes: yes shows 2, 50%, and the total
     * reads 2/4.
     */
    public void update() {
        // The tallies are rebuilt from zero on every call, so nothing carries over between
        // updates.
        applause = hand = door = no = yes = smile = 0;
        List<String> parts = ParticipantsStorage.INSTANCE.getParticipantsId();
        for (String peerId : parts) {
            if (!peerId.contains("/")) {
                continue;
            }
            InstanceInfo instance = getContactsManager().GetInstanceInfo(peerId);
            if (instance == null) {
                continue;
            }
            // Read for every peer but used only in the branch for other peers.
            LeruaStatus lerua = instance.GetLStatus();
            // The local user is found by the own id, alone or followed by "/". Their reaction comes
            // from currentStatus, the value this view last set, rather than the status reported in
            // InstanceInfo.
            String myId = MyProfile.getMyId();
            if (peerId.equals(myId) || peerId.startsWith(myId + "/")) {
                // With no reaction set, the picker is shown and the drop button and selected icon
                // are hidden; otherwise the selected icon and drop button replace the picker.
                if (currentStatus.equals(LS_NONE)) {
                    chooseReaction.setText(VCEngine.appInfo().getAppCtx().getString(R.string.select_reaction));
                    reactionList.setVisibility(VISIBLE);
                    dropButton.setVisibility(GONE);
                    selectedReaction.setVisibility(GONE);
                } else {
                    chooseReaction.setText(VCEngine.appInfo().getAppCtx().getString(R.string.selected_reaction));
                    reactionList.setVisibility(GONE);
                    selectedReaction.setVisibility(VISIBLE);
                    dropButton.setVisibility(VISIBLE);
                }
                // LS_NONE matches no case, so the local user adds nothing to the tallies and the
                // selected image keeps whatever it showed before.
                switch (currentStatus) {
                    case LS_NO:
                        selectedReaction.setImageDrawable(ContextCompat.getDrawable(VCEngine.appInfo().getAppCtx(), R.drawable.ic_no_back));
                        no++;
                        break;
                    case LS_YES:
                        selectedReaction.setImageDrawable(ContextCompat.getDrawable(VCEngine.appInfo().getAppCtx(), R.drawable.ic_yes_back));
                        yes++;
                        break;
                    case LS_HAND:
                        selectedReaction.setImageDrawable(ContextCompat.getDrawable(VCEngine.appInfo().getAppCtx(), R.drawable.ic_hand_back));
                        hand++;
                        break;
                    case LS_LAUGH:
                        selectedReaction.setImageDrawable(ContextCompat.getDrawable(VCEngine.appInfo().getAppCtx(), R.drawable.ic_smile_back));
                        smile++;
                        break;
                    case LS_STEP_OUT:
                        selectedReaction.setImageDrawable(ContextCompat.getDrawable(VCEngine.appInfo().getAppCtx(), R.drawable.ic_door_back));
                        door++;
                        break;
                    case LS_APPLAUD:
                        selectedReaction.setImageDrawable(ContextCompat.getDrawable(VCEngine.appInfo().getAppCtx(), R.drawable.ic_applause_back));
                        applause++;
                        break;
                }
            } else {
                // Other peers are counted by their reported status; LS_NONE and any status without
                // a case here are not counted.
                switch (lerua) {
                    case LS_NO:
                        no++;
                        break;
                    case LS_YES:
                        yes++;
                        break;
                    case LS_HAND:
                        hand++;
                        break;
                    case LS_LAUGH:
                        smile++;
                        break;
                    case LS_STEP_OUT:
                        door++;
                        break;
                    case LS_APPLAUD:
                        applause++;
                        break;
                }
            }
        }

        // Total of the six counted statuses, shown against parts.size() and posted in the event
        // below.
        int reactCount = no + yes + hand + smile + door + applause;

        if (parts.isEmpty()) {
            yesProc.setText("0%");
            noProc.setText("0%");
        } else {
            // Integer division truncates: 1 yes among 3 participants gives 100 / 3 = 33%. The
            // empty case above avoids division by zero.
            yesProc.setText((yes * 100 / parts.size()) + "%");
            noProc.setText((no * 100 / parts.size()) + "%");
        }

        yesCount.setText(String.valueOf(yes));
        noCount.setText(String.valueOf(no));
        handCount.setText(String.valueOf(hand));
        doorCount.setText(String.valueOf(door));
        smileCount.setText(String.valueOf(smile));
        applauseCount.setText(String.valueOf(applause));
        // The reacted string is formatted with one argument, the text "reactCount/size", for
        // example "3/5".
        allCount.setText(String.format(getContext().getString(R.string.reacted), reactCount + "/" + parts.size()));
        View noEmpty = findViewById(R.id.no_progress_empty);
        View yesEmpty = findViewById(R.id.yes_progress_empty);
        View noSolid = findViewById(R.id.no_progress_solid);
        View yesSolid = findViewById(R.id.yes_progress_solid);
        // Posted on every update with the current total, even when the total has not changed.
        EventBus.getDefault().post(new EventReactionCountChanged(reactCount));
        if (!parts.isEmpty()) {
            ViewGroup.LayoutParams noP = noSolid.getLayoutParams();
            // Multiplying before dividing keeps precision: an empty bar 300 px wide, no = 1 and 4
            // participants gives 300 * 1 / 4 = 75 px. If update runs before layout, getWidth is 0
            // and the bar stays empty.
            noP.width = noEmpty.getWidth() * no / parts.size();
            noSolid.setLayoutParams(noP);

            ViewGroup.LayoutParams yesP = yesSolid.getLayoutParams();
            yesP.width = yesEmpty.getWidth() * yes / parts.size();
            yesSolid.setLayoutParams(yesP);
        } else {
            // With no participants, both solid bars collapse to zero width.
            ViewGroup.LayoutParams noP = noSolid.getLayoutParams();
            noP.width = 0;
            noSolid.setLayoutParams(noP);

            ViewGroup.LayoutParams yesP = yesSolid.getLayoutParams();
            yesP.width = 0;
            yesSolid.setLayoutParams(yesP);
        }
        // viewedStatus picks which list is refreshed. openCurrentStatistic sets it to the status
        // being viewed.
        if (currentStatisticZone.getVisibility() == VISIBLE) {
            // The list is left alone while it is hidden, because openCurrentStatistic fills it
            // again whenever it opens.
            adapter.setList(getPeersByLs(viewedStatus));
            setCurrentStatisticHeader(viewedStatus);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the reaction panels with the list of peers holding the given status. It also
     * records that status as the one being viewed.
     */
    private void openCurrentStatistic(LeruaStatus status) {
        AppLogger.i(TAG, "openCurrentStatistic open for status: " + status);
        viewedStatus = status;
        mainZone.setVisibility(GONE);
        // mainZone was just set to GONE, but getHeight still returns its last laid-out height
        // until the next layout pass, so the list opens at the height of the panel it replaces.
        defaultStatisticSize = mainZone.getHeight();
        ViewGroup.LayoutParams layoutParams = currentStatisticZone.getLayoutParams();
        layoutParams.height = mainZone.getHeight();
        currentStatisticZone.setLayoutParams(layoutParams);
        currentStatisticZone.setVisibility(VISIBLE);
        adapter.setList(getPeersByLs(status));
        // The adapter is attached again on each open, so the list always shows the list just set.
        listViewStatistic.setAdapter(adapter);
        setCurrentStatisticHeader(status);
        AppLogger.i(TAG, "list:" + getPeersByLs(status));
        // Each open installs a new touch listener that lets the list be dragged taller or shorter.
        // On release it animates to the full display height if the finger ended above where it
        // started, otherwise back to defaultStatisticSize.
        currentStatisticZone.setOnTouchListener((v, event) -> {
            int y = (int) event.getRawY();
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    startY = y;
                    // Both marks start at the touch point, so the first move measures from there.
                    deltaY = y;
                } break;

                case MotionEvent.ACTION_MOVE: {
                    ViewGroup.LayoutParams layoutParamsCurr = v.getLayoutParams();
                    // Moving up makes y smaller, so the height grows: from deltaY 800 to y 700
                    // adds 100 px; moving down shrinks it.
                    layoutParamsCurr.height += deltaY - y;
                    deltaY = y;
                    v.setLayoutParams(layoutParamsCurr);
                } break;

                case MotionEvent.ACTION_UP: {
                    // Example: down at 800, up at 650: 650 < 800, so the list expands to the real
                    // display height; up at 900 returns it to the saved height.
                    if (y < startY) {
                        DisplayMetrics metrics = new DisplayMetrics();
                        WindowManager manager = (WindowManager) VCEngine.appInfo().getAppCtx().getSystemService(Context.WINDOW_SERVICE);
                        // getRealMetrics gives the full display height, including any system
                        // decorations.
                        manager.getDefaultDisplay().getRealMetrics(metrics);
                        ViewUtils.heightAnimationUpDown(currentStatisticZone, metrics.heightPixels);
                    } else {
                        ViewUtils.heightAnimationUpDown(currentStatisticZone, defaultStatisticSize);
                    }
                } break;
            }
            // Returning true consumes every event, so the drag receives the whole gesture.
            return true;
        });
        // Reassigned on each open; it closes the list and shows the statistics panels rather than
        // the send panel.
        buttonBack.setOnClickListener(view -> {
            openReactionStatisticZone();
            AppLogger.i(TAG, "Back from openCurrentStatistic to ReactionStatisticZone");
        });
    }

    /**
     * Shows the icon, name and "count/total" for one status. The count comes from the fields set
     * by the last update, and the total is the full participant list size, the same divisor update
     * uses. LS_NONE matches no case, so the header keeps what it showed before.
     */
    public void setCurrentStatisticHeader(LeruaStatus status) {
        int count = ParticipantsStorage.INSTANCE.getParticipantsId().size();
        switch (status) {
            case LS_NO:
                currentLsImage.setImageDrawable(VectorDrawableCompat.create(VCEngine.appInfo().getAppCtx().getResources(), R.drawable.ic_ls_no, null));
                currentLsStatistic.setText(no + "/" + count);
                currentLsName.setText(VCEngine.appInfo().getAppCtx().getString(R.string.reactions_no));
                break;
            case LS_YES:
                currentLsImage.setImageDrawable(VectorDrawableCompat.create(VCEngine.appInfo().getAppCtx().getResources(), R.drawable.ic_ls_yes, null));
                currentLsStatistic.setText(yes + "/" + count);
                currentLsName.setText(VCEngine.appInfo().getAppCtx().getString(R.string.reactions_yes));
                break;
            case LS_HAND:
                currentLsImage.setImageDrawable(VectorDrawableCompat.create(VCEngine.appInfo().getAppCtx().getResources(), R.drawable.ic_ls_hand, null));
                currentLsStatistic.setText(hand + "/" + count);
                currentLsName.setText(VCEngine.appInfo().getAppCtx().getString(R.string.reactions_hand));
                break;
            case LS_LAUGH:
                currentLsImage.setImageDrawable(VectorDrawableCompat.create(VCEngine.appInfo().getAppCtx().getResources(), R.drawable.ic_ls_smile, null));
                currentLsStatistic.setText(smile + "/" + count);
                currentLsName.setText(VCEngine.appInfo().getAppCtx().getString(R.string.reactions_laugh));
                break;
            case LS_STEP_OUT:
                currentLsImage.setImageDrawable(VectorDrawableCompat.create(VCEngine.appInfo().getAppCtx().getResources(), R.drawable.ic_ls_exit, null));
                currentLsStatistic.setText(door + "/" + count);
                currentLsName.setText(VCEngine.appInfo().getAppCtx().getString(R.string.reactions_step_out));
                break;
            case LS_APPLAUD:
                currentLsImage.setImageDrawable(VectorDrawableCompat.create(VCEngine.appInfo().getAppCtx().getResources(), R.drawable.ic_ls_applause, null));
                currentLsStatistic.setText(applause + "/" + count);
                currentLsName.setText(VCEngine.appInfo().getAppCtx().getString(R.string.reactions_applaud));
                break;
        }
    }

    /**
     * Returns display names, not IDs, of peers whose reported status equals the argument, skipping
     * IDs without "/" or without InstanceInfo. Unlike update, the local user is judged by
     * InstanceInfo here, not by currentStatus. The list is empty when no peer matches.
     */
    public ArrayList<String> getPeersByLs(LeruaStatus status) {
        List<String> parts = ParticipantsStorage.INSTANCE.getParticipantsId();
        ArrayList<String> result = new ArrayList<>();
        for (String peerId : parts) {
            if (!peerId.contains("/")) {
                continue;
            }
            InstanceInfo instance = getContactsManager().GetInstanceInfo(peerId);
            if (instance == null) {
                continue;
            }
            if (instance.GetLStatus().equals(status)) {
                result.add(instance.GetDisplayName());
            }
        }
        return result;
    }

    /**
     * Shows the clear and share controls only when MyProfile reports the user as leader. The check
     * runs on every call, so it follows the role at the time the statistics open.
     */
    public void checkRights() {
        if (MyProfile.GetInfo().IsLeader()) {
            clearButton.setVisibility(VISIBLE);
            shareResults.setVisibility(VISIBLE);
        } else {
            clearButton.setVisibility(GONE);
            shareResults.setVisibility(GONE);
        }
    }

    /**
     * Returns to the send panel from any state, closing any open status list; the statistics
     * button text is not changed here.
     */
    public void openSendReactionZone() {
        currentStatisticZone.setVisibility(GONE);
        mainZone.setVisibility(VISIBLE);
        statisticZone.setVisibility(GONE);
        sendReactionZone.setVisibility(VISIBLE);
    }

    /**
     * Closes any status list and shows the statistics panels, with rights checked again and the
     * button text set as the statistics toggle sets it.
     */
    public void openReactionStatisticZone() {
        checkRights();
        currentStatisticZone.setVisibility(GONE);
        mainZone.setVisibility(VISIBLE);
        statisticZone.setVisibility(VISIBLE);
        statisticButtonText.setText(VCEngine.appInfo().getAppCtx().getString(R.string.open_reactions));
        sendReactionZone.setVisibility(GONE);
    }


    /**
     * Looked up through VCEngine on each call rather than cached; a subclass can override it.
     */
    protected JniMethodConvention getJniManager() {
        return VCEngine.getManagers().getAppLogic().getJniManager();
    }

    /**
     * Looked up the same way on each call; update and getPeersByLs fetch it once for each
     * participant.
     */
    protected IContactsManager getContactsManager() {
        return VCEngine.getManagers().getData().getContactsManager();
    }
}
