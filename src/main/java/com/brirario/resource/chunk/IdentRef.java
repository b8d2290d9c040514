/*
 * Wraps one int ident, 4 bytes wide as getByteSize reports, which toString prints in hex.
 */
package com.brirario.resource.chunk;

import com.axml.editor.ByteUtils;

public class IdentRef {
    public int ident;

    public int getByteSize() {
        return 4;
    }

    @Override
    public String toString() {
        return "ident:0x" + ByteUtils.toHexString(ByteUtils.intToBytes(this.ident));
    }
}
