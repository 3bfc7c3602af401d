/*
 * Pulls the resultStatus value out of the raw string that the Alipay client returns. The string is
 * split on ";", and the item shaped like resultStatus={...} gives the text between the braces.
 */
package com.melretia.alipay.zhifubao;

/**
 * 支付宝客户端返回的结果，形如 resultStatus={9000};memo={};result={...}
 */
public class Result {

	/**
	 * Stays null if the raw string is null or has no resultStatus item.
	 */
	private String resultStatus;

	public Result(String rawResult) {
		if (rawResult == null)
			return;
		// For "resultStatus={9000};memo={}", the first item gives "9000". A later matching item
		// would replace an earlier one.
		for (String item : rawResult.split(";")) {
			if (item.startsWith("resultStatus={") && item.endsWith("}"))
				resultStatus = item.substring("resultStatus={".length(), item.length() - 1);
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
