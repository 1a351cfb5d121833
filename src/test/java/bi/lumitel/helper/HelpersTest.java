/*
 * Calls each helper directly under Robolectric, with no backend and no screen, and checks fixed
 * input and output pairs.
 */
package bi.lumitel.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bi.lumitel.captcha.MathOperationCaptcha;
import bi.lumitel.encrypt.AESEncryptUtils;

/** The app's own helpers: phone numbers, the password cipher, dates, the math captcha. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Test
    public void phoneNumbersTakeTheLongFormAndTheShortForm() {
        // The leading-zero, bare eight-digit and 257-prefixed forms all come out in the
        // 257-prefixed form.
        assertEquals("25761234567", PhoneNumberUtils.convertLumitelPhoneNumber("061234567"));
        assertEquals("25761234567", PhoneNumberUtils.convertLumitelPhoneNumber("61234567"));
        assertEquals("25761234567", PhoneNumberUtils.convertLumitelPhoneNumber("25761234567"));
        // A number starting with 7 is not converted and gives null.
        assertNull(PhoneNumberUtils.convertLumitelPhoneNumber("71234567"));
        // Going back strips the 257 prefix to the eight-digit form.
        assertEquals("61234567", PhoneNumberUtils.getGeneralLumitelPhoneNumber("25761234567"));
        assertTrue(PhoneNumberUtils.isLumitelPhoneNumber("061234567"));
        // Seven digits are too short to count.
        assertFalse(PhoneNumberUtils.isLumitelPhoneNumber("6123456"));
        assertFalse(PhoneNumberUtils.isLumitelPhoneNumber("71234567"));
    }

    @Test
    public void passwordsAreEncryptedTheSameWayEachTimeAndDecryptBack() throws Exception {
        String cipher = AESEncryptUtils.getStringEncrypt("secret1");
        // The same password gives the same cipher on each call, so two ciphers of one password
        // compare equal.
        assertEquals(cipher, AESEncryptUtils.getStringEncrypt("secret1"));
        assertNotEquals(cipher, AESEncryptUtils.getStringEncrypt("secret2"));
        // decrypt turns the cipher back into the plain password.
        assertEquals("secret1", AESEncryptUtils.decrypt(cipher));
    }

    @Test
    public void datesParseInTheGivenPattern() {
        // "2024-01-05" read as yyyy-MM-dd is 5 January 2024, which dd/MM/yyyy writes as
        // "05/01/2024".
        assertEquals("05/01/2024", new java.text.SimpleDateFormat("dd/MM/yyyy")
                .format(DateHelper.formatStringToDate("2024-01-05", "yyyy-MM-dd")));
    }

    @Test
    public void mathCaptchaAcceptsOnlyItsOwnNonNegativeAnswer() {
        for (int i = 0; i < 20; i++) {
            // Each pass builds a new captcha, so the checks below hold for 20 separate instances.
            MathOperationCaptcha captcha = new MathOperationCaptcha(300, 100, MathOperationCaptcha.MathOptions.PLUS_MINUS);
            int answer = Integer.parseInt(captcha.getAnswer());
            assertTrue(answer >= 0 && answer <= 18);
            assertTrue(captcha.checkAnswer(String.valueOf(answer)));
            // The answer plus one is rejected, so only the exact answer passes.
            assertFalse(captcha.checkAnswer(String.valueOf(answer + 1)));
        }
    }
}
