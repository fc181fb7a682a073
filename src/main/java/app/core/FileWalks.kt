package app.core

import java.io.File
import kotlin.io.walk as stdlibWalk

typealias is1 = FileWalkDirection
typealias tr1 = FileTreeWalk

/** Walks this file tree top-down. */
fun File.walkTopDown(): tr1 = walk(is1.TOP_DOWN)

/** Walks this file tree in the given [direction], top-down by default. */
fun File.walk(direction: is1 = is1.TOP_DOWN): tr1 =
    stdlibWalk(direction)

/** Walks this file tree bottom-up. */
fun File.walkBottomUp(): tr1 = walk(is1.BOTTOM_UP)
