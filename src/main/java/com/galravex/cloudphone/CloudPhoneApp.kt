/*
 * At process start, hands the application to StreamSdkQ.setContext and sets HttpConfig's domain
 * before any request object is built.
 */
package com.galravex.cloudphone

import android.app.Application
import com.zallevan.client.request.cpc.HttpConfig

class CloudPhoneApp : Application() {
    override fun onCreate() {
        super.onCreate()
        com.nbc.utils.StreamSdkQ.setContext(this)
        HttpConfig.setDomain(getString(R.string.cloud_domain))
    }
}
