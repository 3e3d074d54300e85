// Stand-in for the Kotlin stdlib's internal kotlin.random.AbstractPlatformRandom, the base of
// random/jdk8/ThreadLocalRandomSource.kt: a RandomSource that draws from a java.util.Random.
package random

abstract class PlatformRandom : RandomSource() {
    abstract fun nativeRandom(): java.util.Random

    override fun nextInt(): Int = nativeRandom().nextInt()
}
