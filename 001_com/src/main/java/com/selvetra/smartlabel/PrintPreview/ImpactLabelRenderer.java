/*
 * Wraps a native label renderer from the ImpactLbl_IFC library. The constructor loads the library,
 * and loadImage passes a parameter string and the graphics folder to the native RenderLabel and
 * returns its bytes. returnCode and returnCodeString let callers check the result and describe it.
 * If loading fails, the instance can still be used, but loadImage returns an empty array.
 */
package com.selvetra.smartlabel.PrintPreview;

import com.mt.genx.util.Logger;

import java.io.File;

public class ImpactLabelRenderer {
	private int rc;

	private native byte[] RenderLabel(String strParams, String graphicsFolder);

	private boolean libLoaded = false;

	String graphicsFolder;

	/**
	 * libLoaded and graphicsFolder are set only when the library loads; otherwise both keep their
	 * defaults.
	 */
	public ImpactLabelRenderer(String folder) {

		if (loadAndVerifyDLL() == false) {
			LF_ERROR_MSG("No valid Impact Printer DLL Found");
			return;
		}

		libLoaded = true;
		graphicsFolder = folder;
	}

	public static int RENDER_OK = 0;

	public int returnCode() {
		return rc;
	}

	public String returnCodeString(int rc1) {
		switch (rc1) {
		case 0:
			return "Format success";
		case 1:
			return "No data";
		case 2:
			return "Cannot open XML temp file";
		case 3:
			return "Failed to load Label Schema";
		case 4:
			return "Failed to load Label XML";
		case 5:
			return "Failed to load User Text list";
		case 6:
			return "Failed to create User Text list";
		case 7:
			return "Failed to write User Text list";
		case 8:
			return "Failed to get Label format";
		case 9:
			return "Invalid Label stock type";
		case 10:
			return "Failed to create Label XML";
		case 11:
			return "Subsystem initialization error";
		case 12:
			return "Unable to parse User Text";
		case 13:
			return "Unable to parse Legends";
		case 14:
			return "Invalid input data";
		case 15:
			return "Failed to create temp BMP file";
		default:
			return "Unknown Error";
		}
	}

	/**
	 * rc is reset to 0 before each render, so returnCode reflects only this call; a null or empty
	 * result is logged as a failure but still returned.
	 */
	public byte[] loadImage(String strParams) {

		byte data[] = new byte[0];

		if (libLoaded == true) {
			rc = 0;
			data = RenderLabel(strParams, graphicsFolder);
			if (rc != 0 || data == null || data.length <= 0) {
				USER_INFO("RenderLabel Failed rc = " + rc);
			} else {
				USER_INFO("Return from RenderLabel: rc=" + rc);
			}

		} else {

			USER_INFO("Lib not loaded");
		}

		return data;

	}

	private boolean loadAndVerifyDLL() {

		boolean result = true;
		
		String path=System.getProperty("user.dir")+File.separatorChar+"res"+ File.separatorChar+"dll"+File.separatorChar;
		try {

			// this loads the DLL
			LOG("Loading ImpactLbl_IFC from path:" );
			 // System.loadLibrary searches java.library.path for the platform's file name for
			 // ImpactLbl_IFC; an UnsatisfiedLinkError when it is not found makes this return
			 // false.
			 System.loadLibrary("ImpactLbl_IFC");
			 LOG("Successfully Loaded DLL");
		} catch (UnsatisfiedLinkError ee) {

			LF_ERROR_MSG("Cannot load DLL");
			LF_ERROR_MSG(ee.toString());
			result = false;
		}
		return (result);

	}

	private void USER_INFO(String str) {
		Logger.getInstance().log(50, 40, str);
	}

	private void LF_ERROR_MSG(String str) {
		Logger.getInstance().log(20, 40, str);
	}

	private void LOG(String str) {
		Logger.getInstance().log(50, 40, str);
	}
}
