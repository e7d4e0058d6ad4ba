/*
 * Holds an approval code, which defaults to 0, and an optional label and text.
 */
package ru.elmenia.domain.common.entity

data class ApprovalInfo(
	val code: Int = 0,
	val label: String?,
	val text: String?
)
