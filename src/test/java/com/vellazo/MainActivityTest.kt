/*
 * Drives the app under Robolectric against StatsServer and its data in stubs. Most tests launch
 * MainActivity with an opponentId extra, wait for the opponent's name to appear and then check the
 * screen by its texts. One test builds the view model directly and steps the main looper by hand,
 * to control when two period replies are handed on.
 */
package com.vellazo

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.vellazo.data.repository.UserRepository
import com.vellazo.data.repository.UserStatsRepository
import com.vellazo.head_to_head_stats.HeadToHeadStatsUiState
import com.vellazo.head_to_head_stats.HeadToHeadStatsViewModel
import com.vellazo.stats.UserStatTimePeriod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The jobs from the app's start, against the stats server stand-in and its data in stubs/. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Order 0 makes this the outer rule, so the server is up before the compose rule and any
     * activity, and it stops after them.
     */
    @get:Rule(order = 0)
    val server = StatsServerRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private fun open(opponentId: String): ActivityScenario<MainActivity> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        // This literal key must match the extra that MainActivity reads through
        // HeadToHeadStatsDestination.opponentId.
        return ActivityScenario.launch<MainActivity>(intent.putExtra("opponentId", opponentId))
    }

    /**
     * Loads run on IO threads, so this polls the tree for up to 10 seconds and fails the test if
     * the text never shows.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun assertShown(vararg texts: String) = texts.forEach { compose.onNodeWithText(it).assertExists() }

    @Test
    fun opensForAnOpponentAndShowsTheirRecord() {
        open("u2")
        waitFor("bob")
        // All time is 3 wins in 8 games, 37.5%, shown as 37%, so the percentage is cut, not
        // rounded. The dollar sign comes before the minus.
        assertShown("You", "VS", "All Time", "3-4-1", "$-8.25", "37%", "RECENT GAME HISTORY")
        // Five of the six sports played, newest first, each with its own record.
        assertShown("Golf", "2-1-0", "$6.5", "Tennis", "Darts", "Bowling", "Pool")
        // Chess is the sixth and oldest sport, so it is dropped because the server keeps only
        // five.
        compose.onAllNodesWithText("Chess").assertCountEquals(0)
    }

    @Test
    fun anotherPeriodChangesTheFigures() {
        open("u2")
        waitFor("bob")
        compose.onNodeWithText("All Time").performClick()
        assertShown("Last 30 Days")
        // Tapping the period label opens the dialog, where Last 30 Days first appears. The 7-day
        // pick then shows 1 win in 3 games as 33%.
        compose.onNodeWithText("Last 7 Days").performClick()
        waitFor("1-1-1")
        assertShown("$2", "33%")
        compose.onAllNodesWithText("Bowling").assertCountEquals(0)

        compose.onNodeWithText("Last 7 Days").performClick()
        // Last 7 Days now shows both on the screen and in the dialog, so the dialog row is found
        // by its ancestor. Picking the same period closes the dialog and keeps the figures.
        compose.onNode(hasText("Last 7 Days") and hasAnyAncestor(isDialog())).performClick()
        compose.onAllNodesWithText("Last 30 Days").assertCountEquals(0)
        assertShown("Last 7 Days", "1-1-1")
    }

    @Test
    fun anEarlierPeriodsReplyDoesNotOverwriteALaterOne() {
        val viewModel = HeadToHeadStatsViewModel(
            SavedStateHandle(mapOf("opponentId" to "u2")),
            UserRepository(server.baseUrl),
            UserStatsRepository(server.baseUrl),
        )
        val looper = shadowOf(Looper.getMainLooper())
        fun runUntil(done: () -> Boolean) {
            // Runs one main-looper task at a time and sleeps while the looper is idle, so replies
            // from IO threads can arrive.
            while (!done()) if (looper.isIdle) Thread.sleep(10) else looper.runOneTask()
        }
        runUntil { viewModel.uiState.value == HeadToHeadStatsUiState.Initialized }
        viewModel.selectNewTimePeriod(UserStatTimePeriod.LastSevenDays)
        // The 7-day reply is back but not yet handed on when the user picks 30 days.
        runUntil { !looper.isIdle }
        viewModel.selectNewTimePeriod(UserStatTimePeriod.LastThirtyDays)
        runUntil { viewModel.uiState.value == HeadToHeadStatsUiState.Initialized }
        // 50.0 is the 30-day figure; the 7-day reply would give about 33.3.
        assertEquals(50.0, viewModel.stats!!.winPercentage, 0.0)
    }

    @Test
    fun backClosesTheActivity() {
        val scenario = open("u2")
        waitFor("bob")
        compose.onNodeWithContentDescription("Back").performClick()
        scenario.onActivity { assertTrue(it.isFinishing) }
    }

    @Test
    fun unknownOpponentOrNoGamesShowsNoRecord() {
        for ((opponentId, name) in listOf("nobody" to "---", "u4" to "dave")) {
            open(opponentId).use {
                waitFor(name)
                // An unknown opponent ("---") and one without games ("dave") both show "0" in each
                // of the three stat cards.
                compose.onAllNodesWithText("0").assertCountEquals(3)
                compose.onAllNodesWithText("Golf").assertCountEquals(0)
            }
        }
    }
}
