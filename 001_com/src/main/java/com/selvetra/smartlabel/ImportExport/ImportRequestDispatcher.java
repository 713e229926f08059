package com.selvetra.smartlabel.ImportExport;

import com.selvetra.smartlabel.Basic.Import.BasicImportScalesDialog;
import com.selvetra.smartlabel.FileOps.ScaleFileReadOps;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.SmartLabelTree;
import com.selvetra.smartlabel.utils.HandleProgressBar;
import com.selvetra.smartlabel.utils.HandleUIMessge;
import com.selvetra.smartlabel.utils.ProgressScreenDgl;
import com.selvetra.smartlabel.utils.SmartLabelLog;

public class ImportRequestDispatcher 
{
	private HandleProgressBar handelPB = null;
	
	public void processImportCommand()
	{
		handelPB = null;	
		try
		{
			SmartLabelTree crntTree = SmartLabelApp.currentTree.getCurrentlySelectedTree();
			if(crntTree==null||crntTree.getTreeLabel().equals("DEFAULT_TREE"))
			{
				HandleUIMessge.showMessageFromKey("selectCustomNode",2);
				return;
			}
			int selectedOption = ImportExportDlg.showImportDialog();
			handelPB = new HandleProgressBar(true,LangResource.getString("ImpfileData"));
			switch( selectedOption )
			{
				case 1:
				case 2:
				case 3:
				case 4:
					ScaleFileReadOps.importSTFileToUI(3,handelPB);
					break;
					
				case 5:
					ScaleFileReadOps.importUCFileInToUI(5,handelPB); 
					break;
					
				case 6:
					ScaleFileReadOps.importImpactFileInToUI(10,handelPB);
					break;
					
				case 7:
					ScaleFileReadOps.importImpactFileInToUI(11,handelPB);
					break;
					
				case 9:
					ScaleFileReadOps.importBasicFileInToUI(9,handelPB);
					break;
					
				case 10:
					ScaleFileReadOps.importImpactFileInToUI(6,handelPB);
					break;
						
				case 11:
					invokeImportTask(ActualTask.UCST_IMPORT_EMBEDDEDFL2FROMSCALE);
					break;
					
				case 12:
					invokeImportTask(ActualTask.UCST_IMPORT_EMBEDDEDFL3FROMSCALE);
					break;
					
				case 13:
					invokeImportTask(ActualTask.UCST_IMPORT_EMBEDDEDFL4FROMSCALE);
					break;

				case 14:
					invokeImportTask(ActualTask.UCST_IMPORT_EMBEDDEDFL5FROMSCALE);
					break;
					
				case 15:
					new WizardOptionScreen(false,null,5).setVisible(true);
					break;
					
				case 16:
					invokeImportTask(ActualTask.UCST_IMPORT_IMPACTFROMSCALE);
					break;

				case 17:
					invokeImportTask(ActualTask.UCST_IMPORT_IMPACTV101FROMSCALE);
					break;
					
				case 19:
					new BasicImportScalesDialog().setVisible(true);
					break;
					
				case 20:
					invokeImportTask(ActualTask.UCST_IMPORT_IMPACTV103FROMSCALE);
					break;
					
				// SLX from file
				case 99:
					ScaleFileReadOps.importSLXFileInToUI(99,handelPB);
					break;

			}
		}
		catch (Exception ex) 
		{
			SmartLabelLog.getInstance().write(0x05,0x1E,ex,"");
		}
		finally
		{
			if( handelPB != null )
				handelPB.dispose();
		}
	}
		
	private void invokeImportTask(int option)
	{
		ProgressScreenDgl pScreen = new ProgressScreenDgl();
		ActualTask.invokeProcess(option,pScreen);
		pScreen.setVisible(true);
	}
}
