/*
 * Tests DownLoadCenterHelper against StandInHost, where `record` and `setting` create the rows and
 * settings the helper reads. Each test points the file service root at a fresh temporary directory
 * and starts a local FileServer whose `put` returns a URL serving the given bytes. Files reach the
 * helper either as those URLs or as paths returned by `local`. Results are checked by reloading
 * rows, reading streams and unzipping stored archives. Background zip tasks are seen only by
 * polling `waitHandled`, so a task's handlestate must leave "1" within the poll window for those
 * tests to finish.
 */
package kd.imc.bdm.common.helper;

import static kd.imc.bdm.common.testing.StandInHost.record;
import static kd.imc.bdm.common.testing.StandInHost.setting;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.form.FormShowParameter;
import kd.bos.form.MessageBoxOptions;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.RecordingView;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.imc.bdm.common.testing.StandInHost;
import kd.imc.bdm.common.util.FileUploadUtils;
import kd.imc.bdm.common.util.ZipUtils;
import localserver.FileServer;

/** The download center. */
@ExtendWith(StandInHost.class)
class DownLoadCenterHelperTest {

    /**
     * Each file type has its own payload, so an entry that holds the wrong file's bytes fails
     * assertArrayEquals.
     */
    private static final byte[] PDF = bytes("%PDF-1.7 invoice ", 80);
    private static final byte[] OFD = bytes("OFD invoice ", 60);
    private static final byte[] XML = bytes("<EInvoice>243201</EInvoice>", 50);

    @TempDir
    File root;
    private FileServer server;

    @BeforeEach
    void setUp() throws IOException {
        // Set before the server is created and before any upload, so every test stores files under
        // its own temporary directory.
        System.setProperty("fileservice.root", root.getPath());
        server = new FileServer();
    }

    @AfterEach
    void tearDown() {
        // A test that needs a URL nobody answers creates and closes its own second server instead.
        server.close();
    }

    /**
     * Repeats `text` `times` times and encodes the result as UTF-8; for example, bytes("OFD
     * invoice ", 60) gives 12 × 60 = 720 bytes.
     */
    private static byte[] bytes(String text, int times) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < times; i++) {
            sb.append(text);
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A file kept on the attachment file service; returns its path. */
    private String local(String path, byte[] content) throws IOException {
        // The last path segment is the file name, e.g. "243201.pdf" for
        // "tenant/simeinv/243201.pdf"; callers use the returned path rather than the one they
        // passed in.
        return FileUploadUtils.upload(path, new File(path).getName(), new ByteArrayInputStream(content));
    }

    /**
     * Pairs consecutive arguments as key and value. An odd count throws
     * ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps its later value.
     */
    private static Map<String, String> file(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /**
     * try-with-resources closes the helper's stream even when reading fails.
     */
    private static byte[] read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return IOUtils.toByteArray(stream);
        }
    }

    /**
     * LinkedHashMap keeps the archive's entry order, which the zip test asserts; a duplicate entry
     * name keeps only the last content.
     */
    private static Map<String, byte[]> unzip(byte[] zip) throws IOException {
        Map<String, byte[]> entries = new LinkedHashMap<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                entries.put(e.getName(), IOUtils.toByteArray(in));
            }
        }
        return entries;
    }

    /**
     * Reloads the task up to 200 times, 50 ms apart (about 10 seconds), and returns the first row
     * whose handlestate is no longer "1". Callers then check for "2" (archive published) or "3"
     * (task failed).
     */
    private static DynamicObject waitHandled(DynamicObject task) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            DynamicObject row = BusinessDataServiceHelper.loadSingle(task.getPkValue(), "bdm_download_center");
            if (!"1".equals(row.getString("handlestate"))) {
                return row;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("download task not handled");
    }

    @Test
    void registerTaskAndConfirm() {
        // Expected shape: 14 digits, the caption, six random alphanumerics and ".zip", e.g.
        // "20240105103000发票查询aB3xY9.zip"; the random suffix is why only a pattern is checked.
        String name = DownLoadCenterHelper.generateFileName("发票查询", DownLoadCenterHelper.DOWNLOAD_TYPE_ZIP);
        assertTrue(name.matches("\\d{14}发票查询[A-Za-z0-9]{6}\\.zip"), name);
        FormShowParameter page = new FormShowParameter();
        page.setCaption("发票查询");
        RecordingView view = new RecordingView(page);

        // Source comes from the caption of the view's show parameter. Applicant "10" is the same
        // creator id the quota test uses.
        DynamicObject task = DownLoadCenterHelper.saveDownLoadCenter(view, name, 120, new Date());
        DynamicObject stored = BusinessDataServiceHelper.loadSingle(task.getPkValue(), "bdm_download_center");
        assertEquals("2", stored.getString("file_type"));
        assertEquals("1", stored.getString("handlestate"));
        assertEquals("发票查询", stored.getString("source"));
        assertEquals(120, stored.getInt("number"));
        assertEquals("10", stored.getString("applicant"));
        // File type follows the extension: ".zip" is stored as "2", ".xlsx" as "1".
        assertEquals("1", DownLoadCenterHelper.saveDownLoadCenter(view, "a.xlsx", 1, new Date()).getString("file_type"));

        // Button captions are keyed by MessageBoxResult values, and the callback id equals the
        // download center entity name.
        DownLoadCenterHelper.showConfirmView(view);
        RecordingView.Confirm confirm = view.confirms.get(0);
        assertEquals(MessageBoxOptions.YesNo, confirm.options);
        assertEquals("bdm_download_center", confirm.listener.getCallBackId());
        assertEquals("立即前往", confirm.btnNames.get(MessageBoxResult.Yes.getValue()));
        assertEquals("取消", confirm.btnNames.get(MessageBoxResult.No.getValue()));
    }

    @Test
    void zipBuiltInBackgroundAndPublished() throws Exception {
        // Only org 200 has a rename rule, so ORD2 (org 200) is renamed while ORD1 (org 100) keeps
        // its order number. ORD2's total 112.995 appears as 113.00 in the name.
        record("sim_vatinvoice", "orderno", "ORD2", "invoiceno", "12345678", "totalamount", new BigDecimal("112.995"));
        record("bdm_pdf_download_rename", "org", 200L, "nowinvoicepdfname", "invoiceno,totalamount", "invoicepdfseparator", "_");
        // The third file is given as a file service path rather than a URL.
        String localPath = local("tenant/simeinv/243201.pdf", PDF);
        DynamicObject task = DownLoadCenterHelper.saveDownLoadCenter(new RecordingView(), "20240105103000发票查询aB3xY9.zip", 3, new Date());

        // The call returns before the archive is built; completion is observed through
        // waitHandled.
        DownLoadCenterHelper.uploadFileByUrls(task, Arrays.asList(
                file("fileUrl", server.put("/f/a.pdf", PDF, "application/pdf"), "fileType", "pdf", "fileOrderNo", "ORD1",
                        "invoicetype", "026", "orgid", "100"),
                file("fileUrl", server.put("/f/b.ofd", OFD, "application/octet-stream"), "fileType", "ofd",
                        "fileOrderNo", "ORD2", "invoicetype", "026", "orgid", "200"),
                file("fileUrl", localPath, "fileType", "pdf", "fileOrderNo", "ORD3", "invoicetype", "09", "orgid", "100",
                        "fileInvoiceNo", "243201", "buyername", "ACME", "invoiceamount", "113.00", "issuetime", "20240105103000")));

        DynamicObject done = waitHandled(task);
        assertEquals("2", done.getString("handlestate"));
        Map<String, byte[]> entries = unzip(read(FileServiceFactory.getAttachmentFileService().getInputStream(done.getString("fileurl"))));
        // ORD1 has no rule, giving "ORD1.pdf". ORD2 uses "invoiceno,totalamount" joined by "_",
        // giving "12345678_113.00.ofd". ORD3 (type "09") gets "dzfp_" plus invoice number, buyer,
        // amount and full issue time. Entries follow the input order.
        assertEquals(Arrays.asList("ORD1.pdf", "12345678_113.00.ofd", "dzfp_243201_ACME_113.00_20240105103000.pdf"),
                Arrays.asList(entries.keySet().toArray()));
        assertArrayEquals(PDF, entries.get("ORD1.pdf"));
        assertArrayEquals(OFD, entries.get("12345678_113.00.ofd"));
        assertArrayEquals(PDF, entries.get("dzfp_243201_ACME_113.00_20240105103000.pdf"));
    }

    @Test
    void fileThatFailsAfterRetriesFailsTask() throws Exception {
        // The server is closed right after `put`, so every fetch of `url` fails and the task must
        // end in state "3".
        FileServer gone = new FileServer();
        String url = gone.put("/f/x.pdf", PDF, "application/pdf");
        gone.close();
        DynamicObject task = DownLoadCenterHelper.saveDownLoadCenter(new RecordingView(), "x.zip", 1, new Date());
        DownLoadCenterHelper.uploadFileByUrls(task, Arrays.asList(
                file("fileUrl", url, "fileType", "pdf", "fileOrderNo", "ORD1", "invoicetype", "026", "orgid", "100")));
        assertEquals("3", waitHandled(task).getString("handlestate"));
    }

    @Test
    void allElectronicXmlAsZipAndCachedCopies() throws Exception {
        // a stored xml copy, requested as zip: re-zipped under the dzfp name
        record("sim_vatinvoice_file", "invoiceno", "243201", "filetype", "xml", "localfileurl", local("t/243201.xml", XML));
        // The link is served by no test server, so the bytes must come from the stored
        // localfileurl. With fileType "zip" the xml is re-zipped under a name with no buyer or
        // amount, since neither is supplied.
        Map<String, String> asZip = file("invoicetype", "09", "fileUrl", "https://api.invoicecloud.example/f/1.xml",
                "fileType", "zip", "fileInvoiceNo", "243201", "issuetime", "20240105103000");
        Map<String, byte[]> entries = unzip(read(DownLoadCenterHelper.getDownloadPdfInputStream(asZip)));
        assertArrayEquals(XML, entries.get("dzfp_243201_20240105103000.xml"));
        assertEquals(1, entries.size());

        // no local copy yet: downloaded from the link, then kept on the file service
        record("sim_vatinvoice_file", "invoiceno", "243202", "filetype", "pdf");
        // The record has no localfileurl yet. The file is fetched from the server, and the row is
        // then expected to hold localfilestatus "1" and a path in the "simeinv" invoice directory
        // named after the invoice number.
        Map<String, String> pdf = file("invoicetype", "08", "fileUrl", server.put("/f/243202.pdf", PDF, "application/pdf"),
                "fileType", "pdf", "fileInvoiceNo", "243202");
        assertArrayEquals(PDF, read(DownLoadCenterHelper.getDownloadPdfInputStream(pdf)));
        DynamicObject cached = BusinessDataServiceHelper.loadSingle("sim_vatinvoice_file", "localfileurl,localfilestatus",
                new QFilter("invoiceno", "=", "243202").toArray());
        assertEquals("1", cached.getString("localfilestatus"));
        assertEquals(FileUploadUtils.getInvoiceDir("simeinv") + "243202.pdf", cached.getString("localfileurl"));
        assertArrayEquals(PDF, read(DownLoadCenterHelper.getLocalInputStream(cached.getString("localfileurl"))));

        // a remote callback's xml that arrived zipped is unpacked
        String zipped = local("t/cb.xml", ZipUtils.compressFileDataToZIP(XML, "a.xml"));
        // With callbacktype "remote" and fileType "xml", stored bytes that are a zip archive come
        // back unpacked, as the original XML.
        assertArrayEquals(XML, read(DownLoadCenterHelper.getDownloadPdfInputStream(file("invoicetype", "09",
                "fileUrl", zipped, "fileType", "xml", "callbacktype", "remote"))));
    }

    @Test
    void invoiceServiceAndFailedFetches() throws Exception {
        setting("bdm_ismc_config", "url", "ismc");
        String path = local("t/ORD5.pdf", PDF);
        record("sim_vatinvoice", "orderno", "ORD5", "invoicetype", "026", "pdffileurl", path);
        record("sim_vatinvoice", "orderno", "ORD6", "invoicetype", "004");
        // No fileUrl is given, so the order number selects the invoice and its pdffileurl supplies
        // the content for type "026".
        assertArrayEquals(PDF, read(DownLoadCenterHelper.getDownloadPdfInputStream(
                file("invoicetype", "026", "fileOrderNo", "ORD5"))));
        // Type "004" has no PDF, so the lookup fails; only the message prefix is checked.
        KDBizException paper = assertThrows(KDBizException.class, () -> DownLoadCenterHelper.getDownloadPdfInputStream(
                file("invoicetype", "004", "fileOrderNo", "ORD6")));
        assertTrue(paper.getMessage().startsWith("下载失败：纸质发票不存在PDF文件"));

        // a JSON answer instead of the file, and a missing local file
        String json = server.put("/f/err", "{\"code\":\"404\"}".getBytes(StandardCharsets.UTF_8), "application/json");
        // A JSON response in place of file bytes is reported as a failed fetch.
        assertEquals("未获取到发票文件，请稍后再试。",
                assertThrows(KDBizException.class, () -> DownLoadCenterHelper.getInputStream(json)).getMessage());
        // A path with nothing stored behind it fails with its own message.
        assertEquals("下载本地文件出错，请稍后再试。",
                assertThrows(KDBizException.class, () -> DownLoadCenterHelper.getLocalInputStream("t/none.pdf")).getMessage());
    }

    @Test
    void fileNames() {
        // For type "10" only the date part of the issue time is kept ("20240105103000" becomes
        // "20240105"), whereas the type "09" entry in the zip test keeps the full timestamp.
        assertEquals("dzfp_243201_ACME_113.00_20240105.pdf", DownLoadCenterHelper.warpDownloadFileName(file(
                "invoicetype", "10", "orgid", "100", "fileType", "pdf", "fileInvoiceNo", "243201", "buyername", "ACME",
                "invoiceamount", "113.00", "issuetime", "20240105103000")));
        // Type "026" is named by its order number.
        assertEquals("ORD1.ofd", DownLoadCenterHelper.warpDownloadFileName(file(
                "invoicetype", "026", "orgid", "100", "fileType", "ofd", "fileOrderNo", "ORD1")));

        // The deprecated constructor counts years from 1900 and months from 0, so this is 5
        // January 2024, 10:30 local time.
        Date issued = new Date(124, 0, 5, 10, 30);
        record("sim_vatinvoice", "orderno", "ORD7", "invoicetype", "09", "buyername", " ",
                "totalamount", new BigDecimal("1130.005"), "issuetime", issued);
        // Rule fields are applied in order and joined by "-". The invoice type is shown as its
        // name, the blank buyername " " is left out, 1130.005 becomes 1130.01, and the issue time
        // is formatted yyyy-MM-dd.
        assertEquals("电子发票（普通发票）-1130.01-" + new SimpleDateFormat("yyyy-MM-dd").format(issued) + ".pdf",
                DownLoadCenterHelper.getPdfRenameRule("ORD7", "invoicetype,buyername,totalamount,issuetime", "-", "pdf"));
        // An empty rule falls back to the order number.
        assertEquals("ORD7.pdf", DownLoadCenterHelper.getPdfRenameRule("ORD7", "", "-", "pdf"));
    }

    @Test
    void dailyQuotaAndBatchLimits() {
        // createdate is matched as a yyyy-MM-dd string, so the seeded rows must use this same
        // format.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        record("bdm_download_item", "creater", 10L, "filetype", "excel", "createdate", today, "downloadnumber", new BigDecimal(40));
        // The existing excel row goes from 40 to 50; ofd has no row, so a new one starts at 5.
        DownLoadCenterHelper.addDownloadItem(10, "excel");
        DownLoadCenterHelper.addDownloadItem(5, "ofd");
        QFilter mine = new QFilter("creater", "=", 10L).and("createdate", "=", today);
        Map<String, BigDecimal> counts = new HashMap<>();
        for (DynamicObject row : BusinessDataServiceHelper.load("bdm_download_item", "filetype,downloadnumber", mine.toArray())) {
            counts.put(row.getString("filetype"), row.getBigDecimal("downloadnumber"));
        }
        assertEquals(0, new BigDecimal(50).compareTo(counts.get("excel")));
        assertEquals(0, new BigDecimal(5).compareTo(counts.get("ofd")));

        // The two excel rows now total 999999950. 999999950 + 49 = 999999999 is accepted, while
        // 999999950 + 50 is rejected with 49 left, so the daily cap is 999999999.
        record("bdm_download_item", "creater", 10L, "filetype", "excel", "createdate", today, "downloadnumber", new BigDecimal(999999900));
        DownLoadCenterHelper.checkLimitDownload(49, "excel");
        KDBizException over = assertThrows(KDBizException.class, () -> DownLoadCenterHelper.checkLimitDownload(50, "excel"));
        assertTrue(over.getMessage().contains("当前您已下载999999950条，最多还可下载49条"), over.getMessage());

        // Limits are 10 export items and 2 files per download.
        setting("exprotItemsLimit", "exprotItemsLimit", "10");
        setting("paperPdfDownloadLimit", "paperPdfDownloadLimit", "2");
        // The three org 100 invoices carry 4, 5 and 6 items, each under 10 but 15 in total, so the
        // check must sum across invoices. Org 200 has none and passes.
        for (int size : new int[]{4, 5, 6}) {
            DynamicObject invoice = BusinessDataServiceHelper.newDynamicObject("sim_vatinvoice");
            invoice.set("orgid", 100L);
            for (int i = 0; i < size; i++) {
                invoice.getDynamicObjectCollection("items").addNew().set("goodsname", "g" + i);
            }
            kd.bos.servicehelper.operation.SaveServiceHelper.save(new DynamicObject[]{invoice});
        }
        assertEquals("发票导出明细最多10条。", assertThrows(KDBizException.class,
                () -> DownLoadCenterHelper.checkExportItemsLimit(new QFilter("orgid", "=", 100L))).getMessage());
        DownLoadCenterHelper.checkExportItemsLimit(new QFilter("orgid", "=", 200L));
        // Only the array length is counted, not its null elements: 2 passes and 3 exceeds the
        // limit of 2.
        DownLoadCenterHelper.checkDownloadSize(new DynamicObject[2]);
        assertEquals("超过发票文件的下载限制:2条，请分批下载。", assertThrows(KDBizException.class,
                () -> DownLoadCenterHelper.checkDownloadSize(new DynamicObject[3])).getMessage());
    }
}
