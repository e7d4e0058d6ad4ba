/*
 * Overlay fragment on the call screen that lets the user answer a caller with a canned reply or a
 * typed text, then leave the call. A reply is sent to the peer's P2P chat through
 * ChatManagerHelper, and close() then goes back and calls hangupClick on the host Call activity. A
 * touch on the background first dismisses the keyboard if the user has typed, and otherwise slides
 * the view down and pops the back stack. The send button's icon and click action change with the
 * text: an empty field gives a cancel button that hides the keyboard, and a non-empty field gives
 * a send button.
 */
package com.vc.gui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilavel.media.R;
import com.vc.gui.activities.call.Call;
import com.vc.jnilib.chat.ChatManagerHelper;

public class CallRejectChatFragment extends CtlAppStateFragment {

    ListView messagesList;
    EditText messageET;
    ImageView sendMessageBtn;

    String interlocutorId;
    ArrayAdapter<String> adapter;
    /**
     * Set by typing rather than by focus, and cleared by a background touch. It decides whether
     * that touch only hides the keyboard or dismisses the fragment.
     */
    private boolean isEditTextFocused = false;
    private static final String ARG_INTERLOCUTOR_ID = "interlocutorId";

    /**
     * The peer id is held in a field and also in the arguments Bundle, so a fragment recreated by
     * the system through the no-arg constructor restores it from the arguments.
     */
    public static CallRejectChatFragment getInstance(String interlocutorId) {
        CallRejectChatFragment instance = new CallRejectChatFragment();
        instance.interlocutorId = interlocutorId;
        Bundle args = new Bundle();
        args.putString(ARG_INTERLOCUTOR_ID, interlocutorId);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected View onCreateViewImpl(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes from the XML are not
        // applied.
        View view = inflater.inflate(R.layout.call_reject_chat_layout, null);

        messagesList = view.findViewById(R.id.messagesListView);
        messageET = view.findViewById(R.id.messageET);
        sendMessageBtn = view.findViewById(R.id.sendMessageBtn);

        return view;
    }

    public void hideSoftKeyboard() {
        // Hides the keyboard for the currently focused window and clears the field's focus.
        // Clearing focus fires the focus listener, which hides the send button.
        InputMethodManager inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(requireActivity().getCurrentFocus().getWindowToken(), 0);
        messageET.clearFocus();
    }

    @Override
    protected void onViewCreatedImpl(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreatedImpl(view, savedInstanceState);
        // Restores the peer id when the system recreated the fragment and only the arguments
        // survived.
        if (interlocutorId == null && getArguments() != null) {
            interlocutorId = getArguments().getString(ARG_INTERLOCUTOR_ID);
        }
        view.setOnTouchListener((v, event) -> {
            // Every ACTION_DOWN is consumed so it does not reach views behind the overlay; other
            // actions pass through.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (isEditTextFocused) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    isEditTextFocused = false;
                } else {
                    // The slide animation starts and the back stack is popped right away, so the
                    // pop does not wait for the 500 ms animation.
                    hideView(v);
                    requireActivity().getSupportFragmentManager().popBackStack();

                }
                return true;
            } else {
                return false;
            }
        });
        String[] rejectMessages = requireContext().getResources().getStringArray(R.array.reject_messages_array);

        messageET.setOnFocusChangeListener((v, isFocused) -> {
            if (isFocused) {
                // Pan mode shifts the window so the field stays visible above the keyboard.
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                sendMessageBtn.setVisibility(View.VISIBLE);
            } else
                sendMessageBtn.setVisibility(View.INVISIBLE);
        });
        messageET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit, including deleting back to empty, marks the keyboard as in use for the
                // next background touch.
                isEditTextFocused = true;
                if (s.length() == 0) {
                    sendMessageBtn.setImageResource(R.drawable.ic_cancel);
                    sendMessageBtn.setPadding(8, 8, 8, 8);
                    // The listener is replaced on every text change, so the button's action always
                    // matches the current text.
                    sendMessageBtn.setOnClickListener(v -> hideSoftKeyboard());
                } else {
                    sendMessageBtn.setImageResource(R.drawable.im_btn_send_msg_white);
                    sendMessageBtn.setPadding(0, 0, 0, 0);
                    sendMessageBtn.setOnClickListener(v -> {
                        String msgText = messageET.getText().toString();
                        // The peer id is mapped to its P2P chat id on each send, and the text is
                        // read when the button is clicked, not when the listener is set.
                        ChatManagerHelper.getMessageSender().sendTxtMessage(
                                ChatManagerHelper.getP2PChatIdByPeer(interlocutorId),
                                msgText,
                                false);
                        close();
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The starting action matches the empty-text case until the first edit replaces it.
        sendMessageBtn.setOnClickListener(v -> {
            hideSoftKeyboard();
        });

        adapter = new ArrayAdapter<>(//
                requireContext(), //
                R.layout.reject_message_item, //
                rejectMessages);

        messagesList.setAdapter(adapter);

        messagesList.setOnItemClickListener((parent, itemView, position, id) -> {
            // Sends the tapped canned reply from the adapter's array, then closes like a typed
            // reply.
            ChatManagerHelper.getMessageSender().sendTxtMessage(
                    ChatManagerHelper.getP2PChatIdByPeer(interlocutorId),
                    adapter.getItem(position),
                    false);
            close();
        });
    }

    private void hideView(View view) {
        // Moves the view down by its own height in 500 ms, and fillAfter keeps it in that end
        // position.
        TranslateAnimation anim = new TranslateAnimation(
                0.0f,
                0.0f,
                0.0f,
                view.getHeight());
        anim.setDuration(500);
        anim.setFillAfter(true);
        view.startAnimation(anim);
    }

    public void close() {
        // The host activity must be a Call, or the cast below throws ClassCastException.
        requireActivity().onBackPressed();
        ((Call) requireActivity()).hangupClick();
    }
}
