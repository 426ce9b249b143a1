/*
 * Converts DeploymentResponse to and from a JSON object with a single "data" key, handing the
 * nested Deployment to an adapter from Moshi. The "data" property may be absent but may not be
 * JSON null. When it is absent, a cached reflective constructor uses the default Deployment().
 * toJson writes the nested object under "data".
 */
package com.fenbevik.common.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.fenbevik.common.data.db.entities.Deployment
import java.lang.reflect.Constructor

class DeploymentResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeploymentResponse>() {

    override fun toString(): String {
        return buildString(40) {
            append("GeneratedJsonAdapter(").append("DeploymentResponse").append(')')
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val deploymentAdapter: JsonAdapter<Deployment>

    init {
    this.deploymentAdapter = moshi.adapter(Deployment::class.java,
        emptySet(), "data")
    }

    @Volatile
    private var constructorRef: Constructor<DeploymentResponse>? = null

    override fun fromJson(reader: JsonReader): DeploymentResponse {
        var data_: Deployment? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit JSON null fails with a JsonDataException naming both the
                    // property and the JSON key. Only a missing key falls back to the default.
                    data_ = this.deploymentAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "data_", "data", reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Bit 0 is cleared only after a non-null Deployment was read, so the cast cannot fail on
        // this path.
        if (mask0 == -2) {
            return DeploymentResponse(
                data_ as Deployment
            )
        }
        // Reached only when "data" was missing. data_ is still null, and bit 0 of mask0 stays set,
        // so the constructor substitutes Deployment().
        return this.constructorRef.let {
            it ?: kotlin.run {
                val tempConstructor = DeploymentResponse::class.java.getDeclaredConstructor(
                    Deployment::class.java,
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

    override fun toJson(writer: JsonWriter, value_: DeploymentResponse?) {
        // Null values must be handled by wrapping this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        this.deploymentAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
