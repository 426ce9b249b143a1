/*
 * Converts FenbevikAnalytics events to and from JSON objects with Moshi, mapping snake_case keys
 * such as device_id and fenbevik_version onto the model's properties. fromJson reads keys in any
 * order into local variables and records in a bit mask which constructor arguments appeared. It
 * then builds the object through the full constructor, or, when any argument is missing, through
 * Kotlin's default-argument constructor, which is found by reflection and cached in
 * constructorRef. customer_id, deployment_id and project_id are not constructor arguments, so they
 * are assigned to the finished object afterwards. toJson writes every key back in the same fixed
 * order.
 */
package com.fenbevik.common.data.db.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FenbevikAnalyticsJsonAdapter(moshi: Moshi) : JsonAdapter<FenbevikAnalytics>() {
    /**
     * selectName returns a name's position in this list, so the order here must match the branch
     * numbers in fromJson: eventId is 0 and project_id is 17.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("eventId", "timestamp", "comment",
            "device_id", "event_name", "screen_identifier", "selected_language", "session_id",
            "state", "device_info", "device_model", "device_product_name", "device_SDK_version",
            "sandbox", "fenbevik_version", "customer_id", "deployment_id", "project_id")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "eventId")
    /**
     * Both string adapters come from the same String lookup. For the non-null fields, a JSON null
     * is rejected by the elvis throw in fromJson, not by the adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "comment")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "deviceId")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "sandbox")

    /**
     * Looked up on the first call that needs defaults and reused after that. Concurrent first
     * calls may each do the reflective lookup, which only repeats the same work.
     */
    @Volatile
    private var constructorRef: Constructor<FenbevikAnalytics>? = null

    override fun toString(): String {
        // The capacity 39 is exactly the length of the finished text, 21 + 17 + 1 characters, so
        // the builder never grows.
        val builder = StringBuilder(39)
        builder.append("GeneratedJsonAdapter(").append("FenbevikAnalytics").append(')')
        return builder.toString()
    }

    /**
     * A JSON null for eventId, timestamp, device_id, event_name, session_id, sandbox or
     * fenbevik_version throws. A key that is simply absent falls back to the constructor default
     * instead.
     */
    override fun fromJson(reader: JsonReader): FenbevikAnalytics {
        var eventId = 0L
        var timestamp = 0L
        var comment: String? = null
        var deviceId: String? = null
        var eventName: String? = null
        var screenIdentifier: String? = null
        var selectedLanguage: String? = null
        var sessionId = 0L
        var state: String? = null
        var deviceInfo: String? = null
        var deviceModel: String? = null
        var deviceProductName: String? = null
        var deviceSdkVersion: String? = null
        var sandbox = false
        var version: String? = null
        var customerId: String? = null
        // These flags tell an absent key from an explicit null, because null is a legal value for
        // these three properties.
        var customerIdSet = false
        var deploymentId: String? = null
        var deploymentIdSet = false
        var projectId: String? = null
        var projectIdSet = false
        // Each cleared bit marks a constructor parameter that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and the value of an unknown key are consumed, so the reader
                    // stays positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    eventId = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("eventId", "eventId", reader)
                    // -2 is the complement of 1, so this clears bit 0. Each later branch clears
                    // the next bit in turn, up to -16385, which clears bit 14 for
                    // fenbevik_version.
                    mask = mask and -2
                }
                1 -> {
                    timestamp = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    mask = mask and -3
                }
                2 -> {
                    comment = nullableStringAdapter.fromJson(reader)
                    mask = mask and -5
                }
                3 -> {
                    deviceId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("deviceId", "device_id", reader)
                    mask = mask and -9
                }
                4 -> {
                    eventName = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("eventName", "event_name", reader)
                    mask = mask and -17
                }
                5 -> {
                    screenIdentifier = nullableStringAdapter.fromJson(reader)
                    mask = mask and -33
                }
                6 -> {
                    selectedLanguage = nullableStringAdapter.fromJson(reader)
                    mask = mask and -65
                }
                7 -> {
                    sessionId = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("sessionId", "session_id", reader)
                    mask = mask and -129
                }
                8 -> {
                    state = nullableStringAdapter.fromJson(reader)
                    mask = mask and -257
                }
                9 -> {
                    deviceInfo = nullableStringAdapter.fromJson(reader)
                    mask = mask and -513
                }
                10 -> {
                    deviceModel = nullableStringAdapter.fromJson(reader)
                    mask = mask and -1025
                }
                11 -> {
                    deviceProductName = nullableStringAdapter.fromJson(reader)
                    mask = mask and -2049
                }
                12 -> {
                    deviceSdkVersion = nullableStringAdapter.fromJson(reader)
                    mask = mask and -4097
                }
                13 -> {
                    sandbox = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("sandbox", "sandbox", reader)
                    mask = mask and -8193
                }
                14 -> {
                    version = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("version", "fenbevik_version", reader)
                    mask = mask and -16385
                }
                15 -> {
                    customerId = nullableStringAdapter.fromJson(reader)
                    // Index 15 and above are not constructor parameters, so they leave the mask
                    // untouched.
                    customerIdSet = true
                }
                16 -> {
                    deploymentId = nullableStringAdapter.fromJson(reader)
                    deploymentIdSet = true
                }
                17 -> {
                    projectId = nullableStringAdapter.fromJson(reader)
                    projectIdSet = true
                }
            }
        }
        reader.endObject()
        // When all 15 constructor keys are present, bits 0 to 14 are cleared and only the high
        // bits stay set, giving -32768. The !! operators cannot fail here, because each of those
        // bits is cleared only after a non-null read.
        val result: FenbevikAnalytics = if (mask == -32768) {
            FenbevikAnalytics(eventId, timestamp, comment, deviceId!!, eventName!!, screenIdentifier,
                    selectedLanguage, sessionId, state, deviceInfo, deviceModel, deviceProductName,
                    deviceSdkVersion, sandbox, version!!)
        } else {
            // Missing parameters are filled with their defaults through the synthetic constructor
            val localConstructor: Constructor<FenbevikAnalytics> = constructorRef
                    ?: FenbevikAnalytics::class.java.getDeclaredConstructor(Long::class.java, Long::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, Long::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, Boolean::class.java, String::class.java, Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Kotlin's default-argument constructor uses the default for every parameter whose bit
            // is still set. For example, a missing comment leaves bit 2 set, so the null passed in
            // that position is ignored. The trailing null fills the marker parameter.
            localConstructor.newInstance(eventId,
                    timestamp, comment, deviceId, eventName, screenIdentifier, selectedLanguage, sessionId,
                    state, deviceInfo, deviceModel, deviceProductName, deviceSdkVersion, sandbox, version, mask,
                    null)
        }
        // Assigning after construction means an absent key keeps whatever value the object already
        // has, while an explicit JSON null overwrites it.
        if (customerIdSet) {
            result.customerId = customerId
        }
        if (deploymentIdSet) {
            result.deploymentId = deploymentId
        }
        if (projectIdSet) {
            result.projectId = projectId
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: FenbevikAnalytics?) {
        if (value_ == null) {
            // Only non-null values are written here. The message points callers who need null
            // handling to nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in the same order as the options list. Nullable values pass through
        // nullableStringAdapter and the rest through the typed adapters.
        writer.name("eventId")
        longAdapter.toJson(writer, value_.eventId)
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)
        writer.name("comment")
        nullableStringAdapter.toJson(writer, value_.comment)
        writer.name("device_id")
        stringAdapter.toJson(writer, value_.deviceId)
        writer.name("event_name")
        stringAdapter.toJson(writer, value_.eventName)
        writer.name("screen_identifier")
        nullableStringAdapter.toJson(writer, value_.screenIdentifier)
        writer.name("selected_language")
        nullableStringAdapter.toJson(writer, value_.selectedLanguage)
        writer.name("session_id")
        longAdapter.toJson(writer, value_.sessionId)
        writer.name("state")
        nullableStringAdapter.toJson(writer, value_.state)
        writer.name("device_info")
        nullableStringAdapter.toJson(writer, value_.deviceInfo)
        writer.name("device_model")
        nullableStringAdapter.toJson(writer, value_.deviceModel)
        writer.name("device_product_name")
        // The productName and sdk properties are written under the same keys that fromJson passes
        // to the constructor's deviceProductName and deviceSdkVersion positions, so a written
        // object reads back into the same fields.
        nullableStringAdapter.toJson(writer, value_.productName)
        writer.name("device_SDK_version")
        nullableStringAdapter.toJson(writer, value_.sdk)
        writer.name("sandbox")
        booleanAdapter.toJson(writer, value_.sandbox)
        writer.name("fenbevik_version")
        stringAdapter.toJson(writer, value_.version)
        // These three keys are written for every object, matching the post-construction
        // assignments in fromJson.
        writer.name("customer_id")
        nullableStringAdapter.toJson(writer, value_.customerId)
        writer.name("deployment_id")
        nullableStringAdapter.toJson(writer, value_.deploymentId)
        writer.name("project_id")
        nullableStringAdapter.toJson(writer, value_.projectId)
        writer.endObject()
    }
}
