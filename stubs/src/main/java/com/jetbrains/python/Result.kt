// Stand-in for the Python plug-in (host, not rebuilt): the result of an operation: a value or an error.
package com.jetbrains.python

sealed class Result<out S, out E> {
  data class Success<out S>(val result: S) : Result<S, Nothing>()
  data class Failure<out E>(val error: E) : Result<Nothing, E>()

  fun <T> mapSuccess(map: (S) -> T): Result<T, E> = when (this) {
    is Success -> Success(map(result))
    is Failure -> this
  }

  companion object {
    @JvmStatic fun <S> success(value: S): Result<S, Nothing> = Success(value)
    @JvmStatic fun <E> failure(error: E): Result<Nothing, E> = Failure(error)
  }
}
