package ru.elmenia.medcabinet.user.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import ru.elmenia.common.asStringRes
import ru.elmenia.common.utils.extension.format
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.DetailDataItemBinding
import ru.elmenia.medcabinet.databinding.LayoutRegistrationCheckDialogBinding
import ru.elmenia.medcabinet.share.SharedCheckCode
import ru.elmenia.utils.getColorFromRes
import ru.elmenia.utils.viewbindingdelegate.FragmentViewBindingProperty
import ru.elmenia.utils.viewbindingdelegate.ViewBindingFactory

internal class RegistrationCheckDialogFragment: VariantsBaseDialogFragment() {

    companion object {
        fun getInstance(): RegistrationCheckDialogFragment {
            return newDialogInstance(
                creator = ::RegistrationCheckDialogFragment,
                title = R.string.confirmation.asStringRes(),
                positiveButtonText = R.string.registration_dialog_send_code.asStringRes(),
                negativeButtonText = R.string.cancel.asStringRes(),
            )
        }
    }

    private val contentViewBinding: LayoutRegistrationCheckDialogBinding by FragmentViewBindingProperty(
        object : ViewBindingFactory<Fragment, LayoutRegistrationCheckDialogBinding> {
            override fun createViewBinding(fragment: Fragment): LayoutRegistrationCheckDialogBinding {
                return LayoutRegistrationCheckDialogBinding.inflate(fragment.layoutInflater, null, false)
            }
        }
    )

    override fun createContent(): View {
        return contentViewBinding.root
    }

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        val sharedCheckCode = SharedCheckCode.getInstance(requireContext())
        // List order is the display order, since rows are appended one by one below.
        val userDataList: List<Pair<Int, String?>> = listOf(
            Pair(R.string.registration_check_dialog_login_title, sharedCheckCode.email),
            Pair(R.string.registration_check_dialog_last_name_title, sharedCheckCode.secondName),
            Pair(R.string.registration_check_dialog_first_name_title, sharedCheckCode.firstName),
            Pair(R.string.registration_check_dialog_pat_name_title, sharedCheckCode.thirdName),
            Pair(R.string.registration_check_dialog_birthday_title, sharedCheckCode.date.format(requireContext())),
            Pair(R.string.registration_check_dialog_snils_title, sharedCheckCode.snils)
        )
        // The colour is resolved once and reused for every row.
        val valueColor = requireContext().getColorFromRes(R.color.text_description)
        // only fields that have a value are shown
        userDataList.filter { it.second.isNullOrEmpty().not() }.forEach {
            // The container is passed so the row gets its layout params, but attaching is left to
            // the addView call below.
            val userDataViewBinding = DetailDataItemBinding.inflate(layoutInflater, contentViewBinding.content, false)
            userDataViewBinding.name.setText(it.first)
            // The filter has already dropped null and empty values, so every row shown has a
            // value.
            userDataViewBinding.value.setText(it.second)
            userDataViewBinding.value.setTextColor(valueColor)
            contentViewBinding.content.addView(userDataViewBinding.root)
        }
    }
}
