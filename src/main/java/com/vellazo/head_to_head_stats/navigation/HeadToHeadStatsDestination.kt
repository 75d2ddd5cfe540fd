/*
 * Defines the head-to-head stats screen's navigation route, whose opponentId placeholder is filled
 * in by createRoute.
 */
package com.vellazo.head_to_head_stats.navigation

import com.vellazo.LucraNavigationDestination

/**
 * Navigation destination for Head-to-Head Stats feature.
 */
object HeadToHeadStatsDestination : LucraNavigationDestination {
    /**
     * The placeholder must equal opponentId so the declared argument binds, and createRoute("42")
     * yields head_to_head_stats_route/42, which matches this pattern.
     */
    override val route = "head_to_head_stats_route/{opponentId}"
    override val destination = "head_to_head_stats_destination"
    
    const val opponentId = "opponentId"
    
    /**
     * Creates route with required opponent ID.
     *
     * @param opponentId The opponent's ID
     * @return Formatted route string
     */
    fun createRoute(opponentId: String): String = "head_to_head_stats_route/$opponentId"
}
