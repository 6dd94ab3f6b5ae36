/*
 * Shows a frameless, cancelable dialog whose body is the composable held in the shared companion
 * field. Callers store the composable there before showing the dialog, and dismissal clears it.
 * The window uses the platform dialog animation and is laid out full width with wrapped height.
 */
package com.weldetra.android.baby.ui.home

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.weldetra.android.baby.R
import com.weldetra.android.trion.base.BaseDialogFragment

class HomePopDialogFragment : BaseDialogFragment() {
    companion object {
        /**
         * This field is shared by every instance. If it is null when the view composes, the dialog
         * body is empty.
         */
        var content: (@Composable () -> Unit)? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.pop_dialog_theme)
        isCancelable = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.attributes?.windowAnimations = android.R.style.Animation_Dialog
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                content?.invoke()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clearing the field drops the lambda, so the next dialog does not show stale content.
        content = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout is set here rather than in onCreateDialog, once the view exists, so the
        // window spans the screen width.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }
}
