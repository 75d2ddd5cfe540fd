/*
 * Wraps one LastFiveSport record and turns it into display values for a row; each method reads the
 * record directly and keeps no state.
 */
package com.vellazo.head_to_head_stats

import androidx.compose.ui.graphics.Color
import com.vellazo.common.wholeNumberOrRoundTwoDecimalString
import com.vellazo.core.designsystem.theme.Error_Light
import com.vellazo.core.designsystem.theme.Live_Game_Green
import com.vellazo.stats.LastFiveSport

internal class LastFiveSportHandler (val lastFiveSport: LastFiveSport) {
    fun winLossTieText(): String {
        // Wins, losses and ties in that order, so 3 wins, 1 loss and 0 ties gives 3-1-0.
        return "${lastFiveSport.userWins}-${lastFiveSport.userLosses}-${lastFiveSport.userTies}"
    }
    fun gameIconName(): String {
        return lastFiveSport.iconUrl
    }
    fun gameName(): String {
        return lastFiveSport.sport
    }
    fun userEarningsText(): String {
        return "$" + lastFiveSport.earnings.wholeNumberOrRoundTwoDecimalString()
    }
    fun textColor(): Color {
        // Zero earnings fail the strict check and get Error_Light, the same as a loss.
        return if (lastFiveSport.earnings > 0.0) Live_Game_Green else Error_Light
    }
}
