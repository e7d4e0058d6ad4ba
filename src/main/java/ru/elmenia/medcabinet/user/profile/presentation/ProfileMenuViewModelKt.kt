/*
 * Turns profile data into view state: pages with non-empty content become the available tabs,
 * non-empty item lists gain a header, and client info becomes a short patient record.
 * toShortPatientInfo picks the avatar through resolveAvatarRes, which relies on getAge.
 */
@file:JvmName("ProfileMenuViewModelKt")

package ru.elmenia.medcabinet.user.profile.presentation

import java.util.Calendar
import java.util.Date

import ru.elmenia.common.ResourcesString
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.user.profile.entity.ProfileMenuItem
import ru.elmenia.medcabinet.user.profile.presentation.ProfileMenuViewModel.PageTab
import ru.elmenia.medcabinet.user.profile.presentation.ProfileMenuViewModel.ShortPatientInfo
import ru.elmenia.protocol.CustomAuthRequest.ClientMainInfo
import ru.elmenia.utils.takeIfNotBlank
import ru.elmenia.utils.withHeader

/**
 * toSet merges any pages that share a tab.
 */
internal fun List<PageContent>.toAvailableTabs(): Set<PageTab> =
	mapNotNull { page -> page.tab.takeIf { page.content.isNotEmpty() } }.toSet()

/**
 * The header lambda is called only for a non-empty list, so an empty list comes back unchanged.
 */
internal fun List<ListItem>.contentWithHeader(
	header: () -> ResourcesString,
): List<ListItem> =
	if (isNotEmpty()) withHeader(ProfileMenuItem.Header(header())) else this

internal fun ClientMainInfo.toShortPatientInfo(): ShortPatientInfo {
	val fullName: String = pName
	// A gendered drawable comes with no text; otherwise the named background shows the titlecased
	// first letter of pName, or no text if the name is null or empty.
	val avatar = resolveAvatarRes()?.let { it to null } ?: (pName?.firstOrNull()?.titlecaseChar()?.toString()
		?.let { R.drawable.bg_named_avatar to it } ?: (R.drawable.bg_named_avatar to null))
	return ShortPatientInfo(
		fullName,
		avatar,
		pMail.takeIfNotBlank(),
		pPhone.takeIfNotBlank(),
	)
}

/**
 * Gives null when gender is null, zero or negative, when the age is unknown, or when gender is
 * neither 1 nor 2.
 */
private fun ClientMainInfo.resolveAvatarRes(): Int? =
	gender
		?.takeIf { it > 0 }
		?.let { gender ->
			val age = getAge() ?: return@let null
			val isYoung = age < 18
			when (gender) {
				1 -> if (isYoung) R.drawable.ic_avatar_boy else R.drawable.ic_avatar_man

				2 -> if (isYoung) R.drawable.ic_avatar_girl else R.drawable.ic_avatar_woman
				else -> null
			}
		}

private fun ClientMainInfo.getAge(): Int? =
	bDate?.let { date ->
		val birthDate = Calendar.getInstance().apply { time = date }
		val now = Calendar.getInstance().apply { time = Date() }
		var age = now.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR)
		// Takes off one year if this year's birthday has not come yet: born on day 15 of the
		// current month, 14 years ago, and today is day 14, so the age is 13.
		if (birthDate.get(Calendar.MONTH) > now.get(Calendar.MONTH) ||
			(birthDate.get(Calendar.MONTH) == now.get(Calendar.MONTH) &&
				birthDate.get(Calendar.DAY_OF_MONTH) > now.get(Calendar.DAY_OF_MONTH))
		) {
			age--
		}
		age
	}
