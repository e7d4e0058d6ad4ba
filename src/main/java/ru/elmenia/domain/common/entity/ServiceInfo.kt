package ru.elmenia.domain.common.entity

/**
 * Информация об услуге
 */
data class ServiceInfo(
        /**
         * ИД услуги
         */
        val id: Long,

        /**
         * Наименование услуги
         */
        val name: String,

        /**
         * Количество услуг
         */
        val count: Int,

        /**
         * ИД согласования услуги
         */
        val approveId: Long?,

        /**
         * Состояние согласования услуги
         */
        val approveState: Int,

        /**
         * Наименование статуса согласования
         */
        val approveStateName: String?,

        /**
         * Номер и название согласовательного документа
         */
        val approveSchName: String?,

        /**
         * Количество согласованных услуг
         */
        val approveCount: Int
)
