/*
 * Hands the Android context Koin holds to the Play library's ReviewManagerFactory. The network
 * module registers the result as a singleton, so one ReviewManager serves the whole app.
 */
package app.di

import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Provides the Play review manager, built from the application context.
 */
internal object ReviewManagerProvider : (Scope, DefinitionParameters) -> ReviewManager {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ReviewManager {
        val context = scope.androidContext()
        return with(AppModules.dataModule) {
            ReviewManagerFactory.create(context)
        }
    }
}
