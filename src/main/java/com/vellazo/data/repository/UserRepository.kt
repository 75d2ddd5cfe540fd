/*
 * Reads users from the stats server under baseUrl. Each flow sends one finished load and ends.
 */
package com.vellazo.data.repository

import android.net.Uri
import com.vellazo.LucraUser
import com.vellazo.common.Async
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.json.JSONObject
import java.net.URL

/**
 * Paths are appended to baseUrl with no separator, so baseUrl must end in a slash.
 */
class UserRepository(private val baseUrl: String) {
    fun fetchLatestCurrentUserInfo(): Flow<Async<LucraUser>> = fetchUser("users/me")

    fun findUserById(id: String): Flow<Async<LucraUser>> = fetchUser("users/${Uri.encode(id)}")

    private fun fetchUser(path: String) = flow {
        // Any failure becomes Async.Fail instead of reaching the collector: no connection, an
        // error status that makes readText throw, or a missing id or username key. Each flow emits
        // once.
        val user = runCatching {
            val json = JSONObject(URL(baseUrl + path).readText())
            LucraUser(json.getString("id"), json.getString("username"))
        }
        emit(user.fold({ Async.Success(it) }, { Async.Fail(it) }))
    }.flowOn(Dispatchers.IO)
}
