/*
 * Builds a modal preview dialog for the label format selected in the custom formats tree by asking
 * a remote endpoint to render it. requestPP gets an XML command from getPPcmd, sends it over a
 * socket to ip and port, and copies the reply into temp_path. If the reply holds a business error,
 * requestPP reports that error's code. Otherwise it decodes the text between the LabelImage tags
 * into pp_file and loads the file into previewImage. initialize then builds the dialog around that
 * image, so a successful requestPP must come first: getImgPane reads previewImage's size, and the
 * title uses the formatName set by getPPcmd.
 */
package com.selvetra.smartlabel.PrintPreview;

import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.Basic.BasicErrorCodeHandler;
import com.selvetra.smartlabel.Basic.BasicLabelFormat2XML;
import com.selvetra.smartlabel.LabelFieldTreeNode;
import com.selvetra.smartlabel.LabelFormatBSI;
import com.selvetra.smartlabel.LabelFormatTreeNode;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.SmartLabelTree;
import com.selvetra.smartlabel.utils.FormatGraphicsFileHandler;
import com.selvetra.smartlabel.utils.HandleUIMessge;
import com.selvetra.smartlabel.utils.SmartLabelLog;
import com.selvetra.smartlabel.utils.SwingComponentsUtill;
import com.selvetra.smartlabel.utils.WindowsUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.MissingResourceException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class BasicPrintPreview extends JDialog {
	private String ip = null;
	private int port = 2304;
	/**
	 * Scratch files under the working directory's res/temp folder; each request overwrites both,
	 * and if the folder is missing FileOutputStream throws FileNotFoundException, which requestPP
	 * reports together with this path.
	 */
	public String temp_path = (System.getProperty("user.dir")+File.separatorChar+"res"+ File.separatorChar+"temp"+File.separatorChar+"printPreview.xml");
	public String pp_file = (System.getProperty("user.dir")+File.separatorChar+"res"+File.separatorChar+"temp"+File.separatorChar+"printPreview.bmp");
	/**
	 * Lookup table for getDeData: a character code c from 43 to 122 maps to db64[c - 43], so the
	 * table has 80 entries; its 99 entries match the value getDeData gives to codes outside that
	 * range.
	 */
	public byte db64[] = { 62, 99, 99, 99, 63, 52, 53, 54, 55, 56, 57, 58,
			59, 60, 61, 99, 99, 99, 99, 99, 99, 99, 0, 1, 2, 3, 4, 5, 6, 7, 8,
			9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25,
			99, 99, 99, 99, 99, 99, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36,
			37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51 };

	private JPanel imgPane = null;
	private JPanel btnPane = null;
	private JButton btnRefresh = null;
	private JButton btnClose = null;
	private String formatName = null;
	/**
	 * Set by createBMPfile and read by getImgPane and ImagePanel; it stays null until a request
	 * has produced an image.
	 */
	private BufferedImage previewImage;

	/**
	 * The dialog is modal and owned by the application's main window; ip and port address the
	 * endpoint that requestPP contacts.
	 */
	public BasicPrintPreview(String ip, int port) {
		super(SmartLabelApp.getInstance(), true);
		this.ip = ip;
		this.port = port;
	}

 /**
  * Returns true only when createBMPfile succeeds; a business error or any exception returns false
  * after the problem is logged and shown to the user.
  */
 public boolean requestPP(){
	 boolean success = false;
	 String reqStr = getPPcmd();
	 StringBuffer strbuf = new StringBuffer("UTF-8");
	 BufferedWriter bw = null;
	 BufferedReader br = null;
	 Socket link = null;
	 try {
	 
		 // The reply is mirrored to temp_path as it arrives, without line breaks, since readLine
		 // strips them.
		 bw = new BufferedWriter(new OutputStreamWriter(
									new FileOutputStream(temp_path), "UTF-8"));
		String errorCode = null;
		link = new Socket(ip, port);
		// A read that waits more than 10 seconds throws SocketTimeoutException, an IOException,
		// which ends the request with the communication failure message.
		link.setSoTimeout(10000);
		byte buffer[] = reqStr.getBytes("UTF-8");
		// The whole command is sent as UTF-8 bytes and flushed before any reading; the loop below
		// reads until the peer closes its side of the stream.
		link.getOutputStream().write(buffer, 0, buffer.length);
		link.getOutputStream().flush();
		InputStream inputStream  = link.getInputStream();
		InputStreamReader inputStreamReader = new InputStreamReader(inputStream,
				"UTF-8");
		br = new BufferedReader(inputStreamReader);

		int i = 1;
		String line = "";
		boolean isError=false;
		while ((line = br.readLine()) != null) {
			// Only the first line is checked for a business error, and reading stops there, so the
			// error code must arrive on that same line.
			if (i == 1) {
				//first line should have error code or xml header otherwise it is an error
                // i.e line should have <BusinessError> if theres an error
				if(line!=null&&line.contains("<BusinessError>")){
					bw.append(line);
					strbuf.append(line);
					isError=true;
					break;
					
				}
				else{
				strbuf.append(line);
				}
			}
			bw.append(line);
			strbuf.append(line);
			i++;
		}
			// Closing the writer flushes the mirrored reply to temp_path.
			bw.close();
			
			link.close();

			if (!isError) {

				return createBMPfile(strbuf);
			} else {
				// 6 is the length of "<Code>", so start lands on the first character of the code
				// text; for example "<Code>12</Code>" at index 0 gives start 6, end 8 and the code
				// "12".
				int start=strbuf.indexOf("<Code>")+6;
				
				int end=strbuf.indexOf("</Code>");
				errorCode=strbuf.substring(start,end);
				handelBusinessError(errorCode);
				success= false;

			}
		} catch (UnsupportedEncodingException uee) {
			SmartLabelLog.getInstance().write(20,30,uee,"BasicPrintPreview");
			HandleUIMessge.showMessage(LangResource.getString("communicationFailed"),JOptionPane.ERROR_MESSAGE);
			success=false;

		} catch (FileNotFoundException fne) {
			SmartLabelLog.getInstance().write(20,30,fne,"BasicPrintPreview");
			HandleUIMessge.showMessage(LangResource.getString("fileNotfound")+"\n"+temp_path,JOptionPane.ERROR_MESSAGE);
			success = false;

		} catch (UnknownHostException uhe) {
			SmartLabelLog.getInstance().write(20,30,uhe,"BasicPrintPreview");
			HandleUIMessge.showMessage(LangResource.getString("communicationFailed"),JOptionPane.ERROR_MESSAGE);
			success = false;

		} catch (IOException ioe) {
			SmartLabelLog.getInstance().write(20,30,ioe,"BasicPrintPreview");
			HandleUIMessge.showMessage(LangResource.getString("communicationFailed"),JOptionPane.ERROR_MESSAGE);
			success = false;

		} catch (Exception exp) {
			SmartLabelLog.getInstance().write(20,30,exp,"BasicPrintPreview");
			HandleUIMessge.showMessage(LangResource.getString("msg.ppfailed"),JOptionPane.ERROR_MESSAGE);

			success = false;

		}

		return success;
	}

	/**
	 * Codes listed in user_error show their own ERROR.<code> text; all other codes show the
	 * generic preview failure, and every branch logs the code. A non-numeric code or a missing
	 * ERROR.<code> resource falls back to the generic message.
	 */
	private void handelBusinessError(String errorCode) {
			try {
				int intCode = Integer.parseInt(errorCode);
				if (BasicErrorCodeHandler.user_error.contains(intCode)) {
					HandleUIMessge.showMessage(LangResource
							.getString("ERROR." + errorCode), JOptionPane.ERROR_MESSAGE);
					SmartLabelLog.getInstance().writeLogMessage(20,30,"Label preview error: "+errorCode);

				} else if (BasicErrorCodeHandler.internal_error.contains(errorCode)) {
					HandleUIMessge.showMessage(LangResource
							.getString("msg.ppfailed"), JOptionPane.ERROR_MESSAGE);
					SmartLabelLog.getInstance().writeLogMessage(20,30,"Label preview error: "+errorCode);

				} else {
					HandleUIMessge.showMessage(LangResource
							.getString("msg.ppfailed"), JOptionPane.ERROR_MESSAGE);
					SmartLabelLog.getInstance().writeLogMessage(20,30,"Unknown error: "+errorCode);

				}
			} catch (MissingResourceException mexp) {
				HandleUIMessge.showMessage(LangResource
						.getString("msg.ppfailed"), JOptionPane.ERROR_MESSAGE);
				SmartLabelLog.getInstance().writeLogMessage(20,30,"ERROR CODE: "+errorCode+"-->Label preview Exception: "+mexp.getLocalizedMessage());
			}
			catch(NumberFormatException exp){
				HandleUIMessge.showMessage(LangResource
						.getString("msg.ppfailed"), JOptionPane.ERROR_MESSAGE);
				SmartLabelLog.getInstance().writeLogMessage(20,30,"ERROR CODE: "+errorCode+"-->Label preview Exception: "+exp.getLocalizedMessage());
				
			}

	}

	/**
	 * Takes the text between the LabelImage tags (12 is the length of "<LabelImage>"), decodes it,
	 * writes the bytes to pp_file, then reads that file back with ImageIO into previewImage; it
	 * returns true once the read finishes without an IOException.
	 */
	private boolean createBMPfile(StringBuffer resp) {
		boolean st = false;
		ArrayList<byte[]> buffArray = null;
		try {
			String imgStr = resp.substring(resp.indexOf("<LabelImage>") + 12,
					resp.indexOf("</LabelImage>"));
			buffArray = decodeBase64(imgStr);
			FileOutputStream fos;
			
			fos = new FileOutputStream(pp_file);
			int siz = buffArray.size();
			int i = 0;
			
			// Chunks are written in their decoded order; each holds one to three bytes from
			// getDeData.
			while (i < siz) {
				byte[] buff = buffArray.get(i);
				fos.write(buff);
				i++;
			}
			fos.close();
			previewImage = ImageIO.read(new File(pp_file));
			
			st = true;
		} catch (EOFException e) {
			SmartLabelLog.getInstance().write(20,30,e,"PP-->.bmp Creation");
			HandleUIMessge.showMessage(LangResource.getString("msg.ppfailed"),JOptionPane.ERROR_MESSAGE);
		} catch (IOException e) {
			SmartLabelLog.getInstance().write(20,30,e,"PP-->.bmp Creation");
			HandleUIMessge.showMessage(LangResource.getString("msg.ppfailed"),JOptionPane.ERROR_MESSAGE);
		}
		return st;
	}

	/**
	 * Collects the characters in groups of four and decodes each group with getDeData. A final
	 * group of one to three characters is padded with 0xff, a byte value that getDeData treats
	 * like any code outside 43..122.
	 */
	private ArrayList<byte[]> decodeBase64(String str) {
		ArrayList<byte[]> buffArray = null;
		FormatGraphicsFileHandler fh = null;
		fh = new FormatGraphicsFileHandler();
		byte[] data = new byte[4];
		byte[] decodeData = null;
		buffArray = new ArrayList<byte[]>();
		int leftChar = 0;
		for (int i = 0; i < str.length(); i++) {
			data[leftChar] = (byte) str.charAt(i);

			leftChar++;
			if (leftChar == 4) {
				leftChar = 0;
				decodeData = getDeData(data);
				buffArray.add(decodeData);

			}

		}

		if (leftChar != 4 && leftChar != 0) {
			// For example, with 6 characters the loop decodes the first four, leftChar ends at 2,
			// ind is 2, and positions 2 and 3 become 0xff before the last group is decoded.
			int ind = data.length - leftChar;
			for (int i = ind; i < data.length; i++) {
				data[i] = (byte) 0xff;
			}
			decodeData = getDeData(data);
			buffArray.add(decodeData);

		}

		return buffArray;
	}

	/**
	 * Maps each of the four codes through db64, where codes outside 43..122 become 99, then packs
	 * the four 6-bit values into three bytes.
	 */
	private byte[] getDeData(byte b[]) {
		byte temp[] = new byte[4];
		byte out[] = new byte[3];
		for (int i = 0; i < b.length; i++)
			if (b[i] < 43 || b[i] > 122)
				temp[i] = 99;
			else
				temp[i] = db64[b[i] - 43];

		// Example: values 19, 22, 5 and 46 give out[0] = 76 | 1 = 77, out[1] = (352 & 255) | 1 =
		// 97 and out[2] = (320 & 192) | 46 = 110.
		out[0] = (byte) ((temp[0] << 2 & 255) | temp[1] >> 4);
		out[1] = (byte) ((temp[1] << 4 & 255) | temp[2] >> 2);
		out[2] = (byte) (temp[2] << 6 & 192 | temp[3]);
		byte result[] = null;
		// Code 61 in the third position keeps one byte and in the fourth position keeps two; any
		// other group returns all three.
		if (b[2] == 61) {
			result = new byte[1];
			result[0] = out[0];
			return result;
		}
		if (b[3] == 61) {
			result = new byte[2];
			result[0] = out[0];
			result[1] = out[1];
			return result;
		} else {
			return out;
		}

	}

	/**
	 * Uses the selected tree node, or its parent format node when a field is selected, records the
	 * format name for the dialog title, and emits the XML for that single format. With no
	 * selection, or with another node type, node stays null and the NullPointerException is caught
	 * by requestPP as a general failure.
	 */
	private String getPPcmd() {
		LabelFormatTreeNode node=null;
		
		Object o=SmartLabelTree.getCustomFormatsTree().getLastSelectedPathComponent();
		
		if(o instanceof LabelFieldTreeNode){
			node=(LabelFormatTreeNode)((LabelFieldTreeNode)o).getParent();
		}
		else if(o instanceof LabelFormatTreeNode){
			node=(LabelFormatTreeNode)o;
		}
		formatName = node.getLformatBSI().getFormatname();
		LabelFormatBSI f[] = new LabelFormatBSI[1];
		f[0] = node.getLformatBSI();
		return BasicLabelFormat2XML.emitXMLOutput(f,true);

	}
    /**
     * Puts the image in the centre and the button row below, wires the listeners and centres the
     * dialog; pack resizes it from the components' preferred sizes after setSize.
     */
    public void initialize(){
    	setTitle(LangResource.getString("title.basicLblPreview") + ": "
				+ formatName);
    	
    	// Closing goes through the window listener's windowClosing, which disposes the dialog.
    	this.setDefaultCloseOperation(this.DO_NOTHING_ON_CLOSE);
		
		JPanel parent = new JPanel(new BorderLayout());
		parent.add(getImgPane(), BorderLayout.CENTER);
		parent.add(getBtnPane(),BorderLayout.SOUTH);
		setContentPane(parent);
		addListeners();
		try{
			// A missing icon gives a null URL, which makes the ImageIcon constructor throw; the
			// dialog then keeps its default icon.
			URL url = getClass().getResource("/icons/smart.jpg");
			ImageIcon img = new ImageIcon(url);
			this.setIconImage(img.getImage());
		}
		catch (Exception e) {
			Logger.getInstance().log(50,40,"File or path not found (smart.jpg) ");
		}
		setSize(new java.awt.Dimension(300, 200));
		setResizable(false);
		pack();
		WindowsUtils.centerWindow(this);
    }

	private void addListeners() {
		// Refresh runs requestPP again with the current tree selection.
		getBtnRefresh().addActionListener(new Refreshlistener(this));

		getBtnClose().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
				setVisible(false);
			}
		});
		this.addWindowListener(new WindowListener() {

			@Override
			public void windowActivated(WindowEvent e) {

			}

			@Override
			public void windowClosed(WindowEvent e) {

			}

			@Override
			public void windowClosing(WindowEvent e) {
				dispose();
				setVisible(false);
			}

			@Override
			public void windowDeactivated(WindowEvent e) {

			}

			@Override
			public void windowDeiconified(WindowEvent e) {

			}

			@Override
			public void windowIconified(WindowEvent e) {

			}

			@Override
			public void windowOpened(WindowEvent e) {

			}

		});

	}
	


	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	/**
	 * Buttons and panes are created on first use and reused afterwards.
	 */
	public JButton getBtnClose() {
		if (btnClose == null) {
			btnClose = SwingComponentsUtill.getInstance().createButton("btn.close");
		}
		return btnClose;
	}

	public JButton getBtnRefresh() {
		if (btnRefresh == null) {
			btnRefresh = SwingComponentsUtill.getInstance().createButton("btn.refresh");
		}
		return btnRefresh;
	}

	public JPanel getImgPane() {
		if (imgPane == null) {
			imgPane = new ImagePanel();

			imgPane.setSize(previewImage.getWidth(), previewImage.getHeight());
			imgPane.setBackground(Color.WHITE);
		}
		return imgPane;
	}

	public JPanel getBtnPane() {
		
		if (btnPane == null) {
			btnPane = new JPanel(new FlowLayout());
			btnPane.add(getBtnClose());
			
			btnPane.setBorder(BorderFactory.createEtchedBorder());
		}
		return btnPane;
	}

	class Refreshlistener implements ActionListener {

		BasicPrintPreview preview = null;

		public Refreshlistener(BasicPrintPreview preview) {
			this.preview = preview;
		}

		@Override

		public void actionPerformed(ActionEvent arg0) {
			preview.requestPP();

		}

	}
	/**
	 * Shows previewImage at its natural size in a label with a 2-pixel green border; the image is
	 * taken at the moment the panel is built.
	 */
	public class ImagePanel extends JPanel {

		public ImagePanel() {
	    	 JLabel label = new JLabel(new ImageIcon(previewImage));
	    	 label.setBorder(BorderFactory.createLineBorder(Color.GREEN, 2));
	    	 add(label);
	     }

	     @Override
	     protected void paintComponent(Graphics g) {
	         super.paintComponent(g);
	     }
	}

}
