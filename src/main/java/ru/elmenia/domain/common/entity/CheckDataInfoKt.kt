/*
 * Converts between CustomCheckData and CheckDataInfo in both directions, copying the code, text
 * and label fields one by one.
 */
package ru.elmenia.domain.common.entity

import ru.elmenia.custom.CustomCheckData

fun CustomCheckData.toCheckDataInfo() = CheckDataInfo(
		checkCode,
		checkText,
		checkLabel
)

fun CheckDataInfo.toCustomCheckData() = CustomCheckData().also { data ->
	data.checkCode = code
	data.checkText = text
	data.checkLabel = label
}
