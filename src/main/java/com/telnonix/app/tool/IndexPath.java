package com.telnonix.app.tool;

/**
 * Where an item sits in a sectioned list: its section, its row, whether it is the section's head,
 * a row or the section's foot, and the view type the adapter gave it.
 */
public class IndexPath {

	public static final int HEAD = 1;
	public static final int CELL = 2;
	public static final int FOOT = 3;

	private final int kind;
	private final int section;
	private final int row;
	/**
	 * Not final; it stays 0 until the adapter calls setType.
	 */
	private int type;

	public IndexPath(int kind, int section, int row) {
		this.kind = kind;
		this.section = section;
		this.row = row;
	}

	public int getKind() {
		return kind;
	}

	public int getSection() {
		return section;
	}

	public int getRow() {
		return row;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isType(int type) {
		return this.type == type;
	}

	public boolean isCell() {
		return kind == CELL;
	}
}
