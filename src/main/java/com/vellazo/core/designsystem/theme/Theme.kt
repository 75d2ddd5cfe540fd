/*
 * The app's theme: light text on a dark navy background, and the text styles of the screens.
 */
package com.vellazo.core.designsystem.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun LucraTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = darkColorScheme(
            primary = Brighter_Purple,
            background = Dark_Navy,
            onBackground = Color.White,
            surface = Dark_Navy,
            onSurface = Color.White,
        ),
        content = content,
    )
}

@Composable
fun backgroundColor() = MaterialTheme.colorScheme.background

/**
 * The colour for content on the background; a caller may name its own instead.
 */
@Composable
fun onBackgroundColor(color: Color = MaterialTheme.colorScheme.onBackground) = color

fun h1Font() = TextStyle(fontSize = 32.sp, fontWeight = FontWeight.Bold)
fun h6Font() = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
fun h8Font() = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
fun h11Font() = TextStyle(fontSize = 13.sp)
fun h12Font() = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold)
