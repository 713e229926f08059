/*
 * Turns the user's choice in the import dialog into an import job, but only while a tree other
 * than the default one is selected. File selections read through ScaleFileReadOps with a shared
 * progress bar. Scale selections for embedded and Impact types start an ActualTask job with its
 * own progress screen, and UC Windows V2 and basic scale selections open their own dialogs.
 */
package com.selvetra.smartlabel.ImportExport;

import com.selvetra.smartlabel.Basic.Import.BasicImportScalesDialog;
import com.selvetra.smartlabel.FileOps.ScaleFileReadOps;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.SmartLabelTree;
import com.selvetra.smartlabel.utils.HandleProgressBar;
import com.selvetra.smartlabel.utils.HandleUIMessge;
import com.selvetra.smartlabel.utils.ProgressScreenDgl;
import com.selvetra.smartlabel.utils.SmartLabelLog;

import javax.swing.JOptionPane;

public class ImportRequestDispatcher 
{
	private HandleProgressBar handelPB = null;
	
	public void processImportCommand()
	{
		handelPB = null;	
		try
		{
			SmartLabelTree crntTree = SmartLabelApp.currentTree.getCurrentlySelectedTree();
			// The tree check runs before the dialog, so with no custom tree selected the user
			// never sees the import choices and no progress bar is made.
			if(crntTree==null||crntTree.getTreeLabel().equals("DEFAULT_TREE"))
			{
				HandleUIMessge.showMessageFromKey("selectCustomNode",JOptionPane.WARNING_MESSAGE);
				return;
			}
			int selectedOption = ImportExportDlg.showImportDialog();
			// The bar is created for every selection, including cancellation and scale imports,
			// and the finally block disposes it once the chosen call returns or throws.
			handelPB = new HandleProgressBar(true,LangResource.getString("ImpfileData"));
			switch( selectedOption )
			{
				case ImportExportDlg.SELECTION_EMBEDDED_FL2_FILE:
				case ImportExportDlg.SELECTION_EMBEDDED_FL3_FILE:
				case ImportExportDlg.SELECTION_EMBEDDED_FL4_FILE:
				case ImportExportDlg.SELECTION_EMBEDDED_FL5_FILE:
					// All four embedded file selections pass the FL2 type to the ST reader.
					ScaleFileReadOps.importSTFileToUI(LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL2,handelPB);
					break;
					
				case ImportExportDlg.SELECTION_UC_WINDOWS_V2_FILE:
					ScaleFileReadOps.importUCFileInToUI(LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2,handelPB); 
					break;
					
				case ImportExportDlg.SELECTION_IMPACT_FILE:
					ScaleFileReadOps.importImpactFileInToUI(LabelFormatConstants.FORMAT_TYPE_IMPACT_B,handelPB);
					break;
					
				case ImportExportDlg.SELECTION_IMPACT_FILE_V101:
					ScaleFileReadOps.importImpactFileInToUI(LabelFormatConstants.FORMAT_TYPE_IMPACT_V101,handelPB);
					break;
					
				case ImportExportDlg.SELECTION_BASIC_FILE:
					ScaleFileReadOps.importBasicFileInToUI(LabelFormatConstants.FORMAT_TYPE_BASIC,handelPB);
					break;
					
				case ImportExportDlg.SELECTION_IMPACT_FILE_V103:
					ScaleFileReadOps.importImpactFileInToUI(LabelFormatConstants.FORMAT_TYPE_IMPACT_V103,handelPB);
					break;
						
				case ImportExportDlg.SELECTION_EMBEDDED_FL2_SCALE:
					invokeImportTask(ActualTask.UCST_IMPORT_EMBEDDEDFL2FROMSCALE);
					break;
					
				case ImportExportDlg.SELECTION_EMBEDDED_FL3_SCALE:
					invokeImportTask(ActualTask.UCST_IMPORT_EMBEDDEDFL3FROMSCALE);
					break;
					
				case ImportExportDlg.SELECTION_EMBEDDED_FL4_SCALE:
					invokeImportTask(ActualTask.UCST_IMPORT_EMBEDDEDFL4FROMSCALE);
					break;

				case ImportExportDlg.SELECTION_EMBEDDED_FL5_SCALE:
					invokeImportTask(ActualTask.UCST_IMPORT_EMBEDDEDFL5FROMSCALE);
					break;
					
				case ImportExportDlg.SELECTION_UC_WINDOWS_V2_SCALE:
					new WizardOptionScreen(false,null,LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2).setVisible(true);
					break;
					
				case ImportExportDlg.SELECTION_IMPACT_SCALE:
					invokeImportTask(ActualTask.UCST_IMPORT_IMPACTFROMSCALE);
					break;

				case ImportExportDlg.SELECTION_IMPACT_SCALE_V101:
					invokeImportTask(ActualTask.UCST_IMPORT_IMPACTV101FROMSCALE);
					break;
					
				case ImportExportDlg.SELECTION_BASIC_SCALE:
					new BasicImportScalesDialog().setVisible(true);
					break;
					
				case ImportExportDlg.SELECTION_IMPACT_SCALE_V103:
					invokeImportTask(ActualTask.UCST_IMPORT_IMPACTV103FROMSCALE);
					break;
					
				// SLX from file
				case ImportExportDlg.SELECTION_SLX_FILE:
					ScaleFileReadOps.importSLXFileInToUI(LabelFormatConstants.FORMAT_SLX,handelPB);
					break;

			}
		}
		catch (Exception ex) 
		{
			// Failures are logged, not shown to the user.
			SmartLabelLog.getInstance().write(0x05,0x1E,ex,"");
		}
		finally
		{
			if( handelPB != null )
				handelPB.dispose();
		}
	}
		
	/**
	 * Starts the ActualTask job before showing its progress screen; the job's import path disposes
	 * that screen on its failure exits.
	 */
	private void invokeImportTask(int option)
	{
		ProgressScreenDgl pScreen = new ProgressScreenDgl();
		ActualTask.invokeProcess(option,pScreen);
		pScreen.setVisible(true);
	}
}
