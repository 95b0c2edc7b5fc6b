/*
 * Exposes a supplied coroutine context as a scope that can be closed like a resource; close
 * cancels the Job in that context, if it holds one.
 */
package app.scope

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class CoroutineScopeHolder(
    private val context: CoroutineContext,
) : Closeable, CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = context

    override fun close() {
        coroutineContext.cancel()
    }
}
