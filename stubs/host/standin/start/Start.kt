// The start (README): the app in its host, Robolectric. Starts the backend stand-in, points the app at
// it, launches MainActivity, signs in through the Lock stand-in with the e-mail given, and prints what
// the screen then shows, plus a PNG of it (target/start.png) where Robolectric's graphics can draw one.
//   mvn -q test -Dtest=Start -Demail=ana@example.org [-Dpassword=...] [-Dlogin=true]
package standin.start

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun run() {
        val runner = AppRunner()
        try {
            runner.launch()
            println("== ${runner.activity.javaClass.simpleName}: ${runner.texts().joinToString(" | ")}")
            val email = System.getProperty("email") ?: "ana@example.org"
            val login = System.getProperty("login") == "true"
            runner.signIn(email, System.getProperty("password") ?: "heslo123", signUp = !login)
            println("== signed in as $email, ${runner.activity.javaClass.simpleName} shows:")
            runner.texts().forEach { println("   $it") }
            val png = File("target/start.png")
            println(if (runner.png(png)) "== screenshot: ${png.absolutePath}" else "== no screenshot on this host")
        } finally {
            runner.stop()
        }
    }
}
