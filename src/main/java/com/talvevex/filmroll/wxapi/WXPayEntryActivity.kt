/*
 * Receives WeChat SDK callbacks: onCreate and onNewIntent pass the current intent to the API,
 * which calls back onResp or onReq on this activity. For pay responses, onResp maps errCode to a
 * message and an analytics event. On success it also sets the isProOn flag in UserDefaultUtils'
 * encrypted store. It then finishes the activity and shows the message as a toast.
 */
package com.talvevex.filmroll.wxapi

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.talvevex.filmroll.utils.UserDefaultUtils
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent

/**
 * @des 微信支付后的onResp返回
 * 主要完成WX支付的内容，根据内容来在本地解锁PRO功能
 */
class WXPayEntryActivity : AppCompatActivity(), IWXAPIEventHandler{

    private var WX_API: IWXAPI? = null
    private val WX_APP_ID: String = "WX_APP_ID_PLACEHOLDER"
    private val WX_PARTNER_ID = "WX_PARTNER_ID_PLACEHOLDER"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).init()

        initApi()
    }

    fun initApi(){
        WX_API = WXAPIFactory.createWXAPI(this, WX_APP_ID, true)
        // Passing this as the handler lets the SDK send the parsed intent to onResp or onReq
        // below.
        WX_API?.handleIntent(intent, this)
    }

    /**
     * 处理微信返回的支付结果
     */
    override fun onResp(res: BaseResp?) {
        // Responses of any other type leave this activity untouched.
        if (res?.type == ConstantsAPI.COMMAND_PAY_BY_WX) {

            val returnPayCode = res?.errCode
            var info = ""
            when (returnPayCode) {
                0 -> {
                    // Writes the same key that proState reads, so afterwards checkFilmUnlockStatus
                    // treats every film as unlocked.
                    UserDefaultUtils.encryptedPreferences.edit().putBoolean("isProOn", true).apply()
                    info = "感谢您的购买，PRO功能已全部解锁！"
                    //修改PRO状态，结束本activity
                    MobclickAgent.onEvent(this, "Pay_success")
                }
                -2 -> {
                    info = "取消支付" + res.errCode + "，" + res.errStr
                    //结束本activity
                    MobclickAgent.onEvent(this, "Pay_cancel")
                }
                -1 -> {
                    info = "支付失败：" + res.errCode + "，" + res.errStr
                    //结束本activity
                    MobclickAgent.onEvent(this, "Pay_error")
                }
                else -> {
                    info = "微信支付未知异常" + res.errCode + "，" + res.errStr
                    //结束本activity
                    MobclickAgent.onEvent(this, "Pay_error")
                }
            }

            finish()
            Toast.makeText(this, info, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent first makes handleIntent parse the new one instead of the
        // intent that first started the activity.
        setIntent(intent)
        WX_API?.handleIntent(this.intent, this)
    }

    /**
     * Requests from WeChat are ignored.
     */
    override fun onReq(req: BaseReq?) {
    }
}
