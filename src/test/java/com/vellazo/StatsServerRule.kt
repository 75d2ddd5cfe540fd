package com.vellazo

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.vellazo.stubs.StatsServer
import org.junit.rules.ExternalResource
import java.io.File
import java.net.URL

/** Runs the stats server stand-in of stubs/ on the port of the app's stats_api_url setting. */
class StatsServerRule : ExternalResource() {
    val baseUrl: String get() = ApplicationProvider.getApplicationContext<Context>().getString(R.string.stats_api_url)
    private lateinit var server: StatsServer

    override fun before() {
        server = StatsServer(File("stubs"), URL(baseUrl).port).apply { start() }
    }

    override fun after() = server.stop()
}
