/*
 * Registers the head-to-head stats screen in a navigation graph, declaring opponentId as a string
 * argument and passing the caller's back handler.
 */
@file:JvmName("HeadToHeadStatsDestinationKt")

package com.vellazo.head_to_head_stats.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.NavType
import com.vellazo.head_to_head_stats.HeadToHeadStatsRoute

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
