/*
 * Builds and shows a bottom sheet made entirely in code. Builder collects a title, an item list
 * and a cancelable flag. Its show method creates a new ActionSheet, copies those values into the
 * sheet's public fields and hands the sheet to a FragmentManager. onCreateView later reads the
 * fields to build one vertical LinearLayout, so they must be set before the sheet's view is
 * created.
 */
package com.dortalin.sheet

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

enum class Style { DEFAULT }

/**
 * A bottom sheet built in code: a title line, then one line per item. Tapping an enabled item
 * runs its action and closes the sheet; disabled items are shown gray and do nothing.
 */
class ActionSheet : BottomSheetDialogFragment() {

    /**
     * Read only in onCreateView and set by Builder.show. As a plain field it is not saved with the
     * fragment's state, so a sheet the system recreates starts from the empty default.
     */
    var title: String = ""
    var actions: List<ActionItem> = listOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val context = inflater.context
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.setBackgroundColor(Color.WHITE)

        val titleView = TextView(context)
        titleView.text = title
        titleView.setTextColor(Color.GRAY)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        titleView.gravity = Gravity.CENTER
        // dp(16) turns 16 density-independent pixels into screen pixels, e.g. 32 px at density
        // 2.0.
        titleView.setPadding(0, dp(16), 0, dp(16))
        layout.addView(titleView)

        for (item in actions) {
            val itemView = TextView(context)
            itemView.text = item.title
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            itemView.gravity = Gravity.CENTER
            itemView.setPadding(0, dp(16), 0, dp(16))
            // A disabled row gets no click listener, and isEnabled also marks the view itself as
            // not enabled.
            itemView.isEnabled = item.isEnabled
            if (item.isEnabled) {
                itemView.setTextColor(Color.BLACK)
                itemView.setOnClickListener {
                    item.action()
                    // dismiss runs only after the action returns, so an action that throws leaves
                    // the sheet open.
                    dismiss()
                }
            } else {
                itemView.setTextColor(Color.LTGRAY)
            }
            layout.addView(itemView)
        }
        return layout
    }

    private fun dp(value: Int): Int {
        // The product is truncated toward zero: 16 at density 2.625 gives 42, and 16 at density
        // 1.5 gives 24.
        return (value * resources.displayMetrics.density).toInt()
    }

    class Builder {
        private var actions: List<ActionItem> = listOf()
        /**
         * True by default, so back presses and taps outside close the sheet unless
         * isCancelable(false) is called.
         */
        private var cancelable = true
        private var title = ""

        fun actions(actions: List<ActionItem>): Builder {
            this.actions = actions
            return this
        }

        fun isCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun title(title: String): Builder {
            this.title = title
            return this
        }

        /**
         * Each call creates a fresh sheet, so one Builder can show the same content again. Every
         * sheet it shows uses the same "ActionSheet" tag.
         */
        fun show(fragmentManager: FragmentManager) {
            val sheet = ActionSheet()
            sheet.title = title
            sheet.actions = actions
            sheet.isCancelable = cancelable
            sheet.show(fragmentManager, "ActionSheet")
        }
    }
}
