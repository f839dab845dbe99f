/*
 * Checks csiro.Keywords encryption against fixed hex values both ways, with the built-in key and
 * with a given secret, and checks that empty or null text, odd-length hex and non-hex characters
 * raise IllegalArgumentException.
 */
package csiro

import org.junit.Test

import static org.junit.Assert.assertEquals
import static org.junit.Assert.assertThrows

// Expected hex made with openssl: aes-128-ecb, key = first 16 bytes of the SHA-1 of the key text
class KeywordsTest {
	static final String HELLO_HEX = '159132523ca8d77ac9106ccb285b2176'
	static final String PASS_HEX = '84b7448fd8035f43ec0bbf579f809840'

	/**
	 * JUnit 4 builds a new test object for each test method, so no state carries between tests.
	 */
	Keywords keywords = new Keywords()

	@Test
	void encryptPasswordUsesBuiltInKey() {
		assertEquals(HELLO_HEX, keywords.encryptPassword('hello world'))
	}

	@Test
	void decryptPasswordUsesBuiltInKey() {
		assertEquals('hello world', keywords.decryptPassword(HELLO_HEX))
	}

	@Test
	void encryptPasswordWithSecretUsesGivenSecret() {
		assertEquals(PASS_HEX, keywords.encryptPasswordWithSecret('p@ss', 's3cret'))
	}

	@Test
	void decryptPasswordWithSecretUsesGivenSecret() {
		assertEquals('p@ss', keywords.decryptPasswordWithSecret(PASS_HEX, 's3cret'))
	}

	@Test
	void emptyPlainTextIsRefused() {
		assertThrows(IllegalArgumentException) { keywords.encryptPassword('') }
		assertThrows(IllegalArgumentException) { keywords.encryptPasswordWithSecret(null, 's3cret') }
	}

	@Test
	void emptyOrOddLengthHexIsRefused() {
		assertThrows(IllegalArgumentException) { keywords.decryptPassword('') }
		// 'abc' has three characters, which cannot split into whole two-character bytes.
		assertThrows(IllegalArgumentException) { keywords.decryptPasswordWithSecret('abc', 's3cret') }
	}

	@Test
	void nonHexCharacterIsRefused() {
		// Dropping the last two of 32 characters and appending 'zz' puts the first bad character
		// at zero-based index 30.
		def e = assertThrows(IllegalArgumentException) { keywords.decryptPassword(HELLO_HEX[0..-3] + 'zz') }
		assertEquals('Invalid hex char at position 30', e.message)
	}
}
