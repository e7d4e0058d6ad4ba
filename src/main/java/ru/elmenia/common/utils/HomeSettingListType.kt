/*
 * Enumerates setting types, each with a key string in prefsName and a blocked flag. blocked
 * defaults to false, and no constant sets it to true.
 */
package ru.elmenia.common.utils

enum class HomeSettingListType(val prefsName: String,  val blocked: Boolean = false) {
    FAVORITE("HOME_SETTING_TYPE_FAVIRITE"),
    FILIALS("HOME_SETTING_TYPE_FILIALS",false),
    DEPARTAMENTS("HOME_SETTING_TYPE_DEPARTAMENTS"),
    DOCTORS("HOME_SETTING_TYPE_DOCTORS"),
    DIRECTIONS("HOME_SETTING_TYPE_DIRECTIONS"),
    CALL_DOCTOR("HOME_SETTING_TYPE_CALL_DOCTOR"),
    MAKE_APPOINTMENT("HOME_SETTING_TYPE_MAKE_APPOINTMENT",false),
    NEAREST_FILIALS("HOME_SETTING_NEAREST_FILIALS",false),
    MY_FILIALS("HOME_SETTING_MY_FILIALS",false)
}
