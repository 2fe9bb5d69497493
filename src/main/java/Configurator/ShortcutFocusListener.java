/*
 * Colours the focused shortcut field cyan and sets it back to white on focus loss, which matches
 * the white background given in addLine.
 */
package Configurator;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

class ShortcutFocusListener extends FocusAdapter {
	ShortcutFocusListener(PersoShortcutPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void focusGained(FocusEvent event) {
		((JTextField)event.getSource()).setBackground(Color.CYAN);
	}

	public void focusLost(FocusEvent event) {
		((JTextField)event.getSource()).setBackground(Color.WHITE);
	}

	private final PersoShortcutPanel adaptee;
}
