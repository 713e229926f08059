package com.selvetra.smartlabel.editor;

public enum Direction {
	HORIZONTAL(0), HORIZONTAL_INVERSE(2), VERTICAL_UP(3), VERTICAL_DOWN(1);

	public int degree = 0;

	private Direction(int degree) {
		this.degree = degree;
	}

	private int getvalue() {
		return degree;
	}

	public static Direction FrmValue(int value) {
		for (Direction d : Direction.values()) {
			if (d.getvalue() == value) {
				return d;
			}
		}

		return null;

	}
}
