/*
 * Shows a bottom sheet that asks the user to accept the privacy terms, and it cannot be closed by
 * back, swipe or an outside tap. The two link buttons open WebActivity with a "uri" extra.
 * Agreeing records consent through UserDefaultUtils, dismisses the sheet and notifies the host if
 * it is CameraActivity. Declining opens an alert whose confirm finishes the host activity.
 */
package com.talvevex.filmroll

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.andrefrsousa.superbottomsheet.SuperBottomSheetFragment
import com.minminaya.widget.GeneralRoundFrameLayout
import com.talvevex.filmroll.utils.AppManager
import com.talvevex.filmroll.utils.UserDefaultUtils

class PrivacySheet : SuperBottomSheetFragment() {

    override fun getCornerRadius(): Float {
        return 0f
    }

    override fun getPeekHeight(): Int {
        // Converts 360 dp to pixels with the density of AppManager's current activity, not the
        // fragment's own context; at density 3.0 this gives 1080 px.
        val height = 360 * AppManager.currentActivity().resources.displayMetrics.density
        return height.toInt()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(
            R.layout.privacy_sheet,
            container,
            false
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Listeners are attached here, once the view exists; requireView throws if it does not.
        requireView().findViewById<TextView>(R.id.privacy_button).setOnClickListener {
            popPrivacy()
        }

        requireView().findViewById<TextView>(R.id.terms_button).setOnClickListener {
            popTerms()
        }

        requireView().findViewById<GeneralRoundFrameLayout>(R.id.disagree_button).setOnClickListener {
            popAlert()
        }

        requireView().findViewById<GeneralRoundFrameLayout>(R.id.agree_button).setOnClickListener {
            // Consent is saved before the sheet is dismissed and before the host callback runs.
            UserDefaultUtils.setPrivacyAgreed()
            dismiss()
            (activity as? CameraActivity)?.afterPrivacyAgreed()
        }

        // This, together with the three overrides below that return false, keeps the sheet open
        // until one of its buttons is chosen.
        isCancelable = false

    }

    override fun isCancelable(): Boolean {
        return false
    }

    override fun isSheetCancelable(): Boolean {
        return false
    }

    override fun isSheetCancelableOnTouchOutside(): Boolean {
        return false
    }

    fun popPrivacy() {
        val intent = Intent()
        // Without a host activity the intent gets no target class.
        if (activity != null) {
            intent.setClass(activity!!, WebActivity::class.java)
        }
        intent.putExtra("uri", "https://www.studio.example/privacy-policy.html")
        startActivity(intent)
    }

    fun popTerms() {
        val intent = Intent()
        if (activity != null) {
            intent.setClass(activity!!, WebActivity::class.java)
        }
        intent.putExtra("uri", "https://www.studio.example/terms-of-use.html")
        startActivity(intent)
    }

    fun popAlert() {
        val alert = AlertDialog.Builder(activity)
        alert.setTitle("温馨提示")
        alert.setMessage("如不同意个人信息保护指引，您将无法继续使用最后一卷胶片APP的服务。")
        alert.setPositiveButton("确认") { dialog, which ->
            if (activity != null) {
                // Confirming closes the host activity. The alert has no cancel button, so closing
                // it by back or an outside tap returns to the sheet.
                activity!!.finish()
            }
        }
        alert.show()
    }

}
