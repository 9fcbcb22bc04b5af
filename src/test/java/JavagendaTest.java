/*
 * Drives whole starts of Javagenda through Agenda and checks the windows and static state each
 * start leaves behind. It covers the language list of a first start, the event window opened
 * without an argument, the reminders opened by check, the double click, and the standby and
 * power-off ends. Events are posted through AWT or made with real mouse clicks, and Javagenda.Loop
 * is called by hand for single turns.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import org.junit.jupiter.api.Test;

/** The start of Javagenda: jobs 1 to 7 and 17 */
class JavagendaTest
{
	@Test
	void firstStartAsksTheLanguageThenLaterStartsReadIt() throws Exception
	{
		Agenda.firstStart(false);
		assertEquals(Text.ENGLISH, Text.language_);
		// The first start writes the three examples and the registration event.
		assertEquals(4, DateEvent.nbOfDateEvents_);
		assertNotNull(Agenda.event("Example 3 : Adhara's birthday"));
		assertTrue(Agenda.read(Rule.fileName_).contains("defaut : nuages.jpg"));

		// Quitting saves the file, so the next start skips the language list and reads the
		// language back from the file.
		Agenda.act(Javagenda.updateFrame_.popUp.IDC_QUIT);
		Agenda.start(false);
		assertEquals(Text.ENGLISH, Text.language_);
	}

	@Test
	void aCatalanFirstStartWritesTheRulesInCatalan() throws Exception
	{
		// The language is reset in finally, so a failure still leaves the other tests in English.
		Agenda.language = Text.CATALAN;
		try
		{
			Agenda.firstStart(false);
		}
		finally
		{
			Agenda.language = Text.ENGLISH;
		}
		assertEquals(Text.CATALAN, Text.language_);
		assertTrue(Agenda.read(Rule.fileName_).startsWith(Text.RULE_COMMENT[Text.CATALAN].substring(0, 20)));
		assertEquals("exemplo 3", Agenda.event("exemplo 3").eventName_);
	}

	@Test
	void noArgumentOpensTheEventWindow() throws Exception
	{
		Agenda.firstStart(false);
		assertTrue(Javagenda.updateFrame_.isShowing());
		assertEquals(4, Javagenda.updateFrame_.popUp.IDC_LIST_EVT.countItems());
		assertEquals(0, EventFrame.openPopUp);
	}

	@Test
	void checkOpensTheRemindersThatDoneAndStillToBeDoneClose() throws Exception
	{
		Agenda.firstStart(true);
		assertEquals(3, EventFrame.openPopUp);	// the registration is in three months
		EventFrame late = Agenda.reminder("Example 1");
		assertTrue(late.isVisible_ && late.readyToMove_);
		assertEquals(Color.red, late.popUp.IDC_EVENT_NAME.getForeground());

		// Done on a single event removes it and writes it to the history.
		Agenda.act(late.popUp.IDC_ACKNOWLEDGE);
		assertNull(Agenda.event("Example 1"));
		assertTrue(Agenda.read(DateEvent.historyFile_).contains("Example 1"));
		assertTrue(new File(Agenda.folder, DateEvent.myFile_).exists());

		DateEvent birthday = Agenda.event("Example 3");
		int year = birthday.firstDate_.getYear();
		Agenda.act(Agenda.reminder("Example 3").popUp.IDC_ACKNOWLEDGE);
		// Done on the yearly birthday keeps the same event and moves it one year on.
		assertEquals(year + 1, birthday.firstDate_.getYear());
		assertSame(birthday, Agenda.event("Example 3"));

		EventFrame taxes = Agenda.reminder("Example 2");
		Agenda.act(taxes.popUp.IDC_IGNORE);
		assertFalse(taxes.isVisible_);
		assertNotNull(taxes.dateEvent_);	// back at its precise time
		assertEquals(1, EventFrame.openPopUp);
		// One reminder is still open, so closing the others does not stop the program.
		assertFalse(Javagenda.stopped_);
	}

	@Test
	void doubleClickOnAReminderOpensTheEventWindowOnItsEvent() throws Exception
	{
		Agenda.firstStart(true);
		EventFrame birthday = Agenda.reminder("Example 3");
		// A first click gives the name field focus. The two quick Robot clicks that follow make
		// the double click that sets doubleClick_, and one turn of Loop then opens the event
		// window on theKey_.
		Agenda.click(birthday.popUp.IDC_EVENT_NAME, 1);
		Agenda.waitUntil(() -> birthday.popUp.IDC_EVENT_NAME.isFocusOwner());
		Agenda.click(birthday, 2);
		Agenda.waitUntil(() -> Javagenda.doubleClick_);
		Javagenda.Loop();
		UpdateFrame window = Javagenda.updateFrame_;
		assertTrue(window.isShowing());
		assertSame(birthday.dateEvent_, window.dateEvent_);
		assertSame(birthday.dateEvent_, DateEvent.listOfDateEvents_[window.popUp.IDC_LIST_EVT.getSelectedIndex()]);
	}

	@Test
	void theLastReminderClosedWaitsInStandbyAndEndsInPowerOff() throws Exception
	{
		Agenda.firstStart(true);
		// With alwaysRunning_ on, closing the last reminder puts the program in standby instead of
		// ending it.
		ParameterFrame.alwaysRunning_ = true;
		Agenda.act(Agenda.reminder("Example 1").popUp.IDC_IGNORE);
		Agenda.act(Agenda.reminder("Example 2").popUp.IDC_ACKNOWLEDGE);
		Agenda.act(Agenda.reminder("Example 3").popUp.IDC_IGNORE);
		assertTrue(Javagenda.standby_);
		assertFalse(Javagenda.stopped_);

		Date now = new Date();
		new DateEvent(DateEvent.CreateKey(), "standby", DateEvent.SINGLE, 0, now.getYear() + 1900, now.getMonth() + 1, now.getDate(),
			now.getHours(), now.getMinutes(), true, "", "", 0, 0, false, 0, 0, false, false);
		// Moving the last check 61 seconds back passes Loop's 60000 ms test, so the next turn
		// reloads changes and opens a reminder for the new event.
		Javagenda.lastCheck_ = new Date(now.getTime() - 61000);
		Javagenda.Loop();
		assertEquals(1, EventFrame.openPopUp);
		EventFrame standby = Agenda.reminder("standby");
		assertTrue(standby.isVisible_);

		ParameterFrame.alwaysRunning_ = false;
		Agenda.act(standby.popUp.IDC_ACKNOWLEDGE);
		// With alwaysRunning_ off, the last reminder closed takes the power-off path, which closes
		// DateEvent and leaves no event counted.
		assertTrue(Javagenda.stopped_);
		assertEquals(0, DateEvent.nbOfDateEvents_);
	}

	@Test
	void theLoopSlidesTheImagesAndShowsAReminderAgainAtItsTime() throws Exception
	{
		Agenda.firstStart(true);
		EventFrame late = Agenda.reminder("Example 1");
		int position = late.cutPosition;
		Javagenda.Loop();
		// Each turn of Loop slides a moving reminder's image by one step.
		assertEquals(position + 1, late.cutPosition);

		EventFrame taxes = Agenda.reminder("Example 2");
		Agenda.act(taxes.popUp.IDC_IGNORE);
		Javagenda.Loop();
		assertFalse(taxes.isVisible_);
		// Once the event's date is not after now, the next turn shows the hidden reminder again,
		// with text saying the event is now.
		taxes.dateEvent_.firstDate_.setTime(System.currentTimeMillis());
		Javagenda.Loop();
		assertTrue(taxes.isVisible_);
		assertTrue(taxes.popUp.IDC_EVENT_NAME.getText().contains(Text.Get(Text.ITS_NOW)));
	}

	@Test
	void theEditorOfTheSystemPropertyOpensTheHistory() throws Exception	// jobs 7 and 16
	{
		File editor = File.createTempFile("editor", ".sh");
		// The script writes its arguments to a file named after itself, which shows what the
		// program ran.
		Files.write(editor.toPath(), "#!/bin/sh\necho \"$@\" > \"$0.out\"\n".getBytes());
		editor.setExecutable(true);
		System.setProperty("javagenda.editor", editor.getPath());
		try
		{
			Agenda.firstStart(false);
			Agenda.act(Javagenda.updateFrame_.popUp.IDC_HISTO);
			File out = new File(editor.getPath() + ".out");
			Agenda.waitUntil(() -> out.length() > 0);
			assertEquals(DateEvent.historyFile_, new String(Files.readAllBytes(out.toPath())).trim());
		}
		finally
		{
			// The property is cleared so that later starts fall back to the default editor.
			System.clearProperty("javagenda.editor");
		}
	}

	@Test
	void aWrongLicenseNumberLeavesItUnregistered() throws Exception
	{
		Agenda.firstStart(false);
		UpdateFrame window = Javagenda.updateFrame_;
		String label = window.popUp.IDC_ID.getLabel();
		// The answer runs on another thread and is set up before the click, since the modal
		// license dialog holds the posting thread until it closes.
		Agenda.answer(LicenseFrame.class, license -> {
			license.IDC_LICENSE.setText("12345678");
			Agenda.act(license.IDC_ACKNOWLEDGE);
		});
		Agenda.act(window.popUp.IDC_ID);
		assertFalse(DateEvent.isRegistered_);
		assertEquals(label, window.popUp.IDC_ID.getLabel());
	}
}
