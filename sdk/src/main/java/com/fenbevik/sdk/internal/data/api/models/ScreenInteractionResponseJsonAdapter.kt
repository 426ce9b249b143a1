/*
 * Reads and writes ScreenInteractionResponse as a JSON object with one known key, "data", which
 * holds a nullable list of Datum. Moshi builds the adapter for that list type, and unknown keys
 * are skipped. As in the deployment response adapter, a bitmask records whether "data" appeared.
 * If it did, fromJson calls the constructor directly. If it did not, a cached reflective call to
 * the default-arguments constructor lets the declared default apply.
 */
package com.fenbevik.sdk.internal.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ScreenInteractionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ScreenInteractionResponse>() {

    override fun toString(): String {
        val sb = StringBuilder(47)
        sb.append("GeneratedJsonAdapter(").append("ScreenInteractionResponse").append(')')
        return sb.toString()
    }

    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "data"
        )

    // List<Datum>?
    private val nullableListOfDatumAdapter: JsonAdapter<List<ScreenInteractionResponse.Datum>?>

    @Volatile
    private var constructorRef: Constructor<ScreenInteractionResponse>? = null 

    // Calculate the adapter for each property during initialization
    init {
        val types = emptySet<Annotation>()

        // The parameterized type is built by hand because List<Datum> loses its element type at
        // runtime, and without it Moshi could not pick the Datum adapter.
        nullableListOfDatumAdapter = moshi.adapter<List<ScreenInteractionResponse.Datum>?>(Types.newParameterizedType(List::class.java, ScreenInteractionResponse.Datum::class.java), types, "data")
    }

    // Parse an instance of the type from Json:
    override fun fromJson(reader: JsonReader): ScreenInteractionResponse {
        var data: List<ScreenInteractionResponse.Datum>? = null
        var mask0 = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Unlike the deployment adapter, this one accepts a JSON null. {"data":null}
                    // gives a null list with the mask at -2, so the primary constructor receives
                    // null.
                    data = nullableListOfDatumAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name: ignore
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return if (mask0 == -2) {
            ScreenInteractionResponse(data)
        } else {
            var constructor = constructorRef

            if (constructor == null) {
                constructor = ScreenInteractionResponse::class.java
                    .getDeclaredConstructor(
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
            }
            // A mask of -1 here means "data" was absent, so the constructor substitutes the
            // property's default.
            constructor.newInstance(data, mask0, null)
        }
    }

    // Serialize an instance of the type to Json:
    override fun toJson(writer: JsonWriter, value_: ScreenInteractionResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()

            writer.name("data")
            this.nullableListOfDatumAdapter.toJson(writer, value_.data)

            writer.endObject()
        }
    }

}
