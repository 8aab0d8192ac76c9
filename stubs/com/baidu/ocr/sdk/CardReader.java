/*
 * Part of the Baidu OCR SDK stand-in: turns the lines Tesseract read into the fields of a card,
 * by the labels printed on it ("姓名", "住址", ...). A field whose label is not found stays "".
 */
package com.baidu.ocr.sdk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class CardReader {
    static final Pattern ID_NUMBER = Pattern.compile("\\d{17}[\\dXx]");
    private static final Pattern DATE = Pattern.compile("(\\d{4})\\D{1,3}(\\d{1,2})\\D{1,3}(\\d{1,2})");
    private static final Pattern CARD_NUMBER = Pattern.compile("\\d[\\d ]{14,24}\\d");
    private static final Pattern BANK = Pattern.compile("[\\u4e00-\\u9fff]*银行");
    private static final Pattern PLATE = Pattern.compile(
            "[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼][A-Z][·•.\\-]?[A-Z0-9]{5,6}");

    private final List<String> lines = new ArrayList<>();

    /** Tesseract puts spaces between Chinese characters; they are taken out, as is an empty line. */
    CardReader(String text) {
        for (String line : text.split("\n")) {
            line = line.replaceAll("(?<=[\\u3000-\\u9fff\\uff00-\\uffef])\\s+|\\s+(?=[\\u3000-\\u9fff\\uff00-\\uffef])", "")
                    .replace('：', ':').trim();
            if (!line.isEmpty()) {
                lines.add(line);
            }
        }
    }

    List<String> lines() {
        return lines;
    }

    /**
     * Reads each field after the first printed label that names it. fields: key -> printed labels.
     * A value ends where another label of the card starts; keys in multiLine also take the
     * following lines that hold no label.
     */
    Map<String, String> fields(Map<String, String[]> fields, String... multiLine) {
        List<String> allLabels = new ArrayList<>();
        for (String[] labels : fields.values()) {
            for (String l : labels) {
                allLabels.add(l);
            }
        }
        Map<String, String> out = new LinkedHashMap<>();
        for (Map.Entry<String, String[]> field : fields.entrySet()) {
            out.put(field.getKey(), "");
            search:
            for (int i = 0; i < lines.size(); i++) {
                for (String label : field.getValue()) {
                    int at = lines.get(i).indexOf(label);
                    if (at < 0) {
                        continue;
                    }
                    StringBuilder value = new StringBuilder(cut(lines.get(i).substring(at + label.length()), allLabels));
                    if (contains(multiLine, field.getKey())) {
                        for (int j = i + 1; j < lines.size() && labelAt(lines.get(j), allLabels) < 0
                                && !ID_NUMBER.matcher(lines.get(j).replace(" ", "")).find(); j++) {
                            value.append(lines.get(j));
                        }
                    }
                    out.put(field.getKey(), value.toString());
                    break search;
                }
            }
        }
        return out;
    }

    /** The first ID-card number in the text, or "". */
    String idNumber() {
        return first(ID_NUMBER, true);
    }

    /** The first licence plate in the text (the separator dot taken out), or "". */
    String plate() {
        return first(PLATE, true).replaceAll("[·•.\\-]", "");
    }

    /** The first run of 16 to 19 digits (spaces allowed between them), or "". */
    String cardNumber() {
        for (String line : lines) {
            Matcher m = CARD_NUMBER.matcher(line);
            while (m.find()) {
                String digits = m.group().replace(" ", "");
                if (digits.length() >= 16 && digits.length() <= 19) {
                    return digits;
                }
            }
        }
        return "";
    }

    /** The name of the bank printed on the card ("...银行"), or "". */
    String bankName() {
        return first(BANK, false);
    }

    /** A date as the service writes it: "2015年1月9日" or "2015-01-09" -> "20150109"; else as read. */
    static String date(String value) {
        Matcher m = DATE.matcher(value);
        if (!m.find()) {
            return value;
        }
        return m.group(1) + pad(m.group(2)) + pad(m.group(3));
    }

    private String first(Pattern pattern, boolean joinSpaces) {
        for (String line : lines) {
            Matcher m = pattern.matcher(joinSpaces ? line.replace(" ", "") : line);
            if (m.find()) {
                return m.group();
            }
        }
        return "";
    }

    private static String cut(String value, List<String> labels) {
        value = value.replaceFirst("^[:\\s]+", "");
        int end = labelAt(value, labels);
        return (end < 0 ? value : value.substring(0, end)).trim();
    }

    private static int labelAt(String text, List<String> labels) {
        int first = -1;
        for (String l : labels) {
            int at = text.indexOf(l);
            if (at >= 0 && (first < 0 || at < first)) {
                first = at;
            }
        }
        return first;
    }

    private static boolean contains(String[] keys, String key) {
        for (String k : keys) {
            if (k.equals(key)) {
                return true;
            }
        }
        return false;
    }

    private static String pad(String n) {
        return n.length() == 1 ? "0" + n : n;
    }
}
