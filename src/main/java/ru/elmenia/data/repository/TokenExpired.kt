package ru.elmenia.data.repository

import ru.elmenia.common.entity.AppFailure

/**
 * A single instance, so every use in this module shares one failure value.
 */
internal object TokenExpired : AppFailure.FeatureFailure
