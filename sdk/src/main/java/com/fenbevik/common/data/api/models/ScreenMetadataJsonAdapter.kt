/*
 * Decodes and encodes ScreenMetadata by delegating every call to one polymorphic adapter. That
 * adapter chooses the subtype from the se_type label.
 */
package com.fenbevik.common.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

class ScreenMetadataJsonAdapter(moshi: Moshi) : JsonAdapter<ScreenMetadata>() {

    /**
     * Built once per adapter: label "1" maps to RecyclerViewMetadata, and any other label decodes
     * to the NoMetadata object instead of failing.
     */
    @Suppress("UNCHECKED_CAST")
    private val runtimeAdapter: JsonAdapter<ScreenMetadata> = PolymorphicJsonAdapterFactory.of(ScreenMetadata::class.java, "se_type")
        .withSubtype(ScreenMetadata.RecyclerViewMetadata::class.java, "1")
        .withDefaultValue(ScreenMetadata.NoMetadata)
        .create(ScreenMetadata::class.java, emptySet<Annotation>(), moshi) as JsonAdapter<ScreenMetadata>

    /**
     * Both directions pass straight through, so label handling lives entirely in runtimeAdapter.
     */
    override fun fromJson(reader: JsonReader): ScreenMetadata? {
        return this.runtimeAdapter.fromJson(reader)
    }

    override fun toJson(writer: JsonWriter, value_: ScreenMetadata?) {
        this.runtimeAdapter.toJson(writer, value_)
    }
}
