package com.selvetra.smartlabel;

/**
 * Binary tree node holding a byte, its occurrence count, and links to parent and children. Both
 * constructors take the right child before the left.
 */
public class NodeElement {
	
	public byte ch;//character
	
	public int cnt;//no: of occurances of the character.
	
	public NodeElement parent=null;
	
	public NodeElement left_ref=null;
	
	public NodeElement right_ref=null;

	public NodeElement(){
		
	}
	
	public NodeElement(byte _ch,int _cnt,NodeElement _parent,NodeElement _right_ref,NodeElement _left_ref){
		ch=_ch;
		cnt=_cnt;
		parent=_parent;
		right_ref=_right_ref;
		left_ref=_left_ref;
	}
	
	public NodeElement(int _ch,int _cnt,NodeElement _parent,NodeElement _right_ref,NodeElement _left_ref){
		// Narrowed to a byte, so values above 127 wrap, e.g. 200 is stored as -56.
		ch=(byte)_ch;
		cnt=_cnt;
		parent=_parent;
		right_ref=_right_ref;
		left_ref=_left_ref;
	}

	/**
	 * @return Returns the ch.
	 */
	public byte getCh() {
		return ch;
	}

	/**
	 * @return Returns the cnt.
	 */
	public int getCnt() {
		return cnt;
	}

	/**
	 * @return Returns the left_ref.
	 */
	public NodeElement getLeft_ref() {
		return left_ref;
	}

	/**
	 * @return Returns the parent.
	 */
	public NodeElement getParent() {
		return parent;
	}

	/**
	 * @return Returns the right_ref.
	 */
	public NodeElement getRight_ref() {
		return right_ref;
	}

	/**
	 * @param ch The ch to set.
	 */
	public void setCh(byte ch) {
		this.ch = ch;
	}

	/**
	 * @param cnt The cnt to set.
	 */
	public void setCnt(int cnt) {
		this.cnt = cnt;
	}

	/**
	 * @param left_ref The left_ref to set.
	 */
	public void setLeft_ref(NodeElement left_ref) {
		this.left_ref = left_ref;
	}

	/**
	 * @param parent The parent to set.
	 */
	public void setParent(NodeElement parent) {
		this.parent = parent;
	}

	/**
	 * @param right_ref The right_ref to set.
	 */
	public void setRight_ref(NodeElement right_ref) {
		this.right_ref = right_ref;
	}
	
	
	
	
	
}
