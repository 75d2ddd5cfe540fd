/*
 * Design-system helpers for stats types.
 */
package com.vellazo.core.designsystem.ext

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import com.vellazo.stats.LastFiveSport

/**
 * Tints the sport's icon with color so that it reads on the background.
 */
fun LastFiveSport.iconColorFilter(color: Color): ColorFilter = ColorFilter.tint(color)
