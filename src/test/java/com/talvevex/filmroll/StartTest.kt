/*
 * One Robolectric test checks that the manifest's launcher activity is CameraActivity and that,
 * started without stored consent, it stays open showing PrivacySheet as its only dialog fragment.
 */
package com.talvevex.filmroll

import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start: resolves the manifest's MAIN/LAUNCHER activity, creates and resumes it with the
 * real classes, and reports what is on screen.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun startsTheLauncherActivity() {
        val context = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        // single() fails unless exactly one activity answers the launcher intent.
        val name = context.packageManager.queryIntentActivities(launcher, 0).single().activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(name) as Class<AppCompatActivity>, launcher).setup().get()
        // Runs posted work so the dialog fragment the activity shows is committed before the list
        // is read.
        shadowOf(Looper.getMainLooper()).idle()

        // Keeps only dialog fragments, by simple class name, so the check does not depend on other
        // fragments the activity holds.
        val shown = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().map { it.javaClass.simpleName }
        println("On screen: ${activity.javaClass.simpleName}, showing $shown")
        assertEquals(CameraActivity::class.java.name, name)
        assertTrue(!activity.isFinishing)
        assertEquals(listOf("PrivacySheet"), shown)
    }
}
