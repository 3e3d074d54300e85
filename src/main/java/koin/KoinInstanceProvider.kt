/*
 * Gives implementers the Koin held by KoinApplicationHolder and throws IllegalStateException
 * before it is started.
 */
package koin

import koin.global.KoinApplicationHolder
import org.koin.core.Koin

interface KoinInstanceProvider {
    fun getKoin(): Koin =
        KoinApplicationHolder.koinInstance ?: error("KoinApplication has not been started")
}
