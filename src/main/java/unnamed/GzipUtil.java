/*
 * Gzip-compresses and decompresses whole byte arrays in memory. decompress reads in 1024-byte
 * chunks and copies the growing result into a new array after every chunk, so its copying work
 * grows with the square of the output size.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {

	public static byte[] compress(byte[] source) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(bos);
		gzip.write(source);
		gzip.flush();
		// close writes the gzip trailer, so toByteArray must run after it to get complete output.
		gzip.close();
		return bos.toByteArray();
	}

	public static byte[] decompress(byte[] source) throws IOException {
		ByteArrayInputStream inb = new ByteArrayInputStream(source);
		GZIPInputStream gzip = new GZIPInputStream(inb);
		byte[] buffer = new byte[1024];
		int length = 0;
		byte[] block = new byte[0];
		// The loop ends only at -1; malformed input makes read throw IOException.
		while ((length = gzip.read(buffer)) != -1) {
			byte[] end = new byte[block.length + length];
			System.arraycopy(block, 0, end, 0, block.length);
			System.arraycopy(buffer, 0, end, block.length, length);
			block = end;
		}
		gzip.close();
		inb.close();
		return block;
	}

}
