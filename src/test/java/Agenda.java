import java.awt.AWTException;
import java.awt.Component;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Test helper: starts Javagenda in a new temporary working folder and acts on its windows */
class Agenda
{
	static File folder;
	static int language = Text.ENGLISH;

	static
	{
		// the examples are made from the current time (Example 2 five minutes ahead): the tests' clock reads noon at their start
		long hour = 3600000, timeOfDay = System.currentTimeMillis() % (24 * hour);
		TimeZone.setDefault(new SimpleTimeZone((int)(12 * hour - timeOfDay), "noon"));
	}

	/** A first start in an empty folder holding the images: the language list is answered with Agenda.language */
	static void firstStart(boolean check) throws Exception
	{
		newFolder();
		start(check);
	}

	static void newFolder() throws Exception
	{
		folder = Files.createTempDirectory("javagenda").toFile();
		// The images are taken from the "javagenda" folder under the directory the tests run in.
		// Only .jpg and .gif files are copied.
		for (File image : new File("javagenda").listFiles())
			if (image.getName().endsWith(".jpg") || image.getName().endsWith(".gif"))
				Files.copy(image.toPath(), new File(folder, image.getName()).toPath());
	}

	/** A start in the current folder, as a new process would make it */
	static void start(boolean check) throws Exception
	{
		// The windows of the previous start are closed, since every start shares this one JVM.
		for (Window window : Window.getWindows())
			window.dispose();
		// Start looks for the agenda file under user.dir.
		System.setProperty("user.dir", folder.getPath());
		// All static state goes back to the values a new process would have. Otherwise a start
		// would carry over the events, flags and frames of the test before it.
		Text.language_ = Text.NOT_DEFINED;
		Text.finalAccent = Text.originalAccent;
		DateEvent.nbOfDateEvents_ = 0;
		DateEvent.isExpired_ = false;
		DateEvent.isRegistered_ = false;
		DateEvent.isChanged_ = false;
		DateEvent.localKey_ = 1;
		DateEvent.license_ = 0;
		DateEvent.updateImageFile_ = "soleil.jpg";
		ParameterFrame.alwaysRunning_ = false;
		ParameterFrame.slideMode_ = ParameterFrame.ALWAYS;
		ParameterFrame.fontSize_ = 12;
		Rule.enable_ = true;
		UpdateFrame.updateWidth_ = UpdateFrame.updateHeight_ = 0;
		EventFrame.Reinit();
		HelpFrame.Reinit();
		Javagenda.stopped_ = false;
		Javagenda.standby_ = false;
		Javagenda.doubleClick_ = false;
		Javagenda.eventFrames_ = new Vector();
		Javagenda.updateFrame_ = null;
		// The answer must wait on its own thread, because Start blocks by polling until a language
		// is chosen.
		if (!new File(folder, DateEvent.myFile_).exists())
			answer(Javagenda.class, languages -> {
				languages.IDC_LANGUAGE.select(language);
				// select() alone sends no event. The posted LIST_SELECT is what the frame's
				// handler reacts to.
				post(languages.IDC_LANGUAGE, new Event(languages.IDC_LANGUAGE, Event.LIST_SELECT, language));
			});
		Javagenda.Start(check);
	}

	/**
	* The showing window of that class, once it is there. A window in construction is listed and "showing" before it is
	* made invisible, but it has no peer yet; AWT gives it one under the tree lock, so taking the lock makes its controls seen here.
	*/
	static Window waitFor(Class<?> kind)
	{
		Window[] found = new Window[1];
		waitUntil(() -> {
			for (Window window : Window.getWindows())
				synchronized (window.getTreeLock())
				{
					if (kind.isInstance(window) && window.isShowing() && window.isDisplayable())
						found[0] = window;
				}
			return found[0] != null;
		});
		return found[0];
	}

	static void waitUntil(BooleanSupplier condition)
	{
		for (int i = 0; !condition.getAsBoolean(); i++)
		{
			// The wait gives up after about 600 × 50 ms = 30 s.
			if (i > 600)
				throw new AssertionError("condition never met");
			// An interrupt is ignored and the wait goes on.
			try { Thread.sleep(50); } catch (InterruptedException e) {}
		}
	}

	/** Delivers an event to a control as AWT does, on the event dispatch thread */
	static void post(Component control, Event event)
	{
		try
		{
			// invokeAndWait returns only once the handler has run on the event thread. A failure
			// inside it reaches the test: Errors such as failed asserts as they are, anything else
			// wrapped.
			EventQueue.invokeAndWait(() -> control.postEvent(event));
		}
		catch (InvocationTargetException e)
		{
			if (e.getCause() instanceof Error)
				throw (Error)e.getCause();
			throw new RuntimeException(e.getCause());
		}
		catch (InterruptedException e)
		{
			throw new RuntimeException(e);
		}
	}

	/** Clicks with the mouse near the top left corner of a component, as the user does */
	static void click(Component component, int times) throws AWTException
	{
		Point corner = component.getLocationOnScreen();
		Robot robot = new Robot();
		// The click lands 5 px inside the corner, so it hits the component itself rather than its
		// edge.
		robot.mouseMove(corner.x + 5, corner.y + 5);
		for (int i = 0; i < times; i++)
		{
			robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
			robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		}
	}

	/** What the window manager sends when the user closes a window with its close box */
	static void close(Window window)
	{
		// The event is only queued: this returns before the window handles it.
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
	}

	/** What a control sends when the user acts on it */
	static void act(Component control)
	{
		post(control, new Event(control, Event.ACTION_EVENT, null));
	}

	/** Answers a window from another thread, once it shows: a modal dialog blocks the thread that shows it */
	static <T extends Window> void answer(Class<T> kind, Consumer<T> answer)
	{
		new Thread(() -> answer.accept(kind.cast(waitFor(kind)))).start();
	}

	/** What the list sends when the user selects its line i */
	static void select(UpdateFrame window, int i)
	{
		window.popUp.IDC_LIST_EVT.select(i);
		post(window.popUp.IDC_LIST_EVT, new Event(window.popUp.IDC_LIST_EVT, Event.LIST_SELECT, i));
	}

	/** What the name field sends when a key is released in it */
	static void type(UpdateFrame window, String name)
	{
		window.popUp.IDC_EVENT_NAME1.setText(name);
		// The text is set first. The event only tells the window that a key was released in the
		// field.
		post(window.popUp.IDC_EVENT_NAME1, new Event(window.popUp.IDC_EVENT_NAME1, 0, Event.KEY_RELEASE, 0, 0, ' ', 0));
	}

	static DateEvent event(String name)
	{
		for (int i = 0; i < DateEvent.nbOfDateEvents_; i++)
			if (DateEvent.listOfDateEvents_[i].eventName_.startsWith(name))
				return DateEvent.listOfDateEvents_[i];
		return null;
	}

	static EventFrame reminder(String name)
	{
		for (Object frame : Javagenda.eventFrames_)
			if ((((EventFrame)frame).dateEvent_ != null) && ((EventFrame)frame).dateEvent_.eventName_.startsWith(name))
				return (EventFrame)frame;
		return null;
	}

	static void write(String name, String text)
	{
		try
		{
			// The file is written as UTF-8 and replaces any earlier content.
			Files.write(new File(folder, name).toPath(), text.getBytes("UTF-8"));
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	static String read(String name) throws Exception
	{
		return new String(Files.readAllBytes(new File(folder, name).toPath()), "UTF-8");
	}
}
