/*
 * Converts DeploymentLanguageResponse to and from a JSON object whose only recognised key is
 * "data", handing the list of Datum elements to an adapter obtained from Moshi at construction.
 * fromJson reads the keys and records in a bit mask which properties appeared. It then calls the
 * primary constructor directly, or, when "data" was missing, a cached reflective constructor that
 * applies the class's default value. toJson writes the "data" key from the value's list.
 */
package com.fenbevik.common.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeploymentLanguageResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeploymentLanguageResponse>() {

    override fun toString(): String {
        return buildString(48) {
            append("GeneratedJsonAdapter(").append("DeploymentLanguageResponse").append(')')
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val nullableListOfDatumAdapter: JsonAdapter<List<DeploymentLanguageResponse.Datum>?>

    init {
        nullableListOfDatumAdapter = moshi.adapter(Types.newParameterizedType(List::class.java,
            DeploymentLanguageResponse.Datum::class.java), emptySet(), "data")
    }

    /**
     * Volatile so that a constructor cached by one thread is seen by other threads; two threads
     * may both look it up, but both get the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<DeploymentLanguageResponse>? = null

    override fun fromJson(reader: JsonReader): DeploymentLanguageResponse {
        var data_: List<DeploymentLanguageResponse.Datum>? = null
        // Each set bit marks a property still missing; reading "data" clears bit 0, so -1 becomes
        // -1 and ~1 = -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    data_ = this.nullableListOfDatumAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consumes the whole value of the unrecognised key, including nested objects
                    // or arrays, so reading resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means "data" was present, even if it was JSON null, so no default is needed and the
        // ordinary constructor is called.
        if (mask0 == -2) {
            return DeploymentLanguageResponse(
                data = data_
            )
        }
        // Kotlin's default-argument constructor takes the property, the mask and a marker; bit 0
        // still set tells it to use the declared default for data instead of the null passed here.
        return this.constructorRef.let {
            it ?: kotlin.run {
                val tempConstructor =
                    DeploymentLanguageResponse::class.java.getDeclaredConstructor(
                        MutableList::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                constructorRef = tempConstructor
                tempConstructor
            }
        }.newInstance(
            data_,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: DeploymentLanguageResponse?) {
        // A null response cannot be written here; callers must wrap the adapter with nullSafe().
        if (value_ == null) { 
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableListOfDatumAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
