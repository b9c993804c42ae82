/*
 * Wraps SharedPreferences with typed getters and setters; every write goes through edit().apply(),
 * so later reads see it at once and the disk write happens in the background. Doubles are stored
 * in the long slot and Serializable models in the string slot, so each key must always be read
 * back with the method that wrote it.
 */
package zenlarex.com.caldevo.data.preferences

import android.content.SharedPreferences
import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * The app's settings store over SharedPreferences. Doubles are kept as their long bits; lists of
 * models as their serialized form in Base64.
 */
class AppPreferences(private val preferences: SharedPreferences) {

    fun contains(key: String) = preferences.contains(key)

    fun remove(key: String) = preferences.edit().remove(key).apply()

    fun getBoolean(key: String, default: Boolean) = preferences.getBoolean(key, default)

    fun getInt(key: String, default: Int) = preferences.getInt(key, default)

    fun getFloat(key: String, default: Float) = preferences.getFloat(key, default)

    fun getLong(key: String, default: Long) = preferences.getLong(key, default)

    fun getString(key: String, default: String): String = preferences.getString(key, default) ?: default

    /**
     * The default is turned into its raw bits first, so a missing key decodes back to exactly that
     * default.
     */
    fun getDouble(key: String, default: Double) =
            java.lang.Double.longBitsToDouble(preferences.getLong(key, java.lang.Double.doubleToRawLongBits(default)))

    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    fun putFloat(key: String, value: Float) = preferences.edit().putFloat(key, value).apply()

    fun putLong(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    fun putString(key: String, value: String) = preferences.edit().putString(key, value).apply()

    fun putDouble(key: String, value: Double) = putLong(key, java.lang.Double.doubleToRawLongBits(value))

    /**
     * These overloads pick the typed method by the static type of the default or value: get(key,
     * 1) reads an Int, not a Float.
     */
    fun get(key: String, default: Boolean) = getBoolean(key, default)

    fun get(key: String, default: Int) = getInt(key, default)

    fun get(key: String, default: Float) = getFloat(key, default)

    fun get(key: String, default: Long) = getLong(key, default)

    fun put(key: String, value: Boolean) = putBoolean(key, value)

    fun put(key: String, value: Int) = putInt(key, value)

    fun put(key: String, value: Float) = putFloat(key, value)

    fun put(key: String, value: Double) = putDouble(key, value)

    @Suppress("UNCHECKED_CAST")
    fun <T : Serializable> getObject(key: String): T? = preferences.getString(key, null)?.let {
        ObjectInputStream(ByteArrayInputStream(Base64.decode(it, Base64.DEFAULT))).readObject() as T
    }

    fun putObject(key: String, value: Serializable) {
        val bytes = ByteArrayOutputStream()
        // use closes the stream, which flushes its buffer; calling toByteArray before that could
        // yield an incomplete stream.
        ObjectOutputStream(bytes).use { it.writeObject(value) }
        preferences.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply()
    }
}
