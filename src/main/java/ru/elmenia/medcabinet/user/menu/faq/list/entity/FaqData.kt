/*
 * Lets one FAQ list item carry either a FAQ element or a section.
 */
package ru.elmenia.medcabinet.user.menu.faq.list.entity

import ru.elmenia.domain.faq.entity.FaqsInfo

sealed class FaqData {

    data class Element(val element: FaqsInfo.FaqElement) : FaqData()

    data class Section(val section: FaqsInfo.FaqSection) : FaqData()

}
