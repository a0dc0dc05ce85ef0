package com.hy.trading.bean

import com.google.gson.annotations.SerializedName as sh_2

/**
 * Fields are nullable with non-null defaults, so a missing key keeps its default while an explicit
 * null still gets through.
 */
data class AppParamDataBean(
    @sh_2("appid")
    var appid: String? = "",
    @sh_2("gameTokenGeneratorUrl")
    var gameTokenGeneratorUrl: String? = "",
    @sh_2("openExchange")
    var openExchange: Int? = 0,
    @sh_2("switch")
    var switch: Int? = 0
)
