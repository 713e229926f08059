/*
 * Imports chosen label formats from a remote scale database into the label tree. doImport opens a
 * JDBC connection from the scale's driver and connect string and checks the remote setup database
 * version. It then reads each named format as a map, converts each map into a LabelFormatBSI, and
 * hands the converted list to importLabelFormatsInToTree. Progress and status text go to the
 * ProgressScreenDgl passed in. That dialog is disposed on success, or given a back button that
 * reopens the import option screen on failure. The two public static fields are shared across
 * instances: DB_Version holds the last validated remote version, and entity_Import_Status selects
 * the wording of the success message.
 */
package com.selvetra.smartlabel.uccomm;

import com.mt.genx.remote.Scale;
import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.ImportExport.IScaleImporter;
import com.selvetra.smartlabel.LabelFormatBSI;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.SmartLabelRootNode;
import com.selvetra.smartlabel.SmartLabelTree;
import com.selvetra.smartlabel.SmartUtils;
import com.selvetra.smartlabel.uccomm.dobj.GenxConnection;
import com.selvetra.smartlabel.uccomm.dobj.Read;
import com.selvetra.smartlabel.utils.HandleUIMessge;
import com.selvetra.smartlabel.utils.ProgressScreenDgl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

public class UCScaleImport implements IScaleImporter
{

	//Names of the label formats to import
	private ArrayList formatNamesToImport = new ArrayList();
	/**
	 * Scale whose address names the host in the status text and whose driver and connect string
	 * open the remote connection.
	 */
	private Scale importFromScale;
    /**
     * Kept only to rebuild the option screen when the user goes back after a failure.
     */
    private Scale [] fullImportList;
    private UCDatabaseVersionChecker dbChecker;
    /**
     * Format type passed on to tree insertion and compared with FORMAT_TYPE_UC_WINDOWS_V2 to
     * decide whether names are truncated.
     */
    private int format_type;
    /**
     * Checked after a successful import. When it is false, the message points to log/Error.log and
     * the flag is then set back to true, so the next import starts with the plain success message.
     */
    public static boolean entity_Import_Status = true;
	
  /**
   * Set from the remote setup database only after its version passes validation; it keeps its
   * previous value when validation fails.
   */
  public static int DB_Version = 0;
    
	public UCScaleImport (ArrayList formatNamesToImport, Scale importFromScale,Scale [] fullList,int format_type)
	{
		this.formatNamesToImport = formatNamesToImport;
        this.fullImportList = fullList;
		this.importFromScale = importFromScale;
        this.format_type = format_type;
        
        this.dbChecker = new UCDatabaseVersionChecker();
	}
	
	public void doImport(ProgressScreenDgl progressScreenDgl)
	{
		boolean success = false;
		int formatsImported = 0;
		try
		{
			ArrayList labelFormats = new ArrayList();
			String nextFormatName = "";
			// One progress step per requested name, advanced during the read loop, not the
			// conversion loop.
			progressScreenDgl.setProgressMaximum(formatNamesToImport.size());
            progressScreenDgl.setStatusLabel(LangResource.getString("importFormatFrom") +
					importFromScale.getAddress().getHostName());
			progressScreenDgl.setStatusAreaText(LangResource.getString("importFormatFrom") +
					                            importFromScale.getAddress().getHostName());
			
			
			GenxConnection remoteGenxConnection = new GenxConnection(importFromScale.getDataStoreDriver(), importFromScale.getConnectString());
			Read systemRead = new Read(remoteGenxConnection.getConnection());
            
            //Validate Remote Database Version
            if( !dbChecker.validateSetupDBVersion(remoteGenxConnection) )
            {
                success = false;
                progressScreenDgl.setStatusLabel(LangResource.getString("dbValidationFailed"));
                progressScreenDgl.setStatusAreaText("\t" + LangResource.getString("dbValidationFailed"));
                HandleUIMessge.showMessageFromKey("dbValidationFailed", JOptionPane.ERROR_MESSAGE);
            }
            else
            {
                progressScreenDgl.setStatusLabel(LangResource.getString("setupDBvalid"));
                progressScreenDgl.setStatusAreaText("\t" + LangResource.getString("setupDBvalid"));
                
                DB_Version = systemRead.readSetupDBVersion();
                
                for (int count = 0; count < formatNamesToImport.size(); count++)
                {
                    nextFormatName = (String)formatNamesToImport.get(count);
                    // Reads one format as a map; the keys used below are "format name", "size",
                    // "label_length", "fields" and "pList".
                    HashMap aLabelFormat = systemRead.oneLabelFormat(nextFormatName);
                    labelFormats.add(aLabelFormat);
                    progressScreenDgl.incrementProgressStatus();
                    progressScreenDgl.setStatusAreaText(LangResource.getString("impformat") + " - "+ nextFormatName);
                }
                ArrayList importLabels = new ArrayList();
                
                LabelFormatBSI curLbl = null;
                
                for (int lbsize = 0; lbsize < labelFormats.size(); lbsize++)
                {
                	// Name shown in the failure message when the map has no "format name" entry or
                	// conversion fails before the name is read.
                	String curLabel =  "unknown";
                    try
                    {
                    
                        HashMap checkLbl = (HashMap)labelFormats.get(lbsize);
                        ArrayList fields = (ArrayList)checkLbl.get("fields");
                    
                        curLbl = new LabelFormatBSI();
                        if(checkLbl.containsKey("format name"))
                          curLabel = checkLbl.get("format name").toString();
                                              
                        String tmp = curLabel.trim();
                        
                        // Only for the UC Windows V2 type, names longer than 60 characters after
                        // trimming are cut to their first 60; for example, a 75-character name
                        // keeps characters 0 to 59. Names that are not cut keep their untrimmed
                        // form.
                        if(tmp!=null && tmp.length()>60 && LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2 == format_type)
                        {
                             String tmp1 = tmp.substring(0,60);
                             curLabel = ""+tmp1;
                             
                        }
                        curLbl.setFormatname(curLabel);
                    
                        try
                        {
                            // A map without "size" hits continue, so that format is left out of
                            // importLabels and of the imported count.
                            if (checkLbl.containsKey("size"))
                            {
                                curLbl.setLabelLength_idx(Integer.parseInt(checkLbl.get("size").toString()));
                                Integer cobj = (Integer)checkLbl.get("size");
                                // A custom length is copied only for size codes of 10 or more
                                // other than 99; for example, size 12 with a label_length takes
                                // it, while size 5 or 99 does not.
                                if (cobj.intValue() >= 10 && cobj.intValue() != 99)
                                {
                                    if (checkLbl.containsKey("label_length"))
                                    {
                                        curLbl.setCustomLabelLength((Double)checkLbl.get("label_length"));
                                    }
                                }
                            }
                            else
                            {
                                continue;
                            }
                        }
                        catch (Exception e)
                        {
                            Logger.getInstance().log(20, 40, "UCScaleCommOps:doImport " +
                                                     "Exception: " + e.getMessage());
                        }
                        curLbl.setLabelFieldList(fields);
                        curLbl.setPgmTextList((ArrayList)checkLbl.get("pList"));
                    
                        importLabels.add(curLbl);                                                
                    }
                    catch (Exception ex)
                    {
                    	ex.printStackTrace();
                        progressScreenDgl.setStatusAreaText("\t" + LangResource.getString("lblConversionFailed") + curLabel);
                    	Logger.getInstance().log(20, 40,
				                          "UCScaleCommOps:doImport: " +
				                          "Label Format conversion Failed for - "
				                          + curLabel + ": " + ex.getMessage());
                    }
                }
               
                if (importLabels != null)
                {
            		// Tree insertion runs before success is set, so an exception here leaves
            		// success false and lands in the outer catch.
            		importLabelFormatsInToTree(importLabels, format_type);
                    success = true;
                    // Counts converted formats, which can be fewer than the names requested when
                    // some were skipped.
                    formatsImported = importLabels.size();
                }
            }
		}
        
		catch (Exception ex)
		{
			ex.printStackTrace();
			progressScreenDgl.setStatusAreaText(ex.getMessage());
			Logger.getInstance().log(20, 40,
					                 "UCScaleCommOps:doImport: " +
									 ex.getMessage());
		}	
		if (success)
		{
	    	String message;
        	if(entity_Import_Status == false)
        	{
        	
            	message = Integer.toString(formatsImported) + " " + 
            			               LangResource.getString("importStatus_1") + " "  +
            				           LangResource.getString("expStatus_2") + " "  +
            				           System.getProperty("user.dir") + File.separatorChar + "log" + File.separatorChar + "Error.log";
            	entity_Import_Status = true;
            				           
            }	
        	else
        	{
        		message = Integer.toString(formatsImported) + " " +
				                      LangResource.getString("lblformatImpSuccess");
        	}		
            progressScreenDgl.setStatusLabel(message);
            progressScreenDgl.setStatusAreaText("\t" + message);
            JOptionPane.showMessageDialog(progressScreenDgl, message, LangResource.getString("smartLabel"), JOptionPane.INFORMATION_MESSAGE);
		}
		else
		{
			String message = LangResource.getString("errorImpLblformat");
			progressScreenDgl.setStatusLabel(message);
			progressScreenDgl.setStatusAreaText("\t" + message);
			HandleUIMessge.showMessageFromKey("errorImpLblformat", JOptionPane.ERROR_MESSAGE);
		}
            
		// After a failure the dialog stays open with dispose-on-close and a back button; after
		// success it is hidden and released.
		if (!success)
		{
			progressScreenDgl.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			progressScreenDgl.setupBackButton(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Reopens the option screen with the same scale, list and format type so the
					// user can choose again.
					new UCCWImportOptionScreen(importFromScale, fullImportList,format_type).setVisible(true);
				}
			});
		}
		else
		{
			progressScreenDgl.setVisible(false);
			progressScreenDgl.dispose();
		}
	}

	/******************************************************************************
	 * Method: importLabelFormatsInToTree
	 * Description: Import List of Currently implemented Label format and store it  * 
	 *              to Smart label tree             						                
	 * @param: lblList with List of lablel Formats
	 *****************************************************************************/
	private static void importLabelFormatsInToTree(ArrayList lblList, int format_type)
	{
		SmartLabelApp.currentTree.getCurrentlySelectedTree();
		//Get Previous Selected Note to Append
		DefaultMutableTreeNode selectedNode = SmartLabelTree.getPreviousSelectedComponent();
		
		// If the previously selected node is the root, the formats go into a new category node
		// built from them and the current timestamp; under any other node they are appended
		// directly to that node.
		if (selectedNode instanceof SmartLabelRootNode)
		{
			SmartUtils.insertNodeIntoTree(SmartUtils.getCategoryNodeFromFormats(lblList,
					                      SmartUtils.getTimeStamp(), format_type));
		}
		else
		{
			SmartUtils.appendFormatsToNode(lblList, selectedNode, format_type);
		}
	}
}
