/*
 * A callable that loads the given modules into the configured application's Koin when invoked.
 */
package koin

import org.koin.core.KoinApplication
import org.koin.core.module.Module

class KoinStartAction(
    private val config: KoinApplication,
    private val modules: List<Module>
) : () -> Unit {
    override fun invoke() {
        config.koin.loadModules(modules)
    }
}
