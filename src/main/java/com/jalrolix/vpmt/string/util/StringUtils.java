/*
 * Static, stateless helpers. The number formats all go through the private format method, which
 * uses US symbols and a chosen grouping character. The sort helpers rely on the natural ordering
 * of TreeSet and Arrays.sort.
 */
package com.jalrolix.vpmt.string.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Normalizer;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.TreeSet;

/**
 * String helpers of the helper library: number formats, phone numbers, HTML escapes, sorting.
 */
public class StringUtils {

    /**
     * Groups by thousands with no decimals: 1234567 becomes 1,234,567.
     */
    private static final String DEFAULT_GROUPING_PATTERN = "#,###";

    public static char convertASCIIToChar(int code) {
        // The narrowing cast keeps only the low 16 bits: 65 gives 'A', and so does 65601.
        return (char) code;
    }

    public static int convertCharToASCII(char c) {
        // Widening returns the UTF-16 code unit, so 'A' gives 65.
        return c;
    }

    /**
     * Formats the number with the pattern (the grouping pattern when empty), grouped by commas.
     */
    public static String convertDecimalFormatSymbols(String pattern, long number) {
        return format(pattern, number, ',');
    }

    /**
     * Formats the number with the pattern (the grouping pattern when empty), grouped by dots.
     */
    public static String convertDecimalFormatSymbolsVN(String pattern, long number) {
        // With dots as the grouping character, 1234567 becomes 1.234.567.
        return format(pattern, number, '.');
    }

    public static String convertDecimalFormatSymbolsVN1(String pattern, long number) {
        // Gives the same result as convertDecimalFormatSymbolsVN.
        return convertDecimalFormatSymbolsVN(pattern, number);
    }

    public static String convertToMoney(long number, String separator) {
        // Only the separator's first character is used; an empty separator throws
        // StringIndexOutOfBoundsException.
        return format("", number, separator.charAt(0));
    }

    public static String convertToMoney(String number, String separator) {
        // Spaces around the number are trimmed before parsing; text that is not a whole number
        // throws NumberFormatException.
        return convertToMoney(Long.parseLong(number.trim()), separator);
    }

    private static String format(String pattern, long number, char groupingSeparator) {
        // US symbols fix every symbol except the grouping character, whatever the device locale
        // is.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        symbols.setGroupingSeparator(groupingSeparator);
        // A null or empty pattern falls back to the grouping pattern.
        String usedPattern = pattern == null || pattern.isEmpty() ? DEFAULT_GROUPING_PATTERN : pattern;
        return new DecimalFormat(usedPattern, symbols).format(number);
    }

    public static String convertToCurrency(double amount) {
        // US dollars with two decimals: 1234.5 gives $1,234.50.
        return NumberFormat.getCurrencyInstance(Locale.US).format(amount);
    }

    /**
     * Replaces each accented letter by its base Latin letter, keeping its case.
     */
    public static String convertToEngString(String text) {
        // NFD splits a letter such as é into e plus a combining accent, and the regex then removes
        // the accent.
        String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD)
                .replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
        // đ and Đ carry a stroke, not an accent, so NFD leaves them as they are and they are
        // mapped by hand.
        return decomposed.replace('đ', 'd').replace('Đ', 'D');
    }

    public static String convertToHex(String text) {
        StringBuilder builder = new StringBuilder();
        for (char c : text.toCharArray()) {
            // Each UTF-16 char is written as uppercase hex of at least two digits, so "Hi" gives
            // 4869. A char above 0xFF gives three or four digits, so the output has no fixed width
            // per character.
            builder.append(String.format("%02X", (int) c));
        }
        return builder.toString();
    }

    public static String convertToLanguageTag(Locale locale) {
        // A locale with no country gives a trailing dash, such as fr-.
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    /**
     * "0905432123" becomes "+84905432123".
     */
    public static String convertToLongPhoneNumber(String phoneNumber) {
        // Only a leading 0 is replaced; a number that already starts with + passes unchanged.
        return phoneNumber.startsWith("0") ? "+84" + phoneNumber.substring(1) : phoneNumber;
    }

    /**
     * "+084905432123" and "+84905432123" become "0905432123".
     */
    public static String convertToShortPhoneNumber(String phoneNumber) {
        // The pattern is anchored, so only a prefix is rewritten; any other number passes
        // unchanged.
        return phoneNumber.replaceFirst("^\\+0?84", "0");
    }

    public static String convertToString(String[] values) {
        // {"a","b"} gives {a,b}, and a null entry prints as null.
        return "{" + join(values) + "}";
    }

    public static String convertToString(boolean[] values) {
        // The values are boxed into an Object array because join takes objects, and a boolean
        // array is not one.
        Object[] objects = new Object[values.length];
        for (int i = 0; i < values.length; i++) {
            objects[i] = values[i];
        }
        return "{" + join(objects) + "}";
    }

    private static String join(Object[] values) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            // A comma goes before every element except the first; an empty array gives an empty
            // string, so the result is {}.
            builder.append(i == 0 ? "" : ",").append(values[i]);
        }
        return builder.toString();
    }

    public static boolean endsWithIgnoreCase(String text, String suffix) {
        // Lowercasing in Locale.US keeps device rules, such as the Turkish dotless i, out of the
        // comparison.
        return text.toLowerCase(Locale.US).endsWith(suffix.toLowerCase(Locale.US));
    }

    public static String escapeHtml(String text) {
        // & is escaped first, so the ampersands of the entities added later are not escaped again.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    public static String unescapeHtml(String text) {
        // &amp; is undone last, so "&amp;lt;" becomes "&lt;" and not "<".
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
    }

    public static String removeAllOccurrenceOf(String text, String part) {
        return replacesAll(text, part, "");
    }

    public static String replacesAll(String text, String part, String replacement) {
        // Replaces every literal occurrence; the part is not read as a regex.
        return text.replace(part, replacement);
    }

    /**
     * Removes the leading and trailing spaces and shrinks each inner run of spaces to one.
     */
    public static String trim(String text) {
        // trim() strips any space or control character at both ends, but inside only runs of plain
        // spaces shrink: "  a   b " gives "a b", while inner tabs stay.
        return text.trim().replaceAll(" +", " ");
    }

    public static Object[] sortAscendingAndRemoveDuplicate(Object[] values) {
        // Uses natural ordering, so the elements must be non-null and mutually Comparable or
        // TreeSet throws; elements that compare equal count as duplicates.
        return new TreeSet<Object>(Arrays.asList(values)).toArray();
    }

    public static Object[] sortDescendingAndRemoveDuplicate(Object[] values) {
        // Same as the ascending version, with the comparator reversed.
        TreeSet<Object> set = new TreeSet<Object>(Collections.reverseOrder());
        set.addAll(Arrays.asList(values));
        return set.toArray();
    }

    public static Object[] sortAscendingArray(Object[] values) {
        // Cloned so the caller's array keeps its order; the copy is shallow, so the elements
        // themselves are shared.
        Object[] sorted = values.clone();
        Arrays.sort(sorted);
        return sorted;
    }

    public static Object[] sortDescendingStringArray(Object[] values) {
        Object[] sorted = values.clone();
        // Works for any mutually Comparable elements, not only strings.
        Arrays.sort(sorted, Collections.reverseOrder());
        return sorted;
    }
}
