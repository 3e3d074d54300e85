/*
 * Returns the context held by its ContextModule on every call, ignoring the scope and parameters.
 */
package di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class SingletonFactory(val module: ContextModule) : (Scope, DefinitionParameters) -> Any {

    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        return module.context
    }
}
