package ru.elmenia.data.repository

import ru.elmenia.common.entity.AppFailure

/**
 * Private to this file and a single instance, so every use here shares one failure value.
 */
private object TokenExpired : AppFailure.FeatureFailure
