package app.core

import java.io.File
import app.core.is1
import app.core.tr1

/** Walks this file tree top-down. */
fun File.walkTopDown(): tr1 = walk(is1.TOP_DOWN)

/** Walks this file tree in the given [direction], top-down by default. */
fun File.walk(direction: is1 = is1.TOP_DOWN): tr1 =
    tr1(this, direction)

/** Walks this file tree bottom-up. */
fun File.walkBottomUp(): tr1 = walk(is1.BOTTOM_UP)
