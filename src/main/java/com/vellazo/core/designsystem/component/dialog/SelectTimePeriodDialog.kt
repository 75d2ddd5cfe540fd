/*
 * Lets the user pick a stats period: every period by its label, the selected one marked. A pick
 * hands on the period and then dismisses the dialog.
 */
package com.vellazo.core.designsystem.component.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.vellazo.core.designsystem.theme.backgroundColor
import com.vellazo.core.designsystem.theme.h8Font
import com.vellazo.core.designsystem.theme.onBackgroundColor
import com.vellazo.stats.UserStatTimePeriod

@Composable
fun SelectTimePeriodDialog(
    visible: Boolean,
    selectedTimePeriod: UserStatTimePeriod,
    selectNewTimePeriod: (UserStatTimePeriod) -> Unit,
    onDismiss: () -> Unit,
) {
    // When visible is false nothing is drawn. onDismiss does not hide the dialog by itself, so the
    // caller must set visible back to false there.
    if (!visible) return
    Dialog(onDismissRequest = onDismiss) {
        Column(Modifier.background(backgroundColor(), RoundedCornerShape(16.dp)).padding(16.dp)) {
            // Rows follow declaration order: All Time, Last 7 Days, Last 30 Days.
            UserStatTimePeriod.entries.forEach { period ->
                Row(
                    Modifier.clickable {
                        // Runs on every tap, even for the period already selected, and the period
                        // is handed on before onDismiss runs.
                        selectNewTimePeriod(period)
                        onDismiss()
                    },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // onClick = null leaves the button for display only, so the row's clickable
                    // takes taps on both the circle and the label.
                    RadioButton(selected = period == selectedTimePeriod, onClick = null)
                    Text(period.value, color = onBackgroundColor(), style = h8Font())
                }
            }
        }
    }
}
