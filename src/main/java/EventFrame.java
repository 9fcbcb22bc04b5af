/*
 * Shows one reminder event in its own window: the event text plus acknowledge and ignore buttons
 * laid out by IDD_EVENT, with an optional picture. The constructor sets colours, cascades the
 * window, loads and sizes the picture, and decides whether the picture slides; a sliding picture
 * is turned once by convertToArray into a blended image, after which each changeImage call
 * advances cutPosition and shiftImage redraws the rotated result offscreen for paint. paint and
 * changeImage do nothing until showIt sets isVisible_. The static fields are shared by every frame
 * and reset by Reinit; when the last counted frame closes for good, the application stops.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.File;
import java.util.Date;

import com.madgag.gif.fmsware.GifDecoder;

class EventFrame extends Frame {

	/**
	 * Size of the shared grab buffer fullSizePoint, 2000*2000 = 4,000,000 pixels.
	 */
	static final int MAX_WIDTH = 2000;
	static final int MAX_HEIGHT = 2000;
	
	/**
	 * Extra width, in percent, added to a sliding picture for blending its seam; a 200-pixel-wide
	 * picture gets 40 extra columns.
	 */
	static final int OVER = 20; 
	
	/**
	 * Allocated once by the first convertToArray that needs it, then reused by every frame.
	 */
	static int[] fullSizePoint = null;


	/**
	 * Incremented by each constructor and decremented only when handleEvent discards a frame for
	 * good; reaching zero stops the application.
	 */
	static int openPopUp=0;

	/**
	 * Each frame is offset 20 pixels per index from this point, capped at index 10: index 3 lands
	 * at (70,100), index 15 at (210,240).
	 */
	static Point initialPositionForEvt=new Point(10,40);

	boolean moving_=false;
	/**
	 * Set by showIt and cleared on close; paint and changeImage return early while it is false.
	 */
	boolean isVisible_=false;
	/**
	 * Becomes true only once convertToArray has built newImage and the offscreen buffer.
	 */
	boolean readyToMove_=false;
	int width_, height_;
	HelpFrame helpFrameAcknowledge_, helpFrameIgnore_;


	/**
	 * image is the loaded picture and is dropped once converted; newImage holds the blended pixels
	 * that shiftImage rotates.
	 */
	Image image, newImage;
	Graphics offLineGraphic_;
	Image offLineImage_;
	int[] imagePoint, tempPoint;
	/**
	 * Rotation offset in columns, kept in 0..imageWidth_-1 by changeImage.
	 */
	int cutPosition;
	int imageWidth_, imageHeight_,myIndex_;
	IDD_EVENT popUp;
	DateEvent dateEvent_;
	boolean readyToBeDisplayed_=false;
	boolean hasFocus_=false;
	boolean hasRinged_=false;
	boolean isPainted_=false;
	long lastUpDate_;

	public static void Reinit(){
		fullSizePoint=null;
		openPopUp=0;
		initialPositionForEvt=new Point(10,40);
	}

	public EventFrame(String title,  DateEvent dateEvent, 
			Color background, Color foreground, Color background_name,
			Color urgent_color_1, Color urgent_color_2, Color urgent_color_3,Color default_urgent_color,
			int my_index, int max_columns, boolean loadImage
	) {
		super(dateEvent.eventName_);
		myIndex_=my_index;
		Toolkit tk=getToolkit();
		String fontList[]=tk.getFontList();
		setFont( new Font(fontList[ParameterFrame.GetFontNumber(tk)], Font.PLAIN,ParameterFrame.fontSize_) );
		// Contrast mode replaces every colour passed in.
		if(DateEvent.isContrasted){
			background=Color.black;
			foreground=Color.white;
			background_name=Color.black;
			urgent_color_1=Color.white;
			urgent_color_2=Color.white;
			urgent_color_3=Color.white;
			default_urgent_color=Color.white;
		}		
		setBackground(background);
		setForeground(foreground);

		move(
			initialPositionForEvt.x + (20 * Math.min(myIndex_,10)),
			initialPositionForEvt.y + (20 * Math.min(myIndex_,10))
		);

		popUp=new IDD_EVENT(this);
		FontMetrics fontMetrics=getFontMetrics(getFont());
		// Text width is clamped to 30..45: max_columns 60 gives 45, and 10 gives 30.
		int width = Math.max(30,Math.min(45, max_columns));
		String string=new String(dateEvent.toString(DateEvent.WITH_HOUR));
		popUp.CreateControls(Text.NEXT_CYCLE, width, string);
		popUp.IDC_ACKNOWLEDGE.setBackground(background);
		popUp.IDC_ACKNOWLEDGE.setForeground(foreground);
		popUp.IDC_IGNORE.setBackground(background);
		popUp.IDC_IGNORE.setForeground(foreground);
		if (DateEvent.isExpired_){
			popUp.IDC_ACKNOWLEDGE.enable(false);
		}
		popUp.IDC_EVENT_NAME.setBackground(background_name); 
		// pack runs before any size() call below, so the sizes read later are the laid-out ones.
		pack();
		switch(dateEvent.urgent_){
		    case DateEvent.LATE:
		    	popUp.IDC_EVENT_NAME.setForeground(urgent_color_1); break;
		    case DateEvent.TODAY:
		    	popUp.IDC_EVENT_NAME.setForeground(urgent_color_2); break;
		    case DateEvent.TOMORROW:
		    	popUp.IDC_EVENT_NAME.setForeground(urgent_color_3); break;
		    default:
		    	popUp.IDC_EVENT_NAME.setForeground(default_urgent_color);
		}
		popUp.IDC_EVENT_NAME.enable(true);
		openPopUp++;
		dateEvent_=dateEvent;
		try {
			// The picture loads only when requested and a file name is set.
			if(loadImage && dateEvent.imageFile_.length() != 0){
				image=tk.getImage( new File(dateEvent.imageDirectory_, dateEvent.imageFile_).toString() );
				if (image != null) {
					MediaTracker tracker=new MediaTracker(this);
					tracker.addImage(image, 0);
					// Blocks until the picture is loaded, so its width and height are known for
					// the scaling below.
					tracker.waitForAll();
					if (tracker.isErrorAny()){
						System.out.println("erreur lecture "+image.toString());
						image=null;
					} else {
						GifDecoder decoder = new GifDecoder();
						decoder.read(new File(dateEvent.imageDirectory_, dateEvent.imageFile_).toString());
						// Only a single-frame GIF becomes the window icon.
						boolean isAnimated = decoder.getFrameCount() > 1;
						if(!isAnimated){
							setIconImage(image);
						}
					}
				}
			}
		} catch(Exception e){
		       System.out.println("event frame "+e);
		       moving_=false;
		       imagePoint=null;
		       image=null;
		}		
		width_=dateEvent_.width_;
		height_=dateEvent_.height_;
		// A stored size is restored only when there is a picture and both stored dimensions are
		// nonzero.
		if((image!=null)&&(width_!=0)&&(height_!=0)){
			resize(width_,height_);
		}

		Dimension sizeObj=size();
		int my_size=sizeObj.height;
		if(image!=null){
			// A full-size picture spans the frame width and keeps its aspect ratio: 400x200 in a
			// 300-wide frame is 150 high, and the frame grows if that exceeds the packed height. A
			// small one fits left of the name control, 5 pixels short of it.
			if(!dateEvent_.isSmall_){
				imageWidth_=sizeObj.width;
				imageHeight_=image.getHeight(this)*imageWidth_/image.getWidth(this);
				if (imageHeight_>my_size) my_size=imageHeight_;
				resize(sizeObj.width,my_size+insets().top+insets().bottom);
			} else {
				imageWidth_=popUp.IDC_EVENT_NAME.location().x-5;
				imageHeight_=image.getHeight(this)*imageWidth_/image.getWidth(this);
			}
		}
		sizeObj=size();
		width_=sizeObj.width;
		height_=sizeObj.height;
		
		// LATE slides unless the mode is NEVER, TODAY only in DAY_ITSELF mode, and ALWAYS makes
		// any urgency slide; animated events and frames without a picture never slide.
		if(!dateEvent.isAnimated_ && image!=null){
			switch(dateEvent.urgent_){
				case DateEvent.LATE:
					moving_=(ParameterFrame.slideMode_ != ParameterFrame.NEVER);
					break;
				case DateEvent.TODAY:
					moving_=(ParameterFrame.slideMode_ == ParameterFrame.DAY_ITSELF);
					break;
				default :
					moving_=false;
			}
			if(ParameterFrame.slideMode_==ParameterFrame.ALWAYS) moving_=true;
		} else {
			moving_=false;
		}
		if(moving_){
			convertToArray();
			// With cutPosition still 0, this fills the offscreen buffer before the first paint.
			shiftImage();
		}
		String prefix=new String("");
		// A label is centred with leading spaces: (controlWidth - textWidth)/(2*spaceWidth), so
		// 300, 100 and 5 give 20 spaces. A text area is wrapped and centred by format instead.
		if(!(popUp.IDC_EVENT_NAME instanceof java.awt.TextArea)){
			int length=fontMetrics.stringWidth(" ");
			for(int i=0; i<(popUp.IDC_EVENT_NAME.size().width-fontMetrics.stringWidth(string))/(2*length); i++){
				prefix+=" ";
			}			
		} else {
			string=format(string, popUp.IDC_EVENT_NAME.size().width-4*popUp.averageWidth_, fontMetrics);
		}		
		popUp.IDC_EVENT_NAME.setText(prefix+string);
		repaint();

		helpFrameAcknowledge_=new HelpFrame(popUp.IDC_ACKNOWLEDGE,dateEvent_.helpPeriodString(),this);
		Date today=new Date();
		// The ignore help differs only for an event with a clock time set that falls later today.
		if ((dateEvent_.firstDate_.getHours()!=0 || dateEvent_.firstDate_.getMinutes()!=0) &&
		    (dateEvent_.firstDate_.getDate() == today.getDate() && dateEvent_.firstDate_.getMonth() == today.getMonth() &&
		     dateEvent_.firstDate_.getYear() == today.getYear()) &&
		    dateEvent_.firstDate_.getTime()>today.getTime()
			)
			helpFrameIgnore_=new HelpFrame(popUp.IDC_IGNORE,Text.Get(Text.TO_DO_HELP_NOW),this);
		else 
			helpFrameIgnore_=new HelpFrame(popUp.IDC_IGNORE,Text.Get(Text.TO_DO_HELP),this);
	}

	/**
	 * Polls at most 5 times, 100 ms apart, returning as soon as paint has run; an interruption
	 * just ends the wait.
	 */
	void waitPaint(){
		try {
			for(int i=0; i<5; i++){
				if(isPainted_) return;
				Thread.sleep(100);
			} 
		} catch (Exception e){
		}
	}

	/**
	 * maxChars is a pixel width compared with stringWidth. The text up to the last ':' is split
	 * into the key, with the two characters before the message dropped, and the message after it;
	 * the key gets " :" and a blank line appended.
	 */
	String format(String string, int maxChars, FontMetrics fontMetrics){
		int i;
		for(i=string.length(); i>0; i--){
			if(string.charAt(i-1)==':') break;
		}
		int index=i-2;
		String key=string.substring(0,index);
		int carriageReturns=0;
		for(i=0; i<key.length()-1; i++){
			if(key.charAt(i)=='\n') carriageReturns++;
		}
		// Wrapping runs only when the key has no line break of its own: once a segment reaches the
		// width, the nearest earlier space becomes a line break and measuring restarts after it.
		if(carriageReturns==0){
			// wrap the text at the last space before the available width
			int firstIndex=0;
			for(i=0; i<key.length(); i++){
				if(fontMetrics.stringWidth(key.substring(firstIndex,i))>=maxChars){
					int j;
					for(j=i; j>0 && key.charAt(j)!='\n' && key.charAt(j)!=' '; j--){
					}
					if(key.charAt(j)==' '){
						carriageReturns++;
						key=key.substring(0,j)+'\n'+key.substring(j+1,key.length());
						i=j;
						firstIndex=i+1;
					}
				}	
			}	
		}
		index+=2;
		String spaces="";
		// A key that still has no line break is centred. For width 200, key 120 and space 4 this
		// gives (200-120)/4 = 20, so 10 spaces.
		if(carriageReturns==0){
			int number=(maxChars-fontMetrics.stringWidth(key))/fontMetrics.stringWidth(" ");
			for(i=0; i<number/2; i++){
				spaces+=" ";
			}		
			key = spaces+key;
		}
		key+=" :"+"\n"+"\n";
		String message = string.substring(index,string.length());
		spaces="";
		int number=(maxChars-fontMetrics.stringWidth(message))/fontMetrics.stringWidth(" ");
		for(i=0; i<number/2; i++){
			spaces+=" ";
		}
		return key+spaces+message;
	}

	public boolean handleEvent(Event evt) {
		// Help frames see every event before it is dispatched.
		if(helpFrameAcknowledge_!=null) helpFrameAcknowledge_.checkDisplay(evt);
		if(helpFrameIgnore_!=null) helpFrameIgnore_.checkDisplay(evt);
		switch (evt.id) {
		// Window close and the two buttons all fall through to the closing steps below; any other
		// event goes to Frame.
		case Event.WINDOW_DESTROY:
			break;
		case Event.ACTION_EVENT:
			if((evt.target == popUp.IDC_ACKNOWLEDGE)){
					dateEvent_.acknowledge();	
					DateEvent.Write();
		   	}		
		   	if((evt.target != popUp.IDC_ACKNOWLEDGE)&&(evt.target != popUp.IDC_IGNORE)){
				return super.handleEvent(evt);
			}
			break;
		default:
			return super.handleEvent(evt);
	    }
		// A resize made by the user is stored with the event and written out.
		dateEvent_.isDiscarded_=true;	
		DateEvent.isChanged_=true;
	    Dimension frameSize = size();
	    if( !(
		    (frameSize.width == width_)&&
		    (frameSize.height == height_)) 
		  ){
			dateEvent_.changeDim(frameSize);
			DateEvent.Write();
		}
		hide();
		helpFrameAcknowledge_.hide();
		helpFrameIgnore_.hide();
	    Date today=new Date();
	    isVisible_=false;
		// An unacknowledged event that is still later today keeps its frame and its count, so
		// showIt can bring it back; otherwise the frame releases its event and picture and
		// uncounts itself.
		if( (evt.target != popUp.IDC_ACKNOWLEDGE) &&
	    (dateEvent_.firstDate_.getYear()==today.getYear())&&
	    (dateEvent_.firstDate_.getMonth()==today.getMonth())&&
	    (dateEvent_.firstDate_.getDate()==today.getDate())&&
	    (today.before(dateEvent_.firstDate_))){
		    return true;
		 } else {
	    	dateEvent_=null;
	    	image=null;
	       	openPopUp--;
	       	if(openPopUp==0)
	    	   	Javagenda.StopApplication();
	    	return true;
	    }
    }

	public boolean mouseUp(Event evt, int x, int y) {
		long time=(new Date()).getTime();
		// Two releases within 300 ms count as a double click and record the event key in
		// Javagenda's static fields.
		if((time-lastUpDate_) < 300) {
			System.out.println("double-click "+(time-lastUpDate_));
			if(dateEvent_!=null) Javagenda.theKey_=dateEvent_.key_;
			Javagenda.doubleClick_=true;
		}
		lastUpDate_=time;
		return true;
	}

	public boolean lostFocus(Event evt, Object what){
		return super.lostFocus(evt,what);
	}
		  
	public boolean gotFocus(Event evt, Object what){
		// lostFocus does not reset this flag, so it records that focus was received at least once.
		hasFocus_=true;
		return super.gotFocus(evt,what);
	}
		  	 
	public void paint(Graphics g){
		// This is set before the visibility check, so waitPaint sees any paint call.
		isPainted_=true;
		if(!isVisible_){
			return;
		}
		int start_x=0;
		int start_y=insets().top;
		// In the small layout the picture is centred vertically on the name control: a control 40
		// high and a picture 24 high add 8.
		if(dateEvent_.isSmall_){
			start_y=popUp.IDC_EVENT_NAME.location().y;
			if(image!=null)
				start_y += Math.max( 
					0,
					(popUp.IDC_EVENT_NAME.size().height-(image.getHeight(this)*imageWidth_/image.getWidth(this)))/2
				);
			if(offLineImage_!=null)
				start_y += Math.max(
					0,
					(popUp.IDC_EVENT_NAME.size().height-(offLineImage_.getHeight(this)*imageWidth_/offLineImage_.getWidth(this)))/2
				);
		}

	    if(image!=null){
			Dimension sizeObj=size();
			if(!dateEvent_.isSmall_) imageWidth_=sizeObj.width;
			imageHeight_=image.getHeight(this)*imageWidth_/image.getWidth(this);
			g.drawImage(image,start_x,start_y, imageWidth_, imageHeight_,this);
		}
	    // The slid picture is drawn at its built size without scaling; the original image is
	    // already null by then.
	    if((newImage!=null)&&readyToMove_){
			 g.drawImage(offLineImage_,start_x,start_y, null);
		}
	    super.paint(g);
	}
	 
	public void update(Graphics g){
			// Calls paint directly without the default background clear.
			paint(g);
	}
	 
	public void changeImage(){
		if(!isVisible_){
			return;
		}
		// Advances one column and wraps: with width 300, 299 becomes 0.
		cutPosition = (cutPosition + 1) % imageWidth_;
		shiftImage();
		repaint();
	  }
	  
	/**
	 * Rotates newImage right by cutPosition. With width 100 and cut 30, columns 0..69 go to 30..99
	 * and columns 70..99 go to 0..29.
	 */
	void shiftImage(){
		if((offLineGraphic_!=null)&&(offLineImage_!=null)){
			int height=imageHeight_;
			CropImageFilter cropFilter = 
				new CropImageFilter(0, 0,  
					imageWidth_ - cutPosition, height); 
			Image croppedImage = 
				createImage(
					new FilteredImageSource(
						newImage.getSource(), 
						cropFilter
					)
				); 
			offLineGraphic_.drawImage(croppedImage, cutPosition, 0, imageWidth_ - cutPosition, height, null);
			cropFilter = 
				new CropImageFilter(imageWidth_ - cutPosition, 0,   
					cutPosition, height);
			croppedImage = createImage(new FilteredImageSource( newImage.getSource(), cropFilter) );
			offLineGraphic_.drawImage(croppedImage, 0, 0, cutPosition, height, null);
		}		
	}		

	// Blends two ARGB pixels by the given percentages, keeping the alpha of the first one
	int mixPixels(int percentA, int valueA, int percentB, int valueB){
		// The percentages are meant to sum to 100: a red of 200 at 25 and a red of 40 at 75 give
		// (5000+3000)/100 = 80.
		return	  (valueA&0xff000000)>>24<<24 	|
				(((valueA&0x00ff0000)>>16)*percentA+((valueB&0x00ff0000)>>16)*percentB)/100<<16	|
				(((valueA&0x0000ff00)>>8)*percentA+((valueB&0x0000ff00)>>8)*percentB)/100<<8 		|
				(((valueA&0x000000ff)*percentA+(valueB&0x000000ff)*percentB))/100;
	}
	
	void convertToArray(){
		try {
			int width=imageWidth_;
			int height=imageHeight_;
			int over=0, over_y=0;
			// a sliding image is scaled up with a margin so its wrap-around seam can be blended
			if( moving_ ){
				over = (width*OVER)/100;
				// Adds rows in the same ratio so the aspect is kept: 200x100 gets 40 and 20, a
				// 240x120 intermediate.
				over_y = height* (width + over) / width - height;
			}
			if(fullSizePoint==null){
				fullSizePoint=new int[MAX_WIDTH*MAX_HEIGHT];
			}
			// Pixels are grabbed at source size with the source width as row stride, then sampled
			// nearest-neighbour into tempPoint.
			PixelGrabber pg = new PixelGrabber(image, 0, 0, image.getWidth(this), image.getHeight(this), fullSizePoint, 0, image.getWidth(this));
			boolean grabOk = pg.grabPixels();
			if(!grabOk){
				System.out.println("grab error");
				imagePoint = null;
				return;
			}
			tempPoint = new int[(width +over) * (height + over_y)];
			for(int i=0; i<tempPoint.length; i++){
					int x=i%(width + over); 
					int x1=x*image.getWidth(this)/(width + over); 
					int sourceIndex=i/(width + over) *image.getHeight(this)/(height + over_y)*image.getWidth(this)
								+x1;
					tempPoint[i] = fullSizePoint[sourceIndex];
			}
			imagePoint = new int[imageWidth_*imageHeight_];
			int column=0;
			for(int i=0; i<imageWidth_*imageHeight_; i++){
					column=i%width;
					
					// Drops over_y/2 rows so the crop is centred vertically.
					int y=i/(width)+((over_y)/2);
					
					// The first over columns blend with the extra columns past width. At column 0
					// the pixel is wholly the one at column width, so the right edge wraps
					// seamlessly into the left. Column 10 of 40 takes 25% of itself and 75% of
					// column 210.
					if(column<over){
						imagePoint[i] = mixPixels(column*100/over,
						tempPoint[y*(width+over)+column],(over-column)*100/over,
						tempPoint[y*(width+over)+width+column]);
					} else {
						imagePoint[i] = tempPoint[y*(width+over)+column];			
					}
			}
			tempPoint=null;
			newImage = createImage(new MemoryImageSource(imageWidth_, imageHeight_, imagePoint, 0, imageWidth_));
			offLineImage_=createImage(imageWidth_, imageHeight_);
			offLineGraphic_ = offLineImage_.getGraphics();
			readyToMove_=true;
			// After this, paint draws only the offscreen rotation.
			image.flush();image=null;
		} catch (Exception e){
	       System.out.println("convertToArray "+e);
	       imagePoint=null;image=null; newImage=null;
		}
	}	
	   
	public void showIt(){
		Date today=new Date();
		isVisible_=true;
		// Within 10 seconds of the event time, the ignore help is reset and the text switches to
		// its NOW form, centred as in the constructor.
		if(Math.abs(dateEvent_.firstDate_.getTime()/1000 - today.getTime()/1000) < 10){
			if(helpFrameIgnore_ != null) helpFrameIgnore_.hide();
			helpFrameIgnore_=new HelpFrame(popUp.IDC_IGNORE,Text.Get(Text.TO_DO_HELP),this);
			FontMetrics fontMetrics=getFontMetrics(getFont());
			String prefix=new String("");
			String string=new String(dateEvent_.toString(DateEvent.NOW));
			if(!(popUp.IDC_EVENT_NAME instanceof java.awt.TextArea)){
				int length=fontMetrics.stringWidth(" ");
				for(int i=0; i<(popUp.IDC_EVENT_NAME.size().width-fontMetrics.stringWidth(string))/(2*length); i++){
					prefix+=" ";
				}			
			} else {
				string=format(string, popUp.IDC_EVENT_NAME.size().width-4*popUp.averageWidth_, fontMetrics);
			}		
			popUp.IDC_EVENT_NAME.setText(prefix+string);
		}
		show();
		popUp.IDC_ACKNOWLEDGE.requestFocus();
	}   

	  
}
