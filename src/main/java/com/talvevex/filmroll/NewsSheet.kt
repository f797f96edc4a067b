/*
 * Shows the news_sheet layout as a square-cornered bottom sheet whose done button dismisses it.
 */
package com.talvevex.filmroll

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.andrefrsousa.superbottomsheet.SuperBottomSheetFragment

/**
 * Shown once after an update (UserDefaultUtils.isNewVersion); done closes it.
 */
class NewsSheet : SuperBottomSheetFragment() {

    /**
     * A zero radius keeps the sheet's top corners square.
     */
    override fun getCornerRadius(): Float {
        return 0f
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // super still runs for its own setup, but the view it returns is dropped and the inflated
        // news_sheet is used instead.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(
            R.layout.news_sheet,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ConstraintLayout>(R.id.done_button).setOnClickListener {
            dismiss()
        }
    }

}
