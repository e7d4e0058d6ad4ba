/*
 * Turns one combined snapshot of page contents into a list that keeps the array order.
 */
package ru.elmenia.medcabinet.user.profile.presentation

class PagesCombineTransform {
    suspend operator fun invoke(values: Array<PageContent>): List<PageContent> {
        return values.asList()
    }
}
