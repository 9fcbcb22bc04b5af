import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.Window;

/**
* This class shows a balloon with a text for a given zone of the AWT window.
* The text will be shown when the mouse is over the given zone from a while.
 */
class HelpFrame extends Window 
{
	// Max number of help frames
	static final int MAX_HELP_FRAME = 100;
		
	// True when help is activated
	static boolean activated_;
	
	// Number of help frames registered
	static int nbHelpWindows_ = 0;
	
	// All the help frames
	static HelpFrame[] tabHelp = new HelpFrame[MAX_HELP_FRAME];
	
	// If true, special cell are bigger
	static boolean biggerCell_ = false;
	
	// The component for which this frame gives helps
	Component component_;
	
	// The two controls
	Label IDC_TEXT1;
	TextArea IDC_TEXT_AREA;
	
	// The container
	GridBagLayout gridBag;
	GridBagConstraints constraint;
	
	// The mother window
	Frame motherFrame_;
	
	// The frame shows a toolTipText
	boolean isDisplayed_;
						
	// Current position of the mouse when event occurs
	int lastXpos_;
	int lastYpos_;
	
	// Previous position of the mouse when event occurs
	int lastXpos2_ = 1;
	int lastYpos2_ = 1;
	
	// New location for the frame
	int newX;
	int newY;
	
	// A new help is dispalyable
	boolean isDisplayable_;
		

	/** 
	* Remove all the help windows
	*/
	public static void Reinit ()
	{
		int i;
		
		// Dispose all help frames
		for (i=0; i < nbHelpWindows_; i++)
		{
			if (tabHelp[i] != null)
			{
				 tabHelp[i].dispose();
			}
		}
		
		nbHelpWindows_ = 0;
		tabHelp = new HelpFrame[MAX_HELP_FRAME];
	}
	
	/**
	* Constructor.
	* Permits to define the content of the frame that shows the tool tip text
	* for the given control in the give container.
	*/
	public HelpFrame (Component c, String text, Frame motherFrame) 
	{
		// The native window is created even when help is off, but it is then neither registered
		// nor given content, so component_ stays null.
		super (motherFrame);
				
		// Don't activate the control if "help" is desactivated
		if (! activated_) return;
		
		// Add this in tabHelp if possible
		if (nbHelpWindows_ < MAX_HELP_FRAME)
		{
			// Frames beyond MAX_HELP_FRAME are still built but never registered, so checkStatic
			// never shows them.
			tabHelp[nbHelpWindows_] = this;
			nbHelpWindows_++;
		}
		
		// The component for which we give help
		component_ = c;
		
		// Mother frame
		motherFrame_ = motherFrame;
		
		// Use the font of the mother frame
		setFont (motherFrame.getFont());
			
		// change the colors
		if (DateEvent.isContrasted)
		{
			setBackground (Color.black);
		}
		else
		{
			setBackground (new Color(252, 252, 135));
		}
		setForeground (motherFrame.getForeground());
		
		// Initializing controls
		gridBag = new GridBagLayout();
		constraint = new GridBagConstraints();
		setLayout (gridBag);
		// Creates the native peer before controls are added, so pack and the font metrics below
		// work on real sizes.
		addNotify();
		
		constraint.weightx = 1.0;
		constraint.weighty = 1.0;
		constraint.fill = GridBagConstraints.NONE;
		constraint.insets = new Insets(10, 10, 10, 10);
	
		constraint.gridx = 0;
		constraint.gridy = 0;
		constraint.gridwidth = 1;
		
		// Compute the longest line in text
		int nbLine = 0;
		int maxLenLine = 0;
		int maxLineStart = 0;
		int lenLine = 0;
		// The count includes the '\n' that ends a line, and on a tie the first line wins. For
		// "ab\ncde" the longest is "ab\n" (3 chars, start 0), and nbLine is 1. A trailing '\n'
		// also counts as a line.
		for (int i=0; i < text.length(); i++)
		{
			lenLine++;
			if (lenLine > maxLenLine)
			{
				maxLenLine = lenLine;
				maxLineStart = i+1-lenLine;
			}
			if (text.charAt(i) == '\n') 
			{
				lenLine = 0;
				nbLine++;
			}
		}		
		
		// Create the control with text
		if (nbLine == 0)
		{
			// It's a simple Label
			IDC_TEXT1 = new Label (text);
			gridBag.setConstraints(IDC_TEXT1, constraint);
			add (IDC_TEXT1);
		}
		else
		{	
			// It is a text area
			IDC_TEXT_AREA = new TextArea (text, nbLine+2, maxLenLine);
			gridBag.setConstraints(IDC_TEXT_AREA, constraint);
			add (IDC_TEXT_AREA);
		}
		
		// Change the colors of all the components
		Component[] tabComp = getComponents();
		for (int i=0; i < tabComp.length; i++)
		{
			(tabComp[i]).setBackground (getBackground());
			(tabComp[i]).setForeground (getForeground());
		}
		
		pack();
		
		// Compute the length in pixels of the longest line
		FontMetrics fontMetrics = getFontMetrics(getFont());
		// Empty text gives maxLenLine 0, so an empty string is measured and the width becomes 70.
		int lengthInPixels = fontMetrics.stringWidth(text.substring(maxLineStart, maxLineStart+maxLenLine));
		
		// Resize if necessary
		if (lengthInPixels < 2000)
		{
			resize (lengthInPixels+70, (size()).height);
		}
		
		// Hide this frame 
		hide();
		isDisplayed_ = false;
	}
	
	/** 
	* Show the tool tip text if it is not already displayed
	* and if the mouse is in a good place
	*/
	public void checkDisplay (Event event)
	{
		// First we look if the help frame is already on screen for another frame
		int i;
		// Registered slots below nbHelpWindows_ are never null. This cancels any pending balloon
		// owned by another mother frame.
		for (i=0; i < nbHelpWindows_; i++)
		{
			if (tabHelp[i].motherFrame_ != motherFrame_)
			{
				if (tabHelp[i].isDisplayable_ == true) tabHelp[i].isDisplayable_ = false;
			}
		}
		
		// save current position of the mouse
		lastXpos_ = event.x;
		lastYpos_ = event.y;
		
		// Don't activate the control if "help" is desactivated
		if (! activated_) return;
		
		// test if focus is kept and the event occurs in a frame
		if (((event.id != Event.LOST_FOCUS)) && (event.target instanceof Frame))
		{
			// Return if the component is disable
			if (! component_.isEnabled()) return;
			
			// Compute the location for the tool tip frame
			Point onLocation = component_.location();
			Dimension onSize = component_.size();
			
			// Only when the component is on screen
			if (component_.isShowing())
			{
				// Get location and dimension of mother frame
				Point frameLocation = motherFrame_.location();
				Dimension frameSize = motherFrame_.size();
				Dimension size = size();
								
				// Try to show the tool tip text just under the component
				// But keep it inside the frame
				newX = onLocation.x + frameLocation.x - 100;
				if (newX + size.width > frameLocation.x + frameSize.width)
				{
					newX = frameLocation.x + frameSize.width - size.width;
				}
				newY = onLocation.y + frameLocation.y + onSize.height + 10;
				
				// Test if the mouse is on and in the component
				int marginLeft = 0;
				int marginRight = 0;
				int marginTop = 0;
				int marginBottom = 0;
				if (biggerCell_)
				{
					marginLeft = 5;
					marginRight = 5;
					marginTop = 3;
					marginBottom = 7;
				}
				
				// With biggerCell_, a component at x=50 and width 20 accepts x from 45 to 75.
				if ((event.x >= onLocation.x-marginLeft) && 
					(event.x <= onLocation.x+onSize.width+marginRight) &&
					(event.y >= onLocation.y-marginTop) &&
					(event.y <= onLocation.y+onSize.height+marginBottom))
				{
					// Frame Must be shown 
					// Don't show the text yet. We must make sure
					// that the mouse didn't move a lot in the
					// component and has decided to stay still.
					if (isDisplayed_ == false)
					{
						// Only marks the balloon as pending. checkStatic shows it once the mouse
						// has stayed still.
						isDisplayable_ = true;
					}
				}
				else
				{
					// Hide the frame
					if (isDisplayed_ == true)
					{
						isDisplayed_ = false;
						hide();
					}
					isDisplayable_ = false;
				}		
			}
			return;
		}	

		// Hide the frame
		lastXpos_ = 0;
		lastYpos_ = 0;
		isDisplayable_ = false;
	}	
	
	public boolean handleEvent (Event event)
	{
		// Every event sent to the balloon itself is reported as handled.
		switch (event.id)
		{						
			// All the events are consumed
			default : return true;
		}
	}
	
	public void paint (Graphics g)
	{
		// Draw a line around the frame 
		g.drawLine (0, 0, size().width-1, 0);
		g.drawLine (size().width-1, 0, size().width-1, size().height-1);
		g.drawLine (0, 0, 0, size().height-1);
		g.drawLine (0, size().height-1, size().width-1, size().height-1);	
	
		// The border is drawn first and the children are painted over it.
		super.paint (g);
		
	}	
	
	/** 
	* check for all tool tip frame
	*/
	public static void checkStatic ()
	{
		int k;
		
		// Now we look if a help frame should be displayed or not
		for (k=0; k < nbHelpWindows_; k++)
		{
			// Display the window ?
			if ((tabHelp[k].isDisplayable_) && (! tabHelp[k].isDisplayed_))
			{
				// Test position of the mouse
				if ((tabHelp[k].lastXpos_ == tabHelp[k].lastXpos2_) && (tabHelp[k].lastYpos_ == tabHelp[k].lastYpos2_))
				{
					// newX and newY were computed by the last checkDisplay that hit the component.
					tabHelp[k].move (tabHelp[k].newX, tabHelp[k].newY);
					tabHelp[k].isDisplayed_ = true;
					tabHelp[k].isDisplayable_ = false;
					tabHelp[k].show();
				}
				else
				{
					tabHelp[k].lastXpos2_ = tabHelp[k].lastXpos_;
					tabHelp[k].lastYpos2_ = tabHelp[k].lastYpos_;
				}
			}
			else
			{
				tabHelp[k].lastXpos2_ = tabHelp[k].lastXpos_;
				tabHelp[k].lastYpos2_ = tabHelp[k].lastYpos_;
			}
		}
	}
}
