package com.galravex.lib.oaid;

import android.content.Context;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Handler behind the MSA SDK's IIdentifierListener proxy: on the SDK's onSupport (OnSupport in
 * V13_V21, whose supplier comes second) it reads the OAID from the supplier and hands it on.
 */
public class InvocationHandlerHelper implements InvocationHandler {

    private final OaidVar version;
    private final OaidHelper.OAIDCallback callback;

    public InvocationHandlerHelper(Context context, OaidVar version, OaidHelper.OAIDCallback callback) {
        this.version = version;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // A proxy routes Object methods through invoke as well, so they are answered here;
        // returning null for them would break equals and hashCode.
        switch (method.getName()) {
            case "equals":
                // The proxy equals only itself, which matches the identity hash below.
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            case "toString":
                return "OaidListener(" + version + ")";
            case "onSupport":
            case "OnSupport":
                Object supplier = args[version == OaidVar.V13_V21 ? 1 : 0];
                if (supplier != null) {
                    // Reflection avoids any compile-time dependency on the SDK's supplier type.
                    // OAID is stored before the callback runs, so the callback and later readers
                    // see the same value.
                    OAIDConstants.OAID = (String) supplier.getClass().getMethod("getOAID").invoke(supplier);
                    if (callback != null) {
                        callback.receiveOAID(OAIDConstants.OAID);
                    }
                }
                // The listener methods return void, so null is the expected result.
                return null;
            default:
                return null;
        }
    }
}
