/*
 * Static wrappers around DesCipher: generateKey2 makes raw key bytes, and encrypt and decrypt
 * build a fresh DesCipher from the given key on every call. They return null instead of throwing
 * when anything fails, so callers must check the result for null.
 */
package unnamed;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class CryptoUtil {

	/**
	 * Returns the encoded bytes of a new random DESede key, or null when the provider has no
	 * DESede key generator.
	 */
	public static byte[] generateKey2() {
		byte[] rawKeyData = null;
		
		try {
			KeyGenerator kg = KeyGenerator.getInstance("DESede");
			SecretKey sk = kg.generateKey();
			rawKeyData = sk.getEncoded();
		} catch(NoSuchAlgorithmException nsae) {
			nsae.printStackTrace();
		}
		
		return rawKeyData;
	}
	
	public static byte[] encrypt(byte[] data, byte[] key) {
		DesCipher d = new DesCipher(key);
		byte[] encodedFileData = null;
		
		try {
			encodedFileData = d.encrypt(data);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch(Exception e) { e.printStackTrace(); }

		return encodedFileData;
	}

	/**
	 * Expects the layout that encrypt produces, the 8-byte IV followed by the ciphertext, made
	 * under the same key.
	 */
	public static byte[] decrypt(byte[] data, byte[] key) {
		DesCipher d = new DesCipher(key);
		byte[] decodedFileData = null;
		
		try {
			decodedFileData = d.decrypt(data);
		} catch(Exception e) { e.printStackTrace(); }

		return decodedFileData;
	}
	
}
