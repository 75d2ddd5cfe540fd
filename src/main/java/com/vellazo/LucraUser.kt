/*
 * A user of the app as the stats server describes it: its id and the username shown on screen.
 */
package com.vellazo

data class LucraUser(val id: String, val username: String)
