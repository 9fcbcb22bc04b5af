/*
 * Builds the controls of an event-editing form inside a container supplied by the caller, placing
 * each widget in a cell of a GridBagLayout. The constructor only stores the parent, and
 * CreateControls does all the work once. It reuses one GridBagConstraints object whose gridx,
 * gridy, gridwidth, fill, anchor and insets carry over from one control to the next, so the order
 * of the assignments decides each control's cell. Button captions are padded with spaces by adjust
 * so that their text width comes close to that of the parameters label. The controls are kept in
 * package-private fields, and nothing here fills the choices or attaches listeners.
 */
import java.awt.Checkbox;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.TextArea;
import java.awt.TextField;

public class IDD_UPDATE

{	
	/**
	 * Receives the layout and every control; when it is null, CreateControls returns false and
	 * builds nothing.
	 */
	Container		    m_Parent;
	/**
	 * Becomes true only after every control has been added, so a second call to CreateControls
	 * adds nothing and returns false.
	 */
	boolean				m_fInitialized = false;
	GridBagLayout   	gridBag;
	/**
	 * A single constraints object is shared by all controls; a property keeps its last assigned
	 * value until reassigned, so weightx and weighty of 1.0, set for the list, apply to every
	 * later control too.
	 */
	GridBagConstraints	constraint;
	
	public IDD_UPDATE (Container parent)
	{
		m_Parent = parent;
	}
	
// Control definition    
    List IDC_LIST_EVT;
    TextArea IDC_EVENT_NAME1;
    Label IDC_VERSION;
    ExtendedButton IDC_ID;	
    ExtendedButton IDC_OK;
    ExtendedButton IDC_INSERT;
    ExtendedButton IDC_REMOVE;
    ExtendedButton IDC_CANCEL;
    ExtendedButton IDC_ACK;
    Label IDC_EVENT_NAME_TITLE;
    ExtendedChoice IDC_PERIOD;
    ExtendedChoice IDC_DAY;
    ExtendedChoice IDC_MONTH;
    ExtendedChoice IDC_YEAR;
    ExtendedChoice IDC_DELTA;
    ExtendedChoice IDC_HOUR;
    ExtendedChoice IDC_MINUTE;
    Label IDC_PERIOD_TITLE;
    Label IDC_FIRST_DATE_TITLE;
    ExtendedButton IDC_MODIFY;
    Label IDC_WARNING_TITLE;
    Label IDC_WARNING_SUFFIX;
    Label IDC_IMAGE_TITLE;
    TextField IDC_IMAGE_FILE;
    ExtendedButton IDC_NO_IMAGE;	
    ExtendedButton IDC_IMAGE;
    ExtendedButton IDC_QUIT;
	ExtendedButton IDC_SEARCH;
	Checkbox IDC_KEEP;
    Label IDC_RIGHT_TIME_TITLE;
    ExtendedButton IDC_PARAMETERS;
    ExtendedButton IDC_HISTO;
    Checkbox IDC_SMALL;
    TextField IDC_USER_PERIOD_VALUE;
    ExtendedChoice IDC_USER_PERIOD_TYPE;
    
    
    /**
     * Returns true only on the call that builds the form; it returns false when the parent is null
     * or the form was already built.
     */
    public boolean	CreateControls ()
    {
	    if (!m_fInitialized)
		{
			if(m_Parent == null)
				return(false);
		
			// Is our parent a container?
			if((m_Parent instanceof Container) == false)
				return(false);
	
			// Create the grid bag layout to manage all the children
			gridBag = new GridBagLayout();
			constraint = new GridBagConstraints();
			m_Parent.setLayout(gridBag);
			// Makes the parent displayable before its font metrics are queried for sizing the
			// button captions below.
			m_Parent.addNotify();
			// Metrics of the parent's font, used to size the button labels
			FontMetrics	fm = m_Parent.getFontMetrics(m_Parent.getFont());
									   				         
            // The list shows 12 visible rows and allows single selection only; it sits in row 0
            // and spans 12 columns, the widest span of the form.
            IDC_LIST_EVT = new List(12, false);	            
	            /* event list */
			    constraint.gridx = 0;
			    constraint.gridy = 0;
			    constraint.gridwidth = 12;
			    constraint.weightx = 1.0;
			    constraint.weighty = 1.0;
			    constraint.fill = GridBagConstraints.HORIZONTAL;
				constraint.insets = new Insets(7, 7, 7, 7);
		    	gridBag.setConstraints(IDC_LIST_EVT, constraint);
		    	m_Parent.add(IDC_LIST_EVT);
		    	/* end event list */

	            /* event */
	            constraint.gridx = 0;
			    // Row 1: gridx is reset to 0 and then stepped twice, so the text area starts in
			    // column 2 and spans 10 columns, while columns 0 and 1 stay empty; the gridwidth
			    // of 2 is overwritten before use.
			    constraint.gridy++;
			    constraint.gridwidth = 2;
	            IDC_EVENT_NAME1 = new TextArea("",3,10);
	            IDC_EVENT_NAME1.setEditable(true);
	            IDC_EVENT_NAME1.enableInputMethods(false);
	            constraint.gridx++;
	            constraint.gridx++;
			    constraint.gridwidth = 10;
			    gridBag.setConstraints(IDC_EVENT_NAME1, constraint);
		    	m_Parent.add(IDC_EVENT_NAME1);
          

	            /* period */
	            constraint.gridx = 0;
			    constraint.gridy++;
	            IDC_PERIOD = new ExtendedChoice();	            
		    	constraint.gridx++;
	            constraint.gridx++;
	            constraint.gridwidth = 3;
	            // From here on, choices keep their natural size and hug the left edge of their
	            // cell; fill stays NONE until it is reassigned for the image row.
	            constraint.fill = GridBagConstraints.NONE;
				constraint.anchor = GridBagConstraints.WEST;
     	    	gridBag.setConstraints(IDC_PERIOD, constraint);
		    	m_Parent.add(IDC_PERIOD);
	            /* end period */

				/* user period */
				
				IDC_USER_PERIOD_VALUE = new TextField("  ");
				IDC_USER_PERIOD_VALUE.enableInputMethods(false);
				// The user period value field goes to column 3 and is anchored EAST; the type
				// choice that follows lands in column 5, also with a width of 2.
				constraint.gridx++;
	            constraint.gridwidth = 2;
				constraint.anchor = GridBagConstraints.EAST;
     	    	gridBag.setConstraints(IDC_USER_PERIOD_VALUE, constraint);
		    	m_Parent.add(IDC_USER_PERIOD_VALUE);
	            
				IDC_USER_PERIOD_TYPE = new ExtendedChoice();
				constraint.gridx++;
	            constraint.gridx++;
	            constraint.gridwidth = 2;
				constraint.anchor = GridBagConstraints.WEST;
     	    	gridBag.setConstraints(IDC_USER_PERIOD_TYPE, constraint);
		    	m_Parent.add(IDC_USER_PERIOD_TYPE);	  
				/* fin user period */
	            
	            /* first date */
				
				
			    constraint.ipadx = 0;
	            constraint.gridx = 0;
			    constraint.gridy ++;
			    constraint.gridwidth = 2;
	            IDC_DAY = new ExtendedChoice();
		    	constraint.gridx++;
	            constraint.gridx++;
				constraint.gridwidth = 2;
				constraint.anchor = GridBagConstraints.WEST;
     	    	gridBag.setConstraints(IDC_DAY, constraint);
		    	m_Parent.add(IDC_DAY);
		    	
	            IDC_MONTH = new ExtendedChoice();	        
		    	constraint.gridx++;
	            constraint.gridx++;
	            constraint.gridwidth = 1;
				constraint.anchor = GridBagConstraints.WEST;
     	    	gridBag.setConstraints(IDC_MONTH, constraint);
		    	m_Parent.add(IDC_MONTH);
		    	
	            IDC_YEAR = new ExtendedChoice();	        
	            constraint.gridx++;
	            constraint.gridwidth = 1;
	            constraint.gridx++;
				constraint.anchor = GridBagConstraints.WEST;
				gridBag.setConstraints(IDC_YEAR, constraint);
	            m_Parent.add(IDC_YEAR);
	            
	            constraint.gridx++;
	            constraint.gridwidth = 1;
	            
	            // Row 4: hour in column 2 and minute in column 4, each spanning 2 columns, because
	            // the minute inherits the gridwidth set for the hour.
	            constraint.gridx = 0;
			    constraint.gridy++;
			    constraint.gridwidth = 2;
	            IDC_HOUR = new ExtendedChoice();	            
		    	constraint.gridx++;
	            constraint.gridx++;
				constraint.gridwidth = 2;
     	    	gridBag.setConstraints(IDC_HOUR, constraint);
		    	m_Parent.add(IDC_HOUR);   	        
            
	            IDC_MINUTE = new ExtendedChoice();	            
		    	constraint.gridx++;
	            constraint.gridx++;
	            gridBag.setConstraints(IDC_MINUTE, constraint);
		    	m_Parent.add(IDC_MINUTE);
		    	
		      
	            // Row 5: the delta choice sits in column 2 with width 1.
	            constraint.gridx = 0;
			    constraint.gridy++;
			    constraint.gridwidth = 2;            
	            IDC_DELTA = new ExtendedChoice();
		    	constraint.gridx++;
	            constraint.gridx++;	        
				constraint.gridwidth = 1;
		    	gridBag.setConstraints(IDC_DELTA, constraint);
		    	m_Parent.add(IDC_DELTA);
	            /* end fist date */
	
	             /* IDC_KEEP */
	            IDC_KEEP = new Checkbox(Text.Get(Text.KEEP));
	            // Three steps from column 2 put the keep checkbox in column 5, spanning 8 columns.
	            constraint.gridx++;
	            constraint.gridx++;
	            constraint.gridx++;
	            constraint.gridwidth = 8;
			    constraint.anchor = GridBagConstraints.WEST;
			    gridBag.setConstraints(IDC_KEEP, constraint);
		    	m_Parent.add(IDC_KEEP);            

	            /* image */
	            IDC_IMAGE_FILE = new TextField("");
			    // Row 6: the image path field goes to column 4 with width 2 and, with fill
			    // HORIZONTAL, stretches across its cell.
			    constraint.gridx = 0;
			    constraint.gridy ++;
			    constraint.fill = GridBagConstraints.HORIZONTAL;
				constraint.anchor = GridBagConstraints.CENTER;
			    constraint.gridx++;
	            constraint.gridx++;
	            constraint.gridx++;
	            constraint.gridx++;
	            constraint.gridwidth = 2;
	            gridBag.setConstraints(IDC_IMAGE_FILE, constraint);
		    	m_Parent.add(IDC_IMAGE_FILE);

				// The pixel width of the parameters caption is the target that adjust pads the
				// other captions toward, and widthSpace is the pixel width of one pad character.
				int widthReference = fm.stringWidth(Text.Get(Text.PARAMETERS));
				int widthSpace = fm.stringWidth(" ");
				
				
	            String strLabel = new String(Text.Get(Text.CHANGE_IMAGE));
		        int width = fm.stringWidth(strLabel);
	    	    strLabel = adjust(strLabel, width, widthReference, widthSpace);
	    	    IDC_IMAGE = new ExtendedButton(strLabel);
	            constraint.gridx++;
	            constraint.gridx++;
				// Fill returns to NONE so the buttons keep their preferred size; the image button
				// is in column 6, no-image in column 8, and the adjusted checkbox in column 10.
				constraint.fill = GridBagConstraints.NONE;
			    constraint.gridwidth = 2;
	            gridBag.setConstraints(IDC_IMAGE, constraint);
		    	m_Parent.add(IDC_IMAGE);
			    
		        strLabel = new String(Text.Get(Text.NO_IMAGE));
		        width = fm.stringWidth(strLabel);
	    	    strLabel = adjust(strLabel, width, widthReference, widthSpace);
				IDC_NO_IMAGE = new ExtendedButton(strLabel);
	            constraint.gridx++;
	            constraint.gridx++;	        
				gridBag.setConstraints(IDC_NO_IMAGE, constraint);
				m_Parent.add(IDC_NO_IMAGE);

	            /* IDC_SMALL */
	            IDC_SMALL = new Checkbox(Text.Get(Text.ADJUSTED));
	            constraint.gridx++;
	            constraint.gridx++;
	            constraint.gridwidth = 2;
	            gridBag.setConstraints(IDC_SMALL, constraint);
		    	m_Parent.add(IDC_SMALL);            
		    	/* end image */
		    	
		    	/* insert  */
		    	constraint.insets = new Insets(21, 7, 7, 7);
	            strLabel = new String(Text.Get(Text.CREATE));					       
		        width = fm.stringWidth(strLabel);
	    	    strLabel = adjust(strLabel, width, widthReference, widthSpace);
	            IDC_INSERT = new ExtendedButton(strLabel);
	            // Row 7: create, modify, next cycle, delete, confirm and cancel sit in columns 0,
	            // 2, 4, 6, 8 and 10, each 2 wide.
	            constraint.gridx = 0;
			    constraint.gridy++;
			    constraint.gridwidth = 2;
				constraint.fill = GridBagConstraints.NONE;
				constraint.anchor = GridBagConstraints.CENTER;
	            gridBag.setConstraints(IDC_INSERT, constraint);
		    	m_Parent.add(IDC_INSERT);
		    	
	            strLabel = new String(Text.Get(Text.MODIFY));					       
		        width = fm.stringWidth(strLabel);
	    	    strLabel = adjust(strLabel, width, widthReference, widthSpace);
	    	    IDC_MODIFY = new ExtendedButton(strLabel);
	            constraint.gridwidth = 2;
	            constraint.gridx++;
	            constraint.gridx++;	        
				gridBag.setConstraints(IDC_MODIFY, constraint);
				m_Parent.add(IDC_MODIFY);
		    	
	            strLabel = new String(Text.Get(Text.NEXT_CYCLE));					       
		        width = fm.stringWidth(strLabel);
	    	    strLabel = adjust(strLabel, width, widthReference, widthSpace);
	    	    IDC_ACK = new ExtendedButton(strLabel);
	            constraint.gridx++;
	            constraint.gridx++;	        
				gridBag.setConstraints(IDC_ACK, constraint);
				m_Parent.add(IDC_ACK);	
	
	            /* remove */
	            strLabel = new String(Text.Get(Text.DELETE));					       
		        width = fm.stringWidth(strLabel);
	    	    strLabel = adjust(strLabel, width, widthReference, widthSpace);
	    	    IDC_REMOVE = new ExtendedButton(strLabel);
	            constraint.gridx++;
	            constraint.gridx++;
				gridBag.setConstraints(IDC_REMOVE, constraint);
		    	m_Parent.add(IDC_REMOVE);
	            
	            /* confirm */
	            strLabel = new String(Text.Get(Text.CONFIRM));					       
		        width = fm.stringWidth(strLabel);
				strLabel = adjust(strLabel, width, widthReference, widthSpace);
				IDC_OK = new ExtendedButton(strLabel);
	            constraint.gridx++;	         
	            constraint.gridx++;
	            gridBag.setConstraints(IDC_OK, constraint);
		    	m_Parent.add(IDC_OK);
	            
	            /* cancel */
	            strLabel = new String(Text.Get(Text.CANCEL));					       
		        width = fm.stringWidth(strLabel);
	    	    strLabel = adjust(strLabel, width, widthReference, widthSpace);
	    	    IDC_CANCEL = new ExtendedButton(strLabel);
	            constraint.gridx++;
	            constraint.gridx++;
	            gridBag.setConstraints(IDC_CANCEL, constraint);
		    	m_Parent.add(IDC_CANCEL);

				
				/* version and bottom buttons */


				constraint.insets = new Insets(7, 7, 7, 7);					
				
					// Row 8, column 0: the version label takes its cell constraints with the width
					// of 2 carried from the previous row.
					IDC_VERSION = new Label(DateEvent.VERSION,Label.LEFT);
				    constraint.gridx = 0;
				    constraint.gridy++;
					gridBag.setConstraints(IDC_VERSION, constraint);

				
				    // This caption is used without padding, because its own width is the reference
				    // that adjust aims for.
				    IDC_PARAMETERS = new ExtendedButton(Text.Get(Text.PARAMETERS));
                    constraint.gridx++;          
			        constraint.gridx++;
                    constraint.gridwidth = 2;
                    gridBag.setConstraints(IDC_PARAMETERS, constraint);
                    m_Parent.add(IDC_PARAMETERS);

	    	    	strLabel = new String(Text.Get(Text.HISTORIQUE));					       
				    width = fm.stringWidth(strLabel);				    
	    	    	strLabel = adjust(strLabel, width, widthReference, widthSpace);
	    	    	IDC_HISTO = new ExtendedButton(strLabel);
                    // The history button goes to column 4, search to column 6, the ID button to
                    // column 8, and quit to column 10.
                    constraint.gridx++;          
			        constraint.gridx++;
                    constraint.gridwidth = 2;
                    gridBag.setConstraints(IDC_HISTO, constraint);
                    m_Parent.add(IDC_HISTO);


	    	    	strLabel = new String(Text.Get(Text.SEARCH));					       
			        width = fm.stringWidth(strLabel);				    
		    	    strLabel = adjust(strLabel, width, widthReference, widthSpace);
		    	    IDC_SEARCH = new ExtendedButton(strLabel);
	                constraint.gridx++;          
	                constraint.gridx++;		 
	            	constraint.gridwidth = 2;	
				    gridBag.setConstraints(IDC_SEARCH, constraint);
				    m_Parent.add(IDC_SEARCH);				    
		

				    // This button's caption is whatever DateEvent.GetID returns, passed without
				    // padding.
				    IDC_ID = new ExtendedButton(DateEvent.GetID());
				    constraint.gridx++;          
	                constraint.gridx++;		    		    
				    gridBag.setConstraints(IDC_ID, constraint);
				    m_Parent.add(IDC_ID);
			
			
					strLabel = new String(Text.Get(Text.QUIT));					       
				    width = fm.stringWidth(strLabel);				    
	    	    	strLabel = adjust(strLabel, width, widthReference, widthSpace);
	    	    	IDC_QUIT = new ExtendedButton(strLabel);
                    constraint.gridx++;          
			        constraint.gridx++;                    
                    gridBag.setConstraints(IDC_QUIT, constraint);
                    m_Parent.add(IDC_QUIT);
		    	
	            /* end version and bottom buttons */
	            
			m_fInitialized = true;
			// The flag is set before returning, so any later call skips the build and falls
			// through to return false.
			return(true);
		}

	    return(false);
    }
    

    // adjust all fo the strings so that they fit within a frame of width widthReference.
    // This way, all will be centered
	String adjust(String strLabel, int width, int widthReference, int widthSpace)
	{			
        // The loop bound is recomputed on each pass, but none of its inputs change inside the
        // loop, so it stays fixed.
        for (int k = 0; k < (widthReference - width) / (2 *widthSpace); k++)   	    
        {
    	    	strLabel= " " + strLabel;
        }
        for (int k = 0; k < (widthReference - width) / (2 * widthSpace); k++)   	    
    	{
    	    	strLabel=strLabel + " ";
        }
    	    
		return(strLabel);
	}
	
}
