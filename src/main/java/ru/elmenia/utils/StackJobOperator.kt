/*
 * Nests start and stop calls: each start pushes a new operator taken from one shared
 * ActiveJobOperator and starts it, each stop stops the newest one, and a stop on an empty stack
 * does nothing.
 */
package ru.elmenia.utils

import java.util.Stack
import kotlinx.coroutines.flow.Flow

class StackJobOperator : ActiveJobOperator.JobOperator {

    private val activeJobOperator = ActiveJobOperator()
    private val stack: Stack<ActiveJobOperator.JobOperator> = Stack()

    val isActive: Flow<Boolean> = activeJobOperator.hasActiveJobs

    override fun start() {
        stack.push(activeJobOperator.jobOperator())
            .start()
    }

    override fun stop() {
        if (!stack.empty()) {
            stack.pop()
                .stop()
        }
    }
}
