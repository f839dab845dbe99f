/*
 * Katalon keywords that encrypt a string with AES in ECB mode with PKCS5 padding, returning
 * lowercase hex, and decrypt such hex back to text. Each call derives its key from a string
 * through generateKey, so hex produced by one encrypt method only decrypts with the same key
 * string. The first pair uses a built-in key string, while the WithSecret pair takes it from the
 * caller.
 */
package csiro

import com.kms.katalon.core.annotation.Keyword

import java.security.MessageDigest
import java.nio.charset.StandardCharsets

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

public class Keywords {
	
	@Keyword
	public String encryptPassword(String plainText) {
		def SECRET_KEY = "<SECRET_KEY>"
		// Groovy truth rejects both null and empty text, but whitespace-only text is still
		// encrypted.
		if (!plainText) throw new IllegalArgumentException("Plain text cannot be null or empty")
	
		SecretKeySpec secretKey = generateKey(SECRET_KEY)
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
		cipher.init(Cipher.ENCRYPT_MODE, secretKey)
		byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8))
		return bytesToHex(encrypted)
	}
	
	@Keyword
	public String decryptPassword(String encryptedHex) {
		def SECRET_KEY = "<SECRET_KEY>"
		// Two hex digits make one byte, so an odd length cannot be valid, and hexToBytes relies on
		// this when it reads position i + 1.
		if (!encryptedHex || encryptedHex.length() % 2 != 0) {
			throw new IllegalArgumentException("Encrypted hex must be a non-empty even-length string")
		}
	
		SecretKeySpec secretKey = generateKey(SECRET_KEY)
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
		cipher.init(Cipher.DECRYPT_MODE, secretKey)
		byte[] encryptedBytes = hexToBytes(encryptedHex)
		// A wrong key or altered hex usually fails the padding check here and throws rather than
		// returning text.
		byte[] decrypted = cipher.doFinal(encryptedBytes)
		return new String(decrypted, StandardCharsets.UTF_8)
	}
	
	@Keyword
	public String encryptPasswordWithSecret(String plainText, String secret) {
		if (!plainText) throw new IllegalArgumentException("Plain text cannot be null or empty")
	
		SecretKeySpec secretKey = generateKey(secret)
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
		cipher.init(Cipher.ENCRYPT_MODE, secretKey)
		byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8))
		return bytesToHex(encrypted)
	}
	
	@Keyword
	public String decryptPasswordWithSecret(String encryptedHex, String secret) {
		if (!encryptedHex || encryptedHex.length() % 2 != 0) {
			throw new IllegalArgumentException("Encrypted hex must be a non-empty even-length string")
		}
	
		SecretKeySpec secretKey = generateKey(secret)
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
		cipher.init(Cipher.DECRYPT_MODE, secretKey)
		byte[] encryptedBytes = hexToBytes(encryptedHex)
		byte[] decrypted = cipher.doFinal(encryptedBytes)
		return new String(decrypted, StandardCharsets.UTF_8)
	}

	// AES-128 key from the first 16 bytes of the SHA-1 digest of the given string
	static SecretKeySpec generateKey(String keyStr) {
		MessageDigest sha = MessageDigest.getInstance("SHA-1")
		byte[] key = sha.digest(keyStr.getBytes(StandardCharsets.UTF_8))
		key = Arrays.copyOf(key, 16)
		return new SecretKeySpec(key, "AES")
	}

	static byte[] hexToBytes(String hex) {
		int len = hex.length()
		byte[] result = new byte[len / 2]
		for (int i = 0; i < len; i += 2) {
			int hi = Character.digit(hex.charAt(i), 16)
			int lo = Character.digit(hex.charAt(i + 1), 16)
			// Character.digit also accepts uppercase digits, so "A4" and "a4" decode alike.
			if (hi == -1 || lo == -1) throw new IllegalArgumentException("Invalid hex char at position ${i}")
			// For "a4", hi is 10 and lo is 4, giving 164, which the byte cast stores as -92.
			result[i.intdiv(2)] = (byte) ((hi << 4) + lo)
		}
		return result
	}
	
	static String bytesToHex(byte... bytes) {
		StringBuilder sb = new StringBuilder()
		for (byte b : bytes) {
			// The format prints a negative byte by its unsigned value, so -92 becomes "a4" and 15
			// is padded to "0f".
			sb.append(String.format("%02x", b))
		}
		return sb.toString()
	}
}
