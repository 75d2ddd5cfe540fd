/*
 * Shared building blocks of the screens: the loading spinner and the top bar with its back button.
 */
package com.vellazo.core.designsystem.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.vellazo.core.designsystem.theme.Brighter_Purple
import com.vellazo.core.designsystem.theme.h6Font
import com.vellazo.core.designsystem.theme.h8Font
import com.vellazo.core.designsystem.theme.onBackgroundColor

/**
 * Stacks a spinner in the brand purple over message, centred across the column with 16dp between
 * them; the text colour is read from the current MaterialTheme through onBackgroundColor().
 */
@Composable
fun LoadingIcon(message: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(16.dp)) {
        CircularProgressIndicator(color = Brighter_Purple)
        Text(message, color = onBackgroundColor(), style = h8Font())
    }
}

/**
 * A full-width row with 4dp padding: the back arrow first, then the title. Only the arrow takes
 * taps and calls onBackClick.
 */
@Composable
fun LucraTopAppBar(content: String, onBackClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBackClick) {
            // MainActivityTest finds this button by the "Back" description, so changing that text
            // breaks backClosesTheActivity; the AutoMirrored icon flips in right-to-left layouts.
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = onBackgroundColor())
        }
        Text(content, color = onBackgroundColor(), style = h6Font())
    }
}
