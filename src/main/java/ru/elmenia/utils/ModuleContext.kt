/*
 * Exposes a Koin module so that include can add nested modules to it.
 */
package ru.elmenia.utils

import org.koin.core.module.Module

interface ModuleContext {
    val module: Module
}
