/*
 * Contract for obtaining or discarding a LocalCicerone keyed by container tag.
 */
package ru.elmenia.core.navigation

interface LocalCiceroneHolder {

    fun getOrCreate(containerTag: String): LocalCicerone

    fun remove(containerTag: String)

}
