package ru.elmenia.common.adapter.item

/**
 * Позволяет настроить Payload для RecyclerView при поступлении новых данных, если объект старого списка изменил
 * состояние.
 */
interface PayloadableItem<T : ListItem> : ListItem {

    /**
     * Сравнивает данный объект с [newItem] из нового списка и определяет, какое состояние изменилось.
     */
    fun getChangePayload(newItem: T): Any?
}
