/*
 * Each splash screen only supplies its layout id, and onCreate sets that layout right after the
 * base activity's setup.
 */
package splash

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** The splash screens' base: shows getLayoutId(). */
abstract class BaseSplashActivity : AppCompatActivity() {
    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
    }
}
