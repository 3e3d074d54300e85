/*
 * Creates the Repository singleton from the Android context Koin holds, resolving no other
 * dependency.
 */
package app.di

import app.repository.Repository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RepositoryFactory : (Scope, DefinitionParameters) -> Repository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Repository {
        return Repository(scope.androidContext())
    }
}
