package com.galravex.lib.constant

/**
 * SDK-wide values; OAID_ERROR holds the last OAID lookup failure as "code:..,msg:..".
 */
object SDKConstant {
    /**
     * Starts empty, which reads as no failure recorded yet.
     */
    var OAID_ERROR: String = ""
}
