/*
 * Registers FaqApi in the data module as a single FaqApiDefault built with the HttpClient looked
 * up under the BASE_HTTP_CLIENT qualifier.
 */
@file:JvmName("FaqApiKt")

package ru.elmenia.data.api

import io.ktor.client.HttpClient
import ru.elmenia.data.DataModuleContext
import ru.elmenia.data.core.BASE_HTTP_CLIENT
import ru.elmenia.utils.include

private const val URL_GET_FAQS = "/faqs"

internal fun DataModuleContext.faqApiDefaultModule() = include {
    single<FaqApi> {
        FaqApiDefault(get<HttpClient>(BASE_HTTP_CLIENT))
    }
}
