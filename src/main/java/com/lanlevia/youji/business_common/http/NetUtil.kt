/*
 * Runs a Retrofit call synchronously and wraps the outcome in a NetPack. A success with a non-null
 * body keeps the body, a failure keeps only the HTTP code and reason, and a thrown exception keeps
 * its message.
 */
package com.lanlevia.youji.business_common.http

import androidx.annotation.WorkerThread
import com.lanlevia.youji.common.Gsons
import retrofit2.Call

object NetUtil {
    /**
     * Runs the call on this thread.
     */
    @WorkerThread
    fun <T> execute(call: Call<T>): NetPack<T> = try {
        val response = call.execute()
        val body = response.body()
        if (response.isSuccessful && body != null) {
            val json = Gsons.get().toJsonTree(body)
            // A string msg field in a JSON-object body takes the place of the HTTP reason phrase.
            val msg = if (json.isJsonObject) json.asJsonObject.get("msg")?.takeIf { it.isJsonPrimitive }?.asString else null
            NetPack(body, msg ?: response.message())
        } else {
            NetPack(null, "${response.code()} ${response.message()}")
        }
    } catch (e: Exception) {
        NetPack(null, e.message ?: e.javaClass.simpleName)
    }
}
