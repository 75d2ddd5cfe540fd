/*
 * A stand-in for the stats server, which can't be had here. It answers the stats API on the JDK's
 * HTTP server from a data file of users and matches (stats-data.txt beside it) and serves the sport
 * icons in icons/. Sign-in is not rebuilt: the data file names the signed-in user. Every figure is
 * computed from the matches.
 */
package com.vellazo.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

class StatsServer(private val dataDir: File, port: Int) {
    private class Match(val players: Set<String>, val sport: String, val daysAgo: Int, val winner: String, val stake: Double)

    private val users = mutableMapOf<String, String>()
    private var signedIn = ""
    private val matches = mutableListOf<Match>()
    private val windows = mapOf("AllTime" to Int.MAX_VALUE, "LastSevenDays" to 7, "LastThirtyDays" to 30)
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    init {
        File(dataDir, "stats-data.txt").readLines().filterNot { it.startsWith("#") }.map { it.split(" ") }.forEach { f ->
            when (f[0]) {
                "user" -> users[f[1]] = f[2]
                "signedIn" -> signedIn = f[1]
                "match" -> matches += Match(setOf(f[1], f[2]), f[3], f[4].toInt(), f[5], f[6].toDouble())
            }
        }
        server.createContext("/users/") { ex ->
            val id = ex.requestURI.path.removePrefix("/users/").takeUnless { it == "me" } ?: signedIn
            respond(ex, users[id]?.let { """{"id": "$id", "username": "$it"}""" }?.toByteArray())
        }
        server.createContext("/stats/head-to-head") { ex ->
            val query = ex.requestURI.query.orEmpty().split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
            val opponent = query["opponentId"]?.takeIf { it in users }
            val days = windows[query["period"]]
            val base = "http://${ex.requestHeaders.getFirst("Host")}/"
            respond(ex, if (opponent == null || days == null) null else stats(opponent, days, base).toByteArray())
        }
        server.createContext("/icons/") { ex ->
            respond(ex, File(dataDir, ex.requestURI.path.removePrefix("/")).takeIf { it.isFile }?.readBytes(), "image/png")
        }
    }

    fun start() = server.start()

    fun stop() = server.stop(0)

    /** The signed-in user's record against opponent over the matches no older than days. */
    private fun stats(opponent: String, days: Int, base: String): String {
        val played = matches.filter { it.players == setOf(signedIn, opponent) && it.daysAgo <= days }.sortedBy { it.daysAgo }
        val wins = played.count { it.winner == signedIn }
        val winPercentage = if (played.isEmpty()) 0.0 else wins * 100.0 / played.size
        val sports = played.map { it.sport }.distinct().take(5).map { sport ->
            """{"sport": "$sport", "iconUrl": "${base}icons/${sport.lowercase()}.png", ${record(played.filter { it.sport == sport })}}"""
        }
        return """{${record(played)}, "winPercentage": $winPercentage, "lastFiveSports": [${sports.joinToString()}]}"""
    }

    /** Wins, losses, ties and earnings: the stake won less the stake lost, a tie moving nothing. */
    private fun record(played: List<Match>): String {
        val wins = played.filter { it.winner == signedIn }
        val losses = played.filter { it.winner != signedIn && it.winner != "tie" }
        val earnings = wins.sumOf { it.stake } - losses.sumOf { it.stake }
        return """"userWins": ${wins.size}, "userLosses": ${losses.size}, "userTies": ${played.size - wins.size - losses.size}, "earnings": $earnings"""
    }

    private fun respond(ex: HttpExchange, body: ByteArray?, type: String = "application/json") {
        if (body == null) {
            ex.sendResponseHeaders(404, -1)
        } else {
            ex.responseHeaders.add("Content-Type", type)
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.write(body)
        }
        ex.close()
    }
}
