// Temporary bridge, not a stand-in: the app's own AuthActivity
// (src/main/java/sk/eltanor/mobile/zuch/ui/activity/AuthActivity.kt) needs Auth0 Lock, which joins
// the build with the UI work. Until then app/network, app/repository and app/support call
// AuthActivity.start through this class. Delete this file (and stubs/pending in the pom) when the
// real AuthActivity joins the build.
package sk.eltanor.mobile.zuch.ui.activity

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

class AuthActivity : AppCompatActivity() {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, AuthActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
