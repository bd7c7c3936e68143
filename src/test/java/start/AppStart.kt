package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import com.garretra.playground.skins.ui.activities.CustomSplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The README's start example: Robolectric plays the device. It starts the launcher activity, lets
 * the app go on (time passes, started activities are created), and writes a PNG of each screen
 * that shows to target/screens/. Run: bash build.sh test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class AppStart {
    private val out = File("target/screens").apply { mkdirs() }
    private var shots = 0

    private fun shot(name: String, root: View) {
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(out, "%02d-%s.png".format(++shots, name))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: $file")
    }

    private fun idle(seconds: Long) = repeat((seconds * 10).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(10) // background work (image loads) goes on meanwhile
    }

    @Test
    fun start() {
        // Cloud storage's stand-in serves the sample files that the tests ship.
        System.setProperty("firebase.storage.dir", "src/test/resources/storage")
        var activity: Activity = Robolectric.buildActivity(CustomSplashActivity::class.java).setup().get()
        shot("splash", activity.window.decorView)
        repeat(3) {
            idle(3)
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { ad ->
                shot("interstitial", ad.window!!.decorView)
                ad.dismiss()
                idle(1)
            }
            val next: Intent = shadowOf(activity).nextStartedActivity ?: return@repeat
            // A started intent without a component (the permission request) opens no screen.
            if (next.component == null) return@repeat
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<out Activity>
            activity = Robolectric.buildActivity(type, next).setup().get()
            idle(3)
            shot(type.simpleName, activity.window.decorView)
        }
    }
}
