import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;

/**
* Structure used to save data about a dialog using two texts, an acknowledge
* button and a ignore button 
*/ 
public class IDD_CONFIRM
{
	/** Container for the controls */
	Container m_Parent;
	
	/** True when the controls have been initialized */
	boolean m_fInitialized = false;
	
	/** Container for the controls */
	GridBagLayout gridBag;
	GridBagConstraints constraint;
	
	/** Control Buttons */
	ExtendedButton IDC_ACKNOWLEDGE;
	ExtendedButton IDC_IGNORE;

	/** Control texts */
	Label IDC_TEXT1;
	Label IDC_TEXT2;
	
	/**
	* Constructor.
	* @param parent The container for this structure of info
	*/
	public IDD_CONFIRM(Container parent)
	{
		this.m_Parent = parent;
	}
	
	/**
	* Create all the controls for the container.
	* Controls may be created only once.
	*/
	public boolean CreateControls()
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
		m_Parent.addNotify();
		
		constraint.weightx = 1.0;
		constraint.weighty = 1.0;
		// One constraint object is reused for every control, so gridx, gridy and gridwidth are set
		// again before each setConstraints.
		constraint.fill = GridBagConstraints.HORIZONTAL;
		constraint.insets = new Insets(10, 10, 10, 10);
	
		// Warning labels
		IDC_TEXT1 = new Label (Text.Get(Text.YOU_HAVE_NOT_SAVED));
		constraint.gridx = 0;
		constraint.gridy = 0;
		// Width 2 lets each label span both button columns below.
		constraint.gridwidth = 2;
		gridBag.setConstraints(IDC_TEXT1, constraint);
		m_Parent.add(IDC_TEXT1);
		IDC_TEXT2 = new Label (Text.Get(Text.LEAVE_APPLICATION));
		constraint.gridx = 0;
		constraint.gridy = 1;
		constraint.gridwidth = 2;
		gridBag.setConstraints(IDC_TEXT2, constraint);
		m_Parent.add(IDC_TEXT2);

		// Acknowledge button
		IDC_ACKNOWLEDGE = new ExtendedButton( Text.Get(Text.DO_NOT_SAVE));	
		// Row 2 holds the two buttons side by side, in columns 0 and 1.
		constraint.gridx = 0;
		constraint.gridy = 2;
		constraint.gridwidth = 1;
		gridBag.setConstraints(IDC_ACKNOWLEDGE, constraint);
		m_Parent.add(IDC_ACKNOWLEDGE);

		// IGNORE button
		IDC_IGNORE = new ExtendedButton(Text.Get(Text.BACK));	
		constraint.gridx = 1;
		constraint.gridy = 2;
		constraint.gridwidth = 1;
		gridBag.setConstraints(IDC_IGNORE, constraint);
		m_Parent.add(IDC_IGNORE);

		// Set only after all four controls are added, so any later call returns false and adds
		// nothing.
		m_fInitialized = true;
		return true;
	}
}
