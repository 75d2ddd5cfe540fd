/*
 * Represents the head-to-head screen as loading with a message, failed with optional text, or
 * initialized.
 */
package com.vellazo.head_to_head_stats

sealed interface HeadToHeadStatsUiState {
    class Loading(val message: String = "Loading...") : HeadToHeadStatsUiState
    class Error(val error: String? = null) : HeadToHeadStatsUiState
    object Initialized : HeadToHeadStatsUiState
}
