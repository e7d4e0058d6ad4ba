/*
 * Builds explicit Intents that target a reified class, and checks runtime permissions.
 */
@file:JvmName("ContextExtKt")

package ru.elmenia.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat

/**
 * Stops at the first permission that is not granted; with no permissions given, it returns true.
 */
fun Context.hasPermissions(vararg permissions: String): Boolean {
  permissions.forEach {
    if (ActivityCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED) return false
  }
  return true
}

inline fun <reified T> Context.intent(): Intent = Intent(this, T::class.java)

inline fun <reified T> Context.intent(setupBlock: Intent.() -> Unit): Intent {
  val intent = Intent(this, T::class.java)
  intent.setupBlock()
  return intent
}


/**
 * The setup block runs before startActivity, so any extras and flags it sets are part of the
 * launched Intent.
 */
inline fun <reified T> Context.startActivity(setupIntent: Intent.() -> Unit = {}) {
  val intent = Intent(this, T::class.java)
  intent.setupIntent()
  startActivity(intent)
}
