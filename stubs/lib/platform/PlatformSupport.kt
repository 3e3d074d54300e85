// Stand-in for the Kotlin stdlib's internal kotlin.internal.PlatformImplementations (IMPLEMENTATIONS),
// which random/RandomSource.kt reaches as PlatformSupport.implementation. On JDK 8+ its default
// random source is the thread-local one (random/jdk8/ThreadLocalRandomSource.kt).
package platform

import random.RandomSource
import random.jdk8.ThreadLocalRandomSource

class PlatformSupport {
    fun defaultRandom(): RandomSource = ThreadLocalRandomSource()

    companion object {
        val implementation = PlatformSupport()
    }
}
