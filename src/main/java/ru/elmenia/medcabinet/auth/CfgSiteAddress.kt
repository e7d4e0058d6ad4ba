/*
 * Holds a site address string in its own type; being an inline value class, it is usually
 * represented by the bare string at runtime.
 */
package ru.elmenia.medcabinet.auth

@JvmInline
internal value class CfgSiteAddress(val value: String)
