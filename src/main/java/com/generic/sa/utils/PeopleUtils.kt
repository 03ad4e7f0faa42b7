package com.generic.sa.utils

object PeopleUtils {
    /** How many people have played a game: a number that stays the same for the same game id. */
    fun randomCount(gameId: Int): String = (java.util.Random(gameId.toLong()).nextInt(90_000) + 10_000).toString()
}
