/*
 * Sets the arm type field of the form state to the chosen id.
 */
package ru.elmenia.medcabinet.tonometer.measurement.manual.presentation

internal class ArmTypeSelectedFieldUpdate(
    private val id: Long,
) : (TonometerManualMeasurementViewModel.FieldState<Int>) -> TonometerManualMeasurementViewModel.FieldState<Int> {

    override operator fun invoke(
        it: TonometerManualMeasurementViewModel.FieldState<Int>,
    ): TonometerManualMeasurementViewModel.FieldState<Int> {
        // The id is narrowed with toInt for copy's first parameter, and error is set to null
        // alongside it.
        return it.copy(id.toInt(), error = null)
    }
}
