/*
 * Lets the user view and edit the license name, serial number and key kept in the shared
 * IdeOptions fields. The fields are filled from IdeOptions when the dialog opens. The evaluation
 * and registration handlers toggle the edit boxes and their text. OK trims the three values back
 * into IdeOptions, collapses whitespace runs in the name, writes the options and closes the
 * dialog.
 */
package jbc.ide;

import java.awt.event.ActionEvent;
import java.util.StringTokenizer;

public class RegistrationDialog
		extends RegistrationFrame
{

	public RegistrationDialog()
	{
		getLicenseToField().setText(IdeOptions.LicenseTo);
		getSerialNumberField().setText(IdeOptions.SerialNumber);
		this.getLicenseKeyField().setText(IdeOptions.LicenseKey);

		// Start in registered mode
		this.getRegistrationButton().doClick();

	}

	protected void handleError(Throwable throwable)
	{
		throwable.printStackTrace(System.err);
	}

/**
 * Enables or disables the license edit boxes and fills them accordingly
 */
private void setRegistered(boolean theBool) {

	getLicenseToLabel().setEnabled(theBool);
	getLicenseToField().setEnabled(theBool);
	getSerialNumberLabel().setEnabled(theBool);
	getSerialNumberField().setEnabled(theBool);
	getKeyLabel().setEnabled(theBool);

	getLicenseKeyField().setEnabled(theBool);

	if (theBool)
	{
		getLicenseToField().setText(IdeOptions.LicenseTo);
		getSerialNumberField().setText(IdeOptions.SerialNumber);
		getLicenseKeyField().setText(IdeOptions.LicenseKey);
	}
	else
	{
		// Only the fields are blanked; IdeOptions keeps its values until OK, which would then save
		// these empty texts.
		getLicenseToField().setText("*** UNREGISTERED VERSION ***");
		getSerialNumberField().setText("");
		getLicenseKeyField().setText("");
	}
}

	protected void onOk(ActionEvent actionevent)
	{
		IdeOptions.LicenseTo = getLicenseToField().getText().trim();
		IdeOptions.SerialNumber = getSerialNumberField().getText().trim();
		IdeOptions.LicenseKey = getLicenseKeyField().getText().trim();


		// Tweak the User Name so multiple blanks convert to a single blank
		String theName = "";
		// Tokens split on whitespace, so "A   B " becomes "A B"; an all-blank name ends as an
		// empty string.
		java.util.StringTokenizer st = new StringTokenizer(IdeOptions.LicenseTo);
		while (st.hasMoreTokens()) {
		  theName = theName + st.nextToken() + " ";
		}
		IdeOptions.LicenseTo = theName.trim();

		IdeOptions.writeOptions();
		dispose();
	}

	protected void onEvaluation(ActionEvent actionevent)
	{
		setRegistered(false);	// Evaluation Mode
	}

	protected void onRegistration(ActionEvent actionevent)
	{
		setRegistered(true);	// Registered Mode
	}

}
