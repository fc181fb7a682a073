package app.core

import java.io.File
import kotlin.io.walk as stdlibWalk

/** Walks this file tree top-down. */
fun File.walkTopDown(): FileTreeWalk = walk(FileWalkDirection.TOP_DOWN)

/** Walks this file tree in the given [direction], top-down by default. */
fun File.walk(direction: FileWalkDirection = FileWalkDirection.TOP_DOWN): FileTreeWalk =
    stdlibWalk(direction)

/** Walks this file tree bottom-up. */
fun File.walkBottomUp(): FileTreeWalk = walk(FileWalkDirection.BOTTOM_UP)
