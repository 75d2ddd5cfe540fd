/*
 * Pins the display rules of the head-to-head cards and sport rows without a server. These cover
 * the icon and colour each card style gives the owner and the opponent, the fallbacks for null
 * stats or no games, the card and row texts, and number formatting.
 */
package com.vellazo.head_to_head_stats

import androidx.compose.ui.graphics.Color
import com.vellazo.common.wholeNumberOrRoundTwoDecimalString
import com.vellazo.core.designsystem.icon.LucraIcons
import com.vellazo.core.designsystem.theme.Error_Light
import com.vellazo.core.designsystem.theme.Live_Game_Green
import com.vellazo.head_to_head_stats.HeadToHeadCellStyle.Earnings
import com.vellazo.head_to_head_stats.HeadToHeadCellStyle.WinLossTie
import com.vellazo.head_to_head_stats.HeadToHeadCellStyle.WinPercentage
import com.vellazo.stats.HeadToHeadStats
import com.vellazo.stats.LastFiveSport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class HeadToHeadRulesTest {
    /**
     * winPercentage defaults to 0.0, so only the cases about it set one; every record has an empty
     * sport list.
     */
    private fun stats(wins: Int, losses: Int, ties: Int, earnings: Double, winPercentage: Double = 0.0) =
        HeadToHeadStats(wins, losses, ties, earnings, winPercentage, emptyList())

    @Test
    fun levelRecordAndZeroEarningsGoToTheOwner() {
        // A level record, 2 wins to 2 losses, and zero earnings both count for the owner: win
        // icon, positive arrows and green.
        val level = stats(2, 2, 1, 0.0)
        assertEquals(LucraIcons.win, WinLossTie.firstUserIconName(level))
        assertEquals(LucraIcons.negativeArrow, WinLossTie.opponentUserIconName(level))
        assertEquals(LucraIcons.positiveArrow, Earnings.firstUserIconName(level))
        assertEquals(LucraIcons.negativeArrow, Earnings.opponentUserIconName(level))
        assertEquals(LucraIcons.positiveArrow, WinPercentage.firstUserIconName(level))
        assertEquals(Live_Game_Green, Earnings.cardStatColorForOwner(level))
        assertEquals(Error_Light, Earnings.cardStatColorForOpponent(level))
        assertEquals(Live_Game_Green, WinLossTie.cardStatColorForOwner(level))
    }

    @Test
    fun aLosingRecordGoesToTheOpponent() {
        // A 90% win percentage still follows the win and loss counts.
        val losing = stats(1, 3, 0, -4.5, winPercentage = 90.0)
        // With more losses than wins, the win icon and the positive arrows go to the opponent.
        assertEquals(LucraIcons.negativeArrow, WinLossTie.firstUserIconName(losing))
        assertEquals(LucraIcons.win, WinLossTie.opponentUserIconName(losing))
        assertEquals(LucraIcons.negativeArrow, Earnings.firstUserIconName(losing))
        assertEquals(LucraIcons.positiveArrow, Earnings.opponentUserIconName(losing))
        assertEquals(LucraIcons.positiveArrow, WinPercentage.opponentUserIconName(losing))
        // The owner's percentage colour is red even at 90%, because it follows the counts.
        assertEquals(Error_Light, WinPercentage.cardStatColorForOwner(losing))
        assertEquals(Live_Game_Green, WinPercentage.cardStatColorForOpponent(losing))
        assertEquals(Live_Game_Green, Earnings.cardStatColorForOpponent(losing))
    }

    @Test
    fun noGamesOrNoStatsFallBack() {
        for (style in listOf(WinLossTie, Earnings, WinPercentage)) {
            // No games at all counts as no stats even with earnings of 3.0, so both cases must
            // give the same fallback.
            for (none in listOf(null, stats(0, 0, 0, 3.0))) {
                assertEquals(LucraIcons.errorIcon, style.firstUserIconName(none))
                assertEquals(LucraIcons.errorIcon, style.opponentUserIconName(none))
                assertEquals("0", style.cardStat(none))
                // The fallback colours differ: null for the owner but Transparent for the
                // opponent.
                assertNull(style.cardStatColorForOwner(none))
                assertEquals(Color.Transparent, style.cardStatColorForOpponent(none))
            }
        }
    }

    @Test
    fun cardStatTexts() {
        val played = stats(3, 1, 1, 12.345, winPercentage = 66.7)
        assertEquals("3-1-1", WinLossTie.cardStat(played))
        // 12.345 rounds half up to $12.35, while 66.7 shows as 66%, cut rather than rounded.
        assertEquals("$12.35", Earnings.cardStat(played))
        assertEquals("66%", WinPercentage.cardStat(played))
    }

    @Test
    fun lastFiveSportRows() {
        // A blank iconUrl is allowed here; the row texts use the sport's own record and earnings.
        val won = LastFiveSportHandler(LastFiveSport(3, 1, 0, "Golf", "", 12.0))
        assertEquals("3-1-0", won.winLossTieText())
        assertEquals("$12", won.userEarningsText())
        assertEquals(Live_Game_Green, won.textColor())
        // A tie-only row is red, unlike a level card record, which is green for the owner.
        assertEquals(Error_Light, LastFiveSportHandler(LastFiveSport(0, 0, 1, "Golf", "", 0.0)).textColor())
    }

    @Test
    fun wholeNumberOrRoundTwoDecimalString() {
        assertEquals("12", 12.0.wholeNumberOrRoundTwoDecimalString())
        assertEquals("12.35", 12.345.wholeNumberOrRoundTwoDecimalString())
        // 0.5 keeps its one decimal, -8.25 keeps its sign and 0.0 gives "0" after
        // stripTrailingZeros.
        assertEquals("0.5", 0.5.wholeNumberOrRoundTwoDecimalString())
        assertEquals("-8.25", (-8.25).wholeNumberOrRoundTwoDecimalString())
        assertEquals("0", 0.0.wholeNumberOrRoundTwoDecimalString())
    }
}
