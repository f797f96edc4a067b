/*
 * Runs a purchase screen for a PRO membership and also acts as the IWXAPI event handler, so SDK
 * login replies reach onResp through handleIntent in initApi and onNewIntent. Login runs
 * popLoginAlert, wxLogIn, the external app, onResp and then afterLoginResp, which stores the
 * account through UserDefaultUtils and then calls restorePurchase. wxPay and restorePurchase post
 * JSON to the membership server. The first turns the reply into a PayReq sent through the SDK, and
 * the second sets the isProOn flag in encryptedPreferences. All HTTP replies arrive on OkHttp
 * threads, so view changes are posted to Dispatchers.Main, and initUI redraws from the stored
 * login and PRO state after changes and on each resume.
 */
package com.talvevex.filmroll.wxapi

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.gyf.immersionbar.ImmersionBar
import com.talvevex.filmroll.R
import com.talvevex.filmroll.WebActivity
import com.talvevex.filmroll.utils.AppManager
import com.talvevex.filmroll.utils.DeviceUtils
import com.talvevex.filmroll.utils.IPUtils
import com.talvevex.filmroll.utils.UserDefaultUtils
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import java.io.IOException
import java.time.Instant
import java.util.Calendar

import com.talvevex.filmroll.databinding.WxEntryBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import org.json.JSONObject

class WXEntryActivity: AppCompatActivity(), IWXAPIEventHandler {
    /**
     * App id handed to createWXAPI in initApi; the PayReq built in wxPay takes its own appid and
     * partnerid from the server reply rather than from these fields.
     */
    private val WX_APP_ID = "YOUR_WX_APP_ID"
    private val WX_PARTNER_ID = "YOUR_WX_PARTNER_ID"
    companion object {
        val MEDIA_TYPE_JSON = "application/json".toMediaType()

        /**
         * The server addresses below are the defaults. The system property "filmroll.server"
         * (e.g. http://127.0.0.1:8080) points them at a server on this machine for tests and runs.
         */
        fun serverUrl(url: String): String {
            // When the property is not set, every call returns its argument unchanged.
            val server = System.getProperty("filmroll.server") ?: return url
            return url.replaceFirst(Regex("^https://[^/]+"), server)
        }
    }
    /**
     * One client serves all four requests; each call is enqueued, so replies arrive on OkHttp
     * worker threads, not the main thread.
     */
    val client = OkHttpClient()
    /**
     * Content type for the JSON bodies built by wxPay and restorePurchase.
     */
    val JSON = "application/json; charset=utf-8".toMediaTypeOrNull()
    /**
     * Null until initApi runs in onCreate, which is why every use goes through ?.
     */
    private var WX_API: IWXAPI? = null
    /**
     * Set true just before the pay request is enqueued and back to false at the end of its
     * onResponse.
     */
    var isPaying = false
    /**
     * Assigned in onCreate before initUI or initButtons touch any view.
     */
    private lateinit var binding: WxEntryBinding

    /**
     * Wrapping the base context routes this activity's view inflation through ViewPump's
     * interceptors; it has to happen here, before onCreate inflates the layout.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WxEntryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()

        // binding is already inflated when initApi lets the SDK dispatch a launching intent to
        // onResp, and initUI then draws the stored state before any network reply updates it.
        initApi()
        initUI()
        initButtons()

        // Logs the analytics event once per creation, not on every resume.
        MobclickAgent.onEvent(this, "OpenProStorePage")
    }

    override fun onResume() {
        super.onResume()
        // attach here and detach in onStop pair up, so this activity is registered with AppManager
        // only while it is between resume and stop; the network callbacks use
        // AppManager.currentActivity() as their toast context.
        AppManager.attach(this)
        // Redraws on every resume so login or PRO changes made elsewhere show up; when not PRO
        // this also refetches the price each time.
        initUI()
    }

    override fun onStop() {
        super.onStop()
        AppManager.detach(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun initApi(){
        WX_API = WXAPIFactory.createWXAPI(this, WX_APP_ID, true)
        // If the launching intent carries an SDK response, handleIntent calls onResp with this
        // activity as handler.
        WX_API?.handleIntent(intent, this)
    }

    fun initButtons(){
        binding.titleText.setOnClickListener {
            // The greeting offers sign-out only when both openid and token are non-null; otherwise
            // the tap does nothing.
            if (UserDefaultUtils.loginOpenID == null || UserDefaultUtils.loginToken == null){
                return@setOnClickListener
            }
            popSignOutAlert()
        }

        binding.payButton.setOnClickListener {
            // The pay flow starts only for non-PRO users; PRO users get a thank-you toast instead.
            if (!UserDefaultUtils.proState){
                wxPay()
            }else{
                Toast.makeText(AppManager.currentActivity(), "感谢您的购买！", Toast.LENGTH_SHORT).show()
            }
        }

        binding.restoreButton.setOnClickListener {
            restorePurchase()
        }

        binding.customerServiceButton.setOnClickListener {
            popAlert("客户支持", "如果出现PRO购买的相关问题，您可先尝试恢复购买，如果仍有其他问题，您可拨打 +86-12345678900 来与我们取得联系。")
        }

        binding.backButton.setOnClickListener{
            // Same exit animation that onKeyDown uses for the hardware Back key.
            finish()
            overridePendingTransition(R.anim.still, R.anim.finish_activity_translatey_out)
        }


        binding.termsOfUseButton.setOnClickListener {
            popTerms()
        }

        binding.privacyPolicyButton.setOnClickListener {
            popPrivacy()
        }
    }

    /**
     * Draws two independent parts: the greeting row, shown only when both openid and token are
     * non-null, and the PRO box, which shows fixed text when proState is set or else asks
     * updatePrice to fill the button text asynchronously.
     */
    fun initUI(){

        val loginOpenID = UserDefaultUtils.loginOpenID
        val loginToken = UserDefaultUtils.loginToken

        // setup pro info box
        if (loginOpenID == null || loginToken == null){
            binding.titleText.text = ""
            // GONE rather than INVISIBLE, so the greeting and icon take no space when nobody is
            // logged in.
            binding.titleText.visibility = View.GONE
            binding.userIcon.visibility = View.GONE
        }else{
            binding.titleText.text = "Hi,${UserDefaultUtils.loginNickName}"
            binding.titleText.visibility = View.VISIBLE
            binding.userIcon.visibility = View.VISIBLE
        }

        if (UserDefaultUtils.proState){
            binding.proText.text = "Hi, PRO"
            binding.payButtonText.text = "感谢您的购买！"
        }else{
            updatePrice()
        }
    }

    fun wxLogIn(){
        // Requests the user-info scope; the result does not come back here but through onNewIntent
        // to onResp.
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "filmroll_wechat_auth"
        WX_API?.sendReq(req)
    }

    fun wxSignOut(){
        // Empty strings overwrite the stored id, nickname and token, and isProOn is cleared, so
        // PRO comes back only through a later restorePurchase, which afterLoginResp runs after
        // each login.
        UserDefaultUtils.updateLoginInfo("", "", "")
        UserDefaultUtils.encryptedPreferences.edit().putBoolean("isProOn", false).apply()
        initUI()
    }

    /**
     * Posts client IP, product id, openid and token; on res_code 0000 the seven fields of data are
     * copied into a PayReq and sent through the SDK, which hands the payment to the external app.
     */
    fun wxPay(){
        val loginOpenID = UserDefaultUtils.loginOpenID
        val loginToken = UserDefaultUtils.loginToken

        // if not log in
        if (loginOpenID == null || loginToken == null){
            popLoginAlert()
            return
        }


        val ip = IPUtils.getIPAddress(this)

        val postBody = "{\"spbill_create_ip\":\"${ip}\",\"product_id\":\"PRO-Member\", \"openid\":\"${loginOpenID}\",\"token\":\"${loginToken}\"}"
        val request = Request.Builder()
            .url(serverUrl("https://api-mobile.service.example/filmroll-pro-member/pay"))
            .post(postBody.toRequestBody(JSON))
            .build()

        isPaying = true
        client.newCall(request)
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Log.d("UPDATE", "onFailure: $e")
                }

                override fun onResponse(call: Call, response: Response) {
                    // Runs on an OkHttp thread; nothing in this callback touches views, so it
                    // needs no switch to the main thread.
                    val json = JSONObject(response.body?.string())
                    val resCode = json.optString("res_code")
                    // Any code other than 0000 sends no PayReq and shows nothing.
                    if (resCode.equals("0000")){
                        val data = json.getJSONObject("data")

                        val req = PayReq()
                        req.appId = data.optString("appid")
                        req.partnerId = data.optString("partnerid")
                        req.prepayId = data.optString("prepayid")
                        req.packageValue = data.optString("package")
                        req.nonceStr = data.optString("noncestr")
                        req.timeStamp = data.optString("timestamp")
                        req.sign = data.optString("sign")

                        WX_API?.sendReq(req)
                    }
                    isPaying = false
                }
            })
    }

    /**
     * Asks the server whether this account is PRO; it runs from the restore button and again right
     * after each successful login in afterLoginResp.
     */
    fun restorePurchase(){
        val loginOpenID = UserDefaultUtils.loginOpenID
        val loginToken = UserDefaultUtils.loginToken
        // The device id is read before the login check, so it is taken even when the method stops
        // at popLoginAlert.
        val imei = DeviceUtils.getIMEI()

        // if not log in
        if (loginOpenID == null || loginToken == null){
            popLoginAlert()
            return
        }

        // Body carries openid, token and the device id as deviceid.
        val postBody = "{\"openid\":\"${loginOpenID}\",\"token\":\"${loginToken}\", \"deviceid\":\"${imei}\"}"
        val request = Request.Builder()
            .url(serverUrl("https://api-mobile.service.example/filmroll-pro-member/check"))
            .post(postBody.toRequestBody(JSON))
            .build()

        client.newCall(request)
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Log.d("UPDATE", "onFailure: $e")
                }

                override fun onResponse(call: Call, response: Response) {
                    val json = JSONObject(response.body?.string())
                    // Only pro_status exactly Y counts; a missing field gives an empty string from
                    // optString and falls to the else branch, which clears isProOn.
                    if (json.optString("pro_status") == "Y"){
                        // openid and token here are the values captured when the request was
                        // built, so a sign-out while the request is in flight does not change this
                        // check.
                        if (loginOpenID != "" && loginToken != "") {
                            UserDefaultUtils.encryptedPreferences.edit().putBoolean("isProOn", true).apply()
                            runBlocking{
                                // Toasts and initUI touch the UI, so they are posted from this
                                // worker thread to the main thread.
                                GlobalScope.launch(Dispatchers.Main){
                                    Toast.makeText(AppManager.currentActivity(), "会员状态恢复成功！", Toast.LENGTH_SHORT).show()
                                    initUI()
                                }
                            }
                        }
                    }else{
                        UserDefaultUtils.encryptedPreferences.edit().putBoolean("isProOn", false).apply()
                        val message = "未能成功恢复购买: ${json.getString("res_msg")}"
                        runBlocking{
                            GlobalScope.launch(Dispatchers.Main){
                                Toast.makeText(AppManager.currentActivity(), "$message", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            })
    }

    /**
     * Requests coming from the external app are ignored; this activity acts only on responses.
     */
    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(res: BaseResp?) {
        // login step 2
        if (res?.type == ConstantsAPI.COMMAND_SENDAUTH){
            when (res?.errCode) {
                BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                        Toast.makeText(this, "未获得授权", Toast.LENGTH_SHORT).show()
                }

                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                        Toast.makeText(this, "用户取消", Toast.LENGTH_SHORT).show()
                }

                BaseResp.ErrCode.ERR_OK -> {
                    // The COMMAND_SENDAUTH check above is what lets this cast hold; the one-time
                    // code is then exchanged with the server for a session.
                    val code = (res as SendAuth.Resp).code
                    afterLoginResp(code)
                }
                else -> {
                    Toast.makeText(this, "不明错误", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent current, and handleIntent delivers the SDK reply to onResp;
        // this is the path a login result takes when the activity is already open.
        setIntent(intent)
        WX_API?.handleIntent(intent, this)
    }

    /**
     * Exchanges the auth code for id, token and nick_name with a GET that carries the code in the
     * query string.
     */
    fun afterLoginResp(code : String){
        val request = Request.Builder()
            .url(serverUrl("https://api-mobile.service.example/login?code=${code}"))
            .build()

        client.newCall(request)
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Log.d("UPDATE", "onFailure: $e")
                }

                override fun onResponse(call: Call, response: Response) {
                    val json = JSONObject(response.body?.string())
                    // This reply uses rescode, unlike res_code in the pay reply, and its error
                    // text comes from erro.
                    if (json.getString("rescode").equals("0000")){
                        val data = json.getJSONObject("data")
                        val id = data.optString("id")
                        val token = data.optString("token")
                        val nickName = data.optString("nick_name")

                        // An empty id or token leaves the stored login untouched and shows no
                        // toast.
                        if (id != "" && token != "") {
                            UserDefaultUtils.updateLoginInfo(id, nickName, token)
                            // restorePurchase now reads the new openid and token, so a returning
                            // PRO member gets isProOn back without pressing restore.
                            restorePurchase()
                            runBlocking{
                                GlobalScope.launch(Dispatchers.Main){
                                    initUI()
                                    Toast.makeText(AppManager.currentActivity(), "登陆成功", Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }else{
                        val error = json.getString("erro")
                        runBlocking{
                            GlobalScope.launch(Dispatchers.Main){
                                Toast.makeText(AppManager.currentActivity(), error, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            })
    }

    /**
     * Fetches the price text and puts it on the pay button; initUI calls this only when proState
     * is false.
     */
    fun updatePrice(){
        val request = Request.Builder()
            .url(serverUrl("https://price.service.example"))
            .build()

        client.newCall(request)
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Log.d("UPDATE", "onFailure: $e")
                }

                override fun onResponse(call: Call, response: Response) {
                    val json = JSONObject(response.body?.string())
                    val data = json.getJSONObject("data")
                    // optString yields an empty string if price is missing, which then blanks the
                    // button text.
                    val price = data.optString("price")
                    runBlocking{
                        GlobalScope.launch(Dispatchers.Main){
                            // The button text is a view property, so the write is posted to the
                            // main thread.
                            binding.payButtonText.text = price
                        }
                    }
                }
            })
    }

    /**
     * Confirm starts wxLogIn and cancel only closes the dialog; the negative button is recolored
     * after show() because AlertDialog creates its buttons only when shown.
     */
    fun popLoginAlert(){
        val builder = AlertDialog.Builder(this)
        builder.setTitle("请先登陆")
        builder.setMessage("使用微信授权登陆，以随时恢复您的会员购买状态。")
        builder.setPositiveButton("确认") { dialog, _ ->
            this.wxLogIn()
        }
        builder.setNegativeButton("取消") { dialog, _ -> }
        builder.show().getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.color_gray))
    }

    /**
     * Same dialog shape as popLoginAlert, with confirm calling wxSignOut.
     */
    fun popSignOutAlert(){
        val builder = AlertDialog.Builder(this)
        builder.setTitle("退出登录？")
        builder.setMessage("您的PRO会员状态会在重新登陆时自动恢复。")
        builder.setPositiveButton("确认") { dialog, _ ->
            this.wxSignOut()
        }
        builder.setNegativeButton("取消") { dialog, _ -> }
        builder.show().getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.color_gray))
    }

    fun popAlert(title: String, desc: String){
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setMessage(desc)
        builder.setPositiveButton("OK"){dialogInterface: DialogInterface, i: Int ->}
        builder.show()
    }


    fun popPrivacy(){
        // Opens WebActivity with the page address in the uri extra; popTerms does the same for the
        // terms page.
        val intent = Intent()
        intent.setClass(this, WebActivity::class.java)
        intent.putExtra("uri", "https://www.service.example/lastfilm-privacy-policy.html")
        startActivity(intent)
    }

    fun popTerms(){
        val intent = Intent()
        intent.setClass(this, WebActivity::class.java)
        intent.putExtra("uri", "https://www.service.example/lastfilm-terms-of-use.html")
        startActivity(intent)
    }

    fun copyToClipboard(info: String){
        // get clipboard manager
        val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The same string serves as both clip label and clip text.
        val clipData = ClipData.newPlainText(info, info)
        cm.setPrimaryClip(clipData)
    }

    /**
     * Returns whole seconds since the Unix epoch as a string, from Instant on API 26 and up or
     * else milliseconds divided by 1000, so 12,345 ms gives 12 on either path.
     */
    fun getTimeStamp(): String {
        var timeStamp = ""
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            timeStamp = Instant.now().epochSecond.toString()
        } else {
            val currentDate = Calendar.getInstance().getTime()
            timeStamp = (currentDate.getTime() / 1000).toString()
        }
        return timeStamp
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Finishing here instead of in the default handling lets the custom exit animation
            // play.
            finish()
            overridePendingTransition(R.anim.still, R.anim.finish_activity_translatey_out)
        }
        // Only Back is consumed here; volume and other keys get the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event)
    }

}
