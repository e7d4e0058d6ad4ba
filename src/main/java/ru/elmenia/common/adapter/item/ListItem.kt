package ru.elmenia.common.adapter.item

interface ListItem {
    val id: Any
    val contentHash: Int

    /**
     * Оборачивает переданное значение в класс, явно показывающий, что отображаемый список не должен использовать это
     * значение при вычислении различий между старым и новым списками.
     */
    class NotDataPart<T : Any>(val value: T) {

        /**
         * Every wrapper equals every other and hashes to 0, so a wrapped field drops out of a data
         * class's equals and hashCode.
         */
        override fun equals(other: Any?): Boolean {
            return other is NotDataPart<*>
        }

        override fun hashCode(): Int {
            return 0
        }

        override fun toString(): String {
            return "NotDataPart(value=$value)"
        }
    }
}
