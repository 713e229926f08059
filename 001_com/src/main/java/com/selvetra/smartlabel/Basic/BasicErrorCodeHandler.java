/*
 * Defines the numeric error codes used by the label software in two blocks: 1001 to 1022 for XML
 * message, file and configuration handling, and 5001 to 5008 for label operations. A static
 * initializer sorts the codes into two lists when the class loads. internal_error receives 1001
 * through 1021 and user_error receives 1022 plus every 5xxx code, so each of the thirty constants
 * sits in exactly one list. Callers classify a code by list membership (for example with contains)
 * rather than by its numeric range.
 */
package com.selvetra.smartlabel.Basic;

import java.util.ArrayList;

/**
 * This class maintains Smart Label Error Code
 * 
 *
 */
public class BasicErrorCodeHandler {
	/**
	 * XML-handling codes run consecutively from 1001, so a new code in this block takes the next
	 * free number and must also be added to one of the two lists below.
	 */
	public static final int E_XML_ERR_PARSING_MSG_HEADER           = 1001;
	public static final int E_XML_ERR_PARSING_ARTS_HEADER           = 1002;
	public static final int E_XML_ERR_PARSING_MSGTYPE_VALUE = 1003;
	public static final int E_XML_ERR_INVALID_MSGTYPE_VALUE = 1004;
	public static final int E_XML_ERR_SERVICE_NOT_AVAILABLE = 1005;
	public static final int E_XML_ERR_PARSING_ACTIONCODE_ATTR = 1006;
	public static final int E_XML_ERR_PARSING_ACTIONCODE_VALUE = 1007;
	public static final int E_XML_ERR_INVALID_ACTIONCODE_VALUE = 1008;
	public static final int E_XML_ERR_PARSING_TYPE          = 1009;
	public static final int E_XML_ERR_INVALID_TYPE          = 1010;
	public static final int E_XML_ERR_PARSING_DEVICETIME           = 1011;
	public static final int E_XML_ERR_PARSING_FIRMWARE_FILE         = 1012;
	public static final int E_XML_ERR_PARSING_FILE           = 1013;
	public static final int E_XML_ERR_READING_CONFIG_VALUE    = 1014;
	public static final int E_XML_ERR_WRITING_CONFIG_VALUE    = 1015;
	public static final int E_XML_ERR_PARSING_OBJECT    = 1016;
	public static final int E_XML_ERR_INVALID_PASSCODE_VALUE = 1017; 
	public static final int E_XML_ERR_INVALID_OBJECT_RANGE = 1018; 
	public static final int E_XML_ERR_NO_TICKET_TYPE_IN_TLOG = 1019; 
	public static final int E_XML_ERR_NO_DEVICEMAP_TYPE_IN_TLOG = 1020; 
	public static final int E_XML_ERR_NO_VENDORCONTEXT_TYPE_IN_TLOG = 1021; 
	/**
	 * Although numbered with the XML block, this code is placed in user_error, not internal_error.
	 */
	public static final int E_XML_ERR_NETWORK_TIMEOUT = 1022;
	
	/**
	 * Label-operation codes start a separate block at 5001; every one of them is classified as a
	 * user error.
	 */
	public static final int E_LABEL_WRITE_ERROR           = 5001;
	public static final int E_LABEL_DELETE_ERROR           = 5002;
	public static final int E_LABEL_DELETE_ALL_ERROR                         = 5003;
	public static final int E_LABEL_READ_ERROR               = 5004;
	public static final int E_LABEL_READ_ALL_ERROR          = 5005;
	public static final int E_LABEL_PREVIEW_DENIED              = 5006;
	public static final int E_LABEL_NOT_LABELPRINTER              = 5007;
	public static final int E_LABEL_PREVEW_NO_PLU               = 5008;
	
	/**
	 * Both lists start as null and are filled by the static block below, which runs before any
	 * code can read them through this class. A code missing from both lists belongs to neither
	 * category.
	 */
	public static ArrayList<Integer> internal_error = null;
	public static ArrayList<Integer> user_error = null;
	
	static {
		// set all internal errors
		internal_error = new ArrayList<Integer>();
		// Adds 1001 through 1021 in declaration order, twenty-one entries in all; 1022 is
		// deliberately left out.
		internal_error.add(E_XML_ERR_PARSING_MSG_HEADER);
		internal_error.add(E_XML_ERR_PARSING_ARTS_HEADER);
		internal_error.add(E_XML_ERR_PARSING_MSGTYPE_VALUE);
		internal_error.add(E_XML_ERR_INVALID_MSGTYPE_VALUE);
		internal_error.add(E_XML_ERR_SERVICE_NOT_AVAILABLE);
		internal_error.add(E_XML_ERR_PARSING_ACTIONCODE_ATTR);
		internal_error.add(E_XML_ERR_PARSING_ACTIONCODE_VALUE);
		internal_error.add(E_XML_ERR_INVALID_ACTIONCODE_VALUE);
		internal_error.add(E_XML_ERR_PARSING_TYPE);
		internal_error.add(E_XML_ERR_INVALID_TYPE);
		internal_error.add(E_XML_ERR_PARSING_DEVICETIME);
		internal_error.add(E_XML_ERR_PARSING_FIRMWARE_FILE);
		internal_error.add(E_XML_ERR_PARSING_FILE);
		internal_error.add(E_XML_ERR_READING_CONFIG_VALUE);
		internal_error.add(E_XML_ERR_WRITING_CONFIG_VALUE);
		internal_error.add(E_XML_ERR_PARSING_OBJECT);
		internal_error.add(E_XML_ERR_INVALID_PASSCODE_VALUE);
		internal_error.add(E_XML_ERR_INVALID_OBJECT_RANGE);
		internal_error.add(E_XML_ERR_NO_TICKET_TYPE_IN_TLOG);
		internal_error.add(E_XML_ERR_NO_DEVICEMAP_TYPE_IN_TLOG);
		internal_error.add(E_XML_ERR_NO_VENDORCONTEXT_TYPE_IN_TLOG);
   
		// set all user errors
		user_error = new ArrayList<Integer>();
		// Membership, not the leading digit, decides the category: 1022 is listed here while its
		// neighbours 1001 to 1021 are internal.
		user_error.add(E_XML_ERR_NETWORK_TIMEOUT);
		user_error.add(E_LABEL_WRITE_ERROR);
		user_error.add(E_LABEL_DELETE_ERROR);
		user_error.add(E_LABEL_DELETE_ALL_ERROR);
		user_error.add(E_LABEL_READ_ERROR);
		user_error.add(E_LABEL_READ_ALL_ERROR);
		user_error.add(E_LABEL_PREVIEW_DENIED);
		user_error.add(E_LABEL_NOT_LABELPRINTER);
		user_error.add(E_LABEL_PREVEW_NO_PLU);
	}
}
