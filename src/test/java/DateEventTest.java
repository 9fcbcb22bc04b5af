/*
 * Checks how DateEvent saves, reads, dates and words events, each test running whole starts in a
 * new temporary folder made by Agenda. The helpers today and add build dates relative to the
 * current day and events at those dates. The tests then act through the event window or the
 * reminders and read DateEvent's static list, its count and the files it writes.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Date;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/** The agenda's data: jobs 20 to 22 */
class DateEventTest
{
	/**
	 * Date's constructor carries day overflow into the next month, so a days argument can cross a
	 * month's end. Agenda sets the time zone so that each test starts at noon, well away from
	 * midnight.
	 */
	static Date today(int days, int hour, int minute)
	{
		Date now = new Date();
		return new Date(now.getYear(), now.getMonth(), now.getDate() + days, hour, minute);
	}

	static DateEvent add(String name, int period, int warning, Date date)
	{
		// The constructor takes calendar numbers, but Date counts years from 1900 and months from
		// zero: year 127 and month 0 become 2027 and 1. The tests find the new event in
		// listOfDateEvents_ right after the constructor, with no further call.
		return new DateEvent(DateEvent.CreateKey(), name, period, warning, date.getYear() + 1900, date.getMonth() + 1, date.getDate(),
			date.getHours(), date.getMinutes(), true, "", "", 0, 0, false, 0, 0, false, false);
	}

	@Test
	void theAgendaIsSavedOnCloseAndReadAtTheNextStart() throws Exception
	{
		Agenda.firstStart(false);
		DateEvent birthday = Agenda.event("Example 3");
		File file = new File(Agenda.folder, DateEvent.myFile_);
		// The folder in the file's place makes the first Write fail. Once it is deleted, the
		// second Write must still have the changes to write, which the isFile check proves.
		file.mkdir();		// a save that fails leaves the changes to save
		DateEvent.Write();
		file.delete();
		DateEvent.Write();
		assertTrue(file.isFile());
		Agenda.act(Javagenda.updateFrame_.popUp.IDC_QUIT);
		Agenda.start(false);
		DateEvent read = Agenda.event("Example 3");
		assertEquals(birthday.key_, read.key_);
		assertEquals(birthday.firstDate_, read.firstDate_);
		assertEquals(DateEvent.YEAR, read.period_);
		assertEquals(1, read.warningDelta_);
		assertTrue(read.isSmall_);
		assertEquals("cadeau.jpg", read.imageFile_);
	}

	@Test
	void anOlderVersionsFileIsReadByItsFieldsAndKeptAsOld() throws Exception
	{
		Agenda.newFolder();
		// Writes an older layout by hand: the event limit, a version text, a date and the user,
		// then the settings each later version added, then the events.
		DataOutputStream file = new DataOutputStream(new FileOutputStream(new File(Agenda.folder, DateEvent.myFile_)));
		file.writeInt(DateEvent.MAX_EVENTS);
		file.writeUTF("Version 4.0");
		file.writeLong(new Date(105, 0, 1).getTime());
		file.writeUTF("user");
		file.writeLong(0);			// license, from 2.1
		file.writeInt(0);			// font, size and accents, from 3.4
		file.writeInt(14);
		file.writeInt(6);
		file.writeChars(Text.originalAccent);
		file.writeInt(10);			// positions and contrast, from 3.7
		file.writeInt(40);
		file.writeInt(30);
		file.writeInt(60);
		file.writeBoolean(false);
		file.writeInt(3);
		String[] names = {"old daily", "gone", "kept"};
		int[][] fields = {			// period in the file, warning, year, month, day, hour, minute
			{11, 0, 2005, 1, 1, 0, 0},
			{0, 0, 2005, 1, 1, 0, 0},
			{2, 4, 2005, 6, 1, 10, 30}};
		for (int i = 0; i < 3; i++)
		{
			// Each name is its length followed by two bytes per char, unlike the UTF strings
			// written around it.
			file.writeInt(names[i].length());
			file.writeChars(names[i]);
			for (int field : fields[i])
				file.writeInt(field);
			file.writeBoolean(i == 2);	// keep if expired, from 1.5
			file.writeUTF("");			// image, from 2.1
			file.writeUTF(i == 2 ? "nuages.jpg" : "");
			file.writeInt(100);			// size, from 3.2
			file.writeInt(80);
			file.writeBoolean(i == 2);	// small image, from 3.6
		}
		file.close();

		Agenda.start(false);
		// The assertions check what the reader made of the old settings, such as fourteen for the
		// font size.
		assertEquals(Text.FRENCH, Text.language_);
		assertEquals(14, ParameterFrame.fontSize_);
		assertEquals(30, EventFrame.initialPositionForEvt.x);
		assertEquals(3, DateEvent.nbOfDateEvents_);		// "gone" is past and not kept; the trial's event is added
		assertNull(Agenda.event("gone"));
		DateEvent kept = DateEvent.listOfDateEvents_[0];
		assertEquals("kept", kept.eventName_);
		assertEquals(DateEvent.TWO_WEEKS, kept.period_);
		assertEquals(new Date(105, 5, 1, 10, 30), kept.firstDate_);
		assertEquals(4, kept.warningDelta_);
		assertEquals(Agenda.folder.getPath(), kept.imageDirectory_);
		assertEquals("nuages.jpg", kept.imageFile_);
		assertTrue(kept.isSmall_);
		DateEvent daily = Agenda.event("old daily");
		assertEquals(DateEvent.DAILY, daily.period_);
		// The old daily event, whose date lies far in the past, is moved forward to today at
		// midnight.
		assertEquals(today(0, 0, 0), daily.firstDate_);
		assertNotNull(Agenda.event(Text.Get(Text.REGISTER)));
		assertTrue(new File(Agenda.folder, DateEvent.myFile_ + "_old").exists());

		Agenda.select(Javagenda.updateFrame_, 0);		// a kept event older than the years of the list
		assertSame(kept, Javagenda.updateFrame_.dateEvent_);
		// The hour list is offset by one, so hour 10 is selected at index 11.
		assertEquals(10 + 1, Javagenda.updateFrame_.popUp.IDC_HOUR.getSelectedIndex());
	}

	@Test
	void anExpiredStartDisablesCreateAndDoneAndSavesNothing() throws Exception
	{
		// The first start writes the file, and this second start from that file finds the trial
		// over, as isExpired_ shows.
		Agenda.firstStart(false);
		Agenda.act(Javagenda.updateFrame_.popUp.IDC_QUIT);
		byte[] saved = Files.readAllBytes(new File(Agenda.folder, DateEvent.myFile_).toPath());

		Agenda.start(false);
		assertTrue(DateEvent.isExpired_);
		assertEquals(today(0, 0, 0), Agenda.event(Text.Get(Text.REGISTER)).firstDate_);
		UpdateFrame window = Javagenda.updateFrame_;
		assertFalse(window.popUp.IDC_INSERT.isEnabled());
		Agenda.select(window, 0);
		assertFalse(window.popUp.IDC_ACK.isEnabled());
		Agenda.act(window.popUp.IDC_QUIT);
		// With the trial over, quitting leaves the saved bytes exactly as they were.
		assertArrayEquals(saved, Files.readAllBytes(new File(Agenda.folder, DateEvent.myFile_).toPath()));

		Agenda.start(true);
		assertFalse(Agenda.reminder("Example 1").popUp.IDC_ACKNOWLEDGE.isEnabled());
	}

	@Test
	void theNextDateOfEachPeriod() throws Exception
	{
		Agenda.firstStart(false);
		// A monthly weekday period is WEEKDAY plus seven times the week number less one, plus the
		// day, counting Sunday as 0. So 7 + 3 is the second Wednesday and 21 + 6 the fourth
		// Saturday.
		int[][] cases = {		// period, user period type, user period value, next year, month, day
			{DateEvent.SINGLE, 0, 0, 2027, 1, 15},
			{DateEvent.DAILY, 0, 0, 2027, 1, 16},
			{DateEvent.WEEK, 0, 0, 2027, 1, 22},
			{DateEvent.TWO_WEEKS, 0, 0, 2027, 1, 29},
			{DateEvent.MONTH, 0, 0, 2027, 2, 15},
			{DateEvent.THREE_MONTHS, 0, 0, 2027, 4, 15},
			{DateEvent.SIX_MONTHS, 0, 0, 2027, 7, 15},
			{DateEvent.YEAR, 0, 0, 2028, 1, 15},
			{DateEvent.TWO_YEARS, 0, 0, 2029, 1, 15},
			{DateEvent.THREE_YEARS, 0, 0, 2030, 1, 15},
			{DateEvent.FOUR_YEARS, 0, 0, 2031, 1, 15},
			{DateEvent.FIVE_YEARS, 0, 0, 2032, 1, 15},
			{DateEvent.WEEKDAY + 1, 0, 0, 2027, 2, 1},			// first Monday of the month
			{DateEvent.WEEKDAY, 0, 0, 2027, 2, 7},				// first Sunday
			{DateEvent.WEEKDAY + 7 + 3, 0, 0, 2027, 2, 10},		// second Wednesday
			{DateEvent.WEEKDAY + 21 + 6, 0, 0, 2027, 2, 27},	// fourth Saturday
			{DateEvent.USER_PERIOD, DateEvent.DAY_USER_PERIOD, 3, 2027, 1, 18},
			{DateEvent.USER_PERIOD, DateEvent.WEEK_USER_PERIOD, 2, 2027, 1, 29},
			{DateEvent.USER_PERIOD, DateEvent.MONTH_USER_PERIOD, 5, 2027, 6, 15},
			{DateEvent.USER_PERIOD, DateEvent.YEAR_USER_PERIOD, 2, 2029, 1, 15}};
		for (int[] c : cases)
		{
			// A new date is made for each case, since FindNextDate changes the given Date in
			// place. For example, MONTH takes day 15 of month 1 at 9:15 to day 15 of month 2 at
			// the same time.
			Date date = new Date(127, 0, 15, 9, 15);
			DateEvent.FindNextDate(c[0], date, c[1], c[2]);
			assertEquals(new Date(c[3] - 1900, c[4] - 1, c[5], 9, 15), date, "period " + c[0]);
		}
	}

	@Test
	void doneReinsertsAPeriodicEventInDateOrder() throws Exception
	{
		Agenda.firstStart(false);
		DateEvent weekly = add("weekly", DateEvent.WEEK, 0, today(-1, 8, 0));
		// Dated yesterday, the new event sorts at index 1, behind one earlier event.
		assertSame(weekly, DateEvent.listOfDateEvents_[1]);
		weekly.acknowledge();
		// Done moves a weekly event seven days on, from yesterday to six days ahead. The list, now
		// five events long, then holds it at index 3, in date order.
		assertEquals(today(6, 8, 0), weekly.firstDate_);
		assertSame(weekly, DateEvent.listOfDateEvents_[3]);
		assertEquals(5, DateEvent.nbOfDateEvents_);
		assertTrue(Agenda.read(DateEvent.historyFile_).contains("weekly"));
	}

	@Test
	void theTextOfAnEventTellsItsUrgency() throws Exception
	{
		Agenda.firstStart(false);
		DateEvent event = add("e", DateEvent.SINGLE, 0, today(-1, 0, 0));
		// With NO_HOUR the delay follows in parentheses, and with WITH_HOUR it follows a colon; a
		// delay of one day takes the singular.
		assertEquals("e   (late 1 day)", event.toString(DateEvent.NO_HOUR));
		assertEquals(DateEvent.LATE, event.urgent_);
		event.firstDate_ = today(-3, 0, 0);
		assertEquals("e   : late 3 days", event.toString(DateEvent.WITH_HOUR));
		event.firstDate_ = today(0, 9, 5);
		assertEquals("e   (it's today !)", event.toString(DateEvent.NO_HOUR));
		assertEquals("e   : it's today at 9h05 !", event.toString(DateEvent.WITH_HOUR));
		assertEquals("e   : it's now !", event.toString(DateEvent.NOW));
		assertEquals(DateEvent.TODAY, event.urgent_);
		event.firstDate_ = today(1, 18, 0);
		assertEquals("e   : it's tomorrow at 18h00", event.toString(DateEvent.WITH_HOUR));
		assertEquals(DateEvent.TOMORROW, event.urgent_);
		event.firstDate_ = today(5, 0, 0);
		assertEquals("e   (in 5 days)", event.toString(DateEvent.NO_HOUR));
		assertEquals(DateEvent.NORMAL, event.urgent_);
	}

	@Test
	void theCurrentEventsFollowTheWarningDaysAndTheDiscardedOnes() throws Exception
	{
		Agenda.firstStart(false);
		// Three warning days on an event three days ahead make it current now; the next event,
		// with two warning days, does not become current.
		DateEvent warned = add("warned", DateEvent.SINGLE, 3, today(3, 0, 0));
		add("not yet", DateEvent.SINGLE, 2, today(3, 0, 0));
		Vector current = new Vector();
		DateEvent.GetCurrentEvents(current);
		assertEquals(4, current.size());	// examples 1 to 3, warned
		assertTrue(current.contains(warned));

		for (int i = 0; i < 3; i++)
			Agenda.event("Example " + (i + 1)).isDiscarded_ = true;
		current.removeAllElements();
		DateEvent.GetCurrentEvents(current);
		assertEquals(2, current.size());	// example 2 is later today
		assertTrue(current.contains(Agenda.event("Example 2")));

		// ResetDiscard clears the marks, so all four events are current again.
		DateEvent.ResetDiscard();
		current.removeAllElements();
		DateEvent.GetCurrentEvents(current);
		assertEquals(4, current.size());
	}
}
