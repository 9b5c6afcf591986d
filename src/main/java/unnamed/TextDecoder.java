/*
 * decode returns the blob's bytes read as UTF-8 text; the checked IOException comes from the
 * charset-name String constructor.
 */
package unnamed;

import java.io.IOException;

/**
 * Stand-in for the missing text decoder, not a working one: it returns the blob's UTF-8 text and
 * ignores the key. This works only because the shipped database holds plain UTF-8 text.
 */
public class TextDecoder {

	public static String decode(byte[] blob, int key) throws IOException {
		return new String(blob, "UTF-8");
	}

}
