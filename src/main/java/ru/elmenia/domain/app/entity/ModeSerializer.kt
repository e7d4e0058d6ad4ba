/*
 * Maps the update mode to and from its integer key for kotlinx.serialization. Decoding scans the
 * entries for a matching key, and encoding writes the key only for non-null values.
 */
package ru.elmenia.domain.app.entity

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.nullable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ModeSerializer : KSerializer<AppUpdatesInfo.Mode?> {
    /**
     * The descriptor is an enum kind marked nullable, matching the nullable Mode type this
     * serializer handles.
     */
    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    override val descriptor: SerialDescriptor = buildSerialDescriptor(
        "AppUpdatesInfo.Mode", SerialKind.ENUM
    ).nullable

    // Modes are sent as their integer key; an unknown key yields null
    override fun deserialize(decoder: Decoder): AppUpdatesInfo.Mode? {
        val key = decoder.decodeInt()
        // For example, key 2 gives REQUIRED_UPDATE, while key 5 gives null.
        return AppUpdatesInfo.Mode.entries.firstOrNull { it.key == key }
    }

    override fun serialize(encoder: Encoder, value: AppUpdatesInfo.Mode?) {
        // A null mode returns before anything is encoded.
        value ?: return
        encoder.encodeInt(value.key)
    }
}
