/*
 * A screen with a phone id field, an apply button and an OAID label. During creation it asks
 * OaidHelper for the OAID and sets the label through runOnUiThread, so the callback may arrive on
 * any thread. A click puts the typed id into a Bundle under "userPhoneId", even when empty, and
 * runs the blocking apply request on a new thread before posting the toast text back to the main
 * thread.
 */
package com.galravex.cloudphone

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.galravex.lib.oaid.OaidHelper
import com.hy.trading.view.activity.BaseActivity
import com.zallevan.client.exception.AcsPlayerException
import com.zallevan.client.request.cpc.RequestManager

class MainActivity : BaseActivity() {
    private lateinit var phoneId: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        phoneId = findViewById(R.id.phone_id)!!
        findViewById<View>(R.id.apply)!!.setOnClickListener(this)
        val oaid = findViewById<TextView>(R.id.oaid)!!
        OaidHelper.getInstance().getOaid { runOnUiThread { oaid.text = getString(R.string.oaid, it) } }
    }

    // Applies for the typed cloud phone off the main thread and shows the outcome.
    override fun onViewClick(v: View?) {
        val id = phoneId.text.toString()
        val params = Bundle().apply { putString("userPhoneId", id) }
        Thread {
            val msg = try {
                // With the companion values this sleeps 200 ms, then polls every 200 ms for up to
                // 5000 ms, so the thread can block for over five seconds.
                val ready = RequestManager.getInstance().getClientApiRequest().requestApplyPhone(params, APPLY_DELAY, POLL_INTERVAL, VALID_TIME)
                getString(if (ready) R.string.applied else R.string.not_applied, id)
            } catch (e: AcsPlayerException) {
                // A null message gives an empty toast.
                e.message.orEmpty()
            }
            runOnUiThread { showToast(msg) }
        }.start()
    }

    companion object {
        const val APPLY_DELAY = 200
        const val POLL_INTERVAL = 200
        const val VALID_TIME = 5000L
    }
}
