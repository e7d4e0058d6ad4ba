/*
 * Names client identifiers ClientCode, a plain String alias with no checks.
 */
package ru.elmenia.domain.client.repository

typealias ClientCode = String
