package com.selvetra.smartlabel.ImportExport;

import com.selvetra.smartlabel.FileOps.ScaleFileWriteOps;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.LabelFormatBSI;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartUtils;
import com.selvetra.smartlabel.communication.scaleConfiguration.MultipleScaleConfigDlg;
import com.selvetra.smartlabel.utils.HandleProgressBar;
import com.selvetra.smartlabel.utils.HandleUIMessge;
import com.selvetra.smartlabel.utils.ProgressScreenDgl;
import com.selvetra.smartlabel.utils.SmartLabelLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.SwingWorker;

public class ExportRequestDispatcher 
{
	public List <Future<?>> sendList = new ArrayList <Future<?>>();
	public static ExecutorService executor = Executors.newFixedThreadPool(5);
	private HandleProgressBar handelPB = null;
	boolean is_ok =false;
	
	public void processExportCommand()
	{
		handelPB = null;	
		int selectedOption = ImportExportDlg.showExportDialog();
		// Options 1 to 10 export to a file and need the progress bar
		if(selectedOption > 0 && selectedOption<=10)
			handelPB = new HandleProgressBar(true,LangResource.getString("expFileData"));		
		try
		{
			switch( selectedOption )
			{
				case 1:
					exportFileFromUI(3);
					break;
					
				case 2:
					exportFileFromUI(4);
					break;
					
				case 3:
					exportFileFromUI(7);
					break;
					
				case 4:
					exportFileFromUI(8);
					break;
					
				case 5:
					exportFileFromUI(5);
					break;
					
				case 6:
					exportFileFromUI(10);
					break;
					
				case 7:
					exportFileFromUI(11);
					break;
					
				case 9:
					exportFileFromUI(9);
					break;
					
				case 10:
					exportFileFromUI(6);
					break;
					
				case 11:
					exportScaleFromUIWithInvoke(3);
					break;
					
				case 12:
					exportScaleFromUIWithInvoke(4);
					break;
					
				case 13:
					exportScaleFromUIWithInvoke(7);
					break;
					
				case 14:
					exportScaleFromUIWithInvoke(8);
					break;
					
				case 15:
					exportToAdvancedScaleFromUI(5);
					break;

				case 16:
					exportScaleFromUIWithInvoke(10);
					break;
					
				case 17:
					exportScaleFromUIWithInvoke(11);
					break;
					
				case 19:
					exportScaleFromUIWithInvoke(9);
					break;
					
				case 20:
					exportScaleFromUIWithInvoke(6);
					break;
			}
		}
		catch (Exception ex) 
		{
			SmartLabelLog.getInstance().write(0x14,0x1E,ex,"");
		}
		finally
		{
			if( handelPB != null )
				handelPB.pScreen.setVisible(false);
		}
	}
	
	private void exportEmbeddedFileFromUI(int scaletype)
	{
		String scaleStr = LabelFormatConstants.getScaleDisplayString(scaletype);
		LabelFormatBSI lbfmtList[] =  SmartUtils.getLabelFormatsFromTree(scaletype);
		if(lbfmtList==null||lbfmtList.length<=0)
		{
			HandleUIMessge.showMessage(LangResource.getString("no")+" "+scaleStr+" "
					+LangResource.getString("noformateFound"), 2);
			return;
		}
		
		ScaleFileWriteOps.exportSTFormatsToFile(lbfmtList,scaletype);
	}
	
	private void exportAdvancedScaleFileFromUI(int scaletype)
	{
		String scaleStr = LabelFormatConstants.getScaleDisplayString(scaletype);
		LabelFormatBSI lbfmtList[] =  SmartUtils.getLabelFormatsFromTree(scaletype);
		if(lbfmtList==null||lbfmtList.length<=0)
		{
			HandleUIMessge.showMessage(LangResource.getString("no")+" "+scaleStr+" "+LangResource.getString("noLabelformateFound"), 2);
			return;
		}
		ScaleFileWriteOps.exportUCFormatsToFile(lbfmtList,scaletype);
	}
	
	private void exportBasicScaleFileFromUI(int scaletype)
	{
		String scaleStr = LabelFormatConstants.getScaleDisplayString(scaletype);
		LabelFormatBSI lbfmtList[] =  SmartUtils.getLabelFormatsFromTree(scaletype);
		if(lbfmtList==null||lbfmtList.length<=0)
		{
			HandleUIMessge.showMessage(LangResource.getString("no")+" "+scaleStr+" "+LangResource.getString("noLabelformateFound"), 2);
			return;
		}

		ScaleFileWriteOps.exportBasicFormatsToFile(lbfmtList,scaletype);
	}
	
	
	private void exportScaleFromUIWithInvoke(int scaletype)
	{
		ProgressScreenDgl pScreen = new ProgressScreenDgl();
		LabelFormatBSI lbfmtList[] =  SmartUtils.getLabelFormatsFromTree(scaletype);
		if(lbfmtList==null||lbfmtList.length<=0)
		{
			String scaleStr = LabelFormatConstants.getScaleDisplayString(scaletype);
			HandleUIMessge.showMessage(LangResource.getString("no")+" "+scaleStr+" "+LangResource.getString("noformateFound"), 2);
			return;
		}
		
		switch(scaletype)
		{
			case 4:
				ActualTask.invokeProcess(ActualTask.UCST_EXPORT_EMBEDDEDFL3TOSCALE,pScreen);
				break;
			case 3:
				ActualTask.invokeProcess(ActualTask.UCST_EXPORT_EMBEDDEDFL2TOSCALE,pScreen);
				break;
			case 7:
				ActualTask.invokeProcess(ActualTask.UCST_EXPORT_EMBEDDEDFL4TOSCALE,pScreen);
				break;
			case 8:
				ActualTask.invokeProcess(ActualTask.UCST_EXPORT_EMBEDDEDFL5TOSCALE,pScreen);
				break;
			case 10:
				ActualTask.invokeProcess(ActualTask.UCST_EXPORT_IMPACTTOSCALE,pScreen);
				break;
			case 11:
				ActualTask.invokeProcess(ActualTask.UCST_EXPORT_IMPACTV101TOSCALE,pScreen);
				break;
			case 6:
				ActualTask.invokeProcess(ActualTask.UCST_EXPORT_IMPACTV103TOSCALE,pScreen);
				break;
			case 9:
				MultipleScaleConfigDlg.getInstance().showConfigurationDialog(false,true,pScreen,9);
				break;	
		}
		
		// The configuration dialog for type 9 handles the progress screen itself
		if( scaletype != 9 )
			pScreen.setVisible(true);
	}

	
	private void exportToAdvancedScaleFromUI(int scaletype)
	{
		LabelFormatBSI lbfmtList[] =  SmartUtils.getLabelFormatsFromTree(scaletype);
		if(lbfmtList==null||lbfmtList.length<=0)
		{
			String scaleStr = LabelFormatConstants.getScaleDisplayString(scaletype);
			HandleUIMessge.showMessage(LangResource.getString("no")+" "+scaleStr+" "
					+LangResource.getString("noLblTypeformateFound"), 2);
			return;
		}
		
		WizardOptionScreen option = new WizardOptionScreen(true,lbfmtList,scaletype);
		option.setVisible(true);
	}
	
	class ExportFromUI extends SwingWorker
	{
		int formatType;
		public ExportFromUI(int ftype)
		{
			this.formatType=ftype;
		}

		protected Object doInBackground() throws Exception {

			if( formatType == 3)
				exportEmbeddedFileFromUI(3);
			else if( formatType == 4)
				exportEmbeddedFileFromUI(4);
			else if( formatType == 7)
				exportEmbeddedFileFromUI(7);
			else if( formatType == 8)
				exportEmbeddedFileFromUI(8);
			else if( formatType == 5)
				exportAdvancedScaleFileFromUI(5);
			else if( formatType == 10)
				exportAdvancedScaleFileFromUI(10);
			else if( formatType == 11)
				exportAdvancedScaleFileFromUI(11);
			else if( formatType == 6 )
				exportAdvancedScaleFileFromUI(6);
			else if( formatType == 9)
				exportBasicScaleFileFromUI(9);
			
			return null;
		}

		public void done()
		{
			handelPB.dispose();
		}
	}
	
	private void exportFileFromUI(int scaletype)
	{
		ExportFromUI exTask = new ExportFromUI(scaletype);
		exTask.execute();
		handelPB.setVisible();
	}
}
