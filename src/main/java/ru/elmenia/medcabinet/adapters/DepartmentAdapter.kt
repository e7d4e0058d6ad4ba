/*
 * Binds a flat list of department header rows and specialization rows to a RecyclerView, picking
 * the holder kind from each item's subtype. Before calling a holder's bind with any payloads, the
 * adapter stores the current item in that holder. It calls unbind when the view is recycled, and
 * holders may read item only after their first bind.
 */
package ru.elmenia.medcabinet.adapters

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import ru.elmenia.medcabinet.databinding.ItemDataDepartmentBinding
import ru.elmenia.medcabinet.databinding.ListItemDateBinding
import ru.elmenia.medcabinet.user.adapters.holder.BindHolder

class DepartmentAdapter(
    private val onItemClick: (DepartmentListItem.Specialization) -> Unit,
    private val onItemInformationClick: (DepartmentListItem.Specialization) -> Unit,
    private val isPriceList: Boolean = false,
) : ListAdapter<DepartmentListItem, DepartmentAdapter.ItemViewHolder<DepartmentListItem>>(departmentItemDiffCallback()) {

    /**
     * The enum ordinal is the view type, so onCreateViewHolder must match on the same ordinals;
     * reordering ViewType keeps both sides in step.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is DepartmentListItem.Department -> ViewType.DEPARTMENT
            is DepartmentListItem.Specialization -> ViewType.SPECIALIZATION
        }.ordinal
    }

    /**
     * The casts widen each concrete holder to the adapter's generic holder type; they hold because
     * getItemViewType only sends a holder items of its own subtype.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<DepartmentListItem> {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ViewType.DEPARTMENT.ordinal -> DepartmentItemViewHolder(
                viewBinding = ListItemDateBinding.inflate(inflater, parent, false),
            ) as ItemViewHolder<DepartmentListItem>
            ViewType.SPECIALIZATION.ordinal -> SpecializationItemViewHolder(
                viewBinding = ItemDataDepartmentBinding.inflate(inflater, parent, false),
                onItemClick = onItemClick,
                onItemInformationClick = onItemInformationClick,
                isPriceList = isPriceList,
            ) as ItemViewHolder<DepartmentListItem>
            else -> throw IllegalStateException("Unknown viewType: $viewType")
        }
    }

    /**
     * The item is stored before bind, since bind and the holders' click listeners read it through
     * item.
     */
    override fun onBindViewHolder(holder: ItemViewHolder<DepartmentListItem>, position: Int, payloads: MutableList<Any>) {
        holder._item = getItem(position)
        holder.bind(payloads)
    }

    /**
     * All binding happens in the payloads overload, which RecyclerView calls; this one stays
     * empty.
     */
    override fun onBindViewHolder(holder: ItemViewHolder<DepartmentListItem>, position: Int) {}

    /**
     * Lets a holder drop work tied to its old row, such as a pending image load.
     */
    override fun onViewRecycled(holder: ItemViewHolder<DepartmentListItem>) {
        holder.unbind()
    }

    abstract class ItemViewHolder<I : DepartmentListItem>(itemView: View) : BindHolder<List<Any>>(itemView) {
        // Holds Uninitialized until the adapter binds an item
        internal var _item: Any = Uninitialized
        val item: I
            get() {
                // Reading item before the adapter has bound one throws IllegalArgumentException.
                require(_item !== Uninitialized) { "Item has not been set yet" }
                @Suppress("UNCHECKED_CAST")
                return _item as I
            }
        open fun unbind() {}
        val context: Context get() = itemView.context
        val resources: Resources get() = context.resources

        private object Uninitialized
    }

    enum class ViewType {
        DEPARTMENT,
        SPECIALIZATION,
    }
}
