/*
 * Checks the text each chunk part gives from toString: the header shows its type as eight hex
 * digits and headerSize and size in decimal, the ident shows 0x-prefixed hex, and the index shows
 * plain decimal.
 */
package com.brirario.resource.chunk;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ChunkPartsTest {

    @Test
    void partsDescribeThemselves() {
        ChunkHeader header = new ChunkHeader();
        header.type = 3;
        header.headerSize = 8;
        header.size = 1234;
        assertEquals("type:00000003,headerSize:8,size:1234", header.toString());

        IdentRef ident = new IdentRef();
        ident.ident = 0x7f050000;
        assertEquals("ident:0x7f050000", ident.toString());

        IndexRef index = new IndexRef();
        index.index = 42;
        assertEquals("index:42", index.toString());
    }
}
