/*
 * Base activity that lays content out under a transparent status bar with dark icons, passes
 * clicks to subclasses only after a fast-click check, and offers a short toast helper.
 */
package com.hy.trading.view.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.common.util.click.fast.FastClickUtil

abstract class BaseActivity : AppCompatActivity(), View.OnClickListener {
    override fun onClick(v: View?) {
        // ignore repeated clicks in quick succession
        if (FastClickUtil.isFastClick()) return
        onViewClick(v)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val decorView: View = window.decorView
        // Content extends behind the status bar and keeps stable insets; the light-status-bar flag
        // switches the icons dark for light backgrounds.
        val option = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        decorView.systemUiVisibility = option
        // The window must draw the system bar background itself, or the transparent color set next
        // has no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }

    fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    abstract fun onViewClick(v: View?)
}
