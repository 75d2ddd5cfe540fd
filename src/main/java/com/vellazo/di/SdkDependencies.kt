/*
 * The objects that screens get from the program, handed down through LocalSdkDependencies.
 */
package com.vellazo.di

import androidx.compose.runtime.staticCompositionLocalOf
import com.vellazo.data.repository.UserRepository
import com.vellazo.data.repository.UserStatsRepository

class SdkDependencies(
    val userRepository: UserRepository,
    val userStatsRepository: UserStatsRepository,
)

val LocalSdkDependencies = staticCompositionLocalOf<SdkDependencies> {
    error("No SdkDependencies provided")
}
