/*
 * Colors the focused key field cyan and returns it to the white that GeneralPanel sets when focus
 * leaves. It casts the event source to JTextField, so it must only be attached to text fields.
 */
package Configurator;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

class FocusHighlightListener  extends FocusAdapter {

	private final GeneralPanel owner;

	FocusHighlightListener ( GeneralPanel owner )
	{
		this.owner = owner;
	}

	public void focusGained ( FocusEvent focusEvent )
	{  
		JTextField textField = (JTextField)focusEvent.getSource();
		textField.setBackground( Color.CYAN );
	}

	public void focusLost ( FocusEvent focusEvent )
	{
		JTextField textField = (JTextField)focusEvent.getSource();
		textField.setBackground( Color.WHITE );
	}	
}
