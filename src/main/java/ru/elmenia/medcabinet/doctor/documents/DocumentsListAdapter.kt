/*
 * Shows Document entries in a RecyclerView, one item_document row each, and passes the tapped
 * row's document id to the view or delete callback. The whole list is swapped through setList,
 * which rebinds every row.
 */
package ru.elmenia.medcabinet.doctor.documents

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.elmenia.common.utils.extension.android.makeVisibleOrGone
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.share.SchedApplication

class DocumentsListAdapter(
    private var listFiles: List<Document>,
    val onClickView: (String) -> Unit,
    val onClickDelete: (String) -> Unit
) : RecyclerView.Adapter<DocumentsListAdapter.ViewHolder>() {

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val name: TextView = view.findViewById(R.id.textNameFile)
        private val view: TextView = view.findViewById(R.id.btnView)
        private val delete: TextView = view.findViewById(R.id.btnDelete)

        fun setData(doc: Document?) {
            // A null document leaves the row with its previous text and listeners.
            doc ?: return

            name.text = doc.name
            view.setOnClickListener { onClickView.invoke(doc.id) }
            // The delete button is hidden for employee profiles
            delete.makeVisibleOrGone(!(itemView.context.applicationContext as SchedApplication).controller.activeProfile.isEmployee)
            // Visibility is recomputed on each bind from the application's active profile, so a
            // profile change shows only on rebinding.
            delete.setOnClickListener { onClickDelete.invoke(doc.id) }
        }
    }

    fun setList(newListFiles: List<Document>) {
        listFiles = newListFiles
        // Rebinds all rows with no per-item diffing.
        notifyDataSetChanged()}

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ) : ViewHolder  {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_document, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        viewHolder: ViewHolder,
        position: Int
    ) {
        // getOrNull yields null instead of throwing when the position is past the list's end.
        viewHolder.setData(listFiles.getOrNull(position))
    }

    override fun getItemCount(): Int {
        return listFiles.size
    }
  }
