/*
 * Generates random strings of a fixed length, drawn from the 36 digits and lowercase letters or
 * from digits alone. Each instance fills one reused char buffer, sized at construction, using its
 * own java.util.Random. getInstance lazily creates and shares one instance of the default length.
 */
package com.selvetra.smartlabel.utils;

import java.util.Random;

public class RandomString {

	/**
	 * Holds the digits 0-9 followed by a-z, giving 36 symbols.
	 */
	private static final char[] symbols;

	static {
		StringBuilder tmp = new StringBuilder();
		for (char ch = '0'; ch <= '9'; ++ch)
			tmp.append(ch);
		for (char ch = 'a'; ch <= 'z'; ++ch)
			tmp.append(ch);
		symbols = tmp.toString().toCharArray();
	}

	private int length = 8;

	private static RandomString instance = null;

	public static RandomString getInstance() {
		if (instance == null)
			instance = new RandomString();
		return instance;
	}

	private final Random random = new Random();

	/**
	 * The buffer is overwritten on every call; new String copies it, so strings already returned
	 * do not change.
	 */
	private final char[] buf;

	public RandomString(int length) {
		this.length = length;

		if (this.length < 1)
			throw new IllegalArgumentException("length < 1: " + this.length);
		buf = new char[this.length];
	}

	/**
	 * The length field starts at 8, so this check never fails for the no-argument form.
	 */
	public RandomString() {
		if (length < 1)
			throw new IllegalArgumentException("length < 1: " + length);
		buf = new char[length];
	}

	public String getString() {
		for (int idx = 0; idx < buf.length; ++idx)
			buf[idx] = symbols[random.nextInt(symbols.length)];
		return new String(buf);
	}

	/**
	 * Fills the same buffer with digits only, so the result has the instance's length.
	 */
	public String getNumber() {

		StringBuilder tmp = new StringBuilder();
		for (char ch = '0'; ch <= '9'; ++ch)
			tmp.append(ch);

		char[] NumArray = tmp.toString().toCharArray();

		for (int idx = 0; idx < buf.length; ++idx)
			buf[idx] = NumArray[random.nextInt(NumArray.length)];

		return new String(buf);
	}

	public static void main(String[] args) {
		for (int idx = 0; idx < 20; ++idx)
			System.out.println(new RandomString().getString());
	}

}
