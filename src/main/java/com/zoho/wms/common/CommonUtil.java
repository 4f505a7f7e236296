/*
 * Static helpers for comma-separated lists, time-zone shifting, byte-size formatting and string
 * escaping. The set-like list operations (addList, removeList, trim, enumerate) split through
 * getHash into Hashtable keys and join back with getString. As a result, duplicates collapse and
 * the original order is lost. getList and split keep token order and trim each token. The time
 * helpers reread the wall-clock fields of an instant in another zone.
 */
package com.zoho.wms.common;

import java.io.File;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.logging.Logger;

public class CommonUtil {

	private static Logger logger = Logger.getLogger(CommonUtil.class.getName());

	/**
	 * Null and whitespace-only strings both count as empty; null is detected by catching the
	 * NullPointerException from trim.
	 */
	public static boolean isEmpty(String param) {
		boolean isEmpty = true;

		try {
			if (param.trim().length() != 0) {
				isEmpty = false;
			}
		} catch (NullPointerException e) {
		}
		return isEmpty;
	}

	/**
	 * Each token becomes a key with an empty-string value, so repeats collapse. Tokens are not
	 * trimmed, so "a, a" gives the distinct keys "a" and " a". StringTokenizer skips empty tokens,
	 * so "a,,b" yields only two keys.
	 */
	public static Hashtable getHash(String pstrValue) {
		if (pstrValue == null) {
			return null;
		}

		Hashtable hash = new Hashtable();
		StringTokenizer st = new StringTokenizer(pstrValue, ",");
		while (st.hasMoreTokens()) {
			hash.put(st.nextToken(), "");
		}
		return hash;
	}

	public static ArrayList getList(String pstrValue) {
		return getList(pstrValue, ",");
	}

	/**
	 * CR and LF become spaces before splitting so that line breaks at token edges are removed by
	 * the per-token trim; "a,\nb" gives [a, b]. A null input gives an empty list rather than null.
	 */
	public static ArrayList getList(String pstrValue, String pstrSeperator) {
		ArrayList<String> list = new ArrayList<String>();

		if (pstrValue == null) {
			return list;
		}

		pstrValue = pstrValue.replace('\r', ' ');
		pstrValue = pstrValue.replace('\n', ' ');

		StringTokenizer st = new StringTokenizer(pstrValue, pstrSeperator);
		while (st.hasMoreTokens()) {
			list.add(st.nextToken().trim());
		}
		return list;
	}

	/**
	 * Keys come out in hash order with duplicates removed; null input returns null instead of an
	 * empty enumeration.
	 */
	public static Enumeration enumerate(String commaSepratedData) {
		if (commaSepratedData == null) {
			return null;
		}
		return getHash(commaSepratedData).keys();
	}

	/**
	 * Both lists are split into one table, so an entry that the existing list holds comes out once;
	 * the result is in hash order.
	 */
	public static String addList(String existingList, String toBeAddedList) {
		// A whitespace-only list counts as empty here, so the other list is returned as given,
		// without being deduplicated or reordered.
		if (isEmpty(toBeAddedList)) {
			return existingList;
		}
		if (isEmpty(existingList)) {
			return toBeAddedList;
		}
		Hashtable hash = getHash(toBeAddedList);
		hash.putAll(getHash(existingList));
		return getString(hash);
	}

	public static String removeList(String existingList, String toBeGotRemovedList) {
		if (existingList == null) {
			return existingList;
		}
		Hashtable hash = getHash(existingList);
		// The argument is not split, so only one exact token can be removed. "a,b" never matches,
		// because getHash keys contain no commas. The + "" turns a null argument into the key
		// "null".
		hash.remove(toBeGotRemovedList + "");
		return getString(hash);
	}

	public static String trim(String pstrValue) {
		// Drops empty and repeated tokens and reorders the rest in hash order; a null input fails
		// in getString.
		Hashtable oHash = getHash(pstrValue);
		return getString(oHash);
	}

	public static String getString(Hashtable phash) {

		if (phash.size() == 0) {
			return "";
		}

		StringBuffer sb = new StringBuffer();

		// Keys are cast to String, so a table with non-String keys throws ClassCastException here.
		Enumeration e = phash.keys();

		if (e.hasMoreElements()) {
			sb.append((String) e.nextElement());
		}

		while (e.hasMoreElements()) {
			sb.append(",");
			sb.append((String) e.nextElement());

		}
		return sb.toString();
	}

	public static String getString(HashMap<String, String> phash) {

		if (phash.size() == 0) {
			return "";
		}

		StringBuffer sb = new StringBuffer();

		Iterator<String> iterator = phash.keySet().iterator();

		if (iterator.hasNext()) {
			sb.append(iterator.next());
		}

		while (iterator.hasNext()) {
			sb.append(",");
			sb.append(iterator.next());

		}
		return sb.toString();
	}

	public static String getString(ArrayList<String> plist) {
		if (plist.size() == 0) {
			return "";
		}

		StringBuffer sb = new StringBuffer();

		Iterator iterator = plist.iterator();

		if (iterator.hasNext()) {
			sb.append(iterator.next());
		}

		while (iterator.hasNext()) {
			sb.append(",");
			sb.append(iterator.next());

		}
		return sb.toString();
	}

	/**
	 * Elements are appended with their toString form; [a, b, c] with "-" gives "a-b-c", and a
	 * one-element list gives just that element.
	 */
	public static String join(String seperator, ArrayList alList) {
		StringBuffer strBuffer = new StringBuffer();

		if (alList.isEmpty()) {
			return strBuffer.toString();
		}

		for (int i = 0; i < alList.size() - 1; i++) {
			strBuffer.append(alList.get(i));
			strBuffer.append(seperator);
		}

		return strBuffer.append(alList.get(alList.size() - 1)).toString();
	}

	public static long getCurrentTimeMillis() {
		return System.currentTimeMillis();
	}

	public static Date convertTimeZone(long current, String toTimeZone) {
		return convertTimeZone(current, null, toTimeZone);
	}

	/**
	 * Reads the wall-clock fields of current in the default zone and sets the same fields in
	 * fromTimeZone, milliseconds included.
	 */
	public static Date convertTimeZone(long current, String fromTimeZone, String toTimeZone) {
		Calendar calInLocale = Calendar.getInstance(Locale.getDefault());
		calInLocale.setTimeInMillis(current);

		TimeZone fromZone = null;
		if (fromTimeZone == null) {
			fromZone = TimeZone.getDefault();
		} else {
			fromZone = TimeZone.getTimeZone(fromTimeZone);
		}

		Calendar calInFromZone = new GregorianCalendar(fromZone, Locale.getDefault());
		calInFromZone.set(calInLocale.get(Calendar.YEAR), calInLocale.get(Calendar.MONTH), calInLocale.get(Calendar.DATE),
				calInLocale.get(Calendar.HOUR_OF_DAY), calInLocale.get(Calendar.MINUTE), calInLocale.get(Calendar.SECOND));
		calInFromZone.set(Calendar.MILLISECOND, calInLocale.get(Calendar.MILLISECOND));

		TimeZone toZone = null;
		if (toTimeZone == null) {
			toZone = TimeZone.getDefault();
		} else {
			toZone = TimeZone.getTimeZone(toTimeZone);
		}

		Calendar calInToZone = new GregorianCalendar(toZone, Locale.getDefault());

		// The returned Date holds only this instant, so toTimeZone does not change the result.
		// Example: with a UTC default zone and fromTimeZone "Asia/Kolkata", 12:00 UTC is reread as
		// 12:00 in Kolkata, which is 06:30 UTC.
		calInToZone.setTimeInMillis(calInFromZone.getTimeInMillis());

		return calInToZone.getTime();
	}

	/**
	 * Performs the same wall-clock rereading as convertTimeZone but returns the epoch milliseconds
	 * directly.
	 */
	public static long getTimeZoneMillis(long current, String fromTimeZone) {
		Calendar calInLocale = Calendar.getInstance(Locale.getDefault());
		calInLocale.setTimeInMillis(current);
		TimeZone fromZone = null;
		if (fromTimeZone == null) {
			fromZone = TimeZone.getDefault();
		} else {
			fromZone = TimeZone.getTimeZone(fromTimeZone);
		}
		Calendar calInFromZone = new GregorianCalendar(fromZone, Locale.getDefault());
		calInFromZone.set(calInLocale.get(Calendar.YEAR), calInLocale.get(Calendar.MONTH), calInLocale.get(Calendar.DATE),
				calInLocale.get(Calendar.HOUR_OF_DAY), calInLocale.get(Calendar.MINUTE), calInLocale.get(Calendar.SECOND));
		calInFromZone.set(Calendar.MILLISECOND, calInLocale.get(Calendar.MILLISECOND));
		return calInFromZone.getTimeInMillis();
	}

	/**
	 * Returns false for directories and missing paths; a null path throws from the File
	 * constructor and is caught, also giving false.
	 */
	public static boolean isFileExist(String filepath) {
		try {
			File file = new File(filepath);
			return file.isFile();
		}

		catch (Exception e) {
			return false;
		}
	}

	public static String getMemSize(long size) {
		// Multiplying by 100 before the integer division and then dividing by 100 truncates to two
		// decimals: 1536 gives 153600 / 1024 = 150, shown as "1.5 KB". The comparisons are strict,
		// so exactly 1024 prints "1024 Bytes".
		if (size > 1024 * 1024 * 1024 * 1024L) {
			return (float) ((size * 100L) / (1024 * 1024 * 1024 * 1024L)) / 100 + " TB";
		} else if (size > (1024 * 1024 * 1024)) {
			return (float) ((size * 100L) / (1024 * 1024 * 1024)) / 100 + " GB";
		} else if (size > (1024 * 1024)) {
			return (float) ((size * 100L) / (1024 * 1024)) / 100 + " MB";
		} else if (size > (1024)) {
			return (float) ((size * 100L) / (1024)) / 100 + " KB";
		} else {
			return size + " Bytes";
		}
	}

	/**
	 * Backslash-escapes newline, carriage return, backslash and both quote characters so the text
	 * can sit inside a quoted literal; for example, it's becomes it\'s.
	 */
	public static String escape(String unescapedstring) {
		StringBuffer escapedstring = new StringBuffer();
		StringCharacterIterator iterator = new StringCharacterIterator(unescapedstring);
		char character = iterator.current();
		while (character != CharacterIterator.DONE) {
			if (character == '\n') {
				escapedstring.append("\\n");
			} else if (character == '\r') {
				escapedstring.append("\\r");
			} else if (character == '\\') {
				escapedstring.append("\\\\");
			} else if (character == '"') {
				escapedstring.append("\\\"");
			} else if (character == '\'') {
				escapedstring.append("\\'");
			} else {
				escapedstring.append(character);
			}
			character = iterator.next();
		}
		return escapedstring.toString();
	}
	
	public static String escapeHTML(String htmlString){
		// Null or blank input is returned unchanged; otherwise the five HTML-special characters
		// are replaced with entities, and 50 extra characters of capacity leave room for that
		// growth.
		if(htmlString != null && !htmlString.trim().equals("")){
			StringBuilder sb = new StringBuilder(htmlString.length() + 50);
			for(char c : htmlString.toCharArray()){
				String toAppend;
				switch(c){
					case '&':toAppend = "&amp;";break;
					case '<':toAppend = "&lt;";break;
					case '>':toAppend = "&gt;";break;
					case '\'':toAppend = "&#39;";break;
					case '"':toAppend = "&quot;";break;
					// continue skips the shared append below, so ordinary characters are added
					// exactly once.
					default:sb.append(c);continue;
				}
				sb.append(toAppend);
			}
			htmlString = sb.toString();
		}
		return htmlString;
	}

	/**
	 * Behaves like getList with a comma separator but returns a typed ArrayList<String>.
	 */
	public static ArrayList<String> split(String pstrValue) {
		return split(pstrValue, ",");
	}

	public static ArrayList<String> split(String pstrValue, String pstrSeperator) {
		ArrayList<String> list = new ArrayList<String>();

		if (pstrValue == null) {
			return list;
		}

		pstrValue = pstrValue.replace('\r', ' ');
		pstrValue = pstrValue.replace('\n', ' ');

		StringTokenizer st = new StringTokenizer(pstrValue, pstrSeperator);
		while (st.hasMoreTokens()) {
			list.add(st.nextToken().trim());
		}
		return list;
	}

}
