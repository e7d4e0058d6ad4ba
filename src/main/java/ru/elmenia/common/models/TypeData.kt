package ru.elmenia.common.models

/**
 * Тип данных строки главного экрана и результатов поиска. [searchValueParam] — тип записи в
 * универсальном поиске и в избранном (RECTYPE); у типов без поиска — null.
 */
enum class TypeData(val searchValueParam: Int?) {
    FILIALS(1),
    FILIALS_COSTIL(1),
    DEPARTAMENTS(4),
    DOCTORS(9),
    HOME_DOCTORS(9),
    SERVICE(31),
    OFFERS(31),
    DIRECION(null),
    COMMUNICATIONS(null)
}
