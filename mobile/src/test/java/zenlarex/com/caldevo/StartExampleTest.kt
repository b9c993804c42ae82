/*
 * Launches the app the way the launcher would and follows every activity that finishes itself and
 * starts another, until one stays open. Each step builds the activity through Robolectric and runs
 * two seconds of main-looper time, so posted and delayed tasks run before the finishing check. The
 * last screen's visible texts are printed. Its decor view is drawn into a bitmap and written as a
 * PNG, and native graphics mode is what makes that drawing produce real pixels.
 */
package zenlarex.com.caldevo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The phone's start: the launcher activity of the app's own manifest, followed to the screen it
 * opens in its place; that screen's texts and a screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExampleTest {
    @Test fun startsFromLauncher() {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        var activity: Activity? = null
        while (intent != null) {
            // The first intent has no component, so the package manager resolves it; single()
            // throws unless exactly one launcher activity matches.
            val name = intent.component?.className ?: app.packageManager.queryIntentActivities(intent, 0).single().activityInfo.name
            @Suppress("UNCHECKED_CAST")
            activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            // An activity that finishes without starting another ends the loop, and that finishing
            // activity is the one captured.
            intent = if (activity.isFinishing) shadowOf(activity).nextStartedActivity else null
        }
        val root = activity!!.window.decorView
        texts(root).forEach { println("visible text: $it") }
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shot))
        // The path is relative to the working directory, and writing fails if the target directory
        // is missing.
        File("target/phone-start.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Walks the tree depth-first in child order. A view that is not shown or has no on-screen area
     * drops its whole subtree, and blank texts are skipped.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
