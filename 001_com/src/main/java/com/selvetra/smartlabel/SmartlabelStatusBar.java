/*
 * Shows a single right-aligned blue label with the license state read from SWKey, inside a shared
 * status-bar panel. The label text is computed when the panel is built and again by
 * updateLicenseStatus, which writes it into the shared instance's label. getInstance creates the
 * shared panel on its first call, without synchronization.
 */
package com.selvetra.smartlabel;

import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.security.SWKey;

import java.awt.Color;
import java.awt.FlowLayout;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class SmartlabelStatusBar extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Initialised before the constructor body runs, so getLicenseDetails is called while the panel
	 * is still being built.
	 */
	public JLabel licenseInfoLbl = new JLabel(getLicenseDetails());
	public static SmartlabelStatusBar statusBar = null;

	public static SmartlabelStatusBar getInstance() {
		if (statusBar == null) {
			statusBar = new SmartlabelStatusBar();
		}
		return statusBar;
	}

	public JLabel getLicenseInfoLbl() {
		return licenseInfoLbl;
	}

	public void setLicenseInfoLbl(JLabel licenseInfoLbl) {
		this.licenseInfoLbl = licenseInfoLbl;
	}

	/**
	 * For the CHF location, the message depends only on whether today is before SWKey.end_date.
	 * Otherwise it names the demo, full or restricted state and, when days_left is not negative,
	 * appends the number of days left. Restricted states force days_left to -1, so no count is
	 * shown. On any exception the error is logged and the text built so far, possibly empty, is
	 * returned.
	 */
	public String getLicenseDetails() {
		String masg = "";
		try {
			SWKey swkey = SWKey.getInstance();
			long days_left = swkey.daysLeft();

			if (SmartLabelApp.LOCATION_LICENSE_INFO.equalsIgnoreCase("CHF")) {

				Date cdate = new Date();
				if (cdate.before(SWKey.end_date))
					masg = LangResource.getString("chinaFreeExpiry");
				else
					masg = LangResource.getString("chinaFreeExpired");
			} else {
				if (swkey.isDemo()) {
					masg = SmartLabel.SL_VersionString + " " + LangResource.getString("askToRegister_1") + " '"
							+ LangResource.getString("demo") + "' " + LangResource.getString("askToRegister_2");
				} else if (swkey.isLicensed()) {
					if (swkey.isClockReset()) {
						masg = SmartLabel.SL_VersionString + " " + LangResource.getString("askToRegister_1") + " '"
								+ LangResource.getString("restricted") + "' " + LangResource.getString("askToRegister_2")
								+ " ";
						days_left = -1;
					} else
						masg = SmartLabel.SL_VersionString + " " + LangResource.getString("askToRegister_1") + " '"
								+ LangResource.getString("fullLicense") + "' " + LangResource.getString("askToRegister_2")
								+ " ";
				} else {
					masg = SmartLabel.SL_VersionString + " " + LangResource.getString("askToRegister_1") + " '"
							+ LangResource.getString("restricted") + "' " + LangResource.getString("askToRegister_2")
							+ ".";
					days_left = -1;
				}

				if ((days_left >= 0) && (!(SmartLabelApp.LOCATION_LICENSE_INFO.equalsIgnoreCase("CHF"))))
					masg = masg + " " + LangResource.getString("askToRegister_3") + " " + days_left + " "
							+ LangResource.getString("askToRegister_4");

			}
		} catch (Exception ex) {
			handleException(20, ex, "SmartlabelStatusBar:getLicenseDetails" + ex.getMessage());
		}

		return masg;
	}

	/**
	 * Logs msg together with the exception message at the given level, against a required level of
	 * 40; Logger decides how the two levels compare.
	 */
	public static void handleException(int logLevel, Throwable e, String msg) {
		int logRequiredFor = 40;
		Logger.getInstance().log(logLevel, logRequiredFor, msg + ": " + e.getMessage());
	}

	/**
	 * Acts on the shared instance rather than on this, then revalidates so the layout fits the new
	 * text.
	 */
	public void updateLicenseStatus() {
		String licenseInfo = getInstance().getLicenseDetails();
		getInstance().getLicenseInfoLbl().setText(licenseInfo);
		getInstance().revalidate();
	}

	public SmartlabelStatusBar() {
		licenseInfoLbl.setName("remainingDayslbl");
		licenseInfoLbl.setForeground(Color.BLUE);

		setLayout(new FlowLayout(FlowLayout.RIGHT));
		this.add(licenseInfoLbl);

	}

}
