// Small replacement for the SuperBottomSheet library (com.andrefrsousa:SuperBottomSheet,
// SuperBottomSheetFragment), which no registry here serves. Only what the app uses: a
// BottomSheetDialogFragment whose open members are honoured when the dialog is created and
// started: peek height, cancelable (back and swipe down), cancelable on touch outside, and the
// corner radius of the sheet's top corners.
package com.andrefrsousa.superbottomsheet

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class SuperBottomSheetFragment : BottomSheetDialogFragment() {

    /** Radius in pixels of the sheet's two top corners; 16dp unless overridden. */
    open fun getCornerRadius(): Float {
        return DEFAULT_CORNER_RADIUS_DP * resources.displayMetrics.density
    }

    /** Height in pixels the sheet opens at; the behaviour's automatic height unless overridden. */
    open fun getPeekHeight(): Int {
        return BottomSheetBehavior.PEEK_HEIGHT_AUTO
    }

    /** Whether back and swiping down close the sheet. */
    open fun isSheetCancelable(): Boolean {
        return true
    }

    /** Whether a tap outside the sheet closes it; only when the sheet is cancelable at all. */
    open fun isSheetCancelableOnTouchOutside(): Boolean {
        return true
    }

    /**
     * DialogFragment hands its cancelable flag to the dialog after this returns, so it is set here
     * before the dialog is built.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setCancelable(isSheetCancelable())
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(isSheetCancelable() && isSheetCancelableOnTouchOutside())
        return dialog
    }

    /**
     * The dialog is shown by super.onStart, and the sheet container (the parent of this
     * fragment's view) exists from then on.
     */
    override fun onStart() {
        super.onStart()
        val sheetDialog = dialog as? BottomSheetDialog ?: return
        sheetDialog.behavior.peekHeight = getPeekHeight()
        sheetDialog.behavior.isHideable = isSheetCancelable()
        val sheet = view?.parent as? View ?: return
        val radius = getCornerRadius()
        sheet.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        }
    }

    companion object {
        private const val DEFAULT_CORNER_RADIUS_DP = 16f
    }
}
