/*
 * Starts a UC scale import or export job from a constructor. Each constructor builds the matching
 * UCScaleImport or UCScaleExport and passes it to goImport or goExport, which start a worker
 * calling doImport or doExport and then show a new progress screen.
 */
package com.selvetra.smartlabel.ImportExport;

import com.mt.genx.remote.Scale;
import com.selvetra.smartlabel.LabelFormatBSI;
import com.selvetra.smartlabel.SwingWorker;
import com.selvetra.smartlabel.uccomm.UCScaleExport;
import com.selvetra.smartlabel.uccomm.UCScaleImport;
import com.selvetra.smartlabel.utils.ProgressScreenDgl;

import java.util.ArrayList;

public class UCScaleCommOps 
{

	public UCScaleCommOps(Scale ipScale, ArrayList scList, Scale ldList[],int opType)
	{
		// Work happens only when opType is 5; any other value leaves the object doing nothing.
		if( opType == 5 )
		{
			UCScaleImport scaleImport = new UCScaleImport(scList,ipScale,ldList,opType);
			goImport(scaleImport);
		}
	}
	
	public UCScaleCommOps(ArrayList scList, LabelFormatBSI lbfmtList[], int opType)
	{
		if( opType == 5 )
		{
			UCScaleExport scaleExport = new UCScaleExport(lbfmtList,scList,opType);
			goExport(scaleExport);
		}
	}
	
	private void goImport(final IScaleImporter scaleImporter)
	{
		final ProgressScreenDgl pScreen = new ProgressScreenDgl();
		
		SwingWorker t = new SwingWorker ()
		{
			public Object construct() 
			{
				scaleImporter.doImport(pScreen);
				return null;
			}
		};
		t.start();
		pScreen.setVisible(true);
	}
	
	private void goExport(final IScaleExporter scaleExporter)
	{
		final ProgressScreenDgl pScreen = new ProgressScreenDgl();

		SwingWorker t = new SwingWorker ()
		{
			public Object construct() 
			{
				scaleExporter.doExport(pScreen);
				return null;
			}
		};
		t.start();
		pScreen.setVisible(true);
	}
}
