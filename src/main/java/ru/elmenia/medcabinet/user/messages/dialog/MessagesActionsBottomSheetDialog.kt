/*
 * Bottom sheet that offers a single message action kept in the fragment's arguments. Tapping the
 * action's text hands that action to the parent fragment through OnMessagesActionListener, then
 * closes the sheet. Build it with newInstance so the action is set.
 */
package ru.elmenia.medcabinet.user.messages.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.elmenia.medcabinet.R
import ru.elmenia.protocol.message.ClientMessagesCheckRequest
import ru.elmenia.utils.args
import ru.elmenia.utils.valueNonNull

/**
 * Offers the given message action; the choice goes to the parent fragment.
 */
class MessagesActionsBottomSheetDialog : BottomSheetDialogFragment(R.layout.dialog_messages_actions) {

    interface OnMessagesActionListener {
        fun onMessagesAction(action: ClientMessagesCheckRequest.Action)
    }

    /**
     * Read from the arguments when the user taps, so it must be set by newInstance before the
     * sheet is shown.
     */
    private var action: ClientMessagesCheckRequest.Action by args.valueNonNull()

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tvMessagesAction).setOnClickListener {
            (parentFragment as? OnMessagesActionListener)?.onMessagesAction(action)
            dismiss()
        }
    }

    companion object {
        fun newInstance(action: ClientMessagesCheckRequest.Action) =
            MessagesActionsBottomSheetDialog().apply {
                this.action = action
            }
    }
}
