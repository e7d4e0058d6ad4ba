/*
 * Wraps a Koin Module so that it satisfies the ModuleContext interface used by the domain
 * registration functions.
 */
package ru.elmenia.domain

import org.koin.core.module.Module
import ru.elmenia.utils.ModuleContext

class DomainModuleContext(override val module: Module) : ModuleContext
