/*
 * Default style resource that LoginCardButton passes when reading its attributes.
 */
@file:JvmName("LoginCardButtonKt")

package ru.elmenia.medcabinet.auth.login.view

import ru.elmenia.medcabinet.R

internal val DEF_STYLE_RES = R.style.Widget_CardView_LoginCardButton
