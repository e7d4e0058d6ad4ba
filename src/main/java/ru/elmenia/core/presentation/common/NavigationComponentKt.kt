/*
 * Builds the default host navigation container content view from a fixed layout resource.
 */
package ru.elmenia.core.presentation.common

import ru.elmenia.core.ui.LayoutContentView
import ru.elmenia.core.ui.layoutContent
import ru.elmenia.medcabinet.R

@ScreenNavigationDslMarker
fun defaultHostNavContentView(): LayoutContentView = layoutContent(R.layout.layout_default_host_nav_container)
