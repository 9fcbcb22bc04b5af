/*
 * Modal AWT dialog that edits the program's display and behaviour settings: font and size, slide
 * mode, background image, automatic image with its rules, stop kind and event window position. The
 * static fields hold the current settings across dialog instances and are read into the controls
 * when the dialog is built. Changes are kept in instance fields and written back to the static
 * fields, DateEvent, Rule and EventFrame only when the user confirms. The background image row is
 * delegated to a ChooseFile helper that shares this dialog's layout and receives the action events
 * no other control claims. When the rules were edited through the external program, every way of
 * closing reloads and checks them and keeps the dialog open while a rule name is invalid.
 */
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.IOException;

class ParameterFrame extends Dialog
{
	/**
	 * Slide mode values, used as indexes into IDC_SLIDE_CHOICE, whose items are added in this same
	 * order.
	 */
	static final int NEVER = 0;
	static final int DAY_ITSELF = 1;
	static final int AFTER_DAY = 2;
	static final int ALWAYS = 3;
	
	/**
	 * Index into the toolkit's font list; -1 means not chosen yet, see GetFontNumber.
	 */
	static int fontNumber_ = -1;
	/**
	 * Point size, kept within 10 to 30 by the size choice, whose item index is the size minus 10.
	 */
	static int fontSize_ = 12;
	static boolean ruleButtonEnable_ = true;
	static boolean isContrasted_ = false;
	static int slideMode_ = ALWAYS;	
	static boolean alwaysRunning_ = false;

	boolean automaticImage_ = false;
	/**
	 * Set once the external rule editor has been launched, so that closing the dialog reloads and
	 * checks the rules.
	 */
	boolean changeRule = false;
	
	ChooseFile chooseFileBackground_;
	ChooseFile chooseFileHisto_;

	Label IDC_FONT;
	Label IDC_FONT_SIZE;
	Label IDC_SLIDE_LABEL;
	Label IDC_STOP_KIND_LABEL;
	ExtendedChoice IDC_SLIDE_CHOICE;
	Checkbox IDC_AUTOMATIC;
	ExtendedButton IDC_ACKNOWLEDGE;
	ExtendedButton IDC_CHANGE_RULES;
	ExtendedButton IDC_POSITION;
	ExtendedButton IDC_CANCEL;

	ExtendedChoice IDC_FONT_CHOICE;
	ExtendedChoice IDC_FONT_SIZE_CHOICE;
	ExtendedChoice IDC_STOP_KIND_CHOICE;

	GridBagLayout gridBag;
	GridBagConstraints constraint;

	FileDialog fileDialog_;

	/**
	 * Pending background image location, copied from DateEvent and written back only on confirm.
	 */
	String updateImageFile_;
	String updateImageDirectory_;
	
	Frame motherFrame_;
	int last_x;
	int last_y;
	Point evt_pos;

	public ParameterFrame(UpdateFrame motherFrame)
	{
		super(motherFrame, Text.Get(Text.PARAMETERS), true);

		this.motherFrame_ = motherFrame;

		updateImageFile_ = new String(DateEvent.updateImageFile_);
		updateImageDirectory_ = new String(DateEvent.updateImageDirectory_);
		automaticImage_ = Rule.enable_;
		setFont(getParent().getFont());
		setBackground(getParent().getBackground());
		setForeground(getParent().getForeground());

		// Places the dialog a quarter of the parent's size from its corner, e.g. a parent at
		// (100,100) of 800x600 puts it at (300,250).
		move(motherFrame.location().x + motherFrame.size().width / 4,
			 motherFrame.location().y + motherFrame.size().height / 4);

		isContrasted_ =  DateEvent.isContrasted;
		    
		gridBag = new GridBagLayout();
		constraint = new GridBagConstraints();
		// Pending event window position; IDC_POSITION updates it and confirm stores it back.
		evt_pos = EventFrame.initialPositionForEvt;
		setLayout(gridBag);
		addNotify();
		// These settings are shared by every component added below, with gridx, gridy and
		// gridwidth changed per cell; row 0 holds the font label and choice and the size label and
		// choice in columns 0 to 3.
		constraint.weightx = 1.0;
		constraint.weighty = 1.0;
		constraint.fill = GridBagConstraints.HORIZONTAL;
		constraint.insets = new Insets(7, 7, 7, 7);
		IDC_FONT = new Label(Text.Get(Text.FONT), Label.LEFT);
		constraint.gridx = 0;
		constraint.gridy = 0;
		constraint.gridwidth = 1;
		gridBag.setConstraints(IDC_FONT, constraint);
		add(IDC_FONT);
		String fonts[] = getToolkit().getFontList();
		IDC_FONT_CHOICE = new ExtendedChoice();
		for (int i = 0; i < fonts.length; i++) IDC_FONT_CHOICE.addItem(fonts[i]);
		IDC_FONT_CHOICE.select(fontNumber_);

		constraint.gridx++;
		constraint.gridwidth = 1;
		gridBag.setConstraints(IDC_FONT_CHOICE, constraint);
		add(IDC_FONT_CHOICE);

		IDC_FONT_SIZE = new Label(Text.Get(Text.FONT_SIZE), Label.LEFT);
		constraint.gridx++;
		constraint.gridwidth = 1;
		gridBag.setConstraints(IDC_FONT_SIZE, constraint);
		add(IDC_FONT_SIZE);
		IDC_FONT_SIZE_CHOICE = new ExtendedChoice();
		for (int i = 10; i < 31; i++) IDC_FONT_SIZE_CHOICE.addItem(new Integer(i).toString());
		// The default of 12 selects index 2, the item "12".
		IDC_FONT_SIZE_CHOICE.select(fontSize_ - 10);
		constraint.gridx++;
		constraint.gridwidth = 1;
		gridBag.setConstraints(IDC_FONT_SIZE_CHOICE, constraint);
		add(IDC_FONT_SIZE_CHOICE);

		IDC_SLIDE_LABEL = new Label(Text.Get(Text.MAKE_SLIDE), Label.LEFT);
		constraint.gridx = 0;
		constraint.gridy++;
		constraint.gridwidth = 2;
		gridBag.setConstraints(IDC_SLIDE_LABEL, constraint);
		add(IDC_SLIDE_LABEL);
		IDC_SLIDE_CHOICE = new ExtendedChoice();
		IDC_SLIDE_CHOICE.addItem(Text.Get(Text.NEVER));
		IDC_SLIDE_CHOICE.addItem(Text.Get(Text.DAY_ITSELF));
		IDC_SLIDE_CHOICE.addItem(Text.Get(Text.AFTER_DAY));
		IDC_SLIDE_CHOICE.addItem(Text.Get(Text.ALWAYS));
		IDC_SLIDE_CHOICE.select(slideMode_);
		// Places the choice right after the label, in column 2, spanning two columns.
		constraint.gridx += constraint.gridwidth;
		constraint.gridwidth = 2;
		gridBag.setConstraints(IDC_SLIDE_CHOICE, constraint);
		add(IDC_SLIDE_CHOICE);

		// The same layout and constraint objects are passed on, so any change ChooseFile makes to
		// the constraint carries into the rows added below.
		chooseFileBackground_ = new ChooseFile(this, this.motherFrame_, 
											   updateImageDirectory_,
											   updateImageFile_, gridBag, constraint,
											   Text.BACKGROUND_IMAGE,
											   Text.CHANGE_IMAGE, Text.NO_IMAGE, "*.jpg;*.gif", true);

		IDC_AUTOMATIC = new Checkbox(Text.Get(Text.AUTOMATIC_IMAGE));
		constraint.gridx = 0;
		constraint.gridy++;
		constraint.gridwidth = 2;
		gridBag.setConstraints(IDC_AUTOMATIC, constraint);
		add(IDC_AUTOMATIC);
		IDC_AUTOMATIC.setState(automaticImage_);
		IDC_CHANGE_RULES = new ExtendedButton(Text.Get(Text.CHANGE_RULES));
		constraint.gridx += constraint.gridwidth;
		constraint.gridwidth = 2;
		gridBag.setConstraints(IDC_CHANGE_RULES, constraint);
		add(IDC_CHANGE_RULES);
		// The rules button is active only when the automatic image is on and rule editing is
		// allowed.
		IDC_CHANGE_RULES.enable(automaticImage_ && ruleButtonEnable_);

		IDC_STOP_KIND_LABEL = new Label(Text.Get(Text.STOP_KIND_LABEL) + " : ");
		constraint.gridx = 0;
		constraint.gridy++;
		constraint.gridwidth = 2;
		gridBag.setConstraints(IDC_STOP_KIND_LABEL, constraint);
		add(IDC_STOP_KIND_LABEL);
		IDC_STOP_KIND_CHOICE = new ExtendedChoice();
		IDC_STOP_KIND_CHOICE.addItem(Text.Get(Text.STOP_KIND_IDDLE));
		IDC_STOP_KIND_CHOICE.addItem(Text.Get(Text.STOP_KIND_FULL));
		// Index 0 stands for always running and index 1 for the other stop kind; confirm maps the
		// selection back the same way.
		if (alwaysRunning_)
			IDC_STOP_KIND_CHOICE.select(0);
		else
			IDC_STOP_KIND_CHOICE.select(1);
		constraint.gridx += constraint.gridwidth;
		constraint.gridwidth = 2;
		gridBag.setConstraints(IDC_STOP_KIND_CHOICE, constraint);
		add(IDC_STOP_KIND_CHOICE);
		IDC_STOP_KIND_CHOICE.enable(true); 

		IDC_POSITION = new ExtendedButton(Text.Get(Text.CHANGE_POSITION));
		constraint.gridx = 0;
		constraint.gridy++;
		constraint.gridwidth = 2;
		gridBag.setConstraints(IDC_POSITION, constraint);
		add(IDC_POSITION);
		IDC_ACKNOWLEDGE = new ExtendedButton(Text.Get(Text.CONFIRM));
		constraint.gridx = 1;
		constraint.gridy++;
		constraint.gridwidth = 1;
		gridBag.setConstraints(IDC_ACKNOWLEDGE, constraint);
		add(IDC_ACKNOWLEDGE);
		IDC_CANCEL = new ExtendedButton(Text.Get(Text.CANCEL));
		constraint.gridx++;
		constraint.gridwidth = 1;
		gridBag.setConstraints(IDC_CANCEL, constraint);
		add(IDC_CANCEL);
		// Gives every control the dialog's colours, then the choices get the parent's input
		// background.
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++) {
			components[i].setBackground(getBackground());
			components[i].setForeground(getForeground());
		}
	
		IDC_FONT_CHOICE.setBackground(motherFrame.inputBackgroundColor_);
		IDC_FONT_SIZE_CHOICE.setBackground(motherFrame.inputBackgroundColor_);
		IDC_SLIDE_CHOICE.setBackground(motherFrame.inputBackgroundColor_);
		IDC_STOP_KIND_CHOICE.setBackground(motherFrame.inputBackgroundColor_);

		pack();
		show();
	}

	/**
	 * Picks the first font named arial in any letter case, else the first font of the list, and
	 * caches the index in fontNumber_ so later calls skip the search.
	 */
	public static int GetFontNumber(Toolkit toolkit)
	{
		if (fontNumber_ == -1) {
			String fonts[] = toolkit.getFontList();
			for (int i = 0; i < fonts.length; i++)
				if (fonts[i].toLowerCase().equals("arial")) {
					fontNumber_ = i;
					break;
				}
			if (fontNumber_ == -1) fontNumber_ = 0;
		}
		return fontNumber_;
	}

	public boolean handleEvent(Event evt)
	{
		switch (evt.id)
		{
			// Closing the window follows the same check as cancel: after a rule edit, the rules
			// are reloaded and an invalid name keeps the dialog open with an error.
			case Event.WINDOW_DESTROY:
				boolean stop = true;

				if (changeRule)
				{
					Rule.Init();
					String invalName = Rule.Check();

					if (invalName.length() > 0) {
						new ErrorFrame(100, 100, motherFrame_, invalName + " : " +
									   Text.Get(Text.INVALID_NAME), true).show();
						stop = false;
					}
				}
				if (stop)
				{
					dispose();
					changeRule = false;
				}
				return true;
			case Event.ACTION_EVENT:
				if (evt.target == IDC_AUTOMATIC) {
					automaticImage_ = IDC_AUTOMATIC.getState();
					IDC_CHANGE_RULES.enable(automaticImage_ && ruleButtonEnable_);
				}
				if (evt.target == IDC_FONT_CHOICE || evt.target == IDC_FONT_SIZE_CHOICE) {
					String fontName = IDC_FONT_CHOICE.getSelectedItem();
	
					int fontSize = IDC_FONT_SIZE_CHOICE.getSelectedIndex() + 10;
					
					// The size is derived from the selected index, e.g. index 4 gives 14 points.
					Font font = new Font(fontName, Font.PLAIN, fontSize);
					hide();
					setFont(font);

					// The contrast flag is reset here, so the branch below always gives a light
					// grey background with black text.
					isContrasted_ = false; // forced
					if (isContrasted_)
					{
						setBackground(Color.black);
						setForeground(Color.white);
					}
					else
					{
						setBackground(Color.lightGray);
						setForeground(Color.black);
					}

					Component components[] = getComponents();
					for (int i = 0; i < components.length; i++) {
						components[i].setBackground(getBackground());
						components[i].setForeground(getForeground());
					}
					// Shrinking to nothing before pack lets the dialog take the preferred size of
					// the new font, smaller or larger.
					resize(0, 0);
					validate();
					pack();
					show();
					return true;
				}
				if (evt.target == IDC_CHANGE_RULES) {
					try
					{
						// Starts the history program on the rule file; changeRule is set only if
						// the launch does not throw, and a failed launch is ignored.
						String execName = new String(DateEvent.historyExeDir_ + DateEvent.historyExeName_);
						String args[] = {execName, Rule.fileName_};
						
						Runtime.getRuntime().exec(args);
						changeRule = true;
					} catch (IOException e) {}
					return true;
				}
				if (evt.target == IDC_POSITION)
				{
					new ErrorFrame(
						evt_pos.x, evt_pos.y, motherFrame_, 
						Text.Get(Text.MOVE_WINDOW1), true
					).show();
					// The pending position is taken from ErrorFrame.lastPosition_ after the frame
					// is shown; it is saved only on confirm.
					evt_pos = ErrorFrame.lastPosition_;
					return true;
				}
				// Cancel discards pending edits, but rules edited by the external program are
				// already in their file, so they are still reloaded and checked.
				if (evt.target == IDC_CANCEL) {
					stop = true;
					if (changeRule)
					{
						Rule.Init();
						String invalName = Rule.Check();
						if (invalName.length() > 0) {
							new ErrorFrame(100, 100, motherFrame_, invalName + " : " +
										   Text.Get(Text.INVALID_NAME), true).show();
							stop = false;
						}
					}
					if (stop)
					{
						dispose();
						changeRule = false;
					}
					return true;
				}
				if (evt.target == IDC_ACKNOWLEDGE) {
					stop = true;
					if (changeRule)
					{
						Rule.Init();
						String invalName = Rule.Check();
						if (invalName.length() > 0) {
							new ErrorFrame(100, 100, motherFrame_, invalName + " : " +
										   Text.Get(Text.INVALID_NAME), true).show();
							stop = false;
						}
					}
					if (stop) {
						fontNumber_ = IDC_FONT_CHOICE.getSelectedIndex();
						// The size is parsed from the item text, e.g. "14" gives 14.
						fontSize_ = new Integer(IDC_FONT_SIZE_CHOICE.getSelectedItem()).intValue();
						DateEvent.isContrasted = isContrasted_;
						Rule.enable_ = automaticImage_;
						DateEvent.isChanged_ = true;
						slideMode_ = IDC_SLIDE_CHOICE.getSelectedIndex();
						alwaysRunning_ = (IDC_STOP_KIND_CHOICE.getSelectedIndex() == 0);
						DateEvent.updateImageFile_ = new String(updateImageFile_);
						DateEvent.updateImageDirectory_ = new String(updateImageDirectory_);
						EventFrame.initialPositionForEvt = evt_pos;
						dispose();
						changeRule = false;
					}
					return true;
				}
				// Any other action goes to the file chooser; when it claims the event, its chosen
				// file and directory become the pending image.
				if (chooseFileBackground_.handleEvent(evt)) {
					updateImageFile_ = new String(chooseFileBackground_.fileName_);
					updateImageDirectory_ = new String(chooseFileBackground_.directory_);
					return true;
				}
				// Returning false leaves unhandled actions to the default AWT dispatch.
				return false;
			default:
				return super.handleEvent(evt);
		}
	}
}
