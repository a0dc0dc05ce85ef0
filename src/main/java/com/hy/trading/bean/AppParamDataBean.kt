/*
 * Nullable holder for app parameters read by Gson, each field mapped to its JSON key, defaulting
 * to empty or zero.
 */
package com.hy.trading.bean

import com.google.gson.annotations.SerializedName

data class AppParamDataBean(
    @SerializedName("appid")
    var appid: String? = "",
    @SerializedName("gameTokenGeneratorUrl")
    var gameTokenGeneratorUrl: String? = "",
    @SerializedName("openExchange")
    var openExchange: Int? = 0,
    @SerializedName("switch")
    var switch: Int? = 0
)
