/*
 * Memberless marker; any type implementing it makes isReloadable return true.
 */
package ru.elmenia.common.entity

interface ReloadableFailureMarker
