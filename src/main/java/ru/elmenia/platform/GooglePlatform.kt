/*
 * Gives Platform a fixed app ID and two store links built from that ID.
 */
package ru.elmenia.platform

internal object GooglePlatform : Platform {
    override val appId: String = "ru.elmenia.mcrusmed"
    override val marketAppLink: String = "market://details?id=$appId"
    override val marketWebLink: String = "https://play.google.com/store/apps/details?id=$appId"
}
