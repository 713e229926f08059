package com.selvetra.smartlabel.FileOps;

import com.mt.genx.util.Logger;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Reads the file one line at a time and returns tags one by one. Tag and attribute names are
 * upper-cased, and attribute values are kept as written.
 */
public class GenericXMLParser {
	private StringTokenizer _parser = new StringTokenizer("");
	private int _line;
	private int _state;
	/**
	 * These flags persist across lines, so a tag or a quoted string may span a line break.
	 */
	char curChar = ' ';
	char lastChar;
	boolean inString = false, inTag = false;
	boolean pad = false;

	private static final int xmlStarting = 0;
	private static final int xmlInFile = 1;
	private static final int xmlInTag = 2;
	private static final int xmlInChild = 3;
	private static final int xmlEnded = 98;
	private static final int xmlFailed = 99;

	private static final char C_START_OF_TAG = '<';
	private static final char C_END_OF_TAG = '>';
	private static final char C_EQUAL = '=';
	private static final char C_SLASH = '/';
	
	private static final String START_OF_TAG = "<";
	private static final String END_OF_TAG = ">";
	private static final String EQUAL = "=";
	private static final String SLASH = "/";
	/**
	 * Static, so it is shared by all instances. It is read when the constructor opens the reader.
	 */
	private static String File_Name;
	private BufferedReader in; 

	/**
	 * Constructor
	 * 
	 * @param Filename
	 *            File Name of the XML File in which the data is available
	 *
	 */

	public GenericXMLParser(String Filename) {
		File_Name = Filename;
		_state = xmlStarting;
		in = getFileObject();
	}

	public class XML_Tag {
		public static final int TAG_TYPE_OPEN = 0;
		public static final int TAG_TYPE_CLOSE = 1;
		public static final int TAG_TYPE_FULL = 2;
		public static final int TAG_TYPE_TEXT = 3;
		public static final int TAG_END_OF_FILE = 99;
		public int type;
		public String name;
		public int lineNum;
		private HashMap attributes;

		public void addAttribute(String name, String value) {
			if (attributes == null) {
				attributes = new HashMap();
			}
			
			attributes.put(name, value);
		}
		
		public String getAttribute(String name) {
			if (attributes == null) {
				return null;
			}
			
			// Lookup upper-cases the name. The parser stores names upper-cased, so lookups are
			// case-insensitive for parsed tags.
			return (String) attributes.get(name.toUpperCase());
		}
	}

	public ParseException createParseException(String msg, int lineNum) {
		return new ParseException(msg, lineNum);
	}
	
	public class ParseException extends java.lang.Exception {
		public int lineNum;

		public ParseException(String message, int line) {
			super(message);
			lineNum = line;
		}

		@Override
		public String getMessage() {
			String msg = super.getMessage();
			return (msg + ":  LINE = " + lineNum);
		}
	}


	/**
	 * Check for more Tokens in file
	 * 
	 * @return true if more tokens avaialble ...
	 */
	public boolean hasMoreTokens() {
		if (_state == xmlEnded)
			return false;
		return true;
	}

	private XML_Tag saveTag = null;

	/**
	 * Puts a tag back to be returned by the next call of getNextXmlTag. If a tag
	 * is already saved, that saved tag is marked as a full tag instead.
	 */
	public void ungetXmlTag(XML_Tag tag) {
		// After a full tag has been returned as OPEN, its CLOSE is pending here. Marking it FULL
		// makes the next call replay the OPEN/CLOSE pair, and the passed tag itself is not kept.
		if (saveTag != null)
			saveTag.type = XML_Tag.TAG_TYPE_FULL;
		else
			saveTag = tag;
	}

	/**
	 * Get Next Tag in file.. This is the public interface used to get the Next
	 * tag
	 * 
	 * @return XML Tag for the currently parsed object
	 */
	public XML_Tag getNextXmlTag() throws ParseException {
		XML_Tag ret;

		if (saveTag == null)
			ret = getNextXmlTagRaw();
		else {
			ret = saveTag;
			saveTag = null;
		}

		// A self-closing tag is returned as OPEN, and a CLOSE with the same name and line is
		// queued for the next call.
		if (ret.type == XML_Tag.TAG_TYPE_FULL) {
			saveTag = new XML_Tag();
			saveTag.lineNum = ret.lineNum;
			saveTag.name = ret.name;
			saveTag.type = XML_Tag.TAG_TYPE_CLOSE;

			ret.type = XML_Tag.TAG_TYPE_OPEN;
		}

		return ret;
	}

	/**
	 * Same as the above to Get Next Tag in file no special processing
	 * 
	 * @return XML Tag for the currently parsed object
	 */

	private XML_Tag getNextXmlTagRaw() throws ParseException {
		boolean endTagFound = false;
		boolean inATag = false;
		boolean inSlash = false, inEquals = false, inAnswer = false;
		// set after the name of a closing tag or the slash of a full tag
		boolean closeExpected = false;
		String curElt = "", answerName = "";
		String previousToken = "";
		XML_Tag Tag = new XML_Tag();
		String token;

		Tag.lineNum = _line;
		while (!endTagFound) {

			// Get the next lexical Token
			token = getNextLexToken(inATag);

			if (inATag) {

				// We have encountered error inside a tag , this I guess cannot
				// be igored
				if (token == null) {
					throw new ParseException("Invalid Tag Opening", _line);
				}

				// only the end of the tag may follow now
				if (closeExpected) {
					if (token.equals(END_OF_TAG))
						return Tag;
					throw new ParseException("Invalid Tag Opening", _line);
				}

				// name of a closing tag
				if (inSlash) {
					previousToken = "";
					Tag.name = token.toUpperCase();
					closeExpected = true;
					inSlash = false;
					continue;
				}

				if (inEquals) {
					if (token.equals(EQUAL)) {
						inEquals = false;
						inAnswer = true;
						continue;
					} else if (Tag.name.equalsIgnoreCase("?xml")
							&& answerName.equals("?") && token.equals(END_OF_TAG)) {
						Tag.type = XML_Tag.TAG_TYPE_FULL;
						return Tag;
					} else
						throw new ParseException("Invalid Attribute in tag", _line);
				}

				if (token.equals(SLASH)) {
					// A "/" right after "<" starts a closing tag. A "/" anywhere else makes the
					// tag self-closing.
					if (previousToken.equals(START_OF_TAG)) {
						Tag.type = XML_Tag.TAG_TYPE_CLOSE;
						inSlash = true;
					} else {
						Tag.type = XML_Tag.TAG_TYPE_FULL;
						closeExpected = true;
					}
				} else if (previousToken.equals(START_OF_TAG)) {
					Tag.type = XML_Tag.TAG_TYPE_OPEN;
					Tag.name = token.toUpperCase();
					previousToken = "";
				} else if (inAnswer) {
					Tag.addAttribute(answerName, new String(token));
					inAnswer = false;
				} else if (token.equals(END_OF_TAG)) {
					// We got the closed tag
					endTagFound = true;
				} else {
					answerName = token.toUpperCase();
					inEquals = true;
				}
			} else {
				// End of input outside a tag gives TAG_END_OF_FILE and sets the ended state, so
				// hasMoreTokens then returns false.
				if (token == null) { // End of text parsing.. may not have
										// explicit end of tag!
					Tag.type = XML_Tag.TAG_END_OF_FILE;
					Tag.name = null;
					endTagFound = true;
					_state = xmlEnded;

				} else if (token.equals(START_OF_TAG)) { // Start of tag.. next
															// token may lead us
															// somewhere..
					inATag = true;
					Tag.lineNum = _line;
					previousToken = token;
				} else {
					// Text between tags comes back as a TEXT tag with the text in name.
					Tag.type = XML_Tag.TAG_TYPE_TEXT;
					Tag.name = token;
					endTagFound = true;
				}
			}

		}

		if (!endTagFound)
			throw new ParseException("Internal Error: got lost while parsing!!!", _line);

		return Tag;
	}

	/**
	 * To get the next Lexical token
	 * 
	 * @param inATag
	 *            Boolean denoting whether the value is within a tag or outside
	 *            it
	 * @return String representing the Lexical Token value
	 */
	private String lastRetrievedToken = null;

	private String getNextLexToken(boolean inATag) throws ParseException {
		String token;
		// This is the single-token pushback left by getNextInterTagToken when text runs into "<".
		if (lastRetrievedToken != null) {
			token = lastRetrievedToken;
			lastRetrievedToken = null;
			return token;
		}

		if (hasMoreTokens()) {
			if (inATag) {

				token = getNextTagToken();
			} else {
				token = getNextInterTagToken();

			}

		} else {
			return null;
		}
		return token;

	}

	/**
	 * To get the next Tag Token withing a tag
	 * 
	 * @return String representing the next Token value
	 */

	private String getNextTagToken() throws ParseException {
		String token;
		int startQtLine = 0;
		try {
			do {
				token = nextToken();
				if (token.equals(" ") || token.equals("\r")
						|| token.equals("\t"))
					continue;
				else if (token.equals("\n"))
					_line++;
				else if (token.equals("\"")) {
					// Tokens between the quotes are joined, delimiters included, and the quotes
					// themselves are dropped.
					String tmpToken = "";
					startQtLine = _line;
					while (hasMoreTokens()) {
						String oneToken = nextToken();
						if (oneToken.equals("\"")) {

							return tmpToken;
						} else
							tmpToken = tmpToken + oneToken;

					}
				} else
					break;
			} while (true);
		} catch (NoSuchElementException e) {
			// startQtLine is set only inside a quote, so input that ends there is an error.
			// Elsewhere, end of input returns null.
			if (startQtLine > 0)
				throw new ParseException("String with no termination!", startQtLine);
			return null;
		}

		return token;
	}

	/**
	 * When the current line runs out, the next non-empty line is tokenized. At end of file that
	 * tokenizer is empty and nextToken throws NoSuchElementException, which callers treat as end
	 * of input.
	 */
	private String nextToken() throws NoSuchElementException {
		String tok;
		if (_parser.hasMoreTokens()) {
			tok = _parser.nextToken();
			return tok;
		}

		_parser = preParse();
		tok = _parser.nextToken();
		return tok;
	}

	/**
	 * To get the next Inter Tag Token
	 * 
	 * @return String representing the next Token value
	 */

	private String getNextInterTagToken() throws ParseException {
		String token;
		boolean startFndFlg = false;
		String retStr = "";

		try {
			do {
				token = nextToken();

				// Leading whitespace is skipped until the first text token.
				if ((startFndFlg == false)
						&& (token.equals(" ") || token.equals("\r") || token
								.equals("\t")))
					continue;
				else if ((startFndFlg == false)
						&& (token.equals("\r") || token.equals("\n")))
					_line++;
				else if (token.equals(START_OF_TAG)) {
					// Text ends at "<". The "<" is pushed back so the next call starts the tag.
					if (startFndFlg)
						lastRetrievedToken = token;
					else
						return token;

					return retStr;

				} else {
					if (startFndFlg) {
						// Text ends at a line break. Inner spaces are kept because delimiters come
						// back as tokens.
						if (token.equals("\r") || token.equals("\n"))
							return retStr;
						retStr = retStr + token;
					} else {
						retStr = token;
						startFndFlg = true;
					}
				}
			} while (true);
		}

        catch (NoSuchElementException e) {
			return null;
		}

	}

	private BufferedReader getFileObject() {

		if (in == null) {
			try {
				in = new BufferedReader(new InputStreamReader(new FileInputStream(GenericXMLParser.File_Name), "UTF-8"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			return in;
		}

		return in;

	}

	private StringTokenizer preParse() {

		Logger.getInstance().log(
				5,
				30,
				"ImpactXMLPArser::preparse()");
		String bin = "";
		StringBuffer sb = new StringBuffer();
		try {
			in = getFileObject();
			bin = in.readLine();
			while (bin != null && bin.length() == 0)
				bin = in.readLine();
		} catch (IOException e2) {

			e2.printStackTrace();
		}

		// At end of file bin is null, and the result is an empty tokenizer.
		int max = bin == null ? 0 : bin.length();
		for (int i = 0; i < max; ++i) {
			lastChar = curChar;
			curChar = bin.charAt(i);
			if (!inString) {
				if (curChar == C_START_OF_TAG)
					inTag = true;
				else if (curChar == C_END_OF_TAG)
					inTag = false;
			}

			// Quotes toggle string mode only inside a tag, so quotes in text between tags do not.
			if (inTag && curChar == '"') {
				if (inString)
					inString = false;
				else
					inString = true;
			}

			pad = false;

			// Pads "<", ">", "=" and a "/" right after "<" with spaces so each becomes its own
			// token. Inside quotes nothing is padded.
			if ((curChar == C_START_OF_TAG)
					|| (curChar == C_END_OF_TAG) || (curChar == C_EQUAL))
				pad = true;

			if ((lastChar == C_START_OF_TAG)
					&& (curChar == C_SLASH))
				pad = true;

			if (inString)
				pad = false;

			if (pad)
				sb.append(" " + curChar + " ");
			else
				sb.append(curChar);
		}

		Logger.getInstance().log(
				5,
				30,
				"ImpactXMLPArser::preparse(): Completed \n");

		// Delimiters are returned as tokens so the scanners see whitespace and quotes. The quote
		// delimiter is what lets quoted values be reassembled.
		_parser = new StringTokenizer(sb.toString(), "\r\n\t \"", true);

		_line = 1;
		return _parser;
	}

}
