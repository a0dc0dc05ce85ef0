package com.galravex.cloudphone

import android.app.Application
import com.galravex.lib.SDKContextHolder
import com.zallevan.client.request.cpc.HttpConfig

class CloudPhoneApp : Application() {
    override fun onCreate() {
        super.onCreate()
        SDKContextHolder.setApplicationContext(this)
        com.nbc.utils.StreamSdkQ.setContext(this)
        HttpConfig.setDomain(getString(R.string.cloud_domain))
    }
}
