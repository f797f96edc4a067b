/*
 * Drives the pro store activity (WXEntryActivity) and the payment result activity
 * (WXPayEntryActivity) under Robolectric, against an AppServer started fresh for each test.
 * openStore swaps the store's private WX_API for a dynamic proxy that forwards every call to the
 * real IWXAPI and records each sendReq argument and its return value, so tests can check what
 * would reach WeChat. WeChat's answers are injected by calling onResp directly with responses
 * built by hand. Server replies arrive asynchronously, so each step waits with
 * TestSupport.idleUntil on the stored state or the views before asserting.
 */
package com.talvevex.filmroll

import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import com.talvevex.filmroll.hosts.AppServer
import com.talvevex.filmroll.utils.UserDefaultUtils
import com.talvevex.filmroll.wxapi.WXEntryActivity
import com.talvevex.filmroll.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.lang.reflect.Proxy
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class ProStoreTest {

    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server and its own log
     * of requested paths.
     */
    private lateinit var server: AppServer

    /** What the app handed the WeChat SDK, and the SDK's answers (WeChat is absent: false). */
    private val sent: MutableList<BaseReq> = Collections.synchronizedList(mutableListOf())
    /**
     * The proxy appends to both lists together, so answers[i] is what the real API returned for
     * sent[i]; the synchronized wrappers allow those appends from a thread other than the test's.
     */
    private val answers: MutableList<Any?> = Collections.synchronizedList(mutableListOf())

    @Before
    fun setUp() {
        // Resets stored settings before each test; the assertions below expect no stored openid
        // and PRO off at the start.
        TestSupport.freshSettings()
        server = AppServer().start()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** The pro store, with its WeChat API wrapped so the requests it sends are seen. */
    private fun openStore(): WXEntryActivity {
        // setup() runs create, start and resume, so the activity has already built its real WX_API
        // before the field is swapped; anything sent during those calls is not recorded.
        val store = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        // WX_API is a private field, so it is reached by reflection with access checks turned off.
        val field = WXEntryActivity::class.java.getDeclaredField("WX_API").apply { isAccessible = true }
        val real = field.get(store) as IWXAPI
        // The proxy implements only IWXAPI, so field.set succeeds only while the field's declared
        // type accepts an IWXAPI.
        field.set(store, Proxy.newProxyInstance(IWXAPI::class.java.classLoader, arrayOf(IWXAPI::class.java)) { _, method, args ->
            val answer = method.invoke(real, *(args ?: arrayOf()))
            // Only sendReq is recorded; every other method is forwarded without a trace.
            if (method.name == "sendReq") {
                sent.add(args[0] as BaseReq)
                answers.add(answer)
            }
            // The real result is handed back unchanged, so the store behaves as it would without
            // the proxy.
            answer
        })
        return store
    }

    /** WeChat's answer to the login request. */
    private fun authResp(errCode: Int, code: String? = null) = SendAuth.Resp().apply {
        this.errCode = errCode
        this.code = code
    }

    private fun confirmLatestAlert(title: String) {
        // The latest alert is cast to android.app.AlertDialog so its positive button can be
        // clicked.
        val alert = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(title, shadowOf(alert).title)
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the work the confirm click posts, such as the login request it sends.
        TestSupport.idle()
    }

    @Test
    fun loginAndRestore() {
        // The server maps a login code to "openid-" plus the code, so code "abc" later logs in as
        // openid-abc and finds this purchase.
        server.setPaid("openid-abc")
        val store = openStore()
        val payText = store.findViewById<TextView>(R.id.pay_button_text)
        val name = store.findViewById<TextView>(R.id.titleText)
        // The price comes from the server asynchronously; until it shows, the store has not
        // finished loading.
        TestSupport.idleUntil { payText.text == "¥18.00" }
        // No stored login, so the user name is hidden.
        assertEquals(View.GONE, name.visibility)

        // Restoring needs a login: the alert's confirm sends WeChat's login request.
        store.findViewById<View>(R.id.restoreButton).performClick()
        confirmLatestAlert("请先登陆")
        // single() also asserts that exactly one request went out.
        assertEquals("snsapi_userinfo", (sent.single() as SendAuth.Req).scope)
        // The real API reports false because WeChat is not installed in the test environment.
        assertEquals(false, answers.single())

        // WeChat answers: denied, cancelled, then a code.
        store.onResp(authResp(BaseResp.ErrCode.ERR_AUTH_DENIED))
        assertEquals("未获得授权", ShadowToast.getTextOfLatestToast())
        store.onResp(authResp(BaseResp.ErrCode.ERR_USER_CANCEL))
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast())
        // Neither failed answer may log in: the server never sees /login and no openid is stored.
        assertFalse("/login" in server.requests)
        assertNull(UserDefaultUtils.loginOpenID)

        store.onResp(authResp(BaseResp.ErrCode.ERR_OK, "abc"))
        // An ERR_OK code logs in and then runs the restore check; the wait covers both the stored
        // PRO flag and the refreshed text.
        TestSupport.idleUntil { UserDefaultUtils.proState && store.findViewById<TextView>(R.id.proText).text == "Hi, PRO" }
        assertEquals("openid-abc", UserDefaultUtils.loginOpenID)
        assertEquals("Hi,user-abc", name.text)
        assertEquals("感谢您的购买！", payText.text)
        assertTrue(ShadowToast.showedToast("会员状态恢复成功！"))

        // An unpaid account: the check answers "N", which clears PRO with the server's message.
        store.onResp(authResp(BaseResp.ErrCode.ERR_OK, "xyz"))
        TestSupport.idleUntil { !UserDefaultUtils.proState && ShadowToast.showedToast("未能成功恢复购买: no purchase found") }
        assertEquals("openid-xyz", UserDefaultUtils.loginOpenID)
        // The name refreshes separately from the PRO state, so it is waited for on its own.
        TestSupport.idleUntil { name.text == "Hi,user-xyz" }
    }

    @Test
    fun payNeedsALoginAndSignOutClearsPro() {
        val store = openStore()

        // No login: the login alert, and nothing goes to the server.
        store.findViewById<View>(R.id.pay_button).performClick()
        // The alert is only read, not confirmed, so no login request is sent.
        assertEquals("请先登陆", shadowOf(ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).title)
        TestSupport.idle()
        assertFalse("/filmroll-pro-member/pay" in server.requests)

        // Logged in: the server's prepay order goes to WeChat as a PayReq.
        store.onResp(authResp(BaseResp.ErrCode.ERR_OK, "abc"))
        // Logging in triggers a restore that fails here ("abc" is not marked paid in this test);
        // waiting for that toast makes sure the login has finished before paying.
        TestSupport.idleUntil { ShadowToast.showedToast("未能成功恢复购买: no purchase found") }
        store.findViewById<View>(R.id.pay_button).performClick()
        // Waits until a PayReq has gone out and the store has cleared isPaying.
        TestSupport.idleUntil { sent.any { it is PayReq } && !store.isPaying }
        val pay = sent.single { it is PayReq } as PayReq
        assertEquals("wx-test-app", pay.appId)
        assertEquals("partner-1", pay.partnerId)
        // The server builds the prepay id from the openid plus a per-order suffix.
        assertTrue(pay.prepayId.startsWith("prepay-openid-abc-"))
        assertEquals("Sign=WXPay", pay.packageValue)
        assertTrue(pay.nonceStr.startsWith("nonce"))
        assertTrue(pay.timeStamp.isNotEmpty() && pay.sign.isNotEmpty())

        // WeChat reports the payment done; then signing out (a tap on the name) clears login and PRO.
        TestSupport.buyPro()
        val name = store.findViewById<TextView>(R.id.titleText)
        name.performClick()
        // Confirming the sign-out alert clears the token and openid as well as PRO.
        confirmLatestAlert("退出登录？")
        assertNull(UserDefaultUtils.loginOpenID)
        assertNull(UserDefaultUtils.loginToken)
        assertFalse(UserDefaultUtils.proState)
        assertEquals(View.GONE, name.visibility)
    }

    @Test
    fun payResult() {
        // Pairs of errCode and expected toast prefix; -2 comes again after 0 to show that a cancel
        // after a success leaves PRO on.
        val codes = listOf(-1 to "支付失败：-1", -2 to "取消支付-2", -5 to "微信支付未知异常-5", 0 to "感谢您的购买", -2 to "取消支付-2")
        for ((code, message) in codes) {
            // Expected PRO afterwards is code == 0 || before; traced over the list that gives
            // false, false, false, true, true.
            val before = UserDefaultUtils.proState
            // A new activity for each answer, since each one finishes after onResp.
            val pay = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
            pay.onResp(PayResp().apply { errCode = code })
            // Only the prefix is compared, so any text after it does not matter.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith(message))
            assertTrue(pay.isFinishing)
            assertEquals(code == 0 || before, UserDefaultUtils.proState)
        }
    }
}
