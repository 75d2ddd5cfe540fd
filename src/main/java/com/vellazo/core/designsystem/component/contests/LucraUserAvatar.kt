/*
 * A user's avatar: a round placeholder with the first letter of the username.
 */
package com.vellazo.core.designsystem.component.contests

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.vellazo.LucraUser
import com.vellazo.core.designsystem.theme.Brighter_Purple
import com.vellazo.core.designsystem.theme.h1Font

@Composable
fun LucraUserAvatar(modifier: Modifier, user: LucraUser?) {
    Box(modifier.background(Brighter_Purple, CircleShape), contentAlignment = Alignment.Center) {
        // A null user shows "?", but an empty username shows nothing, because take(1) gives ""
        // rather than null; "bob" shows "B". The circle has no size of its own, so modifier must
        // give one.
        Text(user?.username?.take(1)?.uppercase() ?: "?", color = Color.White, style = h1Font())
    }
}
