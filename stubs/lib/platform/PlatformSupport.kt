// Stand-in for the Kotlin stdlib's internal kotlin.internal.PlatformImplementations (IMPLEMENTATIONS),
// which random/RandomSource.kt reaches as PlatformSupport.implementation. On JDK 8+ its default
// random source is the thread-local one (ralveria/ThreadLocalRandomSource.kt).
package platform

import ralveria.ThreadLocalRandomSource
import random.RandomSource

class PlatformSupport {
    fun defaultRandom(): RandomSource = ThreadLocalRandomSource()

    companion object {
        val implementation = PlatformSupport()
    }
}
