package di

import parameters.InjectionParameters
import scopes.InstanceScope

class SingletonFactory(val module: ContextModule) : (InstanceScope, InjectionParameters) -> Any {

    /**
     * Scope and parameters are ignored; every resolution yields the same module context.
     */
    override fun invoke(scope: InstanceScope, params: InjectionParameters): Any {
        return module.context
    }
}
