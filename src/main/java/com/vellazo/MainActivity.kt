/*
 * The app's start: makes SdkDependencies for the stats server named by the stats_api_url setting
 * and opens the head-to-head stats screen for the opponent id in the "opponentId" extra. The
 * screen's back button closes the activity.
 */
package com.vellazo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.vellazo.data.repository.UserRepository
import com.vellazo.data.repository.UserStatsRepository
import com.vellazo.di.LocalSdkDependencies
import com.vellazo.di.SdkDependencies
import com.vellazo.head_to_head_stats.navigation.HeadToHeadStatsDestination
import com.vellazo.head_to_head_stats.navigation.headToHeadStatsGraph

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val baseUrl = getString(R.string.stats_api_url)
        val dependencies = SdkDependencies(UserRepository(baseUrl), UserStatsRepository(baseUrl))
        val opponentId = intent.getStringExtra(HeadToHeadStatsDestination.opponentId).orEmpty()
        setContent {
            CompositionLocalProvider(LocalSdkDependencies provides dependencies) {
                NavHost(rememberNavController(), HeadToHeadStatsDestination.createRoute(opponentId)) {
                    headToHeadStatsGraph(onBackClick = ::finish)
                }
            }
        }
    }
}
