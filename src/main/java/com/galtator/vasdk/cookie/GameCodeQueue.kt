package com.galtator.vasdk.cookie

import com.galtator.vasdk.VALog
import java.util.LinkedList

internal class GameCodeQueue {
    private val defaultCode = "preset"
    private val codes = LinkedList<String>()
    private var currentCode: String? = null

    fun getCurrentCode(): String? {
        return currentCode ?: codes.peek()
    }

    fun enqueue(gameCodes: List<String>) {
        synchronized(this) {
            gameCodes.forEach {
                codes.offer(it)
            }
            VALog.d("当前验号队列${codes.size}个")
        }
    }

    fun nextCode(): String? {
        synchronized(this) {
            currentCode = codes.poll()
            return currentCode
        }
    }

    fun resetQueue(newCodes: List<String>?) {
        val codes = if (newCodes.isNullOrEmpty()) listOf(defaultCode) else newCodes
        enqueue(codes)
    }
}
