/*
 * Renders the head-to-head stats screen that compares the current user with one opponent.
 * HeadToHeadStatsRoute reads data from HeadToHeadStatsViewModel and hands plain values plus the
 * time-period callback to the stateless HeadToHeadStatsScreen. That screen shows a centered
 * spinner while loading; otherwise it shows a fixed header with both avatars and the period
 * picker, three summary cells and a list of recent games. HeadToHeadStatsCell asks a
 * HeadToHeadCellStyle for every icon, label and color. HeadToHeadRecentActivityCell asks a
 * LastFiveSportHandler for the same things, so both cells stay pure layout.
 */
package com.vellazo.head_to_head_stats

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.vellazo.LucraUser
import com.vellazo.core.designsystem.component.LoadingIcon
import com.vellazo.core.designsystem.component.LucraTopAppBar
import com.vellazo.core.designsystem.component.contests.LucraUserAvatar
import com.vellazo.core.designsystem.component.dialog.SelectTimePeriodDialog
import com.vellazo.core.designsystem.ext.iconColorFilter
import com.vellazo.core.designsystem.icon.LucraIcons
import com.vellazo.core.designsystem.theme.Brighter_Purple
import com.vellazo.core.designsystem.theme.LucraTheme
import com.vellazo.core.designsystem.theme.Medium_Gray
import com.vellazo.core.designsystem.theme.backgroundColor
import com.vellazo.core.designsystem.theme.h11Font
import com.vellazo.core.designsystem.theme.h12Font
import com.vellazo.core.designsystem.theme.h1Font
import com.vellazo.core.designsystem.theme.h6Font
import com.vellazo.core.designsystem.theme.h8Font
import com.vellazo.core.designsystem.theme.onBackgroundColor
import com.vellazo.di.LocalSdkDependencies
import com.vellazo.stats.HeadToHeadStats
import com.vellazo.stats.LastFiveSport
import com.vellazo.stats.UserStatTimePeriod

/**
 * The default view model comes from a factory built with LocalSdkDependencies.current, so a caller
 * can pass its own instance in tests or previews. Only uiState is collected here. The users, stats
 * and selected period are read from the view model each time this function recomposes.
 */
@Composable
internal fun HeadToHeadStatsRoute(
    onBackClick: () -> Unit,
    viewModel: HeadToHeadStatsViewModel = viewModel(
        factory = HeadToHeadStatsViewModel.Factory(LocalSdkDependencies.current)
    ),
) {
    // collectAsState with no initial value is the StateFlow form, so the first frame already uses
    // the flow's current state instead of a placeholder.
    val uiState by viewModel.uiState.collectAsState()
    HeadToHeadStatsScreen(
        onBackClick = onBackClick,
        opponentUser = viewModel.opponentUser,
        stats = viewModel.stats,
        currentUser = viewModel.currentUser,
        selectedTimePeriod = viewModel.selectedTimePeriod,
        uiState = uiState,
        selectNewTimePeriod = viewModel::selectNewTimePeriod
    )
}

/**
 * Stateless counterpart of the route. Either user and the stats may be null, and every use below
 * falls back to a placeholder, an empty list or a null-tolerant style call.
 */
@Composable
fun HeadToHeadStatsScreen(
    onBackClick: () -> Unit,
    opponentUser: LucraUser?,
    stats: HeadToHeadStats?,
    currentUser: LucraUser?,
    selectedTimePeriod: UserStatTimePeriod,
    uiState: HeadToHeadStatsUiState,
    selectNewTimePeriod: (UserStatTimePeriod) -> Unit,
) {
    // Dialog visibility is local UI state held with remember rather than in the view model. It
    // starts closed each time the screen enters composition, and a configuration change also
    // closes it.
    var showTimePeriodDialog by remember {
        mutableStateOf(false)
    }

    LucraTheme {
        Column(
            Modifier
                .fillMaxWidth()
                .background(backgroundColor())
        ) {
            LucraTopAppBar(
                content = "Head-to-Head Stats",
                onBackClick = onBackClick
            )
            // Only Loading is told apart here. Every other state renders the full layout with
            // whatever stats currently holds, which may be null.
            when (uiState) {
                is HeadToHeadStatsUiState.Loading -> {
                    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                        LoadingIcon(uiState.message)
                    }
                }
                else -> {
                    // The header has a fixed height of 150dp and three equal-weight columns: the
                    // current user, the VS block and the opponent.
                    Box(Modifier.fillMaxWidth().height(150.dp), contentAlignment = Alignment.TopStart) {
                        Row(Modifier.fillMaxWidth().fillMaxHeight().padding(vertical = 16.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top) {
                            Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                                Text (
                                    text = "You",
                                    color = onBackgroundColor(),
                                    style = h6Font(),
                                )
                                Spacer(Modifier.height(16.dp))
                                LucraUserAvatar(Modifier.size(75.dp), currentUser)
                                Spacer(Modifier.height(32.dp))
                            }
                            // The weighted spacers above and below split the leftover height
                            // evenly, which keeps the VS text and period picker vertically
                            // centered in the header.
                            Column(Modifier.weight(1f), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                                Spacer(Modifier.weight(1f))
                                Text(
                                    modifier = Modifier.padding(8.dp),
                                    text = "VS",
                                    color = onBackgroundColor(),
                                    textAlign = TextAlign.Center,
                                    style = h1Font(),
                                )
                                Spacer(Modifier.height(4.dp))
                                // The whole row is clickable, both label and chevron. Tapping it
                                // only raises the local flag, and the dialog below reacts to that
                                // flag.
                                Row(Modifier.fillMaxWidth().clickable {
                                    showTimePeriodDialog = true
                                }, horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                                    Text(
                                        modifier = Modifier.padding(8.dp),
                                        text = selectedTimePeriod.value,
                                        color = onBackgroundColor(),
                                        textAlign = TextAlign.Center,
                                        style = h8Font(),
                                    )
                                    Icon(
                                        modifier = Modifier.size(15.dp),
                                        painter = painterResource(id = LucraIcons.carrotDown),
                                        contentDescription = null,
                                        tint = onBackgroundColor()
                                    )
                                }
                                Spacer(Modifier.weight(1f))
                            }
                            Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                                // Falls back to "---" while the opponent is unknown, so the column
                                // keeps its height and the header does not shift.
                                val username =  opponentUser?.username ?: "---"
                                Text(
                                    text = username,
                                    color = onBackgroundColor(),
                                    style = h6Font(),
                                )
                                Spacer(Modifier.height(16.dp))
                                LucraUserAvatar(Modifier.size(75.dp), opponentUser)
                                Spacer(Modifier.height(32.dp))
                            }
                        }
                    }
                    // This divider separates the fixed header from the scrollable stats below.
                    HorizontalDivider(Modifier.fillMaxWidth(), thickness = 0.5.dp, color = onBackgroundColor(Brighter_Purple))
                    // Only this column scrolls, so the top bar and header stay in place however
                    // many recent games there are.
                    Column(Modifier.verticalScroll(rememberScrollState()).fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                        // The three cells differ only in style. Each one gets the same
                        // possibly-null stats and leaves all formatting to HeadToHeadCellStyle.
                        HeadToHeadStatsCell(style = HeadToHeadCellStyle.WinLossTie, stats = stats)
                        HeadToHeadStatsCell(style = HeadToHeadCellStyle.Earnings, stats = stats)
                        HeadToHeadStatsCell(style = HeadToHeadCellStyle.WinPercentage, stats = stats)
                        Spacer(Modifier.height(16.dp))
                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            text = "RECENT GAME HISTORY",
                            color = onBackgroundColor(),
                            textAlign = TextAlign.Center,
                            style = h8Font(),
                        )
                        Spacer(Modifier.height(16.dp))
                        // Null stats, a null list or null entries all render nothing, and no
                        // empty-state text is shown. For example, a list of [a, null, b] renders
                        // two rows, a then b, in list order.
                        stats?.lastFiveSports?.filterNotNull()?.forEach { sport ->
                            HeadToHeadRecentActivityCell(sport)
                        }
                    }
                }
            }
        }

        // The dialog is always composed and shown according to the flag. It sits beside the Column
        // inside LucraTheme, so it is not laid out in the page flow. A chosen period goes straight
        // to selectNewTimePeriod, and the trailing lambda is the dismiss callback that lowers the
        // flag.
        SelectTimePeriodDialog(
            visible = showTimePeriodDialog,
            selectedTimePeriod = selectedTimePeriod,
            selectNewTimePeriod = selectNewTimePeriod,
        ) {
            showTimePeriodDialog = false
        }
    }
}

/**
 * One row per recent game, followed by a divider. Text content and result colors come from a
 * LastFiveSportHandler wrapped around the sport.
 */
@Composable
fun HeadToHeadRecentActivityCell(lastFiveSport: LastFiveSport) {
    // The handler is built again each time this composable runs; it is not remembered.
    val handler = LastFiveSportHandler(lastFiveSport)
    Spacer(Modifier.height(8.dp))
    // Three equal-weight columns: the result text on the left, the sport icon and game name in the
    // middle, and the user's earnings on the right. Result and earnings use the same handler
    // color.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = handler.winLossTieText(),
                color = handler.textColor(),
                textAlign = TextAlign.Center,
                style = h11Font(),
            )
        }
        Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
            // The icon's color filter comes from the sport through the iconColorFilter extension,
            // with the theme's on-background color as its input.
            val colorFilter = lastFiveSport.iconColorFilter(onBackgroundColor())
            // The icon is loaded from the sport's availableIconUrl by Coil's AsyncImage at a fixed
            // 30dp.
            AsyncImage(
                modifier = Modifier.size(30.dp),
                model = lastFiveSport.availableIconUrl,
                colorFilter = colorFilter,
                contentDescription = null,
            )
            Spacer(Modifier.height(8.dp))
            Text(handler.gameName(),
                color = onBackgroundColor(),
                style = h8Font(),
            )
        }
        Column(Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = handler.userEarningsText(),
                color = handler.textColor(),
                textAlign = TextAlign.Center,
                style = h11Font(),
            )
        }
    }
    Spacer(Modifier.height(12.dp))
    HorizontalDivider(Modifier.fillMaxWidth(), thickness = 0.6.dp, color = Medium_Gray)
}

/**
 * One summary row. The style supplies the title, the stat text, both side icons and their colors.
 * stats is passed through as-is, so every style method must handle null.
 */
@Composable
fun HeadToHeadStatsCell(style: HeadToHeadCellStyle, stats: HeadToHeadStats?) {
    Spacer(Modifier.height(8.dp))
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
            Image(
                modifier = Modifier.size(25.dp),
                painter = painterResource(id = style.firstUserIconName(stats)),
                colorFilter = ColorFilter.tint(style.cardStatColorForOwner(stats) ?: Color.Transparent),
                contentDescription = null,
            )
        }
        Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = style.title,
                color = onBackgroundColor(),
                style = h8Font(),
            )
            Spacer(Modifier.height(8.dp))
            val cardStat = style.cardStat(stats)
            // The same owner color drives the stat text, but a null here falls back to the
            // on-background color instead of hiding the text.
            val cardStatColor = style.cardStatColorForOwner(stats)
            Text(
                text = cardStat,
                color = cardStatColor ?: onBackgroundColor(),
                style = h12Font(),
            )
        }
        Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
            Image(
                modifier = Modifier.size(25.dp),
                painter = painterResource(id = style.opponentUserIconName(stats)),
                colorFilter = ColorFilter.tint(style.cardStatColorForOpponent(stats)),
                contentDescription = null,
            )
        }
    }
    // The closing spacer and divider give each summary cell the same bottom edge as the
    // recent-game rows.
    Spacer(Modifier.height(8.dp))
    HorizontalDivider(modifier = Modifier.fillMaxWidth(), thickness = 0.6.dp, color = Medium_Gray)
}
