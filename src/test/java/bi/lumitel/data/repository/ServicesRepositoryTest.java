/*
 * Drives ServicesRepository end to end against the harness's backend and checks both the parsed
 * replies and the backend's balances and package lists afterwards. Every services call needs a
 * session token, so @Before logs in through UserDataRepository first. Each call then goes through
 * call(), which blocks until the callback fires and hands back either a body or an error code.
 * Requests are built once and changed between calls; this works because call() returns only after
 * the reply arrives, so a later setter never reaches an earlier request.
 */
package bi.lumitel.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.Consumer;

import bi.lumitel.AppHarness;
import bi.lumitel.data.DataCallBack;
import bi.lumitel.data.net.item.ChargeHistoriesItem;
import bi.lumitel.data.net.item.NewsItem;
import bi.lumitel.data.net.item.ServicesItem;
import bi.lumitel.data.net.item.VasDataDetailItem;
import bi.lumitel.data.net.item.VasFreetalkDetailItem;
import bi.lumitel.data.net.object.NewsObject;
import bi.lumitel.data.net.request.LoginReq;
import bi.lumitel.data.net.request.RechargeRequest;
import bi.lumitel.data.net.request.RegisterServicesRequest;
import bi.lumitel.data.net.request.RegisterVasRequest;
import bi.lumitel.data.net.response.ChargeHistoryResponse;
import bi.lumitel.data.net.response.CommonResponse;
import bi.lumitel.data.net.response.LoginResponse;
import bi.lumitel.data.net.response.NewsResponse;
import bi.lumitel.data.net.response.NewsTypeResponse;
import bi.lumitel.data.net.response.ServicesResponse;
import bi.lumitel.data.net.response.VasDataDetailResponse;
import bi.lumitel.data.net.response.VasFreetailkDetailResponse;
import bi.lumitel.data.repository.UserDataRepositoryTest.Reply;
import bi.lumitel.encrypt.AESEncryptUtils;
import bi.lumitel.global.GlobalDefine;

/** Each ServicesRepository call against the backend stand-in, with a refused card, a short balance and a cancel of a package not held. */
public class ServicesRepositoryTest extends AppHarness {
    /**
     * Seed subscriber. The fee checks below expect its main balance (id 1) to start at 25000 in
     * every test, and its held packages to be MI_M5GB and FT_WEEK.
     */
    private static final String SUB = "25761000001";

    private ServicesRepository services;
    private String token;

    @Before
    public void repositoryAndToken() {
        // After the harness has started the stand-in, so the client is built for its address.
        services = ServicesRepository.getInstance(RuntimeEnvironment.getApplication());
        // Logging in inside @Before gives each test its own token. PASSWORD comes from the harness
        // and is accepted for SUB.
        token = token(SUB, PASSWORD);
    }

    @Test
    public void servicesListThenRegisterAndCancel() {
        // Index 0 is held (regstatus 1) and index 1 is not, which lets the later re-read prove
        // that the register took effect.
        List<ServicesItem> list = this.<ServicesResponse>call(cb -> services.getServices(token, cb)).body.getVasServices();
        assertEquals(3, list.size());
        assertEquals("Ringback Tone", list.get(0).getServiceName());
        assertEquals(1, list.get(0).getRegstatus());
        assertEquals(0, list.get(1).getRegstatus());
        assertEquals(0, list.get(2).getType());
        // One request object serves both register and cancel. Only serviceName and type change
        // between them, and the GlobalDefine type constant picks the action.
        RegisterServicesRequest req = new RegisterServicesRequest();
        req.setMsisdn(SUB);
        req.setServiceName("Missed Call Alert");
        req.setType(GlobalDefine.TYPE_REGISTER_DATA);
        assertEquals("You have registered Missed Call Alert", this.<CommonResponse>call(cb -> services.registerServices(token, req, cb)).body.getMessage());
        // Re-reading the list shows index 1 flipped from 0 to 1, so the register changed backend
        // state and did not only return a message.
        assertEquals(1, this.<ServicesResponse>call(cb -> services.getServices(token, cb)).body.getVasServices().get(1).getRegstatus());
        req.setServiceName("News SMS");
        req.setType(GlobalDefine.TYPE_CANCEL_DATA);
        // Cancelling a service that is not held comes back through onFailureWithErrorCode as 622,
        // with a null body, so .code is read here.
        assertEquals(622, (int) this.<CommonResponse>call(cb -> services.registerServices(token, req, cb)).code);
    }

    @Test
    public void newsGroupsAndPages() {
        List<NewsObject> groups = this.<NewsResponse>call(cb -> services.getNews(token, cb)).body.getNewsList();
        assertEquals("impressive", groups.get(0).getType());
        assertEquals("Tecno Spark,Itel A56,Samsung A03", groups.get(2).getNewsItemList().get(0).getDeviceApplied());
        // Only the suffix is compared, so the check does not depend on the host part of the image
        // URL.
        assertTrue(groups.get(0).getNewsItemList().get(0).getFeaturedImage().endsWith("/store/user_img/news_banner1.png"));
        // As ListPromotionActivity asks: token, type, page (from 0), size.
        List<NewsItem> first = this.<NewsTypeResponse>call(cb -> services.getNewsType(token, "promotion", 0, 2, cb)).body.getPageEntity().getContent();
        // Three promotion items at size 2: page 0 holds the first two.
        assertEquals(Arrays.asList("Recharge bonus", "Night data"), Arrays.asList(first.get(0).getTitle(), first.get(1).getTitle()));
        List<NewsItem> second = this.<NewsTypeResponse>call(cb -> services.getNewsType(token, "promotion", 1, 2, cb)).body.getPageEntity().getContent();
        // Page 1 holds the one remaining item, which shows the page index counts from 0.
        assertEquals(1, second.size());
        assertEquals("Free talk week", second.get(0).getTitle());
    }

    @Test
    public void dataPackagesRegisterCancelAndRefusals() {
        // Five data packages. Index 0 is already held by the seed; index 1 is not held and costs
        // 3000.
        List<VasDataDetailItem> datas = this.<VasDataDetailResponse>call(cb -> services.getVasDataDetails(token, cb)).body.getDatas();
        assertEquals(5, datas.size());
        assertEquals("MI_M5GB", datas.get(0).getPackageCode());
        assertTrue(datas.get(0).isRegister());
        assertFalse(datas.get(1).isRegister());
        assertEquals(3000, datas.get(1).getFeeValue());
        RegisterVasRequest req = new RegisterVasRequest();
        req.setIsdn(SUB);
        req.setType(GlobalDefine.TYPE_REGISTER_DATA);
        req.setCommand("MI_W1GB");
        assertEquals("You have registered Mi Week 1GB", this.<CommonResponse>call(cb -> services.registerDataPackage(token, req, cb)).body.getMessage());
        // The main balance drops from 25000 to 22000, which is the 3000 fee. Balance 17 now holds
        // the 1024 the package grants, and the new code is appended after the seed's two.
        assertEquals(22000, backend.balance(SUB, 1));
        assertEquals(1024, backend.balance(SUB, 17));
        assertEquals(Arrays.asList("MI_M5GB", "FT_WEEK", "MI_W1GB"), backend.packages(SUB));
        // Cancelling a package not held is refused and changes nothing.
        req.setType(GlobalDefine.TYPE_CANCEL_DATA);
        req.setCommand("MI_D100");
        // This is the same 622 the services cancel gives. The count still being 3 shows the
        // refusal left the list alone.
        assertEquals(622, (int) this.<CommonResponse>call(cb -> services.registerDataPackage(token, req, cb)).code);
        assertEquals(3, backend.packages(SUB).size());
        req.setCommand("MI_W1GB");
        assertEquals("You have cancelled Mi Week 1GB", this.<CommonResponse>call(cb -> services.registerDataPackage(token, req, cb)).body.getMessage());
        assertEquals(Arrays.asList("MI_M5GB", "FT_WEEK"), backend.packages(SUB));
        // The cancelled code is removed, and balance 17 reads -1 instead of 1024, so the grant is
        // taken back along with the package.
        assertEquals(-1, backend.balance(SUB, 17));
        // A short main balance (100 for 10,000): refused, nothing taken or granted.
        String poor = token("25761000002", "secret2");
        req.setIsdn("25761000002");
        req.setType(GlobalDefine.TYPE_REGISTER_DATA);
        req.setCommand("MI_M5GB");
        // The second subscriber needs its own token, and isdn must switch with it. 621 marks the
        // short balance.
        assertEquals(621, (int) this.<CommonResponse>call(cb -> services.registerDataPackage(poor, req, cb)).code);
        assertEquals(100, backend.balance("25761000002", 1));
        assertTrue(backend.packages("25761000002").isEmpty());
    }

    @Test
    public void freeTalkPackagesRegisterAndCancel() {
        // FT_WEEK at index 1 is registered, which matches the seed's held packages; index 0 is not
        // registered.
        List<VasFreetalkDetailItem> talks = this.<VasFreetailkDetailResponse>call(cb -> services.getVasFreeTailkDetails(token, cb)).body.getFreetalks();
        assertEquals(3, talks.size());
        assertFalse(talks.get(0).isRegistered());
        assertEquals("FT_WEEK", talks.get(1).getPackageCode());
        assertTrue(talks.get(1).isRegistered());
        RegisterVasRequest req = new RegisterVasRequest();
        req.setIsdn(SUB);
        req.setType(GlobalDefine.TYPE_REGISTER_DATA);
        req.setCommand("FT_DAY");
        assertEquals("You have registered Free Talk Day", this.<CommonResponse>call(cb -> services.registerFreetalkPackage(token, req, cb)).body.getMessage());
        // FT_DAY costs 300 from the 25000 main balance and adds 10 to balance 14, which starts at
        // 45.
        assertEquals(25000 - 300, backend.balance(SUB, 1));
        assertEquals(45 + 10, backend.balance(SUB, 14));
        req.setType(GlobalDefine.TYPE_CANCEL_DATA);
        req.setCommand("FT_WEEK");
        assertEquals("You have cancelled Free Talk Week", this.<CommonResponse>call(cb -> services.registerFreetalkPackage(token, req, cb)).body.getMessage());
        // FT_WEEK is dropped and FT_DAY is appended, so the list is MI_M5GB followed by FT_DAY.
        assertEquals(Arrays.asList("MI_M5GB", "FT_DAY"), backend.packages(SUB));
    }

    @Test
    public void rechargeOnceThenHistory() {
        RechargeRequest req = new RechargeRequest();
        req.setToken(token);
        req.setCalled("25761000002");
        req.setRechargeType(GlobalDefine.TYPE_RECHAGE_CARD);
        req.setScratchCode("1111222233334444");
        // The card credits a number other than the token's owner: called is 25761000002, whose
        // main balance goes from 100 to 5100.
        assertEquals("Recharged 5000 Fbu to 25761000002", this.<CommonResponse>call(cb -> services.reCharge(req, cb)).body.getMessage());
        assertEquals(5100, backend.balance("25761000002", 1));
        // The backend now marks the card as used, which is why the identical request just below is
        // refused.
        assertTrue(backend.cardUsed("1111222233334444"));
        // A card already used (this one now, the seed's used one) is refused.
        assertEquals(621, (int) this.<CommonResponse>call(cb -> services.reCharge(req, cb)).code);
        req.setScratchCode("9999000011112222");
        assertEquals(621, (int) this.<CommonResponse>call(cb -> services.reCharge(req, cb)).code);
        // Neither refused card moved the balance. A used card gets the same 621 that a short
        // balance gets for packages.
        assertEquals(5100, backend.balance("25761000002", 1));

        // As ChargeHistoryActivity asks: token, start, end (dd/MM/yyyy), type.
        SimpleDateFormat ddMMyyyy = new SimpleDateFormat("dd/MM/yyyy");
        // The Calendar offsets add up: -1 gives yesterday, a further -6 gives seven days back, and
        // a further -60 gives 67 days back.
        Calendar c = Calendar.getInstance();
        String today = ddMMyyyy.format(c.getTime());
        c.add(Calendar.DAY_OF_YEAR, -1);
        String yesterday = ddMMyyyy.format(c.getTime());
        c.add(Calendar.DAY_OF_YEAR, -6);
        String weekAgo = ddMMyyyy.format(c.getTime());
        c.add(Calendar.DAY_OF_YEAR, -60);
        String longAgo = ddMMyyyy.format(c.getTime());
        // The seven-day range returns four records. The first is dated yesterday, and its
        // main-balance use is formatted with a thousands comma as 1,200.
        List<ChargeHistoriesItem> week = this.<ChargeHistoryResponse>call(cb -> services.chargeHistory(token, weekAgo, today, "ALL", cb)).body.getChargeHistories();
        List<String> types = new ArrayList<>();
        for (ChargeHistoriesItem h : week) {
            types.add(h.getType_name());
        }
        assertEquals(Arrays.asList("CALL", "SMS", "CALL", "DATA"), types);
        assertEquals("1,200", week.get(0).getBal01Consume());
        assertEquals(yesterday, week.get(0).getDate());
        // Widening the range to 67 days and filtering on SMS gives 2, so both the range and the
        // type reach the backend.
        assertEquals(2, this.<ChargeHistoryResponse>call(cb -> services.chargeHistory(token, longAgo, today, "SMS", cb)).body.getChargeHistories().size());
    }

    /** A session token through the repository's own login, with the request LoginActivity builds. */
    private String token(String msisdn, String password) {
        LoginReq req = new LoginReq();
        req.setPhoneNumber(msisdn);
        // The password is AES-encrypted as the login screen does it. The number is sent exactly as
        // given, with no conversion, so callers pass the full number.
        req.setPassWord(AESEncryptUtils.getStringEncrypt(password));
        req.setType(GlobalDefine.LOGIN_PASSWORD);
        req.setDeviceType(GlobalDefine.DEVICE_TYPE);
        UserDataRepository users = UserDataRepository.getInstance(RuntimeEnvironment.getApplication());
        // If the login is refused, body is null and this line throws, so a bad seed credential
        // fails the test here.
        return this.<LoginResponse>call(cb -> users.doLogin(req, cb)).body.getUserInfo().getToken();
    }

    /** Runs one repository call and waits for the one callback it reports to. */
    private <T> Reply<T> call(Consumer<DataCallBack<T>> request) {
        Reply<T> reply = new Reply<>();
        // The Reply is the callback itself, so whichever of its three methods the repository calls
        // fills it in.
        request.accept(reply);
        waitUntil(() -> reply.done);
        // Only a call that fails with no reply fails the test here. An error code still returns,
        // with body null and code set, for the caller to assert.
        assertNull(reply.failure);
        return reply;
    }
}
