/*
 * Runs the main camera screen. It builds a CameraView with a live lookup-table filter and takes
 * pictures right away, after a 3 or 10 second countdown, or from the volume keys. Each picture is
 * rendered on a background thread: it is cropped, mirrored for the front camera, filmed or framed,
 * then saved and shown as the album thumbnail. The buttons and the film/frame drawer set the
 * shared fields (currentFilmNumber, currentFrameNumber, currentAspectRatioIndex, timerState,
 * isFlashOn), and renderPhoto reads them again when it runs. Startup takes one of two paths:
 * without the privacy agreement only the views, buttons, store list and UI timers are set up and
 * the agreement sheet is shown; with it, the camera, SDK registration and analytics are set up
 * too. Locked films and frames are checked through UserDefaultUtils and lead to alert dialogs or
 * to the WXEntryActivity screen.
 */
package com.talvevex.filmroll

import android.Manifest
import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Xml
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.ImmersionBar
import com.livinglifetechway.quickpermissions_kotlin.runWithPermissions
import com.minminaya.widget.GeneralRoundFrameLayout
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Audio
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.Grid
import com.otaliastudios.cameraview.controls.Mode
import com.otaliastudios.cameraview.gesture.Gesture
import com.otaliastudios.cameraview.gesture.GestureAction
import com.otaliastudios.cameraview.size.AspectRatio
import com.otaliastudios.cameraview.size.SizeSelectors
import com.talvevex.filmroll.utils.App
import com.talvevex.filmroll.utils.AppManager
import com.talvevex.filmroll.utils.Films
import com.talvevex.filmroll.utils.Frames
import com.talvevex.filmroll.utils.ImageSaver
import com.talvevex.filmroll.utils.LookupFilter
import com.talvevex.filmroll.utils.RenderUtils
import com.talvevex.filmroll.utils.SoundPoolPlayer
import com.talvevex.filmroll.utils.UserDefaultUtils
import com.talvevex.filmroll.utils.hasPermission
import com.talvevex.filmroll.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.xmlpull.v1.XmlPullParser

class CameraActivity : AppCompatActivity() {

    private var shootButton: ImageView? = null
    private var flashButton: ImageView? = null
    private var switchCameraButton: ImageView? = null
    private var timerButton: ImageView? = null
    private var filmButton: ImageView? = null
    private var settingsButton: ImageView? = null
    private var albumButton: ImageView? = null
    /**
     * Mirrors the flash mode last sent to the camera. toggleFlash, toggleCamera and updateTheme
     * tint flashButton from this flag, so it must change together with every setFlash call.
     */
    private var isFlashOn = false
    /**
     * True while a countdown length is chosen; shoot then starts startTimerCount instead of taking
     * the picture at once.
     */
    private var isTimerOn = false
    internal var timerText: TextView? = null
    internal var camera: CameraView? = null
    private var filmStoreDrawer: DrawerLayout? = null
    private var mViewScopeContainer: GeneralRoundFrameLayout? = null
    private var focusRect: ImageView? = null
    private var exposureContainer: FrameLayout? = null
    private var exposureSun: ImageView? = null
    /**
     * Display size in dp, the pixel size divided by density; set in initView.
     */
    private var screenWidth: Float = 0f
    private var screenHeight: Float = 0f
    /**
     * Countdown length while isTimerOn is true: 1 means 3 seconds and 2 means 10 seconds.
     * toggleTimer cycles off → 1 → 2 → off.
     */
    private var timerState = 1
    private val mNoImageFilter = GPUImageFilter()
    private var mCurrentImageFilter: GPUImageFilter = mNoImageFilter
    /**
     * Index into Films().filmrolls, also passed to RenderUtils for the LUT and final rendering;
     * initCamera restores it from UserDefaultUtils.
     */
    var currentFilmNumber: Int = 0
    /**
     * -1 means no frame is chosen. Any value of 0 or more indexes Frames().frames, and the preview
     * then keeps that frame's aspect ratio until the frame is cleared.
     */
    var currentFrameNumber = -1
    /**
     * Index into aspectRatioArray, advanced by switchAspectRatio and read by updateViewScope,
     * updateAspectRatioIcon and renderPhoto.
     */
    var currentAspectRatioIndex: Int = 0
    private val REQUEST_PICK_IMAGE = 1
    private val RESULT_CODE_TAKE_CAMERA = 7461
    /**
     * Stays 1 until initView reads the display density; the focus and exposure indicators multiply
     * dp offsets by it to get pixels.
     */
    private var density: Float = 1f
    /**
     * Thumbnail of the latest rendered photo; while it is non-null updateTheme leaves the album
     * button's image alone.
     */
    var lastPhoto: Bitmap? = null
    val WX_APP_ID: String = "YOUR_WX_APP_ID"
    var WX_API: IWXAPI? = null
    /**
     * Which list the drawer shows: 0 for films and 1 for frames.
     */
    var storeMenu = 0

    /**
     * Updated by the camera's orientation listener and copied into deviceOrientationWhenShoot when
     * the shutter is pressed.
     */
    var deviceOrientation = 0
    var deviceOrientationWhenShoot = 0
    var countDownTimer: CountDownTimer? = null
    /**
     * Both indicator timers are created in initTimer; before that the ?.start() calls in the
     * camera listener do nothing.
     */
    var exposureUiTimer: CountDownTimer? = null
    var focusUiTimer: CountDownTimer? = null

    /**
     * Width-to-height ratios of the preview, matching the icons in updateAspectRatioIcon: 3:4,
     * 2:3, 3:5, 9:16, 1:2.35 and 1:1. Index 0 (0.75) is the camera's own picture shape, so
     * renderPhoto skips cropping for it.
     */
    val aspectRatioArray = arrayOf(0.75f, 0.6666667f, 0.6f, 0.5625f, 0.42553192f, 1f)

    /**
     * Shutter sound, played in shoot only when the trigger sound setting is on; dululuSound plays
     * each time the film store opens.
     */
    var kadaSound: SoundPoolPlayer = SoundPoolPlayer.create(this, R.raw.canon_kada)
    var dululuSound: SoundPoolPlayer = SoundPoolPlayer.create(this, R.raw.dulu)
    /**
     * Time of the last back press that showed the exit toast; a second press within 2000 ms
     * finishes the activity.
     */
    var backClickTime: Long = 0
    /**
     * Non-null only after regToWX, which is why onDestroy unregisters it only when set.
     */
    var wxReceiver: BroadcastReceiver? = null

    /**
     * Wraps the base context with ViewPump so its inflation interceptors apply to every view this
     * activity inflates.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * The init calls run in order: views and buttons first, then the drawer list, then the UI
     * timers. The timers must exist before initCamera installs listeners that start them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        ImmersionBar.with(this).statusBarDarkFont(true).init()

        AppManager.attach(this)
        initView()
        initButtons()
        initFilmStoreAdapter()
        initTimer()
        // Until the agreement is recorded, no camera, SDK registration or analytics is set up
        // here; afterPrivacyAgreed does the setup for that path and leaves the camera to the
        // permission result.
        if (!UserDefaultUtils.isPrivacyAgreed) {
            popAgreements()
        } else {
            // checkCameraPermission only starts a request or a rationale dialog; initCamera runs
            // straight after it whatever the answer.
            checkCameraPermission()
            initCamera()
            regToWX()
            // 初始化友盟统计
            UMConfigure.init(this, App().umengAppKey,
                    App().umengAppChannel, UMConfigure.DEVICE_TYPE_PHONE, null)
            // 设置自动代码统计
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
            // Shows the news sheet only when UserDefaultUtils reports a new version.
            if (UserDefaultUtils.isNewVersion()) {
                popNews()
            }
        }
    }

    /**
     * Theme and grid are read from UserDefaultUtils again, so settings changed on another screen
     * take effect on return.
     */
    override fun onResume() {
        super.onResume()
        // Re-registers this activity with AppManager if it is no longer tracked there.
        if (!AppManager.isLive(this)) {
            AppManager.attach(this)
        }
        updateTheme()
        if (UserDefaultUtils.gridState) {
            camera?.setGrid(Grid.DRAW_3X3)
            camera?.setGridColor(Color.parseColor("#88FFFFFF"))
        } else {
            camera?.setGrid(Grid.OFF)
        }
        // Re-enables the shutter whatever state it was left in before the activity paused.
        shootButton?.isEnabled = true
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the receiver that regToWX registered; when regToWX never ran, wxReceiver is
        // null and nothing is done.
        wxReceiver?.let { unregisterReceiver(it) }
    }

    /**
     * Binds the drawer, preview container and the focus and exposure indicators, then works out
     * the screen size in dp. For example, 1080 px at density 2.75 gives about 392.7 dp.
     */
    fun initView() {
        filmStoreDrawer = findViewById(R.id.drawer_container)
        mViewScopeContainer = findViewById(R.id.view_scope_container)
        focusRect = findViewById(R.id.focus_rect)
        exposureContainer = findViewById(R.id.exposure_container)
        exposureSun = findViewById(R.id.exposure_sun)
        val rect = Rect()
        windowManager.defaultDisplay.getRectSize(rect)
        density = resources.displayMetrics.density
        screenWidth = rect.width() / density
        screenHeight = rect.height() / density
    }

    /**
     * Dark theme gives white icons and a purple accent for an active timer or flash; light theme
     * gives black icons and a cyan accent. The status bar icons are flipped to match the
     * background.
     */
    fun updateTheme() {
        if (UserDefaultUtils.darkThemeState) {
            findViewById<ImageView>(R.id.flash_button).setColorFilter(Color.WHITE)
            findViewById<ImageView>(R.id.switch_camera_button).setColorFilter(Color.WHITE)
            findViewById<ImageView>(R.id.timer_button).setColorFilter(Color.WHITE)
            findViewById<ImageView>(R.id.scale_button).setColorFilter(Color.WHITE)
            findViewById<ImageView>(R.id.settings_button).setColorFilter(Color.WHITE)
            if (isTimerOn) {
                timerButton?.setColorFilter(Color.parseColor("#AC60D0"))
            }
            if (isFlashOn) {
                flashButton?.setColorFilter(Color.parseColor("#AC60D0"))
            }
            shootButton?.setImageResource(R.drawable.ic_shoot)
            // Album icon only replaced while no photo exists, so the thumbnail set by
            // updateLastPhoto survives a theme change.
            if (lastPhoto == null) {
                albumButton?.setImageResource(R.drawable.ic_album)
            }
            findViewById<DrawerLayout>(R.id.drawer_container).setBackgroundColor(Color.parseColor("#030303"))
            ImmersionBar.with(this).statusBarDarkFont(false).init()
        } else {
            findViewById<ImageView>(R.id.flash_button).setColorFilter(ContextCompat.getColor(this, R.color.black_color))
            findViewById<ImageView>(R.id.switch_camera_button).setColorFilter(ContextCompat.getColor(this, R.color.black_color))
            findViewById<ImageView>(R.id.timer_button).setColorFilter(ContextCompat.getColor(this, R.color.black_color))
            findViewById<ImageView>(R.id.scale_button).setColorFilter(ContextCompat.getColor(this, R.color.black_color))
            findViewById<ImageView>(R.id.settings_button).setColorFilter(ContextCompat.getColor(this, R.color.black_color))
            if (isTimerOn) {
                timerButton?.setColorFilter(Color.parseColor("#03C7FE"))
            }
            if (isFlashOn) {
                flashButton?.setColorFilter(Color.parseColor("#03C7FE"))
            }
            shootButton?.setImageResource(R.drawable.ic_shoot_light)
            if (lastPhoto == null) {
                albumButton?.setImageResource(R.drawable.ic_album_light)
            }
            findViewById<DrawerLayout>(R.id.drawer_container).setBackgroundColor(Color.parseColor("#FFFFFF"))
            ImmersionBar.with(this).statusBarDarkFont(true).init()
        }
    }

    /**
     * Reshapes the preview container through ConstraintLayout. A given ratio (a frame's) wins over
     * the current entry of aspectRatioArray.
     */
    fun updateViewScope(aspectRatio: Float? = null) {
        // New params are built from copies, so the container keeps its other layout values.
        val oldParams = ConstraintLayout.LayoutParams(mViewScopeContainer?.layoutParams)
        val params = ConstraintLayout.LayoutParams(oldParams)
        if (aspectRatio != null) {
            // A plain float ratio is width divided by height. For example, "0.5625" makes the
            // container 16 units tall for every 9 wide.
            params.dimensionRatio = aspectRatio.toString()
        } else {
            params.dimensionRatio = aspectRatioArray[currentAspectRatioIndex].toString()
        }
        // Constraining all four sides to viewscope_box centres the ratio-limited container inside
        // that box.
        params.bottomToBottom = R.id.viewscope_box
        params.topToTop = R.id.viewscope_box
        params.startToStart = R.id.viewscope_box
        params.endToEnd = R.id.viewscope_box
        mViewScopeContainer?.layoutParams = params
    }

    /**
     * Builds the CameraView only when none exists; every call then re-applies mode, gestures,
     * picture size, grid and listeners, and restores the saved film.
     */
    fun initCamera() {
        if (camera == null) {
            val sets = resources.getXml(R.layout.camera_box)
            // The parser starts before the document; the attributes are those of its first tag.
            while (sets.next() != XmlPullParser.START_TAG) {}
            val attributeSet = Xml.asAttributeSet(sets)
            // CameraView gets its XML attributes from the camera_box layout resource rather than
            // from inflation.
            camera = CameraView(this, attributeSet)
            sets.close()
            camera?.setAudio(Audio.OFF)
            // Tying the view to this activity's lifecycle lets CameraView open and close the
            // camera with it.
            camera?.setLifecycleOwner(this)
            // Index 0 puts the preview beneath the container's other children.
            findViewById<FrameLayout>(R.id.camera_container).addView(camera, 0)
        }
        camera?.mode = Mode.PICTURE
        camera?.mapGesture(Gesture.PINCH, GestureAction.ZOOM) // Pinch to zoom!
        camera?.mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS) // Tap to focus!
        camera?.mapGesture(Gesture.SCROLL_VERTICAL, GestureAction.EXPOSURE_CORRECTION) // Scroll to adjust exposure!
        // The library's shutter sound is off; shoot plays kadaSound itself when that setting is
        // enabled.
        camera?.playSounds = false

        // Sizes are tried in order: exact 3:4 and at least 2400×3200, then any exact 3:4, then the
        // biggest size. SizeSelectors.or takes the first selector that returns results, and a
        // delta of 0 means the ratio must match exactly.
        val minWidth = SizeSelectors.minWidth(2400)
        val minHeight = SizeSelectors.minHeight(3200)
        val minWidthAndMinHeight = SizeSelectors.and(minWidth, minHeight)
        val ASPECT_RATIO_4v3 = SizeSelectors.aspectRatio(AspectRatio.of(3, 4), 0f)
        val picturePolicy = SizeSelectors.or(
                SizeSelectors.and(ASPECT_RATIO_4v3, minWidthAndMinHeight),
                ASPECT_RATIO_4v3,
                SizeSelectors.biggest() // Last fallback with no conditions
        )
        camera?.setPictureSize(picturePolicy)
        if (UserDefaultUtils.gridState) {
            camera?.setGrid(Grid.DRAW_3X3)
            camera?.setGridColor(Color.parseColor("#88FFFFFF"))
        } else {
            camera?.setGrid(Grid.OFF)
        }

        camera?.addCameraListener(object : CameraListener() {
            override fun onPictureTaken(result: PictureResult) {
                // Decodes the picture into a bitmap no larger than 6000×6000. A null bitmap from a
                // failed decode is skipped, so nothing is rendered for it.
                result.toBitmap(6000, 6000) { bitmap ->
                    if (bitmap != null) {
                        startRenderPhoto(bitmap)
                    }
                }
            }

            override fun onAutoFocusStart(point: PointF) {
                super.onAutoFocusStart(point)
                focusRect?.visibility = View.VISIBLE
                // Shifts the indicator up and left by 30dp from the tap point. For example, a tap
                // at (500, 800) px at density 2 gives margins (440, 740). The hide timer is
                // started afterwards.
                val oldParams = ViewGroup.MarginLayoutParams(focusRect?.layoutParams)
                val params = FrameLayout.LayoutParams(oldParams)
                params.setMargins(
                        (point.x - 30 * density).toInt(),
                        (point.y - 30 * density).toInt(),
                        0, 0)
                focusRect?.layoutParams = params
                focusUiTimer?.start()
            }

            override fun onExposureCorrectionChanged(newValue: Float, bounds: FloatArray, fingers: Array<PointF>?) {
                super.onExposureCorrectionChanged(newValue, bounds, fingers)
                // Position of the new value within the correction range. With bounds [-2, 2] and a
                // value of 1, percent is 0.75.
                val percent = (newValue - bounds.first()) / (bounds.last() - bounds.first())
                // The container must already be laid out. 20dp is taken off so the marker stops
                // that far above the bottom: a 220 px container at density 2 leaves 180 px, and
                // percent 0.75 gives a top margin of 45.
                val containerHeight = exposureContainer!!.height - (20 * density)
                val oldParams = ViewGroup.MarginLayoutParams(exposureSun?.layoutParams)
                val params = FrameLayout.LayoutParams(oldParams)
                params.topMargin = ((1 - percent) * containerHeight).toInt()
                exposureSun?.layoutParams = params
                exposureContainer?.visibility = View.VISIBLE
                exposureUiTimer?.start()
            }
        })

        // Tracks the device orientation separately so shoot can record it at the moment the
        // shutter is pressed.
        camera?.addCameraListener(object : CameraListener() {
            override fun onOrientationChanged(orientation: Int) {
                super.onOrientationChanged(orientation)
                deviceOrientation = orientation
            }
        })

        currentFilmNumber = UserDefaultUtils.currentFilmNumber
        updateFilmUI()
        // updateFilter checks the unlock again; if the saved film is locked it shows the unlock
        // alert and sets no live filter.
        updateFilter(currentFilmNumber)
    }

    /**
     * One-shot one-second timers that hide the exposure and focus indicators; the empty onTick
     * methods only satisfy the abstract class.
     */
    fun initTimer() {
        exposureUiTimer = object : CountDownTimer(1000, 1000) {

            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                exposureContainer?.visibility = View.GONE
            }
        }

        focusUiTimer = object : CountDownTimer(1000, 1000) {

            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                focusRect?.visibility = View.GONE
            }
        }
    }

    fun initButtons() {
        shootButton = findViewById(R.id.shoot_photo_button)
        filmButton = findViewById(R.id.film_button)
        albumButton = findViewById(R.id.album_button)

        flashButton = findViewById(R.id.flash_button)
        switchCameraButton = findViewById(R.id.switch_camera_button)
        timerButton = findViewById(R.id.timer_button)
        timerText = findViewById(R.id.timerText)
        settingsButton = findViewById(R.id.settings_button)

        shootButton?.setOnClickListener {
            shoot()
        }

        flashButton?.setOnClickListener {
            toggleFlash()
        }

        switchCameraButton?.setOnClickListener {
            toggleCamera()
        }

        timerButton?.setOnClickListener {
            toggleTimer()
        }

        findViewById<ImageView>(R.id.scale_button).setOnClickListener {
            switchAspectRatio()
        }

        settingsButton?.setOnClickListener {
            openSettings()
        }

        filmButton?.setOnClickListener {
            openFilmStore()
        }

        albumButton?.setOnClickListener {
            openGallery()
        }

        // Switching tabs rebuilds the adapter only when the chosen list actually changes.
        findViewById<ImageButton>(R.id.menu_button_film).setOnClickListener{
            if (storeMenu != 0) {
                storeMenu = 0
                initFilmStoreAdapter()
            }
        }

        findViewById<ImageButton>(R.id.menu_button_frame).setOnClickListener{
            if (storeMenu != 1) {
                storeMenu = 1
                initFilmStoreAdapter()
            }
        }

        // The pro tag opens the same screen as every other pro prompt.
        findViewById<ImageView>(R.id.pro_tag).setOnClickListener {
            popProVC()
        }
    }

    /**
     * Replaces the layout manager and adapter each time. The active tab's button is shown at full
     * opacity and the other at 0.3, and the title names the list.
     */
    fun initFilmStoreAdapter() {
        findViewById<RecyclerView>(R.id.filmroll_list).layoutManager = LinearLayoutManager(this)

        if (storeMenu == 0) {
            findViewById<RecyclerView>(R.id.filmroll_list).adapter = FilmStoreAdapter()
            findViewById<TextView>(R.id.menu_title_text).text = "FILMS"
            findViewById<ImageButton>(R.id.menu_button_film).apply {
                alpha = 1f
            }
            findViewById<ImageButton>(R.id.menu_button_frame).apply {
                alpha = 0.3f
            }
        } else {
            findViewById<RecyclerView>(R.id.filmroll_list).adapter = FrameStoreAdapter()
            findViewById<TextView>(R.id.menu_title_text).text = "FRAMES"
            findViewById<ImageButton>(R.id.menu_button_film).apply {
                alpha = 0.3f
            }
            findViewById<ImageButton>(R.id.menu_button_frame).apply {
                alpha = 1f
            }
        }
    }

    /**
     * The shutter stays disabled until renderPhoto re-enables it on the main thread, or until
     * toggleTimer cancels a countdown or onResume runs.
     */
    fun shoot() {
        shootButton?.isEnabled = false

        if (UserDefaultUtils.triggerSoundState) {
            kadaSound.play()
        }

        val scaleXShoot = ObjectAnimator.ofFloat(findViewById(R.id.shoot_photo_button), "scaleX", 1f, 0.8f, 1.1f, 0.95f, 1f)
        scaleXShoot.duration = 1000     // 缩放动画时间
        scaleXShoot.start()
        val scaleYShoot = ObjectAnimator.ofFloat(findViewById(R.id.shoot_photo_button), "scaleY", 1f, 0.8f, 1.1f, 0.95f, 1f)
        scaleYShoot.duration = 1000     // 缩放动画时间
        scaleYShoot.start()
        MobclickAgent.onEvent(this, "TakePhoto")

        // The shoot count is updated at the press, before capture or rendering; checkNewUnlock
        // later compares that stored count with its thresholds.
        UserDefaultUtils.updateShootTimes()
        deviceOrientationWhenShoot = deviceOrientation

        // With the timer on, the countdown's onFinish calls takePicture instead of calling it
        // here.
        if (isTimerOn) {
            startTimerCount()
        } else {
            camera?.takePicture()
        }
    }

    /**
     * Flips the flash between OFF and ON and retints the button with the theme's normal or accent
     * color.
     */
    fun toggleFlash() {
        val scaleXShoot = ObjectAnimator.ofFloat(findViewById(R.id.flash_button), "scaleX", 1f, 0.6f, 1.2f, 1f)
        scaleXShoot.duration = 800      // 缩放动画时间
        scaleXShoot.start()
        val scaleYShoot = ObjectAnimator.ofFloat(findViewById(R.id.flash_button), "scaleY", 1f, 0.6f, 1.2f, 1f)
        scaleYShoot.duration = 800      // 缩放动画时间
        scaleYShoot.start()
        if (isFlashOn) {
            isFlashOn = false
            if (UserDefaultUtils.darkThemeState) {
                flashButton?.setColorFilter(Color.parseColor("#FFFFFF"))
            } else {
                flashButton?.setColorFilter(Color.parseColor("#000000"))
            }
            camera?.setFlash(Flash.OFF)
        } else {
            isFlashOn = true
            if (UserDefaultUtils.darkThemeState) {
                flashButton?.setColorFilter(Color.parseColor("#AC60D0"))
            } else {
                flashButton?.setColorFilter(Color.parseColor("#03C7FE"))
            }
            camera?.setFlash(Flash.ON)
        }
    }

    fun toggleCamera() {
        val scaleX = ObjectAnimator.ofFloat(findViewById(R.id.switch_camera_button), "scaleX", 1f, 0.8f, 1.1f, 1f)
        scaleX.duration = 800      // 缩放动画时间
        scaleX.start()
        val scaleY = ObjectAnimator.ofFloat(findViewById(R.id.switch_camera_button), "scaleY", 1f, 0.8f, 1.1f, 1f)
        scaleY.duration = 800      // 缩放动画时间
        scaleY.start()
        val rotate = ObjectAnimator.ofFloat(findViewById(R.id.switch_camera_button), "rotation", 0f, 360f)
        rotate.duration = 800      // 旋转动画时间
        rotate.start()

        // After the camera is switched, a lit flash is turned off and its button reset, so the
        // flag and tint match the camera.
        camera?.toggleFacing()
        if (isFlashOn) {
            isFlashOn = false
            if (UserDefaultUtils.darkThemeState) {
                flashButton?.setColorFilter(Color.parseColor("#FFFFFF"))
            } else {
                flashButton?.setColorFilter(Color.parseColor("#000000"))
            }
            camera?.setFlash(Flash.OFF)
        }
    }

    fun toggleTimer() {
        // A running countdown is cancelled first, hiding its label and re-enabling the shutter.
        // Tapping the timer button during a countdown therefore aborts that shot and also moves to
        // the next timer state.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
            timerText?.visibility = View.GONE
            shootButton?.isEnabled = true
        }
        if (!isTimerOn) {
            isTimerOn = true
            timerState = 1
            timerButton?.setImageResource(R.drawable.ic_timer3)
            if (UserDefaultUtils.darkThemeState) {
                timerButton?.setColorFilter(Color.parseColor("#AC60D0"))
            } else {
                timerButton?.setColorFilter(Color.parseColor("#03C7FE"))
            }
        } else if (timerState == 1) {
            timerState = 2
            timerButton?.setImageResource(R.drawable.ic_timer10)
            if (UserDefaultUtils.darkThemeState) {
                timerButton?.setColorFilter(Color.parseColor("#AC60D0"))
            } else {
                timerButton?.setColorFilter(Color.parseColor("#03C7FE"))
            }
        } else {
            isTimerOn = false
            timerState = 1
            timerButton?.setImageResource(R.drawable.ic_timer)
            if (UserDefaultUtils.darkThemeState) {
                timerButton?.setColorFilter(Color.parseColor("#FFFFFF"))
            } else {
                timerButton?.setColorFilter(Color.parseColor("#000000"))
            }
        }
    }

    /**
     * The length comes from timerState: state 1 counts 3 over 3000 ms and state 2 counts 10 over
     * 10000 ms.
     */
    fun startTimerCount() {
        var countTime = 3
        var countDuration = 3000L
        if (timerState == 1) {
            countTime = 3
            countDuration = 3000
        } else if (timerState == 2){
            countTime = 10
            countDuration = 10000
        }
        timerText?.text = "$countTime"
        timerText?.visibility = View.VISIBLE
        timerText?.alpha = 0.5f
        // 每秒刷新倒计时数字，结束后拍照
        countDownTimer = object : CountDownTimer(countDuration, 1000) {
            // Each tick shows the current count and then lowers it, so a 3-second run shows 3,
            // then 2, then 1 at about one-second steps before onFinish.
            override fun onTick(millisUntilFinished: Long) {
                timerText?.text = "$countTime"
                countTime--
            }

            override fun onFinish() {
                timerText?.visibility = View.GONE
                camera?.takePicture()
            }
        }.start()
    }

    /**
     * While a frame is chosen the ratio is locked, and this only offers to clear the frame.
     */
    fun switchAspectRatio() {
        if (currentFrameNumber >= 0) {
            popUnlockFrameAlert()
            return
        }
        // Steps through the six ratios and wraps: from index 5 (1:1) it goes back to 0 (3:4).
        if (currentAspectRatioIndex < aspectRatioArray.size) {
            if (currentAspectRatioIndex < aspectRatioArray.size - 1) {
                currentAspectRatioIndex++
            } else {
                currentAspectRatioIndex = 0
            }
            updateViewScope()
            updateAspectRatioIcon()
        }
    }

    /**
     * A chosen frame shows the locked icon whatever the index; an index outside 0..5 falls back to
     * the generic scale icon.
     */
    fun updateAspectRatioIcon() {
        if (currentFrameNumber >= 0) {
            findViewById<ImageView>(R.id.scale_button).setImageResource(R.drawable.ic_aspect_ratio_invalid)
        } else {
            when (currentAspectRatioIndex) {
                0 -> {
                    findViewById<ImageView>(R.id.scale_button).setImageResource(R.drawable.ic_aspectratio3_4)
                }
                1 -> {
                    findViewById<ImageView>(R.id.scale_button).setImageResource(R.drawable.ic_aspectratio2_3)
                }
                2 -> {
                    findViewById<ImageView>(R.id.scale_button).setImageResource(R.drawable.ic_aspectratio3_5)
                }
                3 -> {
                    findViewById<ImageView>(R.id.scale_button).setImageResource(R.drawable.ic_aspectratio9_16)
                }
                4 -> {
                    findViewById<ImageView>(R.id.scale_button).setImageResource(R.drawable.ic_aspectratio1_235)
                }
                5 -> {
                    findViewById<ImageView>(R.id.scale_button).setImageResource(R.drawable.ic_aspectratio1_1)
                }
                else -> {
                    findViewById<ImageView>(R.id.scale_button).setImageResource(R.drawable.ic_scale)
                }
            }
        }
    }

    /**
     * Applies the chosen frame's aspect ratio to the preview; without a frame it does nothing.
     */
    fun lockAspectRatio() {
        if (currentFrameNumber >= 0) {
            updateViewScope(Frames().frames[currentFrameNumber].aspectRatio)
            updateAspectRatioIcon()
        }
    }

    /**
     * Returns the preview to the ratio in currentAspectRatioIndex, which was kept while the frame
     * was chosen.
     */
    fun unlockAspectRatio() {
        updateViewScope()
        updateAspectRatioIcon()
    }

    fun openSettings() {
        val scaleX = ObjectAnimator.ofFloat(findViewById(R.id.settings_button), "scaleX", 1f, 0.8f, 1.1f, 1f)
        scaleX.duration = 800      // 缩放动画时间
        scaleX.start()
        val scaleY = ObjectAnimator.ofFloat(findViewById(R.id.settings_button), "scaleY", 1f, 0.8f, 1.1f, 1f)
        scaleY.duration = 800      // 缩放动画时间
        scaleY.start()
        val rotate = ObjectAnimator.ofFloat(findViewById(R.id.settings_button), "rotation", 0f, 360f)
        rotate.duration = 800      // 旋转动画时间
        rotate.start()

        // Opens settings with a slide-up transition; onResume applies any theme or grid change on
        // return.
        val options = Intent()
        options.setClass(this, SettingsActivity::class.java)
        this.startActivity(options)
        overridePendingTransition(R.anim.start_activity_translatey_in, R.anim.still)
        MobclickAgent.onEvent(this, "OpenSettingsPage")
    }

    fun openFilmStore() {
        dululuSound.play()
        val scaleX = ObjectAnimator.ofFloat(findViewById(R.id.film_button), "scaleX", 1f, 0.8f, 1.1f, 1f)
        scaleX.duration = 800      // 缩放动画时间
        scaleX.start()
        val scaleY = ObjectAnimator.ofFloat(findViewById(R.id.film_button), "scaleY", 1f, 0.8f, 1.1f, 1f)
        scaleY.duration = 800      // 缩放动画时间
        scaleY.start()

        // The drawer's open or closed state decides whether this call opens or closes it.
        toggleDrawer()
        MobclickAgent.onEvent(this, "SwtichRoll")
    }

    fun openGallery() {
        // Only starts a permission request or rationale; the gallery opens straight away whatever
        // the answer.
        checkStoragePermission()
        val options = Intent()
        options.setClass(this, PhotoGalleryActivity::class.java)
        this.startActivity(options)
        overridePendingTransition(R.anim.start_activity_translatey_in, R.anim.still)
    }

    fun toggleDrawer() {
        if (filmStoreDrawer?.isDrawerOpen(Gravity.LEFT) == true) {
            filmStoreDrawer?.closeDrawer(Gravity.LEFT)
        } else {
            // Rebinds every row before opening, so the list shows the current selection and unlock
            // state.
            findViewById<RecyclerView>(R.id.filmroll_list).adapter?.notifyDataSetChanged()
            filmStoreDrawer?.openDrawer(Gravity.LEFT)
        }
    }

    /**
     * Runs on the main thread from renderPhoto; it shows the rendered photo as the album thumbnail
     * and bounces its box.
     */
    fun updateLastPhoto(image: Bitmap) {
        lastPhoto = image
        findViewById<ImageView>(R.id.album_button).setImageBitmap(lastPhoto)

        val scaleX = ObjectAnimator.ofFloat(findViewById<GeneralRoundFrameLayout>(R.id.album_button_box), "scaleX", 0.8f, 1.1f, 0.95f, 1f)
        scaleX.duration = 500      // 缩放动画时间
        scaleX.start()
        val scaleY = ObjectAnimator.ofFloat(findViewById<GeneralRoundFrameLayout>(R.id.album_button_box), "scaleY", 0.8f, 1.1f, 0.95f, 1f)
        scaleY.duration = 500      // 缩放动画时间
        scaleY.start()
    }

    fun updateFilmUI() {
        // currentFilmNumber must be a valid index into Films().filmrolls.
        filmButton?.setImageResource(Films().filmrolls[currentFilmNumber].pic)
    }

    /**
     * Only pro users can choose a frame; others are sent to the pro screen and currentFrameNumber
     * stays as it was.
     */
    fun updateFrame(frameNumber: Int) {
        if (UserDefaultUtils.proState) {
            currentFrameNumber = frameNumber
            lockAspectRatio()
        } else {
            popProVC()
        }
    }

    /**
     * A locked film leaves every field unchanged and shows its unlock message. An unlocked one is
     * saved, its button image is updated, and its LUT bitmap is set as the live preview filter.
     */
    fun updateFilter(filmNumber: Int) {
        if (UserDefaultUtils.checkFilmUnlockStatus(filmNumber)) {
            currentFilmNumber = filmNumber
            mCurrentImageFilter = RenderUtils().getFilter(filmNumber)
            UserDefaultUtils.updateCurrentFilmNumber(filmNumber)
            updateFilmUI()
            val lutFilter = LookupFilter()
            lutFilter.setImage(RenderUtils().getLutBitmap(currentFilmNumber))
            camera?.filter = lutFilter
        } else {
            showToast(filmNumber)
        }
    }

    fun startRenderPhoto(bitmap: Bitmap) {
        // The GlobalScope job is not a child of runBlocking, so this returns once the job is
        // launched while rendering continues on the Default dispatcher.
        runBlocking {
            GlobalScope.launch(Dispatchers.Default) {
                renderPhoto(bitmap)
            }
        }
    }

    /**
     * Runs on a background thread. Facing, ratio, film and frame are read when rendering runs, not
     * when the shutter was pressed.
     */
    fun renderPhoto(bitmap: Bitmap) {
        val flip = camera?.facing == Facing.FRONT
        // The camera delivers 3:4 pictures (0.75) by its size policy, so only the other ratios are
        // cropped.
        var deliverBitmap: Bitmap = if (aspectRatioArray[currentAspectRatioIndex] != 0.75f) {
            RenderUtils().cropBitmap(bitmap, aspectRatioArray[currentAspectRatioIndex])
        } else {
            bitmap
        }
        // Front-camera pictures are mirrored horizontally before rendering.
        if (flip) {
            deliverBitmap = RenderUtils().flipBitmapHorizontally(deliverBitmap)
        }
        var renderedBitmap: Bitmap
        // Without a frame only the film look is applied; with one, the photo is rendered into the
        // chosen frame with the same film.
        if (currentFrameNumber < 0) {
            renderedBitmap = RenderUtils().renderPhoto(deliverBitmap, currentFilmNumber)
        } else {
            renderedBitmap = RenderUtils().renderPhotoToFrame(deliverBitmap, currentFilmNumber, currentFrameNumber, true)
        }

        // The file name is the current time in milliseconds plus ".jpg".
        saveImage("${System.currentTimeMillis()}.jpg", renderedBitmap)
        // View updates must happen on the main thread, so the thumbnail, the shutter re-enable and
        // the unlock check are posted there.
        GlobalScope.launch(Dispatchers.Main){
            updateLastPhoto(renderedBitmap)
            shootButton?.isEnabled = true
            checkNewUnlock()
        }
    }

    /**
     * The block runs only once the storage permission is held; the permission helper asks for it
     * when missing.
     */
    fun saveImage(fileName: String, image: Bitmap): Any? {

        return runWithPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE) {
            saveImageCallback(fileName, image)
        }

    }

    /**
     * Runs once the storage permission is granted; writes the picture into the gallery folder.
     */
    fun saveImageCallback(fileName: String, image: Bitmap) {
        ImageSaver().saveImage(fileName, image)
    }

    /**
     * Pro users skip this check. Others get a message only when the stored count exactly equals
     * one of the listed counts, so each message appears on one shot only.
     */
    fun checkNewUnlock() {
        if (UserDefaultUtils.proState) {
            return
        } else {
            when (UserDefaultUtils.shootTimes) {
                3 -> {
                    popUnlockAlert("有新胶片可用啦！", "Gold 200 已解锁，快来拍照吧！")
                }
                9 -> {
                    popUnlockAlert("有新胶片可用啦！", "Vista 800 已解锁，快来拍照吧！")
                }
                36 -> {
                    popUnlockAlert("有新胶片可用啦！", "Color 100 已解锁，快来拍照吧！")
                }
                108 -> {
                    popUnlockAlert("有新胶片可用啦！", "Ultra 50 已解锁，快来拍照吧！")
                }
                360 -> {
                    popUnlockAlert("有新胶片可用啦！", "Lomo 800 已解锁，快来拍照吧！")
                }
                720 -> {
                    popUnlockAlert("有新胶片可用啦！", "Portra 160 已解锁，快来拍照吧！")
                }
                1080 -> {
                    popUnlockAlert("有新胶片可用啦！", "Vision3 250D 已解锁，快来拍照吧！")
                }
                1440 -> {
                    popUnlockAlert("有新胶片可用啦！", "HP5+ 400 已解锁，快来拍照吧！")
                }
                1800 -> {
                    popUnlockAlert("有新胶片可用啦！", "Velvia 50 已解锁，快来拍照吧！")
                }
            }
        }
    }

    /**
     * Film indexes 1–3 and 5–10 show the shot count needed, the same counts checkNewUnlock lists,
     * together with the current count. Index 4 opens the follow prompt, 11–16 open the pro screen,
     * and any other index shows nothing.
     */
    fun showToast(filmNumber: Int) {
        val shootCount = "已拍摄${UserDefaultUtils.shootTimes}张"
        when (filmNumber) {
            1 -> {
                popAlert("解锁", "拍摄3张胶片以解锁，$shootCount")
            }
            2 -> {
                popAlert("解锁", "拍摄9张胶片以解锁，$shootCount")
            }
            3 -> {
                popAlert("解锁", "拍摄36张胶片以解锁，$shootCount")
            }
            4 -> {
                popWeibo()
            }
            5 -> {
                popAlert("解锁", "拍摄108张胶片以解锁，$shootCount")
            }
            6 -> {
                popAlert("解锁", "拍摄360张胶片以解锁，$shootCount")
            }
            7 -> {
                popAlert("解锁", "拍摄720张胶片以解锁，$shootCount")
            }
            8 -> {
                popAlert("解锁", "拍摄1080张胶片以解锁，$shootCount")
            }
            9 -> {
                popAlert("解锁", "拍摄1440张胶片以解锁，$shootCount")
            }
            10 -> {
                popAlert("解锁", "拍摄1800张胶片以解锁，$shootCount")
            }
            in 11..16 -> {
                popProVC()
            }
        }
    }

    /**
     * The positive button opens a profile page through ACTION_VIEW and then calls setWeiboFollowed
     * right after starting that intent.
     */
    fun popWeibo() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("解锁")
        builder.setMessage("关注我们的小红书以解锁。")
        builder.setPositiveButton("立即关注") { _, _ ->
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.data = Uri.parse("https://www.xiaohongshu.com/user/profile/YOUR_PROFILE_ID")
            startActivity(intent)
            UserDefaultUtils.setWeiboFollowed()
        }
        builder.setNegativeButton("取消", null)
        builder.show().getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.color_gray))
    }

    /**
     * Cancel does nothing and is tinted gray; the positive button leads to the pro screen.
     */
    fun popAlert(title: String, desc: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setMessage(desc)
        builder.setNegativeButton("取消") { _, _ -> }
        builder.setPositiveButton("加入PRO立即解锁") { _, _ -> popProVC()}
        builder.show().getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.color_gray))
    }

    /**
     * Explains the camera request before the system prompt; "next" goes on to
     * checkCameraPermission.
     */
    fun popCameraPermissionAlert(){
        val builder = AlertDialog.Builder(this)
        builder.setTitle("需要访问相机来拍摄和生成胶片，请在下一步选择允许。")
        builder.setPositiveButton("下一步") { _, _ ->
            checkCameraPermission()
        }
        builder.show()
    }

    /**
     * Shown after a camera grant; "next" goes on to checkStoragePermission, which does nothing if
     * storage is already granted.
     */
    fun popStoragePermissionAlert(){
        val builder = AlertDialog.Builder(this)
        builder.setTitle("需要访问相册权限来存储胶片，请在下一步选择允许。")
        builder.setPositiveButton("下一步") { _, _ ->
            checkStoragePermission()
        }
        builder.show()
    }

    fun popUnlockAlert(title: String, desc: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setMessage(desc)
        builder.setPositiveButton("好的") { _, _ -> }
        builder.show()
    }

    /**
     * Confirming clears the frame (currentFrameNumber = -1) and restores the ratio from
     * currentAspectRatioIndex.
     */
    fun popUnlockFrameAlert() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("纵横比已锁定")
        builder.setMessage("关闭选择的胶片框即可自由调整比例。")
        builder.setNegativeButton("好的") { _, _ -> }
        builder.setPositiveButton("立即关闭框") { _, _ ->
            currentFrameNumber = -1
            unlockAspectRatio()
        }
        builder.show().getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.color_gray))
    }

    fun popAgreements() {
        PrivacySheet().show(supportFragmentManager, "PrivacySheet")
    }

    fun popNews() {
        NewsSheet().show(supportFragmentManager, "NewsSheet")
    }

    /**
     * Requests camera and both storage permissions together; when the camera is already granted it
     * builds the camera and then checks storage.
     */
    fun checkCameraAndStoragePermission() {
        if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle("请求使用相机")
                builder.setMessage("我们需要你的相机和数据读写权限，来为你拍摄和存储胶片。")
                builder.setPositiveButton("允许") { dialog, which ->
                    ActivityCompat.requestPermissions(this,
                            arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                            RESULT_CODE_TAKE_CAMERA)
                }
                builder.setNegativeButton("取消") { dialog, which ->

                }
                builder.show()
            } else {
                ActivityCompat.requestPermissions(this,
                        arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                        RESULT_CODE_TAKE_CAMERA)
            }
        } else {
            initCamera()
            checkStoragePermission()
        }
    }

    /**
     * A rationale dialog is shown only when the system reports that the user denied the camera
     * before; otherwise the request goes out directly. Every request here shares
     * RESULT_CODE_TAKE_CAMERA.
     */
    fun checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle("请求使用相机")
                builder.setMessage("我们需要你的相机和数据读写权限，来为你拍摄和存储胶片。")
                builder.setPositiveButton("允许") { dialog, which ->
                    ActivityCompat.requestPermissions(this,
                            arrayOf(Manifest.permission.CAMERA),
                            RESULT_CODE_TAKE_CAMERA)
                }
                builder.setNegativeButton("取消") { dialog, which ->

                }
                builder.show()
            } else {
                ActivityCompat.requestPermissions(this,
                        arrayOf(Manifest.permission.CAMERA),
                        RESULT_CODE_TAKE_CAMERA)
            }
        }
    }

    /**
     * Checks write access only but requests write and read together, using the same request code
     * as the camera.
     */
    fun checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle("请求使用数据读写")
                builder.setMessage("我们需要你的数据读写权限，来为你存储下拍摄的胶片。")
                builder.setPositiveButton("允许") { dialog, which ->
                    ActivityCompat.requestPermissions(this,
                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE),
                            RESULT_CODE_TAKE_CAMERA)
                }
                builder.setNegativeButton("取消") { dialog, which ->

                }
                builder.show()
            } else {
                ActivityCompat.requestPermissions(this,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE),
                        RESULT_CODE_TAKE_CAMERA)
            }
        }
    }

    /**
     * True only when all three hasPermission checks pass.
     */
    private fun hasStorageAndCameraPermissions(): Boolean {
        return hasPermission(this, 2) && hasPermission(this, 3)
                && hasPermission(this, 1)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A camera grant builds the camera, unless onCreate has built it already, and then asks for
        // storage. Storage grants in the same result are not handled here.
        if (requestCode == RESULT_CODE_TAKE_CAMERA && permissions.isNotEmpty()) {
            // permissions and grantResults are walked by the same index, one entry per requested
            // permission.
            for (i in 0 .. permissions.size - 1){
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED && permissions[i] == Manifest.permission.CAMERA) {
                    if (camera == null) {
                        initCamera()
                    }
                    popStoragePermissionAlert()
                }
            }
        }
    }

    /**
     * The receiver registers the app again whenever the social SDK broadcasts a refresh. It is
     * unregistered in onDestroy.
     */
    fun regToWX() {
        // Creates the SDK object for WX_APP_ID with signature checking on and registers the app
        // once.
        WX_API = WXAPIFactory.createWXAPI(this, WX_APP_ID, true)
        // 将该app注册到微信
        WX_API?.registerApp(WX_APP_ID)

        wxReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // 将该app注册到微信
                WX_API?.registerApp(WX_APP_ID)
            }
        }
        registerReceiver(wxReceiver, IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP))
    }

    /**
     * Repeats the post-agreement setup from onCreate. The camera is not built here; the permission
     * dialog leads to onRequestPermissionsResult, which builds it.
     */
    fun afterPrivacyAgreed() {
        regToWX()
        // 初始化友盟统计
        UMConfigure.init(this, App().umengAppKey,
                App().umengAppChannel, UMConfigure.DEVICE_TYPE_PHONE, null)
        // 设置自动代码统计
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        popCameraPermissionAlert()
    }

    /**
     * Every pro prompt ends here: it opens WXEntryActivity with the slide-up transition.
     */
    fun popProVC() {
        val options = Intent()
        options.setClass(this, WXEntryActivity::class.java)
        this.startActivity(options)
        overridePendingTransition(R.anim.start_activity_translatey_in, R.anim.still)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_DOWN,
            KeyEvent.KEYCODE_VOLUME_UP ->{
                // With the drawer open the volume keys fall through to the default handling; with
                // it closed they are used up, even when the shutter is disabled.
                if (filmStoreDrawer?.isDrawerOpen(Gravity.LEFT) == false) {
                    // Like a tap, a key does nothing while the shoot button is turned off.
                    if (shootButton?.isEnabled == true) {
                        shoot()
                    }
                    return true
                }
            }

            KeyEvent.KEYCODE_BACK -> {
                if (filmStoreDrawer?.isDrawerOpen(Gravity.LEFT) == true) {
                    filmStoreDrawer?.closeDrawer(Gravity.LEFT)
                } else {
                    // Two back presses within 2000 ms exit: a press 1500 ms after the toast
                    // finishes, and one 2500 ms after shows the toast again and resets the time.
                    if (System.currentTimeMillis() - backClickTime < 2000) {
                        finish()
                    } else {
                        Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show()
                        backClickTime = System.currentTimeMillis()
                    }
                }
                return true
            }
        }
        // Other keys, and volume keys while the drawer is open, get the default handling.
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Lets the window draw its own bar background with an opaque status bar. Assigning
     * systemUiVisibility replaces every earlier visibility flag with the light-status-bar flag
     * alone.
     */
    fun setSystemBarTint() {
        // 设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // 状态栏使用深色图标
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
