/*
 * Declares an empty singleton object named args with no members.
 */
package ru.elmenia.utils

public object args
