/*
 * Wraps a Koin module so that ModuleContext extension functions can register definitions into it.
 */
package ru.elmenia.data

import org.koin.core.module.Module
import ru.elmenia.utils.ModuleContext

internal class DataModuleContext(override val module: Module) : ModuleContext
