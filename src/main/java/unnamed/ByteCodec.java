/*
 * Gzip-compresses a byte array entirely in memory and returns the compressed bytes.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * Compresses the request bodies of types 20 and 214, which HttpCommunicator.doPost2 labels
 * Content-Encoding gzip.
 */
public class ByteCodec {
    public static byte[] encode(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(data);
        // close finishes the gzip stream and writes its trailer; reading the buffer before this
        // would give incomplete data.
        gzip.close();
        return out.toByteArray();
    }
}
