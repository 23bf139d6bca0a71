package com.galtator.vasdk.http

internal sealed class HttpApiResult<out T> {

    internal data class Success<out T>(val data: T, val code: Int, val message: String) : HttpApiResult<T>()

    internal data class Failure(val errorCode: Int, val message: String) : HttpApiResult<Nothing>()
}
