/*
 * Exercises the main screen end to end under Robolectric. It covers bottom navigation between the
 * mods list and the info page, the list and its native ads, and the mod and download pages with
 * the download dialog. It also covers interstitials on confirm, the rate-us dialog and the
 * notification permission flow. Images and mod files come from the sample storage in the test
 * resources, which a system property points to before each test; one test points it at an empty
 * folder instead. Helpers step the looper in 20 ms slices until a page, a list row or a bitmap
 * appears. The teardown closes leftover ads and clears the static manager and Glide.
 */
package com.garretra.playground.skins.ui.activities

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garretra.playground.skins.MelonModsApp
import com.garretra.playground.skins.R
import com.garretra.playground.skins.idleUntil
import com.garretra.playground.skins.models.FullModModel
import com.garretra.playground.skins.models.ModPageImageModel
import com.garretra.playground.skins.models.ModPageTextModel
import com.garretra.playground.skins.ui.fragments.category.CategoryFragment
import com.garretra.playground.skins.ui.fragments.download.DownloadFragment
import com.garretra.playground.skins.ui.fragments.info.InfoFragment
import com.garretra.playground.skins.ui.fragments.mod.ModFragment
import com.garretra.playground.skins.ui.views.StrokedTextView
import com.google.android.gms.ads.nativead.NativeAd
import com.velvovik.internal.impl.InitializationImpl
import com.velvovik.internal.impl.ManagerBuilder
import com.velvovik.internal.services.ManagerContext
import com.velvovik.internal.services.ServiceRegistry
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Three parentFile steps up from a sample image give the storage root. The download test also
     * reads the expected file bytes from it.
     */
    private val storage = File(javaClass.classLoader!!.getResource("storage/mods/dragon/1.png")!!.toURI()).parentFile.parentFile.parentFile

    @Before
    fun pointStorageAtSamples() {
        System.setProperty("firebase.storage.dir", storage.path)
        // Each test starts without a mediation manager; the interstitial test installs its own
        // before starting the screen.
        MelonModsApp.mediationManager = null
    }

    @After
    fun tearDown() {
        // Every ad left on screen is closed, so the SDK's count of full-screen ads does not pass on.
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.dismiss() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        MelonModsApp.mediationManager = null
        Glide.tearDown()
    }

    /**
     * Steps of 20 ms of simulated time keep the waits fine-grained, and the label goes into the
     * timeout message.
     */
    private fun waitFor(what: String, condition: () -> Boolean) = idleUntil(20, { what }, condition)

    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * The page on screen is the nav host's primary navigation fragment, not a direct fragment of
     * the activity.
     */
    private fun MainActivity.page(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    private fun MainActivity.title() = supportActionBar!!.title.toString()

    /**
     * Returns null while the image has no bitmap yet, which the waits poll for; otherwise it
     * returns width to height.
     */
    private fun ImageView.bitmapSize() = (drawable as? BitmapDrawable)?.bitmap?.let { it.width to it.height }

    /**
     * RecyclerView binds holders only for rows it has laid out. So the list is scrolled first and
     * the looper stepped until the holder at that position exists.
     */
    private fun RecyclerView.itemAt(position: Int): View {
        scrollToPosition(position)
        waitFor("item $position") { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Collects the text of every TextView in the subtree, depth first, so an assertion can search
     * a screen without knowing its layout.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    private fun MainActivity.openHomeWithAds(): CategoryFragment {
        // The adapter list fills in stages, so the wait ends only once a NativeAd is among the
        // items, not just the mods.
        waitFor("mods and ads") { (page() as? CategoryFragment)?.adapter?.currentList?.any { it is NativeAd } == true }
        return page() as CategoryFragment
    }

    /** Taps the first mod and confirms: the mod page of "Dragon Armor". */
    private fun MainActivity.openFirstMod(): ModFragment {
        val list = openHomeWithAds().binding.content
        list.itemAt(0).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Confirming navigates asynchronously, so the looper runs until the mod page is primary.
        waitFor("mod page") { page() is ModFragment }
        return page() as ModFragment
    }

    @Test
    fun mainScreenOpensHomeSwitchesPagesAndHandsOutNativeAdsInTurn() {
        val activity = start()
        assertTrue(activity.page() is CategoryFragment)
        assertEquals("Mods", activity.title())

        // Setting the selected item acts like a tap on the bottom bar.
        activity.binding.bottomNavigation.selectedItemId = R.id.infoPage
        waitFor("info page") { activity.page() is InfoFragment }
        assertEquals("Info", activity.title())
        val info = activity.page() as InfoFragment
        assertTrue(info.binding.root.texts().contains(activity.getString(R.string.info_text)))
        // The info page's button takes the user back to the mods list.
        info.binding.button.performClick()
        waitFor("home page") { activity.page() is CategoryFragment }
        assertEquals("Mods", activity.title())

        // The screen keeps a pool of native ads; the test waits until all five are loaded.
        waitFor("native ads") { activity.nativeAds.size == 5 }
        // nextNativeAd hands the pool out in turn: calls one to five return five different ads,
        // and the sixth wraps round to the first.
        val handedOut = (1..6).map { activity.nextNativeAd() }
        assertEquals(5, handedOut.take(5).toSet().size)
        assertSame(handedOut[0], handedOut[5])
    }

    @Test
    fun homeListsTheShippedModsWithOutlinedTitlesImagesAndAds() {
        val activity = start()
        val home = activity.openHomeWithAds()
        val items = home.adapter.currentList
        // Only the three sample mods are listed, in this order. The first ad sits at index 2,
        // after two mods.
        assertEquals(listOf("Dragon Armor", "Castle Map", "Zombie Skins"), items.filterIsInstance<FullModModel>().map { it.title })
        assertTrue(items[2] is NativeAd)

        val first = home.binding.content.itemAt(0)
        // In a list row, child 0 is the image and child 1 is the outlined title.
        val title = (first as ViewGroup).getChildAt(1) as StrokedTextView
        assertEquals("Dragon Armor", title.text.toString())
        assertEquals(Color.BLACK, title.strokeColor)
        assertEquals(4f, title.strokeWidth)
        val image = first.getChildAt(0) as ImageView
        waitFor("list image") { image.bitmapSize() != null }
        assertEquals(48 to 32, image.bitmapSize())
        // The ad row is recognized by a text that starts with "Ad ".
        assertTrue(home.binding.content.itemAt(2).texts().any { it.startsWith("Ad ") })
        // Layout passes measure again and again; the stroke's padding is added only once.
        val padding = title.paddingStart
        // Two exact-width measures in a row. If the stroke padding were added on every measure,
        // paddingStart would grow.
        repeat(2) { title.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), 0) }
        assertEquals(padding, title.paddingStart)
    }

    @Test
    fun tapConfirmOpensTheModPageWithImagesTextsAdsAndItsButtonOpensTheDownloadPage() {
        val activity = start()
        val list = activity.openHomeWithAds().binding.content
        list.itemAt(0).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Cancelling the confirm dialog keeps the mods list on screen.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.page() is CategoryFragment)

        val mod = activity.openFirstMod()
        assertEquals("Dragon Armor", activity.title())
        val items = mod.adapter.currentList
        // The mod page is ordered as first image, bold title, plain description, an ad, the
        // remaining two images, then another ad.
        assertEquals(ModPageImageModel("mods/dragon/1.png"), items[0])
        assertEquals("Dragon Armor", (items[1] as ModPageTextModel).text)
        assertTrue((items[1] as ModPageTextModel).isBold)
        assertFalse((items[2] as ModPageTextModel).isBold)
        assertTrue(items[3] is NativeAd)
        assertEquals(listOf("mods/dragon/2.png", "mods/dragon/3.png"), items.subList(4, 6).map { (it as ModPageImageModel).reference })
        assertTrue(items[6] is NativeAd)
        val image = (mod.binding.list.itemAt(0) as ViewGroup).getChildAt(0) as ImageView
        waitFor("mod page image") { image.bitmapSize() != null }
        assertEquals(48 to 32, image.bitmapSize())
        // The arrow plays on the first visit only.
        assertEquals(View.VISIBLE, mod.binding.image.visibility)
        // Navigating up returns to the list, so the second visit to the same mod can be checked.
        assertTrue(activity.onSupportNavigateUp())
        waitFor("home page") { activity.page() is CategoryFragment }
        // On the second opening the arrow stays hidden.
        assertEquals(View.INVISIBLE, activity.openFirstMod().binding.image.visibility)

        (activity.page() as ModFragment).binding.button.performClick()
        waitFor("download page") { activity.page() is DownloadFragment }
        val download = activity.page() as DownloadFragment
        assertEquals("Dragon Armor", activity.title())
        // The download page shows its native ad view.
        assertEquals(View.VISIBLE, download.binding.adBinding.nativeAdView.visibility)
        waitFor("download page image") { download.binding.image.bitmapSize() != null }
        assertEquals(48 to 32, download.binding.image.bitmapSize())
    }

    @Test
    fun aModWithoutImagesOpensAPageOfItsTitleDescriptionAndAds() {
        val activity = start()
        val home = activity.openHomeWithAds()
        // Navigates straight to the mod page with a model that has no images, bypassing the list
        // click.
        home.findNavController().navigate(R.id.action_homePage_to_modPage,
            bundleOf("title" to "Empty", "model" to FullModModel("Empty", "No images", emptyList(), "mods/empty.mcpack")))
        waitFor("mod page") { activity.page() is ModFragment }
        val items = (activity.page() as ModFragment).adapter.currentList
        assertEquals(listOf("Empty", "No images"), items.take(2).map { (it as ModPageTextModel).text })
        // With no images, every item after the title and description is an ad.
        assertTrue(items.drop(2).all { it is NativeAd })
    }

    @Test
    fun confirmingWithALoadedInterstitialShowsItOverTheModPageAndClosingLoadsTheNext() {
        // Only create() runs; this activity just supplies the context for the manager, and the
        // screen under test is started separately below.
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val services = ManagerContext(activity.application, activity)
        ServiceRegistry.attach(services)
        // The manager is built by hand and stored in the static field before the screen starts, so
        // the screen picks it up.
        val manager = InitializationImpl(ManagerBuilder().apply { appId = activity.packageName; enabledTypes = 7; this.services = services })
        MelonModsApp.mediationManager = manager
        // Waits until an interstitial is cached, so the confirm below has one to show.
        waitFor("interstitial") { manager.isInterstitialReady() }
        val main = start()
        main.openFirstMod()
        val ad = ShadowDialog.getLatestDialog()
        // The showing dialog is the ad itself, not the confirm AlertDialog.
        assertTrue(ad.isShowing && ad !is AlertDialog)
        ad.dismiss()
        // Closing the ad starts loading the next one.
        waitFor("next interstitial") { manager.isInterstitialReady() }
    }

    @Test
    fun downloadSavesTheModFileWhileTheDialogGoesLoadingSuccessClosed() {
        val activity = start()
        activity.openFirstMod().binding.button.performClick()
        waitFor("download page") { activity.page() is DownloadFragment }
        val page = activity.page() as DownloadFragment
        // The expected target is the public Downloads folder, under the same name as the sample
        // file compared at the end.
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "dragon_armor.mcaddon")

        page.binding.button.performClick()
        // The page keeps its dialog in a field, which is read straight after the click.
        val dialog = page.dialog!!
        assertTrue(dialog.isShowing)
        assertTrue(dialog.window!!.decorView.texts().containsAll(listOf("Dragon Armor", activity.getString(R.string.downloading))))
        // The dialog switches to the done text and stays open for the moment.
        waitFor("success") { dialog.window!!.decorView.texts().contains(activity.getString(R.string.download_done)) }
        assertTrue(dialog.isShowing)
        // After another half second of simulated time, the dialog closes by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertFalse(dialog.isShowing)
        // The saved file must equal the sample mod file byte for byte.
        assertArrayEquals(File(storage, "mods/dragon/dragon_armor.mcaddon").readBytes(), saved.readBytes())
    }

    @Test
    fun missingFilesLeaveImagesEmptyAndTheDownloadShowsTheError() {
        // Points storage at a folder in the cache that holds none of the sample files.
        System.setProperty("firebase.storage.dir", File(RuntimeEnvironment.getApplication().cacheDir, "empty").path)
        val activity = start()
        val page = activity.openFirstMod()
        val image = (page.binding.list.itemAt(0) as ViewGroup).getChildAt(0) as ImageView
        page.binding.button.performClick()
        waitFor("download page") { activity.page() is DownloadFragment }
        val download = activity.page() as DownloadFragment
        download.binding.button.performClick()
        // The error text appears under the root view, and by then the dialog is already closed.
        waitFor("error notice") { download.binding.root.rootView.texts().contains(activity.getString(R.string.error_we_couldnt_find)) }
        assertFalse(download.dialog!!.isShowing)
        // The image that could not be found leaves its ImageView without any drawable.
        assertNull(image.drawable)
    }

    @Test
    fun rateUsShowsOnceOnOrAfterTheStoredDayAndNeverOnTheFirstLaunch() {
        // The app's preferences file is named after its package.
        val prefs = RuntimeEnvironment.getApplication().let { it.getSharedPreferences(it.packageName, Context.MODE_PRIVATE) }
        start()
        // The first launch shows no dialog but stores the next date.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())
        assertNotNull(prefs.getString("next_rate_us_date", null))

        // With 200101 stored as the date, the next start shows the dialog.
        prefs.edit().putString("next_rate_us_date", "200101").apply()
        start()
        val rate = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(rate.window!!.decorView.texts().contains(rate.context.getString(R.string.rate_us_title)))
        // A third start adds no dialog, so the count of shown dialogs stays at one.
        start()
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun notificationPermissionGrantedSetsTheDailyAlarmAndDeniedShowsTheNotice() {
        val alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager::class.java))
        // Starts a fresh screen, checks that it asked for exactly the notification permission, and
        // feeds back the given result.
        fun answer(result: Int): MainActivity {
            val activity = start()
            val request = shadowOf(activity).lastRequestedPermission
            assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions.single())
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
            return activity
        }
        answer(PackageManager.PERMISSION_DENIED).let { activity ->
            waitFor("notice") { activity.binding.rootLayout.texts().contains(activity.getString(R.string.notification_permission_denied)) }
        }
        // A denial schedules no alarm.
        assertNull(alarms.nextScheduledAlarm)
        answer(PackageManager.PERMISSION_GRANTED)
        assertNotNull(alarms.nextScheduledAlarm)
    }
}
