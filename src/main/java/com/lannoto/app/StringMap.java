/*
 * A lookup table filled by five put calls of decoded strings. A repeated key would keep only the
 * last value. DebugActivity uses it to map a report's first line to display text.
 */
package com.lannoto.app;

import gallenex.XorCodec;

import java.util.HashMap;

class StringMap extends HashMap<String, String> {

    StringMap() {
        put(XorCodec.decode(""), XorCodec.decode(""));
        put(XorCodec.decode(""), XorCodec.decode(""));
        put(XorCodec.decode(""), XorCodec.decode(""));
        put(XorCodec.decode(""), XorCodec.decode(""));
        put(XorCodec.decode(""), XorCodec.decode(""));
    }
}
