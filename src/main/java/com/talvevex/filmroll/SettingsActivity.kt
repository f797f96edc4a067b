/*
 * Shows the app's settings screen: toggles for grid, shutter sound and dark theme are saved
 * straight to UserDefaultUtils, and the other rows open sheets, dialogs, web pages or the PRO
 * screen. onCreate inflates the layout, wires every control once through initButtons, then fills
 * the text fields through initUI. onResume runs initUI again and registers the activity with
 * AppManager, and onStop undoes that registration. The back button and the hardware back key leave
 * with the same slide-down animation, and the PRO screen opens with a matching slide-up.
 */
package com.talvevex.filmroll

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.bitvale.switcher.SwitcherX
import com.gyf.immersionbar.ImmersionBar
import com.minminaya.widget.GeneralRoundFrameLayout
import com.talvevex.filmroll.utils.AppManager
import com.talvevex.filmroll.utils.AppUtils
import com.talvevex.filmroll.utils.UserDefaultUtils
import com.talvevex.filmroll.wxapi.WXEntryActivity
import com.dortalin.sheet.ActionItem
import com.dortalin.sheet.ActionSheet
import com.umeng.analytics.MobclickAgent

import io.github.inflationx.viewpump.ViewPumpContextWrapper

/**
 * Settings activity whose stored values live in UserDefaultUtils, so it keeps no state of its own
 * besides the back button reference.
 */
class SettingsActivity : AppCompatActivity() {
    /**
     * Set in initButtons. It stays null until then, which the safe call on it allows for.
     */
    private var backButton: ImageView? = null

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context so ViewPump can intercept view inflation for every layout this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initButtons and initUI, because both look up views by id
        // in it.
        setContentView(R.layout.activity_settings)
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        initButtons()
        initUI()
        // Logs one analytics event each time the screen is created, not on each resume.
        MobclickAgent.onEvent(this, "OpenSettingsPage")
    }

    override fun onResume() {
        super.onResume()
        // Paired with the detach in onStop, so AppManager only holds this activity while it is
        // between those two calls.
        AppManager.attach(this)
        // Refreshes the shot count and PRO labels after returning from another screen, such as the
        // PRO screen. On first launch initUI therefore runs twice, once from onCreate and once
        // here.
        initUI()
    }

    override fun onStop() {
        super.onStop()
        AppManager.detach(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /*
     * 初始化按钮
     */
    fun initButtons() {
        backButton = findViewById(R.id.setting_back_button)
        backButton?.setOnClickListener { _: View? ->
            finish()
            overridePendingTransition(R.anim.still, R.anim.finish_activity_translatey_out)
        }

        findViewById<View>(R.id.watermark_view).setOnClickListener { _: View? -> popWatermarkSheet() }

        // The stored value is applied before the listener is added, so this first sync is not
        // written back to UserDefaultUtils. The same order is used for the two switches below.
        findViewById<SwitcherX>(R.id.grid_trigger).setChecked(UserDefaultUtils.gridState, false)
        findViewById<SwitcherX>(R.id.grid_trigger).setOnCheckedChangeListener { isChecked -> UserDefaultUtils.gridState = isChecked }

        findViewById<SwitcherX>(R.id.sound_trigger).setChecked(UserDefaultUtils.triggerSoundState, false)
        findViewById<SwitcherX>(R.id.sound_trigger).setOnCheckedChangeListener { isChecked -> UserDefaultUtils.triggerSoundState = isChecked }

        findViewById<SwitcherX>(R.id.dark_theme_switcher).setChecked(UserDefaultUtils.darkThemeState, false)
        findViewById<SwitcherX>(R.id.dark_theme_switcher).setOnCheckedChangeListener { isChecked -> UserDefaultUtils.darkThemeState = isChecked }

        findViewById<View>(R.id.weibo_cell).setOnClickListener { _: View? -> popXHS() }
        findViewById<View>(R.id.feedback_cell).setOnClickListener { _: View? -> popFeedback() }
        findViewById<View>(R.id.privacy_cell).setOnClickListener { _: View? -> popPrivacy() }
        findViewById<View>(R.id.terms_cell).setOnClickListener { _: View? -> popTerms() }
        findViewById<View>(R.id.pro_cell).setOnClickListener { _ -> popProVC() }
    }


    /*
     * 初始化 UI 或恢复状态
     */
    fun initUI() {
        // Reads the stored shot count each time it is called, so a count changed elsewhere shows
        // up on the next resume.
        findViewById<TextView>(R.id.shoot_count_text).text = UserDefaultUtils.shootTimes.toString()

        // Only the PRO case changes these views. When proState is false, the texts and discount
        // button stay as the layout inflated them.
        if (UserDefaultUtils.proState) {
            findViewById<TextView>(R.id.pro_text).text = "Hi, PRO"
            findViewById<GeneralRoundFrameLayout>(R.id.discount_button).visibility = View.GONE
            findViewById<TextView>(R.id.pro_desc).text = "全部高级功能已解锁"
        }

        // Releases version
        findViewById<TextView>(R.id.version_text).text = "2.17"
    }

    fun popWatermarkSheet() {
        WatermarkSheet().show(supportFragmentManager, "WatermarkSheet")
    }

    fun popWatermarkSelector() {
        // Codes 0 to 4 mean off, classic, date, year-month-day and the last style. Any other value
        // leaves every label without a check mark.
        val waterMarkStatus = UserDefaultUtils.watermarkState
        var waterMarkString = "关闭"
        // Non-PRO users see the off label tagged as PRO-only. A stored 0 still overwrites it with
        // the checked label below.
        if (!UserDefaultUtils.proState) {
            waterMarkString = "关闭 [PRO专属]"
        }
        var classicWatermark = "经典"
        var dateWaterMark = "日期"
        var dateYearWaterMark = "年月日"
        var diamondWaterMark = "晶体管"
        when (waterMarkStatus) {
            0 -> {
                // Example: with watermarkState 2, only the date label gets the mark and reads "日期
                // ✔".
                waterMarkString = "关闭 ✔"
            }
            1 -> {
                classicWatermark += " ✔"
            }
            2 -> {
                dateWaterMark += " ✔"
            }
            3 -> {
                dateYearWaterMark += " ✔"
            }
            4 -> {
                diamondWaterMark += " ✔"
            }
        }

        val classicItem = ActionItem(
                classicWatermark, action = { UserDefaultUtils.watermarkState = 1 })

        val dateItem = ActionItem(
                dateWaterMark, action = { UserDefaultUtils.watermarkState = 2 })

        val dateYearItem = ActionItem(
                dateYearWaterMark, action = { UserDefaultUtils.watermarkState = 3 })

        val diamondItem = ActionItem(
                diamondWaterMark, action = { UserDefaultUtils.watermarkState = 4 })

        val offItem = ActionItem(
                waterMarkString, action = {
            if (UserDefaultUtils.proState) {
                UserDefaultUtils.watermarkState = 0
            } else {
                popProVC()
            }
        })

        // Its empty action just lets the sheet close. It is needed because the sheet is built with
        // isCancelable(false).
        val cancelItem = ActionItem(
                "取消", action = { })

        ActionSheet.Builder()
                .actions(listOf(classicItem, dateItem, dateYearItem, diamondItem, offItem, cancelItem))
                .isCancelable(false)
                .title("请选择水印")
                .show(supportFragmentManager)
    }

    /*
     * 跳转微博
     */
    fun popWeibo() {
        val hasInstalledWeiboApp = AppUtils().isWeiboInstalled()
        // The app's URI scheme only works when the client is installed, so without it the user
        // gets an alert instead.
        if (hasInstalledWeiboApp) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.data = Uri.parse("sinaweibo://userinfo?uid=0000000000")
            startActivity(intent)
            // The follow is recorded right after the intent is started, with no check that the
            // user actually followed.
            UserDefaultUtils.setWeiboFollowed()
        } else {
            popAlert("暂时无法打开微博", "您可能尚未安装微博客户端")
        }
    }

    fun popAlert(title: String, desc: String) {
        val alert = AlertDialog.Builder(this)
        alert.setTitle(title)
        alert.setMessage(desc)
        // The empty handler only dismisses the dialog.
        alert.setPositiveButton("OK") { _, _ -> }
        alert.show()
    }

    fun checkUpdate() {
    }

    fun popPrivacy() {
        val intent = Intent()
        // WebActivity reads the page address from the "uri" extra. popTerms uses the same key.
        intent.setClass(this@SettingsActivity, WebActivity::class.java)
        intent.putExtra("uri", "https://www.vendor.example/privacy-policy.html")
        startActivity(intent)
    }

    fun popTerms() {
        val intent = Intent()
        intent.setClass(this@SettingsActivity, WebActivity::class.java)
        intent.putExtra("uri", "https://www.vendor.example/terms-of-use.html")
        startActivity(intent)
    }

    fun popXHS() {
        // An ACTION_VIEW intent with an https address lets the system choose a browser or an app
        // that handles the link. popFeedback works the same way.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.data = Uri.parse("https://www.xiaohongshu.com/user/profile/000000000000000000000000")
        startActivity(intent)
    }

    fun popFeedback() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.data = Uri.parse("https://www.wenjuan.com/s/XXXXXXX/")
        startActivity(intent)
    }

    /*
     * PRO 界面
     */
    fun popProVC() {
        val intent = Intent()
        intent.setClass(this@SettingsActivity, WXEntryActivity::class.java)
        startActivity(intent)
        // Slides the PRO screen in while this one stays still, the reverse of the exit animation
        // used on back.
        overridePendingTransition(R.anim.start_activity_translatey_in, R.anim.still)

    }

    /**
     * Back is handled here so it plays the same slide-down exit as the back button. Every other
     * key gets the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            overridePendingTransition(R.anim.still, R.anim.finish_activity_translatey_out)
        }
        // For back, this returns true without calling super, so the default finish does not run a
        // second time.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event)
    }
}
