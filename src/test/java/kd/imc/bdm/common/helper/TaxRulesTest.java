package kd.imc.bdm.common.helper;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;

import org.apache.commons.lang3.tuple.Pair;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.imc.bdm.common.helper.invoice.ReduceOnePoint5Helper;
import kd.imc.bdm.common.message.exception.MsgException;
import kd.imc.bdm.common.testing.StandInHost;

/** Currency, reduced-levy tax, address and bank split, buyer checks. */
@ExtendWith(StandInHost.class)
class TaxRulesTest {

    private static final String POLICY = ReducedHelper.REDUCED_TAXRATE_POLICYCONSTANT;

    private static BigDecimal d(String s) {
        return new BigDecimal(s);
    }

    private static DynamicObject obj(String entity, String field, Object value) {
        DynamicObject obj = BusinessDataServiceHelper.newDynamicObject(entity);
        obj.set(field, value);
        return obj;
    }

    @Test
    void currencyConvertsForeignAndLocalBothWays() {
        assertTrue(CurrencyHelper.isFrom(obj("bd_currency", "number", "USD")));
        assertFalse(CurrencyHelper.isFrom(obj("bd_currency", "number", "cny")));
        assertFalse(CurrencyHelper.isFrom(1L));
        assertFalse(CurrencyHelper.isFrom(null));

        assertEquals(d("650.00"), CurrencyHelper.calToAmount(CurrencyHelper.DIRECT, d("6.5"), d("100")));
        assertEquals(d("15.38"), CurrencyHelper.calToAmount(CurrencyHelper.INDIRECT, d("6.5"), d("100")));
        assertEquals(d("100.00"), CurrencyHelper.calFromAmount(CurrencyHelper.DIRECT, d("6.5"), d("650")));
        assertEquals(d("99.97"), CurrencyHelper.calFromAmount(CurrencyHelper.INDIRECT, d("6.5"), d("15.38")));
        assertEquals("换算方式有误",
                assertThrows(KDBizException.class, () -> CurrencyHelper.calToAmount("2", d("6.5"), d("1"))).getMessage());
        assertThrows(KDBizException.class, () -> CurrencyHelper.calFromAmount(null, d("6.5"), d("1")));
        assertThrows(ArithmeticException.class, () -> CurrencyHelper.calToAmount("1", BigDecimal.ZERO, d("1")));
    }

    @Test
    void reducedLevyTaxFromThePolicyText() {
        assertEquals(d("15.00"), ReducedHelper.calcTaxWithoutTax(POLICY, d("1035")));
        assertEquals(d("15.00"), ReducedHelper.calcTaxWithTax(POLICY, d("1050")));
        assertEquals(d("0.68"), ReducedHelper.calcTaxWithTax("按3%简易征收减按1%计征", d("70")));
        assertEquals(0, d("0.015").compareTo(ReducedHelper.getReducedTaxRate(POLICY)));
        assertEquals(BigDecimal.ZERO, ReducedHelper.getReducedTaxRate("免税"));
        assertEquals("减按计征的优惠政策内容有误，请检查。",
                assertThrows(KDBizException.class, () -> ReducedHelper.calcTaxWithoutTax("按5%计征", d("1"))).getMessage());

        assertTrue(ReducedHelper.isReduced("1"));
        assertFalse(ReducedHelper.isReduced(1));
        assertTrue(ReducedHelper.isReducedTaxAllE("3"));
        assertTrue(ReducedHelper.isSpecialCalc(POLICY));
        assertFalse(ReducedHelper.isSpecialCalc("按5%简易征收"));
        assertFalse(ReducedHelper.isPrivilegeTypeNotReduced("简易征收"));
        assertTrue(ReducedHelper.isPrivilegeTypeNotReduced(null));
        assertTrue(ReducedHelper.isTaxRateCodeisReduced(obj("er_taxclasscode", "vatspecialmanagement", "按5%简易征收")));
        assertFalse(ReducedHelper.isTaxRateCodeisReduced(obj("er_taxclasscode", "vatspecialmanagement", null)));
    }

    @Test
    void reducedRateTaxAmounts() {
        String code = "3040502020102000000";
        // the special revenue code ignores the given rate: 1035 * 0.015 / 1.035
        assertEquals(d("15.00"), ReduceOnePoint5Helper.getTaxAmountBHS(d("1035"), d("0.03"), code));
        assertEquals(d("1.50"), ReduceOnePoint5Helper.getTaxAmountHS(d("105"), d("0.015"), code));
        // other codes: net * rate, and gross / (1 + rate) * rate
        assertEquals(d("3.09"), ReduceOnePoint5Helper.getTaxAmountBHS(d("103.10"), d("0.03"), "1010101"));
        assertEquals(d("130.00"), ReduceOnePoint5Helper.getTaxAmountHS(d("1130"), d("0.13"), "1010101"));
        assertEquals(d("3.00"), ReduceOnePoint5Helper.getTaxAmountBHSForReducedThreePercent(d("100"), d("0.03")));
        assertEquals(d("3.00"), ReduceOnePoint5Helper.getTaxAmountHSForReducedThreePercent(d("103"), d("0.03")));
    }

    private static void assertSplit(String address, String tel, Pair<String, String> pair) {
        assertEquals(address, pair.getKey());
        assertEquals(tel, pair.getValue());
    }

    @Test
    void addressAndPhoneSplitForEachPhoneForm() {
        assertSplit("北京市海淀区", "010-12345678", AddressSplitHelper.splitAddressAndTel("北京市海淀区 010-12345678"));
        assertSplit("上海市徐汇区", "13812345678", AddressSplitHelper.splitAddressAndTel("上海市徐汇区 联系电话：13812345678"));
        assertSplit("北京", "+86 13812345678", AddressSplitHelper.splitAddressAndTel("北京 +86 13812345678"));
        assertSplit("深圳市南山区", "4001234567", AddressSplitHelper.splitAddressAndTel("4001234567 深圳市南山区"));
        assertSplit("深圳市南山区", "800-123-4567", AddressSplitHelper.splitAddressAndTel("深圳市南山区，TEL:800-123-4567"));
        // digits stuck before an area code go back to the address
        assertSplit("杭州市西湖区123", "0571-88", AddressSplitHelper.splitAddressAndTel("杭州市西湖区1230571-88"));
        assertSplit("广州市天河路1号", "8765432-123", AddressSplitHelper.splitAddressAndTel("广州市天河路1号 8765432-123"));
        // the explicit separators win
        assertSplit("地址 1号", "12345678", AddressSplitHelper.splitAddressAndTel("地址 1号 && 12345678"));
        assertSplit("地址", "电话待定", AddressSplitHelper.splitAddressAndTel("地址＆＆电话待定"));
        assertSplit("abc&&", "", AddressSplitHelper.splitAddressAndTel("abc&&"));
        assertSplit("无电话地址 ", "", AddressSplitHelper.splitAddressAndTel("无电话地址 "));
        assertSplit(null, "", AddressSplitHelper.splitAddressAndTel(null));
    }

    @Test
    void bankNameAndAccountSplit() {
        assertSplit("中国银行北京分行", "6222 0000 1111", AddressSplitHelper.splitBankAndName("中国银行北京分行 6222 0000 1111"));
        assertSplit("招商银行", "6222-0000-1111", AddressSplitHelper.splitBankAndName("6222-0000-1111 招商银行"));
        assertSplit("招商银行 6222;工行", "123", AddressSplitHelper.splitBankAndName("招商银行 6222;工行 123"));
        assertSplit("工商银行", "", AddressSplitHelper.splitBankAndName("工商银行"));
        assertSplit("建设银行", "62270001", AddressSplitHelper.splitBankAndName("建设银行&&62270001"));
        // a space inside the bank name is no account
        assertSplit("中国 银行", "6222 0000 1111", AddressSplitHelper.splitBankAndName("6222 0000 1111 中国 银行"));

        StandInHost.setting("split_bank", "split_type", "old");
        assertSplit("招商银行", "6222工行 123", AddressSplitHelper.splitBankAndName("招商银行 6222;工行 123"));
        assertSplit("开户行：农业银行", "95599", AddressSplitHelper.splitBankAndName("95599,开户行：农业银行"));
    }

    @Test
    void buyerMobileEmailAndIdChecks() {
        assertDoesNotThrow(() -> InvoiceValidHelper.checkMultiMobile("13812345678;15900001111"));
        assertDoesNotThrow(() -> InvoiceValidHelper.checkMultiMobile(""));
        assertEquals("购买方手机号格式不正确", assertThrows(MsgException.class,
                () -> InvoiceValidHelper.checkMultiMobile("13812345678;1381234")).getMessage());
        assertEquals("购买方手机号最多填3个。", assertThrows(MsgException.class,
                () -> InvoiceValidHelper.checkMultiMobile("13800000001;13800000002;13800000003;13800000004")).getMessage());
        assertTrue(InvoiceValidHelper.isMobile("13800000001;13800000002;13800000003;13800000004"));
        assertTrue(InvoiceValidHelper.isMobile(null));
        assertFalse(InvoiceValidHelper.isMobile("13800000001;abc"));

        assertDoesNotThrow(() -> InvoiceValidHelper.checkMultiEmail("a.b@example.com;c_d@mail.example.cn"));
        assertEquals("购买方邮箱格式不正确。", assertThrows(MsgException.class,
                () -> InvoiceValidHelper.checkMultiEmail("a@example.com;not-an-email")).getMessage());
        assertEquals("购买方邮箱最多填10个。", assertThrows(MsgException.class,
                () -> InvoiceValidHelper.checkMultiEmail(String.join(";", java.util.Collections.nCopies(11, "x@y.cn")))).getMessage());

        assertDoesNotThrow(() -> InvoiceValidHelper.validateCardNoInfo("210", "H1234567"));
        assertDoesNotThrow(() -> InvoiceValidHelper.validateCardNoInfo("237", "820000199001011234"));
        assertDoesNotThrow(() -> InvoiceValidHelper.validateCardNoInfo("999", "abc"));
        assertEquals("开具数电收购发票时，“证件号码”必填。", assertThrows(KDBizException.class,
                () -> InvoiceValidHelper.validateCardNoInfo("210", " ")).getMessage());
        assertTrue(assertThrows(KDBizException.class, () -> InvoiceValidHelper.validateCardNoInfo("210", "X1"))
                .getMessage().contains("“H”或“M”"));
        assertTrue(assertThrows(KDBizException.class, () -> InvoiceValidHelper.validateCardNoInfo("237", "110000"))
                .getMessage().contains("“810000”或“820000”"));
    }
}
