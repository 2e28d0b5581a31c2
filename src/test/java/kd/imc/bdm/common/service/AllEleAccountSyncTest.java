/*
 * Exercises AllEleAccountSyncServiceImpl against a local InvoiceCloudServer that is started once
 * per class and knows client c1. StandInHost empties the store before each test. configure then
 * points the cloud url setting at that server, stores c1's credentials, saves tax number T1 with
 * one existing entry and T2 with none, and sets the syncaccountway parameter to 1. Tests build
 * requests with account and input, then call syncAccount, querySyncResult or syncSingleAccount.
 * They check the saved account rows through entries to see what was applied locally, so every
 * assertion covers both the answer and the stored outcome.
 */
package kd.imc.bdm.common.service;

import static kd.imc.bdm.common.testing.StandInHost.record;
import static kd.imc.bdm.common.testing.StandInHost.setting;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.bdm.common.testing.StandInHost;
import localserver.InvoiceCloudServer;

/** E-tax accounts sent to the e-tax account service of the invoice cloud stand-in and applied locally. */
@ExtendWith(StandInHost.class)
class AllEleAccountSyncTest {

    /**
     * T1 and T2 get account rows under client c1 in configure. T3 has none unless a test records
     * it, and inputChecks relies on that to get the missing-configuration message.
     */
    static final String T1 = "91110000MA01AAAA1X";
    static final String T2 = "91110000MA01BBBB2Y";
    static final String T3 = "91737770SD16BARI9X";
    /**
     * Static, so one server serves every test of the class. It is created in start and closed in
     * stop, and it keeps its registered clients between tests while the local store is emptied.
     */
    static InvoiceCloudServer cloud;
    /**
     * JUnit creates a new test object for each test method, so every test gets its own service
     * instance.
     */
    final AllEleAccountSyncServiceImpl service = new AllEleAccountSyncServiceImpl();

    @BeforeAll
    static void start() throws Exception {
        // The port given here is never stored anywhere. Every test reads cloud.getBaseUrl() into
        // the url setting instead.
        cloud = new InvoiceCloudServer(0);
        // Client c1 is registered with secret s1 and the 16-character key. The
        // er_bd_kdinvoicecloudcfg record in configure repeats the same three values, so tokens and
        // encrypted bodies agree on both sides.
        cloud.addClient("c1", "s1", "0123456789abcdef");
    }

    @AfterAll
    static void stop() {
        cloud.close();
    }

    @BeforeEach
    void configure() {
        // StandInHost wipes settings before every test, so the URL has to be stored again each
        // time, after the server has started.
        setting("dim_imc_config_fpy", "url", cloud.getBaseUrl());
        record("er_bd_kdinvoicecloudcfg", "client_id", "c1", "client_secret", "s1", "encrypt_key", "0123456789abcdef");
        // T1 is built by hand rather than with record because it needs an entry row. That row is
        // account 13800000001 with defaultbusiness 2, and the first test expects it to reappear as
        // defaultAccountType 2 in the logged batch even though the request sends type 4.
        DynamicObject t1 = BusinessDataServiceHelper.newDynamicObject("bdm_einvoice_account");
        t1.set("taxno", T1);
        t1.set("clientid", "c1");
        DynamicObject entry = t1.getDynamicObjectCollection("entryentity").addNew();
        entry.set("account", "13800000001");
        entry.set("defaultbusiness", "2");
        SaveServiceHelper.save(new DynamicObject[]{t1});
        // T2 sits under the same client c1 but has no entries. Accounts of T1 and T2 therefore go
        // out in one batch, and T2's account is added as a new row.
        record("bdm_einvoice_account", "taxno", T2, "clientid", "c1");
        // The parameter is stored for org 100, which is the org StandInHost puts in the request
        // context.
        record("bos_app_param", "appid", "0QHC=8NRINCF", "org", 100L, "param", "syncaccountway", "value", "1");
    }

    /**
     * Builds one accountList element. etaxRoleType and cityName are always the same here, and the
     * last argument becomes defaultAccountType.
     */
    static JSONObject account(int index, String taxNo, String account, String password, String loginType, String type) {
        JSONObject a = new JSONObject();
        a.put("index", index);
        a.put("taxNo", taxNo);
        a.put("account", account);
        a.put("password", password);
        a.put("loginType", loginType);
        a.put("etaxRoleType", "01");
        a.put("cityName", "北京");
        a.put("defaultAccountType", type);
        return a;
    }

    /**
     * Wraps the accounts in the accountList request shape. Called with no arguments it gives an
     * empty list, which inputChecks uses.
     */
    static JSONObject input(JSONObject... accounts) {
        JSONArray list = new JSONArray();
        for (JSONObject a : accounts) {
            list.add(a);
        }
        JSONObject in = new JSONObject();
        in.put("accountList", list);
        return in;
    }

    /**
     * Loads the account row of a tax number and maps each entry by its account. Indexing [0]
     * throws if no row exists. The head row itself goes under the key "", so callers can read head
     * fields such as isconfigaccount from the same map.
     */
    static Map<String, DynamicObject> entries(String taxNo) {
        DynamicObject row = BusinessDataServiceHelper.load("bdm_einvoice_account", "",
                new QFilter("taxno", "=", taxNo).toArray())[0];
        Map<String, DynamicObject> byAccount = new HashMap<>();
        for (DynamicObject e : row.getDynamicObjectCollection("entryentity")) {
            byAccount.put(e.getString("account"), e);
        }
        byAccount.put("", row);
        return byAccount;
    }

    @Test
    void batchIsSubmittedThenItsResultAppliedToTheLocalAccounts() {
        // Three accounts, all under c1: two for T1 and one for T2. Account 13800000002 carries
        // password 123, which the server rejects.
        JSONObject submitted = service.syncAccount(input(account(1, T1, "13800000001", "secret1", "1", "4"),
                account(2, T1, "13800000002", "123", "1", "1"), account(3, T2, "13900000003", "secret3", "2", "1")));
        assertEquals("0000", submitted.getString("errcode"), submitted.getString("description"));
        // batchNo is read from the first element of data. It is the key both for the callback log
        // row, where it sits in invoiceno, and for querySyncResult.
        String batchNo = submitted.getJSONArray("data").getJSONObject(0).getString("batchNo");
        // one batch for the shared client id, logged without passwords and with type "4" taken from the stored entry
        String logged = QueryServiceHelper.queryOne("invsm_botp_callback_log", "param_tag",
                new QFilter("invoiceno", "=", batchNo).toArray()).getString("param_tag");
        assertFalse(logged.contains("password"));
        assertEquals("2", byAccount(JSONArray.parseArray(logged), "13800000001").getString("defaultAccountType"));

        // A fresh service instance is used here, so the result has to be found through the batch
        // number alone.
        JSONObject queried = new AllEleAccountSyncServiceImpl().querySyncResult(new JSONObject(singleton("batchNo", batchNo)));
        assertEquals("0000", queried.getString("errcode"));
        JSONArray outcomes = (JSONArray) queried.get("data");
        // Per-account outcomes come back in data, and the rejected account carries the server's
        // description for it.
        assertEquals("电子税局密码错误", byAccount(outcomes, "13800000002").getString("description"));

        Map<String, DynamicObject> t1 = entries(T1);
        // Request names differ from entry fields: defaultAccountType is stored as accounttype and
        // loginType as logintype. The existing entry ends up with the stored type 2, not the 4
        // that was sent.
        assertEquals("2", t1.get("13800000001").getString("accounttype"));
        assertEquals("1", t1.get("13800000001").getString("logintype"));
        // the rejected account is not added
        assertNull(t1.get("13800000002"));
        Map<String, DynamicObject> t2 = entries(T2);
        // The new T2 entry is enabled, and T2's head row now has isconfigaccount set to 1.
        assertEquals("1", t2.get("13900000003").getString("accounttype"));
        assertEquals("1", t2.get("13900000003").getString("isenable"));
        assertEquals("1", t2.get("").getString("isconfigaccount"));
    }

    @Test
    void aRejectedClientGroupKeepsTheBatchOfTheAcceptedOne() {
        // T3 is tied to client c9, which is stored locally but never registered with the server.
        // The request therefore splits into a c1 group and a c9 group.
        record("bdm_einvoice_account", "taxno", T3, "clientid", "c9");
        record("er_bd_kdinvoicecloudcfg", "client_id", "c9", "client_secret", "s9", "encrypt_key", "0123456789abcdef");
        JSONObject submitted = service.syncAccount(input(account(1, T1, "13800000001", "secret1", "1", "1"),
                account(2, T3, "13700000007", "secret7", "1", "1")));
        // The overall answer reports the c9 failure as errcode 0001. data still carries the batch
        // number of the c1 group, and querying that batch succeeds.
        assertEquals("0001", submitted.getString("errcode"));
        assertEquals("客户端不存在", submitted.getString("description"));
        String batchNo = submitted.getJSONArray("data").getJSONObject(0).getString("batchNo");
        assertEquals("0000", service.querySyncResult(new JSONObject(singleton("batchNo", batchNo))).getString("errcode"));
    }

    @Test
    void unknownOrBlankBatchNumber() {
        // Bad batch numbers are answered with a result, never an exception. An unknown number and
        // a null request both give errcode 0002, and a missing batchNo gives its own description.
        JSONObject unknown = service.querySyncResult(new JSONObject(singleton("batchNo", "B404")));
        assertEquals("0002", unknown.getString("errcode"));
        assertEquals("该批次同步数据已过期或批次号有误，请重新同步", unknown.getString("description"));
        assertEquals("batchNo为空请检查", service.querySyncResult(new JSONObject()).getString("description"));
        assertEquals("0002", service.querySyncResult(null).getString("errcode"));
    }

    @Test
    void inputChecks() {
        // An empty accountList is refused with errcode 0002.
        JSONObject empty = service.syncAccount(input());
        assertEquals("0002", empty.getString("errcode"));
        assertEquals("accountList为空请检查", empty.getString("description"));
        // Login type 9 is refused with errcode 0001. The message points to the first element of
        // the list.
        JSONObject badLogin = service.syncAccount(input(account(1, T1, "13800000001", "secret1", "9", "1")));
        assertEquals("0001", badLogin.getString("errcode"));
        assertEquals("第1条账号信息中登录类型有误;", badLogin.getString("description"));
        // In this test T3 has no bdm_einvoice_account row, so the sync stops with a message that
        // names that tax number.
        JSONObject noConfig = service.syncAccount(input(account(1, "91737770SD16BARI9X", "1", "secret1", "1", "1")));
        assertEquals("同步失败，请先到“发票云->基础资料->数电配置”菜单，点击“升级数电票”按钮生成对应税号91737770SD16BARI9X的数电配置。",
                noConfig.getString("description"));
        // Two elements sharing index 1 are refused even though their accounts differ.
        JSONObject twice = service.syncAccount(input(account(1, T1, "1", "secret1", "1", "1"), account(1, T1, "2", "secret1", "1", "1")));
        assertEquals("accountList中index不能重复", twice.getString("description"));
    }

    @Test
    void singleAccountIsSyncedOrKeepsItsLocalStateWithTheReason() {
        // A rejected single account returns the server's description with errcode 0001 and leaves
        // no local entry.
        JSONObject rejected = service.syncSingleAccount(input(account(1, T2, "13900000009", "123", "1", "1")));
        assertEquals("0001", rejected.getString("errcode"));
        assertEquals("电子税局密码错误", rejected.getString("description"));
        assertNull(entries(T2).get("13900000009"));

        // The same account with an accepted password is added, and the defaultAccountType 3 it was
        // sent with lands in the entry's defaultbusiness.
        JSONObject synced = service.syncSingleAccount(input(account(1, T2, "13900000009", "secret9", "1", "3")));
        assertEquals("0000", synced.getString("errcode"), synced.getString("description"));
        assertEquals("3", entries(T2).get("13900000009").getString("defaultbusiness"));

        // syncSingleAccount refuses a list holding more than one account, whatever the accounts
        // are.
        JSONObject two = service.syncSingleAccount(input(account(1, T2, "1", "secret1", "1", "1"), account(2, T2, "2", "secret1", "1", "1")));
        assertEquals("仅支持一次更新一条数电账号信息", two.getString("description"));
    }

    /**
     * Returns the first element whose account matches. get() throws when none does, which fails
     * the test.
     */
    private static JSONObject byAccount(JSONArray list, String account) {
        return list.stream().map(JSONObject.class::cast).filter(o -> account.equals(o.getString("account"))).findFirst().get();
    }

    /**
     * Builds a one-entry map that JSONObject(Map) turns into a request body.
     */
    private static Map<String, Object> singleton(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
