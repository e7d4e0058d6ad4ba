package ru.elmenia.interaction;

/**
 * Which tabs of the bottom navigation are shown.
 */
public interface BottomNavigationPermission {
    boolean isVisibleNavSchedule();

    boolean isVisibleNavMedcard();

    boolean isVisibleNavPayments();
}
