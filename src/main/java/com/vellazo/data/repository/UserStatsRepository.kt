/*
 * Reads the signed-in user's head-to-head stats from the stats server under baseUrl.
 */
package com.vellazo.data.repository

import android.net.Uri
import com.vellazo.stats.HeadToHeadStats
import com.vellazo.stats.LastFiveSport
import com.vellazo.stats.UserStatTimePeriod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.URL

/**
 * Failures come back as null rather than Async.Fail, so a caller sees no cause. As in
 * UserRepository, baseUrl must end in a slash.
 */
class UserStatsRepository(private val baseUrl: String) {
    /**
     * The record against opponentId in period, or null when the call fails.
     */
    suspend fun getHeadToHeadStats(period: UserStatTimePeriod, opponentId: String): HeadToHeadStats? =
        withContext(Dispatchers.IO) {
            runCatching {
                // The query sends period.name, the constant's name such as LastSevenDays, not the
                // on-screen label, so renaming a constant changes the request.
                val url = "${baseUrl}stats/head-to-head?opponentId=${Uri.encode(opponentId)}&period=${period.name}"
                val json = JSONObject(URL(url).readText())
                // getJSONArray throws when the key is missing, so such a reply gives null for the
                // whole record. An array of length zero gives an empty list, and neither the list
                // nor any entry built here is null.
                val sports = json.getJSONArray("lastFiveSports")
                HeadToHeadStats(
                    userWins = json.getInt("userWins"),
                    userLosses = json.getInt("userLosses"),
                    userTies = json.getInt("userTies"),
                    earnings = json.getDouble("earnings"),
                    winPercentage = json.getDouble("winPercentage"),
                    lastFiveSports = List(sports.length()) { i ->
                        val sport = sports.getJSONObject(i)
                        // Every key is required in each entry. A blank iconUrl passes, and
                        // availableIconUrl then gives null.
                        LastFiveSport(
                            userWins = sport.getInt("userWins"),
                            userLosses = sport.getInt("userLosses"),
                            userTies = sport.getInt("userTies"),
                            sport = sport.getString("sport"),
                            iconUrl = sport.getString("iconUrl"),
                            earnings = sport.getDouble("earnings"),
                        )
                    },
                )
            }.getOrNull()
        }
}
