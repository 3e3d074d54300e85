/*
 * Creates PhotoStorage from the Koin Android context and the Gson singleton, which scope.get
 * resolves from the parameter's declared type.
 */
package app.di

import app.repository.PhotoStorage
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PhotoStorageFactory : (Scope, DefinitionParameters) -> PhotoStorage {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PhotoStorage {
        return PhotoStorage(
            context = scope.androidContext(),
            gson = scope.get(),
        )
    }
}
