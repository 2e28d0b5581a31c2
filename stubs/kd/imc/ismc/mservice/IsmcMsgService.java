// Stand-in for the invoice service app (ismc) message interface: does its file work on the store.
package kd.imc.ismc.mservice;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * SimSyncInvoiceStatus: the ofd files generated for the invoices (sim_vatinvoice_file, filetype "ofd",
 * localfilestatus "1") are answered in ofdStatusSuccessList. SimReCreateVolumePdf: generates the ofd file
 * record of each invoice. SimDownloadPdf: the pdf file (sim_vatinvoice pdffileurl on the file service) of the
 * invoice with the given orderno, Base64, or "3" for a paper invoice. Replies are MsgResponse JSON, errorCode "0000" on success.
 */
public class IsmcMsgService {

    /** Paper invoice types: they have no PDF file. */
    private static final List<String> PAPER_TYPES = Arrays.asList("004", "005", "007", "025");

    public String doRequest(String requestId, String msgType, JSONArray data) {
        JSONObject response = new JSONObject();
        if ("SimSyncInvoiceStatus".equals(msgType)) {
            JSONArray successList = new JSONArray();
            for (Object invoice : data) {
                DynamicObjectCollection files = QueryServiceHelper.query("sim_vatinvoice_file", "fileurl,snapshoturl",
                        new QFilter("invoiceno", "=", invoiceNo(invoice)).and("filetype", "=", "ofd")
                                .and("localfilestatus", "=", "1").toArray());
                for (DynamicObject file : files) {
                    JSONObject item = new JSONObject();
                    item.put("fileurl", file.getString("fileurl"));
                    item.put("snapshoturl", file.getString("snapshoturl"));
                    successList.add(item);
                }
            }
            JSONObject respData = new JSONObject();
            respData.put("ofdStatusSuccessList", successList);
            response.put("respData", respData.toJSONString());
        } else if ("SimReCreateVolumePdf".equals(msgType)) {
            for (Object invoice : data) {
                DynamicObject file = BusinessDataServiceHelper.newDynamicObject("sim_vatinvoice_file");
                file.set("invoiceno", invoiceNo(invoice));
                file.set("filetype", "ofd");
                file.set("localfilestatus", "1");
                file.set("fileurl", "ismc/ofd/" + invoiceNo(invoice) + ".ofd");
                file.set("snapshoturl", "ismc/snapshot/" + invoiceNo(invoice) + ".png");
                SaveServiceHelper.save(new DynamicObject[]{file});
            }
        } else if ("SimDownloadPdf".equals(msgType)) {
            DynamicObject invoice = QueryServiceHelper.queryOne("sim_vatinvoice", "invoicetype,pdffileurl",
                    new QFilter("orderno", "=", ((Map<?, ?>) data.get(0)).get("orderno")).toArray());
            if (invoice == null || (!PAPER_TYPES.contains(invoice.getString("invoicetype"))
                    && StringUtils.isBlank(invoice.getString("pdffileurl")))) {
                response.put("errorCode", "1002");
                response.put("errorMsg", "no pdf file");
                return response.toJSONString();
            }
            response.put("respData", PAPER_TYPES.contains(invoice.getString("invoicetype")) ? "3"
                    : Base64.getEncoder().encodeToString(read(invoice.getString("pdffileurl"))));
        } else {
            response.put("errorCode", "1001");
            response.put("errorMsg", "unknown msgType " + msgType);
            return response.toJSONString();
        }
        response.put("errorCode", "0000");
        return response.toJSONString();
    }

    private static byte[] read(String path) {
        try (InputStream in = FileServiceFactory.getAttachmentFileService().getInputStream(path)) {
            return IOUtils.toByteArray(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String invoiceNo(Object invoice) {
        return invoice instanceof DynamicObject ? ((DynamicObject) invoice).getString("invoiceno")
                : String.valueOf(((Map<?, ?>) invoice).get("invoiceno"));
    }
}
