/*
 * Forwards an OptionDialogBox's window-closing event to its closeDialog method, so the close
 * button hides and disposes the dialog.
 */
package Configurator;

import java.awt.event.WindowEvent;

class OptionDialogWindowAdapter extends java.awt.event.WindowAdapter {
	OptionDialogWindowAdapter(OptionDialogBox adaptee) {
		this.adaptee = adaptee;
	}

	public void windowClosing(WindowEvent event) {
		adaptee.closeDialog(event);
	}

	private final OptionDialogBox adaptee;
}
