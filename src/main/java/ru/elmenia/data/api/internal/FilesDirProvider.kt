/*
 * Single-method functional interface that returns a files directory as a File when invoked.
 */
package ru.elmenia.data.api.internal

import java.io.File

fun interface FilesDirProvider : () -> File
