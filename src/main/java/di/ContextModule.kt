@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // Koin's rootScope and definitions are @PublishedApi internal

package di

import android.app.Application
import android.content.Context
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.module.addDefinition

/**
 * Module definition that provides the Context as a single instance, also bound to Application.
 */
class ContextModule(val context: Context) : (Module) -> Unit {
    /**
     * Registers Context as a single definition in the root scope with no qualifier.
     */
    override fun invoke(receiver: Module) {
        val factory = SingletonFactory(this)
        val options = receiver.makeOptions(false, false)
        val definition = BeanDefinition(
            receiver.rootScope, Context::class, null, factory,
            Kind.Single, emptyList(), options
        )
        // The Application type is added after registration, so it depends on the registry reading
        // secondaryTypes later.
        receiver.definitions.addDefinition(definition)
        // Also resolvable as Application
        definition.secondaryTypes = definition.secondaryTypes + Application::class
    }
}
