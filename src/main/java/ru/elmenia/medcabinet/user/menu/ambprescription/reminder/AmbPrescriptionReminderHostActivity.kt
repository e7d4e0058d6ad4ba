/*
 * Hosts the navigation flow for a reminder tied to an ambulatory prescription. A caller builds the
 * launch intent with createIntent. When the navigation component is first created, it reads those
 * extras back and starts on either the edit screen or the details screen. Layout creation and
 * clearing are delegated to a default host content view.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.reminder

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup

import ru.elmenia.core.presentation.activity.BaseSessionAppActivity
import ru.elmenia.core.presentation.activity.component.hostNavigationComponent
import ru.elmenia.core.presentation.common.NavigationComponent
import ru.elmenia.core.presentation.common.defaultHostNavContentView
import ru.elmenia.core.ui.LayoutContentView
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.medcabinet.user.menu.ambprescription.api.AmbPrescriptionReminderScreen

/**
 * These keys link createIntent, which writes them, to the navigation lambda and getPeriod, which
 * read them, so both sides must use the same names.
 */
private const val EXTRA_PERIOD = "AmbPrescriptionReminderHostActivity.EXTRA_PERIOD"
private const val EXTRA_STAT_REF_ID = "AmbPrescriptionReminderHostActivity.EXTRA_STAT_REF_ID"
private const val EXTRA_REF_TEXT = "AmbPrescriptionReminderHostActivity.EXTRA_REF_TEXT"
private const val EXTRA_EDIT_MODE = "AmbPrescriptionReminderHostActivity.EXTRA_EDIT_MODE"

/**
 * Хост-активити напоминания на амбулаторное назначение
 */
class AmbPrescriptionReminderHostActivity : BaseSessionAppActivity(), LayoutContentView {

  private val contentView: LayoutContentView = defaultHostNavContentView()

  override val navigation: NavigationComponent by hostNavigationComponent {
    // Creation throws if the extras, the text or the period are absent. A missing id reads as 0,
    // and a missing edit flag reads as false, which selects Details.
    intent.extras!!.run {
      when (getBoolean(EXTRA_EDIT_MODE)) {
        true -> AmbPrescriptionReminderScreen.Edit(getLong(EXTRA_STAT_REF_ID), getString(EXTRA_REF_TEXT)!!, getPeriod()!!)
        else -> AmbPrescriptionReminderScreen.Details(getLong(EXTRA_STAT_REF_ID), getString(EXTRA_REF_TEXT)!!, getPeriod()!!)
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The safe call skips hiding when no action bar is set.
    supportActionBar?.hide()
  }

  override val layoutId: Int get() = contentView.layoutId

  override fun getOrCreateContentView(layoutInflater: LayoutInflater, parent: ViewGroup?) =
    contentView.getOrCreateContentView(layoutInflater, parent)

  override fun onClearContentView() = contentView.onClearContentView()

  /**
   * API 34 and above use the typed overload. Older versions fall back to the untyped read with a
   * safe cast, which yields null for a value of another type, and that null then fails the
   * non-null assertion in the navigation lambda.
   */
  private fun Bundle.getPeriod(): PeriodRange? = when {
    Build.VERSION.SDK_INT > 33 -> getParcelable(EXTRA_PERIOD, PeriodRange::class.java)
    else -> getParcelable<Parcelable>(EXTRA_PERIOD) as? PeriodRange
  }

  companion object {

    /**
     * Создание интента запуска активити
     *
     * @param context контекст
     * @param statRefId Key ambulatory prescription
     * @param refText Ambulatory prescription description
     * @param period период назначения
     * @param editMode открыть сразу редактирование напоминания
     */
    fun createIntent(
      context: Context,
      statRefId: Long,
      refText: String,
      period: PeriodRange,
      editMode: Boolean,
    ): Intent = Intent(context, AmbPrescriptionReminderHostActivity::class.java).apply {
      // The id and edit flag are primitives and the period is stored as a Parcelable, matching the
      // getLong, getBoolean and getParcelable reads above.
      putExtra(EXTRA_STAT_REF_ID, statRefId)
      putExtra(EXTRA_REF_TEXT, refText)
      putExtra(EXTRA_PERIOD, period)
      putExtra(EXTRA_EDIT_MODE, editMode)
    }
  }
}
