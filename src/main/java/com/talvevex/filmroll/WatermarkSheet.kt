package com.talvevex.filmroll

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.andrefrsousa.superbottomsheet.SuperBottomSheetFragment
import com.talvevex.filmroll.utils.UserDefaultUtils
import com.talvevex.filmroll.wxapi.WXEntryActivity

/**
 * Watermark choice, with the same rules as SettingsActivity.popWatermarkSelector: 1 to 4 are
 * stored directly, 0 ("off") only with PRO, otherwise the PRO page opens.
 */
class WatermarkSheet : SuperBottomSheetFragment() {

    // Index i of both lists belongs to watermarkState i; 0 is "off".
    private val textIds = listOf(R.id.watermark_off, R.id.watermark1, R.id.watermark2, R.id.watermark3, R.id.watermark4)
    /**
     * Both lists must stay the same length; bgIds.indices drives every loop that uses textIds as
     * well.
     */
    private val bgIds = listOf(R.id.watermark_off_bg, R.id.watermark1_bg, R.id.watermark2_bg, R.id.watermark3_bg, R.id.watermark4_bg)

    override fun getCornerRadius(): Float {
        return 0f
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(
            R.layout.watermark_sheet,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each listener captures its own state value, so tapping cell i always chooses watermark
        // i.
        for (state in bgIds.indices) {
            view.findViewById<ConstraintLayout>(bgIds[state]).setOnClickListener {
                chooseWatermark(state)
            }
        }
        view.findViewById<ConstraintLayout>(R.id.done_button).setOnClickListener {
            dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs again on return from the PRO page, so a purchase made there shows up.
        updateUI()
    }

    fun chooseWatermark(state: Int) {
        // Only "off" needs PRO. Without PRO the stored choice stays as it was and the PRO page
        // opens.
        if (state == 0 && !UserDefaultUtils.proState) {
            popProVC()
            return
        }
        // The choice is stored first, so updateUI reads the new value.
        UserDefaultUtils.watermarkState = state
        updateUI()
    }

    /**
     * The stored choice gets a black background with white text; proTag marks "off" as PRO-only
     * and shows only without PRO.
     */
    fun updateUI() {
        // There is no view before onCreateView or after it is destroyed; then nothing is updated.
        val view = view ?: return
        val current = UserDefaultUtils.watermarkState
        for (state in bgIds.indices) {
            if (state == current) {
                view.findViewById<ConstraintLayout>(bgIds[state]).setBackgroundColor(Color.BLACK)
                view.findViewById<TextView>(textIds[state]).setTextColor(Color.WHITE)
            } else {
                view.findViewById<ConstraintLayout>(bgIds[state]).setBackgroundColor(Color.WHITE)
                view.findViewById<TextView>(textIds[state]).setTextColor(Color.BLACK)
            }
        }
        if (UserDefaultUtils.proState) {
            view.findViewById<ImageView>(R.id.proTag).visibility = View.GONE
        } else {
            view.findViewById<ImageView>(R.id.proTag).visibility = View.VISIBLE
        }
    }

    fun popProVC() {
        val intent = Intent()
        // requireActivity throws when the sheet is not attached to an activity.
        intent.setClass(requireActivity(), WXEntryActivity::class.java)
        startActivity(intent)
        // The PRO page slides in from the bottom while the screen under it stays still.
        requireActivity().overridePendingTransition(R.anim.start_activity_translatey_in, R.anim.still)
    }

}
