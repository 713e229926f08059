/*
 * Collects discovered scales and rewrites each usable connect string so that it names the scale's
 * own host address instead of localhost.
 */
package com.selvetra.smartlabel.ImportExport;

import com.mt.genx.remote.Scale;

import java.util.ArrayList;

// Finds scales and replaces "localhost" in their connect strings with the scale's address
public class Discover {
	
	/**
	 * Only scales whose connect string contains localhost are returned, with the first occurrence
	 * replaced. Null or localhost-free strings are skipped, and any exception returns null, not an
	 * empty list.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static ArrayList findScales()
	{	
		try
		{
			ArrayList<Scale> scales = new ArrayList();
			
			Scale [] defaultList = Scale.findScales();
			
			for (int i = 0; i < defaultList.length; i++)
			{
				String target = defaultList[i].getConnectString();
				if (target == null)
					continue;
				StringBuffer sb = new StringBuffer(target);
				int n = target.indexOf("localhost");
				if (n != -1)
				{
					StringBuffer updatedSB = sb.replace(n, n + "localhost".length(), defaultList[i].getAddress().getHostAddress());
					defaultList[i].setConnectString(updatedSB.toString());
					scales.add(defaultList[i]);
				}
				
			}
			
			return scales;
		}
		catch (Exception ex)
		{
			return null;
		}
	}
}
