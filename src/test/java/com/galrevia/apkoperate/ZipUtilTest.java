/*
 * Tests ZipUtil inside a JUnit temporary folder. A small tree is zipped, and the archive is read
 * back with java.util.zip to check entry names and compression methods. The same archive is
 * unzipped to compare file contents. A hand-built archive whose entry points to the parent folder
 * must be refused. A 2500-byte file must come back unchanged from getFileBytes.
 */
package com.galrevia.apkoperate;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZipUtilTest {

    private static final byte[] MP3 = "ID3 not really an mp3".getBytes();
    private static final byte[] TEXT = "nested text".getBytes();

    @TempDir
    Path tmp;

    /**
     * Creates in/a/b/c.txt and in/song.mp3 under the temp folder, then zips the in folder, so
     * entry names are expected relative to in and use forward slashes.
     */
    private File zipSample() throws IOException {
        Path in = tmp.resolve("in");
        Files.createDirectories(in.resolve("a/b"));
        Files.write(in.resolve("a/b/c.txt"), TEXT);
        Files.write(in.resolve("song.mp3"), MP3);
        File zip = tmp.resolve("sample.zip").toFile();
        ZipUtil.zip(in.toString(), zip.getPath());
        return zip;
    }

    @Test
    void zipKeepsNestedPathsAndStoresAudio() throws IOException {
        try (ZipFile zip = new ZipFile(zipSample())) {
            Set<String> names = new TreeSet<>();
            zip.stream().forEach(e -> names.add(e.getName()));
            assertEquals(Set.of("a/b/c.txt", "song.mp3"), names);
            ZipEntry mp3 = zip.getEntry("song.mp3");
            CRC32 crc = new CRC32();
            crc.update(MP3);
            // The mp3 entry must be stored uncompressed and carry the CRC32 of its exact bytes,
            // while the text entry is deflated, so the two files get different methods.
            assertEquals(ZipEntry.STORED, mp3.getMethod());
            assertEquals(crc.getValue(), mp3.getCrc());
            assertEquals(ZipEntry.DEFLATED, zip.getEntry("a/b/c.txt").getMethod());
        }
    }

    @Test
    void unzipRestoresFiles() throws IOException {
        Path out = tmp.resolve("out");
        ZipUtil.unzip(zipSample().getPath(), out.toString());
        assertArrayEquals(TEXT, Files.readAllBytes(out.resolve("a/b/c.txt")));
        assertArrayEquals(MP3, Files.readAllBytes(out.resolve("song.mp3")));
    }

    @Test
    void unzipRefusesEntryOutsideFolder() throws IOException {
        File zip = tmp.resolve("evil.zip").toFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Resolved against the out folder, the name ../x.txt lands at tmp/x.txt, one level
            // outside the extraction folder.
            out.putNextEntry(new ZipEntry("../x.txt"));
            out.write(TEXT);
            out.closeEntry();
        }
        Path out = tmp.resolve("out");
        IOException e = assertThrows(IOException.class, () -> ZipUtil.unzip(zip.getPath(), out.toString()));
        assertTrue(e.getMessage().startsWith("解压失败："));
        // The refusal must come before anything is written, so no x.txt may appear above out.
        assertFalse(Files.exists(tmp.resolve("x.txt")));
    }

    @Test
    void getFileBytesReadsPastItsBuffer() throws IOException {
        byte[] data = new byte[2500];
        // Each byte is i cut to 8 bits, so values repeat every 256, and a lost tail or an offset
        // that is not a multiple of 256 fails the comparison.
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        Path file = Files.write(tmp.resolve("big.bin"), data);
        assertArrayEquals(data, ZipUtil.getFileBytes(file.toFile()));
    }
}
