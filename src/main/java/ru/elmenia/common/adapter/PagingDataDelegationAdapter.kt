/*
 * Lets a Paging adapter render its items through an adapter-delegates manager, with every
 * RecyclerView callback forwarded to that manager. The manager is handed the adapter's current
 * snapshot rather than a separate list, so its positions match adapter positions. Delegates come
 * either as a ready manager or as a vararg list that is registered into a new manager.
 */
package ru.elmenia.common.adapter

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

open class PagingDataDelegationAdapter<T: Any> (
    diffCallback: DiffUtil.ItemCallback<T>,
    protected val delegatesManager: AdapterDelegatesManager<List<T>>,
    mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    workerDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : PagingDataAdapter<T, RecyclerView.ViewHolder>(diffCallback, mainDispatcher, workerDispatcher) {

    /**
     * Builds an empty manager with the default main and worker dispatchers, then registers the
     * delegates in argument order, so their view types follow that order.
     */
    constructor(
        diffCallback: DiffUtil.ItemCallback<T>,
        vararg delegates: AdapterDelegate<List<T>>,
    ) : this(
            diffCallback = diffCallback,
            delegatesManager = AdapterDelegatesManager(),
        ) {
        for (delegate in delegates) {
            delegatesManager.addDelegate(delegate)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegatesManager.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Accessing the item notifies the pager which position is being displayed
        getItem(position)
        // The full bind passes null payloads, so delegates bind from scratch.
        delegatesManager.onBindViewHolder(currentItems(), position, holder, null)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // The same position access as in the full bind keeps paging informed. The payloads then
        // let the delegate do a partial bind.
        getItem(position)
        delegatesManager.onBindViewHolder(currentItems(), position, holder, payloads)
    }

    override fun getItemViewType(position: Int): Int {
        // The view type comes from whichever delegate claims the snapshot entry at this position,
        // and a placeholder entry there is null.
        return delegatesManager.getItemViewType(currentItems(), position)
    }

    // The snapshot includes placeholder entries (as null), so it is indexed by adapter position.
    @Suppress("UNCHECKED_CAST")
    private fun currentItems(): List<T> = snapshot() as List<T>

    /**
     * The remaining lifecycle callbacks go straight to the manager, which routes them by the
     * holder's view type.
     */
    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        return delegatesManager.onFailedToRecycleView(holder)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        delegatesManager.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        delegatesManager.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        delegatesManager.onViewRecycled(holder)
    }
}
