/*
 * Holds one process-wide Koin. start stores the application's Koin and throws if another Koin is
 * already held.
 */
package koin.global

import org.koin.core.KoinApplication
import org.koin.core.Koin
import org.koin.core.error.KoinAppAlreadyStartedException

object KoinApplicationHolder {
    var koinInstance: Koin? = null

    fun start(config: KoinApplication) {
        if (koinInstance != null) {
            throw KoinAppAlreadyStartedException("A Koin Application has already been started")
        }
        koinInstance = config.koin
    }
}
