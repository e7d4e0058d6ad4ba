package ru.elmenia.medframework;

/**
 * Обновление токена доступа, когда сервер ответил 401.
 */
public interface RefreshToken {
    void refreshToken();
}
