/*
 * Adds one row to a GridBag layout that the caller owns: a label, a disabled text field showing
 * the chosen file name, a button that opens a load FileDialog, and, when noButton is set, a second
 * button that clears the choice. The caller must pass events to handleEvent, which keeps the
 * chosen directory and file name in directory_ and fileName_ for the caller to read. The shared
 * constraints object is changed here, so later rows build on its gridy and gridx.
 */
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.Window;

//////////////////////////////////////////////////////////////////////////

     /** Plac gegevens */
class ChooseFile
{
public ChooseFile( Window wIn, Frame mother, String dir, String fil, GridBagLayout aGLM, GridBagConstraints aGBC,
  String[] labelMessage, String[] yesMessage, String[] noMessage, String selection, boolean noButton )
{
  directory_ = new String( dir );
  fileName_ = new String( fil );
  motherFrame_ = mother;
  selection_ = new String( selection ); 
  isNo_ = noButton;
  IDC_FILE_LABEL = new Label( Text.Get( labelMessage ) );
  aGBC.gridx = 0;
  // Moving gridy down one puts each instance on its own row below earlier rows, and the caller's
  // constraints are left with gridx at the last button's column.
  aGBC.gridy++;
  aGBC.gridwidth = 1;
  aGLM.setConstraints( IDC_FILE_LABEL, aGBC );
  wIn.add( IDC_FILE_LABEL );

  IDC_FILE_NAME = new TextField( fileName_ );
  aGBC.gridx = 1;
  aGBC.gridwidth = 1;
  aGLM.setConstraints( IDC_FILE_NAME, aGBC );
  wIn.add( IDC_FILE_NAME );
  // Disabled so the name changes only through the dialog or the clear button.
  IDC_FILE_NAME.enable( false );

  IDC_UPDATE = new ExtendedButton( Text.Get( yesMessage ) );
  aGBC.gridx ++;
  aGBC.gridwidth = 1;
  aGLM.setConstraints( IDC_UPDATE, aGBC );
  wIn.add( IDC_UPDATE );
  if ( isNo_ )
  {
    IDC_NO_UPDATE = new ExtendedButton( Text.Get( noMessage ) );
    aGBC.gridx ++;
    aGLM.setConstraints( IDC_NO_UPDATE, aGBC );
    wIn.add( IDC_NO_UPDATE );
  }
}

//////////////////////////////////////////////////////////////////////////

/** Naar inhoud luisteren */
public boolean handleEvent( Event aE )
{
  switch( aE.id )
  {
    case Event.ACTION_EVENT:
    if ( aE.target == IDC_UPDATE )
    {
      FileDialog f = new FileDialog( motherFrame_, IDC_FILE_LABEL.getText(), FileDialog.LOAD );
      f.setFile( selection_ );
      // The saved directory is applied only once a file name exists, so with an empty fil the dir
      // argument is not used and the dialog opens in its own default.
      if ( fileName_.length() != 0 )
        f.setDirectory( directory_ );
      f.move( 100, 100 );
      f.show();
      
      // getFile returns null when the dialog is cancelled, leaving the previous choice in place.
      if ( f.getFile() != null )
      {
        fileName_ = new String( f.getFile() );
        directory_ = new String( f.getDirectory() );
      }
      f.dispose();
      // Runs on cancel too; it then writes back the unchanged name.
      IDC_FILE_NAME.setText( fileName_ );
      return( true );
    }
    else if ( isNo_ )
    {
      // Clearing both fields also means the next dialog opens without a preset directory.
      if ( aE.target == IDC_NO_UPDATE )
      {
        fileName_ = new String( "" );
        directory_ = new String( "" );
        IDC_FILE_NAME.setText( fileName_ );
        return( true );
      }
    }
  }
  // Unhandled events return false so the caller can route them elsewhere.
  return( false );
}

     // Data
String directory_;
String fileName_;
TextField IDC_FILE_NAME;
ExtendedButton IDC_UPDATE;
ExtendedButton IDC_NO_UPDATE;
Label IDC_FILE_LABEL;
Frame motherFrame_;
String selection_;
boolean isNo_;
}

//////////////////////////////////////////////////////////////////
///////////////////// end
//////////////////////////////////////////////////////////////////
