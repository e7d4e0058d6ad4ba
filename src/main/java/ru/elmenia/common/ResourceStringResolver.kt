/*
 * A contract for turning a ResourcesString into displayable text.
 */
package ru.elmenia.common

interface ResourceStringResolver {
    fun resolve(resourcesString: ResourcesString): CharSequence
}
