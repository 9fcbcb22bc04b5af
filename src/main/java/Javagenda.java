import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.List;
import java.io.File;
import java.util.Date;
import java.util.Vector;

/**
* Start of Javagenda : the event window, or with "check" (the start at log-in)
* a reminder for each current event. At a first start, this frame lets the
* user pick the language.
*/
class Javagenda extends Frame
{
	static final Color BACKGROUND = Color.lightGray;
	static final Color FOREGROUND = Color.black;
	static final Color INPUT_BACKGROUND = Color.white;

	// key of the event of the reminder that was double-clicked
	static long theKey_;
	static boolean doubleClick_;

	// true once the program must end (stop kind "power off")
	static boolean stopped_;

	// true while the program waits for events (stop kind "standby")
	static volatile boolean standby_;
	static Date lastCheck_;

	static Vector eventFrames_ = new Vector();
	static UpdateFrame updateFrame_;

	List IDC_LANGUAGE;

	/** The language scroll down list of the first start */
	Javagenda()
	{
		super("Javagenda");
		IDC_LANGUAGE = new List(Text.LANGUAGE.length, false);
		for (int i = 0; i < Text.LANGUAGE.length; i++)
			IDC_LANGUAGE.addItem(Text.LANGUAGE[i]);
		add(IDC_LANGUAGE);
		move(100, 100);
		pack();
		show();
	}

	public boolean handleEvent(Event event)
	{
		if ((event.id == Event.LIST_SELECT) && (event.target == IDC_LANGUAGE))
		{
			Text.SetLanguage(Text.languageArray[IDC_LANGUAGE.getSelectedIndex()]);
			dispose();
			return true;
		}
		return super.handleEvent(event);
	}

	public static void main(String args[]) throws Exception
	{
		// Only "check" as the first argument starts in reminder mode. Any other argument, or none,
		// opens the event window.
		Start((args.length > 0) && args[0].equals("check"));
		while (!stopped_)
		{
			Loop();
			Thread.sleep(200);
		}
		System.exit(0);
	}

	static void Start(boolean check) throws Exception
	{
		// With no agenda file in the working folder this is a first start. The language list is
		// shown, and the start waits until a choice sets Text.language_, because the files read
		// next depend on it.
		if (!new File(System.getProperty("user.dir"), DateEvent.myFile_).exists())
		{
			new Javagenda();
			while (Text.language_ == Text.NOT_DEFINED)
				Thread.sleep(100);
		}
		DateEvent.Init();
		Rule.Init();
		DateEvent.SetEditor("", System.getProperty("javagenda.editor", "xedit"));
		HelpFrame.activated_ = true;

		if (check)
		{
			DateEvent.ResetDiscard();
			ShowCurrentEvents();
			// A check start that opens no reminder ends at once, or goes to standby when the
			// program is set to keep running.
			if (EventFrame.openPopUp == 0)
				StopApplication();
		}
		else
			updateFrame_ = new UpdateFrame("Javagenda", BACKGROUND, FOREGROUND, INPUT_BACKGROUND, 0);
	}

	/** Opens a reminder for each current event that has none open */
	static void ShowCurrentEvents()
	{
		Vector currentEvents = new Vector();
		DateEvent.GetCurrentEvents(currentEvents);

		// The widest WITH_HOUR text among the current events is passed to every reminder opened by
		// this call.
		int maxColumns = 0;
		for (int i = 0; i < currentEvents.size(); i++)
			maxColumns = Math.max(maxColumns, ((DateEvent)currentEvents.elementAt(i)).toString(DateEvent.WITH_HOUR).length());

		// The labelled continue skips an event that already has a reminder. Reminders are matched
		// to events by identity, not by equal content.
		next: for (int i = 0; i < currentEvents.size(); i++)
		{
			DateEvent dateEvent = (DateEvent)currentEvents.elementAt(i);
			for (int j = 0; j < eventFrames_.size(); j++)
				if (((EventFrame)eventFrames_.elementAt(j)).dateEvent_ == dateEvent)
					continue next;

			EventFrame eventFrame = new EventFrame("Javagenda", dateEvent, BACKGROUND, FOREGROUND, INPUT_BACKGROUND,
				Color.red, Color.magenta, Color.blue, FOREGROUND, EventFrame.openPopUp, maxColumns, true);
			eventFrames_.addElement(eventFrame);
			eventFrame.showIt();
		}
	}

	/** One turn of the start's loop, run a few times a second */
	static void Loop()
	{
		HelpFrame.checkStatic();

		Date now = new Date();
		// The loop runs backwards so that removeElementAt(i) never shifts a frame that is still to
		// be visited.
		for (int i = eventFrames_.size() - 1; i >= 0; i--)
		{
			EventFrame eventFrame = (EventFrame)eventFrames_.elementAt(i);
			if (eventFrame.dateEvent_ == null)
			{
				// acknowledged or put off to the next start
				eventFrame.dispose();
				eventFrames_.removeElementAt(i);
			}
			else if (eventFrame.isVisible_)
			{
				if (eventFrame.moving_)
					eventFrame.changeImage();
			}
			else if (!eventFrame.dateEvent_.firstDate_.after(now))
				eventFrame.showIt();	// hidden until its precise time
		}

		if (doubleClick_)
		{
			doubleClick_ = false;
			// A double-click opens a new event window only when none is showing. Either way the
			// flag is cleared.
			if ((updateFrame_ == null) || !updateFrame_.isShowing())
				updateFrame_ = new UpdateFrame("Javagenda", BACKGROUND, FOREGROUND, INPUT_BACKGROUND, theKey_);
		}

		// In standby the events are checked at most once per 60 000 ms, that is once a minute.
		// lastCheck_ is read only once standby_ is true, so it is already set by then.
		if (standby_ && (now.getTime() - lastCheck_.getTime() >= 60000))
		{
			DateEvent.CheckChange(lastCheck_);
			lastCheck_ = now;
			ShowCurrentEvents();
		}
	}

	/** Called when a reminder or the event window is closed */
	static void StopApplication()
	{
		// The program stops or waits only once no reminder is open and the event window is not
		// showing.
		if ((EventFrame.openPopUp > 0) || ((updateFrame_ != null) && updateFrame_.isShowing()))
			return;

		if (ParameterFrame.alwaysRunning_)
		{
			if (!standby_)
			{
				lastCheck_ = new Date();	// before standby_, which the loop reads first
				standby_ = true;
			}
		}
		else
		{
			DateEvent.Close();
			stopped_ = true;
		}
	}
}
