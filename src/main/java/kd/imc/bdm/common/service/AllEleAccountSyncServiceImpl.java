/*
 * Validates caller-supplied e-tax account lists, sends them to a remote service through
 * AllEleServiceHelper.doPost, and, when the org parameter syncaccountway is "1", writes the
 * accepted accounts into the entry rows of bdm_einvoice_account records. Both sync methods first
 * run baseCheckParam and then checkAndFillInputAccountList. That step rejects bad or duplicate
 * entries, requires each tax number to have a record with a clientid, rewrites account type "4" in
 * place and groups the entries by clientid. syncSingleAccount sends one entry and updates the
 * database right after a successful call. syncAccount sends one batch per clientid and stores each
 * returned batch number with its password-free entry list in invsm_botp_callback_log.
 * querySyncResult later reads that log by batch number, asks the remote service for per-account
 * status and writes only the entries reported with status "1".
 */
package kd.imc.bdm.common.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.PropertyFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.imc.bdm.common.constant.allele.AllEleInterfaceTypeEnum;
import kd.imc.bdm.common.constant.table.AllEInvoiceAccountConstant;
import kd.imc.bdm.common.dto.allele.AllEleAddOrUpdateAccountDTO;
import kd.imc.bdm.common.dto.allele.AllEleAddOrUpdateAccountResponseDTO;
import kd.imc.bdm.common.dto.allele.AllEleBatchAddOrUpdateAccountDTO;
import kd.imc.bdm.common.dto.allele.AllEleBatchAddOrUpdateAccountQueryDTO;
import kd.imc.bdm.common.dto.allele.AllEleResponseDTO;
import kd.imc.bdm.common.dto.allele.AllEleSingleAddOrUpdateAccountDTO;
import kd.imc.bdm.common.helper.AllEleAuthHelper;
import kd.imc.bdm.common.helper.AllEleServiceHelper;
import kd.imc.bdm.common.helper.ImcSaveServiceHelper;
import kd.imc.bdm.common.helper.SystemParameterHelper;
import kd.imc.bdm.common.message.constant.ErrorType;
import kd.imc.bdm.common.util.ImcConfigUtil;
import kd.imc.bdm.common.util.PropertieUtil;

public class AllEleAccountSyncServiceImpl {

    /**
     * Allowed codes for the optional sourceSystem field; checkEmptyAndEnum flags a non-blank value
     * outside this set. The three sets below do the same for defaultAccountType (also optional),
     * loginType and etaxRoleType (both required, so a blank value fails their set check too).
     */
    private static final Set<String> systemSourceSet =
            new HashSet<>(Arrays.asList(new String[]{"1", "2", "3", "4", "5"}));
    private static final Set<String> accountTypeSet =
            new HashSet<>(Arrays.asList(new String[]{"1", "2", "3", "4"}));
    private static final Set<String> loginTypeSet =
            new HashSet<>(Arrays.asList(new String[]{"1", "2", "3", "0"}));
    private static final Set<String> loginRoleSet = new HashSet<>(Arrays.asList(new String[]{"01", "02", "03", "05",
            "07", "08", "09", "10", "11", "12"}));
    private static final Log LOGGER = LogFactory.getLog(AllEleAccountSyncServiceImpl.class);
    /**
     * Drops any property named password, in any letter case, from JSON written with this filter,
     * so log lines and the param_tag saved by syncAccount carry no password.
     */
    private static final PropertyFilter PASSWORD_FILTER = (object, name, value) -> !"password".equalsIgnoreCase(name);

    /**
     * Used for logging and for the saved batch parameters; neither remote payload is built from
     * this output.
     */
    private static String toMaskedJson(Object obj) {
        return JSONObject.toJSONString(obj, PASSWORD_FILTER);
    }

    /**
     * 历史单个数电账号同步
     */
    public JSONObject syncSingleAccount(JSONObject inputJson) {
        LOGGER.info("syncAccountParam:" + toMaskedJson(inputJson));
        // The result starts as success, so later steps only overwrite errcode and description on
        // failure; checkEmptyAndEnum relies on this preset to tell whether it recorded an error.
        JSONObject result = new JSONObject();
        result.put("errcode", ErrorType.SUCCESS.getCode());
        result.put("description", ErrorType.SUCCESS.getName());
        List<AllEleAddOrUpdateAccountDTO> accountList = new ArrayList<>();

        // 基础校验
        JSONObject baseCheckResult = baseCheckParam(inputJson, result, accountList);
        if (baseCheckResult != null) {
            return baseCheckResult;
        }

        // 校验账号配置
        Map<DynamicObject, List<AllEleAddOrUpdateAccountDTO>> groupMap = new HashMap<DynamicObject, List<AllEleAddOrUpdateAccountDTO>>();
        // Validates every entry and rewrites type "4" on the DTOs of accountList in place, so the
        // entry sent below already carries the resolved type; groupMap is filled here but not read
        // on this path.
        JSONObject checkResult = checkAndFillInputAccountList(result, accountList, groupMap);
        if (checkResult != null) {
            return checkResult;
        }

        // The one-entry limit is checked only after full validation and the configuration check,
        // so a two-entry request that also holds an invalid entry reports the validation error
        // instead.
        if (accountList.size() > 1) {
            result.put("errcode", ErrorType.FAIL.getCode());
            result.put("description", ResManager
                    .loadKDString("仅支持一次更新一条数电账号信息", "AllEleAccountSyncServiceImpl_26", "imc-bdm-common", new Object[0]));
            return result;
        }

        // Index 0 exists here because baseCheckParam rejects an empty list and the check above
        // rejects more than one entry.
        AllEleResponseDTO<AllEleAddOrUpdateAccountResponseDTO> response = addOrUpdateOneAccount2Aws(accountList.get(0));

        String errcode = response.getErrcode();

        if (ErrorType.SUCCESS.getCode().equals(errcode)) {
            // Without an org in the request context (id 0), the org with the highest id in bdm_org
            // is used to read the parameter.
            long orgId = RequestContext.get().getOrgId();
            if (0L == orgId) {
                DynamicObject[] orgs = BusinessDataServiceHelper
                        .load("bdm_org", "id", null, "id desc", 1);
                orgId = orgs[0].getLong("id");
            }
            String syncConfig = SystemParameterHelper
                    .getBdmParameter(orgId, "syncaccountway");
            LOGGER.info("TempLogsyncConfig:" + syncConfig);
            // The database is written only when syncaccountway is "1"; any other value, including
            // null, returns success on the strength of the remote call alone.
            if (!"1".equals(syncConfig)) {
                return result;
            }
            try {
                // A failure while writing the database after an accepted remote call is still
                // reported as FAIL, with a fixed message instead of the exception text.
                updateEleAccount(accountList);
                return result;
            } catch (Exception e) {
                LOGGER.error("updateDBAccountFail:" + e.getMessage(), e);
                result.put("errcode", ErrorType.FAIL.getCode());
                result.put("description", ResManager
                        .loadKDString("查询同步数电账号结果异常", "AllEleAccountSyncServiceImpl_3", "imc-bdm-common", new Object[0]));
                return result;
            }

        }

        // Reached when the remote call did not return the success code.
        result.put("errcode", ErrorType.FAIL.getCode());
        // The remote description is passed through unchanged as the failure text.
        result.put("description", response.getDescription());
        return result;
    }

    /**
     * Upserts each DTO into the entry rows of its tax number's bdm_einvoice_account record:
     * matching rows are patched by updateAccount, otherwise addNewAccount appends one. DTOs whose
     * tax number has no record are skipped and only logged.
     */
    private void updateEleAccount(List<AllEleAddOrUpdateAccountDTO> accountList) {
        HashSet<String> taxNoSet = new HashSet<>(accountList.size());

        for (AllEleAddOrUpdateAccountDTO dto : accountList) {
            taxNoSet.add(dto.getTaxNo());
        }

        DynamicObject[] dbAccounts = BusinessDataServiceHelper.load("bdm_einvoice_account",
                PropertieUtil.getAllPropertiesSplitByComma("bdm_einvoice_account", true),
                new QFilter("taxno", "in", taxNoSet).toArray());

        // When several records share a tax number, the merge function keeps the last one loaded,
        // so only that record is updated and saved.
        Map<String, DynamicObject> dbTaxNoAccountMap = Arrays.stream(dbAccounts)
                .collect(Collectors.toMap(o -> o.getString("taxno"), o -> o, (v1, v2) -> v2));

        for (AllEleAddOrUpdateAccountDTO accountDTO : accountList) {
            LOGGER.info("accountDTO:" + toMaskedJson(accountDTO));

            DynamicObject dbAccount = dbTaxNoAccountMap.get(accountDTO.getTaxNo());
            if (dbAccount == null) {
                LOGGER.info("db not contains");
                continue;
            }
            DynamicObjectCollection accountItems = dbAccount.getDynamicObjectCollection("entryentity");

            // Every row whose account equals the DTO's account is patched, not just the first; a
            // new row is added only when none matched.
            boolean isContainsAccount = false;
            for (DynamicObject accountItem : accountItems) {
                String dbAccountNumber = accountItem.getString("account");
                if (Objects.equals(dbAccountNumber, accountDTO.getAccount())) {
                    LOGGER.info("db account equals ");
                    isContainsAccount = true;
                    updateAccount(accountDTO, accountItem);
                }
            }
            if (!isContainsAccount) {
                LOGGER.info("add new Item");
                LOGGER.info("accountDTO:" + toMaskedJson(accountDTO));
                addNewAccount(accountDTO, accountItems);
            }
            // After the patch or append above the collection holds at least one row, so each
            // record reached here is marked YES and gets a fresh modifytime.
            String isConfigAccount = accountItems.size() > 0 ? AllEInvoiceAccountConstant.IsConfigAccount.YES : AllEInvoiceAccountConstant.IsConfigAccount.NO;
            dbAccount.set("isconfigaccount", isConfigAccount);
            dbAccount.set("modifytime", new Date());
        }

        // One save covers every record kept in the map; a record whose DTOs were all skipped is
        // saved with its values unchanged.
        ImcSaveServiceHelper.save(new ArrayList(dbTaxNoAccountMap.values()));
    }

    /**
     * Copies the generic DTO into the single-account request by a JSON round trip, so same-named
     * fields carry over. This serialization has no password filter, so the password reaches the
     * request. doPost receives the DTO's tax number as its first argument.
     */
    private AllEleResponseDTO<AllEleAddOrUpdateAccountResponseDTO> addOrUpdateOneAccount2Aws(
            AllEleAddOrUpdateAccountDTO dto) {
        LOGGER.info("inputDto:" + toMaskedJson(dto));
        String jsonStr = JSONObject.toJSONString(dto);
        AllEleSingleAddOrUpdateAccountDTO updateAccountDTO =
                JSONObject.parseObject(jsonStr, AllEleSingleAddOrUpdateAccountDTO.class);
        updateAccountDTO.setAccount(dto.getAccount());
        updateAccountDTO.setHistorySync(true);
        LOGGER.info("updateAccountDTO:" + toMaskedJson(updateAccountDTO));
        updateAccountDTO.setRequest_path(AllEleInterfaceTypeEnum.ADD_OR_UPDATE_SINGLE_ACCOUNT.getRequestPath());
        return AllEleServiceHelper.doPost(dto.getTaxNo(), updateAccountDTO, AllEleAddOrUpdateAccountResponseDTO.class);
    }

    /**
     * Batch entry point: validates like syncSingleAccount, then sends one remote batch per
     * clientid group and logs each accepted batch so querySyncResult can fetch and apply its
     * outcome later. No account rows are written here.
     */
    public JSONObject syncAccount(JSONObject inputJson) {
        LOGGER.info("syncAccountParam:" + toMaskedJson(inputJson));
        // result starts without errcode so that putIfAbsent at the end writes SUCCESS only when no
        // group failed; the FAIL and description set by a rejected group stay in place.
        JSONObject result = new JSONObject();

        List<AllEleAddOrUpdateAccountDTO> accountList = new ArrayList<>();

        // 基础校验
        JSONObject baseCheckResult = baseCheckParam(inputJson, result, accountList);
        if (baseCheckResult != null) {
            return baseCheckResult;
        }

        Map<DynamicObject, List<AllEleAddOrUpdateAccountDTO>> groupMap = new HashMap<DynamicObject, List<AllEleAddOrUpdateAccountDTO>>();
        // 校验账号配置
        JSONObject checkResult = checkAndFillInputAccountList(result, accountList, groupMap);
        if (checkResult != null) {
            return checkResult;
        }

        // Maps each batch number returned by the remote service to the DTOs sent in that batch;
        // only these are logged below.
        HashMap<String, List<AllEleAddOrUpdateAccountDTO>> batchNoDtos = new HashMap<>();

        // Makes one remote batch call per clientid group. A rejected group's description is
        // returned as the failure, and the batches of the accepted groups are still logged and
        // returned with it.
        for (Map.Entry<DynamicObject, List<AllEleAddOrUpdateAccountDTO>> dbAccountListAccountEntry : groupMap.entrySet()) {
            List<AllEleAddOrUpdateAccountDTO> accountDtos = dbAccountListAccountEntry.getValue();
            // Each group's list is non-empty, which addOrUpdateAccount2Aws needs because it reads
            // the first entry.
            AllEleResponseDTO<AllEleAddOrUpdateAccountResponseDTO> response = addOrUpdateAccount2Aws(accountDtos);
            if (response.getSuccess()) {
                batchNoDtos.put(response.getData().getBatchNo(), accountDtos);
            } else {
                result.put("errcode", ErrorType.FAIL.getCode());
                result.put("description", response.getDescription());
            }
        }

        // The log rows are written in a new transaction; if saving throws, that transaction is
        // rolled back and the result turns to FAIL even though the remote batches were already
        // accepted.
        try (TXHandle tx = TX.requiresNew()) {
            try {
                ArrayList<DynamicObject> syncInfos = new ArrayList<>(groupMap.size());
                List<JSONObject> batchNos = new ArrayList<>(accountList.size());
                for (Map.Entry<String, List<AllEleAddOrUpdateAccountDTO>> entry : batchNoDtos.entrySet()) {
                    String batchNo = entry.getKey();
                    List<AllEleAddOrUpdateAccountDTO> accountDtos = entry.getValue();

                    // One log row per batch: business "5", the masked DTO list in param_tag, and
                    // the batch number in invoiceno, the field querySyncResult searches on.
                    DynamicObject syncInfo = BusinessDataServiceHelper.newDynamicObject("invsm_botp_callback_log");
                    syncInfo.set("createtime", new Date());
                    syncInfo.set("business", "5");
                    syncInfo.set("param_tag", toMaskedJson(accountDtos));
                    syncInfo.set("invoiceno", batchNo);
                    syncInfos.add(syncInfo);

                    JSONObject data = new JSONObject();
                    data.put("batchNo", batchNo);
                    batchNos.add(data);
                }
                // When every group failed, nothing is saved and data is an empty list.
                if(syncInfos.size() > 0) {
                    ImcSaveServiceHelper.save(syncInfos);
                }
                result.putIfAbsent("errcode", ErrorType.SUCCESS.getCode());
                result.putIfAbsent("description", ErrorType.SUCCESS.getName());
                result.put("data", batchNos);
                return result;
            } catch (Exception e) {
                tx.markRollback();
                LOGGER.error("保存失败" + e.getMessage(), e);
                result.put("errcode", ErrorType.FAIL.getCode());
                result.put("description", ResManager
                        .loadKDString("更新数电账号失败", "AllEleAccountSyncServiceImpl_0", "imc-bdm-common", new Object[0]));
                return result;
            }
        }
    }

    /**
     * Looks up a batch saved by syncAccount, asks the remote service for its per-account outcome
     * and, when syncaccountway is "1", applies the accepted accounts to the database before
     * returning the remote errcode, description and data.
     */
    public JSONObject querySyncResult(JSONObject inputJson) {
        LOGGER.info("querySyncResultAccountParam:" + inputJson);
        JSONObject result = new JSONObject();
        JSONObject emptyCheckResult = checkEmpty(inputJson, result);

        if (emptyCheckResult != null) {
            return emptyCheckResult;
        }
        String batchNo = inputJson.getString("batchNo");
        if (StringUtils.isBlank(batchNo)) {
            result.put("errcode", ErrorType.EMPTY_PARAM.getCode());
            result.put("description", ResManager
                    .loadKDString("batchNo为空请检查", "AllEleAccountSyncServiceImpl_1", "imc-bdm-common", new Object[0]));
            return result;
        }

        // A batch number with no invoiceno match in the callback log yields EMPTY_PARAM and no
        // remote call.
        DynamicObject[] logs = BusinessDataServiceHelper.load("invsm_botp_callback_log",
                PropertieUtil.getAllPropertiesSplitByComma("invsm_botp_callback_log", true),
                new QFilter("invoiceno", "=", batchNo).toArray());

        if (logs.length == 0) {
            result.put("errcode", ErrorType.EMPTY_PARAM.getCode());
            result.put("description", ResManager
                    .loadKDString("该批次同步数据已过期或批次号有误，请重新同步", "AllEleAccountSyncServiceImpl_2", "imc-bdm-common", new Object[0]));
            return result;
        }

        // Only the first matching log row is used.
        DynamicObject log = logs[0];
        String syncParam = log.getString("param_tag");
        // The saved list was written with PASSWORD_FILTER, so these DTOs have no password; they
        // serve only the query request and the database update.
        List<AllEleAddOrUpdateAccountDTO> syncParamList = JSONObject.parseArray(syncParam, AllEleAddOrUpdateAccountDTO.class);
        // This response object is built locally only to carry the batch number into
        // queryAddOrUpDateResponse, which reads it through getData().getBatchNo().
        AllEleResponseDTO<AllEleAddOrUpdateAccountResponseDTO> response = new AllEleResponseDTO<>();
        AllEleAddOrUpdateAccountResponseDTO addResponse = new AllEleAddOrUpdateAccountResponseDTO();
        addResponse.setBatchNo(batchNo);
        response.setData(addResponse);
        AllEleResponseDTO<JSONArray> syncResult = queryAddOrUpDateResponse(syncParamList, response);

        // Same org fallback and syncaccountway gate as in syncSingleAccount.
        long orgId = RequestContext.get().getOrgId();
        if (0L == orgId) {
            DynamicObject[] orgs = BusinessDataServiceHelper
                    .load("bdm_org", "id", null, "id desc", 1);
            orgId = orgs[0].getLong("id");
        }

        String syncConfig = SystemParameterHelper
                .getBdmParameter(orgId, "syncaccountway");
        LOGGER.info("TempLogsyncConfig:" + syncConfig);
        if (!"1".equals(syncConfig)) {
            fillResultFromQueryResult(result, syncResult);
            return result;
        }

        // fillResultFromQueryResult runs after updateDBAccount, so when the update throws, the
        // remote data is not returned and only the FAIL result is.
        try {
            updateDBAccount(syncParamList, syncResult);
            fillResultFromQueryResult(result, syncResult);
        } catch (Exception e) {
            LOGGER.error("updateDBAccountFail:" + e.getMessage(), e);
            result.put("errcode", ErrorType.FAIL.getCode());
            result.put("description", ResManager
                    .loadKDString("查询同步数电账号结果异常", "AllEleAccountSyncServiceImpl_3", "imc-bdm-common", new Object[0]));
        }

        return result;
    }

    /**
     * Replaces errcode, description and data with those of the remote query response.
     */
    private void fillResultFromQueryResult(JSONObject result, AllEleResponseDTO<JSONArray> syncResult) {
        result.put("errcode", syncResult.getErrcode());
        result.put("description", syncResult.getDescription());
        result.put("data", syncResult.getData());
    }

    /**
     * Same upsert as updateEleAccount, but a DTO is applied only when the remote data lists its
     * tax number and account with status "1".
     */
    private void updateDBAccount(List<AllEleAddOrUpdateAccountDTO> syncParamList, AllEleResponseDTO<JSONArray> syncResult) {
        HashSet<String> taxNoSet = new HashSet<>(syncParamList.size());

        for (AllEleAddOrUpdateAccountDTO dto : syncParamList) {
            taxNoSet.add(dto.getTaxNo());
        }

        JSONArray data = syncResult.getData();
        // Example: an element {taxNo:"T1", account:"u1", status:"1"} adds "T1u1", which lets the
        // DTO with tax number T1 and account u1 through; elements with any other status add
        // nothing.
        Set<String> successTaxNoAccountSet = data
                .stream()
                .filter(o -> "1".equals(((JSONObject)o).getString("status")))
                .map(o -> ((JSONObject)o).getString("taxNo") + ((JSONObject)o).getString("account"))
                .collect(Collectors.toSet());

        LOGGER.info("successTaxNoAccountSet:" + JSONObject.toJSONString(successTaxNoAccountSet));

        DynamicObject[] dbAccounts = BusinessDataServiceHelper.load("bdm_einvoice_account",
                PropertieUtil.getAllPropertiesSplitByComma("bdm_einvoice_account", true),
                new QFilter("taxno", "in", taxNoSet).toArray());

        Map<String, DynamicObject> dbTaxNoAccountMap = Arrays.stream(dbAccounts)
                .collect(Collectors.toMap(o -> o.getString("taxno"), o -> o, (v1, v2) -> v2));

        for (AllEleAddOrUpdateAccountDTO accountDTO : syncParamList) {
            LOGGER.info("accountDTO:" + toMaskedJson(accountDTO));

            if (!successTaxNoAccountSet.contains(accountDTO.getTaxNo() + accountDTO.getAccount())) {
                LOGGER.info("not contains");
                continue;
            }
            DynamicObject dbAccount = dbTaxNoAccountMap.get(accountDTO.getTaxNo());
            if (dbAccount == null) {
                LOGGER.info("db not contains");
                continue;
            }
            DynamicObjectCollection accountItems = dbAccount.getDynamicObjectCollection("entryentity");

            boolean isContainsAccount = false;
            for (DynamicObject accountItem : accountItems) {
                String dbAccountNumber = accountItem.getString("account");
                if (Objects.equals(dbAccountNumber, accountDTO.getAccount())) {
                    LOGGER.info("db account equals ");
                    isContainsAccount = true;
                    updateAccount(accountDTO, accountItem);
                }
            }
            if (!isContainsAccount) {
                LOGGER.info("add new Item");
                LOGGER.info("accountDTO:" + toMaskedJson(accountDTO));
                addNewAccount(accountDTO, accountItems);
            }
            String isConfigAccount = accountItems.size() > 0 ? AllEInvoiceAccountConstant.IsConfigAccount.YES : AllEInvoiceAccountConstant.IsConfigAccount.NO;
            dbAccount.set("isconfigaccount", isConfigAccount);
            dbAccount.set("modifytime", new Date());

        }

        // Every record in the map is saved, including one whose DTOs were all filtered out, which
        // keeps its values.
        ImcSaveServiceHelper.save(new ArrayList(dbTaxNoAccountMap.values()));
    }

    /**
     * Patches an existing row only where a field is blank, so values already set on the row are
     * kept.
     */
    private void updateAccount(AllEleAddOrUpdateAccountDTO accountDTO, DynamicObject accountItem) {
        // accounttype is filled first so the checks below compare against it. Example: DTO type
        // "3" and blank row type give row type "3", and since defaultbusiness is still blank it
        // becomes "3" as well.
        if (StringUtils.isBlank(accountItem.getString("accounttype"))) {
            accountItem.set("accounttype", accountDTO.getDefaultAccountType());
        }
        if ("3".equals(accountDTO.getDefaultAccountType()) && "3".equals(accountItem.getString("accounttype")) && StringUtils.isBlank(accountItem.getString("defaultbusiness"))) {
            accountItem.set("defaultbusiness", accountDTO.getDefaultAccountType());
        } else {
            // Otherwise a blank defaultbusiness becomes "1" when both the DTO type and the row
            // type count as output business to AllEleAuthHelper, or "2" when both count as input
            // business; once the first check writes a value, the second no longer sees a blank
            // field.
            if (AllEleAuthHelper.isOutputBusiness(accountDTO.getDefaultAccountType()) && AllEleAuthHelper.isOutputBusiness(accountItem.getString("accounttype")) && StringUtils.isBlank(accountItem.getString("defaultbusiness"))) {
                accountItem.set("defaultbusiness", "1");
            }
            if (AllEleAuthHelper.isInputBusiness(accountDTO.getDefaultAccountType()) && AllEleAuthHelper.isInputBusiness(accountItem.getString("accounttype")) && StringUtils.isBlank(accountItem.getString("defaultbusiness"))) {
                accountItem.set("defaultbusiness", "2");
            }
        }
        // A blank logintype defaults to "1", the same value addNewAccount writes.
        if (StringUtils.isBlank(accountItem.getString("logintype"))) {
            accountItem.set("logintype", "1");
        }
    }

    /**
     * Appends a row enabled, on the government channel, with login type "1", not default, and
     * login and auth status "0"; accounttype and defaultbusiness come from the DTO's type, except
     * that type "4" leaves defaultbusiness null.
     */
    private void addNewAccount(AllEleAddOrUpdateAccountDTO accountDTO, DynamicObjectCollection accountItems) {
        DynamicObject newAccount = accountItems.addNew();
        newAccount.set("account", accountDTO.getAccount());
        newAccount.set("isenable", AllEInvoiceAccountConstant.IsEnable.ENALBE);
        newAccount.set("accounttype", accountDTO.getDefaultAccountType());
        newAccount.set("channeltype", AllEInvoiceAccountConstant.ChannelType.ELE_TAX_GOVERMENT);
        newAccount.set("logintype", "1");
        newAccount.set("isdefault", AllEInvoiceAccountConstant.IsDefault.NO);
        newAccount.set("defaultbusiness", accountDTO.getDefaultAccountType());
        if ("4".equals(accountDTO.getDefaultAccountType())) {
            newAccount.set("defaultbusiness", null);
        }
        newAccount.set("loginstatus", "0");
        newAccount.set("authstatus", "0");
    }

    /**
     * Returns null when the input passes, otherwise result with an error; on success accountList
     * holds the parsed entries for the later steps.
     */
    private JSONObject baseCheckParam(JSONObject inputJson, JSONObject result, List<AllEleAddOrUpdateAccountDTO> accountList) {
        JSONObject emptyCheckResult = checkEmpty(inputJson, result);
        if (emptyCheckResult != null) {
            return emptyCheckResult;
        }

        // A missing accountList and an empty parsed list give the same message; a value fastjson
        // cannot parse as a DTO array gives EMPTY_PARAM with its own message.
        if (null == inputJson.getString("accountList")) {
            result.put("errcode", ErrorType.EMPTY_PARAM.getCode());
            result.put("description", ResManager
                    .loadKDString("accountList为空请检查", "AllEleAccountSyncServiceImpl_5", "imc-bdm-common", new Object[0]));
            return result;
        }
        try {
            List<AllEleAddOrUpdateAccountDTO> list = JSONObject
                    .parseArray(inputJson.getString("accountList"), AllEleAddOrUpdateAccountDTO.class);
            accountList.addAll(list);
        } catch (Exception e) {
            result.put("errcode", ErrorType.EMPTY_PARAM.getCode());
            result.put("description", ResManager
                    .loadKDString("accountList传入有误请检查", "AllEleAccountSyncServiceImpl_4", "imc-bdm-common", new Object[0]));
            return result;
        }
        if (accountList.size() == 0) {
            result.put("errcode", ErrorType.EMPTY_PARAM.getCode());
            result.put("description", ResManager
                    .loadKDString("accountList为空请检查", "AllEleAccountSyncServiceImpl_5", "imc-bdm-common", new Object[0]));
            return result;
        }
        return null;
    }

    /**
     * Returns result with EMPTY_PARAM for a null request, otherwise null.
     */
    private JSONObject checkEmpty(JSONObject inputJson, JSONObject result) {
        if (null == inputJson) {
            result.put("errcode", ErrorType.EMPTY_PARAM.getCode());
            result.put("description", ErrorType.EMPTY_PARAM.getName());
            return result;
        }
        return null;
    }

    /**
     * Sends all DTOs as one batch; the first entry's account and tax number stand for the whole
     * request, so an empty list fails on get(0).
     */
    public AllEleResponseDTO<AllEleAddOrUpdateAccountResponseDTO> addOrUpdateAccount2Aws(List<AllEleAddOrUpdateAccountDTO> accountList) {
        AllEleBatchAddOrUpdateAccountDTO updateAccountDTO = new AllEleBatchAddOrUpdateAccountDTO();
        updateAccountDTO.setList(accountList);
        updateAccountDTO.setAccount(accountList.get(0).getAccount());
        updateAccountDTO.setHistorySync(true);
        updateAccountDTO.setRequest_path(AllEleInterfaceTypeEnum.ADD_OR_UPDATE_ACCOUNT.getRequestPath());
        return AllEleServiceHelper.doPost(accountList.get(0).getTaxNo(), updateAccountDTO, AllEleAddOrUpdateAccountResponseDTO.class);
    }

    /**
     * Builds the status query from the batch number in response.getData() and the first entry's
     * account and tax number; it needs response data and a non-empty list.
     */
    public AllEleResponseDTO<JSONArray> queryAddOrUpDateResponse(List<AllEleAddOrUpdateAccountDTO> accountList, AllEleResponseDTO<AllEleAddOrUpdateAccountResponseDTO> response) {
        AllEleBatchAddOrUpdateAccountQueryDTO queryDTO = new AllEleBatchAddOrUpdateAccountQueryDTO();
        queryDTO.setBatchNo(response.getData().getBatchNo());
        queryDTO.setAccount(accountList.get(0).getAccount());
        queryDTO.setRequest_path(AllEleInterfaceTypeEnum.ASYNC_ACCOUNT_QUERY.getRequestPath());
        return AllEleServiceHelper.doPost(accountList.get(0).getTaxNo(), queryDTO, JSONArray.class);
    }

    /**
     * Validates the parsed entries, checks configuration and fills groupMap with one
     * bdm_einvoice_account record per clientid mapped to every input DTO under that clientid.
     * Returns null on success or result holding the first error found.
     */
    private JSONObject checkAndFillInputAccountList(JSONObject result, List<AllEleAddOrUpdateAccountDTO> accountList, Map<DynamicObject, List<AllEleAddOrUpdateAccountDTO>> groupMap) {
        StringBuilder errorMsgBuilder = new StringBuilder();
        Set<String> taxNoSet = new HashSet<>(accountList.size());
        HashMap<String, List<AllEleAddOrUpdateAccountDTO>> taxNoDtoMap = new HashMap<>();

        // check
        if (accountList.size() > 100) {
            result.put("errcode", ErrorType.FAIL.getCode());
            result.put("description", ResManager
                    .loadKDString("accountList中不能超过100条数据", "AllEleAccountSyncServiceImpl_6", "imc-bdm-common", new Object[0]));
            return result;
        }
        // Entries are checked in order, and the method stops at the first entry that fails any
        // check.
        HashSet<Integer> indexSet = new HashSet<>(accountList.size());
        Set<String> taxNoAccountSet = new HashSet<>(accountList.size());
        for (int i = 0; i < accountList.size(); i++) {
            AllEleAddOrUpdateAccountDTO accountDto = accountList.get(i);
            JSONObject checkResult = checkEmptyAndEnum(result, errorMsgBuilder, i, accountDto);
            if (checkResult != null) {
                return checkResult;
            }

            // index is non-null here because checkEmptyAndEnum rejects a missing one.
            if (indexSet.contains(accountDto.getIndex())) {
                result.put("errcode", ErrorType.FAIL.getCode());
                result.put("description", ResManager
                        .loadKDString("accountList中index不能重复", "AllEleAccountSyncServiceImpl_21", "imc-bdm-common", new Object[0]));
                return result;
            }

            // The tax number and account are concatenated into the duplicate key; for example tax
            // number T1 with account u1 gives "T1u1".
            String key = accountDto.getTaxNo() + accountDto.getAccount();
            if (taxNoAccountSet.contains(key)) {
                result.put("errcode", ErrorType.FAIL.getCode());
                result.put("description",
                        String.format(ResManager.loadKDString("税号:%1$s数电账号：%2$s重复，请检查",
                                "AllEleAccountSyncServiceImpl_22", "imc-bdm-common", new Object[0])
                                , accountDto.getTaxNo(), accountDto.getAccount()));
                return result;
            }
            taxNoAccountSet.add(key);
            indexSet.add(accountDto.getIndex());
            taxNoSet.add(accountDto.getTaxNo());

            // Groups entries by tax number, keeping input order within each group.
            List<AllEleAddOrUpdateAccountDTO> taxNoDtos = taxNoDtoMap.get(accountDto.getTaxNo());
            if (null == taxNoDtos) {
                taxNoDtos = new ArrayList<>(accountList.size());
                taxNoDtos.add(accountDto);
                taxNoDtoMap.put(accountDto.getTaxNo(), taxNoDtos);
            } else {
                taxNoDtos.add(accountDto);
            }
        }

        // check配置 如果有配置将配置信息补充到入参 确保全量更新
        DynamicObject[] accounts = BusinessDataServiceHelper.load("bdm_einvoice_account",
                PropertieUtil.getAllPropertiesSplitByComma("bdm_einvoice_account", true),
                new QFilter("taxno", "in", taxNoSet).toArray());
        // Records for all tax numbers load in one query; as elsewhere, the last record wins when a
        // tax number repeats.
        Map<String, DynamicObject> dbTaxNoAccountMap = Arrays.stream(accounts)
                .collect(Collectors.toMap(o -> o.getString("taxno"), o -> o, (v1, v2) -> v2));

        //check
        for (String s : taxNoSet) {
            // Each tax number needs a record with a non-blank clientid; the first one lacking it
            // ends the check, and its tax number is named in the message.
            if (dbTaxNoAccountMap.containsKey(s) && !StringUtils.isBlank(dbTaxNoAccountMap.get(s).getString("clientid"))) {
                continue;
            }
            result.put("errcode", ErrorType.FAIL.getCode());
            result.put("description", String.format(ResManager
                    .loadKDString("同步失败，请先到“发票云->基础资料->数电配置”菜单，点击“升级数电票”按钮生成对应税号%s的数电配置。", "AllEleAccountSyncServiceImpl_7", "imc-bdm-common", new Object[0])
                    , s));
            return result;
        }

        HashMap<String, DynamicObject> clientIdAccountMap = new HashMap<>();
        Map<String, List<AllEleAddOrUpdateAccountDTO>> clientIdInputDtoMap = new HashMap<>();
        for (Map.Entry<String, List<AllEleAddOrUpdateAccountDTO>> entry : taxNoDtoMap.entrySet()) {
            String key = entry.getKey();
            List<AllEleAddOrUpdateAccountDTO> inputAccountList = entry.getValue();

            // dbAccount is non-null here because the loop above returned for any tax number
            // without a record.
            DynamicObject dbAccount = dbTaxNoAccountMap.get(key);
            DynamicObjectCollection accountItems = dbAccount.getDynamicObjectCollection("entryentity");
            for (DynamicObject accountItem : accountItems) {
                String account = accountItem.getString("account");
                for (AllEleAddOrUpdateAccountDTO accountDTO : inputAccountList) {
                    String inputAccount = accountDTO.getAccount();
                    // An input of type "4" for an account already on the record takes that row's
                    // defaultbusiness, which may be blank or null.
                    if (Objects.equals(account, inputAccount) && "4".equals(accountDTO.getDefaultAccountType()))
                    {
                        accountDTO.setDefaultAccountType(accountItem.getString("defaultbusiness"));
                    }
                }
            }
            // Any "4" still left, including one copied from a row whose defaultbusiness is "4",
            // becomes "3", so no DTO leaves this method with type "4".
            for (AllEleAddOrUpdateAccountDTO dto : inputAccountList) {
                if("4".equals(dto.getDefaultAccountType())){
                    dto.setDefaultAccountType("3");
                }
            }
            // Tax numbers that share a clientid are merged into one list, so one remote batch can
            // span several tax numbers; the record kept for a clientid is the last one put.
            clientIdAccountMap.put(dbAccount.getString("clientid"), dbAccount);
            List<AllEleAddOrUpdateAccountDTO> clientIdDtos = clientIdInputDtoMap.get(dbAccount.getString("clientid"));
            if(null == clientIdDtos) {
                clientIdDtos = new ArrayList<>(inputAccountList);
                clientIdInputDtoMap.put(dbAccount.getString("clientid"), clientIdDtos);
            } else {
                clientIdDtos.addAll(inputAccountList);
            }
        }

        // groupMap is keyed by that record, so two clientids never share a key even when their DTO
        // lists differ in size.
        for (Map.Entry<String, DynamicObject> entry : clientIdAccountMap.entrySet()) {
            DynamicObject dbAccount = entry.getValue();
            String clientId = entry.getKey();
            groupMap.put(dbAccount, clientIdInputDtoMap.get(clientId));
        }
        return null;
    }

    /**
     * Collects every fault of one entry into errorMsgBuilder before deciding, so the description
     * lists all faults of that entry, each numbered from 1 and ended by ";".
     */
    private JSONObject checkEmptyAndEnum(JSONObject result, StringBuilder errorMsgBuilder, int i, AllEleAddOrUpdateAccountDTO accountDto) {
        if (StringUtils.isBlank(accountDto.getAccount())) {
            result.put("errcode", ErrorType.FAIL.getCode());
            errorMsgBuilder.append(String.format(ResManager.loadKDString(
                            "第%s条账号信息中电子税局账号不能为空", "AllEleAccountSyncServiceImpl_8", "imc-bdm-common", new Object[0]),
                    i + 1))
                    .append(";");
        }
        if (null == accountDto.getIndex()) {
            result.put("errcode", ErrorType.FAIL.getCode());
            errorMsgBuilder.append(String.format(ResManager.loadKDString(
                            "第%s条账号信息中序号不能为空", "AllEleAccountSyncServiceImpl_20", "imc-bdm-common", new Object[0]),
                    i + 1))
                    .append(";");
        }
        if (StringUtils.isBlank(accountDto.getPassword())) {
            result.put("errcode", ErrorType.FAIL.getCode());
            errorMsgBuilder.append(String.format(ResManager.loadKDString(
                            "第%s条账号信息中电子税局密码不能为空", "AllEleAccountSyncServiceImpl_9", "imc-bdm-common", new Object[0]),
                    i + 1))
                    .append(";");
        }
        if (StringUtils.isBlank(accountDto.getLoginType())) {
            result.put("errcode", ErrorType.FAIL.getCode());
            errorMsgBuilder.append(String.format(ResManager.loadKDString(
                            "第%s条账号信息中登录类型不能为空", "AllEleAccountSyncServiceImpl_10", "imc-bdm-common", new Object[0]),
                    i + 1))
                    .append(";");
        }
        // A blank loginType also fails this set check, so it yields two messages.
        if (!loginTypeSet.contains(accountDto.getLoginType())) {
            result.put("errcode", ErrorType.FAIL.getCode());
            errorMsgBuilder.append(String.format(ResManager.loadKDString(
                            "第%s条账号信息中登录类型有误", "AllEleAccountSyncServiceImpl_11", "imc-bdm-common", new Object[0]),
                    i + 1))
                    .append(";");
        }
        // A blank etaxRoleType yields three messages: this one, the login-role blank check and the
        // set check further down.
        if (StringUtils.isBlank(accountDto.getEtaxRoleType())) {
            result.put("errcode", ErrorType.FAIL.getCode());
            errorMsgBuilder.append(String.format(ResManager.loadKDString(
                            "第%s条账号信息中电子税局角色类型不能为空", "AllEleAccountSyncServiceImpl_12", "imc-bdm-common", new Object[0]),
                    i + 1))
                    .append(";");
        }
        if (StringUtils.isNotBlank(accountDto.getSourceSystem()) && !systemSourceSet
                .contains(accountDto.getSourceSystem())) {

            result.put("errcode", ErrorType.FAIL.getCode());
            errorMsgBuilder.append(String.format(ResManager.loadKDString(
                            "第%s条账号信息中来源系统有误", "AllEleAccountSyncServiceImpl_13", "imc-bdm-common", new Object[0]),
                    i + 1))
                    .append(";");
        }
        if (StringUtils.isBlank(accountDto.getCityName())) {
            result.put("errcode", ErrorType.FAIL.getCode());
            errorMsgBuilder.append(String.format(ResManager.loadKDString(
                            "第%s条账号信息中税局城市不能为空", "AllEleAccountSyncServiceImpl_14", "imc-bdm-common", new Object[0]),
                    i + 1))
                    .append(";");
        }
        // The allowed city list is read from config for every entry; when it is empty, any city
        // passes this check, and only the blank check above applies.
        Set<String> provinceSet = ImcConfigUtil.getConfigStringArray("AllEleAccountSync", "provinceName");
        if (provinceSet.size() > 0 && !provinceSet.contains(accountDto.getCityName())) {
            result.put("errcode", ErrorType.FAIL.getCode());
            errorMsgBuilder.append(String.format(ResManager.loadKDString(
                            "第%s条账号信息中税局城市有误", "AllEleAccountSyncServiceImpl_15", "imc-bdm-common", new Object[0]),
                    i + 1))
                    .append(";");
        }
        // An absent defaultAccountType passes; a present one must be "1" to "4".
        if (StringUtils.isNotBlank(accountDto.getDefaultAccountType()) && !accountTypeSet
                .contains(accountDto.getDefaultAccountType())) {

            result.put("errcode", ErrorType.FAIL.getCode());
            errorMsgBuilder.append(String.format(ResManager.loadKDString(
                            "第%s条账号信息中默认账号类型有误", "AllEleAccountSyncServiceImpl_16", "imc-bdm-common", new Object[0]),
                    i + 1))
                    .append(";");
        }

        if (StringUtils.isBlank(accountDto.getEtaxRoleType())) {
            result.put("errcode", ErrorType.FAIL.getCode());
            errorMsgBuilder.append(String.format(ResManager.loadKDString(
                            "第%s条账号信息中电子税局登录角色不能为空", "AllEleAccountSyncServiceImpl_17", "imc-bdm-common", new Object[0]),
                    i + 1))
                    .append(";");
        }

        if (!loginRoleSet.contains(accountDto.getEtaxRoleType())) {
            result.put("errcode", ErrorType.FAIL.getCode());
            errorMsgBuilder.append(String.format(ResManager.loadKDString(
                            "第%s条账号信息中电子税局登录角色有误", "AllEleAccountSyncServiceImpl_18", "imc-bdm-common", new Object[0]),
                    i + 1))
                    .append(";");
        }

        if (StringUtils.isBlank(accountDto.getTaxNo())) {
            result.put("errcode", ErrorType.FAIL.getCode());
            errorMsgBuilder.append(String.format(ResManager.loadKDString(
                            "第%s条账号信息中税号不能为空", "AllEleAccountSyncServiceImpl_19", "imc-bdm-common", new Object[0]),
                    i + 1))
                    .append(";");
        }

        // Works for both callers: syncSingleAccount presets SUCCESS and syncAccount leaves errcode
        // absent, so only an errcode written by a failed check above makes this true.
        if (!ErrorType.SUCCESS.getCode().equals(result.get("errcode")) && StringUtils.isNotBlank(result.get("errcode"))) {
            result.put("description", errorMsgBuilder.toString());
            return result;
        }
        return null;
    }

}
