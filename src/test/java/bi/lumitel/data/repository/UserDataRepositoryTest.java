/*
 * Calls each UserDataRepository method against the harness's backend and asserts both the replies
 * and the error codes the screens branch on. It covers registration, validation, login, password
 * reset and change, profile edits, places, images, notifications, feedback and logout. Every call
 * goes through call(), which passes a Reply to the repository as its callback and waits until one
 * of its methods marks it done. Reply keeps the success body and the error code apart, so tests
 * read .body for accepted requests and .code for refusals, whether the status came in the body or
 * as HTTP. Only a call that fails with no reply fails outright.
 */
package bi.lumitel.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import bi.lumitel.AppHarness;
import bi.lumitel.data.DataCallBack;
import bi.lumitel.data.net.item.DistrictItem;
import bi.lumitel.data.net.item.ImageItem;
import bi.lumitel.data.net.item.NotificationItem;
import bi.lumitel.data.net.request.ChagePasswordRequest;
import bi.lumitel.data.net.request.ConfirmRequest;
import bi.lumitel.data.net.request.FeedBackRequest;
import bi.lumitel.data.net.request.LoginReq;
import bi.lumitel.data.net.request.RegisterRequest;
import bi.lumitel.data.net.request.UserEditRequest;
import bi.lumitel.data.net.request.ValidationCodeRequest;
import bi.lumitel.data.net.response.CommonResponse;
import bi.lumitel.data.net.response.DistrictResponse;
import bi.lumitel.data.net.response.LoginResponse;
import bi.lumitel.data.net.response.NotificationResponse;
import bi.lumitel.data.net.response.ProvinceResponse;
import bi.lumitel.data.net.response.RegisterResponse;
import bi.lumitel.data.net.response.ResetpasswordResponse;
import bi.lumitel.data.net.response.ValidationCodeResponse;
import bi.lumitel.encrypt.AESEncryptUtils;
import bi.lumitel.global.GlobalDefine;
import bi.lumitel.helper.PhoneNumberUtils;
import retrofit2.Call;

/** Each UserDataRepository call against the backend stand-in, with the error codes the screens branch on. */
public class UserDataRepositoryTest extends AppHarness {
    /**
     * Seed subscriber in full form. The login test shows that PHONE and PASSWORD from the harness
     * log in as this number.
     */
    private static final String SUB = "25761000001";

    private UserDataRepository users;

    @Before
    public void repository() {
        // After the harness has started the stand-in, so the client is built for its address.
        users = UserDataRepository.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void registerResendThenValidateLogsIn() {
        RegisterRequest reg = new RegisterRequest();
        reg.setMsisdn("25761000009");
        reg.setPassword(AESEncryptUtils.getStringEncrypt("fresh9"));
        reg.setDeviceType(GlobalDefine.DEVICE_TYPE);
        assertEquals("Validation code sent to 25761000009", this.<RegisterResponse>call(cb -> users.register(reg, cb)).body.getMessage());
        // lastCode reads the code the backend issued for the full number, so the test can validate
        // without any message being delivered.
        String first = backend.lastCode("25761000009");
        assertNotNull(first);
        // Registering again before validating: not activated (801, body status); a seed number: already there (802).
        assertEquals(801, (int) this.<RegisterResponse>call(cb -> users.register(reg, cb)).code);
        reg.setMsisdn(SUB);
        assertEquals(802, (int) this.<RegisterResponse>call(cb -> users.register(reg, cb)).code);
        // Resend goes with the number as typed; its new code replaces the first, now wrong (822).
        assertNotNull(this.<ValidationCodeResponse>call(cb -> users.resendCode("61000009", cb)).body);
        // The resend went out with the short number, yet the code is read back under the full one.
        // It is re-read here because the resend replaced it.
        String code = backend.lastCode("25761000009");
        ValidationCodeRequest v = new ValidationCodeRequest();
        v.setMsisdn("61000009");
        // The validation code travels as an int, so the string from lastCode is parsed. The stale
        // first code gets 822.
        v.setValidationCode(Integer.parseInt(first));
        assertEquals(822, (int) this.<LoginResponse>call(cb -> users.validateRegister(v, cb)).code);
        v.setValidationCode(Integer.parseInt(code));
        // A correct code both activates the account and logs it in: the reply carries the full
        // msisdn and a token.
        LoginResponse in = this.<LoginResponse>call(cb -> users.validateRegister(v, cb)).body;
        assertEquals("25761000009", in.getUserInfo().getMsisdn());
        assertNotNull(in.getUserInfo().getToken());
        // login() converts the short number, so this shows the new account's password now works.
        assertNotNull(login("61000009", "fresh9").body);
    }

    @Test
    public void loginAnswersAndItsErrorCodes() {
        // Index 0 of the balances carries the main balance as the string 25000.
        LoginResponse in = login(PHONE, PASSWORD).body;
        assertEquals(SUB, in.getUserInfo().getMsisdn());
        assertEquals("Jean Ndayishimiye", in.getUserInfo().getCustName());
        assertEquals("25000", in.getOcsData().getBalances().get(0).getBalance());
        assertEquals(2, in.getOcsData().getOcsVas().size());
        // Three refusals come from the same login path: 720 for a wrong password, 803 for an
        // unknown number, and 801 for a number registered but never validated.
        assertEquals(720, (int) login(PHONE, "wrong").code);
        assertEquals(803, (int) login("61999999", PASSWORD).code);
        assertEquals(801, (int) login("61000003", "secret3").code);
        // The remote flavour sends no number: unknown subscriber, as an HTTP status.
        LoginReq remote = new LoginReq();
        remote.setType(GlobalDefine.LOGIN_REMOTE);
        remote.setDeviceType(GlobalDefine.DEVICE_TYPE);
        assertEquals(803, (int) this.<LoginResponse>call(cb -> users.doLoginRemote(remote, cb)).code);
    }

    @Test
    public void resetThenConfirmReplacesThePassword() {
        ConfirmRequest confirm = new ConfirmRequest();
        confirm.setPassword(AESEncryptUtils.getStringEncrypt("newpass1"));
        confirm.setValidationCode("123456");
        // Confirm before any reset is refused with the body status.
        assertEquals(823, (int) this.<CommonResponse>call(cb -> users.confirmPasswordForgot(PHONE, confirm, cb)).code);
        // Reset takes the number in full form, and an unknown number gets 803, as it does at
        // login.
        assertEquals(803, (int) this.<ResetpasswordResponse>call(cb -> users.resetPassword("25761999999", cb)).code);
        assertEquals("Reset code sent", this.<ResetpasswordResponse>call(cb -> users.resetPassword(SUB, cb)).body.getMessage());
        String code = backend.lastCode(SUB);
        // Choosing whichever of two fixed codes differs from the issued one guarantees a wrong
        // code, so 822 is certain whatever code the backend drew.
        confirm.setValidationCode(code.equals("123456") ? "654321" : "123456");
        assertEquals(822, (int) this.<CommonResponse>call(cb -> users.confirmPasswordForgot(PHONE, confirm, cb)).code);
        confirm.setValidationCode(code);
        assertEquals("Password changed", this.<CommonResponse>call(cb -> users.confirmPasswordForgot(PHONE, confirm, cb)).body.getMessage());
        // The old password now gets 720 and the new one logs in, so confirm replaced the stored
        // password.
        assertEquals(720, (int) login(PHONE, PASSWORD).code);
        assertNotNull(login(PHONE, "newpass1").body);
    }

    @Test
    public void changePasswordEditProfileAndRefresh() {
        // This token is reused for every later call here, so the assertions expect a password
        // change not to end the session.
        String token = login(PHONE, PASSWORD).body.getUserInfo().getToken();
        ChagePasswordRequest change = new ChagePasswordRequest();
        change.setToken(token);
        change.setOldPassword(AESEncryptUtils.getStringEncrypt("wrong"));
        change.setFreshPassword(AESEncryptUtils.getStringEncrypt("secret9"));
        // The old password is checked first; a wrong one gets 720 and the password stays as it
        // was.
        assertEquals(720, (int) this.<CommonResponse>call(cb -> users.doChangePassword(change, cb)).code);
        change.setOldPassword(AESEncryptUtils.getStringEncrypt(PASSWORD));
        assertNotNull(this.<CommonResponse>call(cb -> users.doChangePassword(change, cb)).body);
        assertNotNull(login(PHONE, "secret9").body);

        UserEditRequest edit = new UserEditRequest();
        edit.setToken(token);
        edit.setCustName("Jean N.");
        edit.setAddress("7 Chaussée du Peuple");
        assertEquals("Profile saved", this.<CommonResponse>call(cb -> users.editUserInfo(edit, cb)).body.getMessage());
        edit.setProfession("Engineer");
        // edit is reused, so this second call sends the name and address again along with the new
        // profession.
        assertEquals("Profile saved", this.<CommonResponse>call(cb -> users.updateUserInfo(edit, cb)).body.getMessage());
        ServicesRepository services = ServicesRepository.getInstance(RuntimeEnvironment.getApplication());
        // The district was never set in either request, yet it still reads Mukaza afterwards, so
        // the assertions expect unset fields to leave stored values in place.
        LoginResponse now = this.<LoginResponse>call(cb -> services.refreshData(token, cb)).body;
        assertEquals("Jean N.", now.getUserInfo().getCustName());
        assertEquals("7 Chaussée du Peuple", now.getUserInfo().getAddress());
        assertEquals("Engineer", now.getUserInfo().getProfession());
        assertEquals("Mukaza", now.getUserInfo().getDistrictName());
        assertNotNull(now.getUserInfo().getToken());
    }

    @Test
    public void placesImageAndNotifications() {
        String token = login(PHONE, PASSWORD).body.getUserInfo().getToken();
        ProvinceResponse provinces = this.<ProvinceResponse>call(cb -> users.getProvinces(token, cb)).body;
        // Each province carries a code and a name. The code from index 0 is what getDistricts
        // takes.
        assertEquals("BJM", provinces.getProvinces().get(0).getProvince());
        assertEquals("Gitega", provinces.getProvinces().get(1).getName());
        DistrictResponse districts = this.<DistrictResponse>call(cb -> users.getDistricts(token, "BJM", cb)).body;
        List<String> names = new ArrayList<>();
        for (DistrictItem d : districts.getDistricts()) {
            names.add(d.getName());
        }
        // Comparing List.toString checks both the three names and their order.
        assertEquals("[Mukaza, Ntahangwa, Muha]", names.toString());
        assertNotNull(this.<ImageItem>call(cb -> users.doLoadImageWithPath("u1_avatar.png", token, cb)).body);
        // A missing file comes back as HTTP 404 through the error-code callback, not as a success
        // with an empty body.
        assertEquals(404, (int) this.<ImageItem>call(cb -> users.doLoadImageWithPath("none.png", token, cb)).code);

        List<NotificationItem> list = this.<NotificationResponse>call(cb -> users.getNotifications(token, SUB, cb)).body.getNotifications();
        assertEquals(2, list.size());
        assertEquals("Double data this weekend", list.get(1).getShort_message());
        assertFalse(list.get(1).isReadStatus());
        // The overload that takes an id returns a single NotificationItem carrying the full HTML
        // message, not the list.
        NotificationItem one = this.<NotificationItem>call(cb -> users.getNotifications(token, SUB, 2, cb)).body;
        assertEquals("<p>Register any data package this weekend and get double data.</p>", one.getFull_message());
        // Reading it marks it read.
        assertTrue(this.<NotificationResponse>call(cb -> users.getNotifications(token, SUB, cb)).body.getNotifications().get(1).isReadStatus());
    }

    @Test
    public void feedbackThenLogoutEndsTheToken() {
        String token = login(PHONE, PASSWORD).body.getUserInfo().getToken();
        FeedBackRequest fb = new FeedBackRequest();
        fb.setToken(token);
        fb.setType("Billing");
        fb.setTitle("Charged twice");
        fb.setContent("My recharge was taken twice.");
        assertEquals("Thank you for your feedback", this.<CommonResponse>call(cb -> users.doSendFeedBack(fb, cb)).body.getMessage());
        assertEquals(1, backend.feedbacks().size());
        // The recorded entry carries an msisdn although the request never set one, so the backend
        // takes it from the token.
        assertEquals("{\"msisdn\":\"25761000001\",\"type\":\"Billing\",\"title\":\"Charged twice\",\"content\":\"My recharge was taken twice.\"}",
                backend.feedbacks().get(0).toString());
        assertNotNull(this.<CommonResponse>call(cb -> users.doLogout(token, cb)).body);
        // The ended token: 401 (HTTP status) and nothing recorded.
        assertEquals(401, (int) this.<CommonResponse>call(cb -> users.doSendFeedBack(fb, cb)).code);
        // Provinces are refused as well, so after logout the token fails for every call, not only
        // for feedback.
        assertEquals(401, (int) this.<ProvinceResponse>call(cb -> users.getProvinces(token, cb)).code);
        assertEquals(1, backend.feedbacks().size());
    }

    /** Logs in through the repository with the request LoginActivity builds. */
    private Reply<LoginResponse> login(String phone, String password) {
        LoginReq req = new LoginReq();
        // The typed number is normalised the way the login screen does it, so short forms such as
        // 61000009 can be passed in.
        req.setPhoneNumber(PhoneNumberUtils.convertLumitelPhoneNumber(phone));
        req.setPassWord(AESEncryptUtils.getStringEncrypt(password));
        req.setType(GlobalDefine.LOGIN_PASSWORD);
        req.setDeviceType(GlobalDefine.DEVICE_TYPE);
        return call(cb -> users.doLogin(req, cb));
    }

    /** Runs one repository call and waits for the one callback it reports to. */
    private <T> Reply<T> call(Consumer<DataCallBack<T>> request) {
        Reply<T> reply = new Reply<>();
        request.accept(reply);
        waitUntil(() -> reply.done);
        assertNull(reply.failure);
        return reply;
    }

    /** What a repository call reported; ServicesRepositoryTest records with it too. */
    static class Reply<T> extends DataCallBack<T> {
        /**
         * Set by onSuccess; it stays null when the call was refused.
         */
        T body;
        /**
         * Set by onFailureWithErrorCode, both for body statuses such as 801 and for HTTP statuses
         * such as 401 and 404. Being an Integer, it stays null on success.
         */
        Integer code;
        /**
         * Set by onFail when a call ends with no reply; call() asserts that it stays null.
         */
        Throwable failure;
        /**
         * Each callback sets this after its outcome field, and waitUntil polls it to learn that
         * the call has finished.
         */
        boolean done;

        @Override
        public void onSuccess(T object) {
            body = object;
            done = true;
        }

        @Override
        public void onFailureWithErrorCode(int errorCode) {
            code = errorCode;
            done = true;
        }

        @Override
        public void onFail(Call<T> call, Throwable throwable) {
            failure = throwable;
            done = true;
        }
    }
}
