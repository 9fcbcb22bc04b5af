/*
 * Runs an AWT window for viewing and editing the shared list of dated events held in DateEvent's
 * static list. The constructor builds the controls through IDD_UPDATE, fills the choice lists,
 * resets the screen with displayCleanSituation, preselects the event matching the given key and
 * loads a background image. handleEvent then routes every user action: it selects an event into
 * the controls (performSelect), inserts or modifies an event and saves it on OK, and removes,
 * acknowledges or searches events. After each action displayCleanSituation brings the window back
 * to its idle state. The fields dateEvent_, image_, imageFile_, imageDirectory_, searchRunning_
 * and the two proposal flags carry the editing state between events, and paint draws the labels,
 * the background and the image preview.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.PixelGrabber;
import java.io.File;
import java.io.IOException;
import java.util.Date;

import com.madgag.gif.fmsware.GifDecoder;

class UpdateFrame extends Frame 
{
	/**
	 * Decides whether displayCleanSituation enables the history button; being static, it applies
	 * to every window of this class.
	 */
	static boolean histoButtonEnable_ = true;
	/**
	 * First day of the month whose weekday-labelled day list was last built; updateDayList skips
	 * the rebuild when asked for the same month again.
	 */
	static Date lastFirstDay_ = null;
	/**
	 * Set from the background image's GIF frame count in the constructor; after that, the
	 * Parameters and OK paths only OR new results into it, so once true it stays true for this
	 * window. When true, paint throttles redraws and the background is not used as the window
	 * icon.
	 */
	private boolean isAnimated_ = false;
	/**
	 * Window size saved on Quit and applied after pack in later windows; zero means keep the
	 * packed size, and a font change resets it to zero.
	 */
	public static int updateWidth_,updateHeight_;
	/**
	 * Position saved on Quit and used by the next window's constructor.
	 */
	public static Point initialPositionForUpd_ = new Point(10,40);
	/**
	 * When false, updateDayList still updates lastFirstDay_ but leaves the day choice's items as
	 * they are.
	 */
	public static boolean changingButton_ = true;
	/**
	 * When true, clicking the already selected event again deselects it and clears the form (see
	 * performSelect).
	 */
	public static boolean deselectEnable_ = true;
	
	/**
	 * Holds every control, created by CreateControls in the constructor; setColor checks it for
	 * null because it can run before popUp is assigned.
	 */
	IDD_UPDATE popUp;
	/**
	 * Event currently shown in the controls, or null when none is selected; on OK a non-null value
	 * means "replace this event and keep its key".
	 */
	DateEvent dateEvent_;
	
	/**
	 * Shown instead of closing when the window is closed while DateEvent.isChanged_ is set.
	 */
	ConfirmFrame confirmFrame_;
	FileDialog fileDialog_;
	
	Color backgroundColor_;
	Color foregroundColor_;
	Color inputBackgroundColor_;
	Font font_;
	
	/**
	 * File name of the image attached to the event being edited; an empty string means no image.
	 */
	String imageFile_;
	String imageDirectory_;
	/**
	 * Preview loaded from imageDirectory_ and imageFile_; paint checks it and draws it, and clears
	 * it with an error dialog when it cannot be loaded or is too large.
	 */
	Image image_;
	/**
	 * Today at midnight, the reference for "date in the past" checks and for the year choice's
	 * index arithmetic.
	 */
	Date curDate_;

	Toolkit toolkit_;

	/**
	 * Image size handed to the new DateEvent on OK: copied from the selected event, zeroed when
	 * the image is removed, and height zeroed when "small" is ticked.
	 */
	int width_, height_;
	boolean firstDisplay_ = true;
	HelpFrame helpFrameAdjust_, helpFrameAck_, helpFrameDestroy_, helpFrameExit_;
	Image backgroundImage_;
	/**
	 * When true, paint skips the image preview; displayCleanSituation sets it back to false.
	 */
	boolean noRepaint_ = false;
	/**
	 * Fill colour for the band above the background image, from extractColor; paint returns early
	 * while a background exists but this is still null.
	 */
	Color upColor_;
	/**
	 * Average colour from extractColor; paint draws labels in black when it is light and in white
	 * when it is dark.
	 */
	Color leftColor_ = Color.black;
	/**
	 * Set at the end of the constructor; until then handleEvent swallows every event and paint
	 * draws nothing, since the controls they read are not ready.
	 */
	boolean initDone_ = false;
	/**
	 * Start of the date text found by proposeDate in the event name (the keyword position), or -1
	 * when none was found; lostFocus cuts from here.
	 */
	int dateFirstPos_;
	/**
	 * Last character of that date text, in the event name's own positions.
	 */
	int dateLastPos_;
	/**
	 * True only from Insert until the user picks an image by hand or the form is reset; while
	 * true, the image is proposed from the name.
	 */
	boolean canProposeImage_;
	/**
	 * True only from Insert until the user changes a date choice by hand or the form is reset;
	 * while true, the date is proposed from the name.
	 */
	boolean canProposeDate_;
	
	/**
	 * Last valid non-zero number typed in the user-period field, put back when the field holds
	 * zero or text that is not a number.
	 */
	int lastUserPeriodValue_ = 2;
	
	/**
	 * Paints in the current burst; reset when more than two seconds pass between paints or when a
	 * new image is shown.
	 */
	int nbOfUpdate_;
	Date lastPaintDate_;
	/**
	 * Burst length after which paint starts skipping redraws for an animated background.
	 */
	static final int MAX_REPAINT = 20;

	/**
	 * Pointer position of the last event seen while an image may be proposed.
	 */
	int lastXpos_;
	int lastYpos_;
	
	/**
	 * While true, the name field is a search box, OK means "find next", and most other controls
	 * are disabled until Cancel.
	 */
	boolean searchRunning_ = false;
	/**
	 * Search text from the previous run, upper-cased by searchEvent, used to tell "find next" from
	 * a new search.
	 */
	String lastSearch_ = new String("");

	/**
	 * eventKey picks the event to show at once; if no listed event has that key, the window opens
	 * with nothing selected.
	 */
	public UpdateFrame(String nomFrame,Color backgroundColor,Color foregroundColor,Color inputBackgroundColor,
		long eventKey)
	{
		super(nomFrame+" : "+Text.Get(Text.UPD_TITLE));

		curDate_ = new Date();
		// Drops the time of day, so a date built from day, month and year choices for today is not
		// counted as before curDate_.
		curDate_ = new Date(curDate_.getYear(),curDate_.getMonth(),curDate_.getDate());
	
		backgroundColor_ = backgroundColor;
		foregroundColor_ = foregroundColor;
		inputBackgroundColor_ = inputBackgroundColor;
		
		toolkit_ = getToolkit();
		String fontList[] = toolkit_.getFontList();
		// Font is chosen by index into the toolkit's font list as stored by ParameterFrame, at the
		// configured size.
		Font font = new Font(fontList[ParameterFrame.GetFontNumber(toolkit_)],Font.PLAIN,
			ParameterFrame.fontSize_);
		
		move(initialPositionForUpd_.x,initialPositionForUpd_.y);
		setFont(font);
		
		// Controls must exist before the choice lists below are filled and before setColor styles
		// them.
		popUp = new IDD_UPDATE(this);
		popUp.CreateControls();
		int year;
		year = curDate_.getYear()+1900;
		
		// The period choice's index is used as the period code: performSelect selects period_
		// directly and dateUpdate compares the index with WEEKDAY and USER_PERIOD. So this order
		// (plain periods, then first to fourth weekday of the month, then OTHERS) must match
		// DateEvent's numbering.
		for(int i=0;i<DateEvent.PERIOD_LABEL.length;i++)
			popUp.IDC_PERIOD.addItem(DateEvent.PERIOD_LABEL[i]);

		for(int i=0;i<DateEvent.DAY_LABEL.length;i++)
			popUp.IDC_PERIOD.addItem(Text.Get(Text.FIRST)+" "+DateEvent.DAY_LABEL[i]+" "+Text.Get(Text.OF_MONTH));

		for(int i=0;i<DateEvent.DAY_LABEL.length;i++)
			popUp.IDC_PERIOD.addItem(Text.Get(Text.SECOND)+" "+DateEvent.DAY_LABEL[i]+" "+Text.Get(Text.OF_MONTH));

		for(int i=0;i<DateEvent.DAY_LABEL.length;i++)
			popUp.IDC_PERIOD.addItem(Text.Get(Text.THIRD)+" "+DateEvent.DAY_LABEL[i]+" "+Text.Get(Text.OF_MONTH));

		for(int i=0;i<DateEvent.DAY_LABEL.length;i++)
			popUp.IDC_PERIOD.addItem(Text.Get(Text.FOURTH)+" "+DateEvent.DAY_LABEL[i]+" "+Text.Get(Text.OF_MONTH));

		popUp.IDC_PERIOD.addItem(Text.Get(Text.OTHERS));
		
		// The index of these four items is stored as the event's userPeriodType_ and selected back
		// from it.
		popUp.IDC_USER_PERIOD_TYPE.addItem(Text.Get(Text.DAY_PERIOD));
		popUp.IDC_USER_PERIOD_TYPE.addItem(Text.Get(Text.WEEK_PERIOD));
		popUp.IDC_USER_PERIOD_TYPE.addItem(Text.Get(Text.MONTH_PERIOD));
		popUp.IDC_USER_PERIOD_TYPE.addItem(Text.Get(Text.YEAR_PERIOD));
	
		// années proposées : de l'année précédente à l'année courante + 5

		for(int i=0;i<7;i++)
			popUp.IDC_YEAR.addItem(new Integer(year-1+i).toString());

		// Month index 0 to 11 matches java.util.Date months, so selections map to and from
		// getMonth without any offset.
		for(int i=0;i<DateEvent.MONTH_LABEL.length;i++)
			popUp.IDC_MONTH.addItem(DateEvent.MONTH_LABEL[i]);
			
		// Plain day numbers until updateDayList replaces them with weekday-labelled entries; in
		// both forms index i is day i+1.
		for(int i=1;i<32;i++)
			popUp.IDC_DAY.addItem(new Integer(i).toString());
		
		// Warning delta: the index equals the number of days, 0 to 60.
		for(int i=0;i<61;i++)
			popUp.IDC_DELTA.addItem(new Integer(i).toString());

		// Index 0 means "at start" (no time of day) and index h+1 means hour h; the minute choice
		// uses the same offset, with a blank at index 0.
		popUp.IDC_HOUR.addItem(Text.Get(Text.AT_START));
		for(int i=0;i<24;i++)
			popUp.IDC_HOUR.addItem(new Integer(i).toString()+" "+Text.Get(Text.HOUR));
			
		popUp.IDC_MINUTE.addItem("         ");		// placeholder pour la valeur par défaut : début
		for(int i=0;i<60;i++)
			popUp.IDC_MINUTE.addItem(new Integer(i).toString()+" "+Text.Get(Text.MINUTE));
		
		// Run after the controls are created and filled so that each one receives the colours and
		// font.
		setColor();
		
		displayCleanSituation();
		
		// Forces the next updateDayList call to rebuild the day list, since the static cache may
		// describe a month built earlier.
		lastFirstDay_ = null;
		
		// Preselects the requested event just as a click in the list would, so the controls show
		// its data.
		for(int i=0;i<DateEvent.nbOfDateEvents_;i++)
		{
			if (DateEvent.listOfDateEvents_[i].key_ == eventKey)
			{
				popUp.IDC_LIST_EVT.select(i);
			 	popUp.IDC_LIST_EVT.makeVisible(i);
				performSelect(i);
				break;
			}
		}
		
		validate();
		pack();
		// Restores the size from the previous window when one was saved; otherwise the packed size
		// stays.
		if (updateWidth_ != 0)
			resize(updateWidth_,updateHeight_);
		
		// user period controls are shown during layout and hidden again once displayed
		popUp.IDC_USER_PERIOD_TYPE.show();
		popUp.IDC_USER_PERIOD_VALUE.show();
		
		// Helper windows are made after pack, using the window's location.
		confirmFrame_ = new ConfirmFrame(location().x,location().y,this);
		// The acknowledge help is not made here: performSelect builds it per event with that
		// event's period text.
		helpFrameAdjust_ = new HelpFrame(popUp.IDC_SMALL,Text.Get(Text.ADJUST_HELP),this);
		helpFrameDestroy_ = new HelpFrame(popUp.IDC_REMOVE,Text.Get(Text.SINGLE_NEXT),this);
		helpFrameExit_ = new HelpFrame(popUp.IDC_QUIT,Text.Get(Text.CLOSE_HELP),this);
	
		backgroundImage_ = toolkit_.getImage(new File(DateEvent.updateImageDirectory_,
			DateEvent.updateImageFile_).toString());

		if (backgroundImage_ != null)
		{
			MediaTracker mt = new MediaTracker(this);

			mt.addImage(backgroundImage_, 0);
			
			try
			{
				// Blocks until the image is loaded, so its width and height are known to
				// extractColor and to paint.
				mt.waitForAll();

				if ( mt.isErrorAny() ) 
					backgroundImage_ = null;

				// Counts the GIF frames by decoding the file; more than one frame marks the
				// background as animated.
				GifDecoder decoder = new GifDecoder();
				decoder.read(new File(DateEvent.updateImageDirectory_,DateEvent.updateImageFile_).toString());
				isAnimated_ = decoder.getFrameCount() > 1;
				// Only a still image is used as the window icon.
				if (!isAnimated_)
					setIconImage(backgroundImage_);

				// Must happen before initDone_ is set, or paint would see a background without
				// upColor_ and return early.
				upColor_ = extractColor(backgroundImage_);
			}
			
			catch(Exception  e) 
			{
				// Any failure here leaves no background, and paint then fills the window with the
				// plain background colour.
				backgroundImage_ = null;
			}
		}

		// From here on handleEvent and paint do real work.
		initDone_ = true;
		
		repaint();
		show();

		// Hidden again after show; displayCleanSituation or performSelect shows them only for a
		// user-defined period.
		popUp.IDC_USER_PERIOD_TYPE.hide();
		popUp.IDC_USER_PERIOD_VALUE.hide();
	}

	/**
	 * In contrast mode every direct child gets black and white; otherwise the configured colours,
	 * with the editable inputs on inputBackgroundColor_. The frame's current font is reapplied to
	 * each child, so a font change from Parameters reaches the controls.
	 */
	void setColor()
	{
		if (DateEvent.isContrasted)
		{
			setBackground(Color.black);
			setForeground(Color.white);

			Component comp[] = getComponents();
		
			for(int i=0;i<comp.length;i++)
			{
				comp[i].setBackground(getBackground());
				comp[i].setForeground(getForeground());
				comp[i].setFont(getFont());
			}
		}
		else
		{
			setBackground(backgroundColor_);
			setForeground(foregroundColor_);

			Component comp[] = getComponents();
		
			for(int i=0;i<comp.length;i++)
			{
				comp[i].setBackground(backgroundColor_);
				comp[i].setForeground(foregroundColor_);
				comp[i].setFont(getFont());
			}
			
			if (popUp != null)
			{
				popUp.IDC_EVENT_NAME1.setBackground(inputBackgroundColor_);
				popUp.IDC_LIST_EVT.setBackground(inputBackgroundColor_);

				popUp.IDC_PERIOD.setBackground(inputBackgroundColor_);

				popUp.IDC_USER_PERIOD_TYPE.setBackground(inputBackgroundColor_);
				popUp.IDC_USER_PERIOD_VALUE.setBackground(inputBackgroundColor_);
			
				popUp.IDC_DELTA.setBackground(inputBackgroundColor_);
				popUp.IDC_DAY.setBackground(inputBackgroundColor_);
				popUp.IDC_MONTH.setBackground(inputBackgroundColor_);
				popUp.IDC_YEAR.setBackground(inputBackgroundColor_);
				popUp.IDC_HOUR.setBackground(inputBackgroundColor_);
				popUp.IDC_MINUTE.setBackground(inputBackgroundColor_);
				popUp.IDC_IMAGE_FILE.setBackground(inputBackgroundColor_);
			}
		}	
	}

	/**
	 * Rebuilds the day choice as one entry per day of the month, each a weekday label padded with
	 * blanks and then the day number, so the numbers line up roughly in a proportional font.
	 */
	void updateDayList(int month,int year)
	{
		// month is in range [0,11] and year is counted from 1900
		
		Date firstDayOfMonth = new Date(year,month,1);
		
		// Same month as the last build: the items are already right.
		if ((lastFirstDay_ != null) && (firstDayOfMonth.getTime() == lastFirstDay_.getTime()))
			return;

		lastFirstDay_ = firstDayOfMonth;
		
		FontMetrics fontMetrics = getFontMetrics(getFont());
		
		int maxSize = 0;
		
		// Widest of the seven weekday labels in the current font, the width every label is padded
		// towards.
		for(int i=0;i<7;i++)
			if (fontMetrics.stringWidth(DateEvent.DAY_LABEL[i]) > maxSize)
				maxSize = fontMetrics.stringWidth(DateEvent.DAY_LABEL[i]);
		
		int oneSpaceSize = fontMetrics.stringWidth(" ");
	
		// The cache above is already updated even when the items are left untouched.
		if (!changingButton_)
			return;
			
		popUp.IDC_DAY.removeAll();
		
		for(int i=1;i<32;i++)
		{
			// java.util.Date rolls an out-of-range day into the next month, so a change of month
			// marks the end: in a 28-day month, day 29 becomes the 1st of the next month and the
			// loop stops with 28 entries.
			Date date = new Date(year,month,i);

			if (month != date.getMonth())
				break;

			// getDay returns 0 for Sunday through 6, so DAY_LABEL is read in that order.
			int jour = date.getDay();

			String s = DateEvent.DAY_LABEL[jour%7];

			int taille = fontMetrics.stringWidth(s);

			// Whole spaces needed to reach the widest label: with a widest label of 60 pixels,
			// this label at 40 and a space of 4, five spaces are added.
			for(int j=0;j<(maxSize-taille)/oneSpaceSize;j++)
			{
				s += " ";
			}
			
			popUp.IDC_DAY.addItem(s+ " " + (new Integer(i)).toString());
		}
	}

	/**
	 * Returns the window to its idle state: no event selected, edit controls disabled, only
	 * Insert, Quit, Search, Parameters, History and, if not registered, the ID button available.
	 * It also rebuilds the event list from DateEvent's array and drops the image preview. Every
	 * completed action ends here.
	 */
	void displayCleanSituation()
	{
		canProposeDate_ = false;
		canProposeImage_ = false;
		
		popUp.IDC_DELTA.select(0);
		popUp.IDC_EVENT_NAME1.setText("");
		popUp.IDC_PERIOD.select(0);
		
		popUp.IDC_USER_PERIOD_TYPE.select(0);
		popUp.IDC_USER_PERIOD_VALUE.setText("2");
		
		popUp.IDC_MONTH.select(curDate_.getMonth());
		popUp.IDC_YEAR.select(1);		// année courante
		
		// The day list must match the current month before a day is selected, because the
		// selection is an index into it.
		updateDayList(curDate_.getMonth(),curDate_.getYear());
		
		popUp.IDC_DAY.select(curDate_.getDate()-1);
		popUp.IDC_HOUR.select(0);		
		popUp.IDC_MINUTE.select(0);
		popUp.IDC_KEEP.setState(true);
		popUp.IDC_SMALL.setState(false);
		
		popUp.IDC_DAY.enable(false);
		popUp.IDC_MONTH.enable(false);
		popUp.IDC_YEAR.enable(false);
		popUp.IDC_PERIOD.enable(false);
		popUp.IDC_USER_PERIOD_TYPE.enable(false);
		popUp.IDC_USER_PERIOD_VALUE.enable(false);
		popUp.IDC_USER_PERIOD_TYPE.hide();
		popUp.IDC_USER_PERIOD_VALUE.hide();
		// Enabled but not editable, so the text can still be read and the field can later receive
		// search input.
		popUp.IDC_EVENT_NAME1.enable(true);
		popUp.IDC_EVENT_NAME1.setEditable(false);
		popUp.IDC_IMAGE_FILE.enable(false);
		popUp.IDC_IMAGE_FILE.setText("");
		popUp.IDC_HOUR.enable(false);
		popUp.IDC_MINUTE.enable(false);
		
		popUp.IDC_IMAGE.enable(false);
		popUp.IDC_NO_IMAGE.enable(false);
		popUp.IDC_KEEP.enable(false);
		popUp.IDC_SMALL.enable(false);
		popUp.IDC_OK.enable(false);
		popUp.IDC_CANCEL.enable(false);
		popUp.IDC_REMOVE.enable(false);
		popUp.IDC_MODIFY.enable(false);
		popUp.IDC_DELTA.enable(false);

		popUp.IDC_INSERT.enable(true);
		popUp.IDC_ACK.enable(false);
		popUp.IDC_QUIT.enable(true);
		popUp.IDC_SEARCH.enable(true);
		popUp.IDC_PARAMETERS.enable(true);
		popUp.IDC_HISTO.enable(histoButtonEnable_);

		// The acknowledge help belongs to the previous selection; it is hidden and dropped, and
		// performSelect makes a new one.
		if (helpFrameDestroy_ != null)
			helpFrameDestroy_.hide();
		
		if (helpFrameAck_ != null)
			helpFrameAck_.hide();
		
		helpFrameAck_ = null;
		
		imageFile_ = new String("");
		// With no event selected, OK after Insert creates a new event with a fresh key.
		dateEvent_ = null;
		
		if (DateEvent.isRegistered_)
			popUp.IDC_ID.enable(false);
		else
			popUp.IDC_ID.enable(true);
			
		// When expired, nothing can be inserted; performSelect likewise keeps Acknowledge, Modify
		// and Remove off.
		if (DateEvent.isExpired_)
			popUp.IDC_INSERT.enable(false);
		
		// mise à jour de la liste
		
		FontMetrics fontMetrics = getFontMetrics(getFont());

        // Item i of the list is event i of DateEvent's array; LIST_SELECT hands that index to
        // performSelect, so the order must stay the same.
        popUp.IDC_LIST_EVT.clear();
        Date today = new Date();
        for (int i = 0; i < DateEvent.nbOfDateEvents_; i++) {
            int oneSpaceSize = fontMetrics.stringWidth(" ");
            String h = "";

            // Date label as weekday, day and month; the year and time are added only when they
            // carry information.
            String s = DateEvent.DAY_LABEL[DateEvent.listOfDateEvents_[i].firstDate_.getDay()] + " " + DateEvent.listOfDateEvents_[i].firstDate_.getDate() + " " +
                    DateEvent.MONTH_LABEL[DateEvent.listOfDateEvents_[i].firstDate_.getMonth()];

            // Year shown only for events outside the current year.
            if (DateEvent.listOfDateEvents_[i].firstDate_.getYear() != today.getYear()) {
                s += " " + (DateEvent.listOfDateEvents_[i].firstDate_.getYear() + 1900);
            }

            // Time shown only when not midnight; minutes get two digits by formatting 100 plus the
            // minutes and dropping the first digit, so 7 gives 107, then "07".
            if ((DateEvent.listOfDateEvents_[i].firstDate_.getHours() != 0) || (DateEvent.listOfDateEvents_[i].firstDate_.getMinutes() != 0))
                s = s + " " + Text.Get(Text.AT) + DateEvent.listOfDateEvents_[i].firstDate_.getHours() + "h" +
                        (new Integer(100 + DateEvent.listOfDateEvents_[i].firstDate_.getMinutes()).toString()).substring(1);

            // Pads with blanks up to the width of a sample long label plus three blanks, so the
            // descriptions start at about the same x: with a reference width of 220, a label of
            // 160 and a space of 4, fifteen blanks are added.
            for (int j = 0; j < (fontMetrics.stringWidth("dimanche xx septembre 2005 a 15h00" + "   ") - fontMetrics.stringWidth(s)) / oneSpaceSize; j++) {
                h = h + " ";
            }

            String v = s + h + DateEvent.listOfDateEvents_[i].toString(DateEvent.NO_HOUR);

            // List items are single lines, so line breaks in the event text are shown as '+'.
            v = v.replace('\n','+');
            popUp.IDC_LIST_EVT.addItem(v,i);
        }

        popUp.IDC_LIST_EVT.enable(true);
        popUp.IDC_LIST_EVT.makeVisible(0);


        repaint();

		// Forgets the previous image and its size and restarts the paint throttle count.
		width_ = 0;
		height_ = 0;
		
		if (image_ != null)
			image_.flush();
		
		image_ = null;
		firstDisplay_ = false;
		noRepaint_ = false;
		nbOfUpdate_ = 0;
	}

	/**
	 * Every event first goes to the help windows, then either refreshes a running search or runs
	 * the automatic proposals and checks the user-period field. Only then is it dispatched by id;
	 * events from disabled controls are consumed there.
	 */
	public boolean handleEvent(Event event)
	{
		// Swallows events until the constructor has finished building the controls.
		if (!initDone_)
			return true;

		if (helpFrameAdjust_ != null)
			helpFrameAdjust_.checkDisplay(event);
			
		if (helpFrameDestroy_ != null)
			helpFrameDestroy_.checkDisplay(event);
			
		if (helpFrameAck_ != null)
			helpFrameAck_.checkDisplay(event);

		if (helpFrameExit_ != null)
			helpFrameExit_.checkDisplay(event);
				
		if	(searchRunning_)
		{
			// Reruns the search whenever the typed text differs from the last search, so matches
			// follow the typing.
			String newSearch = popUp.IDC_EVENT_NAME1.getText().toUpperCase();
		
			if (lastSearch_.compareTo(newSearch) != 0)
				searchEvent();
		}
		else
		{
			checkAutomaticProposal(event);

			try
			{
				// Keeps the user-period field a non-zero number: zero or a non-number is replaced
				// by the last valid value, so typing "abc" puts back, say, "2". A valid non-zero
				// value becomes the new fallback.
				int val = Integer.parseInt(popUp.IDC_USER_PERIOD_VALUE.getText());
				
				if (val == 0)
					popUp.IDC_USER_PERIOD_VALUE.setText(Integer.toString(lastUserPeriodValue_));
				else
					lastUserPeriodValue_ = val;
			}
			
			catch(Exception e)
			{
				popUp.IDC_USER_PERIOD_VALUE.setText(Integer.toString(lastUserPeriodValue_));
			}
		}
			
		// Clicks on disabled controls are consumed here, so the ACTION_EVENT branches below can
		// rely on their button being enabled.
		if (event.target instanceof Component)
		{
			if (!((Component)event.target).isEnabled())
				return true;
		}
			
		switch (event.id)
		{
			case Event.WINDOW_DESTROY:

				// Unsaved changes: ask through the confirm window instead of closing. Unlike Quit,
				// this path does not write the events.
				if (DateEvent.isChanged_)
					confirmFrame_.show();
				else
				{
					hide();
					
					if (helpFrameAdjust_ != null)
						helpFrameAdjust_.hide();
						
					if (helpFrameDestroy_ != null)
						helpFrameDestroy_.hide();
						
					if (helpFrameAck_ != null)
						helpFrameAck_.hide();
						
					if (helpFrameExit_ != null)
						helpFrameExit_.hide();

					DateEvent.isChanged_ = false;
						
					if (image_ != null)
						image_.flush();
			
					image_ = null;
					Javagenda.StopApplication();
				}
				return true;

			case Event.LIST_SELECT:

				if (event.target == popUp.IDC_LIST_EVT)
				{
					// For a list selection, event.arg holds the item index, which equals the
					// event's index in the array.
					performSelect(((Integer)event.arg).intValue());
				}
				return true;

			case Event.ACTION_EVENT:			

				if (event.target == popUp.IDC_ID)
				{
					new LicenseFrame(100,100,this);
					// The license window may change the ID, so the button label is refreshed and
					// the form reset.
					popUp.IDC_ID.setLabel(DateEvent.GetID());
					show();
					displayCleanSituation();
				}

				if (event.target == popUp.IDC_HISTO)
				{
					try
					{
						// Starts the history program with the history file as its only argument; a
						// failure to start it is ignored.
						String cmd = new String(DateEvent.historyExeDir_+DateEvent.historyExeName_);
						String args[] = new String[2];
						args[0] = cmd;
						args[1] = DateEvent.historyFile_;
						
						Runtime.getRuntime().exec(args);
					}
					
					catch(IOException  e) {}
				}

				if (event.target == popUp.IDC_PARAMETERS)
				{
					new ParameterFrame(this);
					String fontList[] = toolkit_.getFontList();
					Font font = new Font(fontList[ParameterFrame.fontNumber_],Font.PLAIN,
						ParameterFrame.fontSize_);
					
					// A different font invalidates the saved size, so pack decides the size again.
					if (font.toString().compareTo(getFont().toString()) != 0)
						updateWidth_ = updateHeight_ = 0;
						
					setFont(font);
					popUp.IDC_EVENT_NAME1.removeNotify();	// a new peer for the new font: on X11 the old one loops
					popUp.IDC_EVENT_NAME1.addNotify();
					setColor();

					// Reloads the background after the parameters may have changed it, as in the
					// constructor.
					backgroundImage_ = toolkit_.getImage(new File(DateEvent.updateImageDirectory_,
						DateEvent.updateImageFile_).toString());

					if (backgroundImage_ != null)
					{
						MediaTracker mt = new MediaTracker(this);

						mt.addImage(backgroundImage_, 0);

						try
						{
							mt.waitForAll();

							if ( mt.isErrorAny() ) 
								backgroundImage_ = null;
							
							upColor_ = extractColor(backgroundImage_);
						}
						
						catch(Exception  e) 
						{
							backgroundImage_ = null;
						}
						
						GifDecoder decoder = new GifDecoder();
						decoder.read(new File(DateEvent.updateImageDirectory_,DateEvent.updateImageFile_).toString());
						// ORed in, so an animated background already seen keeps the throttling on.
						isAnimated_ = (decoder.getFrameCount() > 1) || isAnimated_;
						
						if ((backgroundImage_ != null) && !isAnimated_)
							setIconImage(backgroundImage_);
					}

					// Shown for the layout pass; displayCleanSituation hides them again.
					popUp.IDC_USER_PERIOD_TYPE.show();
					popUp.IDC_USER_PERIOD_VALUE.show();

					validate();
					pack();
					if (updateWidth_ != 0)
						resize(updateWidth_,updateHeight_);
					
					show();
					displayCleanSituation();
				}

				if (event.target == popUp.IDC_IMAGE)
				{
                    // Choosing an image by hand stops the automatic proposal from overriding it.
                    canProposeImage_ = false;
                    
                    fileDialog_ = new FileDialog(this,Text.Get(Text.IMAGE_FILE),FileDialog.LOAD);
					fileDialog_.setFile(new String("*.jpg;*.gif"));
					// Reuses the last directory only when a file is already chosen.
					if (imageFile_.length() != 0)
						fileDialog_.setDirectory(imageDirectory_);
				
                    fileDialog_.move(100,100);
					fileDialog_.show();
						
					// A cancelled dialog returns no file, and the previous choice stays.
					if (fileDialog_.getFile() != null)
					{
						imageFile_ = new String(fileDialog_.getFile());
						imageDirectory_ = new String(fileDialog_.getDirectory());
					}
					fileDialog_.dispose();
					
					popUp.IDC_IMAGE_FILE.setText(imageFile_);

					if (image_ != null)
						image_.flush();

					// paint will check this image and drop it with an error if it fails to load or
					// is too large.
					image_ = toolkit_.getImage(new File(imageDirectory_,imageFile_).toString());
					repaint();
				}

				if (event.target == popUp.IDC_NO_IMAGE)
				{
                    canProposeImage_ = false;
                    
                    // Removing the image also unticks "small" and zeroes the stored size.
                    imageFile_ = new String("");
					imageDirectory_ = new String("");
					popUp.IDC_IMAGE_FILE.setText(imageFile_);

					if (image_ != null)
						image_.flush();
				
					image_ = null;
					popUp.IDC_SMALL.setState(false);
					width_ = 0;
					height_ = 0;
					
					repaint();
				}

				if (event.target == popUp.IDC_HOUR)
				{
					// Keeps hour and minute consistent: no hour forces the blank minute, and a
					// real hour with the blank minute moves to index 1, minute 0.
					if (popUp.IDC_HOUR.getSelectedIndex() == 0)	// "début"
						popUp.IDC_MINUTE.select(0);
						
					else if (popUp.IDC_MINUTE.getSelectedIndex() == 0)
						popUp.IDC_MINUTE.select(1);
				}

				if (event.target == popUp.IDC_MINUTE)
				{
					if (popUp.IDC_MINUTE.getSelectedIndex() == 0)	// "début"
						popUp.IDC_HOUR.select(0);
						
					else if (popUp.IDC_HOUR.getSelectedIndex() == 0)
					{
						Date date = new Date();
						popUp.IDC_HOUR.select(date.getHours()+1);
					}
				}

				if ((event.target == popUp.IDC_DAY) || (event.target == popUp.IDC_MONTH) ||
					(event.target == popUp.IDC_YEAR) || (event.target == popUp.IDC_PERIOD))
				{
					// A date chosen by hand stops the proposal from the name from overwriting it.
					canProposeDate_ = false;
					dateUpdate(event.target);
				}
			
				if (event.target == popUp.IDC_QUIT)
				{
					// Saves position and size for the next window, then writes the events and
					// stops the application.
					initialPositionForUpd_ = location();	
					Dimension dim = size();					
					updateWidth_ = dim.width;
					updateHeight_ = dim.height;

					DateEvent.isChanged_ = true;
					DateEvent.Write();
					
					hide();	
					confirmFrame_.hide();
					helpFrameAdjust_.hide();
					
					if (helpFrameAck_ != null)
						helpFrameAck_.hide();
						
					Javagenda.StopApplication();
				}
					
				if (event.target == popUp.IDC_SEARCH)
				{
					// Enters search mode: the name field becomes the search box, OK becomes "find
					// next", and Cancel leaves.
					searchRunning_ = true;
					
					lastSearch_ = popUp.IDC_EVENT_NAME1.getText();
					
					popUp.IDC_EVENT_NAME1.setEditable(true);
					popUp.IDC_OK.setLabel(Text.Get(Text.MORE_SEARCH));
					popUp.IDC_OK.enable(true);
					popUp.IDC_CANCEL.enable(true);
					
					// disable all potential user change

					popUp.IDC_INSERT.enable(false);
					popUp.IDC_ACK.enable(false);
					popUp.IDC_REMOVE.enable(false);
					popUp.IDC_MODIFY.enable(false);
					popUp.IDC_QUIT.enable(false);
					popUp.IDC_SEARCH.enable(false);
					
					// Drops the current selection so the search starts from the top.
					popUp.IDC_LIST_EVT.deselect(popUp.IDC_LIST_EVT.getSelectedIndex());
					popUp.IDC_LIST_EVT.enable(false);
					popUp.IDC_PARAMETERS.enable(false);
					popUp.IDC_HISTO.enable(false);
					popUp.IDC_ID.enable(false);
					
					popUp.IDC_EVENT_NAME1.requestFocus();
				}
					
				if (event.target == popUp.IDC_CANCEL)
				{
					popUp.IDC_OK.setLabel(Text.Get(Text.CONFIRM));
					// Read before displayCleanSituation, which rebuilds the list and loses the
					// selection.
					int i = popUp.IDC_LIST_EVT.getSelectedIndex();

					displayCleanSituation();

					// After a search, the match found stays selected and is shown in the controls;
					// after an edit, the selection is dropped.
					if ((i != -1) && searchRunning_)
					{
						popUp.IDC_LIST_EVT.select(i);
					 	popUp.IDC_LIST_EVT.makeVisible(i);
						performSelect(i);
					}
						
					searchRunning_ = false;
				}

				if (dateEvent_ != null)
				{
					if (event.target == popUp.IDC_MODIFY)
					{
						// For weekday-of-month periods (WEEKDAY up to, but not including,
						// USER_PERIOD) the day is computed, so the day choice stays disabled.
						if ((dateEvent_.period_ >= DateEvent.WEEKDAY) && (dateEvent_.period_ < DateEvent.USER_PERIOD))
							popUp.IDC_DAY.enable(false);
						else
							popUp.IDC_DAY.enable(true);
                            
						popUp.IDC_MONTH.enable(true);
						popUp.IDC_YEAR.enable(true);
						popUp.IDC_DELTA.enable(true);
						popUp.IDC_PERIOD.enable(true);
						
						popUp.IDC_USER_PERIOD_TYPE.enable(true);
						popUp.IDC_USER_PERIOD_VALUE.enable(true);
						
						popUp.IDC_EVENT_NAME1.setEditable(true);
						popUp.IDC_KEEP.enable(true);
						popUp.IDC_SMALL.enable(true);
						popUp.IDC_OK.enable(true);
						popUp.IDC_CANCEL.enable(true);
						popUp.IDC_IMAGE.enable(true);
						popUp.IDC_NO_IMAGE.enable(true);
						popUp.IDC_HOUR.enable(true);
						popUp.IDC_MINUTE.enable(true);
							
						// Disables everything that could change the selection or the list until OK
						// or Cancel.
						popUp.IDC_INSERT.enable(false);
						popUp.IDC_ACK.enable(false);
						popUp.IDC_REMOVE.enable(false);
						popUp.IDC_MODIFY.enable(false);
						popUp.IDC_QUIT.enable(false);
						popUp.IDC_SEARCH.enable(false);
						popUp.IDC_LIST_EVT.enable(false);
						popUp.IDC_ID.enable(false);
						popUp.IDC_PARAMETERS.enable(false);
						popUp.IDC_HISTO.enable(false);

						popUp.IDC_EVENT_NAME1.requestFocus();				
					}
				}
										
				if (dateEvent_ != null)
				{
					if (event.target == popUp.IDC_REMOVE)
					{
						// Removes the selected event from the list and returns to the idle form.
						dateEvent_.removeFromList(false);
						displayCleanSituation();
					}
				}
			
				if (event.target == popUp.IDC_ACK)
				{
					// Acknowledge is enabled only by performSelect, so dateEvent_ is set when this
					// button is active.
					dateEvent_.acknowledge();
					displayCleanSituation();
				}
			
				if (event.target == popUp.IDC_INSERT)
				{
					// Starts from the clean form, so dateEvent_ is null and OK will create a new
					// event.
					displayCleanSituation();
					
                    // The image and date are proposed from the name until the user sets them by
                    // hand.
                    canProposeImage_ = true;
                    canProposeDate_ = true;
                    
                    imageFile_ = new String("");
					imageDirectory_ = new String("");
					
					image_ = null;
						
					popUp.IDC_EVENT_NAME1.setEditable(true);
					popUp.IDC_DAY.enable(true);
					popUp.IDC_MONTH.enable(true);
					popUp.IDC_YEAR.enable(true);
					popUp.IDC_DELTA.enable(true);
					popUp.IDC_PERIOD.enable(true);
					popUp.IDC_KEEP.enable(true);
					popUp.IDC_SMALL.enable(true);
					popUp.IDC_OK.enable(true);
					popUp.IDC_CANCEL.enable(true);
					popUp.IDC_IMAGE.enable(true);
					popUp.IDC_NO_IMAGE.enable(true);
					popUp.IDC_HOUR.enable(true);
					popUp.IDC_MINUTE.enable(true);
					
					popUp.IDC_INSERT.enable(false);
					popUp.IDC_ACK.enable(false);
					popUp.IDC_REMOVE.enable(false);
					popUp.IDC_MODIFY.enable(false);
					popUp.IDC_QUIT.enable(false);
					popUp.IDC_SEARCH.enable(false);
					popUp.IDC_LIST_EVT.enable(false);
					popUp.IDC_PARAMETERS.enable(false);
					popUp.IDC_ID.enable(false);
					popUp.IDC_HISTO.enable(false);
					
					popUp.IDC_EVENT_NAME1.requestFocus();
				}
				
				if (event.target == popUp.IDC_OK)
				{
					if	(searchRunning_)		// next match of the current search
						searchEvent();
					else
					{
						String name = popUp.IDC_EVENT_NAME1.getText();
						// A trailing line break is dropped from the name.
						int maxS = name.length() - 1;

						if ((maxS >= 0) && (name.charAt(maxS) == '\n'))
							name = name.substring(0,maxS);
							
						int period = popUp.IDC_PERIOD.getSelectedIndex();

						// Day and month become 1-based here, unlike dateUpdate, which keeps the
						// month 0-based.
						int day = popUp.IDC_DAY.getSelectedIndex()+1;
						int month = popUp.IDC_MONTH.getSelectedIndex()+1;
					
						Date date = new Date();
						// Year index 0 is last year: index 1 gives getYear()+1900, the current
						// year.
						int year = popUp.IDC_YEAR.getSelectedIndex()+date.getYear()-1+1900;
						int warning = popUp.IDC_DELTA.getSelectedIndex();
						boolean keep = popUp.IDC_KEEP.getState();
						// Index 0 ("at start") becomes -1, which means midnight below; a blank
						// minute with a real hour becomes minute 0.
						int hour = popUp.IDC_HOUR.getSelectedIndex()-1;
						int minute = popUp.IDC_MINUTE.getSelectedIndex()-1;


						int userPeriodType = popUp.IDC_USER_PERIOD_TYPE.getSelectedIndex();
						// The field was checked at the top of handleEvent, which replaces a
						// non-number with the last valid value.
						int val = Integer.parseInt(popUp.IDC_USER_PERIOD_VALUE.getText());

						if (hour == -1)
						{
							hour = 0;
							minute = 0;
						}
							
						if (minute < 0)
							minute = 0;
					
						boolean isSmall = popUp.IDC_SMALL.getState();
							
						// Editing keeps the old key and takes the old event out of the list before
						// the new one is built.
						long key = DateEvent.CreateKey();
							
						if (dateEvent_ != null)
						{
							key = dateEvent_.key_;
							dateEvent_.removeFromList(true);
						}
							
						// A small image is stored with height 0.
						if (isSmall)
							height_ = 0;

						GifDecoder decoder = new GifDecoder();
						decoder.read(new File(imageDirectory_,imageFile_).toString());
						// The event keeps its own animation flag, and the window's flag is ORed so
						// paint throttles from now on.
						boolean isAnimated = decoder.getFrameCount() > 1;
						isAnimated_ = isAnimated || isAnimated_;
						
						dateEvent_ = new DateEvent(key,name,period,warning,year,month,day,hour,minute,keep,
							imageDirectory_,imageFile_,width_,height_,isSmall,userPeriodType,val,isAnimated,false);

						// Returns to idle and rebuilds the list, which then shows the new event.
						displayCleanSituation();
					}
				}

				break;
				
				default:		// not understood event must go upper
					return super.handleEvent(event);
		}
		
		return true;
	}

	/**
	 * Toggles selection: a different event is loaded into every control, while clicking the shown
	 * event again deselects it and clears the form when deselectEnable_ allows.
	 */
	void performSelect(int i)
	{
		if ((dateEvent_ == null) || (dateEvent_ != DateEvent.listOfDateEvents_[i]))
		{
			if (image_ != null)
				image_.flush();
				
			nbOfUpdate_ = 0;
			dateEvent_ = DateEvent.listOfDateEvents_[i];
					
			// The acknowledge help shows this event's period text, so it is rebuilt for each
			// selection.
			helpFrameAck_ = new HelpFrame(popUp.IDC_ACK,dateEvent_.helpPeriodString(),this);
		
			popUp.IDC_EVENT_NAME1.setText(dateEvent_.eventName_);
			popUp.IDC_EVENT_NAME1.setEditable(false);
			popUp.IDC_DELTA.select(dateEvent_.warningDelta_);
			popUp.IDC_PERIOD.select(dateEvent_.period_);
			
			popUp.IDC_KEEP.setState(dateEvent_.keepIfExpired_);
			popUp.IDC_SMALL.setState(dateEvent_.isSmall_);
			
			popUp.IDC_MONTH.select(dateEvent_.firstDate_.getMonth());
			
			updateDayList(dateEvent_.firstDate_.getMonth(),dateEvent_.firstDate_.getYear());
			popUp.IDC_DAY.select(dateEvent_.firstDate_.getDate()-1);
			
			// Adds year items when the event's year lies past the end of the list; the index is
			// the year minus the current year plus one. With 7 items and an event seven years
			// ahead, the index is 8, so two items (six and seven years ahead) are added.
			int y = popUp.IDC_YEAR.countItems();
			int yearOrdinal = dateEvent_.firstDate_.getYear()-new Date().getYear()+1;
			
			for(int k=0;k<yearOrdinal+1-y;k++)
				popUp.IDC_YEAR.addItem((new Integer(curDate_.getYear()+1900+y+k-1)).toString());

			popUp.IDC_YEAR.select(Math.max(yearOrdinal,0));		// a kept event older than the list shows its first year
			
			// Midnight is shown as "at start"; any other time uses the +1 index offset of both
			// choices.
			if ((dateEvent_.firstDate_.getHours() == 0) && (dateEvent_.firstDate_.getMinutes() == 0))
			{
				popUp.IDC_HOUR.select(0);
				popUp.IDC_MINUTE.select(0);
			}
			else
			{
				popUp.IDC_HOUR.select(dateEvent_.firstDate_.getHours()+1);
				popUp.IDC_MINUTE.select(dateEvent_.firstDate_.getMinutes()+1);
			}
			
			// The user-period controls are visible only for a user-defined period; otherwise they
			// are reset to type 0 and value 2 and hidden.
			if (dateEvent_.period_ == DateEvent.USER_PERIOD)
			{
				popUp.IDC_USER_PERIOD_TYPE.select(dateEvent_.userPeriodType_);
				popUp.IDC_USER_PERIOD_TYPE.show();
				
				popUp.IDC_USER_PERIOD_VALUE.setText(Integer.toString(dateEvent_.userPeriodValue_));
				popUp.IDC_USER_PERIOD_VALUE.show();
			}
			else
			{
				popUp.IDC_USER_PERIOD_TYPE.select(0);
				popUp.IDC_USER_PERIOD_TYPE.hide();
				
				popUp.IDC_USER_PERIOD_VALUE.setText("2");
				popUp.IDC_USER_PERIOD_VALUE.hide();
			}
			
			imageFile_ = new String(dateEvent_.imageFile_);
			imageDirectory_ = new String(dateEvent_.imageDirectory_);
			
			if (imageFile_.length() != 0)
				image_ = toolkit_.getImage(new File(imageDirectory_,imageFile_).toString());
			else
				image_ = null;
				
			popUp.IDC_IMAGE_FILE.setText(imageFile_);

			// Acknowledge, Modify and Remove are offered only when not expired.
			if (!DateEvent.isExpired_)
			{
				popUp.IDC_ACK.enable(true);
				popUp.IDC_MODIFY.enable(true);
				popUp.IDC_REMOVE.enable(true);
			}
			
			repaint();
			
			width_ = dateEvent_.width_;
			height_ = dateEvent_.height_;
		}
		else
		{
			if (deselectEnable_)
			{
				popUp.IDC_LIST_EVT.deselect(i);	// permit deselect of list			
				displayCleanSituation();        // needed to clear all data
			}
		}
	}	

	/**
	 * Selects the first list row whose upper-cased text contains the upper-cased search text. If
	 * the text is unchanged since the last run, it starts after the current selection, so OK finds
	 * the next match. It wraps to the top when nothing matches below. An empty text matches the
	 * first row searched. Only the row is selected; the controls are not filled.
	 */
	public void searchEvent()
	{
		String s;			
		int index=0;
		s = popUp.IDC_EVENT_NAME1.getText().toUpperCase();

		// Repeat search: with row 3 selected, scanning starts at row 4, and if nothing matches
		// from 4 to the end, the second loop starts again at row 0 and may find row 3 again.
		if (s.equals(lastSearch_))
			index = popUp.IDC_LIST_EVT.getSelectedIndex()+1;
			
		lastSearch_ = s;
			
		popUp.IDC_LIST_EVT.deselect(popUp.IDC_LIST_EVT.getSelectedIndex());
		boolean finish = false;

		for(int i=index;i<popUp.IDC_LIST_EVT.countItems();i++)
		{
			if (popUp.IDC_LIST_EVT.getItem(i).toUpperCase().indexOf(s) != -1)
			{
				popUp.IDC_LIST_EVT.select(i);
				popUp.IDC_LIST_EVT.makeVisible(i);
				finish = true;
				break;
			}
		}
			
		if (!finish)
		{
			for(int i=0;i<popUp.IDC_LIST_EVT.countItems();i++)
			{
				if (popUp.IDC_LIST_EVT.getItem(i).toUpperCase().indexOf(s) != -1)
				{
					popUp.IDC_LIST_EVT.select(i);
					popUp.IDC_LIST_EVT.makeVisible(i);
					finish = true;
					break;
				}
			}
		}
	}

	/**
	 * Draws the background, the labels next to the controls and the image preview. The preview is
	 * checked when drawn: a failed load or a size over EventFrame's limits shows an error, clears
	 * the image fields and stops.
	 */
	public void paint(Graphics g)
	{
        if (!initDone_)
        {
			System.out.println("paint when not initDone");
        	return;
        }
        
        if ((backgroundImage_ != null) && (upColor_ == null))		// avoid pb when initialisation not fully complete
		{
			System.out.println("paint when backgroundImage_!=null and upColor==null");
        	return;
		}

		Date date = new Date();
		
		// A gap of more than two seconds starts a new paint burst.
		if ((lastPaintDate_ != null) && ((date.getTime() - lastPaintDate_.getTime()) > 2000))
			nbOfUpdate_ = 0;

		lastPaintDate_ = date;

		nbOfUpdate_++;
		
		// For an animated background, after 20 paints in a burst only every 25th paint draws:
		// paints 21 to 24 are skipped, 25 draws, then 50 and so on.
		if (isAnimated_ && (nbOfUpdate_ > MAX_REPAINT) && (nbOfUpdate_ % 25 != 0))
			return;
			
		Color c = g.getColor();

		if (backgroundImage_ == null)
		{
			g.setColor(getBackground());
			g.fillRect(0,0,size().width,size().height);
			g.setColor(getForeground());
		}
		else
		{
			// The background is scaled to the window width, keeping its aspect ratio, and set at
			// the bottom; hmax is the band above it. A 400 by 600 window and a 200 by 100 image
			// give a 400 by 200 drawing and hmax 400.
			int hmax = size().height-(size().width*(backgroundImage_.getHeight(this))/backgroundImage_.getWidth(this));

			// following empirical test for text zone don't erased
			
			if (hmax < popUp.IDC_LIST_EVT.size().height/4+popUp.IDC_LIST_EVT.location().y)
				hmax = popUp.IDC_LIST_EVT.size().height/4+popUp.IDC_LIST_EVT.location().y;

			// The band above the image takes the colour found along the image's top row, so the
			// two blend.
			g.setColor(upColor_);
			g.fillRect(0,0,size().width,hmax);
			g.drawImage(backgroundImage_,0,hmax,size().width,size().width*(backgroundImage_.getHeight(this))/backgroundImage_.getWidth(this),this);

			// Sum of the channels above 384 (average above 128) counts as light, so black text is
			// used.
			if (leftColor_.getBlue()+leftColor_.getGreen()+leftColor_.getRed() > 3*128)
				g.setColor(Color.black);
			else
				g.setColor(Color.white);
		}

		// Labels start at the Insert button's x, with the baseline 2 pixels above the bottom of
		// the control they describe.
		g.drawString(Text.Get(Text.LABEL),popUp.IDC_INSERT.location().x,popUp.IDC_EVENT_NAME1.location().y+popUp.IDC_PERIOD.size().height-2);
		g.drawString(Text.Get(Text.PERIOD),popUp.IDC_INSERT.location().x,popUp.IDC_PERIOD.location().y+popUp.IDC_PERIOD.size().height-2);
		g.drawString(Text.Get(Text.NEXT_DATE),popUp.IDC_INSERT.location().x,popUp.IDC_DAY.location().y+popUp.IDC_DAY.size().height-2);
		g.drawString(Text.Get(Text.RIGHT_TIME),popUp.IDC_INSERT.location().x,popUp.IDC_HOUR.location().y+popUp.IDC_HOUR.size().height-2);
		g.drawString(Text.Get(Text.WARN),popUp.IDC_INSERT.location().x,popUp.IDC_DELTA.location().y+popUp.IDC_DELTA.size().height-2);
		g.drawString(Text.Get(Text.ASSOCIATED_IMAGE),popUp.IDC_INSERT.location().x,popUp.IDC_IMAGE_FILE.location().y+popUp.IDC_IMAGE_FILE.size().height-2);
		g.drawString(Text.Get(Text.DAY_BEFORE),popUp.IDC_DELTA.location().x+popUp.IDC_DELTA.size().width+5,popUp.IDC_DELTA.location().y+popUp.IDC_DELTA.size().height-2);
		g.drawString(DateEvent.VERSION,popUp.IDC_INSERT.location().x,popUp.IDC_QUIT.location().y+popUp.IDC_QUIT.size().height-2);
		
		// Restores the caller's colour before drawing the preview.
		g.setColor(c);

		if ((noRepaint_ == false) && (image_ != null))
		{
			try
			{
				MediaTracker mt = new MediaTracker(this);

				mt.addImage(image_, 0);
				
				// Waits for the preview to load so that its errors and size can be checked before
				// drawing.
				mt.waitForAll();

				if ( mt.isErrorAny() ) 
				{
					Dialog dialog = new ErrorFrame(100,100,this,imageFile_+" : "+Text.Get(Text.INVALID_FILE),true);
					image_ = null;
					imageFile_ = new String("");
					imageDirectory_ = new String("");
					popUp.IDC_IMAGE_FILE.setText("");
					dialog.show();
					return;
				}

				if ((image_.getWidth(this) > EventFrame.MAX_WIDTH) ||
					(image_.getHeight(this) > EventFrame.MAX_HEIGHT))
				{
					Dialog alert = new ErrorFrame(100,100,this,imageFile_+" : "+Text.Get(Text.INVALID_SIZE)+" : "+
					EventFrame.MAX_WIDTH+" x "+EventFrame.MAX_HEIGHT,true);
					image_ = null;
					imageFile_ = new String("");
					imageDirectory_ = new String("");
					popUp.IDC_IMAGE_FILE.setText("");
					alert.show();
					return;
				}
						
				Point p1 = popUp.IDC_HOUR.location();
				Point p2 = popUp.IDC_IMAGE.location();
				Dimension dim = popUp.IDC_HOUR.size();

				// The preview is drawn in the area that starts at the hour choice's x and 5 pixels
				// above the image button, at the hour choice's width and its height plus 20.
				g.drawImage(image_,p1.x,p2.y-5,dim.width,dim.height+20,this);
			}
			
			catch(Exception  e)
			{
				new ErrorFrame(100,100,this,imageFile_+" : "+Text.Get(Text.INVALID_FILE),true).show();
				image_ = null;
				imageFile_ = new String("");
				imageDirectory_ = new String("");
				popUp.IDC_IMAGE_FILE.setText("");
			}
		}
	}

	/**
	 * Calls paint directly, without the background clear the default update does first; paint
	 * covers the whole window itself.
	 */
	public void update(Graphics g)
	{
		paint(g);
	}

	/**
	 * Returns the most frequent colour among the first quarter of the image's top row. As a side
	 * effect it sets leftColor_ to the average colour of pixel column 20 over the lower half. It
	 * returns white when the image is null, has no size yet or fails.
	 */
	Color extractColor(Image image)
	{
		if ((image != null) && (image.getWidth(this) > 0) && (image.getHeight(this) > 0))
		{
			try
			{
				int pix[] = new int[image.getWidth(this)*image.getHeight(this)];
				PixelGrabber pix_grab = new PixelGrabber(image, 0, 0, image.getWidth(this), image.getHeight(this), pix, 0, image.getWidth(this));

				if (!pix_grab.grabPixels())
					System.out.println("grab error");

				// Average color of column 20 over the lower half of the image.
				int red, blue, green;
				red = green = blue = 0;
				
				int count = 0;

				for (int y = image.getHeight(this)/2; y < image.getHeight(this); y++)
				{
					count++;
					int pixel = pix[y*image.getWidth(this)+20];

					// The grabbed pixels are packed ARGB ints; these masks and shifts take the
					// red, green and blue bytes.
					red += ((pixel & 0x00FF0000) >> 16);
					green += ((pixel & 0x0000FF00) >> 8);
					blue += (pixel & 0x000000FF);
				} 

				// Integer averages: three rows with red values 10, 20 and 31 give 61/3 = 20.
				red /= count; 
				green /= count; 
				blue /= count; 
								
				leftColor_ = new Color(red,green,blue); 

				// most frequent color in the first quarter of the top row
				int buf[] = new int[image.getWidth(this)/4];
				int i,mostFrequentColor,max,k;
				int nbOfDiff=0;
				// buf holds the distinct colours seen so far in order, and occ[k] counts buf[k].
				int occ[] = new int[buf.length];

				for(i=0;i<buf.length;i++)
				{
					buf[i] = 0;
					occ[i] = 0;
				}

				max = 0;
				mostFrequentColor = 0;

				for(i=0;i<buf.length;i++)
				{
					for (k=0;k<nbOfDiff;k++)
					{
						// On a match, k stops at that colour's slot, and the decrement cancels the
						// increment below; with no match, k equals nbOfDiff and a new slot is
						// opened.
						if (pix[i] == buf[k])
						{
							nbOfDiff--;
							break;
						}
					}

					nbOfDiff++;
					buf[k] = pix[i];
					occ[k]++;
					
					// Only a strictly higher count replaces the leader, so ties keep the colour
					// that reached the count first: pixels A, B, A give counts 2 and 1, and A is
					// returned.
					if (occ[k] > max)
					{
						max = occ[k];
						mostFrequentColor = buf[k];
					}
				}

				// Color(int) ignores the alpha byte; an image narrower than 4 pixels leaves this
				// loop empty and gives black.
				return new Color(mostFrequentColor);
			}
			
			catch(Exception  e) 
			{
				System.out.println("extractImage "+e);
			}
		}

		return Color.white;
	}

	/**
	 * Asks Rule for an image matching the typed name; when it returns a file other than the one
	 * shown, the file is taken from DateEvent.myDirectory_, "small" is set from Rule and the
	 * preview is reloaded. Comparing with the shown file keeps repeated keystrokes from reloading
	 * the same image.
	 */
	void checkProposeImage()
	{
		String name = popUp.IDC_EVENT_NAME1.getText();
		
		if (name.length() > 0)
		{
			String oldImage = popUp.IDC_IMAGE_FILE.getText();

			String s = Rule.GetFile(name);

			if ((s.length() > 0) && (s.compareTo(oldImage) != 0))
			{
				popUp.IDC_SMALL.setState(Rule.IsSmall());
				imageFile_ = new String(s);
				imageDirectory_ = new String(DateEvent.myDirectory_);
				popUp.IDC_IMAGE_FILE.setText(imageFile_);
				nbOfUpdate_ = 0;
				image_ = toolkit_.getImage(new File(imageDirectory_,imageFile_).toString());
				repaint();
			}
		}
	}

	/**
	 * Scans s from min, skipping leading blanks, over a run of digits ended by '/', a blank or the
	 * end of s. Returns the index of the last digit, or -1 if a non-blank non-digit comes first or
	 * follows the digits. For "12/3" starting at the "1", it returns the index of the "2".
	 */
	int getNumber(String s, int min)
	{
		boolean isNumber = false;
		int x;

		for(x=min;x<s.length();x++)
		{
			char c = s.charAt(x);

			if (isNumber)
			{
				if ((c=='/') || (c==' '))
					break;

				if ((c<'0') || (c>'9'))
				{
					isNumber = false;
					break;
				}
			}
			else
			{
				if (c != ' ')
				{
					if ((c<'0') || (c>'9'))
						break;

					isNumber = true;
				}
			}
		}

		// x is one past the last digit here, whether the loop stopped on a separator or ran to the
		// end.
		if (isNumber)
			return x-1;

		return -1;
	}

	/**
	 * Returns the date found in the name as day/month with an optional year, or null. It also
	 * leaves dateFirstPos_ and dateLastPos_ marking the matched text, with dateFirstPos_ set to -1
	 * when nothing was found. A keyword whose date does not parse is skipped and the next one is
	 * tried.
	 */
	Date proposeDate(String s1)
	{
		// looks for "day/month[/year]" following the Text.LE keyword in the event name
		String s = s1.toLowerCase();

		// Collapses each run of blanks to one, so the parsing below sees at most one blank between
		// parts.
		while(true)     
		{
			int doubleBlank = s.indexOf("  ");
		
			if (doubleBlank == -1)
				break;
		 
			s = s.substring(0,doubleBlank)+s.substring(doubleBlank+1,s.length());
		}

		// Default year comes from the year choice, counted from 2000: index 1 gives the current
		// year's last two digits.
		int datePos=0,month,day,year=popUp.IDC_YEAR.getSelectedIndex()+curDate_.getYear()-1-100;

		do
		{
			dateFirstPos_ = s.indexOf(Text.Get(Text.LE),datePos);

			if (dateFirstPos_ == -1)
				return null;

			// The number is read from three characters after the keyword's start.
			datePos = dateFirstPos_ + 3;

			if(datePos >= s.length())
				continue;

			int x = getNumber(s,datePos);

			if (x == -1)
				continue;

			day = Integer.parseInt(removeBlank(s.substring(datePos,x+1)));

			if ((day < 1) || (day > 31))
				continue;

			datePos = x + 2;

			if (datePos >= s.length())
				continue;

			// Day and month must be separated by '/'; the day's digits end at x, so the separator
			// is at x+1 = datePos-1.
			if (s.charAt(datePos-1) != '/')
				continue;

			x = getNumber(s,datePos);

			if (x == -1)
				continue;

			month = Integer.parseInt(removeBlank(s.substring(datePos,x+1)));

			if ((month < 1) || (month > 12))
				continue;

			datePos = x + 2;

			// With nothing after the month, the year from the choice is kept and x stays at the
			// month's end.
			if(datePos < s.length())
			{
				x = getNumber(s,datePos);

				if (x == -1)
					continue;

				year = Integer.parseInt(removeBlank(s.substring(datePos,x+1)));

				// Full years are reduced to the same two-digit count from 2000 as the default.
				if (year > 2000)
					year -= 2000;

				// Accepts only last year up to ten years ahead; otherwise the default year is
				// restored and the next keyword is tried.
				if ((year < curDate_.getYear()-100-1) || (year > curDate_.getYear()-100+10))
				{		
					year = popUp.IDC_YEAR.getSelectedIndex()+curDate_.getYear()-1-100;
					continue;
				}
			}
			
			dateLastPos_ = x;

			for (int i = 1; i <= dateLastPos_; i++)		// positions in the name itself, where s has one blank for several
				if ((s1.charAt(i) == ' ') && (s1.charAt(i-1) == ' '))
				{
					if (i <= dateFirstPos_)
						dateFirstPos_++;
					dateLastPos_++;
				}
			// Day and month are only range-checked, so Date's rollover turns 31/4 into the 1st of
			// the next month.
			return new Date(year+100,month-1,day);
		}
		while(true);
	}

	/**
	 * When the name field loses focus during insert, cuts the proposed date text out of the name.
	 * It keeps what comes before the keyword and what follows one character after the date's end,
	 * so the keyword, the date and the single blank after it go. A date at the very end leaves
	 * just the text before the keyword.
	 */
	public boolean lostFocus(Event event,Object arg)
	{
		if (canProposeDate_)
		{
			if (event.target == popUp.IDC_EVENT_NAME1)
			{
				String text = popUp.IDC_EVENT_NAME1.getText();
				String newName = new String("");

				// -1 means the last scan found no date, so the name is left as typed.
				if (dateFirstPos_ != -1)
				{
					if (dateFirstPos_ > 0)
						newName = text.substring(0,dateFirstPos_);

					if (dateLastPos_ < text.length()-2)
						newName += text.substring(dateLastPos_+2,text.length());

					popUp.IDC_EVENT_NAME1.setText(newName);
				}
			}
		}

		return super.lostFocus(event,arg);
	}

	/**
	 * Recomputes the date choices after one of them changed (target tells which). Weekday-of-month
	 * periods compute the day; otherwise a past date is pushed forward according to the control
	 * changed. Month here is 0-based and year counts from 1900.
	 */
	void dateUpdate(Object target)
	{
			int period = popUp.IDC_PERIOD.getSelectedIndex();
			
			int day = popUp.IDC_DAY.getSelectedIndex()+1;
			int month = popUp.IDC_MONTH.getSelectedIndex();
			int year = popUp.IDC_YEAR.getSelectedIndex()+curDate_.getYear()-1;
			
			// Plain and user-defined periods take the day as chosen.
			if ((period < DateEvent.WEEKDAY) || (period >= DateEvent.USER_PERIOD))
			{
				popUp.IDC_DAY.enable(true);
			}
			else
			{
				popUp.IDC_DAY.enable(false);
				
				for(;;)		// période 
				{		
					// The search starts at the first day of the month before the chosen one and
					// moves forward a month at a time. It reads date back after FindNextDate and
					// stops at the first result not before today.
					Date date = new Date(year,month-1,1);
					DateEvent.FindNextDate(period,date,0,0);

					if (!date.before(curDate_))
					{
						day = date.getDate();
						month = date.getMonth();
						year = date.getYear();
						break;
					}
								
					month++;
				}
			}
				
			Date date = new Date(year,month,day);

			if (target != popUp.IDC_PERIOD)
			{
				for(;;)		// période in past
				{
					date = new Date(year,month,day);
				
					// Past dates move forward: a month change moves to next year, a year change is
					// accepted as it is, and a day or other change moves to next month. Choosing
					// day 10 when today is the 15th gives the 10th of next month, and month 12
					// rolls into January of the next year.
					if (!date.before(curDate_))
						break;
					
					if (target == popUp.IDC_MONTH)
					{
						year++;
						continue;
					}
					
					if (target == popUp.IDC_YEAR)
						break;
		
					month++;
				}
			}
		
			popUp.IDC_MONTH.select(date.getMonth());
			updateDayList(date.getMonth(),date.getYear());
			popUp.IDC_DAY.select(date.getDate()-1);
			
			int y = popUp.IDC_YEAR.countItems();
			// The year index is the year minus the current year plus one; missing later years are
			// appended, as in performSelect.
			int yearOrdinal = date.getYear()-curDate_.getYear()+1;
			
			for(int k=0;k<yearOrdinal+1-y;k++)
				popUp.IDC_YEAR.addItem((new Integer(curDate_.getYear()+1900+y+k-1)).toString());

			popUp.IDC_YEAR.select(yearOrdinal);
	
			if (target == popUp.IDC_PERIOD)
			{
				// A period change shows and enables the user-period controls only for a
				// user-defined period.
				if (period == DateEvent.USER_PERIOD)
				{
					popUp.IDC_USER_PERIOD_TYPE.enable(true);
					popUp.IDC_USER_PERIOD_TYPE.show();
					
					popUp.IDC_USER_PERIOD_VALUE.enable(true);
					popUp.IDC_USER_PERIOD_VALUE.show();
				}	
				else
				{
					popUp.IDC_USER_PERIOD_TYPE.hide();
					popUp.IDC_USER_PERIOD_VALUE.hide();
				}
			}
	}
	

	/**
	 * Runs on every event outside search mode. It proposes an image from the name on mouse presses
	 * and key releases, and a date from the name on every event, writing the found day, month and
	 * year straight into the choices. Errors are printed and ignored.
	 */
	void checkAutomaticProposal(Event event)
	{
		try
		{
			if (canProposeImage_)
			{
                if ((event.id == Event.MOUSE_DOWN) || (event.id == Event.KEY_RELEASE))
					checkProposeImage();
					
				lastXpos_ = event.x;
				lastYpos_ = event.y;
            }
				
            if (canProposeDate_)
			{
				Date date = proposeDate(popUp.IDC_EVENT_NAME1.getText());
				
				if (date == null)
					return;

				// The day list is rebuilt for the found month before the day is selected by index.
				updateDayList(date.getMonth(),date.getYear());
				popUp.IDC_DAY.select(date.getDate()-1);
				popUp.IDC_MONTH.select(date.getMonth());
				int y = popUp.IDC_YEAR.countItems();
				int yearOrdinal = date.getYear()-curDate_.getYear()+1;
				
				for(int k=0;k<yearOrdinal+1-y;k++)
					popUp.IDC_YEAR.addItem((new Integer(curDate_.getYear()+1900+y+k-1)).toString());
					
				popUp.IDC_YEAR.select(yearOrdinal);
			}
		}
		
		catch(Exception  e) 
		{
			System.out.println("checkAutomaticProposal "+e);
		}
	}

	/**
	 * Returns s with every blank removed, so a substring that getNumber let start with blanks
	 * parses as a number: " 12" becomes "12".
	 */
	String removeBlank(String s)
	{
		String blankSuppress = new String("");
		
		for(int x=0;x<s.length();x++)
			if (s.charAt(x) != ' ')
				blankSuppress += s.substring(x,x+1);

		return blankSuppress;
	}

}
