/*
 * Checks buyer contact and identity fields before an invoice is issued. Each checker returns
 * silently when the value is valid and throws a localized exception at the first failed rule.
 * Phone and email lists are semicolon-separated, and every entry is format-checked before the
 * count limit is applied. isMobile runs the same per-entry phone check but returns a boolean and
 * has no count limit.
 */
package kd.imc.bdm.common.helper;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.imc.bdm.common.message.exception.MsgException;
import kd.imc.bdm.common.util.RegexUtil;
import kd.sdk.annotation.SdkDeprecated;

import org.apache.commons.lang3.StringUtils;

/**
 * 发票校验类
 *
 */
public class InvoiceValidHelper {

    /**
     * 校验支持多手机号
     * @param mobile 手机号
     */
    @SdkDeprecated
    public static void checkMultiMobile(String mobile) {
       // A blank value is allowed and skips every check.
       if(StringUtils.isBlank(mobile)){
            return;
        }
        // String.split drops trailing empty strings, so "13800000000;" yields one entry, while an
        // empty middle entry such as "a;;b" is checked and fails.
        String[] mobileArray = mobile.split(";");
        for (String oneMobile : mobileArray) {
            if (!RegexUtil.isMobile(oneMobile)) {
                throw new MsgException(ResManager.loadKDString("购买方手机号格式不正确", "InvoiceValidHelper_0", "imc-bdm-common"));
            }
        }
        // The count is checked only after all formats pass, so four invalid numbers report a
        // format error rather than a count error.
        if (mobileArray.length > 3) {
            throw new MsgException(ResManager.loadKDString("购买方手机号最多填3个。", "InvoiceValidHelper_1", "imc-bdm-common"));
        }
    }

    public static void checkMultiEmail(String email){
        if (StringUtils.isBlank(email)){
            return;
        }
        String[] emailArray = email.split(";");
        for (String oneEmail : emailArray) {
            if (!RegexUtil.isEmail(oneEmail)) {
                throw new MsgException(ResManager.loadKDString("购买方邮箱格式不正确。", "InvoiceValidHelper_2", "imc-bdm-common"));
            }
        }
        // Same order as for phones, but up to 10 addresses are allowed.
        if (emailArray.length > 10) {
            throw new MsgException(ResManager.loadKDString("购买方邮箱最多填10个。", "InvoiceValidHelper_3", "imc-bdm-common"));
        }

    }

    public static boolean isMobile(String mobile) {
        if (StringUtils.isBlank(mobile)) {
            // Blank counts as valid, matching checkMultiMobile.
            return true;
        }
        String[] mobileArray = mobile.split(";");
        for (String oneMobile : mobileArray) {
            if (!RegexUtil.isMobile(oneMobile)) {
                return false;
            }
        }
        return true;
    }

    public static void validateCardNoInfo(String buyerIdentityTypeCode, String buyerTaxNo) {
        /*证件类别为[210]中华人民共和国港澳居民来往内地通行证[HM]时，证件号码以开头[“H”或“M”]*/
        if(StringUtils.isBlank(buyerTaxNo)) {
            // The number is required for every identity type code, and this check runs before the
            // type-specific rules.
            throw new KDBizException(ResManager.loadKDString(
                    "开具数电收购发票时，“证件号码”必填。",
                    "InvoiceValidHelper_7",
                    "imc-bdm-common"
            ));
        }
        // Codes other than "210" and "237" only need a non-blank number. Prefix checks are
        // case-sensitive, so "h123" fails for "210".
        if ("210".equals(buyerIdentityTypeCode)
                && !buyerTaxNo.startsWith("H") && !buyerTaxNo.startsWith("M")) {
            throw new KDBizException(ResManager.loadKDString(
                    "证件类型为“港澳居民来往内地通行证”时，证件号码必须以“H”或“M”开头。",
                    "InvoiceValidHelper_5",
                    "imc-bdm-common"
            ));
        }

        // "237" requires one of two six-digit prefixes, so "810000199001011234" passes and
        // "440000..." fails.
        if("237".equals(buyerIdentityTypeCode)
                && !buyerTaxNo.startsWith("810000") && !buyerTaxNo.startsWith("820000")) {
            throw new KDBizException(ResManager.loadKDString(
                    "证件类型为“中华人民共和国港澳居民居住证”时，证件号码必须以“810000”或“820000”开头。",
                    "InvoiceValidHelper_6",
                    "imc-bdm-common"
            ));
        }
    }
}
