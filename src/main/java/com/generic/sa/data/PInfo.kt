package com.generic.sa.data

/** One line of an agreement text: t is its tag (0 logo, 1 title, 2 heading, 3 body), c its text. */
data class PInfo(val t: Int, val c: String)
