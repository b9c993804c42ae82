/*
 * Starts the app the way the launcher would and records what the user would see, printing the
 * visible texts and saving a PNG screenshot. It asserts nothing beyond launching, querying and
 * drawing without an exception.
 */
package com.caldevo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The watch's start: the launcher activity of the app's own manifest, its texts and a screenshot. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExampleTest {
    @Test fun startsFromLauncher() {
        Phone.startApp()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(Phone.app.packageName)
        // single() fails the test unless the manifest declares exactly one launcher activity.
        val info = Phone.app.packageManager.queryIntentActivities(launcher, 0).single().activityInfo
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>, launcher).setup().get()
        Phone.settle()
        val root = activity.window.decorView
        texts(root).forEach { println("visible text: $it") }
        // Drawing the decor view into a bitmap relies on the NATIVE graphics mode set on the
        // class.
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shot))
        // The path is relative to the working directory, and the write fails if the target folder
        // does not exist.
        File("target/watch-start.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun texts(view: View): List<String> = when {
        // A hidden view, or one with no on-screen area, contributes nothing, and neither do its
        // children.
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
