/*
 * Checks the static helpers of StringUtils with JUnit 3 tests, each test method calling one helper
 * (or a pair of its overloads) on a fixed input and comparing the result with a literal expected
 * value. No state is shared between tests, and setUp and tearDown only delegate to TestCase.
 */
package com.jalrolix.vpmt.string.util;

import java.util.Locale;

import junit.framework.TestCase;

public class StringUtilsTest extends TestCase {
	
	/**
	 * The JUnit 3 runner passes a test method's name here, and TestCase uses it to choose which
	 * test* method this instance runs.
	 */
	public StringUtilsTest(String name){
		super(name);
	}
	
	@Override
	protected void setUp() throws Exception {
		super.setUp();
	}

	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
	}

	public void testConvertASCIIToChar() {
		// 97 is the ASCII code of 'a', so this test and the next mirror each other.
		assertEquals(StringUtils.convertASCIIToChar(97),'a');
	}

	public void testConvertCharToASCII() {
		assertEquals(StringUtils.convertCharToASCII('a'),97);
	}

	public void testConvertDecimalFormatSymbols() {
		// 160000005 splits into the digit groups 160, 000 and 005; the two VN variants below
		// expect dots instead of commas between the same groups.
		assertEquals(StringUtils.convertDecimalFormatSymbols("",160000005),"160,000,005");
	}
	
	public void testConvertDecimalFormatSymbolsVN() {
		assertEquals(StringUtils.convertDecimalFormatSymbolsVN("",160000005),"160.000.005");
	}
	
	public void testConvertDecimalFormatSymbolsVN1() {
		assertEquals(StringUtils.convertDecimalFormatSymbolsVN1("",160000005),"160.000.005");
	}

	public void testConvertToCurrency() {
		assertEquals(StringUtils.convertToCurrency(1000000),"$1,000,000.00");
	}

	public void testConvertToEngString() {
		// Each quoted Vietnamese vowel carrying tone or shape marks is expected to come back as
		// its plain base letter in the same case, with đ and Đ becoming d and D; the quotes
		// between letters stay unchanged.
		assertEquals(StringUtils.convertToEngString("'à''á''ả''ã''ạ''ă''ằ''ắ''ẳ''ẵ''ặ''â''ầ''ấ''ẩ''ẫ''ậ''À''Á''Ả''Ã''Ạ''Ă''Ằ''Ắ''Ẳ''Ẵ''Ặ''Â''Ầ''Ấ''Ẩ''Ẫ''Ậ''è''é''ẻ''ẽ''ẹ''ê''ề''ế''ể''ễ''ệ''È''É''Ẻ''Ẽ''Ẹ''Ê''Ề''Ế''Ể''Ễ''Ệ''ì''í''ỉ''ĩ''ị''Ì''Í''Ỉ''Ĩ''Ị''ò''ó''ỏ''õ''ọ''ô''ồ''ố''ổ''ỗ''ộ''ơ''ờ''ớ''ở''ỡ''ợ''Ò''Ó''Ỏ''Õ''Ọ''Ô''Ồ''Ố''Ổ''Ỗ''Ộ''Ơ''Ờ''Ớ''Ở''Ỡ''Ợ''ù''ú''ủ''ũ''ụ''ư''ừ''ứ''ử''ữ''ự''Ù''Ú''Ủ''Ũ''Ụ''ỳ''ý''ỷ''ỹ''ỵ''Ỳ''Ý''Ỷ''Ỹ''Ỵ''đ''Đ''Ư''Ừ''Ử''Ữ''Ứ''Ự'"),"'a''a''a''a''a''a''a''a''a''a''a''a''a''a''a''a''a''A''A''A''A''A''A''A''A''A''A''A''A''A''A''A''A''A''e''e''e''e''e''e''e''e''e''e''e''E''E''E''E''E''E''E''E''E''E''E''i''i''i''i''i''I''I''I''I''I''o''o''o''o''o''o''o''o''o''o''o''o''o''o''o''o''o''O''O''O''O''O''O''O''O''O''O''O''O''O''O''O''O''O''u''u''u''u''u''u''u''u''u''u''u''U''U''U''U''U''y''y''y''y''y''Y''Y''Y''Y''Y''d''D''U''U''U''U''U''U'");
	}

	public void testConvertToHex() {
		// Each character is expected to become two uppercase hex digits of its code (h is 68, e is
		// 65, l is 6C), so the 9 letters give 18 digits.
		assertEquals(StringUtils.convertToHex("hellotest"),"68656C6C6F74657374");
	}

	public void testConvertToLanguageTag() {
		assertEquals(StringUtils.convertToLanguageTag(new Locale("en","US")),"en-US");
	}

	public void testConvertToLongPhoneNumber() {
		// The leading 0 of the local number is expected to be replaced by +84.
		assertEquals(StringUtils.convertToLongPhoneNumber("0905432123"),"+84905432123");
	}

	public void testConvertToShortPhoneNumber() {
		// In the reverse direction, the +084 prefix is expected to shrink to a single 0.
		assertEquals(StringUtils.convertToShortPhoneNumber("+084905432123"),"0905432123");
	}

	public void testConvertToStringShortArray() {
		assertEquals(StringUtils.convertToString(new String[]{"12","13","14","15"}),"{12,13,14,15}");
		// A new boolean array starts all false, so only indexes 0 and 3 are true.
		boolean[] boo = new boolean[4];
		boo[0] = true;
		boo[3] = true;
		assertEquals(StringUtils.convertToString(boo),"{true,false,false,true}");
	}

	public void testEndsWithIgnoreCase() {
		assertEquals(StringUtils.endsWithIgnoreCase("hellotest","test"),true);
	}

	public void testEscapeHtml() {
		assertEquals(StringUtils.escapeHtml("<input>hellotest</input>"),"&lt;input&gt;hellotest&lt;/input&gt;");
	}

	public void testRemoveAllOccurrenceOf() {
		assertEquals(StringUtils.removeAllOccurrenceOf("hellotesthellotest","l"),"heotestheotest");
	}

	public void testReplacesAll() {
		assertEquals(StringUtils.replacesAll("hellotest","l",""),"heotest");
	}

	public void testSortAscendingAndRemoveDuplicate() {
		Object[] obs = new Object[]{"13","12","12","12"};
		Object[] obs_c = new Object[]{"12","13","15"};
		obs = StringUtils.sortAscendingAndRemoveDuplicate(obs);
		// The loop walks the returned array and compares each element with the expected entry at
		// the same index, so the number of comparisons equals the returned length.
		int i_co=0;
		for (Object obj : obs){
			assertEquals(obs_c[i_co], obj);
			i_co++;
		}
	}

	public void testSortAscendingArray() {
		Object[] obs = new Object[]{"13","12","14","15"};
		Object[] obs_c = new Object[]{"12","13","14","15"};
		obs = StringUtils.sortAscendingArray(obs);
		int i_co=0;
		for (Object obj : obs){
			assertEquals(obs_c[i_co], obj);
			i_co++;
		}
	}

	public void testSortDescendingAndRemoveDuplicate() {
		Object[] obs = new Object[]{"13","12","12","12"};
		Object[] obs_c = new Object[]{"13","12","15"};
		obs = StringUtils.sortDescendingAndRemoveDuplicate(obs);
		int i_co=0;
		for (Object obj : obs){
			assertEquals(obs_c[i_co], obj);
			i_co++;
		}
	}

	public void testSortDescendingStringArray() {
		Object[] obs = new Object[]{"13","12","14","15"};
		Object[] obs_c = new Object[]{"15","14","13","12"};
		obs = StringUtils.sortDescendingStringArray(obs);
		int i_co=0;
		for (Object obj : obs){
			assertEquals(obs_c[i_co], obj);
			i_co++;
		}
	}

	public void testTrim() {
		// Only the suffix is asserted: the inner runs of spaces are expected to shrink to single
		// spaces, while the start of the result is left unchecked.
		assertTrue(StringUtils.trim("   aa  a  s").endsWith("aa a s"));
	}

	public void testUnescapeHtmlString() {
		assertEquals(StringUtils.unescapeHtml("&lt;input&gt;hellotest&lt;/input&gt;"),"<input>hellotest</input>");
	}
	
	public void testConvertToMoneyString(){
		// The String overload here and the numeric overload below are expected to give the same
		// grouping with the given separator.
		assertEquals(StringUtils.convertToMoney("1000000", ","),"1,000,000");
	}
	public void testConvertToMoney(){
		assertEquals(StringUtils.convertToMoney(1000000, ","),"1,000,000");
	}
}
