/*
 * Formats whole-dollar amounts with a $ prefix, US comma grouping and a fixed .00 suffix; null or
 * unparseable input counts as zero, and the BigInteger overload delegates through its string form.
 */
package com.welnetra.od.ui.currency;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public final class UsdFormatter implements CurrencyFormatter {
	private final NumberFormat symbolFormat;
	private final NumberFormat plainFormat;

	public UsdFormatter() {
		symbolFormat = new DecimalFormat("$,###", DecimalFormatSymbols.getInstance(Locale.US));
		plainFormat = new DecimalFormat(",###");
	}

	@Override
	public final String getCurrencyCode() {
		return "USD";
	}

	@Override
	public final String getSymbol() {
		return "$";
	}

	@Override
	public final String format(BigInteger amount) {
		return format(amount != null ? amount.toString() : null);
	}

	@Override
	public final String format(String amount) {
		long value;
		try {
			// Null or non-numeric text, or values beyond the long range, fall back to 0, giving
			// $0.00.
			value = Long.valueOf(amount);
		} catch (NumberFormatException e) {
			value = 0L;
		}

		NumberFormat fmt = symbolFormat;
		String result;
		try {
			// Fraction digits are never computed: 1234567 formats as $1,234,567 and then becomes
			// $1,234,567.00.
			result = fmt.format(value) + ".00";
		} catch (ArithmeticException e) {
			result = getSymbol() + "0.00";
		}
		return result;
	}
}
