/*
 * A screen that can be reached in the navigation graph: its route pattern and destination name.
 */
package com.vellazo

interface LucraNavigationDestination {
    val route: String
    val destination: String
}
