/*
 * Tests the lookup of an invoice's file URLs, either by order number in `sim_vatinvoice` or from
 * an invoice record already loaded. Stored absolute URLs come back unchanged. Leqi invoices keep
 * relative paths that are prefixed with the attachment server address, and missing invoices or
 * files raise a `MsgException` with a message or error code.
 */
package kd.imc.bdm.common.helper;

import static kd.imc.bdm.common.testing.StandInHost.record;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import kd.bos.dataentity.entity.DynamicObject;
import kd.imc.bdm.common.message.constant.ErrorType;
import kd.imc.bdm.common.message.exception.MsgException;
import kd.imc.bdm.common.model.InvoiceFileUrlInfo;
import kd.imc.bdm.common.testing.StandInHost;

/** An invoice's file URLs. */
@ExtendWith(StandInHost.class)
class InvoiceFileUrlInfoHelperTest {

    @Test
    void storedUrlsAndLeqiPaths() {
        record("sim_vatinvoice", "orderno", "ORD1", "fileurl", "https://s3.example/a.ofd", "pdffileurl",
                "https://s3.example/a.pdf", "snapshoturl", "https://s3.example/a.png", "xmlfileurl", "https://s3.example/a.xml");
        InvoiceFileUrlInfo s3 = InvoiceFileUrlInfoHelper.getFileUrlInfo("ORD1");
        assertEquals("https://s3.example/a.ofd", s3.getFileUrl());
        assertEquals("https://s3.example/a.pdf", s3.getPdfUrl());
        assertEquals("https://s3.example/a.xml", s3.getXmlUrl());

        // a Leqi invoice keeps paths on the attachment server
        System.setProperty("attachmentServer.url", "https://att.example");
        DynamicObject vehicle = record("sim_vatinvoice_vehicles", "orderno", "ORD2", "issuesource", "13",
                "pdffileurl", "/imc/a.pdf", "snapshoturl", "", "xmlfileurl", "/imc/a.xml");
        // Traced for `issuesource` "13": the PDF path gets the attachment server prefix and also
        // serves as the file URL, the empty snapshot becomes null, and the XML path is left
        // relative.
        InvoiceFileUrlInfo leqi = InvoiceFileUrlInfoHelper.getFileUrlInfoByInvoice(vehicle);
        assertEquals("https://att.example/imc/a.pdf", leqi.getFileUrl());
        assertEquals("https://att.example/imc/a.pdf", leqi.getPdfUrl());
        assertNull(leqi.getSnapshotUrl());
        assertEquals("/imc/a.xml", leqi.getXmlUrl());
        // the vehicle invoice is looked up in its own entity only
        assertThrows(MsgException.class, () -> InvoiceFileUrlInfoHelper.getFileUrlInfo("ORD2"));
    }

    @Test
    void missingInvoiceOrFile() {
        MsgException none = assertThrows(MsgException.class, () -> InvoiceFileUrlInfoHelper.getFileUrlInfo("ORD9"));
        assertEquals("没有找到流水号为“ORD9”的发票。", none.getErrorMsg());

        // A relative PDF path under `issuesource` "12", and a blank one under "14", both count as
        // no file.
        record("sim_vatinvoice", "orderno", "ORD3", "issuesource", "12", "pdffileurl", "/imc/b.pdf");
        record("sim_vatinvoice", "orderno", "ORD4", "issuesource", "14", "pdffileurl", " ");
        assertEquals(ErrorType.INVOICE_FILE_NOT_FOUND.getCode(), assertThrows(MsgException.class,
                () -> InvoiceFileUrlInfoHelper.getFileUrlInfo("ORD3")).getErrorCode());
        assertEquals(ErrorType.INVOICE_FILE_NOT_FOUND.getCode(), assertThrows(MsgException.class,
                () -> InvoiceFileUrlInfoHelper.getFileUrlInfo("ORD4")).getErrorCode());
    }
}
