/*
 * Defines the head-to-head stats screen's navigation route, whose opponentId placeholder is filled
 * in by createRoute, and registers the screen in a navigation graph, declaring opponentId as a
 * string argument and passing the caller's back handler.
 */
package com.vellazo.head_to_head_stats.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.NavType
import com.vellazo.LucraNavigationDestination
import com.vellazo.head_to_head_stats.HeadToHeadStatsRoute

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

fun NavGraphBuilder.headToHeadStatsGraph(
    onBackClick: () -> Unit
) {
    // The argument name must match the {opponentId} placeholder in the route, or the value won't
    // bind.
    composable(
        route = HeadToHeadStatsDestination.route,
        arguments = listOf(
            navArgument(HeadToHeadStatsDestination.opponentId) { type = NavType.StringType }
        )
    ) {
        HeadToHeadStatsRoute(
            onBackClick = onBackClick
        )
    }
}
