/*
 * The signed-in user's record against one opponent in one period, as the stats server sends it.
 */
package com.vellazo.stats

data class HeadToHeadStats(
    val userWins: Int,
    val userLosses: Int,
    val userTies: Int,
    val earnings: Double,
    val winPercentage: Double,
    val lastFiveSports: List<LastFiveSport?>?,
)

/**
 * The record in one recently played sport. availableIconUrl is the icon to load, null when the
 * server names none.
 */
data class LastFiveSport(
    val userWins: Int,
    val userLosses: Int,
    val userTies: Int,
    val sport: String,
    val iconUrl: String,
    val earnings: Double,
) {
    val availableIconUrl: String? get() = iconUrl.ifBlank { null }
}

/**
 * The periods that stats can be asked for; value is the label shown on screen.
 */
enum class UserStatTimePeriod(val value: String) {
    AllTime("All Time"),
    LastSevenDays("Last 7 Days"),
    LastThirtyDays("Last 30 Days"),
}
