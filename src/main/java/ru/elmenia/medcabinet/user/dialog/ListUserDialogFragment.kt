/*
 * Shows an alert dialog that lists user actions from a parcelable model and reports the tapped
 * action to the hosting activity. showDialog puts the model into the fragment's arguments.
 * onCreateDialog reads it back and fills the title, optional subtitle and a recycler of actions.
 * onAttach casts the activity to OnActionClickListener, so the host must implement it. A tap
 * forwards the action name and the model's full action list, then dismisses.
 */
package ru.elmenia.medcabinet.user.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import ru.elmenia.common.models.ListDialogArgumentsModel
import ru.elmenia.common.models.UserActionModel
import ru.elmenia.common.utils.VerticalSpaceItemDecoration
import ru.elmenia.common.utils.extension.android.makeGone
import ru.elmenia.common.utils.extension.android.makeVisible
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.LayoutListUserDialogBinding
import ru.elmenia.medcabinet.user.adapters.UserActionsAdapter

class ListUserDialogFragment : DialogFragment(), UserActionsAdapter.OnUserActionClickListener {
    /**
     * Set in onAttach, before any click can reach onUserActionClick.
     */
    private lateinit var onActionClickListener: OnActionClickListener
    private lateinit var binding: LayoutListUserDialogBinding

    /**
     * The adapter gets this fragment as its click listener, so item taps come back through
     * onUserActionClick.
     */
    private val adapter = UserActionsAdapter(this)
    private val userActions = mutableListOf<UserActionModel>()
    private lateinit var argumentsModel: ListDialogArgumentsModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = LayoutListUserDialogBinding.inflate(LayoutInflater.from(context))
        val builder = AlertDialog.Builder(requireActivity())
        builder.setView(binding.root)
        val dialog = builder.create()

        // If the arguments or the model are absent, the dialog is returned with an empty list and
        // no title or close handler.
        arguments?.getParcelable<ListDialogArgumentsModel>(ARGUMENTS_MODEL)?.let { model ->
            argumentsModel = model
            setUserActions()
            initRecycler()
            handleSubtitle()

            binding.listUserTitle.setText(argumentsModel.dialogTitle)
            binding.close.setOnClickListener { dialog.dismiss() }
            // A transparent window background lets only the inflated layout's own drawing show.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        return dialog
    }

    private fun handleSubtitle() {
        // A null subtitle hides the view as gone, so it takes no space.
        if (argumentsModel.dialogSubtitle != null) {
            binding.listUserSubtitle.makeVisible()
            binding.listUserSubtitle.setText(argumentsModel.dialogSubtitle)
        } else {
            binding.listUserSubtitle.makeGone()
        }
    }

    private fun setUserActions() {
        // The model's actions are copied into the fragment's own list, which is then given to the
        // adapter.
        userActions.addAll(argumentsModel.actions)
        adapter.updateUserActions(userActions)
    }

    private fun initRecycler() {
        binding.listUserRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding.listUserRecycler.adapter = adapter
        // Item spacing comes from four dimension resources, read in pixels.
        binding.listUserRecycler.addItemDecoration(
            VerticalSpaceItemDecoration(
                resources.getDimensionPixelSize(R.dimen.default_margin),
                resources.getDimensionPixelSize(R.dimen.default_twenty),
                resources.getDimensionPixelSize(R.dimen.default_double_margin),
                resources.getDimensionPixelSize(R.dimen.default_margin)
            )
        )
    }

    override fun onUserActionClick(actionName: String) {
        // The whole action list from the model is passed along with the tapped name, not just the
        // matching item.
        onActionClickListener.onActionClick(actionName, argumentsModel.actions)
        dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The `as` cast throws a ClassCastException if the host activity does not implement
        // OnActionClickListener.
        onActionClickListener = activity as OnActionClickListener
    }

    companion object {
        private const val ARGUMENTS_MODEL = "ARGUMENTS_MODEL"

        fun showDialog(argumentsModel: ListDialogArgumentsModel, activity: AppCompatActivity) {
            val dialog = ListUserDialogFragment()
            val args = Bundle()
            args.putParcelable(ARGUMENTS_MODEL, argumentsModel)
            dialog.arguments = args
            // Shown under the fixed tag "custom_dialog" on the activity's fragment manager.
            dialog.show(activity.supportFragmentManager, "custom_dialog")
        }
    }

    interface OnActionClickListener {
        fun onActionClick(action: String, items: List<UserActionModel>)
    }
}
