/*
 * Checks CommonUtil's helpers for comma lists, for writing maps and lists as strings, for time
 * zones, file checks, memory sizes and escaping. A list that passes through a table comes back in
 * table order, so sorted compares entries regardless of order. Outcomes are given per input,
 * including null, blank and duplicate entries.
 */
package com.zoho.wms.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;

public class CommonUtilTest {

	/** The entries of a table-ordered comma list, sorted, duplicates kept. */
	private static List<String> sorted(String list) {
		// Arrays.asList is backed by the array from split, so Collections.sort can reorder it in
		// place even though the list can't grow.
		List<String> entries = Arrays.asList(list.split(","));
		Collections.sort(entries);
		return entries;
	}

	@Test
	public void isEmpty() {
		assertTrue(CommonUtil.isEmpty(null));
		assertTrue(CommonUtil.isEmpty(" \t"));
		assertFalse(CommonUtil.isEmpty(" a "));
	}

	@Test
	public void readsCommaList() {
		List<String> expected = Arrays.asList("a", "b c", "d");
		// Expects each entry trimmed, a newline inside one to become a space, a trailing \r to go
		// and the empty entry between ",," to be skipped.
		assertEquals(expected, CommonUtil.getList(" a ,b\nc,,d\r"));
		assertEquals(expected, CommonUtil.split(" a ,b\nc,,d\r"));
		assertTrue(CommonUtil.getList(null).isEmpty());
		assertTrue(CommonUtil.split(null).isEmpty());

		assertEquals(2, CommonUtil.getHash("a,b,a").size());
		// Unlike getList and split, which give an empty list for null, getHash gives null.
		assertNull(CommonUtil.getHash(null));

		ArrayList<String> entries = new ArrayList<String>();
		Enumeration e = CommonUtil.enumerate("a,b,a");
		while (e.hasMoreElements()) {
			entries.add((String) e.nextElement());
		}
		Collections.sort(entries);
		assertEquals(Arrays.asList("a", "b"), entries);
	}

	@Test
	public void changesCommaList() {
		// Adding an entry already present leaves one copy, and adding "" returns the list text
		// unchanged.
		assertEquals(Arrays.asList("a", "b"), sorted(CommonUtil.addList("a,b", "a")));
		assertEquals("a,b", CommonUtil.addList("a,b", ""));
		assertEquals("c", CommonUtil.addList(null, "c"));

		assertEquals(Arrays.asList("a", "c"), sorted(CommonUtil.removeList("a,b,c", "b")));
		// "a,b" is taken as one whole entry, which isn't present, so nothing is removed.
		assertEquals(Arrays.asList("a", "b", "c"), sorted(CommonUtil.removeList("a,b,c", "a,b")));

		assertEquals(Arrays.asList("a", "b"), sorted(CommonUtil.trim("a,b,a")));
	}

	@Test
	public void writesList() {
		Hashtable<String, String> table = new Hashtable<String, String>();
		HashMap<String, String> map = new HashMap<String, String>();
		ArrayList<String> list = new ArrayList<String>();
		assertEquals("", CommonUtil.getString(table));
		assertEquals("", CommonUtil.getString(map));
		assertEquals("", CommonUtil.getString(list));
		for (String entry : new String[] { "b", "a" }) {
			table.put(entry, "");
			map.put(entry, "");
			list.add(entry);
		}
		assertEquals(Arrays.asList("a", "b"), sorted(CommonUtil.getString(table)));
		assertEquals(Arrays.asList("a", "b"), sorted(CommonUtil.getString(map)));
		// A list keeps insertion order, "b,a", while table and map output needs sorting first.
		assertEquals("b,a", CommonUtil.getString(list));
		assertEquals("b | a", CommonUtil.join(" | ", list));
	}

	@Test
	public void convertsTimeZone() {
		TimeZone defaultZone = TimeZone.getDefault();
		// Fixing the default zone to UTC makes the result independent of the machine's zone;
		// finally restores it for later tests.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try {
			long current = 1000000000123L;
			// Kolkata is five and a half hours ahead of UTC: (5 * 60 + 30) * 60 * 1000 = 19800000
			// ms, so 1000000000123 gives 999980200123.
			long inKolkata = current - (5 * 60 + 30) * 60 * 1000L;
			assertEquals(inKolkata, CommonUtil.getTimeZoneMillis(current, "Asia/Kolkata"));
			assertEquals(inKolkata, CommonUtil.convertTimeZone(current, "Asia/Kolkata", null).getTime());
		} finally {
			TimeZone.setDefault(defaultZone);
		}
	}

	@Test
	public void isFileExist() throws Exception {
		File file = File.createTempFile("commonutil", ".txt");
		file.deleteOnExit();
		assertTrue(CommonUtil.isFileExist(file.getPath()));
		// A directory exists but isn't a file, so the check is false.
		assertFalse(CommonUtil.isFileExist(file.getParent()));
		assertFalse(CommonUtil.isFileExist(file.getPath() + ".missing"));
	}

	@Test
	public void getMemSize() {
		// 1024 is still shown in bytes, while 1536 = 1.5 * 1024 becomes "1.5 KB", with one decimal
		// at each larger unit.
		assertEquals("1024 Bytes", CommonUtil.getMemSize(1024));
		assertEquals("1.5 KB", CommonUtil.getMemSize(1536));
		assertEquals("2.0 MB", CommonUtil.getMemSize(2L << 20));
		assertEquals("2.0 GB", CommonUtil.getMemSize(2L << 30));
		assertEquals("2.0 TB", CommonUtil.getMemSize(2L << 40));
	}

	@Test
	public void escapes() {
		// Newline, carriage return, backslash and both quote marks each gain a leading backslash.
		assertEquals("a\\nb\\rc\\\\d\\\"e\\'f", CommonUtil.escape("a\nb\rc\\d\"e'f"));
		assertEquals("&amp;&lt;b&gt;&#39;&quot;", CommonUtil.escapeHTML("&<b>'\""));
		assertNull(CommonUtil.escapeHTML(null));
		// Null comes back as null and blank text comes back unchanged, although isEmpty counts
		// blank text as empty.
		assertEquals(" ", CommonUtil.escapeHTML(" "));
	}
}
