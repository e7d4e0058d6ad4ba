/*
 * Base view holder whose subclasses fill their views from one item of type T.
 */
package ru.elmenia.medcabinet.user.adapters.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BindHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: T)
}
