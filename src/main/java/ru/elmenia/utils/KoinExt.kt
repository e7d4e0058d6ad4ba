/*
 * Adds a nested-module step to the Koin DSL: include builds a separate module from the block and
 * adds it to the receiver's includes, and the ModuleContext variant forwards to its module.
 */
package ru.elmenia.utils

import org.koin.core.module.KoinDslMarker
import org.koin.core.module.Module
import org.koin.dsl.module

@KoinDslMarker
fun Module.include(createdAtStart: Boolean = false, moduleDeclaration: Module.() -> Unit) {
    includes(module(createdAtStart = createdAtStart, moduleDeclaration))
}

@KoinDslMarker
fun ModuleContext.include(createdAtStart: Boolean = false, moduleDeclaration: Module.() -> Unit) {
    module.include(createdAtStart = createdAtStart, moduleDeclaration)
}
