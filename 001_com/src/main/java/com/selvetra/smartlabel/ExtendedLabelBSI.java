/*
 * Holds the serializable settings for an extended label: three int flags and five
 * ExtendedLabelData slots, all public and also reachable through getters and setters. The flag
 * setters turn any positive input into 1 and store zero or negative input unchanged. The object
 * setters store their argument as given, null included.
 */
package com.selvetra.smartlabel;

import com.selvetra.smartlabel.editor.ExtendedLabelData;

import java.io.Serializable;

public class ExtendedLabelBSI implements Serializable {
    
	/**
	 * Defaults to 0; setEnabel stores 1 for any positive value, so 5 becomes 1, while -2 is kept
	 * as -2.
	 */
	public int enabel = 0 ;
	public int etOverFlow = 0;
	public int secondLabelET = 0;
	public ExtendedLabelData firstLabelWithNF = null;
	public ExtendedLabelData firstLabelWithoutNF = null;
	public ExtendedLabelData secondLabelWithNF = null;
	public ExtendedLabelData secondLabelWithoutNF = null;
	
	/**
	 * A fifth data slot, separate from the four first/second with/without NF slots, and null until
	 * it is set.
	 */
	public ExtendedLabelData extendedLabelFormat = null;
	
    public int getEnabel() {
		return enabel;
	}
    
	public void setEnabel(int enabel) {
		// Reassigning the parameter before the store is what folds the value to 1; a direct write
		// to the public field does not go through this check.
		if(enabel > 0){
			enabel = 1;
		}
		this.enabel = enabel;
	}
	public int getEtOverFlow() {
		return etOverFlow;
	}
	public void setEtOverFlow(int etOverFlow) {
		if(etOverFlow > 0){
			etOverFlow = 1;
		}
		this.etOverFlow = etOverFlow;
	}
	public int getSecondLabelET() {
		return secondLabelET;
	}
	public void setSecondLabelET(int secondLabelET) {
		if(secondLabelET > 0){
			secondLabelET = 1;
		}
		this.secondLabelET = secondLabelET;
	}
	public ExtendedLabelData getFirstLabelWithNF() {
		return firstLabelWithNF;
	}
	public void setFirstLabelWithNF(ExtendedLabelData firstLabelWithNF) {
		this.firstLabelWithNF = firstLabelWithNF;
	}
	public ExtendedLabelData getFirstLabelWithoutNF() {
		return firstLabelWithoutNF;
	}
	public void setFirstLabelWithoutNF(ExtendedLabelData firstLabelWithoutNF) {
		this.firstLabelWithoutNF = firstLabelWithoutNF;
	}
	public ExtendedLabelData getSecondLabelWithNF() {
		return secondLabelWithNF;
	}
	public void setSecondLabelWithNF(ExtendedLabelData secondLabelWithNF) {
		this.secondLabelWithNF = secondLabelWithNF;
	}
	public ExtendedLabelData getSecondLabelWithoutNF() {
		return secondLabelWithoutNF;
	}
	public void setSecondLabelWithoutNF(ExtendedLabelData secondLabelWithoutNF) {
		this.secondLabelWithoutNF = secondLabelWithoutNF;
	}
	
	public ExtendedLabelData getExtendedLabelFormat() {
		return extendedLabelFormat;
	}
	public void setExtendedLabelFormat(ExtendedLabelData extendedLabelFormat) {
		this.extendedLabelFormat = extendedLabelFormat;
	}
}
