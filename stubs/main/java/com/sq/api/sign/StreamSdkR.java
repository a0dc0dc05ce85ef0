package com.sq.api.sign;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the HTTP API core's request signer (outside code, not served by a registry): the
 * hex HMAC of a request with the secret key, by the algorithm it is built with.
 */
public class StreamSdkR {

    private final String algorithm;

    public StreamSdkR(String algorithm) {
        this.algorithm = algorithm;
    }

    public String sign(String secretKey, String content) {
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), algorithm));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(content.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
