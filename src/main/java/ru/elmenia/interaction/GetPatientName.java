/*
 * Supplies a patient name for display; callers must handle null.
 */
package ru.elmenia.interaction;

import androidx.annotation.Nullable;

public interface GetPatientName {
    @Nullable
    String getPatientName();
}
