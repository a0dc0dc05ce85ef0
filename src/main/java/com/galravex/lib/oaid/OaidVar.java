package com.galravex.lib.oaid;

/**
 * How the OAID was read: a version range of the MSA SDK, or NONE for the built-in lookup.
 */
public enum OaidVar {
    /**
     * V13_V21 is the only range whose listener receives the supplier as the second argument.
     */
    V13_V21, V22_V25, V26_, NONE
}
