/*
 * Adds an extension wrapping any non-null value in ListItem.NotDataPart.
 */
@file:JvmName("ListItemKt")

package ru.elmenia.common.adapter.item

fun <T : Any> T.asNotDataPart(): ListItem.NotDataPart<T> = ListItem.NotDataPart(this)
