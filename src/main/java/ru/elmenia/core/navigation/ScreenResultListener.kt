package ru.elmenia.core.navigation

/**
 * A fun interface, so a lambda can serve as the listener.
 */
fun interface ScreenResultListener {

    /*
    * Возвращает true, если результат обработан и дальше по слушателям не передаётся
    * */
    fun onScreenResult(requestCode: String, result: ScreenResult): Boolean

}
