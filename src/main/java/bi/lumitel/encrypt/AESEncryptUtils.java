/*
 * Encrypts and decrypts strings with AES in ECB mode and PKCS7 padding, through the Bouncy Castle
 * provider and the fixed key in SECRET_KEY. getStringEncrypt encrypts UTF-8 text and
 * Base64-encodes it without line wraps. decrypt undoes those steps, so its input must be in that
 * same format.
 */
package bi.lumitel.encrypt;

import android.util.Base64;

import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class AESEncryptUtils {

	private static final String TRANSFORMATION = "AES/ECB/PKCS7Padding";
	private static final String PROVIDER = "BC";
	private static final String SECRET_KEY = "YOUR_AES_KEY_16B";
	private static final String CHARSET_FORMAT = "UTF-8";
	
	public static String decrypt(String cipherText) throws Exception {

		// Running this on every call does no harm, because Security.addProvider returns -1 and
		// changes nothing once the provider is installed.
		Security.addProvider(new BouncyCastleProvider());

		Cipher decryptCipher = Cipher.getInstance(TRANSFORMATION, PROVIDER);

		// The key's UTF-8 bytes are used as the key directly, so their count must be a valid AES
		// key length: 16, 24 or 32.
		decryptCipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(SECRET_KEY.getBytes(CHARSET_FORMAT), TRANSFORMATION));

		byte[] plainBytes = decryptCipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP));

		return new String(plainBytes, CHARSET_FORMAT);
	}
	
	public static byte[] encrypt(String plainText) throws Exception {

		Security.addProvider(new BouncyCastleProvider());
		
		Cipher encryptCipher = Cipher.getInstance(TRANSFORMATION, PROVIDER);
		
		encryptCipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(SECRET_KEY.getBytes(CHARSET_FORMAT), TRANSFORMATION));
		
		return encryptCipher.doFinal(plainText.getBytes(CHARSET_FORMAT));
	}  
	
	public static String getStringEncrypt(String plainText) {
		byte [] encrypt;
		String base64 = "";
		try {
			encrypt = encrypt(plainText);
			base64 = Base64.encodeToString(encrypt, Base64.NO_WRAP);
		} catch (Exception e) {
			// If encryption fails, the method returns an empty string and does not throw.
			e.printStackTrace();
		}
		return base64;
	}
}
