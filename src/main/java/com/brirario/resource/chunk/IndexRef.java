/*
 * Wraps one int index whose 4-byte width getByteSize reports.
 */
package com.brirario.resource.chunk;

public class IndexRef {
    public int index;

    public int getByteSize() {
        return 4;
    }

    @Override
    public String toString() {
        return "index:" + this.index;
    }
}
