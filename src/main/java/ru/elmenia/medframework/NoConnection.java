package ru.elmenia.medframework;

/**
 * Проверка доступа в интернет и реакция на его отсутствие при ошибке запроса.
 */
public interface NoConnection {
    boolean checkInternetConnection();

    void onConnectionError();
}
