package ru.elmenia.interaction

import ru.elmenia.protocol.OAuthRequest

/**
 * Feature flags read from the permissions of the current OAuth source. In AppPermissionsImpl, a
 * missing source makes every check false except universal search, which then defaults to true.
 * isSmsAuthAvailable is true when either SMS variant is granted.
 */
interface AppPermission {
    // универсальный поиск
    fun isUniversalSearchVisible(): Boolean
    // Поиск страницы по городам
    fun isSearchTown(): Boolean
    // Показывать блок "Мои врачи"
    fun isEnableMyDoctors(): Boolean
    // Использовать гео локацию
    fun isEnableGeoLocation(): Boolean
    // Запись на прием из карточки
    fun isFilialReservation(): Boolean
    fun isFilialFeedback(): Boolean
    fun isAmbPrescriptions(): Boolean
    // СМС аутентификация по номеру телефона
    fun isSmsAuthPhoneOnly(): Boolean
    // СМС аутентификация по номеру телефона + ФИО + ДР
    fun isSmsAuthPhoneAndFioBdate(): Boolean
    // СМС аутентификация
    fun isSmsAuthAvailable(): Boolean = isSmsAuthPhoneOnly() || isSmsAuthPhoneAndFioBdate()
    // Разрешить заполнять e-mail для recept
    fun isAllowAnyEmails(): Boolean
    // Запись на прием
    fun isReservation(): Boolean
    // История болезни
    fun isCaseHistory(): Boolean
    // Платежи
    fun isPayments(): Boolean
    // Направления
    fun isReferrals(): Boolean
    // Домашние вызовы врачей
    fun isDoctorHomeCall(): Boolean
    // Обратная связь
    fun isFeedback(): Boolean
    // Специализации
    fun isSpecialization(): Boolean
    // Показывать сотрудника
    fun isEnableEmployee(): Boolean
    // Проверка произвольного разрешения по имени
    fun checkPermission(permission: String): Boolean
    // Устанавливает источник пермишнов
    fun setSource(oAuth: OAuthRequest?)
}
