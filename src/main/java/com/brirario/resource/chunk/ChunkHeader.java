/*
 * Holds three public fields, type, headerSize and size, whose two shorts and one int make the 8
 * bytes getByteSize reports.
 */
package com.brirario.resource.chunk;

import com.axml.editor.ByteUtils;

public class ChunkHeader {

    public short type;
    public short headerSize;
    public int size;

    public int getByteSize() {
        return 8;
    }

    @Override
    public String toString() {
        return "type:" + ByteUtils.toHexString(ByteUtils.intToBytes(this.type)) + ",headerSize:" + this.headerSize + ",size:" + this.size;
    }

}
