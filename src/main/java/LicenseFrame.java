/*
 * Asks for a license number in a modal dialog placed at the given point and styled like its mother
 * frame. Confirm passes the parsed number to DateEvent.SetLicense and closes the dialog; cancel or
 * the close box only close it.
 */
import java.awt.Dialog;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;

//////////////////////////////////////////////////////////////////////////
/** Modal dialog where the user enters the license number
 */
 class LicenseFrame extends Dialog
{

     /** Position and mother frame */
public LicenseFrame( int x, int y, Frame mF )
{
  // The true makes the dialog modal, so the show at the end of the constructor holds the calling
  // thread until the dialog is disposed.
  super( mF, Text.Get( Text.LICENSE ), true );
  setFont( mF.getFont() );
  setBackground( mF.getBackground() );
  setForeground( mF.getForeground() );
  move( x, y );
  setLayout( new FlowLayout() );
  add( new Label( Text.Get( Text.ENTER_LICENSE ) ) );
  IDC_LICENSE = new TextField( 15 );
  IDC_LICENSE.enableInputMethods( false );
  add( IDC_LICENSE );
  IDC_ACKNOWLEDGE = new ExtendedButton( Text.Get( Text.CONFIRM ) );
  add( IDC_ACKNOWLEDGE );
  IDC_IGNORE = new ExtendedButton( Text.Get( Text.CANCEL ) );
  add( IDC_IGNORE );
  pack();
  show();
}

     /** Listen to the controls */
public boolean handleEvent( Event aE )
{
  switch( aE.id )
  {
    case Event.WINDOW_DESTROY:
    this.dispose();
    return( true );

    case Event.ACTION_EVENT:
    if ( aE.target == IDC_ACKNOWLEDGE )
    {
      try
      {
        // The text is trimmed first, so " 42 " gives 42. Text that is not a whole number, an empty
        // field among them, throws and is caught: no license is set, and the dialog still closes.
        DateEvent.SetLicense( Long.parseLong( IDC_LICENSE.getText().trim() ) );
      }
      catch ( NumberFormatException e ) {}
      this.dispose();
      return( true );
    }
    if ( aE.target == IDC_IGNORE )
    {
      this.dispose();
      return( true );
    }
    break;
  }
  return super.handleEvent( aE );
}

     // settings
TextField IDC_LICENSE;
ExtendedButton IDC_ACKNOWLEDGE;
ExtendedButton IDC_IGNORE;
}
