/*
 * Last-in-first-out stack kept in a list whose last element is the top; peek and pop return null
 * when it is empty.
 */
package com.zaltanor.app.util

class Stack<T> {
    private val elements = mutableListOf<T>()

    fun clear() = elements.clear()

    /**
     * Goes from the bottom to the top.
     */
    fun forEach(action: (T) -> Unit) = elements.forEach { action(it) }

    val isEmpty: Boolean
        get() = elements.isEmpty()

    fun peek(): T? = elements.lastOrNull()

    fun pop(): T? = if (isEmpty) null else elements.removeAt(elements.size - 1)

    /**
     * For [a, b, c], this leaves [a, b] and returns b.
     */
    fun popAndPeek(): T? {
        pop()
        return peek()
    }

    fun push(item: T) {
        elements.add(item)
    }

    fun size(): Int = elements.size

    override fun toString(): String = elements.toString()
}
