package com.welnetra.od.ui.currency;

import java.math.BigInteger;

/**
 * 币种格式化
 */
public interface CurrencyFormatter {
	/**
	 * 货币代码
	 */
	String getCurrencyCode();

	/**
	 * 货币符号
	 */
	String getSymbol();

	/**
	 * 格式化金额
	 *
	 * @param amount 金额
	 * @return 含货币符号的字符串
	 */
	String format(BigInteger amount);

	/**
	 * 格式化金额
	 *
	 * @param amount 金额
	 * @return 含货币符号的字符串
	 */
	String format(String amount);
}
