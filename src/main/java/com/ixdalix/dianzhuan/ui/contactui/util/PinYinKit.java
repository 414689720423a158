/*
 * Turns a string into pinyin through pinyin4j one character at a time, keeping any character the
 * library cannot convert.
 */
package com.ixdalix.dianzhuan.ui.contactui.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of contact names, for the sort letters and the search of the invite list.
 */
public class PinYinKit {

    /**
     * Each Chinese character becomes its first lower-case pinyin reading without tone, so "张三"
     * gives "zhangsan"; any other character is kept as it is.
     */
    public static String getPingYin(String inputString) throws BadHanyuPinyinOutputFormatCombination {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder output = new StringBuilder();
        // Works on chars, not code points: a character outside the basic plane arrives as two
        // surrogate halves, and each is kept as it is.
        for (char c : inputString.toCharArray()) {
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            if (pinyins != null && pinyins.length > 0) {
                // For a character with several readings, only the first one the library lists is
                // used, so the result can differ from how the name is spoken.
                output.append(pinyins[0]);
            } else {
                // null means the library has no reading, e.g. for 'A' or '1', and the char is
                // appended unchanged.
                output.append(c);
            }
        }
        return output.toString();
    }
}
