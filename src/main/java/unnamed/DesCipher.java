/*
 * Triple-DES in CBC mode with a fresh random IV for each message. The constructor turns raw key
 * bytes into a SecretKey once; encrypt returns the 8-byte IV followed by the ciphertext, and
 * decrypt splits that same layout apart again. Keys shorter than 24 bytes are zero-padded first,
 * so a key of any length is accepted.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

class DesCipher {

	public static final String TRANSFORMATION = "DESede/CBC/PKCS7Padding";

	/**
	 * Stays null if initKey caught an exception.
	 */
	private SecretKey key;

	private KeySpec keySpec;

	private SecretKeyFactory keyFactory;

	public DesCipher(byte keyBytes[]) {
		initKey(keyBytes);
	}

	private void initKey(byte keyBytes[]) {
		try {

			keyFactory = SecretKeyFactory.getInstance("DESede");
			keySpec = new DESedeKeySpec(padKey(keyBytes));
			key = keyFactory.generateSecret(keySpec);

		} catch (InvalidKeyException e) {

			e.printStackTrace();

		} catch (InvalidKeySpecException e) {

			e.printStackTrace();

		} catch (NoSuchAlgorithmException e) {

			e.printStackTrace();

		}
	}

	/**
	 * Pads the key with zero bytes up to 24 bytes.
	 * 
	 * @param keyBytes
	 * @return the padded key, or the given key if it is already long enough
	 */
	private byte[] padKey(byte[] keyBytes) {

		// Example: a 16-byte key becomes those 16 bytes followed by 8 zero bytes; a key of 24
		// bytes or more comes back unchanged, and DESedeKeySpec then reads only its first 24.
		int length = keyBytes.length;

		if (keyBytes.length < 24) {
			byte[] padded = new byte[24];

			byte[] padding = new byte[24 - length];

			for (int i = 0; i < 24 - length; i++) {
				padding[i] = 0;
			}

			System.arraycopy(keyBytes, 0, padded, 0, length);
			System.arraycopy(padding, 0, padded, length, 24 - length);

			return padded;
		}

		return keyBytes;
	}

	/**
	 * Builds a random IV for each message; encrypt puts it before the ciphertext.
	 * 
	 * @return
	 */
	private IvParameterSpec buildIv() {

		byte[] ivBytes = new byte[8];

		new SecureRandom().nextBytes(ivBytes);

		return new IvParameterSpec(ivBytes);
	}

	public byte[] encrypt(byte[] bytes)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {

		IvParameterSpec ivSpec = buildIv();

		Cipher cipher = Cipher.getInstance(DesCipher.TRANSFORMATION);

		cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);

		byte[] body = cipher.doFinal(bytes);
		// copyOf puts the 8 IV bytes at the front of a longer zero-filled array, and the body is
		// copied in at offset 8; for example, 10 plaintext bytes pad to a 16-byte body, giving 24
		// bytes out.
		byte[] encrypted = Arrays.copyOf(ivSpec.getIV(), 8 + body.length);
		System.arraycopy(body, 0, encrypted, 8, body.length);
		return encrypted;
	}

	public byte[] decrypt(byte[] bytes)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {

		// The first 8 bytes are the IV that encrypt wrote and the rest is the ciphertext; input
		// shorter than 8 bytes makes IvParameterSpec throw IllegalArgumentException here.
		IvParameterSpec ivSpec = new IvParameterSpec(bytes, 0, 8);

		Cipher cipher = Cipher.getInstance(DesCipher.TRANSFORMATION);

		cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);

		return cipher.doFinal(bytes, 8, bytes.length - 8);
	}
}
