/*
 * Gathers invoice files from remote URLs, the attachment file service or the SimDownloadPdf
 * request, zips them under the tmp directory and uploads the zip to a download-center record; it
 * also checks and counts download and export sizes. saveDownLoadCenter stores the record with
 * handlestate "1". uploadFileByUrls then works on a pool thread: createZipFile calls zipOfdFiles,
 * which for each file map calls downloadOneFile. downloadOneFile gets a stream from
 * getDownloadPdfInputStream and a name from warpDownloadFileName, then writes the entry with
 * putNextEntry. uploadFile stores the zip and sets handlestate "3" or "2". checkLimitDownload and
 * addDownloadItem share a per-user, per-day, per-type counter in bdm_download_item.
 */
package kd.imc.bdm.common.helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.exception.KDBizException;
import kd.bos.fileservice.FileService;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.form.ConfirmCallBackListener;
import kd.bos.form.ConfirmTypes;
import kd.bos.form.IFormView;
import kd.bos.form.MessageBoxOptions;
import kd.bos.form.MessageBoxResult;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.threads.ThreadPools;
import kd.imc.bdm.common.constant.FileType;
import kd.imc.bdm.common.constant.InvoiceType;
import kd.imc.bdm.common.message.constant.ErrorType;
import kd.imc.bdm.common.message.model.MsgResponse;
import kd.imc.bdm.common.service.AwsFpyService;
import kd.imc.bdm.common.util.DateUtils;
import kd.imc.bdm.common.util.FileUploadUtils;
import kd.imc.bdm.common.util.HttpUtil;
import kd.imc.bdm.common.util.ImcConfigUtil;
import kd.imc.bdm.common.util.InvoiceUtils;
import kd.imc.bdm.common.util.PropertieUtil;
import kd.imc.bdm.common.util.RandomString;
import kd.imc.bdm.common.util.RequestUtils;
import kd.imc.bdm.common.util.UUID;
import kd.imc.bdm.common.util.ZipUtils;
import kd.imc.bdm.common.util.retry.RetryTemplate;
import kd.sdk.annotation.SdkDeprecated;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.tuple.Pair;

/**
 *
 * 下载工具类 Excel大文件批量下载/发票文件（ofd/pdf）文件批量下载
 *
 */
public class DownLoadCenterHelper {
    private static final Log LOG = LogFactory.getLog(DownLoadCenterHelper.class);
    /**
     * Daily caps used by checkLimitDownload: this one applies when fileType is exactly "excel",
     * and DOWNLOAD_FILE_LIMIT applies to every other type.
     */
    private static final BigDecimal DOWNLOAD_EXCEL_LIMIT = BigDecimal.valueOf(999999999);
    private static final BigDecimal DOWNLOAD_FILE_LIMIT = BigDecimal.valueOf(999999999);
    public static final String DOWNLOAD_TYPE_XLSX = ".xlsx";
    public static final String DOWNLOAD_TYPE_ZIP = ".zip";
    /**
     * Keys of each file-info map that travels from uploadFileByUrls down to downloadOneFile; the
     * maps also carry invoicetype, orgid, buyername, invoiceamount, issuetime and callbacktype,
     * read by name below.
     */
    public static final String KEY_FILE_URL = "fileUrl";
    public static final String KEY_ISSUE_SOURCE = "issueSource";
    public static final String KEY_FILE_TYPE = "fileType";
    public static final String KEY_FILE_ORDER_NO = "fileOrderNo";
    public static final String KEY_FILE_INVOICE_NO = "fileInvoiceNo";

    /**
     * 根据文件地址下载后压缩并上传
     */
    public static void uploadFileByUrls(DynamicObject obj, List<Map<String, String>> ofdUrls) {
        // The work is handed to a pool thread and the method returns at once, so the caller learns
        // the outcome only through the saved handlestate and fileurl of obj.
        ThreadPools.executeOnce("downloadFileThread", () -> {
            File zipFile = null;
            try {
                zipFile = createZipFile(obj.getString("filename"), ofdUrls);
                if (zipFile == null) {
                    obj.set("handlestate", "3");
                } else {
                    // uploadFile closes this stream in its finally block, so the temp zip is no
                    // longer open when the finally below deletes it.
                    InputStream in = new FileInputStream(zipFile);
                    DownLoadCenterHelper.uploadFile(obj, obj.getString("filename"), in);
                }
                // This save persists handlestate "3" when no zip was built; after a successful
                // upload it repeats the save that uploadFile already made.
                SaveServiceHelper.update(obj);
            } catch (Exception e) {
                LOG.error("文件生成失败！", e);
            } finally {
                // The temp zip is removed whether the upload worked or not; a failed delete is
                // only logged and the file stays in the tmp directory.
                if (zipFile != null && zipFile.exists() && !zipFile.delete()) {
                    LOG.error(String.format("临时压缩包%s文件删除失败！", zipFile.getAbsolutePath()));
                }
            }
        });
    }

    /**
     * 上传至文件选服务器待下载
     *
     * @param obj
     * @param fileName
     * @param in
     */
    @SdkDeprecated
    public static void uploadFile(DynamicObject obj, String fileName, InputStream in) {
        try {
            // "3" is set before uploading, so any exception leaves the record marked failed; only
            // a non-null upload result moves it to "2" and stores the returned address in fileurl.
            obj.set("handlestate", "3");
            // The target path is the downloadcenter invoice directory joined with fileName, and
            // the same fileName is passed as the display name.
            String result = FileUploadUtils.upload(FileUploadUtils.getInvoiceDir("downloadcenter") + fileName, fileName,
                in);
            if (null != result) {
                obj.set("handlestate", "2");
                obj.set("fileurl", result);
            }
            SaveServiceHelper.update(obj);
        } catch (Exception e) {
            LOG.error(e.getMessage(), e);
        } finally {
            closeInputStream(in);
        }
    }

    /**
     * 生成zip文件
     *
     * @param fileName
     * @param ofdUrls 文件信息列表，含fileUrl、fileType、fileOrderNo、fileInvoiceNo等
     *
     * @return
     */
    public static File createZipFile(String fileName, List<Map<String, String>> ofdUrls) {
        // Zips are staged in a tmp directory at the file-system root, which is created on first
        // use if it is missing or is not a directory.
        String zipDirStr = File.separator + "tmp";
        File zipDir = new File(zipDirStr);
        if (!zipDir.exists() || !zipDir.isDirectory()) {
            zipDir.mkdirs();
        }
        // FilenameUtils.getName keeps only the last path segment, e.g. "a/b/x.zip" becomes
        // "x.zip", so the zip is always written directly inside the tmp directory.
        File zipFile = new File(zipDirStr + File.separator, FilenameUtils.getName(fileName));
        try {
            // A false result or an exception both yield null, which uploadFileByUrls records as
            // handlestate "3"; the partly written zip is removed then.
            if (!zipOfdFiles(ofdUrls, zipFile)) {
                FileUtils.deleteQuietly(zipFile);
                return null;
            }
        } catch (Exception e) {
            LOG.error("文件生成失败！" + e.getMessage(), e);
            FileUtils.deleteQuietly(zipFile);
            return null;
        }

        return zipFile;
    }

    /**
     * Builds a file name from the fields listed in names, in their order, taken from the
     * sim_vatinvoice row whose orderno matches; a blank names gives just orderNo plus the
     * extension.
     */
    public static String getPdfRenameRule(String orderNo, String names, String separator, String fileType) {
        if (StringUtils.isBlank(names)) {
            return orderNo + '.' + fileType;
        }
        // Only these columns are queried, so each key named in the rule must be one of the invoice
        // field map keys or "id" to yield a value.
        List<String> selectFieldSet = new ArrayList<>(FieldSelectHelper.getInvoiceFieldMap().keySet());
        selectFieldSet.add("id");
        DynamicObject invoice = QueryServiceHelper.queryOne("sim_vatinvoice",
            String.join(",", selectFieldSet), new QFilter("orderno", "=", orderNo).toArray());
        LOG.info("发票下载命名字段：" + names + "   分隔符：" + separator);
        // A limit of 0 drops trailing empty strings, so "a,b," is treated as the two keys "a" and
        // "b".
        String[] split = names.split(",", 0);
        List<String> nameList = new ArrayList<>(split.length);
        for (String key : split) {
            Object val = invoice.get(key);
            // The stored invoicetype code is replaced by its description before it goes into the
            // name.
            if (null != val && "invoicetype".equals(key)) {
                val = InvoiceType.getDescription((String.valueOf(val)));
            }
            // Amounts are rounded half-up to two places, e.g. 12.345 becomes "12.35"; dates go
            // through DateUtils.format; null or blank values are skipped, so no empty part or
            // doubled separator appears.
            if (val instanceof BigDecimal) {
                nameList.add(((BigDecimal)val).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            } else if (val instanceof Date) {
                nameList.add(DateUtils.format((Date)val));
            } else if (StringUtils.isNotBlank(val)) {
                nameList.add(String.valueOf(val));
            }
        }

        // Example: names "invoiceno,buyername", separator "-", type "pdf" and a blank buyername
        // give "<invoiceno>.pdf"; with both fields filled the result is
        // "<invoiceno>-<buyername>.pdf".
        return String.join(separator, nameList) + '.' + fileType;
    }

    /**
     * 封装pdf下载文件名规则
     *
     * @param fileMap
     * @return
     */
    public static String warpDownloadFileName(Map<String, String> fileMap) {
        // Naming precedence: electronic vehicle and used-car invoices always use the fixed dzfp
        // pattern, then the org's rename configuration if one exists, else the default by invoice
        // type.
        boolean isUsedCarList = InvoiceUtils.isAllEVehicleOrAllEUsedCar(fileMap.get("invoicetype"));
        String orderNo = fileMap.get(KEY_FILE_ORDER_NO);
        String fileType = fileMap.get(KEY_FILE_TYPE);
        // The org's rename setting is looked up even when it will not be used; orgid must be
        // present and numeric, or Long.parseLong throws.
        DynamicObject fileDynamic = QueryServiceHelper.queryOne("bdm_pdf_download_rename",
            "id,nowinvoicepdfname,invoicepdfseparator",
            new QFilter("org", "=", Long.parseLong(fileMap.get("orgid"))).toArray());
        String fileName;
        //如果是电子机动车和二手车 下载的pdf的命名用机打票的规则，不跟着配置项走
        if (isUsedCarList) {
            String invoiceNo = fileMap.get(KEY_FILE_INVOICE_NO);
            String buyerName = fileMap.get("buyername");
            String invoiceAmount = fileMap.get("invoiceamount");
            String issueTime = fileMap.get("issuetime");
            // Example: invoice number "123", buyer "B", amount "100.00" and type "pdf" give
            // "dzfp_123_B_100.00_" plus the first eight characters of issuetime plus ".pdf";
            // issuetime must therefore be at least eight characters long.
            fileName = String.format("dzfp_%s_%s_%s_%s.%s", invoiceNo, buyerName, invoiceAmount,
                issueTime.substring(0, 8), fileType);
        } else if (fileDynamic != null) {
            //满足配置规则的情况下
            fileName = getPdfRenameRule(orderNo, fileDynamic.getString("nowinvoicepdfname"),
                fileDynamic.getString("invoicepdfseparator"), fileType);
            if (LOG.isInfoEnabled()) {
                LOG.info(String.format("warpDownloadFileName %s %s", orderNo, fileName));
            }
        } else {
            //未配置命名规则时使用默认命名
            String invoiceType = fileMap.get("invoicetype");
            if (InvoiceUtils.isAllEInvoice(invoiceType)) {
                // Unlike the vehicle branch, this default pattern uses issuetime in full.
                fileName = String.format("dzfp_%s_%s_%s_%s.%s", fileMap.get(KEY_FILE_INVOICE_NO), fileMap.get("buyername"),
                    fileMap.get("invoiceamount"), fileMap.get("issuetime"), fileType);
            } else {
                // Any other invoice without a rename configuration is named by order number alone,
                // e.g. order "A1" and type "ofd" give "A1.ofd".
                fileName = String.format("%s.%s", orderNo, fileType);
            }
        }

        return fileName;
    }

    /**
     * 下载单张pdf
     *
     * @param ofdMap 文件信息
     */
    public static InputStream getDownloadPdfInputStream(Map<String, String> ofdMap) {
        // Picks the source of one invoice file by invoice type and URL form; the returned stream
        // belongs to the caller, who must close it.
        String fileUrl = ofdMap.get(KEY_FILE_URL);
        //非全电发票：未配置ismc时按地址下载，否则调用ismc接口获取
        if (!InvoiceUtils.isAllEInvoice(ofdMap.get("invoicetype"))
            && !InvoiceUtils.isAllEVehicleOrAllEUsedCar(ofdMap.get("invoicetype"))) {
            Map<String, String> paramMap = ImcConfigUtil.getValue("bdm_ismc_config");
            // With no bdm_ismc_config values and a non-blank URL, the file is read directly: a
            // value not starting with "http" is treated as a file-service path. A configured
            // service or a blank URL sends the request to the query service by order number.
            if (paramMap.isEmpty() && StringUtils.isNotBlank(fileUrl)) {
                LOG.info("downloadUrl:" + fileUrl);
                if (!fileUrl.startsWith("http")) {
                    return getLocalInputStream(fileUrl);
                } else {
                    return getInputStream(fileUrl);
                }
            } else {
                // Each request gets a new identifier from UUID.next.
                String uuid = UUID.next();
                JSONArray jsonArray = DownLoadCenterHelper.getOrderNoJson(ofdMap.get(KEY_FILE_ORDER_NO));
                return DownLoadCenterHelper.getFileFromIsmc(uuid, jsonArray);
            }
        } else {
            //全电发票：本地地址从文件服务器读取，否则走远程下载
            LOG.info("downloadUrl:" + fileUrl);
            // A non-empty value that does not start with "http" is a file-service path; empty or
            // remote URLs go to setAllEInvoiceLocalUrl at the bottom.
            if (StringUtils.isNotEmpty(fileUrl) && !fileUrl.startsWith("http")) {
                InputStream inputStream = getLocalInputStream(fileUrl);
                LOG.info("start download file:" + ofdMap.get(KEY_FILE_TYPE));
                // Only XML files whose callbacktype is "remote" are inspected for a zip wrapper;
                // every other file type is returned as the raw stream below.
                if (FileType.XML.getFileExtension().equals(ofdMap.get(KEY_FILE_TYPE))
                    && "remote".equals(ofdMap.get("callbacktype"))) {
                    // The whole file is read into memory here; closing it again in the finally
                    // block below does no harm.
                    try (InputStream in = inputStream) {
                        Pair<byte[], byte[]> pair = inputStreamToByteArray(false, in);
                        byte[] bb = pair.getKey();
                        // The first four bytes are compared with the ZIP local file header
                        // signature; a file shorter than four bytes is returned unchanged as plain
                        // XML.
                        if (bb != null && bb.length >= 4 && bb[0] == 0x50 && bb[1] == 0x4B && bb[2] == 0x03
                            && bb[3] == 0x04) {
                            //zip 压缩文件
                            LOG.info("start unzip file");
                            try (ByteArrayInputStream bais = new ByteArrayInputStream(bb)) {
                                try (ZipInputStream zip = new ZipInputStream(bais)) {
                                    // Only the first entry of the archive is returned; an archive
                                    // with no entries falls through and its raw bytes are returned
                                    // at the end of the block.
                                    ZipEntry ze = zip.getNextEntry();
                                    if (ze != null) {
                                        try (ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
                                            byte[] buf = new byte[1024];
                                            int len;
                                            while ((len = zip.read(buf)) != -1) {
                                                bos.write(buf, 0, len);
                                            }
                                            zip.closeEntry();
                                            return new ByteArrayInputStream(bos.toByteArray());
                                        }
                                    }
                                }
                            }
                        }
                        // The data was not zipped, so the buffered bytes are handed back as they
                        // are.
                        return new ByteArrayInputStream(bb);
                    } catch (IOException e) {
                        LOG.error("解压xml的zip文件失败" + e.getMessage(), e);
                        // On any failure the file is fetched again from the file service and
                        // returned without the zip check.
                        return getLocalInputStream(fileUrl);
                    } catch (Exception e) {
                        LOG.error("处理xml文件流时发生未知异常" + e.getMessage(), e);
                        return getLocalInputStream(fileUrl);
                    } finally {
                        try {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        } catch (Exception e) {
                            //ignore
                        }
                    }
                } else {
                    return inputStream;
                }
            } else {
                // Covers an empty URL as well as http addresses.
                return setAllEInvoiceLocalUrl(ofdMap, fileUrl);
            }
        }
    }

    /**
     * 全电下载文件
     *
     * @param ofdMap
     * @param fileUrl
     * @return
     */
    private static InputStream setAllEInvoiceLocalUrl(Map<String, String> ofdMap, String fileUrl) {
        // Serves an all-electronic invoice file from a local copy recorded in sim_vatinvoice_file
        // when one exists; otherwise it downloads the file and stores that copy for later calls.
        String invoiceType = ofdMap.get("invoicetype");
        String fileType = ofdMap.get(KEY_FILE_TYPE);
        String invoiceNo = ofdMap.get(KEY_FILE_INVOICE_NO);
        // Without a type, file type or invoice number no cache record can be found, so the URL is
        // fetched directly.
        if (StringUtils.isBlank(invoiceType) || !InvoiceUtils.isAllEInvoice(invoiceType)
            || StringUtils.isBlank(fileType) || StringUtils.isBlank(invoiceNo)) {
            return getInputStream(fileUrl);
        }
        boolean isZip = false;
        // A zip request is served from the XML record. For example, fileType "ZIP" sets isZip and
        // looks up filetype "xml"; the cached copy holds the unzipped XML.
        if (FileType.ZIP.getFileExtension().equalsIgnoreCase(fileType)) {
            isZip = true;
            fileType = FileType.XML.getFileExtension();
        }
        // The file type is lowercased for the lookup, so "OFD" and "ofd" find the same record.
        QFilter qFilter = new QFilter("invoiceno", "=", invoiceNo)
            .and("filetype", "=", fileType.toLowerCase());
        DynamicObject invoiceFile =
            BusinessDataServiceHelper.loadSingle("sim_vatinvoice_file",
                String.join(",", "localfileurl", "localfilestatus"), qFilter.toArray());
        if (invoiceFile == null) {
            return getInputStream(fileUrl);
        } else {
            FileService fileService = FileServiceFactory.getAttachmentFileService();
            String localFileUrl = invoiceFile.getString("localfileurl");
            if (StringUtils.isNotBlank(localFileUrl)) {
                // For a non-zip request the cached file-service stream is returned directly to the
                // caller.
                if (!isZip) {
                    return fileService.getInputStream(localFileUrl);
                } else {
                    try (InputStream localInputStream = fileService.getInputStream(localFileUrl)) {
                        Pair<byte[], byte[]> pair = inputStreamToByteArray(false, localInputStream);
                        // The cached XML is compressed again into a one-entry zip named
                        // "dzfp_<invoiceNo>_<issuetime>.xml", so the caller still receives a zip.
                        byte[] bytes = ZipUtils.compressFileDataToZIP(pair.getKey(),
                            String.format("dzfp_%s_%s.%s", ofdMap.get(KEY_FILE_INVOICE_NO), ofdMap.get("issuetime"),
                                FileType.XML.getFileExtension()));
                        return new ByteArrayInputStream(bytes);
                    } catch (Exception e) {
                        LOG.error("压缩zip失败" + e.getMessage(), e);
                        // If reading or compressing the cached copy fails, the remote URL is used
                        // instead.
                        return getInputStream(fileUrl);
                    }
                }
            } else {
                // The record exists but has no local copy yet: the remote file is downloaded,
                // cached when it qualifies, and the raw bytes are returned.
                InputStream inputStream = getInputStream(fileUrl);
                Pair<byte[], byte[]> pair = null;
                try {
                    pair = inputStreamToByteArray(isZip, inputStream);
                    LOG.info(String.format("发票号码[%s]文件类型[%s]下载到本地文件服务器", invoiceNo, fileType));
                    // Only payloads over 1024 bytes are cached, e.g. an 800-byte file is returned
                    // but not stored; a zip with no entries yields a null payload and is not
                    // stored.
                    if (pair.getValue() != null && pair.getValue().length > 1024) {
                        // For zip requests fileType is already "xml" here, so the copy is stored
                        // as "<invoiceNo>.xml", which is the form the isZip branch above
                        // compresses again.
                        String fileName = invoiceNo + "." + fileType;
                        String localUrl = FileUploadUtils.upload(FileUploadUtils.getInvoiceDir("simeinv") + fileName,
                            fileName, new ByteArrayInputStream(pair.getValue()));
                        if (StringUtils.isNotBlank(localUrl)) {
                            invoiceFile.set("localfileurl", localUrl);
                            invoiceFile.set("localfilestatus", "1");
                            // localfilestatus "1" is saved together with the address, so the next
                            // call takes the cached branch.
                            ImcSaveServiceHelper.update(invoiceFile);
                        }
                    }
                    closeInputStream(inputStream);
                    // The caller gets the pair's key, the bytes exactly as downloaded, so a zip
                    // request still receives the original zip.
                    return new ByteArrayInputStream(pair.getKey());
                } catch (Exception e) {
                    LOG.error(String.format("发票号码[%s]文件类型[%s]下载到本地文件服务器失败[%s]", invoiceNo, fileType, e.getMessage()), e);
                    // Reading worked but uploading or saving failed, so the downloaded bytes are
                    // still returned and only the local cache is missing.
                    if (pair != null) {
                        closeInputStream(inputStream);
                        return new ByteArrayInputStream(pair.getKey());
                    } else {
                        // The pair is null only when reading failed, so the partly read stream
                        // holds no whole file and the download fails.
                        closeInputStream(inputStream);
                        throw new KDBizException(
                            ResManager.loadKDString("未获取到发票文件，请稍后再试。", "DownLoadCenterHelper_8", "imc-bdm-common"));
                    }
                } finally {
                    if (pair != null) {
                        closeInputStream(inputStream);
                    }
                }
            }
        }
    }

    /**
     * 处理完流后关闭流
     *
     * @param inputStream
     */
    private static void closeInputStream(InputStream inputStream) {
        // Close errors are swallowed; a null stream is tolerated too, since the resulting
        // NullPointerException is caught here.
        try {
            inputStream.close();
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * 转byte[]时 判断一下是否压缩文件
     *
     * @param isZip
     * @param inputStream
     * @return
     * @throws IOException
     */
    private static Pair<byte[], byte[]> inputStreamToByteArray(boolean isZip, InputStream inputStream) throws IOException {
        // Returns (raw bytes, payload): payload equals raw for non-zip input, the first entry's
        // content for a zip with entries, or null for a zip with none.
        byte[] bytes = inputStreamToByteArray(inputStream);
        if (isZip) {
            LOG.info("开始下载远程文件为zip");
            try (ByteArrayInputStream bis = new ByteArrayInputStream(bytes)) {
                try (ZipInputStream zip = new ZipInputStream(bis)) {
                    ZipEntry zipEntry = zip.getNextEntry();
                    if (zipEntry != null) {
                        byte[] buf = new byte[1024];
                        int num;
                        byte[] bb;
                        try (ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
                            while ((num = zip.read(buf, 0, buf.length)) != -1) {
                                bos.write(buf, 0, num);
                            }
                            bb = bos.toByteArray();
                        }
                        // Only the first entry is extracted; any later entries are ignored.
                        return Pair.of(bytes, bb);
                    }
                }
            }
        } else {
            return Pair.of(bytes, bytes);
        }
        // Reached only for a zip with no entries; setAllEInvoiceLocalUrl sees the null value and
        // skips caching.
        return Pair.of(bytes, null);
    }

    /**
     * InputStream转byte[]
     *
     * @param inputStream
     * @return
     * @throws IOException
     */
    public static byte[] inputStreamToByteArray(InputStream inputStream) throws IOException {
        // 创建一个ByteArrayOutputStream来暂存数据
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        // 创建一个缓冲区
        byte[] buffer = new byte[1024];
        // Reads until end of stream and buffers all of it in memory; the stream is not closed
        // here, so that stays with the caller.
        int bytesRead;

        // 读取inputStream并将数据写入byteArrayOutputStream
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            byteArrayOutputStream.write(buffer, 0, bytesRead);
        }

        // 返回byte数组
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * 调用查询接口获取文件
     *
     * @param uuid 唯一标识
     * @param jsonArray 查询条件
     * @return InputStream
     */
    public static InputStream getFileFromIsmc(String uuid, JSONArray jsonArray) {
        // Sends the request type SimDownloadPdf with the order-number array built by
        // getOrderNoJson.
        MsgResponse msgResponse = RequestUtils.doRequest(uuid, "SimDownloadPdf", jsonArray);
        if (ErrorType.SUCCESS.getCode().equalsIgnoreCase(msgResponse.getErrorCode())) {
            String respData = msgResponse.getRespData();
            // A body of exactly "3" is reported as the paper-invoice error instead of being
            // decoded.
            if ("3".equals(respData)) {
                throw new KDBizException(ResManager.loadKDString("下载失败：纸质发票不存在PDF文件，依据税局规定，只有电子发票才有PDF版式文件。",
                    "DownLoadCenterHelper_7", "imc-bdm-common"));
            }
            // Any other body is taken as Base64 file content; a body that is not valid Base64
            // makes the decoder throw IllegalArgumentException to the caller.
            byte[] decodeOfdBytes = Base64.getDecoder().decode(respData);
            return new ByteArrayInputStream(decodeOfdBytes);
        } else {
            throw new KDBizException(
                ResManager.loadKDString("未获取到发票文件，请稍后再试。", "DownLoadCenterHelper_8", "imc-bdm-common"));
        }
    }

    /**
     * 根据地址获取输入流
     *
     * @param urlStr
     * @return
     */
    @SdkDeprecated
    public static InputStream getInputStream(String urlStr) {
        try {
            // The address is rewritten by AwsFpyService.replaceUrl first, and the header matching
            // below tests the rewritten string.
            urlStr = AwsFpyService.replaceUrl(urlStr);
            URL url = new URL(urlStr);

            HttpURLConnection conn = getConnection(url, null);
            // Connect timeout is 60 s; the read timeout is 14 minutes plus 20 s, i.e. 840000 +
            // 20000 = 860000 ms.
            conn.setConnectTimeout(60 * 1000); // 超时时间为60秒
            conn.setReadTimeout((int)TimeUnit.MINUTES.toMillis(14) + 20 * 1000);
            // Each configured key is a URL fragment and its value a JSON object of headers. Every
            // key contained in the URL applies its headers, and a later match overwrites an
            // earlier value for the same header. Header values must be JSON strings, as they are
            // cast to String.
            Map<String, String> requestHeader = ImcConfigUtil.getValue("request_header_config");
            if (!CollectionUtils.isEmpty(requestHeader)) {
                Set<Map.Entry<String, String>> entries = requestHeader.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    if (urlStr.contains(entry.getKey())) {
                        JSONObject json = JSONObject.parseObject(entry.getValue());
                        json.forEach((k, v) -> conn.setRequestProperty(k, (String)v));
                    }
                }
            }
            // getHeaderFields sends the request, so every request header must be set above this
            // line. A JSON content type means the server answered with a message instead of the
            // file. Header names are matched without regard to case, as servers send them variously.
            Map<String, List<String>> responseHeaders = conn.getHeaderFields();
            if (!CollectionUtils.isEmpty(responseHeaders)) {
                // The singleton list always holds exactly one element, the content type, which may
                // be null.
                List<String> contentTypeList = Collections.singletonList(conn.getContentType());
                if (!CollectionUtils.isEmpty(contentTypeList)) {
                    for (String contentType : contentTypeList) {
                        if (StringUtils.isNotBlank(contentType) && contentType.contains("application/json")) {
                            throw new KDBizException(ResManager
                                .loadKDString("未获取到发票文件，请稍后再试。", "DownLoadCenterHelper_8", "imc-bdm-common"));
                        }
                    }
                }
            }
            // The open connection stream goes to the caller, who must close it.
            return conn.getInputStream();
        } catch (Exception e) {
            // Every failure, including the JSON-response check above, becomes the same business
            // exception, and the original cause is kept only in the log.
            LOG.error(String.format("getInputStream%s", e.getMessage()), e);
            throw new KDBizException(
                ResManager.loadKDString("未获取到发票文件，请稍后再试。", "DownLoadCenterHelper_8", "imc-bdm-common"));
        }
    }

    /**
     * 根据地址获取文件输入流
     *
     * @param urlStr
     * @return
     */
    public static InputStream getLocalInputStream(String urlStr) {
        try {
            FileService fileService = FileServiceFactory.getAttachmentFileService();
            // Here urlStr is a file-service path, not a network address.
            return fileService.getInputStream(urlStr);
        } catch (Exception e) {
            LOG.error(String.format("getLocalInputStream%s", e.getMessage()), e);
            throw new KDBizException(
                ResManager.loadKDString("下载本地文件出错，请稍后再试。", "DownLoadCenterHelper_9", "imc-bdm-common"));
        }
    }

    // http请求
    private static HttpURLConnection getConnection(URL url, String method) throws IOException {
        HttpURLConnection conn;
        // HTTPS connections get a TLSv1.2 context; plain HTTP skips the SSL setup.
        if ("https".equals(url.getProtocol())) {
            SSLContext ctx;
            try {
                ctx = SSLContext.getInstance("TLSv1.2");
                // 使用平台默认的证书校验
                ctx.init(new KeyManager[0], null, new SecureRandom());
            } catch (Exception e) {
                throw new IOException(e);
            }
            HttpsURLConnection connHttps = (HttpsURLConnection)getConnection(url);
            connHttps.setSSLSocketFactory(ctx.getSocketFactory());
            // A hostname equal to "sim_bill_relation", in any case, is rejected; every other host
            // goes to the platform's default verifier.
            connHttps.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    if ("sim_bill_relation".equalsIgnoreCase(hostname)) {
                        return false;
                    }
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });
            conn = connHttps;
        } else {
            conn = (HttpURLConnection)getConnection(url);
        }
        // getInputStream passes a null method, so no method is set and the JSON content-type and
        // keep-alive headers are not added.
        if (!StringUtils.isEmpty(method)) {
            conn.setRequestMethod(method);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            conn.setRequestProperty("Connection", "Keep-Alive");
        }
        conn.setDoInput(true);
        conn.setDoOutput(true);
        return conn;
    }

    private static URLConnection getConnection(URL url) throws IOException {
        // HttpUtil.getProxy is expected to give "host:port", e.g. "proxyhost:3128" yields an HTTP
        // proxy on port 3128; fewer than two parts means a direct connection, and a non-numeric
        // port throws NumberFormatException.
        String proxyConfig = HttpUtil.getProxy(url.getHost(), url.getPort());
        Proxy proxy = null;
        if (StringUtils.isNotEmpty(proxyConfig)) {
            String[] values = proxyConfig.trim().split(":");
            if (values.length >= 2) {
                proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(values[0], Integer.parseInt(values[1])));
            }
        }
        if (proxy != null) {
            return url.openConnection(proxy);
        } else {
            return url.openConnection();
        }
    }

    /**
     * 检查报表导出明细限制
     *
     * @param qFilter
     */
    @SdkDeprecated
    public static void checkExportItemsLimit(QFilter qFilter) {
        // No configured value means no limit; a value that is not an integer makes
        // Integer.parseInt throw.
        String value = ImcConfigUtil.getValue("exprotItemsLimit", "exprotItemsLimit");
        if (StringUtils.isBlank(value)) {
            return;
        }
        int limit = Integer.parseInt(value);
        // Every matching invoice is loaded with its item ids so the items can be counted across
        // the whole filter.
        DynamicObject[] array = BusinessDataServiceHelper.load("sim_vatinvoice",
            "id,items.id", qFilter.toArray());
        if (array.length > 0) {
            int totalItemSize = 0;
            for (DynamicObject invoice : array) {
                totalItemSize += invoice.getDynamicObjectCollection("items").size();
            }
            // Example: limit 500 and two invoices with 300 and 250 items give 550 > 500, so the
            // export is refused; exactly 500 passes.
            if (totalItemSize > limit) {
                throw new KDBizException(
                    String.format(ResManager.loadKDString("发票导出明细最多%s条。", "DownLoadCenterHelper_10", "imc-bdm-common"), limit));
            }
        }
    }

    public static void checkDownloadSize(DynamicObject[] objects) {
        // Limits how many invoices one download request may take; a blank setting means no check.
        String value = ImcConfigUtil.getValue("paperPdfDownloadLimit", "paperPdfDownloadLimit");
        if (StringUtils.isBlank(value)) {
            return;
        }
        int limit = Integer.parseInt(value);
        // Example: with limit 100, 100 objects pass and 101 throw.
        if (objects.length > limit) {
            throw new KDBizException(String.format(
                ResManager.loadKDString("超过发票文件的下载限制:%s条，请分批下载。", "DownLoadCenterHelper_11", "imc-bdm-common"), limit));
        }
    }

    /**
     * 根据orderNo生成json
     *
     * @param orderNo
     */
    @SdkDeprecated
    public static JSONArray getOrderNoJson(String orderNo) {
        // Builds the request body [{"orderno": orderNo}] that getFileFromIsmc sends.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderno", orderNo);
        jsonArray.add(jsonObject);
        return jsonArray;
    }

    /**
     * 下载文件并压缩
     *
     * @param fileUrls 文件信息列表
     * @return 是否成功
     */
    public static boolean zipOfdFiles(List<Map<String, String>> fileUrls, File zipFile) {
        // Returns false when any file fails, so one bad file fails the whole zip.
        boolean flag = true;
        try (
            CheckedOutputStream cos = new CheckedOutputStream(new FileOutputStream(zipFile), new CRC32());
            ZipOutputStream zos = new ZipOutputStream(cos)) {
            for (Map<String, String> fileMap : fileUrls) {
                // Each file is downloaded through RetryTemplate with retry count 3 and sleep time
                // 200; an exception that escapes execute ends the loop and the zip is reported as
                // failed.
                new RetryTemplate() {
                    @Override
                    protected Object doBiz() throws Exception {
                        downloadOneFile(zos, fileMap);
                        return null;
                    }
                }.setRetryTime(3).setSleepTime(200).execute();
            }
        } catch (Exception e) {
            LOG.error(e.getMessage(), e);
            flag = false;
        }
        return flag;
    }

    /**
     * A null stream is turned into an error naming the invoice number, so the retry wrapper sees a
     * failure rather than writing an empty entry.
     */
    private static void downloadOneFile(ZipOutputStream zos, Map<String, String> fileMap) throws IOException {
        InputStream inputStream = null;
        try {
            inputStream = getDownloadPdfInputStream(fileMap);
            if (inputStream == null) {
                throw new KDBizException(
                    String.format(ResManager.loadKDString("发票号码“%s”未获取到文件流，下载失败。", "DownLoadCenterHelper_12", "imc-bdm-common"), fileMap.get(KEY_FILE_INVOICE_NO)));
            }
            // The name is worked out only after the stream is obtained, and that can mean more
            // queries for the org rename configuration.
            String fileName = warpDownloadFileName(fileMap);
            // The file is read whole before its entry is opened, so a failed read leaves no entry
            // behind and the retry can add it.
            putNextEntry(zos, new ByteArrayInputStream(inputStreamToByteArray(inputStream)), fileName);
            inputStream.close();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LOG.error("下载关闭流失败", e);
                }
            }
        }
    }

    /**
     * Closes in through the buffered stream but leaves zos open for further entries. Two maps that
     * yield the same file name make putNextEntry throw ZipException for duplicate entries, so the
     * whole zip fails.
     */
    public static void putNextEntry(ZipOutputStream zos, InputStream in, String fileName) throws IOException {
        BufferedInputStream bis = new BufferedInputStream(in);
        int bufferLen = 1024;
        byte[] data = new byte[bufferLen];
        int count;
        ZipEntry entry = new ZipEntry(fileName);
        zos.putNextEntry(entry);
        while ((count = bis.read(data, 0, bufferLen)) != -1) {
            zos.write(data, 0, count);
        }
        bis.close();
        zos.closeEntry();
    }

    /**
     * 生成文件名.
     *
     * @param pageName 页面名称
     * @param fileType 文件后缀，需包含.
     *
     * @return
     */
    @SdkDeprecated
    public static String generateFileName(String pageName, String fileType) {
        // The result is a 14-digit timestamp, then pageName, then six random characters, then
        // fileType, which must already include the dot, e.g. ".xlsx".
        return DateUtils.format(new Date(), "yyyyMMddHHmmss") + pageName + RandomString.getRandom(6) + fileType;
    }

    /**
     * 保存下载中心.
     *
     * @param view
     * @param fileName
     * @param size
     * @param applyTime
     *
     * @return 下载中心记录，file_type 1 表示excel
     */
    @SdkDeprecated
    public static DynamicObject saveDownLoadCenter(IFormView view, String fileName, int size, Date applyTime) {
        // Creates the bdm_download_center record that uploadFile later completes; it starts with
        // handlestate "1" and delstate "1" for the current user and org.
        DynamicObject obj = BusinessDataServiceHelper.newDynamicObject("bdm_download_center");
        obj.set("filename", fileName);
        obj.set("number", size);
        obj.set("applicant", RequestContext.get().getUserId());
        obj.set("org", RequestContext.get().getOrgId());
        obj.set("applytime", applyTime);
        obj.set("appid", "sim");
        // "1" marks an .xlsx file; any other name, including .zip, is stored as "2".
        obj.set("file_type", fileName.endsWith(DOWNLOAD_TYPE_XLSX) ? "1" : "2");
        obj.set("handlestate", "1");
        obj.set("delstate", "1");
        // The source column takes the caption of the form that asked for the download.
        obj.set("source", view.getFormShowParameter().getCaption());
        ImcSaveServiceHelper.save(obj);
        return obj;
    }

    /**
     * 显示确认框. 转到下载中心.
     *
     * @param view
     */
    @SdkDeprecated
    public static void showConfirmView(IFormView view) {
        // 按钮名称
        Map<Integer, String> btnNameMaps = new HashMap<>(4);
        // Button labels are keyed by MessageBoxResult values: No shows cancel and Yes shows the
        // go-now label.
        btnNameMaps.put(MessageBoxResult.No.getValue(),
            ResManager.loadKDString("取消", "DownLoadCenterHelper_14", "imc-bdm-common"));
        btnNameMaps.put(MessageBoxResult.Yes.getValue(),
            ResManager.loadKDString("立即前往", "DownLoadCenterHelper_15", "imc-bdm-common"));

        // The confirm answer comes back through a listener with the callback id
        // bdm_download_center, which the view's confirm callback uses to recognise this dialog.
        view.showConfirm(ResManager.loadKDString(
            "正在处理下载文件（由于文件较大，处理需要一定时间）。请前往“发票云>基础资料>发票数据下载”查看。", "DownLoadCenterHelper_16",
            "imc-bdm-common"),
            "", MessageBoxOptions.YesNo, ConfirmTypes.Default, new ConfirmCallBackListener("bdm_download_center"),
            btnNameMaps);
    }

    /**
     * 新增一条下载项
     *
     * @param size 下载数量
     * @param fileType 文件类型
     */
    @SdkDeprecated
    public static void addDownloadItem(int size, String fileType) {
        // Counter rows are keyed by the formatted current date, the user id and the file type, the
        // same key checkLimitDownload queries.
        String today = DateUtils.format(new Date());
        QFilter q = new QFilter("createdate", "=", today);
        q.and("creater", "=", Long.valueOf(RequestContext.get().getUserId()));
        q.and("filetype", "=", fileType);
        DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingle("bdm_download_item",
            PropertieUtil.getAllPropertiesSplitByComma("bdm_download_item"), new QFilter[] {q});
        if (null == dynamicObject) {
            dynamicObject = BusinessDataServiceHelper.newDynamicObject("bdm_download_item");
            dynamicObject.set("downloadnumber", size);
            dynamicObject.set("createdate", today);
            dynamicObject.set("creater", Long.valueOf(RequestContext.get().getUserId()));
            dynamicObject.set("filetype", fileType);
        } else {
            // An existing row for today grows by size, e.g. 40 already downloaded plus 10 gives
            // 50.
            dynamicObject.set("downloadnumber", dynamicObject.getBigDecimal("downloadnumber").add(new BigDecimal(size)));
        }
        ImcSaveServiceHelper.save(dynamicObject);
    }

    /**
     * 检查是否超出下载限制
     *
     * @param size 下载数量
     * @param fileType 文件类型 excel ofd
     * @throws KDBizException
     */
    @SdkDeprecated
    public static void checkLimitDownload(int size, String fileType) {
        // Sums today's downloadnumber for the current user and file type, adds size, and refuses
        // when the total would pass that type's cap.
        QFilter qfilter = new QFilter("creater", "=", Long.valueOf(RequestContext.get().getUserId()));
        qfilter.and("filetype", "=", fileType);
        qfilter.and("createdate", "=", DateUtils.format(new Date()));
        DynamicObjectCollection dc =
            QueryServiceHelper.query("bdm_download_item", "downloadnumber", new QFilter[] {qfilter});
        // All matching rows are added up, so the total is right even if more than one counter row
        // exists for the key.
        BigDecimal downloadedNum = dc.stream().map(o -> o.getBigDecimal("downloadnumber")).reduce(BigDecimal.ZERO,
            BigDecimal::add);
        BigDecimal sum = downloadedNum.add(new BigDecimal(size));
        // 超出限制
        if (sum.compareTo("excel".equals(fileType) ? DOWNLOAD_EXCEL_LIMIT : DOWNLOAD_FILE_LIMIT) > 0) {
            String s;
            if (fileType.equals("excel")) {
                s = String.format(
                    ResManager.loadKDString(
                        "下载失败：当前每日发票明细下载最大限制数量为%1$s条，当前您已下载%2$s条，最多还可下载%3$s条。", "DownLoadCenterHelper_22",
                        "imc-bdm-common"),
                    DOWNLOAD_EXCEL_LIMIT, downloadedNum.longValue(),
                    DOWNLOAD_EXCEL_LIMIT.subtract(downloadedNum).longValue());
            } else {
                s = String.format(ResManager.loadKDString(
                    "下载失败：当前每日发票OFD文件最大限制数量为%1$s条，当前您已下载%2$s条，最多还可下载%3$s条。", "DownLoadCenterHelper_23",
                    "imc-bdm-common"),
                    DOWNLOAD_FILE_LIMIT, downloadedNum.longValue(),
                    DOWNLOAD_FILE_LIMIT.subtract(downloadedNum).longValue());
            }
            throw new KDBizException(s);
        }
    }

}
