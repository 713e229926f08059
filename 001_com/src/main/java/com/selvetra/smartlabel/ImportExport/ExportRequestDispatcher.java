/*
 * Turns the user's choice in the export dialog into an export job. Selections that write a file
 * run one of three ScaleFileWriteOps writers in an ExportFromUI background task while the shared
 * progress bar handelPB is shown, and that task's done() disposes the bar. Selections that target
 * a scale first check that the label tree holds formats of that type. They then hand off to
 * ActualTask with its own progress screen, to the multi-scale configuration dialog for the basic
 * type, or to the wizard screen for UC Windows V2.
 */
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

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

public class ExportRequestDispatcher 
{
	public List <Future<?>> sendList = new ArrayList <Future<?>>();
	public static ExecutorService executor = Executors.newFixedThreadPool(5);
	/**
	 * Created in processExportCommand only for file selections and read later by
	 * ExportFromUI.done(), which uses whatever bar the field holds at that moment.
	 */
	private HandleProgressBar handelPB = null;
	boolean is_ok =false;
	
	public void processExportCommand()
	{
		handelPB = null;	
		// handelPB is reset first so a bar left from the previous command is not reused. It stays
		// null for scale selections and cancelled dialogs, while exportFileFromUI and
		// ExportFromUI.done() dereference it, so every file selection constant must lie inside the
		// range tested below.
		int selectedOption = ImportExportDlg.showExportDialog();
		// Options 1 to 10 export to a file and need the progress bar
		if(selectedOption > ImportExportDlg.SELECTION_NONE && selectedOption<=ImportExportDlg.SELECTION_IMPACT_FILE_V103)
			handelPB = new HandleProgressBar(true,LangResource.getString("expFileData"));		
		try
		{
			switch( selectedOption )
			{
				case ImportExportDlg.SELECTION_EMBEDDED_FL2_FILE:
					exportFileFromUI(LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL2);
					break;
					
				case ImportExportDlg.SELECTION_EMBEDDED_FL3_FILE:
					exportFileFromUI(LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL3);
					break;
					
				case ImportExportDlg.SELECTION_EMBEDDED_FL4_FILE:
					exportFileFromUI(LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL4);
					break;
					
				case ImportExportDlg.SELECTION_EMBEDDED_FL5_FILE:
					exportFileFromUI(LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL5);
					break;
					
				case ImportExportDlg.SELECTION_UC_WINDOWS_V2_FILE:
					exportFileFromUI(LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2);
					break;
					
				case ImportExportDlg.SELECTION_IMPACT_FILE:
					exportFileFromUI(LabelFormatConstants.FORMAT_TYPE_IMPACT_B);
					break;
					
				case ImportExportDlg.SELECTION_IMPACT_FILE_V101:
					exportFileFromUI(LabelFormatConstants.FORMAT_TYPE_IMPACT_V101);
					break;
					
				case ImportExportDlg.SELECTION_BASIC_FILE:
					exportFileFromUI(LabelFormatConstants.FORMAT_TYPE_BASIC);
					break;
					
				case ImportExportDlg.SELECTION_IMPACT_FILE_V103:
					exportFileFromUI(LabelFormatConstants.FORMAT_TYPE_IMPACT_V103);
					break;
					
				case ImportExportDlg.SELECTION_EMBEDDED_FL2_SCALE:
					exportScaleFromUIWithInvoke(LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL2);
					break;
					
				case ImportExportDlg.SELECTION_EMBEDDED_FL3_SCALE:
					exportScaleFromUIWithInvoke(LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL3);
					break;
					
				case ImportExportDlg.SELECTION_EMBEDDED_FL4_SCALE:
					exportScaleFromUIWithInvoke(LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL4);
					break;
					
				case ImportExportDlg.SELECTION_EMBEDDED_FL5_SCALE:
					exportScaleFromUIWithInvoke(LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL5);
					break;
					
				case ImportExportDlg.SELECTION_UC_WINDOWS_V2_SCALE:
					exportToAdvancedScaleFromUI(LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2);
					break;

				case ImportExportDlg.SELECTION_IMPACT_SCALE:
					exportScaleFromUIWithInvoke(LabelFormatConstants.FORMAT_TYPE_IMPACT_B);
					break;
					
				case ImportExportDlg.SELECTION_IMPACT_SCALE_V101:
					exportScaleFromUIWithInvoke(LabelFormatConstants.FORMAT_TYPE_IMPACT_V101);
					break;
					
				case ImportExportDlg.SELECTION_BASIC_SCALE:
					exportScaleFromUIWithInvoke(LabelFormatConstants.FORMAT_TYPE_BASIC);
					break;
					
				case ImportExportDlg.SELECTION_IMPACT_SCALE_V103:
					exportScaleFromUIWithInvoke(LabelFormatConstants.FORMAT_TYPE_IMPACT_V103);
					break;
			}
		}
		catch (Exception ex) 
		{
			// Failures are logged, not shown. The finally block hides the progress screen whether
			// or not an exception was thrown; for file exports the switch returns once the
			// background task is started and handelPB.setVisible() returns.
			SmartLabelLog.getInstance().write(0x14,0x1E,ex,"");
		}
		finally
		{
			if( handelPB != null )
				handelPB.pScreen.setVisible(false);
		}
	}
	
	/**
	 * Writes all embedded formats of the type to a file through exportSTFormatsToFile. An empty or
	 * null list only shows a warning built from resource text and the scale's display name.
	 */
	private void exportEmbeddedFileFromUI(int scaletype)
	{
		String scaleStr = LabelFormatConstants.getScaleDisplayString(scaletype);
		LabelFormatBSI lbfmtList[] =  SmartUtils.getLabelFormatsFromTree(scaletype);
		if(lbfmtList==null||lbfmtList.length<=0)
		{
			HandleUIMessge.showMessage(LangResource.getString("no")+" "+scaleStr+" "
					+LangResource.getString("noformateFound"), JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		ScaleFileWriteOps.exportSTFormatsToFile(lbfmtList,scaletype);
	}
	
	/**
	 * Used for UC Windows V2 and all three Impact types, which share exportUCFormatsToFile.
	 */
	private void exportAdvancedScaleFileFromUI(int scaletype)
	{
		String scaleStr = LabelFormatConstants.getScaleDisplayString(scaletype);
		LabelFormatBSI lbfmtList[] =  SmartUtils.getLabelFormatsFromTree(scaletype);
		if(lbfmtList==null||lbfmtList.length<=0)
		{
			HandleUIMessge.showMessage(LangResource.getString("no")+" "+scaleStr+" "+LangResource.getString("noLabelformateFound"), JOptionPane.WARNING_MESSAGE);
			return;
		}
		ScaleFileWriteOps.exportUCFormatsToFile(lbfmtList,scaletype);
	}
	
	/**
	 * Same check as above for the basic type, writing through exportBasicFormatsToFile.
	 */
	private void exportBasicScaleFileFromUI(int scaletype)
	{
		String scaleStr = LabelFormatConstants.getScaleDisplayString(scaletype);
		LabelFormatBSI lbfmtList[] =  SmartUtils.getLabelFormatsFromTree(scaletype);
		if(lbfmtList==null||lbfmtList.length<=0)
		{
			HandleUIMessge.showMessage(LangResource.getString("no")+" "+scaleStr+" "+LangResource.getString("noLabelformateFound"), JOptionPane.WARNING_MESSAGE);
			return;
		}

		ScaleFileWriteOps.exportBasicFormatsToFile(lbfmtList,scaletype);
	}
	
	
	/**
	 * Checks that the tree holds formats of the type, then maps the format type to the matching
	 * ActualTask export code. The list is not passed on, because ActualTask.exportFormatsToScale
	 * reads the tree again inside its worker. The progress screen is created before the check, and
	 * on the empty path it is never shown.
	 */
	private void exportScaleFromUIWithInvoke(int scaletype)
	{
		ProgressScreenDgl pScreen = new ProgressScreenDgl();
		LabelFormatBSI lbfmtList[] =  SmartUtils.getLabelFormatsFromTree(scaletype);
		if(lbfmtList==null||lbfmtList.length<=0)
		{
			String scaleStr = LabelFormatConstants.getScaleDisplayString(scaletype);
			HandleUIMessge.showMessage(LangResource.getString("no")+" "+scaleStr+" "+LangResource.getString("noformateFound"), JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		// UC Windows V2 has no case here because processExportCommand routes it to
		// exportToAdvancedScaleFromUI.
		switch(scaletype)
		{
			case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL3:
				ActualTask.invokeProcess(ActualTask.UCST_EXPORT_EMBEDDEDFL3TOSCALE,pScreen);
				break;
			case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL2:
				ActualTask.invokeProcess(ActualTask.UCST_EXPORT_EMBEDDEDFL2TOSCALE,pScreen);
				break;
			case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL4:
				ActualTask.invokeProcess(ActualTask.UCST_EXPORT_EMBEDDEDFL4TOSCALE,pScreen);
				break;
			case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL5:
				ActualTask.invokeProcess(ActualTask.UCST_EXPORT_EMBEDDEDFL5TOSCALE,pScreen);
				break;
			case LabelFormatConstants.FORMAT_TYPE_IMPACT_B:
				ActualTask.invokeProcess(ActualTask.UCST_EXPORT_IMPACTTOSCALE,pScreen);
				break;
			case LabelFormatConstants.FORMAT_TYPE_IMPACT_V101:
				ActualTask.invokeProcess(ActualTask.UCST_EXPORT_IMPACTV101TOSCALE,pScreen);
				break;
			case LabelFormatConstants.FORMAT_TYPE_IMPACT_V103:
				ActualTask.invokeProcess(ActualTask.UCST_EXPORT_IMPACTV103TOSCALE,pScreen);
				break;
			case LabelFormatConstants.FORMAT_TYPE_BASIC:
				MultipleScaleConfigDlg.getInstance().showConfigurationDialog(false,true,pScreen,LabelFormatConstants.FORMAT_TYPE_BASIC);
				break;	
		}
		
		// The configuration dialog for type 9 handles the progress screen itself
		if( scaletype != LabelFormatConstants.FORMAT_TYPE_BASIC )
			pScreen.setVisible(true);
	}

	
	/**
	 * The wizard is opened with true and the format list here; the import dispatcher opens it with
	 * false and no list.
	 */
	private void exportToAdvancedScaleFromUI(int scaletype)
	{
		LabelFormatBSI lbfmtList[] =  SmartUtils.getLabelFormatsFromTree(scaletype);
		if(lbfmtList==null||lbfmtList.length<=0)
		{
			String scaleStr = LabelFormatConstants.getScaleDisplayString(scaletype);
			HandleUIMessge.showMessage(LangResource.getString("no")+" "+scaleStr+" "
					+LangResource.getString("noLblTypeformateFound"), JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		WizardOptionScreen option = new WizardOptionScreen(true,lbfmtList,scaletype);
		option.setVisible(true);
	}
	
	/**
	 * Background task for file exports using javax.swing.SwingWorker. doInBackground runs off the
	 * event thread and picks a writer by format type, and done() runs on the event thread after it
	 * finishes, even if it threw.
	 */
	class ExportFromUI extends SwingWorker
	{
		int formatType;
		public ExportFromUI(int ftype)
		{
			this.formatType=ftype;
		}

		protected Object doInBackground() throws Exception {

			// Embedded types use the ST writer, UC Windows V2 and the Impact types the UC writer,
			// and basic the basic writer; any other type writes nothing.
			if( formatType == LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL2)
				exportEmbeddedFileFromUI(LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL2);
			else if( formatType == LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL3)
				exportEmbeddedFileFromUI(LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL3);
			else if( formatType == LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL4)
				exportEmbeddedFileFromUI(LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL4);
			else if( formatType == LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL5)
				exportEmbeddedFileFromUI(LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL5);
			else if( formatType == LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2)
				exportAdvancedScaleFileFromUI(LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2);
			else if( formatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_B)
				exportAdvancedScaleFileFromUI(LabelFormatConstants.FORMAT_TYPE_IMPACT_B);
			else if( formatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101)
				exportAdvancedScaleFileFromUI(LabelFormatConstants.FORMAT_TYPE_IMPACT_V101);
			else if( formatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103 )
				exportAdvancedScaleFileFromUI(LabelFormatConstants.FORMAT_TYPE_IMPACT_V103);
			else if( formatType == LabelFormatConstants.FORMAT_TYPE_BASIC)
				exportBasicScaleFileFromUI(LabelFormatConstants.FORMAT_TYPE_BASIC);
			
			return null;
		}

		public void done()
		{
			handelPB.dispose();
		}
	}
	
	/**
	 * The task is started before the bar is shown, so done() can dispose the bar once the file has
	 * been written.
	 */
	private void exportFileFromUI(int scaletype)
	{
		ExportFromUI exTask = new ExportFromUI(scaletype);
		exTask.execute();
		handelPB.setVisible();
	}
}
