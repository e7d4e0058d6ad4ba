package ru.elmenia.core.presentation.common

/**
 * Marker for presentation components
 */
interface PresentationComponent
