/*
 * Packs a file, or a directory's contents, into a zip archive, and extracts an archive into a
 * directory. zip hands each top-level item to the recursive addToZip, which builds entry names
 * from the folders walked and stores .ogg, .wav and .mp3 files uncompressed, reading them once
 * more through getFileBytes for their CRC. unzip creates the target root, then for each entry
 * creates parent folders and copies its bytes, passing every entry path through resolveInside so
 * nothing is written outside the root. With @SneakyThrows, checked IOExceptions escape the public
 * methods without a throws clause.
 */
package com.galrevia.apkoperate;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import lombok.SneakyThrows;

/**
 * Zip and unzip helpers; IO errors are printed, then rethrown: as they are in zip, wrapped in an IOException in unzip.
 */
public class ZipUtil {

    @SneakyThrows
    public static void zip(String inputFileName, String zipFileName) {
        ZipOutputStream out = null;
        try {
            File zipFile = new File(zipFileName);
            File temp = new File(inputFileName);
            out = new ZipOutputStream(new FileOutputStream(zipFile));
            if (temp.isFile()) {
                addToZip(out, temp, "");
            } else {
                // Only the directory's children are added, each with an empty prefix, so the input
                // folder's own name is not part of any entry name; for example input dir/res/a.png
                // becomes entry res/a.png.
                File[] files = temp.listFiles();
                for (int i = 0; i < files.length; i++) {
                    addToZip(out, files[i], "");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the ZipOutputStream also writes the end of the archive, so the archive is
            // complete only once this close succeeds; a failure here is rethrown.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        }
    }

    /**
     * 添加到Zip
     */
    private static void addToZip(ZipOutputStream out, File file, String dir) throws IOException {
        FileInputStream in = null;
        try {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    // Each level appends its folder name and a slash; for res/raw/x.ogg the prefix
                    // grows from "" to "res/" to "res/raw/". Folders get no entries of their own,
                    // so empty folders are not archived.
                    addToZip(out, files[i], dir + file.getName() + "/");
                }
            } else {
                byte[] buffer = new byte[4 * 1024];
                in = new FileInputStream(file);
                String name = file.getName();
                ZipEntry zipEntry = new ZipEntry(dir + name);
                //音频文件设置为无压缩
                if (name.endsWith(".ogg")
                        || name.endsWith(".wav")
                        || name.endsWith(".mp3")) {
                    // ZipOutputStream needs size, compressed size and CRC before putNextEntry for
                    // a STORED entry, so the whole file is read once here just to compute the CRC.
                    zipEntry.setMethod(ZipEntry.STORED);
                    zipEntry.setCompressedSize(file.length());
                    zipEntry.setSize(file.length());
                    CRC32 crc32 = new CRC32();
                    crc32.update(getFileBytes(file));
                    zipEntry.setCrc(crc32.getValue());
                }
                // DEFLATED entries get their sizes and CRC computed by the stream while the data
                // is written.
                out.putNextEntry(zipEntry);
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.closeEntry();
            }
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // A failed close of the input file is only printed, not rethrown.
                    e.printStackTrace();
                }
            }
        }
    }

    @SneakyThrows
    public static byte[] getFileBytes(File file) {
        FileInputStream is = new FileInputStream(file);
        ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
        byte[] b = new byte[1000];
        int len;
        try {
            while ((len = is.read(b)) != -1) {
                bos.write(b, 0, len);
            }
        } finally {
            is.close();
        }
        bos.close();
        return bos.toByteArray();
    }

    /**
     * 解压
     *
     * @param zipFilePath    需要解压的文件路径
     * @param storeDirectory 解压到的目录
     * @throws IOException
     */
    @SneakyThrows
    public static void unzip(String zipFilePath, String storeDirectory) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipFilePath);
            Enumeration<? extends ZipEntry> zipEntries = zipFile.entries();
            // The root is created before any entry is handled; the result of mkdirs is not
            // checked.
            new File(storeDirectory).mkdirs();// 创建解压的根目录
            while (zipEntries.hasMoreElements()) {
                ZipEntry zipEntry = zipEntries.nextElement();
                String zipEntryName = zipEntry.getName();

                InputStream in = null;
                FileOutputStream out = null;
                try {
                    if (zipEntry.isDirectory()) {
                        // directory
                        String storeName = zipEntry.getName();
                        // Directory entry names end in a slash, which is dropped; "res/raw/"
                        // becomes "res/raw".
                        storeName = storeName.substring(0, storeName.length() - 1);
                        resolveInside(storeDirectory, storeName).mkdirs();

                    } else {
                        // file
                        int lastBackslash = zipEntryName.lastIndexOf("\\");
                        // Names that use backslashes also get their parent folder created;
                        // "res\a.png" creates res.
                        if (lastBackslash != -1) {
                            String storeDir = zipEntryName.substring(0, lastBackslash);
                            resolveInside(storeDirectory, storeDir).mkdirs();
                        }
                        int lastSlash = zipEntryName.lastIndexOf("/");
                        // For "res/raw/x.ogg" this creates res/raw; a name holding both separators
                        // runs both checks.
                        if (lastSlash != -1) {
                            String storeDir = zipEntryName.substring(0, lastSlash);
                            resolveInside(storeDirectory, storeDir).mkdirs();
                        }

                        // unzip file
                        File targetFile = resolveInside(storeDirectory, zipEntry.getName());
                        in = zipFile.getInputStream(zipEntry);
                        // An existing file at the target path is overwritten.
                        out = new FileOutputStream(targetFile);
                        byte[] buffer = new byte[1024];
                        int bytesRead;
                        while ((bytesRead = in.read(buffer)) != -1) {
                            out.write(buffer, 0, bytesRead);
                        }
                        out.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // The outer catch wraps this exception again, so a per-entry failure is
                    // printed twice and its message carries the prefix twice.
                    throw new IOException("解压失败：" + e.toString());
                } finally {
                    if (in != null) {
                        // Close failures of per-entry streams are ignored.
                        try {
                            in.close();
                        } catch (IOException e) {
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new IOException("解压失败：" + e.toString());
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Both paths are made canonical, resolving ".." and symbolic links, before the check; a name
     * such as "../x" under /tmp/out resolves to /tmp/x and throws.
     */
    private static File resolveInside(String storeDirectory, String name) throws IOException {
        File base = new File(storeDirectory + File.separator).getCanonicalFile();
        File target = new File(storeDirectory + File.separator + name).getCanonicalFile();
        // Path.startsWith compares whole name elements, so /tmp/out2 does not count as inside
        // /tmp/out.
        if (!target.toPath().startsWith(base.toPath())) {
            throw new IOException("Entry is outside of the target dir: " + name);
        }
        return target;
    }

}
