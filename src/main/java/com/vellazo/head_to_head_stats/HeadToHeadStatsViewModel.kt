/*
 * Drives a head-to-head stats screen. At creation it loads the current user, then the opponent
 * whose id is in saved state, then the stats for the selected period, and marks uiState
 * Initialized. The Compose state fields are written only here. A period change refetches through
 * updateHeadToHeadStats.
 */
package com.vellazo.head_to_head_stats

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.vellazo.LucraUser
import com.vellazo.common.Async
import com.vellazo.data.repository.UserRepository
import com.vellazo.data.repository.UserStatsRepository
import com.vellazo.di.SdkDependencies
import com.vellazo.stats.HeadToHeadStats
import com.vellazo.stats.UserStatTimePeriod
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class HeadToHeadStatsViewModel(
    savedStateHandle: SavedStateHandle,
    private val userRepository: UserRepository,
    private val statsRepository: UserStatsRepository,
) : ViewModel() {
    var currentUser by mutableStateOf<LucraUser?>(null)
        private set
    var opponentUser by mutableStateOf<LucraUser?>(null)
        private set
    var stats by mutableStateOf<HeadToHeadStats?>(null)
        private set
    var selectedTimePeriod by mutableStateOf(UserStatTimePeriod.AllTime)
        private set
    /**
     * Starts as Loading with its default message so the screen shows progress until init finishes;
     * every refetch sets Loading again before returning to Initialized.
     */
    private val _uiState = MutableStateFlow<HeadToHeadStatsUiState>(HeadToHeadStatsUiState.Loading())
    val uiState: StateFlow<HeadToHeadStatsUiState> = _uiState
    private var statsJob: Job? = null
    init {
        viewModelScope.launch {
            // The opponent lookup below starts only after this collect returns, since both run in
            // sequence in one coroutine; only successful emissions are kept, so failures leave
            // currentUser null.
            userRepository.fetchLatestCurrentUserInfo().collect {
                if (Async.isSuccessful(it)) {
                    currentUser = Async.asSuccess(it)?.invoke()
                }
            }
            // load the opponent named in the saved state, if any
            val opponentId = savedStateHandle.get<String>("opponentId") ?: return@launch
            userRepository.findUserById(opponentId).collect {
                if (Async.isSuccessful(it)) {
                    opponentUser = Async.asSuccess(it)?.invoke()
                }
            }
            // initialize stats
            stats = statsRepository.getHeadToHeadStats(selectedTimePeriod,opponentId)
            _uiState.value = HeadToHeadStatsUiState.Initialized
        }
    }
    fun updateHeadToHeadStats() {
        // While the opponent is still loading or was not found this does nothing, so a period
        // change in that window only updates selectedTimePeriod. A newer refetch cancels an older one.
        if (opponentUser != null) {
            statsJob?.cancel()
            statsJob = viewModelScope.launch {
                _uiState.value = HeadToHeadStatsUiState.Loading("Fetching results...")
                stats = statsRepository.getHeadToHeadStats(selectedTimePeriod, opponentUser!!.id)
                _uiState.value = HeadToHeadStatsUiState.Initialized
            }
        }
    }
    fun selectNewTimePeriod(
        userStatTimePeriod: UserStatTimePeriod
    ) {
        // Picking the period already selected skips the refetch.
        if (userStatTimePeriod != selectedTimePeriod) {
            selectedTimePeriod = userStatTimePeriod
            updateHeadToHeadStats()
        }
    }
    companion object {
        fun Factory(
            deps: SdkDependencies,
        ) = viewModelFactory {
            initializer {
                HeadToHeadStatsViewModel(
                    this.createSavedStateHandle(),
                    userRepository = deps.userRepository,
                    statsRepository = deps.userStatsRepository,
                )
            }
        }
    }
}
