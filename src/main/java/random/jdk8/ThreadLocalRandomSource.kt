/*
 * Supplies the calling thread's ThreadLocalRandom as the native generator, so each thread uses its
 * own instance.
 */
package random.jdk8

import random.PlatformRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

public class ThreadLocalRandomSource : PlatformRandom() {
    override fun nativeRandom(): Random {
        return ThreadLocalRandom.current()
    }
}
