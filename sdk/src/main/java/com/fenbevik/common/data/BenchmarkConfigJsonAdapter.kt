/*
 * Converts BenchmarkConfig to and from JSON with Moshi's streaming reader and writer. Reading
 * walks the object once, matching each key by its position in a fixed name table, decoding it with
 * one shared Boolean adapter and clearing that field's bit in an int mask. After the object ends,
 * the mask picks the constructor: if all seven keys were seen, the plain constructor is used;
 * otherwise a reflected default-arguments constructor fills the absent fields from the class
 * defaults. Writing always emits all seven keys in the same order.
 */
package com.fenbevik.common.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BenchmarkConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BenchmarkConfig>() {
    /**
     * Order matters: selectName returns the index of the matched key here, and each index is both
     * the branch number in fromJson and the bit cleared in the mask.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "assistant_show",
            "download_speed_avg",
            "first_start",
            "sync_call",
            "fenbevik_init",
            "up_speed",
            "down_speed",
        )
    /**
     * One Boolean adapter serves all seven fields, since every field is a primitive Boolean.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType,
            emptySet(),
            "assistantShow",
        )

    @Volatile
    private var constructorRef: Constructor<BenchmarkConfig>? = null

    override fun toString(): String =
        buildString(
            capacity = 37,
        ) {
            append("GeneratedJsonAdapter(")
            append("BenchmarkConfig")
            append(')')
        }

    override fun fromJson(reader: JsonReader): BenchmarkConfig {
        // These false values are placeholders; a field whose key never appears gets its class
        // default instead, because its mask bit stays set.
        var assistantShow: Boolean = false
        var downloadSpeedAvg: Boolean = false
        var firstStart: Boolean = false
        var syncCall: Boolean = false
        var fenbevikInit: Boolean = false
        var upSpeed: Boolean = false
        var downSpeed: Boolean = false
        // -1 sets every bit; bit n stands for the nth key in options and is cleared once that key
        // is read.
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole value, so extra fields in
                    // the JSON are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null fails here with a JsonDataException naming both the
                    // property and the JSON key, even though the class has a default.
                    assistantShow =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "assistantShow",
                                "assistant_show",
                                reader,
                            )
                    // Clears bit 0; a repeated key clears the same bit again, and the later value
                    // wins.
                    mask1 = mask1 and 0xfffffffe.toInt()
                }

                1 -> {
                    downloadSpeedAvg =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "downloadSpeedAvg",
                                "download_speed_avg",
                                reader,
                            )
                    mask1 = mask1 and 0xfffffffd.toInt()
                }

                2 -> {
                    firstStart =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "firstStart",
                                "first_start",
                                reader,
                            )
                    mask1 = mask1 and 0xfffffffb.toInt()
                }

                3 -> {
                    syncCall =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "syncCall",
                                "sync_call",
                                reader,
                            )
                    mask1 = mask1 and 0xfffffff7.toInt()
                }

                4 -> {
                    fenbevikInit =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "fenbevikInit",
                                "fenbevik_init",
                                reader,
                            )
                    mask1 = mask1 and 0xffffffef.toInt()
                }

                5 -> {
                    upSpeed =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "upSpeed",
                                "up_speed",
                                reader,
                            )
                    mask1 = mask1 and 0xffffffdf.toInt()
                }

                6 -> {
                    downSpeed =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "downSpeed",
                                "down_speed",
                                reader,
                            )
                    mask1 = mask1 and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 is -1 with the low seven bits cleared, meaning every key was present.
        // Example: JSON with only first_start leaves mask1 at 0xfffffffb, which fails this test
        // and takes the reflective path.
        if (mask1 == 0xffffff80.toInt()) {
            // Non-null value for all parameters 'assistantShow'..'downSpeed'
            @Suppress("UNCHECKED_CAST")
            return BenchmarkConfig(
                assistantShow = assistantShow,
                downloadSpeedAvg = downloadSpeedAvg,
                firstStart = firstStart,
                syncCall = syncCall,
                fenbevikInit = fenbevikInit,
                upSpeed = upSpeed,
                downSpeed = downSpeed,
            )
        } else {
            // The default-arguments constructor Kotlin adds takes the seven values, the mask and a
            // marker; each set mask bit tells it to ignore the passed value and use the declared
            // default.
            @Suppress("UNCHECKED_CAST")
            val localConstructor =
                this.constructorRef ?: BenchmarkConfig::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // With mask 0xfffffffb, firstStart takes the parsed value while the other six get
            // their defaults, e.g. downloadSpeedAvg true and upSpeed false.
            return localConstructor.newInstance(
                assistantShow,
                downloadSpeedAvg,
                firstStart,
                syncCall,
                fenbevikInit,
                upSpeed,
                downSpeed,
                mask1,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: BenchmarkConfig?,
    ) {
        // A null config is rejected rather than written as JSON null; wrapping the adapter with
        // nullSafe allows null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, so the output always has all seven keys and reads back through
        // the all-present constructor branch.
        writer.beginObject()
        writer.name("assistant_show")
        booleanAdapter.toJson(writer, value_.assistantShow)
        writer.name("download_speed_avg")
        booleanAdapter.toJson(writer, value_.downloadSpeedAvg)
        writer.name("first_start")
        booleanAdapter.toJson(writer, value_.firstStart)
        writer.name("sync_call")
        booleanAdapter.toJson(writer, value_.syncCall)
        writer.name("fenbevik_init")
        booleanAdapter.toJson(writer, value_.fenbevikInit)
        writer.name("up_speed")
        booleanAdapter.toJson(writer, value_.upSpeed)
        writer.name("down_speed")
        booleanAdapter.toJson(writer, value_.downSpeed)
        writer.endObject()
    }
}
