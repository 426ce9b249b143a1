/*
 * Reads and writes DeploymentResponse as a JSON object with one known key, "data", which the Moshi
 * adapter for Deployment handles. fromJson keeps a bitmask of whether "data" was seen. If it was,
 * fromJson calls the constructor directly. Otherwise it finds the Kotlin default-arguments
 * constructor by reflection, caches it in constructorRef and calls that. toJson writes the same
 * single key back.
 */
package com.fenbevik.sdk.internal.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.fenbevik.sdk.internal.data.db.entities.Deployment
import java.lang.reflect.Constructor

class DeploymentResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DeploymentResponse>() {

    override fun toString(): String {
        val sb = StringBuilder(40)
        sb.append("GeneratedJsonAdapter(").append("DeploymentResponse").append(')')
        return sb.toString()
    }

    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "data"
        )

    private val deploymentAdapter: JsonAdapter<Deployment> = moshi.adapter<Deployment>(Deployment::class.java, emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<DeploymentResponse>? = null



    // Parse an instance of the type from Json:
    override fun fromJson(reader: JsonReader): DeploymentResponse {
        var data: Deployment? = null
        // Bit 0 set means "data" has not been read yet. The mask starts at -1 (all bits set), and
        // clearing bit 0 gives -2 once the key appears.
        var mask0 = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for "data" fails here and never reaches the
                    // constructor. A repeated key just overwrites the earlier value.
                    data = this.deploymentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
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
            DeploymentResponse(data as Deployment)
        } else {
            // With {} the mask stays -1, so bit 0 tells the default-arguments constructor to use
            // the default for data. Concurrent first calls may each do the lookup before one
            // result is stored.
            var constructor = constructorRef
            if (constructor == null) {
                    constructor = DeploymentResponse::class.java
                    .getDeclaredConstructor(Deployment::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { constructorRef = it }
            }
            constructor.newInstance(data, mask0, null)
        }
    }

    // Serialize an instance of the type to Json:
    override fun toJson(writer: JsonWriter, value_: DeploymentResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()

            writer.name("data")
            deploymentAdapter.toJson(writer, value_.data)

            writer.endObject()
        }
    }

}
