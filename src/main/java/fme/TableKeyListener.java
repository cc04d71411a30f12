/*
 * Lets the Delete key empty the selected cell by writing "" through the JTable, so the model's
 * usual update path runs.
 */
package fme;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTable;

//----------------------------------------------
// Delete limpa a celula seleccionada atraves do modelo (e on_update)
//----------------------------------------------
class TableKeyListener extends KeyAdapter
{
CBTabela t;

TableKeyListener(CBTabela _t)
{
	t = _t;
}

@Override
public void keyPressed(KeyEvent e)
{
	JTable j = t.handler.j;
	int row = j.getSelectedRow();
	int col = j.getSelectedColumn();
	// Other keys, a cell being edited, no selection and cells that cannot be edited all fall
	// through untouched. The event is then not consumed.
	if(e.getKeyCode()!=KeyEvent.VK_DELETE || j.isEditing() || row<0 || col<0 || !j.isCellEditable(row,col)) return;
	j.setValueAt("",row,col);
	e.consume();
}
}
