/*
 * Runs one scale import or export job, picked by an integer option code, inside the worker that
 * invokeProcess starts. The private constructor maps the option to a label format type and a
 * direction, then calls importFormatsFromScale or exportFormatsToScale. Both look up the shared
 * ConnectionDetails instance, send the three Impact types through the Impact importer or exporter
 * and other types through Import or Export, and report on the ProgressScreenDgl passed in. On
 * early failures they show a message and dispose that screen.
 */
package com.selvetra.smartlabel.ImportExport;

import com.selvetra.smartlabel.FileOps.LabelFormatFileObject;
import com.selvetra.smartlabel.FileOps.LabelFormatFileWriter;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.Impact.ImpactScaleExport;
import com.selvetra.smartlabel.Impact.ImpactScaleImport;
import com.selvetra.smartlabel.LabelFormatBSI;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartUtils;
import com.selvetra.smartlabel.SwingWorker;
import com.selvetra.smartlabel.communication.ConnectionDetails;
import com.selvetra.smartlabel.communication.Export;
import com.selvetra.smartlabel.communication.Import;
import com.selvetra.smartlabel.utils.HandleUIMessge;
import com.selvetra.smartlabel.utils.ProgressScreenDgl;

import javax.swing.JOptionPane;

public class ActualTask 
{
	/**
	 * Codes 0 to 7 export to a scale and 10 to 17 import from one; 6, 16 and any other unlisted
	 * value end in the unsupported-task warning.
	 */
	public static final int UCST_EXPORT_EMBEDDEDFL2TOSCALE = 0;
	public static final int UCST_EXPORT_EMBEDDEDFL3TOSCALE = 1;
	public static final int UCST_EXPORT_EMBEDDEDFL4TOSCALE = 2;
	public static final int UCST_EXPORT_EMBEDDEDFL5TOSCALE = 3;
	
	public static final int UCST_EXPORT_IMPACTTOSCALE = 4;
	public static final int UCST_EXPORT_IMPACTV101TOSCALE = 5;
	public static final int UCST_EXPORT_IMPACTV103TOSCALE = 7;
	
	public static final int UCST_IMPORT_EMBEDDEDFL2FROMSCALE = 10;
	public static final int UCST_IMPORT_EMBEDDEDFL3FROMSCALE = 11;
	public static final int UCST_IMPORT_EMBEDDEDFL4FROMSCALE = 12;
	public static final int UCST_IMPORT_EMBEDDEDFL5FROMSCALE = 13;
	
	public static final int UCST_IMPORT_IMPACTFROMSCALE = 14;
	public static final int UCST_IMPORT_IMPACTV101FROMSCALE = 15;
	public static final int UCST_IMPORT_IMPACTV103FROMSCALE = 17;
		
	public static void invokeProcess(int option, final ProgressScreenDgl pScreen )
	{
		// The option is copied to a final local that the anonymous worker captures. construct()
		// builds an ActualTask whose constructor performs the whole job, so the work runs inside
		// the worker.
		final int option_f = option;
		SwingWorker t = new SwingWorker ()
				{
		  	public Object construct() 
		  	{
			    return new ActualTask (option_f, pScreen);
		  	}
				};
		t.start();
	}
	
	private ActualTask (int option, ProgressScreenDgl pScreen)
	{
		int scaletype = -1;
		boolean bExport = false;
		boolean bImport = false;
		switch( option )
		{
			case UCST_EXPORT_EMBEDDEDFL2TOSCALE:
				scaletype = LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL2;
				bExport = true;
				break;
				
			case UCST_EXPORT_EMBEDDEDFL3TOSCALE:
				scaletype = LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL3;
				bExport = true;
				break;
				
			case UCST_EXPORT_EMBEDDEDFL4TOSCALE:
				scaletype = LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL4;
				bExport = true;
				break;
				
			case UCST_EXPORT_EMBEDDEDFL5TOSCALE:
				scaletype = LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL5;
				bExport = true;
				break;
				
			case UCST_EXPORT_IMPACTTOSCALE:
				scaletype = LabelFormatConstants.FORMAT_TYPE_IMPACT_B;
				bExport = true;
				break;
				
			case UCST_EXPORT_IMPACTV101TOSCALE:
				scaletype = LabelFormatConstants.FORMAT_TYPE_IMPACT_V101;
				bExport = true;
				break;
				
			case UCST_EXPORT_IMPACTV103TOSCALE:
				scaletype = LabelFormatConstants.FORMAT_TYPE_IMPACT_V103;
				bExport = true;
				break;
				
			case UCST_IMPORT_IMPACTFROMSCALE:
				scaletype = LabelFormatConstants.FORMAT_TYPE_IMPACT_B;
				bImport = true;
				break;
				
			case UCST_IMPORT_IMPACTV101FROMSCALE:
				scaletype = LabelFormatConstants.FORMAT_TYPE_IMPACT_V101;
				bImport = true;
				break;
				
			case UCST_IMPORT_IMPACTV103FROMSCALE:
				scaletype = LabelFormatConstants.FORMAT_TYPE_IMPACT_V103;
				bImport = true;
				break;
				
			// All four embedded import codes resolve to FL5. importFormatsFromScale uses scaletype
			// only to choose the Impact importer, and Import is built from the connection alone,
			// so the four codes behave the same.
			case UCST_IMPORT_EMBEDDEDFL2FROMSCALE:
			case UCST_IMPORT_EMBEDDEDFL3FROMSCALE:
			case UCST_IMPORT_EMBEDDEDFL4FROMSCALE:
			case UCST_IMPORT_EMBEDDEDFL5FROMSCALE:
				scaletype = LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL5;
				bImport = true;
				break;
		}
		if( bExport )
			exportFormatsToScale(pScreen,scaletype);
		else if( bImport )
			importFormatsFromScale(pScreen,scaletype);
		else
		{
			// Unsupported tasks
			HandleUIMessge.showMessageFromKey("Unsupported Task", JOptionPane.WARNING_MESSAGE);
		}
	}
	
	/**
	 * For Impact types, when Ethernet settings exist, the progress title becomes the statusScreen
	 * text followed by " - ", the IP address, ":" and the port; otherwise it is the plain text.
	 * Any exception is printed and the progress screen is hidden and disposed so it does not stay
	 * open.
	 */
	private void importFormatsFromScale(ProgressScreenDgl pScreen, int scaletype)
	{
		try
		{
			ConnectionDetails cd = ConnectionDetails.getInstance();
			if( cd == null )
			{
				HandleUIMessge.showMessageFromKey("conPropNotFound", JOptionPane.ERROR_MESSAGE);
				pScreen.dispose();
				return;								
			}
			
			// Impact scale types
			if((scaletype == LabelFormatConstants.FORMAT_TYPE_IMPACT_B) ||
					(scaletype == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101) ||
					(scaletype == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103))
			{
				ImpactScaleImport impactImport = new ImpactScaleImport(cd, scaletype);
				
				String title = LangResource.getString("statusScreen");
				if(cd.ethSettings!=null)
				{
					title = title+" - "+cd.ethSettings.getIPAddress()
					+":"+cd.ethSettings.getPort();
				}
				pScreen.setTitle(title);
				impactImport.doImport(pScreen);
			}
			else
			{
				Import si = new Import(cd);
				si.doImport(pScreen);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			pScreen.setVisible(false);
			pScreen.dispose();
		}
	}
	
	/**
	 * The tree is read before the connection is looked up, so with no formats and no connection
	 * only the no-formats warning appears. Each early exit disposes pScreen. Unlike the import
	 * path there is no catch block, so exceptions go up to the worker.
	 */
	private static void exportFormatsToScale(ProgressScreenDgl pScreen,int scaletype)
	{
		LabelFormatBSI lbfmtList[] =  SmartUtils.getLabelFormatsFromTree(scaletype);
		if(lbfmtList==null||lbfmtList.length<=0)
		{
			String scaleStr = LabelFormatConstants.getScaleDisplayString(scaletype);
			HandleUIMessge.showMessage(
					LangResource.getString("noEmbFormat_1")
					+" "+ scaleStr+ " "
					+LangResource.getString("noEmbFormat_2"), JOptionPane.WARNING_MESSAGE);
			pScreen.dispose();
			return;
		}
		ConnectionDetails cd = ConnectionDetails.getInstance();
		if( cd == null )
		{
			// Shown as an information message here, whereas the import path shows the same key as
			// an error.
			HandleUIMessge.showMessageFromKey("conPropNotFound", JOptionPane.INFORMATION_MESSAGE);
			pScreen.dispose();
			return;								
		}
		// Impact scale types
		if((scaletype == LabelFormatConstants.FORMAT_TYPE_IMPACT_B) ||
				(scaletype == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101) ||
				(scaletype == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103))
		{
			ImpactScaleExport impactExport = new ImpactScaleExport(cd,lbfmtList,scaletype);
			
			String title = LangResource.getString("statusScreen");
			if(cd.ethSettings!=null)
			{
				title = title+" - "+cd.ethSettings.getIPAddress()
				+":"+cd.ethSettings.getPort();
			}
			pScreen.setTitle(title);
			impactExport.doExport(pScreen);
		}
		else if( scaletype == LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL2
				|| scaletype == LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL3
				|| scaletype == LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL4
				|| scaletype == LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL5 )
		{
			// Embedded formats are built into one LabelFormatFileObject, stamped with the scale's
			// version string, turned into a String array by LabelFormatFileWriter and sent by
			// Export. A null file object means nothing is sent.
			LabelFormatFileObject fileObject = SmartUtils.getLabelFormatFileObject(lbfmtList,scaletype);
			if( fileObject != null )
			{
				fileObject.setVersionString(LabelFormatConstants.getScaleVersionString(scaletype));
				LabelFormatFileWriter writer = new LabelFormatFileWriter(fileObject,"");
				String ipFile[] = writer.getLabelDataFromObject(scaletype);
				Export se = new Export(cd,ipFile);
				se.doExport(pScreen);
			}
		}
		else
		{
			// Any other type follows the same file-object steps as the embedded branch.
			LabelFormatFileObject fileObject = SmartUtils.getLabelFormatFileObject(lbfmtList,scaletype);
			if( fileObject != null )
			{
				fileObject.setVersionString(LabelFormatConstants.getScaleVersionString(scaletype));
				LabelFormatFileWriter writer = new LabelFormatFileWriter(fileObject,"");
				String ipFile[] = writer.getLabelDataFromObject(scaletype);
				Export se = new Export(cd,ipFile);
				se.doExport(pScreen);
			}
		}
	}
}
