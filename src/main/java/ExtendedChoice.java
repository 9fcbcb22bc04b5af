/*
 * A Choice that calls the AWT select only when the position actually changes.
 */
import java.awt.Choice;

class ExtendedChoice extends Choice{
	public ExtendedChoice(){
		super();
	}

	public void select(int pos){
		int previous=getSelectedIndex();
		if(previous != pos) super.select(pos);
	}
}
