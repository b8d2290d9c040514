import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.brirario.resource.chunk.ChunkHeader;
import com.galrevia.apkoperate.ZipUtil;

/**
 * Unzips an apk, prints the chunk header of its AndroidManifest.xml, then zips the folder into a new apk.
 * Run after the build: java -cp target/classes example/RepackApk.java <apk> <folder> <new-apk>
 */
public class RepackApk {

    public static void main(String[] args) {
        ZipUtil.unzip(args[0], args[1]);
        byte[] manifest = ZipUtil.getFileBytes(new File(args[1], "AndroidManifest.xml"));
        // AndroidManifest.xml in an apk is binary XML with little-endian fields, so the header
        // reads wrong in the default big-endian order.
        ByteBuffer buffer = ByteBuffer.wrap(manifest).order(ByteOrder.LITTLE_ENDIAN);
        ChunkHeader header = new ChunkHeader();
        // The reads must stay in this order: 2-byte type, 2-byte headerSize, then 4-byte size.
        header.type = buffer.getShort();
        header.headerSize = buffer.getShort();
        header.size = buffer.getInt();
        System.out.println(header);
        ZipUtil.zip(args[1], args[2]);
    }
}
