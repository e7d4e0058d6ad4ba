/*
 * Fixes the bind holder's item type to HomeItem for home screen rows.
 */
package ru.elmenia.medcabinet.user.adapters.holder

import android.view.View

import ru.elmenia.common.models.HomeItem

abstract class HomeBindHolder(view: View) : BindHolder<HomeItem>(view)
