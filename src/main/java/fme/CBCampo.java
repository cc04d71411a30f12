/*
 * Holds one named form value as a string and keeps it in step with a single Swing component. bind
 * copies the user's edits into v, and set pushes v out to the component. setStringValue also calls
 * on_external_update(name) on every CBTabela in tabelas. A check box shows "S" as selected and any
 * other string, including "", as unselected.
 */
package fme;

import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

//----------------------------------------------
// Campo de um CBRegisto: o valor, o componente que o mostra e as tabelas que o seguem
//----------------------------------------------
class CBCampo
{
String name;
/**
 * v starts as "", so calling bind on a fresh field clears the component.
 */
String v = "";
JComponent comp = null;		// JTextField, ou JCheckBox ("S" quando marcada)
Vector tabelas = new Vector();	// avisadas por on_external_update(name)

CBCampo(String _name)
{
	name = _name;
}

// mostra o valor no componente e avisa as tabelas
void setStringValue(String s)
{
	set(s);
	// set runs before the loop, so a table that reads this field inside on_external_update already
	// sees the new v.
	for(int i=0; i<tabelas.size(); i++) ((CBTabela)tabelas.elementAt(i)).on_external_update(name);
}

// so o valor e o componente
void set(String s)
{
	v = s;
	if(comp instanceof JTextField) ((JTextField)comp).setText(s);
	if(comp instanceof JCheckBox) ((JCheckBox)comp).setSelected(s.equals("S"));
}

double valueAsDouble()
{
	return _lib.to_double(v);
}

// o que se escreve ou marca no componente passa a v
void bind(final JComponent c)
{
	// comp is stored before the listeners and the final set(v), so the component shows the current
	// value at once; the text listener then copies the same text back into v.
	comp = c;
	// Any component that is not a JCheckBox is cast to JTextField, so bind accepts only those two
	// kinds. changedUpdate stays empty because it reports only attribute changes, which do not
	// alter the text.
	if(c instanceof JCheckBox) ((JCheckBox)c).addItemListener(e -> v = ((JCheckBox)c).isSelected() ? "S" : "");
	else ((JTextField)c).getDocument().addDocumentListener(new DocumentListener(){
		public void insertUpdate(DocumentEvent e){ v = ((JTextField)c).getText();}
		public void removeUpdate(DocumentEvent e){ v = ((JTextField)c).getText();}
		public void changedUpdate(DocumentEvent e){}
	});
	set(v);
}
}
