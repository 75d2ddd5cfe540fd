/*
 * The colours of the design system. Screens import the result colours under two spellings; both
 * reach the same values.
 */
package com.vellazo.core.designsystem.theme

import androidx.compose.ui.graphics.Color

val Dark_Navy = Color(0xFF1B1530)
val Brighter_Purple = Color(0xFF9B6BFF)
val Medium_Gray = Color(0xFF7A7A85)
val Error_Light = Color(0xFFFF5C5C)
val Live_Game_Green = Color(0xFF2ECC71)

@get:JvmName("getErrorLightLowerCase")
val error_Light get() = Error_Light

@get:JvmName("getLiveGameGreenLowerCase")
val live_Game_Green get() = Live_Game_Green
