/*
 * The result of a finished load: a success that holds its value, or a failure that holds its cause.
 */
package com.vellazo.common

sealed class Async<out T> {
    class Success<out T>(private val value: T) : Async<T>() {
        operator fun invoke(): T = value
    }

    class Fail(val error: Throwable) : Async<Nothing>()

    companion object {
        fun isSuccessful(async: Async<*>) = async is Success

        fun <T> asSuccess(async: Async<T>) = async as? Success<T>
    }
}
