/*
 * Finds the download addresses of an invoice's files from its serial number. The invoice is looked
 * up in sim_vatinvoice or in the entity of a given invoice object. Stored URLs are returned as
 * they are when fileurl is filled. Otherwise, for Leqi records that have a PDF path, the paths are
 * joined to the attachment server address. Any other record, or a serial number with no match,
 * raises MsgException.
 */
package kd.imc.bdm.common.helper;

import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.imc.bdm.common.message.constant.ErrorType;
import kd.imc.bdm.common.message.exception.MsgException;
import kd.imc.bdm.common.model.InvoiceFileUrlInfo;
import kd.imc.bdm.common.util.InvoiceUtils;

/**
 * 发票文件下载地址Helper
 *
 *
 */
public class InvoiceFileUrlInfoHelper {

    private static final Log LOGGER = LogFactory.getLog(InvoiceFileUrlInfoHelper.class);

    public static InvoiceFileUrlInfo getFileUrlInfo(String orderNo) {
        return getInvoiceFileUrlInfo(orderNo, "sim_vatinvoice");
    }

    /**
     * 按发票对象所属实体查询文件地址
     *
     * @param invoice 发票对象
     * @return 发票文件下载地址对象
     */
    public static InvoiceFileUrlInfo getFileUrlInfoByInvoice(DynamicObject invoice) {
        // The entity name comes from the object itself, so any entity carrying these fields can be
        // queried.
        String orderNo = invoice.getString("orderno");
        String entityKey = invoice.getDataEntityType().getName();
        return getInvoiceFileUrlInfo(orderNo, entityKey);
    }

    private static InvoiceFileUrlInfo getInvoiceFileUrlInfo(String orderNo, String entityKey) {
        // Only the five URL and source fields are loaded, filtered by exact serial number.
        DynamicObject[] dos = BusinessDataServiceHelper.load(entityKey,
                String.join(",", "fileurl", "snapshoturl", "xmlfileurl", "pdffileurl", "issuesource"),
                new QFilter("orderno", "=", orderNo).toArray());
        // With several matches only the first record is used below.
        if (dos.length == 0) {
            throw new MsgException(String.format(ResManager.loadKDString("没有找到流水号为“%s”的发票。", "InvoiceFileUrlInfoHelper_0", "imc-bdm-common"), orderNo));
        }
        // S3存储的情况
        if (StringUtils.isNotBlank(dos[0].getString("fileurl"))) {
            InvoiceFileUrlInfo invoiceFileUrlInfo = new InvoiceFileUrlInfo();
            invoiceFileUrlInfo.setFileUrl(dos[0].getString("fileurl"));
            invoiceFileUrlInfo.setSnapshotUrl(dos[0].getString("snapshoturl"));
            invoiceFileUrlInfo.setPdfUrl(dos[0].getString("pdffileurl"));
            invoiceFileUrlInfo.setXmlUrl(dos[0].getString("xmlfileurl"));
            LOGGER.info(String.format("S3文件地址：%s", JSONObject.toJSONString(invoiceFileUrlInfo)));
            return invoiceFileUrlInfo;
        } else if (isLeQiFileExist(dos[0])) {
            // 乐企直链的url
            InvoiceFileUrlInfo invoiceFileUrlInfo = new InvoiceFileUrlInfo();
            String attachmentServerUrl = System.getProperty("attachmentServer.url");
            invoiceFileUrlInfo.setFileUrl(attachmentServerUrl + dos[0].getString("pdffileurl"));
            String snapshoturl = dos[0].getString("snapshoturl");
            // A blank snapshot path leaves the snapshot URL unset rather than set to the bare
            // server address.
            if (StringUtils.isNotBlank(snapshoturl)) {
                invoiceFileUrlInfo.setSnapshotUrl(attachmentServerUrl + snapshoturl);
            }
            // pdf和文件查看一样
            invoiceFileUrlInfo.setPdfUrl(invoiceFileUrlInfo.getFileUrl());
            // The XML path is copied as stored, without the server prefix.
            invoiceFileUrlInfo.setXmlUrl(dos[0].getString("xmlfileurl"));
            LOGGER.info(String.format("S3文件地址：%s", JSONObject.toJSONString(invoiceFileUrlInfo)));
            return invoiceFileUrlInfo;
        } else {
            // Reached when fileurl is blank and the record is either not from Leqi or has no PDF
            // path.
            throw new MsgException(ErrorType.INVOICE_FILE_NOT_FOUND);
        }
    }

    /**
     * Both conditions must hold: the record comes from Leqi and has a non-blank pdffileurl. The
     * parameter is a single record.
     */
    public static boolean isLeQiFileExist(DynamicObject invoice) {
        return InvoiceUtils.isFromLeqi(invoice) && StringUtils.isNotBlank(invoice.getString("pdffileurl"));
    }


}
