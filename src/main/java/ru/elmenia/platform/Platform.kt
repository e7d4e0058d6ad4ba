package ru.elmenia.platform

/**
 * Implementation comes from getPlatform(), which returns GooglePlatform here.
 */
interface Platform {

    /**
     * ID приложения на платформе.
     */
    val appId: String

    /**
     * Ссылка "market:"-схемы на приложение на платформе.
     */
    val marketAppLink: String

    /**
     * Ссылка для перехода на web-страницу в магазине.
     */
    val marketWebLink: String
}
