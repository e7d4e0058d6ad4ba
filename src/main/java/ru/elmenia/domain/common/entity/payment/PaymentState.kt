package ru.elmenia.domain.common.entity.payment

/**
 * Состояние платежа
 */
enum class PaymentState(val code: Int) {
    /**
     * Не оплачено
     */
    NOT_PAYED(0),

    /**
     * В процессе
     */
    IN_PROGRESS(1),

    /**
     * Оплачено
     */
    PAYED(2)
}
