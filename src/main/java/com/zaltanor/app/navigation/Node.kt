package com.zaltanor.app.navigation

/**
 * One entry of the Navigator: the command and the screen built for it. Compared by identity, so
 * two nodes for the same command are still different entries.
 */
class Node(
    val command: NavigationCommand,
    val screen: BaseScreen<*, *, *>
)
