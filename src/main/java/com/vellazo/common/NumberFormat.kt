/*
 * Number formatting shared by the screens.
 */
package com.vellazo.common

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 12.0 gives "12" and 12.345 gives "12.35": at most two decimals, with no trailing zeros.
 */
fun Double.wholeNumberOrRoundTwoDecimalString(): String =
    BigDecimal.valueOf(this).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
