/*
 * Keeps the agenda's single and recurring reminders in one static array sorted by date, loads them
 * from a binary data file at startup and writes them back when they change. Init reads the file
 * header field by field, with each field gated on the stored version string, then derives the
 * displayed key and the trial state, then reads every event, rolls overdue recurring ones forward
 * with FindNextDate and adds them through the constructor, which keeps the array in date order.
 * UpdateEvent, acknowledge and removeFromList change the array and set isChanged_, which Write
 * checks before saving. toString and GetCurrentEvents decide how near each event is and which ones
 * to show; Init must run first, since it allocates the array and fills the label tables.
 */
import java.awt.Dimension;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

public class DateEvent
{
	/**
	 * Written as the header version of every saved file; Init gates optional fields on a
	 * lexicographic compareTo against version strings like this one, and rewrites the file
	 * whenever the stored version differs from it.
	 */
	static final String VERSION = "Version 5.4";

	/**
	 * Uses the deprecated Date constructor, which takes the year minus 1900 and a zero-based
	 * month.
	 */
	static final Date START_DATE = new Date(106, 3, 1);
	static final int REGISTER_DELAY = 3;
	/**
	 * Twelve months after START_DATE; Date normalizes a month above 11 into the next year. In
	 * Init, an unregistered install is treated as expired once now is after this.
	 */
	static final Date LAST_DATE = new Date(START_DATE.getYear(), START_DATE.getMonth()+12, START_DATE.getDate());

	/**
	 * In-memory period codes; SINGLE..FIVE_YEARS are also the indexes into PERIOD_LABEL and
	 * PERIOD_VALUE_IN_FILE.
	 */
	static final int SINGLE=0;
	static final int DAILY=1;
	static final int WEEK=2;
	static final int TWO_WEEKS=3;
	static final int MONTH=4;
	static final int THREE_MONTHS=5;
	static final int SIX_MONTHS=6;
	static final int YEAR=7;
	static final int TWO_YEARS=8;
	static final int THREE_YEARS=9;
	static final int FOUR_YEARS=10;
	static final int FIVE_YEARS=11;
  /**
   * Periods from WEEKDAY up to USER_PERIOD-1 encode a weekday rule for the following month:
   * period-WEEKDAY = 7*n + d selects the (n+1)th weekday d, with d counted like Date.getDay (0 is
   * Sunday).
   */
  static final int WEEKDAY=12;
	/**
	 * Advances by userPeriodValue_ units of the kind given by userPeriodType_
	 * (DAY_USER_PERIOD..YEAR_USER_PERIOD).
	 */
	static final int USER_PERIOD=40;
	/**
	 * Modes accepted by toString(int).
	 */
	static final int NO_HOUR = 0;
	static final int WITH_HOUR = 1;
	static final int NOW = 2;
	
	/**
	 * Urgency levels that toString stores in urgent_.
	 */
	static final int LATE = 1;
	static final int TODAY = 2;
	static final int TOMORROW = 3;
	static final int NORMAL = 4;

	/**
	 * Maps an in-memory period index to the code stored on disk; Write applies it forward for
	 * periods below WEEKDAY, and Init reverses it by linear search. For example, DAILY (1) is
	 * stored as 11, and a stored 3 is found at index 4, which gives back MONTH.
	 */
	static final int PERIOD_VALUE_IN_FILE[] = {
		0,
		11,
		1,
		2,
		3,
		4,
		5,
		6,
		7,
		8,
		9,
		10,
    12
	};

	/**
	 * Filled by Init from Text after the language is known; PERIOD_LABEL is indexed by
	 * SINGLE..FIVE_YEARS, MONTH_LABEL by the zero-based Date.getMonth, DAY_LABEL by Date.getDay
	 * with 0 for Sunday.
	 */
	static String PERIOD_LABEL[] = new String[12];
	static String MONTH_LABEL[] = new String[12];
  static String DAY_LABEL[] = new String[7];

	/**
	 * Capacity of listOfDateEvents_; the constructor and acknowledge insert with no bound check,
	 * so adding beyond it throws ArrayIndexOutOfBoundsException. It is also the first int of the
	 * data file, which Init reads and discards.
	 */
	static final int MAX_EVENTS = 5000;

	/**
	 * Read from the data file, or now on a first run; the trial end date in Init is three months
	 * after it.
	 */
	static Date installationDate_;
	/**
	 * Set when an unregistered trial has lapsed; while it is true, Write saves nothing.
	 */
	static boolean isExpired_;
	/**
	 * Text shown as the install key: the formatted localKey_, the registered label, or the license
	 * text when the data file cannot be read.
	 */
	static String ID_ = new String("");
	/**
	 * Dirty flag: every change sets it, and Write clears it before saving and sets it again if the
	 * save fails.
	 */
	static boolean isChanged_;
	/**
	 * Last value passed to SetLicense; Write stores it back in the header.
	 */
	static long license_;
	/**
	 * Derived in Init from the trial end date and the user name length, with a check digit
	 * appended.
	 */
	static long localKey_ = 1;
	static boolean isRegistered_;
	/**
	 * Update image name and directory are stored in the header as an int length followed by UTF-16
	 * chars.
	 */
	static String updateImageFile_ = new String("soleil.jpg");
	static String updateImageDirectory_ = new String("");
	static String userName_;
	static String myDirectory_;
	/**
	 * The data file and the history file live in myDirectory_; the editor fields are set only
	 * through SetEditor.
	 */
	static String myFile_ = new String("agenda.data"),
		historyFile_ = new String("hist.wri"), historyExeDir_,
	historyExeName_;
	static boolean isContrasted;

	/**
	 * Only the first nbOfDateEvents_ slots are valid, kept ascending by firstDate_, with equal
	 * dates in insertion order.
	 */
	public static DateEvent listOfDateEvents_[];
	public static int nbOfDateEvents_;

	static final int DAY_USER_PERIOD = 0;
	static final int WEEK_USER_PERIOD = 1;
	static final int MONTH_USER_PERIOD = 2;
	static final int YEAR_USER_PERIOD = 3;

	String eventName_;
	int period_;
	int warningDelta_;
	boolean keepIfExpired_;
	/**
	 * Next occurrence of the event; FindNextDate changes this Date object in place.
	 */
	Date firstDate_;
	String imageDirectory_, imageFile_;
	int width_, height_;
	boolean isSmall_;
	int userPeriodType_, userPeriodValue_;
	/**
	 * Identity that UpdateEvent uses to find the event it replaces; stored in the file from
	 * "Version 5.4".
	 */
	long key_;
	boolean isAnimated_;
	/**
	 * Hides the event from GetCurrentEvents until CheckChange or ResetDiscard clears it.
	 */
	boolean isDiscarded_;
	long updateTime_;
	/**
	 * Written by toString as a side effect, so it reflects the last call.
	 */
	int urgent_;

	/**
	 * Selects CR instead of LF as the line terminator of the history file.
	 */
	static boolean macFormat_;
	
	/**
	 * Returns the current time in milliseconds, after polling every 20 ms until the clock moves
	 * past the time of the call, so successive calls from one thread get different keys as long as
	 * the clock runs forward.
	 */
	static long CreateKey()
	{
		// retourne la clé
		long localInstant = new Date().getTime(), key;
		key = localInstant;
		while (localInstant == key)
		{
			try {Thread.sleep(20);} catch (Exception e) {}
			key = new Date().getTime();
		}
		return key;
	}
	
	/**
	 * Replaces the event with this key: the first match is removed without a history entry, then a
	 * new event is built with the same key, its animated and discarded flags false. With no match,
	 * the new event is simply added.
	 */
	static void UpdateEvent(long key, String eventName, int period, int warningDelta,
			int year, int month, int day, int hour, int minute,
			boolean keepIfExpired, String imageDirectory, String imageFile,
			int width, int height, boolean isSmall,
			int userPeriodType, int userPeriodValue)
	{
		int i;

		// enlever l'événement que l'on modifie
		i = 0;
		while (i < nbOfDateEvents_)
		{
			if (listOfDateEvents_[i].key_ == key)
			{
				listOfDateEvents_[i].removeFromList(true);
				break;
			}
			i++;
		}

		// ajouter l'événement modifié
		new DateEvent(key, eventName, period, warningDelta, year, month,
					  day, hour, minute, keepIfExpired, imageDirectory, imageFile,
					  width, height, isSmall, userPeriodType, userPeriodValue, false, false);
	}

	/**
	 * Building an event inserts it into the global list, so callers drop the reference. isChanged_
	 * is set even when the name starts with the accent prefix, in which case only Text.finalAccent
	 * is set and nothing is inserted.
	 */
	DateEvent(long key, String eventName, int period, int warningDelta,
			  int year, int month, int day, int hour, int minute,
			  boolean keepIfExpired, String imageDirectory, String imageFile,
			  int width, int height, boolean isSmall,
			  int userPeriodType, int userPeriodValue, boolean isAnimated,
			  boolean isDiscarded)
	{
		int i,j;

		isChanged_ = true;

		if (eventName.startsWith("javagenda accent "))
		{
			Text.finalAccent = new String(eventName.substring(new String("javagenda accent ").length()));
			return;
		}

		key_ = key;
		eventName_ = new String(eventName);
		keepIfExpired_ = keepIfExpired;
		period_ = period;
		warningDelta_ = warningDelta;
		imageFile_  = new String(imageFile);
		imageDirectory_ = new String(imageDirectory);
		width_  = width;
		height_  = height;
		isSmall_ = isSmall;
		userPeriodType_ = userPeriodType;
		userPeriodValue_ = userPeriodValue;
		isAnimated_=isAnimated;
		isDiscarded_=isDiscarded;

		// Year and month are offset for the deprecated Date constructor; out-of-range parts
		// normalize, which Init relies on for values such as now.getDate()-1 and
		// now.getMinutes()+5.
		firstDate_ = new Date(year-1900, month-1, day, hour, minute);

		// Finds the first event strictly later than this one, so equal dates go after existing
		// ones. The tail is shifted right from the end backward so no slot is overwritten.
		// Example: dates [3,5,9] plus a new 5 stops at index 2, moves 9 to index 3 and gives
		// [3,5,new 5,9]; with no later event, i equals the count and the event is appended.
		i=0;
		while (i<nbOfDateEvents_)
		{
			if (firstDate_.before(listOfDateEvents_[i].firstDate_))
			{
				j=nbOfDateEvents_-1;
				while (j>=i)
				{
					listOfDateEvents_[j+1] = listOfDateEvents_[j];
					j--;
				}
				break;
			}
			i++;
		}

		listOfDateEvents_[i] = this;
		nbOfDateEvents_++;
	}

	public static void Init()
	throws Exception
	{
		// Replaces any previous list, so events read earlier are dropped.
		listOfDateEvents_ = new DateEvent[MAX_EVENTS];
		int i;
		Properties props = System.getProperties();
		userName_ = props.getProperty("user.name");
		myDirectory_ = props.getProperty("user.dir");
		updateImageDirectory_ = new String(myDirectory_);
		Date now = new Date();
		// Kept on a first run, when the file cannot be opened.
		installationDate_ = now;
		String version = null, s;
		DataInputStream fromFile;

		// Any IOException, a missing file included, jumps to the catch: events already read stay,
		// header fields not yet read keep their defaults, and version stays null if it was never
		// read, which brings in the example events below.
		try
		{
			File myFile = new File(myDirectory_, myFile_);
			FileInputStream fromFileS = new FileInputStream(myFile);
			fromFile = new DataInputStream(fromFileS);
			i = fromFile.readInt();
			version = fromFile.readUTF();
			installationDate_ = new Date(fromFile.readLong());
			// The stored user name is read only to stay aligned with the file; the current
			// user.name is used instead.
			s = fromFile.readUTF(); // userName_

			// The order of these reads must match the order of the writes in Write exactly, block
			// by block.
			if (version.compareTo("Version 4.4") >= 0)
			{
				Text.language_ = fromFile.readInt(); // langue
				i = fromFile.readInt(); // updateImageFile_.length()
				char ca[] = new char[i];
				for (int index=0 ; index<i ; index++)
				{
					ca[index] = fromFile.readChar();
				}
				updateImageFile_ = new String(ca);
				i = fromFile.readInt(); // updateImage.length()
				char cs[] = new char[i];
				for (int index=0 ; index<i ; index++)
				{
					cs[index] = fromFile.readChar();
				}
				updateImageDirectory_ = new String(cs);
				Rule.enable_ = fromFile.readBoolean(); // update enabled
			}
			else
				Text.language_ = Text.FRENCH;

			// date d'expiration si version non registrée
			Date date0 = new Date(installationDate_.getYear(), installationDate_.getMonth()+3, installationDate_.getDate());
			// ajouter le nombre de lettres du user afin de faire des
			// numéros différents selon les machines
			localKey_ = date0.getTime()/1000+userName_.length();
			// multiplier par 10 et ajouter un chiffre de contrôle
			localKey_ = localKey_*10 + (9-localKey_%9);

			// formater la clé pour l'afficher
			ID_ = new StringBuffer(Text.Get(Text.KEY)).append(" ").toString();

			String keyString = new Long(localKey_).toString();

			// A dash goes before every digit whose index i has i%3 == 2, so "12348" becomes
			// "12-348" and "1234567" becomes "12-345-67".
			for (i=0 ; i<keyString.length() ; i++)
			{
				if (i%3 == 2)
				{
					ID_ = new StringBuffer(ID_).append("-").toString();
				}
				ID_ = new StringBuffer(ID_).append(keyString.substring(i, i+1)).toString();
			}
			
			// Stays 0 for files older than "Version 2.1".
			long license = 0;
			if (version.compareTo("Version 2.1") >= 0)
				license = fromFile.readLong(); // license_

			if (version.compareTo("Version 3.4") >= 0)
			{
				ParameterFrame.fontNumber_ = fromFile.readInt();
				ParameterFrame.fontSize_ = fromFile.readInt();
				i = fromFile.readInt(); // Text.finalAccent.length()
				char ca[] = new char[i];
				for (int index=0 ; index<i ; index++)
				{
					ca[index] = fromFile.readChar();
				}
				Text.finalAccent = new String(ca);
			}

			if (version.compareTo("Version 3.7") >= 0)
			{
				UpdateFrame.initialPositionForUpd_.x = fromFile.readInt();
				UpdateFrame.initialPositionForUpd_.y = fromFile.readInt();
				EventFrame.initialPositionForEvt.x = fromFile.readInt();
				EventFrame.initialPositionForEvt.y = fromFile.readInt();
				isContrasted = fromFile.readBoolean();
			}

			if (version.compareTo("Version 4.5") >= 0)
			{
				UpdateFrame.updateWidth_ = fromFile.readInt();
				UpdateFrame.updateHeight_ = fromFile.readInt();
			}

			if (version.compareTo("Version 4.6") >= 0)
			{
				ParameterFrame.slideMode_ = fromFile.readInt();
			}

			if (version.compareTo("Version 5.2") >= 0)
			{
				ParameterFrame.alwaysRunning_ = fromFile.readBoolean();
			}


			// Must run after localKey_ is computed, since SetLicense compares against it, and
			// after ID_ is built, so that a match replaces the formatted key.
			SetLicense(license);

			if (version.compareTo("Version 4.2") >= 0)
			{
				isRegistered_ = fromFile.readBoolean();
				if (isRegistered_)
				{
					ID_ = Text.Get(Text.REGISTERED);
				}
			}


			// The REGISTER reminder added here is dated today with no hour and no warning delta.
			if (!isRegistered_ && (now.after(date0) || now.after(LAST_DATE)))
			{
				isExpired_ = true;
				new DateEvent(CreateKey(), Text.Get(Text.REGISTER), SINGLE, 0,
							  now.getYear()+1900, now.getMonth()+1, now.getDate(), 0, 0, false, "", "", 0, 0, false, 0, 0, false, false);
			}

			i = fromFile.readInt();

			for (;i>0;i--)
			{
				// From "Version 3.3" names are stored as a length plus chars, so they may hold
				// newlines, which removeFromList splits.
				if (version.compareTo("Version 3.3") >= 0)
				{
					int i2 = fromFile.readInt();
					char ca[] = new char[i2];
					for (int i3=0 ; i3<i2 ; i3++)
					{
						ca[i3] = fromFile.readChar();
					}
					s = new String(ca);
				}
				else
				{
					s = new String(fromFile.readUTF());
				}

				int period = fromFile.readInt();
				// Only file codes below WEEKDAY are remapped; weekday and USER_PERIOD codes are
				// stored as they are.
				if (period < WEEKDAY)
				{
					int j;
					j = 0;
					while (j < PERIOD_VALUE_IN_FILE.length)
					{
						if (period == PERIOD_VALUE_IN_FILE[j])
							break;
						j++;
					}
					period = j;
				}

				int userPeriodType, userPeriodValue;
				if (version.compareTo("Version 4.9") >= 0)
				{
					userPeriodType = fromFile.readInt();
					userPeriodValue = fromFile.readInt();
				}
				else
				{
					userPeriodType = 0;
					userPeriodValue = 0;
				}

				int warningDelta = fromFile.readInt();
				int year = fromFile.readInt();
				int month = fromFile.readInt();
				int day = fromFile.readInt();
				int hour;
				int minute;
				
				if (version.compareTo("Version 3.3") >= 0)
				{
					hour = fromFile.readInt();
					minute = fromFile.readInt();
				}
				else
				{
					hour = 0;
					minute = 0;
				}
				
				boolean keepIfExpired = true;
				if (version.compareTo("Version 1.5") >= 0)
				{
					keepIfExpired = fromFile.readBoolean();
				}

				String imageDirectory;
				String imageFile;
				if (version.compareTo("Version 2.1") >= 0)
				{
					// An empty directory stands for myDirectory_, because Write stores "" when an
					// image lies in the data directory.
					imageDirectory = new String(fromFile.readUTF());
					if (imageDirectory.equals(""))
					{
						imageDirectory = myDirectory_;
					}
					imageFile = new String(fromFile.readUTF());
				}
				else
				{
					imageDirectory = new String("");
					imageFile = new String("");
				}

				int width;
				int height;
				if (version.compareTo("Version 3.2") >= 0)
				{
					width = fromFile.readInt();
					height = fromFile.readInt();
				}
				else
				{
					width = 0;
					height = 0;
				}

				boolean isSmall;
				if (version.compareTo("Version 3.6") >= 0)
				{
					isSmall = fromFile.readBoolean();
				}
				else
				{
					isSmall = false;
				}
				
				// calculer la prochaine intervention
				Date firstDate = new Date(year-1900, month-1, day, hour, minute);

				// Midnight of the current day.
				Date today = new Date(now.getYear(), now.getMonth(), now.getDate());

				boolean skipIt = false;
				// An event is overdue if it has a time and that time is past, or if its day is
				// before today; an event at 00:00 today is not overdue. With keepIfExpired false,
				// a single event is dropped and a recurring one is advanced period by period until
				// it is no longer overdue.
				if ((firstDate.before(now) && (hour != 0 || minute != 0)) || firstDate.before(today))
				{
					if (!keepIfExpired && period == SINGLE)
					{
						// ne pas faire l'événement, car il est périmé
						skipIt = true;
					}
					if (!keepIfExpired && period != SINGLE)
					{
						// decaler de periode en periode pour atteindre la bonne date
						do
						{
							FindNextDate(period, firstDate, userPeriodType, userPeriodValue);
						}
						while ((firstDate.before(now) && (hour != 0 || minute != 0)) || firstDate.before(today));
					}
				}

				// These fields are read even for a skipped event, so the next record starts at the
				// right offset.
				boolean isAnimated = false;
				if (version.compareTo("Version 5.0") >= 0)
				{
					isAnimated = fromFile.readBoolean();
				}
				
				boolean isDiscarded = false;
				if (version.compareTo("Version 5.1") >= 0)
				{
					isDiscarded = fromFile.readBoolean();
				}

				long key;
				if (version.compareTo("Version 5.4") >= 0)
				{
					key = fromFile.readLong();
				}
				else
				{
					// Older files get a fresh key for each event, each call waiting for the clock
					// to move.
					key = CreateKey();
				}

				if (!skipIt)
					new DateEvent(key, s, period, warningDelta,
								  firstDate.getYear()+1900, firstDate.getMonth()+1, firstDate.getDate(),
								  firstDate.getHours(), firstDate.getMinutes(),
								  keepIfExpired, imageDirectory, imageFile, width, height, isSmall,
								  userPeriodType, userPeriodValue,
								  isAnimated, isDiscarded);
			}

			fromFile.close();
			fromFileS.close();

			// When the stored version differs, the file is renamed with an "_old" suffix and
			// rewritten in the current format; Write saves nothing while isExpired_ is true.
			if (version.compareTo(VERSION) != 0)
			{
				// faire une sauvegarde
				myFile.renameTo(new File(myDirectory_, new StringBuffer(myFile_).append("_old").toString()));
				isChanged_=true;
				Write();
			}
			else
			{
				isChanged_=false;
			}
		}
		catch (IOException e)
		{
			ID_ = new String(Text.Get(Text.LICENSE));
		}

		// Labels are filled after the file read, because the read may have changed Text.language_.
		DAY_LABEL[0] = Text.Get(Text.SUNDAY);
		DAY_LABEL[1] = Text.Get(Text.MONDAY);
		DAY_LABEL[2] = Text.Get(Text.TUESDAY);
		DAY_LABEL[3] = Text.Get(Text.WEDNESDAY);
		DAY_LABEL[4] = Text.Get(Text.THURSDAY);
		DAY_LABEL[5] = Text.Get(Text.FRIDAY);
		DAY_LABEL[6] = Text.Get(Text.SATURDAY);


    MONTH_LABEL[0] = Text.Get(Text.JANUARY);
		MONTH_LABEL[1] = Text.Get(Text.FEBRUARY);
		MONTH_LABEL[2] = Text.Get(Text.MARCH);
		MONTH_LABEL[3] = Text.Get(Text.APRIL);
		MONTH_LABEL[4] = Text.Get(Text.MAY);
		MONTH_LABEL[5] = Text.Get(Text.JUNE);
		MONTH_LABEL[6] = Text.Get(Text.JULY);
		MONTH_LABEL[7] = Text.Get(Text.AUGUST);
		MONTH_LABEL[8] = Text.Get(Text.SEPTEMBER);
		MONTH_LABEL[9] = Text.Get(Text.OCTOBER);
		MONTH_LABEL[10] = Text.Get(Text.NOVEMBER);
		MONTH_LABEL[11] = Text.Get(Text.DECEMBER);

		PERIOD_LABEL[0] = Text.Get(Text.SINGLE);
		PERIOD_LABEL[1] = Text.Get(Text.DAILY);
		PERIOD_LABEL[2] = Text.Get(Text.WEEK);
		PERIOD_LABEL[3] = Text.Get(Text.TWO_WEEKS);
		PERIOD_LABEL[4] = Text.Get(Text.MONTH);
		PERIOD_LABEL[5] = Text.Get(Text.THREE_MONTHS);
		PERIOD_LABEL[6] = Text.Get(Text.SIX_MONTHS);
		PERIOD_LABEL[7] = Text.Get(Text.YEAR);
		PERIOD_LABEL[8] = Text.Get(Text.TWO_YEARS);
		PERIOD_LABEL[9] = Text.Get(Text.THREE_YEARS);
		PERIOD_LABEL[10] = Text.Get(Text.FOUR_YEARS);
		PERIOD_LABEL[11] = Text.Get(Text.FIVE_YEARS);

		// Example events for a new user or an old file: one yesterday, one in five minutes, a
		// yearly one tomorrow with a one-day warning, and a REGISTER reminder three months ahead
		// with a seven-day warning; Date normalizes day and month overflow.
		if (version == null || (version != null && version.compareTo("Version 2.0") <= 0))
		{
			// New User

			// exemples
			new DateEvent(CreateKey(), Text.Get(Text.EXAMPLE_1),
						  SINGLE, 0,
						  now.getYear()+1900, now.getMonth()+1, now.getDate()-1, 0, 0,
						  true, System.getProperty("user.dir"), "nuages.jpg", 0, 0, false, 0, 0, false, false);

			new DateEvent(CreateKey(), Text.Get(Text.EXAMPLE_2),
						  SINGLE, 0,
						  now.getYear()+1900, now.getMonth()+1, now.getDate(), now.getHours(), now.getMinutes()+5,
						  true, System.getProperty("user.dir"), "argent.jpg", 0, 0, false, 0, 0, false, false);

			new DateEvent(CreateKey(), Text.Get(Text.EXAMPLE_3),
						  YEAR, 1,
						  now.getYear()+1900, now.getMonth()+1, now.getDate()+1,0, 0,
						  true, System.getProperty("user.dir"), "cadeau.jpg", 0, 0, true, 0, 0, false, false);

			new DateEvent(CreateKey(), Text.Get(Text.REGISTER),
						  SINGLE, 7,
						  now.getYear()+1900, now.getMonth()+4, now.getDate(), 0, 0, true, "", "", 0, 0, false, 0, 0, false, false);
		}
	}

	public static String GetID()
	{
		return ID_;
    }
	
	/**
	 * Compares whole local day numbers, taken from the midnight of each date divided by 86400000,
	 * then appends a status and sets urgent_. In NO_HOUR mode the status is in parentheses,
	 * otherwise after ": ". Example: an event three days ahead gives NORMAL and "name   (" + IN +
	 * "3 " + DAYS + ")".
	 */
	public String toString(int mode)
	{
		Date now = new Date();

		long now_day = new Date(now.getYear(), now.getMonth(), now.getDate()).getTime()/86400000;
		long event_day = new Date(firstDate_.getYear(), firstDate_.getMonth(), firstDate_.getDate()).getTime()/86400000;

    String eventName = new String(eventName_);
    
		if (mode == NO_HOUR)
			eventName = eventName + "   " + "(";
		else
			eventName = eventName + "   : ";

		// Late events return here, so the branches below only see now_day <= event_day and are
		// mutually exclusive.
		if (now_day > event_day)
		{
			urgent_ = LATE;
			if (now_day-event_day == 1)
				eventName = eventName + Text.Get(Text.SKIPPED) + (now_day - event_day) + " " + Text.Get(Text.DAY);
			else
				eventName = eventName + Text.Get(Text.SKIPPED) + (now_day - event_day) + " " + Text.Get(Text.DAYS);
			if (mode == NO_HOUR)
				eventName = eventName + ")";
			return eventName;
		}
		if (now_day == event_day)
		{
			urgent_ = TODAY;
			switch (mode)
			{
			case NO_HOUR:
				eventName = eventName + Text.Get(Text.ITS_TODAY);
				break;

			case WITH_HOUR:
				eventName = eventName + Text.Get(Text.ITS_TODAY);
				if (firstDate_.getHours() != 0 || firstDate_.getMinutes() != 0)
				{
					// Minutes are zero-padded through 100+m with its first digit dropped: 7 gives
					// "107" and then "07", so 9:07 shows as "9h07".
					eventName = eventName + " " +Text.Get(Text.AT)+ firstDate_.getHours()+"h"
								+new Integer(100+firstDate_.getMinutes()).toString().substring(1);
				}
				break;

			case NOW:
				eventName = eventName + Text.Get(Text.ITS_NOW);
				break;
			}
		}
		if (now_day == event_day-1)
		{
			urgent_ = TOMORROW;
			eventName = eventName + Text.Get(Text.ITS_TOMORROW);
			if (mode == WITH_HOUR && (firstDate_.getHours() != 0 || firstDate_.getMinutes() != 0))
			{
				eventName = eventName + " " +Text.Get(Text.AT)+firstDate_.getHours()+"h"
							+new Integer(100+firstDate_.getMinutes()).toString().substring(1);
			}
		}
		if (now_day < event_day-1)
		{
			urgent_ = NORMAL;
			eventName = eventName + Text.Get(Text.IN) + (event_day - now_day)+" "+Text.Get(Text.DAYS);
		}
		if (now_day == event_day)
		{
			eventName = eventName + " !";
		}
		if (mode == NO_HOUR)
			eventName = eventName + ")";
		return eventName;
	}

	/**
	 * Appends a history entry unless modifiedVersion is true, then removes this object from the
	 * list by identity, shifting the tail left by one. Failures writing the history are ignored;
	 * if the object is not in the list, only isChanged_ changes.
	 */
	public void removeFromList(boolean modifiedVersion)
	{
		// enlever l'événement (sans le mettre dans l'historique si
		// modifiedVersion == true : dans ce cas, c'est qu'on le
		// modifie)

		if (!modifiedVersion)
		{
			// ajouter au fichier d'historique
			File historyFile;
			int i;

			try
			{
				historyFile = new File(myDirectory_, historyFile_);

				RandomAccessFile histFile;

				histFile = new RandomAccessFile(historyFile, "rw");

				// chercher la fin du fichier
				histFile.skipBytes((int)histFile.length());

				Date now = new Date();

				// ecrire une date et une heure de fin

				String firstLine = new StringBuffer(Text.Get(Text.NEXT_CYCLE)).append(" : ").append(
						String.valueOf(now.getDate()+100).substring(1))
					.append(" ").append(MONTH_LABEL[now.getMonth()]).append(" ").append(now.getYear()+1900).append(" ")
					.append(String.valueOf(now.getHours()+100).substring(1)).append("h")
					.append(String.valueOf(now.getMinutes()+100).substring(1)).append(" : ").toString();

				// decouper eventName en plusieurs lignes de taille identique
				String remaining = eventName_;
				int end = remaining.indexOf('\n');
				while (end != -1)
				{
					histFile.writeBytes(new StringBuffer(firstLine).append(remaining.substring(0,end)).toString());
					int n = firstLine.length();
					firstLine = "";
					for (i=0 ; i<n; i++)
						firstLine = new StringBuffer(firstLine).append(" ").toString();

					if (macFormat_)
						histFile.writeByte('\r');
					else
						histFile.writeByte('\n');
					
					// A name ending with a newline leaves remaining empty, so the last line
					// written holds only the spaces.
					if (end == remaining.length()-1)
						remaining = "";
					else
						remaining = remaining.substring(end+1, remaining.length());
					end = remaining.indexOf('\n');
				}

				histFile.writeBytes(new StringBuffer(firstLine).append(remaining).toString());

				if (macFormat_)
					histFile.writeByte('\r');
				else
					histFile.writeByte('\n');

				histFile.close();
			} catch (IOException e)
			{
			}
		}

		isChanged_ = true;

		// enlever l'événement dans la liste
		int i = 0;
		while (i<nbOfDateEvents_)
		{
			if (listOfDateEvents_[i] == this)
			{
				int j = i;
				while (j<nbOfDateEvents_-1)
				{
					listOfDateEvents_[j] = listOfDateEvents_[j+1];
					j++;
				}
				nbOfDateEvents_--;
				return;
			}
			i++;
		}
	}

	/**
	 * Removes the event with a history entry; a recurring event then has firstDate_ advanced by
	 * exactly one period and the same object is put back in date order, using the constructor's
	 * insertion logic. A single event stays removed.
	 */
	public void acknowledge()
	{
		// acquitter l'événement
		int i, j;

		isChanged_ = true;

		removeFromList(false);

		// reinsérer si périodique
		switch (period_)
		{
		case SINGLE:
			break;

		default:
			FindNextDate(period_, firstDate_, userPeriodType_, userPeriodValue_);
			i=0;
			while (i<nbOfDateEvents_)
			{
				if (firstDate_.before(listOfDateEvents_[i].firstDate_))
				{
					j=nbOfDateEvents_-1;
					while (j>=i)
					{
						listOfDateEvents_[j+1] = listOfDateEvents_[j];
						j--;
					}
					break;
				}
				i++;
			}
			listOfDateEvents_[i] = this;
			nbOfDateEvents_++;
			break;
		}
	}

	/**
	 * Changes date in place and relies on Date's lenient normalization; for example a MONTH step
	 * from January 31 in a non-leap year gives March 3. Periods that match no case, and user
	 * periods of an unknown type, leave the date unchanged.
	 */
	static void FindNextDate(int period, Date date, int userPeriodType, int userPeriodValue)
	{
		switch (period)
		{
		case SINGLE:
			break;
		case DAILY:
			date.setDate(date.getDate()+1);
			break;
		case WEEK:
			date.setDate(date.getDate()+7);
			break;
		case TWO_WEEKS:
			date.setDate(date.getDate()+14);
			break;
		case MONTH:
			date.setMonth(date.getMonth()+1);
			break;
		case THREE_MONTHS:
			date.setMonth(date.getMonth()+3);
			break;
		case SIX_MONTHS:
			date.setMonth(date.getMonth()+6);
			break;
		case YEAR:
			date.setYear(date.getYear()+1);
			break;
		case TWO_YEARS:
			date.setYear(date.getYear()+2);
			break;
		case THREE_YEARS:
			date.setYear(date.getYear()+3);
			break;
		case FOUR_YEARS:
			date.setYear(date.getYear()+4);
			break;
		case FIVE_YEARS:
			date.setYear(date.getYear()+5);
			break;
		case USER_PERIOD:
			switch (userPeriodType)
			{
			case DAY_USER_PERIOD:
				date.setDate(date.getDate()+userPeriodValue);
				break;
			case WEEK_USER_PERIOD:
				date.setDate(date.getDate()+7*userPeriodValue);
				break;
			case MONTH_USER_PERIOD:
				date.setMonth(date.getMonth()+userPeriodValue);
				break;
			case YEAR_USER_PERIOD:
				date.setYear(date.getYear()+userPeriodValue);
				break;
			default:
				System.out.println("user period non valide");
				break;
			}
			break;
		default:
      if (period >= WEEKDAY && period < USER_PERIOD)
      {
        int year = date.getYear();
        int month = date.getMonth()+1;
        int hour = date.getHours();
        int minute = date.getMinutes();

        // date 1 au mois suivant
        Date date1 = new Date(year, month, 1);
        int day1 = date1.getDay();
        
        // premiere date correspondante dans le mois suivant
        Date nextDate = new Date(year, month, 1+period-WEEKDAY - day1);
        int calculatedDay1 = (period-WEEKDAY)%7;

        // If the target weekday comes before the weekday of the 1st, a week is added. Example: the
        // 1st is a Wednesday (day1 = 3) and period = WEEKDAY+1 (Monday): 1 < 3, so the day is
        // 8+1-3 = 6, the first Monday.
        if (calculatedDay1 < day1)
          nextDate = new Date(year, month, 8+period-WEEKDAY - day1);

        // The hour and minute are copied back because the new date was built at midnight.
        date.setTime(nextDate.getTime());
        date.setHours(hour);
        date.setMinutes(minute);
      }
			break;
		}
	}

	public static void ResetDiscard()
	{
		// passer les isDiscarded de tous les événements d'ici à false
		System.out.println("ResetDiscard");
		isChanged_ = true;

		for (int i=0 ; i<nbOfDateEvents_ ; i++)
		{
			listOfDateEvents_[i].isDiscarded_ = false;
		}
	}

	/**
	 * Appends to v, in list order, each event whose warning window has started. A discarded event
	 * is kept only if it falls later today; an undiscarded overdue event is always kept. Example:
	 * an event on the 10th with warningDelta_ 2 appears once now passes midnight of the 8th.
	 */
	public static void GetCurrentEvents(Vector v)
	{
		Date now = new Date();
		for (int i=0 ; i<nbOfDateEvents_ ; i++)
		{
			// ne pas rajouter un événement discardé si dans le passé
			if ((listOfDateEvents_[i].isDiscarded_
				 && listOfDateEvents_[i].firstDate_.before(now))
				|| ((listOfDateEvents_[i].isDiscarded_
				     && (listOfDateEvents_[i].firstDate_.getYear() != now.getYear()
					     || listOfDateEvents_[i].firstDate_.getMonth() != now.getMonth()
					     || listOfDateEvents_[i].firstDate_.getDate() != now.getDate()))))
				continue;

			if (now.after(new Date(listOfDateEvents_[i].firstDate_.getYear(),
								   listOfDateEvents_[i].firstDate_.getMonth(),
								   listOfDateEvents_[i].firstDate_.getDate()-listOfDateEvents_[i].warningDelta_)))
			{
				// on ajoute l'événement
				v.addElement(listOfDateEvents_[i]);
			}
		}
	}

	/**
	 * Saves only when isChanged_ is true; while isExpired_ is true the flag is still cleared and
	 * nothing is written. The field order is what Init reads for the current VERSION.
	 */
	public static void Write()
	{
		int i;

		if (isChanged_)
		{
			isChanged_ = false;
			if (!isExpired_)
			{
				try
				{
					File myFile = new File(myDirectory_, myFile_);
					FileOutputStream toFileS = new FileOutputStream(myFile);
					DataOutputStream toFile = new DataOutputStream(toFileS);

					toFile.writeInt(MAX_EVENTS);
					toFile.writeUTF(VERSION); // version actuelle
					toFile.writeLong(installationDate_.getTime());
					toFile.writeUTF(userName_);

					toFile.writeInt(Text.language_);
					toFile.writeInt(updateImageFile_.length());
					toFile.writeChars(updateImageFile_);
					toFile.writeInt(updateImageDirectory_.length());
					toFile.writeChars(updateImageDirectory_);
					toFile.writeBoolean(Rule.enable_);
					toFile.writeLong(license_);
					toFile.writeInt(ParameterFrame.fontNumber_);
					toFile.writeInt(ParameterFrame.fontSize_);
					toFile.writeInt(Text.finalAccent.length());
					toFile.writeChars(Text.finalAccent);
					toFile.writeInt(UpdateFrame.initialPositionForUpd_.x);
					toFile.writeInt(UpdateFrame.initialPositionForUpd_.y);
					toFile.writeInt(EventFrame.initialPositionForEvt.x);
					toFile.writeInt(EventFrame.initialPositionForEvt.y);
					toFile.writeBoolean(isContrasted);
					toFile.writeInt(UpdateFrame.updateWidth_);
					toFile.writeInt(UpdateFrame.updateHeight_);
					toFile.writeInt(ParameterFrame.slideMode_);
					toFile.writeBoolean(ParameterFrame.alwaysRunning_);
					toFile.writeBoolean(isRegistered_);

					toFile.writeInt(nbOfDateEvents_);
					for (i=0 ; i<nbOfDateEvents_ ; i++)
					{
						toFile.writeInt(listOfDateEvents_[i].eventName_.length());
						toFile.writeChars(listOfDateEvents_[i].eventName_);
						// Periods below WEEKDAY go through PERIOD_VALUE_IN_FILE; weekday and
						// USER_PERIOD codes are written as they are.
						if (listOfDateEvents_[i].period_ < WEEKDAY)
						{
							toFile.writeInt(PERIOD_VALUE_IN_FILE[listOfDateEvents_[i].period_]);
						}
						else
						{
							toFile.writeInt(listOfDateEvents_[i].period_);
						}
						toFile.writeInt(listOfDateEvents_[i].userPeriodType_);
						toFile.writeInt(listOfDateEvents_[i].userPeriodValue_);
						toFile.writeInt(listOfDateEvents_[i].warningDelta_);
						toFile.writeInt(listOfDateEvents_[i].firstDate_.getYear()+1900);
						toFile.writeInt(listOfDateEvents_[i].firstDate_.getMonth()+1);
						toFile.writeInt(listOfDateEvents_[i].firstDate_.getDate());
						toFile.writeInt(listOfDateEvents_[i].firstDate_.getHours());
						toFile.writeInt(listOfDateEvents_[i].firstDate_.getMinutes());
						toFile.writeBoolean(listOfDateEvents_[i].keepIfExpired_);
						if (myDirectory_.equals(listOfDateEvents_[i].imageDirectory_))
						{
							toFile.writeUTF("");
						}
						else
							toFile.writeUTF(listOfDateEvents_[i].imageDirectory_);
						toFile.writeUTF(listOfDateEvents_[i].imageFile_);
						toFile.writeInt(listOfDateEvents_[i].width_);
						toFile.writeInt(listOfDateEvents_[i].height_);
						toFile.writeBoolean(listOfDateEvents_[i].isSmall_);
						toFile.writeBoolean(listOfDateEvents_[i].isAnimated_);
						toFile.writeBoolean(listOfDateEvents_[i].isDiscarded_);
						toFile.writeLong(listOfDateEvents_[i].key_);
					}
					
					toFile.close();
					toFileS.close();
				}
				catch (IOException e)
				{
					System.out.println(e.toString());
					isChanged_ = true;		// still to be saved
				}
			}
		}
	}



	/**
	 * Saves if needed, then sets the count to zero so the list reads as empty.
	 */
	public static void Close()
	{
		System.out.println("close");
		Write();
		nbOfDateEvents_ = 0;
	}

	/**
	 * Stores the license, and accepts it only when a value derived from it matches one derived
	 * from localKey_, so Init must have computed localKey_ first. On a match the install becomes
	 * registered and unexpired and is marked dirty so the state is saved; otherwise nothing else
	 * changes.
	 */
	public static void SetLicense(long license)
	{
		license_ = license;
		if (1*((localKey_/3)%3600) == ((license/100)%3600) )
		{
			ID_ = Text.Get(Text.REGISTERED);
			isRegistered_ = true;
			isExpired_ = false;
			isChanged_ = true;
		}
	}

	/**
	 * Clears the discard flag of events whose time lies strictly between previous and now, so they
	 * show again in GetCurrentEvents.
	 */
	public static void CheckChange(Date previous)
	{
		System.out.println("CheckChange");
		Date currentTime = new Date();
		for (int i=0 ; i<nbOfDateEvents_ ; i++)
		{
			DateEvent e = listOfDateEvents_[i];
			if (e.isDiscarded_
				&& e.firstDate_.before(currentTime)
				&& e.firstDate_.after(previous))
			{
				// réintegrer
				e.isDiscarded_ = false;
				isChanged_ = true;
			}
		}
	}

	/**
	 * Kept in memory only; Write does not store these.
	 */
	public static void SetEditor(String dir, String name)
	{
		// sauver le nom de l'exé de l'éditeur
		historyExeDir_ = new String(dir);
		historyExeName_ = new String(name);
	}

	public void changeDim(Dimension dim)
	{
		width_ = dim.width;
		height_ = dim.height;
		isChanged_ = true;
	}

	/**
	 * Builds the help text for the event's period. USER_PERIOD adds IN, the value and a unit
	 * label, and gets no unit for an unknown type; weekday periods and other codes fall to the
	 * default, which uses the MONTH_NEXT text.
	 */
	public String helpPeriodString()
	{
    String periodString;
    
		switch (period_)
		{
		case SINGLE:
      periodString = Text.Get(Text.SINGLE_NEXT);
			break;

		case DAILY:
      periodString = new StringBuffer(Text.Get(Text.THE_NEXT_CYCLE)).append(Text.Get(Text.DAILY_NEXT)).toString();
			break;

		case WEEK:
      periodString = new StringBuffer(Text.Get(Text.THE_NEXT_CYCLE)).append(Text.Get(Text.WEEK_NEXT)).toString();
			break;

		case TWO_WEEKS:
      periodString = new StringBuffer(Text.Get(Text.THE_NEXT_CYCLE)).append(Text.Get(Text.TWO_WEEKS_NEXT)).toString();
			break;

		case MONTH:
      periodString = new StringBuffer(Text.Get(Text.THE_NEXT_CYCLE)).append(Text.Get(Text.MONTH_NEXT)).toString();
			break;

		case THREE_MONTHS:
			periodString = new StringBuffer(Text.Get(Text.THE_NEXT_CYCLE)).append(Text.Get(Text.THREE_MONTHS_NEXT)).toString();
			break;

		case SIX_MONTHS:
			periodString = new StringBuffer(Text.Get(Text.THE_NEXT_CYCLE)).append(Text.Get(Text.SIX_MONTHS_NEXT)).toString();
			break;

		case YEAR:
			periodString = new StringBuffer(Text.Get(Text.THE_NEXT_CYCLE)).append(Text.Get(Text.YEAR_NEXT)).toString();
			break;

		case TWO_YEARS:
			periodString = new StringBuffer(Text.Get(Text.THE_NEXT_CYCLE)).append(Text.Get(Text.TWO_YEARS_NEXT)).toString();
			break;

		case THREE_YEARS:
			periodString = new StringBuffer(Text.Get(Text.THE_NEXT_CYCLE)).append(Text.Get(Text.THREE_YEARS_NEXT)).toString();
			break;

		case FOUR_YEARS:
			periodString = new StringBuffer(Text.Get(Text.THE_NEXT_CYCLE)).append(Text.Get(Text.FOUR_YEARS_NEXT)).toString();
			break;

		case FIVE_YEARS:
			periodString = new StringBuffer(Text.Get(Text.THE_NEXT_CYCLE)).append(Text.Get(Text.FIVE_YEARS_NEXT)).toString();
			break;

		case USER_PERIOD:
			periodString = new StringBuffer(Text.Get(Text.THE_NEXT_CYCLE)).append(Text.Get(Text.IN)).append(" ").append(userPeriodValue_).append(" ").toString();
			
			switch (userPeriodType_)
			{
			case DAY_USER_PERIOD:
				periodString = new StringBuffer(periodString).append(Text.Get(Text.DAY_PERIOD)).toString();
				break;

			case WEEK_USER_PERIOD:
				periodString += Text.Get(Text.WEEK_PERIOD);
				break;

			case MONTH_USER_PERIOD:
				periodString = new StringBuffer(periodString).append(Text.Get(Text.MONTH_PERIOD)).toString();
				break;

			case YEAR_USER_PERIOD:
				periodString = new StringBuffer(periodString).append(Text.Get(Text.YEAR_PERIOD)).toString();
				break;
			default:
				break;
			}
			break;

		default:
			periodString = new StringBuffer(Text.Get(Text.THE_NEXT_CYCLE)).append(Text.Get(Text.MONTH_NEXT)).toString();
			break;
		}

		return periodString;
	}
}
