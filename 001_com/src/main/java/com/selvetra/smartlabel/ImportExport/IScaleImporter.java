/*
 * Import step that UCScaleCommOps runs in a worker, reporting to a progress screen.
 */
package com.selvetra.smartlabel.ImportExport;

import com.selvetra.smartlabel.utils.ProgressScreenDgl;

public interface IScaleImporter 
{
	void doImport(ProgressScreenDgl pScreen);
}
