/*
 * Builds a text summary of conference participants' reactions and lets the user share it through
 * the system share sheet or hand it to the call's linked chat. onCreateDialog inflates the layout
 * through initDialogView, and both send handlers there call generateStatisticMessage. That method
 * sorts participant ids into seven per-reaction lists, then renders counts and truncated
 * percentages, and adds numbered name lists unless the anonymous switch is on. Generation only
 * appends to the lists, so clearLists must run between generations; the share handler and
 * onDismiss both call it. The chat path leaves its text in the static message field, which
 * getChatMessage returns once and resets.
 */
package com.vc.gui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.prilavel.media.R;
import com.vc.app.App;
import com.vc.data.chat.ChatIntentData;
import com.vc.data.conference.ParticipantsStorage;
import com.vc.data.contacts.InstanceInfo;
import com.vc.data.enums.LeruaStatus;
import com.vc.events.CustomIntent;
import com.vc.gui.logic.ThemeChangeListener;
import com.vc.jnilib.chat.ChatManagerHelper;
import com.vc.model.ActivitySwitcher;
import com.vc.utils.LibUtils;
import com.vc.utils.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class ShareReactionsStatisticConferenceDialog extends DialogFragment implements ThemeChangeListener {
    private final static String TAG = "ShareReactionsStatisticConferenceDialog";
    private TextView cancelTxt;
    private TextView moreTxt;
    private TextView sendToChatTxt;
    private Switch anonymousSwitch;
    private InputMethodManager mInputMethodManager;
    /**
     * Participant ids bucketed by reaction during generateStatisticMessage. Each list only grows
     * until clearLists empties it, so a second generation without clearing would count every
     * participant twice.
     */
    private final ArrayList<String> yesList = new ArrayList<>();
    private final ArrayList<String> noList = new ArrayList<>();
    private final ArrayList<String> smileList = new ArrayList<>();
    private final ArrayList<String> applaudList = new ArrayList<>();
    private final ArrayList<String> doorList = new ArrayList<>();
    private final ArrayList<String> handList = new ArrayList<>();
    private final ArrayList<String> notRespondList = new ArrayList<>();

    /**
     * Shared by all instances: the send-to-chat handler sets it, and getChatMessage returns it
     * once and then resets it to an empty string.
     */
    public static String message = "";

    public static ShareReactionsStatisticConferenceDialog newInstance() {
        return new ShareReactionsStatisticConferenceDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity context = getActivity();
        View dialogInitView = initDialogView(context);
        // Kept so onDismiss can hide the soft keyboard, which means onDismiss relies on this line
        // having run first.
        mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setView(dialogInitView);
        return dialogBuilder.create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Empties the reaction lists so the next generateStatisticMessage starts from zero. The
        // send-to-chat path depends on this, because its handler only calls dismiss and never
        // clears the lists itself.
        clearLists();
        // A detached fragment (getActivity() returning null), a missing window or a manager that
        // was never set throws NullPointerException here. The exception is logged so that
        // dismissal still completes.
        try {
            mInputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        } catch (NullPointerException e) {
            AppLogger.printStackTraceE(e);
        }
    }

    private View initDialogView(Context context) {
        // Inflated with a null parent because AlertDialog.Builder.setView attaches the view to the
        // dialog itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.share_reactions_statistic_dialog, null);
        cancelTxt = rootView.findViewById(R.id.negativeButton);
        cancelTxt.setOnClickListener(v -> dismiss());

        moreTxt = rootView.findViewById(R.id.more_txt);
        // Shares the summary as plain text through the system chooser with no title, then clears
        // the lists and closes the dialog.
        moreTxt.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, generateStatisticMessage());
            intent.setType("text/plain");
            startActivity(Intent.createChooser(intent, null));
            clearLists();
            dismiss();
        });

        sendToChatTxt = rootView.findViewById(R.id.chat_conference_txt);
        sendToChatTxt.setOnClickListener(v -> {
            // Stored statically rather than put into the intent, so the chat screen has to fetch
            // it with getChatMessage.
            message = generateStatisticMessage();
            String linkedChat = ChatManagerHelper.getLinkedChatIdForCurrentCall();
            // For a one-to-one chat, ChatIntentData carries the peer id; for any other chat it
            // carries an empty string instead.
            boolean isP2P = ChatManagerHelper.isP2PChat(linkedChat);
            Intent intent = new Intent(getContext(), App.appInfo().getActivity(ActivitySwitcher.ActivityType.MAIN_ACTIVITY));
            intent.putExtra(CustomIntent.EXTRA_CHAT_INTENT,
                    new ChatIntentData(linkedChat, isP2P, isP2P ? ChatManagerHelper.getPeerIdByChatId(linkedChat) : ""));
            // Brings an existing main activity instance to the front instead of starting a new one
            // on top of the stack.
            intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            dismiss();
        });
        // Read only when a message is generated, so its position at the moment a send button is
        // tapped decides whether names are included.
        anonymousSwitch = rootView.findViewById(R.id.anonymous_switch);
        return rootView;
    }

    private String generateStatisticMessage() {
        List<String> participantsIdsList = ParticipantsStorage.INSTANCE.getParticipantsId();
        // Starts at the participant total and drops by one for each participant that reaches the
        // default branch. For example, 5 participants with 2 not reacting gives 3.
        int countParticipantsWithReaction = participantsIdsList.size();
        for (String id : participantsIdsList) {
            InstanceInfo instance = LibUtils.getInstance().getInstanceInfo(id);
            // A participant with no instance info is treated as LS_NONE and so ends up in
            // notRespondList.
            LeruaStatus status = instance != null ? instance.GetLStatus() : LeruaStatus.LS_NONE;
            switch (status) {
                case LS_YES:
                    yesList.add(id);
                    break;
                case LS_NO:
                    noList.add(id);
                    break;
                case LS_LAUGH:
                    smileList.add(id);
                    break;
                case LS_APPLAUD:
                    applaudList.add(id);
                    break;
                case LS_HAND:
                    handList.add(id);
                    break;
                case LS_STEP_OUT:
                    doorList.add(id);
                    break;
                // Any status not matched above, including LS_NONE, counts as no response.
                default:
                    notRespondList.add(id);
                    countParticipantsWithReaction--;
                    break;
            }
        }
        // The message is built by appending sections in a fixed order: the reacted header, then
        // the results block, then the optional per-person block.
        String messageForSend = "";
        int countParticipants = participantsIdsList.size();
        // The participant-total argument carries the three line breaks that separate this header
        // from the results block. For example, the arguments are "3" and "5\n\n\n".
        messageForSend += getString(R.string.reacted_statistic,
                countParticipantsWithReaction + "", countParticipants + "\n\n\n");
        messageForSend += getString(R.string.results_statistic) + "\n";
        // Percentages use integer division and so truncate: 1 of 3 participants gives 1*100/3 =
        // 33, rendered "33% (1)". Because of this, the seven percentages can add up to less than
        // 100.
        messageForSend += getString(R.string.results_yes,
                (yesList.size() * 100 / countParticipants) + "%" + " (" + yesList.size() + ")" + "\n");
        messageForSend += getString(R.string.results_no,
                (noList.size() * 100 / countParticipants) + "%" + " (" + noList.size() + ")" + "\n");
        messageForSend += getString(R.string.results_applaud,
                (applaudList.size() * 100 / countParticipants) + "%" + " (" + applaudList.size() + ")" + "\n");
        messageForSend += getString(R.string.results_hand,
                (handList.size() * 100 / countParticipants) + "%" + " (" + handList.size() + ")" + "\n");
        messageForSend += getString(R.string.results_smile,
                (smileList.size() * 100 / countParticipants) + "%" + " (" + smileList.size() + ")" + "\n");
        messageForSend += getString(R.string.results_door,
                (doorList.size() * 100 / countParticipants) + "%" + " (" + doorList.size() + ")" + "\n");
        messageForSend += getString(R.string.results_not_respond,
                (notRespondList.size() * 100 / countParticipants) + "%" + " (" + notRespondList.size() + ")" + "\n");
        // With the anonymous switch off, a second block repeats the header of each non-empty
        // category and lists display names numbered from 1, in the order the participant ids were
        // returned. Empty categories are left out entirely.
        if (!anonymousSwitch.isChecked()) {
            messageForSend += "\n\n\n" + getString(R.string.results_peer_reactions) + "\n";
            if (yesList.size() > 0) {
                messageForSend += getString(R.string.results_yes,
                        (yesList.size() * 100 / countParticipants) + "%" + " (" + yesList.size() + ")" + "\n");
                for (int i = 0; i < yesList.size(); i++) {
                    messageForSend += (i + 1) + ". " + LibUtils.getInstance().getDisplayName(yesList.get(i)) + "\n";
                }
            }
            if (noList.size() > 0) {
                messageForSend += getString(R.string.results_no,
                        (noList.size() * 100 / countParticipants) + "%" + " (" + noList.size() + ")" + "\n");
                for (int i = 0; i < noList.size(); i++) {
                    messageForSend += (i + 1) + ". " + LibUtils.getInstance().getDisplayName(noList.get(i)) + "\n";
                }
            }
            if (applaudList.size() > 0) {
                messageForSend += getString(R.string.results_applaud,
                        (applaudList.size() * 100 / countParticipants) + "%" + " (" + applaudList.size() + ")" + "\n");
                for (int i = 0; i < applaudList.size(); i++) {
                    messageForSend += (i + 1) + ". " + LibUtils.getInstance().getDisplayName(applaudList.get(i)) + "\n";
                }
            }
            if (handList.size() > 0) {
                messageForSend += getString(R.string.results_hand,
                        (handList.size() * 100 / countParticipants) + "%" + " (" + handList.size() + ")" + "\n");
                for (int i = 0; i < handList.size(); i++) {
                    messageForSend += (i + 1) + ". " + LibUtils.getInstance().getDisplayName(handList.get(i)) + "\n";
                }
            }
            if (smileList.size() > 0) {
                messageForSend += getString(R.string.results_smile,
                        (smileList.size() * 100 / countParticipants) + "%" + " (" + smileList.size() + ")" + "\n");
                for (int i = 0; i < smileList.size(); i++) {
                    messageForSend += (i + 1) + ". " + LibUtils.getInstance().getDisplayName(smileList.get(i)) + "\n";
                }
            }
            if (doorList.size() > 0) {
                messageForSend += getString(R.string.results_door,
                        (doorList.size() * 100 / countParticipants) + "%" + " (" + doorList.size() + ")" + "\n");
                for (int i = 0; i < doorList.size(); i++) {
                    messageForSend += (i + 1) + ". " + LibUtils.getInstance().getDisplayName(doorList.get(i)) + "\n";
                }
            }
            if (notRespondList.size() > 0) {
                messageForSend += getString(R.string.results_not_respond,
                        (notRespondList.size() * 100 / countParticipants) + "%" + " (" + notRespondList.size() + ")" + "\n");
                for (int i = 0; i < notRespondList.size(); i++) {
                    messageForSend += (i + 1) + ". " + LibUtils.getInstance().getDisplayName(notRespondList.get(i)) + "\n";
                }
            }
        }
        return messageForSend;
    }

    /**
     * Called after sharing and on every dismiss, so each generation sees empty lists.
     */
    private void clearLists() {
        yesList.clear();
        noList.clear();
        smileList.clear();
        applaudList.clear();
        doorList.clear();
        handList.clear();
        notRespondList.clear();
    }

    /**
     * Read-once accessor: a second call with no new send-to-chat in between returns an empty
     * string.
     */
    public static String getChatMessage() {
        String messageToChat = message;
        message = "";
        return messageToChat;
    }
}
