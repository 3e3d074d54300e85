/*
 * Registers the Gson from AppModules.createGson, so injected Gson has the same date and float
 * settings as Retrofit's converter.
 */
package app.di

import com.google.gson.Gson
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GsonFactory : (Scope, DefinitionParameters) -> Gson {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Gson {
        val context = scope.androidContext()
        return AppModules.createGson(context)
    }
}
