/*
 * Turns the use case's suspend invoke into a cold flow that emits one result each time it is
 * collected.
 */
@file:JvmName("GetApiVersionUseCaseKt")

package ru.elmenia.domain.app.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

fun GetApiVersionUseCase.asFlow(): Flow<Int> = (this::invoke).asFlow()
