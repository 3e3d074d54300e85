/*
 * Abstract int source whose companion Default is itself a RandomSource. Default delegates nextInt
 * to a platform-supplied generator fetched once.
 */
package random

import platform.PlatformSupport
import java.io.Serializable

public abstract class RandomSource {
    public abstract fun nextInt(): Int

    public companion object Default : RandomSource(), Serializable {
        val platformRandom: RandomSource = PlatformSupport.implementation.defaultRandom()

        override public fun nextInt(): Int = platformRandom.nextInt()
    }
}
