/*
 * Summarises a specialisation filter as its count of selected ids and whether any specialisations
 * exist.
 */
package ru.elmenia.medcabinet.treat.list.presentation

import ru.elmenia.medcabinet.treat.list.entity.TreatPlaceSpecialisationsFilter

class TreatPlaceListViewModelSpecialisationsFilter {

  /**
   * Returns null when the filter or its ids are null, and three ids with an empty set give 3 to
   * false.
   */
  operator fun invoke(
    filter: TreatPlaceSpecialisationsFilter?,
    set: Set<Pair<Long, String>>,
  ): Pair<Int, Boolean>? = filter?.ids?.let {
    it.size to set.isNotEmpty()
  }
}
