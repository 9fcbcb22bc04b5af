/*
 * Modal dialog over a parent frame asking the user to acknowledge or ignore, using the parent's
 * font and colours. Acknowledge hides the parent, disposes this dialog, clears
 * DateEvent.isChanged_ and calls Javagenda.StopApplication(); Ignore or closing the window only
 * hides it, so it can be shown again.
 */
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;

//////////////////////////////////////////////////////////////////////////
/** Plac een dialoog met een bevestiging van het verstande signaal voor Acknowledge of Ignore
 */
 class ConfirmFrame extends Dialog
{

     /** Positie en ouderframe */
public ConfirmFrame( int x, int y, Frame mF )
{
  super( mF, true );
  parentFrame_ = mF;
  setFont( mF.getFont() );
  setBackground( mF.getBackground() );
  setForeground( mF.getForeground() );
  move( x, y );
  popUp = new IDD_CONFIRM( this );
  // The controls must exist before the colour calls below reach the buttons through popUp.
  popUp.CreateControls();
  popUp.IDC_ACKNOWLEDGE.setBackground( mF.getBackground() );
  popUp.IDC_IGNORE.setBackground( mF.getBackground() );
  popUp.IDC_ACKNOWLEDGE.setForeground( mF.getForeground() );
  popUp.IDC_IGNORE.setForeground( mF.getForeground() );
  pack();
}

     /** Naar inhoud luisteren */
public boolean handleEvent( Event aE )
{
  switch( aE.id )
  {
    case Event.WINDOW_DESTROY:
    this.hide();
    return( true );

    case Event.ACTION_EVENT:
    if ( aE.target == popUp.IDC_ACKNOWLEDGE )
    {
      parentFrame_.hide();
      this.dispose();
      DateEvent.isChanged_ = false;
      Javagenda.StopApplication();
    }
    if ( aE.target == popUp.IDC_IGNORE )
    {
      this.hide();
    }
    break;
  }
  // Handled action events still fall through to the superclass, whose result is returned.
  return super.handleEvent( aE );
}

     // settings
Frame parentFrame_;
IDD_CONFIRM popUp;
}
