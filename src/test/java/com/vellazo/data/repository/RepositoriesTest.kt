/*
 * Checks both repositories against StatsServer and its data in stubs: user lookups, and
 * head-to-head records for an opponent with games, one with none and one unknown.
 */
package com.vellazo.data.repository

import com.vellazo.StatsServerRule
import com.vellazo.common.Async
import com.vellazo.stats.HeadToHeadStats
import com.vellazo.stats.LastFiveSport
import com.vellazo.stats.UserStatTimePeriod
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    @get:Rule
    val server = StatsServerRule()

    @Test
    fun usersAndStatsComeFromTheStatsServer() = runBlocking {
        val users = UserRepository(server.baseUrl)
        // users/me answers with the signed-in user named in the data file.
        assertEquals("alice", Async.asSuccess(users.fetchLatestCurrentUserInfo().single())?.invoke()?.username)
        assertEquals("bob", Async.asSuccess(users.findUserById("u2").single())?.invoke()?.username)
        // An unknown id gets a 404, which reaches the flow as Async.Fail.
        assertFalse(Async.isSuccessful(users.findUserById("nobody").single()))

        val stats = UserStatsRepository(server.baseUrl)
        // The last 30 days hold six games against bob in five sports; older ones and bob's game
        // against carol don't count.
        fun sport(name: String, wins: Int, losses: Int, ties: Int, earnings: Double) =
            LastFiveSport(wins, losses, ties, name, "${server.baseUrl}icons/${name.lowercase()}.png", earnings)
        // Worked totals: 3 wins in 6 games give 50.0, and 12.5 - 3.0 + 0.0 - 4.0 + 2.25 gives
        // 7.75. Icon URLs start with baseUrl because the server builds them from the request's
        // host.
        val expected = HeadToHeadStats(3, 2, 1, 7.75, 50.0, listOf(
            sport("Golf", 2, 0, 0, 12.5), sport("Tennis", 0, 1, 0, -3.0), sport("Darts", 0, 0, 1, 0.0),
            sport("Bowling", 0, 1, 0, -4.0), sport("Pool", 1, 0, 0, 2.25),
        ))
        assertEquals(expected, stats.getHeadToHeadStats(UserStatTimePeriod.LastThirtyDays, "u2"))
        // A known opponent with no games gets zeros and an empty list, not null, while an unknown
        // one gets null.
        assertEquals(HeadToHeadStats(0, 0, 0, 0.0, 0.0, emptyList()), stats.getHeadToHeadStats(UserStatTimePeriod.AllTime, "u4"))
        assertNull(stats.getHeadToHeadStats(UserStatTimePeriod.AllTime, "nobody"))
    }
}
