/*
 * Message dialog with an acknowledge button. The constructor scans the text: a single line goes
 * into a Label, while several lines go into a read-only TextArea whose rows and columns are
 * estimated from the line count and the longest line. Acknowledging stores the dialog's position
 * in the static lastPosition_, shared by all instances, and disposes it; closing the window is
 * ignored, so the button is the only way out.
 */
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Point;
import java.awt.TextArea;

/** Plac foutmeldingen in een Messagebox
 */
 class ErrorFrame extends Dialog
{

     /** Text */
public ErrorFrame( int x, int y, Frame mF, String text, boolean isModal )
{
  super( mF, isModal );
  isModal_ = isModal;
  setFont( mF.getFont() );
  setBackground( mF.getBackground() );
  setForeground( mF.getForeground() );
  move( x, y );
  gridBag = new GridBagLayout();
  constraint = new GridBagConstraints();
  setLayout( gridBag );
  // Creates the native peer before the font metrics are read below.
  addNotify();

  constraint.weightx = 1.0;
  constraint.weighty = 1.0;
  constraint.fill = GridBagConstraints.NONE;
  constraint.insets = new Insets( 10, 10, 10, 10 );

  constraint.gridx = 0;
  constraint.gridy = 0;
  constraint.gridwidth = 1;
  int nRegels = 0;
  int nMaxLetters = 0;
  int nLetters = 0;
  int nMaxSpaces = 0;
  int nSpaces = 0;
  // Counts newlines and tracks the longest line, with the spaces counted on that line up to the
  // point it became longest; for "ab c\nxy" this gives nRegels 1, nMaxLetters 4, nMaxSpaces 1.
  for ( int i = 0; i < text.length(); i++ )
  {
    if ( text.charAt( i ) == ' ' )
      nSpaces++;
    // einde van de regel
    if ( text.charAt( i ) == '\n' )
    {
      nSpaces = 0;
      nLetters = 0;
      nRegels++;
      continue;
    }
    nLetters++;
    if ( nLetters > nMaxLetters )
    {
      nMaxLetters = nLetters;
      nMaxSpaces = nSpaces;
    }
  }
  // een regel in een label, meerdere regels in een tekstvak
  if ( nRegels == 0 )
  {
    IDC_TEXT1 = new Label( text );
    gridBag.setConstraints( IDC_TEXT1, constraint );
    add( IDC_TEXT1 );
  }
  else
  {
    // Newlines plus one gives the line count, 2 for "ab c\nxy", and the TextArea gets one spare
    // row on top of that.
    nRegels ++;
     // een beetje tricquerie voor spaties ...
    FontMetrics fMetrics = getFontMetrics( this.getFont() );
    String trial = "abcdefghijklmnopqrstuvwxyz";
    int width = fMetrics.stringWidth( trial );
    int length = trial.length();
    // Average width of a lowercase letter; nSpaceSize is a space's width in those units, for
    // example 3.5 px over 7 px gives 0.5.
    float nCharSize = (float) width / length;
    trial = " ";
    float nSpaceSize = fMetrics.stringWidth( trial ) / nCharSize;
    // Columns are the non-space letters, plus the spaces scaled to letter widths, plus 2; for the
    // example, 4 - 1 + 2 + (int)0.5 gives 4.
    IDC_TEXT2 = new TextArea( text, nRegels + 1, nMaxLetters - nMaxSpaces + 2 + 
     (int)( nMaxSpaces * nSpaceSize ) );
    IDC_TEXT2.setEditable( false );
    gridBag.setConstraints( IDC_TEXT2, constraint );
    add( IDC_TEXT2 );
  }
  // add the Ok
  IDC_ACKNOWLEDGE = new Button( Text.Get( Text.ERROR_READ ) );
  constraint.gridx = 0;
  constraint.gridy = 1;
  constraint.gridwidth = 1;
  gridBag.setConstraints( IDC_ACKNOWLEDGE, constraint );
  add( IDC_ACKNOWLEDGE );

  // Every child takes the dialog's colours.
  Component listComponent[] = getComponents();
  for ( int i = 0; i < listComponent.length; i++ )
  {
    listComponent[i].setBackground( this.getBackground() );
    listComponent[i].setForeground( this.getForeground() );
  }
  pack();
}

     /** Naar inhoud luisteren */
public boolean handleEvent( Event aE )
{
  switch( aE.id )
  {
    case Event.WINDOW_DESTROY:
    // Consumed without action, so the window cannot be closed this way.
    return( true );

    case Event.ACTION_EVENT:
    if ( aE.target == IDC_ACKNOWLEDGE )
    {
      // Set only on acknowledge and shared by every ErrorFrame.
      lastPosition_ = new Point( location().x, location().y );
      this.dispose();
      return( true );
    }
    else
      return( false );
    default:
    return super.handleEvent( aE );
  }                                                                                                                         
}

     // standaard
Label IDC_TEXT1;
TextArea IDC_TEXT2;
Button IDC_ACKNOWLEDGE;
GridBagLayout gridBag;
GridBagConstraints constraint;
static Point lastPosition_;
boolean isModal_;
}

//////////////////////////////////////////////////////////////////////////
