/*
 * Chooses the icon, stat text and color shown on a head-to-head card, with one object per stat
 * kind. Every method first returns a fallback when stats are null or record no games: an error
 * icon, "0", null or transparent. Otherwise it branches on which object this is. The opponent
 * methods use the exact opposite test of the owner methods, so a tie or zero earnings always
 * favors the owner.
 */
package com.vellazo.head_to_head_stats

import androidx.compose.ui.graphics.Color
import com.vellazo.common.wholeNumberOrRoundTwoDecimalString
import com.vellazo.core.designsystem.icon.LucraIcons
import com.vellazo.core.designsystem.theme.error_Light
import com.vellazo.core.designsystem.theme.live_Game_Green
import com.vellazo.stats.HeadToHeadStats

sealed class HeadToHeadCellStyle(
    val title: String
) {
    /**
     * A record counts as played when any of wins, losses or ties is above zero. Null stats give
     * false.
     */
    fun hasPlayedBefore(stats: HeadToHeadStats?) =
        stats?.run { userLosses > 0 || userWins > 0 || userTies > 0 } ?: false

    fun firstUserIconName(stats: HeadToHeadStats?): Int =
        stats?.run {
            if (!hasPlayedBefore(this)) LucraIcons.errorIcon
            else when (this@HeadToHeadCellStyle) {
                is WinLossTie -> {
                    // A level record such as 2-2 still gives the owner the win icon.
                    if (userWins >= userLosses) LucraIcons.win
                    else LucraIcons.negativeArrow
                }

                is Earnings -> {
                    // Zero earnings counts as a positive result for the owner.
                    if (earnings >= 0) LucraIcons.positiveArrow
                    else LucraIcons.negativeArrow
                }

                is WinPercentage -> {
                    if (userWins >= userLosses) LucraIcons.positiveArrow
                    else LucraIcons.negativeArrow
                }
            }
        } ?: LucraIcons.errorIcon

    fun opponentUserIconName(stats: HeadToHeadStats?): Int =
        stats?.run {
            if (!hasPlayedBefore(this)) LucraIcons.errorIcon
            else when (this@HeadToHeadCellStyle) {
                is WinLossTie -> {
                    // The strict less-than means that on 2-2 the opponent gets the negative arrow
                    // while the owner gets the win icon.
                    if (userWins < userLosses) LucraIcons.win
                    else LucraIcons.negativeArrow
                }

                is Earnings -> {
                    // Zero earnings gives the opponent the negative arrow, the opposite of the
                    // owner's result.
                    if (earnings < 0) LucraIcons.positiveArrow
                    else LucraIcons.negativeArrow
                }

                is WinPercentage -> {
                    if (userWins < userLosses) LucraIcons.positiveArrow
                    else LucraIcons.negativeArrow
                }
            }
        } ?: LucraIcons.errorIcon

    fun cardStat(stats: HeadToHeadStats?): String =
        stats?.run {
            // "0" is returned both for null stats and for stats with no games, so the two cases
            // look the same.
            if (!hasPlayedBefore(this)) "0"
            else when (this@HeadToHeadCellStyle) {
                is Earnings -> {
                    "$${earnings.wholeNumberOrRoundTwoDecimalString()}"
                }

                is WinLossTie -> {
                    "$userWins-$userLosses-$userTies"
                }

                is WinPercentage -> {
                    "${winPercentage.toInt()}%"
                }
            }
        } ?: "0"

    /**
     * Returns null when there is no data, while the opponent version returns Color.Transparent.
     */
    fun cardStatColorForOwner(stats: HeadToHeadStats?): Color? =
        stats?.run {
            if (!hasPlayedBefore(this)) null
            else when (this@HeadToHeadCellStyle) {
                is Earnings -> {
                    if (earnings >= 0) live_Game_Green
                    else error_Light
                }

                is WinLossTie,
                is WinPercentage -> {
                    // The WinPercentage color comes from the win and loss counts, not from the
                    // winPercentage value.
                    if (userWins >= userLosses) live_Game_Green
                    else error_Light
                }
            }
        }

    fun cardStatColorForOpponent(stats: HeadToHeadStats?): Color =
        stats?.run {
            if (!hasPlayedBefore(this)) Color.Transparent
            else when (this@HeadToHeadCellStyle) {
                is Earnings -> {
                    if (earnings < 0) live_Game_Green
                    else error_Light
                }

                is WinLossTie,
                is WinPercentage -> {
                    if (userWins < userLosses) live_Game_Green
                    else error_Light
                }
            }
        } ?: Color.Transparent

    /**
     * title is the heading text shown for the card.
     */
    data object WinLossTie : HeadToHeadCellStyle(title = "WIN / LOSS / TIE")
    data object Earnings : HeadToHeadCellStyle(title = "EARNINGS")
    data object WinPercentage : HeadToHeadCellStyle(title = "WIN PERCENTAGE")
}
