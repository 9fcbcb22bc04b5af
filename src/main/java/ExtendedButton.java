/*
 * A Button whose setBackground just passes the colour to AWT.
 */
import java.awt.Button;
import java.awt.Color;

public class ExtendedButton extends Button {
	public ExtendedButton(String string) {
		super(string);
	}
	public void setBackground(Color color) {
		super.setBackground(color);
	}
}
