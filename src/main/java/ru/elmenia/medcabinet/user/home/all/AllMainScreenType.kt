/*
 * Kinds of list screen; one is passed to SelectFilialActivity when choosing a filial.
 */
package ru.elmenia.medcabinet.user.home.all

enum class AllMainScreenType {
    ALL_DOCTORS, ALL_DEPARTMENT, SELECT_DOCTOR, FILIAL_KEYS
}
