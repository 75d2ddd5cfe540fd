/*
 * The drawables of the design system, by what they show.
 */
package com.vellazo.core.designsystem.icon

import com.vellazo.R

object LucraIcons {
    val errorIcon = R.drawable.error_icon
    val win = R.drawable.win
    val positiveArrow = R.drawable.positive_arrow
    val negativeArrow = R.drawable.negative_arrow
    val carrotDown = R.drawable.carrot_down
}
