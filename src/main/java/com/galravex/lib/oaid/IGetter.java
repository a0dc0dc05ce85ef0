/*
 * DeviceIDManager hands each lookup's value or its exception to these.
 */
package com.galravex.lib.oaid;

public interface IGetter {
    void onOAIDGetComplete(String oaid);

    void onOAIDGetError(Exception e);
}
