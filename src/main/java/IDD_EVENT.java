import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.TextArea;
import java.awt.TextComponent;
import java.awt.TextField;

/**
* Structure used to save data about a dialog used to modify informations
* about an event
*/ 
public class IDD_EVENT
{
	/** Mother frame which own this dialog */
	Frame		m_Parent;
	
	/** TRUE when the controls have been initialized */
	boolean	m_fInitialized = false;
	
	/** Container for the controls */
	GridBagLayout gridBag;
	GridBagConstraints constraint;
	
	/** The two Acknowledge button */
	ExtendedButton IDC_ACKNOWLEDGE;
	ExtendedButton IDC_IGNORE;

	/** Control TextField with name of event */
	TextComponent IDC_EVENT_NAME;
	
	/** Average width of character in pixels */
	int averageWidth_;
	
	/** Width blank : average width of character / width of a space */
	float blankRatio_;
	
	/**
	* Constructor.
	* @param parent The mother frame for this structure of info
	*/
	public IDD_EVENT(Frame parent)
	{
		this.m_Parent = parent;
	}
	
	/**
	* Create all the controls for the container.
	* Controls may be created only once.
	* @param acknowledgeText Text on the button on the left (adapted to the current action)
	*/
	public boolean CreateControls(String[] acknowledgeText, int nbCharPerLine, String oldEventName)
	{
		// Controls already created ?
		if (m_fInitialized || (m_Parent == null))
		{
			// Yes, so leave
			return false;
		}
		
		if (! (m_Parent instanceof Container))
		{
			return false;
		}
	
		// Initializing controls
		gridBag = new GridBagLayout();
		constraint = new GridBagConstraints();
		m_Parent.setLayout (gridBag);
		// Creates the peer so the font metrics below reflect the real font.
		m_Parent.addNotify();
		
		// Compute the average character width
		FontMetrics fontMetrics = m_Parent.getFontMetrics(m_Parent.getFont());
		String alphabet = "abcdefghijklmnopqrstuvwxyz";
		// Integer division, e.g. an alphabet 156 px wide gives 6. With a 3 px space, blankRatio_
		// is 2.0.
		averageWidth_ = fontMetrics.stringWidth(alphabet) / alphabet.length();
		blankRatio_ = (float) averageWidth_ / fontMetrics.stringWidth(" ");			
		
		// Count the number of lines in the text
		int nbLine = 0;
		int oldLen = oldEventName.length();
		// A '\n' in the last two characters is not counted, e.g. "abc\n" gives 0 lines. Names of
		// two characters or fewer are not scanned.
		for (int i=0; i < oldLen-2; i++)
		{
			if (oldEventName.charAt(i) == '\n') nbLine++;
		}
		
		// Event name (a text field for a short single line, else a text area)
		if ((nbLine > 0) || (oldLen > nbCharPerLine))
		{
			if (nbLine > 0)
			{
				IDC_EVENT_NAME = new TextArea(4+nbLine, nbCharPerLine);			
			}
			else
			{
				// 95 characters at 40 per line gives 95/40+3 = 5 rows.
				IDC_EVENT_NAME = new TextArea(oldLen/nbCharPerLine+3, nbCharPerLine);							
			}
		}
		else
		{
			IDC_EVENT_NAME = new TextField(nbCharPerLine);
		}	
		
		// Change the position from the control
		constraint.gridx = 0;
		constraint.gridy = 0;
		constraint.gridwidth = 2;
		constraint.weightx = 1.0;
		constraint.weighty = 1.0;
		constraint.fill = GridBagConstraints.HORIZONTAL;
		// The 60 px side margins match the outer insets given to the two buttons.
		constraint.insets = new Insets(10, 60, 10, 60);
		
		gridBag.setConstraints(IDC_EVENT_NAME, constraint);
		m_Parent.add(IDC_EVENT_NAME);
		// The name is shown read-only, with no input-method editing.
		IDC_EVENT_NAME.setEditable(false);
		IDC_EVENT_NAME.enableInputMethods(false);

		// Acknowledge button
		IDC_ACKNOWLEDGE = new ExtendedButton(Text.Get(acknowledgeText));
		constraint.gridx = 0;
		constraint.gridy = 1;
		constraint.gridwidth = 1;
		// NONE keeps each button at its natural width instead of filling its cell.
		constraint.fill = GridBagConstraints.NONE;
		constraint.insets = new Insets(10, 60, 10, 10);
		gridBag.setConstraints(IDC_ACKNOWLEDGE, constraint);
		m_Parent.add(IDC_ACKNOWLEDGE);

		// TO DO button
		constraint.insets = new Insets(10, 10, 10, 60);
		IDC_IGNORE = new ExtendedButton(Text.Get(Text.TO_DO));
		constraint.gridx = 1;
		constraint.gridy = 1;
		constraint.gridwidth = 1;
		gridBag.setConstraints(IDC_IGNORE, constraint);
		m_Parent.add(IDC_IGNORE);

		m_fInitialized = true;
		return true;
	}
}
