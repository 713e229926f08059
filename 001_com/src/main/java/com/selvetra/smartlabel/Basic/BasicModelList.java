/*
 * Holds one model entry as a name, a scale type and a file index. The fields are public and also
 * reachable through getters and setters, and the constructor routes all three values through the
 * setters.
 */
package com.selvetra.smartlabel.Basic;

public class BasicModelList {
	
	public String model_name = null;
	/**
	 * Default of 9 only survives if a setter or direct field write is bypassed; the constructor
	 * always overwrites it.
	 */
	public int scale_type = 9;
	public int file_index = 0;

	public BasicModelList(String mName, int sType, int fIndex) {
		
		setModel_name(mName);
		setScale_type(sType);
		setFile_index(fIndex);
	}

	public String getModel_name() {
		return model_name;
	}

	public void setModel_name(String model_name) {
		this.model_name = model_name;
	}

	public int getScale_type() {
		return scale_type;
	}

	public void setScale_type(int scale_type) {
		this.scale_type = scale_type;
	}

	public int getFile_index() {
		return file_index;
	}

	public void setFile_index(int file_index) {
		this.file_index = file_index;
	}
	
	
}
