/*
 * Drives the event window through its controls and checks the static state that each action leaves
 * in events, rules, parameters, text and the agenda folder. Before each test,
 * Agenda.firstStart(false) runs and the window is read from Javagenda.updateFrame_. Tests then
 * fire buttons, type, post AWT events, or register answers for dialogs that Agenda waits for. The
 * assertions depend on the starting list of four events, with "Example 1" at index 0 and "Example
 * 3" at index 2.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Event;
import java.io.File;
import java.util.Date;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The event window: jobs 8 to 15, 18 and 19 */
class UpdateFrameTest
{
	/**
	 * Re-read after every start, so it always refers to the window that the latest start left in
	 * Javagenda.
	 */
	UpdateFrame window;

	@BeforeEach
	void firstStart() throws Exception
	{
		// The tests rely on this restart to undo earlier changes, such as the event count going
		// back to four and Rule.enable_ turned off in another test.
		Agenda.firstStart(false);
		window = Javagenda.updateFrame_;
	}

	@Test
	void createListsTheNewEventInDateOrder()
	{
		// The fields are set directly, and only the period choice is fired, so the window reacts
		// to USER_PERIOD before the value and unit are read on OK.
		Agenda.act(window.popUp.IDC_INSERT);
		window.popUp.IDC_EVENT_NAME1.setText("dentist");
		window.popUp.IDC_PERIOD.select(DateEvent.USER_PERIOD);
		Agenda.act(window.popUp.IDC_PERIOD);
		window.popUp.IDC_USER_PERIOD_VALUE.setText("3");
		window.popUp.IDC_USER_PERIOD_TYPE.select(DateEvent.WEEK_USER_PERIOD);
		window.popUp.IDC_YEAR.select(3);
		window.popUp.IDC_MONTH.select(0);
		window.popUp.IDC_DAY.select(14);
		window.popUp.IDC_HOUR.select(10);
		window.popUp.IDC_MINUTE.select(31);
		window.popUp.IDC_DELTA.select(2);
		window.popUp.IDC_KEEP.setState(false);
		Agenda.act(window.popUp.IDC_NO_IMAGE);
		Agenda.act(window.popUp.IDC_OK);

		// Four starting events plus the new one; it lands last, at index 4, because it has the
		// latest date.
		assertEquals(5, DateEvent.nbOfDateEvents_);
		DateEvent dentist = DateEvent.listOfDateEvents_[4];
		assertEquals("dentist", dentist.eventName_);
		// The deprecated Date constructor counts years from 1900 and months from 0, so getYear() +
		// 2 means two years ahead.
		assertEquals(new Date(new Date().getYear() + 2, 0, 15, 9, 30), dentist.firstDate_);
		assertEquals(DateEvent.USER_PERIOD, dentist.period_);
		assertEquals(DateEvent.WEEK_USER_PERIOD, dentist.userPeriodType_);
		assertEquals(3, dentist.userPeriodValue_);
		assertEquals(2, dentist.warningDelta_);
		assertFalse(dentist.keepIfExpired_);
		assertEquals("", dentist.imageFile_);
		assertTrue(window.popUp.IDC_LIST_EVT.getItem(4).contains("dentist"));

		Agenda.act(window.popUp.IDC_INSERT);		// an empty name
		Agenda.act(window.popUp.IDC_OK);
		// OK still adds an event when the name is empty.
		assertEquals(6, DateEvent.nbOfDateEvents_);
	}

	@Test
	void aDateInTheNameSetsTheDateAndLeavesTheNameWhenItLosesFocus()
	{
		// getYear() counts from 1900, so adding 1900 + 1 gives next year as four digits.
		int year = new Date().getYear() + 1900 + 1;
		Agenda.act(window.popUp.IDC_INSERT);
		Agenda.type(window, "dentist the 12/5/" + year);
		// "12/5/" is read day first: day index 11 is the 12th and month index 4 is May.
		assertEquals(11, window.popUp.IDC_DAY.getSelectedIndex());
		assertEquals(4, window.popUp.IDC_MONTH.getSelectedIndex());
		assertEquals("" + year, window.popUp.IDC_YEAR.getSelectedItem());

		Agenda.post(window.popUp.IDC_EVENT_NAME1, new Event(window.popUp.IDC_EVENT_NAME1, Event.LOST_FOCUS, null));
		// Losing focus removes "the" and the date but keeps the blank before them.
		assertEquals("dentist ", window.popUp.IDC_EVENT_NAME1.getText());

		Agenda.type(window, "the  derby the 12/5/" + year);		// a double blank, and a first keyword with no date
		Agenda.post(window.popUp.IDC_EVENT_NAME1, new Event(window.popUp.IDC_EVENT_NAME1, Event.LOST_FOCUS, null));
		// Only the "the" that is followed by a full date is removed; the earlier "the" and the
		// double blank stay.
		assertEquals("the  derby ", window.popUp.IDC_EVENT_NAME1.getText());

		Agenda.type(window, "buy the 3");		// no date at all
		Agenda.post(window.popUp.IDC_EVENT_NAME1, new Event(window.popUp.IDC_EVENT_NAME1, Event.LOST_FOCUS, null));
		// "the 3" is not a full date, so the whole name is kept.
		assertEquals("buy the 3", window.popUp.IDC_EVENT_NAME1.getText());
	}

	@Test
	void theNameProposesTheImageOfItsRuleOrOfTheDefaultRule()
	{
		Agenda.act(window.popUp.IDC_INSERT);
		Agenda.type(window, "rugby");
		// "rugby" matches a rule that proposes sport.jpg.
		assertEquals("sport.jpg", window.popUp.IDC_IMAGE_FILE.getText());

		Agenda.type(window, "orion");
		// "orion" gets one of these four images from the default rule, and the test accepts any of
		// them.
		assertTrue("nuages.jpg soleil.jpg bateau.jpg campagne.jpg".contains(window.popUp.IDC_IMAGE_FILE.getText()));
		assertNotEquals("", window.popUp.IDC_IMAGE_FILE.getText());

		Agenda.act(window.popUp.IDC_CANCEL);
		// With rules off, typing a name proposes no image.
		Rule.enable_ = false;
		Agenda.act(window.popUp.IDC_INSERT);
		Agenda.type(window, "rugby");
		assertEquals("", window.popUp.IDC_IMAGE_FILE.getText());
	}

	@Test
	void anImageFileThatIsNotAnImageIsNamedAndLeft()
	{
		Agenda.write("fake.jpg", "not an image");
		// Writes a rule file that maps "fake" to a file holding text rather than an image;
		// Rule.Init then reloads the rules.
		Agenda.write(Rule.fileName_, "fake : fake.jpg g\n");
		Rule.Init();
		Agenda.act(window.popUp.IDC_INSERT);
		Agenda.type(window, "fake");
		ErrorFrame error = (ErrorFrame)Agenda.waitFor(ErrorFrame.class);
		assertEquals("fake.jpg : " + Text.Get(Text.INVALID_FILE), error.IDC_TEXT1.getText());
		Agenda.act(error.IDC_ACKNOWLEDGE);
		// Polled rather than checked at once, because the field is cleared only after the
		// acknowledgement is handled.
		Agenda.waitUntil(() -> window.popUp.IDC_IMAGE_FILE.getText().isEmpty());
		assertEquals("", window.imageFile_);
	}

	@Test
	void updateChangesTheSelectedEventAndCancelLeavesIt()
	{
		DateEvent birthday = DateEvent.listOfDateEvents_[2];
		Agenda.select(window, 2);
		Agenda.act(window.popUp.IDC_MODIFY);
		window.popUp.IDC_EVENT_NAME1.setText("party");
		Agenda.act(window.popUp.IDC_CANCEL);
		// Cancel leaves the event's name untouched.
		assertTrue(birthday.eventName_.startsWith("Example 3"));

		Agenda.select(window, 2);
		Agenda.act(window.popUp.IDC_MODIFY);
		window.popUp.IDC_EVENT_NAME1.setText("party");
		Agenda.act(window.popUp.IDC_OK);
		DateEvent party = Agenda.event("party");
		// OK edits the same event in place: key, first date and yearly period stay the same, and
		// the count stays at four.
		assertEquals(birthday.key_, party.key_);
		assertEquals(birthday.firstDate_, party.firstDate_);
		assertEquals(DateEvent.YEAR, party.period_);
		assertEquals(4, DateEvent.nbOfDateEvents_);
	}

	@Test
	void deleteAddsADatedLineToTheHistory() throws Exception
	{
		Agenda.select(window, 0);
		Agenda.act(window.popUp.IDC_REMOVE);
		assertNull(Agenda.event("Example 1"));
		Date now = new Date();
		// Adding 100 to the day and dropping the first digit pads the day to two digits, so day 7
		// gives "107" and then "07"; the month label and the four-digit year follow.
		assertTrue(Agenda.read(DateEvent.historyFile_).startsWith("Done : " + String.valueOf(now.getDate() + 100).substring(1) + " "
			+ DateEvent.MONTH_LABEL[now.getMonth()] + " " + (now.getYear() + 1900)));
		assertTrue(Agenda.read(DateEvent.historyFile_).contains("Example 1 : buy a ticket for orion"));
	}

	@Test
	void doneMovesAPeriodicEventToItsNextDateAndEndsASingleOne()
	{
		DateEvent birthday = DateEvent.listOfDateEvents_[2];
		// A yearly event's next date is one year later, on the same month and day.
		Date next = new Date(birthday.firstDate_.getYear() + 1, birthday.firstDate_.getMonth(), birthday.firstDate_.getDate());
		Agenda.select(window, 2);
		Agenda.act(window.popUp.IDC_ACK);
		assertEquals(next, birthday.firstDate_);
		// After the move, the event sits at index 3, which keeps the list in date order.
		assertSame(birthday, DateEvent.listOfDateEvents_[3]);

		Agenda.select(window, 0);
		// "Example 1" has no next date, so Done removes it and the list drops to three items.
		Agenda.act(window.popUp.IDC_ACK);
		assertNull(Agenda.event("Example 1"));
		assertEquals(3, window.popUp.IDC_LIST_EVT.countItems());
	}

	@Test
	void findSelectsTheFirstMatchThenTheNextAndCancelEndsTheSearch()
	{
		Agenda.act(window.popUp.IDC_SEARCH);
		Agenda.type(window, "example");
		assertEquals(0, window.popUp.IDC_LIST_EVT.getSelectedIndex());
		// During a search, OK moves the selection to the next match; typing a new word selects its
		// first match.
		Agenda.act(window.popUp.IDC_OK);
		assertEquals(1, window.popUp.IDC_LIST_EVT.getSelectedIndex());
		Agenda.type(window, "register");
		assertEquals(3, window.popUp.IDC_LIST_EVT.getSelectedIndex());

		Agenda.act(window.popUp.IDC_CANCEL);
		// Cancel stops the search, keeps the last match as the current event and sets the OK label
		// back to its confirm text.
		assertFalse(window.searchRunning_);
		assertSame(DateEvent.listOfDateEvents_[3], window.dateEvent_);
		assertEquals(Text.Get(Text.CONFIRM), window.popUp.IDC_OK.getLabel());
	}

	@Test
	void theGeneralParametersAreKeptAndTheChangedRulesChecked() throws Exception
	{
		// Set before the restart so that the new start sees it, and cleared in the finally block
		// so later tests start without it.
		System.setProperty("javagenda.editor", "true");
		Agenda.firstStart(false);
		window = Javagenda.updateFrame_;
		Agenda.answer(ParameterFrame.class, parameters -> {
			parameters.IDC_FONT_SIZE_CHOICE.select(16 - 10);
			parameters.IDC_SLIDE_CHOICE.select(ParameterFrame.NEVER);
			parameters.IDC_STOP_KIND_CHOICE.select(0);
			parameters.IDC_AUTOMATIC.setState(false);
			// setState fires no AWT event, so the action event is posted by hand.
			Agenda.post(parameters.IDC_AUTOMATIC, new Event(parameters.IDC_AUTOMATIC, Event.ACTION_EVENT, false));
			Agenda.act(parameters.chooseFileBackground_.IDC_NO_UPDATE);
			Agenda.answer(ErrorFrame.class, position -> {
				position.setLocation(200, 300);
				Agenda.act(position.IDC_ACKNOWLEDGE);
			});
			Agenda.act(parameters.IDC_POSITION);
			Agenda.act(parameters.IDC_CHANGE_RULES);
			Agenda.write(Rule.fileName_, "absent : missing.jpg g");
			Agenda.answer(ErrorFrame.class, error -> {
				assertEquals("missing.jpg : " + Text.Get(Text.INVALID_NAME), error.IDC_TEXT1.getText());
				Agenda.act(error.IDC_ACKNOWLEDGE);
			});
			// A rule that names a missing image raises an error and keeps the parameter window
			// open; the next rule file, with a valid image, is accepted.
			Agenda.act(parameters.IDC_ACKNOWLEDGE);
			assertTrue(parameters.isShowing());
			Agenda.write(Rule.fileName_, "rugby : danse.jpg g");
			Agenda.act(parameters.IDC_ACKNOWLEDGE);
		});
		try
		{
			Agenda.act(window.popUp.IDC_PARAMETERS);
		}
		finally
		{
			System.clearProperty("javagenda.editor");
		}
		assertEquals(16, window.getFont().getSize());
		assertFalse(Rule.enable_);
		assertEquals(ParameterFrame.NEVER, ParameterFrame.slideMode_);
		assertTrue(ParameterFrame.alwaysRunning_);
		assertEquals("danse.jpg", Rule.ruleArray[0].imageFileArray[0]);
		assertEquals("", DateEvent.updateImageFile_);
		assertNull(window.backgroundImage_);
		assertEquals(new java.awt.Point(200, 300), EventFrame.initialPositionForEvt);

		// Quitting and starting again shows that the parameters were saved and loaded back.
		Agenda.act(window.popUp.IDC_QUIT);
		Agenda.start(false);
		assertEquals(16, ParameterFrame.fontSize_);
		assertFalse(Rule.enable_);
		assertEquals(ParameterFrame.NEVER, ParameterFrame.slideMode_);
		assertTrue(ParameterFrame.alwaysRunning_);
		assertEquals("", DateEvent.updateImageFile_);
		assertEquals(new java.awt.Point(200, 300), EventFrame.initialPositionForEvt);
	}

	@Test
	void closingTheWindowWithChangesAsksFirst() throws Exception
	{
		Agenda.act(window.popUp.IDC_INSERT);
		Agenda.click(window.popUp.IDC_EVENT_NAME1, 1);
		// Waiting for focus makes the window count as changed, so closing it asks for
		// confirmation.
		Agenda.waitUntil(() -> window.popUp.IDC_EVENT_NAME1.isFocusOwner());
		Agenda.close(window);
		// Ignore cancels the close; Acknowledge stops the program without writing the agenda file.
		Agenda.act(((ConfirmFrame)Agenda.waitFor(ConfirmFrame.class)).popUp.IDC_IGNORE);
		assertTrue(window.isShowing());

		Agenda.close(window);
		Agenda.act(((ConfirmFrame)Agenda.waitFor(ConfirmFrame.class)).popUp.IDC_ACKNOWLEDGE);
		Agenda.waitUntil(() -> Javagenda.stopped_);
		assertFalse(window.isShowing());
		assertFalse(new File(Agenda.folder, DateEvent.myFile_).exists());
	}

	@Test
	void closeSavesTheAgenda()
	{
		Agenda.act(window.popUp.IDC_QUIT);
		assertTrue(Javagenda.stopped_);
		// Quit writes the agenda file into Agenda.folder.
		assertTrue(new File(Agenda.folder, DateEvent.myFile_).exists());
	}

	@Test
	void theAccentNameSetsTheAccentsAndAddsNoEvent()
	{
		Agenda.act(window.popUp.IDC_INSERT);
		window.popUp.IDC_EVENT_NAME1.setText("javagenda accent aeeeuu");
		// A name beginning "javagenda accent" sets Text.finalAccent instead of adding an event, so
		// the count stays at four.
		Agenda.act(window.popUp.IDC_OK);
		assertEquals("aeeeuu", Text.finalAccent);
		assertEquals(4, DateEvent.nbOfDateEvents_);
		Text.SetLanguage(Text.FRENCH);
		assertEquals("creation des evenements", Text.Get(Text.UPD_TITLE));
	}
}
