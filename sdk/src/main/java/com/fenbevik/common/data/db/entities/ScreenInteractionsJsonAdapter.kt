/*
 * Converts ScreenInteractions to and from a JSON object with eight named properties using Moshi.
 * fromJson accepts keys in any order by matching them against a fixed options table, rejects
 * explicit JSON nulls, and records in a bitmask which properties appeared. If all eight appeared
 * it calls the primary constructor; otherwise it calls a defaults-filling constructor found by
 * reflection and cached across calls. toJson writes all eight properties in a fixed order. The
 * options order, the when branches and the mask bits must stay aligned.
 */
package com.fenbevik.common.data.db.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ScreenInteractionsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ScreenInteractions>() {
    /**
     * selectName returns a key's position in this list, so "id" at position 0 maps to mask bit 1,
     * and "index" at position 5 maps to bit 32.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "screen", "state",
        "elementId", "audio_translations_group_id", "index", "elementName", "screenMetadata")

    /**
     * One String adapter is shared by all seven string properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "index")

    /**
     * Volatile makes a constructor cached by one thread visible to the others; if two threads
     * race, both perform the same lookup and store equal results.
     */
    @Volatile
    private var constructorRef: Constructor<ScreenInteractions>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ScreenInteractions").append(')')
    }

    override fun fromJson(reader: JsonReader): ScreenInteractions {
        var id: String? = null
        var screen: String? = null
        var state: String? = null
        var elementId: String? = null
        var audioTranslationsGroupId: String? = null
        // index starts at 0 rather than null, so the defaults constructor, whose parameter is a
        // primitive int, never receives null when the key is absent.
        var index: Int? = 0
        var elementName: String? = null
        var screenMetadata: String? = null
        // A set bit marks a property missing from the JSON, so its default value is used.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // A key that is present with a JSON null value throws here instead of falling
                    // back to the default; only a key that is absent gets its default.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    // Clearing bit 0 records that id was supplied; each later branch clears its
                    // own power of two, up to 128 for screenMetadata.
                    mask = mask and (1.inv())
                }
                1 -> {
                    screen = stringAdapter.fromJson(reader)
                    if (screen == null) {
                        throw Util.unexpectedNull("screen", "screen", reader)
                    }
                    mask = mask and (2.inv())
                }
                2 -> {
                    state = stringAdapter.fromJson(reader)
                    if (state == null) {
                        throw Util.unexpectedNull("state", "state", reader)
                    }
                    mask = mask and (4.inv())
                }
                3 -> {
                    elementId = stringAdapter.fromJson(reader)
                    if (elementId == null) {
                        throw Util.unexpectedNull("elementId", "elementId", reader)
                    }
                    mask = mask and (8.inv())
                }
                4 -> {
                    audioTranslationsGroupId = stringAdapter.fromJson(reader)
                    if (audioTranslationsGroupId == null) {
                        throw Util.unexpectedNull("audio_translations_group_id",
                            "audio_translations_group_id", reader)
                    }
                    mask = mask and (16.inv())
                }
                5 -> {
                    index = intAdapter.fromJson(reader)
                    if (index == null) {
                        throw Util.unexpectedNull("index", "index", reader)
                    }
                    mask = mask and (32.inv())
                }
                6 -> {
                    elementName = stringAdapter.fromJson(reader)
                    if (elementName == null) {
                        throw Util.unexpectedNull("elementName", "elementName", reader)
                    }
                    mask = mask and (64.inv())
                }
                7 -> {
                    screenMetadata = stringAdapter.fromJson(reader)
                    if (screenMetadata == null) {
                        throw Util.unexpectedNull("screenMetadata", "screenMetadata", reader)
                    }
                    mask = mask and (128.inv())
                }
            }
        }
        // endObject runs before construction, so a malformed object fails before any instance is
        // built.
        reader.endObject()
        // -256 is -1 with bits 0 to 7 cleared, so every property was present and the primary
        // constructor can be called directly with no defaults applied.
        if (mask == -256) {
            return ScreenInteractions(id as String, screen as String, state as String, elementId as String,
                audioTranslationsGroupId as String, index!!, elementName as String, screenMetadata as String)
        }
        // Example: when only "index" is missing, bit 32 stays set, so mask is -256 | 32 = -224 and
        // the fast path above is skipped.
        var constructor = constructorRef
        if (constructor == null) {
            // This is the synthetic defaults constructor: the eight properties, then an int mask
            // telling it which defaults to apply, then the marker that keeps its signature apart
            // from the primary one.
            constructor = ScreenInteractions::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructor
        }
        // The mask is passed unchanged, and its set bits select which arguments the constructor
        // replaces with defaults; the trailing null fills the marker slot. Exceptions thrown by
        // the constructor arrive wrapped by reflection.
        return constructor!!.newInstance(id, screen, state, elementId, audioTranslationsGroupId,
            index, elementName, screenMetadata, mask, null)
    }

    /**
     * A null value is rejected because this adapter is not null-safe on its own. Every property is
     * written, so output read back by fromJson always takes the primary-constructor path.
     */
    override fun toJson(writer: JsonWriter, value: ScreenInteractions?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("screen")
        stringAdapter.toJson(writer, value.screen)
        writer.name("state")
        stringAdapter.toJson(writer, value.state)
        writer.name("elementId")
        stringAdapter.toJson(writer, value.elementId)
        writer.name("audio_translations_group_id")
        // The Kotlin property keeps the snake-case name, which is also used as the JSON key.
        stringAdapter.toJson(writer, value.audio_translations_group_id)
        writer.name("index")
        intAdapter.toJson(writer, value.index)
        writer.name("elementName")
        stringAdapter.toJson(writer, value.elementName)
        writer.name("screenMetadata")
        stringAdapter.toJson(writer, value.screenMetadata)
        writer.endObject()
    }
}
