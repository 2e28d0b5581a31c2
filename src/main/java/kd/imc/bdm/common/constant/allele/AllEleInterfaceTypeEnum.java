/*
 * Maps each invoice interface operation to four strings: a request path, a short operation name
 * kept as desc, a push endpoint kept as version, and a combined path. Three static lookups take a
 * request path and return one of those strings, and a fourth goes the other way, from combined
 * path back to the constant. Every lookup scans values() in declaration order and returns the
 * first match, so declaration order decides ties. Misses fall back to an empty string, to the v2
 * push endpoint, or to null, depending on the method.
 */
package kd.imc.bdm.common.constant.allele;

/**
 * 全电发票交互接口列表枚举
 */
public enum AllEleInterfaceTypeEnum {

    /**
     * Each constant takes, in order, the request path, the operation name, the push endpoint and
     * the combined path; an empty string marks a slot the operation does not use.
     */
    RED_CONFIRM_BILL_QUERY("/fpdk/etax/red/confirmBill/query", "confirmBillQuerry", "/bill-websocket/v2/invoicewebsocket/push", "/etax-bill/bill/invoice/red/confirmation/list/query"),
    RED_CONFIRM_BILL_DETAIL_QUERY("/fpdk/etax/red/confirmBill/detail/query", "detailQuery", "/bill-websocket/v2/invoicewebsocket/push", "/etax-bill/bill/invoice/red/confirmation/detail/query"),
    RED_CONFIRM_BILL_APPLY("/fpdk/etax/bill/invoice/red/apply", "redApply", "/bill-websocket/v2/invoicewebsocket/push", "/etax-bill/bill/invoice/red/confirmation/enter/apply"),
    /**
     * With empty request path, name and version, this constant is reachable by combined path only.
     * A request-path lookup of the empty string lands here first and gets its empty version, not
     * the v2 default.
     */
    RED_CONFIRM_RESULT_QUERY("", "", "", "/etax-bill/bill/invoice/red/confirmation/enter/query"),
    /**
     * REVOKE and UPDATE share one combined path, so matchCombinePatchEnum on that path always
     * returns REVOKE, the one declared first.
     */
    RED_CONFIRM_BILL_REVOKE("/fpdk/etax/bill/invoice/redConfirmBill/revoke", "redConfirmBillRevoke", "/bill-websocket/v2/invoicewebsocket/push", "/etax-bill/bill/invoice/red/confirmation/confirm"),
    RED_CONFIRM_BILL_UPDATE("/fpdk/etax/bill/invoice/redConfirmBill/update", "redConfirmBillUpdate", "/bill-websocket/v2/invoicewebsocket/push", "/etax-bill/bill/invoice/red/confirmation/confirm"),
    QUERY_CREDIT_QUOTA("/fpdk/etax/openInvoice/creditLine/query", "creditLineQuery", "/bill-websocket/v2/invoicewebsocket/push", "/etax-bill/bill/invoice/creditLine/query"),
    DOWN_FILE("/fpdk/etax/open/invoice/download", "invoiceDownload", "/bill-websocket/v2/invoicewebsocket/push", ""),
    // ========== 平台接口版本号4 ========
    OPEN_INVOICE("/fpdk/etax/bill/invoice/create", "invoiceCreate", "/bill-websocket/v4/invoicewebsocket/push", "/etax-bill/bill/invoice/create/apply"),
    GET_LOGIN_STATUS("/fpdk/etax/login/status", "loginStatus", "/bill-websocket/v2/invoicewebsocket/push", ""),
    // 登录类型判断
    LOGIN_CHECK("/fpdk/etax/login/type", "loginType", "/bill-websocket/v2/invoicewebsocket/push", "/fpdk/etax/login/type"),
    PAGE_QUERY_INVOICE_BODY("/fpdk/etax/query/openInvoices", "queryOpenInvoices", "/bill-websocket/v2/invoicewebsocket/push", ""),
    PAGE_QUERY_FULL_INVOICE_BODY("/fpdk/queryFullInvoices", "queryFullInvoices", "/bill-websocket/v2/invoicewebsocket/push", ""),
    QUERY_INVOICE_BY_ORDERNO("/fpdk/etax/openInvoice/status/query", "statusQuery", "/bill-websocket/v2/invoicewebsocket/push", "/fpdk/etax/openInvoice/status/query"),
    UPDATE_INVOICE_STATUS("/fpdk/etax/openInvoice/status/update", "statusUpdate", "/bill-websocket/v2/invoicewebsocket/push", ""),
    ELE_PAPER_INVOICE_CANCEL("/fpdk/etax/paper/invoice/cancel", "invoiceCancel", "/bill-websocket/v2/invoicewebsocket/push", ""),
    ELE_PAPER_MOTORVEHICLE_INFO_QUERY("/fpdk/etax/motorVehicle/query", "motorVehicleQuery", "/bill-websocket/v2/invoicewebsocket/push", "/etax-bill/bill/invoice/motorVehicle/info/query"),
    QUERY_INVOICE_RED_PRE("/fpdk/etax/bill/invoice/red/pre/query", "queryInvoiceRedPre", "/bill-websocket/v2/invoicewebsocket/push", ""),
    // 发票用途状态异步申请与查询
    ASYNC_QUERY_INVOICE_PURPOSE_STATUS_REQ("/etax-bill/bill/invoices/purpose/status/apply", "asyncQueryInvoicePurposeStatusReq", "/etax-bill/bill/invoices/purpose/status/apply", "/etax-bill/bill/invoices/purpose/status/apply"),
    /**
     * For these asynchronous apply/query pairs the version slot repeats the request path instead
     * of naming a websocket push endpoint, so getVersionByRequestPath returns that same path.
     */
    ASYNC_QUERY_INVOICE_PURPOSE_STATUS_RSP("/etax-bill/bill/invoices/purpose/status/query", "asyncQueryInvoicePurposeStatusRsp", "/etax-bill/bill/invoices/purpose/status/query", "/etax-bill/bill/invoices/purpose/status/query"),
    //异步发票数据下载
    ASYNC_QUERY_INVOICE_DATA_STATUS_REQ("/etax-bill/invoice/full/apply", "asyncQueryInvoiceDataReq", "/etax-bill/invoice/full/apply", "/etax-bill/invoice/full/apply"),
    ASYNC_QUERY_INVOICE_DATA_STATUS_RSP("/etax-bill/invoice/full/query", "asyncQueryInvoiceDataRsp", "/etax-bill/invoice/full/query", "/etax-bill/invoice/full/query"),
    PAGER_PRINT_QUERY("/fpdk/pager/invoice/print/query", "paperPrintInfoQuery", "/bill-websocket/v2/invoicewebsocket/push", ""),
    /**
     * This request path has no leading slash, and lookups compare with equals, so callers must
     * pass it exactly as written.
     */
    ASYNC_ISSUE_INVOICE_QUERY("async/issue/invoice/query", "invoiceQuery", "/bill-websocket/v4/invoicewebsocket/invoice/query", "/etax-bill/bill/invoice/create/query"),
    ISSUE_INVOICE_QUERY("/fpdk/etax/openInvoice/reset/status/query", "issueInvoiceQuery", "/bill-websocket/v2/invoicewebsocket/push", "/fpdk/etax/openInvoice/reset/status/query"),
    ADD_OR_UPDATE_ACCOUNT("/etax-bill/fpdk/multi/update/account/info/apply", "addOrUpdateAccount", "/etax-bill/fpdk/multi/update/account/info/apply", ""),
    ADD_OR_UPDATE_SINGLE_ACCOUNT("/etax-bill/fpdk/account/sync/save", "addOrUpdateSingleAccount", "/etax-bill/fpdk/account/sync/save", ""),
    ASYNC_ACCOUNT_QUERY("/etax-bill/fpdk/multi/update/account/info/query", "queryAccount", "/etax-bill/fpdk/multi/update/account/info/query", ""),
    QUERY_INVOICE_RED_INFO("/fpdk/etax/red/info/query", "queryInvoiceRedInfo", "/bill-websocket/v2/invoicewebsocket/push", ""),
    QUERY_CROSSCITY_TAXVERIFYNO_INFO("/fpdk/etax/crossCityTaxVerifyNo/query", "queryCrossCityTaxVerifyNo", "/bill-websocket/v2/invoicewebsocket/push", ""),
    ;
    /**
     * 接口请求路径
     */
    private String requestPath;

    /**
     * 请求描述
     */
    private String desc;

    /**
     * 接口版本
     */
    private String version;

    /**
     * 乐企接口路径
     */
    private String combinePath;

    public String getRequestPath() {
        return requestPath;
    }

    public String getDesc() {
        return desc;
    }

    public String getVersion(){
        return version;
    }

    public String getCombinePath() {
        return combinePath;
    }

    AllEleInterfaceTypeEnum(String requestPath, String desc, String version, String combinePath) {
        this.requestPath = requestPath;
        this.desc = desc;
        this.version = version;
        this.combinePath = combinePath;
    }

    /**
     * Compares the argument with each request path in declaration order and returns the first
     * hit's name. A null argument never matches, because equals(null) is false, so it falls
     * through to the empty string.
     */
    public static String getDescByRequestPath(String requestPath) {
        for (AllEleInterfaceTypeEnum value : AllEleInterfaceTypeEnum.values()) {
            if (value.getRequestPath().equals(requestPath)) {
                return value.desc;
            }
        }
        return "";
    }

    /**
     * Runs the same scan as getDescByRequestPath, but an unknown or null path yields the v2 push
     * endpoint rather than an empty string, so unlisted paths default to the version-2 channel.
     */
    public static String getVersionByRequestPath(String requestPath) {
        for (AllEleInterfaceTypeEnum value : AllEleInterfaceTypeEnum.values()) {
            if (value.getRequestPath().equals(requestPath)) {
                return value.version;
            }
        }
        return "/bill-websocket/v2/invoicewebsocket/push";
    }

    /**
     * Returns an empty string both when no request path matches and when a known constant, such as
     * DOWN_FILE, has a blank combined path, so callers cannot tell those two cases apart.
     */
    public static String getLeqiCombinePatchByRequestPath(String requestPath) {
        for (AllEleInterfaceTypeEnum value : AllEleInterfaceTypeEnum.values()) {
            if (value.getRequestPath().equals(requestPath)) {
                return value.combinePath;
            }
        }
        return "";
    }

    /**
     * Reverse lookup by combined path that returns the first match or null. Many constants have a
     * blank combined path, so passing an empty string returns RED_CONFIRM_RESULT_QUERY, the first
     * of them.
     */
    public static AllEleInterfaceTypeEnum matchCombinePatchEnum(String combinePath) {
        for (AllEleInterfaceTypeEnum value : AllEleInterfaceTypeEnum.values()) {
            if (value.getCombinePath().equals(combinePath)) {
                return value;
            }
        }
        return null;
    }
}
