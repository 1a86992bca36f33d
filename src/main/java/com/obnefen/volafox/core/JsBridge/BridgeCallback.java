package com.obnefen.volafox.core.JsBridge;

/**
 * The answer to one call across the bridge, either way: native code answers a page's call with
 * it, and a page's answer to a native call arrives through it.
 */
public interface BridgeCallback {
    void respond(String data);
}
