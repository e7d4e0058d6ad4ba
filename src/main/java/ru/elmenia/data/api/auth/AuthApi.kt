/*
 * Empty marker interface for the auth API, with no members declared.
 */
package ru.elmenia.data.api.auth

interface AuthApi
