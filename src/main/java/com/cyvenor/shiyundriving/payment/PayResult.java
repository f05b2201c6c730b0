/*
 * Splits a raw payment result of the form key={value};key={value} into resultStatus, result and
 * memo; a null raw leaves all three null.
 */
package com.cyvenor.shiyundriving.payment;

class PayResult {

	/** "9000" 支付成功，"8000" 等待确认，其他为失败 */
	String resultStatus;
	String result;
	String memo;

	PayResult(String raw) {
		if (raw == null) {
			return;
		}
		resultStatus = getValue(raw, "resultStatus");
		result = getValue(raw, "result");
		memo = getValue(raw, "memo");
	}

	/** The text between key={ and its closing brace, or null when the key is absent. */
	private static String getValue(String raw, String key) {
		// The leading ; lets the first key match the same ;key={ pattern; e.g. memo={} gives "",
		// and a last key without }; ends at the last }.
		String text = ";" + raw;
		int start = text.indexOf(";" + key + "={");
		if (start < 0) {
			return null;
		}
		start += key.length() + 3;
		int end = text.indexOf("};", start);
		if (end < 0) {
			end = text.lastIndexOf("}");
		}
		return end < start ? null : text.substring(start, end);
	}
}
