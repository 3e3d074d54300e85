package di

import android.app.Application
import android.content.Context
import definitions.DefinitionKind
import definitions.InstanceDefinition
import modules.DefinitionModule
import registry.addDefinition

/**
 * Module definition that provides the Context as a single instance, also bound to Application.
 */
class ContextModule(val context: Context) : (DefinitionModule) -> Unit {
    /**
     * Registers Context as a single definition in the root scope with no qualifier.
     */
    override fun invoke(receiver: DefinitionModule) {
        val factory = SingletonFactory(this)
        val options = receiver.makeOptions(false, false)
        val definition = InstanceDefinition(
            receiver.rootScope, Context::class, null, factory,
            DefinitionKind.Single, emptyList(), options
        )
        // The Application type is added after registration, so it depends on the registry reading
        // secondaryTypes later.
        addDefinition(receiver.definitions, definition)
        // Also resolvable as Application
        definition.secondaryTypes = definition.secondaryTypes + Application::class
    }
}
