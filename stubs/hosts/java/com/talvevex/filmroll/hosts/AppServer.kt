/*
 * Stand-in for the app's server (price, WeChat login, prepay and purchase check), which is a
 * billing and sign-in service and is not rebuilt. It runs on this machine on okhttp's
 * MockWebServer and answers the four calls with the fields WXEntryActivity reads. Every account
 * is unpaid unless a test calls setPaid for it. start() points the app at it through the
 * "filmroll.server" system property.
 */
package com.talvevex.filmroll.hosts

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject

class AppServer : Dispatcher() {
    private val server = MockWebServer()
    private val paid = mutableSetOf<String>()
    val requests = mutableListOf<String>()

    fun start(): AppServer {
        server.dispatcher = this
        server.start()
        System.setProperty("filmroll.server", server.url("/").toString().trimEnd('/'))
        return this
    }

    fun stop() {
        System.clearProperty("filmroll.server")
        server.shutdown()
    }

    fun setPaid(openid: String) {
        paid.add(openid)
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val path = request.requestUrl!!.encodedPath
        requests.add(path)
        val body = when (path) {
            "/" -> JSONObject().put("data", JSONObject().put("price", "¥18.00"))
            "/login" -> login(request.requestUrl!!.queryParameter("code"))
            "/filmroll-pro-member/pay" -> prepay(JSONObject(request.body.readUtf8()))
            "/filmroll-pro-member/check" -> check(JSONObject(request.body.readUtf8()))
            else -> return MockResponse().setResponseCode(404)
        }
        return MockResponse().setBody(body.toString())
    }

    // A WeChat code stands for the account "openid-<code>".
    private fun login(code: String?): JSONObject {
        if (code.isNullOrEmpty()) {
            return JSONObject().put("rescode", "4001").put("erro", "invalid code")
        }
        return JSONObject().put("rescode", "0000").put("data", JSONObject()
                .put("id", "openid-$code").put("token", "token-$code").put("nick_name", "user-$code"))
    }

    private fun prepay(order: JSONObject): JSONObject {
        val openid = order.optString("openid")
        if (order.optString("token") != "token-" + openid.removePrefix("openid-")) {
            return JSONObject().put("res_code", "4003")
        }
        return JSONObject().put("res_code", "0000").put("data", JSONObject()
                .put("appid", "wx-test-app").put("partnerid", "partner-1")
                .put("prepayid", "prepay-$openid-${requests.size}").put("package", "Sign=WXPay")
                .put("noncestr", "nonce${requests.size}").put("timestamp", "${System.currentTimeMillis() / 1000}")
                .put("sign", Integer.toHexString(order.toString().hashCode())))
    }

    private fun check(account: JSONObject): JSONObject {
        if (account.optString("openid") in paid) {
            return JSONObject().put("pro_status", "Y")
        }
        return JSONObject().put("pro_status", "N").put("res_msg", "no purchase found")
    }
}
