package ru.elmenia.medcabinet.doctor.documents

/** A file attached to the appointment's protocol, as the documents list shows it. */
data class Document(
    val id: String,
    val name: String
)
