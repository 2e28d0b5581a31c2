/*
 * Splits a combined address-and-phone string, or a combined bank-name-and-account string, into a
 * pair. Both public methods first honour an explicit "&&" or full-width "＆＆" separator. Without
 * one, splitAddressAndTel tries a list of phone regexes and cuts the first hit off the front or
 * back of the text. splitBankAndName instead picks a regex-based or a last-digit-run strategy from
 * the split_bank configuration. Any exception is logged, and the input comes back unchanged as the
 * first element with an empty second.
 */
package kd.imc.bdm.common.helper;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.imc.bdm.common.untrans.BdmConstellationUntrans;
import kd.imc.bdm.common.util.ImcConfigUtil;
import kd.sdk.annotation.SdkDeprecated;

import org.apache.commons.lang3.tuple.Pair;

/**
 * 功能：拆分银行账号和地址电话
 */
public class AddressSplitHelper {
    private static final Log log = LogFactory.getLog(AddressSplitHelper.class);
    /**
     * Patterns come in pairs, end-anchored then start-anchored: service numbers starting 400/800,
     * mobiles with optional +86 and leading 0, landlines with optional area code, and numbers with
     * a short suffix after a dash; the lookbehind stops an end match from starting inside a longer
     * digit run.
     */
    private static final String[] phoneCompileArr = new String[]{"(?<![0-9])(400|800)([-_－—]?)[0-9]{3}([-_－—]?)[0-9]{4}$",
            "^(400|800)([-_－—]?)[0-9]{3}([-_－—]?)[0-9]{4}",
            "(\\+)?(86( )?)?0?1[3456789][0-9]{9}$",
            "^(\\+)?(86( )?)?0?1[3456789][0-9]{9}",
            "([0][1-9][0-9]{1,2}([-_－—]{1,3})?)?[1-9][0-9]{5,7}$",
            "^([0][1-9][0-9]{1,2}([-_－—]{1,3})?)?[1-9][0-9]{5,7}",
            "(?<![0-9])[1-9][0-9]{6,8}[-_－—][0-9]{2,4}$",
            "^[1-9][0-9]{6,8}[-_－—][0-9]{2,4}"};
    // 区号
    private static final Pattern areaCodeCompile = Pattern.compile("[0][1-9][0-9]{1,2}$");


    /**
     * Each entry is used as a regex with "$" appended, so it is stripped only from the very end of
     * the address.
     */
    private static final String[] redundantCharArr = BdmConstellationUntrans.AddressSplitHelper_0;

    /**
     * Optional label prefix and colon or space, then a run of CJK characters, brackets, Latin
     * letters and spaces; the old split takes its first match as the bank name.
     */
    private static final Pattern bankNameCompile = Pattern.compile("(开户银行|银行|银 行|开户行|开 户 行)?([:： ])?[\\u4E00-\\u9FA5()（）A-Za-z ]+");
    /**
     * One run of digits, hyphens and spaces that contains at least one digit.
     */
    private static final Pattern bankAccountCompile = Pattern.compile("[0-9\\- ]*[0-9][0-9\\- ]*");


    /**
     * 拆分地址和电话
     *
     * @param addressAndTel 待拆分的字符串
     * @return 拆分后的 地址和电话
     */
    @SdkDeprecated
    public static Pair<String, String> splitAddressAndTel(String addressAndTel) {
        try {
            // Only the parts before and after the first separator are used; a string ending in the
            // separator leaves split[1] missing, which the catch turns into returning the input
            // unchanged.
            if (addressAndTel.contains("&&")) {
                String[] split = addressAndTel.split("&&");
                return Pair.of( split[0].trim(), split[1].trim());
            } else if (addressAndTel.contains("＆＆")){
                String[] split = addressAndTel.split("＆＆");
                return Pair.of( split[0].trim(), split[1].trim());
            }

            String addTrim = addressAndTel.trim();
            Pattern compile;
            Matcher matcher = null;
            boolean isFind = false;
            // The first pattern that finds anything wins, so earlier kinds beat later ones and,
            // within a kind, a number at the end beats one at the start.
            for (String s : phoneCompileArr) {
                compile = Pattern.compile(s);
                matcher = compile.matcher(addTrim);
                if (matcher.find()) {
                    isFind = true;
                    break;
                }
            }

            if (isFind && matcher != null) {
                String phone = matcher.group();
                String address;
                // For "0571-88888888 XX路1号" no end pattern matches, the start-anchored landline
                // pattern matches at 0, and the address becomes "XX路1号".
                int start = matcher.toMatchResult().start();
                if (start == 0) { //电话在地址前
                    address = addTrim.substring(matcher.end()).trim();
                } else {  //电话在地址后
                    address = addTrim.substring(0, matcher.toMatchResult().start()).trim();
                }
                for (String rChar : redundantCharArr) {
                    address = address.replaceAll(rChar + "$", "");
                }
                // Digits in front of a detected area code are handed back so they can rejoin the
                // address instead of the phone.
                Pair<String, String> tailPhone = fixPhone(phone);
                return Pair.of(address.trim() + tailPhone.getKey().trim(), tailPhone.getValue().trim());
            }
            // Returns the untrimmed input when no phone pattern matched.
            return Pair.of(addressAndTel, "");
        }catch (Exception e){
            log.error(String.format("拆分地址出错，地址是[%s]", addressAndTel));
            return Pair.of(addressAndTel, "");
        }
    }

    /**
     * 拆分电话
     * @param phone 电话
     * @return
     */
    private static Pair<String, String> fixPhone(String phone) {
        // No ASCII hyphen means there is no area code to locate, so the whole match stays the
        // phone.
        String[] split = splitAtLastHyphen(phone);
        if (split.length == 1) {
            return Pair.of("", phone);
        }
        // Example: phone "1230571-12" gives split[0] "1230571", the area code "0571" is found at
        // index 3, and the result is ("123", "0571-12"); for "0571-88888888" the area code starts
        // at 0 and the prefix is empty.
        Matcher areaCodeMatcher = areaCodeCompile.matcher(split[0]);
        if (!areaCodeMatcher.find()) {
            return Pair.of("", phone);
        }
        int first = areaCodeMatcher.toMatchResult().start();
        return Pair.of(phone.substring(0, first), phone.substring(first));
    }

    /**
     * 在最后一个 - 的位置分割
     */
    private static String[] splitAtLastHyphen(String phone) {
        // Only the ASCII '-' is searched, so a phone joined by a full-width dash is never split
        // here.
        int index = phone.lastIndexOf('-');
        if (index == -1) {
            return new String[]{phone};
        }
        return new String[]{phone.substring(0, index), phone.substring(index + 1)};
    }

    @SdkDeprecated
    public static Pair<String, String> splitBankAndName(String bankAndName){
        try {
            if (bankAndName.contains("&&")) {
                String[] split = bankAndName.split("&&");
                return Pair.of( split[0].trim(), split[1].trim());
            } else if (bankAndName.contains("＆＆")){
                String[] split = bankAndName.split("＆＆");
                return Pair.of( split[0].trim(), split[1].trim());
            }

            // "old" selects the regex name match; any other value, including none, uses the
            // last-digit-run split.
            String splitType = ImcConfigUtil.getValue("split_bank", "split_type");
            String bankAndNameTrim = bankAndName.trim();
            if ("old".equals(splitType)){
                return oldBankNameSpltit(bankAndNameTrim);
            }
            return newBankNameSplit(bankAndNameTrim);
        }catch (Exception e){
            log.error(String.format("拆分银行，银行账号出错，字符串是[%s]", bankAndName));
            return Pair.of(bankAndName, "");
        }
    }

    private static Pair<String, String> oldBankNameSpltit(String bankAndNameTrim) {
        // A text with no letters or CJK characters has no name match and is returned whole as the
        // name.
        Matcher bankNameMatcher = bankNameCompile.matcher(bankAndNameTrim);
        if (!bankNameMatcher.find()){
            return Pair.of(bankAndNameTrim, "");
        }
        String bankNumber;
        int start = bankNameMatcher.toMatchResult().start();
        // With the name first, the account is everything after it; otherwise only the text before
        // the name is kept as the account.
        if (start == 0) {
            bankNumber = bankAndNameTrim.substring(bankNameMatcher.end()).trim();
        } else {
            bankNumber = bankAndNameTrim.substring(0, start).trim();
        }
        // 替换掉 ,  ;   ，  ；
        bankNumber = bankNumber.replaceAll("[,;，；]", "");
        return Pair.of(bankNameMatcher.group().trim(), bankNumber.trim());
    }

    private static Pair<String, String> newBankNameSplit(String bankAndNameTrim) {
        Matcher bankAccountMatcher = bankAccountCompile.matcher(bankAndNameTrim);
        // Both stay -1 unless the loop finds at least one run.
        int start = -1;
        int end = -1;
        // Keeps the last run of digits, hyphens and spaces that holds a digit as the account.
        while (bankAccountMatcher.find()){
            MatchResult matchResult = bankAccountMatcher.toMatchResult();
            start = matchResult.start();
            end = matchResult.end();
        }
        // 没有账号
        if (start == -1){
            return Pair.of(bankAndNameTrim, "");
        }

        // 账号
        String bankNumber = bankAndNameTrim.substring(start, end);
        // 银行名称，只有一个的情况
        String bankName = bankAndNameTrim.replaceAll(bankNumber, "");
        // Example: "中国银行 6222 0000 1111" yields the single run " 6222 0000 1111", which is removed
        // from the text to leave "中国银行"; newlines are then stripped from both parts.
        return Pair.of(bankName.trim().replaceAll("\n", ""), bankNumber.trim().replaceAll("\n", ""));
    }
}
