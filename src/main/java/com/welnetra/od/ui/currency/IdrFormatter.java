/*
 * Formats whole-rupiah amounts as Rp-prefixed text with digits grouped in threes and separated by
 * dots, treating null or unparseable input as zero; the BigInteger overload delegates through its
 * string form.
 */
package com.welnetra.od.ui.currency;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public final class IdrFormatter implements CurrencyFormatter {
	private final NumberFormat symbolFormat;
	private final NumberFormat plainFormat;

	public IdrFormatter() {
		symbolFormat = new DecimalFormat("Rp,###");
		plainFormat = new DecimalFormat(",###");
	}

	@Override
	public final String getCurrencyCode() {
		return "IDR";
	}

	@Override
	public final String getSymbol() {
		return "Rp";
	}

	@Override
	public final String format(BigInteger amount) {
		return format(amount != null ? amount.toString() : null);
	}

	@Override
	public final String format(String amount) {
		long value;
		try {
			// Null, non-numeric text and values past the long range all throw
			// NumberFormatException and become 0, giving Rp0.
			value = Long.valueOf(amount);
		} catch (NumberFormatException e) {
			value = 0L;
		}

		NumberFormat fmt = symbolFormat;
		String result;
		try {
			// With comma grouping, 1234567 becomes Rp1,234,567, which the replace turns into
			// Rp1.234.567.
			result = fmt.format(value);
			// Fix separator to '.'
			result = result.replace(",", ".");
		} catch (Exception e) {
			result = getSymbol() + "0";
		}
		return result;
	}
}
